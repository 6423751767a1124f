/*
 * Lists the work orders the user initiated, page by page, in a pull-to-refresh list, and can show
 * search results from BussinessOpenActivity instead. onCreate sends the first request, and
 * getRequestContent asks for the rows after those already held. parseResponse feeds each reply to
 * jsonMyInitiateListParser, which builds row maps, appends them to dataListTotal and rebinds the
 * adapter. UpdateDataList switches the fragment into search mode; after that the pull listener
 * forwards refresh and load-more to the activity. The isTimeout field links dateFormat to the
 * parser and is only meaningful for the row just formatted.
 */
package com.welvitor.android.platform_manager.fragment.businessopen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;
import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView.IXListViewListener;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.businessopen.BussinessOpenActivity;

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

public class BOInitiateJobFragment extends BaseFragment {

	private static final String TAG = "BOInitiateJobFragment";

	private Activity mActivity;
	/**
	 * Holds the most recent reply page alone, and is null before the first reply. onLoadMore uses
	 * it for the last-page test.
	 */
	private List<Map<String, String>> dataList;
	private BussinessOpenListAdapter adapter;

	private PullToRefreshSwipeMenuListView list_View;

	/**
	 * Every row shown in normal mode, whose size becomes the next request's startCount.
	 * refreshListAdapter can make this the same list object as dataList when it was empty.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
	/** 我发起的 */
	private static final int TYPE_INITIATE_LIST = 1;

	/** 用于记录List Item选中位置 */
	private int lastDisplayLocation = 0;
	/** 搜索列表下拉刷新时要显示的位置 */
	private int lastLocationFromSearch = 0;

	/**
	 * Swapped out by UpdateDataList and emptied by a search-mode pull-down before the activity
	 * reloads it.
	 */
	private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();// 搜索结果
	/** 记录搜索结果记录数 */
	private int searchMoreListSize;
	/** 是否是搜索列表 */
	private boolean isFromSearch = false;
	/** 是否已经超时 */
	private boolean isTimeout = false;
	/** 服务端返回的分页范围 */
	private String startCount = "1";
	/**
	 * Page size for both the request window and the last-page check. It is parsed with
	 * Integer.parseInt on every use, so it must remain numeric.
	 */
	private String endCount = "10";

	/**
	 * Builds the fragment and stores its single string argument under "hello".
	 */
	public static BOInitiateJobFragment newInstance(String hello) {
		BOInitiateJobFragment f = new BOInitiateJobFragment();

		Bundle b = new Bundle();
		b.putString("hello", hello);

		f.setArguments(b);

		return f;
	}

	/** 向上下拉刷新Adapter里面更新ListView */
	public void UpdateDataList(List<Map<String, String>> searchDataList,
			int searchMoreListSize, boolean isFromSearch) {
		// Rebinds a new adapter to the given search list, stops both spinners and scrolls to
		// lastLocationFromSearch, the old search size recorded by onLoadMore.
		this.searchDataList = searchDataList;
		adapter = new BussinessOpenListAdapter(mActivity,
				this.searchDataList);
		list_View.setAdapter(adapter);
		list_View.stopLoadMore();
		list_View.stopRefresh();
		list_View.setSelectionFromTop(lastLocationFromSearch, 0);
		// From here on, isFromSearch routes pulls to BussinessOpenActivity instead of to this
		// fragment's request.
		this.searchMoreListSize = searchMoreListSize;
		this.isFromSearch = isFromSearch;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity serves adapter creation, toasts and the listener's casts to
		// BussinessOpenActivity; a different host would fail those casts.
		mActivity = getActivity();

		// Fires before the view is inflated, and initView rebinds only data already present.
		getData();
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			String message = arguments.getString("hello");
		}
		View v = inflater.inflate(R.layout.bussiness_open_listview, container,
				false);

