/*
 * Shows a swipeable, pull-up-to-load list of resources from a search service and lets the user
 * view or delete each one in a web page. Two paging tracks keep separate state: the opening
 * listing (GET_RES_MAIN with hashMaps, hashMapsTemp, currentNumber, isEndPage,
 * lastDisplayLocation) and the keyword search (GET_RES_SEARCH with the same names ending in a
 * doubled letter). Each request goes out through sendRequest with a method code; getRequestContent
 * builds its body, and parseResponse routes the reply to the parsers and then to initResSearch,
 * which rebinds the list. Typing fetches suggestions (GET_RES_GUIDE) into a second list, and
 * clearing the input switches back to the opening listing. Each result item is a map whose "rows"
 * entry is a list of field/value maps.
 */
package com.welvitor.android.platform_manager.ui.resourceMaintenance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh list's listener so that pulling up past the end calls onLoadMore;
 * onRefresh stays empty because pull-down refresh is turned off in initListView.
 */
public class ResourceMaintenanceActivity extends MyManagerActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * These method codes are passed to sendRequest and come back in getRequestContent and
     * parseResponse. GET_RES_MAIN and GET_RES_SEARCH use the same endpoint and differ only in
     * keyWord and in which page counter supplies "begin".
     */
    private static final int GET_RES_MAIN = 6; //进入主页搜索
    private static final int GET_RES_SEARCH = 7;//输入框搜索
    private static final int GET_RES_GUIDE=8;//关键字搜索联想词

    /**
     * Request code for startActivityForResult on the delete page; onActivityResult acts only on
     * this code.
     */
    private static final int FROM_RES_DELETE_WEBVIEW = 2;//跳转到资源删除页

    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    private SearchResultAdapter searchAdapter;
    private LinearLayout navback;//返回按钮
    private TextView txtTitle;//导航栏的头名
    /**
     * hashMaps holds the page parsed most recently for the opening listing, and hashMapsTemp holds
     * all pages loaded so far, which is the list the adapter shows.
     */
    private  ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>> hashMaps,hashMapsTemp;
    /**
     * The same pair for the keyword search track, filled from GET_RES_SEARCH replies.
     */
    private ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>> hashMapss,hashMapsTempp;
    Button btnScrollTop ;  //滚动置顶
    /**
     * Page counters sent as "begin". Each is incremented once per non-empty page, so it counts
     * pages, not rows: after two pages of ten rows, currentNumber is 2, not 20.
     */
    private int currentNumber=0,currentNumberr=0;
    private int count = 10;//每页条数
    private EditText SearchEditText;   //输入框内容搜索
    private String mSearchContent = "" ;
    /**
     * Set by onLoadMore when the last page held fewer than 10 rows. After that, pulling up only
     * shows a toast and sends no request.
     */
    private boolean isEndPage,isEndPagee; //是否到了底部
    private List<HashMap<String, String>> ToconditionHashMap;
    /**
     * List index where the newest page starts, used to keep the view in place after the adapter is
     * replaced. With 10 rows shown, loading more sets it to 10, and the rebuilt 20-row list opens
     * at row 10.
     */
    private int lastDisplayLocation=0,lastDisplayLocationn=0;//最后到底时显示的位置
    /**
     * First visible row recorded when scrolling stops. It is restored when the search text is
     * cleared and the opening listing is shown again.
     */
    private int scrolledX;
    private Button mSelectorButton;
    // 联想键
    private ListView mGuideListView;
    private BaseAdapter guideAdapter;
    // 查询条件
    private List<HashMap<String,String>> conditionHashMap = new ArrayList<HashMap<String,String>>();
    /**
     * Row being deleted through the swipe menu, kept until the delete page returns; -1 means none.
     */
    private int resDeletePosition = -1;
    /**
     * Set just before the text is filled in from a tapped suggestion, so afterTextChanged skips
     * one suggestion request and resets the flag.
     */
    private boolean isNeedGuide = false;
    /**
     * Suggestions shown under the input; each map's "name" is displayed and used as the search
     * text.
     */
    private ArrayList<HashMap<String,String>> guideDataList = new ArrayList<HashMap<String, String>>();
    DataSource dataSource=DataSource.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_maintenance);
        btnScrollTop = (Button) findViewById(R.id.scroll_top_btn);
        //初始化头部控件
        initTitle();
        //加载下拉控件、输入框控件
        InitView();
        //设置适配器
        initListView();
        //请求网络数据，动态加载数据到ListView中
        initData();
    }
    /**
     * 初始化头部
     */
    private void initTitle(){
        navback=(LinearLayout)findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
        txtTitle=(TextView)findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navback.setVisibility(View.VISIBLE);
        navback.setOnClickListener(this);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("资源维护");
        // All four lists start empty and non-null; onLoadMore and the text watcher call isEmpty on
        // them without null checks.
        hashMaps=new ArrayList<>();
        hashMapsTemp=new ArrayList<>();
        hashMapss=new ArrayList<>();
        hashMapsTempp=new ArrayList<>();
    }

    /**
     * 初始化ListView
     */
    private void initListView(){
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);
        // Only pull-up loading is enabled, which is why onRefresh does nothing.
        mPullToRefreshListView.setPullRefreshEnable(false);
        mPullToRefreshListView.setPullLoadEnable(true);
        mPullToRefreshListView.setXListViewListener(this);

        //判断当前ListView是否在滑动
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    //判断当前ListView停留的位置
                    scrolledX = mPullToRefreshListView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //创建側滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The creator adds a single delete item to every row's swipe menu, so index 0 in
                // the menu click listener is always that item.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setWidth(LibraryUtil.newInstance(ResourceMaintenanceActivity.this).
                        dip2px(ResourceMaintenanceActivity.this, 90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        mPullToRefreshListView.setMenuCreator(creator);

        mPullToRefreshListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                if(index == 0){
                    try{
                        // Kept in a field so onActivityResult can remove this row once the delete
                        // page reports success.
                        resDeletePosition = position;
                        // 列表带有头部，数据项的位置需加1
                        List<Map<String,String>> rows = (List<Map<String,String>>)((Map)mPullToRefreshListView.getAdapter().getItem((resDeletePosition + 1))).get("rows");
                        String type = "";
                        String resId = "" , resTypeId = "";
                        // Scans the row's field/value pairs for the three needed fields; any that
                        // are absent stay as empty strings in the URL.
                        for (Map<String,String> row : rows){
                            String field = row.get("field");
                            String value = row.get("value");
                            if("type".equals(field)){
                                type = value;
                            }
                            else if("resId".equals(field)){
                                resId = value;
                            }
                            else if("resTypeId".equals(field)){
                                resTypeId = value;
                            }
                        }
                        // The delete page URL carries resTypeId and the resource id as resObjId,
                        // then the login flag and the session ticket. It is passed to MainActivity
                        // under the extra key "RUL", with the type name plus "删除" as the title.
                        String remoteStr = String.format(DataSource.getInstance().getResUrl()+"/resweb/rme/rmeCommon.spr?" +
                                "method=forwardRemove&mobileFlag=true&resTypeId=%s&resObjId=%s", resTypeId,resId) + "&isAppLogin=true&ticket=" + DataSource.getTicket();
                        String titleStr = type + "删除";
                        Intent intent = new Intent(ResourceMaintenanceActivity.this,MainActivity.class);
                        intent.putExtra("RUL", remoteStr);
                        intent.putExtra("title", titleStr);
                        startActivityForResult(intent, FROM_RES_DELETE_WEBVIEW);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the tapped item's "rows" from the list's own adapter and collects type,
                // name and the two ids the same way as the delete handler.
                ArrayList<HashMap<String,String>> rows = (ArrayList<HashMap<String,String>>)((HashMap)parent.getAdapter().getItem(position)).get("rows");
                String type = "";
                String name = "";
                String resId = "" , resTypeId = "";
                for (HashMap<String,String> row : rows){
                    String field = row.get("field");
                    String value = row.get("value");
                    if("type".equals(field)){
                        type = value;
                    }
                    else if("name".equals(field)){
                        name = value;
                    }
                    else if("resId".equals(field)){
                        resId = value;
                    }
                    else if("resTypeId".equals(field)){
                        resTypeId = value;
                    }
                }
                //点击查看按钮结果指定url和请求方式
                if(TextUtils.isEmpty(resTypeId) || TextUtils.isEmpty(resId)){
                    showToast("资源标识信息缺失");
                    return;
                }
                // The title falls back to the type plus "查看" and is replaced by the resource name
                // when one exists. For example, type "基站" with no name gives "基站查看".
                String titleStr = type + "查看";
                if(!TextUtils.isEmpty(name)){
                    titleStr = name;
                }
                // The view URL is the property page with iOperation fixed at "1". Unlike the
                // delete URL, it carries no ticket.
                String remoteStr = String.format(DataSource.getInstance().getResUrl()+"/resweb/newComponent/property/propertyEx.jsp?" +
                        "resTypeId=%s&resId=%s&iOperation=%s", resTypeId, resId, "1");
                Intent intent = new Intent(ResourceMaintenanceActivity.this,MainActivity.class);
                intent.putExtra("RUL", remoteStr);
                intent.putExtra("title", titleStr);
                startActivity(intent);
            }
        });

        // Every method reads the guideDataList field at call time instead of a captured list, so
        // when parseGetGuide assigns a new list to that field, notifyDataSetChanged is enough to
        // show it.
        guideAdapter = new BaseAdapter(){

            @Override
            public int getCount() {
                return guideDataList.size();
            }

            @Override
            public HashMap<String,String> getItem(int position) {
                return guideDataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if(view == null){
                    // Inflates a new row only when the list offers no recycled view; a recycled
                    // one just has its text replaced.
                    view = LayoutInflater.from(ResourceMaintenanceActivity.this).inflate(R.layout.guide_list_tem, null);
                }
                TextView valueTV = (TextView)view.findViewById(R.id.valueTV);
                String guideContent = getItem(position).get("name");
                valueTV.setText(guideContent);
                return view;
            }
        };
        mGuideListView = (ListView)findViewById(R.id.guideListView);
        mGuideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The flag is set before setText because setText fires afterTextChanged
                // synchronously; without it, tapping a suggestion would also send a new suggestion
                // request.
                isNeedGuide = true;
                mGuideListView.setVisibility(View.GONE);
                mSearchContent = guideDataList.get(position).get("name");
                SearchEditText.setText(mSearchContent);
                // Moves the cursor to the end of the inserted suggestion; doSearch then reads the
                // text back from the input.
                SearchEditText.setSelection(SearchEditText.getText().length());
                doSearch();
            }
        });
        mGuideListView.setAdapter(guideAdapter);
    }

    /**
     * Hides the keyboard and suggestions, then searches with the current input text. The search
     * track's page counter, end flag and accumulated results are reset, so it starts from the
     * first page.
     */
    private void doSearch(){
        HideSoftInput();
        guideDataList.clear();
        guideAdapter.notifyDataSetChanged();
        mGuideListView.setVisibility(View.GONE);

        mSearchContent = SearchEditText.getText().toString();//取得输入框的内容
        // A fresh list is assigned instead of clearing the old one, leaving hashMapss untouched
        // even when the two fields point at the same list after a first page.
        hashMapsTempp = new ArrayList<>();
        currentNumberr = 0;
        lastDisplayLocationn = 0;
        isEndPagee = false;
        // Because currentNumberr was just reset, this request goes out with begin 0.
        sendRequest(ResourceMaintenanceActivity.this, GET_RES_SEARCH, 0);
    }

    /**
     * 页面下拉控件和输入框
     */
    private void InitView(){

        // 输入框键盘回车检索
        SearchEditText = (EditText) findViewById(R.id.search_edittext);
        // The clear button is always visible. Tapping it sets the text to "", which runs the empty
        // branch of the text watcher below.
        View clearInputIV = findViewById(R.id.clearInputIV);
        clearInputIV.setVisibility(View.VISIBLE);
        clearInputIV.setOnClickListener(this);
        SearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the keyboard go on with its default handling after the
                // search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                return false;
            }
        });

        SearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input switches back to the opening listing. Any other text requests
                // suggestions, unless the change came from tapping a suggestion.
                mSearchContent = SearchEditText.getText().toString();
                if(TextUtils.isEmpty(mSearchContent))
                {
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // Drops the search results and resets the search page counter. isEndPagee and
                    // lastDisplayLocationn are reset later by doSearch, when a new search starts.
                    if (!hashMapsTempp.isEmpty()) {
                        hashMapsTempp.clear(); //判断是否为空，还原之前的数据，激活再次搜索
                    }
                    currentNumberr = 0;
                    // A new adapter over hashMapsTemp brings back the already loaded opening pages
                    // without a request, and the view scrolls back to the last recorded resting
                    // row.
                    searchAdapter = new SearchResultAdapter(ResourceMaintenanceActivity.this,
                            hashMapsTemp);
                    mPullToRefreshListView.setAdapter(searchAdapter);
                    mPullToRefreshListView.stopLoadMore();
                    mPullToRefreshListView.setSelection(scrolledX);
                }else{
                    if(isNeedGuide){
                        isNeedGuide = false;
                        return;
                    }
                    // Each non-empty edit clears the old suggestions and asks for new ones, using
                    // mSearchContent as keyWord; parseGetGuide fills the list when the reply
                    // arrives.
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.VISIBLE);
                    sendRequest(ResourceMaintenanceActivity.this, GET_RES_GUIDE, 0);
                }
            }
        });

        /**
         * 搜索页面按钮事件
         */
        mSelectorButton=(Button) findViewById(R.id.selectorButton);
        mSelectorButton.setOnClickListener(this);
        btnScrollTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.navBack)
        {
            finish();
        }
        else if(id == R.id.scroll_top_btn){
            // Does nothing until the first reply has created an adapter.
            if(searchAdapter!=null){
                //点击回到顶端
                searchAdapter.notifyDataSetChanged();
                mPullToRefreshListView.smoothScrollToPosition(0);
            }
        }
        else if(id == R.id.clearInputIV){
            SearchEditText.setText("");
        }
        else if(id == R.id.selectorButton)
        {
            // An empty input only shows a toast; otherwise the same search runs as from the
            // keyboard's search key.
            if(TextUtils.isEmpty(SearchEditText.getText())){
                Toast.makeText(ResourceMaintenanceActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            }
            else
            {
                doSearch();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // The track is chosen by whether search results are loaded. For example, with 10 search
        // rows and a last page of 10, the next search page is requested with begin set to
        // currentNumberr; a last page of 7 marks the end and shows "已经是最后一页".
        if (!hashMapsTempp.isEmpty()) {
            //将最后一个item显示到第一个
            lastDisplayLocationn = hashMapsTempp.size();
            if (hashMapss.size() < 10) {
                isEndPagee = true;
            }
            if (!isEndPagee) {
                sendRequest(ResourceMaintenanceActivity.this, GET_RES_SEARCH, 0);
            } else {
                mPullToRefreshListView.stopLoadMore();
                Toast.makeText(ResourceMaintenanceActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Once the search text is cleared, hashMapsTempp is empty, so paging continues on the
            // opening listing.
            lastDisplayLocation = hashMapsTemp.size();
            if (hashMaps.size() < 10) {
                isEndPage = true;
            }
            if (!isEndPage) {
                sendRequest(ResourceMaintenanceActivity.this, GET_RES_MAIN, 0);
            } else {
                mPullToRefreshListView.stopLoadMore();
                Toast.makeText(ResourceMaintenanceActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRefresh() {
    }

    /**
     * 进入页面请求数据
     */
    private void initData(){
        // This userId condition is serialized into every main and search request. It is added only
        // once because initData runs only from onCreate.
        HashMap<String,String> pgyReq = new HashMap<String,String>();
        pgyReq.put("fieldName", "userId");
        pgyReq.put("fieldValue", dataSource.getSuserId());
        conditionHashMap.add(pgyReq);
        //调用请求接口
        showProgress(null,
                "正在加载中", null,
                null, true);
        // The first page of the opening listing goes out with begin 0; parseResponse calls
        // removeDialog(2) before parsing the reply.
        sendRequest(ResourceMaintenanceActivity.this, GET_RES_MAIN, 0);
    }

    @Override
    public String getRequestContent(int method) {
        String requestContent = "";
        switch (method) {
            case GET_RES_MAIN:
            case GET_RES_SEARCH:
                requestContent = MobliePlatform_GlobalVariable.GET_RES_MAIN + getResSearchJson(method);
                break;
            case GET_RES_GUIDE:
                requestContent = MobliePlatform_GlobalVariable.GET_GUIDE + getResSearchJson(method);
                break;
            default:
                break;
        }
        return requestContent;

    }

    /**
     * 设置网络请求的字段和取值
     */
    private String getResSearchJson(int method){
        try {
            JSONObject jsonParam = new JSONObject();
            JSONObject newJson = new JSONObject();

            // The main and search bodies share every field except keyWord and begin: keyWord is
            // empty for the opening listing, and begin comes from that track's own page counter.
            if(method == GET_RES_MAIN || method == GET_RES_SEARCH){
                //跟服务器约定好的字段字符串
                jsonParam.put("sysId", "YOUR_SYS_ID");
                jsonParam.put("categoryId", "d8509c7d-6fa4-44e5-b763-0d5be8459428");
                jsonParam.put("searchType", "1006");
                jsonParam.put("keyWord", method == GET_RES_SEARCH ? mSearchContent : "");//输入框里的字符串
                jsonParam.put("condition", JsonUtil.toJson(conditionHashMap));
                jsonParam.put("location", "");
                jsonParam.put("sort", "");//排序字段
                jsonParam.put("priority","");// 分类优先级

                int begin =0;
                if(method == GET_RES_MAIN){
                    begin = currentNumber;
                    jsonParam.put("begin", begin);
                }
                else if (method == GET_RES_SEARCH) {
                    begin = currentNumberr;
                    jsonParam.put("begin", begin);
                }
                // count is sent as a string ("10") while begin is sent as a number.
                jsonParam.put("count", "" + count);//滚动加载的条数
                // The log is written before session_id is added, so the logged body never contains
                // the session id.
                Log.d("=======搜索结果->request",jsonParam.toString());
                jsonParam.put("session_id", dataSource.getSessionId());
                return jsonParam.toString();
            }
            else if(method == GET_RES_GUIDE){
                // The suggestion body puts the session and staff ids at the top level and nests
                // the search fields under "body", with its own categoryId.
                jsonParam.put("session_id",DataSource.getInstance().getSessionId());
                jsonParam.put("staff_id",DataSource.getInstance().getSuserId());
                JSONObject bodyObj = new JSONObject();
                bodyObj.put("sysId","YOUR_SYS_ID");
                bodyObj.put("keyWord",mSearchContent);
                bodyObj.put("isLoginRequest",true);
                bodyObj.put("categoryId", "00000000-00000000-00000000-00000000");
                jsonParam.put("body",bodyObj);
                return jsonParam.toString();
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析后台返回的字段
     */
    @Override
    public boolean parseResponse(int method, String response) {
        // The base class parses first; if it reports the reply as handled, this method stops
        // there. Otherwise the code is routed, and the method always returns true.
        Log.d("=======搜索结果->response",response);
        removeDialog(2);
        if (super.parseResponse(method, response)) return true;
        switch (method) {
            case GET_RES_MAIN:
                parseGetResSearch(method,response);
                initResSearch(method);
                break;
            case GET_RES_SEARCH:
                parseGetResSearch(method,response);
                initResSearch(method);
                break;
            case GET_RES_GUIDE:
                parseGetGuide(response);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Acts only on a result of "000". A positive returnCount replaces the suggestions with the
     * parsed rows; a zero count clears them but leaves the list visible. Other results leave the
     * old suggestions in place.
     */
    private void parseGetGuide(String response){
        try{
            JSONObject retObj = new JSONObject(response);
            if("000".equals(retObj.optString("result"))){
                int returnCount = retObj.optInt("returnCount",0);
                if(returnCount > 0){
                    JSONArray rowsArr = retObj.optJSONArray("rows");
                    TypeReference<ArrayList<HashMap<String,String>>> mapType = new TypeReference<ArrayList<HashMap<String,String>>>() {
                    };
                    // A new list is assigned to the field, which guideAdapter reads at call time.
                    guideDataList = JsonUtil.fromJson(rowsArr.toString(), mapType);
                    guideAdapter.notifyDataSetChanged();
                }
                else{
                    guideDataList.clear();
                    guideAdapter.notifyDataSetChanged();
                    mGuideListView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed return leaves both the list and resDeletePosition unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case FROM_RES_DELETE_WEBVIEW:
                try{
                    if(intent != null){
                        boolean ifDeleteSuccess = intent.getBooleanExtra("ifDeleteSuccess", false);
                        if(ifDeleteSuccess){
                            //移除删除的数据
                            searchAdapter.removeItemByPosition(resDeletePosition);
                        }
                        // Reset only when the delete page returned an intent; a null intent keeps
                        // the old position.
                        resDeletePosition = -1;
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    //搜索适配器显示资源信息
    private void initResSearch(int method)
    {
        // The first page's list becomes the accumulated list itself, and later pages are appended
        // to it. A new adapter is bound each time, and the view jumps to where the new page
        // starts; for example, the second page of 10 opens at index 10.
        if(method == GET_RES_MAIN)
        {
            if(hashMapsTemp.size() == 0){
                hashMapsTemp = hashMaps;
            }else{
                int size = hashMapsTemp.size();
                hashMapsTemp.addAll(size, hashMaps);
            }
            searchAdapter = new
                    SearchResultAdapter(ResourceMaintenanceActivity.this, hashMapsTemp);
            //Listview绑定适配器
            mPullToRefreshListView.setAdapter(searchAdapter);
            mPullToRefreshListView.stopLoadMore();
            //上拉加载最后到底位置显示
            mPullToRefreshListView.setSelectionFromTop(lastDisplayLocation, 0);
        }
        // The same merge for the search track, using hashMapsTempp, hashMapss and
        // lastDisplayLocationn.
        if(method == GET_RES_SEARCH){
            if(hashMapsTempp.size()==0){
                hashMapsTempp  = hashMapss;
            }else{
                int size = hashMapsTempp.size();
                hashMapsTempp.addAll(size, hashMapss);
            }
            searchAdapter = new SearchResultAdapter(ResourceMaintenanceActivity.this, hashMapsTempp);
            mPullToRefreshListView.setAdapter(searchAdapter);
            mPullToRefreshListView.stopLoadMore();
            mPullToRefreshListView.setSelectionFromTop(lastDisplayLocationn, 0);
        }
    }
    /**
     * 解析服务器返回的值
     * @param method
     * @param response
     */
    private void parseGetResSearch(int method,String response) {
        try {

            // After the toast, parsing still runs; new JSONObject("") throws, and the catch below
            // absorbs it, so the page lists keep their previous contents.
            if(response.equals("")){
                Toast.makeText(ResourceMaintenanceActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();

            }
            if(method == GET_RES_MAIN || method == GET_RES_SEARCH){
                JSONObject ret = new JSONObject(response);
                //如果返回的参数中有值，则将值传给字符串
                if(ret.getString("result").equals("000")&& ret.has("results")) {
                    JSONArray results = ret.optJSONArray("results");
                    //**************************判断结果是否为空***************************
                    if(results.length() == 0){
                        mPullToRefreshListView.setVisibility(View.GONE);
                        Toast toast=Toast.makeText(ResourceMaintenanceActivity.this, "没有相关数据", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else{
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        // Only a non-empty page moves its track's counter on, so the next request
                        // asks for the following page.
                        if(method == GET_RES_MAIN){
                            currentNumber++;
                        }
                        if(method == GET_RES_SEARCH)
                        {
                            currentNumberr++;
                        }
                    }

                    if(method == GET_RES_MAIN){

                        TypeReference<ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>>> mapType = new TypeReference<ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>>>() {
                        };
                        hashMaps=JsonUtil.fromJson(results.toString(), mapType);
                    }
                    if(method == GET_RES_SEARCH){
                        TypeReference<ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>>> mapType = new TypeReference<ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>>>() {
                        };
                        hashMapss=JsonUtil.fromJson(results.toString(), mapType);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果适配器
     *
     */
    public class SearchResultAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context mcontext;
        private ArrayList<HashMap<String,ArrayList<HashMap<String, String>>>> hashMaps;

        public SearchResultAdapter(Context con,
                                   ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps)
        {
            this.mcontext=con;
            this.hashMaps=hashMaps;
            inflater = LayoutInflater.from(mcontext);
        }

        @Override
        public int getCount() {
            // A null or empty list shows no rows.
            if (hashMaps != null && !hashMaps.isEmpty()) {
                return hashMaps.size();
            }
            return 0;
        }

        @Override
        public HashMap<String,ArrayList<HashMap<String, String>>> getItem(int position) {
            if (hashMaps != null && !hashMaps.isEmpty()) {
                return hashMaps.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHodler hodler = null;
                // Standard holder reuse: a recycled row returns its cached views through the tag,
                // and a new row is inflated once, with its views looked up and stored.
                if (convertView != null) {
                    hodler = (ViewHodler) convertView.getTag();
                } else {
                    hodler = new ViewHodler();
                    convertView = inflater.inflate(
                            R.layout.resource_maintenance_item, null);
                    hodler.textView_one = (TextView) convertView
                            .findViewById(R.id.textview_one);
                    hodler.textView_two = (TextView) convertView
                            .findViewById(R.id.textview_two);
                    hodler.textView_three = (TextView) convertView
                            .findViewById(R.id.textview_three);
                    hodler.textView_four = (TextView) convertView
                            .findViewById(R.id.textview_four);
                    hodler.imageView = (ImageView) convertView
                            .findViewById(R.id.SearchRessultImageview);
                    hodler.linearLayout=(LinearLayout) convertView
                            .findViewById(R.id.linearLayout_reslut);
                    convertView.setTag(hodler);
                }
                // The placeholder is written first and replaced only when the item has a
                // userGroupId field, so a recycled row does not keep the previous item's value
                // there.
                hodler.textView_three.setText("暂缺");
                //数据解析的路线
                for (int i = 0; i <this.hashMaps.get(position).get("rows").size(); i++) {

                    HashMap<String, String> map=this.hashMaps.get(position).get("rows").get(i);
                    if (map.get("field").equals("name")) {
                        hodler.textView_one.setText(map.get("value")+"");
                    }
                    if (map.get("field").equals("type")) {
                        hodler.textView_two.setText(map.get("value")+"");
                    }
                    if (map.get("field").equals("userGroupId")) {
                        hodler.textView_three.setText(map.get("value")+"");
                    }
                    if (map.get("field").equals("address")) {
                        hodler.textView_four.setText(map.get("value")+"");
                    }
                    if (map.get("field").equals("img_url")) {
                        String avatarUrlStr = map.get("value") + "";
                        if (!TextUtils.isEmpty(avatarUrlStr)) {
                            String avatarUrl = "http://" + StaticData.FASTDFS_IP + ":" + StaticData.FASTDFS_DOWN_PORT + avatarUrlStr;
                            Glide.with(ResourceMaintenanceActivity.this).load(avatarUrl).into(hodler.imageView);
                        } else {
                            hodler.imageView.setImageResource(R.drawable.icon_mylike);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
        /**
         * Removes the item from the wrapped list and redraws. The position must be within the
         * list, or remove throws, and onActivityResult's catch absorbs it.
         */
        public void removeItemByPosition(int position){
            hashMaps.remove(position);
            notifyDataSetChanged();
        }
        /**
         * Caches a row's views in the row's tag so getView does not repeat findViewById for
         * recycled rows.
         */
        public class ViewHodler {
            public TextView textView_one;
            public TextView textView_two;
            public TextView textView_three;
            public TextView textView_four;
            public ImageView imageView;
            public LinearLayout linearLayout;
        }

    }


}
