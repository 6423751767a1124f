/*
 * Marks one notice as read for the signed-in mobile number and reports back to a Handler. It sends
 * what 1 with the server's result text on resultCode 1000, what 2 with resultMsg otherwise, and
 * what 3 with a fixed connection-failure String when the request fails. For codes 1 and 2, obj is
 * a map whose code is an Integer, not the String that MessageInf puts there.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateStateInf extends BaseInf {

    private Handler handler;

    public UpdateStateInf(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    public void updata(int id) {
        Map<String, Object> param = new HashMap<>();
        // Unlike NoticeInf.updateNoticeState, the mobile number travels with the notice id, and
        // the id is sent as an Integer.
        param.put("mobileTel", SessionManager.getInstance().getStaffInfo().getMobile());
        param.put("noticeId", id);
        post("10.1105.updateNoticeUserInfo_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                // getAsInt also parses a textual "1000", so either form compares equal, but a
                // non-numeric code throws NumberFormatException.
                int resultCode = jsonObject.get("resultCode").getAsInt();
                String resultMsg = jsonObject.get("resultMsg").getAsString();

                final Message msg = Message.obtain();
                Map<String, Object> resultMap = new HashMap<>();
                if (resultCode == 1000) {
                    JsonObject subObject = jsonObject.get("resultData").getAsJsonObject();
                    // On success msg carries resultData.result instead of resultMsg, yet resultMsg
                    // was already read above, so it must be present even then.
                    String retData = subObject.get("result").getAsString();
                    resultMap.put("code", resultCode);
                    resultMap.put("msg", retData);
                    msg.what = 1;
                    msg.obj = resultMap;
                } else {
                    resultMap.put("code", resultCode);
                    resultMap.put("msg", resultMsg);
                    msg.what = 2;
                    msg.obj = resultMap;
                }
                handler.sendMessage(msg);
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
                // Sent after the base fail handling; obj is a String here rather than a map.
                final Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = "连接服务器失败！";
                handler.sendMessage(msg);
            }
        }, true);
    }
}
