/*
 * Runs a four-tab work-order list screen in which a TabWidget of four inflated tab views and a
 * ViewPager of four fragments stay in step: tapping a tab moves the pager, and selecting a page
 * highlights the tab. Typed keyword searches, the search icon, a condition picker shown in a web
 * page, pull-down refresh and paging all end in sendRequest with one of two ids. Page 1 uses the
 * to-do id and pages 0, 2 and 3 use the order id. getRequestContent builds the query from the
 * current page index, that page's loaded row count, fixed filters, picked conditions and the
 * keyword, and parseResponse sends the reply to one of two parsers. The parsers turn each result's
 * field/value rows into a display map, flag overdue items through the shared isTimeout field, and
 * refreshData adds the batch to the current page's total list and hands it to that page's
 * fragment.
 */
package com.welvitor.android.platform_manager.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.ManagerFragmentActivity;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.fragment.myworkorder.MyHistoryOrderFragment;
import com.welvitor.android.platform_manager.fragment.myworkorder.MyOrderFormFragment;
import com.welvitor.android.platform_manager.fragment.myworkorder.MyWorkOrderAllFragment;
import com.welvitor.android.platform_manager.fragment.myworkorder.MyWorkOrderReadyToDoFragment;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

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

/**
 * 我的待办页面：主页面
 */
public class MyToDoPageActivity extends ManagerFragmentActivity {

	private static final String TAG = "MyToDoPageActivity";

	// 待办
	private static final String daiban_categoryId = "14effbbd-42a0-45df-89ca-d679b4d926bd";

	// 全部
	private static final String all_categoryId = "8884d051-1002-4a35-85df-9a86cb947be1";

