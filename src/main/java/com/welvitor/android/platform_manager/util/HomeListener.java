/*
 * Turns system broadcasts into callbacks for a home-key press, a recent-apps press and the screen
 * turning off. The constructor builds an intent filter for the close-system-dialogs and screen-off
 * actions. setOnHomePressedListener stores the callback and creates the inner receiver, and only
 * after that does startWatch register it on the given context; stopWatch unregisters it. The
 * receiver checks each broadcast's action and forwards to the listener when one is set.
 */
package com.welvitor.android.platform_manager.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeListener {
	// 监听home键
    static final String TAG = "HomeListener";
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;

    /**
     * 广播接收者，用来接收home键广播消息
     */
    class InnerRecevier extends BroadcastReceiver {

        /**
         * The close-system-dialogs broadcast carries a "reason" extra whose value tells a home
         * press from a recent-apps press.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            	// 关闭系统对话框的广播，reason 区分home键和最近应用
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A close-system-dialogs broadcast without a reason is ignored.
                if (reason != null) {
                    Log.e(TAG, "action1:" + action + ",reason:" + reason);
                    if (mListener != null) {
                        // Only "homekey" and "recentapps" map to callbacks; any other reason, such
                        // as "globalactions", is logged and then dropped.
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            // 短按home键
                        	mListener.onHomePressed();
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                            // 长按，最近应用
                            mListener.onHomeLongPressed();
                        }
                    }
                }
            }
            Log.e(TAG, "actionnnnn:" + action);
            // Screen-off is checked separately from the branch above, and it calls onScreenPressed
            // when a listener is set.
            if(action.equals(Intent.ACTION_SCREEN_OFF)){
            	Log.e(TAG, "actionnnnn:" + action);
            	 if (mListener != null) {
                     mListener.onScreenPressed();
            	 }

            }
        }
    }

    /***
     * 接口
     */
    public interface OnHomePressedListener {
    	// 短按home键
        public void onHomePressed();
        // 长按home键（最近应用）
        public void onHomeLongPressed();
        // 屏幕关闭
        public void onScreenPressed();
        
    }

    public HomeListener(Context context) {
        this.mContext = context;
        mFilter = new IntentFilter();
        // Both actions share one filter, so one registration covers key presses and screen-off.
        mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.mListener = listener;
        // The receiver exists only from here on, so startWatch and stopWatch do nothing when
        // called before this method.
        mRecevier = new InnerRecevier();
    }

    /***
     * 开始监听，注册广播
     */
    public void startWatch() {
        if (mRecevier != null) {
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    /***
     * 停止监听，解除注册广播
     */
    public void stopWatch() {
        if (mRecevier != null) {
            mContext.unregisterReceiver(mRecevier);
        }
    }
}
