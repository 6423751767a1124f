/*
 * Collects a name and phone number for one-tap registration, validates them and sends a
 * REGISTER_STAFF request. The register button copies both fields into phoneNum and userName, which
 * getJson reads later when the request is built, so they must be set before sendRequest. The phone
 * must match REGEX_PHONE and the name must be non-empty; the first failing check shows its own
 * toast and nothing is sent. On response, a success toast shows and the screen closes unless the
 * base parseResponse returns true.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FaskRegisterActivity extends MyManagerActivity {

	/**
	 * Requires exactly 11 digits with an allowed prefix: 13812345678 and 15812345678 match, while
	 * 15412345678 and 17012345678 do not.
	 */
	private static final String REGEX_PHONE = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
	private LinearLayout navBack;
	private TextView txtTitle;
	private EditText userNameET, userPhoneNumET;

	private final static int REQ_REGISTER_STAFF = 0;
	private String phoneNum ,userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fask_register);
		initView();
	}

	private void initView() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("一键注册");
		navBack.setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		userNameET =  (EditText) findViewById(R.id.userNameET);
		userPhoneNumET =  (EditText) findViewById(R.id.userPhoneNumET);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.navBack:
				onBackPressed();
				break;
			case R.id.btn_register:
				phoneNum = userPhoneNumET.getText().toString();
				userName = userNameET.getText().toString();
				// A bad phone is reported before a missing name; a name made only of spaces is not
				// empty and passes.
				if (TextUtils.isEmpty(phoneNum)
						|| !isPhone(phoneNum)) {
					showToast("请输入正确的联系电话");
				}else if(TextUtils.isEmpty(userName)){
					showToast("请输入姓名");
				} else {
					showProgress(null, "正在获取数据...", null, null,true);
					sendRequest(this,REQ_REGISTER_STAFF,0);
				}
				break;
		}

	}

	/**
	 * 判断字符串是否是手机号
	 */
	private boolean isPhone(String str) {
		Pattern p1 = Pattern.compile(REGEX_PHONE);
		Matcher m = p1.matcher(str);
		return m.matches();
	}

	@Override
	public String getRequestContent(int requestCode) {
		return requestCode == REQ_REGISTER_STAFF?MobliePlatform_GlobalVariable.REGISTER_STAFF+getJson(requestCode):"";
	}

	public String getJson(int requestCode) {
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// The fields are nested under data, giving {"data":{"name":"N","phoneNumber":"P"}}.
			JSONObject json = new JSONObject();
			if (requestCode == REQ_REGISTER_STAFF) {
				json.put("name",userName);
				json.put("phoneNumber", phoneNum);
			}
			jsonObject.put("data", json);
			result = jsonObject.toString();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public boolean parseResponse(int requestCode, String data) {
		// Called before the base class check, so dialog 2 is removed even when the base class
		// handles the response and returns early.
		removeDialog(2);
		if(super.parseResponse(requestCode, data))
			return true;
		if (requestCode == REQ_REGISTER_STAFF) {
			try {
				showToast("注册成功");
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

}
