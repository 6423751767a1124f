/*
 * Collects a form describing one piece of equipment and sends it to the server with an "add"
 * action. onCreate reads workOrderId, resIds and orderId from the launching intent, binds the
 * views and fills the read-only header fields. Pressing confirm opens a confirmation dialog whose
 * positive button runs addEquipmentCommit, which checks every required field before building the
 * request map. The stage spinner stores its position in selectPosition, and the commit turns that
 * position into the status value. When the server returns the success code, the activity hands
 * OPT_ORDER_SUCCESS back to its caller and finishes.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JcAddEquipmentAivity extends BaseActivity {
    private static final String TAG = JcAddEquipmentAivity.class.getSimpleName();
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Read from the intent in onCreate and sent only by commit().
     */
    private String workOrderId;
    private String orderId;
    @BindView(R.id.tv_orderCode)
    TextView tvOrderCode;
    @BindView(R.id.tv_cz_people)
    TextView tvCzPeople;
    @BindView(R.id.tv_cz_time)
    TextView tvCzTime;
    @BindView(R.id.tv_ssorg)
    TextView tvSsorg;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.et_wy_name)
    EditText etWyName;
    @BindView(R.id.et_asset_code)
    EditText etAssetCode;
    @BindView(R.id.et_equipment_type)
    EditText etEquipmentType;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_ori_customer_name)
    EditText etOriCustomerName;
    @BindView(R.id.et_ori_insert_address)
    EditText etOriInsertAddress;
    @BindView(R.id.et_recycling_warehouse)
    EditText etRecyclingWarehouse;
    @BindView(R.id.et_recycling_address_code)
    EditText etRecyclingAddressCode;
    @BindView(R.id.et_recovery_insert_address)
    EditText etRecoveryInsertAddress;
    @BindView(R.id.sp_stage)
    Spinner spStage;
    @BindView(R.id.et_originalLocationCode)
    EditText et_originalLocationCode;
    @BindView(R.id.et_facilityId)
    EditText et_facilityId;

    private WorkOrderInf workOrderInf;
    /**
     * commit() reads the entry at selectPosition and expects it to hold the keys progressStageId
     * and propertyName.
     */
    private List<Map<String, String>> propertyList = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    /**
     * Stays -1 until the spinner reports a selection. addEquipmentCommit uses it to pick the
     * status, and commit() uses it to index propertyList.
     */
    private int selectPosition = -1;
    /**
     * Comes from the intent. It is shown in tvGroupNum and sent as groupNumber.
     */
    private String resIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_add_equipment);
        // Binding must follow setContentView so that the ButterKnife lookups find the views of
        // this layout.
        ButterKnife.bind(this);
        // The launching intent must carry extras. A key that is absent leaves its field null.
        Bundle extra = getIntent().getExtras();
        workOrderId = extra.getString("workOrderId");
        resIds = extra.getString("resIds");
        orderId = extra.getString("orderId");
        // Shared by both submit methods to send their requests and deliver results to
        // callBackListener.
        workOrderInf = new WorkOrderInf(this);
        initView();
    }

    private void initView() {
        // The header shows session and app state rather than user input, so the user cannot edit
        // it.
        tvCzPeople.setText(AppDomain.staffName);
        tvCzTime.setText(DateUtils.getCurrentDateStr());
        tvSsorg.setText(SessionManager.getInstance().getOrgName());
        tvGroupNum.setText(resIds);
        // Position 0 of this list maps to status "1" and position 1 maps to "0" in
        // addEquipmentCommit.
        names.add("在用");
        names.add("不可用");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(JcAddEquipmentAivity.this,
                R.layout.spinner_item_two, names);
        spStage.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
        spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the index is kept; the label text itself is never sent.
                selectPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void addEquipmentCommit() {
        // Checks run in form order and stop at the first empty field, showing that field's prompt.
        // The test is exact equality with "", so text made only of spaces passes.
        if(etWyName.getText().toString().equals("")){
            showToast("请输入网元名称");
            return;
        }
        if(etAssetCode.getText().toString().equals("")){
            showToast("请输入资产条码");
            return;
        }
        if(etEquipmentType.getText().toString().equals("")){
            showToast("请输入设备类型");
            return;
        }
        if(etNum.getText().toString().equals("")){
            showToast("请输入数量");
            return;
        }
        if(etOriCustomerName.getText().toString().equals("")){
            showToast("请输入原归属客户名称");
            return;
        }
        if(etOriInsertAddress.getText().toString().equals("")){
            showToast("请输入原客户接入地址");
            return;
        }
        if(et_originalLocationCode.getText().toString().equals("")){
            showToast("请输入原地点码");
            return;
        }
        if(et_facilityId.getText().toString().equals("")){
            showToast("请输入设备id");
            return;
        }
        if(etRecyclingWarehouse.getText().toString().equals("")){
            showToast("请输入回收仓库");
            return;
        }
        if(etRecyclingAddressCode.getText().toString().equals("")){
            showToast("请输入回收地点码");
            return;
        }
        if(etRecoveryInsertAddress.getText().toString().equals("")){
            showToast("请输入回收接入地址");
            return;
        }


        // Staff and organisation entries come from SessionManager. The rest copy the form text as
        // raw strings, so quantity is sent without being parsed.
        Map<String, Object> map = new HashMap<>();
        map.put("createStaffOrg", SessionManager.getInstance().getOrgId());
        map.put("createStaffId", SessionManager.getInstance().getStaffId());
        map.put("createStaffName",SessionManager.getInstance().getUsername());
        map.put("apiType", "PHWLTZCJSBHSCZ");
        map.put("actionType", "add");
        map.put("groupNumber", resIds);
        map.put("facilityId", et_facilityId.getText().toString());
        map.put("neName", etWyName.getText().toString());
        map.put("assetBarcode", etAssetCode.getText().toString());
        map.put("equipmentType", etEquipmentType.getText().toString());
        map.put("quantity", etNum.getText().toString());
        map.put("originalClientName", etOriCustomerName.getText().toString());
        map.put("originalLocationCode", et_originalLocationCode.getText().toString());
        map.put("originalClientAccessSite", etOriInsertAddress.getText().toString());
        map.put("recyclingWarehouse", etRecyclingWarehouse.getText().toString());
        map.put("recyclingLocationCode", etRecyclingAddressCode.getText().toString());
        map.put("recyclingAccessSite", etRecoveryInsertAddress.getText().toString());
        // Example: picking the first entry (position 0) sends status "1"; picking the second
        // entry, or making no selection yet (-1), sends "0".
        if(selectPosition==0){
            map.put("status","1");
        }else {
            map.put("status","0");
        }
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/pp/jk", map, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                LogUtil.d(TAG,result.toString());
                // On the success code the result is set and the activity finishes. The toast with
                // resultMsg appears in both outcomes.
                if(result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
                    finish();
                }
                showToast("提交"+result.get("resultMsg").getAsString());
            }
        });
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // Submission happens only through the dialog's positive button, never directly from the
        // click.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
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
                // The dialog is dismissed even when validation stops the commit early, so the user
                // sees the prompt toast with the form still open.
                addEquipmentCommit();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog.getButton returns buttons only after the dialog is shown, so the colours are
        // applied after show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor
                (JcAddEquipmentAivity.this, R.color.color_1e96f7));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor
                (JcAddEquipmentAivity.this, R.color.color_1e96f7));
    }

    /**
     * 进度阶段提交服务器
     */
    private void commit() {
        // Builds a progress-stage request from the intent ids, the session fields and the
        // propertyList entry at selectPosition.
        Map<String, Object> parMap = new HashMap<>();
        // If reading propertyList throws, for example with selectPosition at -1 or beyond its
        // size, the exception is printed. The request is still sent, without the two stage
        // entries.
        try {
            parMap.put("orderId", orderId);
            parMap.put("workOrderId", workOrderId);
            parMap.put("userName", SessionManager.getInstance().getUsername());
            parMap.put("staffId", SessionManager.getInstance().getStaffId());
            parMap.put("staffName", SessionManager.getInstance().getStaffName());
            parMap.put("orgId", SessionManager.getInstance().getOrgId());
            parMap.put("orgName", SessionManager.getInstance().getOrgName());
            parMap.put("progressStageId", propertyList.get(selectPosition).get("progressStageId"));
            parMap.put("progressStage", propertyList.get(selectPosition).get("propertyName"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/setProgressStage", parMap, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                // Handles success the same way as addEquipmentCommit: the result is set, the
                // activity finishes, and the toast is shown in either case.
                if(result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
                    finish();
                }
                showToast("提交"+result.get("resultMsg").getAsString());
            }
        });
    }


}
