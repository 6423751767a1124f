/*
 * Returns the absolute path of the hangcheck/tempimg folder on external storage, creating it and
 * any missing parent folders first.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

import android.os.Environment;

import java.io.File;

/**
 * 挂测图片目录
 */
public class FolderUtil {

	/** 处理后（加水印、压缩）图片的临时目录，不存在时创建 */
	public static String getTempImgFolderPath() {
		File folder = new File(Environment.getExternalStorageDirectory(), "hangcheck/tempimg");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}
}
