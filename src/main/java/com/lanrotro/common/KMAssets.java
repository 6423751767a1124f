/*
 * Copies files bundled as application assets into a private directory so they can be opened by
 * path, and lists asset names that match a wildcard pattern. getClonedFile picks the target
 * directory from the mode, returns the path at once if the file already exists, and otherwise
 * copies through a temporary file. getFiles matches names with KMFile.getPattern.
 */
package com.lanrotro.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class KMAssets {
	
	public static final KMLog Log = KMLog.getLog("LanroTro");
	public static final int MODE_SHAREDFONTS = 0x15E1;
	
	/**
	 * Get access to a cloned file.
	 * @param filename The name of asset file to get.
	 * @return the absolute path of the cloned file if succeed, otherwise returns null.
	 */
	public static String getClonedFile(String filename) {
		return getClonedFile(null, filename, 0);
	}
	
	public static String getClonedFile(Context context, String filename) {
		return getClonedFile(context, filename, 0);
	}
	
	public static String getClonedFile(String filename, int mode) {
		return getClonedFile(null, filename, mode);
	}
	
	public static String getClonedFile(Context context, String filename, int mode) {
		if (TextUtils.isEmpty(filename) || (context == null && (context = KMApplication.getContext()) == null))
			return null;
		String pathOfMode;
		// Mode 0 uses the "assets" directory and MODE_SHAREDFONTS uses "fonts" opened as
		// MODE_PRIVATE. Any other value uses "assets_pub" and is passed to getDir as the mode.
		switch (mode) {
		case 0:
			pathOfMode = "assets";
			break;
		case MODE_SHAREDFONTS:
			pathOfMode = "fonts";
			mode = Context.MODE_PRIVATE;
			break;
		default:
			pathOfMode = "assets_pub";
		}
		String result;
		synchronized (KMAssets.class) {
			File dir = context.getDir(pathOfMode, mode);
			String path = KMDirectory.safePath(dir.getAbsolutePath());
			result = path + filename;
		}
		// An existing copy is reused without comparing it to the asset, so a changed asset is not
		// copied again.
		if (KMFile.exists(result))
			return result;
		// The temp name includes the current thread id, so callers on different threads write
		// separate files; the final path gets content only through the rename after a complete
		// copy.
		String path_temp = result + "." + Thread.currentThread().getId() + ".tmp";
		InputStream is = null;
		try {
			is = context.getAssets().open(filename);
			if (KMFile.copy(is, path_temp)) {
				new File(path_temp).renameTo(new File(result));
			} else {
				KMFile.delete(path_temp);
				return null;
			}
		} catch (IOException e) {
			Log.e("", "KMAssets.getClonedFile(%s) failed for %s", filename, e.toString());
			KMFile.delete(path_temp);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Done
		return result;
	}
	
	/**
	 * 获取指定资源目录下所有文件
	 */
	public static ArrayList<String> getFiles(String path) {
		Context context = KMApplication.getContext();
		if (context == null)
			return null;
		if (path == null)
			path = "";
		// Splits path into a directory and a name part, and an empty name becomes "*" to match
		// everything. Results are the directory plus each asset name. It returns null when there
		// is no context or any error occurs, and an empty list when nothing matches.
		String dir = KMFile.getFilePath(path);
		String name = KMFile.getFileName(path);
		Pattern p = KMFile.getPattern(TextUtils.isEmpty(name) ? "*" : name);
		try {
			ArrayList<String> list = new ArrayList<String>();
			String[] files = context.getAssets().list(dir);
			if (files != null && files.length > 0) {
				for (String f : files) {
					if (p.matcher(f).matches())
						list.add(dir + f);
				}
			}
			return list;
		} catch (Throwable e) {
			Log.e("", "KMAssets.getFiles(%s) failed for %s", path, e.toString());
			return null;
		}
	}

}
