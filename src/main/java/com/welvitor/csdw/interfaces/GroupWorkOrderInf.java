/*
 * Wraps each server call used by the group complaint and fault order screens, and by the channel
 * maintenance screens, in its own method. Each method puts the caller's arguments and values read
 * from the SessionManager singleton at call time into a HashMap. It picks an endpoint, often by a
 * complaint-or-fault flag, and posts the map through a helper inherited from BaseInf. Results
 * reach the caller only through the given BaseActivity.callBackListener's updateData as a
 * JsonObject; every fail override just calls super, so failures are left to the base handler. The
 * group order methods post with postNotEncrypt (postForPhotos for the two image uploads) and an
 * HttpHandlerWithoutDecode that re-parses the result with Gson. The last eight methods, from
 * qryWorkOrderCounts on, use post with an HttpHandler, parseJsonObject and a log line, and most of
 * them nest their fields under one "params" key.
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
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.util.CDConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:集团定版APP中专用到的接口</p>
 *
 */
public class GroupWorkOrderInf extends BaseInf implements CDConstants {
    /**
     * Only forwards the Context to BaseInf; this class declares no fields, so every request below
     * is built afresh from its arguments and the current session.
     */
    public GroupWorkOrderInf(Context mContext) {
        super(mContext);
    }

