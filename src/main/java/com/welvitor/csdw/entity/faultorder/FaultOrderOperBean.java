/*
 * Holds one step of a fault order's operation trail: the step name, state name, start and end
 * times and how it was completed, all as strings. The times are not parsed here, so ordering steps
 * by time needs the caller to parse startTime or endTime first.
 */
package com.welvitor.csdw.entity.faultorder;

/**
 * 故障单操作轨迹
 */
public class FaultOrderOperBean {

    private String linkName;
    private String workOrderStateName;
    private String startTime;
    private String endTime;
    private String completeWay;

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getWorkOrderStateName() {
        return workOrderStateName;
    }

    public void setWorkOrderStateName(String workOrderStateName) {
        this.workOrderStateName = workOrderStateName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCompleteWay() {
        return completeWay;
    }

    public void setCompleteWay(String completeWay) {
        this.completeWay = completeWay;
    }
}
