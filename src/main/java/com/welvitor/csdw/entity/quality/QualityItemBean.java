/*
 * Carries one quality item as flat strings: its id and name, an area id and name, a template id, a
 * major id and name, three tier names, and several scoring and result settings with their remarks.
 * Every accessor is a direct field read or write with no validation, so numeric-looking or
 * flag-like values such as basePoints, defaultValue and remarkRequired stay raw text and are null
 * until set.
 */
package com.welvitor.csdw.entity.quality;

public class QualityItemBean {
    private String itemId;
    private String itemName;
    private String areaId;
    private String areaName;
    private String templateId;
    private String majorName;
    private String secondName;
    private String firstName;
    private String thirdName;
    /**
     * Seven fields share this one declaration; each has its own getter and setter, so reordering
     * names here changes nothing outside the class.
     */
    private String remark,scoreRemark,scoreType,resType,operateType,remarkRequired,defaultValue;

    /**
     * Reads a field declared further down, which Java resolves regardless of where it appears in
     * the class body.
     */
    public String getScoreTypeName() {
        return scoreTypeName;
    }

    public void setScoreTypeName(String scoreTypeName) {
        this.scoreTypeName = scoreTypeName;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    /**
     * Three more fields declared together after the accessors that use them; like the others they
     * start as null.
     */
    private String majorId,scoreTypeName,resTypeId;
    public String getRemarkRequired() {
        return remarkRequired;
    }

    public void setRemarkRequired(String remarkRequired) {
        this.remarkRequired = remarkRequired;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getScoreRemark() {
        return scoreRemark;
    }

    public void setScoreRemark(String scoreRemark) {
        this.scoreRemark = scoreRemark;
    }

    public String getScoreType() {
        return scoreType;
    }

    /**
     * Stores the raw type text beside scoreTypeName; the two are set independently, so nothing
     * here keeps them consistent.
     */
    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
    /**
     * Held as a String, so any arithmetic on the points needs parsing by the caller, which must
     * handle null or non-numeric text.
     */
    private String basePoints;
    public String getItemId() {
        return itemId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getItemName() {
        return itemName;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public String getAreaId() {
        return areaId;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public String getAreaName() {
        return areaName;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public String getMajorName() {
        return majorName;
    }
    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
    public String getSecondName() {
        return secondName;
    }
    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getBasePoints() {
        return basePoints;
    }
    public void setBasePoints(String basePoints) {
        this.basePoints = basePoints;
    }
}
