/*
 * Serializable holder of eomsFormNo, orderId, workOrderId, workOrderState, complainLevel and
 * needAccept strings plus ComplainRowBean rows; its one derived value is getTimeRate, which turns
 * the stored percentage text into a fraction.
 */
package com.welvitor.csdw.entity.complain;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

/**
 * Java serialization writes every field, so serializing an instance succeeds only if the rows list
 * and its ComplainRowBean elements are serializable too.
 */
public class JKComplainBean implements Serializable {

    private String eomsFormNo;
    private String orderId;
    private String workOrderId;
    private String workOrderState;

    /**
     * Parses timeRate with the default locale's percent format, so "85%" gives 0.85 and "100%"
     * gives 1.0; a null value returns 0 at once, and text the format cannot parse from its start
     * prints the ParseException stack trace and also returns 0.
     */
    public double getTimeRate() {
        if (timeRate == null) {
            return 0d;
        }
        try {
            return NumberFormat.getPercentInstance().parse(timeRate).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0d;
    }

    public void setTimeRate(String timeRate) {
        this.timeRate = timeRate;
    }

    /**
     * Stored as text and converted only on read, so the setter takes a String while getTimeRate
     * returns a double; no getter hands back the original text.
     */
    private String timeRate;
    private String complainLevel;

    public String getNeedAccept() {
        return needAccept;
    }

    public void setNeedAccept(String needAccept) {
        this.needAccept = needAccept;
    }

    private String needAccept;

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

    public String getComplainLevel() {
        return complainLevel;
    }

    public void setComplainLevel(String complainLevel) {
        this.complainLevel = complainLevel;
    }

    private List<ComplainRowBean> rows;

    public List<ComplainRowBean> getRows() {
        return rows;
    }

    public void setRows(List<ComplainRowBean> rows) {
        this.rows = rows;
    }
}
