/*
 * Shows a paged, multi-select list of devices found by a server search, then returns the chosen
 * device ids to its caller. onCreate turns the optional "name" and "no" extras into a condition
 * list and sends the first request. getRequestContent builds each request from those conditions,
 * using the number of results already held as the offset. parseResponse appends each page to
 * hashMapsTemp, which the adapter renders directly. Taps toggle entries in choiceIndexs; the
 * adapter's check boxes and the confirm button both read it, and the button collects the "id"
 * field of each selected result.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevSearchActivity extends MyManagerActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {
    PullToRefreshSwipeMenuListView mPullToRefreshListView;
    TextView titleTV;
    private static final int GET_RES_SEARCH06 = 6;
    /**
     * Holds only the most recently parsed page; onLoadMore compares its size with count to decide
     * whether another page can exist.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();
    /**
     * Every page received so far, in order; it backs the adapter, sets the paging offset and is
     * where the confirm button reads ids from.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMapsTemp = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();
    /**
     * Each entry has a fieldName and fieldValue; the list is serialized into the request's
     * condition field and stays empty if neither extra was given.
     */
    private List<HashMap<String, String>> conditionHashMap = new ArrayList<HashMap<String, String>>(); // 查询条件
    /**
     * Page size sent with every request; a page shorter than this marks the end of the results.
     */
    private int count = 20;
    /**
     * Once set it is never cleared, so no further page is requested for the life of this screen.
     */
    private boolean isEndPage;
    private SearchResultAdapter searchAdapter;
    /**
     * Zero-based indices into hashMapsTemp of the selected results; each index appears at most
     * once because a second tap removes it.
     */
    private List<Integer> choiceIndexs = new ArrayList<Integer>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_search);
        titleTV = (TextView)findViewById(R.id.txtTitle);
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView)findViewById(R.id.search_result);
        initView();
        Intent intent = getIntent();
        String searchName = intent.getStringExtra("name");
        String searchNo = intent.getStringExtra("no");
        // A condition is added only for a non-empty extra, so a search by name alone sends just
        // one condition.
        if (!TextUtils.isEmpty(searchName)) {
            HashMap<String, String> condition = new HashMap<String, String>();
            condition.put("fieldName", "name");
            condition.put("fieldValue", searchName);
            conditionHashMap.add(condition);
        }
        if (!TextUtils.isEmpty(searchNo)) {
            HashMap<String, String> condition = new HashMap<String, String>();
            condition.put("fieldName", "no");
            condition.put("fieldValue", searchNo);
            conditionHashMap.add(condition);
        }
        showProgress(null, "正在获取数据...", null, null, true);
        // The first request runs with hashMapsTemp empty, so its begin offset is 0.
        sendRequest(this, GET_RES_SEARCH06, 0);
        
    }
 
    private void initView() {
        titleTV.setText("设备查询");
        titleTV.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        mPullToRefreshListView.setPullRefreshEnable(false);
        mPullToRefreshListView.setPullLoadEnable(true);
        mPullToRefreshListView.setXListViewListener(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The click position is one higher than the data index used by getView and the
                // confirm button, hence the subtraction; a tap at position 3 toggles result 2.
                if (choiceIndexs.contains(position-1)) {
                    // Boxing to Integer selects remove(Object); passing a plain int would remove
                    // by list position instead.
                    choiceIndexs.remove(new Integer(position-1));
                } else {
                    choiceIndexs.add(new Integer(position-1));
                }
                searchAdapter.notifyDataSetChanged();
            }
        });
        
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                ArrayList<String> choiceIds = new ArrayList<String>();
                // Walks results in list order, so selected ids come out in display order, not tap
                // order.
                for (int i = 0, size = hashMapsTemp.size(); i < size; i++) {
                    if (choiceIndexs.contains(i)) {
                        for (int j = 0; j < hashMapsTemp.get(i).get("rows").size(); j++) {
                            HashMap<String, String> rows = hashMapsTemp.get(i).get("rows").get(j);
                            // Only the cell whose field is "id" contributes; a selected result
                            // without one adds nothing.
                            if (rows.get("field").equals("id")) {
                                choiceIds.add(rows.get("value"));
                            }
                        }
                    }
                }
                if (choiceIds.size() > 0) {
                    Intent intent = new Intent();
                    // The ids travel as a string ArrayList extra, and DevSearchConditionActivity
                    // passes this Intent straight back to its own caller.
                    intent.putExtra("choiceEqps", choiceIds);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择设备");
                }
            }
        });
    }

    @Override
    public String getRequestContent(int requestType) {
        String contentStr = "";
        if (requestType == GET_RES_SEARCH06){
            // The JSON body is appended directly after the GET_RES_SEARCH prefix string.
            contentStr = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestType);
        }
        return contentStr;
    }
    
    /**
     * Returns the empty string if requestType is not GET_RES_SEARCH06 or if building the JSON
     * throws.
     */
    private String getResSearchJson(int requestType) {
        try {
            JSONObject jsonOb = new JSONObject();
            if (requestType == GET_RES_SEARCH06) {
                jsonOb.put("sysId", "YOUR_SYS_ID");
                jsonOb.put("searchType","1009");
                jsonOb.put("resTypeId", "2530");
                jsonOb.put("session_id", DataSource.getInstance().getSessionId());
                jsonOb.put("keyWord","");
                // The conditions are embedded as a JSON string value, not as a nested array.
                jsonOb.put("condition", JsonUtil.toJson(conditionHashMap));
                // After two full pages of 20, hashMapsTemp holds 40 results, so the next request
                // asks from 40.
                jsonOb.put("begin", "" + hashMapsTemp.size());  //开始位置，分页时需要动态填写
                jsonOb.put("count", count);
                return jsonOb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean parseResponse(int requestType, String response) {
        Log.d("=======搜索结果->response", response);
        removeDialog(2);
        // If the base class reports the response as handled, page parsing and the adapter update
        // are skipped.
        if (super.parseResponse(requestType, response)){
            return true;
        }
        if (requestType == GET_RES_SEARCH06) {
            parseGetResSearch(requestType, response);
            // The adapter is bound once to the accumulated list and refreshed after later pages.
            if (searchAdapter == null) {
                searchAdapter = new SearchResultAdapter(this, hashMapsTemp);
                mPullToRefreshListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.notifyDataSetChanged();
            }
            // Ends the list footer's loading state after the first page as well as after later
            // ones.
            mPullToRefreshListView.stopLoadMore();
        }
        return true;
    }
    
    private void parseGetResSearch(int requestType, String response) {
        if (requestType == GET_RES_SEARCH06) {
            try {
                JSONObject object = new JSONObject(response);
                // "000" marks success; any other result code is shown to the user as a toast and
                // nothing is appended.
                String result = object.getString("result");
                if (result.equals("000")) {
                    if (object.has("results")) {
                        JSONArray resultssArray = object.optJSONArray("results");
                        // An empty page only shows a toast; parsing and appending still run below.
                        if (resultssArray.length() == 0) {
                            showToast("没有相关数据");
                        }
                        TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> dataTypes = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>() {};
                        // Each result is a map whose "rows" key holds field/value cells; hashMaps
                        // is replaced by this page while hashMapsTemp accumulates all pages.
                        hashMaps = JsonUtil.fromJson(resultssArray.toString(), dataTypes);
                        hashMapsTemp.addAll(hashMaps);
                    }
                }else {
                    showToast(result);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
 // 设备信息adapter
    public class SearchResultAdapter extends BaseAdapter{
        
        private Context mcontext;
        private LayoutInflater inflater;
        /**
         * Refers to the activity's hashMapsTemp list, so appending pages there followed by
         * notifyDataSetChanged is enough to show them.
         */
        private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;
        /**
         * Caches a row's views in the convert view's tag so recycled rows skip findViewById.
         */
        public class ViewHodler{
            public TextView tv_name;
            public TextView tv_no;
            public TextView tv_region;
            public CheckBox cb_choice;
        }
        
        public SearchResultAdapter(Context context, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> rows) {
            this.mcontext = context;
            this.hashMaps = rows;
            this.inflater = LayoutInflater.from(this.mcontext);
        }
        @Override
        public int getCount() {
            return (hashMaps == null || hashMaps.isEmpty()) ? 0 : hashMaps.size();
        }

        @Override
        public HashMap<String, ArrayList<HashMap<String, String>>> getItem(int position) {
            return (hashMaps == null || hashMaps.isEmpty()) ? null : hashMaps.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
            ViewHodler hodler = null;
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = inflater.inflate(R.layout.search_dev_result_item, null);
                hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                hodler.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
                hodler.tv_region = (TextView) convertView.findViewById(R.id.tv_region);
                hodler.cb_choice = (CheckBox) convertView.findViewById(R.id.cb_choice);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
                // Scans the result's cells by field name: "name", "region_no" and "region_name"
                // fill the three text views, and other fields are ignored.
                for (int i = 0; i < hashMaps.get(position).get("rows").size(); i++) {
                    HashMap<String,String> rows = hashMaps.get(position).get("rows").get(i);
                    if (rows.get("field").equals("name")) {
                        hodler.tv_name.setText(rows.get("value")+"");
                    }
                    if (rows.get("field").equals("region_no")) {
                        hodler.tv_no.setText(rows.get("value")+"");
                    }
                    if (rows.get("field").equals("region_name")) {
                        hodler.tv_region.setText(rows.get("value")+"");
                    }
                }
                // The check box is set on every bind because a recycled view would otherwise keep
                // another row's state.
                if (choiceIndexs.contains(position)) {
                    hodler.cb_choice.setChecked(true);
                } else {
                    hodler.cb_choice.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
        
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // hashMaps holds only the last page, so fewer than count results, such as 12 of 20, means
        // there is nothing more to fetch.
        if( hashMaps.size() < count) {
            isEndPage = true;
        }
        if (!isEndPage) {
            // The next request's begin is the size of hashMapsTemp, continuing where the last page
            // ended.
            sendRequest(this, GET_RES_SEARCH06, 0);
        } else {
            mPullToRefreshListView.stopLoadMore();
            showToast("已经是最后一页");
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }
}
