/*
 * Full-screen dialog, anchored to the top of the window, offering two grids of regions: one from
 * countyRegionList and one from localRegionList, both static lists in
 * MobliePlatform_GlobalVariable. Tapping a cell dismisses the dialog and hands that region's map
 * to itemSelectedListener. An AreaAdapter draws each grid and highlights the region whose regionId
 * matches CURRENT_SETTING_REGIONALID.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AreaChoiceDialog extends Dialog {
	private GridView gv_area;
	private GridView local_gv_area;
	private Context mContext;
	private AreaAdapter areaAdapter;
	private AreaAdapter localAdapter;
	/**
	 * Must be assigned before any cell is tapped, because both click handlers call it without a
	 * null check.
	 */
	public ItemSelectedListener itemSelectedListener;

	public interface ItemSelectedListener {
		public void onItemSelected(HashMap<String,String> areaMap);
	}

	public AreaChoiceDialog(Context context) {
		super(context, R.style.FullScreenDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choice_area);
		getWindow().setGravity(Gravity.TOP);
		initView();
	}

	private void initView() {
		gv_area = (GridView) findViewById(R.id.areaGV);
		areaAdapter = new AreaAdapter(mContext, MobliePlatform_GlobalVariable.countyRegionList);
		gv_area.setAdapter(areaAdapter);
		gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				AreaChoiceDialog.this.dismiss();
				// The map is read from the same list the adapter was built with. Position
				// therefore matches the tapped cell as long as that list keeps its order while the
				// dialog is shown.
				HashMap<String,String> areaMap = MobliePlatform_GlobalVariable.countyRegionList.get(position);
				itemSelectedListener.onItemSelected(areaMap);
			}
		});
		
		local_gv_area = (GridView) findViewById(R.id.localAreaGV);
		localAdapter = new AreaAdapter(mContext, MobliePlatform_GlobalVariable.localRegionList);
		local_gv_area.setAdapter(localAdapter);
		local_gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				AreaChoiceDialog.this.dismiss();
				HashMap<String,String> areaMap = MobliePlatform_GlobalVariable.localRegionList.get(position);
				itemSelectedListener.onItemSelected(areaMap);
			}
		});
	}

	class ViewHolder {
		LinearLayout ll_frame;
		TextView value;
	}

	/**
	 * Keeps the list reference it is given rather than a copy, so getCount and getItem follow the
	 * static list directly.
	 */
	class AreaAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> listMaps;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context,
				ArrayList<HashMap<String, String>> mapList) {
			mInflater = LayoutInflater.from(context);
			this.listMaps = mapList;
		}

		public int getCount() {
			return listMaps.size();
		}

		public Map<String, String> getItem(int position) {
			return listMaps.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new cell is inflated and its views looked up once, then reused through the tag
			// when the grid recycles it.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.area_choice_grid_item, null, false);

				holder = new ViewHolder();
				holder.ll_frame = (LinearLayout) convertView
						.findViewById(R.id.ll_frame);
				holder.value = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.value.setText(getItem(position).get("regionName"));

			// Every map needs a regionId, since equals is called on it. Both branches set text
			// colour and background, so a recycled cell never keeps another cell's highlight.
			if(getItem(position).get("regionId").equals(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
				holder.value.setTextColor(mContext.getResources().getColor(
							R.color.white));
				convertView.setBackgroundResource(R.drawable.choiced_area_bg);
			}
			else{
				holder.value.setTextColor(mContext.getResources().getColor(
								R.color.choice_area_item_txt));
				convertView.setBackgroundColor(mContext.getResources().getColor(
						R.color.transparent));
			}
			
			return convertView;
		}

	}

}
