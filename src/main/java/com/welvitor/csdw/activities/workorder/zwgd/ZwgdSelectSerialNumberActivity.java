/*
 * Shows the terminal serial numbers on stock for one work order, as fetched from
 * queryTerminalStock, and filters them by a substring typed in or filled in by the barcode
 * scanner. The boolean "needSelect" extra picks one of two modes. In selection mode a submit
 * button returns the chosen item's cmei under "SerialNum" with RESULT_OK. In browse mode the
 * submit button is hidden and a spinner switches type between "1" and "0" and fetches again. A
 * single adapter is created once; initAdapter later only swaps the list it shows, which is either
 * the full dataList or the filtered matchDataList.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.zwgd.Entity.NewSerialNumInfo;
import com.welvitor.csdw.adapter.NewSelectSerialNumberAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择串号
 */
public class ZwgdSelectSerialNumberActivity extends BaseActivity {
    private static final int REQUEST_CODE_SCAN = 1;
    private static final String TAG = "ZwgdSelectSerialNumberActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView; // 展示当前所有串号的集合
    @BindView(R.id.et_searchValue)
    EditText et_searchValue; // 根据串号输入框
    @BindView(R.id.type_spinner)
    Spinner type_spinner;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private NewSelectSerialNumberAdapter myAdapter;
    private List<NewSerialNumInfo> dataList = new ArrayList<>();
    /**
     * Holds the filtered results; it is rebuilt from dataList on every search.
     */
    private List<NewSerialNumInfo> matchDataList = new ArrayList<>(); // 根据串号搜索出的集合
    /**
     * The stock type sent to the server, "1" or "0". It comes from the "type" extra and can later
     * be changed by the spinner.
     */
    private String type = "1";
    private boolean needSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_choose_serial_num);
        ButterKnife.bind(this);
        // The extras bundle is required and is used without a null check. When "type" or
        // "needSelect" is missing, the defaults are "1" and true.
        Bundle bundle = getIntent().getExtras();
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        type = bundle.getString("type", "1");
        needSelect = bundle.getBoolean("needSelect", true);
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This creates myAdapter, which is still null at this point, so it must run before
        // setAdapter.
        initAdapter(dataList);
        recyclerView.setAdapter(myAdapter);
        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZwgdSelectSerialNumberActivity.this, CaptureActivity.class);
                // The scanner returns its text under "codedContent", which onActivityResult reads.
                intent.putExtra("barType", true);
                ZwgdSelectSerialNumberActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchingSearchValue();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchingSearchValue();
            }
        });
        if (needSelect) {
            rl_type.setVisibility(View.GONE);
            submit_btn.setVisibility(View.VISIBLE);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An index of -1 means no row is selected.
                    if (myAdapter.getCurSelectIndex() == -1) {
                        showTipsDialog("请选择串号");
                        return;
                    }
                    if (myAdapter != null && myAdapter.getDatas() != null && myAdapter.getDatas().size() > 0) {
                        Intent intent = new Intent();
                        // The index points into the list the adapter is showing now, which may be
                        // the filtered one. The returned cmei therefore belongs to the visible
                        // row. "SerialNum" is the key that
                        // JiaKeTerminalBackfillNewActivity.onActivityResult reads.
                        intent.putExtra("SerialNum", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getCmei());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
            // In browse mode there is no direct call here; getDatas runs only from onItemSelected.
            getDatas();
        } else {
            submit_btn.setVisibility(View.GONE);
            rl_type.setVisibility(View.VISIBLE);
            ArrayAdapter<String> sourceAdapter = new ArrayAdapter<String>(this, R.layout.jiake_spinner_item,
                    getResources().getStringArray(R.array.serial_number_type_array));
            type_spinner.setAdapter(sourceAdapter);
            // A type of "1" selects position 0; any other value selects position 1. onItemSelected
            // applies the reverse mapping.
            type_spinner.setSelection("1".equals(type) ? 0 : 1);
            type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        type = "1";
                    } else {
                        type = "0";
                    }
                    getDatas();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!needSelect) {
            setToolBarTitle("串号列表");
        }
    }

    /**
     * 1.先查询出所有的串号
     */
    private void getDatas() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderID", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("type", type);
            params.put("QueryMethod", "queryTerminalStock");
            // The list is emptied and shown before the request, so rows from an earlier type are
            // gone while the new ones load.
            dataList.clear();
            initAdapter(dataList);
            workOrderInf.requestServer(
                    "https://203.0.113.10:8901/isa-service-interface/IRMSService/queryHomeNetworkTerminalSn", params,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject json) {
                            int optCode = json.get("resultCode").getAsInt();
                            if (optCode == CDConstants.OptCode.OPT_SUCCESS) {
                                JsonObject jData = json.getAsJsonObject("resultData");
                                JsonArray serialnumInfoArray = jData.getAsJsonArray("terminalInfo");
                                Gson gson = new Gson();
                                if(serialnumInfoArray != null && serialnumInfoArray.size()>0){
                                    // dataList is replaced by a new list from Gson, and
                                    // initAdapter below hands that new list to the adapter.
                                    dataList = gson.fromJson(serialnumInfoArray.toString(), new TypeToken<List<NewSerialNumInfo>>() {
                                    }.getType());
                                    Log.i("sss",dataList.size()+"");
                                }
                            }
                            // Runs whatever the result code, so a failure or a missing
                            // terminalInfo leaves an empty list on screen.
                            initAdapter(dataList); // 初始化适配器
                            recyclerView.setAdapter(myAdapter);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2根据串号查询
     */
    private void matchingSearchValue() {
        // The selected index refers to the list shown before the search. It is cleared, along with
        // the item's selected flag, so it cannot point at another item in the new list.
        if (myAdapter.getCurSelectIndex() != -1) { // 已选择
            if (myAdapter != null && myAdapter.getCurSelectIndex() < myAdapter.getDatas().size()) {
                myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).setSelected(false);
                myAdapter.setCurSelectIndex(-1);
            }
        }
        // Matching is a case-sensitive substring test on cmei: "12" keeps "A1234" but not "A1324".
        // Empty search text shows the full dataList again.
        if (!TextUtils.isEmpty(et_searchValue.getText().toString())) {
            matchDataList.clear();
            initAdapter(matchDataList);
            for (NewSerialNumInfo info : dataList) {
                if (info.getCmei().contains(et_searchValue.getText().toString())) {
                    matchDataList.add(info);
                }
            }
            initAdapter(matchDataList);
        } else {
            initAdapter(dataList);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<NewSerialNumInfo> dataList) {
        // The adapter is built only once, with its selection image shown only in selection mode.
        // Later calls just give it a new list.
        if (myAdapter == null) {
            myAdapter = new NewSelectSerialNumberAdapter(this, dataList);
            if (needSelect) {
                myAdapter.setImageVisibility(true);
            } else {
                myAdapter.setImageVisibility(false);
            }
        } else {
            myAdapter.setDatas(dataList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // On RESULT_OK the Intent is assumed to be present. The scan only fills the
                    // search box, and the user still has to tap search to filter.
                    String result = data.getStringExtra("codedContent");
                    if (result != null) {
                        // 串号
                        et_searchValue.setText(result);
                    }
                    break;
            }
        }
    }
}
