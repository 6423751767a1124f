/*
 * Holds custMobile, complaintDesc, the appiontment date, slot and description strings, and a list
 * of JKComplainRecord2Bean records, all reached through plain getters and setters.
 */
package com.welvitor.csdw.entity.complain;

import java.util.ArrayList;
import java.util.List;

public class JKComplainChangeBean {
    private String custMobile;
    private String complaintDesc;
    private String appiontmentDate;
    private String appiontmentDateSlot;
    private String appiontmentDesc;
    /**
     * Starts as an empty ArrayList, so getRecordList is non-null on a fresh bean and callers can
     * add to it directly; setRecordList replaces the list outright and accepts null.
     */
    private List<JKComplainRecord2Bean> recordList = new ArrayList<>();

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }


    public String getComplaintDesc() {
        return complaintDesc;
    }

    public void setComplaintDesc(String complaintDesc) {
        this.complaintDesc = complaintDesc;
    }

    public String getAppiontmentDate() {
        return appiontmentDate;
    }

    public void setAppiontmentDate(String appiontmentDate) {
        this.appiontmentDate = appiontmentDate;
    }

    public String getAppiontmentDesc() {
        return appiontmentDesc;
    }

    public void setAppiontmentDesc(String appiontmentDesc) {
        this.appiontmentDesc = appiontmentDesc;
    }

    public List<JKComplainRecord2Bean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<JKComplainRecord2Bean> recordList) {
        this.recordList = recordList;
    }

    /**
     * These accessors read and write the appiontmentDateSlot field under names spelled
     * Appointment, unlike the field and the other appiontment accessors.
     */
    public String getAppointmentDateSlot() {
        return appiontmentDateSlot;
    }

    public void setAppointmentDateSlot(String appiontmentDateSlot) {
        this.appiontmentDateSlot = appiontmentDateSlot;
    }
}
