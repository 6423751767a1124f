/*
 * Holds nine String fields with plain getters and setters. Each field starts null, and setters
 * store their values without checks.
 */
package com.welvitor.csdw.entity.faultorder;

/**
 * 预处理成功基础数据实体bean类
 *
 */

public class FaultPretreatmentBean {

    /**
     * orderId, formNo and warnflowId share their names with fields of FaultAlarmAppendBean, but
     * nothing here links the two beans.
     */
    private String orderId;
    private String formNo;
    private String warnflowId;
    private String prePerson;
    private String preSpec;
    /**
     * preTime is kept as text only, with no date parsing or format check.
     */
    private String preTime;
    private String preInfo;
    private String phoneNumber;
    private String preStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getWarnflowId() {
        return warnflowId;
    }

    public void setWarnflowId(String warnflowId) {
        this.warnflowId = warnflowId;
    }

    public String getPrePerson() {
        return prePerson;
    }

    public void setPrePerson(String prePerson) {
        this.prePerson = prePerson;
    }

    public String getPreSpec() {
        return preSpec;
    }

    public void setPreSpec(String preSpec) {
        this.preSpec = preSpec;
    }

    public String getPreTime() {
        return preTime;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
    }

    public String getPreInfo() {
        return preInfo;
    }

    public void setPreInfo(String preInfo) {
        this.preInfo = preInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPreStatus() {
        return preStatus;
    }

    /**
     * preStatus is stored as given, and no set of allowed values is enforced here.
     */
    public void setPreStatus(String preStatus) {
        this.preStatus = preStatus;
    }
}
