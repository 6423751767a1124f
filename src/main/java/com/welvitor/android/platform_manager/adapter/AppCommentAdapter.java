/*
 * Binds comment records, each a map of strings, to rows showing the commenter name, the text, a
 * date and a rating. getView reuses rows through a ViewHolder tag. It turns the stored timestamp
 * into a date-only display form and parses the grade as an integer for the rating bar.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppCommentAdapter extends BaseAdapter{
	
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private Context mContext;
	private OSSApplication mAppContext;
	private LayoutInflater mInflater;
	
	private static final String TAG = "AppCommentAdapter";
	
	public AppCommentAdapter(Context context, List<Map<String, String>> list) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A null list keeps the empty default, so no rows are shown.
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
	 * Every field is set on each call because a recycled row still shows the previous item's
	 * values.
	 */
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_comment_item, null);
			holder = new ViewHolder();
			
			// 取得布局中定义的组件  				 
			holder.commentName = (TextView) convertView.findViewById(R.id.comment_name);
			holder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
			holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
			
			convertView.setTag(holder);
		}else {  
			 holder = (ViewHolder) convertView.getTag();  
        }  
		  
		holder.commentName.setText(mList.get(pos).get("commentName"));
		holder.commentContent.setText(mList.get(pos).get("commentContent"));
		
		// commentTime must match yyyy-MM-dd HH:mm:ss. It is redisplayed as year, month and day
		// with the time dropped. If parsing fails or the value is missing, the stack trace is
		// printed and the time view keeps whatever text the recycled row had.
		try {
			SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sFormat.parse(mList.get(pos).get("commentTime"));
			SimpleDateFormat sFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
			String dateStr = sFormat2.format(date);
			holder.commentTime.setText(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// appGrade must hold an integer string. parseInt sits outside the try, so a missing or
		// non-numeric grade throws out of getView. A grade of "4" sets a rating of 4.0.
		String appGrade = mList.get(pos).get("appGrade");
		
		holder.ratingBar.setRating(Integer.parseInt(appGrade));
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so lookups happen only at inflation.
	 */
	public class ViewHolder {
		TextView commentName;
		TextView commentContent; 
		TextView commentTime;
		RatingBar ratingBar;
	}
}
