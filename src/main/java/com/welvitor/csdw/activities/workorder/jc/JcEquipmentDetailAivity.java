/*
 * Shows one equipment-recovery record from the launching Intent as editable fields, keeps track of
 * which fields the user changes, and after a confirmation dialog sends the changed values to the
 * server as a modification request. onCreate reads the extras, then initView fills the header
 * labels and the two-item status spinner, then initData pre-fills each field from the record and
 * attaches a watcher to it. The watchers and commit share mBundle: only fields the user has edited
 * enter it, and commit refuses to send while it is empty. A success result code closes the screen
 * and hands a result back to the caller.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.welvitor.csdw.activities.workorder.jc.entity.EquipmentRecoveryBean;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JcEquipmentDetailAivity extends BaseActivity {

    /**
     * Log tag for the server response printed in commit.
     */
    private static final String TAG = JcEquipmentDetailAivity.class.getSimpleName();
    @BindView(R.id.confirm)
    Button confirm;       //确认修改

    @BindView(R.id.tv_orderCode)
    TextView tvOrderCode;

    @BindView(R.id.tv_cz_people)
    TextView tvCzPeople;

    @BindView(R.id.tv_cz_time)
    TextView tvCzTime;

    @BindView(R.id.tv_ssorg)
    TextView tvSsorg;

    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;//资产组编号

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

    @BindView(R.id.rightTextView)
    Button rightTextView;

    /**
     * Record being edited, read from the "EquipmentRecoveryBean" extra; it stays null when the
     * Intent has no extras, and then initData fills nothing.
     */
    EquipmentRecoveryBean bean;

    @BindView(R.id.et_originalLocationCode)
    EditText et_originalLocationCode;

    @BindView(R.id.et_facilityId)
    EditText et_facilityId;

    private String workOrderId;
    /**
     * Shown in tvGroupNum and sent unchanged as "groupNumber" by commit.
     */
    private String resIds;//资产组编号列表
    private String orderId;

    private WorkOrderInf workOrderInf;
    /**
     * Spinner labels; their order fixes the status mapping, with position 0 sent as status "1" and
     * position 1 as status "0".
     */
    private List<String> names = new ArrayList<String>();//spinner Item 名称
    /**
     * Stays -1 until the spinner reports a selection; commit sends status "0" for any value other
     * than 0, including -1.
     */
    private int selectPosition = -1;
    /**
     * Holds only the fields the user edited, keyed by the parameter name commit sends; being final
     * it is never null, so emptiness alone means nothing was edited.
     */
    final Bundle mBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_equipment_detail);
        ButterKnife.bind(this);
        // This and the next line read the same extras Bundle, so map is non-null exactly when
        // bundle is.
        Bundle map = getIntent().getExtras();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must have been stored as a Serializable EquipmentRecoveryBean, or this
            // cast throws.
            bean = (EquipmentRecoveryBean) bundle.getSerializable("EquipmentRecoveryBean");
            workOrderId = map.getString("workOrderId");
            resIds = map.getString("resIds");
            orderId = map.getString("orderId");

        }
        // Created before the views are filled; commit uses it for the server request.
        workOrderInf = new WorkOrderInf(this);


        // initView must run first because initData calls setSelection on the spinner, whose
        // adapter initView installs.
        initView();
        initData();
    }

    private void initView() {
        // Operator, date and organisation come from the current session, not from the record.
        tvCzPeople.setText(AppDomain.staffName);
        tvCzTime.setText(DateUtils.getCurrentDateStr());
        tvSsorg.setText(SessionManager.getInstance().getOrgName());
        tvGroupNum.setText(resIds);


        // Adding order matters: index 0 must be the in-use label because commit and initData map
        // it to status 1.
        names.add("在用");
        names.add("不可用");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_two, names);
        spStage.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // Only the position is kept; commit converts it to a status code when sending.
                selectPosition = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * Pre-fills each field from bean and attaches a watcher that marks edits in red and copies the
     * new text into mBundle under that field's parameter name.
     */
    private void initData() {
        // With no record there is no prefill and no watcher, so mBundle stays empty and commit can
        // never send.
        if (bean == null) return;
        // The text is set before the watcher is added, so the prefilled value is not recorded as
        // an edit; only later typing reaches mBundle.
        etWyName.setText(bean.getNeName());
        etWyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    // Marks the field as edited by turning its text red.
                    etWyName.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String neName = etWyName.getText().toString();
                // A cleared field turns gray but is still stored, so clearing a field sends an
                // empty string for it rather than leaving it out.
                if (TextUtils.isEmpty(neName)) {
                    etWyName.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("neName", neName);

            }
        });

        etAssetCode.setText(bean.getAssetBarcode());
        etAssetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etAssetCode.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String assetBarcode = etAssetCode.getText().toString();
                if (TextUtils.isEmpty(assetBarcode)) {
                    etAssetCode.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("assetBarcode", assetBarcode);

            }
        });

        etEquipmentType.setText(bean.getEquipmentType());
        etEquipmentType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etEquipmentType.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String equipmentType = etEquipmentType.getText().toString();
                if (TextUtils.isEmpty(equipmentType)) {
                    etEquipmentType.setTextColor(getResources().getColor(R.color.gray));
                }
                // Stored under the key "etEquipmentType", which commit sends as the parameter name
                // for this field.
                mBundle.putString("etEquipmentType", equipmentType);

            }
        });

        // The quantity is shown through String.valueOf, and any edit goes into mBundle as a
        // String, not as a number.
        etNum.setText(String.valueOf(bean.getQuantity()));
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etNum.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String quantity = etNum.getText().toString();
                if (TextUtils.isEmpty(quantity)) {
                    etNum.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("quantity", quantity);

            }
        });


        etOriCustomerName.setText(bean.getOriginalClientName());
        etOriCustomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etOriCustomerName.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String originalClientName = etOriCustomerName.getText().toString();
                if (TextUtils.isEmpty(originalClientName)) {
                    etOriCustomerName.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("originalClientName", originalClientName);

            }
        });

        etOriInsertAddress.setText(bean.getOriginalClientAccessSite());
        etOriInsertAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etOriInsertAddress.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String originalClientAccessSite = etOriInsertAddress.getText().toString();
                if (TextUtils.isEmpty(originalClientAccessSite)) {
                    etOriInsertAddress.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("originalClientAccessSite", originalClientAccessSite);

            }
        });

        et_originalLocationCode.setText(bean.getOriginalLocationCode());
        et_originalLocationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    et_originalLocationCode.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String originalLocationCode = et_originalLocationCode.getText().toString();
                if (TextUtils.isEmpty(originalLocationCode)) {
                    et_originalLocationCode.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("originalLocationCode", originalLocationCode);

            }
        });

        etRecoveryInsertAddress.setText(bean.getRecyclingAccessSite());
        etRecoveryInsertAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etRecoveryInsertAddress.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String recyclingAccessSite = etRecoveryInsertAddress.getText().toString();
                if (TextUtils.isEmpty(recyclingAccessSite)) {
                    etRecoveryInsertAddress.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("recyclingAccessSite", recyclingAccessSite);

            }
        });

        etRecyclingWarehouse.setText(bean.getRecyclingWarehouse());
        etRecyclingWarehouse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etRecyclingWarehouse.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String recyclingWarehouse = etRecyclingWarehouse.getText().toString();
                if (TextUtils.isEmpty(recyclingWarehouse)) {
                    etRecyclingWarehouse.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("recyclingWarehouse", recyclingWarehouse);

            }
        });

        // The facility id is also recorded on edit, but commit always overwrites that entry with
        // the field's current text.
        et_facilityId.setText(String.valueOf(bean.getFacilityId()));
        et_facilityId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    et_facilityId.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String facilityId = et_facilityId.getText().toString();
                if (TextUtils.isEmpty(facilityId)) {
                    et_facilityId.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("facilityId", facilityId);

            }
        });

        etRecyclingAddressCode.setText(bean.getRecyclingLocationCode());
        etRecyclingAddressCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", s.toString());
                if (s.toString() != "") {
                    etRecyclingAddressCode.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String recyclingLocationCode = etRecyclingAddressCode.getText().toString();
                if (TextUtils.isEmpty(recyclingLocationCode)) {
                    etRecyclingAddressCode.setTextColor(getResources().getColor(R.color.gray));
                }
                mBundle.putString("recyclingLocationCode", recyclingLocationCode);

            }
        });

        // Status 1 selects position 0 and status 0 selects position 1; any other value leaves the
        // spinner on the adapter's default first item.
        if (bean.getStatus() == 1) {
            spStage.setSelection(0);
        } else if (bean.getStatus() == 0) {
            spStage.setSelection(1);
        }
    }


    //提交编辑的数据
    private void commit() {
        // This check comes first, so an empty facility id shows its own toast even when nothing
        // else was edited.
        if (TextUtils.isEmpty(et_facilityId.getText().toString())) {
            showToast("设备id不能为空");
            return;
        }
        Map<String, Object> param;
        param = new HashMap<String, Object>();
        // An empty Bundle means no watcher has fired since the fields were filled, so there is
        // nothing to send.
        if (mBundle == null || mBundle.isEmpty()) {
            showToast("您未做编辑，请编辑后提交");
            return;
        } else {
            Set<String> keys = mBundle.keySet();
            // Copies every edited field as a String value under its parameter name.
            for (String key : keys) {
                param.put(key, mBundle.get(key));
            }

            // Session and fixed values are added after the copy, so they replace any edited entry
            // with the same key.
            param.put("createStaffOrg", SessionManager.getInstance().getOrgId());
            param.put("createStaffId", SessionManager.getInstance().getStaffId());
            param.put("createStaffName", SessionManager.getInstance().getUsername());
            param.put("apiType", "PHWLTZCJSBHSCZ");
            param.put("actionType", "mod");
            // Put after the loop, so this current text is what gets sent even if a watcher already
            // stored the id.
            param.put("facilityId", et_facilityId.getText().toString());
            param.put("groupNumber", resIds);
            // Converts the spinner position back to the record's status code, the reverse of the
            // mapping in initData.
            if (selectPosition == 0) {
                param.put("status", "1");
            } else {
                param.put("status", "0");
            }
            // The reply arrives as a JsonObject in updateData, which decides whether to close the
            // screen.
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/pp/jk", param, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    LogUtil.d(TAG, object.toString());
                    // Only a resultCode equal to OPT_SUCCESS closes the screen, handing
                    // OPT_ORDER_SUCCESS back to the caller as the result.
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        finish();
                    }
                    // The toast shows on success and failure alike, prefixing the server's
                    // resultMsg; after a failure the screen stays open for another try.
                    showToast("提交" + object.get("resultMsg").getAsString());
                }
            });
        }
    }

    /**
     * Asks for confirmation before commit, because a confirmed commit sends the edits straight
     * away.
     */
    @OnClick(R.id.confirm)
    public void onViewClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确定修改？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit runs before the dismiss, so a failed check only shows a toast and the
                // dialog still closes.
                commit();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are recoloured after show(), once the dialog has created them.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
    }
}
