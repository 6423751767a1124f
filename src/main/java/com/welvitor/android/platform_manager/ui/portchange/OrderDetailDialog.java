/*
 * Shows the details of one work order as a list of labelled rows. onCreate takes the order map
 * passed as a SerializableMap extra. initData sets the labels and their order, then sends
 * ORDER_DETAIL_INFO with the order's id and code. parseResponse adds six fields from the reply to
 * that same map and pairs each label with its value. The search button passes the community, order
 * code and account on to SearchDevicesActivity and closes this screen.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.util.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工单详细信息
 */
public class OrderDetailDialog extends MyManagerActivity {
    private DataSource dataSource = DataSource.getInstance();
    Button close;
    ListView detaillist;
    Button searchfor;

    private DetailAdpater detailAdpater;
    private List<Map<String, String>> detailList;
    /**
     * Order fields from the caller, later extended with the six fields returned by
     * ORDER_DETAIL_INFO.
     */
    private Map<String, String> value;
    /**
     * Maps a field key to its label; LinkedHashMap keeps insertion order, which becomes the row
     * order on screen.
     */
    private Map<String, String> title = new LinkedHashMap<String, String>();
    private String orderId;
    private String orderCode;
    private String COMMUNITY;
    private String TELE_NO;

    private static final int ORDER_DETAIL_INFO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_dialog);
        close = (Button) findViewById(R.id.close);
        detaillist = (ListView) findViewById(R.id.detaillist);
        searchfor = (Button) findViewById(R.id.searchfor);
        // The extra is read as a SerializableMap, and the result of getMap is checked before the
        // four fields are taken from it.
        value = ((SerializableMap) getIntent().getExtras().get("map")).getMap();
        if (value != null) {
            orderId = value.get("ORDER_ID");
            orderCode = value.get("ORDER_CODE");
            COMMUNITY = value.get("COMMUNITY");
            TELE_NO = value.get("TELE_NO");
        }
        initView();
        initData();
    }

    private void initView() {
        detailList = new ArrayList<Map<String, String>>();
        detailAdpater = new DetailAdpater(this, detailList);
        detaillist.setAdapter(detailAdpater);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailDialog.this, SearchDevicesActivity.class);
                intent.putExtra("COMMUNITY", COMMUNITY);
                intent.putExtra("ORDER_CODE", orderCode);
                intent.putExtra("TELE_NO", TELE_NO);
                startActivity(intent);
                // Closes this screen once the search screen has been started.
                finish();
            }
        });
    }

    private void initData() {
        // TELE_NO comes from the caller's map as the account, while teleNo comes from the reply as
        // the contact number; the keys differ only in case, so both rows appear.
        title.put("ORDER_CODE", "P-BOSS流水号");
        title.put("ACCESS_MODE_NAME", "接入方式");
        title.put("TELE_NO", "账号");
        title.put("svlan", "SVLAN");
        title.put("cvlan", "CVLAN");
        title.put("olt", "OLT名称");
        title.put("ponPort", "PON口名称");
        title.put("eqpName", "设备名称");
        title.put("teleNo", "联系电话");
        title.put("ACT_TYPE_NAME", "工单类型");
        title.put("PARAM_DESC", "工单主题");
        title.put("CITY", "地市");
        title.put("COUNTY", "县市");
        title.put("COMMUNITY", "归属小区");
        title.put("LOID", "LOID");
        title.put("EQP_MODEL", "ONT型号");
        title.put("MFR", "ONT厂商");
        title.put("APPLY_TIME", "接单时间");
        showProgress("获取权限", null, null, null, false);
        sendRequest(this, ORDER_DETAIL_INFO, 0);
    }

    @Override
    public String getRequestContent(int requestId) {
        String url = "";
        switch (requestId) {
            case ORDER_DETAIL_INFO:
                // Base address plus the JSON body; on a JSON error getJson returns an empty string
                // and only the base is used.
                url = MobliePlatform_GlobalVariable.ORDER_DETAIL_INFO + getJson(ORDER_DETAIL_INFO);
                break;
        }
        return url;
    }

    public String getJson(int requestId) {
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // Only ORDER_DETAIL_INFO adds fields; any other id would send an empty body with just
            // the session and user ids.
            if (requestId == ORDER_DETAIL_INFO) {
                body.put("orderId", orderId);
                body.put("orderCode", orderCode);
            }
            json.put("body", body);
            json.put("session_id", dataSource.getSessionId());
            json.put("user_id", dataSource.getSuserId());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    public boolean parseResponse(int requestId, String responseValue) {
        removeDialog(2);
        super.parseResponse(requestId, responseValue);
        switch (requestId) {
            case ORDER_DETAIL_INFO:
                try {
                    JSONObject resp = new JSONObject(responseValue);
                    JSONObject obj = resp.optJSONObject("body");
                    // The order data sits in the reply's body.body; without it the list stays
                    // empty.
                    if (obj.has("body")) {
                        JSONObject info = obj.optJSONObject("body");
                        // Written into the caller's map so the label loop below finds these fields
                        // alongside the ones it already had.
                        value.put("svlan", info.optString("svlan"));
                        value.put("cvlan", info.optString("cvlan"));
                        value.put("olt", info.optString("olt"));
                        value.put("ponPort", info.optString("ponPort"));
                        value.put("eqpName", info.optString("eqpName"));
                        value.put("teleNo", info.optString("teleNo"));
                        // For each label, in title order, the whole value map is scanned for a
                        // matching key; the 18 labels give 18 rows, and a label with no matching
                        // key gets a row with no value entry.
                        Iterator<?> iteratort = title.entrySet().iterator();
                        while (iteratort.hasNext()) {
                            Map<String, String> map = new HashMap<String, String>();
                            Map.Entry<?, ?> entryt = (Map.Entry<?, ?>) iteratort.next();
                            String titlekey = entryt.getKey().toString();
                            map.put("title", entryt.getValue().toString());
                            Iterator<?> iterator = value.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                                String key = entry.getKey().toString();
                                // Matching is exact and case-sensitive, which keeps TELE_NO and
                                // teleNo apart.
                                if (titlekey.equals(key)) {
                                    map.put("value", entry.getValue().toString());
                                }
                            }
                            detailList.add(map);
                        }
                        // detailList is the adapter's own list, so notifying it is enough to show
                        // the new rows.
                        detailAdpater.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * Binds each row map to a title text view and a value text view; a recycled row is overwritten
     * on every bind.
     */
    class DetailAdpater extends BaseAdapter {
        private LayoutInflater inflater;// 布局装载器对象
        private List<Map<String, String>> child;

        @SuppressWarnings("static-access")
        public DetailAdpater(Activity activity, List<Map<String, String>> child) {
            this.inflater = inflater.from(activity);
            this.child = child;
        }

        public int getCount() {
            if (child != null) {
                return child.size();
            }
            return 0;
        }

        public Map<String, String> getItem(int position) {
            return child.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_detail_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView value = (TextView) convertView.findViewById(R.id.value);
            title.setText(getItem(position).get("title"));
            value.setText(getItem(position).get("value"));
            return convertView;
        }
    }

}
