/*
 * Shows a paged, pull-to-refresh list of work orders fetched from the server, with a second mode
 * that displays search results supplied by the host NetWorkCutoverActivity. getData and the
 * refresh listener call sendRequest; getRequestContent builds the paged request body through
 * allOrderListJson, and parseResponse hands the reply to jsonAllOrderListParser, which turns each
 * entry into a row map that refreshListAdapter appends to dataListTotal. The isFromSearch flag,
 * set only through UpdateDataList, decides whether pull gestures reload the order list here or ask
 * the activity for more search data. dateFormat also sets the shared isTimeout flag, which the
 * parser reads right after calling it for each row.
 */
package com.welvitor.android.platform_manager.fragment.networkcutover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.networkcutover.NetWorkCutoverActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class allFragment extends BaseFragment {
	/**
	 * Type code passed to sendRequest and matched in both getRequestContent and parseResponse; any
	 * other code yields an empty request and no parsing.
	 */
	private final static int TYPE_ALL_LIST = 1;
	public static allFragment newInstance() {
		allFragment fragment = new allFragment();
		return fragment;
	}
	private PullToRefreshSwipeMenuListView list_View;
	private MytodoAdapter mytodoAdapter;
	/**
	 * Holds only the rows from the most recent reply; it stays null until the first parse, and
	 * onLoadMore compares its size with the page size to detect the last page.
	 */
	private List<Map<String, String>> dataList;
	private Activity mActivity;
	private BussinessOpenListAdapter adapter;
	/**
	 * Every order row loaded so far in normal mode; its size is the offset sent as startCount for
	 * the next page.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();
	private String startCount = "1";
	/**
	 * Page size, parsed to the int 10 both for the request window and for the last-page test.
	 */
	private String endCount = "10";
	/**
	 * Row index scrolled to the top after each normal-mode load: 0 after a refresh, the old row
	 * count after a load-more.
	 */
	private int lastDisplayLocation = 0;
	private int lastLocationFromSearch = 0;
	private boolean isFromSearch = false;
	private boolean isTimeout = false;
	/**
	 * Row count of the latest search page, as reported by the caller of UpdateDataList.
	 */
	private int searchMoreListSize;
	private static final String TAG = "allFragment";

	/**
	 * Entry point for the host activity to push search results; it needs list_View, so it only
	 * works after onCreateView. Passing isFromSearch as false switches later pull gestures back to
	 * the normal order list.
	 */
	public void UpdateDataList(List<Map<String, String>> searchDataList, int searchMoreListSize, boolean isFromSearch) {
		this.searchDataList = searchDataList;
		adapter = new BussinessOpenListAdapter(mActivity, this.searchDataList);
		list_View.setAdapter(adapter);
		list_View.stopLoadMore();
		list_View.stopRefresh();
		// After a search load-more, this keeps the first newly appended row at the top instead of
		// jumping back to the start.
		list_View.setSelectionFromTop(lastLocationFromSearch, 0);
		this.searchMoreListSize = searchMoreListSize;
		this.isFromSearch = isFromSearch;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all, container, false);
		initView(view);
		getData();
		return view;
	}

	private void initView(View view) {
		list_View = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.mytodo_ListView);
		list_View.setPullRefreshEnable(true);
		list_View.setPullLoadEnable(true);
		list_View.setXListViewListener(upPullRefreshListener);
		// Fields outlive the view, so when the view is re-created the lists already loaded are
		// reattached, from whichever mode was active.
		if (dataListTotal.size() != 0 || searchDataList.size() != 0) {
			if (isFromSearch) {
				adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
				list_View.setAdapter(adapter);
			} else {
				adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
				list_View.setAdapter(adapter);
			}
		}
	}

	private void getData() {
		sendRequest(this, TYPE_ALL_LIST, 0);
	}

	private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A pull-down resets the scroll target and the matching list, then reloads from offset
			// 0, either through this fragment's own request or through the host activity. The cast
			// requires the host to be NetWorkCutoverActivity.
			if (!isFromSearch) {
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					list_View.setAdapter(adapter);
				}
				sendRequest(allFragment.this, TYPE_ALL_LIST, 0);
			} else {
				lastLocationFromSearch = 0;
				searchDataList.clear();
				if (adapter != null) {
					list_View.setAdapter(adapter);
				}
				((NetWorkCutoverActivity) mActivity).dropDownRefreshData();
			}
		}

		@Override
		public void onLoadMore() {
			if (!isFromSearch) {
				// Recorded before the request so that, after the new page is appended, the first
				// new row lands at the top.
				lastDisplayLocation = dataListTotal.size();

				if (dataList == null) {
					list_View.stopLoadMore();
				} else if (dataList.size() < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
				} else {
					sendRequest(allFragment.this, TYPE_ALL_LIST, 0);
				}
			} else {
				lastLocationFromSearch = searchDataList.size();

				if (searchMoreListSize < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
				} else {
					((NetWorkCutoverActivity) mActivity).getMoreData();
				}

			}

		}
	};

	@Override
	public String getRequestContent(int type) {
		String msg = "";
		try {
			switch (type) {
				case TYPE_ALL_LIST:
					// Any exception while building the JSON is printed and an empty string is
					// returned.
					msg = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST + allOrderListJson();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	private String allOrderListJson() throws JSONException {
		JSONObject value = new JSONObject();
		JSONObject body = new JSONObject();
		if (!TextUtils.isEmpty(DataSource.getTicket())) {
			body.put("method", StaticData.MY_ALL_ORDER_ADDRESS + "&ticket=" + DataSource.getTicket() + "&isAppLogin=true");
		} else {
			body.put("method", StaticData.MY_ALL_ORDER_ADDRESS);
		}
		body.put("staffId", "1");
		// The request window is computed from rows already held, not from the startCount field:
		// with 20 rows loaded it asks for startCount "20" and endCount "30".
		body.put("startCount", dataListTotal.size() + "");
		body.put("endCount", dataListTotal.size() + Integer.parseInt(endCount) + "");
		body.put("from", StaticData.BUSINESS_OPEN);
		value.put("body", body);
		value.put("session_id", DataSource.getInstance().getSessionId());
		return value.toString();
	}

	@Override
	public boolean parseResponse(int type, String result) {
		// When the base class reports it has handled the reply, it is not parsed here.
		if (super.parseResponse(type, result))
			return true;
		try {
			switch (type) {
				case TYPE_ALL_LIST:
					jsonAllOrderListParser(result);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Returns true even when parsing failed, because the exception is only printed.
		return true;
	}

	public void jsonAllOrderListParser(String json) {
		dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObjectString = new JSONObject(json);
			// optJSONObject returns null when "value" is absent, so the next line throws. The
			// catch below then leaves dataList empty, and refreshListAdapter still runs to stop
			// the spinners.
			JSONObject value = jsonObjectString.optJSONObject("value");
			// The startCount from the reply is stored but never used to build the next request.
			startCount = value.getString("startCount");
			JSONArray jsonArray = value.getJSONArray("data");
			dataList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", "dingdan");
				map.put("workOrderId", jsonArray.getJSONObject(i).optString("ORDER_ID"));
				map.put("workOrderType", jsonArray.getJSONObject(i).optString("ORDER_TYPE_NAME"));
				map.put("taskType", jsonArray.getJSONObject(i).optString("TASK_TYPE"));
				map.put("jobName", "定单编码：");
				map.put("jobId", jsonArray.getJSONObject(i).optString("ORDER_CODE"));
				map.put("attr1Name", jsonArray.getJSONObject(i).optString("ACT_TYPE_NAME") + "：");
				map.put("attr1Detail", jsonArray.getJSONObject(i).optString("ORDER_TITLE"));
				map.put("orderState", jsonArray.getJSONObject(i).optString("ORDER_STATE"));
				map.put("stateId", jsonArray.getJSONObject(i).optString("STATE"));
				map.put("attr2Name", "紧急程度：");
				map.put("attr2Detail", jsonArray.getJSONObject(i).optString("TACHE_NAME"));
				String req_fin_date = jsonArray.getJSONObject(i).optString("REQ_FIN_DATE");
				// Order matters: dateFormat sets isTimeout for this row's REQ_FIN_DATE, and the
				// check below reads it immediately.
				map.put("attr2Time", dateFormat(req_fin_date));
				String orderState = jsonArray.getJSONObject(i).optString("ORDER_STATE");
				// A past deadline replaces the server's state name with the overdue label, except
				// for the two ORDER_STATE codes listed here.
				if (isTimeout && !"200000004".equals(orderState) && !"200000005".equals(orderState)) {
					map.put("attr1DetailState", "已超时");
				} else {
					map.put("attr1DetailState", jsonArray.getJSONObject(i).optString("ORDER_STATE_NAME"));
				}
				map.put("currentOpName", jsonArray.getJSONObject(i).optString("DISP_OBJ_NAME"));
				dataList.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshListAdapter();

	}

	private void refreshListAdapter() {
		if (dataListTotal.size() == 0) {
			// On the first page the list object itself is adopted, not copied; later pages are
			// appended to that same object.
			dataListTotal = dataList;
		} else {
			int startIndex = dataListTotal.size();
			// Inserting at index size() is an append, so pages stay in server order.
			dataListTotal.addAll(startIndex, this.dataList);
		}
		adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
		list_View.setAdapter(adapter);
		list_View.stopRefresh();
		list_View.stopLoadMore();
		// Restores the position recorded by the refresh or load-more listener.
		list_View.setSelectionFromTop(lastDisplayLocation, 0);
	}

	private String dateFormat(String dateStr) {
		// Only strings in exactly this pattern parse. Anything else, including an empty value from
		// optString, falls into the catch and returns null.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays null if dateStr does not parse, and isTimeout is then false.
		String endDate = null;
		// 获取系统当前时间（精确到毫秒数）
		Date d = new Date(System.currentTimeMillis());
		try {
			// 将指定的日期字符串（2014-05-26 15:00:00）转换为毫秒值
			Date date = df.parse(dateStr);
			long diff = date.getTime() - d.getTime();
			// 若返回值是一个负值，则说明转换时，指定日期在当前日期之前（已经超时了）。
			if (diff < 0) {
				isTimeout = true;
				diff = d.getTime() - date.getTime();  //逆向时间
			} else {
				isTimeout = false;
			}
			// 该时间差还可以换算成秒，分钟，小时等形式。
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
			long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
			if (days > 0) {
				endDate = days + "天" + hours + "小时" + minutes + "分" + second + "秒";
			} else {
				endDate = hours + "小时" + minutes + "分" + second + "秒";
			}
		} catch (Exception e) {
			isTimeout = false;
			e.printStackTrace();
		}
		return endDate;
	}

	/**
	 * Builds four fixed sample rows under the keys that MytodoAdapter reads, and installs that
	 * adapter in place of the server-backed one.
	 */
	private void initData() {
		dataList = new ArrayList<Map<String, String>>();
		HashMap<String, String> daikuanMap = null;
		daikuanMap = new HashMap<String, String>();
		daikuanMap.put("taskId", "692-20150815-0002");
		daikuanMap.put("addressNetWork", "基站入网流程");
		daikuanMap.put("vpnTextView", "基站割接：");
		daikuanMap.put("linkHandler", "审核");
		daikuanMap.put("taskTime", "0小时30分10秒");
		daikuanMap.put("status", "处理中");
		dataList.add(daikuanMap);
		
		 daikuanMap = new HashMap<String, String>();
		daikuanMap.put("taskId", "692-20150815-0002");
		daikuanMap.put("addressNetWork", "传输设备入网流程");
		daikuanMap.put("vpnTextView", "传输割接：");
		daikuanMap.put("linkHandler", "审核");
		daikuanMap.put("taskTime", "0小时30分10秒");
		daikuanMap.put("status", "处理中");
		dataList.add(daikuanMap);
		
		daikuanMap = new HashMap<String, String>();
		daikuanMap.put("taskId", "692-20150815-0002");
		daikuanMap.put("addressNetWork", "传输电路开通流程");
		daikuanMap.put("vpnTextView", "传输割接：");
		daikuanMap.put("linkHandler", "配端口");
		daikuanMap.put("taskTime", "0小时30分10秒");
		daikuanMap.put("status", "处理中");
		dataList.add(daikuanMap);
		
		daikuanMap = new HashMap<String, String>();
		daikuanMap.put("taskId", "692-20150815-0002");
		daikuanMap.put("addressNetWork", "基站停闭流程");
		daikuanMap.put("vpnTextView", "基站割接：");
		daikuanMap.put("linkHandler", "代维确认");
		daikuanMap.put("taskTime", "0小时30分10秒");
		daikuanMap.put("status", "处理中");
		dataList.add(daikuanMap);

		mytodoAdapter = new MytodoAdapter(getActivity(), dataList);
		list_View.setAdapter(mytodoAdapter);
	}

	/**
	 * Binds rows keyed taskId, addressNetWork, linkHandler, taskTime, status and vpnTextView into
	 * the to-do item layout.
	 */
	public class MytodoAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mContext;
		private List<Map<String, String>> hashMapList;

		public MytodoAdapter(Context context, List<Map<String, String>> list) {
			hashMapList = list;
			this.mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHolder = null;
			// View-holder reuse: views are looked up only when a row is first inflated; recycled
			// rows get their holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fragment_my_to_do_item, null);
				viewHolder = new ViewHodler();
				viewHolder.taskId = (TextView) convertView.findViewById(R.id.taskIdTextView);
				viewHolder.addressNetWork = (TextView) convertView.findViewById(R.id.addressNetWorkTextView);
				viewHolder.linkHandler = (TextView) convertView.findViewById(R.id.linkHandlerTextView);
				viewHolder.taskTime = (TextView) convertView.findViewById(R.id.time_textview);
				viewHolder.status = (TextView) convertView.findViewById(R.id.status);
				viewHolder.vpnTextView = (TextView) convertView.findViewById(R.id.vpnTextView);
				viewHolder.linearLayout=(LinearLayout)convertView.findViewById(R.id.linearLayout);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();

			}
			viewHolder.taskId.setText(hashMapList.get(position).get("taskId"));
			viewHolder.addressNetWork.setText(hashMapList.get(position).get("addressNetWork"));
			viewHolder.linkHandler.setText(hashMapList.get(position).get("linkHandler"));
			viewHolder.taskTime.setText(hashMapList.get(position).get("taskTime"));
			viewHolder.status.setText(hashMapList.get(position).get("status"));
			viewHolder.vpnTextView.setText(hashMapList.get(position).get("vpnTextView"));	
			
			// A new listener is set on every bind, so recycled rows never keep an old one. Every
			// row opens the same fixed page in MyWebViewActivity through the "WebUrl" extra.
			viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, MyWebViewActivity.class);
					i.putExtra("WebUrl", "http://203.0.113.10:18083/EomsMobile/module/gom/page/autoLogin.jsp?staffId=1&redirectUrl=module/phone/woPhone1.jsp");
					mContext.startActivity(i);
				}
			});

			return convertView;
		}

		public class ViewHodler {
			public TextView taskId, addressNetWork, linkHandler, taskTime, status,vpnTextView;
			public LinearLayout linearLayout;

		}

	}
    /*
    *配置fragment生命周期用于友盟统计应用时长和页面跳转
    *
    *
    */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so MobclickAgent can time how long
        // this page is visible.
        MobclickAgent.onPageStart(TAG);

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

    }

}
