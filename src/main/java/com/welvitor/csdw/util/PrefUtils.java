package com.welvitor.csdw.util;

import android.content.Context;

import com.welvitor.jsdw.util.SharedPreferencesUtil;

/**
 * SharedPreferences 读写：与 jsdw 的 SharedPreferencesUtil 共用同一个 "config" 文件
 */
public class PrefUtils {

    public static void putString(String key, String value, Context c) {
        SharedPreferencesUtil.putString(key, value, c);
    }

    public static String getString(String key, String defaultValue, Context c) {
        return SharedPreferencesUtil.getString(key, defaultValue, c);
    }
}
