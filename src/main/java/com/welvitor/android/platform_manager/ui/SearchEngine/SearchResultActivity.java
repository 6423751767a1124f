/*
 * Runs a keyword search for resources against a remote search service and shows the paged hits in
 * a pull-to-load list. Rows can be swiped to delete or bind, or tapped to open a view or edit web
 * page in MainActivity. A bar of drop-down panels (category, region or distance, sort) and a
 * filter panel rewrite the shared request lists conditionHashMap, locationHashMap, sortHashMap and
 * priorityHashMap, together with SearchContent and tempCategoryId, and then call sendRequest with
 * GET_RES_SEARCH06. getRequestContent turns each request type into a URL by appending a JSON body
 * from getResSearchJson or getJson to a base address, and parseResponse switches on the same
 * constants to handle replies, sometimes chaining the next request. Result pages pile up in
 * hashMapsTemp, while isFromConditionActivity makes the next search start at offset 0 and replace
 * the old rows; adding a resource fetches the addable types first and then waits for a location
 * broadcast.
 */
package com.welvitor.android.platform_manager.ui.SearchEngine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.MyConditionView;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;
import com.welvitor.android.platform_manager.util.DividerItemDecoration;
import com.welvitor.android.platform_manager.util.DoLocation;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends DoLocation implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * Also used as the dialog id in showDialog and removeDialog while add-resource types and the
     * device location are being fetched. Its role as the request code for the delete page is
     * matched in onActivityResult, where a reported success removes the swiped row.
     */
    private static final int FROM_RES_DELETE_WEBVIEW = 2; // 跳转到资源删除 的webview页面
    /**
     * Request code for SearchConditionActivity. Its reply is handled at the top of
     * onActivityResult and replaces conditionHashMap with the entries the condition page returns.
     */
    private static final int FORM_CONDITION_ACTIVITY = 1;

    /**
     * Request code matched in onActivityResult; the x and y extras of that result become locationX
     * and locationY.
     */
    private static final int GET_LOC_BACK = 3; // 地址反馈
    /**
     * Main search, sent with searchType 1006. parseGetResSearch parses the reply into hashMaps,
     * and initResSearch then merges it into the shown list.
     */
    private static final int GET_RES_SEARCH06 = 6; // 搜索查询
    /**
     * Sent with searchType 1007 when the add button is tapped; parseGetResTypeList stores the
     * reply as addResTypeList.
     */
    private static final int GET_RES_SEARCH07 = 7; // 获取添加资源的分类
    /**
     * Suggestion request, sent from the text watcher on each edit unless isNeedGuide suppresses
     * it. parseGetGuide replaces guideDataList with the reply.
     */
    private static final int GET_RES_GUIDE = 8; // 搜索联想词
    /**
     * Top-level categories for the category panel. The reply fills classifyList and then chains a
     * GET_RES_SEARCH03 request for the highlighted row.
     */
    private static final int GET_RES_SEARCH02 = 9;//搜索分类接口
    /**
     * Subcategories of tempCategoryId with hit counts. The reply fills classify2List and drops
     * every entry whose total is "0".
     */
    private static final int GET_RES_SEARCH03 = 10;//搜索分类接口

    /**
     * Looks up a region id by the current city name, and the reply chains GET_DISTRICTBYCITY. The
     * same value in currentType marks the region panel as the one the two lists are showing.
     */
    private static final int GET_REGIONID = 11;//根据城市名获取区域ID
    /**
     * Lists the districts under regionId. classifyList gets a leading 附近 row followed by the
     * districts, and classify2List becomes the global distance presets.
     */
    private static final int GET_DISTRICTBYCITY = 12;
    /**
     * Never turned into a request. It only serves as the currentType value for the sort panel,
     * whose rows come from MobliePlatform_GlobalVariable.RES_SORTING.
     */
    private static final int GET_SORTING = 13;//排序
    /**
     * Requests location info for the row stored in toLocResIndex; getJson builds its body from
     * that row's resId and resTypeId.
     */
    private static final int GET_LOCATION_RESINFO = 14;// 获取资源定位接口

    /**
     * Arrow icons in the same order as imgIds. showCondition and hideCondition index into them
     * with the numeric tag of a condition bar view.
     */
    private ImageView[] imgs;

    LinearLayout llChange;//切换结果视图按钮

    View clearInputIV; // 清除输入框内容

    CheckBox cbSelf;
    CheckBox cbGroup;
    CheckBox cbHealth;//健康值最低值
    EditText etHealth;
    EditText etRange;//范围
    TextView tvReset;
    TextView tvOk;

    /**
     * From the isFromHomePage extra. A value of 0 makes areaLinearLayout visible, and a value of 1
     * outside maintenance mode enables the add button.
     */
    private int isFromHomePage = 0;
    RelativeLayout ll_filtrate;
    LinearLayout ll_filter;

    /**
     * 资源搜索搜索栏
     */
    private EditText SearchEditText;
    /**
     * listview
     */
    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    private ListView mGuideListView;
    private ListView mListView;

    /**
     * 滚动到顶部按钮
     */
    ImageButton btnScrollTop;

    private Button mSelectorButton;

    private TextView txtTitle;

    TextView tvCurrentLocation;//当前位置

    private LinearLayout navback;
    private RelativeLayout previouslayout;
    private String categoryId;//分类id
    private String tempCategoryId;//分类id
    private String regionId;//区域ID

    /**
     * Keyword sent as keyWord. The text watcher keeps it in step with the box, and initCondition()
     * blanks it, so panel-driven searches run without a keyword even though the box still shows
     * the old text.
     */
    private String SearchContent = "";
    private String condition = "[]";
    /**
     * Compared as whole strings such as "[201]" when deciding whether the add button shows, so any
     * other formatting of the same ids does not match.
     */
    private String resTypeIds;//二级资源过滤type
    private Handler handler = new Handler();
    /**
     * Row count held before a load-more. initResSearch passes it to setSelectionFromTop after
     * swapping in the new adapter, so the list reopens at the first row of the new page rather
     * than at the top.
     */
    private int lastDisplayLocation = 0;
    /**
     * Page size sent as count. onLoadMore compares the last page against SHOW_ITEMS, which is also
     * 10, so the two must stay equal for the end-of-list check to work.
     */
    private int count = 10;
    /**
     * Set by onLoadMore when the last page came back shorter than SHOW_ITEMS; while it is true,
     * further pulls only show a toast.
     */
    private boolean isEndPage;
    /**
     * Resource types the user may add, one map each with resTypeName and resTypeId. It is null
     * until a GET_RES_SEARCH07 reply is parsed.
     */
    private List<Map<String, String>> addResTypeList;

    /**
     * 客户端存储的条件
     */
    private List<HashMap<String, String>> conditionHashMap=new ArrayList<HashMap<String, String>>();
    /**
     * 客户端存储的地图条件：经纬度及范围
     */
    private List<HashMap<String, String>> locationHashMap=new ArrayList<HashMap<String, String>>();;

    /**
     * 客户端存储的排序条件
     */
    private List<HashMap<String, String>> sortHashMap=new ArrayList<HashMap<String, String>>();;

    /**
     * Taken from the PRIORITY_RESULT extra and sent as priority. initCondition() empties it before
     * every panel-driven search.
     */
    private List<HashMap<String, String>> priorityHashMap=new ArrayList<HashMap<String, String>>();;

    /**
     * When true, the next search sends begin 0, and initResSearch replaces the shown rows instead
     * of appending, then clears the flag. initCondition() and a returning condition page set it.
     */
    private boolean isFromConditionActivity=false;

    /**
     * When true, the add button reuses addResTypeList; otherwise it shows the waiting dialog and
     * requests the types with GET_RES_SEARCH07.
     */
    private boolean isAddResTypeGet;
    /**
     * Set only after non-empty add types arrive. The broadcast receiver ignores location
     * broadcasts while it is false and clears it on the first one, so a single add request opens
     * at most one add page.
     */
    private boolean isAwaitingLocation; // 是否在等待添加资源的定位结果
    /**
     * Index into hashMapsTemp of the row being deleted, or -1 when there is none. It is set when
     * the delete swipe item is tapped and reset once the delete page returns RESULT_OK with data.
     */
    private int resDeletePosition = -1;//要删除的资源位置

    /**
     * Rebuilt by initResSearch after every search reply. Until the first reply arrives it is null,
     * which the scroll-to-top click checks for.
     */
    private SearchResultAdapter searchAdapter;//搜索结果adapter
    private BaseAdapter guideAdapter;//引导词adapter

    /**
     * Holds only the most recent page. parseGetResSearch replaces it with a new list on each
     * reply, and onLoadMore measures it to detect the last page.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;
    /**
     * Every row currently listed. SearchResultAdapter is given this same list, so removing a row
     * through the adapter also shortens it, and its size is the begin offset of the next page.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMapsTemp;

    private static final int SHOW_ITEMS = 10;//每页展示的数据数量

    /**
     * Facet groups from the last search reply. They are sent to the condition page and each one
     * becomes a MyConditionView in ll_filter.
     */
    private ArrayList<HashMap> facetList;
    private boolean isFromResMaintenance; // 是否来自资源维护

    private List sortList;
    /**
     * Condition list last returned by the condition page. It goes back to that page as
     * conditionBefore the next time it opens, and it is null until the first return.
     */
    private List<HashMap<String, String>> ToconditionHashMap;


    private String currentAddress; // 当前位置
    /**
     * Longitude read from the uploadlocation preferences in initData, with currentY as the
     * latitude. Both fall back to 0, and a 0 hides the distance text on every row.
     */
    private double currentX; // 当前位置的x坐标
    private double currentY; // 当前位置的y坐标

    /**
     * Snapshot of currentX taken by getLocation, with locationY holding currentY. Both go into the
     * latlng condition in latitude,longitude order.
     */
    private double locationX;//地理位置的x坐标
    private double locationY;//地理位置的y坐标

    /**
     * 默认排序
     */
    private final int sortDefault = 0;
    /**
     * 降序
     */
    private final int sortDesc = 1;
    /**
     * 升序
     */
    private final int sortAscending = 0;

    /**
     * Facet filter views currently in ll_filter, where view i was built from facetList entry i.
     * The array starts empty, so removeView, reset and getCondition loop zero times before any
     * facets arrive.
     */
    private MyConditionView[] addViews = new MyConditionView[0];

    /**
     * Set just before the text is filled from a picked suggestion. The next afterTextChanged then
     * clears it and skips the suggestion request for the word that was just chosen.
     */
    private boolean isNeedGuide = false;
    private ArrayList<HashMap<String,String>> guideDataList = new ArrayList<>();


    /**
     * Which panel the two RecyclerViews are serving, one of GET_RES_SEARCH02, GET_REGIONID or
     * GET_SORTING. Both click handlers and both adapters' bind code switch on it.
     */
    private int currentType;//当前发出的请求
    /**
     * Highlighted row in the first-level list. The sort panel sets it to -1 so that no row is
     * highlighted until a choice is made.
     */
    private int currentPosition=0;
    /**
     * Highlighted subcategory in the second-level list when the category panel is open; it is
     * reset to 0 whenever a new top-level category is picked.
     */
    private int currentPosition2 = 0;

    /**
     * Last panel opened: 0 category, 1 region, 2 sort, -1 none. Tapping the same panel again
     * toggles it instead of reloading its data.
     */
    private int previousType = -1;
    /**
     * These are the coordinates of the row last opened, sent as extras to its detail page.
     */
    double x = 0.0, y = 0.0;

    RecyclerView rv_classifcation;
    RecyclerView rv_classifcation2;
    RelativeLayout rl_filter;
    LinearLayoutManager layoutManager;
    MyAdapter adapter;
    ClassifyAdapter classifyAdapter;
    /**
     * First-level rows, replaced by each category or district reply, or pointed at the global sort
     * list. The keys it needs depend on currentType: categoryName, region_name or value.
     */
    private List<HashMap> classifyList = new ArrayList<>();
    /**
     * Second-level rows, either subcategories with categoryName and total or the global distance
     * presets with value and description.
     */
    private List<HashMap> classify2List = new ArrayList<>();
    /**
     * Order fixes the index used by condition bar tags: the tag of a bar view picks the entry here
     * and in imgs.
     */
    private int[] imgIds = {R.id.img_classify,R.id.img_city,R.id.img_sort,R.id.img_filter};
    /**
     * Radius sent as the range location field. It comes from a distance preset's description or
     * from etRange divided by 1000, and a sort choice resets it to 0.
     */
    private double range = 0;
    /**
     * Highlighted distance preset in the region panel's second list. It starts at 4 and follows
     * the user's last pick.
     */
    private int regionPosition = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the init calls because those calls attach listeners to them.
        // initData comes after InitView and initListView since it creates the result lists and
        // sends the first search, and the receiver is registered last to pair with onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);//设置资源搜索页面

        btnScrollTop = (ImageButton) findViewById(R.id.scroll_top_btn);
        rv_classifcation = (RecyclerView) findViewById(R.id.rv_classification);
        rv_classifcation2 = (RecyclerView) findViewById(R.id.rv_classification2);
        ll_filtrate = (RelativeLayout) findViewById(R.id.ll_filtrate);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);
        cbSelf = (CheckBox) findViewById(R.id.cb_self);
        cbGroup = (CheckBox) findViewById(R.id.cb_group);
        cbHealth = (CheckBox) findViewById(R.id.cb_health);
        etHealth = (EditText) findViewById(R.id.et_health);
        etRange = (EditText) findViewById(R.id.et_range);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        llChange = (LinearLayout) findViewById(R.id.ll_change);
        tvCurrentLocation = (TextView) findViewById(R.id.tv_current_location);

        //初始化标题
        initTitle();
        InitView();
        initListView();
        initData();
        initConditionView();
        //注册广播
        registerBoradcastReceiver();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // navBack and txtTitle come from the framework library's R class rather than the app's own
        // R.
        navback = (LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
        txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navback.setVisibility(View.VISIBLE);
        // Routes the back tap to onClick, which finishes the activity.
        navback.setOnClickListener(this);
        //********设置title内容********
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("搜索结果");
    }

    /**
     * 初始化listView
     */
    private void initListView(){
        //资源查询
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);
        // Pull-down refresh is off and pull-up loading is on, so only onLoadMore does anything;
        // onRefresh is empty.
        mPullToRefreshListView.setPullRefreshEnable(false);
        mPullToRefreshListView.setPullLoadEnable(true);
        mPullToRefreshListView.setXListViewListener(this);
        // Builds the swipe menu: menu index 0 is always the red delete item, and index 1, when
        // present, is a bind item. onMenuItemClick switches on those indexes.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(249,63,37)));
                // set item width
                openItem.setWidth(LibraryUtil.newInstance(SearchResultActivity.this).dip2px(SearchResultActivity.this,90));

                openItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(openItem);

                // The choice of a second item is made from the resTypeId found in the adapter's
                // item at position 1, and every menu built is shaped by that one item.
                if(mPullToRefreshListView.getAdapter().getCount()>0)
                {
                    Map<String, Object> itemMap = (Map<String, Object>) mPullToRefreshListView.
                            getAdapter().
                            getItem(1);
                    List<HashMap<String, String>> itemDataRows = (List<HashMap<String, String>>)itemMap.get("rows");
                    String resTypeId="";
                    // Each result item is a map whose "rows" value lists {field, name, value}
                    // maps. The scan keeps the last resTypeId it meets and leaves an empty string
                    // if there is none.
                    for (Map<String, String> map : itemDataRows) {
                        String field = map.get("field");
                        String value = map.get("value");
                        if ("resTypeId".equals(field)) {
                            resTypeId = value;
                        }
                    }

                    // Types 704, 703, 414 and 784 get a blue bind-address item, and type 214 gets
                    // a bind-device item. Both sit at index 1, so onMenuItemClick's case 1 picks
                    // its page title from resTypeId.
                    if (resTypeId.equals("704") || resTypeId.equals("703") || resTypeId.equals("414") || resTypeId.equals("784")) {

                    //添加标示------------------------------------
                    SwipeMenuItem openItem2 = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem2.setBackground(new ColorDrawable(Color.rgb(0,133,208)));
                    // set item width
                    openItem2.setWidth(LibraryUtil.newInstance(SearchResultActivity.this).dip2px(SearchResultActivity.this,90));

                    openItem2.setIcon(R.drawable.ic_bind_addr);
                    // add to menu
                    menu.addMenuItem(openItem2);

                }

                    //添加标示------------------------------------
                    if (resTypeId.equals("214")) {

                        SwipeMenuItem openItem2 = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        openItem2.setBackground(new ColorDrawable(Color.rgb(0, 133, 208)));
                        // set item width
                        openItem2.setWidth(LibraryUtil.newInstance(SearchResultActivity.this).dip2px(SearchResultActivity.this, 90));

                        openItem2.setIcon(R.drawable.ic_bind_dev);
                        // add to menu
                        menu.addMenuItem(openItem2);

                    }
            }


            }
        };
