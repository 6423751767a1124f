/*
 * Declares the stages a download listener is told about: setup, start with the total length,
 * progress, completion with the file, and error.
 */
package com.welvitor.android.frameworkbaseproject.util.upordown;

import java.io.File;

public interface DownLoadFileCallBack {
	
	void init();
	
	void beginDown(long length);
	
	void downLoading(long receivedLength,long downloadTotalSize);
	
	void finishDownLoad(File f,long receivedLength,long downloadTotalSize);
	
	void error(String msg);
}
