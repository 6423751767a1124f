/*
 * Holds the patrol dates, the count of days that passed, and a list of coordinates for one
 * inspection. The values are plain strings and a list reference, with no checks.
 */
package com.welvitor.csdw.entity;

import com.welvitor.appcore.entity.Entity;

import java.util.List;

public class NurseInfo extends Entity {
    private String nurseBeginDate;
    private String nurseEndDate;
    /**
     * A count of days kept as a string, so callers have to parse it before doing any arithmetic.
     */
    private String nurseValidTime;//已合格天数
    /**
     * Stores the list reference as given and can be null.
     */
    private List<CoordinateInfo> coordinate;

    public String getNurseBeginDate() {
        return nurseBeginDate;
    }

    public void setNurseBeginDate(String nurseBeginDate) {
        this.nurseBeginDate = nurseBeginDate;
    }

    public String getNurseEndDate() {
        return nurseEndDate;
    }

    public void setNurseEndDate(String nurseEndDate) {
        this.nurseEndDate = nurseEndDate;
    }

    public String getNurseValidTime() {
        return nurseValidTime;
    }

    public void setNurseValidTime(String nurseValidTime) {
        this.nurseValidTime = nurseValidTime;
    }

    public List<CoordinateInfo> getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(List<CoordinateInfo> coordinate) {
        this.coordinate = coordinate;
    }

    @Override
    public String toString() {
        // Prints the three date and day fields only, and leaves out the coordinate list.
        return "NurseInfo{" +
                "nurseBeginDate='" + nurseBeginDate + '\'' +
                ", nurseEndDate='" + nurseEndDate + '\'' +
                ", nurseValidTime='" + nurseValidTime + '\'' +
                '}';
    }
}
