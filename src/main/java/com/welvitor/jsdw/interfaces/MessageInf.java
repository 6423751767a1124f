/*
 * Fetches one page of notices for the signed-in staff member's mobile number and reports the
 * outcome to the Handler given at construction, as an android Message whose what code names the
 * branch taken. When resultCode is 1000, each resultList entry is copied into a plain map of seven
 * fields and the list is sent with what 1. An empty resultData or an empty list gives what 4, any
 * other code gives what 2, and a transport failure gives what 3. Receivers must read msg.obj as a
 * Map for codes 1, 2 and 4 and as a String for 3.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInf extends BaseInf {

    /**
     * Receives every result message; it is set once in the constructor, so all queries from one
     * instance report to the same handler.
     */
    private Handler handler;

    public MessageInf(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    /**
     * pageSize is fixed at 10, so pageIndex selects which block of ten the server returns; status
     * is passed through unchanged.
     */
    public void queryNotice(int noticeType, int pageIndex, final String status) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobileTel", SessionManager.getInstance().getStaffInfo().getMobile());
        param.put("pageSize", 10);
        param.put("pageIndex", pageIndex);
        param.put("noticeType", noticeType);
        param.put("status", status);
        post("10.1105.queryNotices_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                // Gson's get returns null for a missing key, so a reply lacking resultCode or
                // resultMsg throws NullPointerException here before any message is sent.
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();
                String resultMsg = jsonObject.get("resultMsg").getAsString();
                LogUtil.i("NoticeInf", jsonObject.toString());

                // Message.obtain takes a pooled Message; each branch below sets what and obj
                // before the single send at the end.
                final Message msg = Message.obtain();
                Map<String, Object> resultMap = new HashMap<>();
                if (resultCode.equals("1000")) {
                    JsonObject subObject = jsonObject.get("resultData").getAsJsonObject();
                    // An empty resultData object, e.g. {}, is handled the same as an empty list:
                    // what 4 with only code and msg.
                    if (subObject.entrySet().isEmpty()) {
                        resultMap.put("code", resultCode);
                        resultMap.put("msg", resultMsg);
                        msg.what = 4;
                        msg.obj = resultMap;
                    } else {
                        // pageSize is read before the list is checked, so a non-empty resultData
                        // missing it throws even when the list would turn out empty.
                        int pageSize = subObject.get("pageSize").getAsInt();
                        JsonArray resultLists = subObject.get("resultList").getAsJsonArray();
                        if (resultLists.size() != 0) {
                            List<Map<String, Object>> mapList = new ArrayList<>();
                            for (int i = 0; i < resultLists.size(); i++) {
                                JsonObject object = resultLists.get(i).getAsJsonObject();
                                Map<String, Object> map = new HashMap<>();

                                // Every listed field is required; id is read as an int and the
                                // others as strings, and any missing one aborts the whole page.
                                map.put("content", object.get("content").getAsString());
                                map.put("id", object.get("id").getAsInt());
                                map.put("title", object.get("title").getAsString());
                                map.put("status", object.get("status").getAsString());
                                map.put("effectTime", object.get("effectTime").getAsString());
                                map.put("areaId", object.get("areaId").getAsString());
                                map.put("noticeType", object.get("noticeType").getAsString());
                                mapList.add(map);
                            }
                            resultMap.put("code", resultCode);
                            resultMap.put("msg", resultMsg);
                            resultMap.put("lists", mapList);
                            resultMap.put("pageSize", pageSize);
                            // what 1 is the only case carrying lists and pageSize; e.g. three
                            // entries give a map with code, msg, a three-element lists and the
                            // server's pageSize.
                            msg.what = 1;
                            msg.obj = resultMap;
                        } else {
                            resultMap.put("code", resultCode);
                            resultMap.put("msg", resultMsg);
                            msg.what = 4;
                            msg.obj = resultMap;
                        }
                    }
                } else {
                    resultMap.put("code", resultCode);
                    resultMap.put("msg", resultMsg);
                    msg.what = 2;
                    msg.obj = resultMap;
                }
                // Exactly one message leaves the success callback, whichever branch ran.
                handler.sendMessage(msg);
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // Base failure handling runs first, then the screen gets what 3 with the fixed
                // connection-failure text as obj, not a map.
                super.fail(e, result, message);
                final Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = "连接服务器失败！";
                handler.sendMessage(msg);
            }
        }, true);

    }
}
