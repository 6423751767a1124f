/*
 * Shows a list of category sections. Each section map may hold a categoryName, shown as a header,
 * and rows, shown as an inner SlidingGridView driven by gridViewAdapter. A grid tap checks that a
 * current city is set and then opens SearchResultActivity with the tapped category's ids. A
 * category named "全部" is sent with isFromHomePage 2, and every other name with 1. The
 * isFromResMaintenance value passed is whatever setFromResMaintenance last stored.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.SearchEngine.SearchResultActivity;
import com.welvitor.android.platform_manager.widget.SlidingGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class classifyPageAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap> mapList;
	private LayoutInflater inflater;
	private boolean isSingle = false;
	/**
	 * Read inside each grid click handler, so it is copied into the search intent when the tap
	 * happens.
	 */
	private boolean isFromResMaintenance = false;

	public classifyPageAdapter(Context context, List<HashMap> mapList) {
		this.context = context;
		this.mapList = mapList;
		this.inflater = LayoutInflater.from(this.context);
		isSingle = isSingle;
	}

	/**
	 * A later call changes the value sent by taps on grids already shown, with no rebind needed.
	 */
	public void setFromResMaintenance(boolean isFromResMaintenance) {
		this.isFromResMaintenance = isFromResMaintenance;
	}

	@Override
	public int getCount() {
		return mapList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHoder hoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.classify_page_item, null);
			hoder.textView = (TextView) convertView.findViewById(R.id.toptitle);
			hoder.slidingGridView = (SlidingGridView) convertView.findViewById(R.id.classifyGridview);
			convertView.setTag(hoder);

		}
		ViewHoder hoder = (ViewHoder) convertView.getTag();

		// Recycled rows are cleared first, so a section without categoryName or rows does not show
		// the previous section's header or grid.
		hoder.textView.setVisibility(View.GONE);
		hoder.slidingGridView.setAdapter(null);

		// The header is shown only when the key is present; a present key with a null value shows
		// the text "null".
		if (mapList.get(position).containsKey("categoryName")) {
			hoder.textView.setText("" + mapList.get(position).get("categoryName"));
			hoder.textView.setVisibility(View.VISIBLE);

		}

		if (mapList.get(position).containsKey("rows")) {

			TypeReference<ArrayList<HashMap>> type = new TypeReference<ArrayList<HashMap>>() {
			};
			// Writing rows to JSON and parsing it back turns whatever list type rows holds into a
			// fresh ArrayList of HashMap for the inner adapter.
			String str = JsonUtil.toJson(mapList.get(position).get("rows"));
			ArrayList<HashMap> gridList = JsonUtil.fromJson(str, type);
			gridViewAdapter adapterGrid = new gridViewAdapter(gridList);
			hoder.slidingGridView.setAdapter(adapterGrid);
		}

		return convertView;
	}

	/**
	 * Caches the header and grid of one row in the row view's tag.
	 */
	private class ViewHoder {

		private TextView textView;
		private SlidingGridView slidingGridView;

	}

	/*************** GridViewAdapter **************/

	private class gridViewAdapter extends BaseAdapter {

		/**
		 * The list is kept by reference, not copied; setChangeData changes it in place.
		 */
		private List<HashMap> hashMapList;

		private LayoutInflater inflater;

		public gridViewAdapter(List<HashMap> hashMapList) {
			this.hashMapList = hashMapList;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return hashMapList.size();
		}

		/**
		 * Clears and refills the list it already holds. Passing that same list clears it first,
		 * which leaves it empty.
		 */
		public void setChangeData(List<HashMap> hList) {
			hashMapList.clear();
			hashMapList.addAll(hList);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHodler {

			public ImageView imageView;
			public TextView textView;
			public LinearLayout linearLayout;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			ViewHodler viewHodler = null;

			if (convertView == null) {

				viewHodler = new ViewHodler();

				convertView = inflater.inflate(R.layout.res_item, null);

				viewHodler.imageView = (ImageView) convertView.findViewById(R.id.imageview);
				viewHodler.textView = (TextView) convertView.findViewById(R.id.textview);
				viewHodler.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);

				convertView.setTag(viewHodler);

			} else {

				// A recycled grid cell brings back its cached views from the tag.
				viewHodler = (gridViewAdapter.ViewHodler) convertView.getTag();

			}

			Glide.with(context).load("" + hashMapList.get(position).get("imgUrl")).into(viewHodler.imageView);
			
			viewHodler.textView.setText("" + hashMapList.get(position).get("categoryName"));
			viewHodler.linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY)) {
						Toast.makeText(context, "请先选择区域", Toast.LENGTH_SHORT).show();
					} else {

						Intent intent = new Intent(context, SearchResultActivity.class);
						intent.putExtra("categoryId", "" + hashMapList.get(position).get("categoryId"));
						intent.putExtra("resTypeIds", "" + hashMapList.get(position).get("resTypeIds"));

						// The label is compared as text, so only a categoryName exactly equal to
						// "全部" selects mode 2.
						if (("" + hashMapList.get(position).get("categoryName")).equals("全部")) {
							intent.putExtra("isFromHomePage", 2);
						} else {
							intent.putExtra("isFromHomePage", 1);
						}
						// Uses the outer adapter's field as it is at tap time.
						intent.putExtra("isFromResMaintenance", isFromResMaintenance);
						context.startActivity(intent);
					}

				}

			});

			return convertView;
		}

	}

	/*************** GridViewAdapter **************/

	@SuppressWarnings("unchecked")
	public void setData(List<HashMap> list) {

		// Mutates the list given to the constructor, so the caller's list changes too. Passing
		// that same list clears it first, which leaves the adapter empty.
		mapList.clear();
		mapList.addAll(list);
		notifyDataSetChanged();
	}

}
