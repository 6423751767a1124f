/*
 * Loads the serial numbers held in stock for a work order from a server and shows them in a list
 * that can be filtered by typed or scanned text. In pick mode (`needSelect` true) the user chooses
 * a row, or types a value, and the activity returns it as its result. In browse mode a type
 * spinner reloads the list instead. `dataList` holds the full response and `matchDataList` holds
 * the filtered subset, and one adapter is switched between them through `initAdapter`.
 * `requestSeq` makes sure only the latest server response fills the list.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.SelectSerialNumberAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.SerialNumInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择机顶盒物理编码
 */
public class JDHSelectSerialNumberActivity extends BaseActivity {


    private static final String TAG = "JDHSelectSerialNumberActivity";
    /**
     * Request code passed to the scanner and checked again in `onActivityResult`, so only the scan
     * result fills the search box.
     */
    private static final int REQUEST_CODE_SCAN = 0x0001;

    private SelectSerialNumberAdapter myAdapter;
    /**
     * Full list from the most recent accepted response; `getDatas` empties it before each request.
     */
    private List<SerialNumInfo> dataList = new ArrayList<>();
    /**
     * Rows of `dataList` whose serial contains the search text; it holds the same objects, not
     * copies.
     */
    private List<SerialNumInfo> matchDataList = new ArrayList<>();
    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_search)  //搜索图片
    ImageView iv_search;

    @BindView(R.id.et_searchValue)
    EditText et_searchValue;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.type_spinner)
    Spinner type_spinner;
    /**
     * Sent to the server as the "type" parameter. It starts from the intent extra and is
     * overwritten by the spinner in browse mode.
     */
    private String type = "0";
    private boolean needSelect = true;
    /**
     * Incremented by every `getDatas` call, and each callback compares it with its own captured
     * value. For example, two quick spinner changes send requests 1 and 2; if reply 1 arrives
     * after request 2 started, 1 != 2 and reply 1 is ignored.
     */
    private int requestSeq = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_choose_serial_num);

        ButterKnife.bind(JDHSelectSerialNumberActivity.this);
        Bundle data = getIntent().getExtras();
        // The launching intent must carry extras, because a missing bundle throws here;
        // "OrderInfo" is read later in `getDatas`.
        orderInfo = (JKOrderInfo) data.getSerializable("OrderInfo");
        type = data.getString("type", "");
        needSelect = data.getBoolean("needSelect", true);
        workOrderInf = new JiaKeWorkOrderInf(JDHSelectSerialNumberActivity.this);
        initView();
    }

    private void initView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(JDHSelectSerialNumberActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        // The first call creates the adapter around the still-empty `dataList`; later calls only
        // swap its list.
        initAdapter(dataList);
        recyclerView.setAdapter(myAdapter);

        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(JDHSelectSerialNumberActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchingSearchValue();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                matchingSearchValue();
            }
        });
        // Pick mode shows the submit button and loads immediately. Browse mode hides it and loads
        // through the spinner listener instead.
        if (needSelect) {
            rl_type.setVisibility(View.GONE);
            submit_btn.setVisibility(View.VISIBLE);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no row selected, the typed text is returned with empty vendor and
                    // device type. Empty text only shows a toast and keeps the screen open.
                    if (myAdapter.getCurSelectIndex() == -1) {
                        if (et_searchValue.getText().toString().equals(""))
                            showToast("请输入或选择串号");
                        else {
                            Intent intent = new Intent();
                            intent.putExtra("SerialNum", et_searchValue.getText().toString());
                            intent.putExtra("vendorId", "");
                            intent.putExtra("deviceType", "");
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    } else if (myAdapter != null && myAdapter.getDatas() != null && myAdapter.getDatas().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("SerialNum", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getSerialNo());
                        intent.putExtra("vendorId", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getVendorId());
                        intent.putExtra("deviceType", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getDeviceType());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            });
            getDatas();
        } else {
            submit_btn.setVisibility(View.GONE);
            rl_type.setVisibility(View.VISIBLE);
            ArrayAdapter<String> typeArray = new ArrayAdapter<>(JDHSelectSerialNumberActivity.this, R.layout.jiake_spinner_item, getResources().getStringArray(R.array.serial_number_type_array));
            type_spinner.setAdapter(typeArray);
            type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 maps to type "1" and every other position maps to "0". Browse
                    // mode has no direct load call, so every fetch, including the one for the
                    // spinner's initial selection, starts here.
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
        // The toolbar title is set only in browse mode.
        if (!needSelect)
            setToolBarTitle("串号列表");
    }


    /**
     * Builds the query from the order and current type, then clears and rebinds the list so old
     * rows disappear while the request is pending. The callback fills `dataList` and binds it
     * again.
     */
    private void getDatas() {
        Map<String, Object> parameterMap = new HashMap<>();
        try {
            parameterMap.put("workOrderID", orderInfo.getWorkOrderID());
            parameterMap.put("orderId", orderInfo.getOrderId());
            parameterMap.put("type", type);
            parameterMap.put("QueryMethod", "queryTerminalStock");

            // Captured as final so the callback can tell whether a newer request has replaced this
            // one.
            final int seq = ++requestSeq;
            dataList.clear();
            initAdapter(dataList);
            String url = "https://203.0.113.9:8901/isa-service-interface/OrderNoticeController/queryTerminalStock";
            workOrderInf.requestServer(url, parameterMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // A stale reply returns here without touching the list or the adapter.
                    if (seq != requestSeq)
                        return;
                    // Only the success code is parsed; any other code leaves the list empty, but
                    // it is still rebound below.
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject object = result.getAsJsonObject("resultData");
                        JsonArray sertrialNo = object.getAsJsonArray("sertrialNo");
                        List<String> deviceType = new ArrayList<>();    //机顶盒类型
                        List<String> vendorId = new ArrayList<>();    //供应商分类
                        try {
                            // `deviceType` and `vendorId` arrive as comma-separated strings
                            // matched to `sertrialNo` by position. For example, "A,B" with three
                            // serials gives the third serial no device type.
                            if (object.get("deviceType") != null)
                                deviceType = Arrays.asList(object.get("deviceType").getAsString().split(","));
                            if (object.get("vendorId") != null)
                                vendorId = Arrays.asList(object.get("vendorId").getAsString().split(","));
                            if (sertrialNo != null && sertrialNo.size() > 0) {
                                for (int i = 0; i < sertrialNo.size(); i++) {

                                    SerialNumInfo info = new SerialNumInfo();
                                    // Null or JSON-null entries are skipped, but `i` still
                                    // advances, so the position alignment with `deviceType` and
                                    // `vendorId` holds.
                                    if (sertrialNo.get(i) != null && !sertrialNo.get(i).isJsonNull()) {
                                        info.setSerialNo(sertrialNo.get(i).getAsString());
                                        if (i < deviceType.size()) {
                                            info.setDeviceType(deviceType.get(i));
                                        }

                                        if (i < vendorId.size()) {
                                            info.setVendorId(vendorId.get(i));
                                        }
                                        info.setSelected(false);
                                        dataList.add(info);

                                    }


                                }
                            }
                        } catch (Exception e) {
                            // Rows added before a parse failure stay in the list and are shown.
                            e.printStackTrace();
                            initAdapter(dataList);
                            recyclerView.setAdapter(myAdapter);
                        }
                    }
                    // Runs after success, failure code and parse errors alike, so the view always
                    // reflects `dataList` once the latest reply arrives.
                    initAdapter(dataList);
                    recyclerView.setAdapter(myAdapter);


                }
            });
        } catch (Exception e) {


            e.printStackTrace();
        }

    }

    /**
     * 匹配搜索串号
     */
    private void matchingSearchValue() {
        // Clears the previous selection, because its index would point into a different list after
        // filtering.
        if (myAdapter.getCurSelectIndex() != -1) {
            if (myAdapter != null && myAdapter.getCurSelectIndex() < myAdapter.getDatas().size()) {
                myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).setSelected(false);
                myAdapter.setCurSelectIndex(-1);
            }

        }
        // Empty search text restores the full list.
        if (!TextUtils.isEmpty(et_searchValue.getText().toString())) {
            matchDataList.clear();
            initAdapter(matchDataList);
            for (SerialNumInfo info : dataList) {
                // This is a case-sensitive substring test; for example, "12" matches "A123". Every
                // row in `dataList` has a serial, since `getDatas` skips null elements.
                if (info.getSerialNo().contains(et_searchValue.getText().toString())) {

                    matchDataList.add(info);

                }
            }
            initAdapter(matchDataList);
        } else {
            initAdapter(dataList);
        }
    }

    /**
     * Creates the adapter once, fixing the selection images to the mode at creation. Later calls
     * only hand it the given list through `setDatas`.
     */
    private void initAdapter(List<SerialNumInfo> dataList) {
        if (myAdapter == null) {
            myAdapter = new SelectSerialNumberAdapter(this, dataList);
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
//处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && REQUEST_CODE_SCAN == requestCode) {
            String codedContent = data.getStringExtra("codedContent");
            if (codedContent != null) {
                et_searchValue.setText(codedContent);
            }
        }

    }

}
