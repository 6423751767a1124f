/*
 * Shows the work orders the user follows as a paged list that loads more on pull-up, and opens a
 * tapped order in a web page. Creating the view builds the list and sends the first request; each
 * later pull-up calls requestData again unless isEnd is set. sendRequest in the base fragment
 * calls back getRequestContent, whose JSON asks for rows from (currentPage-1)*pageSize to
 * currentPage*pageSize. parseResponse appends the returned rows to the adapter, advances
 * currentPage and sets isEnd once a page comes back short. Both the request and the item click
 * read the staffId from the shared ossMapping list.
 */
package com.welvitor.android.platform_manager.fragment.myattention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.swu.pulltorefresh.PullToRefreshListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.adapter.MyAttentionWorkOrderAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * @desc 我关注的工单
 *
 */
public class MyAttentionWorkOrderFragment extends BaseFragment implements
		PullToRefreshListView.IXListViewListener {

	private MyAttentionWorkOrderAdapter adapter;
	private PullToRefreshListView list_View;
	private Activity mActivity;
	/**
	 * Request type passed to sendRequest and checked again in getRequestContent and parseResponse.
	 */
	private static final int GET_FOCUS_ORDER_LIST = 0;//我关注的工单
	private static final String TAG = "MyAttentionWorkOrderFragment";
	private DataSource mDataSource = DataSource.getInstance();
	/**
	 * Advanced only after a non-empty page has been added, so an empty or failed response leaves
	 * the next request asking for the same range.
	 */
	private int currentPage = 1;//请求的页数
	private int pageSize = 10;//请求的数据条数
	/**
	 * Set once a page returns fewer than pageSize rows; from then on a pull-up only shows a
	 * no-data toast.
	 */
	private boolean isEnd = false; //请求到的数据时候是最后一条
	private List<Map<String, String>> dataList = null;

	public MyAttentionWorkOrderAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MyAttentionWorkOrderAdapter adapter) {
		this.adapter = adapter;
	}

	public static MyAttentionWorkOrderFragment newInstance(String content) {
		Log.e(TAG, "@--> MyFragment.newInstance()");
		MyAttentionWorkOrderFragment fragment = new MyAttentionWorkOrderFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.my_attention_order_listview,
				container, false);
		initView(localView);
		requestData();
		return localView;
	}

	private void initView(View v) {
		// 初始化ListView
		list_View = (PullToRefreshListView) v
				.findViewById(R.id.attention_order_ListView);
		// Only pull-up loading is enabled here, so rows arrive page by page through onLoadMore.
		list_View.setPullRefreshEnable(false);
		list_View.setPullLoadEnable(true);
		list_View.setXListViewListener(this);

		Log.e("List_View--->>", "适配器初始化。。");
		// The adapter starts from dataList, which is still null here; rows are added later through
		// adapter.addAll in parseResponse.
		adapter = new MyAttentionWorkOrderAdapter(mActivity, dataList);
		list_View.setAdapter(adapter);

		list_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String state = "w";
				String staffIds="";
				String webUrl = "";
				
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) parent
						.getAdapter().getItem(position);
				String currentOrderState = map.get("ORDER_STATE");
				String orderId = map.get("ORDER_ID");
				
				/**
				 * 遍历获取运维中心对应的id
				 */
				if (MobliePlatform_GlobalVariable.ossMapping != null) {

					// Takes the staffId of the first mapping whose sysId is 2; if none matches or
					// ossMapping is null, staffIds stays empty and the URL carries an empty
					// staffId.
					int ossMappingSize = MobliePlatform_GlobalVariable.ossMapping
							.size();
					for (int i = 0; i < ossMappingSize; i++) {

						HashMap<String, String> mapOSS = MobliePlatform_GlobalVariable.ossMapping
								.get(i);
						if ("2".equals(mapOSS.get("sysId"))) {
							staffIds = mapOSS.get("staffId");
							break;
						}
					}
				}
				
				/**
				 * 状态为200000001或200000002的订单以编辑模式打开
				 */
				if ("200000001".equals(currentOrderState)
						|| "200000002".equals(currentOrderState)) {
					state = "edit";  //编辑类型的订单
				}
				
				//构造url地址，进行访问网页
				webUrl = StaticData.VISIT_ADDRESS+String.format("module/gom/page/autoLogin4P.jsp?staffId=%s&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?orderId=%s&mode='%s'", staffIds,orderId,state);
				
				// The URL nests the order page as redirectUrl of the auto-login page; for staffId
				// 42, order 7 and state edit its tail reads
				// staffId=42&redirectUrl=...reqApplyPhone.jsp?orderId=7&mode='edit', with the mode
				// in single quotes.
				Intent intent = new Intent(
						MyAttentionWorkOrderFragment.this.getActivity(),
						MyWebViewActivity.class);
				intent.putExtra("WebUrl", webUrl);
				MyAttentionWorkOrderFragment.this.getActivity().startActivity(
						intent);
				
			}
		});

	}

	private void requestData() {

		sendRequest(this, GET_FOCUS_ORDER_LIST, 0);
	}

	private Handler mHandler = new Handler();
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Once the last page is reached no request is sent; after 500 ms the no-data toast is
		// shown and the footer stopped.
		if (isEnd) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showToast(R.string.no_data);
					list_View.stopLoadMore();

				}
			}, 500);
		} else {
			requestData();
		}
	}

	@Override
	public String getRequestContent(int requestType) {

		if (requestType == GET_FOCUS_ORDER_LIST) {
			// The request text is the endpoint prefix followed directly by the JSON from getJson;
			// any other request type gets an empty string.
			return MobliePlatform_GlobalVariable.GET_FOCUS_ORDER_LIST
					+ getJson(requestType);
		}

		return "";
	}

	/**
	 * 功能：获取请求数据
	 * @param requestType
	 * @return
	 */
	private String getJson(int requestType) {

		try {
			JSONObject json = new JSONObject();
			JSONObject body = new JSONObject();

			if (requestType == GET_FOCUS_ORDER_LIST) {

				String staffId = "";

				/**
				 * 遍历获取运维中心对应的 staffId
				 */
				if (MobliePlatform_GlobalVariable.ossMapping != null) {

					int ossMappingSize = MobliePlatform_GlobalVariable.ossMapping
							.size();
					for (int i = 0; i < ossMappingSize; i++) {

						HashMap<String, String> map = MobliePlatform_GlobalVariable.ossMapping
								.get(i);
						if ("2".equals(map.get("sysId"))) {
							staffId = map.get("staffId");
							break;
						}
					}
				}
				
				body.put("staffId", staffId);
				// With pageSize 10, page 1 asks for 0 to 10 and page 3 for 20 to 30.
				body.put("startCount", (currentPage-1)* pageSize);
				body.put("endCount", currentPage * pageSize);
				// When a ticket exists it is appended to the method string together with
				// isAppLogin=true.
				if (!TextUtils.isEmpty(DataSource.getTicket())) {
					body.put("method", "method=queryAttentionOrder" + "&ticket="
							+ DataSource.getTicket() + "&isAppLogin=" + true);
				} else {
					body.put("method", "method=queryAttentionOrder");
				}

			}
			json.put("body", body);
			json.put("session_id", mDataSource.getSessionId());

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A JSON error is printed and an empty string returned, so the request then carries only
		// the prefix.
		return "";
	}

	@Override
	public boolean parseResponse(int requestType, String response) {
		super.parseResponse(requestType, response);

		try {
			JSONObject obj = new JSONObject(response);
			// Rows are added only when result is "000". Any other result, or a parse error, just
			// stops the load-more footer.
			if (obj.has("result")) {
				String result = obj.getString("result");
				if (result.equals("000")) {

					JSONObject value = obj.getJSONObject("body");
					if (requestType == GET_FOCUS_ORDER_LIST) {
						// The footer is stopped before the data is read; if value or data is
						// missing, the catch below stops it too.
						list_View.stopLoadMore();
						JSONArray data = value.getJSONObject("value")
								.getJSONArray("data");

						// A page of exactly pageSize rows leaves isEnd false, so the next pull-up
						// sends one more request, and only a short or empty page ends paging.
						if (data == null || data.length() < pageSize) {
							isEnd = true;
						}

						if (data != null && data.length() != 0) {
							TypeReference<List<Map<String, String>>> ref = new TypeReference<List<Map<String, String>>>() {
							};
							List<Map<String, String>> dataList = JsonUtil
									.fromJson(data.toString(), ref);
							adapter.addAll(dataList);
							currentPage++;
						}
					}

				} else {
					if (requestType == GET_FOCUS_ORDER_LIST) {
						// 隐藏进度条
						list_View.stopLoadMore();
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (requestType == GET_FOCUS_ORDER_LIST) {
				list_View.stopLoadMore();
			}
			return false;
		}

		// Reports the response as handled unless parsing failed.
		return true;
	}

	@Override
	public String getDemoString(int requestType) {
		return null;
	}

}
