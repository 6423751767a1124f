/*
 * Hands a newly created Downloader.DownloadThread to the caller so it can keep and control it.
 */
package com.welvitor.android.frameworkbaseproject.interfacelist;

import com.welvitor.android.frameworkbaseproject.util.upordown.Downloader;

/**
 * 下载线程创建后交给调用者（用于暂停、继续、删除）
 */
public interface getDownloadThreadCallBack {

	void getDownloadThread(Downloader.DownloadThread downloadThread);
}
