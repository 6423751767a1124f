/*
 * Collects the outcome of an installation work order: the user chooses success or failure, may
 * upload a photo, and submits the result together with a location fix. The order arrives as a
 * serialized JKOrderInfo extra. Each of the four server requests goes through
 * JiaKeWorkOrderInf.requestServer with a callback that reads the JSON reply. Failure reasons are
 * fetched on demand and cached in failReason, which also backs the spinner. Under ZW_NEW, a verify
 * result fetched at start fills checkResult and resultMsg for the pre-submit check. Submission
 * runs in the order confirm dialog, then location request, then the finish-confirm call, and on
 * success a result code goes back to the caller.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宽带安装结果录入页面
 */
public class JiaKeNetWorkConfirmActivity extends BaseActivity {
    private static final String TAG = JiaKeNetWorkConfirmActivity.class.getSimpleName();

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

    /**
     * Built in onCreate with this activity, and every request on this page is sent through it.
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Deserialized from the OrderInfo extra. Its ids and area feed the verify, confirm-code and
     * submit requests, and the whole object is passed on to the photo page.
     */
    private JKOrderInfo orderInfo;
    /**
     * Created anew on each successful confirm-code reply, and drives the send button's lockout.
     */
    private TimeCount timeCounter;
    private String randomCode;
    /**
     * Stays null until a reason query returns a non-empty list. That null is the signal in
     * qryFailReason to fetch again, and also the guard that blocks a failure submission. Once
     * loaded, submit indexes this list by the spinner's selected position.
     */
    private List<ReasonInfo> failReason;

    /**
     * Filled by getVerifyResult. Until that reply arrives, or when ZW_TYPE is not ZW_NEW,
     * checkResult stays false and resultMsg stays empty.
     */
    private boolean checkResult = false;
    private String resultMsg = "";

    /**
     * Matched in onActivityResult to recognise the reply from the photo upload page.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_network_confirm);
        // Views must be bound before initView attaches listeners to them, and workOrderInf must
        // exist before getVerifyResult sends its request.
        ButterKnife.bind(this);
        // Precondition: the launching intent carries a Serializable JKOrderInfo under the key
        // OrderInfo.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();

        // The verification check only applies when the saved ZW_TYPE preference equals ZW_NEW. A
        // missing preference reads as empty, so the check is skipped.
        if (PrefUtils.getString("ZW_TYPE", "", JiaKeNetWorkConfirmActivity.this).equals("ZW_NEW"))
            getVerifyResult();
    }

    private void initView() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Choosing failure triggers the reason query, which does nothing once the reasons
                // are cached, and shows the reason row. Choosing success hides the row, and any
                // other id changes nothing.
                if (i == R.id.rb_sucess) {
                    failReasonLine.setVisibility(View.GONE);
                } else if (i == R.id.rb_fail) {
                    qryFailReason();
                    failReasonLine.setVisibility(View.VISIBLE);
                }
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo page receives both ids and the whole order, and its answer comes back
                // to onActivityResult under REQUEST_CODE_UPLOAD_PHOTO.
                Intent intent = new Intent(JiaKeNetWorkConfirmActivity.this, UploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });

        //提交
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fail result cannot be submitted until the fail reasons have loaded.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail && failReason == null) {
                    qryFailReason();
                    showToast("失败原因未加载，请稍后重试");
                    return;
                }
                // Under ZW_NEW, isParamsOk must pass before the confirm dialog appears. In any
                // other mode the dialog appears at once.
                if (PrefUtils.getString("ZW_TYPE", "", JiaKeNetWorkConfirmActivity.this).equals("ZW_NEW")) {
                    boolean paramsOk = isParamsOk();
                    if (!paramsOk) {
                        return;
                    }
                }

                DialogHelper.getConfirmDialog(JiaKeNetWorkConfirmActivity.this, "是否提交施工结果？", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sending is deferred to the location callback, so nothing goes to the
                        // server until a location arrives.
                        getLocationX_Y();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    /**
     * 获取校验结果
     */
    private void getVerifyResult() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("custOrderCode", orderInfo.getCustOrderCode());
            params.put("QueryMethod", "queryHomeNetworkVerifyResult");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryHomeNetworkVerifyResult", params, new callBackListener() {

