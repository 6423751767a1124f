/*
 * Holds one party that a complaint can be transferred to: its id, name and type as strings and a
 * mutable selected flag. It is Serializable, so the selected flag travels with the bean when it is
 * written out.
 */
package com.welvitor.csdw.entity.complain;

import java.io.Serializable;

/**
 * 转派对象（组织或人员）
 */
public class ComplainTransferUserBean implements java.io.Serializable {

    private String partyId;
    private String partyName;
    private String partyType;
    private boolean selected;

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
