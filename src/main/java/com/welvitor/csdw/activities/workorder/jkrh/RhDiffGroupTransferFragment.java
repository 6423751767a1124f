/*
 * Sends a request to transfer a child work order to a different professional unit, with a chosen
 * reason and a remark. onCreate takes the order from the host activity's intent. onCreateView
 * inflates the form, wires the confirm button and requests the reason list that fills the spinner.
 * Pressing confirm opens a confirmation dialog. Confirming runs submit, which needs a selected
 * reason with an id and a name, then posts the parent and child ids. On a success code it shows
 * the server's message and closes the host activity.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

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
 * @describe：不同专业单位流转
 */
public class RhDiffGroupTransferFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in initView, so they are null until onCreateView has run.
     */
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;
    JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 下面是映射启动参数
        Bundle bundle = getActivity().getIntent().getExtras();
        workOrderInf = new JiaKeWorkOrderInf(getActivity());
        // The host activity's intent must carry a serializable "OrderInfo"; both server requests
        // read their ids from it.
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo"); // 工单对象

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_workorder_dispatch_order, container, false);
        initView(v);
        // The reason request is made after initView because its callback sets the adapter on
        // spReason.
        getReasonData();

        return v;
    }

    private void initView(View v) {
        spReason = (Spinner) v.findViewById(R.id.spReason);
        et_remark = (EditText) v.findViewById(R.id.et_remark);
        btn_confirm = (Button) v.findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(this);
    }

    /**
     * 获取 原因
     */
    private void getReasonData() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForReasonList";
        try {
            // The reason list is looked up by the child order's own ids plus a fixed reasonType.
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("reasonType", "1ZP");
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    int resultCode = jsonObject.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonObject dataJson = jsonObject.getAsJsonObject("resultData");
                        JsonArray reasonArray = dataJson.getAsJsonArray("reasonList");
                        // A missing or empty reasonList leaves the spinner without an adapter.
                        // getSelectedItem then returns null, so submit stops with a toast.
                        if (reasonArray != null && reasonArray.size() > 0) {
                            List<ReasonInfo> reasonList = new Gson().fromJson(reasonArray.toString(), new TypeToken<List<ReasonInfo>>() {
                            }.getType());
                            // ArrayAdapter shows each ReasonInfo through its toString.
                            ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<ReasonInfo>(getActivity(), R.layout.jiake_spinner_item, reasonList);
                            spReason.setAdapter(adapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request are caught here.
            e.printStackTrace();
        }

    }

    /**
     * 提交
     */
    private void submit() {
        ReasonInfo reasonInfo = (ReasonInfo) spReason.getSelectedItem();
        // Reason id and name are both sent to the server, so either one being null blocks the
        // submission.
        if (reasonInfo == null || reasonInfo.getREASON_ID() == null || reasonInfo.getRETURN_REASON_NAME() == null) {
            ((BaseActivity) getActivity()).showToast("查询原因为空，无法提交！");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        String url = "https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/orderDispatchApplication";
        // workOrderId and orderId carry the parent order's ids (the main* fields), while the task*
        // keys carry the child's own ids.
        map.put("workOrderId", orderInfo.getMainWorkOrderId());
        map.put("orderId", orderInfo.getMainOrderId());
        map.put("taskOrderId", orderInfo.getOrderId());
        map.put("taskWorkOrderId", orderInfo.getWorkOrderID());
        map.put("sExcpCode", reasonInfo.getREASON_ID());
        map.put("sDealDesc", reasonInfo.getRETURN_REASON_NAME());
        map.put("comments", et_remark.getText().toString());

        workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                int resultCode = jsonObject.get("resultCode").getAsInt();
                // A non-success code shows nothing, and the user stays on the form.
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    DialogHelper.getOneButtonDialog(
                            getActivity(),
                            jsonObject.get("resultMsg").getAsString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only after the user dismisses the success dialog does the
                                    // host return OPT_ORDER_SUCCESS with an empty intent, then
                                    // finish.
                                    getActivity().setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                                    getActivity().finish();
                                }
                            }).show();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; submission happens only through the confirmation
        // dialog.
        switch (v.getId()) {
            case R.id.btn_confirm:
                showConfirmDialog("确定提交？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
                break;

            default:
                break;
        }
    }


    /**
     * 添加菜单列表
     *
     * @param v
     * @param list
     */
    private void showMenuList(View v, List<CharSequence> list) {
        // Five identical entries are appended to the caller's list before it is shown, so the
        // passed list grows by five on every call.
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");

        final PopMenuList popMenuList = new PopMenuList(getActivity(), false);

        popMenuList.setMenuList(list);
        // The popup is as wide, in pixels, as the anchor view it is shown under.
        popMenuList.updatePopupWidthPx(v.getWidth());
        popMenuList.show(v, 0);

        popMenuList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen text is copied into the anchor only when it is a TextView;
                        // the popup closes in every case.
                        if (v instanceof TextView) {
                            ((TextView) v).setText(list.get(position));
                        }
                        popMenuList.dismiss();
                    }
                });
    }


    /**
     * 提示是否提交 对话框
     *
     * @param text
     * @param listener
     */
    public void showConfirmDialog(String text, final View.OnClickListener listener) {
        // The dialog body is a single text item holding the prompt.
        List<DialogInfo> dlist = new ArrayList<DialogInfo>();
        DialogInfo obj = new DialogInfo();
        obj.setType("text");
        obj.setDefaultValue(text);
        dlist.add(obj);

        final MultiDialog dialog = new MultiDialog(getActivity());
        dialog.initDialog(dlist);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so submit starts with the
                // prompt already closed.
                dialog.dismiss();
                listener.onClick(v);
            }
        }).show();

        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and calls nothing else.
                dialog.dismiss();
            }
        }).show();
    }

}
