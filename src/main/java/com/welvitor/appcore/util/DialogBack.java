/*
 * Declares one no-argument callback, onConfirm, for confirmation dialogs.
 */
package com.welvitor.appcore.util;

/**
 * 确认对话框的回调
 */
public interface DialogBack {

	void onConfirm();
}
