/*
 * Lets the user pick one of four resource categories, search within it, and open a label preview
 * for a chosen result or, in the port category, for one of a result's ports. A returned keyword
 * triggers sendReqResList, whose REQ_RES_SEARCH reply parseResponse appends to firstResultList,
 * the list SearchResultAdapter draws; onLoadMore pages on from there. In the port category a row
 * tap sends QUERY_PORT_INFO instead, fills ports and expands that row in place. The index and
 * hasport fields are shared by the click handler, the parser and getView.
 */
package com.welvitor.android.platform_manager.ui.enters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.label.LabelPreviewActivity;
import com.welvitor.android.platform_manager.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the load-more listener of the result list; only onLoadMore does work, since onRefresh is
 * empty and pull-to-refresh is switched off in initView.
 */
public class LabelPrintActivity extends MyManagerActivity implements
		PullToRefreshSwipeMenuListView.IXListViewListener
{

	// 展开端口列表的结果项索引，-1 表示无
	private int index = -1;
	/**
	 * Set by the last QUERY_PORT_INFO reply: true when it held at least one port; getView expands
	 * a row only when this is true and index matches that row.
	 */
	private boolean hasport;

	//标题TextView
	private TextView devTypeTV;

	//标题ListView
	private ListView devTypeLV;

	//标题选择项索引
	private int selectDevIndex = -1;

	//搜索框TextView
	private TextView searchTV;

	//资源类型数据集合
	private List<HashMap<String, String>> resTypes = new ArrayList<HashMap<String, String>>();

	/**
	 * Accumulated search rows for all pages so far; each element maps "rows" to a list of
	 * field/value maps. SearchResultAdapter holds this same list object, so it is cleared and
	 * filled in place, never reassigned, or the adapter would keep drawing the old list.
	 */
	private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> firstResultList = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();

	/**
	 * Sent as "location" with each search; no code in this class adds entries to it, nor to
	 * sortHashMap or priorityHashMap below.
	 */
	private List<HashMap<String, String>> locationHashMap = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> sortHashMap = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> priorityHashMap = new ArrayList<HashMap<String, String>>();

	//资源搜索请求参数
	private int count = 20;

	//资源类型请求参数
	private String resTypeId;

	//资源id请求参数
	private String resId;

	//资源类型请求参数
	private String resTypeIds;

	//条件搜索参数
	private List<HashMap<String, String>> conditionHashMap = new ArrayList<HashMap<String, String>>();

	/**
	 * Ports of the currently expanded row, filled by parseResponse and read by the nested adapter
	 * in getView; it is cleared before each new port query so replies do not pile up.
	 */
	private List<Map<String, String>> ports = new ArrayList<>();

	/**
	 * Request codes passed to sendRequest and back into getRequestContent and parseResponse;
	 * REQ_RES_SEARCH also serves as the request code for SearchInputActivity.
	 */
	private static final int REQ_RES_SEARCH = 0;
	private static final int QUERY_PORT_INFO = 5;

	//保存用户登录状态的数据类
	private DataSource mDataSource = DataSource.getInstance();;

	/**
	 * Holds only the rows from the most recent successful search reply; onLoadMore compares its
	 * size with count to tell whether that reply was a full page.
	 */
	private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();

	/**
	 * Becomes true once a reply returns fewer than count rows; a new search started from
	 * onActivityResult resets it to false.
	 */
	private boolean isEndPage;

	private TabLayout mTabLayout;

	private ViewPager vPager;
	private View resFistView;
	private PullToRefreshSwipeMenuListView resFistLV;
	private SearchResultAdapter firstAdapter;
	/**
	 * Pages for the ViewPager; initView adds a single page, resFistView, so the pager holds one
	 * page.
	 */
	private List<View> views;
	private MyViewPagerAdapter myViewPagerAdapter;

	/**
	 * Last keyword returned by SearchInputActivity; the request itself reads the keyword from
	 * searchTV, not from this field.
	 */
	private String mSearchContent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search);
		initView();

	}

	/**
	 * Finds the views, wires the single-page pager and the result list, fills the four category
	 * entries and installs the click handlers; it must run after setContentView because every
	 * lookup goes through findViewById.
	 */
	private void initView()
	{
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		((TextView) findViewById(R.id.txtTitle)).setText("标签打印");

		devTypeTV = (TextView) findViewById(R.id.tv_dev_type);
		devTypeLV = (ListView) findViewById(R.id.lv_dev_type);
		searchTV = (TextView) findViewById(R.id.tv_search);
		vPager = (ViewPager) findViewById(R.id.view_pager);
		mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// The tabs stay hidden, but setupWithViewPager still links them to the pager, so their
		// titles come from getPageTitle.
		mTabLayout.setVisibility(View.GONE);

		views = new ArrayList<View>();
		resFistView = getLayoutInflater().inflate(R.layout.res_search_list,
				null);
		views.add(resFistView);

		resFistLV = (PullToRefreshSwipeMenuListView) resFistView
				.findViewById(R.id.resLV);
		firstAdapter = new SearchResultAdapter(LabelPrintActivity.this,
				firstResultList);
		resFistLV.setAdapter(firstAdapter);
		resFistLV.setPullRefreshEnable(false);
		resFistLV.setPullLoadEnable(true);
		resFistLV.setXListViewListener(this);

		myViewPagerAdapter = new MyViewPagerAdapter(views);
		vPager.setAdapter(myViewPagerAdapter);
		vPager.addOnPageChangeListener(new MyOnPageChangeListener());
		mTabLayout.setupWithViewPager(vPager);

		devTypeTV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both arrows are given bounds from their intrinsic width and minimum height
				// because setCompoundDrawables draws nothing for a drawable whose bounds were
				// never set.
				Drawable drawableUP = getResources().getDrawable(
						R.drawable.arrow_up_blue);
				drawableUP.setBounds(0, 0, drawableUP.getIntrinsicWidth(),
						drawableUP.getMinimumHeight());
				Drawable drawableDown = getResources().getDrawable(
						R.drawable.arrow_down_blue);
				drawableDown.setBounds(0, 0,
						drawableDown.getIntrinsicWidth(),
						drawableDown.getMinimumHeight());

				// Toggles the drop-down: if it is visible, it is hidden and the down arrow shown,
				// otherwise it is shown with the up arrow.
				if (devTypeLV.isShown())
				{
					devTypeTV
							.setCompoundDrawables(null, null, drawableDown,
									null);
					devTypeLV.setVisibility(View.GONE);
				}
				else
				{
					devTypeTV.setCompoundDrawables(null, null, drawableUP, null);
					devTypeLV.setVisibility(View.VISIBLE);
				}
			}
		});

		// The order here fixes the category indexes used throughout: 0 port, 1 box, 2 device, 3
		// user; getSearchResTypes, getPageTitle and the port-expansion code all switch on these
		// positions.
		HashMap<String, String> map0 = new HashMap<String, String>();
		map0.put("resTypeName", "端口");
		resTypes.add(map0);
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("resTypeName", "箱体");
		resTypes.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("resTypeName", "设备");
		resTypes.add(map2);
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("resTypeName", "用户");
		resTypes.add(map3);

		final ResTypeAdapter resTypeAdapter = new ResTypeAdapter(
				LabelPrintActivity.this, resTypes);
		devTypeLV.setAdapter(resTypeAdapter);
		devTypeLV
		.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id)
			{
				// Picking a category resets the per-search state, namely the old results, the
				// expanded row and the keyword, so the next search starts again from begin 0.
				selectDevIndex = position;
				resTypeAdapter.notifyDataSetChanged();
				devTypeLV.setVisibility(View.GONE);
				devTypeTV.setText(resTypes.get(position).get(
						"resTypeName"));
				firstResultList.clear();
				index = -1;
				searchTV.setText("");
				Drawable drawableDown = getResources().getDrawable(
						R.drawable.arrow_down_blue);
				drawableDown.setBounds(0, 0,
						drawableDown.getIntrinsicWidth(),
						drawableDown.getMinimumHeight());
				devTypeTV.setCompoundDrawables(null, null, drawableDown,
						null);
				// Each branch only redraws the now empty list; no request is sent until a keyword
				// comes back from SearchInputActivity.
				switch (position)
				{
					case 0:

						// 端口
						firstAdapter.notifyDataSetChanged();
						break;
					case 1:
						// 箱体
						firstAdapter.notifyDataSetChanged();
						break;
					case 2:
						// 设备
						firstAdapter.notifyDataSetChanged();
						break;
					case 3:
						// 用户
						firstAdapter.notifyDataSetChanged();
						break;
				}
			}
		});

		searchTV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A category must be chosen first because the id list handed to
				// SearchInputActivity comes from selectDevIndex; with -1 only a toast is shown.
				if (selectDevIndex == -1)
				{
					showToast("请先选择资源类型");
				}
				else
				{
					Intent intent = new Intent(LabelPrintActivity.this,
							SearchInputActivity.class);
					intent.putExtra("resTypes", getSearchResTypes(selectDevIndex));
					startActivityForResult(intent, REQ_RES_SEARCH);
				}
			}
		});

		AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// Pulls resId and resTypeId out of the tapped result's "rows"; if a field is
				// absent, the value from an earlier tap stays in the field.
				HashMap<String, ArrayList<HashMap<String, String>>> resultMap = (HashMap<String, ArrayList<HashMap<String, String>>>) parent
						.getAdapter().getItem(position);
				ArrayList<HashMap<String, String>> list = resultMap
						.get("rows");
				for (HashMap<String, String> map : list)
				{
					String field = map.get("field");
					String value = map.get("value");
					if ("resId".equals(field))
					{
						resId = value;
					}
					else if ("resTypeId".equals(field))
					{
						resTypeId = value;
					}
				}


				 // In the port category a tap toggles the port list under that row. index is
				 // stored as position - 1, the value getView compares with its own row position;
				 // tapping the open row again sets -1 and collapses it, while tapping another row
				 // clears ports and queries the ports for resId, so at most one row is open.
				 if (selectDevIndex == 0)
				{
					if (index == position - 1)
					{
						index = -1;
						firstAdapter.notifyDataSetChanged();
					}
					else
					{
						index = position - 1;
						ports.clear();
						showProgress(null, "正在获取数据...", null, null, true);
						sendRequest(LabelPrintActivity.this, QUERY_PORT_INFO, 0);
					}
				}
				else
				{
					Intent intent = new Intent(LabelPrintActivity.this,LabelPreviewActivity.class);
					intent.putExtra("resTypeId", resTypeId);
					intent.putExtra("resId", resId);
					startActivity(intent);
				}
			}
		};
		resFistLV.setOnItemClickListener(itemListener);


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// On a returned keyword the list restarts: results, expanded row and end-of-list flag are
		// reset before sendReqResList, so the first request sends begin 0.
		if (requestCode == REQ_RES_SEARCH && resultCode == RESULT_OK)
		{
			mSearchContent = data.getStringExtra("searchContent");
			searchTV.setText(mSearchContent);
			firstResultList.clear();
			index = -1;
			isEndPage = false;
			firstAdapter.notifyDataSetChanged();
			mSearchContent = searchTV.getText() + "";
			sendReqResList(selectDevIndex);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Selecting a page reruns the search; the position only reaches sendReqResList, whose id
		 * list is chosen by selectDevIndex.
		 */
		@Override
		public void onPageSelected(int position)
		{
			sendReqResList(position);
		}

	}

	/**
	 * Serves the views list as pager pages; each page's key is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter
	{

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews)
		{
			this.mListViews = mListViews;// 构造方法，参数是页卡
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Adds the page at child index 0 and returns that same view as the page key.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount()
		{
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// The title follows the selected category, not the page position, and falls back to
			// the default PagerAdapter title while no category is chosen.
			switch (selectDevIndex)
			{

				case 0:
					return "端口";
				case 1:
					return "箱体";
				case 2:
					return "设备";
				case 3:
					return "用户";

			}
			return super.getPageTitle(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
	}

	/**
	 * Builds the request string by appending the JSON from getResSearchJson to the matching base
	 * address; any other request code yields an empty string. For QUERY_PORT_INFO this gives
	 * GET_DEV_PORTS followed by {"body":{"resId":...},...}.
	 */
	public String getRequestContent(int reqType)
	{
		String url = "";
		switch (reqType)
		{
			case REQ_RES_SEARCH:
				url = MobliePlatform_GlobalVariable.GET_RES_SEARCH
						+ getResSearchJson(reqType);
				break;
			case QUERY_PORT_INFO:
				url = MobliePlatform_GlobalVariable.GET_DEV_PORTS
						+ getResSearchJson(reqType);
				break;

		}
		return url;
	}

	/**
	 * 获得资源搜索参数
	 */
	private String getResSearchJson(int reqType)
	{
		try
		{
			JSONObject jObj = new JSONObject();
			JSONObject body = new JSONObject();

			// The search body carries paging, filters and the keyword; "condition" is written here
			// and overwritten below, after a region filter may have been added.
			if (reqType == REQ_RES_SEARCH)
			{
				jObj.put("sysId", "YOUR_SYS_ID");
				jObj.put("searchType", "");
				jObj.put("session_id", DataSource.getInstance().getSessionId());
				jObj.put("condition", JsonUtil.toJson(conditionHashMap));
				jObj.put("categoryId", "");
				jObj.put("resTypeId", resTypeIds);

				// Adds the region filter from the settings screen unless some condition already
				// has "superRegionId" as a value, QY_ID is "-1", or no region is set. Because
				// sendReqResList clears conditionHashMap first, each search adds it afresh rather
				// than twice.
				boolean isExist = false;
				for (HashMap<String, String> re : conditionHashMap)
				{// 判断集合是否存在此参数
					if (re.containsValue("superRegionId"))
					{
						isExist = true;
						break;
					}
				}

				if (!isExist
						&& !MobliePlatform_GlobalVariable.QY_ID.equals("-1"))
				{// 判断集合中是否有区域参数
					// 判断当地账号 是否有本地区域，账号所属区域-1，设置界面设置的区域
					if (!TextUtils
							.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID))
					{// 判断设置中设置的区域 是否不为空
						HashMap<String, String> map1 = new HashMap<String, String>();
						map1.put("fieldName", "superRegionId");
						map1.put("fieldValue",
								MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
						conditionHashMap.add(map1);
					}
				}
				// begin is the number of rows already held, so pages follow on: with 40 rows
				// loaded, the next request asks for begin "40" and count "20".
				jObj.put("begin", firstResultList.size() + "");
				jObj.put("condition", JsonUtil.toJson(conditionHashMap));
				jObj.put("location", JsonUtil.toJson(locationHashMap));
				jObj.put("sort", JsonUtil.toJson(sortHashMap));
				jObj.put("priority", JsonUtil.toJson(priorityHashMap));
				jObj.put("count", count + "");
				jObj.put("keyWord", searchTV.getText().toString());
			}
			else if (reqType == QUERY_PORT_INFO)
			{
				body.put("resId", resId);
				jObj.put("body", body);
				jObj.put("userName", mDataSource.getStaffName());
				jObj.put("session_id", mDataSource.getSessionId());
				jObj.put("userId", mDataSource.getSuserId());
				jObj.put("areaId", mDataSource.getAreaID());
				return jObj.toString();
			}
			return jObj.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Handles every reply: if the base class reports an error it stops there, otherwise it parses
	 * search or port data; it returns true on every path.
	 */
	public boolean parseResponse(int reqType, String response)
	{
		removeDialog(2);
		boolean errorFlag = super.parseResponse(reqType, response);
		if (errorFlag)
		{
			return true;
		}
		try
		{
			// The reply is parsed here only to reach "body" for port data; search replies are
			// parsed again inside parseGetResSearch.
			JSONObject jObj = new JSONObject(response);
			if (reqType == REQ_RES_SEARCH)
			{
				parseGetResSearch(reqType, response);
				initResSearch(reqType);
			}
			else if (reqType == QUERY_PORT_INFO)
			{
				JSONObject body = jObj.optJSONObject("body");
				JSONArray datas = body.optJSONArray("datas");
				int size = datas.length();
				// Records whether any port came back; with none, a toast is shown and the row
				// stays collapsed even though index points at it.
				hasport = size > 0;
				if (!hasport)
				{
					showToast("该设备下没有端口数据");
				}
				// Each port in "datas" is appended to ports, and the list is then redrawn so
				// getView can expand the tapped row.
				for (int i = 0; i < size; i++)
				{
					JSONObject data = datas.optJSONObject(i);
					Map<String, String> map = new HashMap<>();
					map.put("portId", data.optString("port_id"));
					map.put("portNo", data.optString("port_no"));
					map.put("portName", data.optString("port_name"));
					map.put("position", data.optString("position"));
					map.put("resTypeId", data.optString("res_type_id"));
					ports.add(map);
				}
				firstAdapter.notifyDataSetChanged();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return true;

	}

	/**
	 * Ends the list's load-more state and redraws; all four categories do the same.
	 */
	private void initResSearch(int reqType)
	{
		if (reqType == REQ_RES_SEARCH)
		{
			switch (selectDevIndex)
			{
				case 0:
					resFistLV.stopLoadMore();
					firstAdapter.notifyDataSetChanged();
					break;
				case 1:
					resFistLV.stopLoadMore();
					firstAdapter.notifyDataSetChanged();
					break;

				case 2:
					resFistLV.stopLoadMore();
					firstAdapter.notifyDataSetChanged();
					break;
				case 3:
					resFistLV.stopLoadMore();
					firstAdapter.notifyDataSetChanged();
					break;

			}
		}

	}

	/**
	 * Maps the selected category to the comma-separated resource type ids sent as "resTypeId"; it
	 * switches on selectDevIndex, and with no category chosen it returns an empty string.
	 */
	private String getSearchResTypes(int index)
	{
		String resTypeIds = "";
		switch (selectDevIndex)
		{

			case 0:
				// 端口
				resTypeIds = "901,2511,2530";
				break;
			case 1:
				// 箱体
				resTypeIds = "703,704,784,414";
				break;
			case 2:
				// 设备
				resTypeIds = "2530,2511,901";

				break;
			case 3:
				// 用户
				resTypeIds = "6024";
				break;


		}
		return resTypeIds;
	}

	/**
	 * Starts a search page: clears the filters so getResSearchJson rebuilds them, stores the id
	 * list, shows a progress dialog and sends REQ_RES_SEARCH. Paging follows firstResultList's
	 * size, so callers clear that list first to restart at row 0.
	 */
	private void sendReqResList(int index)
	{
		conditionHashMap.clear();
		resTypeIds = getSearchResTypes(index);
		showProgress(null, "验证数据...", null, null, true);
		sendRequest(LabelPrintActivity.this, REQ_RES_SEARCH, 0);
	}

	/**
	 * 解析搜索数据
	 */
	private void parseGetResSearch(int requestId, String result)
	{

		if (requestId == REQ_RES_SEARCH)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				// Rows are taken only when "result" is "000" and "results" exists; any other reply
				// leaves firstResultList and hashMaps unchanged, and a missing "result" throws
				// into the catch below.
				if (jsonObject.getString("result").equals("000")
						&& jsonObject.has("results"))
				{
					JSONArray jsonArray = jsonObject.optJSONArray("results");
					if (jsonArray.length() == 0)
					{
						Toast.makeText(LabelPrintActivity.this, "没有相关数据",
								Toast.LENGTH_LONG).show();
					}
					// fastjson needs an anonymous TypeReference subclass to keep the nested
					// generic type; the parsed page replaces hashMaps and is appended to
					// firstResultList for every category.
					TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> typeR = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>()
					{
					};
					hashMaps = JsonUtil
							.fromJson(jsonArray.toString(), typeR);

					switch (selectDevIndex)
					{
						case 0:
							// 端口
							firstResultList.addAll(hashMaps);
							break;
						case 1:
							// 箱体
							firstResultList.addAll(hashMaps);
							break;
						case 2:
							// 设备
							firstResultList.addAll(hashMaps);
							break;
						case 3:
							// 用户
							firstResultList.addAll(hashMaps);
							break;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 标题适配器
	 */
	public class ResTypeAdapter extends BaseAdapter
	{

		private Context mContext;
		private List<HashMap<String, String>> mapList;
		private LayoutInflater inflater;

		/**
		 * Caches the two child views of a category row so recycled rows skip findViewById.
		 */
		public class ViewHodler
		{

			public TextView resTypeTV;
			public ImageView choicedIV;

		}

		public ResTypeAdapter(Context context,
							  List<HashMap<String, String>> mapList)
		{
			super();
			mContext = context;
			this.mapList = mapList;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount()
		{
			return mapList.size();
		}

		@Override
		public HashMap<String, String> getItem(int arg0)
		{
			// Returns null for every position; the click listener reads resTypes directly by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position)
		{

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHodler viewHodler;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.restype_lv_item, null);
				viewHodler = new ViewHodler();
				viewHodler.resTypeTV = (TextView) convertView
						.findViewById(R.id.tv_res_type);

				viewHodler.choicedIV = (ImageView) convertView
						.findViewById(R.id.iv_choiced);
				convertView.setTag(viewHodler);

			}
			else
			{

				viewHodler = (ViewHodler) convertView.getTag();

			}

			viewHodler.resTypeTV.setText(mapList.get(position).get("resTypeName"));

			// The check mark shows only on the row whose position equals selectDevIndex, which is
			// why the click listener calls notifyDataSetChanged after changing it.
			if (selectDevIndex == position)
				viewHodler.choicedIV.setVisibility(View.VISIBLE);
			else
				viewHodler.choicedIV.setVisibility(View.GONE);

			return convertView;
		}

	}

	public class SearchResultAdapter extends BaseAdapter
	{

		/**
		 * This is the activity's firstResultList, passed in through the constructor, and inside
		 * this adapter it shadows the activity's hashMaps field.
		 */
		private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;

		private LayoutInflater inflater;
		private Context mcontext;

		public SearchResultAdapter(
				Context context,
				ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps)
		{
			this.mcontext = context;
			this.hashMaps = hashMaps;
			inflater = LayoutInflater.from(this.mcontext);
		}

		@Override
		public int getCount()
		{
			// A null or empty list gives zero rows here and a null item in getItem.
			if (hashMaps != null && !hashMaps.isEmpty())
			{
				return hashMaps.size();
			}
			return 0;
		}

		@Override
		public HashMap<String, ArrayList<HashMap<String, String>>> getItem(
				int position)
		{
			if (hashMaps != null && !hashMaps.isEmpty())
			{
				return hashMaps.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent)
		{
			ViewHodler viewHodler = null;
			try
			{
				// A recycled convertView is reused together with the holder stored in its tag when
				// it was first inflated.
				if (convertView != null)
				{
					viewHodler = (ViewHodler) convertView.getTag();
				}
				else
				{
					convertView = inflater.inflate(
							R.layout.search_result_lv_item, null);
					viewHodler = new ViewHodler();
					viewHodler.tv_res_name = (TextView) convertView
							.findViewById(R.id.tv_res_name);
					viewHodler.tv_health_point = (TextView) convertView
							.findViewById(R.id.tv_health_point);
					viewHodler.tv_res_type = (TextView) convertView
							.findViewById(R.id.tv_res_type);
					viewHodler.mlist = (LinearLayout) convertView
							.findViewById(R.id.mlist);
					viewHodler.lv_ports = (ListViewForScrollView) convertView
							.findViewById(R.id.lv_ports);
					viewHodler.portshow = (TextView) convertView
							.findViewById(R.id.portshow);
					convertView.setTag(viewHodler);
				}
				// Walks the row's field/value pairs, writing name, type and health text; isEmpty
				// stays true when no "healthPoint" field exists, so a recycled view does not keep
				// another row's health value.
				boolean isEmpty = true;
				HashMap<String, String> map = null;
				for (int i = 0; i < hashMaps.get(position).get("rows").size(); i++)
				{
					map = hashMaps.get(position).get("rows").get(i);
					if (map.get("field").equals("name"))
					{
						viewHodler.tv_res_name.setText(map.get("value") + "");
					}
					if (map.get("field").equals("type"))
					{
						viewHodler.tv_res_type
								.setText("资源类型: " + map.get("value"));
					}
					if (map.get("field").equals("healthPoint"))
					{
						viewHodler.tv_health_point
								.setText("健康值: " + map.get("value"));
						isEmpty = false;
					}
				}
				if (isEmpty)
				{
					viewHodler.tv_health_point.setText("健康值：  ");
				}

				// Only the port category shows the toggle label; other categories hide both it and
				// the port list.
				if (selectDevIndex == 0)
				{
					viewHodler.portshow.setVisibility(View.VISIBLE);
					final Drawable drawableUP = getResources().getDrawable(R.drawable.arrow_up_blue);
					drawableUP.setBounds(0, 0, drawableUP.getIntrinsicWidth(),
							drawableUP.getMinimumHeight());
					Drawable drawableDown = getResources().getDrawable(
							R.drawable.arrow_down_blue);
					drawableDown.setBounds(0, 0,
							drawableDown.getIntrinsicWidth(),
							drawableDown.getMinimumHeight());
					// A row expands only when it is the one recorded in index and the last port
					// query found ports; recycled views for all other rows are collapsed in the
					// else branch.
					if (index == position && hasport)
					{
						viewHodler.mlist.setVisibility(View.VISIBLE);
						viewHodler.portshow.setText("收起端口");
						viewHodler.portshow.setCompoundDrawables(null, null,
								drawableUP, null);
						// A fresh adapter over the shared ports list is set each time the expanded
						// row is drawn; it inflates a new item view on every call and shows each
						// port's "portName".
						viewHodler.lv_ports.setAdapter(new BaseAdapter()
						{
							@Override
							public int getCount()
							{
								return ports.size();
							}

							@Override
							public Map<String, String> getItem(int position)
							{
								return ports.get(position);
							}

							@Override
							public long getItemId(int position)
							{
								return position;
							}

							@Override
							public View getView(int position, View convertView, ViewGroup parent)
							{
								convertView = LayoutInflater.from(
										LabelPrintActivity.this).inflate(
										R.layout.choice_port_port_item, null);
								TextView tv_port_name = (TextView) convertView.findViewById(R.id.tv_port_name);
								tv_port_name.setText(getItem(position).get(
										"portName"));
								return convertView;
							}
						});



						viewHodler.lv_ports	.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id)
							{
								// A port tap opens the preview for that port, using its own
								// resTypeId and portId rather than the ids read from the parent
								// row.
								final Map<String, String> map = ports.get(position);
								Intent intent =  new Intent(LabelPrintActivity.this,LabelPreviewActivity.class);
								intent.putExtra("resTypeId",map.get("resTypeId"));
								intent.putExtra("resId",map.get("portId"));
								startActivity(intent);
							}
						});
					}
					else
					{
						viewHodler.mlist.setVisibility(View.GONE);
						viewHodler.portshow.setText("展示端口");
						viewHodler.portshow.setCompoundDrawables(null, null, drawableDown, null);
					}
				}else
				{
					viewHodler.mlist.setVisibility(View.GONE);
					viewHodler.portshow.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return convertView;
		}

		public class ViewHodler
		{
			public TextView tv_res_name;
			public TextView tv_res_type;
			public TextView tv_health_point;
			public LinearLayout mlist;
			public ListViewForScrollView lv_ports;
			public TextView portshow;
		}
	}

	@Override
	public void onRefresh()
	{

	}

	/**
	 * Decides from the size of the last reply whether more pages exist: if it held fewer than
	 * count rows, for example 7 of 20, the list is at its end and only a toast is shown. Before
	 * any search hashMaps is empty, so load-more stops at once; otherwise the next page is
	 * requested with begin equal to the rows already loaded.
	 */
	@Override
	public void onLoadMore()
	{
		if (hashMaps.size() < count)
		{
			isEndPage = true;
		}
		if (isEndPage == false)
		{
			sendReqResList(selectDevIndex);
		}
		else
		{
			resFistLV.stopLoadMore();
			showToast("已经是最后一页");
		}
	}

}
