/*
 * Collects a terminal's network type, terminal type, vendor and model from four chained spinners
 * filled by server queries, plus a serial number and MAC read with the barcode scanner, and
 * submits them as a supplement record for the work order. onCreate starts the chain: the
 * network-type reply triggers the terminal-type query, a terminal-type selection reloads vendors,
 * and a vendor selection reloads models. submit builds its request from the current selections and
 * the two scanned text fields. On success, when the launching intent set isRecovery, the serial is
 * also saved by saveSN before the result intent returns each non-null selected KeyValueBean plus
 * "sn" and "mac".
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.PopMenuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiakeTerminaDevMakeupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for the two scans; onActivityResult uses them to route the scanned text to the
	 * MAC field or the serial field.
	 */
	private final static int REQUEST_CODE_SCAN = 1;
	private final static int REQUEST_CODE_CHOICE_SERIAL = 2;
	private TextView dev_num_tv, dev_mac_tv;
	private Button dev_num_btn, dev_mac_btn, submit_btn;
	private JKOrderInfo orderInfo;
	private Spinner spNetType,spDeviceType,spDeviceFactory,spDeviceNum;
	private JiaKeWorkOrderInf workOrderInf;
	/**
	 * Sent as is in the submit request; it stays "1" when the launching intent has no such extra.
	 */
	private String isBuilt = "1";//是否立项
	/**
	 * Decides whether a successful submit is followed by saveSN before the screen returns its
	 * result.
	 */
	private boolean isRecovery = false;//是否存在终端回收
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiake_terminadev_makeup);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// orderInfo stays null when there are no extras, yet every request below reads its
			// ids.
			orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
			isBuilt = extras.getString("isBuilt", "1");
			isRecovery = extras.getBoolean("isRecovery", false);
		}
		// Must be created before getNetData, which sends its request straight away.
		workOrderInf = new JiaKeWorkOrderInf(this);
		initView();
		getNetData();
	}

	private void initView() {
		spNetType = (Spinner)findViewById(R.id.spNetType);
		spDeviceType = (Spinner)findViewById(R.id.spDeviceType);
		spDeviceFactory = (Spinner)findViewById(R.id.spDeviceFactory);
		spDeviceNum = (Spinner)findViewById(R.id.spDeviceNum);
		dev_num_tv = (TextView) findViewById(R.id.dev_num_tv);
		dev_mac_tv = (TextView) findViewById(R.id.dev_mac_tv);
		dev_num_btn = (Button) findViewById(R.id.dev_num_btn);
		dev_mac_btn = (Button) findViewById(R.id.dev_mac_btn);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		dev_num_btn.setOnClickListener(this);
		dev_mac_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		// Each terminal-type selection resets vendors and models and queries vendors again; a
		// Spinner normally reports its first item as selected once an adapter with items is set,
		// so the chain can run without a tap.
		spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				getFactory();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Each vendor selection queries the models for that vendor.
		spDeviceFactory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				getDeviceNum();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Both buttons open the same scanner with barType true; only the request code differs,
		// which decides the field that receives the scan.
		if (v.getId() == R.id.dev_num_btn) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("barType", true);
			startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
		} else if (v.getId() == R.id.dev_mac_btn) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("barType", true);
			startActivityForResult(intent, REQUEST_CODE_SCAN);
		} else if (v.getId() == R.id.submit_btn) {
			submit();
		}
	}
	/**
	 * 一级接口，查询网络类型
	 */
	private void getNetData(){
		Map<String, Object> rqMap = new HashMap<String, Object>();
		try {
			// A failure while building the request is caught and printed, and then no request is
			// sent.
			rqMap.put("workOrderId", orderInfo.getWorkOrderID());
			rqMap.put("orderId", orderInfo.getOrderId());
			rqMap.put("QueryMethod", "getTerminalNetworkType");
			String s = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTerminalNetworkType";
			workOrderInf.requestServer(s, rqMap, new callBackListener() {
				@Override
				public void updateData(JsonObject inputObject) {
					// Any result code other than success leaves the spinner as it was.
					int result = inputObject.get("resultCode").getAsInt();
					if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
						JsonArray array = inputObject.getAsJsonArray("resList");
						if(array!=null&&array.size()>0){
							// resList is parsed into KeyValueBean items; ArrayAdapter shows each
							// item through its toString.
							List<KeyValueBean> msg = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {}.getType());
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiakeTerminaDevMakeupActivity.this,R.layout.jiake_spinner_item,msg);
							spNetType.setAdapter(adapter);
						}
					}
					// Runs whatever the result code, so terminal types still load when the
					// network-type query fails.
					getDeviceData();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 一级接口，查询终端类型
	 */
	private void getDeviceData(){
		Map<String, Object> rqMap = new HashMap<String, Object>();
		try {
			rqMap.put("workOrderId", orderInfo.getWorkOrderID());
			rqMap.put("orderId", orderInfo.getOrderId());
			rqMap.put("QueryMethod", "getTerminalType");
			String s = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTerminalType";
			workOrderInf.requestServer(s, rqMap, new callBackListener() {
				@Override
				public void updateData(JsonObject inputObject) {
					int result = inputObject.get("resultCode").getAsInt();
					if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
						JsonArray array = inputObject.getAsJsonArray("resList");
						// An absent or empty resList keeps whatever adapter the spinner already
						// had.
						if(array!=null&&array.size()>0){
							List<KeyValueBean> msg = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {}.getType());
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiakeTerminaDevMakeupActivity.this,R.layout.jiake_spinner_item,msg);
							spDeviceType.setAdapter(adapter);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 二级接口，按终端类型获取厂家
	 */
	private void getFactory(){
		Map<String, Object> rqMap = new HashMap<String, Object>();
		try {
			rqMap.put("workOrderId", orderInfo.getWorkOrderID());
			rqMap.put("orderId", orderInfo.getOrderId());
			rqMap.put("QueryMethod", "getBrandByTerminalType");
			// Clears vendors and models first so entries from the previous terminal type do not
			// stay on screen; an empty or failed reply leaves both spinners empty.
			spDeviceFactory.setAdapter(new ArrayAdapter<KeyValueBean>(JiakeTerminaDevMakeupActivity.this,R.layout.jiake_spinner_item,new ArrayList<KeyValueBean>()));
			spDeviceNum.setAdapter(new ArrayAdapter<KeyValueBean>(JiakeTerminaDevMakeupActivity.this,R.layout.jiake_spinner_item,new ArrayList<KeyValueBean>()));
			// The key of the selected terminal type filters the vendors.
			rqMap.put("terminalTypeId", ((KeyValueBean)spDeviceType.getSelectedItem()).getK());
			String s = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getBrandByTerminalType";
			workOrderInf.requestServer(s, rqMap, new callBackListener() {
				@Override
				public void updateData(JsonObject inputObject) {
					int result = inputObject.get("resultCode").getAsInt();
					if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
						JsonArray array = inputObject.getAsJsonArray("resList");
						if(array!=null&&array.size()>0){
							List<KeyValueBean> msg = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {}.getType());
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiakeTerminaDevMakeupActivity.this,R.layout.jiake_spinner_item,msg);
							spDeviceFactory.setAdapter(adapter);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 三级接口，获取设备
	 */
	private void getDeviceNum(){
		Map<String, Object> rqMap = new HashMap<String, Object>();
		try {
			rqMap.put("workOrderId", orderInfo.getWorkOrderID());
			rqMap.put("orderId", orderInfo.getOrderId());
			rqMap.put("QueryMethod", "getTerminalByBrand");
			// The key of the selected vendor filters the models; spDeviceNum is not reset here, so
			// an empty or failed reply keeps the models shown before.
			rqMap.put("brandId", ((KeyValueBean)spDeviceFactory.getSelectedItem()).getK());
			
			String s = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTerminalByBrand";
			workOrderInf.requestServer(s, rqMap, new callBackListener() {
				@Override
				public void updateData(JsonObject inputObject) {
					int result = inputObject.get("resultCode").getAsInt();
					if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
						JsonArray array = inputObject.getAsJsonArray("resList");
						if(array!=null&&array.size()>0){
							List<KeyValueBean> msg = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {}.getType());
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiakeTerminaDevMakeupActivity.this,R.layout.jiake_spinner_item,msg);
							spDeviceNum.setAdapter(adapter);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void submit(){
		// Final so the callbacks below can finish filling it and return it with setResult.
		final Intent intent = new Intent();
		Map<String, Object> requestMap = new HashMap<String, Object>();
		final KeyValueBean netType = (KeyValueBean)spNetType.getSelectedItem();
		final KeyValueBean terminalType = (KeyValueBean)spDeviceType.getSelectedItem();
		final KeyValueBean vendor = (KeyValueBean)spDeviceFactory.getSelectedItem();
		final KeyValueBean model = (KeyValueBean)spDeviceNum.getSelectedItem();
		// For each spinner with no selection the request gets an empty string and the intent gets
		// no extra; for example, with no models loaded "model" is sent as "" and the result has no
		// "model".
		if(netType!=null){
			requestMap.put("netType", netType.getK());
			intent.putExtra("netType", netType);
		}else{
			requestMap.put("netType", "");
		}
		if(terminalType!=null){
			requestMap.put("terminalType", terminalType.getK());
			intent.putExtra("terminalType", terminalType);
		}else{
			requestMap.put("terminalType", "");
		}
		if(vendor!=null){
			requestMap.put("vendor", vendor.getK());
			intent.putExtra("vendor", vendor);
		}else{
			requestMap.put("vendor", "");
		}
		if(model!=null){
			requestMap.put("model", model.getK());
			intent.putExtra("model", model);
		}else{
			requestMap.put("model", "");
		}
		// Staff id and username come from the session singleton.
		requestMap.put("userid", SessionManager.getInstance().getStaffId());
		// The work order id is sent under both workId and workOrderId.
		requestMap.put("workId", orderInfo.getWorkOrderID());// 工单编号
		requestMap.put("orderId", orderInfo.getOrderId());
		requestMap.put("workOrderId", orderInfo.getWorkOrderID());
		requestMap.put("QueryMethod", "terminalSupplement");
		// Sent as the text views show them, which is empty if nothing was scanned.
		requestMap.put("sn", dev_num_tv.getText().toString());
		requestMap.put("mac", dev_mac_tv.getText().toString());
		requestMap.put("content", "示例科技");
		requestMap.put("operSource", "示例科技");
		requestMap.put("username", SessionManager.getInstance().getUsername());

		// installTime is the device's current local time as year-month-day hour:minute:second on a
		// 24-hour clock.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String installTime = dateFormat.format(new Date());
		requestMap.put("installTime", installTime);
		requestMap.put("isBuilt", isBuilt);
		String s = "https://203.0.113.10:8901/isa-service-interface/IRMSService/terminalSupplement";
		workOrderInf.requestServer(s, requestMap, new callBackListener() {
			@Override
			public void updateData(JsonObject inputObject) {
				int result = inputObject.get("resultCode").getAsInt();
				if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
					// With isRecovery set, saveSN shows the success dialog and sets the result;
					// otherwise the dialog is shown here.
					if(isRecovery){
						saveSN(intent);
					}else{
						// The result is set, and the screen closed, only when the user confirms
						// the dialog.
						DialogHelper.getOneButtonDialog(JiakeTerminaDevMakeupActivity.this, "补录成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// sn and mac are read when the dialog is confirmed, not when the
								// request was sent.
								intent.putExtra("sn", dev_num_tv.getText().toString());
								intent.putExtra("mac", dev_mac_tv.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							}
						}).show();
					}
				}else{
					// On failure the server message is shown and the screen stays open so the user
					// can retry.
					showToast(inputObject.get("resultMsg").getAsString());
				}
			}
		});
	}
	/**
	 * 调用接口，将认为可以再利旧的终端sn号保存下来
	 */
	private void saveSN(final Intent intent){
		// Saves the scanned serial with isRecovery fixed to "Y"; terminal id, class and
		// manufacturer are sent blank.
		Map<String, Object> rqMap = new HashMap<String, Object>();
		try {
			rqMap.put("orderId", orderInfo.getOrderId());
			rqMap.put("terminalId", "");
			rqMap.put("terminalClass", "");
			rqMap.put("terminalSn", dev_num_tv.getText().toString());
			rqMap.put("manufacturer", "");
			rqMap.put("isRecovery", "Y");
			rqMap.put("QueryMethod", "saveSn");
			
			String s = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn";
			workOrderInf.requestServer(s, rqMap, new callBackListener() {
				@Override
				public void updateData(JsonObject inputObject) {
					int result = inputObject.get("resultCode").getAsInt();
					if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
						// On success it returns the same result as the non-recovery path in
						// submit.
						DialogHelper.getOneButtonDialog(JiakeTerminaDevMakeupActivity.this, "补录成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								intent.putExtra("sn", dev_num_tv.getText().toString());
								intent.putExtra("mac", dev_mac_tv.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							}
						}).show();
					}
					// The server message is shown as a toast on every reply, success or not.
					ToastUtils.showShort(inputObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans are ignored; the scanned text arrives in the "codedContent" extra.
		if (resultCode == RESULT_OK) {
			if (REQUEST_CODE_SCAN == requestCode) {
				String scanResult = data.getStringExtra("codedContent");
				if (scanResult != null) {
					dev_mac_tv.setText(scanResult);
				}
			} else if (REQUEST_CODE_CHOICE_SERIAL == requestCode) {
				String scanResult = data.getStringExtra("codedContent");
				if (scanResult != null) {
					dev_num_tv.setText(scanResult);
				}
			}
		}
	}

	/**
	 * Shows the map keys in a popup as wide as v, in keySet order; a pick puts the key into v as
	 * text and the matching map value as its tag.
	 */
	private void showMenuList(final View v, Map<String, String> mapMenuList) {
		final List<String> menuList = new ArrayList<String>();
		menuList.addAll(mapMenuList.keySet());
		PopMenuList popMenu = new PopMenuList(mContext, false);
		popMenu.setMenuList(menuList);
		popMenu.updatePopupWidthPx(v.getWidth());
		popMenu.show(v, 0);

		final Map<String, String> tempMapMenu = mapMenuList;
		final PopMenuList popMenuTemp = popMenu;
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (v instanceof TextView) {
					TextView tv = (TextView) v;
					tv.setText(menuList.get(position));
					tv.setTag(tempMapMenu.get(tv.getText().toString()));
				}
				popMenuTemp.dismiss();
			}
		});
	}

}
