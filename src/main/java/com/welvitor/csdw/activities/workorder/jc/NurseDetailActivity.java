/*
 * Loads the nurse records of one order and lists each record's begin date, end date and two
 * durations. onCreate reads orderId and workOrderId from the extras and requests all records. The
 * callback copies four string fields of each record into a map in nurseList, then sets a new
 * DetailAdapter on the list view. An empty record array shows tvTip instead, and a non-success
 * code leaves the screen unchanged.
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
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NurseDetailActivity extends BaseActivity{

    @BindView(R.id.lvNurse)
    ListView lvNurse;
    @BindView(R.id.tvTip)
    TextView tvTip;

    private List<Map<String, String>> nurseList = new ArrayList<Map<String, String>>();

    private String orderId;
    private String workOrderId;

    private WorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_detail);
        ButterKnife.bind(NurseDetailActivity.this);

        Bundle bundle = getIntent().getExtras();
        // getString with a default returns an empty string when the key is absent, so the request
        // never sends a null id.
        orderId = bundle.getString("orderId", "");
        workOrderId = bundle.getString("workOrderId", "");

        workOrderInf= new WorkOrderInf(this);

        getAllNurseRecords();
    }

    private void getAllNurseRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("orderId", orderId);
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/getAllNurseRecords", params, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                LogUtil.e("getAllNurseRecords",data.toString());
                // resultCode is read with Gson directly, with no org.json reparse, so only the
                // success code leads on to reading resultData.
                if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                    JsonArray array=data.get("resultData").getAsJsonObject().get("tiOrderNurse").getAsJsonArray();
                    if (array.size() != 0) {
                        // Clearing first makes a repeated response replace the rows instead of
                        // adding them after the old ones.
                        nurseList.clear();
                       int size = array.size();
                        for(int i=0;i<size;i++){
                            JsonObject obj = array.get(i).getAsJsonObject();
                            Map<String, String> map = new HashMap<>();
                            // Each value is stored under the same key that getView reads back, so
                            // these four keys must match the ones used there.
                            map.put("nurseBeginDate", obj.get("nurseBeginDate").getAsString());
                            map.put("nurseEndDate", obj.get("nurseEndDate").getAsString());
                            map.put("nurseValidTime", obj.get("nurseValidTime").getAsString());
                            map.put("nurseValidTimeDay", obj.get("nurseValidTimeDay").getAsString());
                            nurseList.add(map);
                        }
                        // The adapter is attached only after nurseList is filled, because it reads
                        // that shared list directly for its count and rows.
                        DetailAdapter adapter = new DetailAdapter();
                        lvNurse.setAdapter(adapter);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    class DetailAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return nurseList.size();
        }

        @Override
        public Object getItem(int position) {
            return nurseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, since the maps carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its four text views cached in a holder stored as the
            // view's tag; a recycled row takes its holder back from the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(NurseDetailActivity.this).inflate(R.layout.item_nurse_detail,null);
                holder = new ViewHolder();
                holder.tvStartDate = (TextView)convertView.findViewById(R.id.tvStartDate);
                holder.tvEndDate = (TextView)convertView.findViewById(R.id.tvEndDate);
                holder.tvDuration = (TextView)convertView.findViewById(R.id.tvDuration);
                holder.tvTotalDuration = (TextView)convertView.findViewById(R.id.tvTotalDuration);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Rows are bound by position from the shared list, so the count and the rows always
            // come from the same nurseList.
            Map<String,String> map =  nurseList.get(position);
            holder.tvStartDate.setText(map.get("nurseBeginDate"));
            holder.tvEndDate.setText(map.get("nurseEndDate"));
            holder.tvDuration.setText(map.get("nurseValidTime"));
            holder.tvTotalDuration.setText(map.get("nurseValidTimeDay"));
            return convertView;
        }

        class ViewHolder{
            TextView tvStartDate;
            TextView tvEndDate;
            TextView tvDuration;
            TextView tvTotalDuration;
        }
    }
}
