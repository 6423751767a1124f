/*
 * Lets the user report progress on a task phase: pick a phase from a spinner, write a remark and
 * submit. onCreate reads workOrderId, orderId and taskId from the intent extras, then
 * getXJProgressStage asks the server for the task's phase states and fills the spinner. names
 * feeds the spinner, and propertyList holds the matching stateName and stateCode maps at the same
 * positions, so the position kept in selectPosition indexes both. Confirm checks the remark and
 * asks for confirmation before commit posts the chosen phase; on success the screen finishes with
 * OPT_ORDER_SUCCESS as its result code.
 */
package com.welvitor.csdw.activities.workorder.xj;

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

public class XjStageProgressUpdateActivity extends BaseActivity {

  private static final String TAG = "XjStageProgressUpdateActivity";
  @BindView(R.id.spStage) Spinner spStage;
  @BindView(R.id.etComment) EditText etComment;
  @BindView(R.id.confirm) Button confirm;

  private String workOrderId;
  private String orderId;
  private String taskId;
  private WorkOrderInf workOrderInf;

  private List<Map<String, String>> propertyList = new ArrayList<>();
  private List<String> names = new ArrayList<>();

  /**
   * It stays -1 until the spinner reports a selection, and commit reads propertyList at this
   * position.
   */
  private int selectPosition = -1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stage_progress_update_xj);
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);
    // getExtras returns null when the intent carries none, so the activity must be started with
    // these extras.
    Bundle extras = getIntent().getExtras();
    workOrderId = extras.getString("workOrderId");
    orderId = extras.getString("orderId");
    taskId = extras.getString("taskId");

    workOrderInf = new WorkOrderInf(this);
    initView();
    getXJProgressStage();
  }

  private void initView() {
    spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is stored, and the phase it stands for is looked up at submit time
        // from propertyList.
        selectPosition = position;
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  private void getXJProgressStage(){

    // The request body nests the task id and the session's user name and staff id under a "params"
    // key.
    Map<String, Object> map = new HashMap<String, Object>();
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("taskId", taskId);
    params.put("userName", SessionManager.getInstance().getUsername());
    params.put("staffId",  SessionManager.getInstance().getStaffId());

    map.put("params", params);

    workOrderInf.requestServer(
        "https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTaskPhaseStates", map,
        new callBackListener() {
          @Override public void updateData(JsonObject value) {
            LogUtil.d(TAG, value.toString());
            JSONObject jb = null;
            try {
              jb = new JSONObject(value.toString());
              int resultCode = jb.optInt("resultCode");

              if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                // getJSONObject throws when resultData is missing, which the catch below only
                // prints; a non-success code is ignored without a message.
                JSONObject json = jb.getJSONObject("resultData");
                JSONArray jsonArray = json.optJSONArray("phaseStates");
                // A missing or empty phaseStates array leaves the earlier lists and spinner
                // unchanged.
                if (jsonArray != null && jsonArray.length() > 0) {
                  // Both lists are cleared and refilled in the same loop, so index i in names and
                  // in propertyList describes the same phase.
                  propertyList.clear();
                  names.clear();
                  for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject job = jsonArray.optJSONObject(i);
                    Map<String, String> propertyMap = new HashMap<String, String>();
                    String stateName = job.optString("stateName");
                    names.add(stateName);
                    propertyMap.put("stateName", stateName);
                    propertyMap.put("stateCode", job.optString("stateCode"));
                    propertyList.add(propertyMap);
                  }
                  ArrayAdapter<String> adapter = new ArrayAdapter<String>(XjStageProgressUpdateActivity.this,
                      R.layout.spinner_item, names);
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


  private void getAllProgressStage() {

    Map<String, Object> map = new HashMap<String, Object>();
    map.put("userName", SessionManager.getInstance().getUsername());
    map.put("workOrderId", workOrderId);
    map.put("orderId", orderId);

    workOrderInf.requestServer(
        "https://203.0.113.9:8901/isa-service-app/app/order/getAllProgressStage", map,
        new callBackListener() {
          @Override public void updateData(JsonObject value) {
            LogUtil.d(TAG, value.toString());
            JSONObject jb = null;
            try {
              jb = new JSONObject(value.toString());
              int resultCode = jb.optInt("resultCode");

              if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                JSONObject json = jb.getJSONObject("resultData");
                JSONArray jsonArray = json.optJSONArray("propertyList");

                if (jsonArray != null && jsonArray.length() > 0) {
                  propertyList.clear();
                  names.clear();
                  for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject job = jsonArray.optJSONObject(i);
                    Map<String, String> propertyMap = new HashMap<String, String>();
                    String propertyName = job.optString("propertyName");
                    names.add(propertyName);
                    propertyMap.put("propertyName", propertyName);
                    propertyMap.put("progressStageId", job.optString("progressStageId"));
                    propertyList.add(propertyMap);
                  }
                  ArrayAdapter<String> adapter = new ArrayAdapter<String>(XjStageProgressUpdateActivity.this,
                      R.layout.spinner_item, names);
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

  @OnClick({ R.id.confirm }) public void onViewClicked() {
    // An empty remark stops here with a toast, before any dialog opens.
    if (!checkEmpty()) return;
    AlertDialog.Builder builder = new AlertDialog.Builder(XjStageProgressUpdateActivity.this);
    builder.setTitle("提示");
    builder.setMessage("是否确定提交？");
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Only the positive button submits, and the dialog is dismissed while the request is still
        // pending.
        commit();
        dialog.dismiss();
      }
    });
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    // getButton returns the buttons only after show has built them, so the colors are set after
    // show.
    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        .setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
  }

  /**
   * TextUtils.isEmpty rejects only null or zero length, so a remark made of spaces passes.
   */
  private boolean checkEmpty() {
    String comment = etComment.getText().toString();
    if (TextUtils.isEmpty(comment)) {
      showToast("请填写进展备注");
      return false;
    }
    return true;
  }

  private void commit() {
    Map<String, Object> map = new HashMap<String, Object>();
    // The body nests task, user and staff fields plus the chosen phase and the remark under
    // "params", as the phase query does.
    Map<String, Object> params = new HashMap<String, Object>();
    try {
      params.put("taskId", taskId);
      params.put("userName", SessionManager.getInstance().getUsername());
      params.put("staffId",  SessionManager.getInstance().getStaffId());
      // The phase is sent by its stateName, not its stateCode. If building params throws, no
      // request is sent.
      params.put("phaseState", propertyList.get(selectPosition).get("stateName"));
      params.put("phaseInfo", etComment.getText().toString());

      map.put("params", params);

    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    workOrderInf.requestServer(
        "https://203.0.113.9:8901/isa-service-app/QueryPlanService/riTaskPhaseProgress", map,
        new callBackListener() {
          @Override public void updateData(JsonObject value) {
            // Success sets the result and finishes, but the toast below shows in every case, with
            // the server's resultMsg added to the submit text.
            if (value.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
              setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
              finish();
            }
            showToast("提交" + value.get("resultMsg").getAsString());
          }
        });
  }
}