// set creator
        mPullToRefreshListView.setMenuCreator(creator);


        // Menu index 0 opens the delete page for a result, and index 1 opens the address or device
        // binding page.
        mPullToRefreshListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                Map<String, Object> itemMap = (Map<String, Object>) mPullToRefreshListView.getAdapter().getItem(position+1);
                List<HashMap<String, String>> itemDataRows = (List<HashMap<String, String>>)itemMap.get("rows");
                String type = "";
                String resId="";
                String resTypeId = "";
                // type, resId and resTypeId are pulled from the item's rows; a field that is
                // missing stays an empty string and is formatted into the URL that way.
                for (Map<String, String> map : itemDataRows) {
                    String field = map.get("field");
                    String value = map.get("value");

                    if ("type".equals(field)) {
                        type = value;
                    } else if ("resId".equals(field)) {
                        resId = value;
                    } else if ("resTypeId".equals(field)) {
                        resTypeId = value;
                    }
                }

                switch (index)
                {
                    case 0:
                        try {
                            // Saved so that onActivityResult can drop the row when the delete page
                            // returns ifDeleteSuccess; the swipe position is used as the index
                            // into hashMapsTemp.
                            resDeletePosition = position;
                            //******************删除传递地址参数*******************
                            String url = String.format(
                                    DataSource.getInstance().getResUrl()
                                            + "/resweb/rme/rmeCommon.spr?method=forwardRemove&mobileFlag=true&resTypeId=%s&resObjId=%s",
                                    resTypeId, resId);
                            // The ticket is appended after String.format, so its characters never
                            // pass through the format pattern.
                            url += "&isAppLogin=true&ticket=" + DataSource.getTicket();

                            String title = type + "删除";

                            Intent intent = new Intent(SearchResultActivity.this, MainActivity.class);
                            // Every web page launched from here receives its address under the
                            // extra key "RUL" and its heading under "title".
                            intent.putExtra("RUL", url);
                            intent.putExtra("title", title);
                            // Started for a result so the reply comes back with request code
                            // FROM_RES_DELETE_WEBVIEW.
                            SearchResultActivity.this.startActivityForResult(intent, FROM_RES_DELETE_WEBVIEW);//跳转到资源删除的页面
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            //******************绑定传递地址参数*******************
                            String url = String.format(
                                    DataSource.getInstance().getResUrl()
                                            + "/resweb/mobapp/addrSegmEqp.spr?method=forwardAddrBindEqp&resTypeId=%s&resId=%s",
                                    resTypeId, resId);
                            url += "&isAppLogin=true&ticket=" + DataSource.getTicket();

                            // Type 214 is the one that received the bind-device icon in the menu
                            // creator, so its title matches that icon; every other type is titled
                            // for address binding.
                            String title = resTypeId.equals("214") ? "绑定设备" : "绑定地址";

                            Intent intent = new Intent(SearchResultActivity.this, MainActivity.class);
                            intent.putExtra("RUL", url);
                            intent.putExtra("title", title);
                            // Started without a result request, so the list does not change after
                            // binding.
                            SearchResultActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped item's rows. The fields x and y are reset to 0 first, so a row
                // with no coordinates sends 0 rather than values left over from the previous tap.
                HashMap<String, ArrayList<HashMap<String, String>>> itemMap = (HashMap<String, ArrayList<HashMap<String, String>>>) parent.getAdapter().getItem(position);
                List<HashMap<String, String>> itemDataRows = itemMap.get("rows");
                String type = "";
                String name = "";
                x = 0.0;
                y = 0.0;
                String resId = "";
                String resTypeId = "";
                for (Map<String, String> map : itemDataRows) {
                    String field = map.get("field");
                    String value = map.get("value");

                    if ("type".equals(field)) {
                        type = value;
                    } else if ("name".equals(field)) {
                        name = value;
                    } else if ("resId".equals(field)) {
                        resId = value;
                    } else if ("resTypeId".equals(field)) {
                        resTypeId = value;
                    } else if ("x".equals(field)) {
                        // parseCoordinate turns a missing or non-numeric value into 0.0 instead of
                        // throwing, so a bad coordinate never blocks opening the page.
                        x = parseCoordinate(value);
                    } else if ("y".equals(field)) {
                        y = parseCoordinate(value);
                    }
                }

                // A page is opened only when both resTypeId and resId are present; otherwise a
                // toast reports the missing identifiers.
                if (!TextUtils.isEmpty(resTypeId) && !TextUtils.isEmpty(resId)) {
                    // In maintenance mode a tap opens the property editor with iOperation=1 and no
                    // ticket, titled with the resource name. Type 200 is refused with a toast.
                    if (isFromResMaintenance) { // 属性编辑
                        if (!"200".equals(resTypeId)) {
                            String title = TextUtils.isEmpty(name) ? "资源编辑" : name;

                            String url = String.format(
                                    DataSource.getInstance().getResUrl()
                                            + "/resweb/newComponent/property/propertyEx.jsp?resTypeId=%s&resId=%s&iOperation=1",
                                    resTypeId, resId);
                            Intent intent = new Intent(SearchResultActivity.this, MainActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("RUL", url);
                            SearchResultActivity.this.startActivity(intent);
                        } else {
                            showToast("该资源暂不支持编辑");
                        }
                    } else { // 原来方式
                        // Outside maintenance mode the view page gets the user's staff id and the
                        // ticket. The extras carry the id, type, name and coordinates the detail
                        // page uses for its resource menu.
                        String title = TextUtils.isEmpty(name) ? type + "查看" : name;
                        String url = String.format(
                                DataSource.getInstance().getResUrl()
                                        + "/resweb/resView.spr?method=forwardResView&resTypeId=%s&resId=%s&staffId=%s",
                                resTypeId, resId, DataSource.getInstance().getSuserId());
                        url += "&isAppLogin=true&ticket=" + DataSource.getTicket();
                        Intent intent = new Intent(SearchResultActivity.this, MainActivity.class);
                        intent.putExtra("RUL", url);
                        intent.putExtra("title", title);
                        intent.putExtra("showResMenu",true);
                        intent.putExtra("resId",resId);
                        intent.putExtra("resTypeId",resTypeId);
                        intent.putExtra("resName",name);
                        intent.putExtra("x",x);
                        intent.putExtra("y",y);
                        SearchResultActivity.this.startActivity(intent);
                    }
                } else {
                    showToast("资源标识信息缺失");
                }
            }
        });

        /**
         * 引导词
         */
        guideAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return guideDataList.size();
            }

            @Override
            public HashMap<String, String> getItem(int position) {
                return guideDataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflated with no parent and reused through convertView; only the name key of
                    // each suggestion is shown.
                    convertView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.guide_list_tem, null);
                }
                TextView guideTV = (TextView) convertView.findViewById(R.id.valueTV);
                HashMap<String, String> itemMap = getItem(position);
                guideTV.setText(itemMap.get("name"));
                return convertView;
            }
        };
        mGuideListView = (ListView) findViewById(R.id.guideListView);
        mGuideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so that the watcher treats the programmatic change as a pick
                // and does not request suggestions for the chosen word.
                isNeedGuide = true;
                mGuideListView.setVisibility(View.GONE);
                SearchContent = guideDataList.get(position).get("name");
                SearchEditText.setText(SearchContent);
                SearchEditText.setSelection(SearchEditText.getText().length());
                HideSoftInput();
                // Emptying the accumulated rows makes the next request send begin "0" and makes
                // initResSearch adopt the reply as the whole list. For example, after 30 rows were
                // loaded, a pick starts again at offset 0.
                hashMapsTemp.clear();
                sendRequest(SearchResultActivity.this, GET_RES_SEARCH06, 0);

            }
        });
        mGuideListView.setAdapter(guideAdapter);
    }

    /**
     * 初始化页面
     */
    private void InitView() {
        // Only whole-string comparisons are made on this value later, when the add button's
        // visibility is chosen.
        resTypeIds = getIntent().getStringExtra("resTypeIds"); // 获取资源类型
        int length = imgIds.length;
        imgs = new ImageView[length];
        // Fills imgs in the same order as imgIds, which keeps the tag-to-arrow mapping used by
        // showCondition and hideCondition.
        for (int i = 0; i < length; i ++) {
            imgs[i] = (ImageView) findViewById(imgIds[i]);
        }
        SearchEditText = (EditText) findViewById(R.id.search_edittext); // 搜索编辑框

        Intent intent = getIntent();
        if(intent!=null){
            isFromResMaintenance = intent.getBooleanExtra("isFromResMaintenance",false);
            isFromHomePage = intent.getIntExtra("isFromHomePage", 0);
            categoryId = intent.getStringExtra("categoryId");//类别id
            tempCategoryId = categoryId;
            // The local variable shadows the field. Only a non-empty extra replaces the field,
            // which otherwise keeps "".
            String SearchContent = intent.getStringExtra("Content");//搜索内容
            if(!TextUtils.isEmpty(SearchContent)){
                this.SearchContent = SearchContent;
                SearchEditText.setText(this.SearchContent);
            }

            // When the caller passes a condition list, the location and priority lists are also
            // taken from the intent. containsValue checks map values, so the test matches an entry
            // whose fieldName is "superRegionId".
            if(intent.getSerializableExtra("CONDITION_RESULT")!=null){
                conditionHashMap = (List<HashMap<String, String>>) intent.getSerializableExtra("CONDITION_RESULT");
                locationHashMap = (List<HashMap<String, String>>) intent.getSerializableExtra("LOCATION_RESULT");
                priorityHashMap = (List<HashMap<String, String>>) intent.getSerializableExtra("PRIORITY_RESULT");
                boolean isHaveSuperRegionId = false; // 是否有区域ID
                for(HashMap<String, String> hashMap : conditionHashMap){
                    if(hashMap.containsValue("superRegionId")){
                        isHaveSuperRegionId = true;
                        break;
                    }
                }
                // Both branches add the same region entry under the same two global checks, so the
                // list ends up with one region condition when the globals allow it, without
                // duplicating a region entry passed in.
                if(!isHaveSuperRegionId){
                    // 增加区域id
                    if(!MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                        HashMap<String, String> regionHashMap = new HashMap<String, String>();
                        regionHashMap.put("fieldName", "superRegionId");
                        regionHashMap.put("fieldValue",MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                        conditionHashMap.add(regionHashMap);
                    }
                }
            }else{
                // 没有区域id
                if(!MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                    HashMap<String, String> regionHashMap = new HashMap<String, String>();
                    regionHashMap.put("fieldName", "superRegionId");
                    regionHashMap.put("fieldValue",MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                    conditionHashMap.add(regionHashMap);
                }
            }

            if(isFromHomePage==0){
                findViewById(R.id.areaLinearLayout).setVisibility(View.VISIBLE);
            }
        }



        clearInputIV = findViewById(R.id.clearInputIV);
        clearInputIV.setOnClickListener(this);

        // The keyboard's search action closes the keyboard and panels, clears suggestions and
        // accumulated rows, and then searches the typed text from offset 0. Returning false leaves
        // the editor's default handling in place.
        SearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideSoftInput();
                    hideConditions();
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.GONE);
                    hashMapsTemp.clear();
                    // Read again from the box, although the text watcher keeps SearchContent in
                    // step already.
                    SearchContent = SearchEditText.getText().toString();
                    sendRequest(SearchResultActivity.this, GET_RES_SEARCH06, 0);
                }

                return false;
            }

        });
        //监听键盘改变事件
        SearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks every edit, so any later search or suggestion request uses the current
                // text; the clear icon shows only while the text is non-empty.
                SearchContent = SearchEditText.getText().toString();
                if(SearchContent.length()==0){
                    clearInputIV.setVisibility(View.GONE);
                }else{
                    clearInputIV.setVisibility(View.VISIBLE);

                }
                // A suggestion pick sets isNeedGuide, and this branch consumes it. Any other
                // change, including clearing the box to empty, clears the old suggestions and
                // requests new ones for the current text.
                if(isNeedGuide){
                    isNeedGuide = false;
                }else{
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    // The list is shown before the reply arrives; parseGetGuide hides it again
                    // when returnCount is 0.
                    mGuideListView.setVisibility(View.VISIBLE);
                    //获取联想词
                    sendRequest(SearchResultActivity.this, GET_RES_GUIDE, 0);
                }
            }
        });
        // The add button is wired only for entry from the home page outside maintenance. When
        // resTypeIds is null the button keeps its layout visibility but still gets the click
        // listener; the five listed type strings hide it.
        if(isFromHomePage == 1 && !isFromResMaintenance) { // 从首页入口进入
            if (resTypeIds != null) { // 有资源类型id
                // 过滤资源类型，这些类型都不添加资源
                if (resTypeIds.equals("[201]") || resTypeIds.equals("[205]") || resTypeIds.equals("[2510]") || resTypeIds.equals("[2511]") || resTypeIds.equals("[703]")) {
                    findViewById(R.id.res_add_btn).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.res_add_btn).setVisibility(View.VISIBLE);
                }
            }
            findViewById(R.id.res_add_btn).setOnClickListener(this);
        } else {
            findViewById(R.id.res_add_btn).setVisibility(View.GONE);
        }

        mSelectorButton = (Button) findViewById(R.id.selectorButton);
        mSelectorButton.setOnClickListener(this);
        btnScrollTop.setOnClickListener(this);

        //分类列表
        layoutManager = new LinearLayoutManager(this);
        rv_classifcation.setLayoutManager(layoutManager);
        rv_classifcation.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new MyAdapter();
        rv_classifcation.setAdapter(adapter);
        // First-level tap: the row is highlighted, then the action depends on which panel is open.
        adapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPosition = position;
                adapter.notifyDataSetChanged();
                switch (currentType) {
                    // Category: picking a top-level row resets the subcategory highlight and loads
                    // that category's subcategories. No search is sent until a subcategory is
                    // tapped.
                    case GET_RES_SEARCH02:
                        currentPosition2 = 0;
                        tempCategoryId = "" + classifyList.get(position).get("categoryId");
                        sendRequest(SearchResultActivity.this,GET_RES_SEARCH03,0);
                        break;
                    // Region: row 0 is the synthetic 附近 entry and opens the distance presets. Any
                    // other row narrows the search to that district's region_id and searches at
                    // once, closing the panel.
                    case GET_REGIONID:
                        hideCondition(findViewById(R.id.timeLinearLayout));
                        if(currentPosition!=0){
                            ll_filtrate.setVisibility(View.GONE);
                            initCondition();
                            isFromConditionActivity = true;
                            HashMap regionHashMap = new HashMap<>();
                            regionHashMap.put("fieldName","superRegionId");
                            regionHashMap.put("fieldValue",classifyList.get(position).get("region_id"));
                            // Only an existing superRegionId entry is swapped for the district.
                            // With none present, nothing is added here, and getResSearchJson later
                            // inserts the global regional id instead.
                            for (HashMap<String, String> hashMap : conditionHashMap) {
                                if (hashMap.containsValue("superRegionId")) {
                                    conditionHashMap.remove(hashMap);
                                    conditionHashMap.add(regionHashMap);
                                    break;
                                }
                            }
                            tempCategoryId = categoryId;
                            sendRequest(SearchResultActivity.this,GET_RES_SEARCH06,0);
                            return;
                        }else{
                            rv_classifcation2.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Sort: range is reset to 0 and the row index goes straight to
                    // initCondition(int). Rows 1 and 2 are the distance orderings and need a fresh
                    // location snapshot first; row 4, for example, sorts by healthPoint
                    // descending.
                    case GET_SORTING:
                        hideCondition(findViewById(R.id.perfessionalLinearLayout));
                        ll_filtrate.setVisibility(View.GONE);
                        initCondition();
                        range = 0;
                        tempCategoryId = categoryId;
                        //第1、2项按距离排序，需要经纬度
                        if(position == 1 || position == 2){
                            getLocation();
                        }
                        initCondition(position);
                        sendRequest(SearchResultActivity.this,GET_RES_SEARCH06,0);

                    // The sort case has no break and runs into this empty default, which does
                    // nothing more.
                    default:

                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        rv_classifcation2.setLayoutManager(layoutManager);
        classifyAdapter = new ClassifyAdapter();
        rv_classifcation2.setAdapter(classifyAdapter);
        // Second-level tap: the row is highlighted, the dropdown closes and a search is sent for
        // the open panel.
        classifyAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPosition2 = position;
                classifyAdapter.notifyDataSetChanged();
                ll_filtrate.setVisibility(View.GONE);
                switch (currentType) {
                    // Category: searches within the chosen subcategory with every condition but
                    // the region cleared.
                    case GET_RES_SEARCH02:
                        hideCondition(findViewById(R.id.areaLinearLayout));
                        initCondition();
                        tempCategoryId = classify2List.get(currentPosition2).get("categoryId").toString();
                        sendRequest(SearchResultActivity.this,GET_RES_SEARCH06,0);

                        break;

                    // Region distance preset: its description is parsed as the radius. For
                    // example, "3" gives range 3.0, and initCondition(1) then sends latlng, range
                    // "3.0" and nearest-first sorting; a radius of 0 or less drops the location
                    // entries and resets the region entry to the global regional id.
                    case GET_REGIONID:
                        hideCondition(findViewById(R.id.timeLinearLayout));
                        initCondition();
                        tempCategoryId = categoryId;
                        regionPosition = position;
                        range = Double.parseDouble(classify2List.get(position).get("description").toString());
                        if(range>0){
                            getLocation();

                            initCondition(1);

                        }else{
                            if(!MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                                // 重新获取区域id
                                HashMap<String, String> regionHashMap = new HashMap<String, String>();
                                regionHashMap.put("fieldName", "superRegionId");
                                regionHashMap.put("fieldValue",MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                                for (HashMap<String, String> hashMap : conditionHashMap) {
                                    if (hashMap.containsValue("superRegionId")) {
                                        conditionHashMap.remove(hashMap);
                                        conditionHashMap.add(regionHashMap);
                                        break;
                                    }
                                }
                            }
                        }

                        //获取半径之后
                        sendRequest(SearchResultActivity.this,GET_RES_SEARCH06,0);
                }
            }
        });

        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        llChange.setOnClickListener(this);
    }

    /**
     * Snapshot of the stored device position, read from preferences in initData. The location
     * conditions use the snapshot rather than currentX and currentY.
     */
    private void getLocation(){
        locationX = currentX;
        locationY = currentY;
    }

    /**
     * 设置地理位置
     */
    private void initCondition(int index){
        switch (index){
            case 0://最智能
                locationHashMap.clear();
                break;
            case 1://离我最近
                locationHashMap.clear();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "latlng");
                // latlng is latitude first. For example, locationX 116.3 with locationY 39.9 gives
                // "39.9,116.3".
                hashMap.put("fieldValue",locationY+","+locationX);
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "range");
                // The range field: a 区域 preset's or 筛选's 范围(米); a sort sets it to 0 first.
                hashMap.put("fieldValue",range+"");
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "latlngField");
                hashMap.put("fieldValue","latlng");
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "sort");
                hashMap.put("fieldValue","asc");
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "distField");
                hashMap.put("fieldValue", "dist");
                locationHashMap.add(hashMap);
                break;
            case 2://离我最远
                locationHashMap.clear();
                // Farthest first uses a fixed range "0" and sort "desc" in place of the range
                // field.
                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "latlng");
                hashMap.put("fieldValue",locationY+","+locationX);
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "range");
                hashMap.put("fieldValue","0");
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "latlngField");
                hashMap.put("fieldValue","latlng");
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "sort");
                hashMap.put("fieldValue","desc");
                locationHashMap.add(hashMap);

                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "distField");
                hashMap.put("fieldValue","dist");
                locationHashMap.add(hashMap);

                break;
            case 3:
                // Wipes every condition, the region entry included, and rebuilds with userId
                // (fieldProperty 10) and the user's work groups (fieldProperty 5).
                // getResSearchJson adds the global region entry back when the globals allow it.
                conditionHashMap.clear();
                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "userId");
                hashMap.put("fieldValue", DataSource.getInstance().getSuserId());
                hashMap.put("fieldProperty", "10");
                conditionHashMap.add(hashMap);
                if (MobliePlatform_GlobalVariable.groupIdList != null)

                {
                    int groupListSize = MobliePlatform_GlobalVariable.groupIdList.size();
                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < groupListSize; i++) {
                        String workGroupId = MobliePlatform_GlobalVariable.groupIdList.get(i).get("work_group_id");

                        // Joins the group ids with commas, so groups g1 and g2 give "g1,g2". No
                        // group entry is added when the list is empty.
                        if (i == 0) {
                            sb.append(workGroupId);
                        } else {
                            sb.append(",");

                            sb.append(workGroupId);
                        }
                    }

                    if (groupListSize > 0) {
                        hashMap = new HashMap<>();
                        hashMap.put("fieldValue", sb.toString());
                        hashMap.put("fieldName", "userGroupId");
                        hashMap.put("fieldProperty", "5");
                        conditionHashMap.add(hashMap);
                    }

                }
                break;
            // Cases 4 to 7 each replace the whole sort list with one field. 4 and 5 sort by
            // healthPoint descending and ascending; 6 (最新更新) and 7 (历史久远) sort by modifyDate
            // descending and ascending.
            case 4:
                sortHashMap.clear();
                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "healthPoint");
                hashMap.put("fieldValue", "desc");
                sortHashMap.add(hashMap);
                break;
            case 5:
                sortHashMap.clear();
                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "healthPoint");
                hashMap.put("fieldValue", "asc");
                sortHashMap.add(hashMap);
                break;
            case 6:
                sortHashMap.clear();
                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "modifyDate");
                hashMap.put("fieldValue", "desc");
                sortHashMap.add(hashMap);
                break;
            case 7:
                sortHashMap.clear();
                hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "modifyDate");
                hashMap.put("fieldValue", "asc");
                sortHashMap.add(hashMap);
                break;
        }
    }
    /**
     * Resets everything before a panel-driven search: only superRegionId conditions survive, the
     * other three lists and the keyword are cleared, and the next reply replaces the shown rows.
     */
    private void initCondition(){
        // 只保留区域条件
        Iterator<HashMap<String, String>> iterator = conditionHashMap.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().containsValue("superRegionId")) {
                iterator.remove();
            }
        }
        locationHashMap.clear();
        sortHashMap.clear();
        priorityHashMap.clear();
        isFromConditionActivity = true;
        SearchContent = "";
    }
    private void initLocaton()
    {
        // Reads the stored position from the same preferences as initData, with "0" as the
        // fallback.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("uploadlocation",
                MODE_PRIVATE);
        double Location_longitude = Double.parseDouble((preferences.getString("Location_longitude", "0")));
        double Location_latitude = Double.parseDouble((preferences.getString("Location_latitude", "0")));

        // Appends four location entries without clearing locationHashMap first, and unlike
        // initCondition(1) it adds no distField entry.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("fieldName", "latlng");
        hashMap.put("fieldValue",Location_latitude+","+Location_longitude);
        locationHashMap.add(hashMap);

        hashMap = new HashMap<String, String>();
        hashMap.put("fieldName", "range");
        hashMap.put("fieldValue",range+"");
        locationHashMap.add(hashMap);

        hashMap = new HashMap<String, String>();
        hashMap.put("fieldName", "latlngField");
        hashMap.put("fieldValue","latlng");
        locationHashMap.add(hashMap);

        hashMap = new HashMap<String, String>();
        hashMap.put("fieldName", "sort");
        hashMap.put("fieldValue","asc");
        locationHashMap.add(hashMap);
    }
    private void initConditionView(){
        // The four condition bar views all route to onClick; each one's numeric tag selects its
        // arrow in imgs.
        findViewById(R.id.areaLinearLayout).setOnClickListener(this);
        findViewById(R.id.timeLinearLayout).setOnClickListener(this);
        findViewById(R.id.perfessionalLinearLayout).setOnClickListener(this);
        findViewById(R.id.resTypeLinearLayout).setOnClickListener(this);


    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
         if (id == R.id.navBack) {
            finish();
        } else if (id == R.id.selectorButton) {
            // The condition page gets the facets from the last search, the conditions it returned
            // last time and the category currently searched; its result comes back with
            // FORM_CONDITION_ACTIVITY.
            Intent intent = new Intent(this, SearchConditionActivity.class); //筛选
            intent.putExtra("facet", facetList);
            intent.putExtra("conditionBefore", (Serializable) ToconditionHashMap);
            intent.putExtra("categoryId",tempCategoryId);
            startActivityForResult(intent, FORM_CONDITION_ACTIVITY);
        }else if (id == R.id.areaLinearLayout) {
            // Category panel: coming from another panel, or opening it for the first time, resets
            // both highlights and reloads the categories; a repeat tap only toggles the dropdown.
            currentType=GET_RES_SEARCH02;
            if(previousType!=0){
                showCondition(findViewById(R.id.areaLinearLayout));
                currentPosition = 0;
                currentPosition2 = 0;
                previousType = 0;
                ll_filtrate.setVisibility(View.VISIBLE);
                sendRequest(this, GET_RES_SEARCH02, 0);

            }else{
                if(ll_filtrate.getVisibility()==View.GONE){
                    showCondition(findViewById(R.id.areaLinearLayout));
                    ll_filtrate.setVisibility(View.VISIBLE);
                }else{
                    hideCondition(findViewById(R.id.areaLinearLayout));
                    ll_filtrate.setVisibility(View.GONE);
                }
            }
            // Opening any dropdown hides the filter panel, so only one of the two overlays is open
            // at a time.
            if (rl_filter.getVisibility() == View.VISIBLE){
                rl_filter.setVisibility(View.GONE);
            }
            rv_classifcation2.setVisibility(View.VISIBLE);

        } else if(id == R.id.timeLinearLayout) {
            // Region panel: a new open requests the region id for the current city, which chains
            // the district list. A repeat tap only toggles.
            currentType=GET_REGIONID;
            if(previousType!=1){
                showCondition(findViewById(R.id.timeLinearLayout));
                currentPosition = 0;
                currentPosition2 = 0;
                ll_filtrate.setVisibility(View.VISIBLE);
                previousType = 1;
                sendRequest(this, GET_REGIONID, 0);
            }else{
                if(ll_filtrate.getVisibility()==View.GONE){
                    showCondition(findViewById(R.id.timeLinearLayout));
                    ll_filtrate.setVisibility(View.VISIBLE);
                }else{
                    hideCondition(findViewById(R.id.timeLinearLayout));
                    ll_filtrate.setVisibility(View.GONE);
                }
            }
            if (rl_filter.getVisibility() == View.VISIBLE){
                rl_filter.setVisibility(View.GONE);
            }
            // The distance presets stay hidden while a real district (row above 0) is selected and
            // are shown again for 附近.
            if(currentPosition!=0){
                rv_classifcation2.setVisibility(View.GONE);
            }else{
                rv_classifcation2.setVisibility(View.VISIBLE);
            }
        } else if(id ==R.id.perfessionalLinearLayout){
            // Sort panel: no request is sent. The rows come from the global RES_SORTING list, and
            // currentPosition -1 leaves every row unhighlighted.
            currentType = GET_SORTING;
            if(previousType!=2){
                showCondition(findViewById(R.id.perfessionalLinearLayout));
                currentPosition = -1;
                currentPosition2 = 0;
                previousType = 2;
                ll_filtrate.setVisibility(View.VISIBLE);
            }else{
                if(ll_filtrate.getVisibility()==View.GONE){
                    showCondition(findViewById(R.id.perfessionalLinearLayout));
                    ll_filtrate.setVisibility(View.VISIBLE);
                }else{
                    hideCondition(findViewById(R.id.perfessionalLinearLayout));
                    ll_filtrate.setVisibility(View.GONE);
                }
            }
            if (rl_filter.getVisibility() == View.VISIBLE){
                rl_filter.setVisibility(View.GONE);
            }
            rv_classifcation2.setVisibility(View.GONE);
            // classifyList now refers to the global list itself. Category and district replies
            // later assign new lists to the field instead of changing this one.
            classifyList = MobliePlatform_GlobalVariable.RES_SORTING;
            adapter.notifyDataSetChanged();
        }else if(id == R.id.resTypeLinearLayout){
            // The filter panel toggles rl_filter and closes any open dropdown. currentType is set
            // to the category value so that later adapter binds read category keys.
            currentType=GET_RES_SEARCH02;
            ll_filtrate.setVisibility(View.GONE);
            if(rl_filter.getVisibility()==View.GONE){
                showCondition(findViewById(R.id.resTypeLinearLayout));
                rl_filter.setVisibility(View.VISIBLE);
            }else{
                hideCondition(findViewById(R.id.resTypeLinearLayout));
                rl_filter.setVisibility(View.GONE);
            }
        }
        else if (id == R.id.res_add_btn) {
            // 添加资源
            if (isAddResTypeGet) {
                showResTypeChooseOrJustGo("", "");
            } else {
                // Dialog id FROM_RES_DELETE_WEBVIEW serves as the waiting indicator. parseResponse
                // removes it on the reply, and parseGetResTypeList shows it again while the
                // location is awaited.
                showDialog(FROM_RES_DELETE_WEBVIEW);
                sendRequest(this, GET_RES_SEARCH07, 0); // 获取资源分类
            }
        }else if(id ==  R.id.scroll_top_btn){//滚到顶部
            if (searchAdapter != null) {
                // The adapter is refreshed before scrolling; nothing happens before the first
                // search reply, while searchAdapter is still null.
                searchAdapter.notifyDataSetChanged();
                mPullToRefreshListView.smoothScrollToPosition(0);
            }

        } else if(id == R.id.clearInputIV){
            // Setting empty text fires the watcher, which also hides the icon and requests
            // suggestions for the empty keyword.
            SearchEditText.setText("");
            clearInputIV.setVisibility(View.GONE);

        } else if(id == R.id.tv_reset){
            reset();
        } else if(id == R.id.tv_ok){
            // Conditions are reset first and then rebuilt from the panel's controls. If
            // getCondition rejects the health input, no search is sent, but the lists have already
            // been reset.
            initCondition();
            if(getCondition()){
                tempCategoryId = categoryId;
                sendRequest(this, GET_RES_SEARCH06, 0);
                hideCondition(findViewById(R.id.resTypeLinearLayout));
                rl_filter.setVisibility(View.GONE);
                HideSoftInput();
            }
        } else if(id == R.id.ll_change){
            // 切换视图，暂未实现
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // Remembered so the list can reopen at the first row of the new page once it arrives.
        lastDisplayLocation = hashMapsTemp.size();

        // A page shorter than SHOW_ITEMS means the server has run out. For example, 7 rows sets
        // isEndPage, and later pulls of that search show the last-page toast without sending a request.
        if (hashMaps.size() < SHOW_ITEMS) {
            isEndPage = true;

        } else {
            isEndPage = false;
        }
        if (!isEndPage) {
            // The next page starts at the number of rows already held; after two full pages, for
            // example, begin is "20".
            sendRequest(this, GET_RES_SEARCH06, 0);
        } else {
            mPullToRefreshListView.stopLoadMore();
            Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
        }

    }

    private void initData() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("uploadlocation",
                MODE_PRIVATE);
        // Longitude goes to currentX and latitude to currentY. The preference values are strings,
        // and "0" is the fallback when none is stored.
        currentX = Double.parseDouble((preferences.getString("Location_longitude", "0")));
        currentY = Double.parseDouble((preferences.getString("Location_latitude", "0")));
        currentAddress = preferences.getString("Location_address", "");
        tvCurrentLocation.setText(currentAddress);



        sortList = new ArrayList<>();
        sortList.add(sortDefault);
        sortList.add(sortDefault);
        sortList.add(sortDefault);
        sortList.add(sortDefault);
        // The lists are created before the first search so that getResSearchJson reads
        // hashMapsTemp.size() as 0 and sends begin "0".
        hashMaps = new ArrayList<>();
        hashMapsTemp = new ArrayList<>();
        sendRequest(this, GET_RES_SEARCH06, 0);//搜索列表
    }

    /**
     * 获取请求结果
     */
    @Override
    public String getRequestContent(int requestType) {
        // The JSON body is appended straight after the base address without URL encoding. Types
        // with no case here, such as GET_SORTING, give an empty string.
        String url = "";
        switch (requestType) {

            case GET_RES_SEARCH06:
                //new 资源搜索
                url = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestType);
                break;
            case GET_RES_SEARCH07:
                //获取添加资源的列表
                url = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestType);
                break;

            case GET_RES_SEARCH02:
            case GET_RES_SEARCH03:
                //new 资源搜索
                url = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestType);
                break;
            case GET_REGIONID:
            case GET_DISTRICTBYCITY:
                // Region lookup and district listing share one base address; the "type" and
                // "menthedName" fields in the body tell them apart.
                url = MobliePlatform_GlobalVariable.SELECT_RESBYAREA+getResSearchJson(requestType);
                break;
            case GET_RES_GUIDE:
                //猜你想搜  引导词
                url = MobliePlatform_GlobalVariable.GET_GUIDE + getResSearchJson(requestType);
                break;
            case GET_LOCATION_RESINFO:
                // Uses getJson, which wraps its fields in a "body" object next to session_id.
                url = MobliePlatform_GlobalVariable.GET_LOCATION_RESINFO+ getJson(requestType);
                break;
        }
        return url;
    }

    /**
     * Builds a {body, session_id} request. Only GET_LOCATION_RESINFO fills the body, from the
     * searchAdapter row at toLocResIndex; any exception, such as a row without a rows list, yields
     * "".
     */
    private String getJson(int requestType) {

        try {
            JSONObject responseObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            switch (requestType) {
                case GET_LOCATION_RESINFO:
                    jsonObject.put("interfaceName", "ResWebService");
                    jsonObject.put("menthedName", "getLocateResInfo");
                    String resId = "",resTypeId = "";
                    HashMap<String, ArrayList<HashMap<String, String>>> stringArrayListHashMap = searchAdapter.getItem(toLocResIndex);
                    // The last resId and resTypeId found in the row win. If either is missing it
                    // is sent as an empty string.
                    for (int i = 0; i < (stringArrayListHashMap.get("rows").size()); i++) {
                        HashMap<String, String> hashMap = stringArrayListHashMap.get("rows").get(i);
                        if (hashMap.get("field").equals("resId")) {
                            resId = "" + hashMap.get("value");
                        }

                        if (hashMap.get("field").equals("resTypeId")) {
                            resTypeId = "" + hashMap.get("value");
                        }
                    }
                    jsonObject.put("resTypeId", resTypeId);
                    jsonObject.put("resId", resId);
                    break;
            }
            responseObject.put("body", jsonObject);
            responseObject.put("session_id", DataSource.getInstance().getSessionId());
            return responseObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取资源搜索json参数
     *
     * @param requestType
     * @return
     */
    private String getResSearchJson(int requestType) {
        // Builds the JSON body for each search-service request. The main search reads every shared
        // list and the keyword; the category, region and district lookups each need only a few
        // fields.
        try {

            JSONObject responseObject = new JSONObject();
            if (requestType == GET_RES_SEARCH06) {
                responseObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                responseObject.put("searchType", "1006");
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                responseObject.put("categoryId", tempCategoryId);
                // 判断是否有superRegionId
                boolean isHaveSuperRegionId = false; // 是否有区域ID
                for(HashMap<String, String> hashMap : conditionHashMap){
                    if(hashMap.containsValue("superRegionId")){
                        isHaveSuperRegionId = true;
                        break;
                    }
                }
                // The region entry is added to conditionHashMap itself, so it stays there for
                // later requests too.
                if(!isHaveSuperRegionId){
                    // 增加区域id
                    if(!MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                        HashMap<String, String> regionHashMap = new HashMap<String, String>();
                        regionHashMap.put("fieldName", "superRegionId");
                        regionHashMap.put("fieldValue",MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                        conditionHashMap.add(regionHashMap);
                    }
                }
                responseObject.put("condition", JsonUtil.toJson(conditionHashMap));
                responseObject.put("location",JsonUtil.toJson(locationHashMap));
                responseObject.put("sort", JsonUtil.toJson(sortHashMap));
                responseObject.put("priority", JsonUtil.toJson(priorityHashMap));

                // A fresh search sends begin as the number 0; paging sends the count of rows
                // already held as a string. For example, 10 held rows give "10".
                if(isFromConditionActivity){
                    responseObject.put("begin", 0);
                }else{
                    responseObject.put("begin", "" + hashMapsTemp.size()); //开始页码
                }
                responseObject.put("count", "" + count);
                responseObject.put("keyWord", SearchContent);
                // 日志中不输出会话id
                JSONObject logObject = new JSONObject(responseObject.toString());
                logObject.remove("session_id");
                Log.d("=======搜索结果->request", logObject.toString());

                return responseObject.toString();
            }
            else if (requestType == GET_RES_SEARCH07) {
                responseObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                responseObject.put("searchType", "1007");
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                //categoryId一定要是真实分类id
                responseObject.put("categoryId", tempCategoryId);
                return responseObject.toString();
            } // new 获取引导词
            else if (requestType == GET_RES_GUIDE) {

                // Unlike the search request, the suggestion fields are nested under "body"; only
                // session_id and staff_id stay at the top level.
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                responseObject.put("staff_id", DataSource.getInstance().getSuserId());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                jsonObject.put("keyWord", SearchContent);
                jsonObject.put("isLoginRequest", true);
                jsonObject.put("categoryId", tempCategoryId);
                if(!MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                    List<HashMap<String, String>> conditionList = new ArrayList<>();
                    HashMap<String, String> regionHashMap = new HashMap<String, String>();
                    regionHashMap.put("fieldName", "superRegionId");
                    regionHashMap.put("fieldValue",MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                    conditionList.add(regionHashMap);
                }
                // The condition sent is the shared conditionHashMap, so suggestions are narrowed
                // by the same conditions as the current search.
                jsonObject.put("condition", JsonUtil.toJson(conditionHashMap));
                responseObject.put("body", jsonObject);

                return responseObject.toString();
            } else if (requestType == GET_RES_SEARCH02) {
                responseObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                responseObject.put("searchType", "1002");
                // Top-level categories are always fetched under this one fixed category id,
                // whatever category is being searched.
                responseObject.put("categoryId", "ada62644-422f-4afe-ac72-dc5e845ccebf");
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                return responseObject.toString();
            }else if (requestType == GET_RES_SEARCH03) {
                responseObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                responseObject.put("searchType", "1003");
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                responseObject.put("categoryId", tempCategoryId);
                responseObject.put("keyWord", SearchContent);
                // Asks for subcategories under tempCategoryId together with their hit counts for
                // the current keyword.
                responseObject.put("mark", "showNum");
                return responseObject.toString();
            } else if (requestType == GET_REGIONID) {
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("interfaceName", "ResWebService");
                jsonObject.put("type", "1001");
                jsonObject.put("menthedName", "getRegionIdByRegionName");
                // The region is looked up by the name of the city currently set in the global
                // settings.
                jsonObject.put("regionName", MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY);
                responseObject.put("body",jsonObject);
                return responseObject.toString();
            } else if (requestType == GET_DISTRICTBYCITY) {
                responseObject.put("session_id", DataSource.getInstance().getSessionId());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("interfaceName", "ResWebService");
                jsonObject.put("type", "1003");
                jsonObject.put("menthedName", "getDistrictByCity");
                // Uses the regionId stored from the previous GET_REGIONID reply.
                jsonObject.put("regionId",regionId);
                responseObject.put("body",jsonObject);
                return responseObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request types without a branch above, and any JSON error, give an empty body.
        return "";

    }

    /**
     * 解析资源搜索返回结果
     *
     * @param requestType
     * @param response
     * @return
     */
    @Override
    public boolean parseResponse(int requestType, String response) {
        Log.d("=======搜索结果->response", response);
        // The waiting dialog is removed on any reply, including search and suggestion replies.
        removeDialog(FROM_RES_DELETE_WEBVIEW);

        // The base class handles the reply first. When it reports the reply as handled, none of
        // this activity's parsing runs.
        if (super.parseResponse(requestType, response)) {
            return true;
        }

        switch (requestType) {
            case GET_RES_SEARCH06:
                parseGetResSearch(requestType, response);
                initResSearch(requestType);
                break;
            case GET_RES_SEARCH07:
                parseGetResTypeList(response);
                break;
            case GET_RES_GUIDE:
                parseGetGuide(response);
                break;

            case GET_RES_SEARCH02:
                //资源分类
                classifyList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if (result.equals("000")) {
                        if (jsonObject.has("rows")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("rows");
                            TypeReference<ArrayList<HashMap>> typeReference = new TypeReference<ArrayList<HashMap>>() {
                            };
                            classifyList = JsonUtil.fromJson(jsonArray.toString(), typeReference);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Loads subcategories for the highlighted category. On a fresh open
                // currentPosition is 0, so the first category's children appear at once.
                if (currentPosition >= 0 && currentPosition < classifyList.size()) {
                    tempCategoryId = "" + classifyList.get(currentPosition).get("categoryId");
                    sendRequest(SearchResultActivity.this,GET_RES_SEARCH03,0);
                }
                break;
            case GET_RES_SEARCH03:
                //子资源分类
                classify2List = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if (result.equals("000")) {
                        if (jsonObject.has("rows")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("rows");
                            int size = jsonArray.length();
                            // Two reply shapes are handled. If the first element has its own rows,
                            // each element is a group whose children are merged into the list;
                            // otherwise the array is the list itself. An empty array leaves temp
                            // null, and the caught exception leaves classify2List empty.
                            JSONObject temp = jsonArray.optJSONObject(0);
                            if(temp.has("rows")){
                                for(int i=0;i<size;i++){
                                    JSONObject js = jsonArray.optJSONObject(i);
                                    String ap = js.optString("categoryName");
                                    TypeReference<List<HashMap>> typeReference = new TypeReference<List<HashMap>>() {
                                    };
                                    List<HashMap> mapList = JsonUtil.fromJson(js.optJSONArray("rows").toString(), typeReference);
                                    // The group's first child is renamed "全部(name)" before
                                    // filtering, so it is dropped too if its total is "0".
                                    mapList.get(0).put("categoryName",("全部("+ap+")"));
                                    for(HashMap map : mapList){
                                        if(!"0".equals(map.get("total").toString()))classify2List.add(map);
                                    }
                                }
                            }else{
                                TypeReference<List<HashMap>> typeReference = new TypeReference<List<HashMap>>() {
                                };
                                List<HashMap> mapList = JsonUtil.fromJson(jsonArray.toString(), typeReference);
                                for(HashMap map : mapList){
                                    if(!"0".equals(map.get("total").toString()))classify2List.add(map);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                classifyAdapter.notifyDataSetChanged();
                break;

            case GET_REGIONID:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if(result.equals("000")){
                        regionId = jsonObject.optJSONObject("body").optString("regionId");
                    }
                    // The district request is chained even when the lookup failed, and in that
                    // case the previous regionId is sent.
                    sendRequest(SearchResultActivity.this,GET_DISTRICTBYCITY,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_DISTRICTBYCITY:
                classifyList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if (result.equals("000")) {
                        HashMap<String,String> hashMap = new HashMap<>();
                        // Row 0 is the synthetic 附近 entry with an empty region_id. The region
                        // panel's tap handler and MyAdapter both treat position 0 as this entry.
                        hashMap.put("region_name","附近");
                        hashMap.put("region_id","");
                        classifyList.add(hashMap);
                        jsonObject = jsonObject.optJSONObject("body");
                        JSONArray jsonArray = jsonObject.optJSONArray("districtList");
                        TypeReference<ArrayList<HashMap>> typeReference = new TypeReference<ArrayList<HashMap>>() {
                        };
                        List<HashMap> mapList = JsonUtil.fromJson(jsonArray.toString(), typeReference);
                        classifyList.addAll(mapList);
                    }
                    adapter.notifyDataSetChanged();
                    // The distance presets are loaded whether or not the district reply succeeded.
                    classify2List = MobliePlatform_GlobalVariable.RES_DISTANCE;
                    classifyAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * 解析资源添加分类信息
     *
     * @param response
     */
    private void parseGetResTypeList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.optString("result");
            if ("000".equals(result)) {
                JSONArray jsonArray = jsonObject.getJSONArray("rows");

                TypeReference<List<Map<String, String>>> typeReference = new TypeReference<List<Map<String, String>>>() {
                };
                addResTypeList = JsonUtil.fromJson(jsonArray.toString(), typeReference);

                if (addResTypeList == null || addResTypeList.isEmpty()) {
                    showToast("资源分类为空");
                    isAddResTypeGet = false;
                } else {
                    showDialog(FROM_RES_DELETE_WEBVIEW);
                    isAwaitingLocation = true;
                    doLocation();
                }
            } else if ("999".equals(result)) {
                isAddResTypeGet = false;
                showToast(jsonObject.optString("err"));
            } else {
                isAddResTypeGet = false;
                showToast("获取资源分类失败");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 解析联想词并显示
     *
     * @param response
     */
    private void parseGetGuide(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("000".equals(jsonObject.optString("result"))) {
                if (jsonObject.optInt("returnCount", 0) > 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    TypeReference<ArrayList<HashMap<String, String>>> typeReference = new TypeReference<ArrayList<HashMap<String, String>>>() {
                    };
                    guideDataList = JsonUtil.fromJson(jsonArray.toString(), typeReference);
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

    /**
     * 只有一类资源时直接跳转新增页面，否则弹出资源类型选择框
     */
    private void showResTypeChooseOrJustGo(String longitude, String latitude) {
        if (addResTypeList == null || addResTypeList.isEmpty()) {
            return;
        }

        if (addResTypeList.size() == 1) {// 只有一类资源

            Map<String, String> map = addResTypeList.get(0);
            gotoResAddWebPage(map.get("resTypeName"), map.get("resTypeId"), longitude, latitude);
        } else {// 选择资源类型

            List<ChoiceDialog.Item> items = new ArrayList<>();
            for (Map<String, String> map : addResTypeList) {
                items.add(new ChoiceDialog.Item(map.get("resTypeName"), map.get("resTypeId")));
            }
            final ChoiceDialog dialog = new ChoiceDialog(this, "新增资源类型选择", items);
            // Final copies so the dialog's click listener can capture the coordinates.
            final String finalLongitude = longitude;
            final String finalLatitude = latitude;
            dialog.setOnItemClickListener(new ChoiceDialog.onListItemClickListener() {

                @Override
                public void onListItemClick(int which, ChoiceDialog.Item item) {
                    gotoResAddWebPage(item.text, item.value, finalLongitude, finalLatitude);
                }
            });
            dialog.show();
        }
    }

    /**
     * resSpecId is inserted as-is, while the coordinates are URL-encoded. The ticket is appended
     * after formatting so it never passes through the format pattern.
     */
    private void gotoResAddWebPage(String resTypeName, String resSpecId, String longitude, String latitude) {
        Intent intent = new Intent(this, MainActivity.class);
        String url = String.format(
                DataSource.getInstance().getResUrl()
                        + "/resweb/property/interface/addRes.spr?resSpecId=%s&btn=true&longitude=%s&latitude=%s",
                resSpecId, encodeQueryValue(longitude), encodeQueryValue(latitude));
        url += "&isAppLogin=true&ticket=" + DataSource.getTicket();

        // 日志中不输出ticket
        Log.d("url", url.substring(0, url.indexOf("&ticket=")));
        intent.putExtra("RUL", url);
        intent.putExtra("title", resTypeName + "新增");
        startActivity(intent);
    }

    /**
     * String.valueOf turns null into the text "null", so a missing coordinate is sent as "null".
     * UTF-8 is always available, so the empty-string fallback is reached only in principle.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * A null or non-numeric value gives 0.0 instead of an exception.
     */
    private static double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * 显示网络请求数据
     *
     * @param requestType
     * @param response
     */
    private void parseGetResSearch(int requestType, String response) {
        hashMaps = new ArrayList<>();
        try {

            if (response.equals("")) {

                Toast toast = Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG);
                toast.show();
            }
            if (requestType == GET_RES_SEARCH06) {

                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                if (result.equals("000")) {
                    if (jsonObject.has("results")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("results");
                        if (jsonArray.length() == 0) {
                            Toast toast = Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG);
                            toast.show();
                        }
                        TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> resultsTypeReference = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>() {
                        };
                        hashMaps = JsonUtil.fromJson(jsonArray.toString(), resultsTypeReference);
                    }
                    // When facets arrive, the previous filter views are removed and one
                    // MyConditionView is built per facet, with the facet's name, rows, index and
                    // field.
                    if (jsonObject.has("facet")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("facet");
                        TypeReference<ArrayList<HashMap>> typeReference = new TypeReference<ArrayList<HashMap>>() {
                        };
                        facetList = JsonUtil.fromJson(jsonArray.toString(), typeReference);//动态添加筛选条件
                        int size = facetList.size();

                        removeView();
                        addViews = new MyConditionView[size];
                        for(int i=0;i<size;i++){
                            //增加过滤条件
                            MyConditionView myConditionView = new MyConditionView(this,null);
                            // Each view's id equals its facet index, and getCondition later passes
                            // the same index when it asks the view for its condition.
                            myConditionView.setId(i); // 设置id
                            ll_filter.addView(myConditionView);
                            addViews[i] = myConditionView;
                            String name = facetList.get(i).get("name").toString();
                            ArrayList<HashMap> list = new ArrayList<>();
                            try{
                                // The facet's rows are parsed again from their string form; a
                                // failure leaves that view with an empty option list.
                                JSONArray rowsArray = new JSONArray(facetList.get(i).get("rows").toString());
                                list = JsonUtil.fromJson(rowsArray.toString(), typeReference);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            myConditionView.setValue(name, list, i,
                                    facetList.get(i).get("field").toString());
                    }
                    }
                } else {
                    // A non-"000" result code is shown as a toast exactly as received.
                    showToast(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Takes every facet view out of ll_filter before a new set is built.
     */
    private void removeView(){
        int length = addViews.length;
        for(int i = 0; i < length;i ++){
            ll_filter.removeView(addViews[i]);
        }
    }
    /**
     * Clears only the filter panel's controls and refreshes the location snapshot; the request
     * lists stay unchanged until OK rebuilds them.
     */
    private void reset(){
        cbSelf.setChecked(false);
        cbGroup.setChecked(false);
        cbHealth.setChecked(false);
        tvCurrentLocation.setText(currentAddress);
        getLocation();
        etRange.setText("");
        etHealth.setText("");
        int length = addViews.length;
        for(int i = 0; i < length;i ++){
            addViews[i].reset();
        }
    }
    /**
     * Appends the filter panel's choices to conditionHashMap, which initCondition() has just
     * trimmed. A health value must parse to an integer from 0 to 99: "60" gives "[60 TO 100]", and
     * a blank or out-of-range value shows a toast and returns false. Facet views that return an
     * empty map add nothing.
     */
    private boolean getCondition(){
        if(cbSelf.isChecked()){
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("fieldName", "userId");
            hashMap.put("fieldValue", DataSource.getInstance().getSuserId());
            conditionHashMap.add(hashMap);
        }
        // Unlike initCondition(3), this entry has no fieldProperty and is added even when the
        // group list is missing, with an empty value.
        if(cbGroup.isChecked()){
            HashMap<String, String> hashMap = new HashMap<String, String>();
            if(MobliePlatform_GlobalVariable.groupIdList!=null){
                int groupListSize = MobliePlatform_GlobalVariable.groupIdList.size();
                StringBuffer sb = new StringBuffer();

                for(int i = 0; i < groupListSize; i++)
                {
                    String workGroupId = MobliePlatform_GlobalVariable.groupIdList.get(i).get("work_group_id");

                    if(i == 0)
                    {
                        sb.append(workGroupId);
                    }
                    else
                    {
                        sb.append(",");

                        sb.append(workGroupId);
                    }
                }
                hashMap.put("fieldValue",sb.toString());

            }else{
                    hashMap.put("fieldValue","");
            }
            hashMap.put("fieldName", "userGroupId");
            conditionHashMap.add(hashMap);
        }
        if(cbHealth.isChecked()){
            String healthStr = etHealth.getText().toString();
            if(!TextUtils.isEmpty(healthStr)){
                int health = Integer.parseInt(healthStr);
                if(health<0||health>=100){
                    showToast("请输入0到100的健康值");
                    return false;
                }
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("fieldName", "healthPoint");
                hashMap.put("fieldValue","["+healthStr+" TO 100]");
                conditionHashMap.add(hashMap);
            }else{
                showToast("请输入健康值");
                return false;
            }
        }
        getLocation();
        if(!"".equals(etRange.getText().toString())){
            // The typed value is divided by 1000 before it becomes the range. For example, "500"
            // gives 0.5 and a nearest-first location condition; a blank box drops the location
            // entries.
            range = Double.parseDouble(etRange.getText().toString())/1000;
            initCondition(1);
        }else{
            range = 0;
            initCondition(0);
        }

        int length = addViews.length;
        for(int i = 0; i < length;i ++){
            HashMap<String, String> hashMap = addViews[i].getCondition(i);
            if(hashMap.size()>0){
                conditionHashMap.add(hashMap);
            }
        }
        return true;
    }
    /**
     * A fresh search adopts the reply as the whole list. Otherwise the reply is appended, or
     * adopted when nothing is listed yet. For example, 10 listed rows plus a 10-row page give 20
     * rows, shown from row lastDisplayLocation on a new adapter.
     */
    private void initResSearch(int requestType) {

        if (requestType == GET_RES_SEARCH06) {
            if (isFromConditionActivity) {
                hashMapsTemp = hashMaps;
                isFromConditionActivity = false;
            } else {
                if (hashMapsTemp.size() == 0) {
                    hashMapsTemp = hashMaps;
                } else {
                    int size = hashMapsTemp.size();

                    hashMapsTemp.addAll(size, hashMaps);
                }
            }
            searchAdapter = new SearchResultAdapter(this, hashMapsTemp);
            mPullToRefreshListView.setAdapter(searchAdapter);
            mPullToRefreshListView.stopLoadMore();
            mPullToRefreshListView.setSelectionFromTop(lastDisplayLocation, 0);

        }
    }

    /**
     * 解析示例搜索结果
     */
    private void parseSampleSearchResults() {
        try {

            JSONObject jsonObject = new JSONObject("{\n" +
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
                    "                    \"value\": \"DEMORNC01\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"field\": \"roomName\",\n" +
                    "                    \"name\": \"\",\n" +
                    "                    \"value\": \"示例省示例市示例路基站机房\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"field\": \"name\",\n" +
                    "                    \"name\": \"\",\n" +
                    "                    \"value\": \"DEMO_机房3楼_RNC01\"\n" +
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
                    "}");

            if (jsonObject.getString("result").equals("000")) {
                if (jsonObject.has("results")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();
                    TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> typeReference = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>() {
                    };
                    hashMaps = JsonUtil.fromJson(jsonArray.toString(), typeReference);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 条件栏的tag为对应箭头图标的下标
     */
    private void showCondition(View view) {
        int index = Integer.parseInt(view.getTag().toString());
        for (int i = 0; i < imgIds.length; i++) {
            if (i == index) {
                imgs[i].setBackgroundResource(R.drawable.sel_up);
            } else {
                imgs[i].setBackgroundResource(R.drawable.sel_down);
            }
        }
    }

    /**
     * Turns down only the arrow chosen by the view's tag.
     */
    private void hideCondition(View view) {
        int index = Integer.parseInt(view.getTag().toString());
        imgs[index].setBackgroundResource(R.drawable.sel_down);
    }

    /**
     * Turns every arrow down and hides the dropdown; the filter panel rl_filter is left as it is.
     */
    private void hideConditions() {
        for (int i = 0; i < imgIds.length; i++) {
            imgs[i].setBackgroundResource(R.drawable.sel_down);
        }
        ll_filtrate.setVisibility(View.GONE);
    }


    /**
     * Keeps the list it is given rather than a copy; here that list is hashMapsTemp. Each item
     * maps "rows" to a list of {field, name, value} maps, from which getView takes name, type,
     * healthPoint, address, x, y and img_url.
     */
    public class SearchResultAdapter extends BaseAdapter {
        private Context mcontext;
        private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;
        private LayoutInflater inflater;

        public SearchResultAdapter(Context mContext,
                            ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps) {

            this.mcontext = mContext;
            this.hashMaps = hashMaps;
            inflater = LayoutInflater.from(this.mcontext);
        }

        @Override
        public int getCount() {
            return (hashMaps != null && !hashMaps.isEmpty()) ? hashMaps.size() : 0;

        }

        @Override
        public HashMap<String, ArrayList<HashMap<String, String>>> getItem(int position) {
            // Returns null once the list is empty, so callers that read "rows" from the item must
            // expect that.
            return (hashMaps != null && !hashMaps.isEmpty()) ? hashMaps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;

            try {

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.search_result_item, null);
                    viewHodler = new ViewHodler();
                    viewHodler.textView_one = (TextView) convertView.findViewById(R.id.textview_one);
                    viewHodler.textview_oone = (TextView) convertView.findViewById(R.id.textview_oone);
                    viewHodler.textView_two = (TextView) convertView.findViewById(R.id.textview_two);//资源类型
                    viewHodler.textView_three = (TextView) convertView.findViewById(R.id.textview_three);
                    viewHodler.textView_four = (TextView) convertView.findViewById(R.id.textview_four); // 资源地址
                    viewHodler.textView_five = (TextView) convertView.findViewById(R.id.textview_five);
                    viewHodler.imageView = (ImageView) convertView.findViewById(R.id.SearchRessultImageview);

                    viewHodler.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_reslut);
                    viewHodler.location = (ImageButton) convertView.findViewById(R.id.location);

                    convertView.setTag(viewHodler);
                } else {
                    viewHodler = (ViewHodler) convertView.getTag();
                }
                // textView_two is hidden for every row.
                viewHodler.textView_two.setVisibility(View.GONE);

                boolean isHaveViews = false; // 是否有健康值
                boolean isHaveViewsf = false; // 是否有资源地址
                boolean isHaveIamge = false; // 是否有图片地址
                double x = 0.0, y = 0.0; // 本行坐标
                // Fields are matched by name. After the loop, fallbacks fill in health, address
                // and image when their field is missing, because a recycled view would otherwise
                // keep another row's text or picture.
                for (int i = 0; i < hashMaps.get(position).get("rows").size(); i++) {
                    HashMap<String, String> hashMap = hashMaps.get(position).get("rows").get(i);
                    if (hashMap.get("field").equals("name")) {
                        viewHodler.textView_one.setText("" + hashMap.get("value"));
                    }

                    if (hashMap.get("field").equals("type")) {
                        viewHodler.textView_three.setText("" + hashMap.get("value"));
                    }
                    if (hashMap.get("field").equals("healthPoint")) {
                        viewHodler.textview_oone.setText("健康值：" + hashMap.get("value"));
                        isHaveViews = true;
                    }
                    if (hashMap.get("field").equals("address")) {
                        viewHodler.textView_four.setText("" + hashMap.get("value"));
                        isHaveViewsf = true;
                    }

                    // x and y are local to this row, so a row without coordinates shows no
                    // distance.
                    if (hashMap.get("field").equals("x")) {
                        x = Double.parseDouble(hashMap.get("value").toString());
                    }
                    if (hashMap.get("field").equals("y")) {
                        y = Double.parseDouble(hashMap.get("value").toString());
                    }

                    if (hashMap.get("field").equals("img_url")) {
                        String imgUrl = "" + hashMap.get("value");
                        if(!TextUtils.isEmpty(imgUrl)){
                            // img_url holds a path that is joined to the file server host and
                            // download port from StaticData and loaded with Glide; an empty value
                            // shows the placeholder icon.
                            imgUrl = "http://"+ StaticData.FASTDFS_IP+":"+StaticData.FASTDFS_DOWN_PORT+imgUrl;
                            Glide.with(SearchResultActivity.this).load(imgUrl).into(viewHodler.imageView);
                        }else{
                            viewHodler.imageView.setImageResource(R.drawable.icon_mylike);
                        }
                        isHaveIamge = true;
                    }

                }
                if (!isHaveViews) {
                    viewHodler.textview_oone.setText("健康值：  ");
                }
                if (!isHaveViewsf) {
                    viewHodler.textView_four.setText("");
                }

                if(!isHaveIamge){
                    viewHodler.imageView.setImageResource(R.drawable.icon_mylike);

                }

                // The listener is rebound on every bind so that it captures this row's position
                // rather than that of the row the view last showed.
                viewHodler.location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        toResLoction(position);
                    }
                });

                // A distance is shown only when both the device and the row have non-zero
                // coordinates. MeasureLength receives latitude, longitude, latitude, longitude,
                // and the result is cut to whole metres, such as "152m".
                if (currentX != 0 && currentY != 0 && x != 0 && y != 0) {
                    int distance = (int) Utilities.MeasureLength(currentY, currentX, y, x);
                    viewHodler.textView_five.setText(distance+"m");
                } else {
                    viewHodler.textView_five.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return convertView;
        }

        /**
         * Removes the row from the list this adapter was given, which is hashMapsTemp, so the next
         * page offset shrinks by one as well.
         */
        public void removeItemByPosition(int position) {
            hashMaps.remove(position);
            notifyDataSetChanged();
        }

        public class ViewHodler {
            public TextView textView_one;//名称
            public TextView textView_four;//地址
            public TextView textView_two;
            public TextView textView_three;//类别
            public TextView textView_five;//距离当前位置的距离
            public LinearLayout linearLayout;
            public ImageView imageView;
            public TextView textview_oone;//健康值
            public ImageButton location;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // The condition page reports with RESULT_CANCELED, not RESULT_OK. This branch and the
            // RESULT_OK switch below therefore never both run.
            if (requestCode == FORM_CONDITION_ACTIVITY && resultCode == RESULT_CANCELED && intent != null) {
                // Replaces conditionHashMap with the returned entries whose fieldValue is not
                // empty, and keeps the full list to send back next time. A missing
                // isFromConditionActivity extra counts as true, so the search restarts at offset
                // 0; a null fieldValue throws and the outer catch skips the search.
                ToconditionHashMap = (List<HashMap<String, String>>) intent.getSerializableExtra("CONDITION_RESULT");
                isFromConditionActivity = intent.getBooleanExtra("isFromConditionActivity",true);
                Log.e("SearchResultCondition", JsonUtil.toJson(ToconditionHashMap));
                conditionHashMap.clear();
                for(int i = 0; i< ToconditionHashMap.size(); i++){
                    HashMap<String, String> hashMap = ToconditionHashMap.get(i);
                    if(!hashMap.get("fieldValue").equals("")){
                        conditionHashMap.add(hashMap);
                    }
                }
                sendRequest(SearchResultActivity.this, GET_RES_SEARCH06, 0);

            }
            if (resultCode == RESULT_OK) {
                switch (requestCode) { // 根据上面发送过去的请求吗来区别
                    case FROM_RES_DELETE_WEBVIEW:
                        if (intent != null) {
                            boolean ifDeleteSuccess = intent.getBooleanExtra("ifDeleteSuccess", false);
                            if (ifDeleteSuccess) {
                                // Removes the row by the position stored when the delete swipe was
                                // tapped.
                                searchAdapter.removeItemByPosition(resDeletePosition);
                            }
                            resDeletePosition = -1;
                        }
                        break;
                    case GET_LOC_BACK:

                        if(resultCode==RESULT_OK){
                            DecimalFormat df = new DecimalFormat("0.0000");
                            // The returned coordinates replace the location snapshot that the
                            // location conditions use.
                            locationX = intent.getDoubleExtra("x", 0);
                            locationY = intent.getDoubleExtra("y", 0);


                            new Thread(new Runnable() {
                                private String address = "";
                                @Override
                                public void run() {
                                }

                            }).start();

                    }
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();

        }


    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    /**
     * 获取资源定位信息
     *
     * @param index
     */
    private int toLocResIndex;

    /**
     * Each row's location button calls this with its position, and the request body is built from
     * that row.
     */
    public void toResLoction(int index) {
        toLocResIndex = index;
            sendRequest(SearchResultActivity.this, GET_LOCATION_RESINFO, 0);
    }

    @Override
    public void beginDo() {

    }

    @Override
    public void endDo(Map<String, Double> map) {

    }

    @Override
    public void getView() {

    }

    /**
     * Tap callback shared by both RecyclerView adapters; position is the tapped row's adapter
     * position.
     */
    public interface MyItemClickListener {
        void onItemClick(View vew, int position);
    }

    /**
     * Binds first-level rows from classifyList, with the key chosen by currentType.
     * setIsRecyclable(false) stops a highlighted background from moving to another row, because
     * only the selected row's background is ever set.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        private MyItemClickListener mListener;

        @Override
        public MyAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(SearchResultActivity.this)
                    .inflate(R.layout.classify_listitem, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.Holder holder, int position) {
            holder.setIsRecyclable(false);
            if (position ==currentPosition){
                holder.rl_classify.setBackgroundColor(getResources().getColor(R.color.calendar_bg));
            }
            try {
                switch (currentType){
                    case GET_RES_SEARCH02:
                        // Category rows show categoryName, region rows show region_name, and sort
                        // rows show value; a missing key throws a NullPointerException, which is
                        // caught and printed.
                        holder.tv.setText(classifyList.get(position).get("categoryName").toString());
                        break;
                    case GET_REGIONID:
                        // Only row 0, the 附近 entry, shows the image in the region panel.
                        if(position==0){
                            holder.img.setVisibility(View.VISIBLE);
                        }else{
                            holder.img.setVisibility(View.GONE);
                        }
                        holder.tv.setText(classifyList.get(position).get("region_name").toString());
                        break;
                    case GET_SORTING:
                        holder.img.setVisibility(View.GONE);
                        holder.tv.setText(classifyList.get(position).get("value").toString());
                        break;
                }
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return classifyList.size();
        }

        public void setItemClickListener(MyItemClickListener l) {
            this.mListener = l;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView img;
            RelativeLayout rl_classify;

            public Holder(final View itemView) {
                super(itemView);
                tv = (TextView)itemView.findViewById(R.id.res_classify_item_textview);
                rl_classify = (RelativeLayout)itemView.findViewById(R.id.rl_classify);
                img = (ImageView)itemView.findViewById(R.id.image_btn);
                itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Passes the holder's position at tap time, so the handler reads the
                            // matching classifyList entry.
                            mListener.onItemClick(itemView,getPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds second-level rows from classify2List. The highlight follows currentPosition2 for
     * subcategories and regionPosition for distance presets, and the count column is hidden for
     * the presets.
     */
    class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.Holder> {

        private MyItemClickListener mListener;

        @Override
        public ClassifyAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(SearchResultActivity.this)
                    .inflate(R.layout.classify_listitem2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(ClassifyAdapter.Holder holder, int position) {
            holder.setIsRecyclable(false);
            try {
                switch (currentType){
                    case GET_RES_SEARCH02:
                        // The highlighted subcategory shows its text and count in the selected
                        // colour along with its check image; other rows keep the layout's defaults
                        // because holders are not recycled.
                        if (position ==currentPosition2){
                            holder.tvClassify.setTextColor(getResources().getColor(R.color.area_select));
                            holder.tvCount.setTextColor(getResources().getColor(R.color.area_select));
                            holder.imgBtn.setVisibility(View.VISIBLE);
                        }
                        holder.tvClassify.setText(classify2List.get(position).get("categoryName").toString());
                        holder.tvCount.setText(classify2List.get(position).get("total").toString());
                        break;
                    case GET_REGIONID:
                        if (position ==regionPosition){
                            holder.tvClassify.setTextColor(getResources().getColor(R.color.area_select));
                            holder.tvCount.setTextColor(getResources().getColor(R.color.area_select));
                            holder.imgBtn.setVisibility(View.VISIBLE);
                        }
                        holder.tvClassify.setText(classify2List.get(position).get("value").toString());
                        holder.tvCount.setVisibility(View.GONE);
                        break;
                }
            }catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return classify2List.size();
        }



        public void setItemClickListener(MyItemClickListener l) {
            this.mListener = l;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvClassify;
            TextView tvCount;
            ImageView imgBtn;

            public Holder(final View itemView) {
                super(itemView);
                tvClassify = (TextView)itemView.findViewById(R.id.tv_classify);
                tvCount = (TextView)itemView.findViewById(R.id.tv_count);
                imgBtn = (ImageView)itemView.findViewById(R.id.image_btn);
                itemView.setOnClickListener(new View.OnClickListener(){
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
     * Listens for the location broadcast that completes the add-resource flow; onDestroy
     * unregisters it.
     */
    public void registerBoradcastReceiver(){

        IntentFilter myIntentFilter=new IntentFilter();
        myIntentFilter.addAction("com.welvitor.android.getlocation");
        registerReceiver(mBroadcastReceiver, myIntentFilter);

    }


    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.welvitor.android.getlocation".equals(intent.getAction())){
                // Broadcasts that arrive when no add request is waiting are ignored. The flag is
                // cleared so that a later broadcast cannot open a second add page.
                if (!isAwaitingLocation) {
                    return;
                }
                isAwaitingLocation = false;
                removeDialog(FROM_RES_DELETE_WEBVIEW); // 移除添加资源过程中的弹出框
                // The coordinates arrive as strings. A missing extra is null, which
                // encodeQueryValue sends as "null".
                String lo = intent.getStringExtra("lo");
                String  la = intent.getStringExtra("la");
                showResTypeChooseOrJustGo(lo, la);
            }

        }};

    @Override
    protected void onDestroy() {

        // Unregisters the receiver registered in onCreate, so it does not outlive the activity.
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }
}
