/*
 * Lets the user search for addresses, or show an address list passed in under "addrList", and ask
 * for a resource prognosis of the tapped address in a bottom dialog. With no list passed in, the
 * activity is in search mode: each search sends an ADDRESSQUERY, and the pages that come back
 * build up in hashMapsTemp for load-more. With a list, the search header and paging are hidden and
 * the rows are shown as given. Tapping a row sets addrId, opens the dialog and sends a RESANTIC
 * request, whose response fills the access-type radio buttons through parseGetResSearch. When the
 * intent extra fromType is 2, a choose button sends the selected access type back to the caller as
 * JSON.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.resprognosis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick below handles several views registered with setOnClickListener(this), and
 * onLoadMore/onRefresh receive the list's paging callbacks.
 */
public class ResPrognosisAppActivity extends MyManagerActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {
    // ===========================常量=========================
    private static final int ADDRESSQUERY = 2;
    private static final int RESANTIC = 3;
    // ===========================变量=========================
    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    private Map<String, String> paramsFromRes;
    /**
     * Page size sent as "count" in every address query; the matching offset "begin" is
     * hashMapsTemp.size().
     */
    private int count = 30;
    private String callBackMethod;
    /** 搜索的内容 */
    private String mSearchContent = "";
    /** 适配器 */
    private SearchResultAdapter searchAdapter;
    /**
     * Set once a loaded page has fewer than 10 rows, which stops load-more; only a new search
     * resets it to false.
     */
    private boolean isEndPage;
    /**
     * Number of rows shown before a load-more, used after the merge to scroll to the first new
     * row.
     */
    private int lastDisplayLocation = 0;
    /**
     * Either "1" or "0", flipped by the cover-address view and the checkbox, and sent as the
     * isEqpCover query field on the next search.
     */
    private String isEqpCover = "1";
    LinearLayout ll_choices;
    private Dialog mDialog;
    private TextView ftth;
    /**
     * Id of the tapped row: "segmId" in search mode, "RESID" in list mode; read only when building
     * the RESANTIC body.
     */
    private String addrId;
    private String resTypeId;
    private String commonResTypeId;
    private PopupWindow funPop;
    /**
     * Inner body of the last successful prognosis, holding objects under FTTH, FTTB_LAN and
     * FTTB_ADSL; the choose button reads the selected one from here.
     */
    private JSONObject responseto;
    /**
     * Mirrors whether choicesLL is visible so the toggle button knows which way to switch.
     */
    private boolean isShowChoice = false;
    private TextView nonsource;
    private TextView navBackTextView;
    private LinearLayout navback;
    LinearLayout searchheader;
    private TextView txtTitle;
    private RadioButton radioGroupButton0;
    private RadioButton radioGroupButton1;
    private RadioButton radioGroupButton2;
    private List<Integer> choiceIndexs = new ArrayList<>();
    private Button chose;
    /**
     * Maps product codes found in is_install_list to display names for the dialog text; filled in
     * initData.
     */
    private Map<String, String> proMap = new HashMap<String, String>();
    /**
     * Maps area codes to city names; its keys are the possible homeCity values, and the region
     * list shows them in the map's iteration order.
     */
    private Map<String, String> areaMap = new HashMap<String, String>();
    /**
     * Rows of the most recent search page only, replaced on every ADDRESSQUERY response.
     */
    private ArrayList<HashMap<String, Object>> hashMaps;
    /**
     * All rows shown so far across pages; its size is the next page's begin offset, so it must be
     * cleared before a fresh search.
     */
    private ArrayList<HashMap<String, Object>> hashMapsTemp;
    /**
     * Area code key into areaMap; initData sets "591" as the default and fromType 2 callers can
     * replace it with HOME_CITY.
     */
    private String homeCity = "";
    /**
     * typ1, typ2 and typ3 hold the space-joined product names for FTTH, FTTB_LAN and FTTB_ADSL;
     * empty means that type is not available. They are reset on each row tap.
     */
    private String typ1 = "";
    private String typ2 = "";
    private String typ3 = "";
    private ListView regionLV;
    /**
     * Rows passed in as "addrList"; non-null switches the whole screen to list mode (other title,
     * no search header, no paging, RESID as id).
     */
    private List<HashMap<String, Object>> fromlist;

