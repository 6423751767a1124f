/*
 * Fetches the main-screen data for the logged-in staff member: the menu tabs and the work-order
 * counts. Both requests take their identifiers from the SessionManager singleton, so a session
 * must exist before either is called. queryMenuAll hands the menu to one of two fragments held by
 * MainActivity, so the context must be that activity.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.jsdw.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class MainInf extends BaseInf {
    public MainInf(Context context) {
        super(context);

    }

    //请求主页面tab数据
    public void queryMenuAll(final String fragment) {
        // Each getter chain needs the session, its staff info, the current job and the default job
        // to be non-null; otherwise the call throws before any request is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getSession().getStaffInfo().getStaffId());
        params.put("osType", "1");
        params.put("jobId", SessionManager.getInstance().getSession().getCurrentJob().getJobId());
        params.put("defaultJobId", SessionManager.getInstance().getSession().getDefaultJob().getJobId());
        post("https://203.0.113.9:8901/isa-service-app/app/menu/all", null, params, new HttpHandler<Response<JsonObject>>() {


            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject root = parseJsonObject(result);
                JsonElement ele = root.get("resultCode");
                if (ele.getAsString().equals("1000")) {
                    JsonObject resultData = root.get("resultData").getAsJsonObject();

                    // Any value other than "main" sends the menu to toolsFragment, and a null
                    // fragment throws here.
                    if (fragment.equals("main")) {
                        ((MainActivity) context).mainFragment.parseMenuResult(resultData);

                    } else {
                        ((MainActivity) context).toolsFragment.parseMenuResult(resultData);
                    }

                }
                // The reply is logged whatever its code; apart from this log, a non-1000 code is
                // ignored.
                LogUtil.i("MainInf.queryMenuAll", root.toString());


            }


            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }

    //请求当前工单数

    public void queryWorkOrderCounts() {
        // A raw Map is used. The ids are turned into text with "" +, so a null id is sent as the
        // string "null".
        Map params = new HashMap();
        params.put("staffId", "" + SessionManager.getInstance().getStaffId());
        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("orgIds", "" + SessionManager.getInstance().getOrgId());
        params.put("jobIds", "" + SessionManager.getInstance().getJobId());
        // The work-order states are sent together as one comma-separated string.
        params.put("workOrderStates", "10I,1WS");

        post("https://203.0.113.9:8901/isa-service-app/app/order/qryWorkOrderCounts", null, params, new HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject root = parseJsonObject(result);
                LogUtil.i("Counts", root.toString());
                String code = root.get("resultCode").getAsString();
                if (code.equals("1000")) {
                    JsonObject resultData = root.get("resultData").getAsJsonObject();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }
}
