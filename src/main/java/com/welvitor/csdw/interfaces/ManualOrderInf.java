/*
 * Wraps the work-order server calls behind one method per operation, each returning at once and
 * reporting later through a RequestCallBack. Each method builds a fresh HashMap of form parameters
 * from its arguments, from an entity's getters, from the SessionManager singleton, or by taking a
 * caller-supplied map. It passes the map to the inherited postNotEncrypt with an anonymous
 * HttpHandlerWithoutDecode. Every success handler parses the reply envelope and treats resultCode
 * "1000" as success. Depending on the method, success hands back either the inner resultData
 * object or the whole envelope; anything else goes to callBack.fail with resultMsg, "返回空值" or
 * "服务器异常". No fields are declared here, and the fail overrides only forward to the superclass.
 */
package com.welvitor.csdw.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.entity.manualorder.ManualOrderAppoint;
import com.welvitor.csdw.entity.manualorder.ManualOrderSubmit;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 人工工单
 */

public class ManualOrderInf extends BaseInf implements CDConstants {
    /**
     * Keeps nothing locally; the Context goes straight to BaseInf, which supplies postNotEncrypt
     * used by every request method below.
     */
    public ManualOrderInf(Context mContext) {
        super(mContext);
    }

    /**
     * 工单列表
     */
    public void queryOrderList(String roleType, int startPage, final RequestCallBack callBack) {
        // A new map is built on each call, so two requests in flight never share or overwrite each
        // other's parameters.
        Map<String, Object> param = new HashMap<String, Object>();
        // userId is read from the session at call time rather than passed in, so the list follows
        // whoever is logged in when the request is built; getStaffId() is stored without
        // conversion, so its value goes into the map as is, null included.
        param.put("userId", SessionManager.getInstance().getStaffId());
        // The caller's roleType travels under the key "orderType"; the parameter name and the wire
        // key differ, which matters when matching this to server logs.
        param.put("orderType", roleType);
        // Page size is fixed at 10 and boxed as an Integer, while pageIndex is the caller's int;
        // for example startPage 3 sends pageIndex=3 with pageSize=10, and whether pages count from
        // 0 or 1 is left to the server.
        param.put("pageSize", 10);
        param.put("pageIndex", startPage);
        // The request is asynchronous: this method returns before any reply, and the caller learns
        // the outcome only through callBack from the handler below.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/queryForList",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        // Any runtime exception raised in this block, whether from a missing field
                        // or a field of the wrong JSON type, ends in the catch and is reported as
                        // "服务器异常", so a malformed reply and a null reply look the same to the
                        // caller.
                        try {
                            // A null response skips all parsing and goes straight to the else
                            // branch with "服务器异常".
                            if (result != null) {
                                // The full response is logged before any check, on both the
                                // success and the failure branches.
                                LogUtil.e("result", result.toString());
                                // The already parsed body is turned back into text here and parsed
                                // again below, giving a separate JsonObject with the same content.
                                String resultString = result.getResult().toString();
                                // Only an empty text body gives "返回空值"; any non-empty text goes on
                                // to be parsed.
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    // Gson's get returns null for an absent key, so a reply
                                    // without resultCode throws on getAsString and lands in the
                                    // catch; a numeric code such as 1000 reads back as the string
                                    // "1000" and still matches below.
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Only this exact string counts as success; a reply with
                                    // resultCode "1001" or "0" takes the else branch and the
                                    // server's own resultMsg is passed on.
                                    if (resultCode.equals("1000")) {
                                        // getAsJsonObject throws IllegalStateException when
                                        // resultData is an array, a primitive or JSON null, which
                                        // the catch turns into "服务器异常"; for this query callBack
                                        // receives only the inner resultData object, not
                                        // resultCode or resultMsg.
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        // If a failing reply carries no resultMsg, this line
                                        // throws and the caller gets "服务器异常" instead of a server
                                        // message.
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            // The stack trace goes to standard error, and then the caller gets the
                            // generic message, so callBack is called exactly once on this path.
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // Transport-level failures never reach the parsing above; this override only
                    // forwards to the superclass, and callBack is not called from here.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 查询当前工单处理流程
     */
    public void queryOrderDetailList(String orderId, String workOrderId, final RequestCallBack callBack) {
        // Both identifiers go out unchanged; a null id is stored as a null map value, because
        // HashMap accepts null values.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orderId", orderId);
        param.put("workOrderId", workOrderId);
        // On "1000" the caller again gets the unwrapped resultData, so fields of the envelope such
        // as resultMsg are not visible to it on success.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/queryForDetailList",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        // The same parse path as the list query applies; for example
                        // {"resultCode":"1000","resultData":{"steps":[]}} yields the object
                        // {"steps":[]} to callBack.success.
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    // A resultCode sent as JSON null is present to get, but
                                    // getAsString on it throws, so that reply also ends as
                                    // "服务器异常".
                                    String resultCode = json.get("resultCode").getAsString();
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // Failures in the HTTP layer are handled only by the superclass here; callBack
                    // gets no call from this override.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 查询工单编号
     */
    public void queryOrderCode( final RequestCallBack callBack) {
        // The request carries no caller input, only the fixed orderClass value, so repeated calls
        // send identical parameters and any change in the returned code comes from the server.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orderClass", "1SA");
        // The parameter map holds a single entry; nothing from the session is added for this
        // query.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/qryOrderCode",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // On success the code sits inside resultData, so callers must
                                    // read it from the object they receive rather than from an
                                    // envelope field.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            // A reply whose resultData is missing reaches getAsJsonObject on a
                            // null reference and so is reported here as "服务器异常".
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 获取故障分类基本信息
     * @param troubleLevel  1-一级  2-二级
     * @param parentId   根据troubleLevel查询，当查二级时，一级ID必传
     */
    public void queryComplainClass(int troubleLevel, int parentId, final RequestCallBack callBack) {
        Map<String, Object> param = new HashMap<String, Object>();
        // troubleLevel is sent as a decimal string; for example 2 becomes "2".
        param.put("troubleLevel", String.valueOf(troubleLevel));
        // Level 1 sends troubleLevel alone and ignores parentId; every other value, including 0 or
        // 3, adds parentId. For example (2, 15) sends {"troubleLevel":"2","parentId":"15"}, while
        // (1, 15) sends only {"troubleLevel":"1"}.
        if (troubleLevel != 1) {
            param.put("parentId", String.valueOf(parentId));
        }
        // The parameter map is fixed by this point; the handler below never reads it.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/qryComplainClass",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    if (resultCode.equals("1000")) {
                                        // If the server returns resultData as a list rather than
                                        // an object, getAsJsonObject throws and the caller sees
                                        // "服务器异常" instead of the list.
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // As in the other handlers, transport failure stays with the superclass and
                    // the caller's callBack is left untouched by this method.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 根据故障分类查询故障分类信息
     * @param troubleLevel 1-一级  2-二级
     * @param parentId 根据troubleLevel查询，当查二级时，一级ID必传
     */
    public void queryComplainClassInfo(int troubleLevel, int parentId, final RequestCallBack callBack) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The level and parent rule is the same as in queryComplainClass; only the endpoint
        // differs, so a change to the rule has to be made in both methods.
        param.put("troubleLevel", String.valueOf(troubleLevel));
        // For example (2, 0) still sends parentId "0", because only a level of exactly 1 drops it.
        if (troubleLevel != 1) {
            param.put("parentId", String.valueOf(parentId));
        }
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/qryComplainClassInfo",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success again unwraps resultData, so both class queries hand
                                    // their callers the same shape of object.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 根据号码查询工单信息
     */
    public void queryOrderInfoByAcc(String number, final RequestCallBack callBack) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The number goes out under "accNbr" with no trimming or validation here, so an empty
        // string is sent as is.
        param.put("accNbr", number);
        // orgId is stored without toString here, so a null session value becomes a null map entry
        // instead of throwing, unlike qryUptownInfoByOrgId which converts it first.
        param.put("orgId", SessionManager.getInstance().getOrgId());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/qryOrderInfo",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Only "1000" reaches success; any other code, including one
                                    // that means no order was found, goes to fail with the
                                    // server's resultMsg.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // Transport failures are left to the superclass; no message reaches callBack
                    // from this override.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 提交工单
     */
    public void submitOrder(ManualOrderSubmit manualOrderSubmit, final RequestCallBack callBack) {
        // Eighteen getters of the entity are copied one to one into keys of the same names; a
        // getter returning null adds a null entry rather than skipping the key.
        Map<String, Object> param = new HashMap<String, Object>();
        // The insertion order here has no effect on the result, since a HashMap keeps no order.
        param.put("orderTitle", manualOrderSubmit.getOrderTitle());
        param.put("areaId", manualOrderSubmit.getAreaId());
        param.put("areaName", manualOrderSubmit.getAreaName());
        param.put("orderCode", manualOrderSubmit.getOrderCode());
        param.put("complainPhone", manualOrderSubmit.getComplainPhone());
        param.put("accountNbr", manualOrderSubmit.getAccountNbr());
        param.put("uptownName", manualOrderSubmit.getUptownName());
        param.put("exchId", manualOrderSubmit.getExchId());
        param.put("addrName", manualOrderSubmit.getAddrName());
        param.put("complainDate", manualOrderSubmit.getComplainDate());
        param.put("complainClassOne", manualOrderSubmit.getComplainClassOne());
        param.put("complainClassTwo", manualOrderSubmit.getComplainClassTwo());
        param.put("complainClassThree", manualOrderSubmit.getComplainClassThree());
        param.put("comments", manualOrderSubmit.getComments());
        // staffId and staffName come from the entity rather than from SessionManager, so the
        // caller has to fill them before submitting.
        param.put("staffId", manualOrderSubmit.getStaffId());
        param.put("staffName", manualOrderSubmit.getStaffName());
        param.put("createDate", manualOrderSubmit.getCreateDate());
        // nextTacheParties is taken as the entity holds it; no conversion or check happens here.
        param.put("nextTacheParties", manualOrderSubmit.getNextTacheParties());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/submitOrder",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Unlike the query methods, success here passes the whole
                                    // parsed envelope, so resultData is not unwrapped and need not
                                    // even be present for a reply to count as success.
                                    if (resultCode.equals("1000")) {
                                        // For example {"resultCode":"1000","resultMsg":"ok"} calls
                                        // success with that whole object, where a query method
                                        // would have thrown on the missing resultData.
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            // Only parsing and field-access errors end up here; server-side
                            // rejections arrive through the resultMsg branch above.
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 预约工单
     */
    public void appointOrder(ManualOrderAppoint manualOrderAppoint, final RequestCallBack callBack) {
        // Fourteen appointment fields are sent, and every identity and organisation value comes
        // from the entity, not from SessionManager, so the caller must fill them.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("workOrderId", manualOrderAppoint.getWorkOrderId());
        param.put("orderId", manualOrderAppoint.getOrderId());
        param.put("orderCode", manualOrderAppoint.getOrderCode());
        // appointmentDate is passed in whatever form the entity holds it; no date formatting
        // happens here.
        param.put("appointmentDate", manualOrderAppoint.getAppointmentDate());
        param.put("comment", manualOrderAppoint.getComment());
        param.put("contactNbr", manualOrderAppoint.getContactNbr());
        // workStationId is sent only by this call; the other methods that take a
        // ManualOrderAppoint leave it out.
        param.put("workStationId", manualOrderAppoint.getWorkStationId());
        param.put("userName", manualOrderAppoint.getUserName());
        param.put("userId", manualOrderAppoint.getUserId());
        param.put("staffName", manualOrderAppoint.getStaffName());
        param.put("staffId", manualOrderAppoint.getStaffId());
        param.put("jobId", manualOrderAppoint.getJobId());
        param.put("orgId", manualOrderAppoint.getOrgId());
        param.put("orgName", manualOrderAppoint.getOrgName());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/appointmentConfirmation",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success returns the full envelope, as submitOrder does, so
                                    // callers look for any payload under its resultData
                                    // themselves.
                                    if (resultCode.equals("1000")) {
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // HTTP-level failures are left to the superclass; this method adds no handling
                    // of its own for them.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 预约发送短信
     */
    public void sendMessage(ManualOrderAppoint manualOrderAppoint, final RequestCallBack callBack) {
        // Nine of the appointment entity's fields are sent; orderCode, comment, workStationId and
        // the staff fields that appointOrder sends are left out.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userName", manualOrderAppoint.getUserName());
        param.put("userId", manualOrderAppoint.getUserId());
        param.put("jobId", manualOrderAppoint.getJobId());
        param.put("orgId", manualOrderAppoint.getOrgId());
        param.put("orgName", manualOrderAppoint.getOrgName());
        // appointmentDate is the only field here beyond those used by queryAxbInfo, which
        // otherwise sends the same set.
        param.put("appointmentDate", manualOrderAppoint.getAppointmentDate());
        param.put("workOrderId", manualOrderAppoint.getWorkOrderId());
        param.put("orderId", manualOrderAppoint.getOrderId());
        param.put("contactNbr", manualOrderAppoint.getContactNbr());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/sendMessage",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // On "1000" the whole envelope is passed back, so a success
                                    // reply without resultData still succeeds.
                                    if (resultCode.equals("1000")) {
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // Failed transport stays with the superclass handler; callBack is not notified
                    // from this override.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 查询已预约工单信息
     */
    public void queryAxbInfo(ManualOrderAppoint manualOrderAppoint, final RequestCallBack callBack) {
        // Eight fields are sent, the same as sendMessage minus appointmentDate.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userName", manualOrderAppoint.getUserName());
        param.put("userId", manualOrderAppoint.getUserId());
        param.put("jobId", manualOrderAppoint.getJobId());
        param.put("orgId", manualOrderAppoint.getOrgId());
        param.put("orgName", manualOrderAppoint.getOrgName());
        param.put("workOrderId", manualOrderAppoint.getWorkOrderId());
        param.put("orderId", manualOrderAppoint.getOrderId());
        // contactNbr is passed through unchanged from the entity; a null number becomes a null map
        // entry.
        param.put("contactNbr", manualOrderAppoint.getContactNbr());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/qryAXBInfo",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Here success unwraps resultData, while sendMessage and
                                    // deleteAxbInfo, given the same entity, return the whole
                                    // envelope, so callers of these three must read replies
                                    // differently.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            // A reply with resultCode "1000" but no object under resultData ends
                            // here and is reported as "服务器异常".
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 取消预约工单
     */
    public void deleteAxbInfo(ManualOrderAppoint manualOrderAppoint, final RequestCallBack callBack) {
        // Seven fields are sent, the same set as queryAxbInfo without contactNbr.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userName", manualOrderAppoint.getUserName());
        param.put("userId", manualOrderAppoint.getUserId());
        param.put("jobId", manualOrderAppoint.getJobId());
        param.put("orgId", manualOrderAppoint.getOrgId());
        param.put("orgName", manualOrderAppoint.getOrgName());
        param.put("workOrderId", manualOrderAppoint.getWorkOrderId());
        param.put("orderId", manualOrderAppoint.getOrderId());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/deleteAXBInfo",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success hands back the full envelope; no resultData is
                                    // needed for a cancellation to count as successful.
                                    if (resultCode.equals("1000")) {
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            // Only exceptions from reading the reply come here; a refused
                            // cancellation comes back through resultMsg instead.
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 打卡报备
     */
    public void reportClock(String workOrderId, String orderId, String longitude, String latitude, final RequestCallBack callBack) {
        // Order identifiers and coordinates come from the arguments; identity fields come from the
        // session below.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("workOrderId", workOrderId);
        param.put("orderId", orderId);
        // Longitude is sent as "x" and latitude as "y"; both stay strings and are not parsed or
        // range-checked, so "120.5" and "30.2" go out exactly as given.
        param.put("x", longitude);
        param.put("y", latitude);
        // userName and staffName are stored without conversion, so a null value is simply kept as
        // a null entry.
        param.put("userName", SessionManager.getInstance().getUsername());
        // These toString calls run before any request and outside the try below, so a session
        // without a staff id or job id throws from reportClock itself and nothing is sent; the
        // session must be populated first.
        param.put("userId", SessionManager.getInstance().getStaffId().toString());
        param.put("jobId", SessionManager.getInstance().getJobId().toString());
        param.put("staffName", SessionManager.getInstance().getStaffName());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/clock",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success returns the whole envelope, so the caller checks for
                                    // any payload in it rather than getting resultData directly.
                                    if (resultCode.equals("1000")) {
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 换机申请
     */
    public void changeMachine(Map<String, Object> param, final RequestCallBack callBack) {
        // This writes into the caller's own map: it must be mutable, since an immutable map throws
        // UnsupportedOperationException here, and the caller still sees the added entries after
        // the call returns.
        param.put("staffId", SessionManager.getInstance().getStaffId().toString());
        // userId repeats the session staff id already put under staffId, and any caller value
        // already under staffId, userId, orgId or userName is overwritten.
        param.put("userId", SessionManager.getInstance().getStaffId().toString());
        // getOrgId().toString() throws at once if the session has no org id, before the request is
        // made.
        param.put("orgId", SessionManager.getInstance().getOrgId().toString());
        param.put("userName", SessionManager.getInstance().getUsername());
        // This call goes to a different service from the work-order methods, yet its reply is read
        // with the same envelope rules and success still unwraps resultData.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-interface/CRMService/changeTerminalNotifyCrm",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 查询可转派人员信息
     */
    public void queryChangePerson(String staffName, int pageIndex, String workOrderId, String orderId, final RequestCallBack callBack) {
        Map<String, Object> param = new HashMap<String, Object>();
        // staffName is a search term sent unchanged; an empty string goes out as is.
        param.put("staffName", staffName);
        // userId and orgId are stored without toString, so missing session values become null
        // entries instead of throwing.
        param.put("userId", SessionManager.getInstance().getStaffId());
        param.put("orgId", SessionManager.getInstance().getOrgId());
        param.put("workOrderId", workOrderId);
        param.put("orderId", orderId);
        // Paging values are strings here, for example pageIndex 4 becomes "4" next to pageSize
        // "10", whereas queryOrderList sends both as integers.
        param.put("pageSize", "10");
        param.put("pageIndex", String.valueOf(pageIndex));
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryStaffByOrgId",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // On success the caller gets resultData, in which the server
                                    // returns the matching staff for the requested page.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 查询转派原因
     */
    public void queryChangeReason(final RequestCallBack callBack) {
        // The only parameter is the fixed reasonType value, so this call needs no caller input and
        // no session data.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("reasonType", "1ZP");
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForReasonList",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // The list of reasons arrives inside resultData, so a reply
                                    // with that field missing or not an object ends as "服务器异常".
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 人工转派接口
     */
    public void orderTransfer(Map<String, Object> param, final RequestCallBack callBack) {
        // The caller's map is sent untouched: no session fields are added here, unlike
        // changeMachine, so the caller supplies every key the server needs.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/transfer",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success passes the whole envelope back, as for the other
                                    // action calls here, rather than an unwrapped resultData.
                                    if (resultCode.equals("1000")) {
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            // Exceptions from reading the reply come here; a transfer the server
                            // refuses instead arrives with its own resultMsg.
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 测速
     */
    public void getSpeedInfo(String params, final RequestCallBack callBack) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The single string argument, despite its name, is sent as the order id and nothing else.
        param.put("orderId", params);
        postNotEncrypt("https://203.0.113.9:8901/isa-service-interface/SpeedPlatformService/getSpeedInfo",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success unwraps resultData; a speed reply whose resultData
                                    // is an array rather than an object therefore reports "服务器异常".
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 资源修复材料信息
     */
    public void emosResMaterial(Map<String, Object> param, final RequestCallBack callBack) {
        // The caller's map goes out as given, with nothing added from the session.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/emosResMaterial",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // On "1000" the caller gets resultData only; envelope fields
                                    // such as resultMsg are dropped on success.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * Sends the caller's map unchanged and, on resultCode "1000", hands back the whole envelope,
     * so a reply without resultData still counts as success; other codes pass resultMsg to fail.
     */
    public void workOrderFinishConfirm(Map<String, Object> param, final RequestCallBack callBack) {
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/workOrderFinishConfirm",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Like the other action calls, success does not unwrap
                                    // resultData, so the caller reads the envelope.
                                    if (resultCode.equals("1000")) {
                                        callBack.success(json);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }

    /**
     * 查询小区信息
     */
    public void qryUptownInfoByOrgId(String exchName, int pageIndex, final RequestCallBack callBack) {
        // The search name is sent under "exchName", and userId and orgId come from the session.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("exchName", exchName);
        // pageIndex is sent as a boxed Integer and no pageSize is sent, so the page length is
        // whatever the server defaults to.
        param.put("pageIndex", pageIndex);
        // Both toString calls need a populated session; a missing staff id or org id throws here,
        // synchronously, before any request.
        param.put("userId", SessionManager.getInstance().getStaffId().toString());
        param.put("orgId", SessionManager.getInstance().getOrgId().toString());
        postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/ComplainManager/qryUptownInfoByOrgId",
                null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
                    @Override
                    protected void success(Response<JsonObject> result) {
                        try {
                            if (result != null) {
                                LogUtil.e("result", result.toString());
                                String resultString = result.getResult().toString();
                                if (resultString.equals("")) {
                                    callBack.fail("返回空值");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject json = gson.fromJson(resultString, JsonObject.class);
                                    String resultCode = json.get("resultCode").getAsString();
                                    // Success unwraps resultData, so the caller receives the
                                    // result object without resultCode or resultMsg.
                                    if (resultCode.equals("1000")) {
                                        JsonObject resultMsg = json.get("resultData").getAsJsonObject();
                                        callBack.success(resultMsg);
                                    } else {
                                        String msg = json.get("resultMsg").getAsString();
                                        callBack.fail(msg);
                                    }
                                }
                            } else {
                                callBack.fail("服务器异常");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callBack.fail("服务器异常");
                        }
                    }

                    // Transport-level failure is handled only by the superclass; this override
                    // adds nothing and callBack stays uncalled on that path.
                    @Override
                    protected void fail(Exception e, Response<JsonObject> result, String msg) {
                        super.fail(e, result, msg);
                    }
                }, true);
    }
}
