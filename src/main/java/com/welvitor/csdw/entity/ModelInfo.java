/*
 * Holds one checkable choice: a display name, a resource id kept as a String, and a checked flag
 * that the constructor requires and setChecked changes later.
 */
package com.welvitor.csdw.entity;

/**
 * 可勾选的选项
 */
public class ModelInfo {

    private String name;
    private String resId;
    private boolean checked;

    public ModelInfo(String name, String resId, boolean checked) {
        this.name = name;
        this.resId = resId;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
