/*
 * Holds four strings, k, kn, kv and display, with plain accessors; being Serializable, instances
 * can travel in Intent or Bundle extras, and since every field is a String, serialization needs
 * nothing further.
 */
package com.welvitor.csdw.entity.jiake;

import java.io.Serializable;

/**
 * 键值项
 */
public class KeyValueBean implements java.io.Serializable {

    private String k;//键
    private String kn;//名称
    private String kv;//值
    private String display;//展示

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getKn() {
        return kn;
    }

    public void setKn(String kn) {
        this.kn = kn;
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
     * Returns kv rather than k or kn, so any toString-based display shows the value, or null if it
     * is unset.
     */
    @Override
    public String toString() {
        return kv;
    }
}
