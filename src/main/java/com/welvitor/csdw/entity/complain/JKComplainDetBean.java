/*
 * Holds eomsFormNo, orderId, workOrderId and workOrderState strings plus five child lists: four of
 * ComplainRowBean rows (custom, base, business and appiontment groups) and one of ComplainBtnBean
 * buttons. Every list is stored and returned by reference with no default, so each getter yields
 * null until its setter runs.
 */
package com.welvitor.csdw.entity.complain;

import java.util.List;

public class JKComplainDetBean {

    private String eomsFormNo;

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

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }

    private String orderId;
    private String workOrderId;
    private String workOrderState;

    /**
     * The four row lists share one element type, so they differ only by which field holds them and
     * a caller must pick the getter that matches each group.
     */
    private List<ComplainRowBean> customList;
    private List<ComplainRowBean> baseList;
    private List<ComplainBtnBean> buttonList;
    private List<ComplainRowBean> businessList;
    private List<ComplainRowBean> appiontmentList;

    public List<ComplainRowBean> getCustomList() {
        return customList;
    }

    public void setCustomList(List<ComplainRowBean> customList) {
        this.customList = customList;
    }

    public List<ComplainRowBean> getBaseList() {
        return baseList;
    }

    public void setBaseList(List<ComplainRowBean> baseList) {
        this.baseList = baseList;
    }

    /**
     * Returns the stored list itself; Collections.sort on it reorders this bean's buttons in place
     * by the numeric SEQ that ComplainBtnBean.compareTo uses.
     */
    public List<ComplainBtnBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ComplainBtnBean> buttonList) {
        this.buttonList = buttonList;
    }

    public List<ComplainRowBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<ComplainRowBean> businessList) {
        this.businessList = businessList;
    }

    public List<ComplainRowBean> getAppiontmentList() {
        return appiontmentList;
    }

    public void setAppiontmentList(List<ComplainRowBean> appiontmentList) {
        this.appiontmentList = appiontmentList;
    }
}