    /**
     * 查询投诉/故障单列表汇总信息
     * @param isComplaint
     * @param callBackListener
     */
     public void sumForOrderList(final boolean isComplaint,final BaseActivity.callBackListener callBackListener){

        // Five session fields (staff id and name, user name, job id, org id) are read from
        // SessionManager on each call, so a change of login shows on the next call rather than
        // being cached here. No caller values go into this map; the flag only chooses the endpoint
        // below.
        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("jobId",SessionManager.getInstance().getJobId());
        params.put("orgId",SessionManager.getInstance().getOrgId());

        String url;
        // isComplaint true selects the complaint summary endpoint and false the fault one; the
        // request body is identical either way, so the path alone decides which kind of order is
        // summed.
        if (isComplaint){
            url="https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/sumForOrderList.do";
        }else {
            url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/sumForOrderList.do";
        }
        // The second argument is passed as null and the trailing true is forwarded unchanged; what
        // they do is decided inside postNotEncrypt in BaseInf. The anonymous handler is the only
        // way the result gets back to the caller.
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    // getResult() is turned into JSON text and parsed again by Gson into a new
                    // JsonObject with the same content, and that copy is what updateData receives.
                    // If getResult() returns null, toString throws, the catch prints the trace and
                    // updateData is never called, so the caller hears nothing. An exception thrown
                    // inside updateData itself is swallowed here in the same way.
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Delegates straight to the base handler, so whatever HttpHandlerWithoutDecode does on
            // failure applies; callBackListener is not told about failures from here.
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     *查询订单列表
     * @param pageStart 开始值
     * @param pageSize 每页结果大小
     * @param queryType 查询类型
     * @param eomsFormNo
     * @param callBackListener
     * @param groupName
     * @param limitTimeSort  排序字段
     * @param orderNoSort    排序字段
     */
    public void queryGroupComplaintList(final String pageStart,final String pageSize, final String queryType,final String eomsFormNo,final  String groupName,String limitTimeSort, String orderNoSort, final BaseActivity.callBackListener callBackListener){
        // Paging goes out as the strings pageStart and pageSize, while redeploySearch sends ints.
        // No range check or page arithmetic happens here; the values are sent exactly as the
        // caller computed them.
        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("jobId",SessionManager.getInstance().getJobId());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        // queryType, eomsFormNo and groupName are always put, even when null; HashMap accepts null
        // values, and how a null is sent is up to postNotEncrypt.
        params.put("queryType",queryType);
        params.put("eomsFormNo",eomsFormNo);
        params.put("groupName",groupName);
        params.put("pageStart",pageStart);
        params.put("pageSize",pageSize);
        // The two sort keys are optional. TextUtils.isEmpty is true for both null and "", so
        // limitTimeSort = "" leaves the key out entirely, while any non-empty value is sent as is.
        // If both are given, both are sent, and which one wins is left to the server.
        if (!TextUtils.isEmpty(limitTimeSort)) params.put("limitTimeSort",limitTimeSort);
        if (!TextUtils.isEmpty(orderNoSort)) params.put("orderNoSort",orderNoSort);

        // This method has no complaint/fault flag and always posts to the complaint list endpoint;
        // fault lists go through queryGroupFaultList instead.
        postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/queryGroupComplainList.do",null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                // Same re-parse and forward path as sumForOrderList: a null result or an exception
                // from updateData is only printed, and the listener gets no call.
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure handling is inherited unchanged, with no call to the listener.
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }
    /**
     * 订单详情
     */
    public void queryGroupComplainOrderDetail(final boolean isComplaint,String orderId,String workOrderId,String queryType,final BaseActivity.callBackListener callBackListener){
        // Unlike the list calls, only staffId comes from the session; orderId, workOrderId and
        // queryType come from the caller and are sent even if null.
        Map<String,Object> params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("queryType",queryType);
        String url;
        // The detail lookup is routed by isComplaint. True posts to queryGroupComplainOrderDetail
        // and false to queryGroupFaultOrderDetail, with the same four parameters either way.
        if (isComplaint){
            url="https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/queryGroupComplainOrderDetail.do";
        } else url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryGroupFaultOrderDetail.do";
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    // The listener gets the whole response object; picking the detail fields out
                    // of it is left to the caller.
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }

    /**
     * 接包操作
     */
    public void autoOrderAccept(final  boolean isComplaint,final String orderId,final String workOrderId,final String isGo,final BaseActivity.callBackListener callBackListener){
        // Accepting an order sends the operator's staff id, name, org and job together with the
        // order ids and isGo. url is declared first and assigned only in the branch below.
        String url;
        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("jobId",SessionManager.getInstance().getJobId());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        // isGo is the caller's string, sent without checks; appointmentModifyCommit's inline note
        // reads 1 as on-site and 0 as by phone for a key of the same name.
        params.put("isGo",isGo);
        // Complaint orders use autoOrderAccept and fault orders use acceptGroupFaultOrder; both
        // receive the identical parameter map.
        if (isComplaint){
            url="https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/autoOrderAccept.do";
        }else url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/acceptGroupFaultOrder.do";
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    // On success, updateData is the only route to the caller, and it is called
                    // once for each response that parses.
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 投诉/故障流转中接口，获取历史流转节点信息
     *
     * @param isFault
     * @param orderId
     * @param workOrderId
     * @param callBackListener
     */
    public void processInfo(boolean isFault,final String orderId, String workOrderId, BaseActivity.callBackListener callBackListener){

        // The flag here is the reverse of the methods above. isFault true picks the fault endpoint
        // and false the complaint project one, so a caller holding an isComplaint value must pass
        // its negation.
        String url;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        if (isFault){
            url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/processInfo.do";
        }else {
            // The complaint branch posts under GroupComplaintProject, which is a different path
            // prefix from the groupComplaintOrder prefix used by the list and detail calls.
            url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/processInfo.do";
        }
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    // processInfo's listener parameter is not declared final, yet it is used in
                    // this anonymous class. That compiles only because it is effectively final, so
                    // assigning to it anywhere in the method would break the build.
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     *流转 上报
     *
     * @param isFault
     * @param orderId
     * @param workOrderId
     * @param progressId   流转至的节点
     * @param progressName  流转人名称
     * @param progressComment   流转描述
     * @param longitude     经度
     * @param latitude      纬度
     * @param callBackListener
     */

    public void processReport(boolean isFault, final String orderId, String workOrderId,
                              String progressId, String progressName,
                              String progressComment, String longitude, String latitude,BaseActivity.callBackListener callBackListener){

        // Reporting a step names the operator under the keys operatorId, operator and
        // operatorPhoneNumber instead of staffId and staffName. The session values are renamed on
        // the way out, and changing the keys changes what the server receives.
        String url;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("operatorId",SessionManager.getInstance().getStaffId());   //操作人员ID
        params.put("operator",SessionManager.getInstance().getStaffName()); //操作人员名称
        params.put("operatorPhoneNumber",SessionManager.getInstance().getMobile());//操作人手机号
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("progressId",progressId);  //流转id
        params.put("progressName",progressName);// 流转人名称
        params.put("progressComment",progressComment);//流转描述
        params.put("longitude",longitude);//经度
        params.put("latitude",latitude);//纬度
        // isFault true sends to uploadFaultOrderProcess and false to the complaint project's
        // processReport, with the same flag sense as processInfo.
        if (isFault){
            url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/uploadFaultOrderProcess.do";
        }else {
            url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/processReport.do";
        }
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    // The response is handed on unread; whether the step was accepted must be
                    // judged by the caller from the JSON.
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }


    /**
     * 重新下派机构查询
     *
     * @param orderId
     * @param workOrderId
     * @param searchName  区县名字
     * @param pageSize  每页显示条数
     * @param pageIndex 当前页数
     * @param callBackListener
     */

    public void redeploySearch(String orderId,String workOrderId,String searchName,int pageSize,int pageIndex,final BaseActivity.callBackListener callBackListener){

        // The search for re-dispatch targets is complaint-only here: the endpoint is fixed and
        // there is no fault branch.
        String  url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/redeploySearch.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        // pageSize and pageIndex are autoboxed to Integer values here, while
        // queryGroupComplaintList and queryCallRecord put String values for paging.
        params.put("pageSize",pageSize);
        params.put("pageIndex",pageIndex);
        // searchName is sent even when null or empty, so no filter is dropped on the client side.
        params.put("searchName",searchName);
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);


    }

    /**
     * 重新下派
     * @param orderId
     * @param workOrderId
     * @param partyType  下派类型字段
     * @param partyName  下派机构名称
     * @param partyId    下派机构id
     * @param comments   重新下派原因
     * @param callBackListener
     */

    public void orderRedeploy(String orderId,String workOrderId,String partyType,String partyName,String partyId,String comments,final BaseActivity.callBackListener callBackListener){

        // Re-dispatch sends the operator's org name as well as the org id, both read from the
        // session at call time, plus the target party fields passed in.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/orderRedeploy.do";
        Map<String,Object> params =new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("jobId",SessionManager.getInstance().getJobId());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("orgName",SessionManager.getInstance().getOrgName());
        // partyType, partyName and partyId are forwarded without any check that they describe the
        // same target; keeping them consistent is the caller's job.
        params.put("partyType",partyType);
        params.put("partyName",partyName);
        params.put("partyId",partyId);
        params.put("comments",comments);
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }



    /**
     * 更改附加信息
     * @param orderId
     * @param workOrderId
     * @param callBackListener
     */

    public void agreementModifyInfo(String orderId,String workOrderId,final BaseActivity.callBackListener callBackListener){

        // Only staffId and the two order ids are sent, with no edited values. Whatever the server
        // returns goes to updateData unchanged.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/agreementModifyInfo.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }


    /**
     * 提交约定时间修改
     * @param orderId
     * @param workOrderId
     * @param appointmentDate
     * @param appointmentDateSlot
     * @param comment
     * @param appiontmentType
     * @param isGo
     * @param callBackListener
     */

    public void appointmentModifyCommit(String orderId,String workOrderId,String appointmentDate,String appointmentDateSlot,String comment,String appiontmentType,String isGo,BaseActivity.callBackListener callBackListener){
        // Appointment changes are complaint-only, since the endpoint is fixed. The session
        // identity here includes userName and orgName but not staffName.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/appointmentModifyCommit.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("jobId",SessionManager.getInstance().getJobId());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("orgName",SessionManager.getInstance().getOrgName());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("appointmentDate",appointmentDate);  //工单受理时返回时间  yyyy-MM-dd HH:mm:ss
        params.put("appointmentDateSlot",appointmentDateSlot);//选择约定时间
        params.put("comment",comment); //约定原因
        params.put("appiontmentType",appiontmentType);//约定类型
        params.put("isGo",isGo);//1:上门 0:电话

        // All seven caller values are sent as the strings passed in. The date format noted inline
        // must be produced before the call, because nothing here formats or checks it.
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 接口名称：获取大网失联率对应的调查问卷地址
     *
     * @param orderId   投诉单id
     * @param workOrderId
     * @param callBackListener
     */

    public void getInvestigateUrl(String orderId,String workOrderId,final BaseActivity.callBackListener callBackListener){

        // Asks for a questionnaire address for one order; the address comes back inside the JSON
        // given to updateData, and opening it is up to the caller.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getInvestigateUrl.do";

        Map<String,Object> params=new HashMap<>();

        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);


        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 上传图片
     *
     * @param orderId   投诉对id
     * @param workOrderId 工单id
     * @param data 图片流
     * @param isSecretStr 是否加密   Y/N
     * @param callBackListener
     */
    public void upLoadImg(String orderId,String workOrderId,String data,String isSecretStr,final BaseActivity.callBackListener callBackListener){

        // The image upload goes through postForPhotos instead of postNotEncrypt. The image travels
        // as the data string in the same map as the ids and the session fields.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/AttachmentServletForApp/upLoadImg.do";

        Map<String,Object>params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        // data is put exactly as given; any encoding of the image into this string is done by the
        // caller.
        params.put("data",data);
        params.put("isSecretStr",isSecretStr);

        // The response handling is the same re-parse and forward as the other calls, with null
        // results or listener exceptions only printed.
        postForPhotos(url,null,params,new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }

    /**
     * 上传图片
     * @param data
     * @param callBackListener
     */
    public void upLoadImg2(String data,final BaseActivity.callBackListener callBackListener){
        // Sends only the data field, with no order ids or session identity, so this request ties
        // the upload to no order and no staff member.
        Map<String,Object>params=new HashMap<>();

        params.put("data",data);

        postForPhotos("https://203.0.113.9:8901/isa-service-interface-sa/AttachmentServletForApp/upLoadImg2.do",null,params,new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }


    /**
     * 图片展示
     * @param orderId   投诉对id
     * @param workOrderId 工单id
     * @param orderType
     * @param listener
     */
    public void queryImages(String orderId,String workOrderId,String orderType,final BaseActivity.callBackListener listener){
        // requestFrom APP and fileType SUBMIT are fixed strings, so every call asks for the same
        // file type; only the ids and orderType vary.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/queryImages.do";

        Map<String,Object>params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("requestFrom","APP");
        params.put("orderType",orderType);
        params.put("fileType", "SUBMIT");
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    listener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }

    /**
     * 签到签退
     * @param isFault
     * @param orderId 投诉单id
     * @param workOrderId 工单id
     * @param longitude 经度
     * @param latitude  纬度
     * @param createDate
     * @param signType  START 为签到，其余为签退
     * @param signInSite
     * @param imgIds
     * @param listener
     */
    public void groupDwSignIn(boolean isFault,String orderId,String workOrderId,String longitude,String latitude,String createDate,String signType,String signInSite,String imgIds,final BaseActivity.callBackListener listener){

        // Sign-in and sign-out share this method and are split by signType.
        String url;
        Map<String,Object>params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        // createDate is the caller's string; no timestamp is made here, unlike orderPageQuery,
        // which formats the current time itself.
        params.put("createDate",createDate);
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        params.put("signType",signType);
        params.put("signInSite",signInSite);
        // imgIds is sent only for START. Any other signType, including null because
        // "START".equals(null) is false, drops the passed imgIds without notice.
        if ("START".equals(signType)){
            params.put("imgIds",imgIds);
        }
        // START always posts to the complaint project's groupDwSignIn, whatever isFault is. Only
        // sign-out is split by isFault: fault orders go to groupFaultOrder and complaints to
        // GroupComplaintProject. With the constant on the left, a null signType falls through to
        // sign-out instead of throwing.
        if ("START".equals(signType)){
            url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/groupDwSignIn.do";
        }else {
            if (isFault){
                url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/groupDwSignOut.do";
            }else url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/groupDwSignOut.do";
        }
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    listener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }

    /**
     * 查询处理原因
     * @param parentId
     * @param reasonLevel
     * @param listener
     */
    public void queryHandleReason(final  String parentId, final String reasonLevel, final BaseActivity.callBackListener listener){

        // Only the parent id and the level from the caller are sent, with no session data; each
        // call returns the options for one level.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/queryHandleReason.do";

        Map<String,Object> params=new HashMap<>();
        params.put("parentId",parentId);
        params.put("reasonLeve",reasonLevel);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    listener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 查询保存的问题原因
     * @param isComplaint
     * @param orderId
     * @param workOrderId
     * @param listener
     */

    public void getSavedReceipt(final boolean isComplaint, final String orderId, String workOrderId, final BaseActivity.callBackListener listener){

        // The order id goes under a different key for each kind. Complaint requests name it
        // orderId and fault requests name it faultOrderId, while workOrderId is the same for both.
        // For example, isComplaint false with orderId X sends faultOrderId=X and no orderId key.
        String url;

        Map<String ,Object> params=new HashMap<>();
        if (isComplaint){
            params.put("orderId",orderId);
        }
        else params.put("faultOrderId",orderId);
        params.put("workOrderId",workOrderId);

       // The flag is tested a second time to pick the endpoint. The key choice above and this
       // endpoint choice must stay paired, so changing one branch needs the matching change in the
       // other.
       if (isComplaint){
           url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getSavedReceipt.do";
       }else url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/getSavedFaultOrderReply.do";

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    listener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 暂存问题单
     * @param isComplaint
     * @param params
     * @param listener
     */

    public void saveWorkOrderReceipt(boolean isComplaint ,Map<String,Object> params,final BaseActivity.callBackListener listener){
            // The caller builds the whole body, and no session fields or ids are added here.
            // Anything the server needs must already be in params, which is passed on as the same
            // map object.
            String url;
            if (isComplaint){
                // Complaint drafts post to saveWorkOrderReceipt and fault drafts to
                // saveFaultOrderReply, the same complaint/fault split that getSavedReceipt uses
                // for reading.
                url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/saveWorkOrderReceipt.do";
            } else url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/saveFaultOrderReply.do";

            postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
                @Override
                protected void success(Response<JsonObject> result) {
                    try {
                        String obj=result.getResult().toString();
                        JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                        listener.updateData(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                    super.fail(exception, response, errMsg);
                }
            }, true);

    }

    /**
     *提交问题
     * @param isComplaint
     * @param params
     * @param listener
     */


    public void workOrderReceipt(boolean isComplaint,Map<String,Object> params,final BaseActivity.callBackListener listener){
        // Final submission mirrors saveWorkOrderReceipt, using the same caller-built map.
        // Complaints go to workOrderReceipt and faults to faultOrderReply, and nothing here checks
        // that a draft was saved first.
        String url;
        if (isComplaint){
            url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/workOrderReceipt.do";
        } else url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/faultOrderReply.do";

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    listener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 接口名称：集团故障单列表查询
     * 接口描述：集团故障单列表查询
     * 服务地址：/groupFaultOrder/queryGroupFaultList.do
     * 请求方式：POST
     * 服务描述：集团故障单列表查询
     * @param callBackListener
     */

    public void queryGroupFaultList(final  String pageStart, final  String  pageSize, final String queryType, final String  eomsFormNo,final  String groupName,final String disDescTwo,final String disDescOne,final BaseActivity.callBackListener callBackListener){

        // The fault list uses the same five session fields and string paging as
        // queryGroupComplaintList, but has no sort keys. It adds the two filters disDescOne and
        // disDescTwo, which are always sent even when null or empty.
        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("jobId",SessionManager.getInstance().getJobId());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("queryType",queryType);
        params.put("eomsFormNo",eomsFormNo);
        params.put("groupName",groupName);
        params.put("pageStart",pageStart);
        params.put("pageSize",pageSize);
        params.put("disDescTwo",disDescTwo);
        params.put("disDescOne",disDescOne);

        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryGroupFaultList.do";
        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }


    /**
     * 接口名称：查询下拉框内容
     * 接口描述：查询下拉框内容
     * 服务地址：/groupFaultOrder/queryDropDown.do
     * 请求方式：POST
     * 服务描述：查询下拉框内容
     * @param parentId  上级ID（父节点id）如：一级类别查询时，父节点为专业类别（无线、固网、动环），二级类别查询时，父节点为一级类别，三级类别查询时，父节点为二级类别，责任部门查询时：父节点为三级类别
     * @param queryLevel 查询级别（1：一级类别，2：二级类别，3：三级类别，4：责任部门）目前限制为只能查询一级类别和责任部门
     * @param queryType 故障类型(1：音量新品类型 ；2：终端维护车间；0：边界类型)目前限制为只能查到边界类型小类和责任部门
     */

    public void queryDropDown(String parentId, String queryLevel, String queryType,final BaseActivity.callBackListener callBackListener){

        // The three caller values alone select the contents; the limits on levels and types
        // described above are not enforced here.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryDropDown.do";

        Map<String,Object> params=new HashMap<>();
        params.put("parentId",parentId);
        params.put("queryLevel",queryLevel);
        params.put("queryType",queryType);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 查询清障时长
     * 接口描述：查询清障时长
     * 服务地址：/groupFaultOrder/queryClearTimeInfo.do
     * 请求方式：POST
     * 服务描述：查询清障时长
     */

    public void queryClearTimeInfo(String orderId,final BaseActivity.callBackListener callBackListener){

        // Only orderId is sent, with no workOrderId and no session data.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryClearTimeInfo.do";

        Map<String,Object> params=new HashMap<>();
        params.put("orderId",orderId);


        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 接口名称：核单
     * 接口描述：核单
     * 服务地址：/groupFaultOrder/faultOrderVerify.do
     * 请求方式：POST
     * 服务描述：核单
     * @param orderId 故障单单ID
     * @param workOrderId 工单ID
     */
    public void faultOrderVerify(String orderId,String workOrderId,final BaseActivity.callBackListener callBackListener){

        // Verifying an order records who did it through staffId and staffName from the session,
        // alongside the two ids.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/faultOrderVerify.do";

        Map<String,Object> params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 接口名称：延迟警单
     * 接口描述：延迟警单
     * 服务地址：/groupFaultOrder/postponeAlarm.do
     * 请求方式：POST
     * 服务描述：延迟警单
     * @param orderId
     * @param workOrderId
     * @param delayDesc  延迟原因
     * @param isGreatFault  是否邮件递送
     * @param callBackListener
     */

    public void postponeAlarm(String orderId,String workOrderId,String delayDesc,String isGreatFault,final BaseActivity.callBackListener callBackListener ){
        // delayDesc and isGreatFault are sent as given. isGreatFault is a string whose accepted
        // values are not checked here.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/postponeAlarm.do";

        Map<String,Object> params =new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("delayDesc",delayDesc);
        params.put("isGreatFault",isGreatFault);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {

                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 取消延迟警单
     * @param orderId
     * @param workOrderId
     * @param cancleReason   取消原因
     * @param callBackListener
     */

    public void canclePostponeAlarm(String orderId,String workOrderId,String cancleReason,final  BaseActivity.callBackListener callBackListener){
        // Cancelling takes the same ids and session pair as postponeAlarm, plus a reason; nothing
        // on the client ties it to an earlier postponeAlarm call.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/canclePostponeAlarm.do";

        Map<String,Object> params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("cancleReason",cancleReason);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

        /**
         * 接口名称：电话作业-外呼
         * 接口描述：电话作业-外呼
         * 服务地址：/BusinessMobile/outBound.do
         * 请求方式：POST
         * 服务描述：电话作业-外呼
         * @param orderId
         * @param workOrderId
         * @param number   客户号码
         * @param callBackListener
         */

    public void outBound(String orderId,String workOrderId,String number,final BaseActivity.callBackListener callBackListener){
            // Two phone numbers are sent. phoneNum is the logged-in user's mobile from the session
            // and number is the one passed by the caller, so the two keys must not be swapped.
            String url="https://203.0.113.9:8901/isa-service-interface-sa/BusinessMobile/outBound.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("phoneNum",SessionManager.getInstance().getMobile());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("number",number);

            postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
                @Override
                protected void success(Response<JsonObject> result) {
                    try {
                        String obj=result.getResult().toString();
                        JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                        callBackListener.updateData(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                    super.fail(exception, response, errMsg);
                }
            }, true);

    }

    /**
     * 接口名称：通话记录
     * 接口描述：通话记录
     * 服务地址：/BusinessMobile/queryCallRecord.do
     * 请求方式：POST
     * 服务描述：通话记录
     * @param orderId
     * @param workOrderId
     * @param callBackListener
     */

    public void queryCallRecord(String pageIndex,String pageSize, String orderId,String workOrderId,final BaseActivity.callBackListener callBackListener){
        // Call records are paged by string pageIndex and pageSize, which come first in the
        // signature before the order ids, while redeploySearch takes int paging at the end.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/BusinessMobile/queryCallRecord.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("phoneNum",SessionManager.getInstance().getMobile());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     * 接口名称：修改联系人
     * 接口描述：修改联系人
     * 服务地址：/groupFaultOrder/changeCustomer.do
     * 请求方式：POST
     * 服务描述：修改联系人
     * @param callBackListener
     */

    public void changeCustomer(String orderId,String workOrderId,String custName,String custPhone,final BaseActivity.callBackListener callBackListener){
        // Only staffId identifies the operator. custName and custPhone are both sent, even if one
        // of them is null or unchanged.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/changeCustomer.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("custName",custName);
        params.put("custPhone",custPhone);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }

    /**
     *接口名称：获取短信回复内容
     *
     * 接口描述：获取短信回复内容
     * 服务地址：/groupFaultOrder/getDealDesc.do
     * 请求方式：POST
     * 服务描述：获取短信回复内容
     * @param callBackListener
     */

    public void getDealDesc(String orderId,String workOrderId,String faultSectionId,String faultSection,String levelOneId,String levelOne,String levelTwoId,String levelTwo, String failureCauseId,
                            String failureCause,String dealDescription,final BaseActivity.callBackListener callBackListener){
        // The fault classification goes out as pairs of an id and a display name (faultSection,
        // levelOne, levelTwo, failureCause). The free-text dealDescription and the staff's mobile
        // from the session go with them.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/getDealDesc.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("mobilePhone",SessionManager.getInstance().getMobile());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("faultSectionId",faultSectionId);
        params.put("faultSection",faultSection);
        params.put("levelOneId",levelOneId);
        params.put("levelOne",levelOne);
        params.put("levelTwoId",levelTwoId);
        params.put("levelTwo",levelTwo);
        params.put("failureCauseId",failureCauseId);
        params.put("failureCause",failureCause);
        params.put("dealDescription",dealDescription);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }
    /**
     * Complaint counterpart of getDealDesc, posting under GroupComplaintProject. It describes the
     * classification as three handleReason codes, each with a Desc text, and it also sends orgId,
     * which the fault version does not.
     */
    public void getDealDescComplain(String orderId,String workOrderId ,String handleReason,String handleReasonDesc,String handleReason2,
                                    String handleReason2Desc,String handleReason3,String handleReason3Desc,String dealDescription,final BaseActivity.callBackListener callBackListener){

        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getDealDesc.do";

        Map<String,Object> params=new HashMap<>();
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("mobilePhone",SessionManager.getInstance().getMobile());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("handleReason",handleReason);
        params.put("handleReasonDesc",handleReasonDesc);
        params.put("handleReason2",handleReason2);
        params.put("handleReason2Desc",handleReason2Desc);
        params.put("handleReason3",handleReason3);
        params.put("handleReason3Desc",handleReason3Desc);
        params.put("dealDescription",dealDescription);

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }
    /**
     * 获取约定回复时间
     * @param orderId
     * @param workOrderId
     * @param eomsFormNo
     * @param callBackListener
     */

    public void getAppointmentInfo(String orderId,String workOrderId,String eomsFormNo,final BaseActivity.callBackListener callBackListener){

        // Looks up by both internal ids and eomsFormNo, together with the staff name, staff id and
        // org id from the session.
        String url="https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getAppointmentInfo.do";

        Map<String,Object> params=new HashMap<>();

        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        params.put("eomsFormNo",eomsFormNo);
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("orgId",SessionManager.getInstance().getOrgId());

        postNotEncrypt(url,null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String obj=result.getResult().toString();
                    JsonObject object= new Gson().fromJson(obj, JsonObject.class);
                    callBackListener.updateData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);

    }
    /**
     * 待处理工单数量查询
     * */
    public void qryWorkOrderCounts(final BaseActivity.callBackListener callBackListener){
        // Uses post and HttpHandler rather than postNotEncrypt, with a raw Map. The ""+ turns each
        // session value into a String, so a null staff id becomes the text null rather than a
        // missing key.
        Map map=new HashMap();
        map.put("staffId",""+ SessionManager.getInstance().getStaffId());
        map.put("userName",SessionManager.getInstance().getUsername());
        // The keys orgIds and jobIds carry one session value each; orderPageQuery uses the same
        // key names.
        map.put("orgIds",""+SessionManager.getInstance().getOrgId());
        map.put("jobIds",""+SessionManager.getInstance().getJobId());
        // Both states are packed into one comma-separated string; orderPageQuery's javadoc reads
        // 10I as accepted and 1WS as being processed.
        map.put("workOrderStates","10I,1WS");
        post("https://203.0.113.9:8901/isa-service-app/app/order/qryWorkOrderCounts",null, map, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    // parseJsonObject from the base handler gives the object directly, with no
                    // Gson round trip. The full response is written through LogUtil.e under the
                    // tag result before the listener sees it, so all of its content reaches the
                    // log.
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);}
//==========================渠维app==========================

    /**
     * 巡检、勘察按list展示任务数
     */
    public void getRiTaskNum(final BaseActivity.callBackListener callBackListener){
        // Two maps are used. The session fields go into params, which is then nested under the
        // single key params in map, the only entry of the body that is posted.
        Map<String,Object> map=new HashMap<>();
        Map params=new HashMap();
        params.put("staffId",""+ SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("orgId",""+SessionManager.getInstance().getOrgId());
        params.put("orgName",SessionManager.getInstance().getOrgName());
        // taskState asks for two states at once; orderPageQueryRiTask's javadoc reads 00 as
        // unprocessed and 01 as accepted.
        params.put("taskState","00,01");
        map.put("params",params);
        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTaskNum",null, map, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }


    /**
     * 加载首页 获取 菜单
     * @param callBackListener
     */
    public void queryMenuAll(final BaseActivity.callBackListener callBackListener){

        Map<String,Object> params=new HashMap<>();
        // The ids are read through the session object chain. If the session, its staff info, the
        // current job or the default job is null, a NullPointerException is thrown right here on
        // the calling thread, before any request and outside any try.
        params.put("staffId",SessionManager.getInstance().getSession().getStaffInfo().getStaffId());
        // osType and majorType are constants written here, not values from the session or the
        // caller.
        params.put("osType","1");
        params.put("jobId",SessionManager.getInstance().getSession().getCurrentJob().getJobId());
        params.put("defaultJobId",SessionManager.getInstance().getSession().getDefaultJob().getJobId());
        params.put("majorType","5");
        post("https://203.0.113.9:8901/isa-service-app/app/menu/all",null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }

    /**
     *  获取工单
     * @param state 00 预装，提交申请成功 ，10i 已受理 ，1WS 处理，  1WC 完工，  1WY 回单  500  归档
     * @param start 开始数
     * @param limit 限制条数
     * @param callBackListener
     */
    public void orderPageQuery(String state,int start,int limit,final BaseActivity.callBackListener callBackListener){
        // A raw map, sent flat without a params wrapper, unlike most of the channel maintenance
        // calls that follow.
        Map  params=new HashMap();
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("staffId",SessionManager.getInstance().getStaffId()+"");
        params.put("jobIds",SessionManager.getInstance().getJobId()+"");
        params.put("orgIds",SessionManager.getInstance().getOrgId()+"");
        // searchValue is always empty and direction is fixed at DESC, so only state, start and
        // limit vary between calls.
        params.put("searchValue","");
        params.put("state",state);
        params.put("direction","DESC");
        // createDate is the current time, formatted in the device's default time zone by a new
        // SimpleDateFormat on each call, so no formatter instance is shared between calls.
        params.put("createDate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // start and limit are ints, boxed to Integer in the raw map, unlike the string paging of
        // the group list calls.
        params.put("start",start);
        params.put("limit",limit);
        post("https://203.0.113.9:8901/isa-service-app/app/order/getWorkOrdersBypage",null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }
    /**
     * 接口名称：根据状态分页获取工单列表
     * 接口描述：根据状态分页获取工单列表
     * 服务地址：/QueryPlanService/getRiTask
     * 请求方式：POST
     * @param taskState 00 未处理 01已接单 02暂不接单
     * @param start     开始条目值
     * @param limit     每页展示条数
     * @param longitude     经度坐标
     * @param latitude      纬度坐标
     * @param callBackListener
     */

    public void orderPageQueryRiTask(String taskState,int start,int limit,String longitude,String latitude,final BaseActivity.callBackListener callBackListener){
        // The query fields go into the inner raw map, and params wraps it under the key params as
        // the whole body.
        Map<String,Object> params=new HashMap<>();
        Map  map=new HashMap();
        map.put("staffId",SessionManager.getInstance().getStaffId()+"");
        map.put("staffName",SessionManager.getInstance().getStaffName());
        map.put("userName",SessionManager.getInstance().getUsername());
        map.put("orgId",SessionManager.getInstance().getOrgId()+"");
        // ""+ on orgName turns a null org name into the text null.
        map.put("orgName",SessionManager.getInstance().getOrgName()+"");
        map.put("taskState",taskState);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        // Sorting by distance ascending is requested, with the caller's longitude and latitude as
        // the reference point, so the request asks for nearest tasks first. queryValue is fixed as
        // empty.
        map.put("sortField","distance");
        map.put("queryValue","");
        map.put("sort","ASC");
        map.put("start",start);
        map.put("limit",limit);

        params.put("params",map);
        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTask",null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }
    /**
     * 接口名称：获取资产盘点列表
     * 接口描述：获取资产盘点列表
     * 服务地址：/QueryPlanService/queryRiAssetInventoryList.do
     * 请求方式：POST
     * @param assetNo   资产编码
     * @param areaNo    归属区域
     * @param pageIndex 当前页
     * @param pageSize  每页展示条数
     * @param callBackListener
     */
    public void queryRiAssetInventoryList(String assetNo,String areaNo,int pageIndex,int pageSize,final BaseActivity.callBackListener callBackListener){
        // assetNo and areaNo filters and int paging are nested under params; both filters are sent
        // even when null.
        Map<String,Object> params=new HashMap<>();
        Map map=new HashMap();
        map.put("userName",SessionManager.getInstance().getUsername());
        map.put("staffId",SessionManager.getInstance().getStaffId()+"");
        map.put("orgId",SessionManager.getInstance().getOrgId()+"");
        map.put("assetNo",assetNo);
        map.put("areaNo",areaNo);
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        params.put("params",map);
        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/queryRiAssetInventoryList.do",null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }
    /**
     * 接口名称：提交盘点信息
     * 接口描述：提交盘点信息
     * 服务地址：/QueryPlanService/operateRiAssetInventory.do
     * 请求方式：POST
     * @param callBackListener
     */
    public void operateRiAssetInventory(Map<String,Object> map,final BaseActivity.callBackListener callBackListener){

        // The caller's map is wrapped unchanged under params and no session fields are added, so
        // the map must already carry whatever identity the server needs.
        Map<String,Object> params=new HashMap<>();
        params.put("params",map);
        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/operateRiAssetInventory.do",null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }

    /**
     * 接口名称：获取三方问卷调查地址
     * 接口描述：获取三方问卷调查地址
     * 服务地址：/QueryPlanService/getInspectionSatisfactionUrl.do
     * 请求方式：POST
     * 巡检满意度页面
     * @param callBackListener
     */

    public void getInspectionSatisfactionUrl (String riTaskId,final BaseActivity.callBackListener callBackListener){

        // Nested like the other channel calls: riTaskId, the staff id as a String and the staff
        // name sit under params.
        Map<String,Object> params=new HashMap<>();
        Map map=new HashMap();
        map.put("riTaskId",riTaskId);
        map.put("staffId",SessionManager.getInstance().getStaffId()+"");
        map.put("staffName",SessionManager.getInstance().getStaffName());

        params.put("params",map);
        post("https://203.0.113.9:8901/isa-service-app/QueryPlanService/getInspectionSatisfactionUrl.do",null, params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    JsonObject obj = parseJsonObject(result);
                    // Like the other post-based calls, the whole response is logged before it is
                    // forwarded, and an exception from the listener is only printed.
                    LogUtil.e("result",obj.toString());
                    callBackListener.updateData(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void fail(Exception exception, Response<JsonObject> response, String errMsg) {
                super.fail(exception, response, errMsg);
            }
        }, true);
    }
}
