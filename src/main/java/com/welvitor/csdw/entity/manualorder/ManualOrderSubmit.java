/*
 * Collects seventeen text fields and a list of TacheParties entries, each behind a plain getter
 * and setter with no checks. Every field, including the list, starts null. Party entries are
 * instances of the inner TacheParties class and are filled through public fields rather than
 * accessors.
 */
package com.welvitor.csdw.entity.manualorder;

import java.util.ArrayList;

/**
 * 案件提交
 */
public class ManualOrderSubmit {
	private String orderCode;// 工单ID
	private String areaId;// 分公司ID
	private String areaName;// 分公司
	/**
	 * exchId holds an id, whereas ManualOrderEntity and ManualOrderDetailEntity carry exchName
	 * instead.
	 */
	private String exchId;// 局站ID
	private String addrName;// 乡镇
	private String accountNbr;// 账号
	private String complainPhone;// 受理电话
	private String complainDate;// 受理时间
	private String complainClassOne;// 申告类型一级
	private String complainClassTwo;// 申告类型二级
	private String complainClassThree;// 申告类型三级
	private String comments;// 备注
	private String orderTitle;// 案件标题
	private String createDate;// 创建时间
	private String staffName;// 人员名称
	/**
	 * staffId and staffName are independent strings, and nothing ties them to the parties in
	 * nextTacheParties.
	 */
	private String staffId;// 人员ID

	private String uptownName;// 小区

	/**
	 * Typed as ArrayList rather than List, so callers must pass that concrete class; it stays null
	 * until setNextTacheParties runs.
	 */
	private ArrayList<TacheParties> nextTacheParties;

	/**
	 * Not static, so each instance needs an enclosing ManualOrderSubmit and is created as
	 * submit.new TacheParties(); it also holds a hidden reference to that outer object.
	 */
	public class TacheParties {
		/**
		 * Public fields are set directly; each starts null, and nothing checks them.
		 */
		public String dealPartyName;
		public String dealPartyId;
		public String dealPartyType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public ArrayList<TacheParties> getNextTacheParties() {
		// Returns the stored list itself, so changes made through the result alter this object's
		// list.
		return nextTacheParties;
	}

	public void setNextTacheParties(ArrayList<TacheParties> nextTacheParties) {
		// Stores the caller's list by reference without copying, so later changes by the caller
		// show up here.
		this.nextTacheParties = nextTacheParties;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getComplainPhone() {
		return complainPhone;
	}

	public void setComplainPhone(String complainPhone) {
		this.complainPhone = complainPhone;
	}

	public String getAccountNbr() {
		return accountNbr;
	}

	public void setAccountNbr(String accountNbr) {
		this.accountNbr = accountNbr;
	}

	public String getUptownName() {
		return uptownName;
	}

	public void setUptownName(String uptownName) {
		this.uptownName = uptownName;
	}

	public String getExchId() {
		return exchId;
	}

	public void setExchId(String exchId) {
		this.exchId = exchId;
	}

	public String getAddrName() {
		return addrName;
	}

	public void setAddrName(String addrName) {
		this.addrName = addrName;
	}

	public String getComplainDate() {
		return complainDate;
	}

	public void setComplainDate(String complainDate) {
		this.complainDate = complainDate;
	}

	public String getComplainClassOne() {
		return complainClassOne;
	}

	public void setComplainClassOne(String complainClassOne) {
		this.complainClassOne = complainClassOne;
	}

	public String getComplainClassTwo() {
		return complainClassTwo;
	}

	public void setComplainClassTwo(String complainClassTwo) {
		this.complainClassTwo = complainClassTwo;
	}

	public String getComplainClassThree() {
		return complainClassThree;
	}

	public void setComplainClassThree(String complainClassThree) {
		this.complainClassThree = complainClassThree;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

}
