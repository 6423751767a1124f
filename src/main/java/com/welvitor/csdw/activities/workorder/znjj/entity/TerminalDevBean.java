/*
 * Holds one smart-home terminal as plain strings: its id, class, serial number, manufacturer and a
 * verification code.
 */
package com.welvitor.csdw.activities.workorder.znjj.entity;

/**
 * 智能家居终端设备
 */
public class TerminalDevBean {

    private String terminalId;
    private String terminalClass;   // 终端类型
    private String sn;              // 终端串号
    private String manufacturer;    // 厂家
    /**
     * Any value other than "1" or "2", null included, counts as not verified, so a freshly built
     * bean starts in that state.
     */
    private String verified;        // 1=校验通过 2=校验失败 其他=未校验

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalClass() {
        return terminalClass;
    }

    public void setTerminalClass(String terminalClass) {
        this.terminalClass = terminalClass;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
