/*
 * Searches community addresses by keyword, pages through the results and returns the one picked to
 * the caller. onCreate reads the community id from the launching intent. The search button, or a
 * community chosen in CommunityAddressActivity, runs onSearch, which resets paging and sends
 * QUERYCOMADD. getRequestContent builds the request URL from the JSON made by getJson, and
 * parseResponse appends each returned page to the adapter. Scrolling to the bottom calls
 * onLoadMore for the next page, and tapping a row sets RESULT_OK with that row's name and parent
 * id, then finishes.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.realnameaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.help.baseadapterhelper.BaseAdapterHelper;
import com.welvitor.android.frameworkbaseproject.help.baseadapterhelper.QuickAdapter;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ResSearchListActivity extends MyManagerActivity implements
		PullToRefreshSwipeMenuListView.IXListViewListener {

	PullToRefreshSwipeMenuListView resultlistview; // 列表View

	/**
	 * Page number sent as startIndex; onSearch sets it back to 1 and onLoadMore increments it.
	 */
	private int curr = 1; // 当前页
	/**
	 * Page size that the row count of the last reply is compared against to detect the last page;
	 * it matches the "20" sent as pageSize in getJson.
	 */
	private int count = 20; // 每页20条数据
	/**
	 * Set once a page comes back short, and stays true until onSearch clears it.
	 */
	private boolean isEndPage; // 是否到最后一页了

	private DataSource mDataSource;

	private QuickAdapter<HashMap<String, String>> adapter;

	/**
	 * Holds only the rows of the most recent reply; onLoadMore reads its size, so it must keep
	 * meaning one page.
	 */
	private ArrayList<HashMap<String, String>> hashMaps = new ArrayList<HashMap<String, String>>();// 请求数据
	/**
	 * Every row received since the last search; onSearch clears it.
	 */
	private ArrayList<HashMap<String, String>> hashMapsTemp = new ArrayList<HashMap<String, String>>();
	EditText SearchEditText;

	LinearLayout navBack;

	TextView txtTitle;
	
	ImageView clearInputIV; //  清空搜索栏内容
	
	private static final int REQ_CODE_SIX_ADDR = 0;
	
	TextView sixAddrTV;// 社区区域
	
	/**
	 * Sent as comId; it starts from the intent extra and is replaced when a community is picked.
	 */
	private String account_com_id;

	private static final int QUERYCOMADD = 1; // 查询小区列表接口

	public ResSearchListActivity() {
		mDataSource = DataSource.getInstance();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_list);

		resultlistview = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		clearInputIV = (ImageView) findViewById(R.id.clearInputIV);
		SearchEditText = (EditText)findViewById(R.id.search_edittext);
		sixAddrTV = (TextView)findViewById(R.id.tv_six_addr);
		
		Intent intent = getIntent();
		account_com_id = intent.getStringExtra("account_com_id"); // 传入的社区ID
		
		// initEvent creates the adapter that onSearch clears and parseResponse fills.
		initView();
		initListView();
		initEvent();
	}

	private void initView() {

		txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);

		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("搜索结果");
		
		SearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only hides the keyboard on the IME search key; the query itself is sent by the
				// search button. Returning false leaves the editor's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					HideSoftInput();
				}
				return false;
			}
		});

		//搜索按钮
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSearch();
				
			}
		});
		
		//返回按钮
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.tv_choice_addr).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The choice comes back in onActivityResult under REQ_CODE_SIX_ADDR.
				Intent intent = new Intent(ResSearchListActivity.this, CommunityAddressActivity.class);
				startActivityForResult(intent, REQ_CODE_SIX_ADDR);
			}
		});
		
	}
	
	/**
	 * 查询
	 */
	private void onSearch(){
		showProgress(null, "正在获取数据...", null, null, true);
		// Resetting the page, the end flag, the accumulated list and the adapter before the
		// request keeps rows of an earlier query or community out of the new result.
		curr = 1;
		isEndPage = false;
		hashMapsTemp.clear();
		adapter.clear();
		sendRequest(ResSearchListActivity.this,QUERYCOMADD,REQ_CODE_SIX_ADDR);
	}

	private void initListView() {
		resultlistview = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);
		// Only the load-more footer is active, so onLoadMore is the only paging path and onRefresh
		// stays empty.
		resultlistview.setPullRefreshEnable(false);
		resultlistview.setPullLoadEnable(true);
		resultlistview.setXListViewListener(this);
	}

	private void initEvent() {
		
		// Each row shows only the STAND_NAME field; rows arrive page by page from parseResponse.
		adapter = new QuickAdapter<HashMap<String, String>>(ResSearchListActivity.this, R.layout.item_just_text_line) {
			protected void convert(BaseAdapterHelper helper, HashMap<String, String> item) {
				helper.setText(R.id.text, item.get("STAND_NAME"));
			}
		};
		
		resultlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row is read back from the adapter, so the keys are the raw field names of
				// the reply.
				HashMap<String, String> map = (HashMap<String, String>) parent.getAdapter().getItem(position);
				
				Intent intent = new Intent();
				intent.putExtra("stand_name" , map.get("STAND_NAME"));
				intent.putExtra("parent_segm_id", map.get("PARENT_SEGM_ID"));
				// The caller receives stand_name and parent_segm_id; if the row lacks a key, null
				// is passed on.
				setResult(RESULT_OK, intent);
				ResSearchListActivity.this.finish();
			}
		});

		resultlistview.setAdapter(adapter);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SIX_ADDR :
			if (RESULT_OK == resultCode) {
				// Only a RESULT_OK reply changes the community; the new id and name then drive a
				// fresh search from page 1.
				account_com_id = data.getStringExtra("id");
				sixAddrTV.setText(data.getStringExtra("name"));
				onSearch();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public String getRequestContent(int id) {

		String url = "";
		switch (id) {

		case QUERYCOMADD:
			// Parameters travel in the URL as raw JSON appended to the endpoint constant; any
			// other id yields an empty string.
			url = MobliePlatform_GlobalVariable.QUERYCOMADD + getJson(id);
			break;

		default:
			break;
		}

		return url;
	}

	public String getJson(int id) {
		try {
			JSONObject jobj = new JSONObject();
			JSONObject body = new JSONObject();

			switch (id) {

			case QUERYCOMADD:
				// The empty strings leave those filters unset; addrName carries the typed keyword,
				// which is empty when the box is blank.
				body.put("comId", account_com_id);
				body.put("segmType", "");
				body.put("isLast", "");
				body.put("isCover", "");
				body.put("parentId", "");
				// startIndex is the page number, not a row offset: the third page sends 3.
				body.put("startIndex",curr);
				body.put("pageSize", "20");
				body.put("addrName", SearchEditText.getText().toString());
				break;

			default:
				break;
			}
			// The body is wrapped with the session fields from DataSource; if building the JSON
			// throws, the error is printed and an empty string is returned.
			jobj.put("body", body);

			jobj.put("userName", mDataSource.getStaffName());
			jobj.put("session_id", mDataSource.getSessionId());
			jobj.put("userId", mDataSource.getSuserId());
			jobj.put("areaId", mDataSource.getAreaID());
			return jobj.toString();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return "";
	}

	@Override
	public boolean parseResponse(int id, String response) {

		removeDialog(2);
		// When the base class handles the reply, nothing more is done here.
		if (super.parseResponse(id, response)) {
			return true;
		}
		try {
			JSONObject jobj = new JSONObject(response);
			String result = jobj.getString("result");
			JSONObject body = jobj.getJSONObject("body");

			String code = body.getJSONObject("resp_state").getString("code");
			String errorMessage = body.getJSONObject("resp_state").getString(
					"errorMessage");
			// Rows are used only when result is "000" and resp_state.code is "1000". A different
			// code shows errorMessage, while a different result is dropped without a message.
			if (result.equals("000")) {

				if (code.equals("1000")) {
					switch (id) {

					case QUERYCOMADD:
						
						TypeReference<ArrayList<HashMap<String,String>>> typeReference = new TypeReference< ArrayList<HashMap<String,String>> >(){};
						// fastjson needs the anonymous TypeReference subclass to keep the generic
						// type, so each row becomes a String map.
						hashMaps = JsonUtil.fromJson(body.getJSONArray("body").toString(), typeReference);
						// An empty first page only shows a toast. An empty later page goes to the
						// else branch, appends nothing and closes the load-more footer.
						if (hashMaps.size() == 0 && curr == 1) {
							showToast("没有查到数据！");
						} else {
							hashMapsTemp.addAll(hashMaps);
							// 只追加本页数据，避免之前的页重复出现
							adapter.addAll(hashMaps);
							resultlistview.stopLoadMore();
						}
						adapter.notifyDataSetChanged();
						break;

					default:
						break;
					}
				} else {
					showToast(errorMessage);
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Returns true on every path, including parse failures, which are only printed.
		return true;
	}

	@Override
	public void onLoadMore() {

		// A page shorter than count means no more data: if page 3 brings 7 rows, 7 < 20 ends
		// paging with a toast instead of requesting page 4. Before any search, hashMaps is empty,
		// so load-more also reports the last page.
		if (hashMaps.size() < count)
			isEndPage = true;

		if (!isEndPage) {
			curr++;
			sendRequest(this, QUERYCOMADD, REQ_CODE_SIX_ADDR);
			
		} else {
			resultlistview.stopLoadMore();
			showToast("已经是最后一页");
		}

	}

}
