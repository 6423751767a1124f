/*
 * Turns a list of string maps into rows for a list of followed resources, where each map's "type"
 * picks the row form: "1" gives a collapsed grey row, and "2" gives a full row with address, two
 * message lines, a thumbnail and a relative date. Rows are reused through a holder kept in the
 * view's tag, so each bind must overwrite every field it shows. Tapping the collection icon reads
 * the row position back from the icon's tag and passes it to the owning fragment's
 * setCollectState. That fragment must therefore be a MyAttentionResourcesFragment. One shared date
 * formatter serves getDate for both parsing and output.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.fragment.myattention.MyAttentionResourcesFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 常用资源adapter
 */
public class MyAttentionResourcesAdapter extends BaseAdapter {

	private static final String TAG = "MyAttentionResourcesAdapter";

	/** 上下文 **/
	private Context mContext;

	/** 数据列表 **/
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

	private OSSApplication mAppContext;

	private LayoutInflater mInflater;

	/**
	 * Shared "yyyy-MM-dd" formatter that getDate uses to parse create_date and to format any date
	 * older than yesterday.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd");

	private BaseFragment baseFragment;

	/**
	 * Context and inflater both come from the fragment's activity, so the fragment must be
	 * attached when the adapter is built.
	 */
	public MyAttentionResourcesAdapter(BaseFragment fragment) {
		baseFragment = fragment;
		mContext = fragment.getActivity();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * A null list keeps the empty default, so mList is never null. A non-null list is kept by
	 * reference, not copied.
	 */
	public MyAttentionResourcesAdapter(BaseFragment fragment,
			List<Map<String, String>> list) {
		baseFragment = fragment;
		mContext = fragment.getActivity();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		if (mList!=null&&!mList.isEmpty()) {
			return mList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Map<String, String> getItem(int position) {
		// Returns null only for an empty list. Otherwise an out-of-range position throws from
		// List.get.
		if (mList!=null&&!mList.isEmpty()) {
			return mList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ResourcesItemHolder holder = null;
		// The row's map is read before the view is prepared because its "type" decides which parts
		// are shown below.
		Map<String, String> map = mList.get(position);
		String type = map.get("type");
		// Inflate and look up child views only when there is no recycled row. Otherwise the holder
		// saved in the tag is reused.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.my_attention_resources_listitem, null);
			holder = new ResourcesItemHolder();
			holder.resource_icon = (ImageView) convertView.findViewById(R.id.resource_icon);
			holder.img_collection = (ImageView) convertView.findViewById(R.id.img_collection);
			holder.location = (ImageView) convertView.findViewById(R.id.location);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.splittingRatio = (TextView) convertView.findViewById(R.id.splittingRatio);
			holder.deviceState = (TextView) convertView.findViewById(R.id.deviceState);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.info_linearLayout = (LinearLayout) convertView.findViewById(R.id.info_linearLayout);
			holder.public_linelayout = (LinearLayout) convertView.findViewById(R.id.public_linelayout);
			convertView.setTag(holder);

		} else {
			holder = (ResourcesItemHolder) convertView.getTag();
		}

		// Type "1" hides the info block and sets an opaque light grey (ARGB 0xFFF9F9F9). A
		// recycled row keeps whatever text and image it showed before.
		if(type.equals("1")) {
			holder.info_linearLayout.setVisibility(View.GONE);
			holder.public_linelayout.setBackgroundColor(0xFFF9F9F9);
		}
		else if(type.equals("2")) {
			holder.info_linearLayout.setVisibility(View.VISIBLE);
			holder.public_linelayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			String address = map.get("address");
			String splittingRatio = map.get("mainmess");
			String deviceState = map.get("submess");
			// The position is stored in the view tags so that the click listener can find the row
			// without capturing the position.
			holder.img_collection.setTag(position);
			holder.location.setTag(position);

			holder.address.setText(address);
			holder.splittingRatio.setText(splittingRatio);
			holder.deviceState.setText(deviceState);

			String file_path = map.get("file_path");
			// Any path containing the text "null" gets the default background drawable. This check
			// runs before the empty check.
			if (file_path.contains("null")){
				holder.resource_icon.setImageResource(R.drawable.itemdefaultbg);
			} else {
				if (!TextUtils.isEmpty(file_path)) {
					String iconUrl = "http://" + StaticData.FASTDFS_IP + ":" + StaticData.FASTDFS_DOWN_PORT + file_path;
					Glide.with(mContext).load(iconUrl).into(holder.resource_icon);
				} else {
					holder.resource_icon.setImageResource(R.drawable.icon_mylike);
				}
			}

			String date = map.get("create_date");
			// getDate shows 今天 or 昨天 for recent dates and the plain date otherwise.
			holder.date.setText(getDate(date));
		}
		// The listener is replaced on every bind. The clicked row comes from the icon's tag, not
		// from this call's position.
		holder.img_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the Integer set above. It is turned back into a row index through
				// its string form.
				int picId = Integer.parseInt(v.getTag().toString());
				Map<String,String> data = mList.get(picId);
				((MyAttentionResourcesFragment)baseFragment).setCollectState(picId);
			}
		});
		return convertView;
	}

	/**
	 * Parses the date, then compares year and day-of-year with today and with a clone of today
	 * moved back one day. The clone leaves "now" unchanged, and because Calendar.add rolls the
	 * year, the day before the first of January still matches 昨天. A null or unparsable value
	 * returns "".
	 */
	private String getDate(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(date));
			Calendar now = Calendar.getInstance();
			Calendar yesterday = (Calendar) now.clone();
			yesterday.add(Calendar.DAY_OF_YEAR, -1);
			if(now.get(Calendar.YEAR)==calendar.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR)==calendar.get(Calendar.DAY_OF_YEAR)) {
				return "今天";
			} else if(yesterday.get(Calendar.YEAR)==calendar.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR)==calendar.get(Calendar.DAY_OF_YEAR)) {
				return "昨天";
			} else {
				return sdf.format(calendar.getTime());
			}
		} catch(Exception e) {
			return "";
		}
	}
	

	/**
	 * Holder filled once at inflation and stored in the row's tag so later binds skip
	 * findViewById.
	 */
	public class ResourcesItemHolder {
		/** 缩略图 **/
		ImageView resource_icon;
		ImageView img_collection;

		ImageView location;
		TextView address;
		TextView splitting_ratio;
		TextView splittingRatio;
		TextView deviceState;
		TextView date;
		LinearLayout info_linearLayout;
		LinearLayout public_linelayout;
	}
}
