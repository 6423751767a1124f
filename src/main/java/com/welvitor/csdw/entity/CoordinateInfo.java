/*
 * Holds one collected position together with its work order id, staff id, gather date and nurse
 * time. Latitude, longitude and both times are strings, so any numeric or date use must parse them
 * first; SubCoordinateInfo repeats the latitude, longitude and gatherDate fields under the same
 * names.
 */
package com.welvitor.csdw.entity;

/**
 * 采集的坐标点
 */
public class CoordinateInfo {

    /**
     * An int, so it reads 0 until set.
     */
    private int id;
    private String orderId;
    private String staffId;
    private String latitude;
    private String longitude;
    private String gatherDate;
    private String nurseTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGatherDate() {
        return gatherDate;
    }

    public void setGatherDate(String gatherDate) {
        this.gatherDate = gatherDate;
    }

    public String getNurseTime() {
        return nurseTime;
    }

    public void setNurseTime(String nurseTime) {
        this.nurseTime = nurseTime;
    }
}
