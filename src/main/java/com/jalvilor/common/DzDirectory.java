/*
 * Static helpers for directory paths and directory trees on the local file system. safePath gives
 * paths a trailing separator so union and move can append names directly. Bulk operations take a
 * directory listing and pass each entry to DzFile for deleting, renaming or moving. Failures are
 * logged through the shared Log and reported as false or a count rather than thrown.
 */
package com.jalvilor.common;

import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

public abstract class DzDirectory {

	/**
	 * Shared logger used by the catch blocks below, which log the error and fall through to a
	 * false result instead of rethrowing.
	 */
	public static final DzLog Log = DzLog.getLog("DzCommon");
	
	/**
	 * 计算一个安全路径，在尾部添加 "/"
	 * 
	 * @param path
	 */
	public static String safePath(String path) {
		// Null and empty input come back unchanged, so callers such as union must still handle
		// null; "/data" becomes "/data/" while "/data/" is returned as is.
		if (!TextUtils.isEmpty(path)
				&& !path.endsWith(File.separator)) {
			return path + File.separator;
		}
		return path;
	}
	
	/**
	 * 判断一个目录是否存在
	 * 
	 * @param dirPath
	 */
	public static boolean exists(String dirPath) {
		if (!TextUtils.isEmpty(dirPath)) {
			try {
				return exists(new File(dirPath));
			} catch(Exception e) {
				Log.error("", "DzDirectory.exists(%s) failed for %s", dirPath, e.toString());
			}
		}
		return false;
	}
	
	/**
	 * 判断一个目录是否存在
	 * 
	 * @param dir
	 * @return boolean
	 */
	public static boolean exists(File dir) {
		try {
			// A regular file at the path yields false, so it is never treated as an existing
			// directory.
			return dir.exists() && dir.isDirectory();
		} catch(Exception e) {
			Log.error("", "DzDirectory.exists(%s) failed for %s", dir.getPath(), e.toString());
		}
		return false;
	}
	
	/**
	 * 计算组合目录／路径
	 * 
	 * @param basePath
	 * @param paths
	 * @return String
	 */
	public static String union(String basePath, Object... paths) {
		String realDir = safePath(basePath);
		// A null base becomes "", so union(null, "a") gives "a/".
		if (realDir == null) realDir = "";

		for (Object path: paths) {
			if (path != null) {
				String pathString = path.toString();
				// 去掉路径头部的'/'避免生成多余的连续'//'路径分割符号
				if (pathString.startsWith(File.separator)) {
					// Only one separator is removed, so "//b" still keeps one leading separator.
					pathString = pathString.substring(File.separator.length());
				}
				// Example: union("/a", "/b", null, "c") goes "/a/", then "/a/b/", skips null, then
				// "/a/b/c/".
				realDir = safePath(realDir + pathString);
			}
		}
		return realDir;
	}
	
	/**
	 * 创建一个目录
	 * 
	 * @param dirPath
	 * @return boolean
	 */
	public static boolean create(String dirPath) {
		if (TextUtils.isEmpty(dirPath)) return false;
		try {
			File dir = new File(dirPath);
			// An existing directory counts as success; if a plain file occupies the path, exists
			// is false and mkdirs decides the result.
			if (exists(dir)) return true;
			return dir.mkdirs();
		} catch (Throwable ex) {
			Log.error("", "DzDirectory.create(%s) failed for %s", dirPath, ex.toString());
		}
		return false;
	}

	/**
	 * 删除一个目录
	 * 
	 * @param dirPath
	 * @return boolean
	 */
	public static boolean delete(String dirPath) {
		// Defaults to recursive deletion, which also removes subdirectories.
		return delete(dirPath, true);
	}

	/**
	 * 删除一个目录
	 * 
	 * @param dirPath
	 * @param recursive
	 *            是否递归删除递归删除会删除子目录
	 * @return boolean
	 */
	public static boolean delete(String dirPath, boolean recursive) {
		boolean result = false;
		try {
			result = DzFile.delete(new File(dirPath), recursive);
		} catch (Throwable ex) {
			Log.error("", "DzDirectory.delete(%s, %s) failed for %s", dirPath, recursive, ex.toString());
		}
		return result;
	}
	
