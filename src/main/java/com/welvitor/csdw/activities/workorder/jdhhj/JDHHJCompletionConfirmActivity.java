/*
 * Lets a worker confirm completion of the work order passed in the "OrderInfo" intent extra. On
 * creation it wires the photo and submit buttons, then queries the server for four terminal states
 * covering the old and new device and their serial numbers, and shows each as a green or red
 * label. Submitting sends either a failure result or, once all four states read "Y", a success
 * result with those states, the photo flag and the remark. A photo upload result is recorded in
 * the query bean or, if the query has not returned yet, in a string field that the query callback
 * copies into the bean.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jdhhj.JDHHJCompletionInfoBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单完工确认
 */
public class JDHHJCompletionConfirmActivity extends BaseActivity {

    private TextView old_terminal_state_tv, old_terminal_num_tv, new_terminal_state_tv, new_terminal_num_tv;
    private Button submit_btn, btnTakePhoto;

    private RadioGroup radioGroup;
    private TextView tvPhoto;
    private EditText etRemark;

    /**
     * Request code shared by the photo launch and onActivityResult; any other request code is
     * ignored there.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;

    private JiaKeWorkOrderInf workOrderInf;

    /**
     * Last successful query result. It is null until the first query returns a JSON object, and
     * submit refuses a success result while it is null.
     */
    private JDHHJCompletionInfoBean completionInfoBean;

    private JKOrderInfo orderInfo;

    /**
     * Holds "Y" when a photo upload finishes before the query has produced completionInfoBean, and
     * is empty otherwise; only the query callback reads it.
     */
    private String isSubmitPhoto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdhj_completion_confirm);
        // If the intent carries no extras this line throws, and a missing "OrderInfo" leaves
        // orderInfo null so that initView fails at the photo label check.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        // One request helper serves both the completion query and the submit call.
        workOrderInf = new JiaKeWorkOrderInf(JDHHJCompletionConfirmActivity.this);
        // initView must run first, because initData's callback writes into the TextViews that
        // initView looks up.
        initView();
        initData();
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

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }

        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload screen gets both ids and the whole order. Only its RESULT_OK reply
                // under REQUEST_CODE_UPLOAD_PHOTO changes the photo state here.
                Intent intent = new Intent(JDHHJCompletionConfirmActivity.this, UploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getConfirmDialog(JDHHJCompletionConfirmActivity.this,
                        "是否提交施工结果？",
                        "是",
                        "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                submit();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The negative choice closes the whole activity, not only the
                                // dialog, so nothing is submitted.
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).create().show();
            }
        });
        // The initial photo label comes from the order itself: only an exact "Y" counts as chosen,
        // while null or any other value shows the red label. It does not set isSubmitPhoto, so the
        // submitted flag depends only on the query result and later uploads.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }
    }

    private void initData() {
        // The query sends workOrderId, orderId and a QueryMethod name, and its response drives the
        // four status labels.
        Map<String, Object> map = new HashMap<>();
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("orderId", orderInfo.getOrderId());
        map.put("QueryMethod", "qryHJWorkOrderFinish");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryTerminalNetHJFinishState",
                map, new callBackListener() {
            @Override
            public void updateData(JsonObject jobj) {
                // Only the success code parses resultData. Any other code toasts resultMsg and
                // leaves completionInfoBean as it was.
                if (jobj.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    Gson gson = new Gson();
                    // A missing or non-object resultData is dropped silently, so
                    // completionInfoBean can stay null and block a success submit.
                    if (!jobj.has("resultData") || !jobj.get("resultData").isJsonObject()) {
                        return;
                    }
                    JDHHJCompletionInfoBean bean = gson.fromJson(jobj.get("resultData").toString(), JDHHJCompletionInfoBean.class);
                    if (bean != null) {
                        completionInfoBean = bean;

                        // A photo uploaded before this query finished is carried over to the bean
                        if (!StringUtil.isEmpty(isSubmitPhoto)) {
                            completionInfoBean.setIsSubmitPhoto(isSubmitPhoto);
                        }

                        // The old device state has three cases: "Y" means removed, "I" means
                        // removal in progress, and anything else, null included, means not
                        // removed. The other three states are only "Y" or not.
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
                    showToast(jobj.get("resultMsg").getAsString());
                }
            }
        });
    }

    private void submit() {
        Map<String, Object> map = new HashMap<>();
        // A checked fail button sends "0" with no state checks. Any other selection, including
        // none, counts as success and must pass the checks below.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            map.put("dealReault", "0");
        } else {
            map.put("dealReault", "1");
            if (completionInfoBean == null) {
                showToast("竣工信息查询结果未空，暂不能提交");
                return;
            }

            // Comparing as "Y".equals(value) keeps null states from throwing, so they simply fail
            // the check. Checks run in a fixed order and stop at the first miss. For example,
            // oldDevState "I" toasts the old-device message and sends nothing, whatever the other
            // three states are.
            String _state = "Y";
            if (!_state.equals(completionInfoBean.getOldDevState())) {
                showToast("旧设备未拆除，暂不能提交");
                return;
            }
            if (!_state.equals(completionInfoBean.getOldSnState())) {
                showToast("旧设备串号未回填，暂不能提交");
                return;
            }
            if (!_state.equals(completionInfoBean.getNewDevState())) {
                showToast("新设备未安装，暂不能提交");
                return;
            }
            if (!_state.equals(completionInfoBean.getNewSnState())) {
                showToast("新设备串号未回填，暂不能提交");
                return;
            }
        }
        // When a query result exists, the four states and the photo flag are sent as they were in
        // it. They are not re-read from the screen, and the photo flag is not checked before sending.
        if (completionInfoBean != null) {
            map.put("oldDevState", completionInfoBean.getOldDevState());
            map.put("oldSnState", completionInfoBean.getOldSnState());
            map.put("newDevState", completionInfoBean.getNewDevState());
            map.put("newSnState", completionInfoBean.getNewSnState());
            map.put("isSubmitPhoto", completionInfoBean.getIsSubmitPhoto());
        }
        // These three values are sent on both outcomes, and the remark is sent as typed, possibly
        // empty.
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("orderId", orderInfo.getOrderId());
        map.put("comments", etRemark.getText().toString());

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirmHJ",
                map, new callBackListener() {
            @Override
            public void updateData(JsonObject jobj) {
                // Success shows a one-button dialog, and the result code reaches the caller only
                // when that button is pressed.
                if (jobj.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                            finish();
                        }
                    }).create().show();
                }
                // resultMsg is toasted on every response, so on success it appears alongside the
                // dialog.
                showToast(jobj.get("resultMsg").getAsString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the upload request code marks the photo; a cancelled upload leaves
        // the label and flag unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_UPLOAD_PHOTO == requestCode) {
                tvPhoto.setText("已上传");
                tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
                // The flag goes straight into the bean when the bean exists. Before the first
                // query result it goes to isSubmitPhoto instead.
                if (completionInfoBean != null) {
                    completionInfoBean.setIsSubmitPhoto("Y");
                } else {
                    isSubmitPhoto = "Y";
                }
            }
        }
    }
}
