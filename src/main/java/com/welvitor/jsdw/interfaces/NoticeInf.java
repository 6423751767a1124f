/*
 * Issues three notice requests for the main screen: the unread count, a first page of notices for
 * a popup, and marking notices read. Each successful resultData is pushed straight into the
 * hosting activity. Every success handler casts the base class's context to MainActivity, so this
 * class works only when created with that activity; any other Context throws ClassCastException
 * inside the callback. Replies whose resultCode isn't 1000, and transport failures, stop after the
 * base handling, so the screen hears nothing in those cases.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class NoticeInf extends BaseInf implements AppConstants {

    public NoticeInf(Context context) {
        super(context);
    }

    /**
     * 查询公告数量
     */
    public void queryNoticeNum() {

        Map<String, Object> param = new HashMap<>();
        // The count is scoped only by the signed-in staff member's mobile number.
        param.put("mobileTel", SessionManager.getInstance().getSession().getStaffInfo().getMobile());

        post("10.1105.queryNoticesCount_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    MainActivity activity = (MainActivity) context;
                    // The count goes to the main fragment held by the activity, not to the
                    // activity itself.
                    activity.mainFragment.parseNoticeNum(resultData);
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, false);
    }

    /**
     * 查询公告信息
     */
    public void queryNoticeDialog() {

        Map<String, Object> param = new HashMap<>();
        param.put("mobileTel", SessionManager.getInstance().getSession().getStaffInfo().getMobile());
        // All filter and paging values are sent as Strings here, whereas MessageInf.queryNotice
        // sends pageSize, pageIndex and noticeType as numbers; the fixed values ask for type 1,
        // status 10A, first page of 20.
        param.put("status", "10A");
        param.put("noticeType", "1");
        param.put("pageSize", "20");
        param.put("pageIndex", "1");

        post("10.1105.queryNotices_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    MainActivity activity = (MainActivity) context;
                    // The notice page goes to the activity itself rather than its fragment.
                    activity.parseNotice(resultData);
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, false);
    }

    /**
     * 修改公告阅读状态
     *
     * @param ids 公告id
     */
    public void updateNoticeState(String ids) {

        Map<String, Object> param = new HashMap<>();
        // ids is sent unchanged as the single noticeId value; unlike UpdateStateInf.updata, no
        // mobileTel is included.
        param.put("noticeId", ids);

        post("10.1105.updateNoticeUserInfo_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    MainActivity activity = (MainActivity) context;
                    // Only a success signal is passed on; resultData is not read.
                    activity.parseUpdateNotice();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }
}
