/*
 * Lets the user hand a work order over to another person with a reason and a remark. On attach it
 * reads the order from the host activity's "OrderInfo" extra, and on view creation it asks the
 * server for the list of reasons to fill the spinner. Tapping tv_select opens a person picker
 * whose result is kept in transferUserInfo. The confirm button asks for confirmation first, then
 * submit sends the order ids, reason, remark and chosen person. On success a one-button dialog
 * sets OPT_ORDER_SUCCESS on the host and finishes it.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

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
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeTransferUserSelectActivity;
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

public class RhSameGroupTransferFragment extends BaseFragment implements View.OnClickListener {

    Button btn_confirm;

    EditText et_remark;
    Spinner spReason;

    /**
     * Read from the host intent in onAttach, or later by isOrderInfoNull; while it is null,
     * loading reasons, submitting and opening the picker all stop early.
     */
    private JKOrderInfo orderInfo;
    private Context mContext;
    JiaKeWorkOrderInf workOrderInf;
    /**
     * Used when starting the person picker; onActivityResult does not compare it, so any RESULT_OK
     * reply with data is taken as a pick.
     */
    public static final int OPEN_REQUEST_CODE = 1001;

    /**
     * Stays null until the picker returns, and submit refuses to send while it is null.
     */
    private TransferUserInfo transferUserInfo;

    RelativeLayout user_select_rl;
    private TextView tv_searchValue;
    private TextView tv_select;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_workorder_dispatch_order, container, false);
        initView(view);
        // Asked on each view creation, so a view built anew on the same attach gets the reasons too.
        getReasonData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // One helper built from the attach context serves both the reason query and the transfer
        // request.
        workOrderInf = new JiaKeWorkOrderInf(mContext);

        // With no host or no extras, orderInfo stays null here and isOrderInfoNull tries the same
        // read again later.
        if(getActivity() == null || getActivity().getIntent().getExtras() == null) return;
        orderInfo = (JKOrderInfo) getActivity().getIntent().getExtras().getSerializable("OrderInfo");
    }

    private void initView(View view) {
        spReason = view.findViewById(R.id.spReason);
        et_remark = view.findViewById(R.id.et_remark);
        btn_confirm = view.findViewById(R.id.btn_confirm);

        user_select_rl = view.findViewById(R.id.user_select_rl);
        tv_searchValue = view.findViewById(R.id.tv_searchValue);
        tv_select = view.findViewById(R.id.tv_select);

        // Makes the person picker row visible in this layout, since a transfer needs a target
        // person.
        user_select_rl.setVisibility(View.VISIBLE);

        btn_confirm.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    /**
     * Posts the order's ids with a fixed reason type. Only when resultCode equals OPT_SUCCESS and
     * resultData.reasonList has entries does it parse them with Gson and set the spinner's
     * adapter. Any other reply leaves the spinner as it was, so submit then finds no usable
     * reason.
     */
    private void getReasonData() {
        if (isOrderInfoNull()) return;
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("reasonType", "1ZP");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForReasonList", params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray reasonList = response.getAsJsonObject("resultData").getAsJsonArray("reasonList");
                        if (reasonList != null && reasonList.size() > 0) {
                            List<ReasonInfo> list = new Gson().fromJson(reasonList.toString(), new TypeToken<List<ReasonInfo>>() {
                            }.getType());
                            // ArrayAdapter shows each ReasonInfo by its toString.
                            ArrayAdapter<ReasonInfo> adapter1 = new ArrayAdapter<>(mContext, R.layout.jiake_spinner_item, list);
                            spReason.setAdapter(adapter1);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: the order, then the reason, then the person, and the first one that
     * fails stops the request.
     */
    private void submit() {
        if (isOrderInfoNull()) return;
        ReasonInfo reason = (ReasonInfo) spReason.getSelectedItem();
        // Both the id and the name are required, because they are sent as sExcpCode and sDealDesc.
        if (reason == null || reason.getREASON_ID() == null || reason.getRETURN_REASON_NAME() == null) {
            ToastUtils.showShort("查询原因为空，无法提交！");
            return;
        }

        if(transferUserInfo == null){
            ToastUtils.showShort("选择人员为空，无法提交！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The main order's ids go under workOrderId and orderId, while this fragment's own order
        // ids go under the task keys.
        params.put("workOrderId", orderInfo.getMainWorkOrderId());
        params.put("orderId", orderInfo.getMainOrderId());

        params.put("taskOrderId", orderInfo.getOrderId());
        params.put("taskWorkOrderId", orderInfo.getWorkOrderID());

        params.put("sExcpCode", reason.getREASON_ID());
        params.put("sDealDesc", reason.getRETURN_REASON_NAME());
        // The remark is optional and is sent as an empty string when left blank.
        params.put("comments", et_remark.getText().toString());

        params.put("partyId", transferUserInfo.getPartyId());
        params.put("partyName", transferUserInfo.getPartyName());
        params.put("partyType", transferUserInfo.getPartyType());

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/transfer", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    // On success the server's message is shown, and the activity closes only after
                    // the user presses the dialog button.
                    DialogHelper.getOneButtonDialog(getActivity(), response.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The caller can tell a finished transfer by the OPT_ORDER_SUCCESS
                            // result code, because the intent carries no extras.
                            getActivity().setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                            getActivity().finish();
                        }
                    }).show();

                } else {
                    // On failure the screen stays open with all input kept, so the user can try
                    // again.
                    ToastUtils.showShort(response.get("resultMsg").getAsString());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps any earlier choice, and a new pick replaces it fully.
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
                // Submission runs only from the dialog's confirm button, never from the tap
                // itself.
                showConfirmDialog("确定提交？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
                break;
            case R.id.tv_select:
                // The picker receives this order as "OrderInfo", so it is not opened without one.
                if (isOrderInfoNull()) return;
                Intent intent = new Intent();
                intent.setClass(getActivity(), JiaKeTransferUserSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderInfo", orderInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, OPEN_REQUEST_CODE);
                break;
        }
    }

    /**
     * Builds a MultiDialog with a single text item holding msg. Confirm closes the dialog and then
     * runs listener, while cancel only closes it.
     */
    public void showConfirmDialog(String msg, View.OnClickListener listener) {
        List<DialogInfo> dialogInfos = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue(msg);
        dialogInfos.add(dialogInfo);
        MultiDialog dialog = new MultiDialog(mContext);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the submit's toasts and
                // dialogs appear on a clear screen.
                dialog.dismiss();
                listener.onClick(v);
            }
        }).show();
        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Returns true only when no order can be found, and as a side effect caches the order from the
     * host intent when onAttach could not.
     */
    private boolean isOrderInfoNull() {
        if (orderInfo == null) {
            if (getActivity() == null || getActivity().getIntent().getExtras() == null)
                return true;
            orderInfo = (JKOrderInfo) getActivity().getIntent().getExtras().getSerializable("OrderInfo");
            return orderInfo == null;
        }
        return false;
    }
}
