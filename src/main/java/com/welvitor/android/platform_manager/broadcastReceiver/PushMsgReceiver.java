/*
 * Turns a pass-through push message into the same path as an arrived notification by reading its
 * title and description from JSON. Each arrived notification is stored as a Message through
 * MessageDao. After that, two optional static hooks are told, each only when it is set: one lights
 * the home page message flag, and one passes the title and description on.
 */
package com.welvitor.android.platform_manager.broadcastReceiver;

import android.content.Context;
import android.util.Log;

import com.welvitor.android.dao.MessageDao;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.commondto.Message;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONObject;

/**
 * 平台的Push消息处理receiver（其余回调同appcore的PushMsgReceiver）。透传消息与到达的通知存入MessageDao（即时消息），
 * 点亮首页的消息标志，再交给等待通知的主界面（baiduPushArriveCallBack）。透传消息为json：{"title":..., "description":...}。
 */
public class PushMsgReceiver extends com.welvitor.appcore.util.PushMsgReceiver {
    static final String TAG = PushMsgReceiver.class.getName();

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d(TAG, "透传消息 message=\"" + message + "\" customContentString=" + customContentString);
        // Starts as an empty object so that, when message isn't valid JSON, the optString
        // fallbacks below still apply.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing keys fall back: the title becomes "消息" and the description becomes the raw
        // message text. For example, a plain text message "hi" is stored with title 消息 and content
        // hi.
        onNotificationArrived(context, json.optString("title", "消息"), json.optString("description", message), customContentString);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        Message msg = new Message();
        // The id is the current time in milliseconds, so two messages arriving in the same
        // millisecond get the same id.
        msg.setMid(String.valueOf(System.currentTimeMillis()));
        msg.setTitle(title);
        msg.setContent(description);
        msg.setDateTime(Utilities.currentTime());
        // The message is saved before either hook runs.
        new MessageDao(context).insert(msg);
        // Each hook is a static field that may be null; a null hook is skipped and the message is
        // only stored.
        if (MobliePlatform_GlobalVariable.messagePushCallBack != null) {
            MobliePlatform_GlobalVariable.messagePushCallBack.changeMessageIcon(true); // 首页的消息标志
        }
        if (MobliePlatform_GlobalVariable.baiduPushArriveCallBack != null) {
            MobliePlatform_GlobalVariable.baiduPushArriveCallBack.onBaiduNotificationArrived(title, description);
        }
    }
}
