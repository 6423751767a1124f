/*
 * Lets the user hand a group work order over to another person by choosing a reason, a person and
 * an optional remark. onAttach takes the order from the host activity's intent, and onCreateView
 * builds the form and loads the reasons of type "1ZP" into the spinner. The select link opens a
 * person picker, and its result is stored in transferUserInfo. Confirm asks for confirmation and
 * then calls submit, which checks the reason and the person before sending the transfer. After a
 * success dialog is dismissed, the host activity finishes with OPT_ORDER_SUCCESS. isOrderInfoNull
 * guards each step and retries the order lookup.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.entity.jiake.TransferUserInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集客工单同组内转派界面
 */
public class SameGroupTransferFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for the reason adapter and the confirmation dialog.
     */
    private Context mContext;

    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;

    RelativeLayout user_select_rl;
    private TextView tv_searchValue;
    private TextView tv_select;

    /**
     * The picker is started with this code. onActivityResult does not compare requestCode; it acts
     * on any RESULT_OK result that carries data.
     */
    public static final int OPEN_REQUEST_CODE = 1001;
    JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;
    /**
     * Stays null until a person is picked, and submit refuses to send while it is null.
     */
    private TransferUserInfo transferUserInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before getReasonData, because the reply callback writes into spReason.
        View v = inflater.inflate(R.layout.activity_workorder_dispatch_order, container, false);
        initView(v);
        // Asked on each view creation, so a view built anew on the same attach gets the reasons too.
        getReasonData();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // workOrderInf is created here, before the fragment's view exists, so it is ready when
        // onCreateView requests the reasons.
        workOrderInf = new JiaKeWorkOrderInf(mContext);
        if (getActivity() == null) return;
        // If the order is not found here, isOrderInfoNull() retries the lookup later.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
        }
    }

    private void initView(View v) {
        spReason = (Spinner) v.findViewById(R.id.spReason);
        et_remark = (EditText) v.findViewById(R.id.et_remark);
        btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        user_select_rl = (RelativeLayout)v.findViewById(R.id.user_select_rl);
        tv_searchValue = (TextView)v.findViewById(R.id.tv_searchValue);
        tv_select = (TextView)v.findViewById(R.id.tv_select);

        // The person-selection row is shown explicitly, since the transfer cannot be submitted
        // without a chosen person.
        user_select_rl.setVisibility(View.VISIBLE);

        btn_confirm.setOnClickListener(this);
        tv_select.setOnClickListener(this);

    }

    /**
     * The reasons are read from resultData.reasonList. A failed or empty reply leaves the spinner
     * without items, and submit then stops at its reason check.
     */
    private void getReasonData() {
        if (isOrderInfoNull()) return;
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("reasonType", "1ZP");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForReasonList", params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray infoListArray = data.getAsJsonObject("resultData").getAsJsonArray(
                            "reasonList");
                        if (infoListArray != null && infoListArray.size() > 0) {
                            Gson gson = new Gson();
                            List<ReasonInfo> datas = gson.fromJson(infoListArray.toString(),
                                new TypeToken<List<ReasonInfo>>() {
                                }.getType());
                            ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<ReasonInfo>(mContext,
                                R.layout.jiake_spinner_item, datas);
                            spReason.setAdapter(adapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        if(isOrderInfoNull()) return;
        ReasonInfo reason = (ReasonInfo)spReason.getSelectedItem();
        // The reason's id and name become sExcpCode and sDealDesc, so a reason missing either
        // field is rejected before any request is built.
        if(reason == null||reason.getREASON_ID() == null||reason.getRETURN_REASON_NAME()==null){
            ToastUtils.showShort("查询原因为空，无法提交！");
            return;
        }
        if(transferUserInfo == null){
            ToastUtils.showShort("选择人员为空，无法提交！");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("sExcpCode", reason.getREASON_ID());
        params.put("sDealDesc", reason.getRETURN_REASON_NAME());
        // The remark is optional and is sent as typed, possibly "".
        params.put("comments", et_remark.getText().toString());
        params.put("partyId", transferUserInfo.getPartyId());
        params.put("partyName", transferUserInfo.getPartyName());
        params.put("partyType", transferUserInfo.getPartyType());
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/transfer", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                // Only the success result is handled. Any other result code produces no message
                // from this callback.
                if(data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                    DialogHelper.getOneButtonDialog(getActivity(),data.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The host activity gets its result and closes only after the user
                            // presses the dialog's button.
                            getActivity().setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                            getActivity().finish();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepted pick replaces the earlier one, and the label shows the chosen name.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null){
                transferUserInfo = new TransferUserInfo();
                transferUserInfo.setPartyId(data.getStringExtra("PartyId"));
                transferUserInfo.setPartyName(data.getStringExtra("PartyName"));
                transferUserInfo.setPartyType(data.getStringExtra("PartyType"));
                tv_searchValue.setText(data.getStringExtra("PartyName"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // submit runs only if the user confirms in the dialog; cancelling just closes it.
            showConfirmDialog("确定提交？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        } else if (id == R.id.tv_select) {
            // The order is passed to the picker so it can offer people for this work order.
            if(isOrderInfoNull()) return;
            Intent i = new Intent();
            i.setClass(getActivity(), JiaKeTransferUserSelectActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("OrderInfo", orderInfo);
            i.putExtras(b);
            startActivityForResult(i, OPEN_REQUEST_CODE);
        }
    }

    /**
     * Builds a dialog with a single text item holding content. Its confirm button dismisses the
     * dialog before calling listener, and its cancel button only dismisses it.
     */
    public void showConfirmDialog(String content, View.OnClickListener listener) {
        List<DialogInfo> dialogInfoList = new ArrayList<>();
        DialogInfo dialogInfo;
        //内容
        dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue(content);
        dialogInfoList.add(dialogInfo);
        final MultiDialog dialog = new MultiDialog(mContext);
        dialog.initDialog(dialogInfoList);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", v -> {
            dialog.dismiss();
            listener.onClick(v);
        }).show();
        dialog.setCancelBtn("取消", v -> {
            dialog.dismiss();
        }).show();
    }
    /**
     * Returns true only when the order still cannot be found, meaning there is no activity, no
     * extras, or no OrderInfo in them. Once an order is found it is stored in orderInfo, so later
     * calls return false at once.
     */
    private boolean isOrderInfoNull() {
        if(orderInfo == null){
            if(getActivity() == null|| getActivity().getIntent().getExtras() == null){
                return true;
            }
            orderInfo = (JKOrderInfo) getActivity().getIntent().getExtras().getSerializable("OrderInfo");
            if(orderInfo==null)
                return true;
        }
        return false;
    }
}
