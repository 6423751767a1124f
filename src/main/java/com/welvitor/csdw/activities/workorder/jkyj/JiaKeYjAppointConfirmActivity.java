/*
 * Confirms the appointment time for one work order: onCreate reads the order from the intent
 * extras and fills in its current appointment time, customer phone and address. The user picks a
 * new time with a date-time picker, can call the customer or send an SMS through server requests,
 * and then submits. The orderInfo set in onCreate is shared by every handler, and workOrderInf
 * sends all three server requests. Dialing starts a CallingStateListener, and onStart stops that
 * listener when the user comes back. A successful submit broadcasts a refresh, returns RESULT_OK
 * and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jkyj;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeChangeAddressActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkOrderDetailActivity;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家客工单预约确认页面.
 *
 */

public class JiaKeYjAppointConfirmActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = JiaKeYjAppointConfirmActivity.class.getSimpleName();
    public static final int REQUEST_APPOINT = 5001;

    /**
     * Bound by ButterKnife.bind in onCreate. custom_appoint_date_et shows the order's existing
     * appointment time, while appoint_date_et holds the picker's choice, which submit checks and
     * sends.
     */
    @BindView(R.id.custom_appoint_date_et) EditText custom_appoint_date_et;
    @BindView(R.id.appoint_date_et) EditText appoint_date_et;
    @BindView(R.id.remark_et) EditText remark_et;
    @BindView(R.id.customer_phone_et) EditText customer_phone_et;
    @BindView(R.id.standard_address_et) EditText standard_address_et;

    @BindView(R.id.date_btn) ImageView date_btn;

    @BindView(R.id.phone_btn) Button phone_btn;
    @BindView(R.id.message_btn) Button message_btn;
    @BindView(R.id.modify_address_btn) Button modify_address_btn;
    @BindView(R.id.submit_btn) Button submit_btn;

    /**
     * Set to true once the SMS request gets any server reply, success or not.
     */
    private boolean isSendMsg = false;
    /**
     * Name of the calling screen from the extras; a successful submit checks it against
     * "JiaKeNetWorkOrderDetailActivity".
     */
    String isFromPage;

    /**
     * May be null if the extra is absent; initView and the phone button check for it, while
     * sendMessage and submit rely on their try/catch.
     */
    private JKOrderInfo orderInfo;  //工单信息。
    private List<ItemBean> baseInfos;

    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Created only after a number is dialed, and kept until onStart stops it or a later call
     * replaces it.
     */
    private CallingStateListener mCallingStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_appoint);
        // Binding must follow setContentView so the views exist; a missing view id makes the
        // binding throw here.
        ButterKnife.bind(this);

        // Callers must supply extras, because bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        isFromPage = bundle.getString("isFromPage");
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        baseInfos = (ArrayList<ItemBean>) bundle.getSerializable("BaseInfos");

        // Created before initView so that every click handler can already send requests.
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the user returns from the dialer opened by callPhone, which ends
        // the monitoring started in qryAXBInfo.
        if(mCallingStateListener!=null){ //回到页面时停止通话监听并清除中间号信息。
            mCallingStateListener.stopListener();
            mCallingStateListener.deleteAXBInfo();
        }
    }
    private void initView(){
        modify_address_btn.setVisibility(View.GONE);
        if(orderInfo!=null){
            // With a null order these fields stay empty, so submit stops at the address check.
            custom_appoint_date_et.setText(orderInfo.getReceptionAppointTime());
            customer_phone_et.setText(orderInfo.getCustPhone());
            standard_address_et.setText(orderInfo.getAddrName());
        }

        date_btn.setOnClickListener(this);
        phone_btn.setOnClickListener(this);
        message_btn.setOnClickListener(this);
        modify_address_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // All five views dispatched here are registered in initView.
        switch (v.getId()){
            case R.id.date_btn: //预约时间
                showDateDialog();
                break;
            case R.id.phone_btn: //电话
                if(orderInfo==null){
                    showToast("工单信息为空");
                    break;
                }
                qryAXBInfo(orderInfo);
                break;
            case R.id.message_btn: //发短信
                // The SMS request is sent only from the positive button, after the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否确定发送短信？");

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendMessage();
                    }
                });
                builder.create().show();
                break;
            case R.id.modify_address_btn: //修改地址
                // The result code the address screen returns is handled in onActivityResult.
                Intent intent = new Intent(this,JiaKeChangeAddressActivity.class);
                intent.putExtra("OrderInfo",orderInfo);
                startActivityForResult(intent, CDConstants.OptCode.OPT_ADDRESS_SUCCESS);
                break;
            case R.id.submit_btn: //提交工单
                submit();
                break;
            default:
                break;
        }
    }
    /**
     * Asks the server for a number for this order and decides which one to dial. A success code
     * uses resultData.axbPhone; any other code falls back to the order's phoneX, and so does any
     * exception while reading the reply, such as a missing field.
     */
    private void qryAXBInfo(final JKOrderInfo jkOrderInfo){
        Map<String,Object> params = new HashMap<>();
        params.put("QueryMethod","qryAXBInfo");
        params.put("orderId",jkOrderInfo.getOrderId());
        params.put("workOrderId",jkOrderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/qryAXBInfo", params, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                String axbPhone = "";
                try{
                    int code = data.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) { //返回成功。
                        JsonObject subObj = data.get("resultData").getAsJsonObject();
                        axbPhone = subObj.get("axbPhone").getAsString();

                    } else {//没有中间号，则使用原电话号码。
                        axbPhone=jkOrderInfo.getPhoneX();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    axbPhone=jkOrderInfo.getPhoneX();
                }

                // An empty number from either source shows a toast, and nothing is dialed or
                // monitored.
                if(StringUtils.isEmpty(axbPhone)){
                    ToastUtils.showShort("客服号码为空");
                }else{
                    callPhone(axbPhone);

                    // Stops and drops any earlier listener so only one monitors a call, then
                    // starts a new one keyed by the order id.
                    if(mCallingStateListener!=null){
                        mCallingStateListener.stopListener();
                        mCallingStateListener=null;
                    }
                    mCallingStateListener=new CallingStateListener(mContext,jkOrderInfo.getOrderId());
                    mCallingStateListener.startListener();
                }
            }
        });
    }

    private void showDateDialog(){
        // Opens at the current time; the chosen string goes into appoint_date_et unchanged and is
        // later parsed by DateTimeUtils.timeToSec in submit.
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String dateTime) {
                appoint_date_et.setText(dateTime);
            }
        });
        dateTimePickerDialog.show();
    }



    /**
     * 打电话
     */
    public void callPhone(String phoneNumber) {
        Intent local = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        local.setAction("android.intent.action.DIAL");
        Uri uri = Uri.parse("tel:" + phoneNumber);
        local.setData(uri);
        startActivity(local);
    }

    /**
     * Sends the SMS request for the order to its custPhone. A success code shows resultMsg in a
     * tips dialog and any other code shows it as a toast; an exception while building the request
     * shows a failure toast.
     */
    private void sendMessage(){
        Map<String,Object> params = new HashMap<>();
        try{
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("noteType", "RSC");
            params.put("phone", orderInfo.getCustPhone()); //接电话号码字段
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/sendMessage", params, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int code = data.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) { //返回成功。
                        showTipsDialog(data.get("resultMsg").getAsString());
                        isSendMsg = true;
                    }else{
                        showToast(data.get("resultMsg").getAsString());
                        isSendMsg = true;
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
            showToast("短信发送失败");
        }
    }
    /**
     * Checks three things in order before sending anything: a picked time, a time not earlier than
     * now, and a non-empty address. Each failure shows a tips dialog and returns. For example, a
     * time one hour ago gives a smaller timeToSec value than the current date string, so the time
     * check rejects it.
     */
    private void submit(){
        if("".equals(appoint_date_et.getText().toString())) {
            showTipsDialog("请选择预约时间");
            return;
        }

        // Both sides are converted to seconds, so the picker's string and
        // DateUtils.getCurrentDateStr must be in a format timeToSec can parse.
        if(DateTimeUtils.timeToSec(appoint_date_et.getText().toString())<DateTimeUtils.timeToSec(DateUtils.getCurrentDateStr())) {
            showTipsDialog("预约时间不能小于当前时间");
            return;
        }

        if("".equals(standard_address_et.getText().toString())) {
            showTipsDialog("请填写标准地址");
            return;
        }

        // Sends the order ids, the picked time, the remark, phoneX, the address text and fixed
        // QueryMethod and workStationId values.
        Map<String,Object> params = new HashMap<>();
        try{
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("appointmentDate", appoint_date_et.getText().toString());
            params.put("comment", remark_et.getText().toString());
            params.put("phone", orderInfo.getPhoneX());
            params.put("address", standard_address_et.getText().toString());
            params.put("QueryMethod","appointmentConfirmation");
            params.put("workStationId","RSC");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/appointmentConfirmation", params, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int code = data.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) { //返回成功。
                        // Only when the user acknowledges the success dialog does the screen set
                        // the flag, broadcast the refresh action, return RESULT_OK and finish.
                        DialogHelper.getOneButtonDialog(mContext, "确认成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(isFromPage!=null){
                                    // Sets the detail screen's static isAppoint flag only when
                                    // that screen opened this one.
                                    if(isFromPage.equals("JiaKeNetWorkOrderDetailActivity")){
                                        JiaKeNetWorkOrderDetailActivity.isAppoint=true;
                                    }
                                }
                                Intent intent = new Intent("com.welvitor.csdw.order.refresh");
                                LocalBroadcastManager.getInstance(JiaKeYjAppointConfirmActivity.this).sendBroadcast(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).create().show();
                    }else{
                        // Non-success codes show the server's resultMsg and keep the screen open
                        // for another try.
                        showToast(data.get("resultMsg").getAsString());
                    }
                }
            });
        }catch(Exception e){
            // Exceptions here, such as a null order, are only printed; the user sees no message.
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone, not requestCode. A finished order is passed back to the
        // caller, and this screen closes.
        if(resultCode==CDConstants.OptCode.OPT_ORDER_SUCCESS){ //工单完成回到列表页面。
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
            finish();
        }else if(resultCode==CDConstants.OptCode.OPT_ADDRESS_SUCCESS){ //修改地址，刷新地址
            // This branch needs data to be non-null and reads the new address from the
            // "ADDRESS_UPDATE_STRING" extra.
            String updateString = data.getStringExtra("ADDRESS_UPDATE_STRING");
            LogUtil.e("dza","==updateString==="+updateString);
            standard_address_et.setText(updateString);
        }
    }
}
