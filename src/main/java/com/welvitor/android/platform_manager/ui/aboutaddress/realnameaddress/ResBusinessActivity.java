/*
 * Shows a paged list of accounts for the resource whose resid and restype arrive in the starting
 * Intent, with a filter drop-down and a keyword search. Every load goes through initData, which
 * sends CHECKACCOUNT. getJson builds its body from resid, restype, telno, the selected
 * FILTECHECKTAG entry's label and the page index curr. parseResponse appends each page to
 * hashMapsTemp and copies it into SearchResultAdapter, and on failure steps curr back. Changing
 * the filter, searching, or getting RESULT_OK back from DetailCheckActivity resets curr to 1 and
 * empties the list before reloading; load-more adds one page.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.realnameaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.help.dropdownmenu.DropDownMenu;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.ListDropDownAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResBusinessActivity extends MyManagerActivity implements
        PullToRefreshSwipeMenuListView.IXListViewListener {

    PullToRefreshSwipeMenuListView view_list;
    LinearLayout navback;
    /**
     * Supplies the staff name, session id, user id and area id for every CHECKACCOUNT request.
     */
    private DataSource mDataSource = DataSource.getInstance();
    ImageView clearInputIV;
    View llExtendFun;
    private ListDropDownAdapter listDropDownAdapter;
    /**
     * The drop-down's only header. After each load its tab text becomes the chosen entry's name
     * plus a row count.
     */
    private String[] headers = {"全部"};
    DropDownMenu dropDownMenu;
    /**
     * Holds the single filter ListView built in initView, which is handed to the drop-down menu.
     */
    private List<View> popupViews = new ArrayList<View>();
    LinearLayout seachll;
    EditText searchET;
    TextView txtTitle;
    View seachView;
    private ArrayList<HashMap<String, String>> hashMaps = new ArrayList<HashMap<String, String>>();
    /**
     * All rows loaded since the last reset, page after page. The adapter receives a copy of its
     * contents through replaceAll.
     */
    private ArrayList<HashMap<String, String>> hashMapsTemp = new ArrayList<HashMap<String, String>>();
    private SearchResultAdapter searchAdapter;
    /**
     * 1-based page index sent as pageIndex. It is incremented before a load-more request and
     * stepped back if that request yields nothing.
     */
    private int curr = 1;
    /**
     * Keyword sent as teleno. It is taken from searchET only when the search view is clicked, not
     * while the user types.
     */
    private String telno = "";


    /**
     * Request code for DetailCheckActivity; onActivityResult reloads only for this code combined
     * with RESULT_OK.
     */
    public static final int REQ_CODE_CLEAN = 0;
    /**
     * getRequestContent handles this id, but getJson fills nothing for it, so its content is
     * GET_RES_SEARCH followed by {}.
     */
    private static final int SEARCH_VIEW=2;

    private static final int CHECKACCOUNT = 1;

    private String resid;
    private String restype;
    ListView searchListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_business);
        // resid and restype must be read before initView, which checks restype. initView must run
        // before initData because getJson reads listDropDownAdapter, which initView creates.
        Intent intent = getIntent();
        resid=intent.getStringExtra("resid");
        restype =intent.getStringExtra("restype");
        initView();
        initEvent();
        initData();
    }
    private void initView() {
        navback = (LinearLayout) findViewById(R.id.navBack);
        seachll = (LinearLayout) findViewById(R.id.seachll);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        llExtendFun = findViewById(R.id.ll_extend_fun);
        view_list = (PullToRefreshSwipeMenuListView) findViewById(R.id.view_list);
        dropDownMenu=(DropDownMenu) findViewById(R.id.dropDownMenu);
        searchET= (EditText) findViewById(R.id.et_search);
        seachView=findViewById(R.id.view_search);
        clearInputIV=(ImageView)findViewById(R.id.clearInputIV);
        searchListView=(ListView) findViewById(R.id.searchListView);

        // For restype "10" the search bar is hidden, leaving only the filter.
        if (restype.equals("10")) {
            seachll.setVisibility(View.GONE);
        }

        //title
        txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navback.setVisibility(View.VISIBLE);
        navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("帐号列表");
        ListView view = new ListView(this);
        view.setDividerHeight(0);
        // Entries come from Constant.FILTECHECKTAG. Each entry supplies name for the tab text and
        // label for the is_checked request field.
        listDropDownAdapter = new ListDropDownAdapter(this, Constant.FILTECHECKTAG);
        view.setAdapter(listDropDownAdapter);
        popupViews.add(view);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The new position is checked before initData so that getJson sends the new label.
                // The rows are emptied first so that the next page 1 does not append to the old
                // rows.
                listDropDownAdapter.setCheckItem(position);
                dropDownMenu.setTabText(Constant.FILTECHECKTAG.get(position).get("name"));
                dropDownMenu.closeMenu();
                curr = 1;
                hashMapsTemp.clear();
                searchAdapter.replaceAll(hashMapsTemp);
                initData();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, null);
        // Only load-more is enabled at first; parseResponse turns it off when a page has fewer
        // than 20 rows.
        view_list.setPullRefreshEnable(false);
        view_list.setPullLoadEnable(true);
        view_list.setXListViewListener(this);
        view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {
                // Reads the row through the list's own adapter. The keys account, hasChecked,
                // order_Id and link_id are passed on as extras.
                Map map = (Map) parent.getAdapter().getItem(position);
                Intent intent = new Intent(ResBusinessActivity.this,
                        DetailCheckActivity.class);
                intent.putExtra("account", (String) map.get("account"));
                intent.putExtra("hasChecked", (String) map.get("hasChecked"));
                intent.putExtra("orderId", (String) map.get("order_Id"));
                intent.putExtra("linkId", (String) map.get("link_id"));
                ResBusinessActivity.this.startActivityForResult(intent, REQ_CODE_CLEAN);

            }
        });
        searchAdapter = new SearchResultAdapter(this);
        view_list.setAdapter(searchAdapter);
        findViewById(R.id.clearInputIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box leaves telno unchanged, so the old keyword stays in effect
                // until the search view is clicked again.
                searchET.setText("");
                clearInputIV.setVisibility(View.GONE);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQ_CODE_CLEAN:
                // On a successful return, the keyword is cleared, the filter goes back to entry 0
                // and page 1 is loaded again. searchET keeps its text.
                if (Activity.RESULT_OK == resultCode) {
                    curr = 1;
                    telno = "";
                    hashMapsTemp.clear();
                    searchAdapter.replaceAll(hashMapsTemp);
                    listDropDownAdapter.setCheckItem(0);
                    dropDownMenu.setTabText(Constant.FILTECHECKTAG.get(listDropDownAdapter.getCheckItemPositon()).get("name"));
                    initData();
                }
                break;
        }
    }
    private void initEvent() {
        seachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching always resets the filter to entry 0 and starts again from page 1 with
                // the typed keyword.
                telno = searchET.getText().toString();
                curr = 1;
                hashMapsTemp.clear();
                searchAdapter.replaceAll(hashMapsTemp);
                listDropDownAdapter.setCheckItem(0);
                dropDownMenu.setTabText(Constant.FILTECHECKTAG.get(listDropDownAdapter.getCheckItemPositon()).get("name"));
                initData();
            }
        });
    }
    private void initData() {
        // Every load, including load-more, shows a progress message before sending.
        showProgress(null,"正在获取数据...",null,null, true);
        sendRequest(this, CHECKACCOUNT, 0);
    }

    @Override
    public String getRequestContent(int taskid) {
        String resultJsonString = "";
        switch (taskid) {
            case CHECKACCOUNT:
                // Other ids give an empty string.
                resultJsonString = MobliePlatform_GlobalVariable.CHECKACCOUNT + getJson(taskid);
                break;
            case SEARCH_VIEW:
                resultJsonString = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getJson(taskid);
                break;
            default:
                break;
        }
        return resultJsonString;
    }

    public String getJson(int taskid) {
        try {
            JSONObject obj = new JSONObject();
            JSONObject body = new JSONObject();
            // Only CHECKACCOUNT fills the object; any other id serializes an empty JSONObject.
            if (taskid == CHECKACCOUNT) {
                body.put("resid", resid);
                body.put("restype", restype);
                body.put("teleno", telno);
                // Sends the label of the currently checked filter entry, so the filter state must
                // be set before this runs.
                body.put("is_checked" ,Constant.FILTECHECKTAG.get(listDropDownAdapter.getCheckItemPositon()).get("label"));
                body.put("pageIndex", curr);
                // A page size of 20 matches the threshold parseResponse uses to decide whether
                // another page may exist.
                body.put("pageSize", "20");
                obj.put("body", body);
                obj.put("userName", mDataSource.getStaffName());
                obj.put("session_id", mDataSource.getSessionId());
                obj.put("userId", mDataSource.getSuserId());
                obj.put("areaId", mDataSource.getAreaID());
            }

            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the request is the prefix with nothing appended.
        return "";
    }

    @Override
    public boolean parseResponse(int taskid, String path) {
        removeDialog(2);
        // When the base class handles the reply, none of the page bookkeeping below runs,
        // including the rollback of curr.
        if (super.parseResponse(taskid, path)) {
            return true;
        }
        // Set to true only when a page's rows reach hashMapsTemp. It decides whether curr is
        // stepped back below.
        boolean loaded = false;
        try {
            String result="";
            JSONObject jsonObject = new JSONObject(path);
            result = jsonObject.getString("result");
            JSONObject body = jsonObject.getJSONObject("body");
            // resp_state is read before result is checked, so a reply without it throws and falls
            // through to the rollback below.
            String statecode = body.getJSONObject("resp_state").getString("code");
            String erromsg = body.getJSONObject("resp_state").getString("errorMessage");
            // Both the outer result "000" and the inner code "1000" are needed. A different inner
            // code shows its errorMessage; a different outer result shows nothing.
            if (result.equals("000")) {
                if (statecode.equals("1000")) {
                    if (taskid == CHECKACCOUNT) {
                        JSONArray data = body.getJSONObject("body").optJSONArray("data");
                        if ((data.length()) == 0) {
                            showToast("没有相关数据");
                        }
                        TypeReference<ArrayList<HashMap<String, String>>> typeRef =
                                new TypeReference<ArrayList<HashMap<String, String>>>(){};
                        ArrayList<HashMap<String, String>> mapList =
                                JsonUtil.fromJson(data.toString(), typeRef);
                        String tag = Constant.FILTECHECKTAG.get(listDropDownAdapter.getCheckItemPositon()).get("name");
                        // Only an empty first page counts as no data. An empty later page takes
                        // the else branch, which sets loaded and turns load-more off because 0 is
                        // below 20.
                        if (mapList.size() == 0 && curr == 1) {
                            tag += " 0";
                            showToast("没有查到数据！");
                        } else {
                            hashMapsTemp.addAll(mapList);
                            loaded = true;
                            searchAdapter.replaceAll(hashMapsTemp);
                            view_list.stopLoadMore();
                            // Example: a count of 45 served as pages of 20, 20 and 5 rows leaves
                            // load-more on after pages 1 and 2 and turns it off after page 3. A
                            // last page of exactly 20 leaves it on, and the next, empty page turns
                            // it off.
                            if (mapList.size() < 20) {
                                view_list.setPullLoadEnable(false);
                            } else {
                                view_list.setPullLoadEnable(true);
                            }
                            // The tab shows the filter name followed by the server's total count,
                            // for instance the name then 45.
                            tag += " " + body.getJSONObject("body").optString("count");
                        }
                        dropDownMenu.setTabText(tag);
                    }
                } else {
                    showToast(erromsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed load curr goes back one page, so the next load-more asks for the same
        // page again. A failure at page 3 leaves curr at 2, and load-more then requests 3 once
        // more; curr never drops below 1.
        if (!loaded && taskid == CHECKACCOUNT) {
            view_list.stopLoadMore();
            if (curr > 1) {
                curr = curr - 1;
            }
        }
        return true;
    }
    @Override
    public void onRefresh() {
        // Clears the accumulated rows but not the adapter, which keeps showing the old rows until
        // a reply calls replaceAll.
        curr = 1;
        hashMapsTemp.clear();
        initData();
    }
    @Override
    public void onLoadMore() {
        // Advances before sending; parseResponse undoes this if the page does not load.
        curr = curr + 1;
        initData();
    }
    public class SearchResultAdapter extends BaseAdapter {
        /**
         * The adapter's own list. replaceAll clears it and copies the given elements in, so later
         * changes to hashMapsTemp are not seen until the next replaceAll.
         */
        private ArrayList<HashMap<String, String>> hashMaps = new ArrayList<>();
        private Context mcontext;
        private LayoutInflater inflater;

        public SearchResultAdapter(Context mcontext) {
            this.mcontext = mcontext;
            this.inflater = LayoutInflater.from(mcontext);
        }
        public void addData(HashMap<String, String> map) {
            hashMaps.add(map);
            this.notifyDataSetChanged();
        }
        public void addAllData(ArrayList<HashMap<String, String>> list) {
            hashMaps.addAll(list);
            this.notifyDataSetChanged();
        }
        public void replaceAll(ArrayList<HashMap<String, String>> list) {
            // Clearing first means an empty argument empties the display, which is how the reset
            // paths use hashMapsTemp.
            hashMaps.clear();
            hashMaps.addAll(list);
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            if (null == hashMaps || hashMaps.isEmpty()) {
                return 0;
            } else {
                return hashMaps.size();
            }
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            // Returns null for an empty list instead of indexing into it.
            if (null == hashMaps || hashMaps.isEmpty()) {
                return null;
            }
            return hashMaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHodler holder = null;
            try {
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.item_realname_account, null);
                    holder = new ViewHodler();
                    holder.tv_isaddrcommatched = (TextView) convertView
                            .findViewById(R.id.tv_isaddrcommatched);
                    holder.tv_status= (TextView) convertView
                            .findViewById(R.id.tv_status);
                    holder.tv_account = (TextView) convertView
                            .findViewById(R.id.tv_account);
                    holder.tv_isinstalladdrstandard = (TextView) convertView
                            .findViewById(R.id.tv_isinstalladdrstandard);
                    holder.title1 = (TextView) convertView
                            .findViewById(R.id.title1);
                    holder.title2 = (TextView) convertView
                            .findViewById(R.id.title2);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHodler) convertView.getTag();
                }
                holder.tv_account.setText("账号： "+getItem(position).get("account"));
                holder.title1.setText("安装地址小区一致性：");
                holder.title2.setText("安装地址规范性：");
                // Each status field shows its first text only when the value is exactly "0"; any
                // other value shows the second text.
                holder.tv_isaddrcommatched.setText(getItem(position).get("isAddrComMatched").equals("0")?"不一致":"一致");
                holder.tv_isaddrcommatched.setTextColor(mcontext.getResources().getColor(R.color.red));
                holder.tv_isinstalladdrstandard.setText(getItem(position).get("isInstallAddrStandard").equals("0")?"不规范":"规范");
                holder.tv_isinstalladdrstandard.setTextColor(mcontext.getResources().getColor(R.color.red));
                holder.tv_status.setText(getItem(position).get("hasChecked").equals("0")?"未清查":"已清查");
            } catch (Exception e) {
                // Any exception while binding is printed, and the row view is still returned.
                e.printStackTrace();
            }

            return convertView;
        }
        public class ViewHodler {
            public TextView tv_isaddrcommatched;
            public TextView tv_isinstalladdrstandard;
            public TextView tv_account;
            public TextView tv_status;
            public TextView title1;
            public TextView title2;
        }
    }
}
