/*
 * Unbound service that starts GrayService on every start command. It returns START_STICKY, so the
 * system also recreates this service after killing it.
 */
package com.welvitor.jsdw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 守护服务：每次启动时拉起常驻服务GrayService
 */
public class JobHandleService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, GrayService.class));
        return START_STICKY;
    }
}
