/*
 * Lets the user transfer a complaint work order to a chosen party in the same group. It reads the
 * order ids from the hosting activity's intent, loads the reason list into the spinner, and shows
 * a selection row whose button opens ComplainTransferUserSelectActivity. That activity's result
 * fills transferUserInfo and the name shown on screen. Confirm opens a dialog that runs submit,
 * which needs both a selected reason and a selected party before it sends a dispatch application
 * of type "2" to that party. A success code finishes the activity with REQUEST_CODE_TRANSFER as
 * its result code.
 */
package com.welvitor.csdw.fragments.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.ComplainTransferUserSelectActivity;
import com.welvitor.csdw.entity.complain.ComplainReasonBean;
import com.welvitor.csdw.entity.jiake.TransferUserInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainTransferSameGroupFragment extends BaseFragment
        implements View.OnClickListener {
    
    private Context mContext;
    private String orderId, workOrderId;
    /**
     * Request code for the party-selection activity. onActivityResult does not compare it, so any
     * OK result that carries data is taken as a selection.
     */
    public static final int OPEN_REQUEST_CODE = 1001;
    /**
     * Set as the hosting activity's result code after a successful transfer; it is not used as a
     * request code.
     */
    public static final int REQUEST_CODE_TRANSFER = 19704;
    
    JiaKeWorkOrderInf workOrderInf;
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;
    RelativeLayout user_select_rl;
    private TextView tv_searchValue, tv_select;
    
    /**
     * Null until a party is picked. Each OK result from the selection activity replaces it, and
     * submit refuses to send while it is null.
     */
    private TransferUserInfo transferUserInfo;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(mContext);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_workorder_dispatch_order, container, false);
        // The ids come from the activity's intent extras and stay null without them. They are
        // passed both to the selection activity and to the dispatch request.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
        }
        
        initView(contentView);
        getReasonData();
        
        return contentView;
    }
    
    private void initView(View contentView) {
        spReason = (Spinner) contentView.findViewById(R.id.spReason);
        et_remark = (EditText) contentView.findViewById(R.id.et_remark);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        user_select_rl = (RelativeLayout) contentView.findViewById(R.id.user_select_rl);
        
        tv_searchValue = (TextView) contentView.findViewById(R.id.tv_searchValue);
        tv_select = (TextView) contentView.findViewById(R.id.tv_select);
        
        // The organization transfer screen inflates the same layout; here the party selection row
        // is made visible because submit needs a party.
        user_select_rl.setVisibility(View.VISIBLE);
        btn_confirm.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }
    
    private void getReasonData() {
        // Same reason query as the organization transfer, under category "1ZP". A success code
        // with a non-empty reasonList is parsed by Gson and bound to the spinner, each item shown
        // by its toString. Otherwise the spinner stays empty and submit later shows the
        // empty-reason toast.
        workOrderInf.queryForReasonList("1ZP", new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonData) {
                try {
                    JSONObject resultJson = new JSONObject(jsonData.toString());
                    int resultCode = resultJson.optInt("resultCode");
                    if (resultCode == OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = resultJson.optJSONObject("resultData");
                        JSONArray reasonJsonList = resultData.optJSONArray("reasonList");
                        if(reasonJsonList != null && reasonJsonList.length() > 0) {
                            Gson gson = new Gson();
                            List<ComplainReasonBean> itemBeen = gson.fromJson(reasonJsonList.toString(),
                                    new TypeToken<List<ComplainReasonBean>>() {
                                    }.getType());
                            ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.jiake_spinner_item, itemBeen);
                            spReason.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void submit() {
    
        // Null when the spinner never received an adapter.
        ComplainReasonBean reasonBean = (ComplainReasonBean)spReason.getSelectedItem();
    
        if(reasonBean != null && reasonBean.getResonId() != null && reasonBean.getReasonName() != null) {
        
            // The reason check runs first, so a user who picked neither a reason nor a party sees
            // the reason message, not this one.
            if(transferUserInfo == null) {
                ToastUtils.showShort("选择人员为空，无法提交！");
                return;
            }
        
            // Party type, name and id come straight from the selection result. The server's
            // resultMsg is shown for every parsed reply, success or not; on success the toast is
            // raised after finish is called, using the stored context.
            workOrderInf.orderDispatchApplication(orderId, workOrderId, "2", reasonBean.getResonId(), reasonBean.getReasonName(), et_remark.getText().toString(),
                    transferUserInfo.getPartyType(), transferUserInfo.getPartyName(), transferUserInfo.getPartyId(),
                    new BaseActivity.callBackListener() {
                        @Override
                        public void updateData(JsonObject jsonData) {
                            try {
                            
                                JSONObject resultObj = new JSONObject(jsonData.toString());
                                int resultCode = resultObj.optInt("resultCode");
                                if (resultCode == OptCode.OPT_SUCCESS.intValue()) {
                                    getActivity().setResult(REQUEST_CODE_TRANSFER);
                                    getActivity().finish();
                                }
    
                                ViewUtils.showToast(mContext, resultObj.optString("resultMsg"));
                                
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showShort("查询原因为空，无法提交！");
        }
    }
    
    @Override
    public void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any request code is accepted. The three extras are copied as given, so a missing extra
        // becomes a null field, and the party name is also shown in tv_searchValue.
        if (resultCode == Activity.RESULT_OK && data != null) {
            transferUserInfo = new TransferUserInfo();
            
            transferUserInfo.setPartyId(data.getStringExtra("PartyId"));
            transferUserInfo.setPartyName(data.getStringExtra("PartyName"));
            transferUserInfo.setPartyType(data.getStringExtra("PartyType"));
            tv_searchValue.setText(data.getStringExtra("PartyName"));
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                showConfirmDialog("确定提交？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
                
                break;
            
            // The ids go to the selection activity. Calling startActivityForResult on the fragment
            // delivers the result back to this fragment's onActivityResult.
            case R.id.tv_select:
                Intent selectIntent = new Intent();
                selectIntent.setClass(getActivity(), ComplainTransferUserSelectActivity.class);
                selectIntent.putExtra("orderId", orderId);
                selectIntent.putExtra("workOrderId", workOrderId);
                startActivityForResult(selectIntent, OPEN_REQUEST_CODE);
                break;
        }
    }
    
    /**
     * Unlike the organization screen, this dialog has only a confirm button, which dismisses the
     * dialog and then runs the callback (here submit).
     */
    public void showConfirmDialog(String message, final View.OnClickListener onClickListener) {
        List<DialogInfo> dialogInfos = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue(message);
        dialogInfos.add(dialogInfo);
        
        final MultiDialog dialog = new MultiDialog(mContext);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(v);
            }
        }).show();
    }
}
