/*
 * Shows the user's finished work orders in a swipe-menu list with pull-down refresh and pull-up
 * paging, and can also show search results handed in by the host activity. onCreate sends the
 * first request; getRequestContent asks for a window from the number of rows already shown to that
 * number plus 20, and parseResponse turns each returned order into a display map, appends it to
 * dataListTotal and rebuilds the adapter. isFromSearch decides whether refresh and load-more act
 * on this fragment's own list or call back into MyToDoPageActivity, which then pushes rows through
 * UpdateDataList. dateFormat and the row parser share the isTimeout field.
 */
package com.welvitor.android.platform_manager.fragment.myworkorder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.MyToDoPageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHistoryOrderFragment extends BaseFragment {
	private PullToRefreshSwipeMenuListView list_View;
	private BussinessOpenListAdapter adapter;

	private List<Map<String, String>> dataList;// 返回后台的数据
	/**
	 * Every row shown in normal mode; its size is the start of the next request window and the
	 * scroll target after a load-more.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();// 界面上显示的数据
	private static final String TAG = "MyHistoryOrderFragment";
	private static final int TYPE_HAD_FINISH_LIST = 1;
	private Activity mActivity;
	private String startCount = "1";// 起始位置
	/**
	 * Used as the batch size: parsed to int when building the request window and when deciding
	 * whether another page exists.
	 */
	private String endCount = "20";// 每次从网络获取的数据,每次读取20条

	private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();// 搜索出来的界面上显示的数据
	private int lastDisplayLocation = 0;// 刷新后,listview显示的位置
	private int lastLocationFromSearch = 0;// 搜索的数据刷新位置
	/**
	 * Row count of the last search batch as passed to UpdateDataList; below 20 means search paging
	 * has ended.
	 */
	private int searchMoreListSize;// 搜索结果上拉刷新是否还有更多数据
	private boolean isFromSearch = false;// 区分待办和搜索是否具有相同口子

	public BussinessOpenListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BussinessOpenListAdapter adapter) {
		this.adapter = adapter;
	}

	public static MyHistoryOrderFragment newInstance(String someTitle) {
		Log.e(TAG, "@--> MyFragment.newInstance()");
		MyHistoryOrderFragment fragment = new MyHistoryOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("hello", someTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Replaces the adapter with one over the given search list, stops both list indicators,
	 * scrolls to where the previous search batch started and switches refresh and load-more into
	 * search mode. list_View is used directly, so initView must have run first.
	 */
	public void UpdateDataList(List<Map<String, String>> dataList,
			int listSize, boolean isFromSearch) {
		this.searchDataList = dataList;
		adapter = new BussinessOpenListAdapter(mActivity, this.searchDataList);
		list_View.setAdapter(adapter);

		list_View.stopLoadMore();
		list_View.stopRefresh();

		list_View.setSelectionFromTop(lastLocationFromSearch, 0);
		this.searchMoreListSize = listSize;
		this.isFromSearch = isFromSearch;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Data is requested once per fragment instance; when the view is rebuilt, initView
		// reattaches whatever rows are already held.
		getData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			args.getString("hello");
		}
		View localView = inflater.inflate(R.layout.my_order_had_oper,
				container, false);

		initView(localView);
		return localView;
	}

	private void getData() {

		sendRequest(this, TYPE_HAD_FINISH_LIST, 0);
	}

	@Override
	public String getRequestContent(int requestType) {
		String json = "";
		try {
			if (requestType == TYPE_HAD_FINISH_LIST) {
				json = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST
						+ myOrderFinishedJson();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	private String myOrderFinishedJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		if (!TextUtils.isEmpty(DataSource.getTicket())) {
			body.put(
					"method",
					StaticData.MY_FINISHED_ADDRESS + "&ticket="
							+ DataSource.getTicket() + "&isAppLogin="
							+ true);
		} else {
			body.put("method", StaticData.MY_FINISHED_ADDRESS);
		}
		body.put("staffId", "1");
		// The window starts at the number of rows already shown: with 40 rows it asks for 40 to
		// 60, and after a refresh has cleared the list it asks for 0 to 20.
		body.put("startCount", "" + dataListTotal.size());
		body.put("endCount",
				"" + (dataListTotal.size() + Integer.parseInt(endCount)));
		body.put("from", StaticData.MY_WORK_ORDER);
		json.put("body", body);
		json.put("session_id", DataSource.getInstance().getSessionId());
		return json.toString();
	}

	@Override
	public boolean parseResponse(int requestType, String response) {
		// If the base class handles the response it is not parsed here; a parse error stops both
		// indicators, and the method still reports the response as handled.
		if (super.parseResponse(requestType, response))
			return true;
		if (requestType == TYPE_HAD_FINISH_LIST) {
			try {
				jsonMyFinishedOrderListParser(response);
			} catch (Exception e) {
				e.printStackTrace();
				if (list_View != null) {
					list_View.stopRefresh();
					list_View.stopLoadMore();
				}
			}
		}
		return true;

	}

	public void jsonMyFinishedOrderListParser(String jsonStr)
			throws JSONException {

		JSONObject json = new JSONObject(jsonStr);
		// Rows come from value.data at the top level of the response; a missing value object makes
		// the chained call throw, which parseResponse catches.
		JSONArray values = json.optJSONObject("value").getJSONArray("data");
		dataList = new ArrayList<Map<String, String>>();
		for (int i = 0; i + 1 <= values.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();

			map.put("type", "dingdan");
			map.put("workOrderId", values.getJSONObject(i).optString("ORDER_ID"));
			map.put("jobName", "定单编码：");
			map.put("jobId", values.getJSONObject(i).optString("ORDER_CODE"));
			map.put("attr1Name", values.getJSONObject(i)
					.optString("ACT_TYPE_NAME")
					+ "：");
			map.put("attr1Detail",
					values.getJSONObject(i).optString("ORDER_TITLE"));
			map.put("orderState", values.getJSONObject(i).optString("ORDER_STATE"));
			map.put("attr2Name", "紧急程度：");
			map.put("attr2Detail",
					values.getJSONObject(i).optString("TACHE_NAME"));
			// dateFormat must run before the state check below, because it sets isTimeout for this
			// row's REQ_FIN_DATE.
			map.put("attr2Time", dateFormat(values.getJSONObject(i).optString(
					"REQ_FIN_DATE")));
			String orderState = values.getJSONObject(i).optString("ORDER_STATE");
			// A passed deadline shows 已超时 in place of the state name, except for states 200000004
			// and 200000005, which keep ORDER_STATE_NAME.
			if(isTimeout  && orderState!=null && !"200000004".equals(orderState) && !"200000005".equals(orderState)){
				
				map.put("attr1DetailState", "已超时");
			}else{
				map.put("attr1DetailState", values.getJSONObject(i).optString(
						"ORDER_STATE_NAME"));
			}
			map.put("currentOpName", values.getJSONObject(i).optString(
					"DISP_OBJ_NAME"));
			dataList.add(map);
		}
		refreshListAdapter();

	}

	private void refreshListAdapter() {
		// The first batch becomes dataListTotal itself and later batches are appended at its end;
		// the adapter is then rebuilt and the list scrolls to lastDisplayLocation, the first row
		// of the new batch after a load-more or the top after a refresh.
		if (dataListTotal.size() == 0) {
			dataListTotal = dataList;
		} else {
			int oringSize = dataListTotal.size();
			dataListTotal.addAll(oringSize, dataList);
		}
		adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
		list_View.setAdapter(adapter);
		list_View.stopRefresh();
		list_View.stopLoadMore();

		list_View.setSelectionFromTop(lastDisplayLocation, 0);
	}

	private String dateFormat(String dateFormat) {
		String info = null;
		String time = dateFormat;
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentIime = new Date(System.currentTimeMillis());
		this.isTimeout = false;

		try {
				// The date must match yyyy-MM-dd HH:mm:ss. If it does not, the result is null and
				// isTimeout stays false.
				Date date = dateFormat2.parse(time);
				 long di =(0l);
				 long days = (0l);
				 long hours = (0l);
				 long minutes = (0l);
				 long seconds = (0l);
				// A negative difference means the deadline has passed; in both branches di is the
				// absolute gap in milliseconds.
				long ditime = date.getTime()-currentIime.getTime();
				if(ditime<0l){
					 this.isTimeout = true;
					 di =  currentIime.getTime() - date.getTime();
				}else{
					this.isTimeout = false;
					 di = date.getTime() - currentIime.getTime();
				}
			// The gap is split into days, hours, minutes and seconds: 90,061,000 ms gives 1 day, 1
			// hour, 1 minute and 1 second, formatted 1天1小时1分1秒; under one day the days part is
			// left out.
			days = di / (1000 * 60 * 60 * 24);
			hours = (di - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			minutes = (di - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			seconds = (di - days * (1000 * 60 * 60 * 24)
					- hours * (1000 * 60 * 60) - minutes * (1000 * 60))
					/ (1000);
			
			if(days>0){
				info = days + "天" + hours + "小时" + minutes + "分"
				+ seconds + "秒";
			}else{
				info =  hours + "小时" + minutes + "分"
				+ seconds + "秒";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	private boolean isTimeout = false;
	private void initView(View v) {

		list_View = (PullToRefreshSwipeMenuListView) v
				.findViewById(R.id.Had_Oper_ListView);
		list_View.setPullRefreshEnable(true);
		list_View.setPullLoadEnable(true);
		list_View.setXListViewListener(upPullRefreshListener);

		// When the view is rebuilt after rows were already loaded, the adapter is rebuilt over the
		// list matching the current mode; with no rows, none is set until the first response.
		if (dataListTotal.size() != 0 || searchDataList.size() != 0) {
			if (isFromSearch) {
				adapter = new BussinessOpenListAdapter(mActivity,
						searchDataList);
				list_View.setAdapter(adapter);
			} else {
				adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
				list_View.setAdapter(adapter);
			}
		}

	
	}

	/**
	 * 监听ListView的下拉刷新和上拉加载
	 */

	private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// In normal mode a refresh clears the rows and refetches from 0; in search mode it
			// clears the search rows and asks the host activity, which must be MyToDoPageActivity,
			// to reload.
			if (!isFromSearch) {
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				sendRequest(MyHistoryOrderFragment.this, TYPE_HAD_FINISH_LIST, 0);
			} else {
				lastLocationFromSearch = 0;
				searchDataList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				((MyToDoPageActivity) mActivity).dropDownRefreshData();
			}
		}

		@Override
		public void onLoadMore() {
			if (!isFromSearch) {
				// The next batch is requested only if the last one was full: no batch yet, or one
				// under 20 rows, ends paging with a last-page toast.
				lastDisplayLocation = dataListTotal.size();
				if (dataList == null || dataList.size() < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
				} else {
					sendRequest(MyHistoryOrderFragment.this, TYPE_HAD_FINISH_LIST, 0);
				}
			} else {
				// Search paging applies the same full-batch test to the size reported through
				// UpdateDataList.
				lastLocationFromSearch = searchDataList.size();

				if (searchMoreListSize < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
				} else {
					((MyToDoPageActivity) mActivity).getMoreData();
				}
			}
		}

	};

	// 友盟页面统计
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyHistoryOrderFragment");

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyHistoryOrderFragment");

	}
}
