/*
 * Runs a resource search screen with live suggestions, a local search history and clickable
 * category and keyword strips. Each change to the search box records the text in searchText: empty
 * text shows the history layout, and any other text sends a suggestion request whose response
 * rebuilds the suggestion list. Pressing the keyboard's search key, or tapping a suggestion,
 * history row, keyword or category, goes through toSearchResultActivity. That method moves
 * non-empty terms to the top of the SQLite history and starts the result screen for a result.
 * Filters returned by the condition form are held in three shared lists and sent along with every
 * later search. Two index/TextView pairs track the single highlighted keyword or category across
 * both strip adapters.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.dao.SearchHistroyDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.SearchHistroy;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.SearchEngine.SearchResultActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源检索
 */
public class ResourceSearchActivity extends MyManagerActivity {
    private static String TAG = ResourceSearchActivity.class.getSimpleName();

    private ImageView speechImageView;
    // 搜索资源请求
    private static final int GET_RES_SEARCH05 = 0x05;
    private static final int GET_RES_SEARCH06 = 0x06;
    // 取出页面的值
    private static final int FORM_CONDITION_ACTIVITY = 1;
    private LinearLayout linearLayout;
    // 取出搜索历史的值
    private ArrayList<SearchHistroy> searchHistoryList;
    // 搜索历史作adapter用的list
    private ListView searchHistory_listview;
    // 数据库操作
    private SearchHistroyDao mDao;

    // 返回按钮
    private LinearLayout navBack;
    // 标题栏
    private TextView txtTitle;

    // 资源搜索
    private static final int GET_RES_SEARCH03 = 0x03;
    /**
     * Stays null until the condition form returns. It then holds only entries whose fieldValue is
     * non-empty, is sent as CONDITION_RESULT with each search, and is emptied after coming back
     * from the result page.
     */
    private List<HashMap<String, String>> conditionHashMap;
    /**
     * Starts empty, but the condition form's result replaces it with whatever LOCATION_RESULT
     * holds, which is null when the extra is absent.
     */
    private List<HashMap<String, String>> locationHashMap = new ArrayList<HashMap<String, String>>();
    private List<HashMap<String, String>> priorityHashMap = new ArrayList<HashMap<String, String>>();
    private ListView searchListView;
    private EditText search_edittext;
    /**
     * Mirrors the box text on every change, including programmatic setText calls. getGuideJson
     * sends it as keyWord, and the keyboard search action submits it.
     */
    private String searchText = "";
    private ArrayList<HashMap> resSearchList;

    private SearchViewAdapte sAdapte;
    /**
     * parseSearchText replaces this object instead of filling it, so initSearchView must wrap the
     * current reference in a new adapter after each response.
     */
    private ArrayList<HashMap> searchTextList = new ArrayList<HashMap>();

    // 输入框联想搜索的请求标识
    private static final int SEARCH_VIEW = 0;
    // 热门搜索中被点击的textView的集合
    private ArrayList<TextView> resSearchTextViewList;
    private TextView clearSearchHistory_textview;

    /**
     * Position of the highlighted item in searchPopularAdaper, or -1 for none. tempTextView keeps
     * that item's view so the next click can restore its grey style.
     */
    private int resSearchRedNumber = -1;
    private TextView tempTextView;
    /**
     * Same pairing for searchAdapter, with tempTextview_another: the selected position, or -1,
     * plus the view whose red text must be reset on the next click.
     */
    private int resSearchRedNumber_another = -1;
    private TextView tempTextview_another;

    /**
     * Request code used to start the result page; onActivityResult matches it to reload the
     * history. It is also compared against the condition form's resultCode.
     */
    private static final int SEARCH_RESLUT = 0;
    /**
     * Taken from the launching intent and used both in the suggestion request and as the default
     * category for searches. Category chips pass their own id per call and leave this field
     * unchanged.
     */
    private String categoryId;

