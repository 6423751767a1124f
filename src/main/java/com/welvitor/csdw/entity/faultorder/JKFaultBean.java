/*
 * Holds one order's identifiers and flags, a list of JKFaultOrderRowBean rows and a percentage
 * text, and is Serializable. Only timeRate is converted on read: its getter turns the stored
 * percent text into a fraction, while its setter keeps the text.
 */
package com.welvitor.csdw.entity.faultorder;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

/**
 * 集客故障工单
 * alarmLevel 告警级别 needAccept 是否需要辨识 timeRate 告警时长占比
 */
public class JKFaultBean implements Serializable{
    private String orderId;
    private String workOrderId;
    private String alarmLevel;//告警级别
    private String eomsFormNo;
    private String needAccept;
    /**
     * Starts null, and its getter and setter pass the same list reference through.
     */
    private List<JKFaultOrderRowBean> rows;
    private String timeRate;//告警时长占比（百分比文本）


    /**
     * Returns 0 for null. Otherwise it parses the text as a percentage, so "45%" gives 0.45.
     */
    public double getTimeRate() {
        if (timeRate == null) {
            return 0;
        }
        // getPercentInstance uses the default locale, so the accepted percent syntax follows the
        // device's locale.
        NumberFormat nf = NumberFormat.getPercentInstance();
        try {
            return nf.parse(timeRate).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setTimeRate(String timeRate) {
        this.timeRate = timeRate;
    }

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

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getNeedAccept() {
        return needAccept;
    }

    public void setNeedAccept(String needAccept) {
        this.needAccept = needAccept;
    }

    public List<JKFaultOrderRowBean> getRows() {
        return rows;
    }

    public void setRows(List<JKFaultOrderRowBean> rows) {
        this.rows = rows;
    }
}
