/*
 * Asks the server for the investigation URL of an order and shows it through
 * JKComplainQRCodeFragment. The URL travels as the fragment's "url" argument.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.complain.JKComplainQRCodeFragment;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政企投诉/故障 现场勘查二维码：取勘查地址，交给JKComplainQRCodeFragment生成二维码
 */
public class JKComplainQRCodeActivity extends BaseActivity {

    private GroupWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_complain_qrcode);
        workOrderInf = new GroupWorkOrderInf(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the page stays blank.
        if (bundle == null) {
            return;
        }
        workOrderInf.getInvestigateUrl(bundle.getString("orderId"), bundle.getString("workOrderId"), new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        Bundle args = new Bundle();
                        // Only resultData.url is used; any other fields in the reply are ignored.
                        args.putString("url", result.optJSONObject("resultData").optString("url"));
                        JKComplainQRCodeFragment fragment = new JKComplainQRCodeFragment();
                        fragment.setArguments(args);
                        // The reply can arrive after the activity has saved its state, and this
                        // commit does not throw in that case.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_qrcode, fragment).commitAllowingStateLoss();
                    } else {
                        // On failure no fragment is added, so the frame stays empty apart from the
                        // toast.
                        showToast(result.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
