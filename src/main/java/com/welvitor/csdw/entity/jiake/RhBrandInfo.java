/*
 * Pairs a brand code with a model code as plain strings; with no toString override, a
 * toString-based list shows the default object text.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 融合终端品牌型号
 */
public class RhBrandInfo {

    private String brandCode;
    private String modelCode;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
