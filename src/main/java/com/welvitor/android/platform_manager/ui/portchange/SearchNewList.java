/*
 * Searches work orders by serial number or account and shows the matches in a paged list whose
 * rows open a detail dialog. A search button press resets the paging offset and calls sendRequest
 * with GET_ORDER_ALREADY. The MyManagerActivity overrides getRequestContent and parseResponse
 * build the JSON body from the keyword and radio choice, then turn each returned record into a
 * string map. Those maps live in mapArrayList, which the inner adapter reads directly, and
 * alreadyIndex carries the next startIndex between pages. Scrolling to the end triggers onLoad,
 * which asks for the next page unless every counted row is loaded or a request is in flight.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.portchange.adapter.AlreadyListAdapter;
import com.welvitor.android.platform_manager.util.SerializableMap;
import com.welvitor.appcore.widget.AutoListView;
import com.welvitor.android.platform_manager.widget.AutoListVieww;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchNewList extends  MyManagerActivity implements   AutoListView.OnLoadListener{
    public static final int GET_ORDER_ALREADY = 1;
    /**
     * Offset of the next page, sent as startIndex. It is static, so it is shared by every instance
     * of this screen. It is reset to 0 for a new search and set to the loaded row count after each
     * parsed page.
     */
    public static int alreadyIndex;
    private AlreadyListAdapter adapter;
    private DataSource dataSource = DataSource.getInstance();
    private int check=1;//1、流水号 2、账号
    /**
     * Which load is running: 0 for a fresh search, 1 for a next page. notifiChangeFooter reads it
     * to end the matching list state.
     */
    private int typee;
    private int countt=0;//返回总数条数
    private SearchNewList.OrderListNewAdapter orderListNewAdapter;
    /**
     * Backing rows for the list. The adapter holds this same list, so adding or clearing here and
     * then calling notifyDataSetChanged updates the screen.
     */
    private  List<Map<String,String>> mapArrayList;
    /**
     * True from the moment request content is built until a page is parsed, so onLoad does not
     * start a second page request meanwhile.
     */
    private boolean isBlock;

    EditText search_context;
    Button serach_btn;
    RadioGroup chosee;
    AutoListVieww listt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_order_main);

        search_context = (EditText) findViewById(R.id.search_context);
        serach_btn = (Button) findViewById(R.id.serach_btn);
         chosee = (RadioGroup) findViewById(R.id.chosee);
        listt= (AutoListVieww) findViewById(R.id.listt);

        // init uses the four views found above, so it must run after them.
        init();
    }
    private void init(){
        ((TextView) findViewById(R.id.txtTitle)).setText("工单检索");
        ((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);

        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);

        search_context.setHint("请输入关键字");
        serach_btn.setVisibility(View.VISIBLE);
        // Clicks land in this activity's onClick override.
        serach_btn.setOnClickListener(this);
        chosee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              // The checked button picks which request field gets the keyword in getJson. Any
              // button other than chosee01 means account.
              if(group.getCheckedRadioButtonId()==R.id.chosee01){
                  check=1;//流水号
              }else{
                  check=2;//账号
              }
            }
        });
        mapArrayList = new ArrayList<Map<String, String>>();
        orderListNewAdapter = new OrderListNewAdapter(this, mapArrayList);
        listt.setAdapter(orderListNewAdapter);
        // The footer stays hidden until the first page of a search arrives.
        listt.getFooter().setVisibility(View.GONE);
        listt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the row count is the footer row below the last item, so it
                // opens nothing.
                if (position != mapArrayList.size()){//点击底部栏无效
                    Intent intent = new Intent();
                    intent.setClass(SearchNewList.this, OrderDetailDialog.class);

                    // Wraps the row map so it can travel in the Bundle as a Serializable under the
                    // key map.
                    SerializableMap myMap=new SerializableMap();
                    myMap.setMap(mapArrayList.get(position));//将map数据添加到封装的myMap中

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", myMap);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        });
    }
    /**
     * 列表初始化
     */
    public void initData() {
        // Starts a new search from offset 0.
        loadData(0);
    }

    /**
     * 加载订单列表
     *
     * @param typee
     *            0：初始化 1：加载
     */
    private void loadData(int typee) {
        this.typee = typee;

        // A fresh search starts at offset 0. A next-page load keeps the offset left by the
        // previous parse.
        if (typee == 0 ) {
            alreadyIndex = 0;
        }
        // The request code selects the GET_ORDER_ALREADY branches in getRequestContent and
        // parseResponse.
        sendRequest(this,GET_ORDER_ALREADY, 0);
    }

    void notifiChangeFooter() {
        // Ends the refresh or load-more state that matches the current typee. Other values leave
        // the list state untouched.
        switch (typee) {
            case 0:
                listt.onRefreshComplete();
                break;
            case 1:
                listt.onLoadComplete();
                break;
            default:
                break;
        }
        // size is the number of records in the latest page, set in parseResponse.
        listt.setResultSize(size);
        orderListNewAdapter.notifyDataSetChanged();
    }
    /** 每页数据容量 */
    private static int pageSize = 20;
    /**
     * Record count of the last parsed page.
     */
    private int size;

    @Override
    public String getRequestContent(int requestCode) {
        // Marks a request as in flight. parseResponse clears it only after a page is parsed.
        isBlock = true;
        String request = "";// 返回参数
        switch (requestCode) {
            case GET_ORDER_ALREADY:// 获取已派单
                // The request text is the GET_ORDER_WAITE prefix followed directly by the JSON
                // from getJson. Any other request code yields an empty string.
                request = MobliePlatform_GlobalVariable.GET_ORDER_WAITE
                        + getJson(1);
                break;

            default:
                break;
        }
        return request;
    }
    //接口：70241982
    public String getJson(int method) {
        try {
            JSONObject mainObject = new JSONObject();
            JSONObject bodyObject = new JSONObject();
            // Only method 1 adds the type and the paging offset, and this class always passes 1.
            if(method == 1){//初始化
                bodyObject.put("type","70241982");
                bodyObject.put("startIndex", alreadyIndex);

            }
            bodyObject.put("regionId", "");
            // Sends the literal -1 when the global regionMap is -1, otherwise the region JSON held
            // in regionMapJsonse.
            bodyObject.put("regionMap", MobliePlatform_GlobalVariable.regionMap
                    .equals("-1") ? "-1"
                    : MobliePlatform_GlobalVariable.regionMapJsonse);
            bodyObject.put("forActType","");
            String keyword=search_context.getText().toString();
            // The keyword goes into exactly one of orderCode and account, and the other is sent
            // empty. With check 1 and keyword X, orderCode is X and account is empty.
            if(check==1){
                bodyObject.put("orderCode",keyword);
                bodyObject.put("account","");
            }else{
                bodyObject.put("orderCode","");
                bodyObject.put("account",keyword);
            }

            bodyObject.put("orderTheme","");
            bodyObject.put("segmName","");
            bodyObject.put("loId","");
            bodyObject.put("startTime","");
            bodyObject.put("endTime","");
            // Each request asks for a fixed 20 rows.
            bodyObject.put("pageSize",pageSize);

            mainObject.put("body", bodyObject);
            mainObject.put("session_id", dataSource.getSessionId());
            mainObject.put("user_id", dataSource.getSuserId());// 操作员id
            return mainObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws.
        return "";
    }

    @Override
    public boolean parseResponse(int requestCode, String response) {
        removeDialog(2);
        // A first-page reply replaces earlier results, so a new search never mixes with the old
        // list.
        if (alreadyIndex == 0) {
            mapArrayList.clear();
            orderListNewAdapter.notifyDataSetChanged();
        }
        super.parseResponse(requestCode, response);
        switch (requestCode) {
            case GET_ORDER_ALREADY:// 已派单
                if(alreadyIndex == 0){
                    // The footer is shown once a first-page reply arrives, so load-more can
                    // appear.
                    listt.getFooter().setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject subObject = mainObject.optJSONObject("body");
                    // Records sit in body.body. Without that nested object nothing is parsed and
                    // isBlock stays true.
                    if (subObject.has("body")) {
                        subObject = subObject.optJSONObject("body");

                        JSONArray childArray = subObject
                                .getJSONArray("data");
                        // A missing or non-numeric count throws here and the catch below absorbs
                        // it. That page is skipped and isBlock stays set.
                        countt=Integer.valueOf(subObject.optString("count"));
                        size = childArray.length();
                        for (int i = 0; i < size; i++) {
                            // The title joins CITY, COUNTY and COMMUNITY with no separator. A JSON
                            // null COMMUNITY is dropped so the title does not end in the word
                            // null.
                            JSONObject jsonObject = childArray.getJSONObject(i);
                            //将CITY、county、COMMUNITY组成标题
                            String titleStr = jsonObject.optString("CITY")+jsonObject.optString("COUNTY")+(jsonObject.isNull("COMMUNITY")?"":jsonObject.optString("COMMUNITY"));

                            // Each record becomes one map of string fields. Absent keys become
                            // empty strings through optString.
                            Map<String, String> childTemp = new HashMap<String, String>();
                            childTemp.put("ORDER_CODE", jsonObject.optString("ORDER_CODE"));//工单流水号
                            childTemp.put("ACT_TYPE_NAME", jsonObject.optString("ACT_TYPE_NAME"));//业务类型
                            childTemp.put("PARAM_DESC", jsonObject.optString("PARAM_DESC"));//工单状态
                            childTemp.put("CITY", jsonObject.optString("CITY"));//地市
                            childTemp.put("COUNTY", jsonObject.optString("COUNTY"));//区县
                            childTemp.put("COMMUNITY", jsonObject.optString("COMMUNITY"));//所属小区
                            childTemp.put("LOID", jsonObject.optString("LOID"));//宽带账号
                            childTemp.put("EQP_MODEL", jsonObject.optString("EQP_MODEL"));//机型
                            childTemp.put("MFR", jsonObject.optString("MFR"));//厂商
                            childTemp.put("TELE_NO", jsonObject.optString("TELE_NO"));//联系电话
                            childTemp.put("olt_name", jsonObject.optString("olt_name"));//OLT归属
                            childTemp.put("pon_port", jsonObject.optString("pon_port"));//OLT端口
                            childTemp.put("eqp_name", jsonObject.optString("eqp_name"));//STB型号
                            childTemp.put("tele_no", jsonObject.optString("tele_no"));//IPTV号码
                            childTemp.put("APPLY_TIME", jsonObject.optString("APPLY_TIME"));//工单创建时间
                            childTemp.put("ORDER_ID", jsonObject.optString("ORDER_ID"));


                            childTemp.put("title",titleStr);//标题

                            addInfo(titleStr,childTemp);

                    }
                        isBlock = false;
                        // The next offset equals the rows loaded so far: after a first page of 20,
                        // the next request sends startIndex 20.
                        alreadyIndex = mapArrayList.size();
                        notifiChangeFooter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        // Always reports the response as handled, even when parsing failed.
        return true;
    }
    /**
     * 添加数据
     */

    public void addInfo( String title, Map<String, String> map) {
        // 添加数据

        mapArrayList.add(map);
    }
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.serach_btn){
            // An empty keyword only shows a hint toast and sends nothing.
            if (TextUtils.isEmpty(search_context.getText().toString())) {
                showToast("请输入流水号或账号");
            }else{
                // Shows a progress dialog, then starts a fresh search from offset 0.
                showProgress("查询中",null,null,null,false);
                initData();
            }
        }
    }

    @Override
    public void onLoad() {
        // When the loaded rows equal the server count, no request is sent. Otherwise a next page
        // loads only if no request is in flight.
        if(countt == mapArrayList.size()){
            listt.setResultSize(12);
        }else if(!isBlock){
            loadData(1);
        }
    }


    /**
     * Flat list adapter over the same list as mapArrayList, showing one title line per order.
     */
    class OrderListNewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Map<String, String>> child;

        public OrderListNewAdapter(Activity activity,List<Map<String, String>> child) {
            inflater = LayoutInflater.from(activity);
            this.child = child;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (child != null) {

                return child.size();
            } else {
                return 0;
            }

        }

        @Override
        public Map<String, String> getItem(int position) {
            return child.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int groupPosition, View convertView, ViewGroup arg2) {

            // Inflates a row only when there is no view to recycle. The title is rebound on every
            // call.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.devices_item,null);
            }

            TextView text = (TextView) convertView
                    .findViewById(R.id.value);
            text.setText(getItem(groupPosition).get("title"));
            return convertView;
        }
    }

}
