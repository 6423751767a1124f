/*
 * Lets the user pick one of four resource categories, search it by keyword and page through the
 * results in up to four list tabs, then open a tapped result in a web detail page. Choosing a
 * category sets selectDevIndex and reshapes the tabs. The search field opens SearchInputActivity,
 * and its result clears the current tab and calls sendReqResList. That method sets resTypeIds for
 * the current tab and sends REQ_RES_SEARCH, whose body comes from getRequestContent. parseResponse
 * fills one or more of the four result lists and initResSearch redraws them. Paging uses each
 * list's size as the begin offset and compares the last reply's size with count to detect the last
 * page.
 */
package com.welvitor.android.platform_manager.ui.enters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源查询
 */
public class ResSearchActivity extends MyManagerActivity implements PullToRefreshSwipeMenuListView.IXListViewListener{

    //页面
    private TextView devTypeTV,searchTV;
    /**
     * Dropdown of the four categories; its visibility is toggled by devTypeTV and it is hidden
     * again after a pick.
     */
    private ListView devTypeLV;
    //ViewPager和TabLayout
    private ViewPager vPager;
    /**
     * Tabs are re-bound to vPager each time a category is picked, so titles come from
     * MyViewPagerAdapter.getPageTitle for the new category.
     */
    private TabLayout mTabLayout;
    /**
     * Shares the views list, so adding or removing resFourView changes the page count once
     * notifyDataSetChanged runs.
     */
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Ordered pages of the pager; index i here is the vPager item index that every switch on
     * getCurrentItem maps to a result list.
     */
    private List<View> views;
    /**
     * resFourView is built up front but only sits in views while the second category is selected.
     */
    private View resFistView,resSecondView,resThreeView,resFourView;
    /**
     * One load-more list per tab, all reporting to this activity's onLoadMore.
     */
    private PullToRefreshSwipeMenuListView resFistLV,resSecondLV,resThreeLV,resFourLV;
    /**
     * Each adapter wraps the list of the same ordinal, so clearing or appending to that list and
     * notifying updates the tab.
     */
    private SearchResultAdapter firstAdapter,secondAdapter,threeAdapter,fourAdapter;
    //选择的资源类型
    private int selectDevIndex=-1;
    /**
     * Category labels shown in devTypeLV; their positions 0 to 3 become selectDevIndex.
     */
    private List<HashMap<String, String>> resTypes = new ArrayList<>();
    /**
     * resTypeIds is set by sendReqResList before each request and read by getResSearchJson and by
     * SearchResultAdapter, which shows addresses only when it is "6024".
     */
    private String resTypeIds,mSearchContent="";
    //搜索参数
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> firstResultList = new ArrayList<>();
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> secondResultList = new ArrayList<>();
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> threeResultList = new ArrayList<>();
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> fourResultList = new ArrayList<>();
    /**
     * Filter conditions sent as "condition"; because this list lives on the activity, a region
     * entry added by getResSearchJson stays for later requests.
     */
    private List<HashMap<String, String>> conditionHashMap = new ArrayList<>();
    private List<HashMap<String, String>> locationHashMap = new ArrayList<>();
    private List<HashMap<String, String>> sortHashMap = new ArrayList<>();
    private List<HashMap<String, String>> priorityHashMap = new ArrayList<>();
    /**
     * Page size sent as "count"; a reply shorter than this marks the last page in onLoadMore.
     */
    private int count=20;
    private Map<String, String> resTypeMap = new HashMap<>();
    /**
     * Recomputed on every load-more pull, not kept between pulls.
     */
    private boolean isEndPage;

