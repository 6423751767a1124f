/*
 * Lets the user correct a resource's map position and submit the correction. onCreate reads the
 * resource's ids, name, area and old coordinates from the launching intent. It also reads an
 * optional preset new point, where 0 means none. The map picker returns a point through
 * onActivityResult, which overwrites newX and newY. Commit sends UPDATE_RES_POS, which
 * getRequestContent and getResSearchJson turn into the request text. parseResponse then reports
 * the outcome and closes the screen only on success.
 */
package com.welvitor.android.platform_manager.ui.gis;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.gis.UI.platform.ArcGIS.MapChoicePoint.GISArcgisMapChoiceActivity;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源位置纠错
 * 
 */
public class LocationCorrectActivity extends MyManagerActivity {

	private static final String TAG = "LocationCorrectActivity";
	
	/**
	 * Used both as the sendRequest op code and as the case label in getRequestContent,
	 * getResSearchJson and parseResponse, so those switches must stay in step.
	 */
	private static final int UPDATE_RES_POS = 0;
	private String resId;
	private String resTypeId;
	private String resName;
	private String resTypeName;
	private String areaid;
	
	public static final int REQ_CODE_CHOICE_LOCATION = 0;
	
	/**
	 * The corrected point; 0 in either coordinate is treated as "not chosen yet", which blocks the
	 * commit.
	 */
	private double newX;
	private double newY;
	
	/**
	 * The old coordinates, kept as the raw strings from the intent and only displayed and passed
	 * on to the map picker.
	 */
	private String x;
	private String y;
	
