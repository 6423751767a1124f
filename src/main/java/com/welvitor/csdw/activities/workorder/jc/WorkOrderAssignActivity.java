/*
 * Lets a user reassign a work order, with a reason, to a staff member picked from an organisation
 * tree. The picker button starts OrgStaffTreeView for a result, with isFromAssign set.
 * onActivityResult stores the returned partyId and partyName and shows the name. The confirm
 * button requires a picked name and a description and asks for confirmation. commit() then sends
 * the party, the session user's details and the description. A successful reply sets
 * OPT_ORDER_SUCCESS as the result and closes the screen.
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

public class WorkOrderAssignActivity extends BaseActivity {

    private String workOrderId;
    private String orderId = "";
    @BindView(R.id.co_operator_et)
    EditText coOperatorEt;
    @BindView(R.id.choose_cooperator_btn)
    Button chooseCooperatorBtn;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Built in the field initialiser, before onCreate runs; used only by commit().
     */
    private WorkOrderInf workOrderInf = new WorkOrderInf(this);
    /**
     * Set only by a successful picker result, together with partyName.
     */
    private String partyId;
    private String partyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_assign);
        Watermark.getInstance().show(this);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding both ids.
        workOrderId = bundle.getString("workOrderId");
        orderId = bundle.getString("orderId");
    }

    @OnClick({R.id.choose_cooperator_btn, R.id.confirm})
    public void onViewClicked(View view) {
        // Both bound buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.choose_cooperator_btn:
                Intent intent = new Intent();
                intent.putExtra("isFromAssign", true);
                intent.setClass(this, OrgStaffTreeView.class);
                startActivityForResult(intent, CDConstants.OptCode.OPEN_ORG_JOB_STAFF_REQUEST);
                break;
            case R.id.confirm:
                // Validation runs before the dialog, so an incomplete form never reaches commit().
                if (!checkEmpty())
                    return;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确定提交？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commit();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Buttons exist only after show(), so the colouring must follow it.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(WorkOrderAssignActivity.this, R.color.color_1e96f7));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(WorkOrderAssignActivity.this, R.color.color_1e96f7));
                break;
        }
    }

    private boolean checkEmpty() {
        // The picked name is tested, not coOperatorEt's text, so only a name returned from the
        // picker passes.
        if (TextUtils.isEmpty(partyName)) {
            showToast("请选择分派目标人员");
            return false;
        }
        if (TextUtils.isEmpty(etDescribe.getText().toString())) {
            showToast("请填写分派原因描述");
            return false;
        }
        return true;
    }

    /**
     * 提交
     */
    private void commit() {

        Map<String, Object> params = new HashMap<>();
        try {

            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("userName", SessionManager.getInstance().getUsername());
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("orgName", SessionManager.getInstance().getOrgName());
            params.put("mobileTel", SessionManager.getInstance().getStaffInfo().getMobile());
            params.put("descText", etDescribe.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/setAssignStaff", params, new callBackListener() {
            @Override
            public void updateData(JsonObject results) {
                // setResult precedes finish() so the caller receives OPT_ORDER_SUCCESS. The toast
                // below shows 分派 plus resultMsg for success and failure alike.
                if (results.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    Intent intent = new Intent();
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, intent);
                    finish();
                }
                showToast("分派" + results.get("resultMsg").getAsString());
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            // super is called first so the base activity still sees every result.
            super.onActivityResult(requestCode, resultCode, data);
            // 131: 选择人员页面的请求码
            if (requestCode == 131) {
                // Any other result code, such as a cancelled picker, keeps the previous choice.
                if (RESULT_OK == resultCode) {
                    Bundle extras = data.getExtras();
                    partyName = extras.getString("partyName");
                    partyId = extras.getString("partyId");
                    coOperatorEt.setText(partyName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
