/*
 * Holds one party's type, staff id and name plus a choice flag. The accessors keep the uppercase
 * field names, so its properties are PARTYTYPE, STAFF_ID and PARTYNAME, whereas TransferUserInfo
 * exposes the same three fields as partyType, partyId and partyName.
 */
package com.welvitor.csdw.entity.manualorder;

import java.io.Serializable;

/**
 * @ClassName: ManualOrderPerson
 * @Description: 人工业务单提交生成实体
 */
public class ManualOrderPerson implements Serializable {
    private String PARTYTYPE;// 相关人员分类
    private String STAFF_ID;// 人员ID
    private String PARTYNAME;// 相关人员

    /**
     * Defaults to false and is exposed as the choose property through isChoose and setChoose.
     */
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public String getPARTYTYPE() {
        return PARTYTYPE;
    }

    public void setPARTYTYPE(String pARTYTYPE) {
        PARTYTYPE = pARTYTYPE;
    }

    public String getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(String sTAFF_ID) {
        STAFF_ID = sTAFF_ID;
    }

    public String getPARTYNAME() {
        return PARTYNAME;
    }

    public void setPARTYNAME(String pARTYNAME) {
        PARTYNAME = pARTYNAME;
    }

}
