/*
 * Holds one drop-down choice. The id and name pair is the general entry, and the remaining fields
 * carry further texts and ids for a handling way, reply comments, an organization, a progress
 * name, a reason name and a return name.
 */
package com.welvitor.csdw.entity.faultorder;

/**
 * 下拉选项
 */
public class PopDownBean {

    private String id;
    private String name;
    /**
     * dealWay and dealWayId, relyComments and replyCommentsId, and orgName and orgId each pair a
     * text with its id, and nothing here keeps the two of a pair in step.
     */
    private String dealWay;
    private String dealWayId;
    private String relyComments;
    private String replyCommentsId;
    private String orgId;
    private String orgName;
    private String progressName;
    private String reasonName;
    private String returnName;

    /**
     * Leaves every field null, for building a choice field by field through the setters.
     */
    public PopDownBean() {
    }

    /**
     * Sets only id and name; the other nine fields stay null.
     */
    public PopDownBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDealWay() {
        return dealWay;
    }

    public void setDealWay(String dealWay) {
        this.dealWay = dealWay;
    }

    public String getDealWayId() {
        return dealWayId;
    }

    public void setDealWayId(String dealWayId) {
        this.dealWayId = dealWayId;
    }

    public String getRelyComments() {
        return relyComments;
    }

    public void setRelyComments(String relyComments) {
        this.relyComments = relyComments;
    }

    public String getReplyCommentsId() {
        return replyCommentsId;
    }

    public void setReplyCommentsId(String replyCommentsId) {
        this.replyCommentsId = replyCommentsId;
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

    public String getProgressName() {
        return progressName;
    }

    public void setProgressName(String progressName) {
        this.progressName = progressName;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }
}
