/*
 * Pairs an id with a reason name, and displays as that name.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 竣工失败原因
 */
public class CompleteFailInfo {

    private String id;
    private String returnReasonName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReturnReasonName() {
        return returnReasonName;
    }

    public void setReturnReasonName(String returnReasonName) {
        this.returnReasonName = returnReasonName;
    }

    /**
     * Returns only the name, so a widget that renders items with toString, such as an
     * ArrayAdapter, shows the reason text; it returns null if the name was never set.
     */
    @Override
    public String toString() {
        return returnReasonName;
    }
}
