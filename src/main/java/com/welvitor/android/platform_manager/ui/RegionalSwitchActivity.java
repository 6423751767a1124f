/*
 * Shows a grid of provinces handed in through the launching intent and returns the cities of the
 * tapped province to the caller. The "data" extra, a JSON array, is parsed into provinceList, and
 * both the grid adapter and the click handler read that list. A tap stores the province's
 * region_id and region_name in fields, then calls the inherited sendRequest. The request content
 * comes from getRequestContent and getResSearchJson, which read those fields. The reply goes to
 * parseResponse, which on success sets a RESULT_OK intent carrying the city list and the chosen
 * province name, then finishes.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * =====================================
 * 城市切换页面
 * =====================================
 */
public class RegionalSwitchActivity extends MyManagerActivity{
    /**
     * Request label passed to sendRequest and switched on in getRequestContent, getResSearchJson
     * and parseResponse, which links a reply to its request.
     */
    private static final int GET_CITYBYPROVINCE = 1; //按省查询城市

    /**
     * Grid backing list; each map needs "region_id" and "region_name" keys, which the click
     * handler and adapter read.
     */
    private List<HashMap> provinceList;
    private MyAdapter myAdapter;
    /**
     * Starts as the passed-in value and is overwritten on each tap, so the returned result names
     * the province last tapped.
     */
    private String currentLocationProvince; //定位的省
    /**
     * Set on a tap before the request is sent; getResSearchJson reads it into the request body.
     */
    private String regionId;

    LinearLayout navBack;
    TextView txtTitle, tvCurrentProvince;
    GridView gvProvince;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regionalswitch);

        navBack = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        tvCurrentProvince = (TextView) findViewById(R.id.tv_currentProvince);
        gvProvince = (GridView) findViewById(R.id.gv_province);

        // initData must run first, because initView reads currentLocationProvince and the adapter
        // reads provinceList.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取传入的省级数据
        Bundle bundle = this.getIntent().getExtras();
        // The caller must supply extras holding both "currentLocationProvince" and "data".
        currentLocationProvince = bundle.getString("currentLocationProvince");
        TypeReference<ArrayList<HashMap>> type = new TypeReference<ArrayList<HashMap>>(){};
        // The fastjson TypeReference keeps the generic type, so the JSON array becomes a list of
        // maps.
        provinceList = JsonUtil.fromJson(bundle.getString("data"), type);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        navBack.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("定位城市");
        tvCurrentProvince.setText(currentLocationProvince);
        gvProvince.setAdapter(myAdapter = new MyAdapter(this));
        gvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the list index, matching getItemId and
                // getCount in MyAdapter.
                Map<String, String> selectItem = (Map<String, String>) provinceList.get(position);
                regionId = selectItem.get("region_id").toString();
                currentLocationProvince = selectItem.get("region_name").toString();
                sendRequest(RegionalSwitchActivity.this, GET_CITYBYPROVINCE, 0);
            }
        });

        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public String getRequestContent(int requestLabel) {
        String reqStr = "";

        switch (requestLabel) {
            case GET_CITYBYPROVINCE:
                // The request is the endpoint constant followed by the JSON text; any other label
                // yields an empty string.
                reqStr = MobliePlatform_GlobalVariable.SELECT_RESBYAREA + getResSearchJson(requestLabel);
                break;
        }

        return reqStr;
    }

    /**
     * 封装查询参数
     */
    private String getResSearchJson(int requestLabel) {
        // Stays empty if building the JSON throws, so the caller then gets only the endpoint
        // prefix.
        String reqStr = "";

        try {
            JSONObject jobj = new JSONObject();
            JSONObject body = new JSONObject();//内容
            //按省查询城市
            if(requestLabel == GET_CITYBYPROVINCE) {
                jobj.put("session_id", DataSource.getInstance().getSessionId());
                body.put("interfaceName", "ResWebService");
                body.put("type", "1005");
                body.put("regionId", regionId);
                body.put("menthedName", "getCityByProvince");
                jobj.put("body", body);
            }

            reqStr = jobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reqStr;
    }

    @Override
    public boolean parseResponse(int requestLabel, String response) {
        // 删除对话框
        removeDialog(2);

        // The base class gets the reply first; if it returns true, no result is set and the screen
        // stays open.
        if (super.parseResponse(requestLabel, response)) {
            return true;
        } else {
            switch (requestLabel) {
                case GET_CITYBYPROVINCE: //获取所选省的城市
                    try {
                        JSONObject result = new JSONObject(response);
                        String resultno = result.getString("result");
                        // Only result code "000" produces a result; any other code or a parse
                        // exception leaves the screen open.
                        if (resultno.equals("000")) {
                            JSONObject body = result.optJSONObject("body"); //内容
                            JSONArray citys = body.optJSONArray("dataList");
                            Intent in = new Intent();
                            // The dataList array is passed on as raw JSON text under the key
                            // "data", the same key this screen reads its own input from.
                            in.putExtra("data", citys.toString());
                            in.putExtra("currentLocationProvince", currentLocationProvince);
                            this.setResult(Activity.RESULT_OK, in);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            // Once the base class declines, every label is reported as handled.
            return true;
        }
    }

    /**
     * Caches one grid cell's views and is stored as the cell's tag, so recycled cells skip
     * findViewById.
     */
    class ViewHolder {
        LinearLayout ll_frame;
        TextView value;
    }

    /**
     * Reads provinceList directly instead of keeping its own copy, so its count and items always
     * match the outer list.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return (Map<String, String>) provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means no recycled cell exists, so a new one is inflated and
            // tagged; otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.province_grid_item, null,
                        false);
                holder = new ViewHolder();
                holder.ll_frame = (LinearLayout) convertView.findViewById(R.id.ll_frame);
                holder.value = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the province name is shown in each cell.
            holder.value.setText(getItem(position).get("region_name"));
            return convertView;

        }

    }


}
