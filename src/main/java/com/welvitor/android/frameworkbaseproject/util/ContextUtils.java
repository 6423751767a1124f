/*
 * Static holder for one Context; getContext returns null until init runs, and init stores the
 * application context when there is one, so no activity is kept.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;

/**
 * 保存应用的 Context，供没有 Context 的工具类使用。
 */
public class ContextUtils {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static Context getContext() {
		return context;
	}
}
