/*
 * Binds work items to clickable rows and opens a web page for the tapped item. Each row shows a
 * job name and id plus the attr1 fields, then either the attr2 block or the attr3 block with the
 * urgency text, depending on whether attr2Name is present. On tap, the listener looks up the staff
 * id mapped to sysId "2" in MobliePlatform_GlobalVariable.ossMapping. It builds an auto-login path
 * whose target page depends on the item's type, prefixes it with DataSource's base URL, and starts
 * MyWebViewActivity with that URL and a title.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BussinessOpenListAdapter extends BaseAdapter{

	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private Context mContext;
	private LayoutInflater mInflater;
	private static final String TAG = "BussinessOpenListAdapter";

	public BussinessOpenListAdapter(Context context) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public BussinessOpenListAdapter(Context context, List<Map<String, String>> list) {
		super();
		Log.e("ZZJ--->>", "BussinessOpenListAdapter list.size="+(list == null ? 0 : list.size()));
		mContext = context; 
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list keeps the empty default, so getCount returns 0.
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
	 * Map values are copied into final locals so the click listener created below can capture
	 * them. The listener is replaced on every bind, so a recycled row opens the item it now shows.
	 */
	public View getView(final int pos, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bussiness_open_list_adapter, null);
			holder = new OrderItemViewHolder();
			
			holder.job_name = (TextView) convertView.findViewById(R.id.job_name);
			holder.job_id = (TextView) convertView.findViewById(R.id.job_id);
			
			holder.attr1_name = (TextView) convertView.findViewById(R.id.attr1_name);
			holder.attr1_detail = (TextView) convertView.findViewById(R.id.attr1_detail);
			holder.attr1_detail_state = (TextView) convertView.findViewById(R.id.attr1_detail_state);

			holder.urgentType_tv = (TextView) convertView.findViewById(R.id.urgentType_tv);//紧急程度 attr3
			
			holder.attr2_name = (TextView) convertView.findViewById(R.id.attr2_name);
			holder.attr2_time = (TextView) convertView.findViewById(R.id.attr2_time);

			holder.attr3_name = (TextView) convertView.findViewById(R.id.attr3_name);
			holder.attr3_detail = (TextView) convertView.findViewById(R.id.attr3_detail);
			holder.attr3_time = (TextView) convertView.findViewById(R.id.attr3_time);

			holder.attr3Layout = (LinearLayout) convertView.findViewById(R.id.attr3_layout);//紧急程度 attr3
			holder.attr2Layout = (LinearLayout) convertView.findViewById(R.id.attr2_layout); //当attr2为空的时候 隐藏此布局 显示attr3 attr3Layout
			holder.bo_list_layout = (LinearLayout)convertView.findViewById(R.id.bo_list_layout);
			convertView.setTag(holder);
		}else {  
			holder = (OrderItemViewHolder) convertView.getTag();  
        }  

		//获得list中的列项目数据
		Map<String, String> pageMap = mList.get(pos);

		final String type = pageMap.get("type");
		final String workOrderId = pageMap.get("workOrderId");
		final String orderState = pageMap.get("orderState");
		final String jobName = pageMap.get("jobName");
		final String jobId = pageMap.get("jobId");
		final String attr1Name = pageMap.get("attr1Name");
		final String attr1Detail = pageMap.get("attr1Detail");
		final String attr1DetailState = pageMap.get("attr1DetailState");
		final String orderLevelName = pageMap.get("orderLevelName");
		
		final String attr2Name = pageMap.get("attr2Name");
		final String attr2Detail = pageMap.get("attr2Detail");
		final String attr2Time = pageMap.get("attr2Time");
		
		final String attr3Name = pageMap.get("attr3Name");
		final String attr3Detail = pageMap.get("attr3Detail");
		final String attr3Time = pageMap.get("attr3Time");
		

		holder.job_name.setText(jobName);
		holder.job_id.setText(jobId);
		holder.attr1_name.setText(attr1Name);
		holder.attr1_detail.setText(attr1Detail);
		holder.attr1_detail_state.setText(attr1DetailState);
		
		// Only a null attr2Name switches to the attr3 layout; for example, a map with no
		// "attr2Name" key shows attr3 and the urgency text, while an empty string still shows the
		// attr2 block. Both visibilities are set each time because a recycled row may carry either
		// state.
		if (attr2Name == null) {
			holder.attr2Layout.setVisibility(View.GONE);  
			holder.attr3Layout.setVisibility(View.VISIBLE);

			holder.attr3_name.setText(attr3Name);
			holder.attr3_detail.setText(attr3Detail);
			holder.attr3_time.setText(attr3Time);
			
			holder.urgentType_tv.setText(orderLevelName);
			
		}else {
			
			holder.attr2Layout.setVisibility(View.VISIBLE);
			holder.attr3Layout.setVisibility(View.GONE);
			
			holder.attr2_name.setText(attr2Name);
			holder.attr2_time.setText(attr2Time);
		}
		
		
		holder.bo_list_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stays empty when ossMapping is null or has no entry whose sysId is "2", so the
				// URL then carries an empty staffId. The break makes the first matching entry win.
				String eomsAuthId = "";
				if (MobliePlatform_GlobalVariable.ossMapping != null) {
					//遍历所有系统id
					int count = MobliePlatform_GlobalVariable.ossMapping.size();
					HashMap<String, String> map = null;
					for(int i =0;i<count;i++){
						map = MobliePlatform_GlobalVariable.ossMapping.get(i);
						if("2".equals(map.get("sysId"))){
							eomsAuthId = map.get("staffId");
							break;
						}
					}
				}

				// For a type other than the two handled below, both stay null, and string
				// concatenation appends the null redirectUrl as the text "null".
				String redirectUrl = null;
				String mTitle = null;
				// Work-order rows open the detail page keyed by woId and use attr3Detail as the
				// page title.
				if ("gongdan".equals(type)) {
					redirectUrl = "/EOMS/module/gom/page/autoLogin4P.jsp?staffId="
							+ eomsAuthId + "&redirectUrl=module/gom/page/phone/woDetail4Phone.jsp?woId=" +workOrderId;
					
					mTitle = attr3Detail;
				}else if ("dingdan".equals(type)) {
					// The mode defaults to "w" with the view title. Either of the two listed
					// orderState codes switches it to "edit" with the application title. The mode
					// is sent as the mode query parameter.
					String operatType = "w";  
					if ("200000001".equals(orderState) || "200000002".equals(orderState)) {
						operatType = "edit";
						mTitle = "定单申请";
					}else {
						mTitle = "定单查看";
					}
					redirectUrl ="/EOMS/module/gom/page/autoLogin4P.jsp?staffId="
							+ eomsAuthId + "&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?orderId=" +workOrderId +"&mode="+operatType;
					
					 
				}
				Log.e("工单详情地址", DataSource.getInstance().getEomsUrl()+redirectUrl);
				
				// The URL and title travel to MyWebViewActivity under the extra keys "WebUrl" and
				// "Title".
				Intent intent = new Intent(mContext, MyWebViewActivity.class); 
				intent.putExtra("WebUrl", DataSource.getInstance().getEomsUrl()+redirectUrl); 
				intent.putExtra("Title",mTitle); 
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views, including both alternative blocks, so getView can toggle them
	 * without new lookups.
	 */
	public class OrderItemViewHolder {
		TextView job_name; // 标题 task name
		TextView job_id;//网络任务号
		
		TextView attr1_name;
		TextView attr1_detail; // 描述1
		TextView attr1_detail_state;

		TextView urgentType_tv;//紧急程度 attr3

		TextView attr2_name;
		TextView attr2_time;

		TextView attr3_name;
		TextView attr3_detail;
		TextView attr3_time;

		LinearLayout attr3Layout;//紧急程度 attr3
		LinearLayout attr2Layout; //当attr2为空的时候 隐藏此布局 显示attr3 attr3Layout

		LinearLayout bo_list_layout;
	}
}
