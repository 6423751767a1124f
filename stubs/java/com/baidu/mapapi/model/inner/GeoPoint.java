// Stand-in for the Baidu map SDK: a point in micro-degrees (degrees x 1e6).
package com.baidu.mapapi.model.inner;

public class GeoPoint {

	private final double latitudeE6;
	private final double longitudeE6;

	public GeoPoint(double latitude, double longitude) {
		this.latitudeE6 = latitude * 1e6;
		this.longitudeE6 = longitude * 1e6;
	}

	public double getLatitudeE6() {
		return latitudeE6;
	}

	public double getLongitudeE6() {
		return longitudeE6;
	}
}
