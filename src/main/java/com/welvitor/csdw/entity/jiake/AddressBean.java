/*
 * Holds one address node with an integer level and two flag fields, using plain getters and
 * setters with no checks.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 标准地址
 */
public class AddressBean {

    private String id;
    private String name;
    private String fullName;
    /**
     * A primitive, so it defaults to 0 and, unlike the String fields, is never dropped by
     * BeanUtils.objectToMap.
     */
    private int level;
    private String isCoverPoint;
    /**
     * Defaults to false; its accessors are getIsCheck and setCheck, and as a primitive it is
     * always present in BeanUtils.objectToMap output.
     */
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIsCoverPoint() {
        return isCoverPoint;
    }

    public void setIsCoverPoint(String isCoverPoint) {
        this.isCoverPoint = isCoverPoint;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
