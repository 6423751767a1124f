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
     * Only the exact text "1" returns true; null, "0" or any other value returns false.
     */
    public boolean isShow() {
        return "1".equals(display);
    }

    /**
     * Same ordering as FaultOrderBtnBean: seq compared numerically, so "2" sorts before "10". A
     * null or non-numeric seq on either side returns 1.
     */
    @Override
    public int compareTo(@NonNull JKFaultOrderRowBean o) {
        int ret = 1;
        try {
            ret = Integer.parseInt(getSeq()) - Integer.parseInt(o.getSeq());
        } catch (Exception e) {
        }
        return ret;
    }
}
