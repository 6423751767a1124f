/*
 * Full-screen, top-anchored dialog showing a grid of regions from the list passed in, plus the
 * given province name as the current city. The cell at selectPosition is highlighted. Tapping a
 * cell dismisses the dialog and reports that cell's region_name and position to
 * itemSelectedListener. Tapping the change row reports the shown province text and then dismisses.
 * The inner AreaAdapter reads areaList directly.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaDialog extends Dialog {
	private GridView gv_area;
	private TextView tv_currentcity;
	private LinearLayout ll_change;
	private Context mContext;
	/**
	 * Index into areaList of the cell to highlight; a value outside 0..size-1 highlights nothing.
	 */
	private int areaSelectPosition = 0;
	private String province;
	private List<HashMap> areaList;
	private AreaAdapter areaAdapter;
	/**
	 * Must be set before a cell or the change row is tapped, because both handlers call it without
	 * a check.
	 */
	public ItemSelectedListener itemSelectedListener;

	public interface ItemSelectedListener {
		public void onItemSelected(String str,int pos);

		public void onCityChangeed(String str);
	}

	public AreaDialog(Context context, List<HashMap> list, int selectPosition,
			String province) {
		super(context, R.style.FullScreenDialog);
		mContext = context;
		areaList = list;
		areaSelectPosition = selectPosition;
		this.province = province;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		getWindow().setGravity(Gravity.TOP);
		initView();

	}

	private void initView() {
		gv_area = (GridView) findViewById(R.id.gv_area);
		areaAdapter = new AreaAdapter(mContext);
		gv_area.setAdapter(areaAdapter);
		gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				AreaDialog.this.dismiss();
				// Values stored under region_name must be Strings, or the cast throws.
				String index = (String) areaList.get(position).get("region_name");
				itemSelectedListener.onItemSelected(index,position);
			}
		});

		tv_currentcity = (TextView) findViewById(R.id.tv_currentcity);
		tv_currentcity.setText(province);

		ll_change = (LinearLayout) findViewById(R.id.ll_change);
		ll_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text comes from tv_currentcity, which holds the province passed to the
				// constructor.
				String index = tv_currentcity.getText().toString();
				itemSelectedListener.onCityChangeed(index);
				AreaDialog.this.dismiss();
			}
		});
	}

	class ViewHolder {
		LinearLayout ll_frame;
		TextView value;
	}

	class AreaAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public AreaAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return areaList.size();
		}

		/**
		 * areaList holds raw HashMaps, so they are returned here as Map<String,String> through an
		 * unchecked conversion.
		 */
		public Map<String, String> getItem(int position) {
			return areaList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.area_grid_item, null,
						false);

				holder = new ViewHolder();
				holder.ll_frame = (LinearLayout) convertView
						.findViewById(R.id.ll_frame);
				holder.value = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.value.setText(getItem(position).get("region_name"));

			// The highlight is set on ll_frame rather than the cell itself. Both branches reset
			// it, so a recycled cell drops an old highlight. For example, with selectPosition 2
			// only the third cell gets area_selected_shape.
			if (position == areaSelectPosition) {
				holder.value.setTextColor(mContext.getResources().getColor(
						R.color.area_select));
				holder.ll_frame
						.setBackgroundResource(R.drawable.area_selected_shape);
			} else {
				holder.value.setTextColor(mContext.getResources().getColor(
						R.color.background_gradient_start));
				holder.ll_frame
						.setBackgroundResource(R.drawable.area_default_shape);
			}
			return convertView;
		}

	}

}
