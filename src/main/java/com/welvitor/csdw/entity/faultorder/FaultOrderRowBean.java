/*
 * Holds one labelled row of a fault order detail: order, key, value and display flag. Unlike
 * ComplainRowBean, an unparsable seq becomes null rather than a number, so it never ties with a
 * real seq value.
 */
package com.welvitor.csdw.entity.faultorder;

import android.support.annotation.NonNull;
import java.io.Serializable;

/**
 * 故障单详情中的一行（键、值、是否展示、顺序）
 */
public class FaultOrderRowBean implements Comparable<FaultOrderRowBean>, java.io.Serializable {

    private String seq;
    private String key;//键
    private String value;//值
    private String display;//展示

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * display 为 "1" 时显示
     */
    public boolean isShow() {
        return "1".equals(display);
    }

    /**
     * 按 seq 数值升序；seq 为空或非数字的行排在后面
     */
    @Override
    public int compareTo(@NonNull FaultOrderRowBean o) {
        Integer a = parseSeq(getSeq());
        Integer b = parseSeq(o.getSeq());
        // When either side has no number: a null against a number gives 1 - 0 = 1 so it sorts
        // after; a number against null gives 0 - 1 = -1; two nulls give 0 and keep their order
        // under a stable sort.
        if (a == null || b == null) {
            return (a == null ? 1 : 0) - (b == null ? 1 : 0);
        }
        // Both numeric: seq "10" against "9" gives 1, the numeric order, not the text order.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    private static Integer parseSeq(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return null;
        }
    }
}
