/*
 * Holds one label's content: a code, two text lines and an integer print type, with plain
 * accessors and no checks.
 */
package com.welvitor.csdw.entity.print;

/**
 * 标签打印内容
 */
public class PrintBean {

    private String code;
    private String textOne;
    private String textTwo;
    /**
     * A primitive, so it reads 0 when never set; which values are meaningful is not defined in
     * this class.
     */
    private int printType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTextOne() {
        return textOne;
    }

    public void setTextOne(String textOne) {
        this.textOne = textOne;
    }

    public String getTextTwo() {
        return textTwo;
    }

    public void setTextTwo(String textTwo) {
        this.textTwo = textTwo;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }
}
