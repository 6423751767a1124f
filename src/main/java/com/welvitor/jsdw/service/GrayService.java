/*
 * Unbound service whose start command does nothing except return START_STICKY, asking the system
 * to recreate it after its process is killed.
 */
package com.welvitor.jsdw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 常驻后台服务：由主界面启动，被系统回收后重新创建，保持应用进程存活
 */
public class GrayService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
