/*
 * Callback pair that reports a scanned QR code string, or that scanning failed.
 */
package com.welvitor.android.frameworkbaseproject.interfacelist;

/**
 * 二维码扫描结果回调
 */
public interface QR_codeCallBack {

	void success(String QR_code);

	void failure();
}
