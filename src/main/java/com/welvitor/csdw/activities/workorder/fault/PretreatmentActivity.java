/*
 * Lists the pretreatment records of a fault order. initView attaches an adapter over a local list
 * and then queries the records using the inherited orderId and emosOrderCode. On a success code,
 * the callback parses the "rows" string inside "resultData" with Gson, appends the records to that
 * list, and tells the adapter to redraw.
 */
package com.welvitor.csdw.activities.workorder.fault;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.adapter.FaultPretreatmentAdapter;
import com.welvitor.csdw.entity.faultorder.FaultPretreatmentBean;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障单预处理环节
 */
public class PretreatmentActivity extends FaultCommonListActivity {

    /**
     * The adapter receives this same list instance, so appending to it and then notifying is
     * enough to update the display.
     */
    private List<FaultPretreatmentBean> pretreatmentList = new ArrayList<>();

    private FaultPretreatmentAdapter adapter;

    @Override
    public void initView() {
        // The adapter is attached before the query starts, so the callback only has to append
        // records.
        adapter = new FaultPretreatmentAdapter(this, pretreatmentList);
        listViewWorkOrder.setAdapter(adapter);
        doFaultWorkOrderPretreatmentQry();
    }

    /**
     * 查询故障单预处理记录
     */
    private void doFaultWorkOrderPretreatmentQry() {
        faultOrderInf.doFaultWorkOrderPretreatmentQry(orderId, emosOrderCode,
                new BaseActivity.callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        JSONObject object;
                        try {
                            object = new JSONObject(jsonObject.toString());
                            if (object.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS
                                    .intValue()) {
                                JSONObject rows = object.optJSONObject("resultData");
                                Gson gson = new Gson();
                                // Records are appended, not replaced, so running the query again
                                // without clearing would duplicate entries. The TypeToken keeps
                                // the generic element type, so Gson builds FaultPretreatmentBean
                                // objects rather than generic maps.
                                pretreatmentList.addAll((Collection<FaultPretreatmentBean>) gson.fromJson(rows.optString("rows"),
                                        new TypeToken<List<FaultPretreatmentBean>>() {
                                        }.getType()));
                                // Without this call, the list view would keep showing the old
                                // contents.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
