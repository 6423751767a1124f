/*
 * Describes one button by a code, a display value and a sequence string. Implementing Comparable
 * lets a list of buttons be sorted by that sequence.
 */
package com.welvitor.csdw.entity.jiake;

import android.support.annotation.NonNull;

/**
 * 按钮信息
 * Button information
 */

public class JKButtonInfo implements Comparable<JKButtonInfo> {
    private String BUTTONCODE;
    private String BUTTONVALUE;
    private String SEQ;

    public String getBUTTONCODE() {
        return BUTTONCODE;
    }

    public void setBUTTONCODE(String BUTTONCODE) {
        this.BUTTONCODE = BUTTONCODE;
    }

    public String getBUTTONVALUE() {
        return BUTTONVALUE;
    }

    public void setBUTTONVALUE(String BUTTONVALUE) {
        this.BUTTONVALUE = BUTTONVALUE;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    /**
     * Parses both SEQ strings as integers and subtracts them. For example, "3" against "10" gives
     * 3 - 10 = -7, so "3" sorts first, whereas string order would put "10" first. A null or
     * non-numeric SEQ makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull JKButtonInfo jkButtonInfo) {
        return Integer.parseInt(this.getSEQ()) - Integer.parseInt(jkButtonInfo.getSEQ());
    }
}
