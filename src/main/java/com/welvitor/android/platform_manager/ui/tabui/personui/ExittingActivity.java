/*
 * Signs the user out or exits the app. Both buttons send the same DELETE_SESSION request, carrying
 * the user id and session id as JSON, under different request codes. getRequestContent builds the
 * request string for a code. parseResponse then acts by code: a log-out stores FirstLogin=true in
 * the "secrecy" preferences and returns to LoginActivity, while an exit calls exitFinish.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.LoginActivity;

import org.json.JSONObject;

/**
 * 退出
 */
public class ExittingActivity extends MyManagerActivity {

	/**
	 * 退出应用  退出登录
	 */
	private LinearLayout exitNowAccount,exitApp;   //退出当前账号
	
	/**
	 * The two codes build identical requests; they differ only in how parseResponse reacts.
	 */
	private static final int delete_seesion=1;
	private static final int delete_seesion_exit=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exitting);
		initView();
	}
	
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		exitNowAccount = (LinearLayout)findViewById(R.id.exitNowAccount_linearLayout);
		exitApp = (LinearLayout)findViewById(R.id.exitApp_linearLayout);
		exitNowAccount.setOnClickListener(this);
		exitApp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if(i==R.id.exitNowAccount_linearLayout){//退出当前账号
			sendRequest(this, delete_seesion, 0);
		}else if(i==R.id.exitApp_linearLayout){//退出应用
			sendRequest(this, delete_seesion_exit, 0);
		}
	}
	
	@Override
	public String getRequestContent(int requestCode) {
		// Unknown codes yield an empty string; both known codes append JSON such as
		// {"userId":"U","session_id":"S"} to the DELETE_SESSION prefix.
		String result = "";
		switch (requestCode) {
		case delete_seesion: 
			result = MobliePlatform_GlobalVariable.DELETE_SESSION
					+ getDeleteSeesionJson(requestCode);
			break;
		case delete_seesion_exit:
			result = MobliePlatform_GlobalVariable.DELETE_SESSION
					+ getDeleteSeesionJson(requestCode);
			break;
		}
		return result;
	}


	private String getDeleteSeesionJson(int requestCode) {
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// Both the log-out and the exit request carry userId and session_id.
			if (requestCode == delete_seesion || requestCode == delete_seesion_exit) {
				jsonObject.put("userId", DataSource.getInstance().getSuserId());
				jsonObject.put("session_id", DataSource.getInstance().getSessionId());
				result = jsonObject.toString();
			} else {
				result = "";
			}
		} catch (Exception e) {
			
			// On a JSON error, result stays empty, so the request carries the prefix alone.
			e.printStackTrace();
		}
		return result;
	}
	

	@Override
	public boolean parseResponse(int requestCode, String data) {
		// The response body is ignored and true is always returned; the action depends only on
		// which button started the request.
		switch (requestCode) {
			case delete_seesion:
				goExitNowAccount();
				break;
			case delete_seesion_exit:
				exitFinish();
				break;

		}
		return true;
	}
	
	private void goExitNowAccount(){
		SharedPreferences preferences = getSharedPreferences("secrecy", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("FirstLogin", true);
		// commit writes synchronously, so the flag is stored before LoginActivity starts.
		editor.commit();
		
		Intent intent = new Intent(this, LoginActivity.class);
		Utilities.startSingleActivity(intent, this);
		finish();
	}
}
