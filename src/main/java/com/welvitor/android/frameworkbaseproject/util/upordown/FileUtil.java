/*
 * Saves byte arrays or JPEG bitmaps to external storage and uploads a local file as a
 * multipart/form-data POST. Both save methods end in the byte-array saveFile, which picks and
 * creates the folder and returns the absolute path or null. uploadFile writes the request body by
 * hand, two text fields and then the file. It reports every outcome, exceptions included, as
 * respCode and respMsg.
 */
package com.welvitor.android.frameworkbaseproject.util.upordown;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.welvitor.android.frameworkbaseproject.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件保存与上传
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	/** 头像等图片的默认保存目录 */
	public static final String DEFAULT_DIR = Environment.getExternalStorageDirectory() + "/MobileFrameWork/headImage/";

	/**
	 * 把数据写入 dir/fileName，dir 为空时写入默认目录
	 * @return 文件路径，失败时为 null
	 */
	public static String saveFile(Context context, String dir, String fileName, byte[] data) {
		if (data == null) {
			return null;
		}
		File folder = new File(TextUtils.isEmpty(dir) ? DEFAULT_DIR : dir);
		// mkdirs is tried only when the folder is absent. If it fails, null is returned before any
		// file is opened.
		if (!folder.exists() && !folder.mkdirs()) {
			Log.e(TAG, "saveFile: cannot create " + folder);
			return null;
		}
		File file = new File(folder, fileName);
		try {
			// An existing file of the same name is truncated and overwritten.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				// Closing in finally releases the file even when write throws; that exception then
				// reaches the catch and yields null.
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "saveFile", e);
			return null;
		}
	}

	/** 以 JPEG 保存图片到默认目录 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting. The empty dir passed below sends the file to
		// DEFAULT_DIR.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		return saveFile(context, "", fileName, bytes.toByteArray());
	}

	/**
	 * 以 multipart/form-data 上传文件（字段 file，附带 uploadType、isCompress）
	 * @return respCode "0" 时 respMsg 为服务器返回的文件地址；否则为错误码与错误信息
	 */
	public static Map<String, String> uploadFile(Context context, String url, String filePath, String fileName,
			String uploadType, String isCompress) {
		Map<String, String> ret = new HashMap<String, String>();
		// The boundary must not occur inside the body; the timestamp makes it differ between
		// uploads.
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			out = new DataOutputStream(conn.getOutputStream());
			writeField(out, boundary, "uploadType", uploadType);
			writeField(out, boundary, "isCompress", isCompress);
			// writeBytes keeps only the low byte of each char, so it is used for ASCII text. The
			// file-part header is written as UTF-8 bytes so that a non-ASCII fileName survives.
			out.writeBytes("--" + boundary + "\r\n");
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
			in = new FileInputStream(filePath);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The leading CRLF ends the file bytes, and the closing delimiter carries the trailing
			// "--".
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.close();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				ret.put("respCode", "0");
				ret.put("respMsg", read(conn.getInputStream()));
			} else {
				ret.put("respCode", String.valueOf(code));
				ret.put("respMsg", conn.getResponseMessage());
			}
		} catch (Exception e) {
			Log.e(TAG, "uploadFile", e);
			// -1 marks a local failure, such as an unreadable filePath, as distinct from an HTTP
			// status.
			ret.put("respCode", "-1");
			ret.put("respMsg", String.valueOf(e.getMessage()));
		} finally {
			// On success these streams are already closed; closeQuietly swallows any error from a
			// second close and also closes streams an exception left open.
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return ret;
	}

	static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception e) {
			// ignore
		}
	}

	private static void writeField(DataOutputStream out, String boundary, String name, String value) throws Exception {
		out.writeBytes("--" + boundary + "\r\n");
		out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
		// String.valueOf sends a null value as the text "null".
		out.write(String.valueOf(value).getBytes("UTF-8"));
		out.writeBytes("\r\n");
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}
		in.close();
		return bytes.toString("UTF-8").trim();
	}
}
