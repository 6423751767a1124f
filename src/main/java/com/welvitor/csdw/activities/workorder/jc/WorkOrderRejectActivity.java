/*
 * Rejects a work order back to a staff member fetched from the server. onCreate reads the order
 * ids, serviceId and tacheCode from the intent, binds the views, fills the org and phone labels
 * from the session and calls qryRejectInfo. That callback stores the reject id and reject staff
 * and shows the staff name. The confirm button opens a dialog that calls commit only once a reject
 * staff name has been loaded; commit posts those values with the chosen reason and the session's
 * org and phone, and on success returns OPT_ORDER_SUCCESS and closes. The cooperator picker only
 * changes the displayed name.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.view.tree.OrgStaffTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderRejectActivity extends BaseActivity implements View.OnClickListener{
	
	private Button mChooseCooperatorBtn;
    private EditText mCooperator;
    private WorkOrderInf workOrderInf;
    private String workOrderId;
    private String orderId = "";
    private String reason = "";
    private String serviceId = "";
    private Long applyId = 0L;
    private static final String TITLE_NAME = "驳回";
    private static final String TAG = "WorkOrderRejectActivity";
    @BindView(R.id.tvStaff)
    TextView tvStaff;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.sp_reason)
    Spinner sp_reason;
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.confirm)
    Button confirm;

    private Map<String, String> selectReason;
    private List<Map<String, String>> reasonMaps =
            new ArrayList<Map<String, String>>();
    private List<String> reasons = new ArrayList<String>();

    /**
     * These are filled only by the qryRejectInfo callback; while rejectStaffName is still empty
     * the confirm dialog refuses to call commit. tacheCode is overwritten from the intent in
     * onCreate and sent as-is in commit.
     */
    private String rejectId = "";
    private String rejectStaffId = "";
    private String rejectStaffName = "";
    private String tacheCode="";

    /**
     * WorkOrderInf is built in the constructor with this activity, so it is ready before onCreate
     * starts any request.
     */
    public WorkOrderRejectActivity(){
    	workOrderInf = new WorkOrderInf(this);
    }

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_order_reject);
        ButterKnife.bind(this);
		Watermark.getInstance().show(this);
		// All four extras are read by key. serviceId must parse as an integer in qryRejectInfo,
		// and tacheCode is what commit sends, independent of the code that qryRejectInfo derives.
		Bundle bundle = getIntent().getExtras();
		workOrderId = bundle.getString("workOrderId");
		orderId = bundle.getString("orderId");
		serviceId = bundle.getString("serviceId");
		tacheCode=bundle.getString("tacheCode");
		// initController has to run after ButterKnife.bind, because it writes to tvOrg and
		// tvPhone, which only the binding assigns.
		initController();
	}
	public void initController(){
		// co_operator_et and choose_cooperator_btn are not in the binding, so they are looked up
		// here; the other three lookups reassign fields the binding already set from the same ids.
		mCooperator = (EditText) findViewById(R.id.co_operator_et);
		// The cooperator field starts with the signed-in username and later shows the name picked
		// in OrgStaffTreeView.
		mCooperator.setText(SessionManager.getInstance().getUsername());
		mChooseCooperatorBtn = (Button)findViewById(R.id.choose_cooperator_btn);
        sp_reason = (Spinner)findViewById(R.id.sp_reason);
        et_describe = (EditText)findViewById(R.id.et_describe);
        confirm = (Button)findViewById(R.id.confirm);

        confirm.setOnClickListener(this);
		mChooseCooperatorBtn.setOnClickListener(this);
        sp_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectReason = reasonMaps.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvOrg.setText(SessionManager.getInstance().getOrgName());
        tvPhone.setText(SessionManager.getInstance().getStaffInfo().getMobile());

		sp_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the reject_reason string array, so the spinner's entries
				// must be in the same order as that array; reason keeps its empty default until a
				// selection is reported.
				String[] reasonStr = getResources().getStringArray(R.array.reject_reason);
				reason=reasonStr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The reject staff lookup starts as the last step of setup, and its result arrives later
		// through the callback.
		qryRejectInfo();
	}

    /**
     * Asks the server who the order can be rejected to and stores the answer for commit; the
     * screen has no reject target until this callback succeeds.
     */
    private void qryRejectInfo(){
        Map<String, Object> param = new HashMap<>();
        param.put("orderId",orderId);
		// serviceId 28 and 29 each map to their own tacheCode, 30 to 32 share one, and anything
		// else, for example 27, falls back to JC-FQSH. Integer.parseInt throws if serviceId is
		// null or not numeric.
		if(Integer.parseInt(serviceId)==28){
			param.put("tacheCode", "JC-CSXL-GCYS-FP");
		}else if(Integer.parseInt(serviceId)==29){
			param.put("tacheCode", "JC-CSXL-ZXDF-FP");
		}else if(Integer.parseInt(serviceId)==30||Integer.parseInt(serviceId)==31||Integer.parseInt(serviceId)==32){
			param.put("tacheCode", "JC-CSXL-GCSG-FP");
		}else {
			param.put("tacheCode", "JC-FQSH");
		}
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/qryRejectInfo", param, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                try {
                    // The Gson object is reparsed as org.json so the opt methods can be used; they
                    // return null, 0 or an empty string for absent keys instead of throwing.
                    JSONObject result = new JSONObject(data.toString());
                    JSONObject resultData = result.optJSONObject("resultData");
                    if (resultData != null) {
                        // Only a resultCode of 1000 with a resultData object is read; any other
                        // response leaves the reject fields empty.
                        if (result.optInt("resultCode") == 1000) {
                            JSONArray rejectIds = resultData.optJSONArray("rejectIds");
                            if(rejectIds.length()>0){
                                // Each entry overwrites the reject id, staff id, staff name and
                                // label, so after two entries only the second is kept. With no
                                // entries the fields stay empty and submit is refused.
                                for (int i = 0; i < rejectIds.length(); i++) {
                                    JSONObject itemObject = rejectIds.getJSONObject(i);
                                    rejectId =  itemObject.optString("rejectId");
                                    rejectStaffId =  itemObject.optString("rejectStaffId");
                                    rejectStaffName =  itemObject.optString("rejectStaffName");
                                    tvStaff.setText(itemObject.optString("rejectStaffName"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryReason(){
        workOrderInf.requestServer("", null, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                LogUtil.d("queryReason", data.toString());
                try {
                    JSONObject result = new JSONObject(data.toString());
                    JSONObject resultData = result.optJSONObject("resultData");
                    if (resultData != null) {
                        if (result.optInt("resultCode") == 1000) {
                            reasons.clear();
                            reasonMaps.clear();
                            JSONArray jsonArray = resultData.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                Map<String, String> map = new HashMap();
                                map.put("name", itemObject.optString("pauseReason"));
                                map.put("id", itemObject.optString("pauseReasonId"));
                                reasons.add(itemObject.optString("pauseReason"));
                                reasonMaps.add(map);
                            }
                            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(WorkOrderRejectActivity.this, R.layout.spinner_item, reasons);
                            sp_reason.setAdapter(stringArrayAdapter);
                            stringArrayAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the two listeners registered in initController; confirm opens a dialog rather than
     * submitting directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.choose_cooperator_btn:
                Intent intent = new Intent();
                // The picker is scoped to the signed-in user's org id, passed as a string, and to
                // party type STA.
                intent.putExtra("OrgId", String.valueOf(SessionManager.getInstance().getOrgId()));
                intent.putExtra("PartyType", "STA");
                intent.setClass(WorkOrderRejectActivity.this,
                        OrgStaffTreeView.class);
                startActivityForResult(intent,
                        CDConstants.OptCode.OPEN_ORG_JOB_STAFF_REQUEST.intValue());
                break;
            case R.id.confirm:
                AlertDialog.Builder builder = new AlertDialog.Builder(WorkOrderRejectActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否确定提交？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后关闭对话框
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // The reject target is checked when the user confirms, not before the dialog
                    // opens, so a missing target only shows up after pressing the positive button.
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“确定”后的操作
                        if(rejectStaffName.equals("")){
                            showToast("查询不到驳回人，不能驳回");
                        }else {
                            commit();
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                // Button colors are set after show(), once the dialog has created its buttons.
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,  R.color.color_1e96f7));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,  R.color.color_1e96f7));

                break;
        }
    }

    /**
     * staffId and staffName are the reject target found by qryRejectInfo, not the signed-in user.
     * Only the org and phone come from the session, and rejectIds carries the single id kept from
     * the last entry.
     */
    private void commit() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("staffId", rejectStaffId);
            map.put("staffName", rejectStaffName);
            map.put("tacheCode", tacheCode);
            map.put("partyOrgId", SessionManager.getInstance().getOrgId());
            map.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());
            map.put("contactPhone", SessionManager.getInstance().getStaffInfo().getMobile());
            map.put("reason", reason);
            map.put("orderId",orderId);
            map.put("workOrderId", workOrderId);
            map.put("rejectIds", rejectId);
        } catch (Exception e) {
            // A failure while reading the session is logged but does not stop the request, which
            // is sent with whatever entries were put before the failure.
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/refuse", map, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                // Success is a resultCode equal to OPT_SUCCESS, which returns OPT_ORDER_SUCCESS to
                // the caller and finishes; any other code only shows a failure toast.
                if(data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    showToast("驳回成功");
                    WorkOrderRejectActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                    WorkOrderRejectActivity.this.finish();
                } else {
                    showToast("驳回失败");
                }
            }
        });
    }

	
	/**
	 * Only request code 131 with RESULT_OK is handled, and only the displayed cooperator name
	 * changes; exceptions, such as a result without extras, are logged.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 131) {
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("partyName");
                    mCooperator.setText(result);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
