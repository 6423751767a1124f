/*
 * Runs the screen for rescheduling a complaint work order. The order ids, customer phone and
 * original arrival date come from the launching intent's extras. The screen fills the type options
 * locally and loads the reason options from the server through JiaKeWorkOrderInf. The user picks a
 * new date, which checkDate keeps within thirty days after the arrival date. Type and reason come
 * from popup menus that show a label and keep the matching code as the view's tag. After the
 * confirm dialog, commitData checks every field again and sends the codes, then finishes with
 * RESULT_CODE_CHANGE_TIME on success; dialing and SMS actions go through the same interface.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.PopMenuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉改约
 */

public class ComplainChangeTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to setResult only after the server accepts the reschedule, so the calling screen can
     * tell a completed change from a plain back press.
     */
    public static final int RESULT_CODE_CHANGE_TIME = 0x4c4a;

    private String orderId;
    private String workOrderId;
    private String mobilePhone;
    /**
     * Parsed with the pattern yyyy-MM-dd in checkDate; SimpleDateFormat.parse(String) ignores
     * trailing text, so a value with a time after the date still parses at day precision.
     */
    private String reachDate;

    JiaKeWorkOrderInf workOrderInf;

    /**
     * Maps each reason label shown in the menu to its REASON_ID. It is filled asynchronously, so
     * the reason menu stays empty until the server responds, and a repeated label keeps the last
     * id.
     */
    private Map<String, String> reasonMap = new HashMap<>();
    /**
     * Maps each type label shown in the menu to the type code sent on submit.
     */
    private Map<String, String> typeMap = new HashMap<>();

    /**
     * Set only by sendMessage, after the server reports success.
     */
    private boolean isSendMsg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_change_time);
        workOrderInf = new JiaKeWorkOrderInf(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras neither initView nor initData runs, so no click listener is attached and
        // the screen only shows the toast.
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            mobilePhone = bundle.getString("mobilePhone");
            reachDate = bundle.getString("reachDate");
            initView();
            initData();
        } else {
            showToast("工单信息为空");
        }
    }

    private void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_call_phone = (ImageView) findViewById(R.id.iv_call_phone);
        iv_send_msg = (ImageView) findViewById(R.id.iv_send_msg);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        tv_time.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_reason.setOnClickListener(this);
        iv_call_phone.setOnClickListener(this);
        iv_send_msg.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * Must run after initView because it writes into tv_phone.
     */
    private void initData() {
        tv_phone.setText(mobilePhone);
        typeMap.put("现场改约", "FBC");
        typeMap.put("非现场改约", "NBC");
        queryChangeReason();
    }

    private void queryChangeReason() {
        // On success, each entry's RETURN_REASON_NAME becomes a key for its REASON_ID in
        // reasonMap; any other result code shows the server's resultMsg, and a JSON parse failure
        // is only printed.
        workOrderInf.queryChangeReason(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(final JsonObject object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        JSONArray reasonList = resultData.optJSONArray("reasonList");
                        if (reasonList != null && reasonList.length() > 0) {
                            int size = reasonList.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject reasonObj = reasonList.optJSONObject(i);
                                reasonMap.put(reasonObj.optString("RETURN_REASON_NAME"), reasonObj.optString("REASON_ID"));
                            }
                        }
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used both when a date is picked and again before submitting. It fails with a tips dialog
     * when no date is chosen, when the arrival date is missing, or when either date cannot be
     * parsed.
     */
    private boolean checkDate() {
        String newReachDate = tv_time.getText().toString();
        if (StringUtils.isEmpty(newReachDate)) {
            showTipsDialog("请选择改约时间");
            return false;
        }

        if (StringUtils.isEmpty(reachDate)) {
            showTipsDialog("工单到达时间异常");
            return false;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            //设置需要判断的开始时间
            Date reach = format.parse(reachDate);
            //设置结束时间
            Date cha = format.parse(newReachDate);
            // Both dates are midnight-based day values, so the difference is a whole number of
            // days in milliseconds. Arrival plus 30 days gives exactly 2,592,000,000 and passes,
            // plus 31 days fails, and any day before arrival is negative and fails.
            long diff = cha.getTime() - reach.getTime();
            // The product is 2,592,000,000, which is beyond the int range, so the L suffix keeps
            // the multiplication in long arithmetic.
            if (diff > (1000L * 60 * 60 * 24 * 30) || diff < 0) {
                // 改约时间需在到达时间30天之内
                showTipsDialog("工单到达时间是" + reachDate + "，改约时间需在到达时间三十天内");
                return false;
            }
        } catch (Exception e) {
            showTipsDialog("改约时间异常");
            return false;
        }
        return true;
    }


    /*************************** UI **********************************/
    TextView tv_time;
    TextView tv_type;
    TextView tv_reason;
    EditText et_remark;

    TextView tv_phone;
    ImageView iv_call_phone;
    ImageView iv_send_msg;

    Button btn_confirm;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                //弹出时间选择框
                final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
                dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    public void OnDateTimeSet(DialogInterface dialog, String dateTime) {
                        tv_time.setText(dateTime);
                        if (!checkDate()) {
                            tv_time.setText("");
                        }
                    }
                });
                dateTimePickerDialog.show();
                break;
            case R.id.tv_type:
                // showMenuList writes the chosen label into the view and the matching code into
                // its tag, which commitData reads.
                showMenuList(v, typeMap);
                break;

            case R.id.tv_reason:
                showMenuList(v, reasonMap);
                break;

            case R.id.iv_call_phone:
                // Checks the displayed number, which initData copied from mobilePhone, the value
                // callPhone actually sends.
                if (TextUtils.isEmpty(tv_phone.getText().toString())) {
                    showToast("电话号码获取异常");
                    break;
                }
                callPhone();
                break;

            case R.id.iv_send_msg:
                // Asks for confirmation before sendMessage, because the request goes to the
                // customer's phone.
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
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;

            case R.id.btn_confirm:
                //提交数据
                showConfirmDialog("确定提交改约？");
                break;

        }
    }

    /**
     * Builds a one-item text MultiDialog. Nothing is checked until the user confirms, and then
     * commitData does all the validation.
     */
    public void showConfirmDialog(String msg) {
        List<DialogInfo> listInfo = new ArrayList<DialogInfo>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue(msg);
        listInfo.add(dialogInfo);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(listInfo);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                commitData();
            }
        }).show();

    }

    /**
     * Checks run in a fixed order: date, type, reason, then remark, and the first failure shows a
     * tips dialog and stops. The type and reason text is only ever set by showMenuList together
     * with its tag, so non-empty text means getTag() holds the code.
     */
    private void commitData() {
        if (!checkDate()) {
            return;
        }
        if (TextUtils.isEmpty(tv_type.getText().toString())) {
            showTipsDialog("请选择改约类型");
            return;
        }
        if (TextUtils.isEmpty(tv_reason.getText().toString())) {
            showTipsDialog("请选择改约原因");
            return;
        }
        if (TextUtils.isEmpty(et_remark.getText().toString())) {
            showTipsDialog("请输入备注");
            return;
        }

        workOrderInf.changeAppiontment(orderId, workOrderId, tv_time.getText().toString(),
                et_remark.getText().toString(),
                tv_type.getTag().toString(), tv_reason.getTag().toString(),
                new callBackListener() {
                    @Override
                    public void updateData(JsonObject object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                // On success the result is set before finish so the caller
                                // receives it; the server's resultMsg toast is shown whether or
                                // not the change succeeded.
                                setResult(RESULT_CODE_CHANGE_TIME);
                                finish();
                            }
                            showToast(jsonObject.optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendMessage() {
        workOrderInf.sendAppointmentMessage(orderId, workOrderId, mobilePhone, new callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        // The flag changes only on a success code, and the server message is shown
                        // in every case.
                        isSendMsg = true;
                    }
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callPhone() {
        // Prefers the number returned by the server. A non-success code or a parse error falls
        // back to the customer's mobilePhone. A success with an empty axbPhone shows the server's
        // message and does not dial.
        workOrderInf.qryAXBInfoFromComplain(orderId, workOrderId, mobilePhone, new callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                String phoneNumber = "";
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        phoneNumber = resultData.optString("axbPhone");
                        message = resultData.optString("message");
                    } else {
                        phoneNumber = mobilePhone;
                    }
                } catch (JSONException e) {
                    phoneNumber = mobilePhone;
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    showToast(message);
                } else {
                    // The DIAL action opens the dialer with the number filled in and does not
                    // place the call itself.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
                    mContext.startActivity(phoneIntent);
                }
            }
        });
    }

    /**
     * The menu order follows the HashMap's key order, so it is not fixed. A null map does nothing,
     * and an empty map opens an empty popup.
     */
    private void showMenuList(final View v, final Map<String, String> map) {
        if (map == null) {
            return;
        }
        final List<String> list = new ArrayList<>(map.keySet());
        // 自定义下拉框
        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(list);
        // Matches the popup's width to the view it drops down from.
        popMenuList.updatePopupWidthPx(v.getWidth());
        popMenuList.showWithAlpha(v);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    textView.setText(list.get(position));
                    // The label comes from the map's own keys, so the lookup always finds the code
                    // stored for the chosen item.
                    textView.setTag(map.get(textView.getText().toString()));
                }
                popMenuList.dismiss();
            }
        });
    }
}
