/*
 * Shows a paged list of finished work orders in a pull-to-refresh list, and can switch to search
 * results handed in from the hosting activity. onCreate sends the first list request.
 * getRequestContent builds the JSON for that request from the rows already held. parseResponse
 * hands each reply page to jsonMyFinishedOrderListParser, which turns it into row maps, appends
 * them to dataListTotal and rebinds the adapter. The pull listener asks this fragment for another
 * page or calls into BussinessOpenActivity, depending on isFromSearch, which UpdateDataList sets.
 */
package com.welvitor.android.platform_manager.fragment.businessopen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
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

public class BOFinishJobFragment extends BaseFragment {

	private static final String TAG = "BOFinishJobFragment";


	private Activity mActivity;
	/**
	 * Rows from the most recent reply page only, and null until the first reply is parsed.
	 * onLoadMore reads its size to decide whether another page exists.
	 */
	private List<Map<String, String>> dataList;
	private BussinessOpenListAdapter adapter;

	private PullToRefreshSwipeMenuListView list_View;
	/**
	 * Every row loaded so far in normal mode, and its size is the offset sent in the next request.
	 * After the first page it can be the same list object as dataList, because refreshListAdapter
	 * assigns that list rather than copying it when this one is empty.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
	/** 已办结 */
	private static final int TYPE_HAD_FINISH_LIST = 1;

	/** 用于记录List Item选中位置 */
	private int lastDisplayLocation = 0;
	/** 搜索列表下拉刷新时要显示的位置 */
	private int lastLocationFromSearch = 0;

	/**
	 * Replaced as a whole by UpdateDataList, and cleared on a pull-down refresh in search mode
	 * before the activity is asked to reload.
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
	 * Page size, used both for the request window and for the last-page test: a page shorter than
	 * this has no successor. It is run through Integer.parseInt on each use, so it must stay a
	 * decimal number.
	 */
	private String endCount = "10";

	/**
	 * Creates the fragment with its only argument stored under the key "hello".
	 */
	public static BOFinishJobFragment newInstance(String hello) {
		BOFinishJobFragment f = new BOFinishJobFragment();

		Bundle b = new Bundle();
		b.putString("hello", hello);

		f.setArguments(b);

		return f;
	}

	/** 向上下拉刷新Adapter里面更新ListView */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void UpdateDataList(List<Map<String, String>> searchDataList,
			int searchMoreListSize, boolean isFromSearch) {
		// Each call builds a new adapter over the supplied list, stops both spinners and scrolls
		// to lastLocationFromSearch. onLoadMore set that position to the old search size, so the
		// appended results come into view.
		this.searchDataList = searchDataList;
		adapter = new BussinessOpenListAdapter(mActivity,
				this.searchDataList);
		list_View.setAdapter(adapter);
		list_View.stopLoadMore();
		list_View.stopRefresh();
		list_View.setSelectionFromTop(lastLocationFromSearch, 0);
		// Once these are stored, pulls go to the activity instead of to this fragment's own
		// request.
		this.searchMoreListSize = searchMoreListSize;
		this.isFromSearch = isFromSearch;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity serves adapters, toasts and the casts to BussinessOpenActivity in the
		// listener, so the search branches only work when that activity is the host.
		mActivity = getActivity();

		// The request goes out before any view exists, and initView only rebinds rows that are
		// already held.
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
		View v = inflater.inflate(
				R.layout.bussiness_open_listview
				, container, false);

		initView(v);
		return v;
	}

	/** 获取已办结工单列表 */
	private void getData() {
		this.sendRequest(this, TYPE_HAD_FINISH_LIST, 0);
	}

