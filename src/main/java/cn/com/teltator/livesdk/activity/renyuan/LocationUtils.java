/*
 * Holds a single shared latitude and longitude pair in static fields.
 */
package cn.com.teltator.livesdk.activity.renyuan;

public class LocationUtils {
    public static double latitude;//纬度
    public static double longitude;//经度
}
