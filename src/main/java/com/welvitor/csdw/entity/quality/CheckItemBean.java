/*
 * Holds one check item as a plain mutable bean: string id, name, two flag strings, risk
 * description and remark, plus two lists that nest RiskFileBean and ItemDocDmBean records. Every
 * accessor reads or writes its field directly with no validation or defaulting, so any field is
 * null until its setter runs.
 */
package com.welvitor.csdw.entity.quality;

import java.util.List;

public class CheckItemBean {
    private String itemId;
    private String itemName;
    private String itemIsCheck;
    private String itemIsRisk;
    /**
     * Two fields share one declaration, and each still gets its own getter and setter below.
     */
    private String riskDesc,remark;
    private List<RiskFileBean> riskFile;
    private List<ItemDocDmBean> itemDocDm;

    public String getItemIsRisk() {
        return itemIsRisk;
    }

    public void setItemIsRisk(String itemIsRisk) {
        this.itemIsRisk = itemIsRisk;
    }

    public String getItemId() {
        return itemId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public String getItemName() {
        return itemName;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public String getItemIsCheck() {
        return itemIsCheck;
    }
    public void setItemIsCheck(String itemIsCheck) {
        this.itemIsCheck = itemIsCheck;
    }
    public String getRiskDesc() {
        return riskDesc;
    }
    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public List<RiskFileBean> getRiskFile() {
        return riskFile;
    }
    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getRiskFile.
     */
    public void setRiskFile(List<RiskFileBean> riskFile) {
        this.riskFile = riskFile;
    }

    public List<ItemDocDmBean> getItemDocDm() {
        return itemDocDm;
    }

    public void setItemDocDm(List<ItemDocDmBean> itemDocDm) {
        this.itemDocDm = itemDocDm;
    }
}
