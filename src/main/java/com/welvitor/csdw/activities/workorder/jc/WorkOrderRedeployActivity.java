/*
 * Lets the user redeploy a work order to another person. The choose button opens OrgStaffTreeView
 * for a result, and onActivityResult keeps the picked partyName and partyId. The confirm button
 * validates, asks for confirmation, then calls commit, which posts the order ids, the picked
 * party, the description and the signed-in staff's session details through WorkOrderInf. On a
 * success code the screen returns OPT_ORDER_SUCCESS to its caller and closes.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.view.tree.OrgStaffTreeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单转派（集客工单）
 *
 */

public class WorkOrderRedeployActivity extends BaseActivity {

    /**
     * The order ids arrive as intent extras in onCreate and are forwarded unchanged in commit;
     * partyName and partyId stay null until the picker returns.
     */
    private String orderId;
    private String workOrderId;
    private String partyName;
    private String partyId;
    private WorkOrderInf workOrderInf;

    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.co_operator_et)
    EditText coOperatorEt;
    @BindView(R.id.choose_cooperator_btn)
    RelativeLayout chooseCooperatorBtn;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * WorkOrderInf is built with this activity in the constructor, before onCreate runs, so it
     * exists when commit uses it.
     */
    public WorkOrderRedeployActivity() {
        workOrderInf = new WorkOrderInf(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_redeploy);
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        // The launching intent must carry extras, and both ids are read by these exact keys; a
        // missing key leaves the field null.
        Bundle bundle = getIntent().getExtras();
        workOrderId = bundle.getString("workOrderId");
        orderId = bundle.getString("orderId");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 131 with RESULT_OK is handled; any exception here, such as a
            // result without extras, is caught and logged so the screen stays open.
            if (requestCode == 131) {
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    partyName = bundle.getString("partyName");
                    partyId = bundle.getString("partyId");
                    // Only the name is shown; checkEmpty tests partyName itself, so text in this
                    // field does not count for validation.
                    coOperatorEt.setText(partyName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.choose_cooperator_btn, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_cooperator_btn:
                Intent intent = new Intent();
                intent.putExtra("isFromRedeploy", true);
                intent.setClass(this, OrgStaffTreeView.class);
                startActivityForResult(intent, CDConstants.OptCode.OPEN_ORG_JOB_STAFF_REQUEST.intValue());
                break;
            case R.id.confirm:
                // Validation runs before the dialog is built, so the confirmation only appears
                // once a target and a description are present.
                if (!checkEmpty()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确定提交？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后关闭对话框
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“确定”后的操作
                        commit();
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();

                // The buttons are recolored after show(), once the dialog has created them.
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
                break;
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: target person first,
     * then description. TextUtils.isEmpty only tests for null or zero length, so a description of
     * two spaces passes.
     */
    private boolean checkEmpty() {
        if (TextUtils.isEmpty(partyName)) {
            showToast("请选择转派目标人员");
            return false;
        }

        if (TextUtils.isEmpty(etDescribe.getText().toString())) {
            showToast("请填写转派原因描述");
            return false;
        }
        return true;
    }

    private void commit() {
        Map<String, Object> param = new HashMap<>();
        // If reading any session value throws, the error is logged and no request is sent.
        try {
            param.put("orderId", orderId);
            param.put("workOrderId", workOrderId);
            param.put("partyId", partyId);
            param.put("partyName", partyName);

            // Sender details come from SessionManager at submit time, not from this screen.
            param.put("userName", SessionManager.getInstance().getUsername());
            param.put("staffId", SessionManager.getInstance().getStaffId());
            param.put("staffName", SessionManager.getInstance().getStaffName());
            param.put("orgId", SessionManager.getInstance().getOrgId());
            param.put("orgName", SessionManager.getInstance().getOrgName());
            param.put("mobileTel", SessionManager.getInstance().getStaffInfo().getMobile());
            param.put("descText", etDescribe.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Success is a resultCode equal to OPT_SUCCESS; then OPT_ORDER_SUCCESS is set as the
        // result and the activity finishes. The toast runs in both cases, prefixing the server's
        // resultMsg, so the response must carry resultCode and resultMsg.
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getTurnToSend", param, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    WorkOrderRedeployActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                    WorkOrderRedeployActivity.this.finish();
                }
                showToast("转派" + data.get("resultMsg").getAsString());
            }
        });
    }
}
