/*
 * Holds one reason choice as an id and a display name, both strings, with no checks on either.
 */
package com.welvitor.csdw.entity.complain;

/**
 * 改约原因
 */
public class ComplainReasonBean {

    private String resonId;
    private String reasonName;

    public String getResonId() {
        return resonId;
    }

    public void setResonId(String resonId) {
        this.resonId = resonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}
