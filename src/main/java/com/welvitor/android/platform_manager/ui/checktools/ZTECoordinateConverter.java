/*
 * Converts a GCJ-02 point back to WGS-84 in one step. It computes the GCJ-02 offset at the given
 * point with two polynomial-and-sine transforms, scales that offset to degrees using the
 * ellipsoid's radii of curvature, and subtracts it. Points outside a rough China rectangle come
 * back unchanged. Results are ZTEPoint values with x as longitude and y as latitude, the reverse
 * of the method's lat, lon argument order.
 */
package com.welvitor.android.platform_manager.ui.checktools;

/**
 * 坐标转换：火星坐标（GCJ-02）转 WGS-84
 */
public class ZTECoordinateConverter {
	private static final double PI = Math.PI;
	private static final double A = 6378245.0; // 长半轴
	private static final double EE = 0.00669342162296594323; // 偏心率平方

	public static class ZTEPoint {
		private final double x; // 经度
		private final double y; // 纬度

		public ZTEPoint(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}
	}

	/**
	 * GCJ-02 的纬度、经度转为 WGS-84 的点（x 为经度，y 为纬度），中国境外原样返回
	 */
	public static ZTEPoint gcj_To_Gps84(double lat, double lon) {
		// Longitude must lie in 72.004 to 137.8347 and latitude in 0.8293 to 55.8271. Anything
		// outside, including every point in the western or southern hemisphere, is returned as is.
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return new ZTEPoint(lon, lat);
		}
		// Both transforms take their inputs as offsets from 105°E, 35°N, and the lines below scale
		// their results into degrees.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * PI;
		double magic = Math.sin(radLat);
		// magic is 1 − e²·sin²(lat), the term used in both radii of curvature at this latitude.
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// The latitude offset is divided by the meridian radius A(1−e²)/magic^1.5, and the
		// longitude offset by the parallel radius A/√magic·cos(lat). The factor 180/π turns each
		// result into degrees.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
		// lon*2 − (lon + dLon) equals lon − dLon. The offset computed at the GCJ-02 point is taken
		// as the one to remove, so the result is an approximation rather than an exact inverse.
		return new ZTEPoint(lon * 2 - (lon + dLon), lat * 2 - (lat + dLat));
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return ret;
	}
}
