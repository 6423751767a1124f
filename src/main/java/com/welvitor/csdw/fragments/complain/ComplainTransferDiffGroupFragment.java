/*
 * Lets the user transfer a complaint work order to an organization rather than to a person. When
 * the view is built it reads the order ids from the hosting activity's intent and asks the server
 * for the reason list, which fills the spinner. Tapping confirm opens a dialog whose OK button
 * runs submit. Submit sends a dispatch application of type "3" aimed at the current session's
 * organization. A success code closes the hosting activity with OPT_ORDER_SUCCESS as its result.
 * Nothing can be sent until the spinner has been filled.
 */
package com.welvitor.csdw.fragments.complain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.complain.ComplainReasonBean;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainTransferDiffGroupFragment extends BaseFragment
        implements View.OnClickListener {
    private Context mContext;
    /**
     * Both ids are read from the hosting activity's intent extras, not from fragment arguments,
     * and stay null when the intent carries no extras.
     */
    private String orderId, workOrderId;
    
    JiaKeWorkOrderInf workOrderInf;
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(getActivity());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_workorder_dispatch_order, container, false);
        // The ids come from the activity's intent, so every fragment hosted by that activity sees
        // the same order.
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
        
        btn_confirm.setOnClickListener(this);
    }
    
    private void getReasonData() {
        // Asks for reasons under category "1ZP", the same code the same-group transfer screen
        // uses. On a success code with a non-empty reasonList, Gson turns the array into
        // ComplainReasonBean items and an ArrayAdapter shows each one by its toString. On any
        // other code, or an empty list, the spinner keeps no adapter, so submit later finds no
        // selected reason.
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
        
        // getSelectedItem returns null when the reason list never loaded, which sends control to
        // the toast branch below.
        ComplainReasonBean reasonBean = (ComplainReasonBean)spReason.getSelectedItem();
        
        if(reasonBean != null && reasonBean.getResonId() != null && reasonBean.getReasonName() != null) {
    
            // Type "3" with party type "ORG" sends the order to the session's organization; the
            // org id becomes a string by concatenation. Only a success code gets a response: it
            // shows the server message, returns OPT_ORDER_SUCCESS with an empty intent to the
            // caller and closes the activity. Any other code leaves the screen as it is and shows
            // no message.
            workOrderInf.orderDispatchApplication(orderId, workOrderId, "3", reasonBean.getResonId(), reasonBean.getReasonName(), et_remark.getText().toString(),
                    "ORG", SessionManager.getInstance().getOrgName(), SessionManager.getInstance().getOrgId()+"",
                    new BaseActivity.callBackListener() {
                        @Override
                        public void updateData(JsonObject jsonData) {
                            try {
        
                                JSONObject resultObj = new JSONObject(jsonData.toString());
                                int resultCode = resultObj.optInt("resultCode");
                                if (resultCode == OptCode.OPT_SUCCESS.intValue()) {
                                    ViewUtils.showToast(mContext, resultObj.optString("resultMsg"));
                                    getActivity().setResult(OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                                    getActivity().finish();
                                }
        
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ((BaseActivity)getActivity()).showToast("查询原因为空，无法提交！");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Submit waits until the user accepts the dialog; cancelling sends nothing.
                showConfirmDialog("确定提交？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
                
                break;
        }
    }
    
    /**
     * Builds a one-entry MultiDialog of type "text" that carries the message. The confirm button
     * dismisses the dialog before passing the click to onClickListener, so the dialog is gone when
     * submit starts. The cancel button only dismisses.
     */
    public void showConfirmDialog(String message, final View.OnClickListener onClickListener) {
        List<DialogInfo> dialogInfos = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue(message);
        dialogInfos.add(dialogInfo);
        
        final MultiDialog dialog = new MultiDialog(getActivity());
        dialog.initDialog(dialogInfos);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(v);
            }
        }).show();
        
        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }
}
