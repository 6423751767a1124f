/*
 * Lets a user confirm an appointment for the work order passed in through intent extras. It
 * prefills the customer time, phone and address, lists earlier appointment-failure records, and on
 * submit checks the picked time and address before posting the confirmation. Each server call goes
 * through workOrderInf.requestServer with a parameter map and a callBackListener, whose updateData
 * receives the JSON reply. A reply counts as successful when resultCode equals OPT_SUCCESS's int
 * value. The phone button fetches a number, opens the dialer and starts a CallingStateListener,
 * which onStart stops when the activity comes back to the foreground. The address and
 * failure-record screens report back through onActivityResult, which updates the address field or
 * reloads the records.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.entity.FailRecordsBean;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeWorkAppointFailRecordsActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkOrderDetailActivity;
import com.welvitor.csdw.adapter.FailRecordsListAdapter;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.GsonUtils;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeAppointConfirmActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG="JiaKeAppointConfirmActivity";

    @BindView(R.id.custom_appoint_date_et)
    EditText custom_appoint_date_et;//客户预约时间
    @BindView(R.id.appoint_date_et)
    EditText appoint_date_et;//预约时间
    @BindView(R.id.remark_et)
    EditText remark_et;//预约备注
    @BindView(R.id.customer_phone_et)
    EditText customer_phone_et;//客户电话
    /**
     * Prefilled from the order and overwritten by the text the address screen returns; submit
     * requires it to be non-empty and sends its text as address.
     */
    @BindView(R.id.standard_address_et)
    EditText standard_address_et;//标准地址

    @BindView(R.id.date_btn)
    ImageView date_btn;
    @BindView(R.id.phone_btn)
    Button phone_btn;//拨打电话按钮
    @BindView(R.id.message_btn)
    Button message_btn;//发送信息按钮
    @BindView(R.id.modify_address_btn)
    Button modify_address_btn;//更改地址按钮
    @BindView(R.id.submit_btn)
    Button submit_btn;//提交按钮

    @BindView(R.id.btn_appoint_log)
    Button btn_appoint_log;//预约失败记录按钮

    /**
     * Made visible only when the failure-record query returns at least one record, and hidden when
     * that list is missing or empty.
     */
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    /**
     * Rebuilt from scratch on every successful non-empty failure-record query, one inflated row
     * per record.
     */
    @BindView(R.id.linear_log)
    LinearLayout linear_log;//预约失败记录列表

    public static final int REQUEST_APPOINT=5001;
    /**
     * Supplies every order id, work order id and phone value sent to the server, and is forwarded
     * as the "OrderInfo" extra to the child screens.
     */
    private JKOrderInfo orderInfo;
    private List<ItemBean> baseInfos;
    private JiaKeWorkOrderInf workOrderInf;
    private FailRecordsListAdapter failRecordsListAdapter;
    /**
     * Cleared and refilled in place on each non-empty successful query, so it always matches the
     * rows currently in linear_log.
     */
    private List<FailRecordsBean.ResultDataBean.AudioFailRecordBean> failRecordBeanList = new ArrayList<FailRecordsBean.ResultDataBean.AudioFailRecordBean>();

    /**
     * Set by qryAXBInfo once per dial. Any previous listener is stopped before it is replaced, so
     * at most one runs at a time.
     */
    private CallingStateListener mCallingStateListener;
    /**
     * Compared on successful submit; only the value "JiaKeNetWorkOrderDetailActivity" sets that
     * screen's isAppoint flag.
     */
    String isFromPage;

    /**
     * Set to true once any reply to the SMS request arrives, whether it succeeded or not.
     */
    private boolean isSendMsg=false;

    /**
     * ButterKnife.bind must run before initView because initView writes to the bound views.
     * workOrderInf must exist before getFailRecords sends its first request. The extras bundle
     * must be present, since it is read without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_appoint);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        isFromPage=bundle.getString("isFromPage");
        orderInfo=(JKOrderInfo)bundle.getSerializable("OrderInfo");
        baseInfos=(ArrayList<ItemBean>)bundle.getSerializable("BaseInfos");
        workOrderInf=new JiaKeWorkOrderInf(this);
        initView();
        getFailRecords();
    }

    /**
     * Runs on first start and again on every return to the foreground, including coming back from
     * the dialer. On first start the listener is still null, so nothing happens. Later, the
     * listener started by qryAXBInfo is stopped and its deleteAXBInfo is called.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mCallingStateListener != null) {
            mCallingStateListener.stopListener();
            mCallingStateListener.deleteAXBInfo();
        }
    }

    /**
     * The three text fields are filled only when an order was passed in. The failure-log button is
     * always shown, and every click listener is registered either way.
     */
    private void initView(){
        if(orderInfo != null){
            custom_appoint_date_et.setText(orderInfo.getReceptionAppointTime());
            customer_phone_et.setText(orderInfo.getCustPhone());
            standard_address_et.setText(orderInfo.getAddrName());
        }

        btn_appoint_log.setVisibility(View.VISIBLE);

        date_btn.setOnClickListener(this);
        phone_btn.setOnClickListener(this);
        message_btn.setOnClickListener(this);
        modify_address_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        btn_appoint_log.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. The address screen is started with OPT_ADDRESS_SUCCESS as its
     * request code, and the failure-record screen with OPT_SUCCESS; onActivityResult relies on
     * these values.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_btn:
                showDateDialog();
                break;
            case R.id.phone_btn:
                qryAXBInfo(orderInfo);
                break;
            case R.id.message_btn:
                // The SMS request is sent only from the positive button; cancel just dismisses the
                // dialog.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("是否确定发送短信？");
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendMessage();
                    }
                });

                builder1.create().show();
                break;
            case R.id.modify_address_btn:
                Intent intent = new Intent(this,JiaKeChangeAddressActivity.class);
                intent.putExtra("OrderInfo",orderInfo);
                startActivityForResult(intent, CDConstants.OptCode.OPT_ADDRESS_SUCCESS.intValue());
                break;
            case R.id.submit_btn:
                submit();
                break;
            case R.id.btn_appoint_log:
                Intent intent1 = new Intent(this,JiakeWorkAppointFailRecordsActivity.class);
                intent1.putExtra("OrderInfo",orderInfo);
                startActivityForResult(intent1, CDConstants.OptCode.OPT_SUCCESS.intValue());
                break;
            default:
                break;
        }
    }

    /**
     * Posts the orderId and, when resultCode is successful, rebuilds the failure list. A
     * non-success code leaves the existing rows and header visibility as they were.
     */
    private void getFailRecords(){
        Map<String,Object> param = new HashMap<>();
        try {
            param.put("orderId",orderInfo.getOrderId());

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/CallCenter/queryAppointmentFailRecord", param, new callBackListener() {

                @Override
                public void updateData(JsonObject json) {
                    if (json.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        FailRecordsBean failRecordsBean = GsonUtils.toObj(json,FailRecordsBean.class);
                        // Each link of the chain is checked, so a reply without resultData or with
                        // a missing or empty record list hides the header instead of failing.
                        if(failRecordsBean.getResultData() != null && failRecordsBean.getResultData().getAudioFailRecord() != null && !failRecordsBean.getResultData().getAudioFailRecord().isEmpty()){
                            top_layout.setVisibility(View.VISIBLE);
                            // Both the data list and the row views are cleared first, so a reload
                            // triggered from onActivityResult does not duplicate rows.
                            failRecordBeanList.clear();
                            linear_log.removeAllViews();
                            failRecordBeanList.addAll(failRecordsBean.getResultData().getAudioFailRecord());
                            for(int i=0;i<failRecordBeanList.size();i++){
                                FailRecordsBean.ResultDataBean.AudioFailRecordBean failRecordBean = failRecordBeanList.get(i);
                                View item_view = LayoutInflater.from(JiaKeAppointConfirmActivity.this).inflate(R.layout.fail_records_item,null);
                                TextView fail_time = (TextView)item_view.findViewById(R.id.fail_time);
                                TextView fail_reason = (TextView)item_view.findViewById(R.id.fail_reason);
                                TextView fail_comment = (TextView)item_view.findViewById(R.id.fail_comment);

                                fail_time.setText(failRecordBean.getCallTime());
                                fail_reason.setText(failRecordBean.getReasonName());
                                fail_comment.setText(failRecordBean.getComments());

                                linear_log.addView(item_view);
                            }
                        }else{
                            top_layout.setVisibility(View.GONE);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询中间号并拨打电话
    private void qryAXBInfo(final JKOrderInfo orderInfo) {
        Map<String, Object> param = new HashMap<>();
        param.put("QueryMethod", "qryAXBInfo");
        param.put("orderId", orderInfo.getOrderId());
        param.put("workOrderId", orderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryAXBInfo", param, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                String phone="";
                try {
                    if (json.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        phone = json.get("resultData").getAsJsonObject().get("axbPhone").getAsString();
                    } else {
                        phone =orderInfo.getPhoneX();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    phone =orderInfo.getPhoneX();
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("客服号码为空");
                } else {
                    //打电话并监听
                    callPhone(phone);
                    // Stopping the old listener before creating the new one keeps repeated taps
                    // from leaving several listeners running.
                    if(mCallingStateListener != null) {
                        mCallingStateListener.stopListener();
                        mCallingStateListener = null;
                    }
                    mCallingStateListener = new CallingStateListener(mContext, orderInfo.getOrderId());
                    mCallingStateListener.startListener();
                }
            }
        });
    }

    /**
     * The picker opens at the current time and writes the chosen string straight into
     * appoint_date_et. No check happens here; submit does the validation.
     */
    private void showDateDialog(){
        final DateTimePickerDialog dialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(
                new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String dateStr) {
                        appoint_date_et.setText(dateStr);
                    }
                }
        );
        dialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is needed.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 发送短信
     */
    private void sendMessage(){
        Map<String,Object> param = new HashMap<>();
        try {
            param.put("workOrderId",orderInfo.getWorkOrderID());
            param.put("orderId",orderInfo.getOrderId());
            param.put("noteType","RSC");
            param.put("phone",orderInfo.getCustPhone());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/sendMessage", param, new callBackListener() {

                @Override
                public void updateData(JsonObject json) {
                    if (json.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        showTipsDialog(json.get("resultMsg").getAsString());
                        isSendMsg=true;
                    }else{
                        showToast(json.get("resultMsg").getAsString());
                        isSendMsg=true;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: empty time, time in the past, empty address. The first failure
     * shows a tips dialog and stops the submit.
     */
    private void submit(){
        if("".equals(appoint_date_et.getText().toString())){
            showTipsDialog("请选择预约时间");
            return;
        }
        // Both sides go through DateTimeUtils.timeToSec, so the picker string and
        // DateUtils.getCurrentDateStr must be in a format it parses. The comparison is strict, so
        // a time equal to now, down to the second, is accepted.
        if(DateTimeUtils.timeToSec(appoint_date_et.getText().toString()) < DateTimeUtils.timeToSec(DateUtils.getCurrentDateStr())){
            showTipsDialog("预约时间不能小于当前时间");
            return;
        }
        if("".equals(standard_address_et.getText().toString())){
            showTipsDialog("请填写标准地址");
            return;
        }
        Map<String,Object> param = new HashMap<>();
        try {
            param.put("workOrderId",orderInfo.getWorkOrderID());
            param.put("orderId",orderInfo.getOrderId());
            param.put("appointmentDate",appoint_date_et.getText().toString());
            param.put("comment",remark_et.getText().toString());
            // The phone sent is the order's getPhoneX value, not the text of customer_phone_et, so
            // edits to that field are not submitted.
            param.put("phone",orderInfo.getPhoneX());
            param.put("address",standard_address_et.getText().toString());
            param.put("QueryMethod", "appointmentConfirmation");
            param.put("workStationId","RSC");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/appointmentConfirmation", param, new callBackListener() {

                @Override
                public void updateData(JsonObject json) {
                    // On success, the one-button dialog runs the exit steps when tapped. On
                    // failure, the server's resultMsg is toasted and the screen stays open for
                    // another try.
                    if (json.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        DialogHelper.getOneButtonDialog(mContext, "确认成功",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // isFromPage is checked for null first because the extra
                                        // may be absent.
                                        if(isFromPage!=null&&isFromPage.equals("JiaKeNetWorkOrderDetailActivity")){
                                            JiaKeNetWorkOrderDetailActivity.isAppoint=true;
                                        }

                                        // Every receiver registered in this process for this
                                        // action through LocalBroadcastManager gets the refresh,
                                        // before RESULT_OK is returned to the caller.
                                        Intent intentAction = new Intent("com.welvitor.csdw.order.refresh");
                                        LocalBroadcastManager.getInstance(JiaKeAppointConfirmActivity.this).sendBroadcast(intentAction);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).create().show();
                    }else{
                        showToast(json.get("resultMsg").getAsString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on resultCode before requestCode. OPT_ORDER_SUCCESS from any child is passed up and
     * closes this screen. OPT_ADDRESS_SUCCESS reads "ADDRESS_UPDATE_STRING" from data, so that
     * result must carry an Intent. Otherwise, a return from the failure-record screen (request
     * code OPT_SUCCESS) reloads the records.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
            finish();
        } else if (resultCode == CDConstants.OptCode.OPT_ADDRESS_SUCCESS.intValue()) {//回调结果返回更新
            String updateString = data.getStringExtra("ADDRESS_UPDATE_STRING");
            LogUtil.e("dza","=="+"updateString==="+updateString);
            standard_address_et.setText(updateString);
        } else if(requestCode==CDConstants.OptCode.OPT_SUCCESS.intValue()){
            getFailRecords();
        }
    }

}
