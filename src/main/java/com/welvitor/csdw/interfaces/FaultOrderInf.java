/*
 * Wraps fault work-order endpoints of a remote HTTP service, one method per endpoint. Each method
 * builds a request map and hands it, with a response handler, to the inherited postNotEncrypt.
 * Most methods fill the map from their arguments plus staff fields read from the SessionManager
 * singleton at call time. Others take a map the caller has already built and post it as it is.
 * Each success handler turns the Ion result into text, parses it again with Gson and gives the new
 * JsonObject to the caller's callBackListener.updateData; failures go only to the base handler's
 * fail.
 */
package com.welvitor.csdw.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类FaultOrderInf的实现描述：故障工单接口
 */

public class FaultOrderInf extends BaseInf {

    /**
     * Only passes the context up to BaseInf. The class declares no fields, so every request is
     * built from the method arguments and the current session, and calls share no state here.
     */
    public FaultOrderInf(Context context) {
        super(context);
    }

    /**
     * 故障工单查询接口
     */
    public void orderPageQuery(int pageStart, int pageSize, String orderCode, String workOrderState, String oneNetId,
                               String isServiceAlarm, String finishLimit, final BaseActivity.callBackListener callBackListener) {

        // Paged list query. pageStart and pageSize go in as Integer values boxed from the int
        // arguments. The filter strings go in exactly as given, null included, since HashMap
        // accepts null values and nothing here checks them.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/qureyFaultOrderList.do";
        Map<String, Object> params = new HashMap<String, Object>();
        // The session getters are called on every request, so if the logged-in staff changes
        // between two calls, the next request carries the new identity without any reset in this
        // class.
        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        // String concatenation makes staffId text whatever type getStaffId returns, and a null
        // would become the text "null". Every other method in this class puts getStaffId()
        // unconverted, so the same key may reach the server as different types depending on the
        // endpoint.
        params.put("staffId", "" + SessionManager.getInstance().getStaffId());
        params.put("orgId", SessionManager.getInstance().getOrgId());
        params.put("jobId", SessionManager.getInstance().getJobId());
        params.put("orderCode", orderCode);
        params.put("workOrderState", workOrderState);
        // majorId is fixed here and not taken from any argument, so callers of orderPageQuery
        // cannot set it.
        params.put("majorId", "");
        params.put("oneNetId", oneNetId);
        params.put("isServiceAlarm", isServiceAlarm);
        params.put("finishLimit",  finishLimit);
        params.put("pageStart", pageStart);
        params.put("pageSize", pageSize);
        // Arguments are the URL, a null second argument, the filled map, an anonymous handler and
        // a trailing true flag. The handler's type argument means success receives Ion's Response
        // wrapper around a JsonObject. Every method below calls postNotEncrypt with this same
        // shape.
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                // getResult() is serialised with toString and parsed again by a new Gson instance.
                // The listener therefore receives a separate JsonObject with the same content, not
                // the object held inside the Response.
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This override only delegates to the parent, so error handling is whatever
            // AbstractUtils.HttpHandlerWithoutDecode.fail does. Nothing in this class passes the
            // failure on to callBackListener.
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障原因字典查询接口
     */
    public void getFaultReasonDic(int qryType, String parentId, final BaseActivity.callBackListener callBackListener) {

        // Dictionary lookup by qryType and parentId. It identifies the requester by staff name and
        // mobile number, not by staff id.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/faultReasonDicQueryNew.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("qryType", qryType);
        // The key is spelled parentid in lower case here but parentId in getFaultNetDic. They are
        // different field names to the server, so renaming either changes what that endpoint
        // receives.
        params.put("parentid", parentId);
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("mobilePhone", SessionManager.getInstance().getMobile());
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    // Same re-parse and hand-off as in orderPageQuery. The listener gets the whole
                    // reply object, and any check of a result code inside it is left to the
                    // listener.
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障网络字典查询接口（qryType为5时按工单查询）
     */
    public void getFaultNetDic(int qryType, String parentId, String orderId, final BaseActivity.callBackListener callBackListener) {

        // Only one of orderId and parentId is ever sent, chosen by qryType, so a caller may pass
        // null for the argument that the chosen branch does not use.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/faultNetDicQuery.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("qryType", qryType);
        // With qryType 5 and orderId "X", the body is {qryType:5, orderId:"X"} and parentId is
        // dropped. With qryType 2 and parentId "P", the body is {qryType:2, parentId:"P"} and
        // orderId is dropped.
        if(qryType == 5){
            params.put("orderId", orderId);
        }else{
            params.put("parentId", parentId);
        }
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单详情接口
     */
    public void queryFaultOrderDetail(String orderId, String workOrderId,
                               final BaseActivity.callBackListener callBackListener) {

        // Detail lookup keyed by both orderId and workOrderId. No session fields are added, so the
        // request depends only on these two arguments.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/qureyFaultOrderDetail.do";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        // Other than the map, this call is identical to the one in orderPageQuery, including the
        // null second argument and the true flag.
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单上传照片接口
     */
    public void doFaultOrderPhotoUpload(Map<String, Object> params,
                                        final BaseActivity.callBackListener callBackListener) {

        // Posts the caller's map unchanged. No staff fields are added, so whatever identity or
        // photo fields the endpoint reads must already be in params when this is called.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultOrderPhotoUpload.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单延期接口
     */
    public void doFaultOrderExtension(Map<String, Object> params,
                                        final BaseActivity.callBackListener callBackListener) {

        // As with the photo upload, the request body is entirely the caller's map. This method
        // only chooses the endpoint and the response handling.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultOrderExtension.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单取消延期接口
     */
    public void doFaultOrderExtensionCancel(Map<String, Object> params,
                                      final BaseActivity.callBackListener callBackListener) {

        // Same caller-built map contract as doFaultOrderExtension. Nothing here links a cancel to
        // an earlier extension, so any ordering between the two is kept by the caller and the
        // server.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultOrderExtensionCancel.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单保存前查询接口
     */
    public void doFaultOrderSaveQuery(String orderId, String workOrderId, String isGroupBusiness,
                                            final BaseActivity.callBackListener callBackListener) {

        // Keyed by orderId, workOrderId and isGroupBusiness, all sent as the strings given.
        // isGroupBusiness is not converted to a boolean, so its text form is what the server sees.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/faultOrderSaveQuery.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("isGroupBusiness", isGroupBusiness);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单保存接口
     */
    public void doFaultOrderSave(Map<String, Object> params,
                                    final BaseActivity.callBackListener callBackListener) {

        // Posts a caller-built map with nothing added. doFaultOrderMomentSave, by contrast, builds
        // its own map with operator fields from the session.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/faultOrderSave.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单消警查询接口
     */
    public void doFaultOrderClearAlarmQuery(String orderId, String workOrderId,
                                         String emosOrderCode, final BaseActivity.callBackListener callBackListener) {

        // Sends staffId unconverted, unlike the String form in orderPageQuery, together with the
        // staff name and three order identifiers passed through as given.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderDicService/faultOrderClearAlarmQuery.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("emosOrderCode", emosOrderCode);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    // The listener receives the parsed reply whatever it contains. No field of it
                    // is read before updateData is called.
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单即时保存接口
     */
    public void doFaultOrderMomentSave(String orderId, String workOrderId, String progressId, String progressName,
                                       String progressComment, final BaseActivity.callBackListener callBackListener) {

        // The session supplies operator identity under operatorId, operator and
        // operatorPhoneNumber. These names differ from the staffId and staffName keys used by the
        // other endpoints, so they cannot be unified without changing what this endpoint receives.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultOrderMomentSave.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("operatorId", SessionManager.getInstance().getStaffId());
        params.put("operator", SessionManager.getInstance().getStaffName());
        params.put("operatorPhoneNumber", SessionManager.getInstance().getMobile());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("progressId", progressId);
        params.put("progressName", progressName);
        // progressId, progressName and progressComment are sent as given. This method does not
        // check that the id and name belong together.
        params.put("progressComment", progressComment);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单轨迹接口
     */
    public void doFaultOrderTrack(String orderId, String workOrderId, String linkName, String linkCode,
                                  String operationDesc, String startTime, String endTime, final BaseActivity.callBackListener callBackListener) {

        // Records one operation step with start and end times passed as strings. They are neither
        // parsed nor compared, so an end earlier than the start is sent unchanged.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultOrderTrack.do";
        Map<String, Object> params = new HashMap<String, Object>();
        // operId and operName appear only in this method. phoneNumber is shared with
        // doAddOperTrack, and both read it from getMobile.
        params.put("operId", SessionManager.getInstance().getStaffId());
        params.put("operName", SessionManager.getInstance().getStaffName());
        params.put("phoneNumber", SessionManager.getInstance().getMobile());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("linkName", linkName);
        params.put("linkCode", linkCode);
        params.put("operationDesc", operationDesc);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单提交接口
     */
    public void doFaultOrderSubmit(Map<String, Object> params,
                                   final BaseActivity.callBackListener callBackListener) {

        // Final submit takes a caller-built map like doFaultOrderSave. Any fields that the save or
        // pre-save query returned must be copied into params by the caller, because nothing here
        // carries them over.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/faultOrderSubmit.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单告警校验接口
     */
    public void doFaultOrderAlarmCheck(String orderId, String workOrderId,
                                         String emosOrderCode, final BaseActivity.callBackListener callBackListener) {

        // Builds the same five keys, from the same sources, as doFaultOrderClearAlarmQuery, and
        // differs only in the endpoint. A field added to one method's map is not added to the
        // other's.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderDicService/faultOrderAlarmCheck.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("emosOrderCode", emosOrderCode);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    // The listener callback runs inside the try, so an exception thrown by the
                    // listener is caught and printed here rather than reaching Ion.
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单受理接口
     */
    public void doFaultOrderAccept(String orderId, String workOrderId, final BaseActivity.callBackListener callBackListener) {

        // Sends four session fields (staff id, name, organisation and job) plus the two order ids.
        // Unlike orderPageQuery, it omits userName and keeps staffId unconverted.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/faultOrderAccept.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orgId", SessionManager.getInstance().getOrgId());
        params.put("jobId", SessionManager.getInstance().getJobId());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 预处理信息查询接口
     */
    public void doFaultWorkOrderPretreatmentQry(String orderId, String formNo, final BaseActivity.callBackListener callBackListener) {

        // Keyed by orderId and formNo, not workOrderId. No session fields are added.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/FaultWorkOrderPretreatmentQry.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("formNo", formNo);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 告警追加信息查询接口
     */
    public void doAlarmAppendQryFJK(String orderId, String formNo, final BaseActivity.callBackListener callBackListener) {

        // Builds the same two keys as doFaultWorkOrderPretreatmentQry and doFaultOrderOperQuery.
        // Only the endpoint differs among the three.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/alarmAppendQryFJK.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("formNo", formNo);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 区分按钮状态功能查询接口
     */
    public void doShowFaultOrderButton(String orderId, String workOrderId, final BaseActivity.callBackListener callBackListener) {

        // Queries the server by orderId and workOrderId only. Interpreting the reply, for example
        // which controls to enable, is left entirely to the listener.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/showFaultOrderButton.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 故障工单操作信息查询接口
     */
    public void doFaultOrderOperQuery(String orderId, String formNo, final BaseActivity.callBackListener callBackListener) {

        // Same orderId and formNo keys as the pretreatment and alarm-append queries. A null formNo
        // is put into the map as null.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/FaultOrderOperQuery.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("formNo", formNo);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    // As in every method here, updateData is called at most once per request, and
                    // only when the result is present and parses.
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 获取消警时间
     */
    public void doFetchWarningClearTime(Map<String, Object> params, final BaseActivity.callBackListener callBackListener) {

        // Posts the caller's map unchanged. The method adds no staff or order fields, so params
        // must hold everything the endpoint reads.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/fetchWarningClearTime.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 获取更多消警时间
     */
    public void doFetchMoreWarningClearTime(Map<String, Object> params, final BaseActivity.callBackListener callBackListener) {

        // Same contract as doFetchWarningClearTime and only the endpoint differs. Any field that
        // makes this request select different data from that one must come from the caller.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/fetchMoreWarningClearTime.do";

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 告警通知
     */
    public void doFaultAlarmNotify(String orderId, String code, final BaseActivity.callBackListener callBackListener) {

        // Sends the order id, the session staff id and a code. This is one of the few requests
        // that identify the staff by id alone.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultAlarmNotify.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        // The key is staff_id in snake case, not staffId as elsewhere. The server treats it as a
        // different field name, so it must stay as written.
        params.put("staff_id", SessionManager.getInstance().getStaffId());
        // TextUtils.isEmpty is true for both null and a zero-length string, and either case sends
        // a fixed text in place of the code. A code of "" and a code of null produce the same
        // request, while "A1" is sent as "A1".
        params.put("code", TextUtils.isEmpty(code) ? "无工单拨打" : code);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 告警通话时长同步
     */
    public void doFaultAlarmTalkTimeSync(String orderId, String emosOrderCode, String callDuration,
                                         String callStartTime, String recordId, final BaseActivity.callBackListener callBackListener) {

        // The call duration and start time arrive as strings and are sent under the snake_case
        // keys call_duration and call_start_time. No unit conversion or format check is done, so
        // the caller's format reaches the server as it is.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/faultAlarmTalkTimeSync.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("emosOrderCode", emosOrderCode);
        params.put("call_duration", callDuration);
        params.put("call_start_time", callStartTime);
        // recordId is passed through as given. Nothing here ties it to the emosOrderCode or the
        // duration.
        params.put("recordId", recordId);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 新增工单轨迹
     */
    public void doAddOperTrack(String orderId, String workOrderId, String emosOrderCode, String startTime,
                               String operationType, String longitude, String latitude,
                               final BaseActivity.callBackListener callBackListener) {

        // Adds an operation track entry with the session's staff id, name and mobile.
        // operationType, startTime and the coordinates are taken from the caller.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/addOperTrack.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("operatorId", SessionManager.getInstance().getStaffId());
        params.put("operator", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("emosOrderCode", emosOrderCode);
        params.put("startTime", startTime);
        params.put("operationType", operationType);
        params.put("phoneNumber", SessionManager.getInstance().getMobile());
        // Longitude and latitude are strings put in without range or format checks. A null
        // coordinate is stored in the map as null, and a value like "200" is sent unchanged.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 获取延时信息查询接口
     */
    public void doGetDelayInfo(String orderId, String workOrderId, final BaseActivity.callBackListener callBackListener) {

        // Sends the session staff id with orderId and workOrderId. These are the same three keys
        // as doGetRejectTTInfo, and only the endpoint differs.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/getDelayInfo.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    // The listener gets a fresh JsonObject parsed from the reply text, so changes
                    // the listener makes to it do not affect the Response object.
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 获取退单信息查询接口
     */
    public void doGetRejectTTInfo(String orderId, String workOrderId, final BaseActivity.callBackListener callBackListener) {

        // Same three keys and sources as doGetDelayInfo. A change to either method's map is not
        // mirrored in the other.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/getRejectTTInfo.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }

    /**
     * 提交退单信息接口
     */
    public void doRejectTTInfoSubmit(String orderId, String workOrderId,
                                     String rejectDesc, final BaseActivity.callBackListener callBackListener) {

        // Sends the session staff id and name with the order ids and rejectDesc. rejectDesc is not
        // checked, so an empty or null description is posted as given.
        String url = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/rejectTTInfoSubmit.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("rejectDesc", rejectDesc);

        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                // Same handling as in every method above. A missing or unparsable result is
                // printed and the listener is not called, and failures stay with the base fail.
                try {
                    String resultStr = result.getResult().toString();
                    JsonObject resultObject = new Gson().fromJson(resultStr, JsonObject.class);
                    callBackListener.updateData(resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String resultStr) {
                super.fail(e, result, resultStr);
            }
        }, true);
    }
}
