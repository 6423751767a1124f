/*
 * Lets the user pick a terminal serial number for a work order, or just browse the list of
 * serials. onCreate reads the order, the type and the needSelect flag from the intent extras.
 * initView then sets up one of two modes: a submit button with the stock list loaded once, or a
 * type spinner that reloads the list on each choice. getDatas sends the order ids to the stock
 * service and turns the reply into SerialNumInfo rows in dataList. matchingSearchValue filters
 * those rows into matchDataList using typed or scanned text. Both lists share one adapter, and in
 * select mode submit returns the chosen serial, vendor and device type to the caller.
 */
package com.welvitor.csdw.activities.workorder.jkyj;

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
 * 根据工单选择串号和厂商（应急通道）
 */
public class YjSelectSerialNumberActivity  extends BaseActivity {

    private static final String TAG = "YjSelectSerialNumberActivity";

    @BindView(R.id.tv_scan)
    TextView tv_scan;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.iv_search)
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

    private SelectSerialNumberAdapter myAdapter;
    /**
     * dataList holds every row of the latest reply; matchDataList holds only the rows whose serial
     * contains the search text, as the same objects.
     */
    private List<SerialNumInfo> dataList = new ArrayList<>();
    private List<SerialNumInfo> matchDataList = new ArrayList<>();
    /**
     * Passed to the scanner and checked in onActivityResult, so only scan results fill the search
     * box.
     */
    private final static int REQUEST_CODE_SCAN = 1;

    /**
     * Sent as the "type" query parameter; starts as the "type" extra (default "1"), and in browse
     * mode the spinner rewrites it before each reload.
     */
    private String type = "1";

    private JiaKeWorkOrderInf workOrderInf;

    private JKOrderInfo orderInfo;                                 // 工单信息

    private boolean needSelect = true;  // 默认做选择串号和供应商的判断

    /**
     * Raised once per getDatas call so that a reply which arrives late can tell it is no longer
     * the newest one.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_choose_serial_num);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        type = bundle.getString("type", "1");
        // Must be read before initView, because initView and initAdapter choose the layout and the
        // adapter's image visibility from it.
        needSelect = bundle.getBoolean("needSelect", true);

        // Created before initView, because in select mode initView calls getDatas at once, and
        // getDatas uses workOrderInf.
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The first initAdapter call builds the single adapter; every later call only swaps its
        // list, so the recycler keeps this instance.
        initAdapter(dataList);
        recyclerView.setAdapter(myAdapter);

        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开摄像头，开始扫描描
                Intent intent = new Intent(YjSelectSerialNumberActivity.this, CaptureActivity.class);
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

        if (needSelect) {
            rl_type.setVisibility(View.GONE);
            submit_btn.setVisibility(View.VISIBLE);

            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An index of -1 means no row is picked, so the typed text is returned with
                    // empty vendorId and deviceType; e.g. typing "123" and tapping submit returns
                    // SerialNum "123".
                    if(myAdapter.getCurSelectIndex() == -1){
                        if(et_searchValue.getText().toString().equals("")){
                            showToast("请输入或选择串号");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("SerialNum", et_searchValue.getText().toString());
                            intent.putExtra("vendorId","");
                            intent.putExtra("deviceType","");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // The index refers to whichever list the adapter shows now, so after a
                        // search it points into matchDataList, not dataList.
                        if(myAdapter != null && myAdapter.getDatas() != null && myAdapter.getDatas().size() > 0){
                            Intent intent = new Intent();
                            intent.putExtra("SerialNum", myAdapter.getDatas()
                                    .get(myAdapter.getCurSelectIndex()).getSerialNo());
                            intent.putExtra("vendorId", myAdapter.getDatas()
                                    .get(myAdapter.getCurSelectIndex()).getVendorId());
                            intent.putExtra("deviceType", myAdapter.getDatas()
                                    .get(myAdapter.getCurSelectIndex()).getDeviceType());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });

            // Select mode loads the list once here; browse mode loads it from the spinner listener
            // instead.
            getDatas();
        } else {
            submit_btn.setVisibility(View.GONE);
            rl_type.setVisibility(View.VISIBLE);

            ArrayAdapter my_adapter = new ArrayAdapter<String>(this, R.layout.jiake_spinner_item,
                    getResources().getStringArray(R.array.serial_number_type_array));

            type_spinner.setAdapter(my_adapter);
            type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The first spinner entry maps to type "1" and every other entry maps to "0";
                    // each pick, including the spinner's first selection after layout, fetches the
                    // list again.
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

        // Only browse mode gets this title.
        if (!needSelect) {
            setToolBarTitle("串号列表");
        }
    }

    private void getDatas() {
        Map<String, Object> parms = new HashMap<>();
        try {
            parms.put("workOrderID", orderInfo.getWorkOrderID());
            parms.put("orderId", orderInfo.getOrderId());
            parms.put("type", type);
            parms.put("QueryMethod", "queryTerminalStock");

            // The old rows are cleared and pushed to the adapter before the request, so the screen
            // shows an empty list until the reply arrives.
            dataList.clear();
            initAdapter(dataList);

            // 根据工单选择串号和厂商（应急通道）
            String url = "https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/queryTerminalStock";
            // Each call captures its own number; e.g. two quick spinner picks send seq 1 then seq
            // 2, and if reply 1 arrives after requestSeq is 2 it is dropped.
            final int seq = ++requestSeq;

            workOrderInf.requestServer(url, parms, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject mJson) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // On any other result code no rows are added, and the adapter is refreshed
                    // with the empty list below.
                    if (mJson.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonObject resultData = mJson.getAsJsonObject("resultData");
                        JsonArray sertrialNos = resultData.getAsJsonArray("sertrialNo");
                        List<String> deviceTypes = new ArrayList<>();
                        List<String> vendorIds = new ArrayList<>();

                        try {
                            // 数据处理
                            if (resultData.get("deviceType") != null && !resultData.get("deviceType").isJsonNull()) {
                                String deviceType = resultData.get("deviceType").getAsString();
                                // deviceType and vendorId come as comma-separated strings whose
                                // items line up by index with the sertrialNo array.
                                String[] deviceTypeStrings = deviceType.split(",");
                                deviceTypes = Arrays.asList(deviceTypeStrings);
                            }

                            if (resultData.get("vendorId") != null && !resultData.get("vendorId").isJsonNull()) {
                                String vendorId = resultData.get("vendorId").getAsString();
                                String[] vendorIdStrings = vendorId.split(",");
                                vendorIds = Arrays.asList(vendorIdStrings);
                            }

                            if (sertrialNos != null && sertrialNos.size() > 0) {
                                for (int i = 0; i < sertrialNos.size(); i++) {
                                    SerialNumInfo serialNumInfo = new SerialNumInfo();
                                    // A null entry is skipped, but i still counts it, so the items
                                    // stay aligned; e.g. ["A", null, "C"] with vendorId "v1,v2,v3"
                                    // gives C the vendor v3.
                                    if (sertrialNos.get(i) == null || sertrialNos.get(i).isJsonNull()) {
                                        continue;
                                    }
                                    serialNumInfo.setSerialNo(sertrialNos.get(i).getAsString());

                                    // Shorter lists leave the rest unset; e.g. three serials with
                                    // deviceType "x,y" give the third serial no device type.
                                    if (i < deviceTypes.size()) {
                                        serialNumInfo.setDeviceType(deviceTypes.get(i));
                                    }

                                    if (i < vendorIds.size()) {
                                        serialNumInfo.setVendorId(vendorIds.get(i));
                                    }

                                    serialNumInfo.setSelected(false);
                                    dataList.add(serialNumInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            initAdapter(dataList);
                            recyclerView.setAdapter(myAdapter);
                        }
                    }

                    // Re-setting the adapter on the recycler makes it redraw with dataList after
                    // every reply that is not stale, whether it succeeded or failed.
                    initAdapter(dataList);
                    recyclerView.setAdapter(myAdapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void matchingSearchValue() {
        // Any current pick is cleared first, because its index would point at a different row once
        // the list is swapped.
        if (myAdapter.getCurSelectIndex() != -1) {
            if (myAdapter != null && myAdapter.getCurSelectIndex() < myAdapter.getDatas().size()) {
                myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).setSelected(false);
                myAdapter.setCurSelectIndex(-1);
            }
        }

        // Matching is a case-sensitive substring test on the serial; e.g. "45" matches "12345".
        // Empty text shows the full dataList again.
        if (!TextUtils.isEmpty(et_searchValue.getText().toString())) {
            matchDataList.clear();
            initAdapter(matchDataList);
            for (SerialNumInfo info : dataList) {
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
     * The parameter shadows the field, so this works on whichever list is passed in; after the
     * first call it only replaces the adapter's data.
     */
    private void initAdapter(List<SerialNumInfo> dataList) {
        if (myAdapter == null) {
            myAdapter = new SelectSerialNumberAdapter(this, dataList);
            // needSelect is passed to the adapter's setImageVisibility when the adapter is built;
            // it is not set again later.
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

        // 扫一扫
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_SCAN == requestCode) {
                //返回的二维码信息
                String qrCodeInfo = data.getStringExtra("codedContent");
                if (qrCodeInfo != null) {
                    et_searchValue.setText(qrCodeInfo);
                }
            }
        }
    }
}
