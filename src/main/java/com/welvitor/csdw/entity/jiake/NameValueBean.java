/*
 * Holds a name and a value as plain strings with unchecked accessors; both read back as null until
 * set.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 名称-值
 */
public class NameValueBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
