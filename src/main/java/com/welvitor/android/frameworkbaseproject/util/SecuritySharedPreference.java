/*
 * Wraps one named SharedPreferences file so that each key is stored as its URL-safe, unwrapped
 * Base64 form and each value passes through Des3Util. Reads and writes match only when both go
 * through this class.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * 加密保存的 SharedPreferences：键和值都以 Des3Util 加密后（Base64 键名）存放。
 */
public class SecuritySharedPreference {

	private SharedPreferences preferences;

	public SecuritySharedPreference(Context context, String name, int mode) {
		preferences = context.getSharedPreferences(name, mode);
	}

	public String getString(String key, String defValue) {
		String value = preferences.getString(encryptKey(key), null);
		if (value == null) {
			return defValue;
		}
		// A stored value that Des3Util cannot decrypt is treated like a missing one, so defValue
		// comes back.
		try {
			return Des3Util.decrypt(value);
		} catch (Exception e) {
			return defValue;
		}
	}

	/** 加密后保存 */
	public void putString(String key, String value) {
		try {
			preferences.edit().putString(encryptKey(key), Des3Util.encrypt(value)).apply();
		} catch (Exception e) {
			// 加密失败时不保存
		}
	}

	private static String encryptKey(String key) {
		return Base64.encodeToString(key.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
	}
}
