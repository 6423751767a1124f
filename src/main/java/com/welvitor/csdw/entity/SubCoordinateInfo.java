/*
 * Holds one reported position with only latitude, longitude and gather date, all strings; it
 * shares these three field names with CoordinateInfo but has no ids or nurse time.
 */
package com.welvitor.csdw.entity;

/**
 * 上报的坐标点
 */
public class SubCoordinateInfo {

    private String latitude;
    private String longitude;
    private String gatherDate;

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
}
