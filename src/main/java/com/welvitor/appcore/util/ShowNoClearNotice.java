/*
 * Keeps one lazily created instance that owns a NotificationManager and a reusable
 * Notification.Builder, both taken from the application context. The constructor sets the icons
 * and, on Android O and later, registers a low-importance channel before any notice is posted.
 * showNotice rebuilds the notification from the shared builder with the new title and text, then
 * posts it under one fixed id, so repeated calls replace the same entry; dimissNotice cancels that
 * id.
 */
package com.welvitor.appcore.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.welvitor.appcore.R;

/**
 * 常驻（不可清除）通知栏
 */
public class ShowNoClearNotice {
    private NotificationManager manager;
    private Notification.Builder builder;
    /**
     * One id shared by showNotice and dimissNotice, so a later post replaces the current entry and
     * cancel removes it.
     */
    private static final int NOTIFICATION_ID = 10011112;
    private boolean isShow = false;
    private static volatile ShowNoClearNotice mSingleton;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads that skip the lock.
     */
    public static ShowNoClearNotice getSingleton() {
        if (mSingleton == null) {
            synchronized (ShowNoClearNotice.class) {
                if (mSingleton == null)
                    mSingleton = new ShowNoClearNotice();
            }
        }
        return mSingleton;
    }

    /**
     * 构建通知栏信息基本属性
     */
    private ShowNoClearNotice() {
        manager = (NotificationManager) ApplicationInfo.getContext().getSystemService(Service.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(ApplicationInfo.getContext());
        builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationInfo.getContext().getResources(), R.mipmap.ic_launcher_apps))
                .setSmallIcon(R.mipmap.ic_launcher_apps);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel("00123", "jsyd_channel", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            manager.createNotificationChannel(notificationChannel);
            // The builder names the channel registered just above, so notices built from it are
            // posted on that channel.
            builder.setChannelId("00123");
        }
    }


    /**
     * 通知栏显示信息
     *
     * @param title   通知栏标题
     * @param content 通知栏内容
     */
    public void showNotice(String title, String content) {
        builder.setContentText(content).setContentTitle(title);
        Notification notification = builder.build();
        // Plain assignment replaces every flag the builder set, leaving only FLAG_NO_CLEAR.
        notification.flags = Notification.FLAG_NO_CLEAR;
        try{
            manager.notify(NOTIFICATION_ID, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知栏通知清除
     */
    public void dimissNotice() {
        manager.cancel(NOTIFICATION_ID);
    }
}
