/*
 * Holds twelve text fields for one order, with each private field declared just above its getter
 * and setter. The accessors store and return values unchanged, so every field is null until set.
 * It carries three separate identifiers (orderId, workOrderId and orderCode), and nothing here
 * keeps them consistent with one another. Unlike ManualOrderDetailEntity, it does not implement
 * Serializable.
 */
package com.welvitor.csdw.entity.manualorder;

public class ManualOrderEntity {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	private String workOrderId;
	public String getWorkOrderId() {
		return workOrderId;
	}
	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}
	private String contactNbr;
	public String getContactNbr() {
		return contactNbr;
	}
	public void setContactNbr(String contactNbr) {
		this.contactNbr = contactNbr;
	}
	private String orderCode;
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	private String orderTitie;
	public String getOrderTitie() {
		return orderTitie;
	}
	public void setOrderTitie(String orderTitie) {
		this.orderTitie = orderTitie;
	}
	private String exchName;
	public String getExchName() {
		return exchName;
	}
	public void setExchName(String exchName) {
		this.exchName = exchName;
	}
	private String accNbr;
	public String getAccNbr() {
		return accNbr;
	}
	public void setAccNbr(String accNbr) {
		this.accNbr = accNbr;
	}
	/**
	 * tacheStateName has no counterpart in ManualOrderDetailEntity, and neither do orderId,
	 * workOrderId or contactNbr.
	 */
	private String tacheStateName;
	public String getTacheStateName() {
		return tacheStateName;
	}
	public void setTacheStateName(String tacheStateName) {
		this.tacheStateName = tacheStateName;
	}
	private String complainClassOne;
	public String getComplainClassOne() {
		return complainClassOne;
	}
	public void setComplainClassOne(String complainClassOne) {
		this.complainClassOne = complainClassOne;
	}
	private String complainClassTwo;//投诉原因
	public String getComplainClassTwo() {
		return complainClassTwo;
	}
	public void setComplainClassTwo(String complainClassTwo) {
		this.complainClassTwo = complainClassTwo;
	}
	private String complainClassThree;//故障种类
	public String getComplainClassThree() {
		return complainClassThree;
	}
	public void setComplainClassThree(String complainClassThree) {
		this.complainClassThree = complainClassThree;
	}
	/**
	 * createDate is stored as given text; no format, and no ordering against other dates, is
	 * checked.
	 */
	private String createDate;
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
