/*
 * Records whether a host device was recovered for a work order and submits the outcome to the
 * server. A radio group picks success (0) or failure (1); the choice switches which input section
 * is visible and which fields are required: serial number and MAC for success, remark for failure.
 * The serial number and MAC can be typed or filled by scanning through CaptureActivity, and the
 * scan result is routed back to the right field by its request code. Submission sends the order
 * ids, the result and all three text fields; a success code closes the screen, and the server's
 * message is toasted.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主机设备信息回收
 */

public class JiaKeDeviceRecoverActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.etSn)
    EditText etSn;
    @BindView(R.id.etMac)
    EditText etMac;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /*扫码请求码*/
    private static final int REQUEST_CODE_SCAN_SN = 1;
    private static final int REQUEST_CODE_SCAN_MAC = 2;

    /**
     * Starts at 0, so the success rules apply until the fail button is checked; only the radio
     * listener changes it.
     */
    private int recoveryResult = 0; // 0 成功，1 失败（主机设备现场无法找到）
    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_device_recovery);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
        }

        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Besides setting the result code, each branch shows its own input section and
                // hides the other; any other checked id leaves everything unchanged.
                if (checkedId == R.id.rb_sucess) {
                    recoveryResult = 0;
                    llSuccess.setVisibility(View.VISIBLE);
                    llFail.setVisibility(View.GONE);

                } else if (checkedId == R.id.rb_fail) {
                    recoveryResult = 1;
                    llSuccess.setVisibility(View.GONE);
                    llFail.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.btnScanSn, R.id.btnScanMac, R.id.submit_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnScanSn:
                intent = new Intent(JiaKeDeviceRecoverActivity.this, CaptureActivity.class);
                // Both scans start the same screen with the same extra; only the request code
                // tells SN and MAC results apart in onActivityResult.
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN_SN);
                break;
            case R.id.btnScanMac:
                intent = new Intent(JiaKeDeviceRecoverActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN_MAC);
                break;
            case R.id.submit_btn:
                doDeviceRecovery();
                break;
        }
    }

    /**
     * 设备回收提交
     */

    private void doDeviceRecovery() {
        //Check data
        if (recoveryResult == 0) {
            // The || stops at the first empty field, so only one hint is toasted: an empty SN is
            // reported before the MAC is checked.
            if (verifyData(etSn, etSn.getHint().toString()) || verifyData(etMac, etMac.getHint().toString())) {
                return;
            }
        } else if (recoveryResult == 1) {
            if (verifyData(etRemark, etRemark.getHint().toString())) {
                return;//只做了必填验证
            }
        }


        Map<String, Object> params = new HashMap<>();
        // orderInfo must have been passed as the "OrderInfo" extra, because it is dereferenced
        // here without a check.
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("areaId", orderInfo.getArea_id());
        params.put("recoveryResult", recoveryResult + "");
        // All three fields are sent whatever the result, so text typed in a hidden section, such
        // as an SN entered before switching to failure, is still submitted.
        params.put("terminalSN", getEtString(etSn));
        params.put("terminalMAC", getEtString(etMac));
        params.put("failReson", getEtString(etRemark));

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/YWTCancelOrderService/deviceRecovery", params, new callBackListener() {
            @Override
            public void updateData(JsonObject results) {
                try {
                    JSONObject jsonObject = new JSONObject(results.toString());
                    int code = jsonObject.optInt("resultCode");
                    // On success the screen closes without setting a result code for its caller.
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        //成功后关闭页面
                        finish();
                    }
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, with no toast.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, or those with no data, are ignored without a message.
        if (resultCode == RESULT_OK && data != null) {
            String resultContent = data.getStringExtra("codedContent");
            // A result with no "codedContent" extra is reported as a failed scan, and neither
            // field changes.
            if (resultContent == null) {
                showToast("扫码失败");
                return;
            }
            if (REQUEST_CODE_SCAN_SN == requestCode) {
                etSn.setText(resultContent);
            } else if (REQUEST_CODE_SCAN_MAC == requestCode) {
                etMac.setText(resultContent);
            }
        }
    }

    private String getEtString(TextView tv) {
        // Trimmed, so both validation and the submitted values ignore leading and trailing spaces.
        return tv.getText().toString().trim();
    }

    /**
     * Returns true when the field is empty, meaning "stop", after toasting msg; a filled field
     * returns false and shows nothing.
     */
    private boolean verifyData(TextView tv, String msg) {
        if (TextUtils.isEmpty(getEtString(tv))) {
            showToast(msg);
            return true;
        } else {
            return false;
        }
    }
}
