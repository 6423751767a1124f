/*
 * Lets the user hand a work order over, with a reason picked from a server-supplied list and an
 * optional remark. onCreate takes the JKOrderInfo stored under "OrderInfo" in the host activity's
 * intent. onCreateView inflates the form and fetches reasons of type "1ZP" into the spinner.
 * Pressing confirm first asks for confirmation through a MultiDialog; only then does submit send
 * the selected reason's id and name together with the remark. On a successful reply, a one-button
 * dialog shows the server message, and its button sets OPT_ORDER_SUCCESS as the host activity's
 * result and finishes it.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异地移交
 */
public class DiffGroupTransferFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate from the intent. Both requests read its work order id and order id, so the
     * host activity must supply it.
     */
    private JKOrderInfo orderInfo;
    JiaKeWorkOrderInf workOrderInf;
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;

    public DiffGroupTransferFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle comes from the host activity's intent, not from fragment arguments, and it is
        // used without a null check.
        Bundle bundle = getActivity().getIntent().getExtras();
        workOrderInf = new JiaKeWorkOrderInf(getActivity());
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_workorder_dispatch_order, container, false);
        initView(view);
        // Reasons are requested each time the view is created, after initView has bound the
        // spinner that the callback fills.
        getReasonData();
        return view;
    }

    private void initView(View view) {
        spReason = (Spinner) view.findViewById(R.id.spReason);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    private void getReasonData() {
        String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForReasonList";
        Map<String, Object> params = new HashMap<>();
        // If building the parameters or issuing the request throws, for example because orderInfo
        // is null, the exception is printed and the spinner stays without reasons.
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("reasonType", "1ZP");

            workOrderInf.requestServer(url, params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject dataObj = json.getAsJsonObject("resultData");
                        JsonArray array = dataObj.getAsJsonArray("reasonList");
                        // When the list is missing or empty, the spinner gets no adapter.
                        // getSelectedItem then returns null, and submit refuses to send.
                        if (array != null && array.size() > 0) {
                            List<ReasonInfo> lists = new Gson().fromJson(
                                    array.toString(), new TypeToken<List<ReasonInfo>>() {
                                    }.getType());
                            // ArrayAdapter renders each ReasonInfo through its toString, so the
                            // spinner text depends on that method.
                            ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, lists);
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
        ReasonInfo info = (ReasonInfo) spReason.getSelectedItem();
        // A reason with a null id or name is rejected here, because both values are sent below as
        // sExcpCode and sDealDesc.
        if (info == null || info.getREASON_ID() == null || info.getRETURN_REASON_NAME() == null) {
            ((BaseActivity) getActivity()).showToast("查询原因为空，无法提交！");
            return;
        }
        String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/orderDispatchApplication";
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("sExcpCode", info.getREASON_ID());
        params.put("sDealDesc", info.getRETURN_REASON_NAME());
        // The remark is sent as typed, as an empty string when the field is blank.
        params.put("comments", et_remark.getText().toString());

        workOrderInf.requestServer(url, params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                int resultCode = json.get("resultCode").getAsInt();
                // Replies that are not successful get no handling here, so the user sees no
                // message for them.
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    DialogHelper.getOneButtonDialog(getActivity(),
                            json.get("resultMsg").getAsString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reports success to the caller through the result code, then
                                    // finishes the host activity, which also removes this
                                    // fragment.
                                    getActivity().setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                                    getActivity().finish();
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this fragment as its listener. submit runs only after the
        // user accepts the confirmation dialog.
        switch (v.getId()) {
            case R.id.btn_confirm:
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
     * Builds a MultiDialog with one "text" entry whose value is the prompt. Confirm dismisses the
     * dialog and then calls listener; cancel only dismisses it.
     */
    public void showConfirmDialog(String text, final View.OnClickListener listener) {
        List<DialogInfo> list = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue(text);
        list.add(info);

        final MultiDialog dialog = new MultiDialog(getActivity());
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void showMenuList(View v, List<CharSequence> list) {
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        final PopMenuList popMenuList = new PopMenuList(getActivity(), false);
        popMenuList.setMenuList(list);
        // 设置宽度
        popMenuList.updatePopupWidthPx(v.getWidth());
        popMenuList.show(v, 0);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (v instanceof TextView) {
                    ((TextView) v).setText(list.get(position));
                }
                popMenuList.dismiss();
            }
        });
    }

}
