/*
 * File-system helpers for directories, working on path strings and java.io.File. safePath and
 * union make paths end with the separator. exists, create, delete, move and the listing and
 * filtering methods report failure as false, zero or an empty array instead of throwing, and most
 * of them log the exception. Work on single files is handed to KMFile.
 */
package com.lanrotro.common;

import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

//文件目录操作
public abstract class KMDirectory {
	
	public static final KMLog Log = KMLog.getLog("LanroTro");
	
	//安全目录(以斜杠结束)
	public static String safePath(String dir) {
		
		// Null or empty is returned as is; "/a/b" becomes "/a/b/" and "/a/b/" is unchanged.
		if(TextUtils.isEmpty(dir)) return dir;
		return !dir.endsWith(File.separator) ? (dir + File.separator) : dir;
	}

	public static boolean exists(String path) {
		
		if(TextUtils.isEmpty(path)) return false;
		
		try {
			
			return exists(new File(path));
			
		} catch(Exception e) {
			Log.e("", "KMDirectory.exists(%s) failed for %s", path, e.toString());
		}
		
		return false;
	}

	public static boolean exists(File dir) {
		
		try {
			
			// A plain file at the path gives false.
			return dir.exists() && dir.isDirectory();
			
		} catch(Exception e) {
			Log.e("", "KMDirectory.exists(%s) failed for %s", dir.getPath(), e.toString());
		}
		
		return false;
	}
	
	//获取合并路径
	public static String union(String path, Object...names) {
		
		// For example union("/a", "b", "/c", null) gives "/a/b/c/": null names are skipped and one
		// leading separator is dropped from each name.
		String absPath = safePath(path);
		if(absPath == null) absPath = "";
		
		for(Object name : names) {
			
			if(name == null) continue;
			
			String nameString = name.toString();
			if(nameString.startsWith(File.separator))
				nameString = nameString.substring(File.separator.length());
			
			absPath = safePath(absPath + nameString);
		}
		
		return absPath;
	}

	//创建输出目录	
	public static boolean create(String path) {
		
		if(TextUtils.isEmpty(path)) return false;
		
		try {
			
			File dir = new File(path);
			
			// An existing directory counts as success; mkdirs also creates missing parents and
			// returns false if creation fails, including when a plain file sits at the path.
			if(!exists(dir)) return dir.mkdirs();
			
			return true;
			
		} catch(Throwable e){
			Log.e("", "KMDirectory.create(%s) failed for %s", path, e.toString());
		}
		
		return false;
	}	
	
	//删除文件夹
	public static boolean delete(String path) {
		
		return delete(path, true);
	}
	
	public static boolean delete(String path, boolean recursive) {
	
		try {
			
			// A null path makes new File throw, which is logged and returns false.
			return KMFile.delete(new File(path), recursive);
			
		} catch(Throwable e) {
			
			Log.e("", "KMDirectory.delete(%s, %s) failed for %s", path, recursive, e.toString());
		}
		
		return false;
	}	
	
	//删除文件(fileNameRegular使用正则表达式过滤)
	public static int deleteFiles(String path, String fileNameRegular, boolean withMatch) {
		
		File[] files = listFiles(path, false);
		if((files == null) || (files.length <= 0)) return 0;
		
		int count = 0;
		
		// withMatch true deletes names that match the whole expression, false deletes those that
		// do not; subdirectories in the listing are also handed to KMFile.delete.
		Pattern pattern = KMFile.getPattern(fileNameRegular);
		
		for(File file : files) {
			
			boolean matched = pattern.matcher(file.getName()).matches();
			if(matched != withMatch) continue;
			
			if(KMFile.delete(file)) count ++;			
		}	
		
		return count;
	}
	
	//删除.tmp扩展名
	public static int removeTmpExtNames(String path) {

		File[] files = listFiles(path, false);
		if((files == null) || (files.length <= 0)) return 0;
		
		int count = 0;
		for(File file : files) {
			
			String fileName = file.getAbsolutePath();
			// Compared ignoring case, so "x.TMP" also counts; the new name comes from
			// KMFile.compFileName with an empty extension.
			if(!KMFile.getExtName(fileName).equalsIgnoreCase(".tmp")) continue;
			
			if(KMFile.move(fileName, KMFile.compFileName(fileName, null, ""))) count ++;
		}
		
		return count;
	}	

	public static boolean move(String srcDir, String destDir) {
		
		if(TextUtils.isEmpty(srcDir )) return false;
		if(TextUtils.isEmpty(destDir)) return false;
		
		if(!exists(srcDir)) return false;
		
		srcDir  = safePath(srcDir );
		destDir = safePath(destDir);
		
		// Compared ignoring case after the separator is added, so "/a" and "/A/" count as the same
		// directory and nothing moves.
		if(srcDir.equalsIgnoreCase(destDir)) return true;
		
		if(create(destDir)){
			
			File[] files = new File(srcDir).listFiles();
			if(files == null) return false;
			
			boolean moved = true;
			
			for(File file : files) {
				
				if(file.isFile()) {
					
					// &= keeps going after a failure so the other entries still move; moved ends
					// false if any entry failed.
					moved &= KMFile.move(file.getAbsolutePath(), destDir + file.getName());
					
				} else 
					if(file.isDirectory()) {
					
					moved &= move(file.getAbsolutePath(), destDir + file.getName());					
				}
			}
		
			// The source tree is deleted, recursively, only when every entry moved.
			if(moved) delete(srcDir);
			return moved;
		}
		
		return false;
	}
	
	//获取文件列表
	public static File[] listFiles(String name) {
		
		return listFiles(name, true);
	}
	
	/**
	 * A missing directory, a non-directory path or any exception gives an empty array, never null;
	 * sorting is left to KMFile.dosort.
	 */
	public static File[] listFiles(String name, boolean sort) {
		
		try {
			
			File[] files = new File(name).listFiles();
			
			if(sort) files = KMFile.dosort(files);
			if(files != null) return files;
			
		} catch(Throwable e) {
			
		}
		
		return new File[0];
	}
}
