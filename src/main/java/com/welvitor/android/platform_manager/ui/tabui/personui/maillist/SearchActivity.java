/*
 * Searches contacts by keyword within one group and lists the matches, each opening
 * PersonDetailActivity. The search button sends a SEARCH_MAILLIST_PERSON request whose JSON
 * carries the typed keyword, the groupId extra and the user's DataSource session values.
 * parseResponse replaces mPersonOrDepartList with the returned staffList and refreshes the list.
 * The inner adapter reads that same field on every call, so storing a new list and notifying is
 * enough to redraw it.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui.maillist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人搜索页
 */
public class SearchActivity extends MyManagerActivity{
	
	/**
	 * Task id for the keyword search, matched in getRequestContent and parseResponse.
	 */
	private static final int SEARCH_MAILLIST_PERSON = 1;
	
	TextView titleTV;
	EditText searchET;
	Button searchButton;
	ListView resultLV;
	private PersonListAdapter mPersionListAdapter;
	
	/**
	 * Starts empty, so the list shows no rows before the first search; parseResponse replaces the
	 * whole list rather than adding to it.
	 */
	private List<PersonOrDepart> mPersonOrDepartList=new ArrayList<PersonOrDepart>();
	private DataSource mDataSource=DataSource.getInstance();
	private int groupId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maillist_search_result);
		titleTV = (TextView) findViewById(R.id.txtTitle);
		searchET = (EditText) findViewById(R.id.searchET);
		searchButton = (Button) findViewById(R.id.searchButton);
		resultLV = (ListView) findViewById(R.id.resultLV);
		initView();
		// Read after initView, which works because groupId is used only when a search request is
		// built; without the extra it is 0.
		groupId = getIntent().getIntExtra("groupId", 0);
	}
	
	public void initView(){
		titleTV.setText("组织架构");
		titleTV.setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);		
		mPersionListAdapter=new PersonListAdapter(this);
		resultLV.setAdapter(mPersionListAdapter);
		resultLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match list indexes because the adapter draws its rows from this same
				// list.
				PersonOrDepart temp = mPersonOrDepartList.get(position);
				Intent intent = new Intent(SearchActivity.this, PersonDetailActivity.class);
				intent.putExtra("personInfo", temp);
				startActivity(intent);
			}
		});
		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only a completely empty field is rejected; spaces pass and are sent as the
				// keyword.
				if(TextUtils.isEmpty(searchET.getText().toString())){
					showToast("请输入搜索内容");
				}else{
					showProgress(null, "正在获取数据...", null, null, true);
					sendRequest(SearchActivity.this, SEARCH_MAILLIST_PERSON, 0);
				}
			}
		});
		
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public String getRequestContent(int taskId) {
		if (taskId == SEARCH_MAILLIST_PERSON) { 
			// The request text is the endpoint URL with the JSON string appended; any other task
			// id gives an empty string.
			String url = MobliePlatform_GlobalVariable.GET_CONTACT_INFO;
			String json = getJson(taskId);
			String conString = url + json;
			
			return conString;
		}
		return "";
	}
	
	/**
	 * Uses the same outer envelope as the detail screen: the body names getGroupStaff with the
	 * keyword as typed, the groupId and the user id, and the outer object carries session values.
	 * Any JSON error is logged and an empty string returned.
	 */
	public String getJson(int taskId) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject json = new JSONObject();
			if( taskId == SEARCH_MAILLIST_PERSON){
				json.put("interfaceName", "ResWebService");
				json.put("menthedName", "getGroupStaff");
				json.put("keyWord", searchET.getText().toString());
				json.put("groupId", groupId);			
				json.put("staffId", mDataSource.getSuserId());
			}
			jsonObject.put("body", json);
			jsonObject.put("userName", mDataSource.getStaffName());
			jsonObject.put("session_id", mDataSource.getSessionId());
			jsonObject.put("userId", mDataSource.getSuserId());
			jsonObject.put("areaId", mDataSource.getAreaID());
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	public boolean parseResponse(int reqkey, String resp) {
		removeDialog(2);
		// When the base class reports that it handled the reply, the search result is not parsed.
		if (super.parseResponse(reqkey, resp)) {
			return true;
		}
		try {
			JSONObject jsonObject = new JSONObject(resp);
			
			if (reqkey == SEARCH_MAILLIST_PERSON) {
				// If "staffList" is absent, optJSONArray gives null and array.toString() throws;
				// the catch logs it and the previous results stay on screen.
				JSONArray array = jsonObject.optJSONArray("staffList");
				TypeReference<ArrayList<PersonOrDepart>> list = new TypeReference<ArrayList<PersonOrDepart>>() {
				};
				mPersonOrDepartList = JsonUtil.fromJson(array.toString(), list);
				for(PersonOrDepart temp : mPersonOrDepartList){
					// Every result is given type 1 before it is shown.
					temp.setType(1);
				}
				mPersionListAdapter.notifyDataSetChanged();

			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true whether or not parsing succeeded.
		return true;
	}
	
	/**
	 * Reads the outer activity's mPersonOrDepartList field directly on each call, so it always
	 * shows whatever list parseResponse last stored.
	 */
	class PersonListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public PersonListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		};

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return mPersonOrDepartList == null ? 0 : mPersonOrDepartList.size();
		}

		@Override
		public PersonOrDepart getItem(int position) {
			return mPersonOrDepartList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is given, and the ViewHolder saved in
			// its tag spares later findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.person_list_item,
						null);
				holder = new ViewHolder();
				holder.personLL = convertView
						.findViewById(R.id.personLL);
				holder.personNameTV = (TextView) convertView
						.findViewById(R.id.personNameTV);
				holder.positionNameTV = (TextView) convertView
						.findViewById(R.id.positionNameTV);
				holder.departmentLL = convertView
						.findViewById(R.id.departmentLL);
				holder.departmentNameTV = (TextView) convertView
						.findViewById(R.id.departmentNameTV);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PersonOrDepart mPersonOrDepart = getItem(position);
			// Each row shows the person block and hides the department block, so a recycled row
			// never keeps department layout; departmentNameTV is never filled here.
			holder.personLL.setVisibility(View.VISIBLE);
			holder.departmentLL.setVisibility(View.GONE);
			holder.personNameTV.setText(mPersonOrDepart.getName());
			holder.positionNameTV.setText(mPersonOrDepart.getPosition());
			return convertView;
		}

		class ViewHolder {
			View personLL;
			TextView personNameTV;
			TextView positionNameTV;
			View departmentLL;
			TextView departmentNameTV;
		}
	}

}
