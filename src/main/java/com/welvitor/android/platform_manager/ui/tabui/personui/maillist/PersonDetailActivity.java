/*
 * Shows one contact and lets the user call, email or favorite them. The contact arrives as a
 * serialized PersonOrDepart under the "personInfo" extra, fills the text views, and sets the
 * favorite box before the box's listener is attached. Toggling the box sets isfavirite and sends a
 * SET_COLLECT_STATE request. getRequestContent and getJson build that request from isfavirite and
 * DataSource session values, and parseResponse either marks isChanged or restores the box under
 * the isReverting guard. On back, a confirmed change ends the screen with RESULT_OK.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui.maillist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONObject;

public class PersonDetailActivity extends MyManagerActivity{
	
	/**
	 * Task id that sendRequest, getRequestContent and parseResponse use to recognise the
	 * favorite-state request.
	 */
	private static final int SET_COLLECT_STATE = 0;
	
	TextView personNameTV, positionNameTV, teleTV, mailTV;
	CheckBox collectCB;
	
	private DataSource mDataSource=DataSource.getInstance();
	
	private PersonOrDepart mPersonOrDepart;
	
	private int isfavirite = 0; // 请求中的收藏状态，0代表收藏，1代表取消收藏
	private boolean isChanged = false;	// 是否发生了改变，用于判断是否要刷新列表。
	private boolean isReverting = false;	// 是否正在恢复勾选状态，恢复时不发送请求。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_detail_view);	
		personNameTV = (TextView) findViewById(R.id.personNameTV);
		positionNameTV = (TextView) findViewById(R.id.positionNameTV);
		collectCB = (CheckBox) findViewById(R.id.collectCB);
		teleTV = (TextView) findViewById(R.id.teleTV);
		mailTV = (TextView) findViewById(R.id.mailTV);
		// SearchActivity fills this extra with the tapped result, and initView reads it right
		// away.
		mPersonOrDepart=(PersonOrDepart) getIntent().getSerializableExtra("personInfo");
		initView();		
	}
	
	private void initView(){
		findViewById(R.id.navBack).setOnClickListener(this);
		personNameTV.setText(mPersonOrDepart.getName());
		teleTV.setText(mPersonOrDepart.getPhone_no());
		mailTV.setText(mPersonOrDepart.getEmail());
		positionNameTV.setText(mPersonOrDepart.getPosition());
		// A stored flag of 1 means already favorited, the reverse of the request code kept in
		// isfavirite. The box is checked before the listener below is attached, so this initial
		// state sends no request.
		if(mPersonOrDepart.getIsfavirite()==1){
			collectCB.setChecked(true);
		}
		collectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  // 选中时请求收藏（状态0），取消选中时请求取消收藏（状态1）
				if(isReverting){
					return;
				}
				if(isChecked){
					// Example: checking the box sets isfavirite to 0, which getJson then sends as
					// "state": 0.
					isfavirite = 0;
				}else{
					isfavirite = 1;
				}
				// The button state changes before the server answers. If the server rejects it, the
				// box is restored; if no reply arrives, the box stays toggled and isChanged stays false.
				showProgress(null, "正在获取数据...", null, null, true);
				sendRequest(PersonDetailActivity.this, SET_COLLECT_STATE, 0);			
			}
		});	
		
		findViewById(R.id.back_imgBt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();		
			}
		});
		
		findViewById(R.id.dialIB).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or null number shows a toast instead of starting a call.
				if(!TextUtils.isEmpty(mPersonOrDepart.getPhone_no())){
					Intent intent = new Intent();
					// ACTION_CALL places the call directly instead of opening the dialer, so it
					// needs the CALL_PHONE permission.
					intent.setAction("android.intent.action.CALL");
					intent.setData(Uri.parse("tel:" + mPersonOrDepart.getPhone_no()));
					startActivity(intent);
				}else{
					showToast("暂无该人员联系电话");
				}									
			}
		});
		
		findViewById(R.id.toMailIB).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(mPersonOrDepart.getEmail())){
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SENDTO);
					Uri data = Uri.parse("mailto:" + mPersonOrDepart.getEmail());
					emailIntent.setData(data);
					startActivity(emailIntent);
				}else{
					showToast("暂无该人员邮箱");
				}
			}
		});
		
	}
	
	/**
	 * 重写返回方法，
	 */
	@Override
	public void onBackPressed() {
		// isChanged becomes true only after a "000" reply, so RESULT_OK reaches the caller only
		// when a favorite change was confirmed; otherwise the default back handling applies.
		if(isChanged){
			//发生改变过
			setResult(RESULT_OK);
			finish();
			
		}else{
			//未发生改变过
			super.onBackPressed();
		}		
	}
	
	@Override
	public String getRequestContent(int taskId) {
		if (taskId == SET_COLLECT_STATE) {
			// The request text is the endpoint URL with the JSON string appended; any other task
			// id gives an empty string.
			String url = MobliePlatform_GlobalVariable.SET_COLLECT_STATE;
			String json = getJson(taskId);
			String conString = url + json;
			
			return conString;
		}
		return "";
	}
	
	/**
	 * Builds two levels of JSON: "body" holds the service call with the contact id, requested
	 * state and user id, and the outer object carries user name, session, user and area ids from
	 * DataSource. It reads isfavirite, so it must run after the listener sets it. Any JSON error
	 * is logged and an empty string returned.
	 */
	public String getJson(int taskId) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject json = new JSONObject();
			if(taskId == SET_COLLECT_STATE){
				json.put("interfaceName", "ResWebService");
				json.put("menthedName", "setCollectState");
				json.put("resTypeId", "4707");	//联系人类型				
				json.put("resid", mPersonOrDepart.getStaff_id());
				json.put("state", isfavirite);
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
		super.parseResponse(reqkey, resp);
		try {
			// A reply that is not valid JSON throws here; the catch logs it and nothing else
			// changes, so the box stays toggled.
			JSONObject jsonObject = new JSONObject(resp);			
			if (reqkey == SET_COLLECT_STATE) {
				
				if (jsonObject.has("result")) {
					String resultCode = jsonObject.getString("result");
					// Only "000" counts as success. Any other code restores the box and shows a
					// message; a missing "result" key shows nothing. isChanged is left as it was.
					if(resultCode.equals("000")){
						isChanged = true;
						if(isfavirite == 0){
							showToast("收藏成功");
						}else{
							showToast("取消收藏成功");
						}
					}else{
						isReverting = true;
						// Example: a failed collect request (isfavirite 0) sets the box unchecked,
						// and a failed cancel (1) sets it checked. With isReverting set, the
						// listener returns before sending another request.
						collectCB.setChecked(isfavirite == 1);
						isReverting = false;
						showToast("操作失败");
					}
				}

			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true on every path, parse errors included.
		return true;
	}
}
