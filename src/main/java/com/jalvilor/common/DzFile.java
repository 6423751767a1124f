/*
 * Static helpers for local files on Android: splitting paths into directory, name and extension,
 * matching wildcard names, checking, copying, moving, deleting and saving files, and formatting
 * sizes for display. The path helpers build on each other: compFileName joins getFilePath,
 * getFileNameWithoutExt and getExtName, and FileNameInfo uses compFileName. The string-path copy
 * and move methods check their arguments first, then hand the work to the stream or File
 * overloads. Failures are reported through the return value (false, null or -1) and logged, not
 * thrown. nameComparator splits each name with FileNameInfo so that numbered names sort by number.
 */
package com.jalvilor.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DzFile {
	public static final String TmpExtName = ".tmp";
	public static final DzLog Log = DzLog.getLog("DzCommon");

	// 获取扩展名
	public static String getExtName(String fileName) {
		fileName = getFileName(fileName);
		if (TextUtils.isEmpty(fileName)) {
			return fileName;
		}
		// The extension keeps its dot and only the last dot counts, so "a.tar.gz" gives ".gz" and
		// "README" gives "".
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return "";
		}
		return fileName.substring(dot);
	}

	// 获取文件名
	public static String getFileName(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return filePath;
		}
		int sep = filePath.lastIndexOf(File.separator);
		if (sep >= 0) {
			filePath = filePath.substring(sep + 1);
		}
		return filePath;
	}

	// 获取路径
	public static String getFilePath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return filePath;
		}
		int sep = filePath.lastIndexOf(File.separator);
		if (sep < 0) {
			return "";
		}
		// The returned directory keeps its trailing separator, so "/a/b.txt" gives "/a/", and a
		// bare name gives "".
		return filePath.substring(0, sep + 1);
	}

	// 获取安全的路径
	public static String getSafePath(String filePath) {
		// Empty input is returned unchanged rather than becoming a lone separator.
		if (TextUtils.isEmpty(filePath) || filePath.endsWith(File.separator)) {
			return filePath;
		}
		return filePath + File.separator;
	}
	
	// 获取不带扩展名的文件名
	public static String getFileNameWithoutExt(String filePath) {
		filePath = getFileName(filePath);
		if (TextUtils.isEmpty(filePath)) {
			return filePath;
		}
		int sep = filePath.lastIndexOf('.');
		if (sep >= 0) {
			filePath = filePath.substring(0, sep);
		}
		return filePath;
	}

	// 合成新的文件名
	public static String fileNameWithNewExt(String fileName, String newExt) {
		return compFileName(fileName, null, newExt);
	}

	// 合成新的文件名
	public static String compFileName(String fileName, String newPath, String newName) {
		if (fileName == null) {
			return null;
		}

		// The third argument replaces the extension, not the name. For example,
		// fileNameWithNewExt("/a/b.txt", ".bak") gives "/a/" + "b" + ".bak" = "/a/b.bak", and
		// passing "" strips the extension, which FileNameInfo relies on.
		String path = (newPath == null) ? getFilePath(fileName) : DzDirectory.safePath(newPath);
		String ext = (newName == null) ? getExtName(fileName) : newName;
		String name = getFileNameWithoutExt(fileName);
		return path + name + ext;
	}

	// 返回 ESD 盘上的文件显示名称
	public static String getShownNameESD(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return fileName;
		}
		
		try {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			path = DzDirectory.safePath(path);
			if (!TextUtils.isEmpty(path) && fileName.startsWith(path)) {
				// The cut starts one character before the end of the root. If the root is
				// "/storage/emulated/0/", then "/storage/emulated/0/Download/a.txt" becomes
				// "/Download/a.txt" and then "\Download\a.txt". If the storage lookup throws, the
				// name is still converted below.
				fileName = fileName.substring(path.length() - 1);
			}
		} catch (Throwable t) {
			
		}
		
		fileName = fileName.replace(File.separatorChar, '\\');
		return fileName;
	}

	// 将通配符转换为正则表达式
	public static Pattern getPattern(String wildChars) {
		if (TextUtils.isEmpty(wildChars)) {
			return Pattern.compile(".*");
		}
		// Literal dots are first parked as '\1'. This keeps them apart from the dots that '?' and
		// '*' introduce, and it keeps the backslash-doubling step from touching the escape added
		// last. For example, "*.txt" becomes ".*\.txt", so "?" matches exactly one character and
		// "." matches only a dot.
		wildChars = wildChars.replace('.', '\1').replace('?', '.').replace("*", ".*").replace("\\", "\\\\").replace("\1", "\\.");
		return Pattern.compile(wildChars);
	}

	// 获取给定路径下，符合给定通配符(.?*)的文件列表
	public static ArrayList<String> listFiles(String directory, String wildChars) {
		try {
			File folder = new File(directory);
			if (!folder.isDirectory()) {
				return null;
			}
			Pattern pattern = getPattern(wildChars);
			// The list holds bare names, not full paths. A missing or non-directory path, or any
			// exception, gives null, while an empty directory gives an empty list.
			String[] files = folder.list();
			ArrayList<String> filelist = new ArrayList<String>();
			if (files == null || files.length <= 0) {
				return filelist;
			}
			for (String fileName : files) {
				Matcher matcher = pattern.matcher(fileName);
				// matches() requires the whole name to fit the pattern, so "*.txt" does not match
				// "a.txt.bak".
				if (matcher.matches()) {
					filelist.add(fileName);
				}
			}
			return filelist;
		} catch (Exception e) {
			return null;
		}
	}

	// 判断指定名称的文件是否存在
	public static boolean exists(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		return exists(new File(fileName));
	}
	
	// 判断指定的文件是否存在
	public static boolean exists(File file) {
		try {
			// Directories count as absent here, so the copy, move and size helpers reject them.
			return file.exists() && file.isFile();
		} catch (Exception e) {
			Log.error("", "DzFile.exists(%s) failed for %s", file.getName(), e.toString());
			return false;
		}
	}

	// 获取给定文件的大小
	public static long size(String fileName) {
		try {
			File file = new File(fileName);
			if (exists(file)) {
				return file.length();
			}
		} catch (Exception e) {
			Log.error("", "DzFile.size(%s) failed for %s", fileName, e.toString());
		}
		// -1 stands for a missing file, a directory or a failure, and 0 is a real empty file.
		return -1;
	}

	// 复制目标到另一文件
	public static boolean copy(String src, String dst) {
		return copy(src, dst, true);
	}

	// 复制目标到另一文件。bExist标识目标是否可以已经存在
	public static boolean copy(String src, String dst, boolean bExist) {
		if (!exists(src) || TextUtils.isEmpty(dst)) {
			return false;
		}
		// Opening dst with FileOutputStream truncates it, so copying a file onto itself would
		// empty it before it is read. The check ignores case and does not resolve different
		// spellings of one path.
		if (src.equalsIgnoreCase(dst)) {
			return false;
		}
		// With bExist false an existing destination is refused. Otherwise it is overwritten from
		// the start.
		if (!bExist && exists(dst)) {
			return false;
		}
		
		boolean bRet = false;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(dst);
			bRet = copy(fis, fos);
		} catch (Exception e) {
			Log.error("", "DzFile.copy(%s, %s) failed for %s", src, dst, e.toString());
			bRet = false;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bRet;
	}
	
	// 复制源为目标文件
	public static boolean copy(InputStream source, String dst) {
		return copy(source, dst, true);
	}
	
	// 复制源为目标文件
	public static boolean copy(InputStream source, String dst, boolean bExist) {
		if (source == null) {
			return false;
		}
		if (TextUtils.isEmpty(dst)) {
			return false;
		}
		if (!bExist && exists(dst)) {
			return false;
		}
		
		boolean bRet = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dst);
			bRet = copy(source, fos);
		} catch (FileNotFoundException e) {
			Log.error("", "DzFile.copy(.., %s) failed for %s", dst, e.toString());
			bRet = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bRet;
	}
	
	// 复制源到目标
	public static boolean copy(InputStream source, OutputStream target) {
		if (source == null || target == null) {
			return false;
		}
		
		try {
			int len = 0;
			byte[] buffer = new byte[4096];
			// read() returns -1 at end of stream, which ends the loop. The target is flushed but
			// left open, and the callers close it.
			while ((len = source.read(buffer)) > 0) {
				target.write(buffer, 0, len);
			}
			target.flush();
		} catch (IOException e) {
			Log.error("", "DzFile.copy(.., ..) failed for %s", e.toString());
			return false;
		}
		
		return true;
	}

	// 新建文件
	public static boolean create(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			try {
				// This returns false when the file already exists. The parent directory must
				// already exist, or an IOException is logged.
				return new File(fileName).createNewFile();
			} catch (IOException e) {
				Log.error("", "DzFile.create(%s) failed for %s", fileName, e.toString());
			}
		}
		return false;
	}

	// 删除本地文件
	public static boolean delete(String fileName) {
		boolean bRet = false;
		try {
			bRet = delete(new File(fileName));
		} catch (Exception e) {
			bRet = false;
			Log.error("", "DzFile.delete(%s) failed for %s", fileName, e.toString());
		}
		return bRet;
	}
	
	// 删除本地文件
	public static boolean delete(File file) {
		boolean bRet = false;
		try {
			bRet = delete(file, true);
		} catch (Exception e) {
			bRet = false;
			Log.error("", "DzFile.delete(%s) failed for %s", file.getName(), e.toString());
		}
		return bRet;
	}
	
	// 删除本地文件
	public static boolean delete(File file, boolean allowRecursive) {
		try {
			if (!file.exists()) {
				return false;
			}
			
			// A plain file is removed directly, whatever allowRecursive is.
			if (file.isFile()) {
				return file.delete();
			}
			
			if (!file.isDirectory()) {
				return false;
			}
			
			// 注意，如果文件本身就是目录，那么上面返回的值可能都为true
			File[] files = file.listFiles();
			// An empty directory is removed even when allowRecursive is false.
			if (files == null || files.length == 0) {
				return file.delete();
			}
			
			if ((files.length > 0) && !allowRecursive) {
				return false;
			}
			
			for (File subFile: files) {
				// The first child that cannot be removed stops the walk, so earlier children stay
				// deleted and the rest remain.
				if (!delete(subFile, allowRecursive)) {
					return false;
				}
			}
			
			return file.delete();
		} catch (Exception e) {
			Log.error("", "DzFile.delete(%s) failed for %s", file.getPath(), e.toString());
		}
		
		return false;
	}
	
	// 移动目标文件
	public static boolean move(String srcFile, String newFile) {
		try {
			File src = new File(srcFile);
			if (!exists(src)) {
				return false;
			}
			
			File dst = new File(newFile);
			// Moving never overwrites: an existing destination file fails the call.
			if (exists(dst)) {
				return false;
			}
			
			// For an absolute destination, its parent directory is created first. A relative
			// destination is assumed to have its directory already.
			if ((newFile.charAt(0) == File.separatorChar)
					&& !DzDirectory.create(getFilePath(newFile))) {
				return false;
			}
			
			// Renaming is tried first because it needs no data copy. When it fails, for example
			// across mount points, the byte copy below takes over.
			if (src.renameTo(dst)) {
				return true;
			}
			
			return move(src, dst);
		} catch (Exception e) {
			Log.error("", "DzFile.move(%s, %s) failed for %s", srcFile, newFile, e.toString());
		}
		
		return false;
	}
	
	// 移动目标文件
	public static boolean move(File src, File dst) {
		boolean bRet = false;
		FileChannel in = null;
		FileChannel out = null;
		
		try {
			in = new FileInputStream(src).getChannel();
			out = new FileOutputStream(dst).getChannel();
			long size = in.size();
			long pos = 0;
			while (pos < size) {
				// transferTo may move fewer bytes than asked, so the loop advances pos by n. A
				// result of 0 or less is treated as failure, which stops the loop from spinning
				// forever.
				long n = in.transferTo(pos, size - pos, out);
				if (n <= 0) {
					throw new IOException("transfer incomplete");
				}
				pos += n;
			}
			// The source channel is closed before the delete so that the file is no longer held
			// open. The finally block only closes it if an exception came first.
			if (in != null) {
				in.close();
				in = null;
			}
			// 源文件删除结果不影响返回值
			delete(src, true);
			
			bRet = true;
		} catch (Exception e) {
			bRet = false;
			Log.error("", "DzFile.move(%s) failed from %s to %s", src.getPath(), dst.getPath(), e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bRet;
	}

	// 保存文件
	public static boolean saveFile(byte[] data, String filePath, boolean force) {
		// Empty data is refused, so this cannot be used to create a zero-length file; use create
		// for that.
		if (data == null || data.length <= 0) {
			return false;
		}
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		// With force true an existing file is truncated and rewritten.
		if (exists(filePath) && !force) {
			return false;
		}

		boolean bRet = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			fos.write(data);
			fos.flush();
			bRet = true;
		} catch (Exception e) {
			bRet = false;
			Log.error("", "DzFile.saveFile(%s) failed for %s", filePath, e.toString());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Reads the whole file with the platform default charset and drops every '\r', so CRLF line
	 * endings come back as '\n'. On a read error it returns whatever text was read up to that
	 * point instead of null.
	 */
	public static String readFileToString(String filepath) {
		StringBuffer sb = null;
		File file = new File(filepath);
		Reader reader = null;
		try {
			sb = new StringBuffer();
			reader = new InputStreamReader(new FileInputStream(file));
			int ch = 0;
			while ((ch = reader.read()) != -1) {
				char c = (char) ch;
				if (c != '\r')
					sb.append(c);
			}
		} catch (Exception e) {
			Log.error("", "DzFile.readFileToString(%s) failed for %s", filepath, e.toString());
			return sb.toString();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Compares names as prefix, then numeric index, then suffix, ignoring case. For example,
	 * "file2.txt" sorts before "file10.txt" because 2 < 10, while plain text order would put them
	 * the other way round. A name with no number has index -1, so "file.txt" sorts before
	 * "file1.txt". Empty or null names sort first. The final whole-name comparison breaks ties
	 * such as "a01" and "a1".
	 */
	public static final Comparator<String> nameComparator = new Comparator<String>() {
		@Override
		public int compare(String filename1, String filename2) {
			if (TextUtils.isEmpty(filename1)) {
				return TextUtils.isEmpty(filename2) ? 0 : -1;
			}
			
			if (TextUtils.isEmpty(filename2)) {
				return 1;
			}
			
			FileNameInfo info1 = new FileNameInfo(filename1);
			FileNameInfo info2 = new FileNameInfo(filename2);

			int result = info1.mPrefix.compareToIgnoreCase(info2.mPrefix);
			if (result != 0) {
				return result;
			}
			
			if (info1.mIndex > info2.mIndex) {
				return 1;
			} else if (info1.mIndex < info2.mIndex) {
				return -1;
			}
			
			result = info1.mSuffix.compareToIgnoreCase(info2.mSuffix);
			if (result != 0) {
				return result;
			}
			
			result = filename1.compareToIgnoreCase(filename2);
			return result;
		}
	};
	
	public static final Comparator<File> fileComparator = new Comparator<File>() {
		@Override
		public int compare(File file1, File file2) {
			if (file1 == null) {
				return (file2 == null) ? 0 : -1;
			}
			
			if (file2 == null) {
				return 1;
			}
			
			// Absolute paths are compared, so the directory forms part of the prefix and files
			// sort by folder first.
			return nameComparator.compare(file1.getAbsolutePath(), file2.getAbsolutePath());
		}
	};
	
	public static File[] dosort(File[] files) {
		if (files == null) {
			return null;
		}
		// Sorts the given array in place and returns that same array.
		Arrays.sort(files, 0, files.length, fileComparator);
		return files;
	}
	
	// 获取文件大小显示格式
	public static String getShownSize(File file) {
		if (file == null || !file.isFile()) {
			return null;
		} else {
			return getShownSize(file.length());
		}
	}
	
	// 获取文件大小显示格式
	public static String getShownSize(long size) {
		// The units step by 1024, and each result has two decimals, so 1536 gives "1.50K" and 1023
		// gives "1023.00B".
		DecimalFormat df=new DecimalFormat("0.00");
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			return df.format((double) size / 1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format((double) size / 1024 / 1024) + "M";
		} else {
			return df.format((double) size / 1024 / 1024 / 1024) + "G";
		}
	}
	
	// 分析文件名称的信息
	public static class FileNameInfo {
		public final String mPrefix;
		public final int mIndex;
		public final String mSuffix;
		
		public FileNameInfo(String fileName) {
			if (TextUtils.isEmpty(fileName)) {
				mPrefix = "";
				mIndex = -1;
				mSuffix = "";
				return;
			}
			
			String suffix = DzFile.getExtName(fileName);
			String prefix = DzFile.compFileName(fileName, null, "");
			if (prefix.length() > 0) {
				char last = prefix.charAt(prefix.length() - 1);
				// One closing bracket just before the extension is moved into the suffix so that
				// numbers written as "(3)", "[3]" or "{3}" are still found.
				if ((last == ')') || (last == ']') || (last == '}')) {
					suffix = last + suffix;
					prefix = prefix.substring(0, prefix.length() - 1);
				}
			}
			
			int indexLength = 0;
			// At most 10 trailing digits are read. Parsing them as a long and capping at
			// Integer.MAX_VALUE keeps a value such as 9999999999 from overflowing the int.
			for (int i = 0; i <= 9 && i < prefix.length(); i++) {
				char c = prefix.charAt(prefix.length() - i - 1);
				if (!Character.isDigit(c)) {
					break;
				}
				indexLength++;
			}
			
			if (indexLength > 0) {
				mPrefix = prefix.substring(0, prefix.length() - indexLength);
				String strIndex = prefix.substring(prefix.length() - indexLength, prefix.length());
				mIndex = (int) Math.min(Long.parseLong(strIndex), Integer.MAX_VALUE);
			} else {
				mPrefix = prefix;
				mIndex = -1;
			}
			mSuffix = suffix;
		}
		
		public boolean isIndexed() {
			return (mIndex >= 0);
		}
	}
	
	
	/**
	 * Queries the given content URI for its "_data" column and returns that value from the first
	 * row. It returns null when the query returns no cursor or no rows, and the cursor is always
	 * closed.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
	        String[] selectionArgs) {

	    Cursor cursor = null;
	    final String column = "_data";
	    final String[] projection = {
	            column
	    };

	    try {
	        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
	                null);
	        if (cursor != null && cursor.moveToFirst()) {
	            final int index = cursor.getColumnIndexOrThrow(column);
	            return cursor.getString(index);
	        }
	    } finally {
	        if (cursor != null)
	            cursor.close();
	    }
	    return null;
	}
}
