/*
 * Records a failed appointment-change attempt for one work order. onCreate reads the order from
 * the launching Intent, binds the views, then asks the server for the failure reasons and fills
 * the spinner from the reply. The confirm button opens a confirmation dialog, and its confirm
 * action runs submit, which posts the chosen reason and the remark. On a success code, a
 * one-button dialog shows the server message, and its button returns OPT_SUCCESS to the caller and
 * closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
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
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 改约失败记录
 */

public class JiakeWorkAppointFailRecordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references set by initView; they stay null until onCreate has called it.
     */
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;


    /**
     * Carries every server request of this screen; it is created in onCreate with this activity
     * before any request is made.
     */
    JiaKeWorkOrderInf workOrderInf;
    List<ReasonInfo> dataList = new ArrayList<ReasonInfo>();
    /**
     * Order read from the extras under the key "OrderInfo"; its work order id and order id go into
     * both requests.
     */
    private JKOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_appoint_fail_records);

        // getExtras returns null when the launching Intent has no extras, so the caller must put
        // the serialized order under "OrderInfo".
        Bundle bundle = this.getIntent().getExtras();

        workOrderInf = new JiaKeWorkOrderInf(this);

        this.orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        // Views are bound before the reason request because its callback sets the adapter on
        // spReason.
        initView();

        getReasonData();
    }

    private void initView() {

        spReason = (Spinner) findViewById(R.id.spReason);

        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }


    /**
     * 获取改约失败原因
     */
    private void getReasonData() {

        // The parameters are built inside the try, so a missing order makes the getters throw. The
        // exception is only printed, no request is sent and the spinner stays empty.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryAppointmentFailReason", params,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject jsonObject) {
                            // The spinner is filled only when resultCode equals OPT_SUCCESS; any
                            // other code leaves it untouched and shows the user nothing.
                            if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                                JsonArray reasonListJson = jsonObject.getAsJsonArray
                                        ("resultList");
                                // A missing or empty resultList also leaves the spinner without
                                // items, which later makes submit refuse with a toast.
                                if (reasonListJson != null && reasonListJson.size() > 0) {

                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type, so Gson builds ReasonInfo objects rather than maps.
                                    List<ReasonInfo> infos = new Gson().fromJson(reasonListJson
                                                    .toString(),
                                            new TypeToken<List<ReasonInfo>>() {
                                            }.getType());

                                    // ArrayAdapter with a layout id expects that layout to be a
                                    // TextView, and it shows each ReasonInfo through its toString.
                                    ArrayAdapter<ReasonInfo> arr_adapter = new ArrayAdapter
                                            <ReasonInfo>(JiakeWorkAppointFailRecordsActivity.this,
                                            R.layout.jiake_spinner_item, infos);
                                    spReason.setAdapter(arr_adapter);

                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交
     */
    private void submit() {

        // getSelectedItem returns null when the spinner has no items, for example after a failed
        // or empty reason request.
        ReasonInfo selectReason = (ReasonInfo) spReason.getSelectedItem();
        if (selectReason == null) {
            showToast("原因为空，无法提交！");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        // Both the id and the display name of the chosen reason are sent; the remark goes as typed
        // and may be an empty string.
        params.put("reasonId",selectReason.getREASON_ID());
        params.put("reasonName",selectReason.getRETURN_REASON_NAME());
        params.put("comment",et_remark.getText().toString());
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/CallCenter/saveAppointmentFailRecord", params,
                new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        // On success the result dialog appears and the toast below repeats the
                        // same resultMsg; on failure only the toast appears and the screen stays
                        // open for another try.
                        if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {

                            DialogHelper.getOneButtonDialog(JiakeWorkAppointFailRecordsActivity
                                    .this, jsonObject.get("resultMsg").getAsString(), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // Only this button sets a result, giving the caller
                                            // OPT_SUCCESS with an empty Intent before the screen
                                            // closes.
                                            setResult(CDConstants.OptCode.OPT_SUCCESS, new
                                                    Intent());
                                            finish();
                                        }
                                    }).show();
                        }
                        showToast(jsonObject.get("resultMsg").getAsString());
                    }
                });
    }

    @Override
    public void onClick(View view) {

        // Submission goes only through the confirmation dialog; submit runs after its confirm
        // button is pressed.
        if (view.getId() == R.id.btn_confirm) {
            showConfirmDialog("确定提交？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });

        }
    }

    /**
     * Shows value as a single text item in a MultiDialog. Confirm dismisses the dialog first and
     * then passes the click to clickListener; cancel only dismisses.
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
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void sendSmsWithBody(String phoneNum, String content) {

        // An ACTION_SENDTO Intent with an smsto: URI targets messaging apps, and sms_body prefills
        // the message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // 指定发短信的联系人及内容
        intent.setData(Uri.parse("smsto:" + phoneNum)); // 联系人
        intent.putExtra("sms_body", content); // 内容
        // 启动
        startActivity(intent);
    }


    /**
     * Appends five fixed entries to the caller's list, so the list must be mutable and gains five
     * more entries on each call.
     */
    private void showMenuList(final View anchor, final List<CharSequence> list) {
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");

        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(list);
        // The popup width follows the anchor's current width in pixels, so the anchor should
        // already be laid out.
        popMenuList.updatePopupWidthPx(anchor.getWidth());
        popMenuList.show(anchor, 0);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {


                // Only a TextView anchor receives the chosen text; any other anchor just sees the
                // popup close.
                if (anchor instanceof TextView) {
                    ((TextView) anchor).setText(list.get(position));
                }
                popMenuList.dismiss();
            }
        });

    }
}
