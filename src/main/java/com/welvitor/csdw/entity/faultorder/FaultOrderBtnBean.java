package com.welvitor.csdw.entity.faultorder;

import android.support.annotation.NonNull;

public class FaultOrderBtnBean implements Comparable<FaultOrderBtnBean> {
    private String seq;
    private String k;
    private String kv;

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


    /**
     * Sorts by seq read as integers, so "3" against "10" gives -7. A null or non-numeric seq on
     * either side returns 1.
     */
    @Override
    public int compareTo(@NonNull FaultOrderBtnBean o) {
        int ret = 1;
        try {
            ret = Integer.parseInt(getSeq()) - Integer.parseInt(o.getSeq());
        } catch (Exception e) {
        }
        return ret;
    }
}
