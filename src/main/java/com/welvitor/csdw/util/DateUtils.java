/*
 * Formats the current device time in the default time zone with a new SimpleDateFormat per call;
 * the two patterns are the ones DateTimeUtils.timeToSec and timeToSecTwo read back.
 */
package com.welvitor.csdw.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前日期字符串
 */
public class DateUtils {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 当前日期，格式 yyyyMMdd
     */
    public static String getCurrentDateStr1() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
