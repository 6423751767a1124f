/*
 * Static logging facade: each call goes to android.util.Log and, while file writing is on, is also
 * queued to a single background daemon thread that appends a timestamped line, plus any stack
 * trace, to a per-day file under the app's files directory. startService and stopService create
 * and shut down that executor. File output also needs ContextUtils to have been initialised; until
 * then only the system log is written.
 */
package com.welvitor.android.frameworkbaseproject.log;

import com.welvitor.android.frameworkbaseproject.util.ContextUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 日志：输出到系统日志；startService() 之后同时写入应用目录下的 log/yyyy-MM-dd.log，stopService() 停止写文件。
 */
public class Log {

	private static ExecutorService writer;

	public static void d(String tag, String msg) {
		// String.valueOf passes the text "null" instead of a null message.
		android.util.Log.d(tag, String.valueOf(msg));
		write("D", tag, msg, null);
	}

	public static void d(String tag, String msg, Throwable tr) {
		android.util.Log.d(tag, String.valueOf(msg), tr);
		write("D", tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
		write("I", tag, msg, null);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
		write("E", tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, String.valueOf(msg), tr);
		write("E", tag, msg, tr);
	}

	/** 开始把日志写入文件（后台单线程顺序写入） */
	public static synchronized void startService() {
		if (writer == null) {
			writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "log-writer");
					// Daemon thread, so pending writes never keep the process alive.
					t.setDaemon(true);
					return t;
				}
			});
		}
	}

	/** 停止写日志文件 */
	public static synchronized void stopService() {
		if (writer != null) {
			// shutdown lets already queued lines finish but accepts no new tasks; nulling the
			// field makes later calls skip file output.
			writer.shutdown();
			writer = null;
		}
	}

	private static synchronized void write(final String level, final String tag, final String msg, final Throwable tr) {
		if (writer == null || ContextUtils.getContext() == null) {
			return;
		}
		// The time is taken on the calling thread, so each line shows when the call was made, not
		// when the queue reached it.
		final Date time = new Date();
		writer.execute(new Runnable() {
			@Override
			public void run() {
				File dir = new File(ContextUtils.getContext().getFilesDir(), "log");
				if (!dir.exists() && !dir.mkdirs()) {
					return;
				}
				// The file name comes from the call time, so a call at 23:59:59 goes to that day's
				// file even if it is written after midnight.
				String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
				String now = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(time);
				try {
					// Opened in append mode, and opened and closed again for every line.
					FileWriter out = new FileWriter(new File(dir, day + ".log"), true);
					out.write(now + " " + level + "/" + tag + ": " + msg + "\n");
					if (tr != null) {
						out.write(android.util.Log.getStackTraceString(tr) + "\n");
					}
					out.close();
				} catch (Exception e) {
					// Write failures go only to the system log, not back through write().
					android.util.Log.e("Log", "write", e);
				}
			}
		});
	}
}
