/*
 * Collects the values entered when a fault work order is saved: staff, order identifiers,
 * classification choices, yes/no answers and free text, all held as Strings behind plain getters
 * and setters. Most choices come in pairs, either a display text and an Id or an isX code and an
 * isXName text. Nothing in the class keeps a pair in step, so setting one half leaves the other as
 * it was. The class is Serializable and declares no serialVersionUID, so the runtime derives one
 * from the class structure, and adding, removing or retyping fields changes it.
 */
package com.welvitor.csdw.entity.faultorder;

import java.io.Serializable;

/**
 * 故障工单信息保存实体
 */
public class FaultOrderSaveBean implements Serializable{
    /**
     * staffId and staffName are set separately, and neither setter looks up or checks the other.
     */
    private String staffId;//员工工号
    private String staffName;//员工姓名
    /**
     * workOrderId and orderId are distinct fields with no link between them here.
     */
    private String workOrderId;
    private String orderId;
    /**
     * No method here derives emosWorkOrderId from the other identifiers, so it must be set on its
     * own.
     */
    private String emosWorkOrderId;//全网工单号
    private String isGroupBusiness;//集团提报

    private String identifyingMan;//辨识人
    /**
     * holdTime and clearTime are plain text, and no format, or order between the two, is checked.
     */
    private String holdTime;//故障定位时间

    private String classificationDefects;//故障分类
    /**
     * Starts as "" rather than null, so getClassificationDefectsId returns "" until a setter
     * stores something else. A later null is still accepted.
     */
    private String classificationDefectsId="";//故障分类ID

    private String causeClassificationOne;//故障原因一级类别
    /**
     * The cause Ids default to "", but their text fields causeClassificationOne and
     * causeClassificationTwo have no initialiser and start null.
     */
    private String causeClassificationOneId="";//故障原因一级类别ID
    private String causeClassificationTwo;//故障原因二级类别/定界标识
    private String causeClassificationTwoId="";//故障原因二级类别ID

    private String processMode;//处理方式
    /**
     * This is the last of the four fields given a non-null default. The other three are
     * classificationDefectsId and the two cause Ids.
     */
    private String processModeId="";//处理方式ID
    private String solutionDesc;//方案描述
    private String leftoverProblem;//遗留问题

    private String networkClassificationOne;//网络分类一级
    /**
     * These network classification Ids have no initialiser, unlike the Ids above, so they start
     * null.
     */
    private String networkClassificationOneId;//网络分类一级ID
    private String networkClassificationTwo;//网络分类二级
    private String networkClassificationTwoId;//网络分类二级ID
    private String networkClassificationThree;//网络分类三级
    private String networkClassificationThreeId;//网络分类三级ID
    private String equipmentManufacturer;//设备厂家
    /**
     * Like the network Ids, this starts null, and it is set independently of
     * equipmentManufacturer.
     */
    private String equipmentManufacturerId;

    /**
     * Each isX field here has a companion isXName field with its own accessors, and the class
     * never derives one from the other.
     */
    private String isNetworkChanges;//本次故障是否有网络变更操作
    private String isNetworkChangesName;
    private String isSolutionChanges;//是否涉及方案变更
    private String isSolutionChangesName;
    private String isMajorFailure;//是否属于重大故障
    private String isMajorFailureName;
    private String isMetEmergencyConditions;//是否已满足最新修复方案下一层修复的条件
    private String isMetEmergencyConditionsName;
    private String initEmergencyPlan;//初始应急方案
    /**
     * isUseConsumable and isUseConsumableName follow the same pattern as the other isX pairs.
     */
    private String isUseConsumable;//维护过程中是否有物件耗材损耗
    private String isUseConsumableName;


    /**
     * solution and solutionId have no initialiser, so both start null, like the network
     * classification Ids.
     */
    private String solution;
    private String solutionId;
    private String clearTime;//故障清除时间

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    /**
     * Applies no fallback, unlike FaultOrderBean.getIsGroupBusiness. A value copied from there
     * reads "0" when missing, but this getter returns null when the field was never set.
     */
    public String getIsGroupBusiness() {
        return isGroupBusiness;
    }

    public void setIsGroupBusiness(String isGroupBusiness) {
        this.isGroupBusiness = isGroupBusiness;
    }

    public String getEmosWorkOrderId() {
        return emosWorkOrderId;
    }