    // ============================控件========================
    private EditText etSearchContent;
    ImageButton btnScrollTop;
    RecyclerView rv_classifcation;
    RecyclerView rv_classifcation2;
    LinearLayout ll_classify;
    TextView selectorButton;
    TextView navtitle;
    CheckBox checkboxbtn;
    ImageView showChoicesIV;
    TextView choicesAddrTV;
    LinearLayout choicesLL;

    private LinearLayoutManager layoutManager;

    /**
     * Looks up views, reads fromlist first because initTitle, InitView and initListView branch on
     * it, then runs initData after initListView since initData may set an adapter on the list
     * view. Finally wires the city selector.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_prognosis);
        btnScrollTop = (ImageButton) findViewById(R.id.scroll_top_btn);
        rv_classifcation = (RecyclerView) findViewById(R.id.rv_classification);
        rv_classifcation2 = (RecyclerView) findViewById(R.id.rv_classification2);
        ll_classify = (LinearLayout) findViewById(R.id.ll_classify);
        selectorButton = (TextView) findViewById(R.id.search);
        navtitle = (TextView) findViewById(R.id.navtitle);
        checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
        showChoicesIV = (ImageView) findViewById(R.id.iv_show_choices);
        choicesAddrTV = (TextView) findViewById(R.id.tv_cover_addr);
        choicesLL = (LinearLayout) findViewById(R.id.ll_choices);
        regionLV = (ListView) findViewById(R.id.lv_region);
        Intent intent = this.getIntent();
        if(intent != null){
            // Stays null when the extra is absent, which keeps the activity in search mode.
            fromlist = (List<HashMap<String, Object>>) intent.getSerializableExtra("addrList");
        }

        initTitle();
        InitView();
        initListView();
        initData();

        // Tapping the title toggles the city list and swaps the arrow between up and down to
        // match.
        navtitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Drawable drawableup = getResources().getDrawable(R.drawable.arrow_up_blue);
                // setCompoundDrawables uses the drawable's own bounds, so they are set first;
                // without them the arrows would not appear.
                drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getMinimumHeight());
                Drawable drawabledown = getResources().getDrawable(R.drawable.arrow_down_blue);
                drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getMinimumHeight());
                if(regionLV.isShown()){
                    navtitle.setCompoundDrawables(null, null, drawabledown, null);
                    regionLV.setVisibility(View.GONE);
                }else{
                    navtitle.setCompoundDrawables(null, null, drawableup, null);
                    regionLV.setVisibility(View.VISIBLE);
                }
            }
        });
        // Position n shows the city of the n-th key in areaMap's key array; getView and the click
        // handler both build that array from keySet, so they agree as long as the map is not
        // changed. A new row view is inflated for every call.
        BaseAdapter regionAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return areaMap.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns a Map.Entry; the click handler below does not use it and derives the key
                // again itself.
                return areaMap.entrySet().toArray()[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(ResPrognosisAppActivity.this).inflate(R.layout.region_lv_item, null);
                TextView tvTitle = (TextView)view.findViewById(R.id.tv_res_type);
                String[] areaKeys = areaMap.keySet().toArray(new String[getCount()]);
                String areaCode = areaKeys[position];
                tvTitle.setText(areaMap.get(areaCode));
                return view;
            }
        } ;
        regionLV.setAdapter(regionAdapter);
        regionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blue);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                navtitle.setCompoundDrawables(null, null, drawable, null);
                // Picking a city empties the visible results with a null-data adapter (count 0)
                // but starts no search; hashMapsTemp is only cleared by the next search.
                searchAdapter = new SearchResultAdapter(ResPrognosisAppActivity.this, null);
                mPullToRefreshListView.setAdapter(searchAdapter);
                String[] keys = areaMap.keySet().toArray(new String[areaMap.size()]);
                // The chosen area code, used on the next ADDRESSQUERY to look up superRegionId by
                // city name.
                homeCity = keys[position];
                navtitle.setText(areaMap.get(homeCity));
                regionLV.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The back bar and title come from the framework base project's resources, not this app's
        // R.
        navback = (LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
        txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navBackTextView = (TextView) findViewById(R.id.navBack_tx);
        navback.setVisibility(View.VISIBLE);
        navback.setOnClickListener(this);
        txtTitle.setVisibility(View.VISIBLE);
        // fromlist must already be read, as onCreate does, for the title to match the mode.
        if(fromlist == null){
            txtTitle.setText("资源预判");
        }else{
            txtTitle.setText("预判列表");
        }
        showChoicesIV.setOnClickListener(this);
        choicesAddrTV.setOnClickListener(this);
    }

    private void initListView() {
        // Pull-to-refresh is turned off, and onRefresh is empty.
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);
        mPullToRefreshListView.setPullRefreshEnable(false);


        // Loading more pages is only enabled in search mode. Pull-to-refresh stays off in both
        // modes.
        if(fromlist == null){
            mPullToRefreshListView.setPullLoadEnable(true);
        }else{
            mPullToRefreshListView.setPullLoadEnable(false);
        }
        mPullToRefreshListView.setXListViewListener(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous address's product lists so the new dialog does not show
                // stale options before the prognosis arrives.
                typ1 = "";
                typ2 = "";
                typ3 = "";
                // The adapter's row map, either from a search page or from the passed-in list.
                HashMap<String, Object> resMap = (HashMap<String, Object>)parent.getAdapter().getItem(position);
                if(fromlist == null){
                    addrId = (String) resMap.get("segmId");
                }else{
                    addrId = (String) resMap.get("RESID");
                }
                // The dialog itself sends the RESANTIC request for this addrId.
                showChoseDialog();
            }
        });

    }

    /**
     * Builds a full-width bottom dialog, then shows progress and sends RESANTIC; the radio buttons
     * are filled only when the response reaches parseGetResSearch. The dialog's view fields are
     * reassigned on every call, so a response always updates the latest dialog.
     */
    private void showChoseDialog() {
        mDialog = new Dialog(this,
                R.style.dialog);
        LinearLayout ll3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.nengli_detail_dialog_content, null);
        RadioGroup groupCricket = (RadioGroup) ll3.findViewById(R.id.radioGroup1);
        ftth = (TextView) ll3.findViewById(R.id.ftth);
        nonsource = (TextView) ll3.findViewById(R.id.nonsource);
        radioGroupButton0 = (RadioButton) ll3.findViewById(R.id.radioGroupButton0);
        radioGroupButton1 = (RadioButton) ll3.findViewById(R.id.radioGroupButton1);
        radioGroupButton2 = (RadioButton) ll3.findViewById(R.id.radioGroupButton2);
        chose = (Button) ll3.findViewById(R.id.choose);

