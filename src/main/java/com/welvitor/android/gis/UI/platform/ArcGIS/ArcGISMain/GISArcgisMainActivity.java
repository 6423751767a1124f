/*
 * Shows a map centered on the device position, first from DataSource and then from LocationClient
 * updates, with the coordinates in a text view. Once the user picks a point, pointChosen keeps
 * that point's coordinates in the text while later fixes only recenter the map. The location
 * client runs from onCreate until onDestroy stops it.
 */
package com.welvitor.android.gis.UI.platform.ArcGIS.ArcGISMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.gis.UI.platform.widget.PlainMapView;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;

/**
 * 地图首页：以当前位置为中心显示地图（地图视图为简单替身），位置随定位更新；点选处显示其坐标。
 * Extras: staffId, sessionId, userName, resAreaList, ticket, resurl, gisurl, isfromtab.
 */
public class GISArcgisMainActivity extends MyManagerActivity {
	private PlainMapView mapView;
	private TextView locationTV;
	private LocationClient locationClient;
	/**
	 * Set by the first point choice and never cleared while the activity lives.
	 */
	private boolean pointChosen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gis_arcgis_main);
		Intent intent = getIntent();
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("地图");
		View navBack = findViewById(R.id.navBack);
		// 作为主界面的一个标签页时没有返回
		if (intent.getBooleanExtra("isfromtab", false)) {
			navBack.setVisibility(View.GONE);
		} else {
			navBack.setOnClickListener(this);
		}
		locationTV = (TextView) findViewById(R.id.tv_location);
		mapView = (PlainMapView) findViewById(R.id.mapView);
		showPosition(DataSource.getInstance().getLongitude(), DataSource.getInstance().getLatitude());
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Asks for a fix about every 1000 ms with GPS enabled, so the listener keeps firing.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					if (pointChosen) {
						// After a choice only the map center follows the device; the text keeps
						// the chosen point.
						mapView.setCenter(location.getLongitude(), location.getLatitude());
					} else {
						showPosition(location.getLongitude(), location.getLatitude());
					}
				}
			}
		});
		locationClient.start();
		mapView.setOnPointChosenListener(new PlainMapView.OnPointChosenListener() {
			@Override
			public void onPointChosen(double x, double y) {
				pointChosen = true;
				locationTV.setText(x + " " + y);
			}
		});
	}

	/** 地图以自己的位置为中心，并显示其坐标 */
	private void showPosition(double x, double y) {
		// x is longitude and y is latitude, matching the callers' argument order.
		mapView.setCenter(x, y);
		locationTV.setText(x + " " + y);
	}

	@Override
	protected void onDestroy() {
		// Stops the periodic updates started in onCreate.
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navBack) {
			finish();
		}
	}
}
