/*
 * Watches the phone's call state once asked to. A start intent with ACTION_REGISTER_LISTENER
 * registers a call-state listener with TelephonyManager. The listener waits for an off-hook state
 * followed by idle, then unregisters itself and sends a local ACTION_BROADCAST, so receivers learn
 * that one call has ended. The service does not support binding: onBind returns null.
 */
package com.welvitor.csdw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 *  监听电话状态
 */
public class PhoneListenService extends Service {

    public static final String ACTION_REGISTER_LISTENER = "action_register_listener";
    public static final String ACTION_BROADCAST = "action_phone_state";
    private TelephonyManager telephonyManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action registers nothing. Each matching start creates and
        // registers another listener instance.
        if (intent != null && ACTION_REGISTER_LISTENER.equals(intent.getAction())) {
            registerPhoneStateListener();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerPhoneStateListener() {
        CustomPhoneStateListener listener = new CustomPhoneStateListener(this);
        // The manager is kept in a field because the listener's idle branch uses it to unregister;
        // each registration overwrites it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private class CustomPhoneStateListener extends PhoneStateListener {
        private Context mContext;
        /**
         * status records that an off-hook state was seen, so an idle callback that comes before
         * any call sends no broadcast.
         */
        private boolean status = false;

        public CustomPhoneStateListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                //通话中
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    status = true;
                }
                break;
                //空闲状态
                case TelephonyManager.CALL_STATE_IDLE: {
                    // Only idle after off-hook counts. For example, idle, off-hook, idle sends one
                    // broadcast, while a call that rings and is never answered (ringing, then
                    // idle) sends none, since ringing is not handled.
                    if (status) {
                        //取消监听
                        telephonyManager.listen(this, LISTEN_NONE);
                        status = false;
                        //发送广播，通知通话已结束
                        Intent intent = new Intent(ACTION_BROADCAST);
                        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(mContext);
                        mgr.sendBroadcast(intent);
                    }
                }
            }
        }
    }
}
