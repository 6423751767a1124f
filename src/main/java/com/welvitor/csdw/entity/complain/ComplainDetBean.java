/*
 * Groups string ids and flags with two child lists, ComplainBtnBean entries and ComplainRowBean
 * rows; every field is read and written through plain getters and setters with no checks, copying
 * or defaults.
 */
package com.welvitor.csdw.entity.complain;

import java.util.List;

public class ComplainDetBean {


    private String eomsFormNo;
    private String orderId;
    private String isClock;
    private String workOrderId;
    private String isInternet;

    public String getEomsFormNo() {
        return eomsFormNo;
    }

    public void setEomsFormNo(String eomsFormNo) {
        this.eomsFormNo = eomsFormNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsClock() {
        return isClock;
    }

    public void setIsClock(String isClock) {
        this.isClock = isClock;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    /**
     * workOrderState is declared further down beside the list fields; like every field here it
     * starts null and stays null until its setter runs.
     */
    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }

    private String workOrderState;
    /**
     * No default list is created, so getButtonList returns null until setButtonList is called;
     * since ComplainBtnBean is Comparable, Collections.sort can order this list by numeric SEQ.
     */
    private List<ComplainBtnBean> buttonList;
    private List<ComplainRowBean> rows;

    /**
     * Returns the stored list itself, so a caller that sorts or edits it changes this bean's
     * contents.
     */
    public List<ComplainBtnBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ComplainBtnBean> buttonList) {
        this.buttonList = buttonList;
    }

    public List<ComplainRowBean> getRows() {
        return rows;
    }

    public void setRows(List<ComplainRowBean> rows) {
        this.rows = rows;
    }

    public String getIsInternet() {
        return isInternet;
    }

    public void setIsInternet(String isInternet) {
        this.isInternet = isInternet;
    }
}
