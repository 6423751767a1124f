/*
 * Loads work orders (rows tagged "gongdan") from the MY_ORDER_ADDRESS method one page at a time
 * into a pull-to-refresh list, or shows search results that the host activity pushes in through
 * UpdateDataList. sendRequest from getData or the pull listener leads the base fragment to
 * getRequestContent for the body and to parseResponse for the reply. jsonMyOrderListParser then
 * maps the rows and refreshListAdapter appends them. dataListTotal's size drives the paging
 * window, and isFromSearch routes pull gestures either to this fragment or to the activity.
 * dateFormat must run before each row's state is chosen, because it sets the shared isTimeout
 * flag.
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
import com.welvitor.android.frameworkbaseproject.log.Log;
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

public class BOAppendingJobFragment extends BaseFragment {

	private static final String TAG = "BOAppendingJobFragment";

	private static final int TYPE_MY_ORDER_LIST = 1;
	private BussinessOpenListAdapter adapter;
	private PullToRefreshSwipeMenuListView list_View;
	/**
	 * Latest server page only. Its size against endCount decides in onLoadMore whether another
	 * page is requested.
	 */
	private List<Map<String, String>> dataList;

	/**
	 * All pages received since the last refresh; its size is the startCount of the next request.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
	/**
	 * Replaced wholesale by UpdateDataList when the activity supplies search results.
	 */
	private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();

	/**
	 * startCount is replaced by the server's value on each response. endCount serves as the page
	 * length for the next request and for the last-page test.
	 */
	private String startCount = "1";
	private String endCount = "10";

	/**
	 * Scroll target after a page is bound: 0 after a refresh, or the previous row count after a
	 * load-more.
	 */
	private int lastDisplayLocation = 0;
	/**
	 * Scroll target for the search list, restored in UpdateDataList.
	 */
	private int lastLocationFromSearch = 0;

	//搜索更多数据list的size，用于判断加载更多是否已是最后一页
	private int searchMoreListSize;

	/**
	 * Selects the list bound in initView and which loader the pull gestures call.
	 */
	private boolean isFromSearch = false;
	/**
	 * Valid only for the row just passed through dateFormat.
	 */
	private boolean isTimeout = false;
	private Activity mActivity;
	
	public BussinessOpenListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Only replaces the field; the list view keeps whatever adapter it was last given until the
	 * next bind.
	 */
	public void setAdapter(BussinessOpenListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Stores the argument under the key "hello"; the caller receives it typed as BaseFragment.
	 */
	public static BaseFragment newInstance(String param1) {
		Log.e("BOAppendingJobFragment",
				"@--> BOAppendingJobFragment.newInstance()");
		BOAppendingJobFragment fragment = new BOAppendingJobFragment();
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
		// The activity hands over its search results here. A new adapter is bound, the indicators
		// stop, the saved search position is restored, and searchMoreListSize is recorded for the
		// last-page test.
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
		// Kept for the adapter, the toasts and the casts to BussinessOpenActivity in the pull
		// listener.
		this.mActivity = this.getActivity();
		// The request starts before the view exists, so refreshListAdapter relies on list_View
		// being set by the time the reply is parsed.
		getData();
	}
	
	

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG, "@--> BOAppendingJobFragment.onCreateView()");

		View layout = inflater.inflate(R.layout.bussiness_open_listview,
				container, false);
		initView(layout);

		return layout;
	}

	private void getData() {
		sendRequest(this, TYPE_MY_ORDER_LIST, 0);

	}

	@Override
	public String getRequestContent(int requestType) {
		String result = "";
		// Any other request type, or a JSON build error, produces an empty request string.
		if (requestType == TYPE_MY_ORDER_LIST) {
			try {
				result = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST
						+ myOrderRequestJson();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private String myOrderRequestJson() throws JSONException {
		JSONObject jsonObjOut = new JSONObject();
		JSONObject body = new JSONObject();

		// A ticket, when present, is appended to the method along with isAppLogin=true.
		if (!TextUtils.isEmpty(DataSource.getTicket())) {// ticket存在，使用登陆接口
			body.put("method", StaticData.MY_ORDER_ADDRESS + "&ticket="
					+ DataSource.getTicket() + "&isAppLogin=true");
		} else {
			body.put("method", StaticData.MY_ORDER_ADDRESS);
		}
		body.put("staffId", "1");
		// Requests the next page after the rows already held. For example, 10 held rows give
		// startCount 10 and endCount 20.
		body.put("startCount", ""+dataListTotal.size());
		body.put("endCount", ""+(dataListTotal.size()+Integer.parseInt(endCount)));
		body.put("from", StaticData.BUSINESS_OPEN);

		jsonObjOut.put("body", body);
		jsonObjOut.put("session_id", DataSource.getInstance().getSessionId());

		return jsonObjOut.toString();
	}

	@Override
	public boolean parseResponse(int requestType, String content) {
		// A reply the base class has already consumed is skipped; true is returned either way.
		if (super.parseResponse(requestType, content)) {
			return true;
		}
		if (requestType == TYPE_MY_ORDER_LIST) {
			try {
				jsonMyOrderListParser(content);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed parse stops both pull indicators so the list does not stay in a loading
				// state, then shows the load-failure toast.
				if (list_View != null) {
					list_View.stopRefresh();
					list_View.stopLoadMore();
				}
				Toast.makeText(mActivity, "数据加载失败",
						Toast.LENGTH_SHORT).show();
			}

		}
		return true;
	}

	/**
	 * JSONException reaches parseResponse, which prints it and stops the list indicators. A missing value object fails as a
	 * NullPointerException, also caught there. Either way the page is dropped and the list is
	 * unchanged.
	 */
	public void jsonMyOrderListParser(String content) throws JSONException {
		JSONObject outJson = new JSONObject(content);
		JSONObject valueObj = outJson.optJSONObject("value");

		startCount = valueObj.getString("startCount");

		JSONArray dataArray = valueObj.getJSONArray("data");

		dataList = new ArrayList<Map<String, String>>();
		// Each element becomes one map with the keys BussinessOpenListAdapter reads; fields
		// missing from the server fall back to the empty string through optString.
		for (int i = 0; i < dataArray.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "gongdan");
			map.put("workOrderId", dataArray.getJSONObject(i).optString("WO_ID"));
			map.put("workOrderType", dataArray.getJSONObject(i).optString("ORDER_TYPE_NAME"));
			map.put("jobName", "定单编码：");
			map.put("jobId", dataArray.getJSONObject(i).optString("INNER_WO_CODE"));
			map.put("attr1Name",
					dataArray.getJSONObject(i).optString("ACT_TYPE_NAME") + "：");
			map.put("attr1Detail",
					dataArray.getJSONObject(i).optString("ORDER_TITLE"));
			map.put("attr3Name", "环节名称：");
			map.put("attr3Detail",
					dataArray.getJSONObject(i).optString("TACHE_NAME"));
			// This call also sets isTimeout for this row, which the check below depends on.
			map.put("attr3Time", 
					dateFormat(dataArray.getJSONObject(i).optString(
					"REQ_FIN_DATE")));
			//if 超时字段就显示 超时
			String timeoutString = dataArray.getJSONObject(i).optString(
					"WO_STATE");
			// Overdue rows get the overdue label, except when WO_STATE equals the single listed
			// code, which keeps the server's state name.
			if(isTimeout && !("290000004".equals(timeoutString))){
				map.put("attr1DetailState", "已超时");
			}else{
				map.put("attr1DetailState", dataArray.getJSONObject(i).optString(
						"WO_STATE_NAME"));
			}
			map.put("currentOpName", dataArray.getJSONObject(i).optString(
					"DISP_OBJ_NAME"));

			dataList.add(map);
		}
		// 每次请求数据时加载更多，将数据更新到ADAPTER中
		refreshListAdapter();

	}

	/**
	 * 每次请求数据时加载更多，将数据更新到ADAPTER中
	 */
	private void refreshListAdapter() {
		// The first page makes dataListTotal a copy of dataList, so clearing it in onRefresh
		// leaves dataList untouched.
		if(dataListTotal.size() == 0){
			dataListTotal = new ArrayList<Map<String, String>>(dataList);
		}else{
			int size = dataListTotal.size();
			dataListTotal.addAll(size, dataList);
		}
		adapter = new BussinessOpenListAdapter(mActivity,
				dataListTotal);
		list_View.setAdapter(adapter);
		list_View.stopRefresh();
		list_View.stopLoadMore();
		// After a load-more, the first newly appended row is scrolled to the top.
		list_View.setSelectionFromTop(lastDisplayLocation, 0);
	}

	/**
	 * Gives the time left until the given date, or the time elapsed since it, as days, hours,
	 * minutes and seconds, leaving out days when zero. Example: a date 3,723,000 ms ahead gives 0
	 * days, so "1小时2分3秒", with isTimeout false. An unparseable or empty date returns null.
	 */
	private String dateFormat(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String returnString = null;
        // Cleared up front so a parse failure never leaves the previous row marked overdue.
        isTimeout = false;
        try {
			Date d = simpleDateFormat.parse(date);
			long theTime = d.getTime() - curDate.getTime();
			//未超时时，显示距超时剩余时间；已超时时，显示超时多长时间
			if(theTime < 0){
				isTimeout = true;//标记已超时
				// Made positive so the division into units below gives non-negative parts.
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

		// Rebinds rows already held when the view is recreated; otherwise no adapter is set until
		// the first page arrives.
		if (dataListTotal.size() != 0 
				|| searchDataList.size() != 0) {
			if (isFromSearch) {// 顶部搜索的结果；
				adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
			} else {// 普通列表加载
				adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
			}
			list_View.setAdapter(adapter);
		}

	}

	private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A normal refresh empties the total and requests from row 0. A search-mode refresh
			// clears the search list and lets BussinessOpenActivity refetch and call
			// UpdateDataList.
			if (!isFromSearch) { // 过来源是由顶部搜索而来，则列表状态控制不在这里进行
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				sendRequest(BOAppendingJobFragment.this, TYPE_MY_ORDER_LIST,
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
				// If no page has arrived yet (dataList null) the request is still sent. Otherwise
				// a previous page shorter than endCount ends paging with a toast.
				if(dataList != null && dataList.size() < Integer.parseInt(endCount)){
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}else{
				sendRequest(BOAppendingJobFragment.this, TYPE_MY_ORDER_LIST,
						0);
				}
			} else {
				// Search paging uses searchMoreListSize as the last-page test and delegates the
				// fetch to the host activity.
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
		 // Analytics page start and end are paired across onResume and onPause under this
		 // fragment's name.
		 MobclickAgent.onPageStart("BOAppendingJobFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("BOAppendingJobFragment");
	}

}
