/*
 * Serializable holder for one item of five string properties, each with a getter and setter and no
 * logic of its own. No serialVersionUID is declared, so Java serialization derives one from the
 * class structure, and adding or removing fields changes it.
 */
package com.welvitor.csdw.entity.jiake;

import java.io.Serializable;

/**
 * 竣工上传信息
 * Upload of completion information
 */

public class ItemBean implements Serializable {
    private String display;
    private String kn;
    private String kv;
    private String k;
    /**
     * This is stored as text and is never parsed here, so any ordering by it is done by callers.
     */
    private String seq;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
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

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
