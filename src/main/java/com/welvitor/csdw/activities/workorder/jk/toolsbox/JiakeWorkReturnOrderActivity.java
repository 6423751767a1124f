/*
 * Lets a worker return an order. It reads the order from the launching intent, fetches the reason
 * list from the server into a spinner, and fills tv_name with a date-time from a picker dialog.
 * The confirm button opens a yes/no dialog whose yes button runs submit. submit requires both a
 * time and a selected reason, then posts them with the order ids. On success the server message is
 * shown in a one-button dialog that closes the screen without setting a result.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  退单
 */
public class JiakeWorkReturnOrderActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the picked date-time; tapping it opens the picker, and submit requires it to be
	 * non-empty.
	 */
	TextView tv_name;
	Button btn_confirm;
	Spinner spReason;
	EditText et_remark;

	JiaKeWorkOrderInf workOrderInf;
	
	/**
	 * Order passed in under the "OrderInfo" extra; it supplies the ids for both server requests.
	 */
	private JKOrderInfo orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workorder_return_order);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		workOrderInf = new JiaKeWorkOrderInf(this);
		// Precondition: the launching intent must carry the order under "OrderInfo"; with no
		// extras, bundle is null here.
		orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");

		initView();
		// Views are bound first because the reason callback writes into spReason.
		getReasonData();
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		spReason = (Spinner)findViewById(R.id.spReason);
		et_remark = (EditText)findViewById(R.id.et_remark);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		tv_name.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}


	//获取退单原因选项
	private void getReasonData(){
		Map<String, Object> paramResult = new HashMap<String, Object>();
		try {
			paramResult.put("workOrderId",orderInfo.getWorkOrderID());
			paramResult.put("orderId",orderInfo.getOrderId());
			paramResult.put("reasonType","10P");

			// A success resultCode with a non-empty reasonList fills the spinner. Any other reply
			// leaves it empty, so getSelectedItem returns null and submit stops at the
			// missing-reason message.
			workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForReasonList", paramResult, new callBackListener() {

				@Override
				public void updateData(JsonObject json) {
					int resultCode = json.get("resultCode").getAsInt();
					if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
						JsonObject resultData = json.getAsJsonObject("resultData");
						JsonArray itemArray = resultData.getAsJsonArray("reasonList");
						if(itemArray != null && itemArray.size() > 0){
							Gson gson=new Gson();
							// Gson maps each array element onto a ReasonInfo, and the adapter
							// shows each item's toString.
							List<ReasonInfo> recommendList = gson.fromJson(itemArray.toString(), new TypeToken<List<ReasonInfo>>(){}.getType());
							ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<ReasonInfo>(JiakeWorkReturnOrderActivity.this, R.layout.jiake_spinner_item, recommendList);
							spReason.setAdapter(adapter);
						}

					}

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the time before the reason, and each failure shows a tips dialog and stops. Unlike
	 * the pause screen, no remark is required for any reason and no reason code makes the time
	 * optional.
	 */
	private void submit() {
		if(TextUtils.isEmpty(tv_name.getText().toString())){
			showTipsDialog("请选择时间");
			return;
		}
		ReasonInfo info = (ReasonInfo)spReason.getSelectedItem();
		if(info == null){
			showTipsDialog("请选择退单原因");
			return;
		}
		Map<String, Object> paramResult = new HashMap<String, Object>();
		paramResult.put("workOrderId",orderInfo.getWorkOrderID());
		paramResult.put("orderId",orderInfo.getOrderId());
		paramResult.put("suspendBespDate",tv_name.getText().toString());
		// The reason's code, not its id, is sent as sExcpCode, together with its name as sDealDesc
		// and the picked time as suspendBespDate.
		paramResult.put("sExcpCode",info.getREASON_CODE());
		paramResult.put("sDealDesc",info.getRETURN_REASON_NAME());
		paramResult.put("comments",et_remark.getText().toString());

		workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/pauseOrder", paramResult, new callBackListener() {

			@Override
			public void updateData(JsonObject json) {
				// resultMsg is toasted on every reply; on success it also appears in a dialog
				// whose button closes the screen without setting a result code for the caller.
				int resultCode = json.get("resultCode").getAsInt();
				if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
					DialogHelper.getOneButtonDialog(JiakeWorkReturnOrderActivity.this, json.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					}).show();
				}
				showToast(json.get("resultMsg").getAsString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_name:
			// The picker starts at the current time; its string goes into tv_name as is.
			DateTimePickerDialog dialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
			dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(DialogInterface dialog, String putDateTime) {
					tv_name.setText(putDateTime);
				}
			});
			dialog.show();
			break;
		case R.id.btn_confirm:
			// Submission waits until the user confirms in this dialog.
			showConfirmDialog("确定提交？", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					submit();
				}
			});
			break;

		}
	}

	/**
	 * Builds a MultiDialog with a single text item showing text; the confirm button dismisses and
	 * then calls listener, and the cancel button only dismisses.
	 */
	public void showConfirmDialog(String text, final View.OnClickListener listener) {
		List<DialogInfo> list = new ArrayList<DialogInfo>();
		DialogInfo info = new DialogInfo();
		info.setType("text");
		info.setDefaultValue(text);
		list.add(info);
		final MultiDialog dialog = new MultiDialog(this);
		dialog.initDialog(list);
		dialog.setTitle("提示");
		dialog.setConfirmBtn("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		}).show();

		dialog.setCancelBtn("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 拨号
	 * @param number
	 */
	private void callPhone(String number){
		// ACTION_DIAL opens the dialer with the number prefilled and leaves placing the call to
		// the user.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void sendSmsWithBody(String phoneNumber, String body) {
		// An smsto: URI with the sms_body extra opens a messaging app addressed to phoneNumber
		// with body already typed in.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		smsIntent.setData(Uri.parse("smsto:"+phoneNumber));
		smsIntent.putExtra("sms_body", body);
		startActivity(smsIntent);
	}

	/**
	 * Adds five fixed entries to the list passed in, which changes the caller's list. It shows
	 * them in a popup anchored to v and sized to v's width. A tap writes the chosen entry into v
	 * if v is a TextView and then dismisses the popup.
	 */
	private void showMenuList(final View v, final List<CharSequence> list) {
		list.add("改约时间的的");
		list.add("改约时间的的");
		list.add("改约时间的的");
		list.add("改约时间的的");
		list.add("改约时间的的");

		final PopMenuList popMenuList = new PopMenuList(mContext, false);
		popMenuList.setMenuList(list);
		popMenuList.updatePopupWidthPx(v.getWidth());
		popMenuList.show(v, 0);
		popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ( v instanceof TextView) {
					((TextView)v).setText(list.get(position));
				}
				popMenuList.dismiss();
			}
		});
	}

}
