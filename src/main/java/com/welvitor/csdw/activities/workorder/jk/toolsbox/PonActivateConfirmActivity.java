/*
 * Collects the device details needed to activate a PON terminal for a work order and sends the
 * activation request. onCreate reads the order, the device identifiers and the preselection hints
 * from the intent extras, then starts a chain of lookups. The network types load first, then the
 * device types. Choosing a device type loads its vendors, and choosing a vendor loads its models.
 * Each loader moves the entry that matches its hint to the front, so the spinner opens on it.
 * doActivate reads the four spinners and the two port fields, stamps the click time for the order,
 * and finishes the screen with a result once the server reports success.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PonActivateConfirmActivity extends BaseActivity {
	private String sn;
	private String mac;
	private Spinner spNetType;
	private Spinner spDeviceType;
	private Spinner spDeviceFactory;
	private Spinner spDeviceNum;
	/**
	 * These hints default to "" when the extra is absent, and an empty hint skips matching. The
	 * comparison ignores case. The network type, device type and model hints are compared with
	 * getKv(), and the vendor hint with getK().
	 */
	private String netTypeInit;
	private String deviceTypeInit;
	private String deviceFactoryInit;
	private String deviceNumInit;
	/**
	 * Passed through unchanged as the terminalId request parameter, or "" if the caller sent none.
	 */
	private String terminalId;
	
	private TextView tv_text1;
	private TextView tv_text2;
	private TextView tv_text3;
	private TextView tv_text4;
	private TextView tv_text5;
	private EditText voice_num_tv;
	private EditText internet_num_tv;
	private Button submit_btn;
	private JKOrderInfo orderInfo;
	private JiaKeWorkOrderInf workOrderInf;

	//缓存每个工单最近一次点击激活的时间
	public static final Map<String,Long> PONActiveClickTimeMap = new HashMap<String,Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pon_activate_confirm);
		// Without extras, or without an OrderInfo in them, orderInfo stays null. onCreate then
		// returns after setContentView, so no view is wired up and no request is sent.
		Bundle bundle  = getIntent().getExtras();
		if(bundle != null){
			orderInfo = (JKOrderInfo)bundle.getSerializable("OrderInfo");
			sn = bundle.getString("sn");
			mac = bundle.getString("mac");
			//根据设备信息手工匹配下拉框
			netTypeInit = bundle.getString("netType", "");
			deviceTypeInit = bundle.getString("deviceType", "");
			deviceFactoryInit = bundle.getString("deviceFactory", "");
			deviceNumInit = bundle.getString("deviceNum", "");
			terminalId = bundle.getString("terminalId", "");
		}
		if (orderInfo == null) {
			return;
		}
		// Every loader and doActivate send through workOrderInf, so it must exist before
		// getNetData starts the chain.
		workOrderInf = new JiaKeWorkOrderInf(this);
		initView();
		// Only the network types are requested here. The device types follow from its callback,
		// and the vendors and models follow from spinner selections.
		getNetData();
	}

	private void initView() {
		spNetType = (Spinner) findViewById(R.id.spNetType);
		spDeviceType = (Spinner) findViewById(R.id.spDeviceType);
		spDeviceFactory = (Spinner) findViewById(R.id.spDeviceFactory);
		spDeviceNum = (Spinner) findViewById(R.id.spDeviceNum);
		
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text4 = (TextView) findViewById(R.id.tv_text4);
		tv_text5 = (TextView) findViewById(R.id.tv_text5);
		voice_num_tv= (EditText)findViewById(R.id.voice_num_tv);
		internet_num_tv= (EditText)findViewById(R.id.internet_num_tv);
		submit_btn = (Button)findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doActivate();
			}
		});
		
		// tv_text4 and tv_text5 are read back in doActivate as mac and sn, so the request carries
		// exactly what these views show.
		tv_text1.setText(orderInfo.getOrderCode());
		tv_text2.setText(orderInfo.getPartyName());
		tv_text3.setText(orderInfo.getPartyPhone());
		tv_text4.setText(mac);
		tv_text5.setText(sn);
		
		// When the device type spinner settles on an item, the vendor list is reloaded. The vendor
		// listener below then reloads the models, so each list follows the spinner above it.
		spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				getFactory();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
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
	
	/**
	 * Builds the activation parameters from the current selections. The network type, vendor and
	 * model send getK(), while the terminal type sends getKv(). A spinner with no adapter or no
	 * selection contributes "", so a partial form can still be sent as long as both port fields
	 * are filled.
	 */
	private void doActivate() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			KeyValueBean netTypeInfo = (KeyValueBean) spNetType.getSelectedItem();
			KeyValueBean deviceTypeInfo = (KeyValueBean) spDeviceType.getSelectedItem();
			KeyValueBean deviceFactoryInfo = (KeyValueBean) spDeviceFactory.getSelectedItem();
			KeyValueBean deviceNumInfo = (KeyValueBean) spDeviceNum.getSelectedItem();
			
			if (netTypeInfo != null) {
				params.put("netType", netTypeInfo.getK());
			}
			else {
				params.put("netType", "");
			}
			
			if (deviceTypeInfo != null) {
				params.put("terminalType", deviceTypeInfo.getKv());
			}
			else {
				params.put("terminalType", "");
			}
			
			if (deviceFactoryInfo != null) {
				params.put("vendor", deviceFactoryInfo.getK());
			}
			else {
				params.put("vendor", "");
			}
			
			if (deviceNumInfo != null) {
				params.put("model", deviceNumInfo.getK());
			}
			else {
				params.put("model", "");
			}

			// Both port counts are checked after the spinners are read. If either is empty, a
			// toast appears and the method returns before the click time is recorded or any
			// request is made.
			if (StringUtil.isEmpty(voice_num_tv.getText().toString())) {
				showToast("语音口不能为空");
				return;
			}else if (StringUtil.isEmpty(internet_num_tv.getText().toString())) {
				showToast("网口不能为空");
				return;
			}
			
			params.put("vonum", voice_num_tv.getText().toString());
			params.put("netnum", internet_num_tv.getText().toString());
			params.put("sn", tv_text5.getText().toString());
			params.put("mac", tv_text4.getText().toString());
			params.put("accNbr", orderInfo.getAccNbr());
			params.put("terminalId", terminalId);
			params.put("workOrderId", orderInfo.getWorkOrderID());
			params.put("orderId", orderInfo.getOrderId());
			
			params.put("QueryMethod", "active");
			// The timestamp is stored before the request goes out, so it is recorded even if
			// activation later fails. The map is static and keyed by work order id, and each click
			// overwrites the previous time for that order.
			PONActiveClickTimeMap.put(orderInfo.getWorkOrderID(), System.currentTimeMillis());
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/active", params, new callBackListener() {
				@Override
				public void updateData(JsonObject data) {
					// On success the activity sets OPT_ORDER_SUCCESS and finishes. The server's
					// resultMsg is shown as a toast in both outcomes.
					if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
						finish();
					}
					showToast(data.get("resultMsg").getAsString());
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the network types for the order and fills spNetType with them, placing the entry
	 * that matches netTypeInit first.
	 */
	private void getNetData() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("workOrderId", orderInfo.getWorkOrderID());
			params.put("orderId", orderInfo.getOrderId());
			params.put("QueryMethod", "getTerminalNetworkType");
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTerminalNetworkType", params, new callBackListener() {
				@Override
				public void updateData(JsonObject data) {
					if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						JsonArray infoListArray = data.getAsJsonArray("resList");
						// A missing or empty resList leaves the current adapter in place.
						if (infoListArray != null && infoListArray.size() > 0) {
							Gson gson = new Gson();
							List<KeyValueBean> list = gson.fromJson(infoListArray.toString(),new TypeToken<List<KeyValueBean>>() {}.getType());

							// Example: the list is [A, B, C] and the hint equals C's kv, ignoring
							// case. At i = 2, C swaps with A, giving [C, B, A], and the spinner
							// opens on C. A match at index 0 changes nothing.
							if (netTypeInit!= null && !"".equals(netTypeInit)) {
								for (int i = 0; i < list.size(); i++) {
									if (netTypeInit.toUpperCase().equals(list.get(i).getKv().toUpperCase())) {
										if(i != 0){
											KeyValueBean temp = list.get(i);
											list.set(i, list.get(0));
											list.set(0, temp);
											break;
										}
									}
								}
							}
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(PonActivateConfirmActivity.this, R.layout.jiake_spinner_item, list);
							spNetType.setAdapter(adapter);
						}
					}
					// Runs outside the success branch, so the device types are requested even when
					// this lookup fails or returns nothing.
					getDeviceData();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the device types and fills spDeviceType. Once the spinner selects an item, its
	 * listener starts the vendor lookup.
	 */
	private void getDeviceData() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("workOrderId", orderInfo.getWorkOrderID());
			params.put("orderId", orderInfo.getOrderId());
			params.put("QueryMethod", "getTerminalType");
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTerminalType", params, new callBackListener() {
				@Override
				public void updateData(JsonObject data) {
					if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						JsonArray infoListArray = data.getAsJsonArray("resList");
						if (infoListArray != null && infoListArray.size() > 0) {
							Gson gson = new Gson();
							List<KeyValueBean> list = gson.fromJson(infoListArray.toString(),new TypeToken<List<KeyValueBean>>() {}.getType());
							KeyValueBean temp;
							// The first two entries are swapped before the hint is applied, so
							// with no hint the server's second entry is shown first. Example: [X,
							// Y, Z] becomes [Y, X, Z]. A hint matching Z then gives [Z, X, Y].
							if (list.size() > 1) {
								temp = list.get(1);
								list.set(1, list.get(0));
								list.set(0, temp);
							}
							if (deviceTypeInit != null && !"".equals(deviceTypeInit)) {
								for (int i = 0; i < list.size(); i++) {
									if (deviceTypeInit.toUpperCase().equals(list.get(i).getKv().toUpperCase())) {
										if(i != 0){
											temp = list.get(i);
											list.set(i, list.get(0));
											list.set(0, temp);
											break;
										}
									}
								}
							}
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(PonActivateConfirmActivity.this, R.layout.jiake_spinner_item, list);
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
	 * Sends the key of the selected device type as terminalTypeId and fills spDeviceFactory with
	 * the vendors returned for it.
	 */
	private void getFactory() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("workOrderId", orderInfo.getWorkOrderID());
			params.put("orderId", orderInfo.getOrderId());
			params.put("QueryMethod", "getBrandByTerminalType");
			KeyValueBean deviceTypeInfo = (KeyValueBean) spDeviceType.getSelectedItem();
			params.put("terminalTypeId", deviceTypeInfo.getK());
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getBrandByTerminalType", params, new callBackListener() {
				@Override
				public void updateData(JsonObject data) {
					// Both dependent spinners are cleared before the result is checked, so a
					// vendor or model from a previous type never stays. If the lookup fails or
					// returns an empty list, both remain empty and doActivate sends "" for vendor
					// and model.
					spDeviceFactory.setAdapter(null);
					spDeviceNum.setAdapter(null);
					if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						JsonArray infoListArray = data.getAsJsonArray("resList");
						if (infoListArray != null && infoListArray.size() > 0) {
							Gson gson = new Gson();
							List<KeyValueBean> list = gson.fromJson(infoListArray.toString(), new TypeToken<List<KeyValueBean>>() {}.getType());
							if (deviceFactoryInit != null && !"".equals(deviceFactoryInit)) {
								for (int i = 0; i < list.size(); i++) {
									// Unlike the other lists, the vendor hint is compared with the
									// entry's key, not its kv.
									if (deviceFactoryInit.toUpperCase().equals(list.get(i).getK().toUpperCase())) {
										if(i != 0){
											KeyValueBean temp = list.get(i);
											list.set(i, list.get(0));
											list.set(0, temp);
											break;
										}
									}
								}
							}
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(PonActivateConfirmActivity.this, R.layout.jiake_spinner_item, list);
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
	 * Sends the key of the selected vendor as brandId and fills spDeviceNum with the models
	 * returned. The model spinner is only replaced on a successful, non-empty reply; otherwise it
	 * keeps the empty state left by getFactory.
	 */
	private void getDeviceNum() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("workOrderId", orderInfo.getWorkOrderID());
			params.put("orderId", orderInfo.getOrderId());
			params.put("QueryMethod", "getTerminalByBrand");
			KeyValueBean deviceFactoryInfo = (KeyValueBean) spDeviceFactory.getSelectedItem();
			params.put("brandId", deviceFactoryInfo.getK());
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTerminalByBrand", params, new callBackListener() {
				@Override
				public void updateData(JsonObject data) {
					if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						JsonArray infoListArray = data.getAsJsonArray("resList");
						if (infoListArray != null && infoListArray.size() > 0) {
							Gson gson = new Gson();
							List<KeyValueBean> list = gson.fromJson(infoListArray.toString(),new TypeToken<List<KeyValueBean>>() {}.getType());
							if (deviceNumInit != null && !"".equals(deviceNumInit)) {
								for (int i = 0; i < list.size(); i++) {
									if (deviceNumInit.toUpperCase().equals(list.get(i).getKv().toUpperCase())) {
										if(i != 0){
											KeyValueBean temp = list.get(i);
											list.set(i, list.get(0));
											list.set(0, temp);
											break;
										}
									}
								}
							}
							ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(PonActivateConfirmActivity.this, R.layout.jiake_spinner_item, list);
							spDeviceNum.setAdapter(adapter);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
