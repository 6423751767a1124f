/*
 * Carries one inspection item between the server data and the inspection screens as a mutable bean
 * with no logic of its own. Two kinds of flag sit side by side: itemIsCheck and itemIsRisk are
 * ints, while hasRisk and hasDoc are strings tested against "1". The item owns a list of risk
 * files and a list of document groups, and each document group owns its own list of document
 * files, so one item's data nests three levels deep.
 */
package com.welvitor.csdw.activities.workorder.xj.entity;

import java.util.List;

/**
 * One inspection item: its check and risk flags as numbers, whether it takes risk details and
 * documents ("1" = yes), its risk files and its document groups. The file beans are the quality
 * check's beans under the names the inspection screens use.
 */
public class RiItemBean {
    private int itemId;
    private String itemName;
    /**
     * This and itemIsRisk are ints, so each reads 0 when never set, and a missing value cannot be
     * told apart from an explicit 0.
     */
    private int itemIsCheck;
    private int itemIsRisk;
    private String riskDesc;
    private String remark;
    /**
     * Kept as a String, unlike the int flags above, so a test must compare text, for example
     * "1".equals(hasRisk), which stays false for null.
     */
    private String hasRisk;
    private String hasDoc;
    /**
     * Both lists are null until set, so code that walks them must check for null first.
     */
    private List<RiskFileBean> riskFile;
    private List<ItemDocDmBean> itemDocDm;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemIsCheck() {
        return itemIsCheck;
    }

    public void setItemIsCheck(int itemIsCheck) {
        this.itemIsCheck = itemIsCheck;
    }

    public int getItemIsRisk() {
        return itemIsRisk;
    }

    public void setItemIsRisk(int itemIsRisk) {
        this.itemIsRisk = itemIsRisk;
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

    public String getHasRisk() {
        return hasRisk;
    }

    public void setHasRisk(String hasRisk) {
        this.hasRisk = hasRisk;
    }

    public String getHasDoc() {
        return hasDoc;
    }

    public void setHasDoc(String hasDoc) {
        this.hasDoc = hasDoc;
    }

    public List<RiskFileBean> getRiskFile() {
        return riskFile;
    }

    public void setRiskFile(List<RiskFileBean> riskFile) {
        this.riskFile = riskFile;
    }

    public List<ItemDocDmBean> getItemDocDm() {
        return itemDocDm;
    }

    public void setItemDocDm(List<ItemDocDmBean> itemDocDm) {
        this.itemDocDm = itemDocDm;
    }

    /**
     * Adds no members, so it carries exactly the quality RiskFileBean's fields, and any instance
     * can be passed where that quality type is expected.
     */
    public static class RiskFileBean extends com.welvitor.csdw.entity.quality.RiskFileBean {
    }

    /**
     * A document group of the item: its name, number, dictionary id and files.
     */
    public static class ItemDocDmBean {
        private String itemDD;
        private String itemDnum;
        private String itemDdDicId;
        /**
         * Each group holds its own file list, which is null until set.
         */
        private List<ItemDocFileBean> itemDocFile;

        public String getItemDD() {
            return itemDD;
        }

        public void setItemDD(String itemDD) {
            this.itemDD = itemDD;
        }

        public String getItemDnum() {
            return itemDnum;
        }

        public void setItemDnum(String itemDnum) {
            this.itemDnum = itemDnum;
        }

        public String getItemDdDicId() {
            return itemDdDicId;
        }

        public void setItemDdDicId(String itemDdDicId) {
            this.itemDdDicId = itemDdDicId;
        }

        public List<ItemDocFileBean> getItemDocFile() {
            return itemDocFile;
        }

        public void setItemDocFile(List<ItemDocFileBean> itemDocFile) {
            this.itemDocFile = itemDocFile;
        }

        /**
         * An empty subclass like RiskFileBean above, so it carries exactly the quality
         * ItemDocFileBean's fields.
         */
        public static class ItemDocFileBean extends com.welvitor.csdw.entity.quality.ItemDocFileBean {
        }
    }
}
