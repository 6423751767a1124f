/*
 * Shows a paged list of work orders fetched from the server, with a search button that filters by
 * order code. On start it requests the region setting with `QUERY_CITY` and stores the result in
 * `MobliePlatform_GlobalVariable`. Only that response triggers the first order request, because
 * the order request sends that region setting. `getRequestContent` and `getJson` build each
 * request, and `parseResponse` turns each reply into maps in `mapArrayList`. The adapter reads
 * that same list, and paging follows `AutoListVieww` load callbacks through `alreadyIndex`,
 * `countt` and `isBlock`.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.util.SerializableMap;
import com.welvitor.android.platform_manager.widget.AutoListVieww;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MianAlreadOrderList extends MyManagerActivity implements
		AutoListVieww.OnLoadListener
{
	public static final int QUERY_CITY = 2;
	public static final int GET_ORDER_ALREADY = 1;
	EditText search_context;
	ImageButton search_button;
	AutoListVieww listvieworder;
	private DataSource dataSource = DataSource.getInstance();
	private OrderListAdapter orderListAdapter;
	private List<Map<String, String>> mapArrayList;
	private List<String> groupArray;
	private List<Map<String, String>> listOrder;
	/**
	 * Number of orders asked for per request, sent as `pageSize`.
	 */
	private static int pageSize = 20; // 页面大小
	/**
	 * Start offset of the next page, sent as `startIndex`; it is static, so it outlives this
	 * activity and is reset only by `loadData(0)`.
	 */
	public static int alreadyIndex = 0;// 分页的下标
	/**
	 * True from the moment any request body is built until an order page has been fully parsed;
	 * `onLoad` will not request another page while it is set.
	 */
	private boolean isBlock = false;
	/**
	 * Row count of the most recently parsed page, passed to `setResultSize`.
	 */
	private int size;
	/**
	 * 0 for a reload from the first page, 1 for appending the next page; chooses which completion
	 * callback `notifiChangeFooter` calls.
	 */
	private int typee;
	/**
	 * Set after the first `QUERY_CITY` reply and the first order reply, so `parseResponse` removes
	 * dialog 2 only once some reply has already been handled.
	 */
	private boolean first;
	private boolean second;
	
	/**
	 * Total order count reported by the server, compared with the loaded row count to detect the
	 * last page.
	 */
	private int countt = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alread_order_main);
		search_button = (ImageButton) this.findViewById(R.id.search_button);
		search_context = (EditText) this.findViewById(R.id.search_context);
		listvieworder = (AutoListVieww) this.findViewById(R.id.listvieworder);
		init();
	}
	
	// 初始化
	private void init()
	{
		((TextView) findViewById(R.id.txtTitle)).setText("工单管理");
		((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		// Not focusable, so a tap runs `onClick` and opens `SearchNewList` instead of starting
		// text entry.
		search_context.setFocusable(false);
		search_context.setOnClickListener(this);
		search_button.setOnClickListener(this);
		mapArrayList = new ArrayList<Map<String, String>>();
		orderListAdapter = new OrderListAdapter(MianAlreadOrderList.this, mapArrayList);
		listvieworder.setAdapter(orderListAdapter);
		listvieworder.setOnLoadListener(this);
		listvieworder.getFooter().setVisibility(View.GONE);
		
		listvieworder.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parents, View views, int pos, long ids)
			{
				// A click on the position just past the last order, where the list footer sits,
				// opens nothing.
				if (pos != mapArrayList.size())
				{
					Intent intent = new Intent(MianAlreadOrderList.this, OrderDetailDialog.class);
					SerializableMap serializableMap = new SerializableMap(); // 创建序列化的map对象
					serializableMap.setMap(mapArrayList.get(pos));
					Bundle bundle = new Bundle();
					bundle.putSerializable("map", serializableMap);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		showProgress("获取权限", null, null, null, false);
		// The order list is requested only after this region reply is parsed in `parseResponse`.
		sendRequest(this, QUERY_CITY, 0);
	}

	// 从第一页开始加载工单
	public void initData()
	{
		loadData(0);
	}

	// 加载数据
	private void loadData(int t)
	{
		typee = t;
		// A reload resets the offset; with `alreadyIndex` at 0, `parseResponse` also clears the
		// old rows before adding new ones.
		if (t == 0)
		{
			alreadyIndex = 0;
		}
		sendRequest(MianAlreadOrderList.this, GET_ORDER_ALREADY, 0);
	}

	// 请求的内容
	@Override
	public String getRequestContent(int reqType)
	{
		String strResult = "";
		isBlock = true;
		switch (reqType)
		{
			case GET_ORDER_ALREADY:
				// Orders use request type 1 in `getJson`; for `QUERY_CITY` the value 2 matches no
				// case, so that body is an empty object plus session and user ids.
				strResult = MobliePlatform_GlobalVariable.GET_ORDER_WAITE + getJson(1);
				break;
			case QUERY_CITY:
				strResult = MobliePlatform_GlobalVariable.QUERY_CITY + getJson(reqType);
				break;
		}
		return strResult;
	}

	// 请求的JSON格式
	public String getJson(int reqType)
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			JSONObject requestJSON = new JSONObject();
			switch (reqType)
			{
				case 1:
					requestJSON.put("type", "70241982");// 固定使用
					requestJSON.put("startIndex", alreadyIndex);// 分页
					requestJSON.put("regionId", "");
					// Sends "-1" when the earlier region reply said "-1", otherwise the
					// `regionMap` JSON object saved from that reply.
					requestJSON.put("regionMap", MobliePlatform_GlobalVariable.regionMap.equals("-1") ? "-1"
							: MobliePlatform_GlobalVariable.regionMapJsonse);// 区域版本
					requestJSON.put("forActType", "");
					// The search box text filters by order code; when it is empty, the other
					// fields are also left empty.
					requestJSON.put("orderCode", search_context.getText().toString());// 工单编码
					requestJSON.put("account", "");// 账号
					requestJSON.put("orderTheme", "");// 工单主题
					requestJSON.put("segmName", "");// 网段名称
					requestJSON.put("loId", "");// 逻辑id
					requestJSON.put("startTime", "");// 创建起始时间
					requestJSON.put("endTime", "");// 创建结束时间
					requestJSON.put("pageSize", pageSize);// 页面大小
					break;
			}
			jsonObject.put("body", requestJSON);
			jsonObject.put("session_id", dataSource.getSessionId());
			jsonObject.put("user_id", dataSource.getSuserId());
			return jsonObject.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	// 解析服务器返回的数据
	@Override
	public boolean parseResponse(int reqType, String strResult)
	{
		if(first || second)
		{
			removeDialog(2);
		}
		// `alreadyIndex` is also 0 when the region reply arrives, so that reply clears the list
		// too.
		if (alreadyIndex == 0)
		{
			mapArrayList.clear();
		}
		super.parseResponse(reqType, strResult);
		switch (reqType)
		{
			case GET_ORDER_ALREADY: // 工单列表
				// Makes the footer visible but not clickable only when the first page arrives.
				if (alreadyIndex == 0)
				{
					listvieworder.getFooter().setVisibility(View.VISIBLE);
					listvieworder.getFooter().setClickable(false);
				}
			
				try
				{
					JSONObject jsonObject = new JSONObject(strResult);
					JSONObject bodyjson = jsonObject.optJSONObject("body");
					// Order data sits two levels down, at `body.body.data`; if the inner body is
					// missing, nothing is added and `isBlock` stays true.
					if (bodyjson.has("body"))
					{
						JSONObject bodyjson1 = bodyjson.optJSONObject("body");
						JSONArray orderArray = bodyjson1.getJSONArray("data");
						String count = bodyjson1.optString("count");
						// An empty or non-numeric `count` throws here, so the page is skipped and
						// the exception is only printed.
						countt = Integer.valueOf(count);
						size = orderArray.length();
						for (int i = 0; i < size; i++)
						{
							JSONObject orderArray1 = orderArray.getJSONObject(i);
							// The row label joins city, county and community, dropping only a
							// literal "null" community; for example, CITY "A", COUNTY "B" and a
							// JSON-null COMMUNITY give "AB".
							String title = orderArray1.optString("CITY")
									+ orderArray1.optString("COUNTY")
									+ (orderArray1.optString("COMMUNITY").equals("null") ? "" : orderArray1
											.optString("COMMUNITY"));
							Map<String, String> map = new HashMap<String, String>();
							// `optString` returns "null" for a JSON null value, so each field
							// swaps that for an empty string; a missing key already gives "".
							map.put("ORDER_CODE",
									orderArray1.optString("ORDER_CODE").equals("null") ? "" : orderArray1
											.optString("ORDER_CODE"));
							map.put("ACT_TYPE_NAME",
									orderArray1.optString("ACT_TYPE_NAME").equals("null") ? "" : orderArray1
											.optString("ACT_TYPE_NAME"));
							map.put("PARAM_DESC",
									orderArray1.optString("PARAM_DESC").equals("null") ? "" : orderArray1
											.optString("PARAM_DESC"));
							map.put("CITY", orderArray1.optString("CITY").equals("null") ? "" : orderArray1
									.optString("CITY"));
							map.put("COUNTY", orderArray1.optString("COUNTY").equals("null") ? "" : orderArray1
									.optString("COUNTY"));
							map.put("COMMUNITY", orderArray1.optString("COMMUNITY").equals("null") ? "" : orderArray1
									.optString("COMMUNITY"));
							map.put("LOID", orderArray1.optString("LOID").equals("null") ? "" : orderArray1
									.optString("LOID"));
							map.put("EQP_MODEL", orderArray1.optString("EQP_MODEL").equals("null") ? "" : orderArray1
									.optString("EQP_MODEL"));
							map.put("MFR", orderArray1.optString("MFR").equals("null") ? "" : orderArray1
									.optString("MFR"));
							map.put("TELE_NO", orderArray1.optString("TELE_NO").equals("null") ? "" : orderArray1
									.optString("TELE_NO"));
							map.put("APPLY_TIME", orderArray1.optString("APPLY_TIME").equals("null") ? ""
									: orderArray1.optString("APPLY_TIME"));
							map.put("ORDER_ID",
									orderArray1.optString("ORDER_ID").equals("null") ? "" : orderArray1
											.optString("ORDER_ID"));
							map.put("ACCESS_MODE_NAME",
									orderArray1.optString("ACCESS_MODE_NAME").equals("null") ? "" : orderArray1
											.optString("ACCESS_MODE_NAME"));
							map.put("title", title);
							addInfo(title, map);
						}
						isBlock = false;
						// The next offset is the number of rows held so far; for example, two full
						// pages of 20 make the next `startIndex` 40.
						alreadyIndex = mapArrayList.size();
						notifiChangeFooter();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				second = true;
				break;
			case QUERY_CITY:
				try
				{
					JSONObject jsonObject = new JSONObject(strResult);
					JSONObject bodyjson = jsonObject.optJSONObject("body");
					if (bodyjson.has("body"))
					{
						// Any `regionMap` value other than "-1" must be a JSON object, or
						// `getJSONObject` throws and no order request is sent.
						if (!((bodyjson.getJSONObject("body")).optString("regionMap").equals("-1")))
						{
							MobliePlatform_GlobalVariable.regionMap = "0";
							MobliePlatform_GlobalVariable.regionMapJsonse = (bodyjson.getJSONObject("body"))
									.getJSONObject("regionMap");
						}
						else
						{
							MobliePlatform_GlobalVariable.regionMap = "-1";
						}
						// Starts the first order page only after the region setting has been
						// stored.
						initData();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				first = true;
				break;
		}
		return true;
	}
	
	public void addInfo(String title, Map<String, String> map)
	{
		mapArrayList.add(map);
	}
	
	/**
	 * Ends the list's refresh or load-more state to match the request type, then redraws the rows.
	 */
	void notifiChangeFooter()
	{
		switch (typee)
		{
			case 0:
				listvieworder.onRefreshComplete();
				break;
			case 1:
				listvieworder.onLoadComplete();
				break;
		}
		listvieworder.setResultSize(size);
		orderListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Holds the same list object as `mapArrayList`, so rows added by `addInfo` show up after
	 * `notifyDataSetChanged`.
	 */
	class OrderListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<Map<String, String>> child;
		
		public OrderListAdapter(Activity activity, List<Map<String, String>> child)
		{
			this.inflater = LayoutInflater.from(activity);
			this.child = child;
		}
		
		@Override
		public int getCount()
		{
			if (child != null)
			{
				return child.size();
			}
			return 0;
		}
		
		@Override
		public Map<String, String> getItem(int position)
		{
			return child.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0, so clicks rely on the position rather than the id.
			return 0;
		}
		
		@Override
		public View getView(int pos, View conView, ViewGroup arg2)
		{
			View view = conView;
			// Reuses a recycled row view when one is given; each row shows only the built "title".
			if (view == null)
			{
				view = inflater.inflate(R.layout.devices_item, null);
			}
			TextView value = (TextView) view.findViewById(R.id.value);
			value.setText(getItem(pos).get("title"));
			return view;
		}
		
	}
	
	// 控件点击效果
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.search_button)
		{
			showProgress(null, "查询中...", null, null, true);
			// Searching reloads from offset 0, so the new results replace the current list.
			loadData(0);
		}
		else if (id == R.id.search_context)
		{
			Intent intent = new Intent(MianAlreadOrderList.this, SearchNewList.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onLoad()
	{
		// When every reported order is already loaded, no request is sent and the fixed value 12
		// is passed to `setResultSize`.
		if(countt == mapArrayList.size())
		{
			listvieworder.setResultSize(12);
		}
		else
		{
			// Skips the request while another one is pending, so the same offset is not fetched
			// twice.
			if (isBlock == false)
			{
				loadData(1);
			}
		}
		
	}
	
	/**
	 * Results from activities started here are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
}
