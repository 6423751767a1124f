/*
 * Holds one dropdown option whose text is also its displayed string.
 */
package cn.com.teltator.livesdk.spiner;

/**
 * 下拉选项数据类
 */
public class SpinnerItem2 {

    public String text = "";

    @Override
    public String toString() {
        return text;
    }
}
