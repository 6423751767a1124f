/*
 * Lists business-open work orders in four tabs and loads their rows page by page from a search
 * service. The tab views in the TabWidget and the fragments in the ViewPager share indexes 0 to 3,
 * and clicks and page changes keep the two in step. Searching, filter results, pull-down refresh
 * and paging all go through sendRequest; getRequestContent builds the query from
 * searchRequestJson, and parseResponse hands the reply to one of two parsers. Each parser turns
 * result rows into maps in dataLists, and refreshData merges that page into the current tab's
 * total list and passes it to that tab's fragment. Every step reads the pager's current index
 * instead of storing it, so the tab on screen when a reply is parsed is the one that receives its
 * rows.
 */
package com.welvitor.android.platform_manager.ui.businessopen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.ManagerFragmentActivity;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.fragment.businessopen.BOAllJobFragment;
import com.welvitor.android.platform_manager.fragment.businessopen.BOAppendingJobFragment;
import com.welvitor.android.platform_manager.fragment.businessopen.BOFinishJobFragment;
import com.welvitor.android.platform_manager.fragment.businessopen.BOInitiateJobFragment;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BussinessOpenActivity extends ManagerFragmentActivity {

    private TabWidget mTabWidget;
    private ViewPager mViewPager;
    private View appendingJobView;// 待办工单
    private View initiateJobView;// 我发起的
    private View finishJobView;// 已办结
    private View allJobView;// 全部作业

    //条件的返回码
    private static final int GET_CONDITION = 10;
    private static final String TAG = BussinessOpenActivity.class.getSimpleName();
    /**
     * Set by dateFormat when a row's due time has passed and read once that row's fields are all
     * read. It is then reset to false, so it never carries over to the next row.
     */
    private boolean isTimeout = false;//判断是否超时 

    /**
     * Type 1 is used only for tab 0 and type 2 for tabs 1 to 3; the type picks both the parser and
     * the categoryId sent.
     */
    private static final int TYPE_SEARCH_DAIBAN = 1;
    private static final int TYPE_SEARCH_DINGDAN = 2;

    /**
     * sysId goes with both request types; daiban_categoryId is sent for type 1 and all_categoryId
     * for type 2 (see searchRequestJson).
     */
    private static final String sysId = "5de552d4-bb94-4cbe-a017-c1ba9de414ed";
    private static final String daiban_categoryId = "14effbbd-42a0-45df-89ca-d679b4d926bd";//待办
    private static final String all_categoryId = "8884d051-1002-4a35-85df-9a86cb947be1";//所有作业
    private ArrayList<Fragment> fragmentList;
    private PagerAdapter mPagerAdapter;
    private EditText inputEditTxt;
    private ImageView searchImage;

    /**
     * Replaced by a new list on each parsed reply. After refreshData, an empty tab's total list is
     * this same object, so it is never cleared or refilled for the next page.
     */
    private List<Map<String, String>> dataLists = new ArrayList<Map<String, String>>();//单次请求数据集合 
    /**
     * Total k belongs to pager page k (0 to 3). A total's size is the 'begin' offset of the tab's
     * next request, so clearing it restarts paging at 0.
     */
    private List<Map<String, String>> dataListTotals1 = new ArrayList<Map<String, String>>();//我发起的总数据集合
    private List<Map<String, String>> dataListTotals2 = new ArrayList<Map<String, String>>();//已办结总数据集合
    private List<Map<String, String>> dataListTotals3 = new ArrayList<Map<String, String>>();//全部总数据集合
    private List<Map<String, String>> dataListTotals0 = new ArrayList<Map<String, String>>();//我的待办总数据集合

    /**
     * Extra filter maps from the condition page, appended to every request until the next
     * condition result replaces them.
     */
    List<Map<String, String>> condition_list_map = new ArrayList<Map<String, String>>();//筛选条件集合

    private Button mConditionsButton;//筛选条件按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bussiness_open);
        setWindowTitle("业务开通");
        // initViews must run first, because initDatas calls mTabWidget.setCurrentTab. The search
        // listeners set up there read mViewPager, which initDatas assigns.
        initViews();
        initDatas();
    }

    private void initViews() {
        mTabWidget = (TabWidget) findViewById(R.id.tabWidget_bussinessOpen);
        // With the strip turned off, the tab bar shows only the four inflated views.
        mTabWidget.setStripEnabled(false);

        // Tabs are added in order 0 to 3 to match the pager pages, because setCurrentTab(position)
        // picks a child by this index.
        appendingJobView = getLayoutInflater().inflate(R.layout.bussinessopen_apendingjob, null);
        initiateJobView = getLayoutInflater().inflate(R.layout.bussinessopen_initiatejob, null);
        finishJobView = getLayoutInflater().inflate(R.layout.bussinessopen_finishjob, null);
        allJobView = getLayoutInflater().inflate(R.layout.bussinessopen_alljob, null);
        mTabWidget.addView(appendingJobView);
        mTabWidget.addView(initiateJobView);
        mTabWidget.addView(finishJobView);
        mTabWidget.addView(allJobView);
        appendingJobView.setOnClickListener(mTabClickListener);
        initiateJobView.setOnClickListener(mTabClickListener);
        finishJobView.setOnClickListener(mTabClickListener);
        allJobView.setOnClickListener(mTabClickListener);

        mConditionsButton = (Button) this.findViewById(R.id.ob_conditions_button);//筛选按钮
        mConditionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The condition page opens in the web view activity with its URL under the extra
                // key 'RUL'. Its answer comes back to onActivityResult under GET_CONDITION.
                Intent it = new Intent(BussinessOpenActivity.this, MainActivity.class);
                String url = DataSource.getInstance().getEomsUrl() + "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=1&redirectUrl=module/gom/page/phone/conditionsPhone.jsp";
                it.putExtra("RUL", url);
                it.putExtra("title", "条件");
                startActivityForResult(it, GET_CONDITION);

            }
        });

        inputEditTxt = (EditText) BussinessOpenActivity.this.findViewById(R.id.search_input_txt);

        //在手机输入法中点击“搜索”执行搜索操作
        inputEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action does anything here; returning false leaves every action
                // to the default handling as well.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //1.执行搜索操作
                        BussinessOpenActivity.this.HideSoftInput();
                        // An empty query sends nothing. Otherwise the current tab's total is
                        // cleared so that searchRequestJson asks from begin 0; tab 0 sends type 1
                        // and every other tab sends type 2.
                        if (!"".equals(inputEditTxt.getText().toString())) {
                            if (mViewPager.getCurrentItem() == 0) {
                                dataListTotals0.clear();
                            } else if (mViewPager.getCurrentItem() == 1) {
                                dataListTotals1.clear();
                            } else if (mViewPager.getCurrentItem() == 2) {
                                dataListTotals2.clear();
                            } else if (mViewPager.getCurrentItem() == 3) {
                                dataListTotals3.clear();
                            }//点击，清空子元素，防止items叠加问题
                            if (mViewPager.getCurrentItem() == 0) {
                                BussinessOpenActivity.this.sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DAIBAN, 0);

                            } else {
                                BussinessOpenActivity.this.sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DINGDAN, 0);
                            }
                        }

                        break;
                }
                return false;
            }
        });
        searchImage = (ImageView) BussinessOpenActivity.this.findViewById(R.id.imageSearch);
        // Same steps as the keyboard search action, except that the soft keyboard is not hidden.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!"".equals(inputEditTxt.getText().toString())) {

                    if (mViewPager.getCurrentItem() == 0) {
                        dataListTotals0.clear();
                    } else if (mViewPager.getCurrentItem() == 1) {
                        dataListTotals1.clear();
                    } else if (mViewPager.getCurrentItem() == 2) {
                        dataListTotals2.clear();
                    } else if (mViewPager.getCurrentItem() == 3) {
                        dataListTotals3.clear();
                    }//点击，清空子元素，防止items叠加问题

                    if (mViewPager.getCurrentItem() == 0) {
                        BussinessOpenActivity.this.sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DAIBAN, 0);

                    } else {
                        BussinessOpenActivity.this.sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DINGDAN, 0);
                    }

                }

            }
        });
    }

    private void initDatas() {

        // The order here fixes each fragment's page index. refreshData casts fragmentList.get(k)
        // to the class added at k, so a reordering would throw ClassCastException.
        fragmentList = new ArrayList<Fragment>();

        BaseFragment fragment1 = BOAppendingJobFragment.newInstance("appendingJobView of frament");
        BaseFragment fragment2 = BOInitiateJobFragment.newInstance("initiateJobView of fragment");
        BaseFragment fragment3 = BOFinishJobFragment.newInstance("finishJobView of fragment");
        BaseFragment fragment4 = BOAllJobFragment.newInstance("allJobView of fragment");

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);

        mViewPager = (ViewPager) findViewById(R.id.viewPager_bussinessOpen);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // mPageChangeListener moves the tab highlight to the shown page; the opposite direction
        // goes through mTabClickListener.
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        // Page 0 is shown first, so the highlight starts on the first tab.
        mTabWidget.setCurrentTab(0);

    }

    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Compares by identity with the four inflated tab views; any other view is ignored.
            if (v == appendingJobView) {
                mViewPager.setCurrentItem(0);
            } else if (v == initiateJobView) {
                mViewPager.setCurrentItem(1);
            } else if (v == finishJobView) {
                mViewPager.setCurrentItem(2);
            } else if (v == allJobView) {
                mViewPager.setCurrentItem(3);
            }

        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mTabWidget.setCurrentTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and for GET_CONDITION the Intent must carry the 'condition'
        // extra.
        if(resultCode == RESULT_OK){  //RESULT_OK = -1
            switch (requestCode) {
                case GET_CONDITION:
                    // The extra is a JSON array of string maps, each read by its fieldName key.
                    String condition = data.getStringExtra("condition");
                    final TypeReference<ArrayList<Map<String, String>>> type = new TypeReference<ArrayList<Map<String, String>>>() {
                    };
                    condition_list_map.clear();
                    condition_list_map = JsonUtil.fromJson(condition, type);
                    // Tab 0 keeps WO_STATE filters; every other tab drops each one before the list
                    // is used.
                    if (mViewPager.getCurrentItem() != 0) {//非待办页面去掉工单状态条件
                        if (condition_list_map.size() > 0) {
                            for (int i = 0; i < condition_list_map.size(); i++) {
                                if (condition_list_map.get(i).get("fieldName").equals("WO_STATE")) {
                                    // Stepping i back after a remove rechecks the slot the next
                                    // element moved into. For [A, WO_STATE, B], removing at 1 sets
                                    // i to 0, the loop raises it to 1, and B is checked.
                                    condition_list_map.remove(i--);
                                }
                            }
                        }
                    }
                    // An empty condition list sends no request. A non-empty list stays in
                    // condition_list_map and is appended to every later request until the next
                    // result replaces it. The tab's list is cleared first, so the query asks from 0.
                    if (condition_list_map.size() > 0) {//筛选条件不为空才发送请求
                        dropDownRefreshData();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取请求参数
     * @param requestType
     * @return
     */
    @Override
    public String getRequestContent(int requestType) {

        // Unknown types return the empty string. If searchRequestJson throws, the error is
        // printed, no prefix is added, and the empty string is returned as well.
        String requestContent = "";

        switch (requestType) {
            case TYPE_SEARCH_DAIBAN:
                try {
                    // The content is the search prefix followed directly by the JSON parameters.
                    requestContent = MobliePlatform_GlobalVariable.GET_RES_SEARCH + searchRequestJson(requestType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_SEARCH_DINGDAN:
                try {
                    requestContent = MobliePlatform_GlobalVariable.GET_RES_SEARCH + searchRequestJson(requestType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return requestContent;
    }

    private String searchRequestJson(int requestType) throws JSONException {
        JSONObject subParams = new JSONObject();
        JSONObject request = new JSONObject();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> workMap = new HashMap<String, String>();

        // Each tab adds one fixed filter: DISP_OBJ_ID for tab 0, CREATE_OP for tab 1, USER_IDS for
        // tab 2, and both of the last two joined with ';' for tab 3.
        if (mViewPager.getCurrentItem() == 0) {
            // begin is the number of rows the tab already holds, and count asks for 20 more. With
            // 40 rows loaded, the next request starts at 40.
            subParams.put("begin", dataListTotals0.size() + "");
            workMap.put("fieldName", "DISP_OBJ_ID");
            workMap.put("fieldValue", "1");
            list.add(workMap);
        } else if (mViewPager.getCurrentItem() == 1) {
            subParams.put("begin", dataListTotals1.size() + "");
            workMap.put("fieldName", "CREATE_OP");
            workMap.put("fieldValue", "1");
            list.add(workMap);
        } else if (mViewPager.getCurrentItem() == 2) {
            subParams.put("begin", dataListTotals2.size() + "");
            workMap.put("fieldName", "USER_IDS");
            workMap.put("fieldValue", "1");
            list.add(workMap);
        } else if (mViewPager.getCurrentItem() == 3) {
            subParams.put("begin", dataListTotals3.size() + "");
            workMap.put("fieldName", "USER_IDS;DISP_OBJ_ID");
            workMap.put("fieldValue", "1;1");
            list.add(workMap);
        }
        //功能编码
        Map<String, String> workMap1 = new HashMap<String, String>();
        // The ALIAS filter comes after the tab filter and before the user's conditions. The whole
        // list is sent as one JSON string under 'condition'.
        workMap1.put("fieldName", "ALIAS");
        workMap1.put("fieldValue", StaticData.BUSINESS_OPEN);
        list.add(workMap1);

        list.addAll(condition_list_map);

        // The request type, not the tab, picks categoryId. Every caller pairs type 1 with tab 0.
        if (requestType == TYPE_SEARCH_DAIBAN) {
            subParams.put("sysId", sysId);
            subParams.put("categoryId", daiban_categoryId);
        } else if (requestType == TYPE_SEARCH_DINGDAN) {
            subParams.put("sysId", sysId);
            subParams.put("categoryId", all_categoryId);
        }
        subParams.put("searchType", "1006");
        subParams.put("condition", JsonUtil.toJson(list));
        // keyWord is the search box text as typed, including when it is empty, as in paging and
        // refresh.
        subParams.put("keyWord", inputEditTxt.getText().toString());
        subParams.put("count", "20");
        // session_id is read from DataSource each time a request is built.
        subParams.put("session_id", DataSource.getInstance().getSessionId());

        return subParams.toString();
    }

    @Override
    public boolean parseResponse(int requestType, String response) {

        // A true result from the base class means it has dealt with the reply, and neither parser
        // runs.
        if (super.parseResponse(requestType, response)) {
            return true;
        }

        // Parser exceptions are printed and swallowed. refreshData is then not reached, so the tab
        // keeps the rows it had, and the method still returns true.
        switch (requestType) {
            case TYPE_SEARCH_DAIBAN:
                try {
                    jsonSearchDaiBanParser(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_SEARCH_DINGDAN:
                try {
                    jsonSearchDingDanParser(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Turns a reply for tab 0 into row maps. Each entry of 'results' carries a 'rows' array of
     * field/value pairs; known fields go under the keys the list fragment reads, and other fields
     * are ignored.
     */
    public void jsonSearchDaiBanParser(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.has("results")) {
            JSONArray jsonArray = json.optJSONArray("results");
            // Empty results show a toast and hand the tab an empty page, so after a new search it shows
            // no rows.
            if (jsonArray.length() == 0) {
                Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
                dataLists = new ArrayList<Map<String, String>>();
                refreshData();
            } else {
                // dataLists holds only this response's page before it is merged in refreshData. A new
                // list, as an empty tab's total list becomes this one (refreshData).
                dataLists = new ArrayList<Map<String, String>>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray rows = ((JSONObject) jsonArray.get(i)).optJSONArray("rows");
                    Map<String, String> map = new HashMap<String, String>();
                    String attr1 = null;
                    String attr2 = null;
                    // Field order within a row does not matter. The state name and code are only
                    // held in attr1 and attr2, and isTimeout from REQ_FIN_DATE, until the loop
                    // ends.
                    for (int j = 0; j < rows.length(); j++) {
                        JSONObject json1 = (JSONObject) rows.get(j);
                        String field = json1.optString("field");
                        String value = json1.optString("value");
                        switch (field) {
                            case "WO_ID":
                                map.put("workOrderId", value);
                                break;
                            case "ORDER_TYPE_NAME":
                                map.put("workOrderType", value);
                                break;
                            case "INNER_WO_CODE":
                                map.put("jobId", value);
                                break;
                            case "ACT_TYPE_NAME":
                                map.put("attr1Name", value + "：");
                                break;
                            case "ORDER_TITLE":
                                map.put("attr1Detail", value);
                                break;
                            case "TACHE_NAME":
                                map.put("attr3Detail", value);
                                break;
                            case "REQ_FIN_DATE":
                                // Besides formatting the remaining time, this call sets isTimeout
                                // for this row.
                                map.put("attr3Time", dateFormat(value));
                                break;
                            case "WO_STATE_NAME":
                                attr1 = value;
                                break;
                            case "WO_STATE":
                                attr2 = value;
                                break;
                            case "DISP_OBJ_NAME":
                                map.put("currentOpName", value);
                                break;
                        }
                    }
                    //根据订单状态设置不同的状态
                    if (!isTimeout || "290000004".equals(attr2)) {
                        map.put("attr1DetailState", attr1);
                    } else {
                        map.put("attr1DetailState", "已超时");
                    }
                    map.put("type", "gongdan");//工单
                    // Reset after use so that the next row's status depends only on its own due
                    // time.
                    isTimeout = false;
                    map.put("jobName", "定单编码：");
                    map.put("attr3Name", "环节名称：");
                    dataLists.add(map);
                }

                refreshData();//数据刷新

            }
        } else {
            // Without a 'results' key, only a toast is shown and refreshData is skipped, so the
            // fragment is not updated.
            Toast.makeText(this, "查不到相关数据", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as jsonSearchDaiBanParser, for tabs 1 to 3. ORDER_ID, ORDER_CODE and
     * ORDER_STATE(_NAME) feed the same keys, and the step name and due time go under attr2 keys
     * instead of attr3.
     */
    public void jsonSearchDingDanParser(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.has("results")) {
            JSONArray jsonArray = json.optJSONArray("results");
            if (jsonArray.length() == 0) {
                Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
                dataLists = new ArrayList<Map<String, String>>();
                refreshData();
            } else {
                dataLists = new ArrayList<Map<String, String>>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray rows = ((JSONObject) jsonArray.get(i)).optJSONArray("rows");
                    Map<String, String> map = new HashMap<String, String>();
                    String attr1 = null;
                    String attr2 = null;
                    for (int j = 0; j < rows.length(); j++) {
                        JSONObject json1 = (JSONObject) rows.get(j);
                        String field = json1.optString("field");
                        String value = json1.optString("value");
                        switch (field) {
                            case "ORDER_ID":
                                map.put("workOrderId", value);
                                break;
                            case "ORDER_TYPE_NAME":
                                map.put("workOrderType", value);
                                break;
                            case "ORDER_CODE":
                                map.put("jobId", value);
                                break;
                            case "ACT_TYPE_NAME":
                                map.put("attr1Name", value + "：");
                                break;
                            case "ORDER_TITLE":
                                map.put("attr1Detail", value);
                                break;
                            case "TACHE_NAME":
                                map.put("attr2Detail", value);
                                break;
                            case "REQ_FIN_DATE":
                                map.put("attr2Time", dateFormat(value));
                                break;
                            case "ORDER_STATE_NAME":
                                attr1 = value;
                                break;
                            case "ORDER_STATE":
                                attr2 = value;
                                break;
                            case "DISP_OBJ_NAME":
                                map.put("currentOpName", value);
                                break;
                        }
                    }
                    //根据订单状态设置不同的状态
                    if (!isTimeout || "200000004".equals(attr2) || "200000005".equals(attr2)) {
                        map.put("attr1DetailState", attr1);
                    } else {
                        map.put("attr1DetailState", "已超时");
                    }
                    map.put("type", "dingdan");//定单
                    isTimeout = false;
                    map.put("jobName", "定单编码：");//定单编码
                    map.put("attr2Name", "紧急程度：");//紧急程度
                    dataLists.add(map);
                }
                refreshData();
            }
        } else {
            Toast.makeText(this, "查不到相关数据", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Merges dataLists into the current tab's total, then passes the total, this page's size and
     * true to the fragment at that index.
     */
    private void refreshData() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            // An empty total takes the page list itself, not a copy: a page of 20 into an empty
            // tab leaves both fields pointing at one list. A non-empty total appends at its end,
            // so 20 loaded plus 20 new gives 40.
            if (dataListTotals0.size() == 0) {
                dataListTotals0 = dataLists;
            } else {
                int size = dataListTotals0.size();
                dataListTotals0.addAll(size, dataLists);
            }
            ((BOAppendingJobFragment) fragmentList.get(currentItem)).UpdateDataList(dataListTotals0, dataLists.size(), true);
        } else if (currentItem == 1) {
            if (dataListTotals1.size() == 0) {
                dataListTotals1 = dataLists;
            } else {
                int size = dataListTotals1.size();
                dataListTotals1.addAll(size, dataLists);
            }
            ((BOInitiateJobFragment) fragmentList.get(currentItem)).UpdateDataList(dataListTotals1, dataLists.size(), true);
        } else if (currentItem == 2) {
            if (dataListTotals2.size() == 0) {
                dataListTotals2 = dataLists;
            } else {
                int size = dataListTotals2.size();
                dataListTotals2.addAll(size, dataLists);
            }
            ((BOFinishJobFragment) fragmentList.get(currentItem)).UpdateDataList(dataListTotals2, dataLists.size(), true);
        } else if (currentItem == 3) {
            if (dataListTotals3.size() == 0) {
                dataListTotals3 = dataLists;
            } else {
                int size = dataListTotals3.size();
                dataListTotals3.addAll(size, dataLists);
            }
            ((BOAllJobFragment) fragmentList.get(currentItem)).UpdateDataList(dataListTotals3, dataLists.size(), true);
        }
    }

    /**
     * Returns the distance between value and now as "D天H小时M分S秒" (no 天 part when D is 0), and sets
     * isTimeout when value lies in the past. Example: a due time 3,723,000 ms ahead gives day 0, hour
     * 1, min 2, s 3, so the result is "1小时2分3秒". If parsing fails, the result is null and isTimeout keeps its previous
     * value.
     */
    private String dateFormat(String value) {
        // value must match 'yyyy-MM-dd HH:mm:ss' and is read in the device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        String mm = null;
        try {
            Date d = df.parse(value);
            long l = d.getTime() - now.getTime();
            // A past due time is measured the other way round, so the text is always a
            // non-negative duration.
            if (l < 0) {//判断是否超时 
                isTimeout = true;
                l = now.getTime() - d.getTime();
            } else {
                isTimeout = false;
            }
            // Each unit is the whole part left after the larger units are removed. 90,061,000 ms
            // is 1 day (86,400,000) with 3,661,000 left, which is 1 hour, 1 minute and 1 second,
            // giving '1天1小时1分1秒'.
            long day = l / (24 * 60 * 60 * 1000);
            long day1 = l - day * (24 * 60 * 60 * 1000);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long hour1 = day1 - hour * (60 * 60 * 1000);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long min1 = hour1 - min * (60 * 1000);
            long s = (min1 / 1000);
            mm = (day > 0 ? day + "天" : "") + hour + "小时" + min + "分" + s + "秒";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mm;
    }

    /**
     * Serves the fragments by page index from the list built in initDatas.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> list;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Loads the next page. The total is not cleared, so begin is the number of rows already shown
     * and the reply is appended.
     */
    public void getMoreData() {
        if (mViewPager.getCurrentItem() == 0) {
            sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DAIBAN, 0);
        } else {
            sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DINGDAN, 0);
        }
    }

    /**
     * Reloads from the first page. Clearing the current tab's total makes begin 0, and refreshData
     * then takes the new page as the whole total.
     */
    public void dropDownRefreshData() {

        if (mViewPager.getCurrentItem() == 0) {
            dataListTotals0.clear();
        } else if (mViewPager.getCurrentItem() == 1) {
            dataListTotals1.clear();
        } else if (mViewPager.getCurrentItem() == 2) {
            dataListTotals2.clear();
        } else if (mViewPager.getCurrentItem() == 3) {
            dataListTotals3.clear();
        }//点击，清空子元素，防止items叠加问题

        if (mViewPager.getCurrentItem() == 0) {
            sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DAIBAN, 0);

        } else {
            sendRequest(BussinessOpenActivity.this, TYPE_SEARCH_DINGDAN, 0);
        }
    }
}
