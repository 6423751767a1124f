/*
 * Thin wrapper on android.util.Base64: encoding writes one line with no line breaks, and decoding
 * uses the default flags.
 */
package com.welvitor.android.frameworkbaseproject.util;

/**
 * Base64 编解码（不换行）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
