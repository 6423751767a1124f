/*
 * Shows a set of tappable options laid out three per row, where each tap flips a selected flag for
 * that option, plus an optional area row that opens a popup list of cities. Callers pass the
 * options and any preselected names to setData, then call initData, which hands areaListMap to the
 * grid adapter; getView then reads selectorList, so setData has to run first. The fold control
 * toggles isNarrow, which DataAdapter.getCount reads to show either at most three options or all
 * of them. getSelector and getSelectorString read back the same selectorList that item taps
 * change.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnumGridView extends LinearLayout implements View.OnClickListener{
	
	private Context context;
	private LayoutInflater inflater;
	private SlidingGridView gridView;
	
    /**
     * Chooses in initData whether the area row and its city popup are set up or hidden.
     */
    private boolean isArea = false;
	
	private List<HashMap<String, String>> areaListMap;
	/**
	 * One map per entry of areaListMap, at the same index, holding a single "status" flag for that
	 * option.
	 */
	private List<HashMap<String, Boolean>> selectorList;
	private List<HashMap<String, String>> defaultListMap;
	private List<HashMap<String, String>> cityListMap;
	
	private ListView lvPopupList;
	private DataAdapter dataAdapter;
	//弹出菜单
	private PopupWindow pwMyPopWindow;
	//城市列表Dapter
	private CityAdapter mCityadapter;
	
    private String title;
	private TextView areaTextview;
	private LinearLayout areaLinearLayout;
	
	private RelativeLayout mSearch_area_Relativie_open;
	private ImageView mSearch_area_imageview_open;
	private ImageView mSearch_area_imageview;
	private TextView mSearch_condition_area_dispaly;
	
	private boolean isNarrow = true;//true折叠，false展开
	
	/**
	 * The layout is inflated with this view as its parent, so the findViewById calls in initView
	 * can find its children.
	 */
	public EnumGridView(Context context, boolean isArea) {
		super(context);
		this.context = context;
		this.isArea = isArea;
		
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.enum_gridview_view, this);
		
		initView();
	}
	
	private void initView(){
		gridView = (SlidingGridView)findViewById(R.id.enum_GridView);
		
		areaTextview = (TextView)findViewById(R.id.search_condition_area);
		areaLinearLayout = (LinearLayout)findViewById(R.id.search_area_linearlayout);
		mSearch_area_Relativie_open = (RelativeLayout)findViewById(R.id.search_area_Relativie_open);
		mSearch_area_imageview_open = (ImageView)findViewById(R.id.search_area_imageview_open);
		mSearch_condition_area_dispaly = (TextView)findViewById(R.id.search_condition_area_dispaly);
		mSearch_area_imageview = (ImageView) findViewById(R.id.search_area_imageview);
		
		areaLinearLayout.setOnClickListener(this);
		mSearch_area_Relativie_open.setOnClickListener(this);
	}
	
	public void initData() throws Exception{
		
		// In the area branch, cityListMap is replaced by ten entries named 南京0 to 南京9, so the
		// popup is built from these and not from a list given earlier through setCityData.
		if(isArea){
			areaLinearLayout.setVisibility(View.VISIBLE);
			
			cityListMap = new ArrayList<HashMap<String,String>>();
			for(int i = 0; i < 10; i++){
				HashMap map = new HashMap();
				map.put("id", 1);
				map.put("name", "南京" + i);
				
				cityListMap.add(map);
			}
			
			// Only this call creates pwMyPopWindow and lvPopupList, which the area-row branch of
			// onClick uses; in the other branch that row is hidden.
			initPopupWindow();
			dataAdapter = new DataAdapter(context, areaListMap);
			gridView.setAdapter(dataAdapter);
		}else{
			areaLinearLayout.setVisibility(View.GONE);
			mSearch_condition_area_dispaly.setVisibility(View.VISIBLE);
			
			dataAdapter = new DataAdapter(context, areaListMap);
			gridView.setAdapter(dataAdapter);
		}
	}
	
	/**
	 * Builds selectorList in step with areaListMap: an entry is true when its "name" equals any
	 * string in mlist. Example: names [A, B, C] and mlist [B] give [false, true, false]. A null
	 * mlist leaves every flag false.
	 */
	public void setData(List<HashMap<String, String>> areaListMap, List<String> mlist){
		
		this.areaListMap = areaListMap;
		selectorList = new ArrayList<HashMap<String,Boolean>>();
		
		for(int i = 0; i<areaListMap.size(); i++){
			HashMap<String, Boolean> map = new HashMap<String, Boolean>();
			map.put("status", false);
			
			if(mlist != null){
				
				for(int j = 0; j<mlist.size(); j++){
					if(areaListMap.get(i).get("name").equals(mlist.get(j))){
						map.put("status", true);
						break;
					}
				}
			}
			
			selectorList.add(map);
		}
	}
	
	/**
	 * Only stores the reference; initPopupWindow and the item click handler read the field when
	 * they run.
	 */
	public void setCityData(List<HashMap<String, String>> cityListMap){
		this.cityListMap = cityListMap;
	}
	
	private void initPopupWindow() throws Exception {
		View view = inflater.inflate(R.layout.task_detail_popupwindow, null);
		lvPopupList = (ListView) view.findViewById(R.id.lv_popup_list);
		pwMyPopWindow = new PopupWindow(view);
		pwMyPopWindow.setFocusable(true);
		
		mCityadapter = new CityAdapter(context, cityListMap);
		lvPopupList.setAdapter(mCityadapter);

		lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Reads the field at click time, so the position indexes whichever list
				// cityListMap holds then.
				areaTextview.setText(cityListMap.get(position).get("name"));
				pwMyPopWindow.dismiss();
			}
		});
		
		// Passing 0 for both specs means UNSPECIFIED, so the list reports the size it wants before
		// the popup has a size of its own.
		lvPopupList.measure(0, 0);
		pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());
		// The height is the list's measured height times the number of cities, for example ten
		// cities and a measured height of 40 px give 400 px.
		pwMyPopWindow.setHeight(lvPopupList.getMeasuredHeight() * cityListMap.size());
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popupwindow_selector));
		// Together with the background drawable set above, this lets a touch outside the popup
		// dismiss it.
		pwMyPopWindow.setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		try{
			int id = v.getId();
			switch (id) {
			case R.id.search_area_linearlayout:
				if(pwMyPopWindow.isShowing()){
					pwMyPopWindow.dismiss();
				}else{
					// An x offset equal to minus the list's width moves the popup left by its own
					// width, so its right edge meets the anchor icon's left edge.
					pwMyPopWindow.showAsDropDown(mSearch_area_imageview, -lvPopupList.getMeasuredWidth(), 0);
				}
				break;
				
			case R.id.search_area_Relativie_open:
				// Flips between folded and unfolded, swaps the icon, and notifies the adapter so
				// getCount is asked again.
				if(!(isNarrow)){
					isNarrow = true;
					mSearch_area_imageview_open.setBackgroundResource(R.drawable.search_condition_icon_4);
					dataAdapter.notifyDataSetChanged();
				}else{
					isNarrow = false;
					mSearch_area_imageview_open.setBackgroundResource(R.drawable.search_condition_icon_5);
					dataAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private class DataAdapter extends BaseAdapter{
		private Context mContext;
		private List<HashMap<String, String>> mapList;
		private LayoutInflater inflater;
				
		public DataAdapter(Context context, List<HashMap<String, String>> mapList){
		    this.mContext = context;
			this.mapList = mapList;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// Folded shows at most three options; for example seven options give 3 when folded and
			// 7 when unfolded.
			if(isNarrow){
				if(mapList.size() > 3){
					return 3;
				}else{
					return mapList.size();
				}
			}else{
				return mapList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			
			try{
				if(view==null){
					view = inflater.inflate(R.layout.enum_gridview_view_item, null);
				}
				TextView textView = (TextView)view.findViewById(R.id.enum_textview);
				final LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.enum_item_linearlayout);
				
				// Each cell is a quarter of getWidth() wide and 0.0375 of getHeight() tall; if
				// these return 1080 and 1920, a cell is 270 by 72 px.
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
						(int)(LibraryUtil.newInstance(context).getWidth()*0.25), (int)(LibraryUtil.newInstance(context).getHeight()*0.0375));
				
				// position % 3 gives the column: column 0 has no left margin, column 1 gets 0.0278
				// of the width (30 px at 1080), column 2 gets 0.0556 (60 px); every cell gets a
				// bottom margin of 0.009375 of the height (18 px at 1920).
				if(position % 3 == 2){
					mLayoutParams.setMargins((int)(LibraryUtil.newInstance(context).getWidth()*0.05555555555555555), 0, 0, (int)(LibraryUtil.newInstance(context).getHeight()*0.009375));
				}else if(position % 3 == 1){
					mLayoutParams.setMargins((int)(LibraryUtil.newInstance(context).getWidth()*0.027777777777777776), 0, 0, (int)(LibraryUtil.newInstance(context).getHeight()*0.009375));
				}else if(position % 3 == 0){
					mLayoutParams.setMargins(0, 0, 0, (int)(LibraryUtil.newInstance(context).getHeight()*0.009375));
				}
				
				final TextView textView1 = (TextView)view.findViewById(R.id.enum_textview);
				textView1.setLayoutParams(mLayoutParams);
				
				// selectorList must have an entry for every position; setData builds it with the
				// same size as the list passed here.
				HashMap<String, Boolean> mapStatus = selectorList.get(position);
				if(mapStatus.get("status")){
					textView1.setBackgroundResource(R.drawable.condition_enum_corners_red);
				}else{
					textView1.setBackgroundResource(R.drawable.enum_gridview_view_item_layer_list);
				}
				
				textView.setText(mapList.get(position).get("name"));
				
				// The click flips the flag in the shared selectorList map and repaints only this
				// cell, without notifying the adapter; getSelector and getSelectorString see the
				// change at once.
				linearlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clicked) {
						HashMap<String, Boolean> mapStatus = selectorList.get(position);
						
						if(!(mapStatus.get("status"))){
							textView1.setBackgroundResource(R.drawable.condition_enum_corners_red);
							mapStatus.put("status", true);
						}else{
							textView1.setBackgroundResource(R.drawable.enum_gridview_view_item_layer_list);
							mapStatus.put("status", false);
						}
					}
				});
				
				return view;
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Reached only when building the row threw; the exception has already been printed.
			return null;
		}
		
	}
	
	private class CityAdapter extends BaseAdapter{
		
		private Context context;
		private LayoutInflater inflater;
		private List<HashMap<String, String>> hashMapList;
				
		public CityAdapter(Context context, List<HashMap<String, String>> hashMapList){
			this.context = context;
			this.hashMapList = hashMapList;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Shows every city; unlike DataAdapter there is no folding here.
			return hashMapList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			try{
				if(view == null){
					view = inflater.inflate(R.layout.list_item_popupwindow, null);
				}
				TextView textView = (TextView)view.findViewById(R.id.tv_list_item);
				textView.setText(hashMapList.get(position).get("name"));
				
				return view;
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

	}
	
	/**
	 * Returns the live list, so changes made by item taps after this call still show through it.
	 */
	public List<HashMap<String, Boolean>> getSelector(){
		return selectorList;
	}
	
	/**
	 * Joins the names of selected options with commas and removes the trailing comma; for example
	 * flags [true, false, true] over [A, B, C] give "A,C". With nothing selected, deleteCharAt
	 * throws on the empty buffer and the catch returns "".
	 */
	public String getSelectorString(){
		try{
			StringBuffer sb = new StringBuffer();
			for(int i=0; i<selectorList.size(); i++){
				HashMap<String, Boolean> map = selectorList.get(i);
				
				if(map.get("status")){
					sb.append(areaListMap.get(i).get("name") + ",");
				}
			}
			
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}catch(Exception e){
			e.printStackTrace();
			
			return "";
		}
	}
	

}
