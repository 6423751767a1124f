/*
 * Searches addresses by name, shows the matches in a paged pull-to-load list, and when a row is
 * tapped, asks a second endpoint which access types can serve that address. It then returns the
 * chosen type's JSON to the caller. The flag passed to sendRequest (ADDRESSQUERY or RESANTIC) is
 * the same one getRequestContent, getJson and parseResponse switch on to build the request and to
 * route the reply. Address replies go through parseGetResSearch into hashMaps, and initResSearch
 * appends them to hashMapsTemp, which the adapter shows. The size of hashMapsTemp is also the
 * paging offset. A tapped row stores addrId and opens a bottom dialog. The capability reply fills
 * typ1 to typ3, the radio buttons and responseto. The choose button then sets the result extra
 * "backdata" and finishes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.MopInitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResPrognosisActivity extends MopInitActivity  implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * Flag for the address search: selects its URL and request body, and routes its reply to
     * parsing and appending rows.
     */
    private static final int ADDRESSQUERY = 2;
    /**
     * Flag for the access-capability lookup of the single address held in addrId.
     */
    private static final int RESANTIC = 3;

    /**
     * Page size sent as "count" with every address query.
     */
    private int count = 30;
    /**
     * Text of the last submitted search. It is read by getJson, so load-more pages repeat the same
     * query.
     */
    private String mSearchContent = "";
    /**
     * Row index the list scrolls back to after a page is appended. It is 0 for a new search and
     * the previous row count on load-more. For example, after 30 rows a load-more sets it to 30,
     * so the first new row is at the top.
     */
    private int lastDisplayLocation = 0;

    private EditText SearchEditText;

    private PopupWindow funPop;

    private LinearLayout navback;
    private TextView txtTitle;
    private TextView moreView;
    private TextView navBackTextView;

    TextView navtitle;

    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    private SearchResultAdapter searchAdapter;
    /**
     * Rows from the latest address reply only. parseGetResSearch replaces it on every address
     * reply.
     */
    private ArrayList<HashMap<String, String>> hashMaps;
    /**
     * All rows shown so far and the list the adapter displays. Its size is sent as "begin", so it
     * must be cleared before a fresh search.
     */
    private ArrayList<HashMap<String, String>> hashMapsTemp;
    Button btnScrollTop;

    private Map<String, String> paramsFromRes;
    private String resTypeId;
    private String commonResTypeId;
    private String isEqpCover = "1";//是否到端子粒度【1：是，0：否】

    LinearLayout choicesLL;
    /**
     * Tracks whether choicesLL is shown. The icon toggles it, and every search forces it back to
     * hidden.
     */
    private boolean isShowChoice = false;
    ImageView showChoicesIV;
    TextView choicesAddrTV;
    LinearLayout ll_classify;
    private List<Integer> choiceIndexs = new ArrayList<Integer>();
    TextView selectorButton;
    CheckBox checkboxbtn;
    private String callBackMethod;
    RecyclerView rv_classifcation;
    RecyclerView rv_classifcation2;

    private Dialog mDialog;

    private RadioButton radioGroupButton0;
    private RadioButton radioGroupButton1;
    private RadioButton radioGroupButton2;
    private TextView ftth;
    private TextView nonsource;
    /**
     * Body of the last successful capability reply. It holds the FTTH, FTTB_LAN and FTTB_ADSL
     * objects that the choose button hands back.
     */
    private JSONObject responseto;
    private Button chose;
    /**
     * segmId of the tapped row, sent as "addrId" in the capability request.
     */
    private String addrId;
    private boolean isEndPage;//是否是最后一页
    private LinearLayoutManager layoutManager;

    /**
     * 存放销售品集合的容器
     **/
    private Map<String, String> proMap = new HashMap<String, String>();

    /**
     * Maps the "homeCity" code to a region name. That name titles the page and is matched against
     * "areaname" in regionList to find the id sent as superRegionId.
     */
    private Map<String, String> areaMap = new HashMap<String, String>();
    /**
     * 设备来源
     */
    private String homeCity = "";

    /**
     * Space-separated product names installable through FTTH, FTTB_LAN and FTTB_ADSL respectively.
     * An empty string means that access type is not offered.
     */
    private String typ1 = "";
    private String typ2 = "";
    private String typ3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_prognosis);

        btnScrollTop = (Button) findViewById(R.id.scroll_top_btn);
        rv_classifcation = (RecyclerView) findViewById(R.id.rv_classification);
        rv_classifcation2 = (RecyclerView) findViewById(R.id.rv_classification2);
        ll_classify = (LinearLayout) findViewById(R.id.ll_classify);
        selectorButton = (TextView) findViewById(R.id.search);
        navtitle = (TextView) findViewById(R.id.navtitle);
        checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
        showChoicesIV = (ImageView) findViewById(R.id.iv_show_choices);
        choicesAddrTV = (TextView) findViewById(R.id.tv_cover_addr);
        choicesLL = (LinearLayout) findViewById(R.id.ll_choices);
        // initTitle and InitView attach listeners to the views looked up above. initData must run
        // before any search because it creates the two row lists that the search handlers clear.
        initTitle();
        InitView();
        initListView();
        initData();

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The title bar views come from the framework project's resources, not this app's R.
        navback = (LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
        txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        moreView = (TextView) findViewById(R.id.more);
        navBackTextView = (TextView) findViewById(R.id.navBack_tx);
        navback.setVisibility(View.VISIBLE);
        // Clicks on these views are handled by onClick below.
        navback.setOnClickListener(this);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("资源预判");
        showChoicesIV.setOnClickListener(this);
        choicesAddrTV.setOnClickListener(this);
    }

    /**
     * 初始化ListView显示
     */
    private void initListView() {
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.search_result);
        // Only pull-to-load is enabled, so onLoadMore is the sole paging callback and onRefresh
        // stays empty.
        mPullToRefreshListView.setPullRefreshEnable(false);
        mPullToRefreshListView.setPullLoadEnable(true);
        mPullToRefreshListView.setXListViewListener(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous address's offerings, so a failed reply for this address
                // cannot show stale products.
                typ1 = "";
                typ2 = "";
                typ3 = "";
                // The adapter's item is the row map from hashMapsTemp, and its "segmId" becomes
                // the address id for the lookup.
                HashMap<String, String> segemntMap = (HashMap<String, String>) (parent.getAdapter().getItem(position));
                addrId = segemntMap.get("segmId");
                showChoseDialog();
            }
        });
    }

    /**
     * 选择弹框
     */
    private void showChoseDialog() {
        // The dialog is shown empty first, then the capability request is sent. parseGetResSearch
        // fills the radio buttons and text once the reply arrives.
        mDialog = new Dialog(ResPrognosisActivity.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ResPrognosisActivity.this);
        // 获得dialog的view
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.nengli_detail_dialog_content, null);
        RadioGroup radioGroupCricket = (RadioGroup) layout.findViewById(R.id.radioGroup1);
        ftth = (TextView) layout.findViewById(R.id.ftth);
        nonsource = (TextView) layout.findViewById(R.id.nonsource);
        radioGroupButton0 = (RadioButton) layout.findViewById(R.id.radioGroupButton0);
        radioGroupButton1 = (RadioButton) layout.findViewById(R.id.radioGroupButton1);
        radioGroupButton2 = (RadioButton) layout.findViewById(R.id.radioGroupButton2);
        chose = (Button) layout.findViewById(R.id.choose);
        //添加选择监听
        radioGroupCricket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // 检查选中的按钮
            @Override
            public void onCheckedChanged(RadioGroup arg0, int radioIndex) {
                // Shows the product list of whichever access type is checked. parseGetResSearch
                // checking a button also lands here.
                if (radioIndex == R.id.radioGroupButton0) {
                    ftth.setText(typ1);
                } else if (radioIndex == R.id.radioGroupButton1) {
                    ftth.setText(typ2);
                } else if (radioIndex == R.id.radioGroupButton2) {
                    ftth.setText(typ3);
                }
            }
        });
        // For this function id the choose button is hidden, so the dialog only displays
        // capability.
        if (getIntent().hasExtra("sysFuncId")) {
            if (getIntent().getStringExtra("sysFuncId").equals("89800004")) {
                chose.setVisibility(View.GONE);
            }
        }
        chose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Empty text means nothing usable is selected yet, so no result is returned.
                if (ftth.getText().toString().isEmpty()) {
                    showToast("当前方式不具备接入能力，无法受理！");
                } else {
                    mDialog.dismiss();
                    JSONObject json = null;
                    // Returns the reply object for the checked type, tagged with access_type_name
                    // so the caller knows which type was picked.
                    int radioButtonId = radioGroupCricket.getCheckedRadioButtonId();
                    try {
                        if (radioButtonId == R.id.radioGroupButton0) {
                            if (responseto != null) {
                                json = responseto.getJSONObject("FTTH");
                                json.put("access_type_name", "FTTH");
                            }
                        } else if (radioButtonId == R.id.radioGroupButton1) {
                            if (responseto != null) {
                                json = responseto.getJSONObject("FTTB_LAN");
                            }
                            json.put("access_type_name", "FTTB_LAN");
                        } else if (radioButtonId == R.id.radioGroupButton2) {
                            if (responseto != null) {
                                json = responseto.getJSONObject("FTTB_ADSL");
                            }
                            json.put("access_type_name", "FTTB_ADSL");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The caller receives the JSON as a string under "backdata", or an empty
                    // string if no object was resolved.
                    Intent intent = new Intent();
                    intent.putExtra("backdata", json != null ? json.toString() : "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // 将布局设置给Dialog
        mDialog.setContentView(layout);
        // Anchors the dialog to the bottom at full screen width.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.bottomdialoganimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Passing 0 to measure means an unspecified size for both dimensions, so the measured
        // height is the layout's natural height.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog.show();
        // The progress indicator covers the dialog while the capability request runs.
        showProgress(null, "数据准备中...", null, null, true);
        sendRequest(ResPrognosisActivity.this, RESANTIC, 0);
    }

    private void InitView() {
        // Each RecyclerView gets its own LinearLayoutManager, because one manager can be attached
        // to only one RecyclerView.
        ll_classify.setVisibility(View.GONE);
        SearchEditText = (EditText) findViewById(R.id.search_edittext);
        layoutManager = new LinearLayoutManager(this);
        rv_classifcation.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(this);
        rv_classifcation2.setLayoutManager(layoutManager);
        findViewById(R.id.res_add_btn).setVisibility(View.GONE);
        // 输入法 搜索按钮回调
        SearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // Performs the same reset as the search button. Clearing hashMapsTemp makes the
                // next "begin" 0 and empties the list before the request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideSoftInput();
                    hashMapsTemp.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    isEndPage = false;
                    lastDisplayLocation = 0;
                    mSearchContent = SearchEditText.getText().toString();
                    if (TextUtils.isEmpty(mSearchContent)) {
                        showToast("请输入搜索内容");
                    } else {
                        choicesLL.setVisibility(View.GONE);
                        isShowChoice = false;
                        showProgress(null, "数据获取中...", null, null, true);
                        sendRequest(ResPrognosisActivity.this, ADDRESSQUERY, 0);
                    }
                }
                // Returning false leaves the key event unconsumed, so default editor handling
                // still runs.
                return false;
            }
        });

        // 监听输入栏 内容变化
        SearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // The search text is taken only when a search is submitted, so a load-more
                // request keeps the text of the last submitted search.

            }
        });

        btnScrollTop.setOnClickListener(this);
        selectorButton.setOnClickListener(this);
        navtitle.setVisibility(View.VISIBLE);
        showChoicesIV.setOnClickListener(this);
        choicesAddrTV.setOnClickListener(this);
        //切换是否到端子粒度
        checkboxbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Flips based on the current isEqpCover rather than the checkbox state, the same
                // way tapping choicesAddrTV does. The next address query sends the new value.
                if ("1".equals(isEqpCover)) {
                    isEqpCover = "0";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.white));
                    Drawable drawable = getResources().getDrawable(R.drawable.no_cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    isEqpCover = "1";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.cover_addr));
                    Drawable drawable = getResources().getDrawable(R.drawable.cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navBack:
                onBackPressed();
                break;
            // Refreshes the list before scrolling it back to the first row. Nothing happens before
            // the first search has built an adapter.
            case R.id.scroll_top_btn:
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.smoothScrollToPosition(0);
                }
                break;
            case R.id.iv_show_choices://点击小图标
                if (isShowChoice) {
                    choicesLL.setVisibility(View.GONE);
                    isShowChoice = false;
                } else {
                    choicesLL.setVisibility(View.VISIBLE);
                    isShowChoice = true;
                }
                break;
            // Toggles between "1" and "0" and switches the background colour and icon of
            // choicesAddrTV to match.
            case R.id.tv_cover_addr://是否到达端子粒度 与显示图标颜色
                if ("1".equals(isEqpCover)) {
                    isEqpCover = "0";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.white));
                    Drawable drawable = getResources().getDrawable(R.drawable.no_cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    isEqpCover = "1";
                    choicesAddrTV.setBackgroundColor(getResources().getColor(R.color.cover_addr));
                    Drawable drawable = getResources().getDrawable(R.drawable.cover_addr);
                    choicesAddrTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                break;
            //输入框输入信息后 回调
            case R.id.search:
                HideSoftInput();
                choicesLL.setVisibility(View.GONE);
                isShowChoice = false;
                hashMapsTemp.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                isEndPage = false;
                lastDisplayLocation = 0;
                mSearchContent = SearchEditText.getText().toString();
                if (TextUtils.isEmpty(mSearchContent)) {
                    showToast("请输入搜索内容");
                } else {
                    showProgress(null, "数据获取中...", null, null, true);
                    sendRequest(ResPrognosisActivity.this, ADDRESSQUERY, 0);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Remembers the current row count so initResSearch can scroll to the first appended row.
        lastDisplayLocation = hashMapsTemp.size();
        // A last page smaller than 10 rows ends paging. For example, a reply of 7 rows stops
        // further requests and shows the last-page toast.
        if (hashMaps.size() < 10) {
            isEndPage = true;
        }
        if (!isEndPage) {
            sendRequest(ResPrognosisActivity.this, ADDRESSQUERY, 0);
        } else {
            mPullToRefreshListView.stopLoadMore();
            Toast.makeText(ResPrognosisActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRefresh() {

    }


    private void initData() {
        // Creates the two row lists that the search and load-more paths read and clear.
        hashMaps = new ArrayList<HashMap<String, String>>();
        hashMapsTemp = new ArrayList<HashMap<String, String>>();
        // Maps the install codes found in is_install_list to the product names shown in the
        // dialog.
        proMap.put("2005", "宽带");// 宽带安装代码2005
        proMap.put("2006", "OTT");// OTT安装代码2006
        proMap.put("2007", "IPTV");// IPTV安装代码2007
        proMap.put("2002", "IMS");// IMS安装代码2002
        areaMap.put("591", "福州市");
        areaMap.put("592", "厦门市");
        areaMap.put("593", "宁德市");
        areaMap.put("594", "莆田市");
        areaMap.put("595", "泉州市");
        areaMap.put("596", "漳州市");
        areaMap.put("597", "龙岩市");
        areaMap.put("598", "三明市");
        areaMap.put("599", "南平市");
        homeCity = getIntent().getStringExtra("homeCity");
        // This code is replaced with one that has an entry in areaMap.
        if ("590".equals(homeCity)) {
            homeCity = "591";
        }
        // The title is set only when the extra is present. A code missing from areaMap gives a
        // null title.
        if (!TextUtils.isEmpty(homeCity)) {
            navtitle.setText(areaMap.get(homeCity));
        }
    }


    @Override
    public String getRequestContent(int method_flag) {
        // The request is the endpoint base from the global configuration followed by the JSON from
        // getJson. An unknown flag yields an empty string.
        String content = "";
        switch (method_flag) {
            case 1:
                content = MobliePlatform_GlobalVariable.LOGIN_ADDRESS + getJson(method_flag);
                break;
            case ADDRESSQUERY:
                content = MobliePlatform_GlobalVariable.ADDRESSQUERY + getJson(method_flag);
                break;
            case RESANTIC:
                content = MobliePlatform_GlobalVariable.RESANTIC + getJson(method_flag);
                break;
        }
        return content;
    }

    @Override
    protected JSONObject getData() {
        return null;
    }

    /**
     * Builds the JSON request text for the given flag. Any exception yields an empty string, so
     * the request becomes just the endpoint base.
     */
    public String getJson(int method_flag) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject resJson = new JSONObject();
            switch (method_flag) {
                case 1:

                    jsonObject = getLoginData();

                    break;
                case ADDRESSQUERY:

                    // Query conditions are fieldName/fieldValue pairs at fixed indexes: partition,
                    // search text and terminal-level flag.
                    JSONArray cjJsonArray = new JSONArray();
                    JSONObject fieldNameObj = new JSONObject();
                    fieldNameObj.put("fieldName", "partitionId");
                    fieldNameObj.put("fieldValue", "res");

                    JSONObject standNameObj = new JSONObject();
                    standNameObj.put("fieldName", "standName");
                    standNameObj.put("fieldValue", mSearchContent);

                    JSONObject isEqpCoverObj = new JSONObject();
                    isEqpCoverObj.put("fieldName", "isEqpCover");
                    isEqpCoverObj.put("fieldValue", isEqpCover);
                    cjJsonArray.put(0, fieldNameObj);
                    cjJsonArray.put(1, standNameObj);
                    cjJsonArray.put(2, isEqpCoverObj);
                    // A fourth condition, superRegionId, is added only when homeCity is set and
                    // regionList is loaded.
                    if (!TextUtils.isEmpty(homeCity)) {//设备来源，即便不传就是默认了
                        String homeCityId = "";
                        if (MobliePlatform_GlobalVariable.regionList != null) {
                            // Takes the "areaid" of the region whose "areaname" equals the mapped
                            // name. The last match wins, and no match sends an empty id.
                            for (HashMap<String, String> par : MobliePlatform_GlobalVariable.regionList) {
                                if (par.get("areaname").equals(areaMap.get(homeCity))) {
                                    homeCityId = par.get("areaid");
                                }
                            }
                            JSONObject homeCityObj = new JSONObject();
                            homeCityObj.put("fieldName", "superRegionId");
                            homeCityObj.put("fieldValue", homeCityId);
                            cjJsonArray.put(3, homeCityObj);
                        }
                    }
                    resJson.put("adressquery", cjJsonArray);
                    // Offset equals rows already shown. With count 30, the first page sends begin
                    // 0 and the second sends begin 30.
                    resJson.put("begin", hashMapsTemp.size());
                    resJson.put("count", count);
                    jsonObject.put("body", resJson);
                    break;
                case RESANTIC:
                    resJson.put("addrId", addrId);
                    jsonObject.put("body", resJson);
                    // The capability body carries only addrId, with an empty user_id.
                    jsonObject.put("user_id", "");
                    break;
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean parseResponse(int method_flag, String response) {
        Log.d("=======搜索结果->response",response);
        removeDialog(2);
        // When the base parse returns true, the reply is handled here as a failure. The result
        // code picks a toast, the activity finishes with result -2, and no list or dialog is
        // updated.
        if (super.parseResponse(method_flag, response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                if (result.equals("1013")) {
                    showToast("鉴权失败，请确认资源系统是否存在该账号");
                } else if (result.equals("1003")) {
                    showToast("请确认资源系统是否存在该账号");
                } else {
                    showToast("初始化失败");
                }
                setResult(-2);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Address replies are parsed and then appended to the list. Capability replies only fill
        // the dialog.
        switch (method_flag) {
            case 1:
                parseImeiLogin(response);

                break;
            case ADDRESSQUERY:
                parseGetResSearch(method_flag, response);
                initResSearch(method_flag);
                break;
            case RESANTIC:
                parseGetResSearch(method_flag, response);
                break;
        }
        return true;
    }

    private void parseGetResSearch(int method_flag, String response) {
        JSONObject jsonObject = null;
        try {
            if (method_flag == ADDRESSQUERY) {
                // Resetting first means a failed or empty reply appends no rows.
                hashMaps = new ArrayList<HashMap<String, String>>();
                jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                // Only result "000" is read as rows. Any other result code is shown as a toast.
                if (result.equals("000")) {
                    JSONObject json = jsonObject.getJSONObject("body");
                    if (json.has("row")) {
                        JSONArray temp = json.optJSONArray("row");
                        // An empty row array shows a toast but still converts to an empty list, so
                        // onLoadMore will see fewer than 10 rows.
                        if (temp.length() == 0) {
                            Toast.makeText(ResPrognosisActivity.this, "无相关地址，请确认后再次查询", Toast.LENGTH_LONG).show();
                        }
                        // fastjson needs the TypeReference to keep the list and map generic types
                        // when converting.
                        TypeReference<ArrayList<HashMap<String, String>>> tr2 = new TypeReference<ArrayList<HashMap<String, String>>>() {
                        };
                        hashMaps = JsonUtil.fromJson(temp.toString(), tr2);
                    }
                } else {
                    // On a non-"000" result, hashMaps stays empty.
                    showToast(result);
                }
            }
            if (method_flag == RESANTIC) {
                jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                JSONObject body = jsonObject.getJSONObject("body");
                // Both the outer result and the nested resp_state code must match. Otherwise a
                // retry toast is shown and the dialog keeps its current contents.
                if (result.equals("000") && body.getJSONObject("resp_state").optString("code").equals("1000")) {
                    JSONObject json = body.getJSONObject("body");
                    responseto = json;
                    // For each access type, an is_install_list of "0" hides its button. Otherwise
                    // the comma-separated codes are mapped through proMap and joined with spaces,
                    // so "2005,2007" becomes "宽带 IPTV " with a trailing space.
                    StringBuffer typbuffer1 = new StringBuffer();
                    String typ11 = json.getJSONObject("FTTH").optString("is_install_list");
                    if (!typ11.equals("0")) {
                        String[] split = typ11.split(",");
                        for (String ss : split) {
                            typbuffer1.append(proMap.get(ss) + " ");
                        }
                        typ1 = typbuffer1.toString();
                        // FTTH is preferred: it is checked whenever it has products, and later
                        // types are checked only when every earlier typ string is empty.
                        if (mDialog != null) {
                            radioGroupButton0.setVisibility(View.VISIBLE);
                            radioGroupButton0.setChecked(true);
                            ftth.setText(typ1);
                        }
                    } else {
                        radioGroupButton0.setVisibility(View.GONE);
                    }
                    String typ22 = json.getJSONObject("FTTB_LAN").optString("is_install_list");
                    StringBuffer typbuffer2 = new StringBuffer();
                    if (!typ22.equals("0")) {
                        String[] split = typ22.split(",");
                        for (String ss : split) {
                            typbuffer2.append(proMap.get(ss) + " ");
                        }
                        typ2 = typbuffer2.toString();
                        if (mDialog != null) {
                            radioGroupButton1.setVisibility(View.VISIBLE);
                            if (typ1.isEmpty()) {
                                radioGroupButton1.setChecked(true);
                                ftth.setText(typ2);
                            }
                        }
                    } else {
                        radioGroupButton1.setVisibility(View.GONE);
                    }
                    String typ33 = json.getJSONObject("FTTB_ADSL").optString("is_install_list");
                    StringBuffer typbuffer3 = new StringBuffer();
                    if (!typ33.equals("0")) {
                        String[] split = typ33.split(",");
                        for (String ss : split) {
                            typbuffer3.append(proMap.get(ss) + " ");
                        }
                        typ3 = typbuffer3.toString();
                        if (mDialog != null) {
                            radioGroupButton2.setVisibility(View.VISIBLE);
                            if (typ2.isEmpty() && typ1.isEmpty()) {
                                radioGroupButton2.setChecked(true);
                                ftth.setText(typ3);
                            }
                        }
                    } else {
                        radioGroupButton2.setVisibility(View.GONE);
                    }
                    // With no offering at all, the message and nonsource label are shown and the
                    // choose button is hidden.
                    if (typ1.isEmpty() && typ2.isEmpty() && typ3.isEmpty()) {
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

    private void initResSearch(int method_flag) {
        if (method_flag == ADDRESSQUERY) {
            // The first page adopts hashMaps itself as the shown list. Later pages are appended at
            // the end.
            if (hashMapsTemp.size() == 0) {
                hashMapsTemp = hashMaps;
            } else {
                int cnt = hashMapsTemp.size();
                hashMapsTemp.addAll(cnt, hashMaps);
            }
            // A new adapter is attached on every page, and the load-more footer is stopped. The
            // saved position is restored only on API 21 and later.
            searchAdapter = new SearchResultAdapter(this, hashMapsTemp);
            mPullToRefreshListView.setAdapter(searchAdapter);
            mPullToRefreshListView.stopLoadMore();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPullToRefreshListView.setSelectionFromTop(lastDisplayLocation, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with no data, so the caller gets no "backdata" extra.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void beginDo() {

    }


    /**
     * Shows one standName per row. It holds the given list by reference, so later changes to that
     * list appear after notifyDataSetChanged.
     */
    public class SearchResultAdapter extends BaseAdapter {

        private ArrayList<HashMap<String, String>> hashMaps;
        private LayoutInflater inflater;
        private Context mcontext;

        public SearchResultAdapter(Context context, ArrayList<HashMap<String, String>> hashMaps) {
            super();
            mcontext = context;
            this.hashMaps = hashMaps;
            inflater = LayoutInflater.from(mcontext);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, and getItem then returns null.
            if (hashMaps != null && !hashMaps.isEmpty()) {
                return hashMaps.size();
            }
            return 0;
        }

        @Override
        public HashMap<String, String> getItem(int i) {
            if (hashMaps != null && !hashMaps.isEmpty()) {
                return hashMaps.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the row view and its holder when one is passed in, and inflates a new one only
         * otherwise. Any exception while filling a row is logged and the view is returned as is.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler holder = null;
            try {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_res_prognosis, null);
                    holder = new ViewHodler();
                    holder.standName = (TextView) convertView.findViewById(R.id.standName);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHodler) convertView.getTag();
                }
                holder.standName.setText(hashMaps.get(position).get("standName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public class ViewHodler {
            public TextView standName;
        }
    }
}
