package com.welvitor.android.gis.UI.platform.ArcGIS.ArcGISMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.gis.UI.platform.widget.PlainMapView;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;

/**
 * 地图首页：以当前位置为中心显示地图（地图视图为简单替身），点选处显示其坐标。
 * Extras: staffId, sessionId, userName, resAreaList, ticket, resurl, gisurl, isfromtab.
 */
public class GISArcgisMainActivity extends MyManagerActivity {
	private PlainMapView mapView;
	private TextView locationTV;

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
		mapView.setCenter(DataSource.getInstance().getLongitude(), DataSource.getInstance().getLatitude());
		locationTV.setText(DataSource.getInstance().getLongitude() + " " + DataSource.getInstance().getLatitude());
		mapView.setOnPointChosenListener(new PlainMapView.OnPointChosenListener() {
			@Override
			public void onPointChosen(double x, double y) {
				locationTV.setText(x + " " + y);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navBack) {
			finish();
		}
	}
}