    public void setEmosWorkOrderId(String emosWorkOrderId) {
        this.emosWorkOrderId = emosWorkOrderId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getIdentifyingMan() {
        return identifyingMan;
    }

    public void setIdentifyingMan(String identifyingMan) {
        this.identifyingMan = identifyingMan;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getClassificationDefects() {
        return classificationDefects;
    }

    public void setClassificationDefects(String classificationDefects) {
        this.classificationDefects = classificationDefects;
    }

    public String getCauseClassificationOne() {
        return causeClassificationOne;
    }

    public void setCauseClassificationOne(String causeClassificationOne) {
        this.causeClassificationOne = causeClassificationOne;
    }

    public String getCauseClassificationTwo() {
        return causeClassificationTwo;
    }

    public void setCauseClassificationTwo(String causeClassificationTwo) {
        this.causeClassificationTwo = causeClassificationTwo;
    }

    public String getProcessMode() {
        return processMode;
    }

    public void setProcessMode(String processMode) {
        this.processMode = processMode;
    }

    public String getSolutionDesc() {
        return solutionDesc;
    }

    public void setSolutionDesc(String solutionDesc) {
        this.solutionDesc = solutionDesc;
    }

    public String getLeftoverProblem() {
        return leftoverProblem;
    }

    public void setLeftoverProblem(String leftoverProblem) {
        this.leftoverProblem = leftoverProblem;
    }

    public String getNetworkClassificationOne() {
        return networkClassificationOne;
    }

    public void setNetworkClassificationOne(String networkClassificationOne) {
        this.networkClassificationOne = networkClassificationOne;
    }

    public String getNetworkClassificationTwo() {
        return networkClassificationTwo;
    }

    public void setNetworkClassificationTwo(String networkClassificationTwo) {
        this.networkClassificationTwo = networkClassificationTwo;
    }

    public String getNetworkClassificationThree() {
        return networkClassificationThree;
    }

    public void setNetworkClassificationThree(String networkClassificationThree) {
        this.networkClassificationThree = networkClassificationThree;
    }

    public String getEquipmentManufacturer() {
        return equipmentManufacturer;
    }

    public void setEquipmentManufacturer(String equipmentManufacturer) {
        this.equipmentManufacturer = equipmentManufacturer;
    }

    /**
     * Returns "" for a new instance because of the field initialiser, not null.
     */
    public String getClassificationDefectsId() {
        return classificationDefectsId;
    }

    /**
     * Accepts any value, including null, which replaces the "" default.
     */
    public void setClassificationDefectsId(String classificationDefectsId) {
        this.classificationDefectsId = classificationDefectsId;
    }

    public String getCauseClassificationOneId() {
        return causeClassificationOneId;
    }

    public void setCauseClassificationOneId(String causeClassificationOneId) {
        this.causeClassificationOneId = causeClassificationOneId;
    }

    public String getCauseClassificationTwoId() {
        return causeClassificationTwoId;
    }

    public void setCauseClassificationTwoId(String causeClassificationTwoId) {
        this.causeClassificationTwoId = causeClassificationTwoId;
    }

    public String getProcessModeId() {
        return processModeId;
    }

    public void setProcessModeId(String processModeId) {
        this.processModeId = processModeId;
    }

    /**
     * Returns null for a new instance, since this Id has no initialiser.
     */
    public String getNetworkClassificationOneId() {
        return networkClassificationOneId;
    }

    public void setNetworkClassificationOneId(String networkClassificationOneId) {
        this.networkClassificationOneId = networkClassificationOneId;
    }

    public String getNetworkClassificationTwoId() {
        return networkClassificationTwoId;
    }

    public void setNetworkClassificationTwoId(String networkClassificationTwoId) {
        this.networkClassificationTwoId = networkClassificationTwoId;
    }

    public String getNetworkClassificationThreeId() {
        return networkClassificationThreeId;
    }

    public void setNetworkClassificationThreeId(String networkClassificationThreeId) {
        this.networkClassificationThreeId = networkClassificationThreeId;
    }

    public String getEquipmentManufacturerId() {
        return equipmentManufacturerId;
    }

    public void setEquipmentManufacturerId(String equipmentManufacturerId) {
        this.equipmentManufacturerId = equipmentManufacturerId;
    }

    /**
     * Returns the stored code only. The matching text is in isNetworkChangesName and is read
     * separately.
     */
    public String getIsNetworkChanges() {
        return isNetworkChanges;
    }

    public void setIsNetworkChanges(String isNetworkChanges) {
        this.isNetworkChanges = isNetworkChanges;
    }

    public String getIsNetworkChangesName() {
        return isNetworkChangesName;
    }

    /**
     * Setting the name does not touch isNetworkChanges, so the two can disagree if only one of
     * them is written.
     */
    public void setIsNetworkChangesName(String isNetworkChangesName) {
        this.isNetworkChangesName = isNetworkChangesName;
    }

    public String getIsSolutionChanges() {
        return isSolutionChanges;
    }

    public void setIsSolutionChanges(String isSolutionChanges) {
        this.isSolutionChanges = isSolutionChanges;
    }

    public String getIsSolutionChangesName() {
        return isSolutionChangesName;
    }

    public void setIsSolutionChangesName(String isSolutionChangesName) {
        this.isSolutionChangesName = isSolutionChangesName;
    }

    public String getIsMajorFailure() {
        return isMajorFailure;
    }

    public void setIsMajorFailure(String isMajorFailure) {
        this.isMajorFailure = isMajorFailure;
    }

    public String getIsMajorFailureName() {
        return isMajorFailureName;
    }

    public void setIsMajorFailureName(String isMajorFailureName) {
        this.isMajorFailureName = isMajorFailureName;
    }

    public String getIsMetEmergencyConditions() {
        return isMetEmergencyConditions;
    }

    public void setIsMetEmergencyConditions(String isMetEmergencyConditions) {
        this.isMetEmergencyConditions = isMetEmergencyConditions;
    }

    public String getIsMetEmergencyConditionsName() {
        return isMetEmergencyConditionsName;
    }

    public void setIsMetEmergencyConditionsName(String isMetEmergencyConditionsName) {
        this.isMetEmergencyConditionsName = isMetEmergencyConditionsName;
    }

    /**
     * initEmergencyPlan has no companion Name field, unlike the isX answers around it.
     */
    public String getInitEmergencyPlan() {
        return initEmergencyPlan;
    }

    public void setInitEmergencyPlan(String initEmergencyPlan) {
        this.initEmergencyPlan = initEmergencyPlan;
    }

    public String getIsUseConsumable() {
        return isUseConsumable;
    }

    public void setIsUseConsumable(String isUseConsumable) {
        this.isUseConsumable = isUseConsumable;
    }

    public String getIsUseConsumableName() {
        return isUseConsumableName;
    }

    public void setIsUseConsumableName(String isUseConsumableName) {
        this.isUseConsumableName = isUseConsumableName;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * Like the other Ids without an initialiser, this returns null until setSolutionId runs.
     */
    public String getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    public String getClearTime() {
        return clearTime;
    }

    /**
     * Stores the text as given, and no check ties it to holdTime.
     */
    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }
}
