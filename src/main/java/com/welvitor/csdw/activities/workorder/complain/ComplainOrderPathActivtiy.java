/*
 * Shows the handling track of a complaint work order as a list. onCreate reads orderId and
 * workOrderId from the intent extras, which are the same keys the detail screen puts there, then
 * attaches an OrderTrackAdapter and requests the track. The callback maps resultData's
 * trackWorkOrderList onto a list of OrderTrackBean with Gson, hands it to the adapter and
 * refreshes the list. A failing result code shows the server message instead.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.OrderTrackAdapter;
import com.welvitor.csdw.entity.jiake.OrderTrackBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉工单展示路径
 */

public class ComplainOrderPathActivtiy extends BaseActivity {

    private JiaKeWorkOrderInf workOrderInf;
    private RecyclerView rv_content;
    private OrderTrackAdapter adapter;
    private String workOrderId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_order_path);
        workOrderInf = new JiaKeWorkOrderInf(this);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, no adapter is attached and no request is made, so the list stays
        // empty.
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            adapter = new OrderTrackAdapter();
            rv_content.setAdapter(adapter);
            getOrderPath();
        }
    }

    /**
     * 获取工单轨迹
     */
    private void getOrderPath() {
        // Both ids are sent as read from the extras; a missing key gives null rather than stopping
        // the request.
        workOrderInf.queryOperTrack(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    int resultCode = json.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject objectData = json.optJSONObject("resultData");
                        Gson gson = new Gson();
                        // optString returns the array's JSON text, which Gson then parses using a
                        // TypeToken for the generic list type.
                        List<OrderTrackBean> traceList = gson.fromJson(objectData.optString("trackWorkOrderList"), new TypeToken<List<OrderTrackBean>>() {
                        }.getType());
                        // The adapter is filled only after the response arrives, and
                        // notifyDataSetChanged redraws the whole list.
                        adapter.setDatas(traceList);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(json.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
