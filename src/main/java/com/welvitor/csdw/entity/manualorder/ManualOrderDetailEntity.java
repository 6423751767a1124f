/*
 * Holds fourteen text fields for one order, including orderCode, accNbr, three complainClass
 * levels, complainDate and createDate, each behind a plain getter and setter that stores values
 * unchanged. Every field starts null, and no constructor or check fills it. Property names largely
 * match ManualOrderEntity. ManualOrderSubmit uses orderTitle and accountNbr where this class uses
 * orderTitie and accNbr, so copying between the two by property name misses those two fields.
 */
package com.welvitor.csdw.entity.manualorder;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming fields changes it and stops older serialized forms from being read back.
 */
public class ManualOrderDetailEntity implements Serializable {

	private String comments;
	private String complainNbr;
	private String complainClassThree;
	private String addrName;
	private String complainClassTwo;
	private String exchName;
	private String areaId;
	private String areaName;
	private String complainClassOne;
	private String orderCode;
	private String accNbr;
	private String orderTitie;
	/**
	 * complainDate and createDate are plain Strings, so no date format is enforced.
	 */
	private String complainDate;
	private String createDate;
	
	
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getComments() {
		return comments;
	}
	public void setComplainNbr(String complainNbr) {
		this.complainNbr = complainNbr;
	}
	public String getComplainNbr() {
		return complainNbr;
	}
	public void setComplainClassThree(String complainClassThree) {
		this.complainClassThree = complainClassThree;
	}
	public String getComplainClassThree() {
		return complainClassThree;
	}
	public void setAddrName(String addrName) {
		this.addrName = addrName;
	}
	public String getAddrName() {
		return addrName;
	}
	public void setComplainClassTwo(String complainClassTwo) {
		this.complainClassTwo = complainClassTwo;
	}
	public String getComplainClassTwo() {
		return complainClassTwo;
	}
	public void setExchName(String exchName) {
		this.exchName = exchName;
	}
	public String getExchName() {
		return exchName;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setComplainClassOne(String complainClassOne) {
		this.complainClassOne = complainClassOne;
	}
	public String getComplainClassOne() {
		return complainClassOne;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setAccNbr(String accNbr) {
		this.accNbr = accNbr;
	}
	public String getAccNbr() {
		return accNbr;
	}
	public void setOrderTitie(String orderTitie) {
		this.orderTitie = orderTitie;
	}
	public String getOrderTitie() {
		return orderTitie;
	}
	public void setComplainDate(String complainDate) {
		this.complainDate = complainDate;
	}
	public String getComplainDate() {
		return complainDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	
	
}
