package com.welvitor.appcore.util;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。 onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class PushMsgReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    static final String TAG = PushMsgReceiver.class.getName();

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        if (errorCode == 0) {
            // 绑定成功

            Log.d(TAG, "绑定成功");
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        updateContent(context, messageString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context 上下文
     * @param title   推送的通知的标题
     * @param description   推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        JSONObject contentObject = new JSONObject();
        try {
            contentObject.put("title", title);
            contentObject.put("description", description);
            contentObject.put("customContent", customContentString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context 上下文
     * @param title   推送的通知的标题
     * @param description   推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        JSONObject contentObject = new JSONObject();
        try {
            contentObject.put("title", title);
            contentObject.put("description", description);
            contentObject.put("customContent", customContentString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateContent(context, contentObject.toString());
    }

    /**
     * setTags()的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param successTags    设置成功的tag
     * @param failTags       设置失败的tag
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * delTags()的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param successTags    成功删除的tag
     * @param failTags       删除失败的tag
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * listTags()的回调函数。
     * @param context        上下文
     * @param errorCode      错误码。0表示列举tag成功；非0表示失败。
     * @param tags           当前应用设置的所有tag。
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // 解绑定成功
        if (errorCode == 0) {

            Log.d(TAG, "解绑成功");
        }
        updateContent(context, responseString);
    }

    public void updateContent(Context context, String content) {
        // 默认不做处理
    }
}
