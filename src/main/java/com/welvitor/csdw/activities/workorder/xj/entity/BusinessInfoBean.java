/*
 * Holds one business record as four string properties behind plain getters and setters. Being
 * Serializable, it can be stored whole in a Bundle or Intent extra.
 */
package com.welvitor.csdw.activities.workorder.xj.entity;

import java.io.Serializable;

public class BusinessInfoBean implements Serializable {
    /**
     * Every field starts null until set, and no setter checks or converts its input.
     */
    private String intId;
    private String businessType;
    private String warningNo;
    private String businessTypeName;

    public String getIntId() {
        return intId;
    }

    public void setIntId(String intId) {
        this.intId = intId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getWarningNo() {
        return warningNo;
    }

    public void setWarningNo(String warningNo) {
        this.warningNo = warningNo;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }
}