    /**
     * The page parsed from the latest reply, kept so onLoadMore can compare its size with count;
     * it is reset to null when the category or tab changes.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_search);
        // All view wiring happens once here, before any request can be sent.
        initView();
    }

    /**
     * Builds the four list pages, the category dropdown, the search trigger and the shared result
     * click handler.
     */
    private void initView(){
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText("资源查询");

        devTypeTV = (TextView) findViewById(R.id.tv_dev_type);
        devTypeLV = (ListView) findViewById(R.id.lv_dev_type);
        searchTV = (TextView) findViewById(R.id.tv_search);
        searchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search needs a category because getSearchResTypes returns "" while
                // selectDevIndex is -1.
                if(selectDevIndex == -1){
                    showToast("请先选择资源类型");
                    return;
                }
                Intent intent = new Intent(ResSearchActivity.this,SearchInputActivity.class);
                // getSearchResTypes can also put a list into its loading state as a side effect,
                // for example in the third category on tab 0 while the first list is empty.
                intent.putExtra("resTypes",getSearchResTypes(vPager.getCurrentItem()));
                startActivityForResult(intent, REQ_CODE_SEARCH_INPUT);
            }
        });

        //初始化各个页面
        vPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        views = new ArrayList<>();
        LayoutInflater mLi = getLayoutInflater();
        // All pages inflate the same layout, each with its own list: pull-to-refresh off,
        // load-more on.
        resFistView = mLi.inflate(R.layout.res_search_list, null);
        views.add(resFistView);
        resFistLV = (PullToRefreshSwipeMenuListView) resFistView.findViewById(R.id.resLV);
        resFistLV.setPullRefreshEnable(false);
        resFistLV.setPullLoadEnable(true);
        resFistLV.setXListViewListener(this);
        resSecondView = mLi.inflate(R.layout.res_search_list, null);
        views.add(resSecondView);
        resSecondLV = (PullToRefreshSwipeMenuListView) resSecondView.findViewById(R.id.resLV);
        resSecondLV.setPullRefreshEnable(false);
        resSecondLV.setPullLoadEnable(true);
        resSecondLV.setXListViewListener(this);
        resThreeView = mLi.inflate(R.layout.res_search_list, null);
        views.add(resThreeView);
        resThreeLV = (PullToRefreshSwipeMenuListView) resThreeView.findViewById(R.id.resLV);
        resThreeLV.setPullRefreshEnable(false);
        resThreeLV.setPullLoadEnable(true);
        resThreeLV.setXListViewListener(this);
        // 第四页只在选择箱体时加入
        resFourView = mLi.inflate(R.layout.res_search_list, null);
        resFourLV = (PullToRefreshSwipeMenuListView) resFourView.findViewById(R.id.resLV);
        resFourLV.setPullRefreshEnable(false);
        resFourLV.setPullLoadEnable(true);
        resFourLV.setXListViewListener(this);
        // Adapters hold the very list objects that later code clears and fills, so no adapter is
        // ever recreated.
        firstAdapter = new SearchResultAdapter(this, firstResultList);
        resFistLV.setAdapter(firstAdapter);
        secondAdapter = new SearchResultAdapter(this, secondResultList);
        resSecondLV.setAdapter(secondAdapter);
        threeAdapter = new SearchResultAdapter(this, threeResultList);
        resThreeLV.setAdapter(threeAdapter);
        fourAdapter = new SearchResultAdapter(this, fourResultList);
        resFourLV.setAdapter(fourAdapter);
        // Pager adapter and views share one list; the category click handler mutates it directly.
        myViewPagerAdapter = new MyViewPagerAdapter(views);
        vPager.setAdapter(myViewPagerAdapter);
        vPager.addOnPageChangeListener(new MyOnPageChangeListener());

        devTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCompoundDrawables draws nothing sensible without bounds, so each arrow gets
                // bounds from its own size first.
                Drawable drawableUp = getResources().getDrawable(R.drawable.arrow_up_blue);
                drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getMinimumHeight());

                Drawable drawableDown = getResources().getDrawable(R.drawable.arrow_down_blue);
                drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getMinimumHeight());
                // Arrow points up while the dropdown is open and down while it is closed.
                if(devTypeLV.isShown()){
                    devTypeTV.setCompoundDrawables(null,null,drawableDown, null);
                    devTypeLV.setVisibility(View.GONE);
                }else {
                    devTypeLV.setVisibility(View.VISIBLE);
                    devTypeTV.setCompoundDrawables(null,null,drawableUp, null);
                }
            }
        });

        // The insertion order fixes positions 0 to 3, which every switch on selectDevIndex relies
        // on.
        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("resTypeName","小区");
        resTypes.add(hashMap1);
        HashMap<String, String> hashMap0 = new HashMap<>();
        hashMap0.put("resTypeName","箱体");
        resTypes.add(hashMap0);
        HashMap<String, String> hashMap4 = new HashMap<>();
        hashMap4.put("resTypeName","设备");
        resTypes.add(hashMap4);
        HashMap<String, String> hashMap5 = new HashMap<>();
        hashMap5.put("resTypeName","用户");
        resTypes.add(hashMap5);
        final ResTypeAdapter resTypeAdapter = new ResTypeAdapter(this,resTypes);
        devTypeLV.setAdapter(resTypeAdapter);
        devTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the pick first so the notify below moves the checkmark and the re-bound
                // tabs read the new titles.
                selectDevIndex = position;
                // Clearing the last reply keeps a short page from the old category from making
                // onLoadMore report the last page.
                hashMaps = null;
                searchTV.setText("");
                Drawable drawableDown = getResources().getDrawable(R.drawable.arrow_down_blue);
                drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getMinimumHeight());
                devTypeTV.setCompoundDrawables(null,null,drawableDown, null);
                resTypeAdapter.notifyDataSetChanged();
                devTypeLV.setVisibility(View.GONE);
                devTypeTV.setText(resTypes.get(position).get("resTypeName"));
                // Categories 0 and 3 hide the tabs; category 1 ensures four pages and category 2
                // removes the fourth so it has three.
                switch (position){
                    case 0:
                        mTabLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        if(!views.contains(resFourView)){
                            views.add(resFourView);
                        }
                        mTabLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if(views.contains(resFourView)){
                            views.remove(resFourView);
                        }
                        mTabLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mTabLayout.setVisibility(View.GONE);
                        break;
                }
                // Re-binding makes the tab strip rebuild from the updated page count and titles.
                mTabLayout.setupWithViewPager(vPager);
                // Only the first list is emptied and shown; other tabs are cleared when
                // onPageSelected runs for them.
                firstResultList.clear();
                firstAdapter.notifyDataSetChanged();
                myViewPagerAdapter.notifyDataSetChanged();
                vPager.setCurrentItem(0);
            }
        });

        // One click handler serves all four result lists; it reads the tapped item from the list's
        // own adapter.
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, ArrayList<HashMap<String, String>>> rowsHashMap =
                        (HashMap<String, ArrayList<HashMap<String, String>>>) parent.getAdapter().getItem(position);
                //获取到rows list
                ArrayList<HashMap<String, String>> rows = rowsHashMap.get("rows");
                // Each field starts empty and the coordinates start at 0, so a missing row leaves
                // those defaults.
                String title = "",name="",resId="",resTypeId="";
                double x=0,y=0;
                for(HashMap<String,String> map:rows){
                    String field=map.get("field");
                    String value=map.get("value");
                    if("type".equals(field)){
                        title=value;
                    } else if("name".equals(field)){
                        name=value;
                    }else if("resId".equals(field)){
                        resId=value;
                    }else if("resTypeId".equals(field)){
                        resTypeId=value;
                    }

                    // An empty x or y value becomes 0 rather than being parsed.
                    if (field.equals("x")) {
                        x = TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
                    }

                    if (field.equals("y")) {
                        y = TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
                    }
                }

                //根据resId和resTypeId打开资源详情页
                if(!TextUtils.isEmpty(resTypeId) && !TextUtils.isEmpty(resId)){
                    String downloadUrl = "";
                    // Title is the name when present, otherwise the type plus "查看"; with an empty
                    // name and type "ONU" the title becomes "ONU查看".
                    if(TextUtils.isEmpty(name)){
                        title += "查看";
                    }else {
                        title = name;
                    }

                    // The login ticket is appended to the detail URL together with
                    // isAppLogin=true.
                    String ticket = DataSource.getTicket();

                    // The detail URL takes the resource base address, then resTypeId, resId and
                    // the current user id, in that order.
                    String url = String.format(DataSource.getInstance().getResUrl()+"/resweb/resView.spr?method=forwardResView&resTypeId=%s&resId=%s&staffId=%s",resTypeId,resId,DataSource.getInstance().getSuserId());
                    downloadUrl = url+"&isAppLogin=true&ticket="+ticket;

                    // MainActivity gets the URL under the key "RUL" plus title, ids, name and
                    // coordinates for its resource menu.
                    Intent intent = new Intent(ResSearchActivity.this, MainActivity.class);
                    intent.putExtra("RUL", downloadUrl);
                    //标题
                    intent.putExtra("title", title);
                    intent.putExtra("showResMenu", true);
                    intent.putExtra("resId",resId);
                    intent.putExtra("resTypeId",resTypeId);
                    intent.putExtra("resName",name);
                    intent.putExtra("x", x);
                    intent.putExtra("y", y);
                    startActivity(intent);
                }else {
                    // Shown when either resTypeId or resId is empty.
                    showToast("资源标识信息缺失");
                }
            }
        };

        // All four lists share the same handler.
        resFistLV.setOnItemClickListener(onItemClickListener);
        resSecondLV.setOnItemClickListener(onItemClickListener);
        resThreeLV.setOnItemClickListener(onItemClickListener);
        resFourLV.setOnItemClickListener(onItemClickListener);

    }

    /**
     * Request code for SearchInputActivity; it is unrelated to REQ_RES_SEARCH, which goes to
     * sendRequest.
     */
    public static final int REQ_CODE_SEARCH_INPUT = 0;  //搜索输入
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result starts a search; cancelling leaves the lists as they are.
        if(requestCode == REQ_CODE_SEARCH_INPUT && resultCode == Activity.RESULT_OK){
            mSearchContent = data.getStringExtra("searchContent");
            // The request later reads keyWord from searchTV, so this text is what the server
            // receives.
            searchTV.setText(mSearchContent);
            //必须先清空 再刷新
            switch (vPager.getCurrentItem()){
                case 0:
                    firstResultList.clear();
                    firstAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    secondResultList.clear();
                    secondAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    threeResultList.clear();
                    threeAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    fourResultList.clear();
                    fourAdapter.notifyDataSetChanged();
                    break;
            }
            //刷新
            sendReqResList(vPager.getCurrentItem());
        }
    }

    /**
     * Request id handed to sendRequest and checked in getRequestContent and parseResponse.
     */
    private static final int REQ_RES_SEARCH = 0;  //资源查询
    @Override
    public String getRequestContent(int request) {
        if(request == REQ_RES_SEARCH) return MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(request);
        return "";
    }

    /**
     * Serialises the search parameters into a JSON object string; any exception yields "".
     */
    private String getResSearchJson(int request){
        try {
            JSONObject jsonObject = new JSONObject();
            if(request == REQ_RES_SEARCH){
                jsonObject.put("sysId", "YOUR_SYS_ID");
                jsonObject.put("searchType", "");
                jsonObject.put("session_id", DataSource.getInstance().getSessionId());
                jsonObject.put("categoryId", "");
                jsonObject.put("resTypeId",resTypeIds);
                // Looks for a condition with "superRegionId" among its values, so the region
                // filter is added only once.
                boolean isContainSuperRegionId = false;
                for(HashMap<String, String> map:conditionHashMap){
                    if(map.containsValue("superRegionId")){
                        isContainSuperRegionId = true;
                        break;
                    }
                }
                // Adds the current region as a condition only if none is present, QY_ID is not
                // "-1" and a region id is set.
                if(!isContainSuperRegionId && !MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("fieldName","superRegionId");
                    hashMap.put("fieldValue",MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                    conditionHashMap.add(hashMap);
                }
                // condition, location, sort and priority are embedded as JSON text strings, not as
                // nested arrays.
                jsonObject.put("condition",JsonUtil.toJson(conditionHashMap));
                jsonObject.put("location",JsonUtil.toJson(locationHashMap));
                jsonObject.put("sort",JsonUtil.toJson(sortHashMap));
                jsonObject.put("priority",JsonUtil.toJson(priorityHashMap));
                // begin is the size of the current tab's list; a tab already holding 20 rows sends
                // "20" to fetch the next page.
                if(vPager.getCurrentItem() == 0){
                    jsonObject.put("begin",""+firstResultList.size());
                }else if(vPager.getCurrentItem() == 1){
                    jsonObject.put("begin",""+secondResultList.size());
                }else if(vPager.getCurrentItem() == 2){
                    jsonObject.put("begin",""+threeResultList.size());
                }else if(vPager.getCurrentItem() == 3){
                    jsonObject.put("begin",""+fourResultList.size());
                }
                // count and begin are sent as strings.
                jsonObject.put("count",""+count);
                jsonObject.put("keyWord",searchTV.getText().toString());
            }
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Dismisses dialog 0x2 first; if the base class already handled the reply, this returns
     * without parsing it.
     */
    @Override
    public boolean parseResponse(int request, String response) {
        removeDialog(0x2);
        // Returns true in every case, so the reply counts as handled either way.
        if(super.parseResponse(request, response)) return true;
        if(request == REQ_RES_SEARCH){
            parseGetResSearch(request,response);
            initResSearch(request);
        }

        return true;
    }

    /**
     * Parses the reply and appends items to the result lists for the selected category; exceptions
     * are logged and leave the lists as they were.
     */
    private void parseGetResSearch(int request, String response){
        if(request == REQ_RES_SEARCH){
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Items are taken only when result is "000" and a results array is present.
                if(jsonObject.getString("result").equals("000") && jsonObject.has("results")){
                    JSONArray results = jsonObject.optJSONArray("results");
                    // An empty array still goes on to parsing, so hashMaps becomes empty and the
                    // next onLoadMore sees 0 < count and reports the last page.
                    if(results.length() == 0){
                        Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
                    }
                    TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>
                            typeReference = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>() {};
                    // Kept in hashMaps so onLoadMore can judge whether this page was full.
                    hashMaps = JsonUtil.fromJson(results.toString(),typeReference);

                    // Categories 0 and 3 have a single page, so every item goes to the first list.
                    switch (selectDevIndex){
                        case 0:
                            firstResultList.addAll(hashMaps);
                            break;
                        case 1:
                            //按resTypeId分到各页
                            int rowSize = hashMaps.size();
                            for(int i=0;i<rowSize;i++){
                                HashMap<String, ArrayList<HashMap<String, String>>> hashMap = hashMaps.get(i);
                                for(int j=0;j<hashMap.get("rows").size();j++){
                                    HashMap<String, String> rows = hashMap.get("rows").get(j);
                                    if(rows.get("field").equals("resTypeId")){
                                        String resTypeId = rows.get("value");
                                        if("703".equals(resTypeId)){//光交接箱
                                            firstResultList.add(hashMap);
                                        }else if("704".equals(resTypeId)){//光分纤箱
                                            secondResultList.add(hashMap);
                                        }else if("784".equals(resTypeId)){//虚拟箱
                                            threeResultList.add(hashMap);
                                        }else if("414".equals(resTypeId)){//多媒体箱
                                            fourResultList.add(hashMap);
                                        }
                                    }
                                }
                            }
                            break;
                        // Same routing for the device category with its own four ids.
                        case 2:
                            //按resTypeId分到各页
                            int rowSize2 = hashMaps.size();
                            for(int i=0;i<rowSize2;i++){
                                HashMap<String, ArrayList<HashMap<String, String>>> hashMap = hashMaps.get(i);
                                for(int j=0;j<hashMap.get("rows").size();j++){
                                    HashMap<String, String> rows = hashMap.get("rows").get(j);
                                    if(rows.get("field").equals("resTypeId")){
                                        String resTypeId = rows.get("value");
                                        if("2530".equals(resTypeId)){//分光器
                                            firstResultList.add(hashMap);
                                        }else if("2511".equals(resTypeId)){//ONU
                                            secondResultList.add(hashMap);
                                        }else if("901".equals(resTypeId)){//驻地网交换机
                                            threeResultList.add(hashMap);
                                        }else if("2510".equals(resTypeId)){
                                            fourResultList.add(hashMap);
                                        }
                                    }
                                }
                            }
                            break;
                        case 3:
                            firstResultList.addAll(hashMaps);
                            break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Renders one result item per row, drawing name, type and address from that item's rows.
     */
    public class SearchResultAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private Context mcontext;
        private ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>> hashMaps;
        public SearchResultAdapter(Context mcontext,ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>> hashMaps){
            this.mcontext = mcontext;
            this.hashMaps = hashMaps;
            inflater = LayoutInflater.from(this.mcontext);
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            if(hashMaps == null || hashMaps.isEmpty()) return 0;
            return hashMaps.size();
        }

        @Override
        public HashMap<String,ArrayList<HashMap<String, String>>> getItem(int position) {
            // Returns null while the list is empty.
            if(hashMaps == null || hashMaps.isEmpty()) return null;
            return hashMaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler;
            try {
                if(convertView != null){
                    hodler = (ViewHodler) convertView.getTag();
                }else {
                    convertView = inflater.inflate(R.layout.search_result_lv_item,null);
                    hodler = new ViewHodler();
                    hodler.tv_res_name = (TextView) convertView.findViewById(R.id.tv_res_name);
                    hodler.tv_health_point = (TextView) convertView.findViewById(R.id.tv_health_point);
                    hodler.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                    hodler.tv_res_type = (TextView) convertView.findViewById(R.id.tv_res_type);
                    convertView.setTag(hodler);
                }
                // Scans the item's rows by field name; the address flag records whether an address
                // row existed.
                boolean hasAddress = false;
                for(int i=0;i<hashMaps.get(position).get("rows").size();i++){
                    HashMap<String, String> rows = hashMaps.get(position).get("rows").get(i);
                    if(rows.get("field").equals("name")){
                        hodler.tv_res_name.setText(""+rows.get("value"));
                    }
                    if(rows.get("field").equals("type")){
                        hodler.tv_res_type.setText("资源类型: "+rows.get("value"));
                    }
                    if(rows.get("field").equals("address")){
                        hasAddress = true;
                        hodler.tv_address.setText("地址: "+rows.get("value"));
                    }
                }

                // Addresses are shown only while resTypeIds is "6024"; without an address row the
                // label is left as "地址: ".
                if(resTypeIds.equals("6024")){
                    hodler.tv_address.setVisibility(View.VISIBLE);
                    if(!hasAddress){
                        hodler.tv_address.setText("地址: ");
                    }
                }else {
                    hodler.tv_address.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return convertView;
        }

        public class ViewHodler{
            public TextView tv_res_name,tv_health_point,tv_address,tv_res_type;
        }
    }

    /**
     * Maps the selected category and tab index to the resTypeId string for the request, giving ""
     * for pairs not listed.
     */
    private String getSearchResTypes(int index){
        String resTypes = "";
        switch (selectDevIndex){
            case 0://小区
                resTypes = "209";
                break;
            case 1://箱体
                if(index == 0){//光交接箱
                    resTypes = "703";
                }else if(index == 1){//光分纤箱
                    resTypes = "704";
                }else if(index == 2){//虚拟箱
                    resTypes = "784";
                }else if(index == 3){//多媒体箱
                    resTypes = "414";
                    // For the fourth box tab it starts the fourth list's loading state, checked
                    // against the first list's size.
                    if(firstResultList.size() == 0){
                        resFourLV.startLoading();
                    }
                }
                break;
            case 2://设备
                if(index == 0){//分光器
                    // For the first device tab it starts the first list's loading state when that
                    // list is empty.
                    if(firstResultList.size() == 0){
                        resFistLV.startLoading();
                    }
                    resTypes = "2530";
                }else if(index == 1){//ONU
                    resTypes = "2511";
                }else if(index == 2){//驻地网交换机
                    resTypes = "901";
                }else if(index == 3){
                    resTypes = "2510";
                }
                break;
            case 3://用户
                resTypes = "6024";
                break;
        }
        return resTypes;
    }

    /**
     * After parsing, redraws the adapters for the selected category's tabs and ends each list's
     * load-more state.
     */
    private void initResSearch(int request){
        if(request == REQ_RES_SEARCH){
            switch (selectDevIndex){
                case 0://小区
                    firstAdapter.notifyDataSetChanged();
                    resFistLV.stopLoadMore();
                    break;
                case 1://箱体
                    firstAdapter.notifyDataSetChanged();
                    secondAdapter.notifyDataSetChanged();
                    threeAdapter.notifyDataSetChanged();
                    fourAdapter.notifyDataSetChanged();
                    resFistLV.stopLoadMore();
                    resSecondLV.stopLoadMore();
                    resThreeLV.stopLoadMore();
                    resFourLV.stopLoadMore();
                    break;
                // The device category shows three tabs, so three adapters and lists are updated
                // here.
                case 2://设备
                    firstAdapter.notifyDataSetChanged();
                    secondAdapter.notifyDataSetChanged();
                    threeAdapter.notifyDataSetChanged();
                    resFistLV.stopLoadMore();
                    resSecondLV.stopLoadMore();
                    resThreeLV.stopLoadMore();
                    break;
                case 3://用户
                    firstAdapter.notifyDataSetChanged();
                    resFistLV.stopLoadMore();
                    break;
            }
        }
    }

    /**
     * resTypeIds must be set before sendRequest, because getRequestContent reads it to build the
     * body.
     */
    private void sendReqResList(int index){
        resTypeIds = getSearchResTypes(index);
        // Shows a progress dialog while the request runs.
        showProgress(null, "验证数据...", null, null, true);
        sendRequest(this, REQ_RES_SEARCH, 0);
    }

    /**
     * Serves the shared views list as pages, adding and removing each page's view as the pager
     * asks.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是页卡
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Takes the page out of the container when the pager drops it.
            container.removeView(mListViews.get(position));// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            // Adds the page at index 0 of the container and returns the view itself as its key.
            container.addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view as its key object.
            return view == object;
        }

        /**
         * Titles depend on selectDevIndex; any other category or position falls back to the
         * default title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (selectDevIndex){
                case 0://小区
                    return "小区";
                case 1://箱体
                    switch (position){
                        case 0:
                            return "光交接箱";
                        case 1:
                            return "光分纤箱";
                        case 2:
                            return "虚拟箱";
                        case 3:
                            return "多媒体箱";
                    }
                    break;
                case 2://设备
                    switch (position) {
                        case 0:
                            return "分光器";
                        case 1:
                            return "ONU";
                        case 2:
                            return "驻地网交换机";
                    }
                    break;
                case 3://用户
                    return "宽带账号";
            }
            return super.getPageTitle(position);
        }
    }

    /**
     * Only page selection matters here; scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            hashMaps = null;
            // Empties the newly selected tab's list so the next request starts at begin 0, then
            // puts that list into its loading state.
            switch (position){
                case 0:
                    firstResultList.clear();
                    firstAdapter.notifyDataSetChanged();
                    resFistLV.startLoading();
                    break;
                case 1:
                    secondResultList.clear();
                    secondAdapter.notifyDataSetChanged();
                    resSecondLV.startLoading();
                    break;
                case 2:
                    threeResultList.clear();
                    threeAdapter.notifyDataSetChanged();
                    resThreeLV.startLoading();
                    break;
                case 3:
                    fourResultList.clear();
                    fourAdapter.notifyDataSetChanged();
                    resFourLV.startLoading();
                    break;
            }
            // Clears the keyword so the new tab's request carries no keyword from the previous
            // tab.
            searchTV.setText("");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Lists the category names and shows a checkmark next to the selected one.
     */
    public class ResTypeAdapter extends BaseAdapter{

        private List<HashMap<String, String>> mapList;
        private Context mContext;
        private LayoutInflater inflater;

        public ResTypeAdapter(Context context,List<HashMap<String, String>> mapList){
            this.mContext = context;
            this.mapList = mapList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            // Returns null; the category click handler reads resTypes directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler;
            // Holder pattern: inflate and cache the views once, then reuse them from the tag.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.restype_lv_item,null);
                hodler = new ViewHodler();
                hodler.resTypeTV = (TextView) convertView.findViewById(R.id.tv_res_type);
                hodler.choicedIV = (ImageView) convertView.findViewById(R.id.iv_choiced);
                convertView.setTag(hodler);
            }else {
                hodler = (ViewHodler) convertView.getTag();
            }
            hodler.resTypeTV.setText(mapList.get(position).get("resTypeName"));

            // Only the row whose position equals selectDevIndex shows the checkmark.
            if(selectDevIndex==position){
                hodler.choicedIV.setVisibility(View.VISIBLE);
            }else {
                hodler.choicedIV.setVisibility(View.GONE);
            }

            return convertView;
        }

        public class ViewHodler {
            public TextView resTypeTV;
            public ImageView choicedIV;
        }
    }

    /**
     * Decides between fetching the next page and ending the load: with count 20, a last page of 7
     * rows ends the load with a toast, while 20 rows or a null hashMaps sends another request.
     */
    @Override
    public void onLoadMore() {
        isEndPage = hashMaps != null && hashMaps.size()<count;
        if(!isEndPage){
            sendReqResList(vPager.getCurrentItem());
        }else {
            // Only the current tab's list leaves its loading state.
            if(vPager.getCurrentItem() == 0){
                resFistLV.stopLoadMore();
            }else if(vPager.getCurrentItem() == 1){
                resSecondLV.stopLoadMore();
            }else if(vPager.getCurrentItem() == 2){
                resThreeLV.stopLoadMore();
            }else if(vPager.getCurrentItem() == 3){
                resFourLV.stopLoadMore();
            }
            showToast("已经是最后一页");
        }
    }

    /**
     * Left empty because pull-to-refresh is turned off on every list.
     */
    @Override
    public void onRefresh() {
    }
}
