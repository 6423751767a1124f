/*
 * Loads the full order list one page at a time into a pull-to-refresh list, or shows search
 * results that the host activity pushes in. getData and the pull listener call sendRequest. The
 * base fragment then asks getRequestContent for the request text and passes the reply to
 * parseResponse, which turns each row into a map and appends it through refreshListAdapter. Paging
 * state is kept in dataListTotal, dataList and lastDisplayLocation, and isFromSearch decides
 * whether a pull reloads here or through the activity. isTimeout is shared between dateFormat and
 * the row parser, so each row's date must be formatted before its state label is chosen.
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

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.businessopen.BussinessOpenActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BOAllJobFragment extends BaseFragment {

	private static final String TAG = "BOAllJobFragment";
	private static final int TYPE_ALL_LIST = 1;
	private BussinessOpenListAdapter adapter;
	private PullToRefreshSwipeMenuListView list_View;
	/**
	 * Rows from the latest server page only. onLoadMore compares its size with the page length to
	 * decide whether another page exists, and null means no page has arrived yet.
	 */
	private List<Map<String, String>> dataList;

	/**
	 * Every server page shown so far, in arrival order. Its size also sets the next request's
	 * startCount and endCount.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
	/**
	 * Rows supplied by the host activity through UpdateDataList while in search mode; this
	 * fragment never requests them itself.
	 */
	private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();

	/**
	 * startCount is overwritten with the server's value on every response. endCount is the page
	 * length, both for the next request and for the last-page test.
	 */
	private String startCount = "1";
	private String endCount = "10";

	/**
	 * Adapter position restored after each page lands: 0 after a refresh, or the row count before
	 * a load-more, so the first new row ends up at the top.
	 */
	private int lastDisplayLocation = 0;
	/**
	 * Plays the role of lastDisplayLocation for the search list and is restored in UpdateDataList.
	 */
	private int lastLocationFromSearch = 0;

	/**
	 * Chooses which list initView binds, and whether pull gestures reload through sendRequest or
	 * through the host activity.
	 */
	private boolean isFromSearch = false;
	private String task_type = "1";
	/**
	 * Set by dateFormat for the date it has just parsed and read by the parser straight after, so
	 * it holds only for the current row.
	 */
	private boolean isTimeout = false;

	private int searchMoreListSize;//搜索更多数据list的size，用于判断加载更多是否已是最后一页
	private Activity mActivity;

	/**
	 * The argument is stored under the key "hello" and read back in onCreateView.
	 */
	public static BOAllJobFragment newInstance(String param1) {
		BOAllJobFragment fragment = new BOAllJobFragment();
		Bundle args = new Bundle();
		args.putString("hello", param1);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 更新所展示的list
	 * searchDataList ：更新后的list内容
     * searchMoreListSize ：更新后的list的size
	 * isFromSearch : 是否来自于顶部搜索
	 */
	public void UpdateDataList(List<Map<String, String>> searchDataList,
			int searchMoreListSize,boolean isFromSearch) {
		// The activity calls this with its search results. A fresh adapter is bound, both
		// indicators are stopped and the saved search position is restored; searchMoreListSize is
		// kept for the last-page test in onLoadMore.
		this.searchDataList = searchDataList;

		adapter = new BussinessOpenListAdapter(mActivity,
				this.searchDataList);
		list_View.setAdapter(adapter);

		list_View.stopLoadMore();
		list_View.stopRefresh();
		list_View.setSelectionFromTop(lastLocationFromSearch, 0);
		this.searchMoreListSize = searchMoreListSize;
		this.isFromSearch = isFromSearch;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once here, because the adapters, the toasts and the casts in the pull listener
		// all use mActivity.
		this.mActivity = this.getActivity();
		// The first page is requested in onCreate, before the view exists; initView binds an
		// adapter only if rows are already held.
		getData();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		String str = args != null ? args.getString("hello") : "";

		View layout = inflater.inflate(R.layout.bussiness_open_listview,
				container, false);
		initView(layout);

		return layout;
	}

	private void getData() {
		sendRequest(this, TYPE_ALL_LIST, 0);

	}

	@Override
	public String getRequestContent(int requestType) {
		String result = "";
		// Only TYPE_ALL_LIST has a body; any other type, or a JSON error while building, yields an
		// empty string.
		if (requestType == TYPE_ALL_LIST) {
			try {
				result = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST
						+ allOrderListJson();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private String allOrderListJson() throws JSONException {
		JSONObject jsonObjOut = new JSONObject();
		JSONObject body = new JSONObject();

		// With a ticket, the method string carries it plus isAppLogin=true; without one, the plain
		// address is sent.
		if (!TextUtils.isEmpty(DataSource.getTicket())) {// ticket存在，使用登陆接口
			body.put("method", StaticData.MY_ALL_ORDER_ADDRESS + "&ticket="
					+ DataSource.getTicket() + "&isAppLogin=true");
		} else {
			body.put("method", StaticData.MY_ALL_ORDER_ADDRESS);
		}
		body.put("staffId", "1");
		// The window runs from the rows already held to one page beyond. With 20 rows loaded and
		// endCount "10" this sends startCount 20 and endCount 30; after a refresh it sends 0 and
		// 10.
		body.put("startCount", "" + dataListTotal.size());
		body.put("endCount", "" + (dataListTotal.size() + Integer.parseInt(endCount)));
		body.put("from", StaticData.BUSINESS_OPEN);

		jsonObjOut.put("body", body);
		jsonObjOut.put("session_id", DataSource.getInstance().getSessionId());

		return jsonObjOut.toString();
	}

	@Override
	public boolean parseResponse(int requestType, String content) {
		// A reply the base class has already handled is not parsed here; this method returns true
		// in every case.
		if (super.parseResponse(requestType, content)) {
			return true;
		}
		if (requestType == TYPE_ALL_LIST) {
			try {
				jsonAllOrderListParser(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * Builds one map per element of value.data, using the keys the list adapter reads, then
	 * appends the page. A missing value object, startCount or data array lands in the catch, which
	 * stops both indicators and shows a load-failure toast while dataListTotal stays unchanged.
	 */
	public void jsonAllOrderListParser(String content) {
		try {
			JSONObject outJson = new JSONObject(content);
			JSONObject valueObj = outJson.optJSONObject("value");

			startCount = valueObj.getString("startCount");

			JSONArray dataArray = valueObj.getJSONArray("data");

			dataList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < dataArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", "dingdan");
				map.put("workOrderId", dataArray.getJSONObject(i).optString("ORDER_ID"));
				map.put("workOrderType", dataArray.getJSONObject(i)
						.optString("ORDER_TYPE_NAME"));
				map.put("taskType", dataArray.getJSONObject(i)
						.optString("TASK_TYPE"));
				map.put("jobName", "定单编码：");
				map.put("jobId", dataArray.getJSONObject(i)
						.optString("ORDER_CODE"));
				map.put("attr1Name", dataArray.getJSONObject(i).optString(
						"ACT_TYPE_NAME")
						+ "：");
				map.put("attr1Detail", dataArray.getJSONObject(i).optString(
						"ORDER_TITLE"));
				map.put("orderState",dataArray.getJSONObject(i).optString(
						"ORDER_STATE"));
				map.put("stateId",dataArray.getJSONObject(i).optString(
						"STATE"));				
				map.put("attr2Name", "紧急程度：");
				map.put("attr2Detail", dataArray.getJSONObject(i).optString(
						"TACHE_NAME"));
				// dateFormat must run before the state check below, because it sets isTimeout for
				// this row's REQ_FIN_DATE.
				map.put("attr2Time", 
						dateFormat(dataArray.getJSONObject(i).optString(
						"REQ_FIN_DATE")));
				//if 超时字段就显示 超时
				String timeoutString = dataArray.getJSONObject(i).optString(
						"ORDER_STATE");
				// An overdue row shows the overdue label unless its ORDER_STATE is one of the two
				// listed codes; those rows keep the server's state name.
				if(isTimeout && !("200000004".equals(timeoutString) || "200000005".equals(timeoutString))){
					map.put("attr1DetailState", "已超时");
				}else{
					map.put("attr1DetailState", dataArray.getJSONObject(i).optString(
							"ORDER_STATE_NAME"));
				}
				map.put("currentOpName", dataArray.getJSONObject(i).optString(
						"DISP_OBJ_NAME"));
				dataList.add(map);
			}
			// 每次请求数据时加载更多，将数据更新到ADAPTER中
			refreshListAdapter();

		} catch (Exception e) {
			e.printStackTrace();
			if (list_View != null) {
				list_View.stopRefresh();
				list_View.stopLoadMore();
			}
			if (mActivity != null) {
				Toast.makeText(mActivity, "数据加载失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 每次请求数据时加载更多，将数据更新到ADAPTER中
	 */
	private void refreshListAdapter() {
		// An empty total takes the new page as it is; otherwise the page is appended at the end. A
		// new adapter is then bound rather than notified.
		if(dataListTotal.size() == 0){
			dataListTotal = dataList;
		}else{
			int size = dataListTotal.size();
			dataListTotal.addAll(size, dataList);
		}
		adapter = new BussinessOpenListAdapter(mActivity,
				dataListTotal);
		list_View.setAdapter(adapter);
		list_View.stopRefresh();
		list_View.stopLoadMore();
		// After a load-more, this puts the first new row at the top instead of jumping back to row
		// 0.
		list_View.setSelectionFromTop(lastDisplayLocation, 0);
	}

	/**
	 * Returns the gap between the given date and now as days, hours, minutes and seconds, dropping
	 * the day part when it is zero, and sets isTimeout when the date has passed. Example: a gap of
	 * 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as "1天1小时1分1秒". An empty or
	 * unparseable date is caught and returns null with isTimeout false.
	 */
	private String dateFormat(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String returnString = null;
        // Reset before parsing so that a failed parse cannot carry the previous row's overdue flag
        // over.
        isTimeout = false;
        try {
			Date d = simpleDateFormat.parse(date);
			long theTime = d.getTime() - curDate.getTime();
			//未超时时，显示距超时剩余时间；已超时时，显示超时多长时间
			if(theTime < 0){
				isTimeout = true;//标记已超时
				// The gap is turned into a positive span so the unit split below also works for
				// past dates.
				theTime = curDate.getTime() - d.getTime();
			}else{
				isTimeout = false;
			}
			long day = theTime/(24*60*60*1000);
			long hour = (theTime - day*(24*60*60*1000))/(60*60*1000);
			long min = (theTime-day*(24*60*60*1000) - hour*(60*60*1000))/(60*1000);
			long s = (theTime-day*(24*60*60*1000) - hour*(60*60*1000) - min*(60*1000))/1000;
			
			if(day > 0){
				returnString = day+"天"+hour+"小时"+min+"分"+s+"秒";	
			}	
			else{
				returnString = hour+"小时"+min+"分"+s+"秒";				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        return returnString;
	}

	private void initView(View layout) {
		list_View = (PullToRefreshSwipeMenuListView) layout
				.findViewById(R.id.bo_ListView);
		list_View.setPullRefreshEnable(true); // 滑动自动刷新
		list_View.setPullLoadEnable(true);
		list_View.setXListViewListener(upPullRefreshListener);

		// When the view is rebuilt while rows are held, they are bound again without a new
		// request; with no rows the list stays empty until a response arrives.
		if (dataListTotal.size() != 0  
				|| searchDataList.size() != 0) {
			if (isFromSearch) {// 顶部搜索的结果；
				adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
				list_View.setAdapter(adapter);
			} else {// 普通列表加载
				adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
				list_View.setAdapter(adapter);
			}
		}

	}

	private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Outside search mode the total is cleared and refetched from row 0. In search mode
			// the host activity refetches and pushes the results back through UpdateDataList,
			// which requires the host to be BussinessOpenActivity.
			if (!isFromSearch) { // 过来源是由顶部搜索而来，则列表状态控制不在这里进行
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				sendRequest(BOAllJobFragment.this, TYPE_ALL_LIST,
						0);
			} else {
				lastLocationFromSearch = 0;
				searchDataList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// 刷新数据(在activity中进行数据的获取，并在updateDataList中将最新的list数据更新)
				((BussinessOpenActivity)mActivity).dropDownRefreshData();			
			}

		}

		@Override
		public void onLoadMore() {
			// 加载更多数据
			if (!isFromSearch) {
				// 如果dataList.size()小于endCount，则此次为最后一页，停止上拉刷新
				lastDisplayLocation = dataListTotal.size();// 记录加载更多之前的位置
				// Before any page has arrived the gesture just ends without a request. A previous
				// page shorter than endCount means the server has no more rows.
				if(dataList == null){
					list_View.stopLoadMore();
				}else if(dataList.size() < Integer.parseInt(endCount)){
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}else{
				sendRequest(BOAllJobFragment.this, TYPE_ALL_LIST, 0);
				}
			} else {
				// In search mode the last-page test uses searchMoreListSize from UpdateDataList,
				// and fetching is left to the host activity.
				lastLocationFromSearch = searchDataList.size();
				//如果searchMoreListSize小于endCount，则此次为最后一页，停止上拉刷新
				if(searchMoreListSize < Integer.parseInt(endCount)){
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}else{
				((BussinessOpenActivity)mActivity).getMoreData();
				}
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		 // Page start and end are reported to the analytics SDK under this fragment's name, paired
		 // across onResume and onPause.
		 MobclickAgent.onPageStart("BOAllJobFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BOAllJobFragment");
	}
}
