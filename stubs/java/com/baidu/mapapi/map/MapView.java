// Stand-in for the Baidu map SDK: draws the map's overlays and own position around its centre (no map tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.parseColor("#EDE8DC"));
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The map's life cycle, which the activities hand on: nothing to pause or release here (no tiles, no engine). */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	void showInfoWindow(InfoWindow window) {
		removeAllViews();
		if (window.view != null) {
			addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.infoWindow;
		if (window != null && window.view != null && window.view.getParent() == this) {
			float[] p = project(window.position);
			int w = window.view.getMeasuredWidth(), h = window.view.getMeasuredHeight();
			window.view.layout((int) p[0] - w / 2, (int) p[1] + window.yOffset - h, (int) p[0] + w / 2, (int) p[1] + window.yOffset);
		}
	}

	/** Web-Mercator-like scale: 256 px per world at zoom 0, doubling per level. */
	private float[] project(LatLng point) {
		LatLng centre = map.target != null ? map.target : point;
		double scale = 256 * Math.pow(2, map.zoom) / 360.0;
		float x = (float) (getWidth() / 2.0 + (point.longitude - centre.longitude) * scale);
		// Latitude scales linearly, just like longitude, unlike the SDK's Mercator projection, so
		// shapes away from the equator are not stretched. For example, at zoom 12 one degree is
		// 256 * 4096 / 360, about 2913 px, on both axes.
		float y = (float) (getHeight() / 2.0 - (point.latitude - centre.latitude) * scale);
		return new float[]{x, y};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		for (OverlayOptions overlay : map.overlays) {
			if (overlay instanceof PolylineOptions) {
				PolylineOptions line = (PolylineOptions) overlay;
				if (line.points == null || line.points.isEmpty()) {
					continue;
				}
				Path path = new Path();
				for (int i = 0; i < line.points.size(); i++) {
					float[] p = project(line.points.get(i));
					if (i == 0) {
						path.moveTo(p[0], p[1]);
					} else {
						path.lineTo(p[0], p[1]);
					}
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(line.width);
				paint.setColor(line.color);
				canvas.drawPath(path, paint);
			} else if (overlay instanceof MarkerOptions && ((MarkerOptions) overlay).position != null) {
				// The marker's icon is ignored here. Every marker is drawn as a red circle of
				// radius 8 dp whose bottom edge touches the position.
				float[] p = project(((MarkerOptions) overlay).position);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.parseColor("#E53935"));
				canvas.drawCircle(p[0], p[1] - 8 * density, 8 * density, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocation != null) {
			float[] p = project(new LatLng(map.myLocation.latitude, map.myLocation.longitude));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#1E88E5"));
			canvas.drawCircle(p[0], p[1], 7 * density, paint);
		}
	}
}