		initView(v);
		return v;
	}

	/** 获取我发起的工单列表 */
	private void getData() {
		this.sendRequest(this, TYPE_INITIATE_LIST, 0);
	}

	@Override
	public String getRequestContent(int type) {
		// Returned empty for an unknown type, or when building the JSON throws.
		String sRequestString = "";
		try {
			switch (type) {
			case TYPE_INITIATE_LIST:
				sRequestString = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST
						+ myInitiateRequestJson();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sRequestString;
	}

	private String myInitiateRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		// When DataSource.getTicket() is non-empty, it and an app-login flag are added to the
		// method address as query parameters; otherwise the plain address is used.
		if (!TextUtils.isEmpty(DataSource.getTicket())) {
			body.put("method", StaticData.MY_INITIATE_ADDRESS + "&ticket="
					+ DataSource.getTicket() + "&isAppLogin=true");
		} else {
			body.put("method", StaticData.MY_INITIATE_ADDRESS);
		}

		body.put("staffId", "1");

		/** 用于上拉加载 */
		body.put("startCount", "" + dataListTotal.size());
		// The window begins after the rows already held and covers endCount more. With 30 rows
		// loaded and endCount "10", this sends startCount 30 and endCount 40.
		body.put("endCount", ""
				+ (dataListTotal.size() + Integer.parseInt(endCount)));

		body.put("from", StaticData.BUSINESS_OPEN);
		json.put("body", body);
		json.put("session_id",
				DataSource.getInstance().getSessionId());

		return json.toString();
	}

	@Override
	public boolean parseResponse(int type, String responseString) {
		// Replies the base class already handled skip parsing. Every path returns true.
		if (super.parseResponse(type, responseString)) {
			return true;
		}

		switch (type) {

		case TYPE_INITIATE_LIST:
			try {
				jsonMyInitiateListParser(responseString);
			} catch (Exception e) {
				e.printStackTrace();
				// A reply that fails to parse stops the spinners, adds no rows and shows a failure
				// toast. list_View stays null until initView has run.
				if (list_View != null) {
					list_View.stopRefresh();
					list_View.stopLoadMore();
				}
				Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** 解析我发起的工单列表 */
	public void jsonMyInitiateListParser(String json) throws JSONException {

		JSONObject jsonObject = new JSONObject(json);
		JSONObject value = jsonObject.optJSONObject("value");
		// The value object, its startCount and its data array are required. A missing value throws
		// NullPointerException and the others throw JSONException, all caught in parseResponse.
		startCount = value.getString("startCount");
		JSONArray array = value.getJSONArray("data");

		dataList = new ArrayList<Map<String, String>>();// 生成一个存取Map的集合，这个Map是一行记录的key和名称

		// Each element becomes one map of display strings for BussinessOpenListAdapter, with
		// missing fields read as empty strings by optString.
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("type", "dingdan");
			item.put("workOrderId", array.getJSONObject(i).optString(
					"ORDER_ID"));
			item.put("workOrderType", array.getJSONObject(i).optString(
					"ORDER_TYPE_NAME"));
			item.put("jobName", "定单编码：");
			item.put("jobId",
					array.getJSONObject(i).optString("ORDER_CODE"));
			item.put("attr1Name",
					array.getJSONObject(i).optString("ACT_TYPE_NAME")
							+ "：");
			item.put("attr1Detail",
					array.getJSONObject(i).optString("ORDER_TITLE"));
			item.put("orderState",
					array.getJSONObject(i).optString("ORDER_STATE"));
			item.put("attr2Name", "紧急程度：");
			item.put("attr2Detail",
					array.getJSONObject(i).optString("TACHE_NAME"));
			// Has to come before the state check, because dateFormat sets isTimeout for this row.
			// On an unparsable REQ_FIN_DATE, attr2Time is null and isTimeout is false.
			item.put("attr2Time", dateFormat(array.getJSONObject(i)
					.optString("REQ_FIN_DATE")));
			// Read separately from the orderState stored above, and compared after dateFormat has
			// set isTimeout for this row.
			String orderState = array.getJSONObject(i).optString("ORDER_STATE");
			// 超时且状态不是200000004、200000005时显示为已超时
			if (!isTimeout || "200000004".equals(orderState)
					|| "200000005".equals(orderState)) {
				item.put("attr1DetailState", array.getJSONObject(i).optString(
						"ORDER_STATE_NAME"));
			} else {
				item.put("attr1DetailState", "已超时");
			}

			item.put("currentTache",
					array.getJSONObject(i).optString("CURRENT_TACHE"));
			item.put("currentOpName",
					array.getJSONObject(i).optString("DISP_OBJ_NAME"));

			dataList.add(item);
		}
		// Rows are merged only once the whole page has parsed, so a failure partway leaves the
		// held list untouched.
		refreshListAdapter();
	}

	private void refreshListAdapter() {
		// An empty total takes the page list itself; otherwise the page is appended. For example,
		// 20 held rows plus a 10-row page give 30, and the view scrolls to row 20, the position
		// onLoadMore recorded.
		if (dataListTotal.size() == 0) {
			dataListTotal = dataList;
		} else {
			int dataSize = dataListTotal.size();
			dataListTotal.addAll(dataSize, dataList);
		}
		// A new adapter is created instead of notifying the old one, so the scroll position must
		// be set again afterwards.
		adapter = new BussinessOpenListAdapter(mActivity,
				dataListTotal);

		list_View.setAdapter(adapter);

		list_View.stopRefresh();
		list_View.stopLoadMore();

		list_View.setSelectionFromTop(lastDisplayLocation, 0);
	}

	/** 转换时间格式 */
	private String dateFormat(String createTime2) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = new Date(System.currentTimeMillis());
		Date date2;
		String nowString = null;
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		long days = 0;
		long mistiming = 0;
		// Reset before parsing so a row with an unreadable date never keeps the previous row's
		// timeout flag.
		isTimeout = false;
		try {
			date2 = format.parse(createTime2);
			// A negative gap means the deadline has passed. That sets isTimeout, and the gap is
			// made positive so elapsed and remaining time format alike.
			mistiming = date2.getTime() - date1.getTime();
			if (mistiming < 0) {
				isTimeout = true;
				mistiming = date1.getTime() - date2.getTime();
			} else {
				isTimeout = false;
			}
			// Division and remainder peel off days, then hours, minutes and seconds. For example,
			// 176,461,000 ms is 2 days with 3,661,000 left, which gives "2天1小时1分1秒".
			days = mistiming / (1000 * 60 * 60 * 24);
			mistiming = mistiming - (1000 * 60 * 60 * 24) * days;

			hours = (mistiming / (1000 * 60 * 60));
			mistiming = mistiming - (1000 * 60 * 60) * hours;

			minutes = (mistiming / (1000 * 60));
			mistiming = mistiming - (1000 * 60) * minutes;

			seconds = (mistiming / 1000);

			// The day part is omitted under one day; for example, 59,000 ms gives "0小时0分59秒".
			if (days > 0) {
				nowString = days + "天" + hours + "小时" + minutes + "分" + seconds
						+ "秒";
			} else {
				nowString = hours + "小时" + minutes + "分" + seconds + "秒";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowString;
	}

	/**
	 * 初始化view
	 *
	 */
	private void initView(View v) {
		list_View = (PullToRefreshSwipeMenuListView) v
				.findViewById(R.id.bo_ListView);

		// 支持下拉上提动作
		list_View.setPullRefreshEnable(true);
		list_View.setPullLoadEnable(true);
		list_View.setXListViewListener(upPullRefreshListener);
		// When the view is rebuilt with rows already held, the adapter is restored over the search
		// list or the full list according to isFromSearch. Otherwise the first reply does the
		// binding.
		if (dataListTotal.size() != 0 || searchDataList.size() != 0) {
			if (isFromSearch) {
				adapter = new BussinessOpenListAdapter(mActivity,
						searchDataList);
				list_View.setAdapter(adapter);
			} else {
				adapter = new BussinessOpenListAdapter(mActivity,
						dataListTotal);
				list_View.setAdapter(adapter);
			}
		}

	}

	/** 列表上拉刷新下拉效果 */
	private IXListViewListener upPullRefreshListener = new IXListViewListener() {

		@Override
		public void onRefresh() {
			if (!isFromSearch) {// 普通列表滑动刷新
				// Normal-mode refresh: clearing the held rows sends offset 0 in the new request
				// and shows an empty list until it returns.
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				sendRequest(BOInitiateJobFragment.this, TYPE_INITIATE_LIST, 0);
			} else {// 搜索列表滑动刷新
				// Search-mode refresh: the activity reruns the search and returns the result
				// through UpdateDataList.
				lastLocationFromSearch = 0;
				searchDataList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				((BussinessOpenActivity) mActivity).dropDownRefreshData();
			}
		}

		@Override
		public void onLoadMore() {
			if (!isFromSearch) {
				// The current size marks where the next page will begin, so refreshListAdapter can
				// scroll to it.
				lastDisplayLocation = dataListTotal.size();
				// Before any reply there is no page to judge, so the load spinner just stops
				// without a request.
				if (dataList == null) {
					list_View.stopLoadMore();
				} else if (dataList.size() < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT)
							.show();
				} else {
					sendRequest(BOInitiateJobFragment.this, TYPE_INITIATE_LIST,
							0);
				}
			} else {
				lastLocationFromSearch = searchDataList.size();
				// searchMoreListSize, passed in through UpdateDataList, is the last-page test for
				// search results.
				if (searchMoreListSize < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT)
							.show();
				} else {
					((BussinessOpenActivity) mActivity).getMoreData();
				}
			}

		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause to time each visible span under TAG.
		MobclickAgent.onPageStart(TAG); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 统计页面
	}
}
