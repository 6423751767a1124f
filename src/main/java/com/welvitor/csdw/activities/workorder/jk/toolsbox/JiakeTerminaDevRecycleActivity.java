/*
 * Lets the user type or scan a terminal serial, check it with a stock query, and, when that
 * succeeds, record it as recovered through saveSN, which sets isRecycleSuccess on a successful
 * reply. The next button only acts once that flag is set, showing a dialog that closes the screen.
 * A separate button opens the supplement screen with the same order info.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 终端回收
 * 
 */
public class JiakeTerminaDevRecycleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set only by a successful saveSN reply and never cleared, so one success unlocks the next
	 * button for the rest of this screen's life.
	 */
	private boolean isRecycleSuccess = false;
	private EditText terminadev_num_tv;
	private Button submit_terminadev_btn;
	private Button submit_next_btn;
	private Button bulu_btn;
	private Button scan_btn;
	private static final int REQUEST_CODE_SCAN = 1;
	private JKOrderInfo orderInfo;
	private JiaKeWorkOrderInf workOrderInf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiake_terminadev_recycle);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// orderInfo stays null when there are no extras; both requests read its ids.
			orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
		}
		initView();
		workOrderInf = new JiaKeWorkOrderInf(this);
	}

	private void initView() {
		terminadev_num_tv = (EditText) findViewById(R.id.terminadev_num_tv);
		submit_terminadev_btn = (Button) findViewById(R.id.submit_terminadev_btn);
		submit_next_btn = (Button) findViewById(R.id.submit_next_btn);
		bulu_btn = (Button) findViewById(R.id.bulu_btn);
		scan_btn = (Button) findViewById(R.id.scan_btn);
		submit_terminadev_btn.setOnClickListener(this);
		submit_next_btn.setOnClickListener(this);
		bulu_btn.setOnClickListener(this);
		scan_btn.setOnClickListener(this);
	}

	/**
	 * Looks up the typed serial as invId; only a success reply goes on to saveSN, and any other
	 * result code shows the server message instead.
	 */
	private void queryOldTernimal() {
		Map<String, Object> rqMap = new HashMap<String, Object>();
		rqMap.put("workOrderId", orderInfo.getWorkOrderID());// 工单编号
		rqMap.put("orderId", orderInfo.getOrderId());
		rqMap.put("invId", terminadev_num_tv.getText().toString());
		rqMap.put("operSource", "示例科技");
		rqMap.put("QueryMethod", "stockQuery");
		String s = "https://203.0.113.10:8901/isa-service-interface/IRMSService/stockQuery";
		workOrderInf.requestServer(s, rqMap, new callBackListener() {
			@Override
			public void updateData(JsonObject inputObject) {
				int result = inputObject.get("resultCode").getAsInt();
				if (result == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
					inputObject.getAsJsonObject("resultData");
					saveSN();
				} else {
					showToast(inputObject.get("resultMsg").getAsString());
				}
			}
		});
	}
	/**
	 * 调用接口，将认为可以再利旧的终端sn号保存下来
	 */
	private void saveSN(){
		// Sends the serial with isRecovery "Y" and blank terminal id, class and manufacturer.
		Map<String, Object> rqMap = new HashMap<String, Object>();
		try {
			rqMap.put("orderId", orderInfo.getOrderId());
			rqMap.put("terminalId", "");
			rqMap.put("terminalClass", "");
			rqMap.put("terminalSn", terminadev_num_tv.getText().toString());
			rqMap.put("manufacturer", "");
			rqMap.put("isRecovery", "Y");
			rqMap.put("QueryMethod", "saveSn");
			
			String s = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn";
			workOrderInf.requestServer(s, rqMap, new callBackListener() {
				@Override
				public void updateData(JsonObject inputObject) {
					int result = inputObject.get("resultCode").getAsInt();
					if(result == CDConstants.OptCode.OPT_SUCCESS.intValue()){
						isRecycleSuccess = true;
					}
					// The server message is toasted on every reply, success or not.
					ToastUtils.showShort(inputObject.get("resultMsg").getAsString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_terminadev_btn) {
			// An empty serial stops the lookup before any request is sent.
			if (StringUtils.isEmpty(terminadev_num_tv.getText().toString())) {
				showToast("串号不能为空");
				return;
			}
			this.queryOldTernimal();
		} else if (v.getId() == R.id.submit_next_btn) {
			// 终端是否利旧取决于入库是否成功
			if (isRecycleSuccess) {
				// While the flag is false this button does nothing.
				DialogHelper.getOneButtonDialog(this, "请判断此终端是否可以利旧使用，如果不可以，请发起故障更换操作。", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
			}
		} else if (v.getId() == R.id.bulu_btn) {
			// Started without isBuilt or isRecovery extras, so the supplement screen uses "1" and
			// false, and no result comes back here.
			Intent intent = new Intent(mContext, JiakeTerminaDevMakeupActivity.class);
			intent.putExtra("OrderInfo", orderInfo);
			startActivity(intent);
		} else if (v.getId() == R.id.scan_btn) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("barType", true);
			startActivityForResult(intent, REQUEST_CODE_SCAN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Cancelled scans are ignored; a scan fills the serial field, but the lookup still waits
		// for the submit button.
		if (resultCode == RESULT_OK) {
			if (REQUEST_CODE_SCAN == requestCode) {
				String scanResult = intent.getStringExtra("codedContent");
				if (scanResult != null) {
					terminadev_num_tv.setText(scanResult);
				}
			}
		}
	}
}
