/*
 * Binds a list of string maps to rows that each show a title, a description, a Glide-loaded icon
 * and a check box. Row text and the icon URL come from the adapter's own list. The check state is
 * read from and written to StaticData.addCardList at the same position, so that shared list must
 * have at least as many entries as this one. Rows reuse inflated views through a CardViewHolder
 * stored as the view tag.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCardListAdapter extends BaseAdapter{

	/**
	 * Starts empty so getCount returns 0 when no list, or a null list, is passed in; a non-null
	 * list is held by reference.
	 */
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private Context mContext;
	private OSSApplication mAppContext;
	private LayoutInflater mInflater;  
	/**
	 * A scratch value for the row being bound, overwritten on every getView call.
	 */
	private String selectState;
	
	private static final String TAG = "AddCardListAdapter";
	public AddCardListAdapter(Context context) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public AddCardListAdapter(Context context, List<Map<String, String>> list) {
		super();
		mContext = context;
		 
		mInflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (list != null) {
			mList = list; 
		}
	}
	

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	
	/**
	 * Recycled rows keep their old listener and check state, so both are set again on every call
	 * below.
	 */
	public View getView(final int pos, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.add_card_list_line, null);
			holder = new CardViewHolder();
			
			// 取得布局中定义的组件  				 
			holder.titleText = (TextView) convertView.findViewById(R.id.title_tx);
			holder.descriptText = (TextView) convertView.findViewById(R.id.description_tx);
			holder.tubiaoIcon = (ImageView) convertView.findViewById(R.id.tubiao_icon);

			holder.OnOrOffIcon =  (CheckBox)convertView.findViewById(R.id.change_btn); 
			
			convertView.setTag(holder);
		}else {  
			 holder = (CardViewHolder) convertView.getTag();  
        }  
		 
		//获得list中的列项目数据
		Map<String, String> pageMap = mList.get(pos);
		
		holder.titleText.setText(pageMap.get("titleText"));
		holder.descriptText.setText(pageMap.get("descriptText"));
		// Any value other than "0" or "1", including a missing key, leaves the check box as the
		// recycled row had it.
		selectState = StaticData.addCardList.get(pos).get("selectState");

		if ("0".equals(selectState)) {//0不选中
			holder.OnOrOffIcon.setChecked(false);
		}else if ("1".equals(selectState)) {//1选中
			holder.OnOrOffIcon.setChecked(true);
		}
		
		
		// Captured as final so the anonymous listener can read the box; pos is final for the same
		// reason.
		final CardViewHolder clickHolder = holder;
 
		holder.OnOrOffIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			// The check box has already toggled itself when onClick runs, so isChecked gives the
			// new state; ticking an unchecked box stores "1".
			if (clickHolder.OnOrOffIcon.isChecked()) {//1选中
					StaticData.addCardList.get(pos).put("selectState", "1");
				}else {
					StaticData.addCardList.get(pos).put("selectState", "0");
					
				}
			}
		});
		
		// Glide ties the request to the target view, so a recycled row's earlier load gives way to
		// this row's URL.
		Glide.with(mContext).load(pageMap.get("imge_Url")).into(holder.tubiaoIcon);
		
		return convertView;
	}
	/**
	 * Holds a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class CardViewHolder {
		TextView titleText; // 标题
		TextView descriptText; // 描述
		ImageView tubiaoIcon; //图标
		CheckBox OnOrOffIcon; // 圆形选择框
		LinearLayout info_linearLayout;
	}
}
