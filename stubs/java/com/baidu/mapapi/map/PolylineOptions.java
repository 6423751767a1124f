// Stand-in for the Baidu map SDK: a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {

	int width = 5;
	int color = 0xFF000000;
	List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * This stub accepts any list, including null or fewer than two points, unlike the Baidu SDK,
	 * which throws on those.
	 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}
}