	private TextView resNameTV;
	private TextView resTypeNameTV;
	private TextView oldLocationTV;
	private TextView newLocationTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_correct_activity);
		
		Intent it = getIntent();
		resId = it.getStringExtra("resid");
		resTypeId = it.getStringExtra("typeid");
		resName = it.getStringExtra("resname");
		resTypeName = it.getStringExtra("typename");
		areaid = it.getStringExtra("areaid");
		x = it.getStringExtra("x");
		y = it.getStringExtra("y");
		// With no locationx/locationy extras both stay 0, so the user must pick a point before
		// commit is accepted.
		newX = it.getDoubleExtra("locationx", 0d);
		newY = it.getDoubleExtra("locationy", 0d);
		
		TextView title = (TextView) findViewById(R.id.txtTitle);
		title.setText("资源位置纠错");

		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		resNameTV = (TextView) findViewById(R.id.tv_res_name);
		resTypeNameTV = (TextView) findViewById(R.id.tv_res_type_name);
		oldLocationTV = (TextView) findViewById(R.id.tv_old_location);
		newLocationTV = (TextView) findViewById(R.id.tv_new_location);
		
		resNameTV.setText(resName);
		resTypeNameTV.setText(resTypeName);
		oldLocationTV.setText(x + " " + y);
		newLocationTV.setText(newX + " " + newY);
		
		findViewById(R.id.btn_choice_loaction).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 打开地图选点
				Intent intent = new Intent(LocationCorrectActivity.this, GISArcgisMapChoiceActivity.class);
				// Session and user data from DataSource plus regionList are handed to the picker,
				// followed by the old position and area id; the chosen point comes back in
				// onActivityResult under REQ_CODE_CHOICE_LOCATION.
				intent.putExtra("staffId", DataSource.getInstance().getSuserId());
				intent.putExtra("sessionId", DataSource.getInstance().getSessionId());
				intent.putExtra("userName", DataSource.getInstance().getStaffName());
				intent.putExtra("resAreaList", MobliePlatform_GlobalVariable.regionList);
				
				intent.putExtra("x", x);
				intent.putExtra("y", y);
				intent.putExtra("areaid", areaid);
				
				startActivityForResult(intent, REQ_CODE_CHOICE_LOCATION);
				
			}
		});
		
		findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submits only when both coordinates are non-zero, e.g. (119.3, 0) is refused with
				// a toast, as is the untouched default (0, 0).
				if (!(newX == 0d || newY == 0d)) {
					//验证数据
					showProgress(null, "验证数据...", null, null, true);
					sendRequest(LocationCorrectActivity.this, UPDATE_RES_POS, 0);
				}
				else {
					showToast("请选择资源位置");
				}
				
			}
		});
		
		findViewById(R.id.btn_loaction).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_CHOICE_LOCATION && resultCode == RESULT_OK) {
			try {
				// The picker's point is not read from the result intent but from the stored value
				// under JSCallbackReturnValue/returnValue. If it is missing or not JSON, the
				// exception is caught and the previous point stays.
				String resultStr = SharedPreferencesUtil.getInstance().getValue(this, "JSCallbackReturnValue", "returnValue");
				
				JSONObject result = new JSONObject(resultStr);
				// A missing X or Y becomes 0, which the commit check then refuses. For example,
				// {"X":119.3,"Y":26.1} sets the label to "119.3 26.1".
				newX = result.optDouble("X", 0d);
				newY = result.optDouble("Y", 0d);
				newLocationTV.setText(newX + " " + newY);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getRequestContent(int opCode) {
		
		String request = "";
		switch (opCode) {
		
		case UPDATE_RES_POS :
			// The request is the UPDATE_RES_POS constant with the JSON text appended directly; any
			// other op code yields an empty string.
			request = MobliePlatform_GlobalVariable.UPDATE_RES_POS + getResSearchJson(opCode);
			break;
		}

		return request;
	}

	/**
	 * Builds {"body":{resId,resTypeId,regionId,newX,newY},"session_id":...}. Unknown op codes give
	 * "{}", and a JSON error gives "", leaving the request as the bare constant.
	 */
	private String getResSearchJson(int opCode) {
		String jsonStr = "";
		try {
			JSONObject jo = new JSONObject();
			JSONObject body = new JSONObject();
			switch (opCode) {
			
			case UPDATE_RES_POS :
				
				body.put("resId", resId);
				body.put("resTypeId", resTypeId);
				body.put("regionId", areaid);
				body.put("newX", newX);
				body.put("newY", newY);
				
				jo.put("body", body);
				jo.put("session_id", DataSource.getInstance().getSessionId());
				jsonStr = jo.toString();
				break;
			default:
				jsonStr = jo.toString();
				break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return jsonStr;

	}

	@Override
	public boolean parseResponse(int opCode, String responseMsg) {
		
		// Dialog 2 is removed before anything else so it is gone on every path, including when the
		// base class consumes the response.
		removeDialog(2);
		// When the base class reports the response as handled, this screen does nothing more.
		if (super.parseResponse(opCode, responseMsg)) {
			return true;
		}
		
		try {
			JSONObject jo = new JSONObject(responseMsg);
			switch(opCode) {
			
			case UPDATE_RES_POS :
				// Only the first entry of updateResult is checked. If "desp" or "msg" is missing,
				// getString throws and the catch below shows a generic toast.
				JSONArray updateResult = jo.getJSONObject("body").getJSONArray("updateResult");
				if (updateResult.length() > 0) {
					JSONObject result = updateResult.getJSONObject(0);
					if ("success".equals(result.getString("desp"))) {
						showToast("位置纠错成功");
						finish();
					}
					else {
						String msg = result.getString("msg");
						// A non-empty server message is shown in a dismiss-only dialog and the
						// screen stays open so the user can retry; an empty one falls back to the
						// generic failure toast.
						if (TextUtils.isEmpty(msg)) {
							showToast("位置纠错提交失败");
						}
						else {
							new CommonDialog.Builder(this)
							.setTitle("提示")
							.setMessage(msg)
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
								}
							})
							.create().show();
						}
					}

				}
				else {
					showToast("位置纠错提交失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("位置纠错提交失败");
		}
 		// Always reports the response as handled, whatever the outcome.
 		return true;
	}

}
