/*
 * Represents one key/value row with a sequence text and a display flag, and is Comparable so a
 * list of rows can be sorted by seq.
 */
package com.welvitor.csdw.entity.faultorder;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class JKFaultOrderRowBean implements Comparable<JKFaultOrderRowBean>, Serializable {

    private String seq;
    private String k;//键
    private String kv;//值
    private String display;//展示

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getKv() {
        return kv;
    }

    public void setKv(String kv) {
        this.kv = kv;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * True only for exactly "1". null, "0" or any other text gives false.
     */
    public boolean isShow() {
        return "1".equals(display);
    }

    /**
     * Same ordering as FaultOrderBtnBean: seq compared numerically, so "2" sorts before "10". A
     * null or non-numeric seq sorts after every numeric one.
     */
    @Override
    public int compareTo(@NonNull JKFaultOrderRowBean o) {
        Integer a = seqValue(getSeq());
        Integer b = seqValue(o.getSeq());
        // If either seq is missing: both null gives 0, only this side null gives 1, and only the
        // other side null gives -1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        // Equality uses intValue because == on two Integer objects compares references, which
        // fails for equal values outside the small cached range.
        return a < b ? -1 : (a.intValue() == b.intValue() ? 0 : 1);
    }

    /**
     * Returns null instead of throwing for null, blank, space-padded or overflowing text, since
     * parseInt throws NumberFormatException for each of these.
     */
    private static Integer seqValue(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return null;
        }
    }
}
