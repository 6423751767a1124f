/*
 * A base for service threads: subclass loops poll the public isContinueRun flag. stopThread clears
 * that flag and interrupts the thread, so a thread blocked in sleep wakes up and can leave its
 * loop.
 */
package com.welvitor.csdw.service;

import android.content.Context;
import android.os.PowerManager;

/**
 * thread 的公共thread
 */
public class BaseThreadForService extends Thread {
    public final static String TAG = "BaseThreadForService";

    // 应用的主要context
    protected Context mContext = null;

    
    // 电源锁
    protected PowerManager.WakeLock mWakeLock = null;
    
    /**
     * 线程是否继续运行
     */
    public boolean  isContinueRun = true;

    public BaseThreadForService() {
        super();
        isContinueRun = true;
    }
    
    /**
     * 中断线程
     */
    public void stopThread() {
        isContinueRun = false;
        interrupt();
    }

}
