/*
 * Small formatting and hashing helpers; the time and dip conversion calls are passed on to
 * Utilities.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class Util {

	public static String currentTime() {
		return Utilities.currentTime();
	}

	public static int dip2px(Context context, float dpValue) {
		return Utilities.dip2px(context, dpValue);
	}

	/** 保留五位小数（四舍五入） */
	public static String getDoubleFiveSuffix(double value) {
		// valueOf goes through the double's shortest decimal string, so 1.234565 rounds to
		// "1.23457" and 2 gives "2.00000". toPlainString keeps tiny values out of exponent form.
		return BigDecimal.valueOf(value).setScale(5, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 字符串的 MD5（32 位小写十六进制） */
	public static String stringToMD5(String string) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// toHexString drops leading zeros, so byte 0x0a would give "a" without this pad.
				// Masking with 0xFF turns byte -1 into "ff".
				if ((b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
