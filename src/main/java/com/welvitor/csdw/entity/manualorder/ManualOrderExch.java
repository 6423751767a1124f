/*
 * Holds an id and name plus a choose flag marking whether the entry is chosen; being Serializable,
 * a list of these keeps its flags when passed in Intent extras.
 */
package com.welvitor.csdw.entity.manualorder;

import java.io.Serializable;

/**
 * 局站
 */
public class ManualOrderExch implements Serializable {

    private String exchId;
    private String exchName;
    /**
     * Defaults to false and is serialized together with the two strings.
     */
    private boolean choose;

    public String getExchId() {
        return exchId;
    }

    public void setExchId(String exchId) {
        this.exchId = exchId;
    }

    public String getExchName() {
        return exchName;
    }

    public void setExchName(String exchName) {
        this.exchName = exchName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
