/*
 * Lists the operation history of one fault order. initView attaches an adapter over operList and
 * starts the query. The callback then refills that same list from the response's resultData.rows
 * and tells the adapter to redraw.
 */
package com.welvitor.csdw.activities.workorder.fault;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.adapter.FaultHistoricalLinkAdapter;
import com.welvitor.csdw.entity.faultorder.FaultOrderOperBean;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoricalLinkActivity extends FaultCommonListActivity {
    private FaultHistoricalLinkAdapter adapter;
    /**
     * The adapter keeps this instance, so the list is cleared and refilled in place rather than
     * replaced.
     */
    private List<FaultOrderOperBean> operList = new ArrayList<>();

    @Override
    public void initView() {
        adapter = new FaultHistoricalLinkAdapter(this, operList);
        listViewWorkOrder.setAdapter(adapter);

        doFaultOrderOperQuery();
    }

    private void doFaultOrderOperQuery() {
        faultOrderInf.doFaultOrderOperQuery(orderId, emosOrderCode, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Only a success code touches the list. Any other code leaves the earlier rows
                    // on screen and shows no message.
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        operList.clear();
                        Gson mGson = new Gson();
                        // Gson parses the rows string as a JSON array of FaultOrderOperBean. The
                        // TypeToken keeps the element type, which a plain List class would lose to
                        // erasure.
                        operList.addAll((Collection<FaultOrderOperBean>) mGson.fromJson(resultData.optString("rows"), new TypeToken<List<FaultOrderOperBean>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
