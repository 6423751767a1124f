/*
 * Holds one appended alarm record as eleven String fields, each reached through a plain getter and
 * setter pair with no validation, conversion or default, so every field reads null until its
 * setter runs.
 */
package com.welvitor.csdw.entity.faultorder;

public class FaultAlarmAppendBean {
    private String warnflowId;//告警id
    private String formNo;
    /**
     * The field names orderId, formNo and warnflowId also appear in FaultPretreatmentBean.
     */
    private String orderId;
    private String alarmtitle;
    /**
     * Times such as this clear time and warnHappenTime are kept as raw text, and nothing here
     * parses or checks their format, so any ordering or arithmetic on them needs the caller to
     * parse them first.
     */
    private String warnclearTime;
    private String attachmentName;//附件名称
    private String warnHappenTime;//告警发生时间
    private String warnSource;
    private String serialno;
    private String alarmDn;//告警内容详情
    /**
     * flowId is a separate field from warnflowId, and neither setter touches the other, so each
     * must be set on its own.
     */
    private String flowId;//告警流水号



    public String getWarnHappenTime() {
        return warnHappenTime;
    }

    public void setWarnHappenTime(String warnHappenTime) {
        this.warnHappenTime = warnHappenTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWarnflowId() {
        return warnflowId;
    }

    public void setWarnflowId(String warnflowId) {
        this.warnflowId = warnflowId;
    }

    public String getAlarmtitle() {
        return alarmtitle;
    }

    public void setAlarmtitle(String alarmtitle) {
        this.alarmtitle = alarmtitle;
    }

    public String getWarnclearTime() {
        return warnclearTime;
    }

    public void setWarnclearTime(String warnclearTime) {
        this.warnclearTime = warnclearTime;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getWarnSource() {
        return warnSource;
    }

    public void setWarnSource(String warnSource) {
        this.warnSource = warnSource;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getAlarmDn() {
        return alarmDn;
    }

    /**
     * Stores the reference as given, so null and empty strings pass through unchanged.
     */
    public void setAlarmDn(String alarmDn) {
        this.alarmDn = alarmDn;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }
}
