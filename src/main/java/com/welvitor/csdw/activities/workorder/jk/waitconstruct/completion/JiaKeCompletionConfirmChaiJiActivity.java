/*
 * A work order completion confirmation screen. The user may upload photos, requests a confirmation
 * code, types it in or writes an explanation, marks the result as success or failure, and submits.
 * The order arrives as a serialized extra and supplies the ids for every request. sendConfirmCode
 * stores the server's code in randomCode and starts a 60-second timer that locks the send button,
 * and a text watcher compares the typed input against that code. Submitting passes through
 * isParamsOk, a confirm dialog, and a location request whose callback calls submit, so the finish
 * request goes out only once a location is delivered. A successful photo upload updates the photo
 * status and sets a result for the caller.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.CompleteFailInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JiaKeCompletionConfirmChaiJiActivity extends BaseActivity {

    private static final String TAG = JiaKeCompletionConfirmChaiJiActivity.class.getSimpleName();
    /**
     * Request code that ties the upload screen's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etConfirmCode)
    EditText etConfirmCode;
    @BindView(R.id.etState)
    EditText etState;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.failReasonLine)
    LinearLayout failReasonLine;
    @BindView(R.id.spFailReason)
    Spinner spFailReason;
    @BindView(R.id.btnTakePhoto)
    Button btnTakePhoto;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.ivSucesss)
    ImageView ivSucesss;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.l_take_pic)
    LinearLayout l_take_pic;
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Code returned by the last successful send. It is null until then, so no typed input can
     * match before a code has been received.
     */
    private String randomCode;
    /**
     * The active countdown, kept so that a new send or onDestroy can cancel it.
     */
    private TimeCount timeCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_completion_confirm_chaiji);
        ButterKnife.bind(this);


        // The intent must carry extras with a JKOrderInfo under "OrderInfo". Every later request
        // and view decision dereferences orderInfo.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {


        // The failure reason row is visible only when the failure option is checked. submit reads
        // the spinner only in that case.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sucess) {

                    failReasonLine.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_fail) {

                    failReasonLine.setVisibility(View.VISIBLE);
                }
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload screen receives both ids and the whole order. Its RESULT_OK is
                // handled in onActivityResult under REQUEST_CODE_UPLOAD_PHOTO.
                Intent iUpload = new Intent(JiaKeCompletionConfirmChaiJiActivity.this, UploadPhotoCommonActivity.class);
                iUpload.putExtra("workOrderId", orderInfo.getWorkOrderID());
                iUpload.putExtra("orderId", orderInfo.getOrderId());
                iUpload.putExtra("OrderInfo", orderInfo);
                startActivityForResult(iUpload, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each new send hides the success tick and clears the input, so a code accepted
                // earlier must be entered again against the new randomCode.
                ivSucesss.setVisibility(View.GONE);
                etConfirmCode.setVisibility(View.VISIBLE);
                etConfirmCode.setText("");

                sendConfirmCode();
            }
        });

        etConfirmCode.addTextChangedListener(new TextWatcher() {//检测确认码输入是否正确

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A match requires a received code and exactly equal text. On a match, the input
                // is hidden but keeps its text, so isParamsOk still sees the code.
                if (randomCode != null && s.toString().length() == randomCode.length() && s.toString().equals(randomCode)) {//确认码输入正确
                    etConfirmCode.setVisibility(View.GONE);
                    ivSucesss.setVisibility(View.VISIBLE);
                }
            }
        });

        //提交
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isParamsOk()) {
                    // Choosing "yes" starts the location request that leads to submit. Choosing
                    // "no" dismisses the dialog and also closes the screen, discarding the input.
                    DialogHelper.getConfirmDialog(JiaKeCompletionConfirmChaiJiActivity.this, "是否提交施工结果？", "是", "否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getLocationX_Y();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
                }
            }
        });


        //检测是否上传照片
        if (orderInfo.getIsHavePic() != null && "Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
        } else {
            tvPhoto.setText("未上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_FE5E5E));
        }


        // The photo row is hidden only when the product type is "002" and the event code is "2001"
        // or "2003". Every other combination shows it.
        if (orderInfo.getProdType().equals("002")) {

            if ("2001".equals(orderInfo.getEventCode()) || "2003".equals(orderInfo.getEventCode())) {
                l_take_pic.setVisibility(View.GONE);//不需要拍照

            } else {
                l_take_pic.setVisibility(View.VISIBLE);
            }
        } else {
            l_take_pic.setVisibility(View.VISIBLE);
        }
    }

    private void sendConfirmCode() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("areaId", orderInfo.getArea_id());
            params.put("QueryMethod", "");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/installComfirmMsg", params, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    // On a result code other than OPT_SUCCESS nothing is shown and no timer
                    // starts. If resultData lacks "randomCode", the previous code is kept.
                    int resultCode = data.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = data.getAsJsonObject("resultData");
                        if (resultData.has("randomCode")) {
                            randomCode = resultData.get("randomCode").getAsString();
                        }
                        //开始倒计时
                        if (timeCounter != null) {
                            timeCounter.cancel();
                        }
                        // The countdown runs 60000 ms total with a tick every 1000 ms. onTick
                        // disables the button and shows the remaining seconds, and onFinish
                        // re-enables it.
                        timeCounter = new TimeCount(60000, 1000);
                        timeCounter.start();
                        DialogHelper.getOneButtonDialog(mContext, "确认码发送成功，请注意查收", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断提交时的逻辑判断
     *
     * @return boolean
     */
    private boolean isParamsOk() {
        // A non-empty explanation in etState skips the code check entirely. Otherwise the code
        // must be non-empty and equal randomCode, which fails while randomCode is still null.
        if (!StringUtils.isEmpty(etState.getText().toString())) {

        } else {//必填参数需要验证,
            if (TextUtils.isEmpty(etConfirmCode.getText().toString())) {
                showTipsDialog("确认码为空请填写说明, 或者请填写确认码！");
                return false;
            }
            if (!(etConfirmCode.getText().toString().equals(randomCode))) {
                showTipsDialog("确认码不正确请填写说明, 或者填写正确确认码！");
                return false;
            }
        }
        return true;
    }


    private void getLocationX_Y() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        // The listener is set on the shared helper instance. Each location it delivers calls
        // submit with that location's coordinates.
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                submit(location);
            }
        });
        locationHelper.startLocation();
    }


    /**
     * Countdown that drives the send button's label and enabled state. It touches btnSend, so it
     * depends on the activity's bound views.
     */
    class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnSend.setText("发送");
            btnSend.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSend.setEnabled(false);
            // Remaining milliseconds are shown as whole seconds. For example, 45500 ms left
            // displays "45秒".
            btnSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    private void submit(BDLocation location) {
        Map<String, Object> params = new HashMap<>();
        // A failure sends the selected spinner reason with dealReault "0". Success sends empty
        // reason fields and "1". A null spinner selection also sends empty strings.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            CompleteFailInfo item = (CompleteFailInfo) spFailReason.getSelectedItem();
            params.put("reasonId", item != null ? item.getId() : "");
            params.put("reasonName", item != null ? item.getReturnReasonName() : "");
            params.put("dealReault", "0");
        } else {
            params.put("reasonId", "");
            params.put("reasonName", "");
            params.put("dealReault", "1");
        }
        // Longitude goes in x and latitude in y, both as strings.
        params.put("x", location.getLongitude() + "");
        params.put("y", location.getLatitude() + "");
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("areaId", orderInfo.getArea_id());
        // The finish time is the device's current local time at the moment of submitting.
        params.put("operFinishDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("instruction", etState.getText().toString());
        params.put("comments", etRemark.getText().toString());
        params.put("cooperrateMan", "");
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirm", params, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                int resultCode = data.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // This result replaces the one set after a photo upload, so the caller
                            // sees OPT_ORDER_SUCCESS after a successful submit.
                            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                            finish();
                        }
                    }).create().show();
                } else {
                    // On failure the screen stays open and shows the server's message.
                    showToast(data.get("resultMsg").getAsString());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the upload screen updates the status; a cancelled upload leaves it
        // unchanged.
        if (resultCode == RESULT_OK) {

            if (REQUEST_CODE_UPLOAD_PHOTO == requestCode) {
                tvPhoto.setText("已上传");
                tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));

                orderInfo.setIsHavePic("Y");
                // The result is set right away, so the caller is told about the upload even if the
                // user leaves without submitting.
                setResult(2112);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating btnSend after the activity is destroyed.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        super.onDestroy();
    }


}
