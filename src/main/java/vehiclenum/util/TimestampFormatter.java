/*
 * Singleton that formats the current time of day in the GMT+08:00 zone as zero-padded hour, minute
 * and second joined by a separator.
 */
package vehiclenum.util;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampFormatter {
    private static TimestampFormatter instance = new TimestampFormatter();

    private TimestampFormatter() {
    }

    public static TimestampFormatter getInstance() {
        return instance;
    }

    public String formatTimestamp(String spliter) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
        // At 9:05:03 a separator of "" gives 090503 and ":" gives 09:05:03; no date part is
        // included.
        return String.format("%02d%s%02d%s%02d",
                calendar.get(Calendar.HOUR_OF_DAY),
                spliter,
                calendar.get(Calendar.MINUTE),
                spliter,
                calendar.get(Calendar.SECOND));
    }
}
