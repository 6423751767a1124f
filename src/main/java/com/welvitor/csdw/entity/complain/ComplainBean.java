/*
 * Holds one complaint work order for a list: its ids, form number, phone, reach date and its
 * detail rows. The class is Serializable and so is ComplainRowBean, so a whole bean with its rows
 * can be written out as long as the rows list itself is serializable.
 */
package com.welvitor.csdw.entity.complain;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉工单列表项
 */
public class ComplainBean implements java.io.Serializable {

    private String orderId;
    private String workOrderId;
    private String eomsFormNo;
    private String mobilePhone;
    private String reachDate;
    /**
     * Null until set. The rows are not sorted here; ComplainRowBean's compareTo orders them by seq
     * when a caller sorts the list.
     */
    private List<ComplainRowBean> rows;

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

    public String getEomsFormNo() {
        return eomsFormNo;
    }

    public void setEomsFormNo(String eomsFormNo) {
        this.eomsFormNo = eomsFormNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getReachDate() {
        return reachDate;
    }

    public void setReachDate(String reachDate) {
        this.reachDate = reachDate;
    }

    public List<ComplainRowBean> getRows() {
        return rows;
    }

    public void setRows(List<ComplainRowBean> rows) {
        this.rows = rows;
    }
}
