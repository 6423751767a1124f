/*
 * Sends requests to a remote service and hands each JSON reply to a listener supplied by the
 * caller. Every public method follows the same path. It builds or extends a parameter map, often
 * adding identity fields read from the SessionManager singleton. It posts the map through an
 * inherited helper: postNotEncrypt in most methods, postForPhotos for the two uploads, and post
 * for the one call that decrypts its reply. In the handler's success callback it turns the body
 * back into a JsonObject with Gson and passes it to callBackListener.updateData. The class
 * declares no fields of its own, and the session singleton is read again on every call, so each
 * request carries the session values current at that moment.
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

/**
 * Gets its request helpers postNotEncrypt, postForPhotos and post from BaseInf, and every method
 * here uses one of them with an anonymous handler subclass built inline.
 */
public class JiaKeWorkOrderInf extends BaseInf implements CDConstants{

	/**
	 * The context is only handed to BaseInf; this class stores no reference to it.
	 */
	public JiaKeWorkOrderInf(Context context) {
		super(context);
	}
	
	
	/**
	 * Adds six session fields to the caller's map in place, so the map is changed after the call
	 * and any value the caller had under these keys is overwritten. Unlike every other method in
	 * this class, a failure while reading or parsing the reply is passed to fail instead of only
	 * being printed, so the error path runs rather than the caller getting no callback at all.
	 */
	public void queryRhChildOrderDetail(Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		// userId is filled from getStaffId, the same source as staffId, so both keys carry one
		// value.
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		
		// The second argument is null in every call in this class, and the trailing true is passed
		// by every method except requestServerNoProgressDialog, which passes false.
		postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryForDetailList",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					// Logs the whole Response object, not only its body, and does it before
					// parsing, so the raw reply is recorded even when the next lines throw.
					LogUtil.e("result", result.toString());
					
					// The body is serialized to text and parsed again, so the listener receives a
					// new JsonObject tree built by Gson rather than the one held by the response.
					// If getResult() is null, this line throws, the catch prints the trace and
					// passes it to fail, and updateData is never called.
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					// This call sits inside the try, so an exception thrown by the listener itself
					// is also caught, printed and passed to fail.
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
					fail(e, result, "解析错误");
				}
			}

			// Adds nothing to the base behaviour; the parse errors forwarded from success above
			// also end up here.
			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Same request shape as queryRhChildOrderDetail against a different path. Here any exception
	 * in success only prints a stack trace, whether it comes from a null body, bad JSON or
	 * updateData itself, so the listener gets no call for that request and fail is not reached.
	 */
	public void orderPageQueryRhChild(Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryForChildList",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					LogUtil.e("result", result.toString());
					
					// Serializing the body with toString and reading it back with Gson yields a
					// fresh JsonObject tree; if getResult() returns null the call throws here and
					// control goes straight to the catch.
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Only delegates to the base handler; exceptions caught in success above are never
			// routed here.
			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Merges the same six session fields into the caller's map, overwriting any caller values
	 * under those keys, then posts it and gives the re-parsed reply to updateData; parse errors
	 * are only printed.
	 */
	public void orderPageQueryRh(Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());

		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryForList",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					LogUtil.e("result", result.toString());
					
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Follows orderPageQueryRh step for step; only the service path differs, and it lies under a
	 * different service prefix from the other fixed paths in this file.
	 */
	public void orderPageQueryYJ(Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());

		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/queryForList",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					// Logged before parsing, as in the other list queries, so even a reply that
					// fails to parse leaves a trace in the log.
					LogUtil.e("result", result.toString());
					
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Same merge, logging and parse steps as the other list queries, posted to yet another fixed
	 * path; the caller's map is changed in place here too.
	 */
	public void orderPageQuery(Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForList",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					LogUtil.e("result", result.toString());
					
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * General form of the list queries: the caller chooses the endpoint through API, and the same
	 * six session fields are merged into param before posting. Unlike the fixed-path list queries
	 * it does not log the response, and like them it prints parse errors without calling fail.
	 */
	public void requestServer(String API, Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		
		postNotEncrypt(API,null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
				 	String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Same merge as requestServer except that staffId is not added. A staffId the caller put in
	 * param is kept as is, and none is sent if the caller left it out. The map goes through
	 * postForPhotos instead of postNotEncrypt.
	 */
	public void uploadForPhotos(String API, Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("userId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		
		postForPhotos(API,null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					// Reply handling mirrors requestServer: the body is re-parsed with Gson and
					// any exception is printed without reaching fail.
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends param exactly as given, adding no session fields, like workOrderSubmit. It uses post
	 * with an HttpHandler instead of postNotEncrypt with HttpHandlerWithoutDecode, and it expects
	 * the reply body to be a JSON object whose REP member holds an encrypted JSON string.
	 */
	public void requestServerNoProgressDialog(String API, Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		// Passes false as the final flag, where every other method in this class passes true.
		post(API,null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					// 返回结果在REP字段中，需先解密
					String res = result.getResult().get("REP").getAsString();
					
					// Des3Util.decrypt turns the REP text into the JSON text parsed below. If REP
					// is absent, JsonObject.get returns null and getAsString throws; that
					// exception, and any exception thrown by decrypt, is only printed, and
					// updateData is not called.
					res = Des3Util.decrypt(res);
					
					Gson gson = new Gson();
					// The listener receives the decrypted inner object, not the outer body that
					// carried REP.
					JsonObject repon = gson.fromJson(res, JsonObject.class);
					
					callBackListener.updateData(repon);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, false);
	}
	
	/**
	 *  @param :       pageStart：页码，pageSize：订单列表页显示条数
	 *                 queryType：投诉查询类型
	 *                 eomsFormNo：关联自动化工单号
	 *                 isAuto：查询自动化，为0时不传
	 */
	public void queryComplaintList(int isAuto, String pageStart, String pageSize,
			String queryType, String eomsFormNo, final BaseActivity.callBackListener callBackListener){
		// Builds a fresh map from scalar arguments, so no map owned by the caller is changed. The
		// session fields here are staffId, staffName, userName, jobId and orgId; userId and
		// orgName are not sent by this method.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("staffName", SessionManager.getInstance().getStaffName());
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		
		param.put("queryType", queryType);
		param.put("eomsFormNo", eomsFormNo);
		// pageStart and pageSize go out as the strings the caller gave, not as numbers, and no
		// check is made that they are numeric.
		param.put("pageStart", pageStart);
		param.put("pageSize", pageSize);
		
		// Zero means leave isAuto out: isAuto 0 sends no isAuto key at all, while isAuto 1 sends
		// isAuto=1 as a boxed Integer. Any other non-zero value, negatives included, is sent
		// unchanged.
		if (isAuto != 0) {
			param.put("isAuto", isAuto);
		}
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/queryComplaintList.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends only the three arguments; this method adds no session field, so the request carries no
	 * staff or organisation identity from this class.
	 */
	public void queryComplaintOrderDetail(String orderId, String workOrderId, String queryType, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("workOrderId", workOrderId);
		param.put("queryType", queryType);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/queryComplaintOrderDetail.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Combines the two order ids and custMobile with staffId, staffName and orgId from the
	 * session; userName and jobId are not included.
	 */
	public void sendAppointmentMessage(String orderId, String workOrderId,
			String custMobile, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("workOrderId", workOrderId);
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("staffName", SessionManager.getInstance().getStaffName());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("custMobile", custMobile);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/sendAppointmentMessage.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}

	/**
	 * Takes the same arguments as sendAppointmentMessage but adds a different session set:
	 * userName, staffId, orgId, orgName and jobId, without staffName.
	 */
	public void qryAXBInfoFromComplain(String orderId, String workOrderId,
			String custMobile, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		param.put("jobId", SessionManager.getInstance().getJobId());
		param.put("orderId", orderId);
		param.put("workOrderId", workOrderId);
		param.put("custMobile", custMobile);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/qryAXBInfo.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	
	/**
	 * appointmentDate and comment are forwarded as the strings received; no date format is applied
	 * or checked here. This is the only appointment call that sends all six session fields
	 * userName, staffName, staffId, orgId, orgName and jobId.
	 */
	public void appointmentConfirm(String orderId, String workOrderId,
			String appointmentDate, String comment, String custMobile,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("workOrderId", workOrderId);
		param.put("appointmentDate", appointmentDate);
		param.put("comment", comment);
		param.put("custMobile", custMobile);
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("staffName", SessionManager.getInstance().getStaffName());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		param.put("jobId", SessionManager.getInstance().getJobId());
		
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/appiontmentConfirm.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * x and y are forwarded as strings exactly as received, with no parsing or range check. They
	 * sit in the same map as the order ids and four session fields.
	 */
	public void reportClock(String orderId, String workOrderId, String x, String y,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		
		param.put("workOrderId", workOrderId);
		param.put("orderId", orderId);
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("staffName", SessionManager.getInstance().getStaffName());
		// jobId is converted with toString here, so a null job id in the session throws a
		// NullPointerException before anything is posted; the methods that put getJobId() directly
		// call nothing on the value.
		param.put("jobId", SessionManager.getInstance().getJobId().toString());
		param.put("x", x);
		param.put("y", y);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/clock.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 *  @description : 改约
	 */
	public void changeAppiontment(String orderId, String workOrderId,
			String appointmentDate, String comment, String noteType,
			String reasonId, final BaseActivity.callBackListener callBackListener){
		// noteType and reasonId are forwarded untouched. The session fields are the same five as
		// in qryAXBInfoFromComplain, with jobId converted through toString as in reportClock, so a
		// null session job id stops the call before posting.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("workOrderId", workOrderId);
		param.put("orderId", orderId);
		param.put("appointmentDate", appointmentDate);
		param.put("comment", comment);
		param.put("noteType", noteType);
		param.put("reasonId", reasonId);
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId().toString());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/changeAppiontment.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	public void queryChangeReason(String orderId, String workOrderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("workOrderId", workOrderId);
		param.put("orderId", orderId);
		// reasonType is a fixed constant here rather than an argument; queryForReasonList is the
		// method that lets the caller choose the reason type.
		param.put("reasonType", "2CA-SA");
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/queryChangeReason.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Adds only userName and staffId from the session to the two order ids.
	 */
	public void queryOperTrack(String orderId, String workOrderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("workOrderId", workOrderId);
		param.put("orderId", orderId);
		param.put("userName", SessionManager.getInstance().getUsername());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryOperTrack.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends orderId with the session staffId; queryLocalSpeedInfo sends the same two keys to a
	 * different path.
	 */
	public void getSpeedInfo(String orderId, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("staffId", SessionManager.getInstance().getStaffId());
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/getSpeedInfo.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends parentId and troubleLevel with no session fields, so the request depends only on the
	 * two arguments.
	 */
	public void getDictory(String parentId, String troubleLevel, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("parentId", parentId);
		param.put("troubleLeve", troubleLevel);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/getDictory.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * The caller's map is posted untouched: no session fields are added, so the caller must put
	 * every field the endpoint needs, identity fields included.
	 */
	public void workOrderSubmit(Map<String, Object> param, final BaseActivity.callBackListener callBackListener){
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/workOrderSubmit.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * pageSize and pageIndex are ints and go into the map as boxed Integers, unlike
	 * queryComplaintList, whose paging values are strings. orgId comes from the session, not from
	 * an argument.
	 */
	public void queryStaffByOrgId(String staffName, String orderId, String workOrderId,
			int pageSize, int pageIndex, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("staffName", staffName);
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("workOrderId", workOrderId);
		param.put("orderId", orderId);
		param.put("pageSize", pageSize);
		param.put("pageIndex", pageIndex);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryStaffByOrgId.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends only reasonType, with no session fields.
	 */
	public void queryForReasonList(String reasonType, final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("reasonType", reasonType);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryForReasonList.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Carries the most fields of any fixed-path request: the dispatch type, reason, comments and
	 * the party type, name and id from the caller, plus five session fields. jobId uses toString,
	 * so a null session job id throws before the post.
	 */
	public void orderDispatchApplication(String orderId, String workOrderId,
			String disTypeId, String reasonId, String reasonName, String comments,
			String partyType, String partyName, String partyId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("workOrderId", workOrderId);
		param.put("orderId", orderId);
		param.put("disTypeId", disTypeId);
		param.put("reasonId", reasonId);
		param.put("reasonName", reasonName);
		param.put("comments", comments);
		
		param.put("staffName", SessionManager.getInstance().getStaffName());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("jobId", SessionManager.getInstance().getJobId().toString());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("orgName", SessionManager.getInstance().getOrgName());
		param.put("partyType", partyType);
		param.put("partyName", partyName);
		param.put("partyId", partyId);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/orderDispatchApplication.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	public void getRecordURL(String orderId, String emosFormNo,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("emosFormNo", emosFormNo);
		// event is a fixed value set alongside the two ids, so every call of this method sends the
		// same event value.
		param.put("event", "getRecordURL");
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/getRecordURL.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * data goes into the map as a single string and the request goes through postForPhotos, the
	 * same helper as uploadForPhotos. Any encoding of data has to be done by the caller before
	 * this call.
	 */
	public void upLoadComplain(String orderId, String workOrderId, String data,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("workOrderId", workOrderId);
		param.put("staffName", SessionManager.getInstance().getStaffName());
		param.put("staffId", SessionManager.getInstance().getStaffId());
		param.put("orgId", SessionManager.getInstance().getOrgId());
		param.put("data", data);

		
		postForPhotos("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/upLoad.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends only the two order ids; the reply is re-parsed and passed to updateData like the
	 * others, with parse errors only printed.
	 */
	public void qryFaultPhoto(String orderId, String workOrderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("workOrderId", workOrderId);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/qryFaultPhoto.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Takes no input besides the listener: the only parameter is a fixed code value, so every call
	 * makes the same request.
	 */
	public void getDicComment(final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("code", "notLikeReason");
		
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/getDicComment.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends orderId alone; no session field is added.
	 */
	public void queryUserStateinfo(String orderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryUserStateinfo.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends orderId alone; no session field is added, and the reply handling is the shared
	 * re-parse and print-on-error pattern.
	 */
	public void queryDiagnosis(String orderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryDiagnosis.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Sends orderId alone to the path shown below; no session field is added.
	 */
	public void queryWfmLuminousPower(String orderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryLocalWfmLuminousPower.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				super.fail(e, result, url);
			}
			
		}, true);
	}
	
	/**
	 * Same two keys as getSpeedInfo, orderId and the session staffId, posted to a separate path.
	 */
	public void queryLocalSpeedInfo(String orderId,
			final BaseActivity.callBackListener callBackListener){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderId", orderId);
		param.put("staffId", SessionManager.getInstance().getStaffId());
		
		postNotEncrypt("https://203.0.113.9:8901/isa-service-interface-sa/ComplaintOrder/queryLocalSpeedInfo.do",null, param, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> result) {
				try {
					String str = result.getResult().toString();
					Gson gson = new Gson();
					JsonObject response = gson.fromJson(str, JsonObject.class);
					callBackListener.updateData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void fail(Exception e, Response<JsonObject> result,
					
					String url) {
				// Only delegates to the base handler, as every fail override in this class does;
				// exceptions caught in success above never reach it.
				super.fail(e, result, url);
			}
			
		}, true);
	}

}
