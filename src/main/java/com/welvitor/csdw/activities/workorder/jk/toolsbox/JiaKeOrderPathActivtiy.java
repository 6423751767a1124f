/*
 * Shows the track records of one work order in a vertical list. When extras exist, onCreate takes
 * the order from "OrderInfo", attaches an OrderTrackAdapter and calls getOrderPath. getOrderPath
 * posts the order id and work order id to getTrackWorkOrders. On success it loads
 * resultData.trackWorkOrderList into the adapter, and it always shows the returned resultMsg.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.OrderTrackAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.OrderTrackBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeOrderPathActivtiy extends BaseActivity {
    private RecyclerView rv_content;
    private OrderTrackAdapter adapter;
    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_order_path);
        workOrderInf = new JiaKeWorkOrderInf(this);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        Bundle extras = getIntent().getExtras();
        // Without extras, no adapter is attached and no request is sent, so the list stays empty.
        if (extras != null) {
            orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
            adapter = new OrderTrackAdapter();
            rv_content.setAdapter(adapter);
            getOrderPath();
        }
    }

    /**
     * 获取工单轨迹
     * **/
    private void getOrderPath() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("QueryMethod", "getTrackWorkOrders");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/getTrackWorkOrders", map, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    int resultCode = object.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = object.getAsJsonObject("resultData");
                        // If resultData or trackWorkOrderList is missing, the adapter keeps its
                        // current rows.
                        if (resultData != null && resultData.get("trackWorkOrderList") != null) {
                            List<OrderTrackBean> trackBeans = new Gson().fromJson(resultData.getAsJsonArray("trackWorkOrderList").toString(),
                                    new TypeToken<List<OrderTrackBean>>(){}.getType());
                            adapter.setDatas(trackBeans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Runs for success and failure alike, so the server's resultMsg is shown every
                    // time; the response must carry that key.
                    showToast(object.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
