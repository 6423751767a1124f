/*
 * Lets a user move a work order to a new progress stage with a note. On creation it reads the
 * order ids from the launching intent, asks the server for the available stages and fills a
 * spinner with their names. A parallel list keeps each name with its stage id at the same index.
 * The spinner listener records the chosen index. The confirm button checks the note and asks for
 * confirmation, then commit() sends the stage at that index with the session user's details. A
 * successful reply sets OPT_ORDER_SUCCESS as the result and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：阶段进展更新
 */

public class StageProgressUpdateActivity extends BaseActivity {

    private final static String TAG = StageProgressUpdateActivity.class.getSimpleName();
    private String workOrderId;
    private String orderId;
    private String taskId;
    @BindView(R.id.sp_stage)
    Spinner spStage;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.confirm)
    Button confirm;
    private WorkOrderInf workOrderInf;
    /**
     * One map per stage, holding propertyName and progressStageId; kept index-aligned with names
     * so a spinner position resolves to the matching stage id.
     */
    private List<Map<String, String>> propertyList = new ArrayList<>();
    /**
     * Spinner labels; the adapter is built directly over this list.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Index of the spinner's current item; it stays -1 until the spinner reports a selection, and
     * commit() rejects that value as out of range.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_progress_update);
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        // The launching intent must carry extras, since the ids are read from them without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        workOrderId = bundle.getString("workOrderId");
        orderId = bundle.getString("orderId");
        taskId = bundle.getString("taskId");
        workOrderInf = new WorkOrderInf(this);
        initView();
        // initView() runs first so the selection listener is attached before the server reply
        // installs the adapter.
        getAllProgressStage();
    }

    private void initView() {
        spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getAllProgressStage() {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("workOrderId", workOrderId);
        params.put("orderId", orderId);

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/getAllProgressStage", params, new callBackListener() {
            @Override
            public void updateData(JsonObject results) {
                LogUtil.d(TAG, results.toString());
                try {
                    JSONObject resultOjb = new JSONObject(results.toString());
                    if (resultOjb.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // getJSONObject throws JSONException when resultData is missing; the catch
                        // below logs it and leaves the spinner as it was.
                        JSONObject object = resultOjb.getJSONObject("resultData");
                        JSONArray propertyArray = object.optJSONArray("propertyList");
                        // A missing or empty propertyList leaves the previous stages and spinner
                        // untouched; only a non-empty list replaces both lists.
                        if (propertyArray != null && propertyArray.length() > 0) {
                            propertyList.clear();
                            names.clear();
                            for (int i = 0; i < propertyArray.length(); i++) {
                                JSONObject obj = propertyArray.optJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                // Each element adds exactly one label and one map, so index i
                                // means the same stage in both lists; for example, picking
                                // position 2 later sends the progressStageId stored in
                                // propertyList at index 2.
                                String propertyName = obj.optString("propertyName");
                                names.add(propertyName);
                                map.put("propertyName", propertyName);
                                map.put("progressStageId", obj.optString("progressStageId"));
                                propertyList.add(map);
                            }
                            // A fresh adapter over names is installed on each reply that carries
                            // stages.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(StageProgressUpdateActivity.this, R.layout.spinner_item, names);
                            spStage.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // Only the note is checked before the dialog; the stage choice is checked later in
        // commit().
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
        // AlertDialog creates its buttons only when shown, so the colours are applied after
        // show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
    }

    private boolean checkEmpty() {
        if (TextUtils.isEmpty(etComment.getText().toString())) {
            showToast("请填写进展备注");
            return false;
        }
        return true;
    }

    /**
     * 提交
     */
    private void commit() {
        // Rejects the initial -1 and any index beyond the loaded stages, for example when no stage
        // list ever arrived and propertyList is empty.
        if (selectPosition < 0 || selectPosition >= propertyList.size()) {
            showToast("请选择进展阶段");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        try {

            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("userName", SessionManager.getInstance().getUsername());
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("orgName", SessionManager.getInstance().getOrgName());
            // Id and name come from the same map, so the server receives a matching pair for the
            // chosen stage.
            params.put("progressStageId", propertyList.get(selectPosition).get("progressStageId"));
            params.put("progressStage", propertyList.get(selectPosition).get("propertyName"));
            params.put("workResult", etComment.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/setProgressStage", params, new callBackListener() {
            @Override
            public void updateData(JsonObject results) {
                // The result is set before finish() so the caller receives OPT_ORDER_SUCCESS.
                if (results.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    Intent intent = new Intent();
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, intent);
                    finish();
                }
                // Shown for success and failure alike, as 提交 followed by the server's resultMsg.
                showToast("提交" + results.get("resultMsg").getAsString());
            }
        });

    }
}
