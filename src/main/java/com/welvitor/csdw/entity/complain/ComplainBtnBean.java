package com.welvitor.csdw.entity.complain;

import android.support.annotation.NonNull;

/**
 * Sorts by SEQ read as an integer, so "10" comes after "9" rather than before it as text would.
 */
public class ComplainBtnBean implements Comparable<ComplainBtnBean>{

    private String BUTTONCODE;
    private String SEQ;
    private String BUTTONVALUE;

    public String getBUTTONCODE() {
        return BUTTONCODE;
    }

    public void setBUTTONCODE(String BUTTONCODE) {
        this.BUTTONCODE = BUTTONCODE;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }


    public String getBUTTONVALUE() {
        return BUTTONVALUE;
    }

    public void setBUTTONVALUE(String BUTTONVALUE) {
        this.BUTTONVALUE = BUTTONVALUE;
    }

    @Override
    public int compareTo(@NonNull ComplainBtnBean o) {
        try {
            int sec1 = Integer.parseInt(getSEQ());
            int sec2 = Integer.parseInt(o.getSEQ());
            return sec1-sec2;
        }catch (Exception e){
            // SEQ 不是数字时返回 1
        }
        return 1;
    }
}
