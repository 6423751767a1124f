/*
 * Finds the running process's Application by reflection on ActivityThread.currentApplication, for
 * code that has no Context at hand.
 */
package com.welvitor.appcore.util;

import android.content.Context;

/**
 * 应用上下文：Session等无界面处取当前进程的Application（ActivityThread.currentApplication）
 */
public class ApplicationInfo {

	public static Context getContext() {
		try {
			// The method is static, so invoke gets null as its target; any reflection failure is
			// printed and turns into a null result.
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
