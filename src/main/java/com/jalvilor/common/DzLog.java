/*
 * Keeps one logger per module name, each with its own level threshold, and passes a message to
 * Android's Log only when the message's priority reaches that threshold. Every new logger goes to
 * the head of a static linked list and into a static map keyed by the upper-cased name. getLog
 * reads the map, and initDefaultLogLevel walks the list.
 */
package com.jalvilor.common;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class DzLog {
	public static DzLog getLog(String module) {
		return getLog(module, mDefaultLogLevel);
	}
	/**
	 * Lookup ignores case, so "net" and "NET" share one logger. The level given here is used only
	 * when a new logger is created; an existing one keeps its own level.
	 */
	public static DzLog getLog(String module, int logLevel) {
		String nModule = module.toUpperCase();
		if (mLogs.containsKey(nModule))
			return mLogs.get(nModule);
		return new DzLog(module, logLevel);
	}

	/**
	 * 1 is below every threshold checked (2 to 6), so loggers made before initDefaultLogLevel runs
	 * write every level.
	 */
	protected static int mDefaultLogLevel = 1;
	protected static DzLog mHead = null;		// head of link list
	protected static Map<String, DzLog> mLogs = new HashMap<String, DzLog>();
	public final String mModule;
	public int mLogLevel;
	protected DzLog mNext;
	
	public DzLog(String module) {
		this(module, mDefaultLogLevel);
	}
	
	/**
	 * Calling this directly with a name that is already registered replaces the map entry, but the
	 * older logger stays in the list.
	 */
	public DzLog(String module, int logLevel) {
		mModule = module;
		mLogLevel = logLevel;
		mNext = mHead;
		mHead = this;
		mLogs.put(mModule.toUpperCase(), this);
	}
	
	public boolean vEnabled() {
		return mLogLevel <= 2;
	}
	public void verbose(String msg) {
		if (vEnabled())
			Log.v(mModule, msg);
	}
	/**
	 * The logged text is String.format(msg, args), here and in the other three-argument methods.
	 */
	public void verbose(String format, String msg, Object... args) {
		if (vEnabled())
			Log.v(mModule, String.format(msg, args));
	}
	public boolean dEnabled() {
		return mLogLevel <= 3;
	}
	public void debug(String msg) {
		if (dEnabled())
			Log.d(mModule, msg);
	}
	public void debug(String format, String msg, Object... args) {
		if (dEnabled())
			Log.d(mModule, String.format(msg, args));
	}
	public boolean iEnabled() {
		return mLogLevel <= 4;
	}
	public void info(String msg) {
		if (iEnabled())
			Log.i(mModule, msg);
	}
	public void info(String format, String msg, Object... args) {
		if (iEnabled())
			Log.i(mModule, String.format(msg, args));
	}
	public boolean wEnabled() {
		return mLogLevel <= 5;
	}
	public void warn(String msg) {
		if (wEnabled())
			Log.w(mModule, msg);
	}
	public void warn(String format, String msg, Object... args) {
		if (wEnabled())
			Log.w(mModule, String.format(msg, args));
	}
	public boolean eEnabled() {
		return mLogLevel <= 6;
	}
	public void error(String msg) {
		if (eEnabled())
			Log.e(mModule, msg);
	}
	public void error(String format, String msg, Object... args) {
		if (eEnabled())
			Log.e(mModule, String.format(msg, args));
	}
	/**
	 * Writes even when the level would suppress error().
	 */
	public void errorAlways(String msg) {
		Log.e(mModule, msg);
	}
	public void errorAlways(String format, String msg, Object... args) {
		Log.e(mModule, String.format(msg, args));
	}
	public DzLog getNext() {
		return mNext;
	}
	
	/**
	 * Sets the default to 2 (verbose) and lifts every listed logger below 2 up to it. Loggers
	 * already at 2 or higher keep their level.
	 */
	public static void initDefaultLogLevel() {
		mDefaultLogLevel = 2;
		for (DzLog log = mHead; log != null; log = log.mNext) {
			if (log.mLogLevel < 2)
				log.mLogLevel = mDefaultLogLevel;
		}
	}
	public static DzLog getHead() {
		return mHead;
	}
}
