package com.welvitor.android.platform_manager.broadcastReceiver;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.welvitor.android.dao.MessageDao;
import com.welvitor.android.platform_manager.commondto.Message;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 平台的Push消息处理receiver（写法同appcore的PushMsgReceiver）。透传消息与到达的通知存入MessageDao（即时消息），
 * 点亮首页的消息标志，再交给等待通知的主界面（baiduPushArriveCallBack）。透传消息为json：{"title":..., "description":...}。
 */
public class PushMsgReceiver extends PushMessageReceiver {
    static final String TAG = PushMsgReceiver.class.getName();

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d(TAG, "透传消息 message=\"" + message + "\" customContentString=" + customContentString);
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onNotificationArrived(context, json.optString("title", "消息"), json.optString("description", message), customContentString);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        Message msg = new Message();
        msg.setMid(String.valueOf(System.currentTimeMillis()));
        msg.setTitle(title);
        msg.setContent(description);
        msg.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        new MessageDao(context).insert(msg);
        if (MobliePlatform_GlobalVariable.messagePushCallBack != null) {
            MobliePlatform_GlobalVariable.messagePushCallBack.changeMessageIcon(true); // 首页的消息标志
        }
        if (MobliePlatform_GlobalVariable.baiduPushArriveCallBack != null) {
            MobliePlatform_GlobalVariable.baiduPushArriveCallBack.onBaiduNotificationArrived(title, description);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Log.d(TAG, "onNotificationClicked title=" + title);
    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.d(TAG, "onBind errorCode=" + errorCode);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.d(TAG, "onUnbind errorCode=" + errorCode);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }
}
