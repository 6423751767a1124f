/*
 * Keeps one named logger per module, found by upper-cased name in mLogs and also chained through
 * mHead and mNext so every logger ever built can be visited. Each logger forwards to
 * android.util.Log under its module name only when its own mLogLevel is at or below the call's
 * level, while f logs at error level with no check. Loggers created as static fields early hold
 * the unset default 1, which lets everything through until initDefaultLogLevel runs and replaces
 * that value across the chain.
 */
package com.lanrotro.common;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class KMLog
{
    // 森林的头儿
    protected static KMLog  mHead;

    // 枚举所有 Log
    protected static Map<String, KMLog> mLogs = new HashMap<String, KMLog>();

    public final String     mModule;
    public int              mLogLevel;
    protected KMLog         mNext;

    // 低于 VERBOSE 表示尚未设定，由 initDefaultLogLevel() 重设
    protected static int    mDefaultLogLevel = 1;

    public static KMLog getLog(String module)
    {
        return getLog(module, mDefaultLogLevel);
    }

    public static KMLog getLog(String module, int defaultLogLevel)
    {
        String key = module.toUpperCase();
        // The lookup ignores case, so "lanrotro" and "LanroTro" return the same logger.
        // defaultLogLevel is used only when a new logger has to be created.
        return mLogs.containsKey(key) ? mLogs.get(key) : new KMLog(module, defaultLogLevel);
    }

    public KMLog(String module)
    {
        this(module, mDefaultLogLevel);
    }

    public KMLog(String module, int logLevel)
    {
        mModule = module;
        mLogLevel = logLevel;
        mNext = mHead;      // 将单体插入管理结构（单向链表）的头部
        mHead = this;
        mLogs.put(module.toUpperCase(), this);
    }

    public boolean vEnabled()
    {
        // Compares with the android.util.Log constants, VERBOSE 2 up to ERROR 6. For example, a
        // logger at INFO (4) passes i, w and e but fails vEnabled and dEnabled.
        return mLogLevel <= Log.VERBOSE;
    }

    public void v(String log)
    {
        if (vEnabled())
            Log.v(mModule, log);
    }

    public void v(String tag, String format, Object... args)
    {
        if (vEnabled())
            Log.v(mModule, String.format(format, args));
    }
    
    public boolean dEnabled()
    {
        return mLogLevel <= Log.DEBUG;
    }

    public void d(String log)
    {
        if (dEnabled())
            Log.d(mModule, log);
    }

    public void d(String tag, String format, Object... args)
    {
        if (dEnabled())
            Log.d(mModule, String.format(format, args));
    }
    
    public boolean iEnabled()
    {
        return mLogLevel <= Log.INFO;
    }

    public void i(String log)
    {
        if (iEnabled())
            Log.i(mModule, log);
    }

    public void i(String tag, String format, Object... args)
    {
        if (iEnabled())
            Log.i(mModule, String.format(format, args));
    }
    
    public boolean wEnabled()
    {
        return mLogLevel <= Log.WARN;
    }

    public void w(String log)
    {
        if (wEnabled())
            Log.w(mModule, log);
    }

    public void w(String tag, String format, Object... args)
    {
        if (wEnabled())
            Log.w(mModule, String.format(format, args));
    }
    
    public boolean eEnabled()
    {
        return mLogLevel <= Log.ERROR;
    }

    public void e(String log)
    {
        if (eEnabled())
            Log.e(mModule, log);
    }

    public void e(String tag, String format, Object... args)
    {
        if (eEnabled())
            Log.e(mModule, String.format(format, args));
    }
    
    public void f(String log)//致命(fatal)错误
    {
    	// There is no level check, so fatal messages are written even when eEnabled is false.
    	Log.e(mModule, log);
    }
    
    public void f(String tag, String format, Object... args)
    {
    	Log.e(mModule, String.format(format, args));
    }

    public KMLog getNext()
    {
        return mNext;
    }

    public static void initDefaultLogLevel()
    {
        // Debuggable builds get VERBOSE and others INFO. Only loggers still below VERBOSE are
        // moved to this level, so levels set explicitly stay as they were.
        mDefaultLogLevel = KMApplication.isDebuggable() ? Log.VERBOSE : Log.INFO;
        for (KMLog log = getHead(); log != null; log = log.getNext())
        {
            if (log.mLogLevel < Log.VERBOSE)
                log.mLogLevel = mDefaultLogLevel;
        }
    }
    
    public static KMLog getHead()
    {
        return mHead;
    }
}
