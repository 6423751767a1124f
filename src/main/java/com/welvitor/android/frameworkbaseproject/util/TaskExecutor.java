/*
 * Runs a task on the main thread after a delay, whatever thread calls it.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

	/**
	 * Created once and bound to the main looper.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** delay 毫秒后在主线程执行 */
	public static void scheduleTaskOnUiThread(long delay, Runnable task) {
		mainHandler.postDelayed(task, delay);
	}
}
