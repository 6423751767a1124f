/*
 * Issues inspection-order requests through one lazily created shared instance and hands decoded
 * responses to a BaseActivity.callBackListener. orderPageQuery, uploadForPhotos and
 * requestServerNoProgressDialog take the "REP" string from the response, decrypt it with Des3Util
 * and parse it as JSON, whereas requestServer uses parseJsonObject. Only success reaches the
 * listener: parse errors are printed and routed to the handler's own fail, which only runs the
 * base failure handling. Every request goes through BaseInf, so its URL is rewritten by
 * getMobile_url before sending.
 */
package com.welvitor.csdw.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.Des3Util;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.Map;

public class InspectionOrderInf extends BaseInf implements CDConstants {

    /**
     * The constructor is public, so instances other than the shared one can still be created.
     */
    public InspectionOrderInf(Context context) {
        super(context);
    }

    /**
     * volatile makes the double-checked lazy creation below publish a fully built instance to
     * other threads.
     */
    private static volatile InspectionOrderInf instance;

    public static InspectionOrderInf getInstance(Context context) {
        if (instance == null) {
            synchronized (InspectionOrderInf.class) {
                if (instance == null) {
                    // The context from the first call is kept for the instance's lifetime, and
                    // contexts passed in later calls are ignored.
                    instance = new InspectionOrderInf(context);
                }
            }
        }
        return instance;
    }


    /**
     * 巡检工单待办列表查询
     *
     * @param start            从哪一条开始
     * @param limit            要查询多少条
     * @param sort             排序方式
     * @param longitude        经度
     * @param latitude         纬度
     * @param sortField        排序的字段
     * @param queryValue       查询条件
     * @param taskState        任务状态
     * @param callBackListener
     */
    public void orderPageQuery(int start, int limit, String sort, String longitude, String latitude, String sortField, String queryValue, String taskState, final BaseActivity.callBackListener callBackListener) {
        Map<String, Object> objectHashMap = new HashMap<>();
        // The request fields go into this inner map, which is sent under the single key "params".
        Map<String, Object> map = new HashMap<>();
        map.put("userName", SessionManager.getInstance().getUsername());
        // Ids and the org name are sent as strings, while start and limit below stay integers.
        map.put("staffId", SessionManager.getInstance().getStaffId() + "");
        map.put("orgId", SessionManager.getInstance().getOrgId() + "");
        map.put("orgName", SessionManager.getInstance().getOrgName() + "");
        map.put("sortField", sortField);
        map.put("queryValue", queryValue);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("sort", sort);
        map.put("taskState", taskState);
        map.put("start", start);
        map.put("limit", limit);
        objectHashMap.put("params", map);
        // Logs the full request, including user name and location.
        LogUtil.e("objectHashMap==", objectHashMap.toString());
        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTask", null, objectHashMap, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    LogUtil.e("result", result.toString());
                    // A missing "REP" field or a failed decrypt lands in the catch. It is printed
                    // and passed to fail, and updateData is not called.
                    String data = result.getResult().get("REP").getAsString();
                    // The "REP" text is decrypted before being parsed into the object handed to
                    // the listener.
                    JsonObject responseData = new Gson().fromJson(Des3Util.decrypt(data), JsonObject.class);
                    callBackListener.updateData(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calls the handler's own fail with a fixed parse-error message, so the
                    // listener gets no callback.
                    fail(e, result, "解析错误");
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // Only the base failure handling runs, and nothing is passed to callBackListener.
                super.fail(e, result, message);

            }

        }, true);
    }


    public void requestServer(String url, Map<String, Object> params, final BaseActivity.callBackListener listener) {
        post(url, null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                // Unlike the other handlers, there is no try block here, so an exception from
                // parsing or from the listener is not caught in this method.
                JsonObject data = parseJsonObject(result);
                listener.updateData(data);
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);

            }

        }, true);
    }

    public void uploadForPhotos(String url, Map<String, Object> params, final BaseActivity.callBackListener listener) {
        // postForPhotos sends params through ajaxForPhotos without a JSON Content-Type.
        postForPhotos(url, null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String data = result.getResult().get("REP").getAsString();
                    JsonObject responseData = new Gson().fromJson(Des3Util.decrypt(data), JsonObject.class);
                    listener.updateData(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, result, "解析错误");
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);

            }

        }, true);
    }

    /**
     * Decrypts "REP" like orderPageQuery, but passes false rather than true as the final accessBg
     * argument.
     */
    public void requestServerNoProgressDialog(String url, Map<String, Object> params, final BaseActivity.callBackListener listener) {
        post(url, null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String data = result.getResult().get("REP").getAsString();
                    JsonObject responseData = new Gson().fromJson(Des3Util.decrypt(data), JsonObject.class);
                    listener.updateData(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, result, "解析错误");
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);

            }

        }, false);
    }

}
