/*
 * Screen for confirming completion of a broadband order: it shows whether the old terminal was
 * removed and the new one installed, lets the user upload a photo, checks the gateway's management
 * status and submits the result. onCreate reads the order from the Intent and sends two requests.
 * initData fills completionInfoBean and the four status lines. getTerminalInfo stores the device
 * identifiers that doGatewayStatus later sends and decides whether the status row is shown. submit
 * needs completionInfoBean and, for a success result with the row visible, a status code of "0". A
 * photo upload marks the bean, or isSubmitPhoto if the bean has not arrived yet.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.kdhj.KDHJCompletionInfoBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class JiaKeKDHJCompletionConfirmActivity extends BaseActivity {
    /**
     * Request code for the photo-upload screen; onActivityResult acts only on a result that
     * carries this code.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;


    private TextView tvPhoto;
    private TextView old_terminal_state_tv;
    private TextView old_terminal_num_tv;
    private TextView new_terminal_state_tv;
    private TextView new_terminal_num_tv;
    private RadioGroup radioGroup;
    private Button submit_btn;
    private Button btnTakePhoto;
    /**
     * These three views are assigned by the ButterKnife binding class rather than findViewById, so
     * they must stay non-private for that class to write them.
     */
    @BindView(R.id.btnSearch_tg)
    Button btnSearch_tg;
    @BindView(R.id.etDeviceTg)
    EditText etDeviceTg;
    @BindView(R.id.res_tg_status)
    LinearLayout res_tg_status;

    private EditText etRemark;
    private KDHJCompletionInfoBean completionInfoBean;
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Device identifiers filled by getTerminalInfo only when the server sets isNeedCheck to "Y";
     * doGatewayStatus sends them as stored, so they stay empty strings until then.
     */
    String sn = "";
    String type = "";
    String model = "";
    String vender = "";
    String mac = "";
    /**
     * Last known management status code: "0" online and manageable, "1" unmanaged, "2" unknown;
     * submit accepts a success result only when this is "0" and the status row is visible.
     */
    String tg_resultCode = "";
    /**
     * Holds "Y" when a photo upload finishes before completionInfoBean exists; initData copies it
     * onto the bean once the bean arrives.
     */
    private String isSubmitPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdhj_completion_confirm);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        // The launching Intent must carry a serializable JKOrderInfo under "OrderInfo"; every
        // request and the photo screen read their ids from it.
        this.orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);

        // initView runs before the requests because their callbacks write into the views it looks
        // up.
        initView();
        initData();
        getTerminalInfo();
    }

    private void initView() {
        tvPhoto = (TextView) findViewById(R.id.tvPhoto);
        old_terminal_state_tv = (TextView) findViewById(R.id.old_terminal_state_tv);
        old_terminal_num_tv = (TextView) findViewById(R.id.old_terminal_num_tv);
        new_terminal_state_tv = (TextView) findViewById(R.id.new_terminal_state_tv);
        new_terminal_num_tv = (TextView) findViewById(R.id.new_terminal_num_tv);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        btnTakePhoto = (Button) findViewById(R.id.btnTakePhoto);
        etRemark = (EditText) findViewById(R.id.etRemark);

        // The listener is empty; the checked button is read only when submit runs.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo screen gets both ids and the whole order; its result comes back
                // through onActivityResult with REQUEST_CODE_UPLOAD_PHOTO.
                Intent intent = new Intent(JiaKeKDHJCompletionConfirmActivity.this, UploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing yes dismisses the dialog and submits; choosing no dismisses it and also
                // finishes the activity, so declining leaves the screen without submitting.
                DialogHelper.getConfirmDialog(JiaKeKDHJCompletionConfirmActivity.this,
                        "是否提交施工结果？",
                        "是",
                        "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submit();
                            }
                        }

                        ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                ).create().show();
            }
        });
        btnSearch_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGatewayStatus();
            }
        });
        // The photo label starts from the order's flag: "Y" shows the selected text in green,
        // anything else, including null, shows the not-selected text in red; a finished upload
        // later replaces it.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }
    }

    /**
     * Queries terminal info for the order. A non-success resultCode changes nothing and shows no
     * message. With isNeedCheck "Y" the identifiers are stored and row visibility is set by device
     * type; otherwise the status row is hidden.
     */
    private void getTerminalInfo() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderInfo.getOrderId());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/RMSService/queryTerminalInfo", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = jsonObject.getAsJsonObject("resultData");
                        // A missing isNeedCheck is treated as an empty string, so it takes the
                        // branch that hides the status row.
                        String isNeedCheck = (null != resultData.get("isNeedCheck") ? resultData.get("isNeedCheck").getAsString() : "");
                        if (isNeedCheck.equals("Y")) {
                            if (resultData.get("sn") != null) {
                                sn = resultData.get("sn").getAsString();
                            }
                            if (resultData.get("mac") != null) {
                                mac = resultData.get("mac").getAsString();
                            }
                            if (resultData.get("model") != null) {
                                model = resultData.get("model").getAsString();
                            }
                            if (resultData.get("vender") != null) {
                                vender = resultData.get("vender").getAsString();
                            }
                            if (resultData.get("type") != null) {
                                type = resultData.get("type").getAsString();
                            }
                            // The server may already return a status code here. It is mapped to
                            // the same labels doGatewayStatus uses, so the row can be filled
                            // without pressing search. Codes other than "0" to "2" leave the label
                            // unchanged.
                            if (resultData.get("resultCode") != null && !resultData.get("resultCode").equals("")) {
                                tg_resultCode = resultData.get("resultCode").getAsString();
                                if (tg_resultCode.equals("0")) {
                                    etDeviceTg.setText("在线可管");
                                } else if (tg_resultCode.equals("1")) {
                                    etDeviceTg.setText("脱管");
                                } else if (tg_resultCode.equals("2")) {
                                    etDeviceTg.setText("未知");
                                }
                            }
                            // HGU and IHGU each follow their own switch on the order, hiding the
                            // row only for "N"; a null switch leaves visibility as it was. SFU and
                            // every other type hide it. Example: type "IHGU" with switch "Y" makes
                            // the row visible, so a success submit then needs status "0".
                            if (type != null) {
                                if (type.equals("HGU")) {
                                    String hguTerminalSwitch = orderInfo.getHguTerminalSwitch();
                                    if (hguTerminalSwitch != null) {
                                        if (hguTerminalSwitch.equals("N")) {
                                            res_tg_status.setVisibility(View.GONE);
                                        } else {
                                            res_tg_status.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (type.equals("IHGU")) {
                                    String ihguTerminalSwitch = orderInfo.getIhguTerminalSwitch();
                                    if (ihguTerminalSwitch != null) {
                                        if (ihguTerminalSwitch.equals("N")) {
                                            res_tg_status.setVisibility(View.GONE);
                                        } else {
                                            res_tg_status.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (type.equals("SFU")) {
                                    res_tg_status.setVisibility(View.GONE);
                                } else {
                                    res_tg_status.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            res_tg_status.setVisibility(View.GONE);
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown inside the try are only printed, so the identifiers may stay
            // empty.
            e.printStackTrace();
        }
    }

    /**
     * Runs when the search button is pressed. It sends the order ids and the stored identifiers to
     * query the live management status, so these are empty strings if getTerminalInfo stored
     * nothing.
     */
    private void doGatewayStatus() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderInfo.getOrderId());
            params.put("pbossOrderCode", orderInfo.getCustOrderCode());
            params.put("sn", sn);
            params.put("mac", mac);
            params.put("vender", vender);
            params.put("model", model);
            params.put("type", type);

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/RMSService/queryGatewayStatus", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = jsonObject.getAsJsonObject("resultData");
                        // Overwriting tg_resultCode means the next submit checks the result of the
                        // latest query.
                        tg_resultCode = resultData.get("resultCode").getAsString();
                        if (tg_resultCode.equals("0")) {
                            etDeviceTg.setText("在线可管");
                        } else if (tg_resultCode.equals("1")) {
                            etDeviceTg.setText("脱管");
                        } else if (tg_resultCode.equals("2")) {
                            etDeviceTg.setText("未知");
                        }
                    }
                    // The server message is shown whether or not the query succeeded.
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 竣工信息查询
     */
    private void initData() {
        // Completion info query: on success it stores the parsed bean and renders the four state
        // lines. On failure it shows the server message and leaves completionInfoBean null, so
        // submit refuses.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("QueryMethod", "qryHJWorkOrderFinish");
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryHJWorkOrderFinish", params, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    Gson gson = new Gson();
                    // A missing resultData, or one that is not an object, returns quietly and
                    // leaves completionInfoBean null.
                    if (jsonObject.get("resultData") == null || !jsonObject.get("resultData").isJsonObject()) {
                        return;
                    }
                    KDHJCompletionInfoBean bean = gson.fromJson(jsonObject.get("resultData").toString(),
                            KDHJCompletionInfoBean.class);
                    if (bean != null) {
                        completionInfoBean = bean;
                        // Applies a photo upload recorded by onActivityResult before the bean
                        // existed.
                        if (!StringUtil.isEmpty(isSubmitPhoto)) {
                            completionInfoBean.setIsSubmitPhoto(isSubmitPhoto);
                        }
                        // The old-device state has three outcomes: "Y" removed in green, "I"
                        // removal in progress in red, and anything else, including null, not
                        // removed in red.
                        if ("Y".equals(bean.getOldDevState())) {
                            old_terminal_state_tv.setText("已拆除");
                            old_terminal_state_tv.setTextColor(getResources().getColor(R.color.color_71cd53));
                        } else if ("I".equals(bean.getOldDevState())) {
                            old_terminal_state_tv.setText("拆除中");
                            old_terminal_state_tv.setTextColor(getResources().getColor(R.color.color_FE5E5E));
                        } else {
                            old_terminal_state_tv.setText("未拆除");
                            old_terminal_state_tv.setTextColor(getResources().getColor(R.color.color_FE5E5E));
                        }

                        // Each of the remaining flags is green only for "Y"; any other value,
                        // including null, shows red.
                        if ("Y".equals(bean.getOldSnState())) {
                            old_terminal_num_tv.setText("已回填");
                            old_terminal_num_tv.setTextColor(getResources().getColor(R.color.color_71cd53));
                        } else {
                            old_terminal_num_tv.setText("未回填");
                            old_terminal_num_tv.setTextColor(getResources().getColor(R.color.color_FE5E5E));
                        }

                        if ("Y".equals(bean.getNewDevState())) {
                            new_terminal_state_tv.setText("已安装");
                            new_terminal_state_tv.setTextColor(getResources().getColor(R.color.color_71cd53));
                        } else {
                            new_terminal_state_tv.setText("未安装");
                            new_terminal_state_tv.setTextColor(getResources().getColor(R.color.color_FE5E5E));
                        }

                        if ("Y".equals(bean.getNewSnState())) {
                            new_terminal_num_tv.setText("已选择");
                            new_terminal_num_tv.setTextColor(getResources().getColor(R.color.color_71cd53));
                        } else {
                            new_terminal_num_tv.setText("未选择");
                            new_terminal_num_tv.setTextColor(getResources().getColor(R.color.color_FE5E5E));
                        }
                    }
                } else {
                    showToast(jsonObject.get("resultMsg").getAsString());
                }

            }
        });
    }

    /**
     * 竣工确认提交(家宽宽带回填安装)
     */
    private void submit() {
        // A failure result sends "0" and skips the status checks. Any other selection sends "1"
        // and, if the status row is visible, needs a queried status. Example: visible row, label
        // for code "1" leads to a message and return with nothing sent.
        Map<String, Object> params = new HashMap<>();
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            params.put("dealReault", "0");
        } else {
            params.put("dealReault", "1");
            if (res_tg_status.getVisibility() == View.VISIBLE) {
                // An empty label means no status was filled by getTerminalInfo or by a search.
                if (etDeviceTg.getText().toString().equals("")) {
                    showToast("请查询设备脱管状态");
                    return;
                } else if (!tg_resultCode.equals("0")) {
                    showToast("设备脱管状态为" + etDeviceTg.getText().toString() + ",施工完成无法提交");
                    return;
                }
            }
        }
        // This check comes after the result choice, so a failure result also needs the completion
        // info.
        if (completionInfoBean == null) {
            showToast("竣工信息查询结果未空，暂不能提交");
            return;
        }
        // The four states are sent back as the server returned them; isSubmitPhoto is either the
        // server's value or "Y" set by a finished upload.
        params.put("oldDevState", completionInfoBean.getOldDevState());
        params.put("oldSnState", completionInfoBean.getOldSnState());
        params.put("newDevState", completionInfoBean.getNewDevState());
        params.put("newSnState", completionInfoBean.getNewSnState());
        params.put("isSubmitPhoto", completionInfoBean.getIsSubmitPhoto());
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("comments", etRemark.getText().toString());
        // On success a one-button dialog appears, and pressing it returns OPT_ORDER_SUCCESS to the
        // caller and closes the screen.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirmHJ", params, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {

                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            JiaKeKDHJCompletionConfirmActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                            finish();
                        }
                    }).create().show();
                }

                // The server message is shown for success and failure alike, next to the success
                // dialog.
                showToast(jsonObject.get("resultMsg").getAsString());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the photo screen counts; a cancelled upload keeps the previous label
        // and flag.
        if (resultCode == RESULT_OK && REQUEST_CODE_UPLOAD_PHOTO == requestCode) {
            tvPhoto.setText("已上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
            // The bean is null if initData has not returned or returned no data; the flag is then
            // kept in isSubmitPhoto for initData to apply.
            if (completionInfoBean != null) {
                completionInfoBean.setIsSubmitPhoto("Y");
            } else {
                isSubmitPhoto = "Y";
            }
        }
    }
}
