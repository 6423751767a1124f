/*
 * Sends quality-inspection order requests. Each public method fills a map from SessionManager and
 * its arguments and posts it with BaseInf.post to a fixed URL, which getMobile_url may rewrite.
 * The response is parsed with parseJsonObject, logged under "qualityData" and passed to
 * callBackListener.updateData. Any exception in those three steps is printed and dropped, and
 * transport failures run only the base handling, so the listener hears only of success.
 * getRiTaskDetail, getRiItemRiskInfo and getRiItemDocInfo nest their fields under "params", the
 * two apply-info methods send the caller's map, and the rest send their fields flat.
 */
package com.welvitor.csdw.interfaces;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 质检工单相关请求
 */
public class QualityOrderInf extends BaseInf {


    /**
     * Unlike InspectionOrderInf there is no shared instance, so each caller constructs its own.
     */
    public QualityOrderInf(Context mContext) {
        super(mContext);
    }


    /**
     * 质检工单待办列表查询
     *
     * @param start
     * @param limit
     * @param state
     * @param searchValue
     * @param direction
     * @param callBackListener
     */
    public void orderPageQuery(int start, int limit, String state, String searchValue, String direction, final BaseActivity.callBackListener callBackListener) {
        // Fields go in flat, with no "params" wrapper, unlike the task and item queries below.
        Map<String, Object> map = new HashMap<>();
        //当前系统登陆用户的id
        map.put("staffId", SessionManager.getInstance().getStaffId() + "");
        // staffId above is converted to a string, but the org, job and area ids below are sent as
        // SessionManager returns them.
        map.put("userName", SessionManager.getInstance().getUsername());
        //当前系统登陆用户的组织
        map.put("orgIds", SessionManager.getInstance().getOrgId());
        //当前系统登陆用户的职位
        map.put("jobIds", SessionManager.getInstance().getJobId());
        //当前登陆用户的归属地
        map.put("areaId", SessionManager.getInstance().getAreaId());
        //状态
        map.put("state", state);
        //起始位置
        map.put("start", start);
        //每页显示的条数
        map.put("limit", limit);
        //搜索关键字
        map.put("searchValue", searchValue);
        //排序方向
        map.put("direction", direction);

        // The fixed URL still passes through getMobile_url inside post, so a configured server
        // replaces its host part.
        post("https://203.0.113.9:8901/isa-service-app/qualityManager/order/qryQualityOrder", null, map, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    // If parseJsonObject yields null, data.toString() throws and the catch below
                    // swallows it, so updateData is skipped.
                    JsonObject data = parseJsonObject(result);

                    // The logged text is the whole parsed response.
                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
                } catch (Exception e) {
                    // The exception is only printed, so the listener gets no call and the caller
                    // is not told.
                    e.printStackTrace();
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // Only the base failure handling runs, because callBackListener has no failure
                // path here.
                super.fail(e, result, message);

            }

        }, true);
    }

    /**
     * 获取质检工单详情  参数：orderId订单id  workOrderId工单id  taskId任务id
     *
     * @param orderId
     * @param workOrderId
     * @param taskId
     * @param callBackListener
     */
    public void getQualityDetail(String orderId, String workOrderId, String taskId, final BaseActivity.callBackListener callBackListener) {
        // Takes the same order, work order and task ids as qualityApplyDetailInfo but sends them
        // to a different endpoint.
        Map<String, Object> map = new HashMap<>();

        // staffId is sent as SessionManager returns it, not converted to a string as in
        // orderPageQuery.
        map.put("staffId", SessionManager.getInstance().getStaffId());
        map.put("staffName", SessionManager.getInstance().getStaffName());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        map.put("orderId", orderId);
        map.put("workOrderId", workOrderId);
        // Null ids are put into the map as given and not checked here.
        map.put("taskId", taskId);

        post("https://203.0.113.9:8901/isa-service-app/qualityManager/order/getQualityDetail", null, map, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    // The log call and the callback sit in the same try, so an exception thrown by
                    // updateData is printed here too.
                    callBackListener.updateData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // As in every method here, a failure never reaches callBackListener.
                super.fail(e, result, message);

            }

        }, true);
    }

    /**
     * 接单请求  orderId 订单id    workOrderId 工单id
     *
     * @param orderId
     * @param workOrderId
     * @param comments
     * @param callBackListener
     */
    public void acceptWorkOrder(String orderId, String workOrderId, String comments, final BaseActivity.callBackListener callBackListener) {
        // Adds the session's job id and mobile number to the usual staff and org fields, along
        // with the caller's comments.
        Map<String, Object> map = new HashMap<>();

        map.put("staffId", SessionManager.getInstance().getStaffId());
        map.put("staffName", SessionManager.getInstance().getStaffName());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        map.put("jobId", SessionManager.getInstance().getJobId());
        // The session's mobile number is sent under the key "telephone".
        map.put("telephone", SessionManager.getInstance().getMobile());
        map.put("orderId", orderId);
        map.put("workOrderId", workOrderId);
        map.put("comments", comments);

        // Success here means only that a response was parsed, and whatever outcome it reports is
        // left to the listener to read.
        post("https://203.0.113.9:8901/isa-service-app/qualityManager/order/acceptWorkOrder", null, map, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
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
     * 查询申请详情信息  参数：orderId订单id      workOrderId工单id taskId 任务id
     *
     * @param orderId
     * @param workOrderId
     * @param taskId
     * @param callBackListener
     */
    public void qualityApplyDetailInfo(String orderId, String workOrderId, String taskId, final BaseActivity.callBackListener callBackListener) {
        // Builds the same map as getQualityDetail; only the endpoint differs.
        Map<String, Object> map = new HashMap<>();

        map.put("staffId", SessionManager.getInstance().getStaffId());
        map.put("staffName", SessionManager.getInstance().getStaffName());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        map.put("orderId", orderId);
        map.put("workOrderId", workOrderId);
        map.put("taskId", taskId);

        // Same parse, log and callback sequence as the detail query, with the same swallowed
        // exceptions.
        post("https://203.0.113.9:8901/isa-service-app/qualityManager/order/queryApplyDetailInfo", null, map, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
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
     * 根据任务id获取任务详情   taskId任务id
     *
     * @param taskId
     * @param callBackListener
     */
    public void getRiTaskDetail(String taskId, final BaseActivity.callBackListener callBackListener) {
        // params is the outer body, and map holds the inner fields stored under "params".
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        map.put("staffId", SessionManager.getInstance().getStaffId());
        map.put("userName", SessionManager.getInstance().getUsername());
        // taskId is sent as given, including null.
        map.put("taskId", taskId);

        params.put("params", map);

        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTaskDetail", null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // The base failure handling is all that runs, and the listener is not called.
                super.fail(e, result, message);

            }

        }, true);
    }

    /**
     * 根据巡检项目查询风险项和建议项    参数：itemId巡检项目id
     *
     * @param itemId
     * @param callBackListener
     */
    public void getRiItemRiskInfo(String itemId, final BaseActivity.callBackListener callBackListener) {
        // Same two-level body as getRiTaskDetail: the inner map goes under "params".
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        map.put("userName", SessionManager.getInstance().getUsername());
        map.put("staffId", SessionManager.getInstance().getStaffId() + "");
        // A null itemId is sent as an empty string, and any other value goes as itself, since
        // adding "" to a String leaves it unchanged.
        map.put("itemId", itemId == null ? "" : itemId + "");
        params.put("params", map);

        post("https://203.0.113.9:8901/isa-service-app/QueryPlanHidden/getRiItemRiskInfo", null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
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
     * 获取巡检项目的文档信息  参数：itemId巡检项目id       staffId当前登录用户id  userName当前登录用户    hasDoc
     *
     * @param itemId
     * @param hasDoc
     * @param callBackListener
     */
    public void getRiItemDocInfo(String itemId, String hasDoc, final BaseActivity.callBackListener callBackListener) {
        // Same nesting as getRiTaskDetail, with itemId and hasDoc as the request fields.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        //当前登陆用户的id
        map.put("staffId", SessionManager.getInstance().getStaffId());
        // 当前登录用户
        map.put("userName", SessionManager.getInstance().getUsername());
        map.put("itemId", itemId);
        // Unlike getRiItemRiskInfo, itemId and hasDoc are not null-checked, so null values go into
        // the map.
        map.put("hasDoc", hasDoc);

        params.put("params", map);

        post("https://203.0.113.9:8901/isa-service-app/PollingInfoController/getRiItemDocInfo", null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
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
     * 质检申请信息提交
     * @param params
     * @param callBackListener
     */
    public void applyInfoSubmit(Map<String, Object> params, final BaseActivity.callBackListener callBackListener) {
        // No session fields or "params" wrapper are added, so the caller's map is sent unchanged
        // as the JSON body.
        post("https://203.0.113.9:8901/isa-service-app/qualityManager/order/applyInfoSubmit", null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    // A parse or callback exception is printed and dropped, so the caller cannot
                    // tell a failed submit from one still pending.
                    callBackListener.updateData(data);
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
     * 保存申请信息
     * @param params
     * @param callBackListener
     */
    public void saveApplyInfo(Map<String, Object> params, final BaseActivity.callBackListener callBackListener) {
        // Same handling as applyInfoSubmit, with the caller's map posted to the save endpoint.
        post("https://203.0.113.9:8901/isa-service-app/qualityManager/order/saveApplyInfo", null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject data = parseJsonObject(result);

                    LogUtil.e("qualityData", data.toString());
                    callBackListener.updateData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // As elsewhere in this class, a failed save reaches only the base handler.
                super.fail(e, result, message);

            }

        }, true);
    }

}
