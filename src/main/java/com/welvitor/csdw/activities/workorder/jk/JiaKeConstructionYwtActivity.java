/*
 * Collects a required remark, gets the current location and sends a finish confirmation for the
 * work order to the server. On submit, an empty remark shows the field's hint as a toast and
 * stops; otherwise location updates start, and each fix the listener receives sends the order ids,
 * longitude, latitude and remark. When the server returns the success code, the activity hands
 * OPT_ORDER_SUCCESS back to its caller, broadcasts a local refresh for the order list and closes;
 * the server's message is toasted whenever the reply parses.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.LocationHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ywt施工反馈
 */

public class JiaKeConstructionYwtActivity extends BaseActivity {
    @BindView(R.id.et_remark)
    EditText etRemark;

    private JKOrderInfo orderInfo;
    private LocationHelper locationHelper;
    private JiaKeWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before the layout is set.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_jiake_construction_ywt);
        ButterKnife.bind(this);

        // orderInfo stays null without extras, but doConstructionYwt reads it without a check, so
        // the caller must pass an "OrderInfo" serializable extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
        }

        workOrderInf = new JiaKeWorkOrderInf(this);
    }


    /**
     * 获取当前位置
     */

    private void getLocationX_Y() {
        // The listener is set before startLocation so the first fix reaches doConstructionYwt;
        // every fix delivered here triggers one submission.
        locationHelper = LocationHelper.getInstance();
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                doConstructionYwt(location);
            }
        });
        locationHelper.startLocation();
    }

    /**
     * ywt施工反馈，附带当前位置
     */

    private void doConstructionYwt(BDLocation location) {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("areaId", orderInfo.getArea_id());
        // Coordinates are sent as strings, x being longitude and y latitude; for example 116.4 and
        // 39.9 become "116.4" and "39.9".
        params.put("x", location.getLongitude() + "");
        params.put("y", location.getLatitude() + "");
        params.put("dealReault", "1");
        params.put("comments", etRemark.getText().toString().trim());

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/YWTCancelOrderService/workOrderFinishConfirm", params, new callBackListener() {
            @Override
            public void updateData(JsonObject results) {
                try {
                    JSONObject jsonObject = new JSONObject(results.toString());
                    // optInt yields 0 when resultCode is absent, so a reply without it counts as
                    // success only if OPT_SUCCESS is 0.
                    int code = jsonObject.optInt("resultCode");
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        //跳转回到工单列表，刷新
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS);

                        //本地广播通知工单列表刷新
                        Intent intent = new Intent("com.welvitor.csdw.order.refresh");
                        LocalBroadcastManager.getInstance(JiaKeConstructionYwtActivity.this).sendBroadcast(intent);
                        finish();
                    }
                    // Runs after the success branch too, so the message shows whether or not the
                    // activity is closing.
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    // An unparsable reply is only logged; the user sees no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // The remark is trimmed first, so a remark of only spaces also counts as empty.
        if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            showToast(etRemark.getHint().toString());
            return;
        }
        getLocationX_Y();
    }
}