        // Hidden by default; only callers that pass fromType 2 get the choose button and a
        // selection back.
        chose.setVisibility(View.GONE);
        // Switching access type shows that type's product names, which stay empty until the
        // prognosis response has filled typ1 to typ3.
        groupCricket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioGroupButton0){
                    ftth.setText(typ1);
                } else if (checkedId == R.id.radioGroupButton1){
                    ftth.setText(typ2);
                } else if (checkedId == R.id.radioGroupButton2){
                    ftth.setText(typ3);
                }
            }
        });

        if(getIntent().getIntExtra("fromType", 0) == 2){
            chose.setVisibility(View.VISIBLE);
        }
        chose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // An empty text means the selected type offers no products or the response has not
                // arrived yet, so nothing is returned.
                if(ftth.getText().toString().isEmpty()){
                    showToast("当前方式不具备接入能力，无法受理！");
                } else {
                    mDialog.dismiss();
                    int id = groupCricket.getCheckedRadioButtonId();
                    JSONObject ret = null;
                    try {
                        // The selected type's JSON object is taken from responseto and tagged with
                        // access_type_name; for example choosing FTTB_LAN returns that object plus
                        // "access_type_name":"FTTB_LAN". The tag is added to the object inside
                        // responseto itself.
                        if (id == R.id.radioGroupButton0){
                            if (responseto != null){
                                ret = responseto.getJSONObject("FTTH");
                                ret.put("access_type_name","FTTH");
                            }

                        } else if (id == R.id.radioGroupButton1){
                            if (responseto != null) {
                                ret = responseto.getJSONObject("FTTB_LAN");
                            }
                            ret.put("access_type_name","FTTB_LAN");
                        } else if (id == R.id.radioGroupButton2){
                            if (responseto != null) {
                                ret = responseto.getJSONObject("FTTB_ADSL");
                            }
                            ret.put("access_type_name","FTTB_ADSL");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The caller receives "backdata" as a JSON string, or "" when no object was
                    // found, with RESULT_OK.
                    Intent intent = new Intent();
                    String json_ret = "";
                    if (ret != null){
                        json_ret = ret.toString();
                    }
                    intent.putExtra("backdata",json_ret);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        // 设置Dialog内容
        mDialog.setContentView(ll3);
        Window dialogWindow = mDialog.getWindow();
        // Anchors the dialog at the bottom with the slide animation, at screen width and at the
        // content's own height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottomdialoganimation); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes an UNSPECIFIED spec, so getMeasuredHeight returns the content's
        // natural height.
        ll3.measure(0, 0);
        lp.height = ll3.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog.show();
        showProgress(null, "数据准备中...", null, null, true);
        sendRequest(this, RESANTIC, 0);

    }

    /**
     * Sets up the search box, the coverage toggle and the classification lists, and hides the
     * search controls in list mode.
     */
    private void InitView() {
        ll_classify.setVisibility(View.GONE);
        etSearchContent = (EditText) findViewById(R.id.search_edittext);
        layoutManager = new LinearLayoutManager(this);
        rv_classifcation.setLayoutManager(layoutManager);
        // Each RecyclerView needs its own LinearLayoutManager; the field ends up holding the
        // second one.
        layoutManager = new LinearLayoutManager(this);
        rv_classifcation2.setLayoutManager(layoutManager);
        findViewById(R.id.res_add_btn).setVisibility(View.GONE);
        /* 等待输入框输入完毕回车 */
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; returning false keeps the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    HideSoftInput();
                    // Clearing the accumulated rows makes the next begin offset 0; hashMapsTemp is
                    // created in initData, which runs before any input can arrive.
                    hashMapsTemp.clear();
                    if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                    isEndPage = false;
                    lastDisplayLocation = 0;
                    mSearchContent = etSearchContent.getText().toString();
                    // An empty query shows a toast, but the list has already been cleared above.
                    if(TextUtils.isEmpty(mSearchContent)){
                        showToast("请输入搜索内容");
                    } else {
                        choicesLL.setVisibility(View.GONE);
                        isShowChoice = false;
                        showProgress(null, "数据获取中...", null, null, true);
                        sendRequest(ResPrognosisAppActivity.this, ADDRESSQUERY, 0);
                    }
                }
                return false;
            }
        });
        /* 关键词更改 */
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /* 返回顶部 */
        btnScrollTop.setOnClickListener(this);
        selectorButton.setOnClickListener(this);
        navtitle.setVisibility(View.VISIBLE);
        showChoicesIV.setOnClickListener(this);
        choicesAddrTV.setOnClickListener(this);
        // Flips isEqpCover from its current value and ignores isChecked, running the same code as
        // tapping tv_cover_addr in onClick.
        checkboxbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if("1".equals(isEqpCover)){
                    isEqpCover = "0";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.white));
                    Drawable drawable = getResources().getDrawable(R.drawable.no_cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);
                }else {
                    isEqpCover = "1";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.cover_addr));
                    Drawable drawable = getResources().getDrawable(R.drawable.cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);
                }
            }
        });
        searchheader = (LinearLayout) findViewById(R.id.searchheader);
        ll_choices = (LinearLayout) findViewById(R.id.ll_choices);
        // List mode has nothing to search, so the filters and the search header are hidden.
        if(fromlist != null){
            ll_choices.setVisibility(View.GONE);
            searchheader.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks for the back bar, scroll-to-top, the filter panel toggle, the coverage
     * toggle and the search button.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.navBack:
                onBackPressed();
                break;
            case R.id.scroll_top_btn:
                // Does nothing until a list has been loaded or passed in.
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.smoothScrollToPosition(0);
                }
                break;
            case R.id.iv_show_choices:
                if(isShowChoice){
                    choicesLL.setVisibility(View.GONE);
                    isShowChoice = false;
                }else{
                    choicesLL.setVisibility(View.VISIBLE);
                    isShowChoice = true;
                }
                break;
            case R.id.tv_cover_addr:
                // The new value only affects the next query; rows already shown are kept.
                if("1".equals(isEqpCover)){
                    isEqpCover = "0";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.white));
                    Drawable drawable = getResources().getDrawable(R.drawable.no_cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);
                }else {
                    isEqpCover = "1";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.cover_addr));
                    Drawable drawable = getResources().getDrawable(R.drawable.cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);
                }
                break;
            // Same reset as the keyboard search action, except that the filter panel is hidden
            // even when the query turns out to be empty.
            case R.id.search:
                HideSoftInput();
                choicesLL.setVisibility(View.GONE);
                isShowChoice = false;
                hashMapsTemp.clear();
                if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                isEndPage = false;
                lastDisplayLocation = 0;
                mSearchContent = etSearchContent.getText().toString();
                if(TextUtils.isEmpty(mSearchContent)){
                    showToast("请输入搜索内容");
                } else {
                    showProgress(null, "数据获取中...", null, null, true);
                    sendRequest(this, ADDRESSQUERY, 0);
                }
                break;
        }
    }

    /* 上拉加载更多事件 */
    @Override
    public void onLoadMore() {
        /* 记录上次显示的条数， 用于刷新后的定位 */
        lastDisplayLocation = hashMapsTemp.size();
        // The end check looks at the last loaded page, not the total: with count 30, a page of 7
        // rows marks the end, while a full page of 30 asks for the next one at begin =
        // hashMapsTemp.size(), for example 30. Once set, it stays set until a new search.
        if(hashMaps.size() < 10) {
            isEndPage = true;
        }
        if(!isEndPage){
            sendRequest(this, ADDRESSQUERY, 0);
        }else{
            // Stops the footer's loading state, since no request will call initResSearch to do it.
            mPullToRefreshListView.stopLoadMore();
            Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pull-to-refresh is disabled in initListView, so nothing is reloaded here.
     */
    @Override
    public void onRefresh() {

    }

    // ------------------------------------数据------------------------------------

    private void initData() {
        // Creates the page lists that the search handlers and onLoadMore rely on, fills the lookup
        // maps, picks the home city and, in list mode, shows the passed-in rows.
        hashMaps = new ArrayList<>();
        hashMapsTemp = new ArrayList<>();

        proMap.put("2005", "宽带");
        proMap.put("2006", "OTT");
        proMap.put("2007", "IPTV");
        proMap.put("2002", "IMS");

        areaMap.put("591", "福州市");
        areaMap.put("592", "厦门市");
        areaMap.put("593", "宁德市");
        areaMap.put("594", "莆田市");
        areaMap.put("595", "泉州市");
        areaMap.put("596", "漳州市");
        areaMap.put("597", "龙岩市");
        areaMap.put("598", "三明市");
        areaMap.put("599", "南平市");


        // Default city, replaced when a fromType 2 caller sends a non-empty HOME_CITY in the
        // extraInfo JSON; the title is then disabled, so the city cannot be changed. A HOME_CITY
        // missing from areaMap leaves the title text empty.
        homeCity = "591";
        Intent intent = getIntent();
        if(intent.getIntExtra("fromType", 0) == 2){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(intent.getStringExtra("extraInfo"));
                String string = jsonObject.optString("HOME_CITY");
                if(!TextUtils.isEmpty(string)) {
                    homeCity = string;
                    navtitle.setEnabled(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        navtitle.setText(areaMap.get(homeCity));
        if(fromlist != null){
            // The passed list is shown directly, and the cast assumes the extra holds an
            // ArrayList.
            searchAdapter = new SearchResultAdapter(this, (ArrayList<HashMap<String, Object>>)fromlist);
            mPullToRefreshListView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prefixes the configured endpoint string for the request type to the JSON from getJson; any
     * other type yields "".
     */
    @Override
    public String getRequestContent(int requestType) {
        String jsonBody = "";
        switch (requestType) {
            case ADDRESSQUERY:
                jsonBody = MobliePlatform_GlobalVariable.ADDRESSQUERY + getJson(requestType);
                break;
            case RESANTIC:
                jsonBody = MobliePlatform_GlobalVariable.RESANTIC + getJson(requestType);
                break;
        }
        return jsonBody;
    }

    /**
     * Builds {"body":{...}}: RESANTIC sends {"addrId":...} plus an empty user_id, and ADDRESSQUERY
     * sends an "adressquery" array of fieldName/fieldValue pairs with begin and count.
     */
    public String getJson(int requestType) {
        String jsonBody = "";
        try {
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            switch (requestType) {
                case RESANTIC:
                    body.put("addrId", addrId);
                    request.put("body", body);
                    request.put("user_id", "");
                    jsonBody = request.toString();
                    break;
                case ADDRESSQUERY:
                    JSONArray jsonArray = new JSONArray();
                    JSONObject field5 = new JSONObject();
                    field5.put("fieldName", "partitionId");
                    field5.put("fieldValue", "res");

                    JSONObject field6 = new JSONObject();
                    field6.put("fieldName", "standName");
                    field6.put("fieldValue", mSearchContent);

                    JSONObject field4 = new JSONObject();
                    field4.put("fieldName", "isEqpCover");
                    field4.put("fieldValue", isEqpCover);

                    // The array order is partitionId "res", then the search text, then the
                    // coverage flag, with an optional superRegionId at index 3. A search for "abc"
                    // on page two might look like [{res},{abc},{1},{superRegionId}], begin 30,
                    // count 30.
                    jsonArray.put(0, field5);
                    jsonArray.put(1, field6);
                    jsonArray.put(2, field4);
                    // superRegionId is the areaid of the regionList entry whose areaname equals
                    // the selected city's name; the last match wins, the value stays "" if none
                    // match, and the field is left out entirely when regionList is null.
                    if(!TextUtils.isEmpty(this.homeCity)) {
                        String homeCityId = "";
                        if(MobliePlatform_GlobalVariable.regionList != null){
                            for (HashMap<String, String> regionMap : MobliePlatform_GlobalVariable.regionList) {
                                if(regionMap.get("areaname").equals(areaMap.get(this.homeCity))){
                                    homeCityId = regionMap.get("areaid");
                                }
                            }
                            JSONObject filedCity = new JSONObject();
                            filedCity.put("fieldName", "superRegionId");
                            filedCity.put("fieldValue", homeCityId);
                            jsonArray.put(3, filedCity);
                        }
                    }

                    body.put("adressquery", jsonArray);
                    // The offset is read at build time, so clearing hashMapsTemp before
                    // sendRequest is what makes a new search start at 0.
                    body.put("begin",hashMapsTemp.size());
                    body.put("count", count);
                    request.put("body", body);
                    jsonBody = request.toString();
                    break;

                default:
                    jsonBody = request.toString();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    // ------------------------------------接收响应-------------------------------------

    @Override
    public boolean parseResponse(int requestType, String response) {
        // When the base class's parseResponse returns true, the response is treated as a failure:
        // result codes 1013 and 1003 get their own toasts, any other code a generic one, and the
        // activity closes with result -2. Otherwise the response is sent on by request type.
        Log.d("=======搜索结果->response", response);
        removeDialog(2);
        if (super.parseResponse(requestType, response)) {
            try {
                JSONObject ret = new JSONObject(response);
                String resultcode = ret.optString("result");
                if (resultcode.equals("1013")) {
                    showToast("鉴权失败，请确认资源系统是否存在该账号");
                } else if (resultcode.equals("1003")){
                    showToast("请确认资源系统是否存在该账号");
                } else {
                    showToast("初始化失败");
                }
                // -2 lets the caller tell this failure apart from RESULT_OK.
                ResPrognosisAppActivity.this.setResult(-2);
                ResPrognosisAppActivity.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        switch (requestType) {
            // Search responses are parsed into hashMaps first, then merged into the visible list.
            case ADDRESSQUERY:
                // +++++++++++解析搜索数据
                parseGetResSearch(requestType, response);
                // +++++++++++初始化ResSearch
                initResSearch(requestType);

                break;
            // Prognosis responses only update the dialog; the result list is left unchanged.
            case RESANTIC:

                // +++++++++++解析预判数据
                parseGetResSearch(requestType, response);

                break;
        }
        return true;

    }

    /**
     * 解析搜索返回信息
     */
    private void parseGetResSearch(int requestType, String Response) {

        // ADDRESSQUERY fills hashMaps from body.row; RESANTIC fills responseto, typ1 to typ3 and
        // the dialog's radio buttons. Any exception is only logged, leaving whatever was set so
        // far.
        try {
            if(requestType == ADDRESSQUERY) {
                // Reset before parsing so a failed or row-less response counts as an empty page,
                // which onLoadMore then treats as the end.
                this.hashMaps = new ArrayList<>();
                JSONObject json = new JSONObject(Response);
                String result = json.getString("result");
                // Only result "000" fills hashMaps. Any other result leaves it empty and is shown as a toast.
                if (result.equals("000")) {
                    JSONObject jsonObject = json.getJSONObject("body");
                    if (jsonObject.has("row")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("row");
                        // An empty row array shows a toast but still becomes an empty page below.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(this, "无相关地址，请确认后再次查询", Toast.LENGTH_LONG).show();
                        }
                        TypeReference<ArrayList<HashMap<String, Object>>> maps = new TypeReference<ArrayList<HashMap<String, Object>>>() {
                        };
                        this.hashMaps = JsonUtil.fromJson(jsonArray.toString(), maps);
                    }

                } else {
                    showToast(result);
                }
            }

            // Needs result "000" and body.resp_state.code "1000"; the nested body holds one object
            // per access type whose is_install_list is "0" for none or comma-separated product
            // codes. For example "2005,2007" becomes "宽带 IPTV ", and a code missing from proMap
            // appends "null ".
            if(requestType == RESANTIC){
                JSONObject json = new JSONObject(Response);
                String result = json.getString("result");
                JSONObject jsonObject = json.getJSONObject("body");
                // Any other result leaves typ1 to typ3 empty, so the choose button refuses to
                // return.
                if (result.equals("000") && jsonObject.getJSONObject("resp_state").optString("code").equals("1000")){
                    JSONObject body = jsonObject.getJSONObject("body");
                    responseto = body;
                    StringBuffer sb0 = new StringBuffer();
                    // The first available type in the order FTTH, FTTB_LAN, FTTB_ADSL is checked
                    // and its products shown. For example, FTTH "0" and FTTB_LAN "2005" hide the
                    // FTTH button, check FTTB_LAN and show "宽带 ".
                    String is_install_list = body.getJSONObject("FTTH").optString("is_install_list");
                    if (!is_install_list.equals("0")){
                        String[] is_install_list_arr = is_install_list.split(",");
                        for (String s : is_install_list_arr) {
                            sb0.append(proMap.get(s) + " ");
                        }
                        typ1 = sb0.toString();
                        if (mDialog != null){
                            radioGroupButton0.setVisibility(View.VISIBLE);
                            radioGroupButton0.setChecked(true);
                            ftth.setText(typ1);
                        }
                    } else {
                        // A type with nothing to install is hidden so it cannot be selected.
                        radioGroupButton0.setVisibility(View.GONE);
                    }

                    StringBuffer sb1 = new StringBuffer();
                    String is_install_list1 = body.getJSONObject("FTTB_LAN").optString("is_install_list");
                    if (!is_install_list1.equals("0")){
                        String[] is_install_list_arr1 = is_install_list1.split(",");
                        for (String s : is_install_list_arr1) {
                            sb1.append(proMap.get(s) + " ");
                        }
                        typ2 = sb1.toString();
                        if (mDialog != null){
                            radioGroupButton1.setVisibility(View.VISIBLE);
                            if (typ1.isEmpty()) {
                                radioGroupButton1.setChecked(true);
                                ftth.setText(typ2);
                            }
                        }
                    } else {
                        radioGroupButton1.setVisibility(View.GONE);
                    }

                    StringBuffer sb2 = new StringBuffer();
                    String is_install_list2 = body.getJSONObject("FTTB_ADSL").optString("is_install_list");
                    if (!is_install_list2.equals("0")){
                        String[] is_install_list_arr2 = is_install_list2.split(",");
                        for (String s : is_install_list_arr2) {
                            sb2.append(proMap.get(s) + " ");
                        }
                        typ3 =  sb2.toString();
                        if (mDialog != null){
                            radioGroupButton2.setVisibility(View.VISIBLE);
                            if (typ2.isEmpty() && typ1.isEmpty()) {
                                radioGroupButton2.setChecked(true);
                                ftth.setText(typ3);
                            }
                        }
                    } else {
                        radioGroupButton2.setVisibility(View.GONE);
                    }
                    // With no type available, the dialog shows the no-resource text and the choose
                    // button is hidden.
                    if (typ1.isEmpty() && typ2.isEmpty() && typ3.isEmpty()){
                        ftth.setText("没有可用资源");
                        nonsource.setVisibility(View.VISIBLE);
                        chose.setVisibility(View.GONE);
                    } else {
                        nonsource.setVisibility(View.GONE);
                    }



                } else {
                    showToast("数据未就绪，请重试！");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 加载数据 */
    private void initResSearch(int requestType) {
        // The first page becomes hashMapsTemp itself; later pages are appended at its end. The
        // list gets a new adapter each time and then scrolls to the first new row; for example, 30
        // rows plus a 12-row page gives 42 rows, positioned at row 30.
        if (requestType == ADDRESSQUERY) {
            if (hashMapsTemp.size() == 0) {
                // From here hashMapsTemp and hashMaps are the same list object until
                // parseGetResSearch assigns a new hashMaps.
                hashMapsTemp = hashMaps;
            } else {
                int tempLength = hashMapsTemp.size();
                hashMapsTemp.addAll(tempLength, hashMaps);
            }
            searchAdapter = new SearchResultAdapter(this, hashMapsTemp);
            mPullToRefreshListView.setAdapter(searchAdapter);
            mPullToRefreshListView.stopLoadMore();
            // setSelectionFromTop is only called on Lollipop and later, so older devices stay at
            // the top after a load-more.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mPullToRefreshListView.setSelectionFromTop(lastDisplayLocation, 0);
            }
        }

    }

// --------------------------------------- activity间传递数据-------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Back always closes with RESULT_OK and no data, unlike the choose button, which adds
     * "backdata".
     */
    @Override
    public void onBackPressed() {
        ResPrognosisAppActivity.this.setResult(RESULT_OK);
        ResPrognosisAppActivity.this.finish();
    }

// -----------------------------------------内部类-----------------------------------------

    /**
     * 搜索结果适配器
     *
     */
    public class SearchResultAdapter extends BaseAdapter {

        /**
         * Rows for the result list, held by reference; null or empty gives a count of 0.
         */
        private ArrayList<HashMap<String, Object>> hashMaps;
        private Context mcontext;
        private LayoutInflater inflater;

        /**
         * The inflater comes from the given context and is reused for every new row.
         */
        public SearchResultAdapter(Context context, ArrayList<HashMap<String, Object>> hashMaps) {
            super();
            this.mcontext = context;
            this.hashMaps = hashMaps;
            this.inflater = LayoutInflater.from(mcontext);
        }


        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, which is how the city picker blanks the list.
            return hashMaps == null ? 0 : hashMaps.isEmpty() ? 0 : hashMaps.size();
        }

        @Override
        public HashMap<String, Object> getItem(int position) {

            // Returns null for a null or empty list; other positions come straight from the list.
            return hashMaps == null ? null : hashMaps.isEmpty() ? null : hashMaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the holder and shows each row's "standName", so passed-in
         * lists need that key too. Errors are only logged, so a row may show without text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHolder = null;
            try {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_res_prognosis, null);
                    viewHolder = new ViewHodler();
                    viewHolder.standName = (TextView) convertView.findViewById(R.id.standName);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHodler) convertView.getTag();
                }
                viewHolder.standName.setText((String) hashMaps.get(position).get("standName"));

            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }

        /**
         * Keeps the row's TextView so recycled views skip findViewById.
         */
        public class ViewHodler {
            public TextView standName;

        }

    }


}
