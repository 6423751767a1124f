/*
 * Holds one quality-check order row as twelve String fields with plain getters and setters. It
 * carries three ids (orderId, workOrderId, taskId) alongside a code, title and detail text, two
 * dates, a level name, a party type, and the work order state both as a value and as a name.
 * Nothing is parsed or validated, so every field reads back exactly as set, or null if never set.
 */
package com.welvitor.csdw.entity.quality;

/**
 * 质检工单列表项
 */
public class QualityCheckOrderBean {

    private String orderId;
    private String workOrderId;
    private String taskId;
    private String orderCode;
    private String orderTitle;
    private String orderDetail;
    /**
     * Both dates are text; comparing them, for example against the current time, needs parsing
     * first, such as with DateTimeUtils.timeToSec, which returns 0 for text it cannot read.
     */
    private String createDate;
    private String limitDate;
    private String ermgLevelName;
    private String partyType;
    /**
     * The state and its name are stored separately; changing one does not update the other.
     */
    private String workOrderState;
    private String workOrderStateName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }

    public String getWorkOrderStateName() {
        return workOrderStateName;
    }

    public void setWorkOrderStateName(String workOrderStateName) {
        this.workOrderStateName = workOrderStateName;
    }
}
