/*
 * Runs a keyword and filter search over station resources, then opens detail, delete and add pages
 * for the results in web-view activities. For each request id, getResSearchJson builds a JSON
 * body, getRequestContent prefixes it with a service path, and parseResponse routes the reply by
 * the same id to fill the result list, the suggestion list or the two dropdown panels. Four field
 * lists (condition, location, sort, priority) are shared state: tabs, the filter panel and the
 * condition screen rewrite them before each 1006 search reads them. Paging appends each parsed
 * page in hashMaps onto hashMapsTemp, whose size is the next begin offset, unless
 * isFromConditionActivity forces a fresh first page.
 */
package com.welvitor.android.platform_manager.ui.stationSearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;
import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;
import cn.swu.swipemenulistview.SwipeMenuItem;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.MyConditionView;
import com.welvitor.android.platform_manager.ui.SearchEngine.SearchConditionActivity;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;
import com.welvitor.android.platform_manager.util.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站搜索
 */
public class StationSearchActivity extends MyManagerActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    private ListView mListView;
    private Button mSelectorButton;
    /**
     * Facet groups from the last 1006 response. Each holds name, field and rows; they are passed
     * to SearchConditionActivity and used to build the MyConditionView filters.
     */
    private ArrayList<HashMap> facetList;
    private int isFromHomePage = 0;
    private String condition = "[]";
    private LinearLayout navback;
    private TextView txtTitle;
    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    private RelativeLayout previouslayout;
    MyAdapter adapter;
    Button btnScrollTop;
    RecyclerView rv_classifcation;
    RecyclerView rv_classifcation2;
    TextView tvReset;
    TextView tvOk;
    RelativeLayout ll_filtrate;
    LinearLayout ll_filter;
    CheckBox cbSelf;
    CheckBox cbGroup;
    CheckBox cbHealth;
    EditText etRange;
    private EditText SearchEditText;
    RelativeLayout rl_filter;
    /**
     * Page size, sent as the string "10" in every 1006 request. onLoadMore compares the last page
     * with a literal 10, not with this field.
     */
    private int count = 10; //请求的搜索记录条数
    /**
     * Keyword sent in 1006 and guide requests. Tab picks and the filter panel's OK reset it to
     * empty, so those searches carry no keyword.
     */
    private String mSearchContent = "";
    private Handler handler = new Handler();
    /**
     * Index scrolled to the top after results are rebound. onLoadMore sets it to the row count
     * before the request, so after appending, the first new row sits at the top.
     */
    private int lastDisplayLocation = 0;

    /**
     * Filter entries, each a map of fieldName to fieldValue, serialized as the condition field of
     * a 1006 search. Entries from the condition screen with an empty fieldValue are left out.
     */
    private List<HashMap<String, String>> conditionHashMap = new ArrayList<>();
    /**
     * Full list last returned by the condition screen, with empty values kept. It is handed back
     * as conditionBefore so that screen can show the previous picks.
     */
    private List<HashMap<String, String>> ToconditionHashMap;
    /**
     * Geographic entries (latlng, range, latlngField and an optional sort), filled by
     * initCondition for positions 1 and 2, or by initLocaton.
     */
    private List<HashMap<String, String>> locationHashMap = new ArrayList<>();
    /**
     * Ordering entries with fieldName as the sort key and fieldValue "asc" or "desc", filled by
     * initCondition for positions 4 to 7.
     */
    private List<HashMap<String, String>> sortHashMap = new ArrayList<>();
    /**
     * Weighting entries such as userId and userGroup, filled by initCondition position 3 or by the
     * filter panel's check boxes.
     */
    private List<HashMap<String, String>> priorityHashMap = new ArrayList<>();

    /**
     * Rows of the most recent 1006 page only. Each row maps "rows" to a list of maps with field,
     * name and value; parseGetResSearch replaces it on every response.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;
    /**
     * Every row shown so far. The result adapter holds this same list object, so clearing it or
     * removing from it changes what the list shows.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMapsTemp;
    private List sortList;
    /**
     * True when the last page had fewer than 10 rows. Set only in onLoadMore.
     */
    private boolean isEndPage;
    /**
     * Category from the launching intent. tempCategoryId is what requests actually send; the area
     * tab changes it, and the other search paths set it back to this value.
     */
    private String categoryId;
    private String tempCategoryId;
    /**
     * When true, the next 1006 request starts at begin 0 and initResSearch replaces the shown rows
     * instead of appending. initResSearch clears it again once the page is merged.
     */
    private boolean isFromConditionActivity = false;
    private final int sortDefault = 0;// 默认排序
    private final int sortDesc = 1;
    private final int sortAscending = 0;
    private SearchResultAdapter searchAdapter;
    /**
     * Each id below selects three things: the request body in getResSearchJson, the service path
     * in getRequestContent and the branch in parseResponse. The first two, and GET_DEDTAIL, also
     * serve as request codes for startActivityForResult.
     */
    private final static int FORM_CONDITION_ACTIVITY = 0x01;
    private final static int FROM_RES_DELETE_WEBVIEW = 0x02; //删除时跳转的新WEBVIEW ACTIVITY
    private final static int GET_RES_GUIDE = 0x08;
    private final static int GET_RES_SEARCH06 = 0x06;
    private final static int GET_RES_SEARCH07 = 0x07;
    private final static int GET_RES_SEARCH02 = 0x09;
    private final static int GET_RES_SEARCH03 = 0x0a;
    private final static int GET_REGIONID = 0x0b;
    private final static int GET_DISTRICTBYCITY = 0x0c;
    private final static int GET_SORTING = 0x0d;
    private final static int GET_DEDTAIL = 0x0e; //获取详情信息
    private final static int GO_BACK = 0x0f;
    private List<Map<String, String>> addResTypeList;
    private boolean isAddResTypeGet = false;
    private boolean isNeedGuide;
    private BaseAdapter guideAdapter;
    private ArrayList<HashMap<String, String>> guideDataList = new ArrayList<>();
    private ListView mGuideListView;
    /**
     * Row picked for deletion while the delete page is open, or -1 when no delete is pending.
     */
    private int resDeletePosition = -1;
    /**
     * Highlighted row of the first panel. The sorting tab sets it to -1 so that no row is
     * highlighted until the user picks one.
     */
    private int currentPosition = 0;
    /**
     * Which tab owns the panels: 9 for category, 11 for region and distance, 13 for sorting. Both
     * adapters and both panel click listeners switch on it.
     */
    private int currentType;
    private int currentPosition2 = 0;
    private String regionId;
    private String range;
    /**
     * Last opened tab: 0 category, 1 region, 2 sorting, -1 none yet. Opening the same tab again
     * only toggles the panel. Opening a different tab resets the highlights and reloads the data.
     */
    private int previousType = -1;
    /**
     * Rows of the first panel. Each response replaces it with a new list, or the sorting tab
     * points it at the global RES_SORTING list, so it is never changed in place.
     */
    private List<HashMap> classifyList = new ArrayList<>();
    private List<HashMap> classify2List = new ArrayList<>();
    private int currentNumber;
    /**
     * Arrow indicators in tab order. showCondition and hideCondition index this array with the
     * numeric tag of the tab view.
     */
    private int[] imgIds = {R.id.img_classify, R.id.img_city, R.id.img_sort, R.id.img_filter};
    private ImageView[] imgs;
    ClassifyAdapter classifyAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Filter views built from facets. It starts empty, so reset and getCondition do nothing until
     * the first facet response arrives.
     */
    private MyConditionView[] addViews = new MyConditionView[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData sends the first search, so it runs only after initListView has created the list
        // that the response is bound to. initConditionView only wires the tab clicks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_search);
        btnScrollTop = (Button) findViewById(R.id.scroll_top_btn);
        rv_classifcation = (RecyclerView)findViewById(R.id.rv_classification);
        rv_classifcation2 = (RecyclerView)findViewById(R.id.rv_classification2);
        ll_filtrate = (RelativeLayout)findViewById(R.id.ll_filtrate);
        ll_filter = (LinearLayout)findViewById(R.id.ll_filter);
        rl_filter = (RelativeLayout)findViewById(R.id.rl_filter);
        cbSelf = (CheckBox)findViewById(R.id.cb_self);
        cbGroup = (CheckBox)findViewById(R.id.cb_group);
        cbHealth = (CheckBox)findViewById(R.id.cb_health);
        etRange = (EditText)findViewById(R.id.et_range);
        tvReset = (TextView)findViewById(R.id.tv_reset);
        tvOk = (TextView)findViewById(R.id.tv_ok);
        initTitle();
        InitView();
        initListView();
        initData();
        initConditionView();
    }

    //初始化标题栏
    private void initTitle() {
        // The title bar views come from the base framework's resources, not this module's R. A
        // click on navBack reaches onClick, which finishes the activity.
        navback = (LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
        txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navback.setVisibility(View.VISIBLE);
        navback.setOnClickListener(this);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("基站搜索");
    }

    private void initListView() {
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);// 初始化下拉加载listview;
        // Pull-to-refresh is off, so the empty onRefresh is not reached. Reaching the bottom calls
        // onLoadMore.
        mPullToRefreshListView.setPullRefreshEnable(false);
        mPullToRefreshListView.setPullLoadEnable(true);
        mPullToRefreshListView.setXListViewListener(StationSearchActivity.this);
        // Every row gets one swipe item: a red delete button 90 dp wide, converted to pixels for
        // this screen.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {


                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(LibraryUtil.newInstance(StationSearchActivity.this).dip2px(StationSearchActivity.this,
                        90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }


        };
        mPullToRefreshListView.setMenuCreator(creator);
        mPullToRefreshListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item the creator adds.
                switch (index) {
                    case 0:

                        try {
                            // Kept so onActivityResult can remove this row once the delete page
                            // reports success.
                            resDeletePosition = position;

                            // the list adapter is offset by one header row
                            List<Map<String, String>> rows = (List<Map<String, String>>) ((Map<String, Object>) mPullToRefreshListView.getAdapter().getItem(resDeletePosition + 1)).get("rows");
                            String resTypeName = "";
                            String resObjId = "";
                            String resTypeId = "";
                            // Takes the row's type name, object id and type id from its
                            // field/value pairs. A field that is missing leaves an empty string; a
                            // field that repeats keeps its last value.
                            for (Map<String, String> field : rows) {
                                String fieldName = field.get("field");
                                String fieldValue = field.get("value");
                                if ("type".equals(fieldName)) {
                                    resTypeName = fieldValue;
                                } else if ("resId".equals(fieldName)) {
                                    resObjId = fieldValue;
                                } else if ("resTypeId".equals(fieldName)) {
                                    resTypeId = fieldValue;
                                }
                            }
                            // The delete page URL is the resource base URL with the forwardRemove
                            // method and both ids, then the app-login flag and the ticket from
                            // DataSource. For example, type id T and object id O give
                            // resTypeId=T&resObjId=O in the query.
                            String url = String.format(DataSource.getInstance().getResUrl()
                                    + "/resweb/rme/rmeCommon.spr?method=forwardRemove" +
                                    "&mobileFlag=true&resTypeId=%s&resObjId=%s", resTypeId, resObjId);
                            url = url + "&isAppLogin=true&ticket=" + DataSource.getTicket();
                            String title = resTypeName + "删除";
                            Intent deleteIntent = new Intent(StationSearchActivity.this, StationDetailActivity.class);
                            deleteIntent.putExtra("RUL", url);
                            deleteIntent.putExtra("title", title);
                            // The page opens for a result. onActivityResult reads ifDeleteSuccess
                            // from the returned intent to decide whether to drop the row.
                            startActivityForResult(deleteIntent, FROM_RES_DELETE_WEBVIEW);
                        } catch (Exception e) {
                            // A failed cast or a missing rows entry only logs; no page opens, but
                            // resDeletePosition keeps the position.
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });

        // Suggestion adapter. Every call reads the guideDataList field, so parseGetGuide can swap
        // in a new list object and a notifyDataSetChanged is enough to show it.
        guideAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return guideDataList.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public HashMap<String, String> getItem(int position) {
                return guideDataList.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates guide_list_tem only when no recycled view is given, then shows the
                // suggestion's name value.
                convertView = (convertView == null) ?
                        LayoutInflater.from(StationSearchActivity.this).inflate(R.layout.guide_list_tem, null)
                        : convertView;
                TextView nameTextview = (TextView) convertView.findViewById(R.id.valueTV);
                nameTextview.setText(getItem(position).get("name"));
                return convertView;
            }
        };
        mGuideListView = (ListView) findViewById(R.id.guideListView);
        mGuideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so that afterTextChanged, which setText triggers, skips its
                // guide request and clears the flag again.
                isNeedGuide = true;
                mGuideListView.setVisibility(View.GONE);
                mSearchContent = guideDataList.get(position).get("name");
                SearchEditText.setText(mSearchContent);
                SearchEditText.setSelection(SearchEditText.getText().length());
                HideSoftInput();


                // Emptying the shown rows makes the next request start at begin 0. initResSearch
                // then takes the new page as the whole list instead of appending to stale rows.
                hashMapsTemp.clear();

                sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
            }
        });
        mGuideListView.setAdapter(guideAdapter);
    }

    private void InitView() {
        // Looks up one arrow view per tab id. The order must match the numeric tags the tab
        // layouts carry.
        int size = imgIds.length;
        imgs = new ImageView[size];
        for(int i = 0; i < size;i++){
            imgs[i] = (ImageView)findViewById(imgIds[i]);
        }
        SearchEditText = (EditText) findViewById(R.id.search_edittext);

        Intent intent = getIntent();
        if (intent != null) {
            // Launch extras: a search keyword, a category and an optional prebuilt condition list.
            // With no intent, the defaults stay.
            isFromHomePage = intent.getIntExtra("isFromHomePage", 0);
            categoryId = intent.getStringExtra("categoryId");
            tempCategoryId = categoryId;
            String content = intent.getStringExtra("Content");
            if (!TextUtils.isEmpty(content)) {
                mSearchContent = content;
                SearchEditText.setText(mSearchContent);
            }

            //获取筛选条件
            if (intent.getSerializableExtra("CONDITION_RESULT") != null) {
                // A condition list passed in at launch is used by the very first 1006 search in
                // initData.
                conditionHashMap = (List<HashMap<String, String>>) intent.getSerializableExtra("CONDITION_RESULT");
            }
        }
        View clearEditText = findViewById(R.id.clearInputIV);
        clearEditText.setVisibility(View.VISIBLE);
        clearEditText.setOnClickListener(this);

        SearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Returning false leaves the default
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideSoftInput();

                    //清空上一次的相关推荐
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.GONE);

                    // Clears the shown rows so the search starts at begin 0. The adapter is told
                    // at once, so the old rows disappear before the reply.
                    hashMapsTemp.clear();
                    if (searchAdapter != null) searchAdapter.notifyDataSetChanged();

                    mSearchContent = SearchEditText.getText().toString();
                    sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
                }
                return false;
            }
        });
        SearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that does not come from picking a suggestion clears the old
                // suggestions and asks for new ones with the current text. Clearing the box with
                // clearInputIV sends a request with an empty keyword.
                mSearchContent = SearchEditText.getText().toString();
                if (isNeedGuide) {
                    isNeedGuide = false;
                } else {
                    /**清空上一次的相关推荐**/
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.VISIBLE);

                    sendRequest(StationSearchActivity.this, GET_RES_GUIDE, 0);
                }
            }
        });
        findViewById(R.id.res_add_btn).setOnClickListener(this);
        findViewById(R.id.sure_btn).setOnClickListener(this);
        mSelectorButton = (Button) findViewById(R.id.selectorButton);
        mSelectorButton.setOnClickListener(this);
        btnScrollTop.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        rv_classifcation.setLayoutManager(layoutManager);
        // Divider lines between the first panel's rows.
        rv_classifcation.addItemDecoration(new com.welvitor.android.platform_manager.util.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));    //添加分割线

        adapter = new MyAdapter();
        rv_classifcation.setAdapter(adapter);
        adapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Highlights the tapped row at once. Each tab branch then decides what the tap
                // loads.
                currentPosition = pos;
                adapter.notifyDataSetChanged();
                switch(currentType){
                    // Category tab: the second-level list for the tapped category is fetched, and
                    // its highlight goes back to the first row.
                    case 9:
                        currentPosition = pos;
                        adapter.notifyDataSetChanged();
                        currentPosition2 = 0;
                        // Concatenation turns the JSON value into a string whatever type the
                        // parser produced.
                        tempCategoryId =  "" + classifyList.get(pos).get("categoryId");
                        sendRequest(StationSearchActivity.this, GET_RES_SEARCH03, 0);//获取二级分类
                        break;
                    // Region tab: row 0 is the "附近" row added in the district response. It opens
                    // the distance list instead of searching.
                    case 11:
                        hideCondition(findViewById(R.id.timeLinearLayout));
                        currentPosition = pos;
                        adapter.notifyDataSetChanged();
                        if(currentPosition == 0) {
                            rv_classifcation2.setVisibility(View.VISIBLE);
                        }else{
                            // Any other district replaces all conditions with a single
                            // superRegionId filter for that district's region_id. The location,
                            // sort and priority lists keep what they held.
                            ll_filtrate.setVisibility(View.GONE);
                            conditionHashMap.clear();
                            HashMap hashMap = new HashMap();
                            hashMap.put("fieldName","superRegionId");
                            hashMap.put("fieldValue", classifyList.get(pos).get("region_id"));
                            conditionHashMap.add(hashMap);
                            // Forces a fresh first page, since the filters changed.
                            isFromConditionActivity = true;
                            mSearchContent = "";
                            tempCategoryId = categoryId;
                            sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
                        }
                        break;
                    // Sorting tab: initCondition rebuilds all four lists for the tapped sort row,
                    // then a fresh search runs with no keyword under the launch category.
                    case 13:
                        hideCondition(findViewById(R.id.perfessionalLinearLayout));
                        currentPosition = pos;
                        adapter.notifyDataSetChanged();
                        ll_filtrate.setVisibility(View.GONE);
                        isFromConditionActivity = true;
                        mSearchContent = "";
                        tempCategoryId = categoryId;
                        initCondition(pos);
                        sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
                        break;
                }

            }
        });
        layoutManager = new LinearLayoutManager(this);
        rv_classifcation2.setLayoutManager(layoutManager);
        classifyAdapter = new ClassifyAdapter();
        rv_classifcation2.setAdapter(classifyAdapter);
        // Second panel. Its highlight moves to the tapped row, and the dropdown closes before the
        // search.
        classifyAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                currentPosition2 = pos;
                classifyAdapter.notifyDataSetChanged();
                ll_filtrate.setVisibility(View.GONE);
                switch (currentType) {
                    // Category tab: the tapped subcategory's categoryId becomes the search
                    // category. All four lists are emptied, so only the category narrows the
                    // results.
                    case 9:
                        hideCondition(findViewById(R.id.areaLinearLayout));
                        conditionHashMap.clear();
                        locationHashMap.clear();
                        sortHashMap.clear();
                        priorityHashMap.clear();
                        isFromConditionActivity = true;
                        mSearchContent = "";
                        tempCategoryId = classify2List.get(pos).get("categoryId").toString();
                        sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
                        break;
                    case 11:
                        hideCondition(findViewById(R.id.timeLinearLayout));
                        isFromConditionActivity = true;
                        mSearchContent = "";
                        tempCategoryId = categoryId;
                        // Distance pick: the row's description text becomes the range value that
                        // initLocaton sends.
                        range = classify2List.get(pos).get("description").toString();
                        initLocaton();
                        sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
                        break;
                }
            }
        });
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * The stored coordinates are strings that default to "0". Double.parseDouble throws
     * NumberFormatException if the stored text is not a number. Latitude goes first in latlng, so
     * latitude 32.5 and longitude 118.5 give "32.5,118.5".
     */
    private void initCondition(int pos){
        conditionHashMap.clear();
        locationHashMap.clear();
        sortHashMap.clear();
        priorityHashMap.clear();
        SharedPreferences locationSP = getApplicationContext().getSharedPreferences("uploadlocation", Context.MODE_PRIVATE);
        double longitude = Double.parseDouble(locationSP.getString("Location_longitude", "0"));
        double latitude = Double.parseDouble(locationSP.getString("Location_latitude", "0"));
        // Each position fills one group: 1 and 2 location, 3 priority, 4 to 7 sort. All groups
        // are emptied first, so the request carries only this pick, as the result screen's 排序
        // does. Position 0 sends none.
        switch(pos){
            // Positions 1 and 2 send the same location group with range "0" and latlngField
            // "latLng". They differ only in the sort direction, asc for 1 and desc for 2.
            case 1:
                locationHashMap.clear();
                HashMap<String,String> latlng = new HashMap();
                latlng.put("fieldName","latlng");
                latlng.put("fieldValue", "" + latitude + "," + longitude);
                locationHashMap.add(latlng);
                HashMap<String,String> range = new HashMap();
                range.put("fieldName","range");
                range.put("fieldValue","0");
                locationHashMap.add(range);
                HashMap<String,String> latlngField = new HashMap();
                latlngField.put("fieldName","latlngField");
                latlngField.put("fieldValue", "latLng");
                locationHashMap.add(latlngField);
                HashMap<String,String> sort = new HashMap();
                sort.put("fieldName","sort");
                sort.put("fieldValue","asc");
                locationHashMap.add(sort);
                break;
            case 2:
                locationHashMap.clear();
                HashMap<String,String> latlng2 = new HashMap();
                latlng2.put("fieldName","latlng");
                latlng2.put("fieldValue", "" + latitude + "," + longitude);
                locationHashMap.add(latlng2);
                HashMap<String,String> range2 = new HashMap();
                range2.put("fieldName","range");
                range2.put("fieldValue","0");
                locationHashMap.add(range2);
                HashMap<String,String> latlngField2 = new HashMap();
                latlngField2.put("fieldName","latlngField");
                latlngField2.put("fieldValue", "latLng");
                locationHashMap.add(latlngField2);
                HashMap<String,String> sort2 = new HashMap();
                sort2.put("fieldName","sort");
                sort2.put("fieldValue","desc");
                locationHashMap.add(sort2);
                break;
            // Priority weights travel in fieldProperty: 10 for userId and 5 for userGroup, both
            // with empty values.
            case 3:
                priorityHashMap.clear();
                HashMap<String,String> userId = new HashMap();
                userId.put("fieldName","userId");
                userId.put("fieldValue","");
                userId.put("fieldProperty","10");
                priorityHashMap.add(userId);
                HashMap<String,String> userGroup = new HashMap();
                userGroup.put("fieldName","userGroup");
                userGroup.put("fieldValue","");
                userGroup.put("fieldProperty","5");
                priorityHashMap.add(userGroup);
                break;
            // Positions 4 and 5 order by healthPoint, desc then asc. Positions 6 and 7 do the same
            // for modifyDate.
            case 4:
                sortHashMap.clear();
                HashMap<String,String> healthPoint = new HashMap();
                healthPoint.put("fieldName","healthPoint");
                healthPoint.put("fieldValue","desc");
                sortHashMap.add(healthPoint);
                break;
            case 5:
                sortHashMap.clear();
                HashMap<String,String> healthPoint2 = new HashMap();
                healthPoint2.put("fieldName","healthPoint");
                healthPoint2.put("fieldValue","asc");
                sortHashMap.add(healthPoint2);
                break;
            case 6:
                sortHashMap.clear();
                HashMap<String,String> modifyDate = new HashMap();
                modifyDate.put("fieldName","modifyDate");
                modifyDate.put("fieldValue","desc");
                sortHashMap.add(modifyDate);
                break;
            case 7:
                sortHashMap.clear();
                HashMap<String,String> modifyDate2 = new HashMap();
                modifyDate2.put("fieldName","modifyDate");
                modifyDate2.put("fieldValue","asc");
                sortHashMap.add(modifyDate2);
                break;
        }
    }

    /**
     * Distance search: replaces the condition and location lists but keeps sort and priority.
     * Unlike initCondition positions 1 and 2, the range comes from the picked distance row and no
     * sort entry is added.
     */
    private void initLocaton(){
        conditionHashMap.clear();
        locationHashMap.clear();
        SharedPreferences locationSP = getApplicationContext().getSharedPreferences("uploadlocation", Context.MODE_PRIVATE);
        double longitude = Double.parseDouble(locationSP.getString("Location_longitude", "0"));
        double latitude = Double.parseDouble(locationSP.getString("Location_latitude", "0"));
        HashMap<String,String> latlng = new HashMap();
        latlng.put("fieldName","latlng");
        latlng.put("fieldValue", "" + latitude + "," + longitude);
        locationHashMap.add(latlng);
        HashMap<String,String> range = new HashMap();
        range.put("fieldName","range");
        range.put("fieldValue", this.range);
        locationHashMap.add(range);
        HashMap<String,String> latlngField = new HashMap();
        latlngField.put("fieldName","latlngField");
        latlngField.put("fieldValue", "latLng");
        locationHashMap.add(latlngField);
    }

    private void initConditionView(){
        // The three dropdown tabs all route to onClick, which tells them apart by view id.
        findViewById(R.id.areaLinearLayout).setOnClickListener(this);
        findViewById(R.id.timeLinearLayout).setOnClickListener(this);
        findViewById(R.id.perfessionalLinearLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click listener registered in this activity lands here and is told apart by view
        // id.
        int id = v.getId();
        if(id == R.id.navBack){
            finish();
        }else if (id == R.id.selectorButton) {
            // Opens the advanced condition screen with the current facets, the previous full
            // condition list and the category now in use. Its reply arrives under
            // FORM_CONDITION_ACTIVITY.
            Intent intent = new Intent(StationSearchActivity.this, SearchConditionActivity.class);
            intent.putExtra("facet", facetList);
            intent.putExtra("conditionBefore", (Serializable) ToconditionHashMap);
            intent.putExtra("categoryId", tempCategoryId);
            startActivityForResult(intent, FORM_CONDITION_ACTIVITY);
        } else if (id == R.id.areaLinearLayout){
            // Category tab. The first open, or a switch from another tab, resets both highlights
            // and requests the top-level categories (1002). The reply then loads the second level
            // of row 0.
            currentType = 9;
            if(previousType != 0){
                showCondition(findViewById(R.id.areaLinearLayout));
                currentPosition = 0;
                currentPosition2 = 0;
                previousType = 0;
                ll_filtrate.setVisibility(View.VISIBLE);
                sendRequest(StationSearchActivity.this, GET_RES_SEARCH02, 0);
            }else {
                // Same tab again: only toggles the dropdown and its arrow; nothing is requested.
                if(ll_filtrate.getVisibility() == View.GONE) {
                    showCondition(findViewById(R.id.areaLinearLayout));
                    ll_filtrate.setVisibility(View.VISIBLE);
                }else {
                    hideCondition(findViewById(R.id.areaLinearLayout));
                    ll_filtrate.setVisibility(View.GONE);
                }
            }
            // Hides the filter panel so only one dropdown shows at a time.
            if(rl_filter.getVisibility() == View.VISIBLE){
                rl_filter.setVisibility(View.GONE);
            }
            rv_classifcation2.setVisibility(View.VISIBLE);
        } else if (id == R.id.timeLinearLayout){
            // Region tab. The first open requests the region id (GET_REGIONID), and that reply
            // chains a district request that fills both panels.
            currentType = 11;
            if(previousType != 1){
                showCondition(findViewById(R.id.timeLinearLayout));
                currentPosition = 0;
                currentPosition2 = 0;
                previousType = 1;
                ll_filtrate.setVisibility(View.VISIBLE);
                sendRequest(StationSearchActivity.this, GET_REGIONID, 0);
            }else {
                if(ll_filtrate.getVisibility() == View.GONE) {
                    showCondition(findViewById(R.id.timeLinearLayout));
                    ll_filtrate.setVisibility(View.VISIBLE);
                }else {
                    hideCondition(findViewById(R.id.timeLinearLayout));
                    ll_filtrate.setVisibility(View.GONE);
                }
            }
            if(rl_filter.getVisibility() == View.VISIBLE){
                rl_filter.setVisibility(View.GONE);
            }
            // The distance list stays visible only while row 0, "附近", is highlighted.
            if(currentPosition != 0) {
                rv_classifcation2.setVisibility(View.GONE);
            }else {
                rv_classifcation2.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.perfessionalLinearLayout){
            // Sorting tab. The rows come from the global RES_SORTING list with no request;
            // currentPosition -1 leaves every row unhighlighted.
            currentType = 13;
            if(previousType != 2){
                showCondition(findViewById(R.id.perfessionalLinearLayout));
                currentPosition = -1;
                currentPosition2 = 0;
                previousType = 2;
                ll_filtrate.setVisibility(View.VISIBLE);
            }else {
                if(ll_filtrate.getVisibility() == View.GONE) {
                    showCondition(findViewById(R.id.perfessionalLinearLayout));
                    ll_filtrate.setVisibility(View.VISIBLE);
                }else {
                    hideCondition(findViewById(R.id.perfessionalLinearLayout));
                    ll_filtrate.setVisibility(View.GONE);
                }
            }
            if(rl_filter.getVisibility() == View.VISIBLE){
                rl_filter.setVisibility(View.GONE);
            }
            rv_classifcation2.setVisibility(View.GONE);
            classifyList = MobliePlatform_GlobalVariable.RES_SORTING;
            adapter.notifyDataSetChanged();
        } else if (id == R.id.res_add_btn) {
            // the add button currently has no action
        } else if(id == R.id.sure_btn){
            // Confirms a picked result. The adapter's states map holds one entry per shown
            // position; when no adapter exists yet, an empty map is looped instead.
            Boolean isNoChoose = true;
            for (String key : (searchAdapter == null ? new HashMap<String, Boolean>() : searchAdapter.states).keySet()) {
                // The radio listener sets every other entry to false first, so normally only one
                // row opens a page.
                if (searchAdapter.states.get(key)) {
                    isNoChoose = false;

                    ArrayList<HashMap<String, String>> rows = searchAdapter.getItem(Integer.valueOf(key)).get("rows");
                    String resId = "";
                    String resTypeId = "";
                    // Takes the resource id and type id from the picked row's field/value pairs; a
                    // missing field leaves an empty string.
                    for (HashMap<String, String> field : rows) {
                        String fieldName = field.get("field");
                        String fieldValue = field.get("value");

                        if ("resId".equals(fieldName)) {
                            resId = fieldValue;
                        } else if ("resTypeId".equals(fieldName)) {
                            resTypeId = fieldValue;
                        }
                    }
                    String jsonData = "";
                    try {
                        // The fromWebSrvIp value under urlData in the launch JsonData extra
                        // becomes the data parameter. A JSON parse error leaves it empty.
                        JSONObject dataObj = new JSONObject(getIntent().getStringExtra("JsonData"));
                        jsonData = dataObj.optJSONObject("urlData").optString("fromWebSrvIp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = String.format(DataSource.getInstance().getResUrl()
                            + "/resweb/rme/rmeCommon.spr?method=fwdAddResPage" +
                            "&resTypeId=%s&resId=%s&data=%s", resTypeId, resId, jsonData);
                    Intent intent = new Intent(this, StationDetailActivity.class);
                    intent.putExtra("RUL", url);
                    intent.putExtra("data", getIntent().getStringExtra("JsonData"));
                    // Opened as GET_DEDTAIL. Its OK result is passed back to this activity's
                    // caller, and this screen then closes.
                    startActivityForResult(intent, GET_DEDTAIL);
                }
            }
            if(isNoChoose){
                showToast("未选中一个");
            }

        }else if(id == R.id.scroll_top_btn){
            // Rebinds the list and scrolls smoothly to its first row; nothing happens before the
            // first search result exists.
            if(searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
                mPullToRefreshListView.smoothScrollToPosition(0);
            }
        }else if(id == R.id.clearInputIV){
            // Setting empty text goes through afterTextChanged, which sends a guide request with
            // an empty keyword.
            SearchEditText.setText("");
        }else if(id == R.id.tv_reset){
            // Reset only clears the panel's widgets; the lists used by requests change only when
            // OK rebuilds them.
            reset();
        }else if(id == R.id.tv_ok){
            // OK rebuilds the four lists from the panel, then runs a fresh keyword-free search
            // under the launch category and hides the panel.
            getCondition();
            isFromConditionActivity = true;
            mSearchContent = "";
            tempCategoryId = categoryId;
            sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
            rl_filter.setVisibility(View.GONE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void onLoadMore() {
        // Remembers the current row count before loading, so initResSearch can scroll to the first
        // appended row.
        lastDisplayLocation = hashMapsTemp.size();
        // The end is inferred from the size of the last page. For example, a page of 7 rows counts
        // as the end and the toast shows. After two pages of 10, the next request asks for begin
        // "20".
        isEndPage = hashMaps.size() < 10;
        if (!isEndPage) {
            sendRequest(this, GET_RES_SEARCH06, 0);
        } else {
            mPullToRefreshListView.stopLoadMore();
            Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {

    }

    private void initData() {
        // sortList gets three ints (default, ascending, default) in that order.
        sortList = new ArrayList<>();
        sortList.add(sortDefault);
        sortList.add(sortAscending);
        sortList.add(sortDefault);
        // Both lists must exist before the first request, because getResSearchJson reads
        // hashMapsTemp.size() for begin.
        hashMaps = new ArrayList<>();
        hashMapsTemp = new ArrayList<>();
        sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
    }

    @Override
    public String getRequestContent(int id) {
        String requestData = "";
        String temp = "";
        switch (id) {
            case GET_RES_SEARCH06:
                temp = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(id);
                requestData = temp;
                break;
            case GET_RES_SEARCH07:
                temp = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(id);
                requestData = temp;
                break;
            case GET_RES_GUIDE:
                requestData = MobliePlatform_GlobalVariable.GET_GUIDE + getResSearchJson(id);
                break;
            case GET_RES_SEARCH02:
                temp = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(id);
                requestData = temp;
                break;
            case GET_RES_SEARCH03:
                temp = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(id);
                requestData = temp;
                break;
            case GET_SORTING:
                break;
            case GET_REGIONID:
                temp = MobliePlatform_GlobalVariable.SELECT_RESBYAREA + getResSearchJson(id);
                requestData = temp;
                break;
            case GET_DISTRICTBYCITY:
                temp = MobliePlatform_GlobalVariable.SELECT_RESBYAREA + getResSearchJson(id);
                requestData = temp;
                break;
        }
        return requestData;
    }

    private String getResSearchJson(int id) {
        // Builds one JSON object per request id and returns its text. Any exception while
        // building, or an id with no branch, returns an empty string.
        try {
            JSONObject rootObj = new JSONObject();

            // Full result search (searchType 1006) with keyword, category, paging and the four
            // field lists.
            if (id == GET_RES_SEARCH06) {
                rootObj.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                rootObj.put("searchType", "1006");
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                rootObj.put("categoryId", tempCategoryId);
                // JsonUtil.toJson returns text, so each list goes in as a JSON string nested
                // inside the outer object, not as a JSON array.
                rootObj.put("condition", JsonUtil.toJson(conditionHashMap));
                rootObj.put("location", JsonUtil.toJson(locationHashMap));
                rootObj.put("sort", JsonUtil.toJson(sortHashMap));
                rootObj.put("priority", JsonUtil.toJson(priorityHashMap));

                // A fresh search starts at 0. A load-more starts at the number of rows already
                // shown, e.g. "10" after one full page.
                if(isFromConditionActivity){
                    rootObj.put("begin", 0);
                }else {
                    rootObj.put("begin", "" + hashMapsTemp.size());
                }

                rootObj.put("count", "" + count);
                rootObj.put("keyWord", mSearchContent);
                Log.d("=======搜索结果->request", rootObj.toString());
                return rootObj.toString();
            }else if (id == GET_RES_SEARCH07) {
                rootObj.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                rootObj.put("searchType", "1007");
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                rootObj.put("categoryId", tempCategoryId);
                return rootObj.toString();
            } else if (id == GET_RES_GUIDE) {
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                rootObj.put("staff_id", DataSource.getInstance().getSuserId());

                JSONObject bodyObj = new JSONObject();
                bodyObj.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                bodyObj.put("keyWord", mSearchContent);
                bodyObj.put("isLoginRequest", true);
                bodyObj.put("categoryId", tempCategoryId);
                rootObj.put("body", bodyObj);
                return rootObj.toString();
            } else if (id == GET_RES_SEARCH02) {
                rootObj.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                rootObj.put("searchType", "1002");
                rootObj.put("categoryId", "ada62644-422f-4afe-ac72-dc5e845ccebf");
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                return rootObj.toString();
            } else if (id == GET_RES_SEARCH03) {
                rootObj.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                rootObj.put("searchType", "1003");
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                rootObj.put("categoryId", tempCategoryId);
                rootObj.put("keyWord", "");
                rootObj.put("mark", "showNum");
                return rootObj.toString();
            } else if (id == GET_REGIONID) {
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                JSONObject bodyObj = new JSONObject();
                bodyObj.put("interfaceName", "ResWebService");
                bodyObj.put("type", "1001");
                bodyObj.put("menthedName", "getRegionIdByRegionName");
                bodyObj.put("regionName", "南京市");
                rootObj.put("body", bodyObj);
                return rootObj.toString();
            } else if(id == GET_DISTRICTBYCITY) {
                rootObj.put("session_id", DataSource.getInstance().getSessionId());
                JSONObject bodyObj = new JSONObject();
                bodyObj.put("interfaceName", "ResWebService");
                bodyObj.put("type", "1003");
                bodyObj.put("menthedName", "getDistrictByCity");
                bodyObj.put("regionId", regionId);
                rootObj.put("body", bodyObj);
                return rootObj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean parseResponse(int id, String result) {
        // Dialog id 2 is removed before any handling; this method returns true on every path.
        Log.d("=======搜索结果->response", result);
        removeDialog(2);
        // When the inherited parseResponse returns true, the reply counts as handled, and none of
        // the branches below run.
        if (super.parseResponse(id, result)) {
            return true;
        }
        switch (id) {
            case GET_RES_SEARCH06:
                // Parse first, so hashMaps holds the new page before initResSearch merges it into
                // the shown rows.
                parseGetResSearch(id, result);
                initResSearch(id);
                break;
            case GET_RES_SEARCH07:
                parseGetResTypeList(result);
                break;
            case GET_RES_GUIDE:
                parseGetGuide(result);
                break;
            case GET_RES_SEARCH02:
                // A fresh empty list means a failed or non-"000" reply leaves the panel empty
                // instead of stale.
                classifyList = new ArrayList();
                try{
                    JSONObject rootObj = new JSONObject(result);
                    // getString throws when "result" is missing; the catch only logs, and the
                    // panel is refreshed empty.
                    if (rootObj.getString("result").equals("000")) {
                        if (rootObj.has("rows")) {
                            JSONArray results = rootObj.optJSONArray("rows");
                            TypeReference<ArrayList<HashMap>> type = new TypeReference<ArrayList<HashMap>>() {
                            };
                            classifyList = JsonUtil.fromJson(results.toString(), type);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Loads the second level for the highlighted first-level row. The area tab sets
                // currentPosition to 0 before requesting, so the first category is expanded. Nothing
                // is loaded when the response holds fewer than currentPosition + 1 rows.
                if (classifyList.size() > currentPosition) {
                    tempCategoryId = "" + classifyList.get(currentPosition).get("categoryId");
                    sendRequest(StationSearchActivity.this, GET_RES_SEARCH03, 0);
                }
                break;
            case GET_RES_SEARCH03:
                // Same pattern for the second panel: replaced first, so a failed reply shows no
                // rows.
                classify2List = new ArrayList();
                try{
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.getString("result").equals("000")) {
                        if (rootObj.has("rows")) {
                            JSONArray results = rootObj.optJSONArray("rows");
                            TypeReference<List<HashMap>> type = new TypeReference<List<HashMap>>() {
                            };
                            classify2List = JsonUtil.fromJson(results.toString(), type);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                classifyAdapter.notifyDataSetChanged();
                break;
            case GET_REGIONID:
                try{
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.getString("result").equals("000")) {
                        // regionId changes only on a "000" reply. The district request is still
                        // sent on any parsed reply, with whatever regionId holds.
                        regionId = rootObj.optJSONObject("body").optString("regionId");
                    }
                    sendRequest(StationSearchActivity.this, GET_DISTRICTBYCITY, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case GET_DISTRICTBYCITY:
                classifyList = new ArrayList();
                try{
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.getString("result").equals("000")) {
                        // Puts the "附近" row at position 0 with an empty region_id before the
                        // districts. The first panel's click handler and row image treat position
                        // 0 as this row.
                        HashMap hashMap = new HashMap();
                        hashMap.put("region_name","附近");
                        hashMap.put("region_id","");
                        classifyList.add(hashMap);
                        JSONArray results = rootObj.optJSONObject("body").optJSONArray("districtList");
                        TypeReference<ArrayList<HashMap>> type = new TypeReference<ArrayList<HashMap>>() {
                        };
                        List list = JsonUtil.fromJson(results.toString(), type);
                        classifyList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // The distance rows come from the global RES_DISTANCE list; their value is
                    // shown and their description is sent as the range.
                    classify2List = MobliePlatform_GlobalVariable.RES_DISTANCE;
                    classifyAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Nothing to parse for the detail id.
            case GET_DEDTAIL:
                break;
        }
        return true;
    }

    private void parseGetResTypeList(String result) {
        // Reads the resource types available for adding. "000" with rows opens the add page or a
        // picker; "999" shows the server's err text; any other code shows a generic failure toast.
        try {
            JSONObject resultJSon = new JSONObject(result);
            String code = resultJSon.optString("result");
            if ("000".equals(code)) {

                JSONArray resTypeListArray = resultJSon.getJSONArray("rows");
                TypeReference<List<Map<String, String>>> listType = new TypeReference<List<Map<String, String>>>() {};
                addResTypeList = JsonUtil.fromJson(resTypeListArray.toString(), listType);

                // isAddResTypeGet records whether a non-empty type list arrived; it is set after
                // the page or dialog has opened.
                if (addResTypeList != null && !addResTypeList.isEmpty()) {
                    showResTypeChooseOrJustGo();
                    isAddResTypeGet = true;
                } else {
                    this.showToast("资源分类为空");
                    isAddResTypeGet = false;
                }
            } else if ("999".equals(code)) {
                isAddResTypeGet = false;
                this.showToast(resultJSon.optString("err"));
            } else {
                isAddResTypeGet = false;
                this.showToast("获取资源分类失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGetGuide(String result) {
        // Only a "000" reply changes the suggestions. A positive returnCount swaps in the parsed
        // rows; zero clears and hides the list.
        try {
            JSONObject resultJSon = new JSONObject(result);
            String code = resultJSon.optString("result");
            if ("000".equals(code)) {
                int count = resultJSon.optInt("returnCount", 0);
                if (count > 0) {
                    JSONArray rowsArray = resultJSon.optJSONArray("rows");
                    TypeReference<ArrayList<HashMap<String, String>>> type = new TypeReference<ArrayList<HashMap<String, String>>>() {
                    };
                    // Replaces the list object; the adapter reads the field, so the notify call
                    // below shows the new rows.
                    guideDataList = JsonUtil.fromJson(rowsArray.toString(), type);
                    guideAdapter.notifyDataSetChanged();
                } else {
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showResTypeChooseOrJustGo() {

        if (addResTypeList == null || addResTypeList.isEmpty()) {
            return;
        }
        if (addResTypeList.size() == 1) {
            Map<String, String> item = addResTypeList.get(0);
            gotoResAddWebPage(item.get("resTypeName"), item.get("resTypeId"));
        } else {
            List<ChoiceDialog.Item> itemList = new ArrayList<ChoiceDialog.Item>();
            for (Map<String, String> item : addResTypeList) {
                itemList.add(new ChoiceDialog.Item(item.get("resTypeName"), item.get("resTypeId")));
            }
            ChoiceDialog choiceDialog = new ChoiceDialog(this, "新增资源类型选择", itemList);
            choiceDialog.setOnItemClickListener(new ChoiceDialog.onListItemClickListener() {
                @Override
                public void onListItemClick(int position, ChoiceDialog.Item item) {
                    gotoResAddWebPage(item.text, item.value);
                }
            });
            choiceDialog.show();
        }
    }

    private void gotoResAddWebPage(String resTypeName, String resTypeId) {
        // Opens the add page in the web view activity. The type id goes in as resSpecId, and the
        // stored coordinates go in as raw strings, empty when none are saved.
        Intent intent = new Intent(this, MainActivity.class);
        SharedPreferences locationSP = getApplicationContext().getSharedPreferences("uploadlocation", Context.MODE_PRIVATE);
        String url = String.format(DataSource.getInstance().getResUrl()
                + "/resweb/property/interface/addRes.spr?resSpecId=%s&btn=true&longitude=%s&latitude=%s", resTypeId,
                locationSP.getString("Location_longitude", ""), locationSP.getString("Location_latitude", ""));
        // The same app-login flag and ticket suffix as the delete URL. The page title is the type
        // name followed by "新增".
        url = url + "&isAppLogin=true&ticket=" + DataSource.getTicket();
        intent.putExtra("RUL", url);
        intent.putExtra("title", resTypeName + "新增");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The condition screen replies with RESULT_CANCELED, so that code, not RESULT_OK, is what
        // this branch accepts. Any exception in the three branches is caught and only logged.
        try {
            if (requestCode == FORM_CONDITION_ACTIVITY && resultCode == RESULT_CANCELED && data != null) {
                //获取筛选条件
                ToconditionHashMap = (List<HashMap<String, String>>) data.getSerializableExtra("CONDITION_RESULT");
                // A missing isFromConditionActivity extra defaults to true, so the search after
                // returning starts a fresh first page.
                isFromConditionActivity = data.getBooleanExtra("isFromConditionActivity", true);

                Log.e("SearchResultCondition", JsonUtil.toJson(ToconditionHashMap));
                conditionHashMap.clear();

                // Keeps only entries with a non-empty fieldValue. An entry with no fieldValue key
                // throws, and the outer catch then skips the search.
                for (int i = 0; i < ToconditionHashMap.size(); i++) {
                    HashMap<String, String> temp = ToconditionHashMap.get(i);
                    if (!temp.get("fieldValue").equals("")) {
                        conditionHashMap.add(temp);
                    }
                }
                sendRequest(StationSearchActivity.this, GET_RES_SEARCH06, 0);
            }
            // The delete page reports through ifDeleteSuccess. On success the remembered row is
            // removed from the shown list; either way the pending position is cleared.
            if (resultCode == RESULT_OK && requestCode == FROM_RES_DELETE_WEBVIEW && data != null) {
                boolean ifDeleteSuccess = data.getBooleanExtra("ifDeleteSuccess", false);
                if (ifDeleteSuccess) {
                    searchAdapter.removeItemByPosition(resDeletePosition);
                }
                resDeletePosition = -1;
            }

            // The detail page's callback string is passed up as this activity's result, and the
            // search screen closes.
            if (resultCode == RESULT_OK && requestCode == GET_DEDTAIL && data != null) {
                Intent intent = new Intent();
                intent.putExtra("callback", data.getStringExtra("callback"));
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    private void initResSearch(int id) {
        // Merges the latest page into the shown rows. A fresh search, or an empty list, takes
        // hashMaps as the list itself; otherwise the page is appended. For example, 10 shown rows
        // plus a page of 10 give 20, and row 10 scrolls to the top.
        if (id == GET_RES_SEARCH06) {
            if(isFromConditionActivity) {
                hashMapsTemp = hashMaps;
                isFromConditionActivity = false;
            }else {
                if (hashMapsTemp.size() == 0) {
                    hashMapsTemp = hashMaps;
                } else {
                    int size = hashMapsTemp.size();
                    hashMapsTemp.addAll(size, hashMaps);
                }
            }
            // A new adapter is built on each merge, which also starts its radio selections over.
            searchAdapter = new SearchResultAdapter(this, hashMapsTemp);
            mPullToRefreshListView.setAdapter(searchAdapter);
            mPullToRefreshListView.stopLoadMore();
            //停留在自动加载前最后一条显示条
            mPullToRefreshListView.setSelectionFromTop(lastDisplayLocation, 0);
        }
    }

    private void parseGetResSearch(int id, String result) {
        // An empty reply shows the no-data toast, and then the JSON parse throws; the catch leaves
        // hashMaps as it was.
        try {
            if (result.equals("")) {
                Toast.makeText(StationSearchActivity.this, "没有相关数据", Toast.LENGTH_LONG).show();
            }
            if (id == GET_RES_SEARCH06) {
                // Reset before parsing, so a non-"000" reply or one without results merges as zero
                // rows.
                hashMaps = new ArrayList<>();
                JSONObject rootObj = new JSONObject(result);
                if (rootObj.getString("result").equals("000")) {
                    if (rootObj.has("results")) {
                        JSONArray results = rootObj.optJSONArray("results");
                        if (results.length() == 0) {
                            Toast.makeText(StationSearchActivity.this, "没有相关数据", Toast.LENGTH_LONG).show();
                        }
                        TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> type = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>() {
                        };
                        hashMaps = JsonUtil.fromJson(results.toString(), type);
                    }
                    // When facets arrive, the old filter views are removed, and one
                    // MyConditionView per facet is added with its index as view id. Without a
                    // facet key, the previous filter views stay.
                    if (rootObj.has("facet")) {
                        JSONArray results = rootObj.optJSONArray("facet");
                        TypeReference<ArrayList<HashMap>> type = new TypeReference<ArrayList<HashMap>>() {
                        };
                        facetList = JsonUtil.fromJson(results.toString(), type);
                        int size = facetList.size();
                        removeView();
                        addViews = new MyConditionView[size];
                        for (int i = 0; i < size; i++) {
                            MyConditionView netCondition = new MyConditionView(this, null);
                            netCondition.setId(i);
                            ll_filter.addView(netCondition);
                            addViews[i] = netCondition;
                            String title = facetList.get(i).get("name").toString();
                            ArrayList arrayList = new ArrayList();
                            try {
                                // A facet's rows are read back as text and parsed again into a
                                // list; a parse failure leaves that filter with no options.
                                JSONArray results1 = new JSONArray(facetList.get(i).get("rows").toString());
                                arrayList = JsonUtil.fromJson(results1.toString(), type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Passes the facet's title, its option rows, its index and its field
                            // name. getCondition later asks each view by the same index.
                            netCondition.setValue(title, arrayList, i, facetList.get(i).get("field").toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeView(){
        // Takes out each filter view added for the previous facets; the array itself is replaced
        // by the caller.
        int size = addViews.length;
        for (int i = 0;i < size;i++) {
            ll_filter.removeView(addViews[i]);
        }
    }

    private void reset(){
        // Clears the three check boxes, the range text and every facet view's selection, without
        // touching the lists that requests read.
        cbSelf.setChecked(false);
        cbGroup.setChecked(false);
        cbHealth.setChecked(false);
        etRange.setText("");
        for(int i = 0;i < addViews.length;i++){
            addViews[i].reset();
        }
    }

    private void getCondition(){
        // All four lists are rebuilt from the panel alone, so picks made earlier in the dropdowns
        // are dropped.
        conditionHashMap.clear();
        priorityHashMap.clear();
        locationHashMap.clear();
        sortHashMap.clear();
        // "Self" weights by the signed-in user's id; "group" adds userGroup with an empty value.
        if(cbSelf.isChecked()) {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("fieldName","userId");
            hashMap.put("fieldValue", DataSource.getInstance().getSuserId());
            priorityHashMap.add(hashMap);
        }
        if(cbGroup.isChecked()) {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("fieldName","userGroup");
            hashMap.put("fieldValue","");
            priorityHashMap.add(hashMap);
        }
        // The health check box adds a fixed healthPoint range of 60 to 100 as a condition, not as
        // a sort.
        if(cbHealth.isChecked()) {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("fieldName","healthPoint");
            hashMap.put("fieldValue","[60 to 100]");
            conditionHashMap.add(hashMap);
        }
         // Each facet view returns a map for its index; an empty map means nothing is picked there
         // and is skipped.
         for(int i = 0;i < addViews.length;i++){
            HashMap<String,String> hashMap = addViews[i].getCondition(i);
            if(hashMap.size() > 0) {
                conditionHashMap.add(hashMap);
            }
        }

    }

    private void parseSampleSearchResult() {
        // Parses a fixed sample reply shaped like a 1006 search: a result code, counts and results
        // whose rows are field, name and value triples.
        String result = "{\n" +
                "    \"result\": \"000\",\n" +
                "    \"searchTime\": \"82\",\n" +
                "    \"total\": \"1525\",\n" +
                "    \"start\": \"0\",\n" +
                "    \"returnCount\": \"10\",\n" +
                "    \"results\": [\n" +
                "        {\n" +
                "            \"rows\": [\n" +
                "                {\n" +
                "                    \"field\": \"id\",\n" +
                "                    \"name\": \"\",\n" +
                "                    \"value\": \"000167130000000000364054\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"field\": \"no\",\n" +
                "                    \"name\": \"\",\n" +
                "                    \"value\": \"HAMRNC01\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"field\": \"roomName\",\n" +
                "                    \"name\": \"\",\n" +
                "                    \"value\": \"示例省示例市示例路三楼东基站机房\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"field\": \"name\",\n" +
                "                    \"name\": \"\",\n" +
                "                    \"value\": \"HAM_示例机房3楼_RNC01\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"field\": \"type\",\n" +
                "                    \"name\": \"类型\",\n" +
                "                    \"value\": \"RNC\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"field\": \"venderName\",\n" +
                "                    \"name\": \"厂家\",\n" +
                "                    \"value\": \"普天\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        try {
            JSONObject rootObj = new JSONObject(result);
            if (rootObj.getString("result").equals("000")) {
                if (rootObj.has("results")) {
                    JSONArray results = rootObj.optJSONArray("results");
                    //缓存ArrayList<HashMap>
                    ArrayList<HashMap> datalistTemp = new ArrayList();
                    //获得JSON结构
                    TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> type = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>() {
                    };
                    ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> list = JsonUtil.fromJson(results.toString(), type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCondition(View v){
        // The tab view's tag must be an integer index into imgs; a missing or non-numeric tag
        // throws.
        int num = Integer.parseInt(v.getTag().toString());
        for (int i = 0;i < imgIds.length; i++) {
            // Only the chosen tab's arrow points up; every other arrow is set down.
            if (i == num) {
                imgs[i].setBackgroundResource(R.drawable.sel_up);
            } else {
                imgs[i].setBackgroundResource(R.drawable.sel_down);
            }
        }
    }

    private void hideCondition(View v){
        // Sets only this tab's arrow down and leaves the others as they are.
        int num = Integer.parseInt(v.getTag().toString());
            imgs[num].setBackgroundResource(R.drawable.sel_down);
    }

    public interface MyItemClickListener {
        /**
         * Click callback for both panels, giving the tapped row's position.
         */
        public void onItemClick(View view, int postion);
    }

    /**
     * First dropdown panel over classifyList. The text key depends on currentType: categoryName
     * for 9, region_name for 11, value for 13.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
//通过创建自定义 MyItemClickListener 创建接口，初始化控件

        //③绑定布局
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(StationSearchActivity.this).inflate(R.layout.classify_listitem, parent, false));
        }

        //④绑定控件
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Holders are not reused. Because the highlight is only ever set and never cleared, a
            // reused view could keep it on the wrong row.
            holder.setIsRecyclable(false);
            if(position == currentPosition){
                holder.rl_classify.setBackgroundColor(getResources().getColor(R.color.calendar_bg));
            }
            try {
                switch (currentType) {
                    case 9:
                        // A missing key throws NullPointerException on toString, which is caught,
                        // so that row shows no text.
                        holder.tv.setText(classifyList.get(position).get("categoryName").toString());
                        break;
                    case 11:
                        // Only row 0, the "附近" row, shows the image.
                        if(position == 0){
                            holder.img.setVisibility(View.VISIBLE);
                        }else{
                            holder.img.setVisibility(View.GONE);
                        }
                        holder.tv.setText(classifyList.get(position).get("region_name").toString());
                        break;
                    case 13:
                        holder.img.setVisibility(View.GONE);
                        holder.tv.setText(classifyList.get(position).get("value").toString());
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        //⑤返回数组的长度
        @Override
        public int getItemCount() {
            // Row count follows the current classifyList object, which responses and the sorting
            // tab replace.
            return classifyList.size();
        }

        //⑥设置监听器类的绑定接口
        public void setItemClickListener(MyItemClickListener myItemClickListener) {
            this.mListener = myItemClickListener;
        }

        //①自定义监听类，创建接口MyItemClickListener
        private MyItemClickListener mListener;

        //②创建自定义ViewHolder
        class Holder extends RecyclerView.ViewHolder {
            TextView tv;
            RelativeLayout rl_classify;
            ImageView img;

            public Holder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.res_classify_item_textview);
                rl_classify = (RelativeLayout) itemView.findViewById(R.id.rl_classify);
                img = (ImageView) itemView.findViewById(R.id.image_btn);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // getPosition gives the holder's current position, which the panel
                            // listener uses to index classifyList.
                            mListener.onItemClick(itemView,getPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Second dropdown panel over classify2List: subcategory name and total for tab 9, or distance
     * value with the count hidden for tab 11.
     */
    class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.Holder> {
//通过创建自定义 MyItemClickListener 创建接口，初始化控件

        //③绑定布局
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(StationSearchActivity.this).inflate(R.layout.classify_listitem2, parent, false));
        }

        //④绑定控件
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Not recycled for the same reason as the first panel: the highlight colors and image
            // are only ever set, not reset.
            holder.setIsRecyclable(false);
            // The selected row gets the highlight color on both texts, plus its image.
            if(position == currentPosition2){
                holder.tvClassify.setTextColor(getResources().getColor(R.color.area_select));
                holder.tvCount.setTextColor(getResources().getColor(R.color.area_select));
                holder.imgBtn.setVisibility(View.VISIBLE);
            }
            try {
                switch (currentType) {
                    case 9:
                        holder.tvClassify.setText(classify2List.get(position).get("categoryName").toString());
                        holder.tvCount.setText(classify2List.get(position).get("total").toString());
                        break;
                    case 11:
                        holder.tvClassify.setText(classify2List.get(position).get("value").toString());
                        holder.tvCount.setVisibility(View.GONE);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        //⑤返回数组的长度
        @Override
        public int getItemCount() {
            // Row count follows classify2List, replaced by the 1003 reply or pointed at
            // RES_DISTANCE.
            return classify2List.size();
        }

        //⑥设置监听器类的绑定接口
        public void setItemClickListener(MyItemClickListener myItemClickListener) {
            this.mListener = myItemClickListener;
        }

        //①自定义监听类，创建接口MyItemClickListener
        private MyItemClickListener mListener;

        //②创建自定义ViewHolder
        class Holder extends RecyclerView.ViewHolder {
            TextView tvClassify;
            TextView tvCount;
            ImageView imgBtn;

            public Holder(View itemView) {
                super(itemView);
                tvClassify = (TextView) itemView.findViewById(R.id.tv_classify);
                tvCount = (TextView) itemView.findViewById(R.id.tv_count);
                imgBtn = (ImageView)itemView.findViewById(R.id.image_btn);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(itemView,getPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Result list adapter. It keeps the very list passed in, hashMapsTemp, so removals here change
     * the activity's shown rows as well.
     */
    public class SearchResultAdapter extends BaseAdapter {

        private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;
        private Context mcontext;
        private LayoutInflater inflater;

        public SearchResultAdapter(Context mcontext, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps) {
            this.mcontext = mcontext;
            this.hashMaps = hashMaps;
            inflater = LayoutInflater.from(this.mcontext);
        }

        @Override
        public int getCount() {
            // A null or empty list shows no rows.
            return (hashMaps != null && !hashMaps.isEmpty()) ? hashMaps.size() : 0;
        }

        @Override
        public HashMap<String, ArrayList<HashMap<String, String>>> getItem(int position) {
            return (hashMaps != null && !hashMaps.isEmpty()) ? hashMaps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Radio state per position, keyed by the position as a string. getView adds a false entry
         * for each row it shows, so sure_btn only sees rows that were displayed.
         */
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SearchResultAdapter.ViewHodler viewHodler;
            try {
                // Reuses the holder stored as the view's tag; new views are inflated and their
                // text, image and layout fields looked up once.
                if (convertView != null) {
                    viewHodler = (SearchResultAdapter.ViewHodler) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.stations_search_item, null);
                    viewHodler = new SearchResultAdapter.ViewHodler();
                    viewHodler.textView_one = (TextView) convertView
                            .findViewById(R.id.textview_one);
                    viewHodler.textView_two = (TextView) convertView
                            .findViewById(R.id.textview_two);
                    viewHodler.textView_three = (TextView) convertView
                            .findViewById(R.id.textview_three);
                    viewHodler.textView_four = (TextView) convertView
                            .findViewById(R.id.textview_four);
                    viewHodler.textView_five = (TextView) convertView
                            .findViewById(R.id.textview_five);
                    viewHodler.imageView = (ImageView) convertView
                            .findViewById(R.id.SearchRessultImageview);
                    viewHodler.linearLayout = (LinearLayout) convertView
                            .findViewById(R.id.linearLayout_reslut);
                    convertView.setTag(viewHodler);
                }
                // The radio is looked up on every bind and stored in the holder so the listener
                // can read its checked state.
                final RadioButton radio = viewHodler.radioButton = (RadioButton) convertView.findViewById(R.id.id_rb);
                boolean isSelect = false;//是否被选中
                // Walks the row's field list: name fills the first text, type fills the third, and
                // img_url sets the image.
                for (int i = 0; i < hashMaps.get(position).get("rows").size(); i++) {
                    HashMap<String, String> temp = hashMaps.get(position).get("rows").get(i);
                    if (temp.get("field").equals("name")) {
                        String nameitem = temp.get("value") + "";
                        viewHodler.textView_one.setText(nameitem);
                    }
                    if (temp.get("field").equals("type")) {
                        String nameitem = temp.get("value") + "";
                        viewHodler.textView_three.setText(nameitem);
                    }

                    if (temp.get("field").equals("img_url")) {
                        String nameitem = temp.get("value") + "";
                        if (!TextUtils.isEmpty(nameitem)) {
                            // A non-empty image path is loaded with Glide from the StaticData host
                            // and port; an empty one shows the default icon.
                            String imageURL = "http://" + StaticData.FASTDFS_IP + ":" + StaticData.FASTDFS_DOWN_PORT
                                    + nameitem;
                            Glide.with(StationSearchActivity.this).load(imageURL).into(viewHodler.imageView);
                        } else {
                            viewHodler.imageView.setImageResource(R.drawable.icon_mylike);
                        }



                    }
                }


                viewHodler.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks all others before recording this row, so at most one row is
                        // true and the list redraws to match.
                        for (String key : states.keySet()) {
                            states.put(key, false);
                        }
                        states.put(String.valueOf(position), radio.isChecked());

                        SearchResultAdapter.this.notifyDataSetChanged();
                    }
                });

                boolean res;
                // A missing or false entry is stored as false; only an entry already true keeps
                // the radio checked.
                if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                    res = false;
                    states.put(String.valueOf(position), false);
                } else
                    res = true;

                viewHodler.radioButton.setChecked(res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public void removeItemByPosition(int position) {
            // Removes by position from the shared list and redraws; the delete flow passes the
            // swiped row's position.
            hashMaps.remove(position);
            notifyDataSetChanged();
        }

        public class ViewHodler {
            /**
             * View holder kept as the row view's tag. getView fills only the first and third
             * texts, the image and the radio.
             */
            public TextView textView_one;
            public TextView textView_two;
            public TextView textView_three;
            public TextView textView_four;
            public TextView textView_five;
            public ImageView imageView;
            public RadioButton radioButton;
            public LinearLayout linearLayout;
        }

    }

}
