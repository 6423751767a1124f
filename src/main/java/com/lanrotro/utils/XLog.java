package com.lanrotro.utils;

import android.util.Log;

/**
 * Log wrapper used by the ports and printer instances.
 */
public class XLog {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
