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
     * Sorts by seq read as integers, so "3" against "10" gives -7. A null or non-numeric seq sorts
     * after numeric ones, and two such seqs compare equal.
     */
    @Override
    public int compareTo(@NonNull FaultOrderBtnBean o) {
        int ret = 1;
        Integer mine = null;
        Integer other = null;
        try {
            mine = Integer.parseInt(getSeq());
        } catch (Exception e) {
        }
        try {
            other = Integer.parseInt(o.getSeq());
        } catch (Exception e) {
        }
        if (mine == null) {
            return other == null ? 0 : 1;
        }
        if (other == null) {
            return -1;
        }
        ret = mine - other;
        return ret;
    }
}
