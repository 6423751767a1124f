/*
 * Asks a yes-or-no question on a radio group before the work-order flow goes on. onCreate reads
 * the order info and an address id from the launching intent, creates the JiaKeWorkOrderInf
 * request helper and wires the submit button. Submitting with rb_yes shows a red warning dialog
 * whose confirm button forwards both values to JiaKeResConfirmActivity. Submitting with rb_no
 * closes the screen. submit() sends the order's ids to the server and, on success, returns
 * OPT_ORDER_SUCCESS to the caller.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.welvitor.csdw.util.DialogHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class JiaKeResAcrossConfirmActivity extends BaseActivity {

    private static final String TAG = "JiaKeResAcrossConfirmActivity";

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.submit_btn)
    Button submit_btn;

    /**
     * Received from the launching intent and passed on unchanged to the next screen.
     */
    private JKOrderInfo orderInfo;
    private String addressId;
    private JiaKeWorkOrderInf workOrderInf;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_res_across_confirm);
        ButterKnife.bind(this);
        // getExtras returns null for an intent without extras, so this screen must be started with
        // OrderInfo and AddressId set, as JiaKeResAddressConfirmActivity does.
        Bundle bundle = getIntent().getExtras();
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        addressId = bundle.getString("AddressId");

        workOrderInf = new JiaKeWorkOrderInf(this);


        initView();
    }

    private void initView(){

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {

            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns -1 when no option is selected; neither branch then runs and the click
                // has no effect.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if(checkedId == R.id.rb_yes){
                    // The positive button, labelled 是, opens JiaKeResConfirmActivity with the same
                    // order info and address id. The negative one, labelled 否, only closes the
                    // dialog.
                    AlertDialog.Builder builder = DialogHelper.getConfirmDialog(JiaKeResAcrossConfirmActivity.this, "警告", getResources().getString(R.string.res_confirm_tips),
                            "是", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(JiaKeResAcrossConfirmActivity.this, JiaKeResConfirmActivity.class);
                                    intent.putExtra("OrderInfo", orderInfo);
                                    intent.putExtra("AddressId", addressId);
                                    intent.putExtra("IS_FROM","");
                                    // This screen is not finished here, so going back from the
                                    // next screen returns to it.
                                    startActivity(intent);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // show() runs before the reflection below so that the controller's title and
                    // message views exist when they are read.
                    AlertDialog  dialog = builder.create();
                    dialog.show();
                    // Colour the dialog's title and message red via the private AlertController views
                    Field mAlert;
                    Field mMessage;
                    Field mTitle;
                    // If either private field cannot be found or read, the exception is printed
                    // and any view not yet recoloured keeps its default colour; the dialog itself
                    // still works.
                    try {

                        mAlert = AlertDialog.class.getDeclaredField("mAlert");
                        mAlert.setAccessible(true);
                        Object mAlertController = mAlert.get(dialog);
                        mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                        mMessage.setAccessible(true);
                        TextView mMessageView = (TextView) mMessage.get(mAlertController);
                        mMessageView.setTextColor(Color.RED);

                        mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                        mTitle.setAccessible(true);
                        TextView mTitleView = (TextView) mTitle.get(mAlertController);
                        mTitleView.setTextColor(Color.RED);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }else if(checkedId == R.id.rb_no){

                    // The no option closes this screen without sending any request.
                    finish();
                }
            }
        });
    }


    /**
     * Sends the order's work order id and order id, with fixed QueryMethod and workStationId
     * values, through the shared request helper.
     */
    private void submit(){

        Map<String,Object> params = new HashMap<String, Object>();
        params.put("workOrderId",orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("QueryMethod", "appointmentConfirmation");
        params.put("workStationId", "RSC");

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryAddress", params, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {

                // On the success code the caller receives OPT_ORDER_SUCCESS and this screen
                // closes. The server's resultMsg is shown as a toast in either case, so every
                // reply must carry both resultCode and resultMsg.
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                    Intent intent = new Intent();
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), intent);
                    finish();
                }
                showToast(jsonObject.get("resultMsg").getAsString());
            }
        });


    }
}
