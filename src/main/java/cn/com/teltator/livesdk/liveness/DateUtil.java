/*
 * Formats an epoch-milliseconds value with the given SimpleDateFormat pattern, in the default
 * locale and time zone, using a new formatter on each call.
 */
package cn.com.teltator.livesdk.liveness;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long millis,String format){
        SimpleDateFormat sdf=new SimpleDateFormat(format) ;
        return sdf.format(new Date(millis));
    }
}
