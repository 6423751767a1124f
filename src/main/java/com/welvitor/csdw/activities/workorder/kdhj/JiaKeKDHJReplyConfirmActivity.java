/*
 * Screen for answering an appointment confirmation on a work order. onCreate binds the views and
 * reads the order from the intent. The submit button runs submitCheck, which decides whether the
 * remark is required and then calls submit. submit posts the answer through JiaKeWorkOrderInf, and
 * on a success code the screen hands a result back to its caller and finishes.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复约定处理页面
 */
public class JiaKeKDHJReplyConfirmActivity extends BaseActivity {
    @BindView(R.id.tvNewDeviceState)
    TextView tvNewDeviceState;
    @BindView(R.id.tvNewDeviceNum)
    TextView tvNewDeviceNum;
    @BindView(R.id.tvOldDeviceState)
    TextView tvOldDeviceState;
    @BindView(R.id.tvOldDeviceNumAndMac)
    TextView tvOldDeviceNumAndMac;
    @BindView(R.id.tvIsUploadPhoto)
    TextView tvIsUploadPhoto;
    @BindView(R.id.etRemark)
    TextView etRemark;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    /**
     * Read from the launching intent in onCreate; submit later takes the work order id and order
     * id from it.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_kdhj_reply_confirm);
        ButterKnife.bind(this);

        // The launching intent must carry extras with a serializable JKOrderInfo under
        // "OrderInfo"; without extras, getExtras() returns null and this line throws.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();
    }

    private void initView(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCheck();
            }
        });
    }

    /**
     * A remark is required only when rb_no is checked. With rb_yes checked, or with nothing
     * checked (getCheckedRadioButtonId returns -1), the request is sent at once.
     */
    private void submitCheck(){
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if(checkedId == R.id.rb_yes){
            submit();
        }else if(checkedId == R.id.rb_no){
            if(TextUtils.isEmpty(etRemark.getText().toString())){
                showToast("请填写备注信息");
            }else {
                submit();
            }
        }else {
            submit();
        }
    }

    private void submit(){
        // The body carries the order ids, the answer (rb_no "0", else "1"), the remark and the
        // query method.
        Map<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("workOrderId", orderInfo.getWorkOrderID());
        requestBody.put("orderId", orderInfo.getOrderId());
        // The result is "0" only for rb_no. An unchecked group yields -1 and is therefore sent as
        // "1", the same as rb_yes.
        requestBody.put("dealReault", radioGroup.getCheckedRadioButtonId() == R.id.rb_no ? "0" : "1");
        requestBody.put("comments", etRemark.getText().toString());
        requestBody.put("QueryMethod","appointmentConfirmation");
        requestBody.put("workStationId", "RSC");

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryAddress",requestBody, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                // Only OPT_SUCCESS is treated as success; the caller then receives
                // OPT_ORDER_SUCCESS as its result code, with an empty intent.
                if(jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(),new Intent());
                    finish();
                }
                // The server's resultMsg is shown for both outcomes, including right after
                // finish() on success.
                showToast(jsonObject.get("resultMsg").getAsString());
            }
        });
    }
}
