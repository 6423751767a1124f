/*
 * Compound view made of a label and a fully expanded grid of option chips, each of which toggles
 * between selected and unselected when tapped. Selection flags are kept per position in a map
 * stored in contentMaps under the viewId given to setValue, and the adapter colours each chip from
 * that map. getCondition joins the selected option names into a fieldName/fieldValue pair.
 * setValue must be called before the view is shown or tapped, since it builds the flag map, and
 * only the XML constructor inflates the layout that setValue uses.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyConditionView extends LinearLayout {
	
	private Context mContext;
	private TextView descriptionTV;
	private MyGridView gv_content;
	private MyAdapter adapter;
	/**
	 * Option rows; the adapter and getCondition read each row's "name" entry.
	 */
	private ArrayList<HashMap> conditionList = new ArrayList<HashMap>();
	public ItemChangeListener itemChangeListener;
	private int viewId;
	private String field;
	/**
	 * This is the same map object that is stored in contentMaps under viewId, and initData clears
	 * and refills it in place.
	 */
	private Map<Integer,Boolean> selectPosition = new HashMap<Integer, Boolean>(); 
	private Map<Integer,Map<Integer,Boolean>> contentMaps = new HashMap<Integer, Map<Integer,Boolean>>();
	
	public MyConditionView(Context context) {
		super(context);
		mContext = context;
	}
	
	public MyConditionView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		mContext = context;
		// Passing attach true makes the inflated children direct children of this LinearLayout.
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_mygridview, this,true);
		descriptionTV = (TextView) convertView.findViewById(R.id.tv_description);
		gv_content = (MyGridView) convertView.findViewById(R.id.gv_content);
		adapter = new MyAdapter(mContext);
		gv_content.setAdapter(adapter);
		gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 切换当前控件中被点击项的选中状态
				Map<Integer,Boolean> contentP = contentMaps.get(viewId);
				// Unboxing the current flag requires an entry for this position, which exists only
				// after initData or updateAdapter.
				contentP.put(position, !contentP.get(position));
				
				adapter.notifyDataSetChanged();
				if (itemChangeListener != null) {
					itemChangeListener.ItemChange();
				}
			}
		});
	}
	
	/**
	 * 
	 * @param descriptionStr;排序字段
	 * @param conditionList;可选的字段值
	 * @param viewId;用于记录点击事件产生的控件
	 * @param key;字段名称
	 */
	public void setValue(String descriptionStr,ArrayList<HashMap> conditionList,int viewId,String key) {
		this.viewId = viewId;
		this.field = key;
		// A label such as "状态" is shown as "状态:".
		descriptionTV.setText(descriptionStr+":");
		this.conditionList = conditionList;
		initData(conditionList);
		adapter.notifyDataSetChanged();
	}
	
	class MyAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private Context mContext;
		public MyAdapter(Context context){
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}
		
    	public int getCount() {
    		return conditionList.size();
    	}
    	
    	public Map<String, String> getItem(int position) {
    		return conditionList.get(position);
    	}
    	
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	public View getView(int position, View convertView, ViewGroup parent) {
    		AreaHolder holder = null;
    		if (convertView == null) {
    			convertView = mInflater.inflate(R.layout.area_grid_item, null, false);
    			holder = new AreaHolder();
    			holder.ll_frame = (LinearLayout) convertView.findViewById(R.id.ll_frame);
    			holder.value = (TextView) convertView.findViewById(R.id.text);
    			convertView.setTag(holder);
    		} else {
    			holder = (AreaHolder) convertView.getTag();
    		}
    		Map<String, String> item = getItem(position);
    		holder.value.setText((CharSequence) item.get("name"));
    		
    		Map<Integer,Boolean> contentP = contentMaps.get(viewId);
    		// Selected chips get the area_select colour and the selected shape, and all others get
    		// the default pair.
    		if (contentP.get(position)) {
    			holder.value.setTextColor(mContext.getResources().getColor(R.color.area_select));
    			holder.ll_frame.setBackgroundResource(R.drawable.area_selected_shape);
    		} else {
    			holder.value.setTextColor(mContext.getResources().getColor(R.color.background_gradient_start));
    			holder.ll_frame.setBackgroundResource(R.drawable.area_default_shape);
    		}
    		return convertView;
    	}
		
	}
    
    class AreaHolder {
    	LinearLayout ll_frame;
    	TextView value;
    }
	
	public void setListener(ItemChangeListener itemChangeListener){
		this.itemChangeListener = itemChangeListener;
	}
	
	public interface ItemChangeListener{
		public void ItemChange();
	}
	
	public void initData(ArrayList<HashMap> conditionList){
		int size = conditionList.size();
		selectPosition.clear();
		for(int i=0;i<size;i++){
			Boolean b = false;
			selectPosition.put(i,b);
		}
		// Re-registers the cleared map under the current viewId, so reset discards every
		// selection.
		contentMaps.put(viewId, selectPosition);
	}
	
	public void reset(){
		initData(conditionList);
		adapter.notifyDataSetChanged();
	}
	
	public HashMap<String,String> getCondition(int viewID){
		StringBuilder conditionValue = new StringBuilder( );
		int size = contentMaps.size();
		Map<Integer,Boolean> selectPositions =  contentMaps.get(viewID);
		int sizeSelectPosition = selectPositions.size();
		for(int i=0;i<sizeSelectPosition;i++){
			// Each selected name is preceded by a comma: with names A, B and C and positions 0 and
			// 2 selected, the text becomes ",A,C", and substring(1) turns it into "A,C". With
			// nothing selected the returned map is empty.
			if(selectPositions.get(i)){
				conditionValue.append(",");
				conditionValue.append(conditionList.get(i).get("name"));
			}
		}
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if(conditionValue.length() > 0){
			hashMap.put("fieldName", field);
			hashMap.put("fieldValue", conditionValue.substring(1));
		}
		
		return hashMap;
	}
	
	/**
	 * Adopts the caller's map as the live selection state; it must hold a flag for every position,
	 * because getView unboxes each one.
	 */
	public void updateAdapter(Map<Integer,Boolean> selectPosition){
		this.selectPosition = selectPosition;
		contentMaps.put(viewId, selectPosition);
		adapter.notifyDataSetChanged();
	}
}
