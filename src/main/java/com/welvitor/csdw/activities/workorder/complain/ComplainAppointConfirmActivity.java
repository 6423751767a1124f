/*
 * Lets the user book an appointment for the complaint order passed in the "OrderInfo" extra: pick
 * a date, phone or text the customer, enter handling notes and submit. Picking a date and
 * submitting both go through checkDate, which keeps the appointment day within fifteen days after
 * the order's reach date. Calling, texting and confirming each call a JiaKeWorkOrderInf method and
 * handle its JSON reply in a callBackListener. A successful confirm returns OPT_ORDER_SUCCESS as
 * the result code and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.complain.ComplainBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainAppointConfirmActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.appoint_date_et)
    EditText appoint_date_et;
    @BindView(R.id.remark_et)
    EditText remark_et;
    @BindView(R.id.date_btn)
    ImageView date_btn;
    @BindView(R.id.phone_btn)
    Button phone_btn;
    @BindView(R.id.message_btn)
    Button message_btn;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    @BindView(R.id.customer_phone_tv)
    TextView customerPhoneTv;

    public static final int REQUEST_APPOINT       = 0X1389;

    /**
     * Read from the "OrderInfo" extra; it stays null when the intent carries no extras, and
     * initView then leaves the phone label empty.
     */
    private ComplainBean orderInfo;

    private JiaKeWorkOrderInf jiaKeWorkOrderInf;

    /**
     * Set to true only when the server reports the appointment SMS as sent.
     */
    private boolean isSendMsg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complain_appoint);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initView, which uses them.
        ButterKnife.bind(this);

        jiaKeWorkOrderInf = new JiaKeWorkOrderInf(this);
        Bundle mBundle = getIntent().getExtras();

        if (null != mBundle) {
            orderInfo = (ComplainBean) mBundle.getSerializable("OrderInfo");
        }
        initView();
    }

    private void initView() {
        if (orderInfo != null) {
            customerPhoneTv.setText(orderInfo.getMobilePhone());
        }

        date_btn.setOnClickListener(this);
        phone_btn.setOnClickListener(this);
        message_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.date_btn) {
            showDateDialog();

        } else if (i == R.id.phone_btn) {
            callPhone();

        } else if (i == R.id.message_btn) {
            // Sending an SMS asks for confirmation first; only the positive button calls
            // sendMessage, and cancel just closes the dialog.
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
            AlertDialog dialog = builder.create();
            dialog.show();

        } else if (i == R.id.submit_btn) {
            submit();
        }
    }

    private void showDateDialog() {
        // The picker starts at the current time. The chosen text is written into the field first
        // because checkDate reads it from there, then cleared when the check fails, so an
        // out-of-range date never stays shown.
        DateTimePickerDialog mDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
        mDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String dateTime) {
                appoint_date_et.setText(dateTime);
                if (!checkDate()) {
                    appoint_date_et.setText("");
                }
            }
        });
        mDialog.show();
    }

    private void callPhone() {

        // Asks the server for an AXB relay number for this order. The dialer gets that number on
        // success, or the customer's own phone when the result code is not success or the reply is
        // not valid JSON.
        jiaKeWorkOrderInf.qryAXBInfoFromComplain(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), orderInfo.getMobilePhone(), new callBackListener() {

            @Override
            public void updateData(JsonObject obj) {
                String phoneNumber;
                String message = "";
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = result.optJSONObject("resultData");
                        // optString yields an empty string when axbPhone is missing, which leads
                        // to the toast branch showing the server's message instead of dialing.
                        phoneNumber = resultData.optString("axbPhone");
                        message = resultData.optString("message");
                    }else {
                        phoneNumber = orderInfo.getMobilePhone();
                    }

                } catch (JSONException e) {
                    phoneNumber = orderInfo.getMobilePhone();
                }

                if (StringUtils.isEmpty(phoneNumber)) {
                    // axb电话获取失败，提示获取失败原因
                    showToast(message);
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    private void sendMessage() {
        jiaKeWorkOrderInf.sendAppointmentMessage(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), orderInfo.getMobilePhone(), new callBackListener() {
            @Override
            public void updateData(JsonObject obj) {

                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        isSendMsg = true;
                    }
                    // The server message is shown whether or not the send succeeded; a JSON error
                    // only prints a stack trace.
                    showToast(result.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void submit(){

        // The date is checked before the remark, so a bad date is reported first; every failed
        // check shows a tips dialog and sends nothing.
        if (!checkDate()) {
            return;
        }

        String remarkStr = remark_et.getText().toString();
        if (TextUtils.isEmpty(remarkStr)) {
            showTipsDialog("请填写处理信息");
            return;
        }

        jiaKeWorkOrderInf.appointmentConfirm(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), appoint_date_et.getText().toString(), remarkStr, orderInfo.getMobilePhone(), new callBackListener() {
            @Override
            public void updateData(JsonObject obj) {

                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // Callers see OPT_ORDER_SUCCESS as the result code; on failure the screen
                        // stays open and only the server message appears.
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
                        finish();
                    }
                    showToast(result.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Returns true only when the field holds a date on the reach day or up to fifteen days after
     * it; every false return shows its own tips dialog.
     */
    private boolean checkDate(){

        String appointTimeStr = appoint_date_et.getText().toString();

        if (StringUtils.isEmpty(appointTimeStr)) {
            this.showTipsDialog("请选择预约时间");
            return false;
        }

        String createTimeStr = orderInfo.getReachDate();
        if (StringUtils.isEmpty(createTimeStr)) {
            this.showTipsDialog("工单到达时间异常");
            return false;
        }

        // The pattern keeps only the day, because DateFormat.parse(String) stops after yyyy-MM-dd
        // and ignores trailing time text, so both values compare at midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date createDate = sdf.parse(createTimeStr);
            Date appoitDate = sdf.parse(appointTimeStr);
            long delta = appoitDate.getTime() - createDate.getTime();
            // Fifteen days is 1,296,000,000 ms. With reach day D, an appointment on D or D+15
            // passes, while D+16 or D-1 fails.
            if (delta > (1000l * 60 * 60 * 24 * 15) 
            		|| delta < 0) {
                this.showTipsDialog("工单到达时间是" + orderInfo.getReachDate() + "，预约时间需在到达时间十五天内");
                return false;
            }

        } catch (Exception e) {
            // Any parse failure lands here, including text that does not start with a yyyy-MM-dd
            // date.
            this.showTipsDialog("预约时间异常");
            return false;
        }

        return true;
    }
}
