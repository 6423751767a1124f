/*
 * Lets the user pick a map point and returns it in two ways: as JSON stored through
 * SharedPreferencesUtil, and as an OK result whose Intent echoes the callback extra. The start
 * point comes from the x and y extras. When either is absent, it comes from DataSource and then
 * one location fix. Back cancels, and confirming requires a chosen point.
 */
package com.welvitor.android.gis.UI.platform.ArcGIS.MapChoicePoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.gis.UI.platform.widget.PlainMapView;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;

import org.json.JSONObject;

/**
 * 地图选点：以传入的 x/y（没有时以当前位置）为中心，点选一个位置后确定。
 * 选中的坐标以 {"X":..,"Y":..} 存入 JSCallbackReturnValue/returnValue，结果为 RESULT_OK，
 * 返回的 Intent 带回 callback。
 */
public class GISArcgisMapChoiceActivity extends MyManagerActivity {
	private PlainMapView mapView;
	private TextView locationTV;
	/**
	 * Set only when locate() runs, so onDestroy checks it for null.
	 */
	private LocationClient locationClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gis_map_choice);
		((TextView) findViewById(R.id.txtTitle)).setText("地图选点");
		findViewById(R.id.navBack).setOnClickListener(this);
		findViewById(R.id.btn_choice_ok).setOnClickListener(this);
		locationTV = (TextView) findViewById(R.id.tv_location);
		mapView = (PlainMapView) findViewById(R.id.mapView);

		Intent intent = getIntent();
		double x = parse(intent.getStringExtra("x"));
		double y = parse(intent.getStringExtra("y"));
		// A zero, missing or non-numeric coordinate counts as absent: x "119.3" with y "" falls
		// back to DataSource.
		if (x == 0d || y == 0d) {
			x = DataSource.getInstance().getLongitude();
			y = DataSource.getInstance().getLatitude();
			locate();
		} else {
			// With a passed point, the marker and text are set up front and no location request is
			// made.
			mapView.setPoint(x, y);
			locationTV.setText(x + " " + y);
		}
		mapView.setCenter(x, y);
		mapView.setOnPointChosenListener(new PlainMapView.OnPointChosenListener() {
			@Override
			public void onPointChosen(double x, double y) {
				locationTV.setText(x + " " + y);
			}
		});
	}

	/** 没有传入坐标时以当前定位为中心 */
	private void locate() {
		final LocationClient client = new LocationClient(getApplicationContext());
		locationClient = client;
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stops after the first callback, which makes this a one-shot recenter.
				client.stop();
				if (location != null) {
					mapView.setCenter(location.getLongitude(), location.getLatitude());
				}
			}
		});
		client.start();
	}

	private static double parse(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0d : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops a client that is still waiting for its first fix when the activity is destroyed.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navBack) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (v.getId() == R.id.btn_choice_ok) {
			if (!mapView.hasPoint()) {
				showToast("请在地图上选择位置");
				return;
			}
			try {
				JSONObject result = new JSONObject();
				result.put("X", mapView.getPointX());
				result.put("Y", mapView.getPointY());
				// Stored as, for example, {"X":119.3,"Y":26.08}. If this fails, the error is
				// printed and RESULT_OK is still set.
				SharedPreferencesUtil.getInstance().setValue(this, "JSCallbackReturnValue", "returnValue",
						result.toString(), Context.MODE_PRIVATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent data = new Intent();
			// Returns the callback extra unchanged, or null when the caller sent none.
			data.putExtra("callback", getIntent().getStringExtra("callback"));
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
