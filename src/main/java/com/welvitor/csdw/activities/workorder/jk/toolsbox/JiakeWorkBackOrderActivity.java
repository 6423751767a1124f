/*
 * Submits a return of a work order with a reason chosen from a spinner and an optional remark.
 * onCreate reads the order from the launching Intent, binds the views and fills the spinner
 * through initData with two locally built reasons. The confirm button opens a confirmation dialog,
 * and its confirm action runs returnWorkOrder. That method maps the chosen reason name to a
 * numeric reasonState and posts it with the ids and the remark. On a success code the screen
 * returns OPT_ORDER_SUCCESS and closes, and for any reply the server's resultMsg is shown as a
 * toast.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单退单页面
 */

public class JiakeWorkBackOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references set by initView; initData and returnWorkOrder read spReason, so both depend
     * on it being bound first.
     */
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;


    JiaKeWorkOrderInf workOrderInf;
    /**
     * Order read from the extras under "OrderInfo"; returnWorkOrder sends its work order id and
     * order id.
     */
    private JKOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_back_order_reason);
        // getExtras is null when the Intent carries no extras, so the caller must supply the
        // serialized order under "OrderInfo".
        Bundle bundle = this.getIntent().getExtras();

        workOrderInf = new JiaKeWorkOrderInf(this);

        this.orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        initView();
        // initData writes into spReason, so it must follow initView; the spinner is filled locally
        // without a server round trip.
        initData();
    }

    private void initView() {

        spReason = (Spinner) findViewById(R.id.spReason);

        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }


    /**
     * 获取退单原因
     */
    private void getReasonData() {

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("reasonType", "10P");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForReasonList", params,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject jsonObject) {
                            if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                                JsonArray reasonListJson = jsonObject.getAsJsonObject("resultData").getAsJsonArray
                                        ("reasonList");
                                if (reasonListJson != null && reasonListJson.size() > 0) {

                                    List<ReasonInfo> infos = new Gson().fromJson(reasonListJson
                                                    .toString(),
                                            new TypeToken<List<ReasonInfo>>() {
                                            }.getType());

                                    ArrayAdapter<ReasonInfo> arr_adapter = new ArrayAdapter
                                            <ReasonInfo>(JiakeWorkBackOrderActivity.this,
                                            R.layout.jiake_spinner_item, infos);
                                    spReason.setAdapter(arr_adapter);
                                    spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent,
                                                                   View view, int position,
                                                                   long id) {
                                            ReasonInfo select = (ReasonInfo) spReason
                                                    .getSelectedItem();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Spinner with a non-empty adapter starts on position 0, so after this runs a reason is
     * selected as soon as the screen opens.
     */
    private void initData() {
        List<ReasonInfo> infos = new ArrayList<>();
        // The same literals appear in the name comparison in returnWorkOrder; keep both places in
        // step when editing either one.
        infos.add(new ReasonInfo("未支付退单"));
        infos.add(new ReasonInfo("实名认证失败退单"));

        // The layout must be a TextView for this ArrayAdapter constructor, and each entry is
        // displayed through ReasonInfo's toString.
        ArrayAdapter<ReasonInfo> arr_adapter = new ArrayAdapter
                <ReasonInfo>(JiakeWorkBackOrderActivity.this,
                R.layout.jiake_spinner_item, infos);
        spReason.setAdapter(arr_adapter);
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 提交退单工单
     */
    private void returnWorkOrder() {

        Map<String, Object> params = new HashMap<String, Object>();
        // Everything up to the request sits in the try, so an exception such as a missing order is
        // only printed and nothing is sent.
        try {
            ReasonInfo selectReason = (ReasonInfo) spReason.getSelectedItem();
            // A null selection and a reason with a null or empty name are refused the same way,
            // with a toast and no request.
            if (selectReason == null || selectReason.getRETURN_REASON_NAME() == null
                    || selectReason.getRETURN_REASON_NAME().equals("")) {
                showToast("原因为空，无法提交！");
                return;
            }

            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());

            // Trace: a name equal to the real-name authentication failure label gives state 2, and
            // the paid construction failure label gives 1. A name matching none of the three
            // labels keeps the default 0, so it is sent exactly like the unpaid case.
            int state = 0;//1:已支付施工失败退单  0:未支付退单  2:实名认证失败退单

            if (selectReason.getRETURN_REASON_NAME().equals("未支付退单")) {
                state = 0;
            } else if (selectReason.getRETURN_REASON_NAME().equals("已支付施工失败退单")) {
                state = 1;
            } else if (selectReason.getRETURN_REASON_NAME().equals("实名认证失败退单")) {
                state = 2;
            }
            params.put("reasonState", state);
            // The remark is sent as typed with no check, so an empty string is allowed.
            params.put("comment", et_remark.getText().toString());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/returnWorkOrder", params,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject jsonObject) {
                            // On a success code the screen hands back a result and closes; any
                            // other code keeps it open so the user can change the reason and
                            // retry.
                            if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode
                                    .OPT_SUCCESS) {
                                // This is the only place the screen sets a result:
                                // OPT_ORDER_SUCCESS with an empty Intent.
                                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new
                                        Intent());
                                finish();
                            }
                            // Runs for success and failure alike, right after finish on success,
                            // so the server message is shown either way.
                            ToastUtils.showShort(jsonObject.get("resultMsg").getAsString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // The return is sent only after the user confirms in the dialog opened here.
        if (view.getId() == R.id.btn_confirm) {

            showConfirmDialog("确定提交？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnWorkOrder();
                }
            });

        }
    }

    /**
     * Builds a one-item MultiDialog holding value as text. Its confirm button closes the dialog
     * before calling clickListener, and its cancel button just closes it.
     */
    public void showConfirmDialog(String value, View.OnClickListener clickListener) {
        final List<DialogInfo> list = new ArrayList<>();
        DialogInfo item1 = new DialogInfo();
        item1.setType("text");
        item1.setDefaultValue(value);
        list.add(item1);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        }).show();
        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }


    private void callPhone(String phone) {
        // ACTION_DIAL only prefills the dialer with the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void sendSmsWithBody(String phoneNum, String content) {

        // An ACTION_SENDTO Intent with an smsto: URI opens a messaging app for phoneNum, and the
        // sms_body extra prefills content.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // 指定发短信的联系人及内容
        intent.setData(Uri.parse("smsto:" + phoneNum)); // 联系人
        intent.putExtra("sms_body", content); // 内容
        // 启动
        startActivity(intent);
    }


    /**
     * The caller's list is extended in place by five fixed entries, so it must be mutable and
     * repeated calls keep adding them.
     */
    private void showMenuList(final View anchor, final List<CharSequence> list) {
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");

        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(list);
        // Matching the popup to the anchor's width needs the anchor measured; before layout
        // getWidth returns 0.
        popMenuList.updatePopupWidthPx(anchor.getWidth());
        popMenuList.show(anchor, 0);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {


                // A selection is written back only when the anchor is a TextView; the popup is
                // dismissed in every case.
                if (anchor instanceof TextView) {
                    ((TextView) anchor).setText(list.get(position));
                }
                popMenuList.dismiss();
            }
        });

    }
}
