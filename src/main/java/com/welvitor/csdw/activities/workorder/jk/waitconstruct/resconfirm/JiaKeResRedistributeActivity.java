/*
 * Lets the user pick a reason and ask for the order's resources to be reassigned. onCreate reads
 * the order and address id from the extras, wires the submit button, and getReasonData loads the
 * reason list into the spinner. Tapping submit asks for confirmation, then submit posts the chosen
 * reason with the order, customer phone and staff details. On success the user acknowledges a
 * dialog and the activity returns RESULT_OK, which JiaKeResConfirmActivity takes as the signal to
 * reload its resource list.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeResRedistributeActivity extends BaseActivity {


    @BindView(R.id.redistri_spinner)
    Spinner redistri_spinner;
    @BindView(R.id.submit_btn)
    Button submit_btn;


    private JKOrderInfo orderInfo;
    private String addressId;
    private JiaKeWorkOrderInf workOrderInf;

    /** 日志对象 */
    private static final String TAG = "JiaKeResRedistributeActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_res_redistribute);
        ButterKnife.bind(this);
        // The starting intent must carry extras, or the next line throws on a null bundle.
        Bundle bundle = this.getIntent().getExtras();
        orderInfo = (JKOrderInfo)bundle.getSerializable("OrderInfo");
        addressId = bundle.getString("AddressId");
        workOrderInf = new JiaKeWorkOrderInf(JiaKeResRedistributeActivity.this);
        initView();

        getReasonData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = DialogHelper.getConfirmDialog(JiaKeResRedistributeActivity.this, "确定重新分配？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm dialog is closed before the request is sent.
                        dialog.dismiss();
                        submit();
                    }
                });
                dialog.show();
            }
        });
    }



    /**
     * 原因单
     */
    private void getReasonData() {
        // If the query fails or returns no reasons, the spinner stays without an adapter, and
        // submit then refuses because nothing is selected.
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("workOrderId", this.orderInfo.getWorkOrderID());
            param.put("orderId", this.orderInfo.getOrderId());
            param.put("reasonType", "1RS");
            String url= "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForReasonList";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int result = data.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                        // A success response is expected to contain resultData holding reasonList.
                        JsonObject resultData = data.getAsJsonObject("resultData");
                        JsonArray reasonList = resultData.getAsJsonArray("reasonList");
                        if (reasonList!=null && reasonList.size() > 0) {
                            Gson gson = new Gson();
                            List<ReasonInfo> allList = gson.fromJson(reasonList.toString(), new TypeToken<List<ReasonInfo>>() {
                            }.getType());
                            // ArrayAdapter shows each ReasonInfo through its toString.
                            ArrayAdapter<ReasonInfo> redisAdapter = new ArrayAdapter<ReasonInfo>(JiaKeResRedistributeActivity.this, R.layout.jiake_spinner_item, allList);
                            redistri_spinner.setAdapter(redisAdapter);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        Map<String, Object> param = new HashMap<>();
        ReasonInfo reasonInfo = (ReasonInfo) redistri_spinner.getSelectedItem();
        // Needs a selected reason that has both a name and a code; otherwise a toast is shown and
        // no request is made.
        if(reasonInfo!=null && reasonInfo.getRETURN_REASON_NAME()!=null && reasonInfo.getREASON_CODE()!=null) {
            param.put("workOrderId", this.orderInfo.getWorkOrderID());
            param.put("orderId", this.orderInfo.getOrderId());
            param.put("QueryMethod", "distributeResource");
            // The address id from the confirm screen is sent under the key boxId.
            param.put("boxId", addressId);
            param.put("reason", reasonInfo.getRETURN_REASON_NAME());
            param.put("changeReason", reasonInfo.getREASON_CODE());
            param.put("phone", this.orderInfo.getCustPhone());
            param.put("userFlag", SessionManager.getInstance().getStaffInfo().getImsi());
            param.put("pagination", "");
            // Current time in the device's default time zone, formatted as year-month-day
            // hour:minute:second with a 24-hour clock.
            param.put("requestTime",(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis())));
            String url = "https://203.0.113.10:8901/isa-service-interface/GIMSService/distributeResource";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int result = data.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                        Dialog dialog = DialogHelper.getOneButtonDialog(JiaKeResRedistributeActivity.this, "资源重新分配成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The result is set before finish so that the caller's
                                // onActivityResult receives RESULT_OK and reloads.
                                JiaKeResRedistributeActivity.this.setResult(Activity.RESULT_OK);
                                JiaKeResRedistributeActivity.this.finish();
                            }
                        }).create();
                        dialog.show();
                    } else {
                        // A failure shows the server's message and keeps the screen open, so the
                        // user can choose again.
                        showToast(data.get("resultMsg").getAsString());
                    }
                }
            });
        }else{
            showToast("变更原因为空，无法提交！");
            return;
        }


    }

}
