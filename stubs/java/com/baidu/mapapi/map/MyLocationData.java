// Stand-in for the Baidu map SDK: the own position shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {

	final double latitude;
	final double longitude;

	MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Builder {
		private double latitude;
		private double longitude;

		/**
		 * The direction is dropped here, while the SDK keeps it for the own-position marker.
		 */
		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude);
		}
	}
}
