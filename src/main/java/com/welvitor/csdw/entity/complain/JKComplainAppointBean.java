/*
 * Holds the appointment details of one complaint: form number, customer name and phone,
 * appointment name and time, and the complaint description. Every field is a String, including
 * appointmentTime, so any date handling lies with the caller. As Serializable with no
 * serialVersionUID, its stream id comes from the class shape, so adding or removing a field stops
 * earlier serialized forms from reading back.
 */
package com.welvitor.csdw.entity.complain;

import java.io.Serializable;

/**
 * 集客投诉预约信息
 */
public class JKComplainAppointBean implements java.io.Serializable {

    private String eomsFormNo;
    private String customerName;
    private String customerTel;
    private String appointmentName;
    private String appointmentTime;
    private String complainDesc;

    public String getEomsFormNo() {
        return eomsFormNo;
    }

    public void setEomsFormNo(String eomsFormNo) {
        this.eomsFormNo = eomsFormNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getAppointmentName() {
        return appointmentName;
    }

    public void setAppointmentName(String appointmentName) {
        this.appointmentName = appointmentName;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getComplainDesc() {
        return complainDesc;
    }

    public void setComplainDesc(String complainDesc) {
        this.complainDesc = complainDesc;
    }
}
