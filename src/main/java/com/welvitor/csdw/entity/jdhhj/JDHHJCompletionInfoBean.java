/*
 * Carries device, optical-modem and terminal state values for a completion upload as seven plain
 * strings, each with a getter and setter and no other logic. The old and new states are separate
 * fields: nothing compares them or requires both to be set. Every value is stored exactly as
 * given, null included, and no allowed set of state strings is checked here.
 */
package com.welvitor.csdw.entity.jdhhj;

/**
 * 装维竣工上传信息实体类
 * Completion upload information entity class
 */

public class JDHHJCompletionInfoBean {
    private String oldDevState;    //旧设备状态
    private String oldSnState;        //旧光猫状态
    private String terminalState; // 终端状态
    private String oldTerminalState; // 旧终端状态
    private String newDevState;    // 新设备状态
    private String newSnState;        // 新光猫状态
    /**
     * This is kept as a String, not a boolean, so the values it accepts are whatever callers agree
     * on.
     */
    private String isSubmitPhoto; // 是否提交照片

    public String getOldDevState() {
        return oldDevState;
    }

    public void setOldDevState(String oldDevState) {
        this.oldDevState = oldDevState;
    }

    public String getOldSnState() {
        return oldSnState;
    }

    public void setOldSnState(String oldSnState) {
        this.oldSnState = oldSnState;
    }

    public String getNewDevState() {
        return newDevState;
    }

    public void setNewDevState(String newDevState) {
        this.newDevState = newDevState;
    }

    public String getNewSnState() {
        return newSnState;
    }

    public void setNewSnState(String newSnState) {
        this.newSnState = newSnState;
    }

    public String getIsSubmitPhoto() {
        return isSubmitPhoto;
    }

    public void setIsSubmitPhoto(String isSubmitPhoto) {
        this.isSubmitPhoto = isSubmitPhoto;
    }

    public String getTerminalState() {
        return terminalState;
    }

    public void setTerminalState(String terminalState) {
        this.terminalState = terminalState;
    }

    public String getOldTerminalState() {
        return oldTerminalState;
    }

    public void setOldTerminalState(String oldTerminalState) {
        this.oldTerminalState = oldTerminalState;
    }
}