	/**
	 * 按规则删除一个目录下的文件
	 * 
	 * @param dirPath
	 * @param pathAsRegex 支持文件名正则式匹配（不包括路径）
	 * @param delMatched
	 * @return 被删除的文件数量
	 */
	public static int deleteFiles(String dirPath, String pathAsRegex, boolean delMatched) {
		int delCount = 0;
		File[] fs = listFiles(dirPath, false);  // 不排序
		if (fs != null && fs.length > 0) {
			Pattern pat = DzFile.getPattern(pathAsRegex);
			for(File f: fs) {
				// Only the bare name is tested, and matches() requires the whole name to fit the
				// regex.
				boolean match = pat.matcher(f.getName()).matches();
				// (要求删除匹配的文件+文件名匹配)/(不删匹配的文件+文件名不匹配)，简化公式：
				if (match == delMatched && DzFile.delete(f)) {
					delCount++;
				}
			}
		}
		return delCount;
	}
	
	/**
	 * 从文件名称中移除末尾“.tmp”后缀（同时重命名文件名）
	 * 
	 * @param dirPath
	 * @return int 移除文件的数量
	 */
	public static int removeTmpExtNames(String dirPath) {
		int dealCount = 0;
		File[] fs = listFiles(dirPath, false);  // 不排序
		if (fs != null && fs.length > 0) {
			for(File f: fs) {
				String path = f.getAbsolutePath();
				String ext = DzFile.getExtName(path);
				// The comparison ignores case, so "a.TMP" qualifies; only successful renames are
				// counted.
				if (ext.equalsIgnoreCase(".tmp")) {
					if (DzFile.move(path, DzFile.compFileName(path, null, ""))) {
						dealCount++;
					}
				}
			}
		}
		return dealCount;
	}
	
	/**
	 * 移动目录到另外一个目录
	 * 
	 * @param srcDir
	 * @param dstDir
	 */
	public static boolean move(String srcDir, String dstDir) {
		if (TextUtils.isEmpty(srcDir)
				|| TextUtils.isEmpty(dstDir)) {
			return false;
		}
		if (exists(srcDir)) {
			srcDir = safePath(srcDir);
			dstDir = safePath(dstDir);
			// Paths are compared after normalization and ignoring case, so "/x" and "/X/" count as
			// the same directory and nothing is moved.
			if (srcDir.equalsIgnoreCase(dstDir))
				return true;
			if (create(dstDir)) {
				File sdf = new File(srcDir);
				File[] fs = sdf.listFiles();
				// A null listing means the source could not be read; the destination created above
				// is left in place.
				if (fs == null) return false;
				// Files are moved one by one and subdirectories recursively; the source tree is
				// deleted only when every move succeeded.
				boolean allMoved = true;
				for (File f : fs) {
					if (f.isFile()) {
						if (!DzFile.move(f.getAbsolutePath(), dstDir
								+ f.getName())) allMoved = false;
					} else if (f.isDirectory()) {
						// dstDir ends with a separator after safePath, so appending the name gives
						// the child path; the recursive call normalizes it again.
						if (!move(f.getAbsolutePath(), dstDir
								+ f.getName())) allMoved = false;
					}
				}
				if (allMoved) delete(srcDir);
				return allMoved;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 列出一个目录下的文件/目录列表并排序
	 * 
	 * @param dirPath
	 */
	public static File[] listFiles(String dirPath) {
		return listFiles(dirPath, true);
	}
	public static File[] listFiles(String dirPath, boolean isSort) {
		try {
			File[] fs = new File(dirPath).listFiles();
			if (isSort) fs = DzFile.dosort(fs);
			// Any exception or a null listing yields an empty array, so callers never receive
			// null.
			if (fs != null) return fs;
		} catch (Throwable ex) {
		}
		return new File[0];
	}

}
