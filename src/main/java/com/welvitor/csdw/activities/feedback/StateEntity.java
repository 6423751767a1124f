/*
 * Mutable pair of an id string and a display name; both start as null until the setters are
 * called.
 */
package com.welvitor.csdw.activities.feedback;

/**
 * 字典项：id 与名称（专业、隐患等级、天气等下拉选项）。
 */
public class StateEntity {
    private String stateId;
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
