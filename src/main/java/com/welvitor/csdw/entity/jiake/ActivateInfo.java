/*
 * Holds one activation-process entry as four strings: an operator name, an operation date, a
 * return name and a result reason. The only constructor takes all four at once, so every instance
 * starts with each field assigned. The setters still let any field be replaced afterwards. No
 * field is parsed or checked, so operateDate keeps whatever text it was given.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 激活流程实体类
 * Activation process entity class
 */

public class ActivateInfo {

    private String operateName;
    private String operateDate;
    private String returnName;
    private String resultReason;

    public ActivateInfo(String operateName, String operateDate, String returnName, String resultReason) {
        this.operateName = operateName;
        this.operateDate = operateDate;
        this.returnName = returnName;
        this.resultReason = resultReason;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getResultReason() {
        return resultReason;
    }

    public void setResultReason(String resultReason) {
        this.resultReason = resultReason;
    }
}
