/*
 * Carries one row of work-order data: codes, ids, title, service, state, urgency level and dates,
 * all as strings. It neither extends the shared entity base nor implements Serializable, and it
 * has no logic beyond plain accessors.
 */
package com.welvitor.csdw.entity;

public class CountsBean {
	/**
	 * Both workOrderId and orderId are kept as separate fields, and nothing here links the two
	 * values.
	 */
	private String workOrderCode;
	/**
	 * The limit and create dates are free-form strings. No format or order between them is
	 * checked.
	 */
	private String limitDate;
	/**
	 * The level code and its display name in ermgLevelName are set on their own, so nothing keeps
	 * the two in step.
	 */
	private String ermgLevel;
	private String ermgLevelName;
	private String workOrderId;
	private String serviceId;
	private String workOrderStateName;
	private String orderTitle;
	private String serviceName;
	/**
	 * Works the same way as the level: the state code and workOrderStateName are independent, and
	 * changing one leaves the other unchanged.
	 */
	private String workOrderState;
	private String createDate;
	private String orderId;
	public String getErmgLevel() {
		return ermgLevel;
	}
	public void setErmgLevel(String ermgLevel) {
		this.ermgLevel = ermgLevel;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getWorkOrderStateName() {
		return workOrderStateName;
	}
	public void setWorkOrderStateName(String workOrderStateName) {
		this.workOrderStateName = workOrderStateName;
	}
	public String getWorkOrderCode() {
		return workOrderCode;
	}
	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}
	public String getLimitDate() {
		return limitDate;
	}
	public void setLimitDate(String limitDate) {
		this.limitDate = limitDate;
	}
	public String getErmgLevelName() {
		return ermgLevelName;
	}
	public void setErmgLevelName(String ermgLevelName) {
		this.ermgLevelName = ermgLevelName;
	}
	public String getWorkOrderId() {
		return workOrderId;
	}
	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getWorkOrderState() {
		return workOrderState;
	}
	public void setWorkOrderState(String workOrderState) {
		this.workOrderState = workOrderState;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
}