	/**
	 * Sent as sysId with both request ids by searchRequestJson; only the category id differs
	 * between the two query kinds.
	 */
	private static final String sysId = "5de552d4-bb94-4cbe-a017-c1ba9de414ed";

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// requestWindowFeature has to run before setContentView, so it comes first, ahead of even
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_to_do_page);

		// Both init methods run after setContentView because they look up views in the inflated
		// layout. mViewPager is only assigned at the end of initControls, so every listener that
		// reads it relies on this order.
		initView();
		initControls();

	}

	/**
	 * Tab strip whose child index matches the pager's page index, because the four tab views are
	 * added in page order.
	 */
	private TabWidget mTabWidget;
	private ViewPager mViewPager;

	private PagerAdapter mPagerAdapter;
	/**
	 * Fixed page order: 0 MyWorkOrderAllFragment, 1 MyWorkOrderReadyToDoFragment, 2
	 * MyOrderFormFragment, 3 MyHistoryOrderFragment. refreshData casts entries by this index, so
	 * reordering this list breaks those casts.
	 */
	private ArrayList<Fragment> fragmentList;
	/**
	 * Tab views that mTabClickListener compares by identity to pick the page to show.
	 */
	private View mainTabOutView1, mainTabOutView2,mainTabOutView3,mainTabOutView4;
	private Button btnConditon;// 条件按钮

	private LinearLayout navback;// 返回按钮

	private ImageView deleteTxtImg, searchImage;// 清除输入框图标、查询图标
	private EditText inputEditTxt;// 关键词输入框

	/** 根据前端页面中定义的id查找页面元素 */
	private void initView() {

		setWindowTitle("我的工单");
		// The back bar comes from the base project's R, not the app's R. It is made visible here
		// and closes the activity on tap.
		navback = (LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
		navback.setVisibility(View.VISIBLE);
		navback.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View view) {
				finish();
			}
		});

		btnConditon = (Button) this.findViewById(R.id.btn_conditon);
		btnConditon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the condition picker web page in MainActivity, passing its address under
				// the extra key "RUL". The chosen conditions come back to onActivityResult under
				// GET_CONDITION.
				Intent intent = new Intent(MyToDoPageActivity.this,
						MainActivity.class);
				intent.putExtra(
						"RUL",
						DataSource.getInstance().getEomsUrl()
								+ "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=1&redirectUrl=module/gom/page/phone/conditionsPhone.jsp");
				intent.putExtra("title", "条件");
				startActivityForResult(intent, GET_CONDITION);
			}
		});
	}

	private void initControls() {
		mTabWidget = (TabWidget) this.findViewById(R.id.tabWidget1);
		mTabWidget.setStripEnabled(false);
		mainTabOutView1 = this.getLayoutInflater().inflate(
				R.layout.my_to_do_tab1, null);
		// Tabs are added in order 1 to 4, so each tab's child index equals the page index that
		// setCurrentTab and setCurrentItem use.
		mTabWidget.addView(mainTabOutView1);
		mainTabOutView1.setOnClickListener(mTabClickListener);

		mainTabOutView2 = this.getLayoutInflater().inflate(
				R.layout.my_to_do_tab2, null);
		mTabWidget.addView(mainTabOutView2);
		mainTabOutView2.setOnClickListener(mTabClickListener);

		mainTabOutView3 = this.getLayoutInflater().inflate(
				R.layout.my_to_do_tab3, null);
		mTabWidget.addView(mainTabOutView3);
		mainTabOutView3.setOnClickListener(mTabClickListener);

		mainTabOutView4 = this.getLayoutInflater().inflate(
				R.layout.my_to_do_tab4, null);
		mTabWidget.addView(mainTabOutView4);
		mainTabOutView4.setOnClickListener(mTabClickListener);

		deleteTxtImg = (ImageView) this.findViewById(R.id.delete_edtxt);
		inputEditTxt = (EditText) this.findViewById(R.id.search_input_txt);

		inputEditTxt
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search IME action starts a query, and an empty keyword sends
						// nothing. Returning false leaves the event unconsumed.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							HideSoftInput();
							if ("".equals(inputEditTxt.getText().toString())) {

							} else {
								// The current page's total list is cleared first, so
								// searchRequestJson computes begin as 0 and refreshData replaces
								// the list instead of appending.
								if (mViewPager.getCurrentItem() == 0) {
									dataListTotals0.clear();
								} else if (mViewPager.getCurrentItem() == 1) {
									dataListTotals1.clear();
								} else if (mViewPager.getCurrentItem() == 2) {
									dataListTotals2.clear();
								} else if (mViewPager.getCurrentItem() == 3) {
									dataListTotals3.clear();
								}
								// Page 1 queries with the to-do id, and every other page uses the
								// order id.
								if (mViewPager.getCurrentItem() == 1) {
									sendRequest(MyToDoPageActivity.this,
											TYPE_SEARCH_DAIBAN, 0);
								} else {
									sendRequest(MyToDoPageActivity.this,
											TYPE_SEARCH_DINGDAN, 0);
								}
							}
						}
						return false;
					}
				});

		searchImage = (ImageView) this.findViewById(R.id.search_img);
		searchImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Does the same as the keyboard search action, except that it does not hide the
				// soft input.
				if ("".equals(inputEditTxt.getText().toString())) {
				} else {
					if (mViewPager.getCurrentItem() == 0) {
						dataListTotals0.clear();
					} else if (mViewPager.getCurrentItem() == 1) {
						dataListTotals1.clear();
					} else if (mViewPager.getCurrentItem() == 2) {
						dataListTotals2.clear();
					} else if (mViewPager.getCurrentItem() == 3) {
						dataListTotals3.clear();
					}
					if (mViewPager.getCurrentItem() == 1) {
						sendRequest(MyToDoPageActivity.this,
								TYPE_SEARCH_DAIBAN, 0);
					} else {
						sendRequest(MyToDoPageActivity.this,
								TYPE_SEARCH_DINGDAN, 0);
					}
				}
			}
		});
		deleteTxtImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only clears the box; no request is sent until the next search.
				inputEditTxt.setText("");
			}
		});

		initViewPages();

	}

	/**
	 * Request code that ties the picker launch in initView to the branch in onActivityResult.
	 */
	private static final int GET_CONDITION = 10;
	/**
	 * Conditions from the picker. searchRequestJson appends them to every later query until the
	 * next picker result replaces them.
	 */
	List<Map<String, String>> condition_list_map = new ArrayList<Map<String, String>>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK return from the condition picker is handled; other results go straight
		// to super.
		if (resultCode == Activity.RESULT_OK && requestCode == GET_CONDITION) {
			String condition;
			condition = data.getStringExtra("condition");
			// The anonymous subclass carries the full generic type, so fastjson can parse
			// condition as a list of string maps.
			TypeReference<ArrayList<Map<String, String>>> type = new TypeReference<ArrayList<Map<String, String>>>() {
			};
			// The current page's list is cleared up front, so the rows that come back replace the
			// old ones.
			if (mViewPager.getCurrentItem() == 0) {
				dataListTotals0.clear();
			} else if (mViewPager.getCurrentItem() == 1) {
				dataListTotals1.clear();
			} else if (mViewPager.getCurrentItem() == 2) {
				dataListTotals2.clear();
			} else if (mViewPager.getCurrentItem() == 3) {
				dataListTotals3.clear();
			}
			condition_list_map.clear();
			condition_list_map = JsonUtil.fromJson(condition, type);

			// 非待办页不按工单状态过滤
			 if(mViewPager.getCurrentItem() != 1){
			 // Pages other than 1 drop every entry whose fieldName is WO_STATE. remove(i--) steps
			 // back so the element that shifts into slot i is also checked: for [WO_STATE, X],
			 // index 0 is removed, i goes to -1 and then 0, and X is tested.
			 if(condition_list_map.size() > 0){
			 for(int i = 0; i < condition_list_map.size();i++){
			 if(condition_list_map.get(i).get("fieldName").equals("WO_STATE")){
			 condition_list_map.remove(i--);
			 }
			 }
			 }
			 }
			// A query goes out only if at least one condition is left. Otherwise the page keeps
			// the list that was just cleared.
			if (condition_list_map.size() > 0) {
				if (mViewPager.getCurrentItem() == 1) {
					sendRequest(MyToDoPageActivity.this, TYPE_SEARCH_DAIBAN, 0);
				} else {
					sendRequest(MyToDoPageActivity.this, TYPE_SEARCH_DINGDAN, 0);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 初始化ViewPager，处理其滑动逻辑
	private void initViewPages() {
		fragmentList = new ArrayList<Fragment>();
		// The strings passed to newInstance are only labels; each fragment's type decides its
		// page.
		MyWorkOrderAllFragment orderAllFragment = MyWorkOrderAllFragment
				.newInstance("this is first fragment");
		MyWorkOrderReadyToDoFragment orderReadyToDoFragment = MyWorkOrderReadyToDoFragment
				.newInstance("this is second fragment");
		MyOrderFormFragment orderFormFragment = MyOrderFormFragment
				.newInstance("this is third fragment");
		MyHistoryOrderFragment historyOrderFragment = MyHistoryOrderFragment
				.newInstance("this is fourth fragment");
		fragmentList.add(orderAllFragment);
		fragmentList.add(orderReadyToDoFragment);
		fragmentList.add(orderFormFragment);
		fragmentList.add(historyOrderFragment);

		mViewPager = (ViewPager) this.findViewById(R.id.viewPager1);
		// The adapter gets the same fragmentList instance that refreshData later reads by index.
		mPagerAdapter = new MyPagerAdapter(this.getSupportFragmentManager(),
				fragmentList);
		// 设置适配器
		mViewPager.setAdapter(mPagerAdapter);
		// 当滑动到某一事件时的监听事件
		mViewPager.setOnPageChangeListener(mPageChangeListener);

		// Only the tab is set here. onResume reads the same flag, moves the pager as well, and
		// then resets the flag to 0.
		if (StaticData.TURN_TO_DAIBAN_PAGE == 1) {
			mTabWidget.setCurrentTab(1);
		} else {
			mTabWidget.setCurrentTab(0);
		}

	}

	// 当点击label时发生的调用事件
	private OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Setting the pager item fires onPageSelected, which then updates the tab highlight.
			if (v == mainTabOutView1) {
				mViewPager.setCurrentItem(0);
			} else if (v == mainTabOutView2) {
				mViewPager.setCurrentItem(1);
			} else if (v == mainTabOutView3) {
				mViewPager.setCurrentItem(2);
			} else if (v == mainTabOutView4) {
				mViewPager.setCurrentItem(3);
			}
		}
	};

	// ViewPager的监听事件。选择布局改变
	private OnPageChangeListener mPageChangeListener = new OnPageChangeListener() {
		// This method will be invoked when the current page is scrolled
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		// This method will be invoked when a new page becomes selected.
		// Position: the position of the new selected page;
		@Override
		public void onPageSelected(int position) {
			// Keeps the tab highlight in step when the user swipes, because tab order matches page
			// order.
			mTabWidget.setCurrentTab(position);
		}

		// Called when the scroll state changes. Useful for discovering when the
		// user
		// begins dragging, when the pager is automatically settling to the
		// current page,
		// or when it is fully stopped/idle.
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	// 用于管理 fragmentList的适配器
	private class MyPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
			super(fm);
			this.list = fragmentList;
		}

		// 根据id获取Fragment
		@Override
		public Fragment getItem(int id) {
			// Returns the prebuilt fragments; id runs from 0 to 3.
			return list.get(id);
		}

		// 返回fragment碎片管理list的size
		@Override
		public int getCount() {
			// Reads the outer fragmentList, which initViewPages passes in as list, so both give a
			// count of 4.
			return fragmentList.size();
		}
	}

	/**
	 * These ids are passed to sendRequest and are the values that getRequestContent and
	 * parseResponse switch on.
	 */
	private static final int TYPE_SEARCH_DAIBAN = 1;
	private static final int TYPE_SEARCH_DINGDAN = 2;

	/**
	 * 返回请求的内容
	 */
	@Override
	public String getRequestContent(int id) {
		// Stays empty for an unknown id, or when building the JSON throws.
		String content = "";

		switch (id) {

		case TYPE_SEARCH_DAIBAN:
			try {
				// Both cases build the content the same way; the id changes only the category
				// chosen inside searchRequestJson.
				content = MobliePlatform_GlobalVariable.GET_RES_SEARCH
						+ searchRequestJson(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_SEARCH_DINGDAN:
			try {
				content = MobliePlatform_GlobalVariable.GET_RES_SEARCH
						+ searchRequestJson(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		return content;
	}

	/**
	 * 查询请求的json：按当前页签设置起始位置和查询条件，
	 * 待办查询使用daiban_categoryId，定单查询使用all_categoryId。
	 */
	private String searchRequestJson(int id) throws JSONException {
		JSONObject params = new JSONObject();
		JSONObject parentJson = new JSONObject();
		List<Map<String, String>> list_map = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		// begin is the current page's loaded row count, so paging continues from the end of the
		// list. For example, 40 rows loaded gives begin "40", sent with count "20". Each page also
		// adds its own fixed filter map.
		if (mViewPager.getCurrentItem() == 0) {
			params.put("begin", dataListTotals0.size() + "");
			map.put("fieldName", "USER_IDS;DISP_OBJ_ID");
			map.put("fieldValue", "1;1");
			list_map.add(map);
		} else if (mViewPager.getCurrentItem() == 1) {
			params.put("begin", dataListTotals1.size() + "");
			map.put("fieldName", "DISP_OBJ_ID");
			map.put("fieldValue", "1");
			list_map.add(map);
		} else if (mViewPager.getCurrentItem() == 2) {
			params.put("begin", dataListTotals2.size() + "");
			map.put("fieldName", "CREATE_OP");
			map.put("fieldValue", "1");
			list_map.add(map);
		} else if (mViewPager.getCurrentItem() == 3) {
			params.put("begin", dataListTotals3.size() + "");
			map.put("fieldName", "USER_IDS");
			map.put("fieldValue", "1");
			list_map.add(map);
		}
		
		// The ALIAS filter joins two StaticData values with a comma and is sent for every page.
		Map<String, String> temp_channel = new HashMap<String, String>();
		temp_channel.put("fieldName", "ALIAS");
		temp_channel.put("fieldValue", StaticData.BUSINESS_OPEN + ","
				+ StaticData.NET_WORK_CUT);
		list_map.add(temp_channel);
		
		// Picked conditions come after the fixed filters in the condition list.
		list_map.addAll(condition_list_map);		
		// Only these two ids set sysId and categoryId; every caller passes one of them.
		if (id == TYPE_SEARCH_DAIBAN) {
			params.put("sysId", sysId);
			params.put("categoryId", daiban_categoryId);
		} else if (id == TYPE_SEARCH_DINGDAN) {
			params.put("sysId", sysId);
			params.put("categoryId", all_categoryId);
		}
		params.put("searchType", "1006");
		params.put("condition", JsonUtil.toJson(list_map));
		// The keyword is sent as typed, including an empty string, so paging and refresh reuse
		// whatever is in the box.
		params.put("keyWord", inputEditTxt.getText().toString());

		// Page size for each request; begin moves forward by however many rows come back.
		params.put("count", "20");
		params.put("session_id", DataSource.getInstance().getSessionId());
		return params.toString();
	}

	/**
	 * 请求应答结束后，根据id选择对应的解析方法
	 */
	@Override
	public boolean parseResponse(int id, String response) {
		// Lets the base class handle the reply first; if it returns true, no parsing happens here.
		if (super.parseResponse(id, response)) {
			return true;
		}
		// Every path returns true. Parse errors are only printed, and the list is left as it was.
		switch (id) {
		case TYPE_SEARCH_DAIBAN: // 查询 //代办
			try {
				jsonSearchDaiBanParser(response);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TYPE_SEARCH_DINGDAN: // 查询 //定单
			try {
				jsonSearchDingDanParser(response);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			return true;
		}
		return true;
	}

	/**
	 * 待办查询请求返回信息解析
	 * 
	 * @param response
	 * @throws JSONException
	 */
	public void jsonSearchDaiBanParser(String response) throws JSONException {
		JSONObject json = new JSONObject(response);

		// A reply with no "results" shows the short toast and an empty array shows the long one.
		// Neither calls refreshData, so the fragment keeps its current list.
		if (json.has("results")) {
			JSONArray array_results = json.optJSONArray("results");
			if (array_results.length() == 0) {
				Toast.makeText(MyToDoPageActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();

			} else {
				// A fresh list for each reply, so dataLists only ever holds the newest batch.
				dataLists = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array_results.length(); i++) {
					JSONObject iter = (JSONObject) array_results.get(i);
					// Each result has a "rows" array of {field, value} objects, and any field not
					// listed below is ignored.
					JSONArray array_rows = iter.optJSONArray("rows");
					Map<String, String> map = new HashMap<String, String>();
					String attr1DetailState = null;
					String attr3Name = null;
					// Reset for each result, so one item's deadline can't mark the next item
					// overdue.
					isTimeout = false;

					for (int j = 0; j < array_rows.length(); j++) {
						iter = (JSONObject) array_rows.get(j);
						String field = iter.optString("field");
						String value = iter.optString("value");

						switch (field) {
						// 工单ID
						case "WO_ID":
							map.put("workOrderId", value);
							break;
						// 工单类型
						case "ORDER_TYPE_NAME":
							map.put("workOrderType", value);
							break;
						// 内部单号
						case "INNER_WO_CODE":
							map.put("jobId", value);
							break;
						// 服务类型
						case "ACT_TYPE_NAME":
							map.put("attr1Name", value + "：");
							break;
						// 工单标题
						case "ORDER_TITLE":
							map.put("attr1Detail", value);
							break;
						// 环节名称
						case "TACHE_NAME":
							map.put("attr3Detail", value);
							break;
						// 预计完成时间
						case "REQ_FIN_DATE":
							// dateFormat also sets isTimeout, which the state check below reads. A
							// row without REQ_FIN_DATE keeps the flag cleared at the row's start.
							map.put("attr3Time", dateFormat(value));
							break;
						// 工单状态
						case "WO_STATE_NAME":
							// Both state values are kept until all rows are read, because the
							// overdue check below needs them together with the deadline whatever
							// the row order.
							attr1DetailState = value;
							break;
						case "WO_STATE":
							attr3Name = value;
							break;
						// 工单处理人
						case "DISP_OBJ_NAME":
							map.put("currentOpName", value);
							break;
						default:
							break;
						}
					}

					// An overdue item shows 已超时 unless WO_STATE is "290000004". Otherwise the
					// state name is used, which is null if no WO_STATE_NAME row came.
					if (isTimeout && !("290000004".equals(attr3Name))) {
						map.put("attr1DetailState", "已超时");
					} else {
						map.put("attr1DetailState", attr1DetailState);
					}
					// Tags the map with "gongdan", while the order parser uses "dingdan".
					map.put("type", "gongdan");
					
					map.put("jobName", "定单编码：");
					map.put("attr3Name", "环节名称：");

					dataLists.add(map);
				}
				// Runs once per reply, after every result is mapped.
				refreshData();
			}
		} else {
			Toast.makeText(MyToDoPageActivity.this, "查不到相关数据",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Newest parsed batch, replaced by each reply and read by refreshData.
	 */
	private List<Map<String, String>> dataLists;
	/**
	 * Total rows loaded per page; the number at the end of each name is the page index.
	 */
	private List<Map<String, String>> dataListTotals1 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> dataListTotals2 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> dataListTotals3 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> dataListTotals0 = new ArrayList<Map<String, String>>();

	/**
	 * Shared by dateFormat and the parsers, and only meaningful while one result's rows are being
	 * read.
	 */
	private boolean isTimeout = false;

	/**
	 * 定单查询请求返回信息解析
	 * 
	 * @param response
	 * @throws JSONException
	 */
	public void jsonSearchDingDanParser(String response) throws JSONException {
		// Same shape as jsonSearchDaiBanParser, but it reads the ORDER_* fields and writes the
		// step and deadline under attr2 keys instead of attr3.
		JSONObject json = new JSONObject(response);

		if (json.has("results")) {
			JSONArray array_results = json.optJSONArray("results");
			if (array_results.length() == 0) {
				Toast.makeText(MyToDoPageActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();

			} else {
				dataLists = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array_results.length(); i++) {
					JSONObject iter = (JSONObject) array_results.get(i);
					JSONArray array_rows = iter.optJSONArray("rows");
					Map<String, String> map = new HashMap<String, String>();
					String attr1DetailState = null;
					String attr2Name = null;
					isTimeout = false;

					for (int j = 0; j < array_rows.length(); j++) {
						iter = (JSONObject) array_rows.get(j);
						String field = iter.optString("field");
						String value = iter.optString("value");

						switch (field) {
						// 定单ID
						case "ORDER_ID":
							// ORDER_ID fills the same workOrderId key that WO_ID fills in the
							// to-do parser.
							map.put("workOrderId", value);
							break;
						// 定单类型
						case "ORDER_TYPE_NAME":
							map.put("workOrderType", value);
							break;
						// 定单编码
						case "ORDER_CODE":
							map.put("jobId", value);
							break;
						// 服务类型
						case "ACT_TYPE_NAME":
							map.put("attr1Name", value + "：");
							break;
						// 定单标题
						case "ORDER_TITLE":
							map.put("attr1Detail", value);
							break;
						// 环节名称
						case "TACHE_NAME":
							map.put("attr2Detail", value);
							break;
						// 预计完成时间
						case "REQ_FIN_DATE":
							// dateFormat sets isTimeout here too, and the check after the loop
							// reads it.
							map.put("attr2Time", dateFormat(value));
							break;
						// 定单状态
						case "ORDER_STATE_NAME":
							attr1DetailState = value;
							break;
						case "ORDER_STATE":
							attr2Name = value;
							break;
						// 处理人
						case "DISP_OBJ_NAME":
							map.put("currentOpName", value);
							break;
						default:
							break;
						}
					}

					// An overdue item keeps its state name when ORDER_STATE is "200000004" or
					// "200000005"; any other state is shown as 已超时.
					if (isTimeout && !("200000004".equals(attr2Name))
							&& !("200000005".equals(attr2Name))) {
						map.put("attr1DetailState", "已超时");
					} else {
						map.put("attr1DetailState", attr1DetailState);
					}
					// Tags the map with "dingdan", while the to-do parser uses "gongdan".
					map.put("type", "dingdan");
					
					map.put("jobName", "定单编码：");
					map.put("attr2Name", "紧急程度：");

					dataLists.add(map);
				}
				// Hands the whole batch to the current page once every result is mapped.
				refreshData();
			}
		} else {
			Toast.makeText(MyToDoPageActivity.this, "查不到相关数据",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void refreshData() {

		int currentTabId = mViewPager.getCurrentItem();
		// An empty total takes the batch list itself; otherwise the batch is added at the end,
		// since addAll at index size appends. For example, with 20 rows loaded and a batch of 20,
		// the total becomes 40 and the fragment gets (total, 20, true).
		if (currentTabId == 0) {
			if (dataListTotals0.size() == 0) {
				dataListTotals0 = dataLists;
			} else {
				int orginalSize = dataListTotals0.size();
				dataListTotals0.addAll(orginalSize, dataLists);
			}
			((MyWorkOrderAllFragment) fragmentList.get(currentTabId))
					.UpdateDataList(dataListTotals0, dataLists.size(), true);
		} else if (currentTabId == 1) {
			// The page index decides both the total list and the fragment cast, so the reply is
			// applied to whatever page is current when it arrives.
			if (dataListTotals1.size() == 0) {
				dataListTotals1 = dataLists;
			} else {
				int orginalSize = dataListTotals1.size();
				dataListTotals1.addAll(orginalSize, dataLists);
			}
			((MyWorkOrderReadyToDoFragment) fragmentList.get(currentTabId))
					.UpdateDataList(dataListTotals1, dataLists.size(), true);

		} else if (currentTabId == 2) {
			if (dataListTotals2.size() == 0) {
				dataListTotals2 = dataLists;
			} else {
				int orginalSize = dataListTotals2.size();
				dataListTotals2.addAll(orginalSize, dataLists);
			}
			((MyOrderFormFragment) fragmentList.get(currentTabId))
					.UpdateDataList(dataListTotals2, dataLists.size(), true);
		} else if (currentTabId == 3) {
			if (dataListTotals3.size() == 0) {
				dataListTotals3 = dataLists;
			} else {
				int orginalSize = dataListTotals3.size();
				dataListTotals3.addAll(orginalSize, dataLists);
			}
			((MyHistoryOrderFragment) fragmentList.get(currentTabId))
					.UpdateDataList(dataListTotals3, dataLists.size(), true);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String dateFormat(String date) {
		// Deadlines are expected as text like 2000-01-02 03:04:05; any other text makes parse
		// throw.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		long between = 0;
		Date d1 = new Date(System.currentTimeMillis());
		String days = null;
		try {
			Date d2 = df.parse(date);
			// between is the deadline minus now. A negative value sets isTimeout and is turned
			// positive, so the text shows how far past the deadline the item is.
			between = d2.getTime() - d1.getTime();
			if (between < 0) {
				isTimeout = true;
				between = d1.getTime() - d2.getTime();
			} else {
				isTimeout = false;
			}
			// For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, giving
			// 1天1小时1分1秒. The day part is left out when under one day, but hours are always shown,
			// as in 0小时5分3秒.
			days = (between / (60 * 60 * 24 * 1000) > 0 ? between / (60 * 60 * 24 * 1000) + "天" : "")
					+ ((between - (between / (60 * 60 * 24 * 1000)
					* (60 * 60 * 24 * 1000)))
					/ (60 * 60 * 1000)
					+ "小时"
					+ (between - (between / (60 * 60 * 1000) * (60 * 60 * 1000)))
					/ (60 * 1000) + "分")
					+ ((between - (between / (60 * 1000) * (60 * 1000))) / 1000)
					+ "秒";// 将剩余毫秒转化成秒
		} catch (Exception e) {
			// On a parse failure the method returns null and leaves isTimeout unchanged.
			e.printStackTrace();
		}
		return days;
	}

	/**
	 * Keeps the current page's list, so begin equals the loaded count and refreshData appends the
	 * next 20.
	 */
	public void getMoreData() {
		if (mViewPager.getCurrentItem() == 1) {
			sendRequest(MyToDoPageActivity.this, TYPE_SEARCH_DAIBAN, 0);
		} else {
			sendRequest(MyToDoPageActivity.this, TYPE_SEARCH_DINGDAN, 0);
		}
	}

	public void dropDownRefreshData() {
		// Clearing first makes begin 0 and lets refreshData replace the list with the first page
		// of results.
		if (mViewPager.getCurrentItem() == 0) {
			dataListTotals0.clear();
		} else if (mViewPager.getCurrentItem() == 1) {
			dataListTotals1.clear();
		} else if (mViewPager.getCurrentItem() == 2) {
			dataListTotals2.clear();
		} else if (mViewPager.getCurrentItem() == 3) {
			dataListTotals3.clear();
		}
		if (mViewPager.getCurrentItem() == 1) {
			sendRequest(MyToDoPageActivity.this, TYPE_SEARCH_DAIBAN, 0);
		} else {
			sendRequest(MyToDoPageActivity.this, TYPE_SEARCH_DINGDAN, 0);
		}
	}

	@Override
	protected void onResume() {
		// 从新进入activitity时，恢复状态
		super.onResume();
		// Moves both the tab and the pager to page 1, then clears the flag so later resumes keep
		// the page the user chose.
		if (StaticData.TURN_TO_DAIBAN_PAGE == 1) {
			mTabWidget.setCurrentTab(1);
			mViewPager.setCurrentItem(1);
			StaticData.TURN_TO_DAIBAN_PAGE = 0;
		}
	}

}
