/*
 * Holds one button's BUTTONCODE, SEQ and BUTTONVALUE strings, and makes the beans comparable by
 * SEQ read as an integer rather than as text.
 */
package com.welvitor.csdw.entity.complain;

import android.support.annotation.NonNull;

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
        // Comparing parsed numbers puts "2" before "10", which plain string order would reverse.
        int sec1 = seqValue(getSEQ());
        int sec2 = seqValue(o.getSEQ());
        return sec1 < sec2 ? -1 : (sec1 == sec2 ? 0 : 1);
    }

    /**
     * Integer.parseInt throws on null, blank or padded text such as " 3", and each of these maps
     * to Integer.MAX_VALUE, so two such beans compare equal.
     */
    private static int seqValue(String seq) {
        try {
            return Integer.parseInt(seq);
        }catch (Exception e){
            // SEQ 不是数字时排在最后
        }
        return Integer.MAX_VALUE;
    }
}
