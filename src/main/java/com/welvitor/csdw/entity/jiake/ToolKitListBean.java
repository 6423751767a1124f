/*
 * Holds one group of buttons: a code and value for the group plus a list of ChildrenBean entries,
 * each a JKButtonInfo subclass that adds nothing of its own.
 */
package com.welvitor.csdw.entity.jiake;

import java.util.List;

/**
 * 工具箱分组
 */
public class ToolKitListBean {

    /**
     * A name-based mapper such as GsonUtils.toObj matches JSON keys to field names exactly, so
     * these upper-case fields fill only from keys spelled in the same case.
     */
    private String BUTTONCODE;
    private String BUTTONVALUE;
    /**
     * Null when never set or absent from the input, so code iterating it has to check for null
     * first.
     */
    private List<ChildrenBean> children;

    public String getBUTTONCODE() {
        return BUTTONCODE;
    }

    public void setBUTTONCODE(String BUTTONCODE) {
        this.BUTTONCODE = BUTTONCODE;
    }

    public String getBUTTONVALUE() {
        return BUTTONVALUE;
    }

    public void setBUTTONVALUE(String BUTTONVALUE) {
        this.BUTTONVALUE = BUTTONVALUE;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * 工具箱分组下的一个按钮
     */
    public static class ChildrenBean extends JKButtonInfo {
    }
}
