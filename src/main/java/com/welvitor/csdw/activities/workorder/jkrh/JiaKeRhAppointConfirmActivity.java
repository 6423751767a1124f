/*
 * Lets a worker book or change the appointment for the work order passed in, then confirms it with
 * the server. It reads the order and a mode flag from the launching intent, lets the user pick a
 * date, dial the customer and send a notice SMS, and finally posts the confirmation. Every request
 * goes through the JiaKeWorkOrderInf helper, whose callback gets a JSON reply carrying resultCode
 * and resultMsg. The mode flag sets the title and the RSC or MBK code sent with the SMS and the
 * confirmation. A call-state listener is started after each dial and stopped again in onStart when
 * the screen comes back.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeChangeAddressActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class JiaKeRhAppointConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JiaKeRhAppointConfirmActivity";
    /**
     * Null until the first dial; created in qryAXBInfo and stopped in onStart, so at most one
     * exists at a time.
     */
    private CallingStateListener mCallingStateListener;
    @BindView(R.id.appoint_date_et)
    EditText appoint_date_et;
    @BindView(R.id.remark_et)
    EditText remark_et;
    @BindView(R.id.customer_phone_et)
    EditText customer_phone_et;
    @BindView(R.id.date_btn)
    ImageView date_btn;
    @BindView(R.id.phone_btn)
    Button phone_btn;
    @BindView(R.id.message_btn)
    Button message_btn;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    public static final int REQUEST_APPOINT = 5001;
    private JKOrderInfo orderInfo;
    private  boolean isSendMsg=false;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Mode flag from the intent: "1" means a first booking, any other value a change of an
     * existing one; compared with equals, so it must not be null.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_appoint);
        ButterKnife.bind(this);
        // Both the OrderInfo and type extras are required, since getExtras and the type string are
        // used without a null check.
        Bundle bundle=getIntent().getExtras();
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        type=bundle.getString("type");
        workOrderInf=new JiaKeWorkOrderInf(this);
        Log.e("type==", type);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the title is applied again each time the screen comes to the front.
        if (type.equals("1")){
            titleTextView.setText("融合工单预约");
        }else {
            titleTextView.setText("融合工单改约");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the user returns from the dialer, so this ends the listening
        // begun in qryAXBInfo; the null check covers the first start, before any call.
        if (mCallingStateListener !=null){
            mCallingStateListener.stopListener();
            mCallingStateListener.deleteAXBInfo();
        }
    }

    private void initView() {
        // Prefills the phone field from the order; calls and SMS use the order's own numbers, not
        // this field.
        if(orderInfo!=null){
            customer_phone_et.setText(orderInfo.getContactNbr());
        }
        date_btn.setOnClickListener(this);
        phone_btn.setOnClickListener(this);
        message_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_btn:
                showDateDialog();
                break;
            case R.id.phone_btn:
                qryAXBInfo(orderInfo);
                break;
            case R.id.message_btn:
                // Sending is confirmed first because the SMS goes straight to the customer;
                // cancelling only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否确定发送短信？");
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                                sendMessage();
                            }
                        });

                builder.create().show();
                break;
            case R.id.modify_address_btn:
                Intent intent=new Intent(this,JiaKeChangeAddressActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, CDConstants.OptCode.OPT_ADDRESS_SUCCESS);
                break;
            case R.id.submit_btn:
                submit();
                break;

        }
    }

    /**
     * Asks the server for a relay number to dial. A success code takes resultData.axbPhone, any
     * other code falls back to the order's contact number; if parsing throws, tel stays empty and
     * a toast replaces the call. After dialling, any earlier listener is stopped before a new one
     * is bound to this order id.
     */
    private void qryAXBInfo(final JKOrderInfo orderInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("QueryMethod", "qryAXBInfo");
        params.put("orderId",orderInfo.getOrderId());
        params.put("workOrderId", orderInfo.getWorkOrderId());
        this.workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/qryAXBInfo", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                String tel = "";
                try {
                    int code = result.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject retElement = result.get("resultData").getAsJsonObject();
                        tel = retElement.get("axbPhone").getAsString();
                    }else{
                        tel = orderInfo.getContactNbr();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(StringUtils.isEmpty(tel)){
                    ToastUtils.showShort("客服号码为空");
                    return;
                }
                callPhone(tel);
                if (mCallingStateListener != null) {
                    mCallingStateListener.stopListener();
                    mCallingStateListener = null;
                }
                mCallingStateListener = new CallingStateListener(mContext, orderInfo.getOrderId());
                mCallingStateListener.startListener();
            }
        });
    }

    private void showDateDialog() {
        // Opens at the current time; the chosen string goes into the date field as is and is only
        // checked on submit.
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String dateTime) {
                appoint_date_et.setText(dateTime);
            }
        });
        dateTimePickerDialog.show();
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    /**
     * Asks the server to text the order's contact number; noteType follows the mode flag, so type
     * "1" sends RSC. Success shows resultMsg in a dialog, failure shows it as a toast.
     */
    private void sendMessage() {

        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderId());
            params.put("orderId", orderInfo.getOrderId());
            if(type.equals("1")){
                params.put("noteType", "RSC");
            }else{
                params.put("noteType", "MBK");
            }
            params.put("phone", orderInfo.getContactNbr());

            this.workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/sendMessage", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    int code = result.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        showTipsDialog(result.get("resultMsg").getAsString());
                        isSendMsg=true;
                    } else {
                        showToast(result.get("resultMsg").getAsString());
                        isSendMsg=true;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        // Two checks run before any request: the date must be filled and must not be earlier than
        // now.
        if ("".equals(appoint_date_et.getText().toString())) {
            showTipsDialog("请选择预约时间");
            return;
        }
        // Both times are turned into seconds by timeToSec; a time picked one hour ago gives a
        // smaller count and is rejected, while an equal value passes.
        if (DateTimeUtils.timeToSec(appoint_date_et.getText().toString()) < DateTimeUtils.timeToSec(DateUtils.getCurrentDateStr())) {
            showTipsDialog("预约时间不能小于当前时间");
            return;
        }


        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderId());
            params.put("orderId", orderInfo.getOrderId());
            params.put("appointmentDate", appoint_date_et.getText().toString());
            params.put("formNo", orderInfo.getFormNo());
            params.put("taskNo", orderInfo.getTaskNo());

            params.put("comment", remark_et.getText().toString());
            // Same rule as the SMS noteType: type "1" sends RSC, anything else MBK.
            if(type.equals("1")){
                params.put("workStationId", "RSC");
            }else{
                params.put("workStationId", "MBK");
            }
            params.put("QueryMethod", "appointmentConfirmation");
            this.workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/appointmentConfirmation", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    int code = result.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        // Only after the user acknowledges success does it set the detail screen's
                        // static isAppointSucccess flag, return RESULT_OK and close; a failure
                        // leaves the form open with the server message.
                        DialogHelper.getOneButtonDialog(mContext, "确认成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                JiaKeRhWorkOrderDetailActivity.isAppointSucccess = true;
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).create().show();
                    } else {
                        showToast(result.get("resultMsg").getAsString());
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
        // OPT_ORDER_SUCCESS from a child screen is handed on to this screen's caller and closes
        // this one too, so the flow unwinds in one step.
        if (resultCode==CDConstants.OptCode.OPT_ORDER_SUCCESS){
            this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
            this.finish();
        }else if (resultCode==CDConstants.OptCode.OPT_ADDRESS_SUCCESS){
            // address change needs no further handling here
        }
    }
}
