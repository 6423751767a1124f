/*
 * Formats a millisecond duration as a zero-padded minutes:seconds string, and the current time as
 * a compact timestamp string.
 */
package com.welvitor.csdw.util.record;

import java.text.SimpleDateFormat;

/**
* @描述: 时间转换工具类
*/
public class TimeUtils {

    public static String long2String(long time) {
        // The milliseconds are split into whole minutes and leftover seconds. For example, 65000
        // ms gives min 1 and sec 5, which returns "01:05". Minutes of 100 or more print in full,
        // so 6000000 ms gives "100:00".
        int sec = (int) time / 1000;
        int min = sec / 60;    // 分钟
        sec = sec % 60;        // 秒
        if (min < 10) {        // 分钟补0
            if (sec < 10) {    // 秒补0
                return "0" + min + ":0" + sec;
            } else {
                return "0" + min + ":" + sec;
            }
        } else {
            if (sec < 10) {
                return min + ":0" + sec;
            } else {
                return min + ":" + sec;
            }
        }
    }
    public static String getCurrentTime(){
        SimpleDateFormat currentTime = new SimpleDateFormat("yyyyMMddHHmmss");
        return currentTime.format(System.currentTimeMillis());
    }
}
