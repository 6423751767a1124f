/*
 * Loads the current staff member's attendance records from the server when the screen opens and
 * lists them. The response array is copied entry by entry into string maps in recordList.
 * RecordAdapter reads that same list for its count and rows, and a fresh adapter is attached after
 * each successful response.
 */
package com.welvitor.csdw.activities.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInRecordActivity extends BaseActivity {
    private WorkOrderInf workOrderInf;
    /**
     * Backing list shared with RecordAdapter. It is cleared and refilled only when the server
     * returns a non-empty array.
     */
    private List<Map<String, String>> recordList = new ArrayList<>();

    @BindView(R.id.lvRecord)
    ListView lvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_record);

        ButterKnife.bind(this);
        workOrderInf = new WorkOrderInf(this);

        qryPunchSignRecords();
    }

    private void qryPunchSignRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("staffName", SessionManager.getInstance().getStaffName());
        // staffId is appended to an empty string, so it is sent as text here.
        params.put("staffId", SessionManager.getInstance().getStaffId() + "");
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/qureyPunchSignRecordings", params, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                LogUtil.e("qryPunchSignRecords", json.toString());
                try {
                    JSONObject jo = new JSONObject(json.toString());
                    int resultCode = jo.getInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONArray recordArray = jo.optJSONObject("resultData").optJSONArray("punchSignList");
                        // A missing or empty array keeps the previous contents. The adapter below
                        // is still attached, so the first load shows an empty list.
                        if (recordArray != null && recordArray.length() > 0) {
                            recordList.clear();
                            for (int i = 0; i < recordArray.length(); i++) {
                                JSONObject obj = recordArray.optJSONObject(i);
                                LogUtil.e("object", obj.toString());
                                Map<String, String> map = new HashMap<>();
                                // Each record is stored under the keys that getView reads to fill
                                // the row's text views.
                                map.put("signInLatitude", obj.optString("singnInLongitude"));
                                map.put("signInDate", obj.optString("signInDate"));
                                map.put("singnInLongitude", obj.optString("signInLatitude"));
                                recordList.add(map);
                            }
                        }
                        // A new adapter is attached on every successful response; it reads
                        // recordList directly and holds no data of its own.
                        RecordAdapter adapter = new RecordAdapter();
                        lvRecord.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(SignInRecordActivity.this).inflate(R.layout.item_signin_record, null);
                holder = new ViewHolder();
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvLon = (TextView) convertView.findViewById(R.id.tv_lon);
                holder.tvLan = (TextView) convertView.findViewById(R.id.tv_lan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position always comes from getCount, so it is within recordList's current size.
            Map<String, String> map = recordList.get(position);
            holder.tvDate.setText(map.get("signInDate"));
            holder.tvLon.setText(map.get("singnInLongitude"));
            holder.tvLan.setText(map.get("signInLatitude"));
            return convertView;
        }

        /**
         * Caches the row's three text views so a recycled row skips the lookups.
         */
        class ViewHolder {
            TextView tvDate;
            TextView tvLon;
            TextView tvLan;
        }
    }
}
