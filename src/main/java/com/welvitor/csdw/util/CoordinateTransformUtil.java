/*
 * Converts a GCJ-02 point to WGS-84 in one step: it computes the GCJ-02 offset at the given point
 * with two polynomial-plus-sine series and subtracts it, treating the offset as the same at both
 * positions, so the result is approximate. Points outside a fixed longitude and latitude box are
 * returned unchanged.
 */
package com.welvitor.csdw.util;

/**
 * 坐标系转换：GCJ-02（火星坐标）转 WGS-84
 */
public class CoordinateTransformUtil {

    private static final double PI = 3.1415926535897932384626;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * @return {经度, 纬度}
     */
    public static double[] gcj02towgs84(double lng, double lat) {
        // For example, lng 10, lat 50 is below the 72.004 longitude bound and comes back as {10,
        // 50}.
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // Both series take the point shifted by 105 east and 35 north and return distances that
        // the lines below turn into degrees.
        double dlat = transformlat(lng - 105.0, lat - 35.0);
        double dlng = transformlng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature, A(1-EE) over magic to the power 1.5, and by
        // the parallel's radius, A cos(lat) over the root of magic, with 180 over PI turning
        // radians into degrees.
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * PI);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        // mglng and mglat are the forward GCJ-02 position of the input; reflecting through the
        // input, as 2*lng - mglng, removes the offset, and the array is ordered {longitude,
        // latitude}.
        return new double[]{lng * 2 - mglng, lat * 2 - mglat};
    }

    private static double transformlat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformlng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
