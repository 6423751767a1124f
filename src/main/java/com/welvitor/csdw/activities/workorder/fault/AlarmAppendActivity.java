/*
 * Shows the alarm-supplement record of one fault order in the list view inherited from
 * FaultCommonListActivity. initView attaches an adapter backed by dataList, then requests the
 * record by orderId and emosOrderCode, and the callback replaces the list contents with the parsed
 * result.
 */
package com.welvitor.csdw.activities.workorder.fault;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.adapter.FaultAlarmAppendAdapter;
import com.welvitor.csdw.entity.faultorder.FaultAlarmAppendBean;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障告警补录信息
 **/
public class AlarmAppendActivity extends FaultCommonListActivity {

    private FaultAlarmAppendAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<FaultAlarmAppendBean> dataList = new ArrayList<>();

    @Override
    public void initView() {
        adapter = new FaultAlarmAppendAdapter(this, dataList);
        listViewWorkOrder.setAdapter(adapter);
        doAlarmAppendQryFJK();
    }

    private void doAlarmAppendQryFJK() {
        faultOrderInf.doAlarmAppendQryFJK(orderId, emosOrderCode, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // Any other result code leaves the current contents on screen and shows no
                    // message.
                    if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject jsonObject = json.optJSONObject("resultData");
                        // "rows" is read as a string and parsed as a single bean, not an array, so
                        // after a successful reply the list holds exactly one entry.
                        FaultAlarmAppendBean alarmAppendBean = new Gson().fromJson(jsonObject.optString("rows"),
                                new TypeToken<FaultAlarmAppendBean>() {
                                }.getType());
                        dataList.clear();
                        dataList.add(alarmAppendBean);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
