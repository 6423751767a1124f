/*
 * timeToSec and timeToSecTwo return 0 on bad input, while ConverToDateThree throws ParseException
 * and the timer-text helpers let NumberFormatException through. The three hour helpers all end in
 * toHours, which rounds seconds to hours with two decimals, half up. Each call builds a new
 * SimpleDateFormat in the device's default time zone.
 */
package com.welvitor.csdw.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间换算工具：日期字符串与秒数互转、计时文本折算小时、时长格式化
 */
public class DateTimeUtils {

    /**
     * Longest pattern first: parse reads only a prefix, so trying yyyy-MM-dd first would turn
     * 2020-01-02 03:04:05 into midnight, while a value with only minutes fails the seconds pattern
     * and falls through to the second.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * "yyyy-MM-dd HH:mm:ss"（也接受只到分钟或只有日期）转为秒数，无法解析返回 0
     */
    public static long timeToSec(String time) {
        if (time == null) {
            return 0;
        }
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format).parse(time.trim()).getTime() / 1000;
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return 0;
    }

    /**
     * "yyyyMMdd" 转为秒数，无法解析返回 0
     */
    public static long timeToSecTwo(String time) {
        // Any exception, including a malformed string, yields 0, the same as a failed parse.
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 照片名中的时间 "yyyyMMddHHmmss" 转为日期
     */
    public static Date ConverToDateThree(String time) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(time);
    }

    public static String formatTimeString(long millis, String format) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    /**
     * 两个秒数之差折算成小时，保留两位小数，如 720 秒为 "0.20"
     */
    public static String timeSub(long endSec, long startSec) {
        return toHours(endSec - startSec);
    }

    /**
     * 计时器文本（"mm:ss" 或 "HH:mm:ss"）折算成小时，保留两位小数
     */
    public static String getHourTime(String time) {
        return toHours(textToSec(time));
    }

    /**
     * 计时文本 "HH:mm:ss" 折算成小时，保留两位小数
     */
    public static String secTohour(String time) {
        return toHours(textToSec(time));
    }

    /**
     * 两个小时数相加（精确的十进制加法）
     */
    public static float addTimeDis(String time1, String time2) {
        // BigDecimal(String) throws NumberFormatException on non-numeric text; the sum is exact
        // until floatValue rounds it, so 0.10 plus 0.20 gives 0.3f.
        BigDecimal bg1 = new BigDecimal(time2);
        BigDecimal bg2 = new BigDecimal(time1);
        return bg1.add(bg2).floatValue();
    }

    /**
     * 毫秒时长转为“x天x小时x分钟x秒”，precision 为最多显示的单位个数；负数前加“-”
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        if (precision <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append("-");
            millis = -millis;
        }
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        long[] unitLen = {86400000L, 3600000L, 60000L, 1000L, 1L};
        // Caps precision at the five units so the loop never indexes past the arrays.
        precision = Math.min(precision, units.length);
        for (int i = 0; i < precision; i++) {
            // Units with a zero count print nothing but still use up precision: 90061000 ms at
            // precision 2 gives 1天1小时, while 60000 ms at precision 2 checks only days and hours
            // and prints nothing.
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                sb.append(mode).append(units[i]);
            }
        }
        // When no unit printed, possibly after a lone minus sign, it appends 0 of the last unit
        // checked, so the 60000 ms case above becomes 0小时.
        if (sb.length() == 0 || "-".equals(sb.toString())) {
            sb.append(0).append(units[precision - 1]);
        }
        return sb.toString();
    }

    private static long textToSec(String time) {
        long sec = 0;
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        for (String part : time.trim().split(":")) {
            // Each colon part shifts the total by 60, so 05:30 gives 330 and 1:00:00 gives 3600; a
            // non-numeric part throws NumberFormatException.
            sec = sec * 60 + Long.parseLong(part.trim());
        }
        return sec;
    }

    private static String toHours(long sec) {
        // Half-up to two decimals: 720 s is 0.20, 30 s (0.0083 h) is 0.01, and a negative
        // difference stays negative.
        return new BigDecimal(sec).divide(new BigDecimal(3600), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
