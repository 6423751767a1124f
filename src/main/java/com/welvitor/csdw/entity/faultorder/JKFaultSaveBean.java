/*
 * Holds one fault-order handling record as plain strings, with a getter and setter per field and
 * no other logic. Most data comes in pairs of an id field and a text field, such as operatorId
 * with operator or failureCauseId with failureCause. The class does not keep these pairs in step,
 * so setting one leaves the other unchanged. Yes/no answers such as isWithCustomer,
 * isSiteProcessing, isAffectBusiness and isSolveFault are strings rather than booleans, so their
 * meaning depends on the values callers write and read. No setter checks its argument, so null or
 * empty strings are stored and returned as given.
 */
package com.welvitor.csdw.entity.faultorder;

/**
 * 故障单处理实体类
 * Fault order handling entity class
 */

public class JKFaultSaveBean {

    private String faultOrderId; //故障单号
    private String operatorId;//处理人Id
    /**
     * This is the text paired with operatorId. Neither setter updates the other, so a caller that
     * changes the handler has to set both.
     */
    private String operator;
    private String faultSectionId;//故障段id
    private String faultSection;
    private String isWithCustomer; //是否与客户一起处理
    /**
     * The customerContact and customerContactInfo fields are stored whatever isWithCustomer holds,
     * because no code here links them.
     */
    private String customerContact;//客户姓名
    private String customerContactInfo;//客户电话

    /**
     * These form a two-level category, each level with an id and a text field. Nothing checks that
     * levelTwo belongs under levelOne.
     */
    private String levelOneId;
    private String levelOne;
    private String levelTwoId;
    private String levelTwo;

    /**
     * The cause, its id and the description of the handling method are three independent values,
     * and none of them is derived from the others.
     */
    private String failureCauseId;    //故障原因id
    private String failureCause;	    // 故障原因
    private String processingDescription;        //处理方法描述

    private String isSiteProcessing;    //是否使用现场处理
    private String faultTypeId;//故障类型Id
    private String faultType;//故障类型
    private String circuitId;//电路Id
    /**
     * This is free text: no date or time format is parsed or enforced here, so ordering or
     * comparing clear times is left to callers.
     */
    private String clearTime;
    private String isAffectBusiness;//是否影响业务
    private String isSolveFault;//是否解决故障
    /**
     * The moveName and moveMobile fields are set independently. Nothing here requires both to be
     * present, or requires them to be empty when no transfer takes place.
     */
    private String moveName; //转移人姓名
    private String moveMobile;//转移人电话
    private String workOrderId;//工单ID
    
    /**
     * The workOrderId field is separate from faultOrderId, and no code here links the two
     * identifiers.
     */
    public String getWorkOrderId()
    {
    	return workOrderId;
    }
    public void setWorkOrderId(String workOrderId)
    {
    	this.workOrderId = workOrderId;
    }

    public String getFaultOrderId() {
        return faultOrderId;
    }

    public void setFaultOrderId(String faultOrderId) {
        this.faultOrderId = faultOrderId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getFaultSectionId() {
        return faultSectionId;
    }

    public void setFaultSectionId(String faultSectionId) {
        this.faultSectionId = faultSectionId;
    }

    public String getFaultSection() {
        return faultSection;
    }

    public void setFaultSection(String faultSection) {
        this.faultSection = faultSection;
    }

    public String getIsWithCustomer() {
        return isWithCustomer;
    }

    public void setIsWithCustomer(String isWithCustomer) {
        this.isWithCustomer = isWithCustomer;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getCustomerContactInfo() {
        return customerContactInfo;
    }

    public void setCustomerContactInfo(String customerContactInfo) {
        this.customerContactInfo = customerContactInfo;
    }

    public String getLevelOneId() {
        return levelOneId;
    }

    public void setLevelOneId(String levelOneId) {
        this.levelOneId = levelOneId;
    }

    public String getLevelOne() {
        return levelOne;
    }

    public void setLevelOne(String levelOne) {
        this.levelOne = levelOne;
    }

    public String getLevelTwoId() {
        return levelTwoId;
    }

    public void setLevelTwoId(String levelTwoId) {
        this.levelTwoId = levelTwoId;
    }

    public String getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(String levelTwo) {
        this.levelTwo = levelTwo;
    }

    public String getFailureCauseId() {
        return failureCauseId;
    }

    public void setFailureCauseId(String failureCauseId) {
        this.failureCauseId = failureCauseId;
    }

    public String getFailureCause() {
        return failureCause;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public String getProcessingDescription() {
        return processingDescription;
    }

    public void setProcessingDescription(String processingDescription) {
        this.processingDescription = processingDescription;
    }

    public String getIsSiteProcessing() {
        return isSiteProcessing;
    }

    public void setIsSiteProcessing(String isSiteProcessing) {
        this.isSiteProcessing = isSiteProcessing;
    }

    public String getCircuitId() {
        return circuitId;
    }

    public void setCircuitId(String circuitId) {
        this.circuitId = circuitId;
    }

    public String getFaultTypeId() {
        return faultTypeId;
    }

    public void setFaultTypeId(String faultTypeId) {
        this.faultTypeId = faultTypeId;
    }

    public String getFaultType() {
        return faultType;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getIsAffectBusiness() {
        return isAffectBusiness;
    }

    public void setIsAffectBusiness(String isAffectBusiness) {
        this.isAffectBusiness = isAffectBusiness;
    }

    public String getIsSolveFault() {
        return isSolveFault;
    }

    public void setIsSolveFault(String isSolveFault) {
        this.isSolveFault = isSolveFault;
    }

    public String getMoveName() {
        return moveName;
    }

    public void setMoveName(String moveName) {
        this.moveName = moveName;
    }

    public String getMoveMobile() {
        return moveMobile;
    }

    public void setMoveMobile(String moveMobile) {
        this.moveMobile = moveMobile;
    }
}