	@Override
	public String getRequestContent(int type) {
		// Stays empty for an unknown type, or when building the JSON throws.
		String sRequestString = "";
		try {
			switch (type) {
				case TYPE_HAD_FINISH_LIST:
					sRequestString = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST
							+ myOrderFinishedJson();
					break;

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sRequestString;
	}

	private String myOrderFinishedJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		// A non-empty value from DataSource.getTicket() is appended to the method address as query
		// parameters; otherwise the bare address is sent.
		if (!TextUtils.isEmpty(DataSource.getTicket())) {
			body.put("method", StaticData.MY_FINISHED_ADDRESS + "&ticket="
					+ DataSource.getTicket() + "&isAppLogin=true");
		} else {
			body.put("method", StaticData.MY_FINISHED_ADDRESS);
		}

		body.put("staffId", "1");

		/** 用于上拉加载 */
		body.put("startCount", "" + dataListTotal.size());
		// The page window starts at the number of rows already held and spans endCount more. With
		// 20 rows loaded and endCount "10", this sends startCount 20 and endCount 30.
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
		// A reply the base class reports as handled is not parsed here. Every path returns true,
		// parse failures included.
		if (super.parseResponse(type, responseString)) {
			return true;
		}


		switch (type) {

			case TYPE_HAD_FINISH_LIST:
				try {
					jsonMyFinishedOrderListParser(responseString);
				} catch (Exception e) {
					e.printStackTrace();
					// On a malformed reply the spinners are stopped so the list does not stay in
					// its loading state, and no rows are added. list_View is null until initView
					// runs.
					if (list_View != null) {
						list_View.stopRefresh();
						list_View.stopLoadMore();
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	/** 解析已办结工单列表 */
	public void jsonMyFinishedOrderListParser(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject value = jsonObject.optJSONObject("value");
		// A missing value object makes this line throw NullPointerException, and a missing
		// startCount or data throws JSONException; parseResponse catches both.
		startCount = value.getString("startCount");
		JSONArray array = value.getJSONArray("data");

		dataList = new ArrayList<Map<String, String>>();// 生成一个存取Map的集合，这个Map是一行记录的key和名称

		// Each array element becomes one map of display strings for BussinessOpenListAdapter.
		// Absent fields become empty strings through optString.
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("type", "dingdan");
			item.put("workOrderId", array.getJSONObject(i).optString(
					"ORDER_ID"));
			item.put("jobName", "定单编码：");
			item.put("jobId",
					array.getJSONObject(i).optString("ORDER_CODE"));
			item.put("attr1Name",
					array.getJSONObject(i).optString("ACT_TYPE_NAME")
							+ "：");
			item.put("attr1Detail",
					array.getJSONObject(i).optString("ORDER_TITLE"));
			String orderState = array.getJSONObject(i).optString("ORDER_STATE");
			item.put("orderState", orderState);
			item.put("attr2Name", "紧急程度：");
			item.put("attr2Detail",
					array.getJSONObject(i).optString("TACHE_NAME"));
			// Must run before the state check below, because dateFormat sets isTimeout for this
			// row. If REQ_FIN_DATE does not parse, attr2Time is null and isTimeout is false.
			item.put("attr2Time", dateFormat(array.getJSONObject(i)
					.optString("REQ_FIN_DATE")));
			// 超时且状态不是200000004、200000005时显示为已超时
			if (!isTimeout || "200000004".equals(orderState) ||
					"200000005".equals(orderState)) {
				item.put("attr1DetailState", array.getJSONObject(i).optString(
						"ORDER_STATE_NAME"));
			} else {
				item.put("attr1DetailState", "已超时");
			}

			item.put("currentOpName",
					array.getJSONObject(i).optString("DISP_OBJ_NAME"));

			dataList.add(item);
		}
		// The page is merged only after every row is built, so a failure partway through adds
		// nothing.
		refreshListAdapter();
	}

	private void refreshListAdapter() {
		// On the first page, or after a refresh has emptied the list, the page list itself becomes
		// the total; later pages are appended. For example, with 10 rows held and a 10-row reply
		// the total becomes 20, and the view scrolls to row 10, the position onLoadMore recorded.
		if (dataListTotal.size() == 0) {
			dataListTotal = dataList;
		} else {
			int dataSize = dataListTotal.size();
			dataListTotal.addAll(dataSize, dataList);
		}
		// A new adapter replaces the old one instead of being notified, so setSelectionFromTop is
		// needed to restore the scroll position.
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
		// Resetting first keeps a row whose date fails to parse from inheriting the previous row's
		// flag.
		isTimeout = false;
		try {
			date2 = format.parse(createTime2);
			// The gap is positive while the deadline is ahead. A negative gap means the deadline
			// has passed: isTimeout is set and the gap is flipped, so the text reads the same
			// either way.
			long mistiming = date2.getTime()
					- date1.getTime();
			if (mistiming < 0) {
				isTimeout = true;
				mistiming = date1.getTime()
						- date2.getTime();
			} else {
				isTimeout = false;
			}
			// Successive division and remainder split the gap into days, hours, minutes and
			// seconds. For example, 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour
			// with 61,000 left, then 1 minute and 1 second: "1天1小时1分1秒".
			long days = mistiming / (1000 * 60 * 60 * 24);
			mistiming = mistiming - (1000 * 60 * 60 * 24) * days;

			long hours = (mistiming / (1000 * 60 * 60));
			mistiming = mistiming - (1000 * 60 * 60) * hours;

			long minutes = (mistiming / (1000 * 60));
			mistiming = mistiming - (1000 * 60) * minutes;

			long seconds = (mistiming / 1000);

			// The day part is dropped below one day; for example, 3,725,000 ms gives "1小时2分5秒".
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
		// When the view is recreated with rows already held, the adapter is rebuilt over whichever
		// list the current mode shows. With nothing held, binding waits for the first reply.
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
				// Normal mode starts over: emptying the held rows makes the next request use
				// offset 0 as its startCount.
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				sendRequest(BOFinishJobFragment.this, TYPE_HAD_FINISH_LIST, 0);
			} else {// 搜索列表滑动刷新
				// Search mode: the activity reloads the search and passes the result back through
				// UpdateDataList.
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
				// Records where the new page will start so refreshListAdapter can scroll there.
				lastDisplayLocation = dataListTotal.size();
				// A previous page shorter than endCount means no rows remain; for example, a 7-row
				// page against 10 stops here with a toast. Before any reply, dataList is null and
				// a request is sent.
				if (dataList != null && dataList.size() < Integer.parseInt(endCount)) {
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT)
							.show();
				} else {
					sendRequest(BOFinishJobFragment.this, TYPE_HAD_FINISH_LIST,
							0);
				}
			} else {
				lastLocationFromSearch = searchDataList.size();
				// searchMoreListSize, set by UpdateDataList, plays the same last-page role for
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
		// onPageStart here and onPageEnd in onPause bracket each visible span under the page name
		// TAG.
		MobclickAgent.onPageStart(TAG); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 统计页面
	}
}
