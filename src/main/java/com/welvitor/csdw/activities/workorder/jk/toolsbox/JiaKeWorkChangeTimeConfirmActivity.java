/*
 * Confirms or rejects a changed appointment time for an order and lets the user text, then call,
 * the customer. onCreate reads the order and fills both time fields with the appointment time and
 * the phone field with the customer's number. onViewClicked dispatches: the confirmation time
 * opens a date-time picker, the SMS icon asks for confirmation and calls sendMessage, whose
 * success sets isSendMsg and so unlocks the call icon. Pass and reject both go to
 * changeOrderConfirmation, which posts the two times, the remark and the result; on success it
 * sets the activity result, broadcasts a refresh and finishes.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家客更改时间确认-发送短信
 */
public class JiaKeWorkChangeTimeConfirmActivity extends BaseActivity {

  private JKOrderInfo orderInfo;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.tv_time_confirm) TextView tvTimeConfirm;
  @BindView(R.id.et_remark) EditText etRemark;
  @BindView(R.id.tv_phone) TextView tvPhone;

  /**
   * Set true only by a successful sendMessage response and never reset, so once an SMS succeeds
   * calls stay allowed for this screen.
   */
  private boolean isSendMsg = false;
  private JiaKeWorkOrderInf workOrderInf;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jiake_change_time_comfirm);
    ButterKnife.bind(this);
    Bundle bundle = getIntent().getExtras();
    // Created before the null check below, so it exists even on the path that finishes at once.
    workOrderInf = new JiaKeWorkOrderInf(this);
    if(bundle != null) {
      orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
    }
    // Without an order no request can be built, so the screen closes; return skips filling the
    // views.
    if(orderInfo == null) {
      showToast("工单信息为空");
      finish();
      return;
    }

    // Both fields start equal; tvTime is sent as pbossApointmentTime and tvTimeConfirm, which the
    // picker can change, as confirmationTime.
    tvTime.setText(orderInfo.getAppiontTime());
    tvTimeConfirm.setText(orderInfo.getAppiontTime());
    tvPhone.setText(orderInfo.getCustPhone());
  }


  @OnClick({R.id.tv_time, R.id.tv_time_confirm, R.id.iv_call_phone, R.id.iv_send_msg, R.id.btn_pass, R.id.btn_reject})
  public void onViewClicked(View  view) {
    switch (view.getId()) {
      case R.id.tv_time:

        // Clicks on the original time are bound but do nothing, so that value cannot be changed
        // here.
        break;
      case R.id.tv_time_confirm:
        showDateTimePicker(tvTimeConfirm);
        break;
      case R.id.iv_call_phone:
        // calling is only allowed after the SMS has been sent
        if(isSendMsg) {
          // The trimmed phone text is checked, so an empty or blank field shows a toast instead of
          // opening the dialer.
          if("".equals(getString(tvPhone))) {
            showToast("请先输入电话号码");
          } else {
            callPhone(getString(tvPhone));
          }
        } else {
          showTipsDialog("请先发送短信，才可进行拨打电话");
        }
        break;
      case R.id.iv_send_msg:
        // Only the positive button calls sendMessage; the negative one just dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定发送短信？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            sendMessage();
          }
        });
        builder.create().show();
        break;
      case R.id.btn_pass:
        // The pass button sends changeResult "1" and the reject button "2"; both take the same
        // request path.
        changeOrderConfirmation("1");
        break;
      case R.id.btn_reject:
        changeOrderConfirmation("2");

        break;
    }

  }

  /**
   * Builds the request from the order ids, both displayed times, the trimmed remark, the given
   * result and the fixed workStationId "MBK".
   */
  private void changeOrderConfirmation(String changeResult) {
    Map<String, Object> params = new HashMap<>();
    params.put("workOrderId", orderInfo.getWorkOrderID());
    params.put("orderId", orderInfo.getOrderId());
    params.put("custOrderCode", orderInfo.getCustOrderCode());
    params.put("pbossApointmentTime", getString(tvTime));
    params.put("confirmationTime", getString(tvTimeConfirm));
    params.put("changeResult", changeResult);
    params.put("workStationId", "MBK");
    params.put("comment", getString(etRemark));
    workOrderInf.requestServer(
            "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/changeOrderConfirmation", params,
            new callBackListener() {
              @Override
              public void updateData(JsonObject object) {
                try {

                  // Re-parsed with org.json so optInt and optString yield 0 and "" for absent keys
                  // instead of throwing.
                  JSONObject jsonObject = new JSONObject(object.toString());
                  if(jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                    // The caller gets this result code and local receivers of the refresh action
                    // are told to reload before the screen closes.
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
                    Intent broadcastIntent = new Intent("com.welvitor.csdw.order.refresh");
                    LocalBroadcastManager.getInstance(JiaKeWorkChangeTimeConfirmActivity.this).sendBroadcast(broadcastIntent);
                    finish();
                  }
                  // The server's message is toasted for success and failure alike.
                  showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
  }


  /**
   * Posts the order ids and the trimmed phone text; only a success code shows the server's message
   * and unlocks calling.
   */
  private void sendMessage() {
    Map<String, Object> map = new HashMap<>();
    try {
      map.put("workOrderId", orderInfo.getWorkOrderID());
      map.put("orderId", orderInfo.getOrderId());
      map.put("phone", getString(tvPhone));


      workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/sendMessage", map,
              new callBackListener() {
                @Override
                public void updateData(JsonObject object) {

                  // Any other code leaves isSendMsg false and shows nothing.
                  if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    showTipsDialog(object.get("resultMsg").getAsString());
                    isSendMsg = true;
                  }
                }
              });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
   */
  public void callPhone(String phoneNum) {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    startActivity(intent);
  }
  /**
   * The picker opens at the current time and its date string is written to the given field as is.
   */
  private void showDateTimePicker(final TextView tv) {
    DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
    dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
      @Override
      public void OnDateTimeSet(DialogInterface dialog, String date) {
        tv.setText(date);
      }
    });
    dialog.show();

  }

  /**
   * Trimmed text, so a field of only spaces reads as "".
   */
  private String getString(TextView tv) {

    return tv.getText().toString().trim();
  }
}
