/*
 * Holds one checklist result that links a work order to a project check point, with a pass flag,
 * notes and a state. Every field is a string, and no setter checks what it stores.
 */
package com.welvitor.csdw.entity;

import com.welvitor.appcore.entity.Entity;

public class CheckListInfo extends Entity {
    private String orderProjCheckId;//工单和项目检查点的关联ID
    private String projectCheckId;//项目检查点ID
    /**
     * The comment allows Y or N, but the setter takes any string, including null.
     */
    private String isPass;//是否通过Y/N
    private String comments;//说明
    private String state;

    public String getOrderProjCheckId() {
        return orderProjCheckId;
    }

    public void setOrderProjCheckId(String orderProjCheckId) {
        this.orderProjCheckId = orderProjCheckId;
    }

    public String getProjectCheckId() {
        return projectCheckId;
    }

    public void setProjectCheckId(String projectCheckId) {
        this.projectCheckId = projectCheckId;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints all five fields in single quotes. A field that is not set shows as the text null
        // inside the quotes, for example isPass='null'.
        return "CheckListInfo{" +
                "orderProjCheckId='" + orderProjCheckId + '\'' +
                ", projectCheckId='" + projectCheckId + '\'' +
                ", isPass='" + isPass + '\'' +
                ", comments='" + comments + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
