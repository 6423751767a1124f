/*
 * Loads the user's app list from the server, shows it in two grids and lets the user toggle which
 * apps are selected, then sends the changes back. onCreate binds the views and sends GET_APP.
 * parseResponse then runs parseGetApp, which fills three lists sharing the same ChildAppInfo
 * objects, and initApp builds read-only adapters for the two grids. Tapping the right title text
 * while it reads "编辑" rebuilds the adapters in edit mode. Tapping it while it reads "完成" sends
 * SAVE_STAFF_APPS, built from the difference between each item's SELECTED and SELECTAfter flags,
 * and returns the full list to the caller.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.upordown.Downloader;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.commentClassifyAdapter;
import com.welvitor.android.platform_manager.commondto.ChildAppInfo;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 功能快捷入口
 */
public class FunctionQuickEntryActivity extends MyManagerActivity implements
		View.OnClickListener {
	/**
	 * Request type codes passed to sendRequest and switched on in getRequestContent and
	 * parseResponse, so they must stay distinct.
	 */
	private static final int GET_APP = 0;
	private static final int SAVE_STAFF_APPS = 1;
	private String TAG = "FunctionQuickEntryActivity";
	private LinearLayout navBack;
	/** 公用功能 */
	private List<ChildAppInfo> commentChildAppInfoList;
	/** 专业功能 */
	private List<ChildAppInfo> perfessionChildAppInfoList;
	/** 最多编辑个数 */
	public static int mostChildApp;
	/**
	 * Created empty in initData and handed to both adapters in initApp, so both adapters work on
	 * this one list; nothing in this class adds to it.
	 */
	private List<Handler> handlerList;
	/** 总数据,用于保存到服务器 */
	private List<ChildAppInfo> childAppInfoList;

	private GridView commentClassifyGridView;
	private GridView perfessionClassifyGridView;

	private commentClassifyAdapter commentAdapter;

	private commentClassifyAdapter perfssionAdapter;
	
	private TextView txtTitle;
	private TextView rightText;
	private View commentLine;
	private View perfessionLine;
	/**
	 * Result code passed to setResult in onClick; this field hides the inherited constant of the
	 * same name, so the caller receives 1.
	 */
	private int RESULT_OK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_quick_entry);
		// Order matters: initView and initTitle bind the views that initApp and onClick use later,
		// and initData starts the request whose response creates the adapters.
		initView();
		initTitle();
		initData();
	}

	private void initView() {
		commentClassifyGridView = (GridView) findViewById(R.id.commonClassify_gridview);
		perfessionClassifyGridView = (GridView) findViewById(R.id.perfessionalClassify_gridview);
		commentLine = findViewById(R.id.commentLine);
		perfessionLine = findViewById(R.id.perfessionLine);
	}

	private void initData() {
		handlerList = new ArrayList<Handler>();
		// This is the only fetch on start, and the grids have no adapters until parseResponse
		// handles this request.
		sendRequest(this, GET_APP, 0);
	}

	private void initTitle() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		rightText = (TextView) findViewById(R.id.right_textview);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		rightText.setVisibility(View.VISIBLE);
		txtTitle.setText("快捷入口");
		navBack.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_textview:
			// The label text doubles as the mode flag: "编辑" means viewing and "完成" means editing.
			if (rightText.getText().toString().equals("编辑")) {
				// Before the GET_APP response has built both adapters there is nothing to edit, so
				// the tap is ignored and the label stays "编辑".
				if (commentAdapter == null || perfssionAdapter == null)
					break;
				rightText.setText("完成");
				// New adapters are created with the edit flag on; they share childAppInfoList, so
				// toggles land on the same objects the save request later reads.
				initApp(true);
				commentAdapter.notifyDataSetChanged();
				perfssionAdapter.notifyDataSetChanged();
			} else if (rightText.getText().toString().equals("完成")) {
				// The save request is queued and the activity finishes at once without waiting for
				// its response; the caller gets childAppInfoList with each item's SELECTAfter as
				// edited.
				sendRequest(FunctionQuickEntryActivity.this, SAVE_STAFF_APPS, 0);
				Intent intent = new Intent();
				intent.putExtra("CHECK_BOX", (Serializable) childAppInfoList);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.navBack:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getRequestContent(int requestType) {
		String url = "";
		switch (requestType) {
		case GET_APP:
			// The JSON text is appended directly to the endpoint constant to form the request
			// content.
			url = MobliePlatform_GlobalVariable.GET_APP + getAPPjson();
			break;
		case SAVE_STAFF_APPS:
			url = MobliePlatform_GlobalVariable.SAVE_STAFF_APPS
					+ getSaveStaffAppJson();
			break;
		}
		return url;
	}

	/** 获取表单信息json */
	private String getSaveStaffAppJson() {
		String json = "";
		try {

			// 增加的APP_ID
			ArrayList<String> insertAppIDs = new ArrayList<String>();
			// 删除的APP_ID
			ArrayList<String> deleteAppIDs = new ArrayList<String>();

			// If no GET_APP response has arrived, childAppInfoList is null, this call throws, the
			// catch logs it and the method returns an empty string.
			int count = childAppInfoList.size();

			for (int i = 0; i < count; i++) {
				ChildAppInfo childAppInfo = childAppInfoList.get(i);
				// 增加
				if (childAppInfo.getSELECTED() == false
						&& childAppInfo.getSELECTAfter() == true) {
					insertAppIDs.add(childAppInfo.getMODULE_ID() + "");
				} else if (childAppInfo.getSELECTED() == true
						&& childAppInfo.getSELECTAfter() == false) {
					deleteAppIDs.add(childAppInfo.getMODULE_ID() + "");
				}
			}

			Map<String, Object> bodyMap = new HashMap<String, Object>();

			bodyMap.put("insertAppIDs", insertAppIDs);
			bodyMap.put("deleteAppIDs", deleteAppIDs);
			bodyMap.put("staff_id", DataSource.getInstance().getSuserId());
			// session_id sits beside body at the top level, the same shape getAPPjson builds.
			Map<String, Object> requestMap = new HashMap<String, Object>();
			requestMap.put("body", bodyMap);
			requestMap
					.put("session_id", DataSource.getInstance().getSessionId());
			json = JsonUtil.toJson(requestMap);

		} catch (Exception e) {
			Log.d(TAG,"getSaveStaffAppJson",e);
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * 获取更新参数json
	 */
	private String getAPPjson() {
		String json = "";
		try {
			// Builds {body:{queryType, staff_id, device_type, roleId}, session_id} with fixed
			// strings for queryType and device_type; on a JSON error the empty string is returned.
			JSONObject params = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("queryType", "1");
			body.put("staff_id", DataSource.getInstance().getSuserId());
			body.put("device_type", "2");
			body.put("roleId", DataSource.getInstance().getRoleId());
			params.put("body", body);
			params.put("session_id", DataSource.getInstance().getSessionId());
			json = params.toString();
		} catch (Exception e) {
			Log.d(TAG,"getAPPjson",e);
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public boolean parseResponse(int requestType, String response) {
		// Dialog id 2 is removed first, so it closes whether or not the base class consumes the
		// response.
		removeDialog(2);
		// When the base handler returns true, the response counts as handled there and nothing is
		// parsed here.
		if (super.parseResponse(requestType, response))
			return true;
		switch (requestType) {
		case GET_APP:
			parseGetApp(response);
			// After loading, the grids are shown read-only; edit mode comes only from the title
			// button.
			initApp(false);
			break;
		case SAVE_STAFF_APPS:
			parseSaveStaffApp(response);
			break;
		}
		return true;
	}

	/** 初始化界面 */
	private void initApp(boolean modifyFlag_visible) {
		// setLineWidth reads the list sizes, so this must run after parseGetApp has created the
		// lists.
		setLineWidth();
		// An adapter is built unless both this grid's list and the full list are empty; otherwise
		// the grid keeps its previous adapter, if it has one.
		if ((commentChildAppInfoList == null || commentChildAppInfoList.size() == 0)
				&& (childAppInfoList == null || childAppInfoList.size() == 0)) {
		} else {
			commentAdapter = new commentClassifyAdapter(
					FunctionQuickEntryActivity.this, commentChildAppInfoList,
					modifyFlag_visible, childAppInfoList, handlerList);
			commentClassifyGridView.setAdapter(commentAdapter);
		}

		if ((perfessionChildAppInfoList == null || perfessionChildAppInfoList
				.size() == 0)
				&& (childAppInfoList == null || childAppInfoList.size() == 0)) {
		} else {
			perfssionAdapter = new commentClassifyAdapter(
					FunctionQuickEntryActivity.this,
					perfessionChildAppInfoList, modifyFlag_visible,
					childAppInfoList, handlerList);
			perfessionClassifyGridView.setAdapter(perfssionAdapter);
		}

	}

	/** 获取app结合 */
	private void parseGetApp(String response) {
		try {
			android.util.Log.e("====parseGetApp", response);
			// All three lists are replaced before parsing, so a bad response leaves them empty
			// rather than null, which setLineWidth and initApp depend on.
			childAppInfoList = new ArrayList<ChildAppInfo>();
			commentChildAppInfoList = new ArrayList<ChildAppInfo>();
			perfessionChildAppInfoList = new ArrayList<ChildAppInfo>();
			JSONObject json = new JSONObject(response);
			ChildAppInfo childAppInfo;
			// Items are read only when result is "000" and body has appList; otherwise the lists
			// stay empty and mostChildApp keeps its old value.
			if (json.getString("result").equals("000")) {
				JSONObject bodyObj = json.optJSONObject("body");
				if (bodyObj.has("appList")) {
					JSONArray jsonArray = bodyObj.optJSONArray("appList");
					int length = jsonArray.length();
					int selectedNum = 0;
					for (int i = 0; i < length; i++) {
						childAppInfo = new ChildAppInfo();
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						childAppInfo.setAPP_NAME(jsonObj.optString("APP_NAME"));
						// getInt throws when MODULE_ID, SELECTED or FORCE_UPDATE is missing or not
						// numeric. The catch then stops the loop, keeping the items added so far
						// and leaving mostChildApp unchanged.
						childAppInfo.setMODULE_ID(jsonObj.getInt("MODULE_ID"));
						childAppInfo.setVERSION_NAME(jsonObj
								.optString("VERSION_NAME"));
						childAppInfo.setVERSION_NUMBER(jsonObj
								.optString("VERSION_NUMBER"));
						// Class and package names are set only when both keys are present, never
						// one without the other.
						if(jsonObj.has("OPENCLASSNAME") && jsonObj.has("BUNDLEIDENTIFIER")) {
							childAppInfo.setCLASS_NAME(jsonObj.getString("OPENCLASSNAME"));
							childAppInfo.setPACKAGE_NAME(jsonObj.getString("BUNDLEIDENTIFIER"));
						}
						childAppInfo.setAPP_CODE(jsonObj.optString("APP_CODE"));
						childAppInfo.setVERSION_ID(jsonObj
								.optString("VERSION_ID"));
						if(jsonObj.has("DOWNLOAD_PATH"))
							childAppInfo.setDOWNLOAD_PATH(jsonObj.getString("DOWNLOAD_PATH"));
						childAppInfo.setSUB_TYPE(jsonObj
								.optString("SUB_TYPE"));
						childAppInfo.setDESC_INFO(jsonObj
								.optString("DESC_INFO"));
						childAppInfo.setSELECTED(jsonObj.getInt("SELECTED") == 1 ? true
								: false);

						childAppInfo.setCREATE_DATE(jsonObj
								.optString("CREATE_DATE"));
						childAppInfo.setSNAPSHOT_IMG(jsonObj
								.optString("SNAPSHOT_IMG"));
						childAppInfo.setTYPE(jsonObj.optString("TYPE"));
						childAppInfo.setFORCE_UPDATE(jsonObj.getInt("FORCE_UPDATE"));
						childAppInfo.setICON_IMG(jsonObj
								.optString("ICON_IMG"));
						// SELECTAfter starts equal to SELECTED, so an item counts as changed in
						// getSaveStaffAppJson only after an edit flips it.
						childAppInfo.setSELECTAfter(jsonObj.getInt("SELECTED") == 1 ? true
								: false);

						childAppInfo.setOPEN_TYPE(jsonObj
								.optString("OPENSTATE"));
						if(jsonObj.has("URL"))
							childAppInfo.setPAGE_URL(jsonObj
							.getString("URL"));
						// Counts the items selected on load; the loop's total is stored in the
						// static mostChildApp afterwards.
						if (childAppInfo.getSELECTED()) { // 最多编辑个数
							selectedNum++;
						}
						// Items with SUB_TYPE "01" go to the common and full lists; every other
						// item goes to all three, so the common list holds every entry.
						if (childAppInfo.getSUB_TYPE().equals("01")) {
							commentChildAppInfoList.add(childAppInfo);
							childAppInfoList.add(childAppInfo);
						} else {
							perfessionChildAppInfoList.add(childAppInfo);
							childAppInfoList.add(childAppInfo);
							commentChildAppInfoList.add(childAppInfo);
						}
					}
					mostChildApp = selectedNum;
				}

			}

		} catch (Exception e) {
			Log.d(TAG,"parseGetApp",e);
			e.printStackTrace();
		}
	}

	private void setLineWidth() {
		// Fits three items per row: the width minus the two dip2px margins, divided by 3. If
		// getWidth returns 1080 and the dip2px calls return 33 and 30, itemWidth is (1080 - 33 -
		// 30) / 3 = 339.
		int itemWidth = (this.getWidth() - FunctionQuickEntryActivity.this.dip2px(
				FunctionQuickEntryActivity.this, 11) - FunctionQuickEntryActivity.this.dip2px(
				FunctionQuickEntryActivity.this, 10)) / 3;
		// For 0 to 2 items the divider width is the count times itemWidth, so 2 items give 678 and
		// none gives 0; with 3 or more the layout's width is left as it is.
		if (commentChildAppInfoList.size() == 1
				|| commentChildAppInfoList.size() == 0
				|| commentChildAppInfoList.size() == 2) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentLine.getLayoutParams();
			params.width = commentChildAppInfoList.size() * itemWidth;
			commentLine.setLayoutParams(params);
		}
		if (perfessionChildAppInfoList.size() == 1
				|| perfessionChildAppInfoList.size() == 0
				|| perfessionChildAppInfoList.size() == 2) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) perfessionLine
					.getLayoutParams();
			params.width = perfessionChildAppInfoList.size() * itemWidth;
			perfessionLine.setLayoutParams(params);
		}

	}

	/** 上交app选择选择结果 */
	private void parseSaveStaffApp(String response) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 redraws both grids from the shared objects; other request codes are
			// ignored.
			commentAdapter.notifyDataSetChanged();
			perfssionAdapter.notifyDataSetChanged();
			break;
		}
	}

	/** 根据module_id获取DownloadThread */
	private Downloader.DownloadThread getDownloadThread(int module_id) {
		// Linear search of the shared DataSource.downlist maps by the Integer under MODULE_ID; the
		// first match's downloadThread is returned, and null when none matches.
		int length = DataSource.downlist.size();
		for (int i = 0; i < length; i++) {
			if (((Integer) DataSource.downlist.get(i).get("MODULE_ID"))
					.intValue() == module_id)
				return (Downloader.DownloadThread) DataSource.downlist.get(i)
						.get("downloadThread");
		}
		return null;
	}
}
