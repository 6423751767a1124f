/*
 * Shows cities in two grids, one for hot cities and one for recent cities, each filled by its own
 * inner adapter from a list of maps. On create the layout is bound and a GET_CITYLIST request is
 * sent through the base class, but getRequestContent returns an empty string for every id and
 * parseResponse returns true for every response. Each adapter draws the name under "region_name"
 * and highlights the one cell whose position equals its own selected-position field.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择
 */
public class CitySelectActivity extends MyManagerActivity{
	private static final int GET_CITYLIST=1;
	private HotCityAdapter hotCityAdapter;
	private RecentlyCityAdapter recentlyCityAdapter;
	private GridView gv_hotcity,gv_recentlycity;
	/**
	 * Raw HashMaps read as Map<String, String>, so every "region_name" value must be a String or
	 * the text binding throws ClassCastException.
	 */
	private List<HashMap> hotCityList,recentlyCityList;
	/**
	 * Both default to 0, so the first cell of each grid is drawn as selected until they are
	 * changed.
	 */
	private int hotPosition,recentlyPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cityselect);
		initView();
		sendRequest(this, GET_CITYLIST,0);
	}
	private void initView(){
		gv_hotcity=(GridView) findViewById(R.id.gv_hotcity);
		gv_recentlycity=(GridView) findViewById(R.id.gv_recentlycity);
		
		hotCityAdapter=new HotCityAdapter(this);
		recentlyCityAdapter=new RecentlyCityAdapter(this);
		gv_hotcity.setAdapter(hotCityAdapter);
		gv_recentlycity.setAdapter(recentlyCityAdapter);
		
		gv_hotcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				
			}
		});
		gv_recentlycity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				
			}
		});
	}
	@Override
	public boolean parseResponse(int responseId, String response) {
		// Mirrors the card screen: when the base class handles the response nothing more is done,
		// and either way true is returned.
		removeDialog(2);
		if (super.parseResponse(responseId, response)) {
			return true;
		}
		return true;
	}

	@Override
	public String getRequestContent(int requestId) {

		String url = "";
		return url;
	}
	class HotCityAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		public HotCityAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so the grid can be bound before any data exists.
			return hotCityList == null ? 0 : hotCityList.size();
		}

		@Override
		public Map<String, String> getItem(int position) {
			return hotCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Only a newly inflated cell has its child views looked up; recycled cells reuse the
			// holder stored in the tag, so all state must be set on every call, as the if/else
			// below does.
			if (view == null) {
				view = mInflater.inflate(R.layout.area_grid_item, null, false);
				holder = new ViewHolder();

				holder.ll_frame=(LinearLayout) view.findViewById(R.id.ll_frame);
				holder.value = (TextView) view.findViewById(R.id.text);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.value.setText(getItem(position).get("region_name"));
			// Both branches set colour and background, so a recycled cell that was once selected
			// is always reset.
			if(position==hotPosition){
				holder.value.setTextColor(getResources().getColor(R.color.area_select));
				holder.ll_frame.setBackgroundResource(R.drawable.area_selected_shape);
			}else{
				holder.value.setTextColor(getResources().getColor(R.color.background_gradient_start));
				holder.ll_frame.setBackgroundResource(R.drawable.area_default_shape);
			}
			return view;
		}
		
	}
	class RecentlyCityAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		public RecentlyCityAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// Same null-as-empty rule as the hot city adapter.
			return recentlyCityList == null ? 0 : recentlyCityList.size();
		}

		@Override
		public Map<String, String> getItem(int position) {
			return recentlyCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.area_grid_item, null, false);
				holder = new Holder();

				holder.ll_frame=(LinearLayout) view.findViewById(R.id.ll_frame);
				holder.value = (TextView) view.findViewById(R.id.text);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			holder.value.setText(getItem(position).get("region_name"));
			// Uses recentlyPosition, kept apart from hotPosition, so each grid keeps its own
			// selection.
			if(position==recentlyPosition){
				holder.value.setTextColor(getResources().getColor(R.color.area_select));
				holder.ll_frame.setBackgroundResource(R.drawable.area_selected_shape);
			}else{
				holder.value.setTextColor(getResources().getColor(R.color.background_gradient_start));
				holder.ll_frame.setBackgroundResource(R.drawable.area_default_shape);
			}
			return view;
		}
		
	}
	/**
	 * Cached child views of one grid cell for HotCityAdapter, stored in the cell's tag.
	 */
	class ViewHolder {
		TextView value;
		LinearLayout ll_frame;
	}
	/**
	 * Same two fields as ViewHolder; RecentlyCityAdapter stores and casts this type in its cells'
	 * tags.
	 */
	class Holder {
		TextView value;
		LinearLayout ll_frame;
	}
}
