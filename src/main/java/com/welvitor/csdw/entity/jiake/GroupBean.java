/*
 * Holds a code and a title as plain strings with unchecked getters and setters, both null until
 * set.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 详情分组
 */
public class GroupBean {

    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
