/*
 * Static string checks.
 */
package com.welvitor.android.platform_manager.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * 是否为JSON字符串（对象或数组）
	 */
	public static boolean isJSON(String str) {
		if (str == null || str.trim().length() == 0) {
			return false;
		}
		try {
			// Tries a JSON object first, then an array; null, empty and whitespace-only input has
			// already returned false.
			new JSONObject(str);
			return true;
		} catch (JSONException e) {
			try {
				new JSONArray(str);
				return true;
			} catch (JSONException e1) {
				return false;
			}
		}
	}

	/**
	 * 是否为手机号码（1开头的11位数字）
	 */
	public static boolean isMobileNum(String mobiles) {
		// Exactly 11 digits with a leading 1: "13800000000" passes, "+8613800000000" and
		// "1380000000" fail.
		return mobiles != null && mobiles.matches("^1\\d{10}$");
	}
}
