/*
 * Static helpers for files: deleting a file with retries, turning a byte count given as a decimal
 * string into a short size with a unit, and creating one directory level. The methods share no
 * state; only the constants are used across them.
 */
package com.welvitor.android.frameworkbaseproject.util;

import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.upordown.FileUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class FileToSDUtil  {
    /**
     * Each size constant is the exclusive upper bound for the unit named one step lower in
     * formatFileSize, so values below SIZE_BT print as B and values below SIZE_KB print as KB.
     */
    public static final long SIZE_BT = 1024L;
    public static final long SIZE_KB = 0x100000L;
    public static final long SIZE_MB = 0x40000000L;
    public static final long SIZE_GB = 0x10000000000L;
    public static final long SIZE_TB = 0x4000000000000L;
    public static final int SACLE = 2;
	private static final String TAG = FileUtil.class.getSimpleName();
	
	private FileToSDUtil() {}
	
	/**
	 * <p>Description :删除文件，增强了直接删除内置文件 <br>
	 *			如果是内置文件，直接删除可能会失败，这个函数试着重试10次，
	 *			没有成功就返回false。<br>
	 *
	 * <pre> @param file @return </pre>
	 */
	public static boolean forceDeleteFile(File file) {
		boolean flag = false;
		int tryCount = 0;
		// The loop makes at most 10 delete attempts and pauses 200 ms after each failure. The
		// counter is checked before each attempt, so tryCount ends at 1 on a first-try success and
		// at 11 after ten failures.
		while( !flag ){
			if(tryCount++ >= 10) {
				break;
			}
			flag = file.delete();
			if(!flag){
				try {
					// wait must hold the file's monitor, or it throws
					// IllegalMonitorStateException. An interrupt is only logged, and the loop goes
					// on.
					synchronized( file ){
						file.wait(200);
					}
				} catch (InterruptedException e) {
					Log.e(TAG + ".forceDeleteFile", "", e);
				}
			}
		}
		
		Log.d(TAG + ".forceDeleteFile", "tryCount = " + tryCount );
		return flag;
	}
	
	/**
	 * <p>Description :转换文件大小 <br>
	 *
	 * <pre> @param fileS @return </pre>
	 */
	public static String formatFileSize(String fileS) {
		// A null or non-numeric string throws NumberFormatException here. A negative value returns
		// null.
		long fileSize = Long.parseLong(fileS);
		String wrongSize = null;
		if (fileSize < 0)
			return wrongSize;
		// Integer division truncates, so "2048" gives "2KB" and "2047" gives "1KB".
		if (fileSize < SIZE_BT)
			wrongSize = fileSize + "B";
		else if (fileSize < SIZE_KB)
			wrongSize = (fileSize / SIZE_BT) + "KB";
		else if (fileSize < SIZE_MB)
			wrongSize = (fileSize / SIZE_KB) + "MB";
		else if (fileSize < SIZE_GB) {
			// Two decimals, rounded half up. For example, 1610612736 / 1073741824 gives "1.50GB".
			BigDecimal sizeMb = new BigDecimal(Double.valueOf(fileSize
					+ "").toString());
			BigDecimal sizeGB = new BigDecimal(Double.valueOf(SIZE_MB + "")
					.toString());
			// 设置精度
			wrongSize = sizeMb.divide(sizeGB, SACLE, BigDecimal.ROUND_HALF_UP)
					.toString()
					+ ("GB");
		} else {
			BigDecimal sizeTb = new BigDecimal(Double.valueOf(fileSize + "")
					.toString());
			BigDecimal sizeGB = new BigDecimal(Double.valueOf(SIZE_GB + "")
					.toString());
			// 设置精度
			wrongSize = sizeTb.divide(sizeGB, SACLE, BigDecimal.ROUND_HALF_UP)
					.toString()
					+ ("TB");
		}
		return wrongSize;
	}

	public static void newFolder(String folderPath) throws Exception {
		String filePath = folderPath;
		filePath = filePath.toString();
		File myFilePath = new File(filePath);
		if (!myFilePath.exists()) {
			// mkdir creates only the last level, so a missing parent throws. The isDirectory check
			// accepts a directory that appeared between the exists check and mkdir.
			if (!myFilePath.mkdir() && !myFilePath.isDirectory()) {
				throw new IOException("Could not create folder: " + filePath);
			}
		}
	}
	

}
