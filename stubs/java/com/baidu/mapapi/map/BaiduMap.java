// Stand-in for the Baidu map SDK: the map's state (centre, zoom, overlays, own position); MapView draws it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView view;
	LatLng target;
	float zoom = 12;
	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	MyLocationData myLocation;
	boolean myLocationEnabled;
	InfoWindow infoWindow;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * The map type is ignored, since this stub draws no map tiles.
	 */
	public void setMapType(int type) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		view.invalidate();
	}

	/**
	 * This stub jumps to the new status at once, where the SDK animates the change.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		view.invalidate();
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
		view.removeAllViews();
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.showInfoWindow(window);
	}
}
