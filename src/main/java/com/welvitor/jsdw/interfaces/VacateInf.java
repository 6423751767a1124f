/*
 * Drives the shift-change screens: loading the organisation tree, finding people to swap with,
 * creating a swap, listing past swaps and cancelling one. Each method fills a map mostly from
 * session ids and posts it through postUnencrypt to a fixed absolute URL, using a handler that
 * skips decoding. The reply is reparsed into a fresh JsonObject and passed to the caller's
 * callBackListener.updateData. No result code is checked here, so the listener gets every parsed
 * reply and must inspect it itself. Any exception while reading the reply is printed and
 * swallowed, and the listener is then not called.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class VacateInf extends BaseInf {
    public VacateInf(Context context) {
        super(context);
    }

    /**
     * 获取三权和班组信息
     *
     * @param type     orgLevel
     * @param parentId orgId
     */
    public void queryOrgInfo(String type, String parentId, final BaseActivity.callBackListener callBackListener) {
        Map<String, Object> param = new HashMap<>();
        // The level and parent id come straight from the caller; only userId is taken from the
        // session.
        param.put("orgLevel", type);
        param.put("parentId", parentId);
        param.put("userId", SessionManager.getInstance().getStaffId());

        postUnencrypt("https://203.0.113.9:8901/isa-service-interface-sa/changeShifts/queryOrgInfo", null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    // result.toString() is the Response object's own string form, logged at error
                    // level for every reply; the body used below comes from getResult().
                    String s = result.toString();
                    LogUtil.e("result", s);
                    // If getResult() is null, the NullPointerException falls into the catch below
                    // and updateData is skipped; otherwise the body is serialised and parsed again
                    // into a separate JsonObject.
                    String resultNew = result.getResult().toString();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultNew, JsonObject.class);

                    callBackListener.updateData(jsonObject);
                } catch (Exception e) {
                    // Because the exception is swallowed, a malformed or missing body leaves the
                    // screen with no callback at all.
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }

    /**
     * 根据人名查询人员信息
     *
     * @param staffName     人名
     * @param projectOrgId  权限id
     * @param pointOrgId    中心id
     * @param groupOrgId    班组id
     * @param pageSize      返回数据数量
     * @param pageIndex     页码
     * @param callBackListener   回调参数
     */
    public void queryChangeShiftsPerson(String staffName, String projectOrgId, String pointOrgId, String groupOrgId, String pageSize, String pageIndex, final BaseActivity.callBackListener callBackListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("queryStaffName", staffName);
        // Besides the three filter ids from the caller, the signed-in user's own orgId and staff
        // id are always sent.
        param.put("orgId", SessionManager.getInstance().getOrgId());
        param.put("userId", SessionManager.getInstance().getStaffId());
        param.put("projectOrgId", projectOrgId);
        param.put("pointOrgId", pointOrgId);
        param.put("groupOrgId", groupOrgId);
        // Paging values travel as the caller's Strings, not numbers, and are not range-checked on
        // this side.
        param.put("pageSize", pageSize);
        param.put("pageIndex", pageIndex);

        postUnencrypt("https://203.0.113.9:8901/isa-service-interface-sa/changeShifts/queryChangeShiftsPerson", null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String s = result.toString();
                    LogUtil.e("result", s);
                    String resultNew = result.getResult().toString();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultNew, JsonObject.class);

                    callBackListener.updateData(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }

    /**
     * 创建换岗记录
     *
     * @param takeStaffId    调班人ID
     * @param takeOrgId    调班人所属权限ID
     * @param groupOrgId   调班人所属班组ID
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param reason       理由
     * @param callBackListener     回调函数
     */
    public void shiftDutyConfirm(String takeStaffId, String takeOrgId, String groupOrgId, String startTime, String endTime, String reason,
                                 final BaseActivity.callBackListener callBackListener) {

        Map<String, Object> param = new HashMap<>();
        // The requester comes from the session; the take arguments name the other person and their
        // org and group.
        param.put("orgId", SessionManager.getInstance().getOrgId());
        param.put("userId", SessionManager.getInstance().getStaffId());
        param.put("takeStaffId", takeStaffId);
        param.put("takeOrgId", takeOrgId);
        param.put("groupOrgId", groupOrgId);
        // startTime and endTime are sent as given, with no format or ordering check, so an end
        // before the start reaches the server unchanged.
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("reason", reason);
        // orderType is the same fixed value that queryChangeShiftsRecord sends when listing
        // records.
        param.put("orderType", "1");

        postUnencrypt("https://203.0.113.9:8901/isa-service-interface-sa/changeShifts/shiftDutyConfirm", null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String s = result.toString();
                    LogUtil.e("result", s);
                    String resultNew = result.getResult().toString();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultNew, JsonObject.class);

                    callBackListener.updateData(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }


    /**
     * 获取调班记录
     * @param pageSize       每页返回数量
     * @param pageIndex      页码
     * @param callBackListener       回调参数
     */
    public void queryChangeShiftsRecord(String pageSize, String pageIndex, final BaseActivity.callBackListener callBackListener) {
        Map<String, Object> param = new HashMap<>();
        // Unlike the other calls, the listing also sends the user's name and org name from the
        // session alongside the ids.
        param.put("staffName", SessionManager.getInstance().getStaffName());
        param.put("orgId", SessionManager.getInstance().getOrgId());
        param.put("userId", SessionManager.getInstance().getStaffId());
        param.put("orgName", SessionManager.getInstance().getOrgName());
        param.put("orderType", "1");
        param.put("pageSize", pageSize);
        param.put("pageIndex", pageIndex);

        postUnencrypt("https://203.0.113.9:8901/isa-service-interface-sa/changeShifts/queryChangeShiftsRecord", null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String s = result.toString();
                    LogUtil.e("result", s);
                    String resultNew = result.getResult().toString();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultNew, JsonObject.class);

                    callBackListener.updateData(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }


    /**
     * 取消换岗
     * @param recordId       换岗Id
     * @param callBackListener       回调参数
     */
    public void shiftDutyCancel(String recordId, final BaseActivity.callBackListener callBackListener) {
        Map<String, Object> param = new HashMap<>();
        // Only the record id comes from the caller; the session org and user ids are sent with it.
        param.put("orgId", SessionManager.getInstance().getOrgId());
        param.put("userId", SessionManager.getInstance().getStaffId());
        param.put("recordId", recordId);

        postUnencrypt("https://203.0.113.9:8901/isa-service-interface-sa/changeShifts/shiftDutyCancel", null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String s = result.toString();
                    LogUtil.e("result", s);
                    String resultNew = result.getResult().toString();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultNew, JsonObject.class);

                    callBackListener.updateData(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // Failure goes only to the base handler and the listener is not called, as in the
                // other four methods.
                super.fail(e, result, message);
            }
        }, true);
    }


}
