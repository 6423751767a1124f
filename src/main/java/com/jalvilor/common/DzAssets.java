/*
 * Copies bundled assets into a private app directory on first request and returns the copy's path,
 * so later calls reuse that file. getFiles lists the asset entries under a directory whose names
 * match a wildcard. Both methods fall back to the application context from DzApplication and
 * return null when there is none.
 */
package com.jalvilor.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class DzAssets {
	public static final DzLog Log = DzLog.getLog("DzCommon");
	
	public static final int MODE_SHAREDFONTS = 5601;
	
	public static String getClonedFile(String fileName) {
		return getClonedFile((Context)null, fileName, 0);
	}
	
	@SuppressLint("WorldReadableFiles")
	public static String getClonedFile(Context context, String fileName) {
		return getClonedFile(context, fileName, 0);
	}
	
	public static String getClonedFile(String fileName, int mode) {
		return getClonedFile((Context)null, fileName, mode);
	}
	
	/**
	 * Returns the existing copy if there is one; otherwise the asset is copied to a temp file,
	 * which is then renamed into place. An empty name, a missing context or a failed copy yields
	 * null.
	 */
	@SuppressLint("WorldReadableFiles")
	public static String getClonedFile(Context context, String fileName, int mode) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		
		if (context == null) {
			context = DzApplication.getContext();
			if (context == null) {
				return null;
			}
		}
		
		String path = null;
		// Mode 0 uses the "assets" dir. MODE_SHAREDFONTS uses the "fonts" dir. Any
		// other value is passed to getDir as the mode for "assets_pub".
		switch (mode) {
			case 0: {
				// getDir is called under the class lock, so concurrent callers create the
				// directory one at a time.
				synchronized (DzAssets.class) {
					path = context.getDir("assets", 0).getAbsolutePath();
				}
				break;
			}
			case MODE_SHAREDFONTS: {
				synchronized (DzAssets.class){
					path = context.getDir("fonts", Context.MODE_PRIVATE).getAbsolutePath();					
				}
				break;
			}
			default: {
				synchronized (DzAssets.class) {
					path = context.getDir("assets_pub", mode).getAbsolutePath();
				}
				break;
			}
		}
		
		path = DzDirectory.safePath(path) + fileName;
		if (DzFile.exists(path)) {
			return path;
		}
		
		InputStream is = null;
		// The temp name carries the thread id, so for thread 12 "font.ttf" is written to
		// "font.ttf.12.tmp". Concurrent callers copying the same asset therefore write separate
		// files, and the final name appears only after a copy finishes.
		String tmp = path + "." + Thread.currentThread().getId() + ".tmp";
		try {
			is = context.getAssets().open(fileName);
			if (DzFile.copy(is, tmp)) {
				new File(tmp).renameTo(new File(path));
				return path;
			}
			else {
				DzFile.delete(tmp);
				return null;
			}
		}
		catch (IOException e) {
			Log.warn("", "DzAssets.getClonedFile(%s) failed for %s", fileName, e.toString());
			DzFile.delete(tmp);
			return null;
		}
		catch (Throwable e) {
			return null;
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (IOException ignore) {
					ignore.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The pattern is split into a directory and a wildcard name, and an empty name matches every
	 * entry. Returns the matching entries prefixed with the directory text, an empty list when
	 * none match, or null when there is no context or the listing fails.
	 */
	public static ArrayList<String> getFiles(String pathPattern) {
		Context context = DzApplication.getContext();
		if (context == null) {
			return null;
		}
		if (pathPattern == null) {
			pathPattern = "";
		}
		
		String path = DzFile.getFilePath(pathPattern);
		String name = DzFile.getFileName(pathPattern);
		Pattern pattern = DzFile.getPattern(TextUtils.isEmpty(name) ? "*" : name);
		
		try {
			ArrayList<String> files = new ArrayList<String>();
			String[] names = context.getAssets().list(path);
			if (names != null && names.length > 0) {
				for (String file : names) {
					if (pattern.matcher(file).matches()) {
						// Each entry name is appended directly to the directory text from
						// getFilePath.
						files.add(new StringBuilder(path).append(file).toString());
					}
				}
			}
			return files;
		}
		catch (Throwable e) {
			Log.warn("", "DzAssets.getFiles(%s) failed for %s", pathPattern, e.toString());
		}

		return null;
	}
}
