/*
 * Uses regular expressions to check number strings. isMobileNO needs exactly 11 digits: a 1, then
 * a digit from 3 to 9, then 9 more digits. Null or empty input returns false.
 */
package com.welvitor.jsdw.util;

import android.text.TextUtils;

public class CheckPhone {
    /**
     * 判断是不是电话号码(模糊匹配)
     *
     * @return true or false
     */
    public static boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches("[1][3-9]\\d{9}");
    }


    /**
     * 判断是不是号码(模糊匹配)
     *
     * @return true or false
     */
    public static boolean isAccNbr(String accNbr) {
        if (TextUtils.isEmpty(accNbr)) {
            return false;
        }
        // After the same two-digit prefix, 9, 11 or 12 more digits are accepted, giving 11, 13 or
        // 14 digits in total.
        return accNbr.matches("[1][3-9](\\d{9}|\\d{11}|\\d{12})");
    }
}
