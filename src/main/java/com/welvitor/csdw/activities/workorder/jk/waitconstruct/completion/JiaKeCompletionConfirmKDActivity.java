/*
 * Runs the completion-confirmation screen for the work order passed in the intent. On open it
 * loads materials and failure reasons, ONU and optical data, and terminal info from the server,
 * and writes the results into the form. Buttons let the worker rerun the resource check, bind the
 * line, fetch speed-test results, query the device management status, upload photos and request a
 * confirmation code. Each result is written both to a visible field and to a plain field
 * (tg_resultCode, rayPowerResult, isStandard, isAvailable, isBinding, randomCode), and isParamsOk
 * reads those fields before submission. Submitting goes through validation, a confirm dialog and a
 * location fix, and then sends the finish request with the form values, coordinates and material
 * quantities.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JKBusiWorkOrderActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.CompleteFailInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in the bound views and in plain fields that asynchronous server callbacks
 * fill in. Every server request goes through workOrderInf, which is created in onCreate.
 */
public class JiaKeCompletionConfirmKDActivity extends BaseActivity {
	/**
	 * Passed to startActivityForResult for the photo upload screen and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
	private static final String TAG = "JiaKeCompletionConfirmKDActivity";

	@BindView(R.id.button_check)
	Button btnCheck;
	@BindView(R.id.btn_bingding)
	Button btn_bingding;
	@BindView(R.id.btn_get_speed_info)
	Button btnGetSpeedInfo;
	@BindView(R.id.btn_take_photo)
	Button btnTakePhoto;
	@BindView(R.id.btn_send)
	Button btnSend;
	@BindView(R.id.iv_sucesss)
	ImageView ivSucesss;

	@BindView(R.id.btn_search_tg)
	Button btnSearch_tg;
	@BindView(R.id.btn_test_speed)
	Button btnTestSpeed;

	@BindView(R.id.radioGroup)
	RadioGroup radioGroup;

	@BindView(R.id.ll_fail_reason)
	LinearLayout failReasonLine;

	@BindView(R.id.sp_fail_reason)
	Spinner spFailReason;

	@BindView(R.id.et_state)
	EditText etState;
	@BindView(R.id.et_remark)
	EditText etRemark;

	@BindView(R.id.et_confirm_code)
	EditText etConfirmCode;
	@BindView(R.id.et_cooperrate_man)
	EditText etPeiHeRen;

	@BindView(R.id.tv_photo)
	TextView tvPhoto;

	@BindView(R.id.et_light_power_no)
	EditText etLightPowerNum;

	@BindView(R.id.et_is_light_power_reached)
	EditText etIsLPReached;

	//光资源校验   和    设备脱管状态  控件
	@BindView(R.id.res_check_result)
	EditText etResCheckResult;
	@BindView(R.id.device_tg)
	EditText etDeviceTg;
	@BindView(R.id.res_tg_status)
	LinearLayout res_tg_status;
	//end 光资源校验   和    设备脱管状态  控件

	//测速   控件
	@BindView(R.id.test_speed_result)
	EditText etTestSpeedResult;
	@BindView(R.id.avg_speed)
	EditText avgSpeed;
	@BindView(R.id.test_speed_time)
	EditText etTestSppedTime;
	@BindView(R.id.res_check_ll)
	LinearLayout res_check_ll;
	//end 测速
	@BindView(R.id.btn_submit)
	Button submit_btn;
	
	/**
	 * Locks the send button for 60 seconds after a code is sent successfully. It is cancelled in
	 * onDestroy.
	 */
	private TimeCount timeCounter;

	/**
	 * Holds the last confirmation code the server returned and stays null until a send succeeds.
	 * Both the text watcher and isParamsOk compare the typed code against it.
	 */
	private String randomCode;
	
	/**
	 * The order read from the "OrderInfo" extra. Its Y/N switches decide which checks isParamsOk
	 * enforces.
	 */
	private JKOrderInfo orderInfo;
	private JiaKeWorkOrderInf workOrderInf;
	
	@BindView(R.id.lv_jiake_material)
	ListViewForScrollView materialListView;
	
	/**
	 * Stays null until the material list loads with at least one item. isParamsOk refuses
	 * submission while it is null.
	 */
	private MaterilaAdapter myAdapter;
	
	/**
	 * Keeps the last quantity warning so a second warning is not opened over one that is still
	 * showing.
	 */
	private AlertDialog materialDialog;
	
