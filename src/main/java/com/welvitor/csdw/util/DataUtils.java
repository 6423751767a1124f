/*
 * Converts work-order records from the server's JSON into flat string maps for list screens, and
 * into "label/value" string lists for detail screens. Methods that take a Gson JsonObject turn it
 * into text and parse that with org.json, so every field is read through optString or optLong with
 * a fallback. A malformed record only prints a stack trace and produces a map of fallback values.
 * The list builders pick a group of entries by a title string and append them to a list the caller
 * supplies. Every method is static and stands alone, with no required call order; the only shared
 * state is the static date formatter used by getFormatDate.
 */
package com.welvitor.csdw.util;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 工单搜索后数据集封装类
 */
@SuppressLint("SimpleDateFormat")
public class DataUtils {

	/**
	 * These constants are the map keys under which parseFinishListResult stores its values. A
	 * key's text does not always match the JSON field read into it: Address holds "addrName" and
	 * FinishTime holds "finishDate". Readers of that map must look values up by these constants,
	 * not by the server's field names.
	 */
	public static final String WorkOrderID = "WorkOrderID";
	public static final String OrderId = "OrderId";
	public static final String OrderCode = "OrderCode";
	public static final String ServiceName = "ServiceName";
	public static final String AccNbr = "AccNbr";
	public static final String CustName = "CustName";
	public static final String AlertState = "AlertState";
	public static final String Address = "Address";
	public static final String WorkOrderType = "WorkOrderType";
	public static final String BookTime = "BookTime";
	public static final String ExtState = "ExtState";
	public static final String AcceptStaff = "AcceptStaff";
	public static final String BookState = "BookState";
	public static final String ContactPhone = "ContactPhone";
	public static final String CreateDate = "CreateDate";
	public static final String RoleType = "RoleType";
	/**
	 * The text here is "PRODUCT_TYPE", the same upper-case spelling as the JSON field it is filled
	 * from, unlike the names of the other constants.
	 */
	public static final String ProductType = "PRODUCT_TYPE";
	public static final String SnCode = "SnCode";
	public static final String ProductCode = "productCode";
	public static final String Event = "event";
	public static final String IsOverTime = "isOverTime";
	public static final String FinishTime = "finishTime";
	public static final String AccessWay = "accessWay";
	public static final String AccountNbr = "accountNbr";
	public static final String OrderClass = "orderClass";
	public static final String TacheId = "tacheId";
	public static final String TacheName = "tacheName";
	public static final String TacheCode = "tacheCode";
	public static final String LimitDate = "LimitDate";
	public static final String AcceptDate = "AcceptDate";
	public static final String LeftTime = "LeftTime";
	public static final String BroadbandLevel = "BroadbandLevel";
	public static final String OrderTitle = "OrderTitle";
	public static final String CustOrderCode = "CustOrderCode";
	public static final String UrgeNumSum = "urgeNumSum";
	public static final String NewAccessType = "newAccessType";
	public static final String Comments = "comments";
	public static final String orderPriority="orderPriority";
	public static final String OLD_ADDRESS = "oldAddress";
	/**
	 * Every call of getFormatDate shares this one instance. No locale or time zone is set, so
	 * output uses the device defaults; the SuppressLint on the class silences the lint check about
	 * the implicit locale. The pattern uses a 24-hour clock.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 解析已完成工单列表信息
	 * @param result
	 * @return
	 */
	public static Map<String, String> parseFinishListResult(JsonObject result) {
		// 构建对应的JSONObject对象
		JSONObject jsonObj = new JSONObject();
		// The Gson object is written out as text and read again by org.json so that the opt
		// accessors with fallbacks can be used. On JSONException the stack trace is printed and
		// the empty JSONObject from the line above is kept, so every field below gets its
		// fallback. A null result throws NullPointerException from toString, and that is not
		// caught.
		try {
			jsonObj = new JSONObject(result.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 将已完成工单列表信息存储到Map<String,String>
		Map<String, String> item = new HashMap<String, String>();
		// With the "" fallback, a missing field becomes "" and never null, so the map always holds
		// every key. A field that is JSON null comes back from Android's org.json as the text
		// "null", and this method passes that text on unchanged.
		item.put(WorkOrderID, jsonObj.optString("workOrderId", ""));
		item.put(OrderId, jsonObj.optString("orderId", ""));
		item.put(OrderCode, jsonObj.optString("orderCode", ""));
		// 业务类型
		item.put(ServiceName, jsonObj.optString("ServiceName", ""));
		item.put(AccNbr, jsonObj.optString("accNbr", ""));
		item.put(CustName, jsonObj.optString("custName", ""));
		item.put(AlertState, jsonObj.optString("AlertState", ""));
		item.put(Address, jsonObj.optString("addrName", ""));
		item.put(WorkOrderType, jsonObj.optString("workOrderType",""));
		item.put(BookTime, jsonObj.optString("BookTime", ""));
		item.put(ExtState, jsonObj.optString("extState", ""));
		item.put(AcceptStaff,jsonObj.optString("AcceptStaff", ""));
		// The JSON field read here is spelled "bokState", while the map key is BookState
		// ("BookState").
		item.put(BookState, jsonObj.optString("bokState", ""));
		item.put(ContactPhone, jsonObj.optString("contactNbr", ""));
		item.put(CreateDate, jsonObj.optString("createDate", ""));
		// RoleType is filled from the JSON field "partyId".
		item.put(RoleType, jsonObj.optString("partyId", ""));
		item.put(ProductType, jsonObj.optString("PRODUCT_TYPE", ""));
		item.put(SnCode, jsonObj.optString("SnCode", ""));
		item.put(ProductCode, jsonObj.optString("productCode", ""));
		item.put(Event, jsonObj.optString("event", ""));
		// IsOverTime is filled from "isTimeOut", and FinishTime on the next line from
		// "finishDate". Only the map-side names use the constants' spelling.
		item.put(IsOverTime, jsonObj.optString("isTimeOut", ""));
		item.put(FinishTime, jsonObj.optString("finishDate", ""));
		item.put(AccessWay, jsonObj.optString("accessWay", ""));
		// 账户编号
		item.put(AccountNbr, jsonObj.optString("accountNbr", ""));
		item.put(OrderClass, jsonObj.optString("orderClass", ""));
		item.put(TacheId, jsonObj.optString("tacheId", ""));
		item.put(TacheName, jsonObj.optString("tacheName", ""));
		item.put(TacheCode, jsonObj.optString("tacheCode", ""));
		item.put(LimitDate, jsonObj.optString("limitDate", ""));
		item.put(AcceptDate, jsonObj.optString("acceptDate", ""));
		
		//leftTime　时间设置
		long l = jsonObj.optLong("leftTime", 0L);
		// leftTime is a count of milliseconds. Dividing by 1000, 60, 60 and 24 in turn gives whole
		// days, and each integer division drops the remainder. For example, 190,000,000 becomes
		// 190000 s, then 3166 min, then 52 h, then "2". A missing or non-numeric field gives 0 and
		// so "0". A negative value rounds toward zero: -90,000,000 gives "-1".
		String leftTime = String.valueOf(l / 1000/60/60 / 24);
		item.put(LeftTime, leftTime);
        
		// OrderTitle is filled from the lower-case JSON field "orderTitle".
		item.put(OrderTitle, jsonObj.optString("orderTitle", ""));
		// 宽带带宽
		item.put(BroadbandLevel, jsonObj.optString("broadbandLevel", ""));
		// 接入类型
		item.put(NewAccessType, jsonObj.optString("newAccessType", ""));
		// This is the only field in this method with a non-empty fallback, so an order with no
		// priority reads as "1" rather than "".
		item.put(orderPriority, jsonObj.optString("orderPriority", "1"));
		
		// A new HashMap is built on each call, so the caller may change it freely.
		return item;
	}

	/**
	 * 解析集客工单列表信息
	 * @param result
	 * @return
	 */
	public static Map<String, String> parseJCListResult(JsonObject result) {
		// 构建对应的JSONObject对象
		JSONObject jsonObj = new JSONObject();
		// This is the same Gson-to-org.json step as in parseFinishListResult. A parse failure
		// leaves every value below as "".
		try {
			jsonObj = new JSONObject(result.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 将集客工单列表信息存储到Map<String,String>
		Map<String, String> item = new HashMap<String, String>();
		// The map keys here are literal strings equal to the JSON field names, not the class
		// constants. Callers must read this map with the server's lower-camel spelling.
		item.put("ermgLevel", jsonObj.optString("ermgLevel", ""));
		item.put("orderId", jsonObj.optString("orderId", ""));
		item.put("workOrderStateName", jsonObj.optString("workOrderStateName", ""));
		item.put("workOrderCode", jsonObj.optString("workOrderCode", ""));
		item.put("limitDate", jsonObj.optString("limitDate", ""));
		item.put("ermgLevelName", jsonObj.optString("ermgLevelName", ""));
		item.put("workOrderId", jsonObj.optString("workOrderId", ""));
		item.put("orderTitle", jsonObj.optString("orderTitle", ""));
		item.put("serviceId", jsonObj.optString("serviceId", ""));
		item.put("serviceName", jsonObj.optString("serviceName", ""));
		item.put("workOrderState", jsonObj.optString("workOrderState", ""));
		item.put("createDate", jsonObj.optString("createDate", ""));
		return item;
	}
	
	/**
	 * 解析巡检工单列表信息
	 * @param result
	 * @return
	 */
	public static Map<String, String> parseXJListResult(JsonObject result) {
		// This conversion works as in the other Gson-based parsers. If parsing fails, the string
		// fields are "" and distance becomes "NaN".
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj = new JSONObject(result.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Map<String, String> item = new HashMap<String, String>();
		// Every string field falls back to "", so a record without coordinates stores empty
		// longitude and latitude text, not zero.
		item.put("longitude", jsonObj.optString("longitude", ""));
		item.put("latitude", jsonObj.optString("latitude", ""));
		item.put("planName", jsonObj.optString("planName", ""));
		item.put("taskEndDate", jsonObj.optString("taskEndDate", ""));
		item.put("taskId", jsonObj.optString("taskId", ""));
		item.put("taskName", jsonObj.optString("taskName", ""));
		item.put("majorName", jsonObj.optString("majorName", ""));
		item.put("taskState", jsonObj.optString("taskState", ""));
		// optDouble without a fallback returns NaN when the field is missing or not a number, so
		// "distance" then holds "NaN". Otherwise Double's own text form is stored: 350 becomes
		// "350.0", and values of 10^7 or more use exponent form, such as "1.5E7".
		item.put("distance",String.valueOf(jsonObj.optDouble("distance")));
		return item;
	}

	/**
	 * 封装巡检工单细节
	 * @param list
	 * @param mainCatalog
	 * @param title
	 * @return
	 */
	public static ArrayList<String> parseXJOrderDetail(
			ArrayList<String> list, JSONObject mainCatalog, String title) {
		// 巡检的基本信息
		if (title.equals("basicInfo")) {
			// Each entry is a Chinese label, a slash, and the field's value; the value part is
			// empty when the field is missing. The title is compared with title.equals, so a null
			// title throws NullPointerException. A title that matches no branch leaves the list as
			// it was.
			list.add("所属区域/" + mainCatalog.optString("areaName", ""));
			list.add("专业名称/" + mainCatalog.optString("majorName", ""));
			list.add("任务名称/" + mainCatalog.optString("taskName", ""));
			list.add("计划名称/" + mainCatalog.optString("planName", ""));
			list.add("巡检小组/" + mainCatalog.optString("orgName", ""));
			list.add("任务开始时间/" + mainCatalog.optString("startDate", ""));
			list.add("任务结束时间/" + mainCatalog.optString("endDate", ""));
		}
		// 资源的基本信息
		else if(title.equals("resInfo")){
			// The "resInfo" entries reuse the areaName and orgName fields also read under
			// "basicInfo", but show orgName under a different label.
			list.add("资源编码/" + mainCatalog.optString("resId", ""));
			list.add("资源名称/" + mainCatalog.optString("resName", ""));
			list.add("资源类别/" + mainCatalog.optString("resType", ""));
			list.add("资源级别/" + mainCatalog.optString("resLevel", ""));
			list.add("所属区域/" + mainCatalog.optString("areaName", ""));
			list.add("故障维护单位/" + mainCatalog.optString("orgName", ""));
			list.add("经度/" + mainCatalog.optString("longitude", ""));
			list.add("纬度/" + mainCatalog.optString("latitude", ""));
		}
		
		// 集客巡检
		else if (title.equals("customerSite")) {
			// The one-argument optString also returns "" for a missing field. That matches the
			// explicit "" fallback in the branches above, so all branches blank missing values the
			// same way.
			list.add("资源标识/" + mainCatalog.optString("resourceId"));
			list.add("中文名称/" + mainCatalog.optString("zhLabel"));
			list.add("完整地址/" + mainCatalog.optString("customerAddress"));
			list.add("经度/" + mainCatalog.optString("lng"));
			list.add("纬度/" + mainCatalog.optString("lat"));
			list.add("所属集团客户/" + mainCatalog.optString("customerCode"));
			list.add("集团ID标识号/" + mainCatalog.optString("customerCode2"));
			list.add("站点类别/" + mainCatalog.optString("kernelBureau")); // 类别
			list.add("数据质量责任人(移动)/" + mainCatalog.optString("qualityMobile")); // 质量责任任
			list.add("数据质量责任人(代维)/" + mainCatalog.optString("qualityWeihu")); // 代维人名称
			list.add("代维单位/" + mainCatalog.optString("dwCorp"));
			list.add("核查标记/" + mainCatalog.optString("checkResult"));
			list.add("状态/" + mainCatalog.optString("state"));
			list.add("有无计费业务/"
					+ mainCatalog.optString("isBilling"));
		} else if (title.equals("groupcustomer")) {
			// This branch reads the address from "customerAdd", while "customerSite" reads
			// "customerAddress". Field lookups are case- and spelling-sensitive, so each branch
			// must use its own record's names.
			list.add("客户编号/" + mainCatalog.optString("customerCode"));
			list.add("客户名称/" + mainCatalog.optString("zhLabel"));
			list.add("客户地址/" + mainCatalog.optString("customerAdd"));
			list.add("客户级别/" + mainCatalog.optString("customerGrade"));
			list.add("客户服务等级/" + mainCatalog.optString("serviceLevel"));
			list.add("客户所属地市/" + mainCatalog.optString("cityId"));
			list.add("客户所属区县/" + mainCatalog.optString("countryId"));
			list.add("客户经理/" + mainCatalog.optString("marketingManager"));
			list.add("客户经理联系电话/" + mainCatalog.optString("marketingPhone"));
		} else if (title.equals("customerEquiproom")) {
			// The resource id, name, owning-customer codes, coordinates and state come from the
			// same field names as in "customerSite". The equipment-room record adds location
			// fields from "provinceId", "regionId", "cityId", "siteCode", "floor" and "stairsIn".
			list.add("资源标识/" + mainCatalog.optString("resourceId"));
			list.add("中文名称/" + mainCatalog.optString("zhLabel"));
			list.add("所属站点/" + mainCatalog.optString("customerAddress"));
			list.add("所属集团客户/" + mainCatalog.optString("customerCode"));
			list.add("集团ID标识号/"
					+ mainCatalog.optString("customerCode2"));
			list.add("省份名称/" + mainCatalog.optString("provinceId"));
			list.add("地市名称/" + mainCatalog.optString("regionId"));

			list.add("区县名称/" + mainCatalog.optString("cityId"));
			list.add("产权单位/" + mainCatalog.optString("propertyUnit")); // 产权名称
			list.add("机房地点码(资产条码)/" + mainCatalog.optString("siteCode"));

			list.add("机房所在楼层/" + mainCatalog.optString("floor"));
			list.add("楼层内位置/" + mainCatalog.optString("stairsIn"));
			list.add("数据质量责任人(移动)：/"
					+ mainCatalog.optString("qualityMobile")); // 质量责任任
			list.add("数据质量责任人(代维)/"
					+ mainCatalog.optString("qualityWeihu")); // 代维人
			list.add("经度/" + mainCatalog.optString("lng"));
			list.add("纬度/" + mainCatalog.optString("lat"));
			list.add("状态/" + mainCatalog.optString("state"));
		}
		// The returned reference is the same list object that was passed in, so the caller's list
		// already holds the new entries. Calling twice with one title appends the group twice.
		return list;
	}

	/**
	 * 封装带有业务要素的业务列表返回信息
	 * @param list
	 * @param mainCatalog
	 * @param title
	 */
	public static void parseXJBusinessOrderDetail(ArrayList<String> list,JSONObject mainCatalog, String title) {
		// 互联网
		if ("internet".equals(title)) {
			// Comparing with "internet".equals(title) means a null title matches nothing and adds
			// nothing, instead of throwing. The method returns nothing, so its only result is the
			// entries appended after whatever the list already holds.
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("子客户名称/" + mainCatalog.optString("subCustomName"));
			list.add("报障编号/" + mainCatalog.optString("warningNo"));
			list.add("业务标识（产品实例标识）/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("工单状态/" + mainCatalog.optString("orderStatus"));
			list.add("客户业务接入地址/" + mainCatalog.optString("customerAdd"));
			list.add("业务带宽(速率)/" + mainCatalog.optString("rate"));
			list.add("传输接入方式/" + mainCatalog.optString("accessType"));
			list.add("传输设备名称/" + mainCatalog.optString("accessTransNe"));
			list.add("传输设备端口/" + mainCatalog.optString("accessTransPort"));
			list.add("传输局端设备名称/" + mainCatalog.optString("tranceNe"));
			list.add("传输局端设备端口/" + mainCatalog.optString("trancePort"));
			list.add("局端设备名称/" + mainCatalog.optString("coreNe"));
			list.add("局端设备端口/" + mainCatalog.optString("coreNePort"));
			list.add("VLAN类型/" + mainCatalog.optString("vlanType"));
			list.add("接入点设备VLAN编号/" + mainCatalog.optString("vlan"));
			list.add("接入点设备SLAN编号/" + mainCatalog.optString("svlan"));
			list.add("接入点设备CLAN编号/" + mainCatalog.optString("cvlan"));
			// This label contains its own slash (公网/私网), so the entry has more than one slash.
			// Code that splits an entry into label and value cannot assume a single separator.
			list.add("客户IP地址或地址段（公网/私网）/" + mainCatalog.optString("customerIpAdd"));
			list.add("OLT端口/" + mainCatalog.optString("oltPort"));
			list.add("OLT名称/" + mainCatalog.optString("oltName"));
			list.add("ONU_MAC/" + mainCatalog.optString("onuMac"));
			list.add("ONU名称/" + mainCatalog.optString("onu"));
			list.add("ONU管理IP/" + mainCatalog.optString("onuIp"));
			list.add("电路名称/" + mainCatalog.optString("circuitName"));
			list.add("光路名称/" + mainCatalog.optString("fibId"));
			list.add("业务端点到城域传送网接入点的电路保护方式/" + mainCatalog.optString("circuitProtect"));
			list.add("业务保障等级/" + mainCatalog.optString("assureGrade"));
			list.add("业务开通时间/" + mainCatalog.optString("setupTime"));
		} else if ("voice".equals(title)) {
			// The first five entries (business type, sub-customer, fault number, product instance,
			// flow id) read the same fields in the same order as the "internet" branch. A detail
			// screen therefore opens with the same rows for either type.
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("子客户名称/" + mainCatalog.optString("subCustomName"));
			list.add("报障编号/" + mainCatalog.optString("warningNo"));
			list.add("业务标识（产品实例标识）/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("码号段表/" + mainCatalog.optString("codeList"));
			list.add("中继数/" + mainCatalog.optString("trunkNum"));
			list.add("语音产品子类/" + mainCatalog.optString("speechType"));
			list.add("信令方式/" + mainCatalog.optString("signalType"));
			list.add("传输接入方式/" + mainCatalog.optString("accessType"));
			list.add("客户业务接入地址/" + mainCatalog.optString("customerAdd"));
			list.add("传输设备名称/" + mainCatalog.optString("accessTransNe"));
			list.add("传输设备端口/" + mainCatalog.optString("accessTransPort"));
			list.add("传输局端设备名称/" + mainCatalog.optString("tranceNe"));
			list.add("传输局端设备端口/" + mainCatalog.optString("trancePort"));
			list.add("交换接入设备名称/" + mainCatalog.optString("switchAccessNe"));
			list.add("交换接入设备端口/" + mainCatalog.optString("switchAccessPort"));
			list.add("局端设备名称/" + mainCatalog.optString("coreNe"));
			list.add("局端设备端口/" + mainCatalog.optString("coreNePort"));
			list.add("VLAN类型/" + mainCatalog.optString("vlanType"));
			list.add("接入点设备VLAN编号/" + mainCatalog.optString("vlan"));
			list.add("接入点设备SLAN编号/" + mainCatalog.optString("svlan"));
			list.add("接入点设备CLAN编号/" + mainCatalog.optString("cvlan"));
			// This is the same "customerIpAdd" field as in the "internet" branch, under a label
			// that also contains an inner slash.
			list.add("客户业务应用IP地址（公网/私网）/" + mainCatalog.optString("customerIpAdd"));
			list.add("OLT端口/" + mainCatalog.optString("oltPort"));
			list.add("OLT名称/" + mainCatalog.optString("oltName"));
			list.add("ONU_MAC/" + mainCatalog.optString("onuMac"));
			list.add("ONU名称1/" + mainCatalog.optString("onu"));
			list.add("ONU管理IP1/" + mainCatalog.optString("onuIp"));
			list.add("电路名称/" + mainCatalog.optString("circuitName"));
			list.add("光路名称/" + mainCatalog.optString("fibId"));
			list.add("业务端点到城域传送网接入点的电路保护方式/"
					+ mainCatalog.optString("circuitProtect"));
			list.add("业务保障等级/" + mainCatalog.optString("assureGrade"));
			list.add("业务开通时间/" + mainCatalog.optString("setupTime"));
		}
		// 数据专线
		else if ("data".equals(title)) {
			// Data-line records describe two ends, and the A-end and Z-end fields carry "a" and
			// "z" prefixes.
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("子客户名称/" + mainCatalog.optString("subCustomName"));
			list.add("报障编号/" + mainCatalog.optString("warningNo"));
			// 产品实例 业务标识
			list.add("业务标识（产品实例标识）/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("派单地点ID/" + mainCatalog.optString("sendPlace"));
			list.add("A端客户站点/" + mainCatalog.optString("aCustomerSiteId"));
			list.add("A端客户地址/" + mainCatalog.optString("aCustomerAdd"));
			list.add("Z端客户站点/" + mainCatalog.optString("zCustomerSiteId"));
			list.add("Z端客户地址/" + mainCatalog.optString("zCustomerAdd"));
			list.add("业务端点A传输接入方式/" + mainCatalog.optString("aAccessType"));
			list.add("业务端点Z传输接入方式/" + mainCatalog.optString("zAccessType"));
			list.add("业务带宽(速率)/" + mainCatalog.optString("rate"));
			list.add("业务端点A传输设备名称/" + mainCatalog.optString("aAccessNe"));
			list.add("业务端点A传输设备端口/" + mainCatalog.optString("aAccessNePort"));
			list.add("业务端点Z传输设备名称/" + mainCatalog.optString("zAccessNe"));
			list.add("业务端点Z传输设备端口/" + mainCatalog.optString("zAccessNePort"));
			list.add("电路级别/" + mainCatalog.optString("circuitLevel"));
			list.add("电路名称/" + mainCatalog.optString("circuitName"));
			list.add("VLAN类型/" + mainCatalog.optString("vlanType"));
			list.add("接入点设备VLAN编号/" + mainCatalog.optString("vlan"));

			list.add("接入点设备SLAN编号/" + mainCatalog.optString("svlan"));

			list.add("接入点设备CLAN编号/" + mainCatalog.optString("cvlan"));
			list.add("业务端点A光路名称/" + mainCatalog.optString("aFibId"));
			list.add("业务端点Z光路名称/" + mainCatalog.optString("zFibId"));
			list.add("业务端点A到城域传送网接入点的电路保护方式/"
					+ mainCatalog.optString("aCircuitProtect"));
			list.add("业务端点Z到城域传送网接入点的电路保护方式/"
					+ mainCatalog.optString("zCircuitProtect"));
			// The A-end guarantee grade is read from the unprefixed "assureGrade", while the Z-end
			// grade uses "zAssureGrade".
			list.add("A端业务保障等级/" + mainCatalog.optString("assureGrade"));
			list.add("Z端业务保障等级/"
					+ mainCatalog.optString("zAssureGrade"));
			// The ONU and OLT fields in this branch use upper-case spellings such as "aOLT",
			// "zONU" and "ONUMac". The "internet" branch uses "onuMac" and "oltName" instead.
			// Because lookups are case-sensitive, each spelling matches only records that use it.
			list.add("A端OLT名称/" + mainCatalog.optString("aOLT"));
			list.add("A端OLT端口/" + mainCatalog.optString("aOLTPort"));
			list.add("Z端OLT名称/" + mainCatalog.optString("zOLT"));
			list.add("Z端OLT端口/" + mainCatalog.optString("zOLTPort"));
			list.add("Z端ONU名称/" + mainCatalog.optString("zONU"));
			list.add("Z端ONU关联IP/" + mainCatalog.optString("zONUIp"));
			list.add("ONU_MAC/" + mainCatalog.optString("ONUMac"));
			list.add("ONU名称/" + mainCatalog.optString("onu"));
			list.add("ONU关联IP/" + mainCatalog.optString("onuIp"));
			// 业务开通时间
			list.add("业务开通时间/" + mainCatalog.optString("setupTime"));

		} else if ("MPLSVPN".equals(title)) {
			// MPLSVPN records produce just four entries, and the product instance comes from
			// "productNo" under a shorter label than in the other branches.
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("产品实例/" + mainCatalog.optString("productNo"));
			list.add("中文名称/" + mainCatalog.optString("zhLabel"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
		}
		else if ("APN".equals(title)) {
			// In the APN branch, the GGSN fields come in first/second pairs: name, GRE local
			// address, GRE remote address and terminal address pool for each of the two GGSNs. The
			// names end in "First" or "Second", except the two pools, which use "firstGgsnIpPool"
			// and "secondGgsnIpPool".
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("业务标识（产品实例标识）/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("APN名称/" + mainCatalog.optString("APNName"));
			list.add("APN ID/" + mainCatalog.optString("APNId"));
			list.add("APN制作范围/" + mainCatalog.optString("apnScale"));
			list.add("APN开通范围/" + mainCatalog.optString("bussionScale"));
			list.add("网络制式/" + mainCatalog.optString("networkSys"));
			list.add("业务承载方式/" + mainCatalog.optString("bearline"));
			list.add("关联产品实例标识/" + mainCatalog.optString("bearlineProductNo"));
			list.add("IP地址分配方式/" + mainCatalog.optString("ipDistribute"));
			list.add("是否双GGSN/" + mainCatalog.optString("ifDouble"));
			list.add("第一个GGSN的名称/" + mainCatalog.optString("ggsnNameFirst"));
			list.add("第二个GGSN的名称/" + mainCatalog.optString("ggsnNameSecond"));
			list.add("第一个GGSN的GRE本端IP地址/" + mainCatalog.optString("ggsnGreLocalFirst"));
			list.add("第一个GGSN的GRE企业端IP地址/" + mainCatalog.optString("ggsnGreRemoteFirst"));
			list.add("第一个GGSN的终端IP地址池/" + mainCatalog.optString("firstGgsnIpPool"));
			list.add("第二个GGSN的GRE本端IP地址/" + mainCatalog.optString("ggsnGreLocalSecond"));
			list.add("第二个GGSN的GRE企业端IP地址/" + mainCatalog.optString("ggsnGreRemoteSecond"));
			list.add("第二个GGSN的终端IP地址池/" + mainCatalog.optString("secondGgsnIpPool"));
			list.add("客户端互联IP地址/" + mainCatalog.optString("greCustomInterIp"));
			list.add("用户服端务器IP地址/" + mainCatalog.optString("userServerIpAddress"));
			list.add("终端数量(用户端终端IP地址数量)/" + mainCatalog.optString("terminalNumber"));
			list.add("SIM卡HLR制作范围/" + mainCatalog.optString("hlrScope"));
			list.add("是否使用客户侧radius/" + mainCatalog.optString("ifRadius"));
			list.add("RADIUS服务器地址/" + mainCatalog.optString("ipRadius"));
			list.add("用户安装地址/" + mainCatalog.optString("userAddr"));
			list.add("用户名称/" + mainCatalog.optString("userName"));
			list.add("业务开通时间/" + mainCatalog.optString("setupTime"));
		}
		else if ("SMS".equals(title)) {
			// The SMS branch reads the gateway details from fields prefixed "accessGateway", and
			// the server address from "userServerIpAddress", the same field the APN branch uses.
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("业务标识（产品实例标识）/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("企业代码/" + mainCatalog.optString("enterpriseCode"));
			list.add("服务代码/" + mainCatalog.optString("serviceCode"));
			list.add("业务代码/" + mainCatalog.optString("businessCode"));
			list.add("六位企业代码/" + mainCatalog.optString("enterpriseCodeSix"));
			list.add("服务范围/" + mainCatalog.optString("serviceScale"));
			list.add("协议类型/" + mainCatalog.optString("serviceType"));
			list.add("企业短信签名/" + mainCatalog.optString("SMSSignature"));
			list.add("黑白名单设置方式/" + mainCatalog.optString("blackWhiteSetType"));
			list.add("是否需要行业网关M模块鉴权/" + mainCatalog.optString("blackWhiteSetType"));
			list.add("流量限制/" + mainCatalog.optString("flowLimit"));
			list.add("最大连接数/" + mainCatalog.optString("maxLink"));
			list.add("最大下发流量/" + mainCatalog.optString("maxDownFlow"));
			list.add("最大上行流量/" + mainCatalog.optString("maxUpFlow"));
			list.add("企业服务器IP地址/" + mainCatalog.optString("userServerIpAddress"));
			list.add("行业网关名称/" + mainCatalog.optString("accessGateway"));
			list.add("网关IP地址/" + mainCatalog.optString("accessGatewayIp"));
			list.add("接入行业网关提供的服务端口号/" + mainCatalog.optString("accessGatewayPort"));
			list.add("登录网关用户名/" + mainCatalog.optString("accessGatewayName"));
			list.add("业务承载方式/" + mainCatalog.optString("bearline"));
			list.add("关联产品实例标识/" + mainCatalog.optString("bearlineProductNo"));
			list.add("用户名称/" + mainCatalog.optString("userName"));
			list.add("用户安装地址/" + mainCatalog.optString("userAddr"));
			list.add("业务开通时间/" + mainCatalog.optString("setuptime"));
		}
        else if ("cloudVideo".equals(title)) {
        	// In cloudVideo records, the linked dedicated line comes from "bearline" and
        	// "bearlineProductNo", and the creation time from "creatTime".
        	list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("承载专线/" + mainCatalog.optString("bearline"));
			list.add("报障编号/" + mainCatalog.optString("warningNo"));
			list.add("云视讯产品实例标识/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("关联专线产品实例标识/" + mainCatalog.optString("bearlineProductNo"));
			list.add("云视讯账号/" + mainCatalog.optString("serviceNum"));
			list.add("终端型号/" + mainCatalog.optString("terminalModel"));
			list.add("具体楼层会议室/" + mainCatalog.optString("terminalModel"));
			list.add("创建时间/" + mainCatalog.optString("creatTime"));
		}
        else if ("neSpNetwork".equals(title)) {
			// This branch covers records that hold broadband, fixed-phone and internet-TV parts
			// together. The fixed-phone numbers come from "phoneNum1" to "phoneNum5", and
			// equipment fields use upper-case names such as "OLTName" and "VLANType".
			list.add("业务类型/" + mainCatalog.optString("businessType"));
			list.add("业务标识（产品实例标识）/" + mainCatalog.optString("productNo"));
			list.add("流程ID/" + mainCatalog.optString("flowId"));
			list.add("宽带子产品实例/" + mainCatalog.optString("subUserId"));
			list.add("宽带账号/" + mainCatalog.optString("broadbandNum"));
			list.add("申请带宽/" + mainCatalog.optString("applyBroad"));
			list.add("宽带的二维码/" + mainCatalog.optString("broadbandQrCode"));
			list.add("客户业务接入地址/" + mainCatalog.optString("customerAdd"));
			list.add("传输接入方式/" + mainCatalog.optString("accessType"));
			list.add("ONU MAC地址/" + mainCatalog.optString("ONUMac"));
			list.add("ONU名称/" + mainCatalog.optString("ONU"));
			list.add("ONU管理IP/" + mainCatalog.optString("ONUIp"));
			list.add("OLT名称/" + mainCatalog.optString("OLTName"));
			list.add("OLT端口/" + mainCatalog.optString("OLTPort"));
			list.add("局端设备端口/" + mainCatalog.optString("coreInPortNameId"));
			list.add("局端设备/" + mainCatalog.optString("coreInEquipNameId"));
			list.add("固话子产品实例/" + mainCatalog.optString("subUserId2"));
			list.add("VLAN类型/" + mainCatalog.optString("VLANType"));
			list.add("接入点设备VLAN编号/" + mainCatalog.optString("vlan"));
			list.add("接入点设备SVLAN编号/" + mainCatalog.optString("svlan"));
			list.add("接入点设备CVLAN编号/" + mainCatalog.optString("cvlan"));
			list.add("光路名称/" + mainCatalog.optString("fibId"));
			list.add("固定电话1/" + mainCatalog.optString("phoneNum1"));
			list.add("固定电话2/" + mainCatalog.optString("phoneNum2"));
			list.add("固定电话3/" + mainCatalog.optString("phoneNum3"));
			list.add("固定电话4/" + mainCatalog.optString("phoneNum4"));
			list.add("固定电话5/" + mainCatalog.optString("phoneNum5"));
			list.add("互联网电视账号/" + mainCatalog.optString("TVServiceNum"));
			list.add("互联网电视平台类型/" + mainCatalog.optString("TVPlatType"));
			list.add("互联网电视的二维码/" + mainCatalog.optString("TVQrCode"));
			list.add("创建时间/" + mainCatalog.optString("creatTime"));
		}
	}
	
	/**
	 * 
	 * @param object
	 * @return 功能描述：解析过期工单列表
	 */
	public static Map<String, String> parseOverTimeListResult(JSONObject object) {

		// This method takes an org.json object directly, so there is no conversion step; a null
		// object throws NullPointerException on the first optString.
		Map<String, String> item = new HashMap<String, String>();
		item.put("orderTitle", object.optString("orderTitle", ""));
		// The account number always gets the label and a space in front: "123" becomes "业务账号 123",
		// and a missing number leaves "业务账号 " with a trailing space.
		item.put("accNbr",
				"业务账号" + " " + object.optString("accNbr", ""));
		// Any date text shorter than 6 characters is stored as "". This covers a missing field
		// (length 0) and a JSON null, which arrives as "null" (length 4). Text of 6 or more
		// characters is stored unchanged.
		if (object.optString("acceptDate", "").length() < 6) {
			item.put("acceptDate", "");
		} else {
			item.put("acceptDate", object.optString("acceptDate", ""));
		}
		if (object.optString("finishDate", "").length() < 6) {
			item.put("finishDate", "");
		} else {
			item.put("finishDate", object.optString("finishDate", ""));
		}
		item.put("regionLab", object.optString("regionLab", ""));
		item.put("addrName", object.optString("addrName", ""));
		// overTime and bokDate skip the length check, so a JSON null here stays as the text
		// "null".
		item.put("overTime", object.optString("overTime", ""));
		item.put("bokDate", object.optString("bokDate", ""));
		item.put("orderId", object.optString("orderId", ""));
		
		return item;
	}

	/**
	 * 
	 * @param object
	 * @return 功能描述：质检申诉工单解析
	 */
	public static Map<String, String> parseQualityListResult(JSONObject object) {

		// This also takes an org.json object directly. Unlike parseOverTimeListResult, it blanks
		// only an exact "null" text, not every short value.
		Map<String, String> item = new HashMap<String, String>();
		item.put("orderTitle", object.optString("orderTitle", ""));
		item.put("accNbr",
				"业务账号" + " " + object.optString("accNbr", ""));
		// "null" is what optString returns for a JSON null. A missing field already becomes ""
		// through the fallback, so both cases end up blank. Other text, including "NULL", passes
		// through unchanged.
		if ("null".equals(object.optString("acceptDate", ""))) {
			item.put("acceptDate", "");
		} else {
			item.put("acceptDate", object.optString("acceptDate", ""));
		}
		if ("null".equals(object.optString("finishDate", ""))) {
			item.put("finishDate", "");
		} else {
			item.put("finishDate", object.optString("finishDate", ""));
		}
		if ("null".equals(object.optString("bokDate", ""))) {
			item.put("bokDate", "");
		} else {
			item.put("bokDate", object.optString("bokDate", ""));
		}
		if ("null".equals(object.optString("overTime", ""))) {
			item.put("overTime", "");
		} else {
			item.put("overTime", object.optString("overTime", ""));
		}
		// regionLab, addrName and orderId are stored without the null check, so a JSON null there
		// stays as "null".
		item.put("regionLab", object.optString("regionLab", ""));
		item.put("addrName", object.optString("addrName", ""));
		// The comment and reason fields below get the same "null"-to-"" treatment as the dates
		// above.
		item.put("orderId", object.optString("orderId", ""));
		// 质检意见
		if ("null".equals(object.optString("qualityComments", ""))) {
			item.put("qualityComments", "");
		} else {
			item.put("qualityComments",
					object.optString("qualityComments", ""));
		}
		// 申诉原因
		if ("null".equals(object.optString("appealReason", ""))) {
			item.put("appealReason", "");
		} else {
			item.put("appealReason", object.optString("appealReason", ""));
		}
		return item;
	}

	/**
	 * 
	 * @param object
	 * @return 功能描述：关联工单解析
	 */
	public static Map<String, String> parseRelateOrderResult(JSONObject object) {

		// The keys follow the JSON field names. This method also takes an org.json object
		// directly.
		Map<String, String> item = new HashMap<String, String>();

		item.put("orderTitle", object.optString("orderTitle", ""));
		item.put("addrName", object.optString("addrName", ""));
		item.put("workOrderId", object.optString("workOrderId", ""));
		item.put("orderCode", object.optString("orderCode", ""));
		// acceptDate is stored raw here and then stored again below. HashMap.put replaces the
		// earlier value, so the checked value is what the caller sees.
		item.put("acceptDate", object.optString("acceptDate", ""));
		item.put("regionName", object.optString("regionName", ""));
		item.put("state", object.optString("state", ""));
		item.put("orderId", object.optString("orderId", ""));
		// A JSON null date, read as "null", is blanked; any other text, including "", is stored
		// again as is.
		if ("null".equals(object.optString("acceptDate", ""))) {
			item.put("acceptDate", "");
		} else {
			item.put("acceptDate", object.optString("acceptDate", ""));
		}
		return item;
	}

	/**
	 * 
	 * @param result
	 * @return 功能描述：搜索工单
	 */
	public static Map<String, String> parseQueryOrderResult(JsonObject result) {
		// This is the same Gson-to-org.json step as the other Gson-based parsers, and a parse
		// failure yields a map of "" values.
		JSONObject object = new JSONObject();
		try {
			object = new JSONObject(result.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Map<String, String> item = new HashMap<String, String>();
		// The map keys are the JSON field names unchanged. Every field falls back to "", and a
		// JSON null stays as "null".
		item.put("extState", object.optString("extState", ""));
		item.put("workOrderId", object.optString("workOrderId", ""));
		item.put("orderCode", object.optString("orderCode", ""));
		item.put("contactNbr", object.optString("contactNbr", ""));
		item.put("accNbr", object.optString("accNbr", ""));
		item.put("orderTitle", object.optString("orderTitle", ""));
		item.put("limitDate", object.optString("limitDate", ""));
		item.put("acceptDate", object.optString("acceptDate", ""));
		item.put("contactName", object.optString("contactName", ""));
		item.put("urgeNum", object.optString("urgeNum", ""));
		item.put("orderExtState", object.optString("orderExtState", ""));
		item.put("orderClass", object.optString("orderClass", ""));
		item.put("extStateName", object.optString("extStateName", ""));
		item.put("orderId", object.optString("orderId", ""));
		item.put("orderTypeName", object.optString("orderTypeName", ""));
		item.put("finishDate", object.optString("finishDate", ""));
		return item;
	}
	
	/**
	 * 
	 * @param result
	 * @return
	 * 
	 * 获取工单挂起列表数据集
	 */
	public static Map<String,String> parsePauseMonitorListResult(JsonObject result){
		// This conversion works as in parseFinishListResult, with the same fallback behaviour on a
		// parse failure.
		JSONObject object = new JSONObject();
		try {
			object = new JSONObject(result.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Map<String, String> item = new HashMap<String, String>();
		// The keys are typed as literals, but most have the same text as the class constants (for
		// example "WorkOrderID", "Address", "urgeNumSum"), so this map can largely be read like
		// the finish-list map. Several source fields are spelled differently from
		// parseFinishListResult, such as "OrderCode" versus "orderCode" and "AccNbr" versus
		// "accNbr". Because lookups are case-sensitive, a record using the other spelling leaves
		// these values "".
		item.put("WorkOrderID", object.optString("workOrderId", ""));
		item.put("OrderId", object.optString("orderId", "")); 
		item.put("OrderCode", object.optString("OrderCode", ""));
		item.put("ServiceName", object.optString("ServiceName", ""));
		item.put("OrderTitle", object.optString("orderTitle", ""));
		item.put("AccNbr", object.optString("AccNbr", "")); 
		item.put("CustName", object.optString("CustName", ""));
		item.put("AlertState", object.optString("AlertState", ""));
		item.put("Address", object.optString("addrName", "")); 
		item.put("WorkOrderType", object.optString("workOrderType", "")); 
		item.put("BookTime", object.optString("BookTime", ""));
		item.put("ExtState", object.optString("ExtState", ""));
		item.put("AcceptStaff", object.optString("AcceptStaff", ""));
		item.put("BookState", object.optString("BookState", "")); 
		item.put("ContactPhone", object.optString("contactPhone", "")); 
		item.put("CreateDate", object.optString("CreateDate", ""));
		item.put("RoleType", object.optString("RoleType", ""));
		item.put("PRODUCT_TYPE", object.optString("PRODUCT_TYPE", ""));
		item.put("SnCode", object.optString("SnCode", ""));
		item.put("productCode", object.optString("productCode", "")); 
		item.put("event", object.optString("event", ""));
		item.put("isOverTime", object.optString("isOverTime", ""));
		item.put("finishTime", object.optString("finishTime", ""));
		item.put("accessWay", object.optString("accessWay", ""));
		item.put("accountNbr", object.optString("accountNbr", "")); 
		item.put("orderClass", object.optString("orderClass", ""));
		item.put("tacheId", object.optString("tacheId", ""));
		item.put("tacheName", object.optString("tacheName", ""));
		item.put("tacheCode", object.optString("TacheCode", ""));
		item.put("LimitDate", object.optString("LimitDate", ""));
		item.put("AcceptDate", object.optString("acceptDate", ""));
		// LeftTime is copied as raw text here, not converted to whole days as
		// parseFinishListResult does.
		item.put("LeftTime", object.optString("LeftTime", ""));
		item.put("BroadbandLevel", object.optString("BroadbandLevel", ""));
		// A missing urge count is stored as "-1" rather than "", so it cannot be mistaken for an
		// empty string.
		item.put("urgeNumSum", object.optString("urgeNumSum", "-1"));
		item.put("CustOrderCode", object.optString("CustOrderCode", ""));
		// 接入类型
		item.put("newAccessType", object.optString("newAccessType", ""));
		// The "comments" field is read twice: here into "comments", and again below into
		// "pauseComments". Both keys always hold the same value.
		item.put("comments", object.optString("comments", ""));
		// These keys are copied from the JSON under the same names.
		item.put("QueryTypeReq", object.optString("QueryTypeReq", ""));
		item.put("immediatelyOvertime", object.optString("immediatelyOvertime", ""));
		// As in parseFinishListResult, a missing priority becomes "1".
		item.put("orderPriority", object.optString("orderPriority", "1"));
        
		// 挂起信息
		item.put("faultOrderPauseId", object.optString("faultOrderPauseId", ""));
		// The pause fields are filled under their own key names. The description comes from the
		// JSON field "descr" and is stored as "pauseDescr".
		item.put("pauseStaffName", object.optString("pauseStaffName", ""));
		item.put("pauseReason", object.optString("pauseReason", ""));
		item.put("pauseDescr", object.optString("descr", ""));
		item.put("pauseComments", object.optString("comments", ""));
		item.put("pauseTime", object.optString("pauseTime", ""));
		item.put("operType", object.optString("operType", ""));
		
		// A new map is built on each call, as in the other parsers.
		return item;
	}
	
	/**
	 * 毫秒时间戳格式化为日期字符串
	 * @param dateTime
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String getFormatDate(String dateTime){
		// Empty text returns "". Then any text of 6 characters or fewer also returns "", which
		// covers "null". So only strings of 7 or more characters reach the number parse. A null
		// argument passes the equals check and then throws NullPointerException at length().
		if ("".equals(dateTime)){
			return "";
		} 
		if (dateTime.length() <= 6){
			return "";
		}
		String timeStamp = dateTime;
		// The text must be a decimal count of milliseconds since the epoch. Long.valueOf throws
		// NumberFormatException for any non-digit character other than a leading sign, and that is
		// not caught here.
		Long l = Long.valueOf(timeStamp);
		Date d = new Date(l.longValue());
		String date = "";
		// The shared formatter turns the instant into "yyyy-MM-dd HH:mm:ss" in the device's
		// default zone. For example, "1000000" passes the checks and is read as 1,000,000 ms,
		// which is 1000 seconds after the epoch.
		date = simpleDateFormat.format(d);
		return date;
	}
}
