/*
 * Lets a worker pause a work order. On start it reads the order from the launching intent, asks
 * the server for the pause reasons and loads them into a spinner. Choosing a reason whose code is
 * HZ1 shows a date-time row, which is filled from a picker dialog. The confirm button opens a
 * yes/no dialog, and only its yes button runs submit. submit checks the reason, remark and time,
 * then posts them with the order ids. On success it returns OPT_ORDER_SUCCESS to the caller and
 * closes once the user dismisses the server message.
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
import android.widget.LinearLayout;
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
 *  暂停工单
 */

public class JiakeWorkPauseOrderActivity extends BaseActivity implements View.OnClickListener{
	TextView	tv_time;
	Button btn_confirm;
	Spinner spReason;
	EditText 	et_remark;

	JiaKeWorkOrderInf workOrderInf;
	
	/**
	 * Order passed in under the "OrderInfo" extra; its work order id and order id go into both
	 * server requests.
	 */
	private JKOrderInfo orderInfo;
	
	/**
	 * Row that holds tv_time; it is visible only while the selected reason has code HZ1.
	 */
	LinearLayout ll_time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workorder_pause_order);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		workOrderInf = new JiaKeWorkOrderInf(this);
		// Precondition: the launching intent must carry the order under "OrderInfo"; with no
		// extras at all, bundle is null here.
		orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");

		// Views are bound before the request because the reason callback fills spReason.
		initView();
		getReasonData();
	}

	private void initView() {
		tv_time		= (TextView) findViewById(R.id.tv_time);
		spReason	= (Spinner)findViewById(R.id.spReason);
		et_remark	= (EditText)findViewById(R.id.et_remark);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);

		tv_time.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}


	//获取暂停原因选项
	private void getReasonData(){
		Map<String, Object> paramResult = new HashMap<String, Object>();
		try {
			paramResult.put("workOrderId",orderInfo.getWorkOrderID());
			paramResult.put("orderId",orderInfo.getOrderId());
			paramResult.put("reasonType","10P");

			// Only a success resultCode with a non-empty reasonList fills the spinner; any other
			// reply leaves it without an adapter, so its selection stays null and submit stops
			// with the empty-reason toast.
			workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForReasonList", paramResult, new callBackListener() {

				@Override
				public void updateData(JsonObject json) {
					int resultCode = json.get("resultCode").getAsInt();
					if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
						JsonObject resultData = json.getAsJsonObject("resultData");
						JsonArray itemArray = resultData.getAsJsonArray("reasonList");
						if(itemArray != null && itemArray.size() > 0){
							Gson gson=new Gson();
							// Gson maps each array element onto a ReasonInfo; ArrayAdapter shows
							// each item's toString in the spinner rows.
							List<ReasonInfo> recommendList = gson.fromJson(itemArray.toString(), new TypeToken<List<ReasonInfo>>(){}.getType());
							ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<ReasonInfo>(JiakeWorkPauseOrderActivity.this, R.layout.jiake_spinner_item, recommendList);
							spReason.setAdapter(adapter);
							spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
									//原因为HZ1时才显示时间选择
									if("HZ1".equals(((ReasonInfo)spReason.getSelectedItem()).getREASON_CODE())){
										ll_time.setVisibility(View.VISIBLE);
									}else {
										// Hiding the row does not clear tv_time, so a time picked
										// earlier under HZ1 is still sent by submit.
										ll_time.setVisibility(View.GONE);
									}
								}

								@Override
								public void onNothingSelected(AdapterView<?> adapterView) {

								}
							});

						}

					}

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only from the confirm dialog's yes button. It checks, in order, for a reason with both
	 * id and name, a remark when the reason name is "其他", and a time when the code is HZ1; the
	 * first failed check shows its message and stops.
	 */
	private void submit() {
		ReasonInfo info  ;
			info = (ReasonInfo)spReason.getSelectedItem();
			if(info==null || info.getREASON_ID()==null ||info.getRETURN_REASON_NAME()==null ){
				showToast("原因为空，无法提交！");
				return;
			}
			if("其他".equals(info.getRETURN_REASON_NAME()) && TextUtils.isEmpty(et_remark.getText().toString())){
		    	showTipsDialog("原因为其他时，请填写备注");
		    	return;
		    }
			// For any other reason code an empty time is accepted, and suspendBespDate goes out as
			// an empty string.
			if(TextUtils.isEmpty(tv_time.getText().toString()) && "HZ1".equals(info.getREASON_CODE())){
				showTipsDialog("请选择时间");
				return;
			}
			Map<String, Object> paramResult = new HashMap<String, Object>();
			paramResult.put("workOrderId",orderInfo.getWorkOrderID());
			paramResult.put("orderId",orderInfo.getOrderId());
			paramResult.put("suspendBespDate",tv_time.getText().toString());
			// The reason's id is sent as sExcpCode and its name as sDealDesc.
			paramResult.put("sExcpCode",info.getREASON_ID());
			paramResult.put("sDealDesc",info.getRETURN_REASON_NAME());
			paramResult.put("comments",et_remark.getText().toString());

			workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/pauseOrder", paramResult, new callBackListener() {

				@Override
				public void updateData(JsonObject json) {
					// resultMsg is toasted on every reply; on success it also appears in a
					// one-button dialog whose button reports OPT_ORDER_SUCCESS and closes the
					// screen.
					int resultCode = json.get("resultCode").getAsInt();
					if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
						DialogHelper.getOneButtonDialog(JiakeWorkPauseOrderActivity.this, json.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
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
			case R.id.tv_time:
				// The picker opens at the current time; the string it returns is shown as is and
				// later sent unchanged.
				DateTimePickerDialog dialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
				dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(DialogInterface dialog, String putDateTime) {
						tv_time.setText(putDateTime);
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
	 * Builds a MultiDialog with one text item showing text; its confirm button dismisses and then
	 * calls listener, and its cancel button only dismisses.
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
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public void sendSmsWithBody(String phoneNumber, String body) {
		// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to phoneNumber, with
		// body prefilled through the sms_body extra.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO); 
		smsIntent.setData(Uri.parse("smsto:"+phoneNumber));   
		smsIntent.putExtra("sms_body", body);   
		startActivity(smsIntent); 
	}
	
	/**
	 * Appends five fixed entries to the caller's list, which changes the list passed in. It then
	 * shows the list as a popup anchored to v and as wide as v. Tapping an entry copies its text
	 * into v when v is a TextView, then closes the popup.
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
