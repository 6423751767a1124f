/*
 * Menu screen listing five resource categories. Tapping a category opens ResDetailAcitivity with
 * that category's index in the "type" extra, and the back control returns to the previous screen.
 */
package com.welvitor.android.platform_manager.ui.resOverview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

/**
 * 专业资源
 */
public class ResTypeListActivity extends MyManagerActivity {
	private static final String TAG = ResTypeListActivity.class.getSimpleName();

	/**
	 * These values are the page index in ResDetailAcitivity: its pager order, cursor slot, title
	 * and request id all use these numbers, so they must stay 0–4 in this order.
	 */
	public static final int RES_SPACE = 0;// 空间资源 网络资源统计
	public static final int RES_WIRELESS = 1;// 无线资源 网络资源统计
	public static final int RES_TRANSMISSION = 2;// 传输资源 网络资源统计
	public static final int RES_COLLECTION = 3;// 集客资源 网络资源统计
	public static final int RES_CORENETWORK = 4;// 核心网资源 网络资源统计

	private View spaceResRL, wirelessResRL, transmissionResRL, collectionResRL,
			coreNetworkResRL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.resoverview_type_list);
		initView();
	}

	private void initView() {
		// 设置title
		TextView label = (TextView) findViewById(R.id.txtTitle);
		label.setText("专业资源");
		label.setVisibility(View.VISIBLE);

		// 返回menu按钮
		View searchView = this.findViewById(R.id.navBack);
		searchView.setOnClickListener(this);
		searchView.setVisibility(View.VISIBLE);
		// 各项
		spaceResRL = findViewById(R.id.spaceResRL);
		spaceResRL.setOnClickListener(this);
		wirelessResRL = findViewById(R.id.wirelessResRL);
		wirelessResRL.setOnClickListener(this);
		transmissionResRL = findViewById(R.id.transmissionResRL);
		transmissionResRL.setOnClickListener(this);
		collectionResRL = findViewById(R.id.collectionResRL);
		collectionResRL.setOnClickListener(this);
		coreNetworkResRL = findViewById(R.id.coreNetworkResRL);
		coreNetworkResRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches on the view id after the base class has handled the click. Each category row
		// starts a new detail screen with its constant; for example, the wireless row sends type
		// 1, which opens the pager on its second page titled as wireless statistics.
		int viewId = v.getId();
		if (viewId == R.id.navBack) {
			this.onBackPressed();
		}
		// 空间
		else if (viewId == R.id.spaceResRL) {
			Intent intent = new Intent(this, ResDetailAcitivity.class);
			intent.putExtra("type", ResTypeListActivity.RES_SPACE);
			this.startActivity(intent);
		}
		// 无线
		else if (viewId == R.id.wirelessResRL) {
			Intent intent = new Intent(this, ResDetailAcitivity.class);
			intent.putExtra("type", ResTypeListActivity.RES_WIRELESS);
			this.startActivity(intent);
		}
		// 传输
		else if (viewId == R.id.transmissionResRL) {
			Intent intent = new Intent(this, ResDetailAcitivity.class);
			intent.putExtra("type", ResTypeListActivity.RES_TRANSMISSION);
			this.startActivity(intent);
		}
		// 集客
		else if (viewId == R.id.collectionResRL) {
			Intent intent = new Intent(this, ResDetailAcitivity.class);
			intent.putExtra("type", ResTypeListActivity.RES_COLLECTION);
			this.startActivity(intent);
		}
		// 核心网
		else if (viewId == R.id.coreNetworkResRL) {
			Intent intent = new Intent(this, ResDetailAcitivity.class);
			intent.putExtra("type", ResTypeListActivity.RES_CORENETWORK);
			this.startActivity(intent);
		}
	}
}
