/*
 * Gathers the values for an appointment on a manual order into fourteen String properties with
 * plain getters and setters. Nothing is validated or derived: the order identifiers, the
 * appointment time, the contact number, the acting staff and user, and the organization and
 * station are each set separately by the caller. Unset fields stay null, and BeanUtils.objectToMap
 * drops nulls, so when the object goes through that method only the filled fields become map
 * entries.
 */
package com.welvitor.csdw.entity.manualorder;

/**
 * 人工投诉单预约参数
 */
public class ManualOrderAppoint {

    /**
     * orderId, workOrderId and orderCode are three separate identifiers; nothing here keeps them
     * consistent, so the caller fills each one itself.
     */
    private String orderId;
    private String workOrderId;
    private String orderCode;
    /**
     * Kept as text with no format enforced, so whatever pattern the caller formats it with is
     * passed on unchanged.
     */
    private String appointmentDate;
    private String contactNbr;
    private String comment;
    /**
     * The staff pair and the user pair are separate id and name fields; setting an id does not
     * fill its name.
     */
    private String staffId;
    private String staffName;
    private String userId;
    private String userName;
    private String jobId;
    /**
     * orgId and orgName are likewise set independently, as are jobId and workStationId.
     */
    private String orgId;
    private String orgName;
    private String workStationId;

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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getContactNbr() {
        return contactNbr;
    }

    public void setContactNbr(String contactNbr) {
        this.contactNbr = contactNbr;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getWorkStationId() {
        return workStationId;
    }

    public void setWorkStationId(String workStationId) {
        this.workStationId = workStationId;
    }
}