	private String suffix_speed_result ="/suffix_speed_result";

	Map<String, Object> ponMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiake_completion_confirm);
		ButterKnife.bind(this);
		orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
		workOrderInf = new JiaKeWorkOrderInf(JiaKeCompletionConfirmKDActivity.this);
		// Without an order, no listener is wired and nothing is loaded, so every button stays
		// inert.
		if(orderInfo == null){
			return;
		}
		// Views are wired before the four loads start, because the loads answer through callbacks
		// that write straight into these views.
		initView();
		getMaterialData();
		getOnuInfo();
		getTerminalInfo();
	}

	private void initView(){
		// Choosing failure reveals the reason row. Only rb_fail is ever tested, so a group with no
		// button checked is handled as success by isParamsOk and submit.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb_sucess){
					failReasonLine.setVisibility(View.GONE);
				}else  if(checkedId == R.id.rb_fail){
					failReasonLine.setVisibility(View.VISIBLE);
				}
			}
		});
		
		btnCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCheck();
			}
		});
		btn_bingding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binding();
			}
		});
		btnGetSpeedInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSpeedInfo();
			}
		});
		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JiaKeCompletionConfirmKDActivity.this,UploadPhotoCommonActivity.class);
				intent.putExtra("workOrderId",orderInfo.getWorkOrderID());
				intent.putExtra("orderId",orderInfo.getOrderId());
				intent.putExtra("OrderInfo",orderInfo);
				startActivityForResult(intent,REQUEST_CODE_UPLOAD_PHOTO);
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the code area to its input state, so a new code can be typed and matched
				// against the fresh randomCode.
				ivSucesss.setVisibility(View.GONE);
				etConfirmCode.setVisibility(View.VISIBLE);
				etConfirmCode.setText("");
				sendConfirmCode();
			}
		});
		
		etConfirmCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable editable) {
				// Before any code has been sent, randomCode is null and no input can match.
				if(randomCode != null){
					// An exact match hides the input and shows the success icon. Hiding the field
					// does not clear its text, so isParamsOk can still compare it with randomCode.
					if(editable.toString().length() == randomCode.length() && editable.toString().equals(randomCode)){
						etConfirmCode.setVisibility(View.GONE);
						ivSucesss.setVisibility(View.VISIBLE);
					}	
				}
			}
		});
		btnSearch_tg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doGatewayStatus();
			}
		});
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提交按钮 点击事件
				View focusedView = getCurrentFocus();
				// Clearing focus fires the focus-loss listener of whichever material row was being
				// edited, which copies the typed quantity into its MaterialInfo. Without this step
				// the last edit would be missed by the checks in isParamsOk and by the request in
				// submit.
				if (focusedView != null) {
					focusedView.clearFocus();
				}
				// Choosing "是" starts the location fix that leads to submit, while "否" closes the
				// screen without submitting anything.
				if(isParamsOk()){
					AlertDialog.Builder dialog = DialogHelper.getConfirmDialog(JiaKeCompletionConfirmKDActivity.this, "是否提交施工结果？", "是", "否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getLocationX_Y();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
					AlertDialog dlg = dialog.create();
					dlg.show();
				}
			}
		});
		
		// Only "Y" counts as photos already uploaded; any other value, null included, shows the
		// not-uploaded label in red.
		if("Y".equals(orderInfo.getIsHavePic())){
			tvPhoto.setText("已上传");
			tvPhoto.setTextColor(ContextCompat.getColor(this,R.color.color_71cd53));
		}else{
			tvPhoto.setText("未上传");
			tvPhoto.setTextColor(ContextCompat.getColor(this,R.color.color_FE5E5E));
		}

		// FTTB orders hide the res_check_ll group.
		if("FTTB".equals(orderInfo.getNetworkType())){
			res_check_ll.setVisibility(View.GONE);
		}
	}
	/**
	 * Device status code set by getTerminalInfo and by doGatewayStatus. When the status row is
	 * visible, isParamsOk requires "0".
	 */
	String tg_resultCode = "";
	/**
	 * Optical power result set by getOnuInfo and by doCheck. "0" means reached, and isParamsOk
	 * requires it when the order's optical power switch is "Y".
	 */
	String rayPowerResult ="";
	//获取 接入专线的  终端信息
	private void getTerminalInfo(){
		// Loads terminal data for the order. It stores the device identity later sent by
		// doGatewayStatus, sets the status row's visibility and fills the speed-test fields from
		// the same response.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("orderId", orderInfo.getOrderId());
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/RMSService/queryTerminalInfo", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					// A response whose code is not OPT_SUCCESS changes nothing and shows no
					// message.
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject object = jsonObject.getAsJsonObject("resultData");

						if(object.get("isAvailable")!=null){
							// isAvailable is read whatever isNeedCheck says. For prodid_3021
							// orders with the SN check switch on, isParamsOk requires it to be
							// "0".
							isAvailable = object.get("isAvailable").getAsString();
						}

						String isNeedCheck  = object.get("isNeedCheck")!=null? object.get("isNeedCheck").getAsString() : "";
						// The device identity is stored only when isNeedCheck is "Y". Otherwise
						// sn, mac, model, vender and type stay empty, and doGatewayStatus sends
						// empty strings.
						if (isNeedCheck.equals("Y")){

							if(object.get("sn")!=null){
								sn = object.get("sn").getAsString();
							}
							if(object.get("mac")!=null){
								mac = object.get("mac").getAsString();
							}
							if(object.get("model")!=null){
								model = object.get("model").getAsString();
							}
							if(object.get("vender")!=null){
								vender = object.get("vender").getAsString();
							}
							if(object.get("type")!=null){
								type = object.get("type").getAsString();
							}
							// Codes "0", "1" and "2" map to the online-manageable, detached and
							// unknown labels. Any other code is still stored but leaves the label
							// unchanged.
							if(object.get("resultCode")!=null&&!object.get("resultCode").equals("")){
								tg_resultCode = object.get("resultCode").getAsString();

								if(tg_resultCode.equals("0")){
									etDeviceTg.setText("在线可管");
								}
								else if(tg_resultCode.equals("1")){
									etDeviceTg.setText("脱管");
								}
								else if(tg_resultCode.equals("2")){
									etDeviceTg.setText("未知");
								}
							}

							//根据前置节点开关设置控件可见
							if(type!=null){
								// HGU and IHGU follow the order's matching switch: "N" hides the
								// row, any other non-null value shows it, and null leaves the
								// layout default. SFU and any other type hide the row. This
								// matters because isParamsOk enforces the device status only while
								// the row is visible.
								if(type.equals("HGU")){
									String hguTerminalSwitch = orderInfo.getHguTerminalSwitch();
									if(hguTerminalSwitch!=null){
										if(hguTerminalSwitch.equals("N")){
											res_tg_status.setVisibility(View.GONE);
										}
										else{
											res_tg_status.setVisibility(View.VISIBLE);
										}
									}
								}
								else if(type.equals("IHGU")){
									String ihguTerminalSwitch = orderInfo.getIhguTerminalSwitch();
									if(ihguTerminalSwitch!=null){
										if(ihguTerminalSwitch.equals("N")){
											res_tg_status.setVisibility(View.GONE);
										}
										else{
											res_tg_status.setVisibility(View.VISIBLE);
										}
									}
								}
								else if(type.equals("SFU")){
									res_tg_status.setVisibility(View.GONE);
								}
								else{
									res_tg_status.setVisibility(View.GONE);
								}
							}
						}
						else{
							// When no check is needed the row is hidden, so the device status
							// never blocks submission.
							res_tg_status.setVisibility(View.GONE);
						}

						// "1" counts as meeting the standard. The raw value is kept in isStandard
						// for isParamsOk.
						if (object.get("isStandard")!=null) {
							isStandard = object.get("isStandard").getAsString();
							if ("1".equals(isStandard)) {
								etTestSpeedResult.setText("达标");
							} else {
								etTestSpeedResult.setText("未达标");
							}
						}
						// 远程调取测速

						if (object.get("avgSpeed") != null) {
							String avgSpeeds = "";
							avgSpeeds = object.get("avgSpeed").getAsString();
							// For example, an avgSpeed of "100" is shown as "100MB/S".
							avgSpeed.setText(avgSpeeds + "MB/S");
						}
						if(object.get("addTime")!=null){
							etTestSppedTime.setText(object.get("addTime").getAsString());
						}
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	//end 获取 接入专线的  终端信息

	//获取 接入专线的  光功率信息
	private void getOnuInfo(){
		// Initial load of the ONU number, resource match and optical power result. It fills the
		// same outputs as doCheck but shows no toast.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("orderId", orderInfo.getOrderId());
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/GIMSService/getOnuInfo", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject object = jsonObject.getAsJsonObject("resultData");

						if(object.get("onuNo")!=null){
							etLightPowerNum.setText(object.get("onuNo").getAsString());
						}
						if(object.get("matchResult")!=null){
							String matchResult = object.get("matchResult").getAsString();
							// matchResult "0" is a match. Any other value shows the server's
							// description in a tips dialog.
							if("0".equals(matchResult)){
								etResCheckResult.setText("匹配");
							}
							else{
								etResCheckResult.setText("不匹配");
								String message ="";
								message = object.get("description").getAsString();
								showTipsDialog(message);
							}
						}

						if(object.get("rayPowerResult")!=null){
							rayPowerResult = object.get("rayPowerResult").getAsString();
							// "0" is shown as reached. Any other value, an empty string included,
							// is shown as not reached.
							if("0".equals(rayPowerResult)){
								etIsLPReached.setText("达标");
							}
							else{
								etIsLPReached.setText("不达标");
							}
						}
					}
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	//end 获取 接入专线的  光功率信息

	//资源校验
	private void doCheck() {

		// Reruns the resource confirmation by work order id and order id. It updates the match
		// label, the ONU number and the optical power result, and always toasts the server
		// message, whether the call succeeded or failed.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("workOrderId", orderInfo.getWorkOrderID() );
			paramMap.put("orderId", orderInfo.getOrderId());

			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/GIMSService/confirmResource", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject object = jsonObject.getAsJsonObject("resultData");

						if(object.get("matchResult")!=null){
							String matchResult = object.get("matchResult").getAsString();
							if("0".equals(matchResult)){
								etResCheckResult.setText("匹配");
							}
							else{
								etResCheckResult.setText("不匹配");
								String message ="";
								message = object.get("description").getAsString();
								showTipsDialog(message);
							}
						}
						if(object.get("onuNo")!=null){
							etLightPowerNum.setText(object.get("onuNo").getAsString());
						}
						
						if(object.get("rayPowerResult")!=null){
							rayPowerResult = object.get("rayPowerResult").getAsString();
							if("0".equals(rayPowerResult)){
								etIsLPReached.setText("达标");
							}
							else{
								etIsLPReached.setText("不达标");
							}
						}
					}
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	//end资源校验
	
	private void doSearchLightPw() {

		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("orderId", orderInfo.getOrderId());

			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/GIMSService/getOnuInfo", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject object = jsonObject.getAsJsonObject("resultData");
						if(object.get("onuNo")!=null){
							etLightPowerNum.setText(object.get("onuNo").getAsString());
						}
						if(object.get("rayPowerResult")!=null){
							rayPowerResult = object.get("rayPowerResult").getAsString();
							if("0".equals(rayPowerResult)){
								etIsLPReached.setText("达标");
							}
							else{
								etIsLPReached.setText("不达标");
							}
						}
					}
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Device identity taken from getTerminalInfo. These fields stay empty until that call returns
	 * with isNeedCheck set to "Y".
	 */
	String sn ="";
	String type ="";
	String model ="";
	String vender ="";
	String mac ="";
	/**
	 * Terminal availability from getTerminalInfo. It stays empty until that call answers, and an
	 * empty value also fails the "0" check in isParamsOk.
	 */
	String isAvailable = "";
	private void doGatewayStatus() {
		// Queries the current management status of the device with the stored identity and the
		// order codes. A successful answer overwrites tg_resultCode, so rerunning it after the
		// device comes online can clear the status block in isParamsOk.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("orderId", orderInfo.getOrderId());
			paramMap.put("pbossOrderCode",orderInfo.getCustOrderCode());
			paramMap.put("sn",  sn);//设备SN
			paramMap.put("mac", mac);// 设备mac地址
			paramMap.put("vender", vender);// 设备厂商
			paramMap.put("model", model);// 设备型号
			paramMap.put("type", type);//设备类型

			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/RMSService/queryGatewayStatus", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject object = jsonObject.getAsJsonObject("resultData");
						tg_resultCode = object.get("resultCode").getAsString();
						if(tg_resultCode.equals("0")){
							etDeviceTg.setText("在线可管");
						}
						else if(tg_resultCode.equals("1")){
							etDeviceTg.setText("脱管");
						}
						else if(tg_resultCode.equals("2")){
							etDeviceTg.setText("未知");
						}
					}
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 绑定接口
	 */
	private boolean isBinding = false;
	private void binding() {
		// Sends the account number, order codes, option "0" and the exchange id as the VLAN type.
		// Only a successful answer sets isBinding, which then stays true for the life of the
		// screen; isParamsOk requires it when the benchmarking-area PON switch is "Y".
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("businessCode", orderInfo.getAccNbr());
			paramMap.put("pbossOrderCode",orderInfo.getCustOrderCode());
			paramMap.put("option", "0");
			paramMap.put("vLANType", orderInfo.getExchId());
			paramMap.put("orderId", orderInfo.getOrderId());
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/GIMSService/SVLAN", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject object = jsonObject.getAsJsonObject("resultData");
						isBinding = true;
					}
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * （接入专线）-测速通知接口,通知测速平台下发线路测速工单
	 */
	private void noticTestSpeed() {
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("orderId", orderInfo.getOrderId());
			paramMap.put("staffName", SessionManager.getInstance().getStaffName());
			paramMap.put("QueryMethod", "");
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/SpeedPlatformService/notifySpeedWorkOrderInfo", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * （接入专线）-查询速率平台测速结果
	 */
	private String isStandard = "";
	private void getSpeedInfo() {
		// Reads the speed-test result from resultData.result. isStandard is replaced only when the
		// answer carries it, and the average speed is shown only inside that branch.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("orderId", orderInfo.getOrderId());
			paramMap.put("QueryMethod", "");
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/SpeedPlatformService/getSpeedInfo", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject result = jsonObject.getAsJsonObject("resultData").getAsJsonObject("result");
						if (result != null) {
							if (result.get("isStandard") != null) {
								isStandard = "";
								isStandard = result.get("isStandard").getAsString();
								if ("1".equals(result.get("isStandard").getAsString())) {
									etTestSpeedResult.setText("达标");
								} else {
									etTestSpeedResult.setText("未达标");
								}
								if (result.get("avgSpeed") != null) {
									avgSpeed.setText(result.get("avgSpeed").getAsString() + "MB/S");
								}
							}
							if (result.get("addTime") != null) {
								etTestSppedTime.setText(result.get("addTime").getAsString());
							}
						}

					}
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 获取材料数据
	 */
	private void getMaterialData() {

		// Loads both the material rows and the failure reasons in one call. A failure only toasts,
		// which leaves myAdapter null and the spinner empty.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("workOrderId", orderInfo.getWorkOrderID() );
			paramMap.put("orderId", orderInfo.getOrderId());
			paramMap.put("areaId", orderInfo.getArea_id());
			paramMap.put("QueryMethod", "");
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/emosResMaterial", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject result = jsonObject.getAsJsonObject("resultData");
						JsonArray materialArray = result.getAsJsonArray("mosResMaterialList");
						JsonArray faileReasonArray = result.getAsJsonArray("failReasonList");

						Gson gson = new Gson();
						if (materialArray != null) {
							if (materialArray.size() > 0) {
								Type type = new TypeToken<List<MaterialInfo>>() {
	                            }.getType();
	                            List<MaterialInfo> datas = gson.fromJson(materialArray.toString(), type);
	                            for (int i = 0; i < datas.size(); i++) {
									// The server's materialUnitId carries the upper limit for the
									// quantity. The loop moves it into maxUnitNum and clears it,
									// so materialUnitId afterwards holds the worker's entered
									// quantity. For example, "5" becomes maxUnitNum "5" with a
									// null quantity, so a required row counts as unfilled until
									// something is typed.
									String numUnit = datas.get(i).getMaterialUnitId();
									datas.get(i).setMaxUnitNum(numUnit);
									datas.get(i).setMaterialUnitId(null);
								}
	                          // The adapter is created only for a non-empty list. An empty or
	                          // missing list keeps myAdapter null, which blocks submission.
	                          myAdapter = new MaterilaAdapter(JiaKeCompletionConfirmKDActivity.this,datas);
								materialListView.setAdapter(myAdapter);
							}
						}
						if (faileReasonArray != null) {
							if (faileReasonArray.size() > 0) {
								Type type = new TypeToken<List<CompleteFailInfo>>() {
								}.getType();
								List<CompleteFailInfo> datas = gson.fromJson(faileReasonArray.toString(), type);
								// ArrayAdapter shows each reason through its toString. With no
								// reasons the spinner has no selection, and a failure result
								// cannot pass isParamsOk.
								ArrayAdapter<CompleteFailInfo> adapter = new ArrayAdapter<CompleteFailInfo>(JiaKeCompletionConfirmKDActivity.this,R.layout.jiake_spinner_item,datas);
								spFailReason.setAdapter(adapter);
							}
						}
					}else{
						showToast(jsonObject.get("resultMsg").getAsString());
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 发送验证码
	 */
	private void sendConfirmCode() {

		// Requests a confirmation code for the order. On success it stores the code, starts the
		// countdown and shows a notice; otherwise it toasts the server message.
		Map<String, Object> paramMap = new HashMap<>();
		try {
			paramMap.put("workOrderId", orderInfo.getWorkOrderID() );
			paramMap.put("orderId", orderInfo.getOrderId());
			paramMap.put("areaId", orderInfo.getArea_id());
			paramMap.put("QueryMethod", "");
			workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/installComfirmMsg", paramMap, new callBackListener() {
				@Override
				public void updateData(JsonObject jsonObject) {
					int resultCode = jsonObject.get("resultCode").getAsInt();
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject result = jsonObject.getAsJsonObject("resultData");
						// The code is replaced only when the answer carries one, so a success
						// without it keeps the previous code.
						if(result.has("randomCode")){
							randomCode = result.get("randomCode").getAsString();
						}
						// A 60000 ms run with 1000 ms ticks, which gives a 60-second lockout of
						// the send button.
						timeCounter = new TimeCount(60000, 1000);
						timeCounter.start();
						AlertDialog.Builder dialog = DialogHelper.getOneButtonDialog(mContext, "确认码发送成功，请注意查收", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog dlg = dialog.create();
						dlg.show();
					}else{
						showToast(jsonObject.get("resultMsg").getAsString());
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//（接入专线）-确认码与否和 是否达标
	private boolean isParamsOk() {
		// 如果是失败 ，其他的不需要做判断
		if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail){
			// The failure path needs only a selected reason; none of the success checks below
			// apply to it.
			if (spFailReason.getSelectedItem() == null) {
				showToast("请选择失败原因");
				return false;
			}
			return true;
		}

		// The success path runs its checks in a fixed order and stops at the first one that fails,
		// showing that check's own message.
		if(orderInfo.getProdid()!=null && orderInfo.getProdid().equals(CDConstants.WorkOrder.prodid_3021)){
			if("Y".equals(orderInfo.getYwtSnCheckSwitch()) ){
				if(!isAvailable .equals("0")){
					showToast("终端不可用，无法进行提交");
					return false;
				}
			}
		}

		// A written explanation in etState replaces the code. Otherwise the typed code must equal
		// randomCode exactly, so a code that was never sent (null) never passes.
		if (StringUtils.isEmpty(etState.getText().toString())) {
			if (TextUtils.isEmpty(etConfirmCode.getText().toString())) {
				showTipsDialog("确认码为空请填写说明, 或者请填写确认码！");
				return false;
			}else if (!etConfirmCode.getText().toString().equals(randomCode)) {
				showTipsDialog("确认码不正确请填写说明, 或者填写正确确认码！");
				return false;
			}
		}

		//接入专线-光资源校验
		if("Y".equals(orderInfo.getResourcesAndOpticalPower())){
			if(StringUtils.isEmpty(etResCheckResult.getText().toString())){
				showToast("先进行光资源校验，再提交");
				return false;
			}else if(!"匹配".equals(etResCheckResult.getText().toString())){
				showToast("光资源不匹配，无法进行提交");
				return false;
			}
		}

		//接入专线-光功率达标
		if("Y".equals(orderInfo.getOpticalPowerSwitch())){
			if (StringUtils.isEmpty(etIsLPReached.getText().toString())) {
				showToast("先进行光功率校验，再提交");
				return false;
			}else if(!"0".equals(rayPowerResult)){
				showToast("光功率不达标，无法进行提交");
				return false;
			}
		}

		//接入专线-测速
		if("Y".equals(orderInfo.getSpeedCheckSwitch())){
			if (StringUtils.isEmpty(etTestSpeedResult.getText().toString())) {
				showToast("先进行测速，再提交");
				return false;
			}else if(!isStandard.equals("1")){
				showToast("测速不达标无法提交");
				return false;
			}
		}

		//接入专线-设备脱管状态
		if( res_tg_status.getVisibility() == View.VISIBLE){
			if(etDeviceTg.getText().toString().equals("")){
				showToast("请查询设备脱管状态");
				return false;
			}else if(!tg_resultCode.equals("0")){
				showToast("设备脱管状态为"+ etDeviceTg.getText().toString()+",施工完成无法提交");
				return false;
			}
		}
		if ("Y".equals(orderInfo.getBenchmarkingAreaPON()) && !isBinding) {
			showToast("请先绑定成功再提交!");
			return false;
		}

		if(myAdapter == null){
			showToast("材料加载未成功，先加载材料成功再提交！");
			return false;
		}

		// isHaveNullMaterila returns -1 when every required row is filled, so adding 1 gives 0.
		// Otherwise the sum is the 1-based row number; for example, index 2 produces "第3项".
		if((myAdapter.isHaveNullMaterila()+1)!=0){
			showToast("请填写第"+(myAdapter.isHaveNullMaterila()+1)+"项必填材料数量再提交!");
			return false;
		}

		return true;

	}
	
	//点击提交时获取再存储的x 和 y 坐标
	private void getLocationX_Y(){
		// submit runs from the location callback, so the finish request waits for a fix. Each
		// callback the helper delivers calls submit.
		LocationHelper instance = LocationHelper.getInstance();
		//百度
		instance.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
			@Override
			public void onLocationChanged(BDLocation location) {
				submit(location);
			}
		});
		instance.startLocation();
	}
	// 提交
	private void submit(BDLocation location) {

		Map<String, Object> paramMap = new HashMap<>();
		if(radioGroup.getCheckedRadioButtonId() == R.id.rb_fail){
			// 失败提交
			CompleteFailInfo temp = (CompleteFailInfo) spFailReason.getSelectedItem();
			paramMap.put("reasonId", temp.getId());
			paramMap.put("reasonName", temp.getReturnReasonName());
			paramMap.put("dealReault", "0");//结果=0:失败   "1":成功
		}else{
			paramMap.put("reasonId", "");
			paramMap.put("reasonName", "");
			paramMap.put("dealReault", "1");//结果=0:失败   "1":成功
		}
		// Longitude is sent as x and latitude as y, both converted to strings.
		paramMap.put("x", location.getLongitude()+"");
		paramMap.put("y", location.getLatitude()+"");
		paramMap.put("workOrderId", orderInfo.getWorkOrderID() );
		paramMap.put("orderId", orderInfo.getOrderId());
		paramMap.put("areaId", orderInfo.getArea_id());
		// The finish time is the device's local clock at submission.
		paramMap.put("operFinishDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		paramMap.put("instruction", etState.getText().toString());
		paramMap.put("comments", etRemark.getText().toString());
		paramMap.put("cooperrateMan", etPeiHeRen.getText().toString());
		// Quantities come from the adapter's MaterialInfo list, which the rows' focus listeners
		// keep current.
		if(myAdapter != null && myAdapter.getData() != null){
			paramMap.put("materialList",  myAdapter.getData());
		}
		workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirm", paramMap, new callBackListener() {
			@Override
			public void updateData(JsonObject jsonObject) {
				int resultCode = jsonObject.get("resultCode").getAsInt();
				if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
					AlertDialog.Builder dialog = DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The local broadcast lets listening screens refresh their order
							// lists, and then the activities above JKBusiWorkOrderActivity are
							// closed.
							Intent intent = new Intent("com.welvitor.csdw.order.refresh");
							LocalBroadcastManager.getInstance(JiaKeCompletionConfirmKDActivity.this).sendBroadcast(intent);
							ActivityUtils.finishToActivity(JKBusiWorkOrderActivity.class,false,true);
						}
					});
					AlertDialog dlg = dialog.create();
					dlg.show();
				}else{
					showToast(jsonObject.get("resultMsg").getAsString());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the upload screen counts. The order is marked as having photos,
		// and a result is set for whoever opened this screen.
		if(resultCode == Activity.RESULT_OK){
			if(REQUEST_CODE_UPLOAD_PHOTO == requestCode){
				tvPhoto.setText("已上传");
				tvPhoto.setTextColor(ContextCompat.getColor(this,R.color.color_71cd53));
				orderInfo.setIsHavePic("Y");
				setResult(2112);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from updating the button after the screen is gone.
		if (timeCounter != null) {
			timeCounter.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Countdown for the send button: each tick disables it and shows the seconds left, and the
	 * finish restores the label and enables it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Restores the original label and lets a new code be requested.
			btnSend.setText("发送");
			btnSend.setEnabled(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btnSend.setEnabled(false);
			// For example, 42000 ms left becomes "42秒".
			btnSend.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	/**
	 * Lists the order's materials with an editable quantity for each row. Entered values are
	 * written back into the same MaterialInfo objects that submit sends.
	 */
	public class MaterilaAdapter extends BaseAdapter {
		private List<MaterialInfo> mList = new ArrayList<>();
		private Activity mContext;
		private LayoutInflater mInflater;

		public MaterilaAdapter(Activity context, List<MaterialInfo> mList) {
			this.mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null list keeps the empty default, so getCount returns 0.
			if (mList != null) {
				this.mList = mList;
			}
		}

		public List<MaterialInfo> getData() {
			return mList;
		}
	
		public MaterialInfo getData(int position) {
			return mList.get(position);
		}

		/**
		 * Returns the index of the first required row (any name other than 其它 or 其他) whose
		 * quantity is empty, or -1 when there is none. Null entries are skipped.
		 */
		public int isHaveNullMaterila(){
			for(int i = 0; i < mList.size(); i++){
				MaterialInfo info = mList.get(i);
				if(info != null && !"其它".equals(info.getMaterialName()) && !"其他".equals(info.getMaterialName()) && StringUtil.isEmpty(info.getMaterialUnitId()))
					return i;
			}
			return -1;
		}
		

		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and the holder stored in the tag saves the view lookups.
			WorkFormItemViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);
				holder = new WorkFormItemViewHolder();
				convertView.setTag(holder);
				holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
				holder.etRight = (EditText) convertView.findViewById(R.id.etRight);
				holder.tvAsterisk = (TextView) convertView.findViewById(R.id.tvAsterisk);
				holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			}else{
				holder = (WorkFormItemViewHolder) convertView.getTag();
			}
			
			final MaterialInfo obj = mList.get(position);
			holder.tvLeft.setText(obj.getMaterialName());

			//其他 对应的是 数量可以 任意输入
			if("其它".equals(obj.getMaterialName()) || "其他".equals(obj.getMaterialName())){
				holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
				holder.tvAsterisk.setVisibility(View.GONE);
			}else{
				holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
				holder.tvAsterisk.setVisibility(View.VISIBLE);
			}
			
			//显示单位
			if(TextUtils.isEmpty(obj.getMaterialUnitName())){
				holder.tvUnit.setVisibility(View.INVISIBLE);
			}else {
				holder.tvUnit.setVisibility(View.VISIBLE);
				holder.tvUnit.setText(obj.getMaterialUnitName());
			}
			
			final WorkFormItemViewHolder finalHolder = holder;
			// The listener is replaced on every bind so it refers to the current position. A
			// recycled row therefore never writes into the item it showed before.
			holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						try {
							// The value is stored before the limit check, so it is kept even when
							// it exceeds the limit.
							mList.get(position).setMaterialUnitId(finalHolder.etRight.getText().toString());
							//其他 提示文字 不做校验
							if (!TextUtils.isEmpty(finalHolder.etRight.getText().toString()) && !"其它".equals(obj.getMaterialName()) && !"其他".equals(obj.getMaterialName()) && Integer.parseInt(finalHolder.etRight.getText().toString()) > Integer.parseInt(obj.getMaxUnitNum())) {
								// A warning is opened only when no earlier one is still showing.
								if(materialDialog != null){
									if(!materialDialog.isShowing()){
										showDialog(obj.getMaterialName());
									}
								}else{
									showDialog(obj.getMaterialName());
								}
							}
						} catch (Exception e) {
							mList.get(position).setMaterialUnitId(finalHolder.etRight.getText().toString());
							e.printStackTrace();
						}
					}
				}
			});
			
			return convertView;
		}
	
		private class WorkFormItemViewHolder {
			TextView tvAsterisk;
			TextView tvLeft;
			TextView tvUnit;
			EditText etRight;
		}

	}

	/**
	 * Builds and shows the over-limit notice naming the material and asking for a remark. It does
	 * not block submission, because isParamsOk does not check limits.
	 */
	private void showDialog(String name){
		materialDialog =  DialogHelper.getOneButtonDialog(mContext, name+"数量超出范围，请填写备注原因", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		materialDialog.show();
	}

}
