/*
 * Shows the operation history of one work order as a list. onCreate reads the order id from the
 * launching intent, then qryOperTrack posts it with the session staff id through WorkOrderInf. The
 * callback copies each entry of resultData.tacheList into a string map held in mList, and
 * TrackAdapter renders those maps as rows. mList is the only state that the request callback and
 * the adapter share, so the adapter is attached only after the list has been filled.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperTrackListActivity extends BaseActivity {
    @BindView(R.id.lv_track)
    ListView lvTrack;
    /**
     * Holds one map per history entry, keyed by the six JSON field names copied in qryOperTrack.
     * TrackAdapter reads these maps by row position.
     */
    private List<Map<String, String>> mList = new ArrayList<>();
    private WorkOrderInf workOrderInf;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oper_track_list);
        ButterKnife.bind(this);
        // Falls back to an empty string when the intent carries no orderId extra, so the request
        // still sends the key.
        orderId = getIntent().getExtras().getString("orderId", "");
        workOrderInf = new WorkOrderInf(this);
        // The request is sent once each time the activity is created; nothing in this class
        // reloads the list later.
        qryOperTrack();
    }

    private void qryOperTrack() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Concatenating with an empty string turns the staff id into its text form before it goes
        // into the parameter map.
        paramMap.put("staffId", SessionManager.getInstance().getStaffId() + "");
        paramMap.put("orderId", orderId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/qryOperTrack", paramMap, new callBackListener() {
            @Override
            public void updateData(JsonObject inData) {
                LogUtil.e("OperTrackListActivity", inData.toString());
                // Any other result code leaves mList and the list view as they are.
                if (inData.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonArray jaTrackList = inData.get("resultData").getAsJsonObject().get("tacheList").getAsJsonArray();
                    int count = jaTrackList.size();
                    // An empty tacheList returns before clearing mList or attaching an adapter, so
                    // any rows already shown stay visible.
                    if (count == 0)
                        return;
                    // The list is cleared only once new entries are known to exist, so a repeated
                    // load replaces rows rather than adding to them.
                    mList.clear();
                    for (int i = 0; i < count; i++) {
                        JsonObject jo = jaTrackList.get(i).getAsJsonObject();
                        Map<String, String> tm = new HashMap<>();
                        // Each field is read with getAsString, so every entry must carry all six
                        // keys; if a key is missing, get returns null and this call throws.
                        tm.put("tacheName", jo.get("tacheName").getAsString());
                        tm.put("partyName", jo.get("partyName").getAsString());
                        tm.put("operTypeName", jo.get("operTypeName").getAsString());
                        tm.put("tacheStateName", jo.get("tacheStateName").getAsString());
                        tm.put("finishType", jo.get("finishType").getAsString());
                        tm.put("createDate", jo.get("createDate").getAsString());
                        mList.add(tm);
                    }
                    // A fresh adapter is attached after each successful load, which makes the
                    // ListView rebuild all its rows from mList.
                    TrackAdapter ta = new TrackAdapter();
                    lvTrack.setAdapter(ta);
                }
            }
        });
    }

    /**
     * @desc 历史轨迹数据適配器
     */
    class TrackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, since the stored maps carry no id field.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;

            if (view == null) {
                // A row is inflated, with a null parent, only when no recycled row is offered. The
                // holder is tagged on the view so that recycled rows skip the findViewById lookups
                // below.
                view = LayoutInflater.from(OperTrackListActivity.this).inflate(R.layout.oper_track_query_item, null);
                vh = new ViewHolder();
                view.setTag(vh);
                vh.tvTacheName = (TextView) view.findViewById(R.id.tv_tacheName);
                vh.tvTacheStateName = (TextView) view.findViewById(R.id.tv_tacheStateName);
                vh.tvFinishType = (TextView) view.findViewById(R.id.tv_finishType);
                vh.tvCreateDate = (TextView) view.findViewById(R.id.tv_createDate);
                vh.tvPartyName = (TextView) view.findViewById(R.id.tv_partyName);
                vh.tvOperTypeName = (TextView) view.findViewById(R.id.tv_operTypeName);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            Map<String, String> tm = mList.get(i);
            // The stage name gets the suffix 环节 appended, so a value X is shown as X环节.
            vh.tvTacheName.setText(tm.get("tacheName") + "环节");
            vh.tvCreateDate.setText(tm.get("createDate"));
            vh.tvPartyName.setText(tm.get("partyName"));
            vh.tvOperTypeName.setText(tm.get("operTypeName"));
            vh.tvTacheStateName.setText(tm.get("tacheStateName"));
            vh.tvFinishType.setText(tm.get("finishType"));

            return view;
        }

        /**
         * Caches the six TextViews of one row layout between getView calls.
         */
        class ViewHolder {
            TextView tvTacheName;
            TextView tvFinishType;
            TextView tvPartyName;
            TextView tvCreateDate;
            TextView tvTacheStateName;
            TextView tvOperTypeName;
        }
    }
}
