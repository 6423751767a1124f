/*
 * Builds request maps for work-order paging, group sign-in and sign-out, sign-info lookup, photo
 * upload and generic calls. It sends them through the inherited post, postForPhotos or
 * postNotEncrypt helpers and passes the JSON reply to a BaseActivity.callBackListener. Most
 * handlers expect an encrypted REP string in the reply: they decrypt it with Des3Util and parse it
 * with Gson before calling updateData. upLoadImg2 and requestServerNotEncrypt instead pass on the
 * reply's own content. Staff, job and org identifiers are read from SessionManager.getInstance()
 * at call time. Exceptions in a success handler are printed, and in the REP-decoding handlers they
 * are also passed to fail.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WorkOrderInf extends BaseInf implements CDConstants {

    public WorkOrderInf(Context ctx) {
        super(ctx);
    }

    //获取orderpage请求
    public void orderPageQuery(String state, int start, int limit, String direction,String searchValue, final BaseActivity.callBackListener callBackListener) {

        // The raw map mixes value types. staffId, jobIds and orgIds are converted to strings,
        // start and limit stay boxed ints, and searchValue, state and direction go in as given, a
        // null value included.
        Map params = new HashMap();
        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("staffId",SessionManager.getInstance().getStaffId()+"");
        params.put("jobIds",SessionManager.getInstance().getJobId()+"");
        params.put("orgIds",SessionManager.getInstance().getOrgId()+"");
        params.put("searchValue", searchValue);
        params.put("state", state);
        params.put("direction",direction);
        // createDate is the device's current local time in 24-hour yyyy-MM-dd HH:mm:ss form. A new
        // SimpleDateFormat is built on each call, so no formatter object is shared between calls.
        params.put("createDate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // start and limit are passed through unchanged; no range check is made here.
        params.put("start",start);
        params.put("limit",limit);
        String url = "https://203.0.113.9:8901/isa-service-app/app/order/getWorkOrdersBypage";

        post(url, null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {

            @Override
            protected void success(Response<JsonObject> response) {
                try {
                    // The whole Ion response is logged at error level before any decoding, so it
                    // appears in the log even when decoding then fails.
                    LogUtil.e("result", response.toString());

                    // If REP is absent, get returns null and getAsString throws. The catch then
                    // sends that case to fail, along with decrypt and parse errors.
                    String REP = response.getResult().get("REP").getAsString();
                    JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                    callBackListener.updateData(t);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, response, "解析错误");
                }

            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }


    public void groupDwSignIn(boolean hasPicture,String orderId, String workOrderId, String longitude, String latitude, final String createDate, final String signType, String site,String imgIds, final BaseActivity.callBackListener listener) {
        // params wraps reqParams under the single key params. reqParams holds the fields common to
        // both branches, and each branch adds its own site fields before wrapping.
        Map<String, Object> params=new HashMap<>();
        Map<String, Object> reqParams=new HashMap<>();
        reqParams.put("orderId",orderId);
        reqParams.put("workOrderId",workOrderId);
        // Here staffId is put in as SessionManager returns it, without the string conversion used
        // in orderPageQuery.
        reqParams.put("staffId",SessionManager.getInstance().getStaffId());
        reqParams.put("staffName",SessionManager.getInstance().getStaffName());
        // Unlike orderPageQuery, the timestamp here comes from the caller rather than the device
        // clock.
        reqParams.put("createDate",createDate);
        reqParams.put("longitude",longitude);
        reqParams.put("latitude",latitude);
        reqParams.put("signType",signType);

        // Only the exact string START posts a sign-in with signInSite and imgIds; any other value
        // posts a sign-out. A null signType throws here before any request is sent.
        if(signType.equals("START")){
            reqParams.put("signInSite",site);
            reqParams.put("imgIds",imgIds);
            params.put("params",reqParams);
            String url="https://203.0.113.9:8901/isa-service-app/GroupCustomerController/groupDwUniversalSignIn.do";
            post(url, null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {

                @Override
                protected void success(Response<JsonObject> response) {
                    try {
                        // A reply without REP goes to the fail handler, and the listener gets no call.
                        if (response.getResult().has("REP")) {
                            String REP = response.getResult().get("REP").getAsString();
                            JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                            listener.updateData(t);
                        } else {
                            throw new IllegalStateException("missing REP");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fail(e, response, "解析错误");
                    }

                }
                @Override
                protected void fail(Exception e, Response<JsonObject> result, String msg) {
                    super.fail(e, result, msg);
                }
            }, true);
        }else {
            // The sign-out stores the site under signOffSite and sends no imgIds.
            reqParams.put("signOffSite",site);
            params.put("params",reqParams);
            String url="https://203.0.113.9:8901/isa-service-app/GroupCustomerController/groupDwUniversalSignOut.do";
            post(url, null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>() {

                @Override
                protected void success(Response<JsonObject> response) {
                    try {
                        if (response.getResult().has("REP")) {
                            String REP = response.getResult().get("REP").getAsString();
                            JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                            listener.updateData(t);
                        } else {
                            throw new IllegalStateException("missing REP");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fail(e, response, "解析错误");
                    }

                }
                @Override
                protected void fail(Exception e, Response<JsonObject> result, String msg) {
                    super.fail(e, result, msg);
                }
            }, true);

        }
    }

    /**
     * Sends the same identifying fields as groupDwSignIn, without coordinates or date, to the
     * sign-info query endpoint, wrapped under the key params.
     */
    public void groupDwSignInfo (String orderId, String workOrderId,String signType,final BaseActivity.callBackListener listener) {
        Map<String, Object> params=new HashMap<>();
        Map<String, Object> reqParams=new HashMap<>();
        reqParams.put("orderId",orderId);
        reqParams.put("workOrderId",workOrderId);
        reqParams.put("staffId",SessionManager.getInstance().getStaffId());
        reqParams.put("staffName",SessionManager.getInstance().getStaffName());
        reqParams.put("signType",signType);
        params.put("params",reqParams);


        String url="https://203.0.113.9:8901/isa-service-app/GroupCustomerController/queryGroupDwSignInfo.do";
        post(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {

            @Override
            protected void success(Response<JsonObject> response) {
                try {
                    // The handler type is HttpHandlerWithoutDecode, and REP is decoded here by
                    // hand. A reply without REP ends with neither an updateData call nor a fail
                    // call.
                    if (response.getResult().has("REP")) {
                        String REP = response.getResult().get("REP").getAsString();
                        JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                        listener.updateData(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, response, "解析错误");
                }

            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }


    /**
     * Shows progress. A reply without REP skips the listener; a decrypt or parse failure goes to
     * the fail handler.
     */
    public void requestServer(String url, Map<String, Object> params,  final BaseActivity.callBackListener listener) {
        post(url,null,params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){

            @Override
            protected void success(Response<JsonObject> response) {
                try {
                    if (response.getResult().has("REP")) {
                        String REP = response.getResult().get("REP").getAsString();
                        JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                        listener.updateData(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, response, "解析错误");
                }
            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }

    /**
     * Same REP handling as the three-argument requestServer, but isShowProgress is passed to post
     * instead of a fixed true.
     */
    public void requestServer(String url, Map<String, Object> params,  final BaseActivity.callBackListener listener,boolean isShowProgress) {
        post(url,null,params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){

            @Override
            protected void success(Response<JsonObject> response) {
                try {

                    if (response.getResult().has("REP")) {
                        String REP = response.getResult().get("REP").getAsString();
                        JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                        listener.updateData(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, response, "解析错误");
                }
            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, isShowProgress);
    }

    /**
     * Sends through postForPhotos rather than post. There is no has("REP") check, so a reply
     * without REP ends in fail, as a decrypt error does.
     */
    public void uploadForPhotos(String url, Map<String, Object> params,  final BaseActivity.callBackListener listener) {
        postForPhotos(url,null,params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){

            @Override
            protected void success(Response<JsonObject> response) {
                try {

                    String REP = response.getResult().get("REP").getAsString();
                    JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                    listener.updateData(t);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, response, "解析错误");
                }
            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }

    /**
     * Same decoding as uploadForPhotos, but it goes through post with the progress flag set to
     * false.
     */
    public void requestServerNoProgressDialog(String url, Map<String, Object> params,  final BaseActivity.callBackListener listener) {
        post(url,null,params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){

            @Override
            protected void success(Response<JsonObject> response) {
                try {

                    String REP = response.getResult().get("REP").getAsString();
                    JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
                    listener.updateData(t);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e, response, "解析错误");
                }
            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, false);
    }


    /**
     * 上传图片
     */
    public void upLoadImg2(String data,final BaseActivity.callBackListener callBackListener) {
        String url = "https://203.0.113.9:8901/isa-service-app/GroupCustomerController/upLoadPicture.do";

        // The image payload goes in as one string under the key data; the caller decides how it is
        // encoded.
        Map<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("data",data);

        postForPhotos(url, null, paramsMap, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {

            @Override
            protected void success(Response<JsonObject> response) {
                try {
                    LogUtil.e("result", response.toString());

                    // There is no REP decryption. The reply JsonObject is written out as text and
                    // parsed back, so the listener gets a new JsonObject with the same content.
                    String result= response.getResult().toString();
                    JsonObject t = new Gson().fromJson(result, JsonObject.class);

                    callBackListener.updateData(t);
                } catch (Exception e) {
                    // Errors here are only printed: fail is not called and the listener gets no
                    // call.
                    e.printStackTrace();
                }

            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }

    public void requestServerNotEncrypt(String url, Map<String, Object> params,  final BaseActivity.callBackListener listener) {
        // Uses postNotEncrypt with a WithoutDecode handler; the success path matches upLoadImg2,
        // including its print-only error handling.
        postNotEncrypt(url,null,params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

            @Override
            protected void success(Response<JsonObject> response) {
                try {
                    LogUtil.e("result", response.toString());
                    String result= response.getResult().toString();
                    JsonObject t = new Gson().fromJson(result, JsonObject.class);

                    listener.updateData(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }
}
