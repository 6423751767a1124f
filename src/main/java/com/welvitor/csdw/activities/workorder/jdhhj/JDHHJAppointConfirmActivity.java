/*
 * Appointment confirmation screen for a work order received as the "OrderInfo" extra. It pre-fills
 * phone, address and reception time from that order. It lets the user pick a time, call the
 * customer through a number fetched from the server, send an SMS, change the address in another
 * activity or open the appointment log. Submitting validates the time and address, posts the
 * appointment, then broadcasts a refresh and finishes with RESULT_OK. A call-state listener
 * started after dialing is stopped and cleaned up in onStart when the user comes back.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeChangeAddressActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeWorkAppointFailRecordsActivity;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles every button click itself through onClick and dispatches by view id.
 */
public class JDHHJAppointConfirmActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "JDHHJAppointConfirmActivity";
    @BindView(R.id.date_btn)
    ImageView date_btn;
    @BindView(R.id.phone_btn)
    Button phone_btn;//呼叫
    @BindView(R.id.message_btn)
    Button message_btn;//发送短信
    @BindView(R.id.modify_address_btn)
    Button modify_address_btn;//修改地址
    public static final int REQUEST_APPOINT = 5001;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.btn_appoint_log)
    Button btn_appoint_log;
    @BindView(R.id.linear_log)
    LinearLayout linear_log;
    String isFromPage;
    @BindView(R.id.customer_phone_et)
    EditText customer_phone_et;
    @BindView(R.id.appoint_date_et)
    EditText appoint_date_et;
    @BindView(R.id.custom_appoint_date_et)
    EditText custom_appoint_date_et;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;

    @BindView(R.id.standard_address_et)
    EditText standard_address_et;

    @BindView(R.id.remark_et)
    EditText remark_et;
    private List<ItemBean> baseInfos;
    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;
    private boolean isSendMsg = false;
    /**
     * Created after each dial in qryAXBInfo and torn down in onStart. At most one instance is
     * kept.
     */
    private CallingStateListener mCallingStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_jdhhj_appoint);
        ButterKnife.bind(this);

        // The activity must be started with extras. getExtras returns null when none were put, and
        // the next line would then throw.
        Bundle extras = getIntent().getExtras();

        isFromPage = extras.getString("isFromPage");

        // May be null. initView guards against that, but the call, SMS and submit paths
        // dereference it directly.
        orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo"); //传递过来的订单详情

        workOrderInf = new JiaKeWorkOrderInf(JDHHJAppointConfirmActivity.this);

        initView();

    }

    @Override
    public void onStart() {
        // onStart also runs on first launch, when the listener is still null. After returning from
        // the dialer it stops listening and deletes the number-related info.
        super.onStart();
        if (mCallingStateListener != null) {
            mCallingStateListener.stopListener();
            mCallingStateListener.deleteAXBInfo();
        }
    }

    private void initView() {

        if (orderInfo != null) {
            // The reception time fills custom_appoint_date_et. appoint_date_et starts empty, and
            // it is the field submit validates and sends.
            custom_appoint_date_et.setText(orderInfo.getReceptionAppointTime());
            customer_phone_et.setText(orderInfo.getCustPhone());
            standard_address_et.setText(orderInfo.getAddrName());
        }

        date_btn.setOnClickListener(this);// 选择时间
        phone_btn.setOnClickListener(this);// 呼叫
        message_btn.setOnClickListener(this);// 发送短信
        modify_address_btn.setOnClickListener(this);// 修改地址
        submit_btn.setOnClickListener(this);//提交
        btn_appoint_log.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_btn: {//时间
                showDateDialog();
                break;
            }
            case R.id.phone_btn: { //呼叫
                qryAXBInfo(orderInfo);
                break;
            }
            case R.id.message_btn: {//发送短信
                // Asks for confirmation first, so the SMS request is sent only after the positive
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(JDHHJAppointConfirmActivity.this);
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
            }
            case R.id.modify_address_btn: {// 修改地址
                Intent intent1 = new Intent(this, JiaKeChangeAddressActivity.class);
                intent1.putExtra("OrderInfo", orderInfo);
                // Uses OPT_ADDRESS_SUCCESS as the request code. onActivityResult branches on the
                // result code, so the address activity must return that value as its result code.
                startActivityForResult(intent1, CDConstants.OptCode.OPT_ADDRESS_SUCCESS);

                break;
            }
            case R.id.submit_btn: { // 提交按钮事件
                submit();
                break;
            }
            case R.id.btn_appoint_log: { //预约日志
                Intent intent = new Intent(this, JiakeWorkAppointFailRecordsActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, CDConstants.OptCode.OPT_SUCCESS);
                break;
            }
        }
    }

    /**
     * 点击号码，请求AXB小号
     */
    private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {
        // The server looks the number up by order id and work order id, so both must be present on
        // the order.
        Map<String, Object> map = new HashMap<>();
        map.put("QueryMethod", "qryAXBInfo");
        map.put("orderId", jkOrderInfo.getOrderId());
        map.put("workOrderId", jkOrderInfo.getWorkOrderID());
        String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryAXBInfo";
        workOrderInf.requestServer(url, map, new callBackListener() {
            @Override
            public void updateData(JsonObject results) {
                String axbPhoneNum;
                try {
                    // A success code takes axbPhone from resultData. Any other code, or any
                    // exception such as a missing key or wrong JSON type, falls back to the
                    // order's phoneX.
                    if (results.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = results.get("resultData").getAsJsonObject();
                        axbPhoneNum = resultData.get("axbPhone").getAsString();
                    } else { //此处获取小号失败的时候，使用当前的手机号码作为回音电话
                        axbPhoneNum = jkOrderInfo.getPhoneX();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    axbPhoneNum = jkOrderInfo.getPhoneX();
                }

                // With no usable number, no call is made and no listener is started.
                if (StringUtils.isEmpty(axbPhoneNum)) {
                    ToastUtils.showShort("客服号码为空");
                    return;
                }
                // 拨打安全联系电话
                callPhone(axbPhoneNum);
                // The previous listener is stopped before being replaced, so two listeners never
                // run for repeated calls.
                if (mCallingStateListener != null) {
                    mCallingStateListener.stopListener();
                    mCallingStateListener = null;
                }
                mCallingStateListener = new CallingStateListener(mContext, jkOrderInfo.getOrderId()); //通话状态监听

                mCallingStateListener.startListener();
            }
        });
    }


    private void showDateDialog() {
        // The picker starts at the current time. The string it returns must be in a format
        // DateTimeUtils.timeToSec can parse in submit.
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String time) {
                appoint_date_et.setText(time);

            }
        });
        dateTimePickerDialog.show();
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * 发送短信
     */
    private void sendMessage() {
        // The SMS goes to the order's customer phone, not to the edited phone field. The try
        // covers only building and sending the request, not the later callback.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("noteType", "RSC");
            params.put("phone", orderInfo.getCustPhone());
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/sendMessage";

            workOrderInf.requestServer(url, params, new callBackListener() {

                @Override
                public void updateData(JsonObject results) {
                    // isSendMsg becomes true on both outcomes. Success shows the message in a tip
                    // dialog, and failure shows it as a toast.
                    if (results.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JDHHJAppointConfirmActivity.this.showTipsDialog(results.get("resultMsg").getAsString());

                        isSendMsg = true;
                    } else {
                        JDHHJAppointConfirmActivity.this.showToast(results.get("resultMsg").getAsString());
                        isSendMsg = true;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预约接口添加事件
     */
    private void submit() {

        // Checks run in order: empty time, then a time in the past, then an empty address. The
        // first failure shows a tip and stops.
        if ("".equals(appoint_date_et.getText().toString())) {
            showTipsDialog("请选择预约时间");
            return;
        }
        //当前时间与预约时间点
        long reservationTimestamp = DateTimeUtils.timeToSec(appoint_date_et.getText().toString());
        long currentTimestamp = DateTimeUtils.timeToSec(DateUtils.getCurrentDateStr());
        // The comparison is in seconds, so a time equal to now passes. For example, with the
        // current time 10:00:00, a pick of 09:59 is rejected.
        if (reservationTimestamp < currentTimestamp) {//预约时间不能小于当前时间
            showTipsDialog("预约时间不能小于当前时间");
            return;
        }

        if ("".equals(standard_address_et.getText().toString())) {
            showTipsDialog("请填写标准地址");
            return;
        }

        // The phone sent is the order's phoneX, and the customer phone field's text is not sent.
        // The remark goes out as "comment".
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("appointmentDate", appoint_date_et.getText().toString());
            params.put("comment", remark_et.getText().toString());
            params.put("phone", orderInfo.getPhoneX());
            params.put("address", standard_address_et.getText().toString());

            params.put("QueryMethod", "appointmentConfirmation");
            params.put("workStationId", "RSC");


            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/appointmentConfirmation";
            workOrderInf.requestServer(url, params, new callBackListener() {
                @Override
                public void updateData(JsonObject results) {
                    if (results.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        // On success the refresh broadcast goes through LocalBroadcastManager, so
                        // only receivers in this app get it. RESULT_OK and finish run only after
                        // the user taps the dialog button.
                        DialogHelper.getOneButtonDialog(JDHHJAppointConfirmActivity.this.mContext, "确认成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //发送广播，刷新页面
                                Intent intent = new Intent("com.welvitor.csdw.order.refresh");
                                LocalBroadcastManager.getInstance(JDHHJAppointConfirmActivity.this).sendBroadcast(intent);

                                setResult(RESULT_OK);
                                finish();
                            }
                        }).create().show();
                    } else {
                        // On failure the screen stays open with the server's message shown, so the
                        // user can correct the input and submit again.
                        JDHHJAppointConfirmActivity.this.showToast(results.get("resultMsg").getAsString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches only on resultCode. OPT_ORDER_SUCCESS passes the same code up and closes this
        // screen. OPT_ADDRESS_SUCCESS copies ADDRESS_UPDATE_STRING into the address field, which
        // submit will then send.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            finish();
        } else if (resultCode == CDConstants.OptCode.OPT_ADDRESS_SUCCESS) {
            // 修改地址后更新界面内容
            String updateString = data.getStringExtra("ADDRESS_UPDATE_STRING");
            LogUtil.e("dza", "==updateString===" + updateString);

            standard_address_et.setText(updateString);

        }
    }

}
