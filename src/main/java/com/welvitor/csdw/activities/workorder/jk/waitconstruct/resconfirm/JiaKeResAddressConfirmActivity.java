/*
 * Shows the order's current address from the server and lets the user swap in another before
 * continuing. onCreate reads the order info, creates the request helper, wires both buttons and
 * requests the address. A successful reply fills tvOldAddress and sets both odlAddressId and
 * finalAddressId to the returned id. The modify button opens JiaKeChangeAddressActivity for a
 * result, whose returned name and id fill tvNewAddress and finalAddressId. The submit button
 * forwards the order info and the current finalAddressId to JiaKeResAcrossConfirmActivity.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeChangeAddressActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.Map;

public class JiaKeResAddressConfirmActivity extends BaseActivity {

    @BindView(R.id.tvOldAddress)
    TextView tvOldAddress;

    @BindView(R.id.tvNewAddress)
    TextView tvNewAddress;

    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.modify_address_btn)
    Button modifyAddressBtn;

    private static final String TAG = "JiaKeResAddressConfirmActivity";
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * finalAddressId is what submit forwards: the server's addressId once getAddress succeeds,
     * then the id chosen in the change screen once one is returned.
     */
    private String odlAddressId="",newAddressId="",finalAddressId="",newAddressName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_res_address_confirm);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();
        getAddress();
    }


    private void initView(){

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaKeResAddressConfirmActivity.this, JiaKeResAcrossConfirmActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                // The next screen reads this value with getString("AddressId").
                intent.putExtra("AddressId", finalAddressId);
                startActivity(intent);
            }
        });

        modifyAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaKeResAddressConfirmActivity.this, JiaKeChangeAddressActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                // OPT_ADDRESS_SUCCESS doubles as the request code, but onActivityResult tests only
                // the result code.
                startActivityForResult(intent, CDConstants.OptCode.OPT_ADDRESS_SUCCESS.intValue());

            }
        });


    }

    private void getAddress(){

        Map<String,Object> params = new HashMap<String, Object>();
        // Exceptions thrown while building the parameters or issuing the request are printed, and
        // the address fields stay as they were.
        try {
            params.put("workOrderId",orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "qryAddress");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryAddress", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                // A reply with any other code changes nothing and shows no message.
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        String address =jsonObject.get("address").getAsString();
                        odlAddressId = jsonObject.get("addressId").getAsString();
                        finalAddressId = jsonObject.get("addressId").getAsString();
                        tvOldAddress.setText(address);
                }
            }
        });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the pick to take effect, the change screen must return OPT_ADDRESS_SUCCESS as its
        // result code, with ADDRESS_UPDATE_STRING and AddressId in the data.
        if (resultCode == CDConstants.OptCode.OPT_ADDRESS_SUCCESS.intValue()) {
            newAddressName = data.getStringExtra("ADDRESS_UPDATE_STRING");
            newAddressId = data.getStringExtra("AddressId");
            tvNewAddress.setText(newAddressName);
            // Replacing the final id here means a later submit sends the picked address; picking
            // again replaces it again.
            finalAddressId = newAddressId;
            LogUtil.w("onActivityResult", "==newAddressName==="+ newAddressName);
        }
    }
}