    private ArrayList<String> searchList;
    private int isFromHomePage = 0; // 从首页跳转过来,1代表是

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_search);
        // initView must run before initData: the setText in initData fires the TextWatcher
        // installed here, which sends a suggestion request when the category name is non-empty.
        initView();
        initTitle();
        initData();
    }

    private void initView() {
        searchHistory_listview = (ListView) findViewById(R.id.searchHistory_listview);
        clearSearchHistory_textview = (TextView) findViewById(R.id.clearSearchHistory);
        search_edittext = (EditText) findViewById(R.id.search_edittext);

        searchListView = (ListView) findViewById(R.id.searchListView);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        speechImageView = (ImageView) findViewById(R.id.speechImageView);

        // The watcher fires for user typing and for programmatic changes alike: the initial
        // category name, a chip click, and the clear after returning from results.
        search_edittext.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable currentContent) {
                searchText = currentContent.toString();
                // Empty text swaps back to the history layout. Any other text sends one suggestion
                // request per change and shows the suggestion list in its place.
                if (searchText.equals("")) {
                    searchListView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    // The SEARCH_VIEW flag is matched both in getRequestContent, which builds the
                    // body, and in parseResponse, which handles the reply.
                    sendRequest(ResourceSearchActivity.this, SEARCH_VIEW, 0);
                    searchListView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. The text may be empty, in which case no
                // history row is written but the result page still opens. Returning false leaves
                // the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideSoftInput();
                    toSearchResultActivity(searchText, categoryId);
                }
                return false;
            }
        });

    }

    /**
     * Returns the endpoint constant with the JSON body appended directly, as GET_RES_SEARCH +
     * "{...}" for SEARCH_VIEW; every other flag yields "".
     */
    public String getRequestContent(int requestFlag) {
        String requestContent = "";
        switch (requestFlag) {
        case SEARCH_VIEW:
            requestContent = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getGuideJson();
            Log.e("=====诱导" + " request", requestContent);
            break;
        default:
            break;
        }
        return requestContent;
    }

    private String getResSearchJson(int pageIndex) {
        try {
            JSONObject mJsonObject = new JSONObject();

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPhotoListJson", e);
            return "";
        }
    }

    private String getGuideJson() {
        try {

            // The body carries a fixed sysId and searchType, the screen's categoryId and current
            // keyword, an empty resTypeId and the session id. A null categoryId (no intent extra)
            // removes that key, since org.json's put drops null values.
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
            mJsonObject.put("searchType", "1005");
            mJsonObject.put("categoryId", categoryId);
            mJsonObject.put("keyWord", searchText);
            mJsonObject.put("resTypeId", "");

            mJsonObject.put("session_id", DataSource.getInstance().getSessionId());

            // 按当前设置的区域过滤
            List<Map<String, String>> params = new ArrayList<Map<String, String>>();
            // The region filter is added only when QY_ID is not "-1" and a regional id is set. For
            // example, a regional id R1 gives [{fieldName: superRegionId, fieldValue: R1}];
            // otherwise condition is an empty list.
            if (!MobliePlatform_GlobalVariable.QY_ID.equals("-1")
                    && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)) {
                Map<String, String> param1 = new HashMap<String, String>();
                param1.put("fieldName", "superRegionId");
                param1.put("fieldValue", MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                params.add(param1);
            }
            mJsonObject.put("condition", JsonUtil.toJson(params));

            return mJsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPhotoListJson", e);
            return "";
        }
    }

    private void parseGetResSearch(int action, String response) {
    }

    @Override
    public boolean parseResponse(int requestFlag, String response) {
        // Dialog 2 is dismissed before the base class sees the response, so it closes even when
        // the base class consumes the response and this method returns early.
        removeDialog(2);
        boolean ismContinue = super.parseResponse(requestFlag, response);
        if (ismContinue) {
            return true;
        }

        switch (requestFlag) {

        case SEARCH_VIEW:
            // Parsing must come first, because initSearchView binds the list reference present at
            // that moment.
            parseSearchText(response);
            initSearchView();
            break;
        default:
            break;
        }
        return true;
    }

    private void initSearchView() {
        // A fresh adapter is built rather than calling notifyDataSetChanged, because the list
        // field now points at a new object that the old adapter never saw.
        sAdapte = new SearchViewAdapte(this, searchTextList);
        searchListView.setAdapter(sAdapte);

    }

    /**
     * 获取搜索匹配的文字
     * 
     * @param response
     */
    private void parseSearchText(String response) {
        try {
            // The list is replaced only when result is "000" and rows exists. Any other reply
            // leaves the previous suggestions in place. A missing result key throws inside the
            // try, so the error is logged and the list is left as it was. Each row becomes a
            // HashMap that SearchViewAdapte reads through its name and type keys.
            Log.e("=====诱导" + " response", response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equals("000")) {
                if (jsonObject.has("rows")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    TypeReference<ArrayList<HashMap>> typeRef = new TypeReference<ArrayList<HashMap>>() {
                    };
                    searchTextList = JsonUtil.fromJson(jsonArray.toString(), typeRef);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseGetPhotList", e);
        }

    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        navBack = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        navBack.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("资源搜索");
        // Back presses are routed to this activity's onClick, which finishes the screen.
        navBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDao = new SearchHistroyDao(this);

        Intent intent = getIntent();
        if (intent != null) {
            // 是否是从首页跳转过来,1代表是
            isFromHomePage = intent.getIntExtra("isFromHomePage", 0);
            // categoryId is set before the setText below so the suggestion request fired by the
            // watcher already includes it.
            categoryId = intent.getStringExtra("categoryId");
            String categoryName = intent.getStringExtra("categoryName");
            search_edittext.setText(categoryName);
        }

        // History is read newest first by descending Id, which matches toSearchResultActivity
        // inserting each search as a new row.
        searchHistoryList = (ArrayList<SearchHistroy>) mDao.find(null, null, null, null, null, "Id desc", null);
        final searchHistoryAdapter adapter = new searchHistoryAdapter(ResourceSearchActivity.this, searchHistoryList);
        // The clear footer is added only when there is history, and before setAdapter, which older
        // platform releases require for footers.
        if (searchHistoryList.size() != 0) {
            // 添加一个底部的清空历史记录
            LinearLayout footView = (LinearLayout) View.inflate(ResourceSearchActivity.this, R.layout.search_history_clear_textview, null);
            footView.setVisibility(View.VISIBLE);
            footView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清除历史记录
                    searchHistoryList.clear();
                    adapter.notifyDataSetChanged();

                    mDao.deleteAll();

                    searchHistory_listview.setVisibility(View.GONE);

                }
            });
            // Passing false for isSelectable keeps the footer from being treated as a selectable
            // item.
            searchHistory_listview.addFooterView(footView, null, false);
        }
        searchHistory_listview.setAdapter(adapter);
        searchHistory_listview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result page is started with SEARCH_RESLUT as its request code, so this branch
        // handles the return from it. It reloads the history, newest first, because the result
        // page path may have changed it.
        if (requestCode == SEARCH_RESLUT) {
            // 从到搜索结果页面 回来的， 要更新一下UI
            searchHistoryList = (ArrayList<SearchHistroy>) mDao.find(null, null, null, null, null, "Id desc", null);
            // Footers already on the ListView remain after the adapter is replaced, which is why
            // the check below looks at the footer count.
            final searchHistoryAdapter adapter = new searchHistoryAdapter(ResourceSearchActivity.this, searchHistoryList);
            searchHistory_listview.setAdapter(adapter);
            searchHistory_listview.setVisibility(View.VISIBLE);
            // 添加一个底部的清空历史记录
            // 先判断是否已经有了历史记录
            if (searchHistory_listview.getFooterViewsCount() == 0 && searchHistoryList.size() != 0) {

                LinearLayout footView = (LinearLayout) View.inflate(ResourceSearchActivity.this, R.layout.search_history_clear_textview, null);
                footView.setVisibility(View.VISIBLE);
                footView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清除历史记录
                        searchHistoryList.clear();
                        adapter.notifyDataSetChanged();

                        mDao.deleteAll();

                        searchHistory_listview.setVisibility(View.GONE);
                    }
                });
                searchHistory_listview.addFooterView(footView, null, false);

            }
            // Clearing the box fires the watcher, which hides the suggestions and shows the
            // history layout again. The form's condition filters are dropped, while location and
            // priority are kept.
            search_edittext.setText("");
            if (conditionHashMap != null) {
                conditionHashMap.clear();
            }
        }

        // 资源检索
        if (requestCode == FORM_CONDITION_ACTIVITY && resultCode == SEARCH_RESLUT) {
            // Only entries with a non-empty fieldValue are kept. For example, [{fieldName: a,
            // fieldValue: ""}, {fieldName: b, fieldValue: x}] keeps just b. An entry without
            // fieldValue throws, and the catch leaves the conditions filtered up to that point.
            if (data != null) {
                try {
                    conditionHashMap = new ArrayList<HashMap<String, String>>();
                    List list_data = (List) data.getSerializableExtra("CONDITION_RESULT");// 得到条件搜索
                    Log.e(TAG + "---onactivityresult", JsonUtil.toJson(list_data));
                    conditionHashMap.clear();
                    for (int i = 0; i < list_data.size(); i++) {
                        HashMap<String, String> hashMap = (HashMap<String, String>) list_data.get(i);
                        if (!hashMap.get("fieldValue").equals("")) {
                            conditionHashMap.add(hashMap);
                        }
                    }
                    locationHashMap = (List) data.getSerializableExtra("LOCATION_RESULT");// 得到位置数据
                    priorityHashMap = (List) data.getSerializableExtra("PRIORITY_RESULT");// 得到优先级数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back control is handled here; other clicks are bound to their own listeners.
        if (view.getId() == R.id.navBack) {
            finish();
        }
    }

    /**
     * 跳转到资源检索结果界面
     */
    private void toSearchResultActivity(String content, String categoryId) {
        // The term is first deleted and then inserted, so it appears exactly once and has the
        // highest Id, which puts it at the top of the history. Single quotes are doubled, so it's
        // becomes 'it''s'. Empty content skips the history; category chips rely on this when they
        // pass "".
        if (!TextUtils.isEmpty(content)) {

            // 单引号需转义，否则拼接出的SQL会出错
            String sql = "delete from t_SearchHistroy where content = '" + content.replace("'", "''") + "'";
            mDao.execSql(sql, null);

            SearchHistroy m = new SearchHistroy();
            m.setContent(content);
            mDao.insert(m);

            android.util.Log.e("=====搜索记录Sqlite", sql);
        }

        // Every search carries the current filter lists, which may be null or empty, together with
        // the category and the home-page flag.
        Intent intent = new Intent(ResourceSearchActivity.this, SearchResultActivity.class);
        intent.putExtra("isFromHomePage", isFromHomePage);
            intent.putExtra("Content", content);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("CONDITION_RESULT", (Serializable) conditionHashMap);
            intent.putExtra("LOCATION_RESULT", (Serializable) locationHashMap);
            intent.putExtra("PRIORITY_RESULT", (Serializable) priorityHashMap);
        // Starting with SEARCH_RESLUT is what makes onActivityResult reload the history and clear
        // the box when the user comes back.
        startActivityForResult(intent, SEARCH_RESLUT);
    }

    /**
     * Shows suggestion rows from the name and type keys of each map, and tapping a row searches
     * its name with the screen's categoryId. getItem returns null, so rows are read only through
     * mapList.
     */
    public class SearchViewAdapte extends BaseAdapter {
        private Context mContext;
        private List<HashMap> mapList;
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return mapList.size();
        }

        public SearchViewAdapte(Context mContext, List<HashMap> mapList) {
            super();
            this.mContext = mContext;
            this.mapList = mapList;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup group) {
            // Recycled rows reuse their holder from the tag, so findViewById runs only when a row
            // is first inflated.
            ViewHodler hodler;
            if (v == null) {
                v = inflater.inflate(R.layout.searchview_listview_item, null);
                hodler = new ViewHodler();
                hodler.textViewName = (TextView) v.findViewById(R.id.textviewName);
                hodler.textViewType = (TextView) v.findViewById(R.id.textviewType);
                hodler.linearLayout_search_view = (LinearLayout) v.findViewById(R.id.linearLayout_search_view);

                v.setTag(hodler);// 标签绑定

            } else {
                hodler = (ViewHodler) v.getTag();
            }
            // A missing key is concatenated with "", so it shows as the text null instead of
            // throwing.
            hodler.textViewName.setText(mapList.get(position).get("name") + "");
            hodler.textViewType.setText(mapList.get(position).get("type") + "");
            // The listener is attached again on every bind so that a recycled row searches the
            // item now at its position.
            hodler.linearLayout_search_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchResultActivity(mapList.get(position).get("name") + "", categoryId);
                }
            });
            return v;
        }

        public class ViewHodler {
            public TextView textViewName, textViewType;
            public LinearLayout linearLayout_search_view;
        }

    }

    // ---------------------------------搜索历史初始化----------------------------

    public class searchHistoryAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<SearchHistroy> list;
        private LayoutInflater inflater;

        public searchHistoryAdapter(Context context, ArrayList<SearchHistroy> s) {
            mContext = context;
            list = s;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            TextView textView;
            if (convertView == null) {
                view = inflater.inflate(R.layout.search_history_item, null);
            } else {
                view = convertView;
            }
            textView = (TextView) view.findViewById(R.id.search_history_textview);
            // The view is looked up on every bind, since recycled rows carry no holder.
            textView.setText(list.get(position).getContent());

            LinearLayout search_history_linearLayout = (LinearLayout) view.findViewById(R.id.search_history_linearLayout);
            search_history_linearLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // History taps search with the screen's categoryId and refresh that entry's
                    // place at the top of the history.
                    toSearchResultActivity(list.get(position).getContent(), categoryId);
                }
            });
            return view;
        }
    }

    /**
     * Horizontal keyword strip built from plain strings. The selected position is shown in red
     * text, and a tap moves the highlight and then searches the keyword directly.
     */
    public class searchAdapter extends BaseAdapter {
        private ArrayList<String> arrayList;
        private LayoutInflater inflater;

        public searchAdapter(ArrayList<String> s) {
            arrayList = s;
            inflater = LayoutInflater.from(ResourceSearchActivity.this);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            LinearLayout linearLayout;
            TextView resPopularTextView;
            if (convertView == null) {
                view = inflater.inflate(R.layout.horizontal_listview_search, null);
                linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
                resPopularTextView = (TextView) view.findViewById(R.id.resPopular_textview);
                resPopularTextView.setText(arrayList.get(position));
                resPopularTextView.setTag(position);
                // The color is set on every bind, in both branches, so a recycled row that was red
                // returns to the normal color when it no longer holds the selected position.
                if (position == resSearchRedNumber_another) {
                    resPopularTextView.setTextColor(getResources().getColor(R.color.red_font));
                } else {
                    resPopularTextView.setTextColor(getResources().getColor(R.color.D_black_light_1));
                }

            } else {
                view = convertView;
                linearLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout);
                resPopularTextView = (TextView) convertView.findViewById(R.id.resPopular_textview);
                resPopularTextView.setText(arrayList.get(position));
                resPopularTextView.setTag(position);
                if (position == resSearchRedNumber_another) {
                    resPopularTextView.setTextColor(getResources().getColor(R.color.red_font));
                } else {
                    resPopularTextView.setTextColor(getResources().getColor(R.color.D_black_light_1));
                }

            }
            linearLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v.findViewById(R.id.resPopular_textview);
                    // On the first selection the tapped text simply turns red. After that, the
                    // previously remembered view is restored before the new one is stored and
                    // coloured.
                    if (resSearchRedNumber_another == -1) {
                        resSearchRedNumber_another = position;
                        textView.setTextColor(getResources().getColor(R.color.red_font));
                        tempTextview_another = textView;
                    } else {
                        tempTextview_another.setTextColor(getResources().getColor(R.color.D_black_light_1));
                        resSearchRedNumber_another = position;
                        tempTextview_another = textView;
                        textView.setTextColor(getResources().getColor(R.color.red_font));
                    }
                    // Any highlighted category chip is reset to grey and its index cleared, so at
                    // most one item across both strips stays highlighted.
                    if (resSearchRedNumber != -1) {
                        tempTextView.setBackgroundResource(R.drawable.res_search_popular_corners_grey);
                        resSearchRedNumber = -1;
                    }
                    // 直接搜索
                    toSearchResultActivity(arrayList.get(position), categoryId);

                }
            });
            return view;
        }

    }

    /**
     * Category chips showing categoryName. The selected chip gets a red background and white text.
     * Building the adapter also resets resSearchTextViewList.
     */
    public class searchPopularAdaper extends BaseAdapter {

        private ArrayList<HashMap> textList;
        private LayoutInflater inflater;

        public searchPopularAdaper(ArrayList<HashMap> s) {
            textList = s;
            inflater = LayoutInflater.from(ResourceSearchActivity.this);
            resSearchTextViewList = new ArrayList<TextView>();

        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int position) {
            return textList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            TextView resNameTextView;
            if (convertView == null) {
                view = inflater.inflate(R.layout.horizontal_popular_search, null);
                resNameTextView = (TextView) view.findViewById(R.id.resName_textview);
                resNameTextView.setText(textList.get(position).get("categoryName") + "");
                resNameTextView.setTag(position);
                // Background and text color are reapplied on each bind so recycled chips match
                // resSearchRedNumber.
                if (position == resSearchRedNumber) {
                    resNameTextView.setBackgroundResource(R.drawable.res_search_popular_corners_red);
                    resNameTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    resNameTextView.setBackgroundResource(R.drawable.res_search_popular_corners_grey);
                    resNameTextView.setTextColor(getResources().getColor(R.color.res_classify_detail_font));
                }

            } else {
                view = convertView;
                resNameTextView = (TextView) convertView.findViewById(R.id.resName_textview);
                resNameTextView.setText(textList.get(position).get("categoryName") + "");
                resNameTextView.setTag(position);
                if (position == resSearchRedNumber) {
                    resNameTextView.setBackgroundResource(R.drawable.res_search_popular_corners_red);
                    resNameTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    resNameTextView.setBackgroundResource(R.drawable.res_search_popular_corners_grey);
                    resNameTextView.setTextColor(getResources().getColor(R.color.res_classify_detail_font));
                }

            }
            resNameTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The highlight is swapped the same way as in searchAdapter. This strip
                    // changes both the background and the text color.
                    if (resSearchRedNumber == -1) {
                        resSearchRedNumber = position;
                        v.setBackgroundResource(R.drawable.res_search_popular_corners_red);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        tempTextView = (TextView) v;
                    } else {
                        tempTextView.setBackgroundResource(R.drawable.res_search_popular_corners_grey);
                        tempTextView.setTextColor(getResources().getColor(R.color.res_classify_detail_font));
                        resSearchRedNumber = position;
                        tempTextView = (TextView) v;
                        v.setBackgroundResource(R.drawable.res_search_popular_corners_red);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));

                    }
                    // This setText fires the watcher, which sends a suggestion request with the
                    // screen's categoryId (not the chip's) and shows the suggestion list.
                    search_edittext.setText(textList.get(position).get("categoryName") + "");
                    if (resSearchRedNumber_another != -1) {
                        tempTextview_another.setTextColor(getResources().getColor(R.color.D_black_light_1));
                        resSearchRedNumber_another = -1;
                    }
                    // The search passes empty content, so no history row is written, and the
                    // chip's own category id. For example, {categoryName: Maps, categoryId: 7}
                    // opens results with Content "" and categoryId "7"; a missing id becomes the
                    // string null.
                    toSearchResultActivity("", "" + textList.get(position).get("categoryId"));
                }
            });
            return view;
        }

    }

}