                @Override
                public void updateData(JsonObject result) {
                    // checkResult becomes true only when the value parses as the text true,
                    // ignoring case. Any other string sets it to false, and a missing key leaves
                    // the previous value.
                    if (result.has("checkResult"))
                        checkResult = Boolean.parseBoolean(result.get("checkResult").getAsString());
                    if (result.has("resultMsg"))
                        resultMsg = result.get("resultMsg").getAsString();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取失败原因
     */
    private void qryFailReason() {
        // Cache check: once a non-empty list has loaded, later calls neither query again nor
        // rebuild the spinner.
        if (failReason != null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("QueryMethod", "queryFailReasonForCombination");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryFailReasonForCombination", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // A non-success code, or an empty or absent resultList, leaves failReason
                    // null, so the next radio change or submit attempt queries again.
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonArray reasonObjArray = result.getAsJsonArray("resultList");
                        if (reasonObjArray != null && reasonObjArray.size() > 0) {
                            Gson gson = new Gson();
                            // Gson maps each element of resultList onto a ReasonInfo. The adapter
                            // keeps the same order, so a spinner position is also an index into
                            // failReason.
                            failReason = gson.fromJson(reasonObjArray.toString(),
                                    new TypeToken<List<ReasonInfo>>() {
                                    }.getType());
                            ArrayAdapter reasonArrayAdapter = new ArrayAdapter<ReasonInfo>
                                    (JiaKeNetWorkConfirmActivity.this, R.layout.jiake_spinner_item,
                                            failReason);
                            spFailReason.setAdapter(reasonArrayAdapter);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送确认码
     */
    private void sendConfirmCode() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("areaId", orderInfo.getArea_id());
            params.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/installComfirmMsg", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // randomCode is stored only if resultData carries it. The countdown and
                        // the success dialog run on any success reply either way.
                        JsonObject resultObj = result.getAsJsonObject("resultData");
                        if (resultObj.has("randomCode"))
                            randomCode = resultObj.get("randomCode").getAsString();

                        // 60,000 ms in 1,000 ms steps gives roughly sixty ticks, each relabelling
                        // the send button, after which onFinish re-enables it.
                        timeCounter = new TimeCount(60 * 1000, 1000);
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
     * Countdown that keeps btnSend disabled and shows the seconds remaining, then restores the
     * send label and re-enables the button when time runs out.
     */
    class TimeCount extends CountDownTimer {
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
            // Integer division truncates, so with 59,400 ms left the label shows 59 followed by
            // the seconds character.
            btnSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * A failure result always passes this gate. A success result is refused when the order's
     * HomeNetworkCheckSwitch is exactly Y and checkResult is false. For example, with switch Y and
     * no verify reply yet, it toasts the server's resultMsg if there is one, else the default
     * prompt, and returns false. A switch of null or any other value passes.
     */
    private boolean isParamsOk() {
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            return true;
        }

        if (orderInfo.getHomeNetworkCheckSwitch() != null && orderInfo.getHomeNetworkCheckSwitch().equals("Y") && !checkResult) {
            if (resultMsg != null && !resultMsg.equals("")) {
                showToast(resultMsg);
            } else {
                showToast("串号未校验不能提交，请去终端回填页面进行串号校验");
            }
            return false;
        }
        return true;
    }


    private void getLocationX_Y() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        // Each location delivered to this listener calls submit with that location.
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
                submit(bdLocation);
            }
        });
        locationHelper.startLocation();
    }

    private void submit(BDLocation bdLocation) {
        Map<String, Object> params = new HashMap<>();
        // A failure result sends the reason chosen in the spinner with result flag 0. A success
        // result sends empty reason fields with flag 1. The failure branch relies on failReason
        // being loaded, which the submit click handler checks first.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            ReasonInfo reason = failReason.get(spFailReason.getSelectedItemPosition());
            params.put("reasonId", reason.getREASON_CODE());
            params.put("reasonName", reason.getRETURN_REASON_NAME());
            params.put("dealReault", "0");
        } else {
            params.put("reasonId", "");
            params.put("reasonName", "");
            params.put("dealReault", "1");
        }
        // Coordinates are sent as strings built by concatenating the doubles: x is longitude and y
        // is latitude.
        params.put("x", bdLocation.getLongitude() + "");
        params.put("y", bdLocation.getLatitude() + "");
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("areaId", orderInfo.getArea_id());

        // The finish time is the device clock at submit, formatted as year-month-day
        // hours:minutes:seconds in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        params.put("operFinishDate", formatter.format(curDate));
        params.put("comments", etRemark.getText().toString());
        params.put("cooperrateMan", "");
        params.put("fileId", "");

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirm", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                // On success, dismissing the dialog returns OPT_ORDER_SUCCESS to the caller and
                // closes this page.
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                            JiaKeNetWorkConfirmActivity.this.finish();
                            JiaKeNetWorkConfirmActivity.this.finish();
                        }
                    }).create().show();
                }

                // The server's resultMsg is toasted on every reply, whether or not it reports
                // success.
                showToast(result.get("resultMsg").getAsString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the photo request counts. Any other result leaves the label
        // and the order's picture flag as they were.
        if (resultCode == RESULT_OK) {
            if (REQUEST_CODE_UPLOAD_PHOTO == requestCode) {
                tvPhoto.setText("已上传");
                tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
                // Marks this activity's copy of the order as having a picture.
                orderInfo.setIsHavePic("Y");
            }
        }
    }
}
