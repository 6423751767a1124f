/*
 * Asks the server for a satisfaction survey URL for the work order and order given in the intent,
 * then shows it in a fragment chosen by whether the order has already been evaluated. onCreate
 * sets the layout, adds the watermark, reads both ids and starts the request. On success the
 * callback hides the toolbar view, builds the fragment, passes it the URL as an argument and puts
 * it into the fragment container. A non-success result shows the server's message as a toast
 * instead.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.fragments.jc.JcQRCodeFragment;
import com.welvitor.csdw.fragments.jc.JcWebViewFragment;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请评
 *
 */
public class JcQRCodeActivity extends BaseActivity {
    private String orderId;
    private String workOrderId;
    private WorkOrderInf workOrderInf;
    private static final int BLACK = 0xff000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_evaluation);
        Watermark.getInstance().show(this);
        ButterKnife.bind(this);
        workOrderInf = new WorkOrderInf(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
        }
        getInvestigateUrl();
    }

    private void getInvestigateUrl() {
        Map<String, Object> param = new HashMap<String, Object>();
        // The ids and the current staff identity go into a nested map under "params", so the
        // request body has the single top-level key "params".
        Map<String, Object> paramsubmit = new HashMap<String, Object>();
        paramsubmit.put("workOrderId", workOrderId);
        paramsubmit.put("orderId", orderId);
        paramsubmit.put("staffId", SessionManager.getInstance().getStaffId());
        paramsubmit.put("staffName", SessionManager.getInstance().getStaffName());
        param.put("params", paramsubmit);
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/GroupCustomerController/getSatisfactionUrl.do", param, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                try {
                    JSONObject res = new JSONObject(data.toString());
                    // optInt, optJSONObject and optString return defaults instead of throwing for
                    // missing keys, so the JSONException catch covers only a body that is not
                    // valid JSON.
                    if (res.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = res.optJSONObject("resultData");
                        // An absent hasBeenEvaluated counts as 0 and selects the QR code fragment;
                        // any non-zero value, such as 1, selects the web view fragment.
                        int hasBeenEvaluated = resultData.optInt("hasBeenEvaluated", 0);
                        findViewById(R.id.ic_tool).setVisibility(View.GONE);
                        BaseFragment qrCodeFragment;
                        if (hasBeenEvaluated == 0) {
                            qrCodeFragment = new JcQRCodeFragment();
                        } else {
                            qrCodeFragment = new JcWebViewFragment();
                        }
                        // Both fragment types get the URL the same way, under the argument key
                        // "url".
                        Bundle bundle = new Bundle();
                        bundle.putString("url", resultData.optString("url"));
                        qrCodeFragment.setArguments(bundle);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        // replace, not add, so a repeated call swaps the fragment in
                        // R.id.fragmentList instead of stacking a second one. The reply may come
                        // after the screen went to the background and saved its state.
                        transaction.replace(R.id.fragmentList, qrCodeFragment);
                        transaction.commitAllowingStateLoss();
                    } else {
                        showToast(res.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
