/*
 * Binds work-order and order maps to rows showing the job name and id, the first attribute, the
 * third detail, the urgency and attr3Time. Tapping a row builds a relative EOMS auto-login path
 * from the user id in DataSource and the map's workOrderId. That path goes to the work-order
 * detail page for type "gongdan", or to the order page for "dingdan" in view or edit mode
 * depending on orderState. It then opens MyWebViewActivity on the EOMS base URL plus that path.
 * The image button only shows a toast.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的工作单列表适配器
 */
public class MyWorkOrderListAdapter extends BaseAdapter {

	private static final String TAG = "MyWorkOrderListAdapter";

	/** 上下文 **/
	private Context mContext;

	/** 数据列表 **/
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

	private OSSApplication mAppContext;

	private LayoutInflater mInflater;

	public MyWorkOrderListAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list keeps the empty default, so getCount can call size without a null check.
	 */
	public MyWorkOrderListAdapter(Context context, List<Map<String, String>> list) {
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
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final OrderItemViewHolder holder;
		String type;
		String workOrderId;
		String orderState;
		String jobName;
		String jobId;
		String attr1Name;
		String attr1Detail;
		String attr1DetailState;
		String attr2Name;
		String attr2Detail;
		String attr3Name;
		String attr3Detail;
		String attr3Time;
		String Time;
		String urgentType;
		String operateTache;


		// Inflate and look up views only for a new row. Recycled rows reuse the holder from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ready_todo_adapter, null);
			holder = new OrderItemViewHolder();
			holder.job_name = (TextView) convertView.findViewById(R.id.job_name);
			holder.job_id = (TextView) convertView.findViewById(R.id.job_id);
			holder.attr1_name = (TextView) convertView.findViewById(R.id.attr1_name);
			holder.attr1_detail = (TextView) convertView.findViewById(R.id.attr1_detail);
			holder.attr3_detail = (TextView) convertView.findViewById(R.id.attr3_detail);
			holder.urgentType = (TextView) convertView.findViewById(R.id.urgentType_textview);
			holder.time = (TextView) convertView.findViewById(R.id.time_textview);
			holder.image_bt = (ImageView) convertView.findViewById(R.id.image_bt);
			holder.bo_list_layout = (LinearLayout) convertView.findViewById(R.id.bo_list_layout);

			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}


		// Each local is assigned exactly once, so they are effectively final. That lets the click
		// listener below capture them for this row.
		Map<String,String> data = mList.get(position);
		type = data.get("type");
		workOrderId = data.get("workOrderId");
		orderState =  data.get("orderState");
		jobName = data.get("jobName");
		jobId = data.get("jobId");
		attr1Name = data.get("attr1Name");
		attr1Detail = data.get("attr1Detail");
		attr1DetailState = data.get("attr1DetailState");
		attr2Name = data.get("attr2Name");
		attr2Detail = data.get("attr2Detail");
		attr3Name = data.get("attr3Name");
		attr3Detail = data.get("attr3Detail");
		attr3Time = data.get("attr3Time");
		Time = data.get("Time");
		urgentType = data.get("urgentType");
		operateTache = data.get("operateTache");

		holder.job_name.setText(jobName);
		holder.job_id.setText(jobId);
		holder.attr1_name.setText(attr1Name);
		holder.attr1_detail.setText(attr1Detail);


		holder.attr3_detail.setText(attr3Detail);

		holder.urgentType.setText(urgentType);
		// The time view shows "attr3Time", not the "Time" key.
		holder.time.setText(attr3Time);
		// Listeners are set again on every bind so that a recycled row opens the current row's
		// order.
		holder.image_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "you Click the imageBtn!", Toast.LENGTH_SHORT).show();
			}
		});

		holder.bo_list_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击进入工单或者订单的详情页
				String strUrl = null;
				String title = null;
				// For a work order, the redirect goes to the phone detail page with woId, and the
				// title is taken from attr3Detail.
				if ("gongdan".equals(type)) {// 工单
					strUrl = "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=" + DataSource.getInstance().getSuserId() + "&redirectUrl=module/gom/page/phone/woDetail4Phone.jsp?woId="
							+ workOrderId;
					title = attr3Detail;
				} else if ("dingdan".equals(type)) {// 订单
					String mode = "w";
					// Only the two listed state codes open the order in "edit" mode with the apply
					// title. Every other state opens the read-only "w" mode.
					if (!"200000001".equals(orderState) && !"200000002".equals(orderState)) {
						mode = "w";
						title = "定单查看";
					} else {
						mode = "edit";
						title = "定单申请";
					}
					strUrl = "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=" + DataSource.getInstance().getSuserId() + "&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?orderId="
							+ workOrderId + "&mode=" + mode;
				}
				// For any other type, strUrl and title stay null, and string concatenation appends
				// the text "null" to the base URL.
				Log.e("工单详情地址", DataSource.getInstance().getEomsUrl()
						+ strUrl);
				Intent intent = new Intent(
						mContext, MyWebViewActivity.class);
				// The full URL is the EOMS base from DataSource followed by the relative path
				// built above.
				intent.putExtra("WebUrl",
						DataSource.getInstance().getEomsUrl() + strUrl);
				intent.putExtra("Title", title);
				mContext.startActivity(intent);

			}
		});





		return convertView;
	}

	/**
	 * Holder filled once at inflation and stored in the row's tag.
	 */
	public class OrderItemViewHolder {
		TextView job_name;
		TextView job_id;
		TextView attr1_name;
		TextView attr1_detail;
		TextView attr3_detail;
		TextView urgentType;
		TextView time;
		ImageView image_bt;
		LinearLayout bo_list_layout;


	}

}
