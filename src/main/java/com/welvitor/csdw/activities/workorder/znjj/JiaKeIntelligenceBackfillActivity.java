/*
 * Shows an editable list of terminal devices for one order and sends them back to the server for
 * verification. onCreate reads the order from the launching intent, builds the adapter, then fires
 * two asynchronous queries: one loads terminal type options into the adapter, the other fills its
 * rows with terminals already recorded for the order. The toolbar icon appends blank rows. The
 * confirm button posts every row as one JSON string and closes the screen when the server reports
 * success. A result string returning through onActivityResult is handed to the adapter.
 */
package com.welvitor.csdw.activities.workorder.znjj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.znjj.adapter.ZNJJTerminalAdapter;
import com.welvitor.csdw.activities.workorder.znjj.entity.TerminalDevBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeIntelligenceBackfillActivity extends BaseActivity {
    private BaseRecyclerView rv_termina_dev_list;
    private ZNJJTerminalAdapter adapter;
    /**
     * Terminal type options from the server. It stays null until a successful, non-empty reply,
     * and its null state is what lets getDeviceState query again.
     */
    private List<KeyValueBean> typeList;
    /**
     * Supplies the workOrderId and orderId sent with the requests, and is also passed to the
     * adapter.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private ImageView right_iv;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_intelligence_fillback);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras orderInfo stays null, so each request method fails inside its try
            // block, prints the exception and sends nothing.
            orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        }
        // Created before initView because the adapter constructor takes it. initView runs before
        // the two queries because their callbacks write into the adapter.
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        getDeviceState();
        getTerminalList();
    }

    private void initView() {
        rv_termina_dev_list = findViewById(R.id.rv_termina_dev_list);
        right_iv = findViewById(R.id.right_iv);
        btn_confirm = findViewById(R.id.btn_confirm);
        right_iv.setImageDrawable(getResources().getDrawable(R.drawable.add_remarks));
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty bean as a new row for the user to fill in. Such blank rows are
                // included when confirming.
                adapter.addData(new TerminalDevBean());
                adapter.notifyDataSetChanged();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifiyAndSynchronizeSn();
            }
        });
        adapter = new ZNJJTerminalAdapter(this, workOrderInf, orderInfo);
        rv_termina_dev_list.setLayoutManager(new LinearLayoutManager(this));
        rv_termina_dev_list.setAdapter(adapter);
    }


    private void getDeviceState() {
        // Skips the query once types are loaded. An empty or failed reply leaves typeList null, so
        // a later call would ask again.
        if (typeList != null) return;
        Map<String, Object> request = new HashMap<>();
        try {
            request.put("workOrderId", orderInfo.getWorkOrderID());
            request.put("orderId", orderInfo.getOrderId());
            request.put("QueryMethod", "getTerminalType");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/getTerminalType", request, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    // Any resultCode other than OPT_SUCCESS shows the server's resultMsg instead.
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray jsonArray = object.getAsJsonArray("resList");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // KeyValueBean objects rather than untyped maps.
                            typeList = gson.fromJson(jsonArray.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            adapter.setTypeList(typeList);
                        }
                    } else {
                        showToast(object.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the terminals already recorded for the order. Unlike getDeviceState it has no guard,
     * so each call queries again.
     */
    public void getTerminalList() {
        Map<String, Object> request = new HashMap<>();
        try {
            request.put("workOrderId", orderInfo.getWorkOrderID());
            request.put("orderId", orderInfo.getOrderId());
            request.put("QueryMethod", "qrySHTerminalInfo");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qrySHTerminalInfo",
                    request, new BaseActivity.callBackListener() {
                        @Override
                        public void updateData(JsonObject object) {
                            LogUtil.e("dza", "====getTerminalList====" + object.toString());
                            if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                                // Rows sit under resultData.terminalDevList. A missing object or
                                // an empty array leaves the adapter's current rows untouched.
                                JsonObject obj = object.getAsJsonObject("resultData");
                                if (obj != null) {
                                    JsonArray jsonArray = obj.getAsJsonArray("terminalDevList");
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        Gson gson = new Gson();
                                        List<TerminalDevBean> list = gson.fromJson(jsonArray.toString(),
                                                new TypeToken<List<TerminalDevBean>>() {
                                                }.getType());
                                        adapter.setDatas(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                showToast(object.get("resultMsg").getAsString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the submission from the adapter's rows as they stand at tap time, reading each bean's
     * values without checking them here.
     */
    private void verifiyAndSynchronizeSn() {
        Map<String, Object> request = new HashMap<>();
        try {
            request.put("orderId", orderInfo.getOrderId());
            request.put("QueryMethod", "verifiyAndSynchronizeSn");
            List<JsonObject> terminals = new ArrayList<>();
            // Produces one JSON object per adapter row, in row order, and sends
            // terminalManufacturer as an empty string for every row.
            for (TerminalDevBean bean : adapter.getDatas()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("terminalSn", bean.getSn());
                jsonObject.addProperty("terminalClass", bean.getTerminalClass());
                jsonObject.addProperty("terminalManufacturer", "");
                // Each terminal carries its own "verified" flag.
                jsonObject.addProperty("verified", bean.getVerified());
                terminals.add(jsonObject);
            }
            Gson gson = new Gson();
            // Terminals go out as one JSON string rather than a nested array, e.g.
            // "[{\"terminalSn\":\"A1\",\"terminalClass\":\"2\",\"terminalManufacturer\":\"\",\"verified\":\"1\"}]".
            String list = gson.toJson(terminals);
            request.put("terminals", list);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/verifiyAndSynchronizeSn", request, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    // On success the screen closes. In both cases the server's resultMsg is
                    // toasted, so failure text reaches the user while the screen stays open for
                    // another try.
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        finish();
                    }
                    ToastUtils.showShort(object.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1212 is handled. Its codedContent extra, when
        // present, is handed to the adapter through setDialogSNStr, and a missing extra is
        // ignored.
        if (resultCode == RESULT_OK && 1212 == requestCode) {
            String backCode = data.getStringExtra("codedContent");
            if (backCode != null) {
                adapter.setDialogSNStr(backCode);
            }
        }
    }
}
