/*
 * Null-safe string checks and a null-to-empty conversion, so callers need not test for null
 * themselves.
 */
package com.welvitor.android.frameworkbaseproject.util;

public class StringUtil {

	/** null 或长度为 0 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null、空串或只有空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** null 变为空串 */
	public static String safe(String str) {
		return str == null ? "" : str;
	}
}
