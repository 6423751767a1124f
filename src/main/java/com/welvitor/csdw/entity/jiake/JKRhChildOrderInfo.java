/*
 * Carries one child order's task, form, order and work-order identifiers along with its
 * appointment, finish and contact values. It is a serializable bean whose accessors each read or
 * assign one String field, with no checks.
 */
package com.welvitor.csdw.entity.jiake;

import java.io.Serializable;

public class JKRhChildOrderInfo implements Serializable {
    private String taskNo;
    private String formNo;
    /**
     * Held as a String here, while JKOrderInfo keeps its own isAppoint as a boolean, so copying
     * between the two needs an explicit conversion.
     */
    private String isAppoint;
    private String orderId;
    private String contactNbr;

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    /**
     * 是否需要预约
     * @return
     */
     public String getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(String isAppoint) {
        this.isAppoint = isAppoint;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String workOrderId;
    private String isFinish;
    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getContactNbr() {
        return contactNbr;
    }

    public void setContactNbr(String contactNbr) {
        this.contactNbr = contactNbr;
    }
}
