/*
 * Shows all of the user's work orders as a paged pull-to-refresh list, and can switch to search
 * results that its host activity supplies. onCreate sends the first request. getRequestContent
 * builds it for TYPE_ALL_LIST, and parseResponse hands the reply to jsonAllOrderListParser, which
 * maps each row to strings and appends the page to dataListTotal through refreshListAdapter. Each
 * request starts at the current total size and asks for endCount more rows. While isFromSearch is
 * set, pull gestures go to the host activity, and UpdateDataList supplies the rows.
 */
package com.welvitor.android.platform_manager.fragment.myworkorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.MyToDoPageActivity;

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

public class MyWorkOrderAllFragment extends BaseFragment {

    /**
     * Set in initView. UpdateDataList and refreshListAdapter use it directly, so they need
     * initView to have run.
     */
    private PullToRefreshSwipeMenuListView list_View;
    /**
     * Host activity from onCreate. It is the adapter context and is cast to MyToDoPageActivity
     * when gestures are forwarded in search mode.
     */
    private Activity mActivity;

    private static final int TYPE_ALL_LIST = 0x01;
    private static final String TAG = "MyWorkOrderAllFragment";

    /**
     * Rows of the latest reply only. It starts empty rather than null, so onLoadMore before any
     * reply sees size 0 and shows the last-page toast.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();


    /**
     * Every page loaded so far, and its size is the next request's offset. refreshListAdapter may
     * adopt a reply's page list itself as this list.
     */
    private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
    /**
     * Holds the exact list passed to UpdateDataList, so the clear in onRefresh empties the
     * caller's list too.
     */
    private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();

    private String startCount = "1";
    /**
     * Page size as text, parsed wherever it is used. Each request spans this many rows, and a
     * shorter page ends paging.
     */
    private String endCount = "20";

    /**
     * Row scrolled to the top after the next bind: 0 after a refresh, or the previous total after
     * a load-more.
     */
    private int lastDisplayLocation = 0;
    /**
     * Same role for search results, taken from searchDataList's size before more search rows are
     * asked for.
     */
    private int lastLocationFromSearch = 0;
    /**
     * Size of the latest search page as passed to UpdateDataList. It is compared with endCount to
     * decide whether more search pages exist.
     */
    private int searchMoreListSize;
    /**
     * Set only by UpdateDataList. It picks the list that initView binds and whether the pull
     * listener pages this fragment or forwards to the activity.
     */
    private boolean isFromSearch = false;

    /**
     * dateFormat sets this for the row being parsed, and the row reads it right after. It does not
     * carry over from one row to the next.
     */
    private boolean isTimeout = false;

    public BussinessOpenListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BussinessOpenListAdapter adapter) {
        this.adapter = adapter;
    }

    private BussinessOpenListAdapter adapter;

    public static MyWorkOrderAllFragment newInstance(String content) {
        Log.e(TAG, "@--> MyFragment.newInstance()");
        MyWorkOrderAllFragment fragment = new MyWorkOrderAllFragment();
        Bundle args = new Bundle();
        args.putString("hello", content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the given search rows in a new adapter, stops both indicators and restores
     * lastLocationFromSearch. The page size and search flag are stored after binding and steer the
     * next gesture.
     */
    public void UpdateDataList(List<Map<String, String>> searchData, int searchListSize, boolean isFromSearchResult) {
        searchDataList = searchData;

        adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
        list_View.setAdapter(adapter);
        list_View.stopLoadMore();
        list_View.stopRefresh();
        list_View.setSelectionFromTop(lastLocationFromSearch, 0);

        searchMoreListSize = searchListSize;
        isFromSearch = isFromSearchResult;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the first request is sent, because the reply's adapter is built with this
        // context.
        mActivity = getActivity();
        //设置获得数据
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            String hello = args.getString("hello");
        }
        View view = inflater.inflate(R.layout.my_order_all_order, container, false);
        initView(view);
        return view;
    }

    private void getData() {
        // Sent while dataListTotal is empty, so it asks for rows 0 to 20.
        sendRequest(MyWorkOrderAllFragment.this, TYPE_ALL_LIST, 0);

    }

    /**
     * Endpoint constant followed by the JSON body. If building the body throws, or the type is not
     * TYPE_ALL_LIST, the empty string is returned.
     */
    @Override
    public String getRequestContent(int requestType) {
        String result = "";
        switch (requestType) {
            case TYPE_ALL_LIST:
                try {
                    result = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST + allOrderListJson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }

    /**
     * The method address carries the ticket and isAppLogin=true when a ticket is held; otherwise
     * the bare all-orders address is sent.
     */
    private String allOrderListJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject headerBody = new JSONObject();
        String url = null;
        if (!TextUtils.isEmpty(DataSource.getTicket())) {
            url = StaticData.MY_ALL_ORDER_ADDRESS + "&ticket=" +
                    DataSource.getTicket() + "&isAppLogin=true";
            headerBody.put("method", url);
        } else {
            headerBody.put("method", StaticData.MY_ALL_ORDER_ADDRESS);
        }

        headerBody.put("staffId", "1");
        // With 20 rows held, this sends startCount "20" and endCount "40".
        String dataListSize = dataListTotal.size() + "";
        headerBody.put("startCount", dataListSize);
        String endSize = (dataListTotal.size() + Integer.parseInt(endCount)) + "";
        headerBody.put("endCount", endSize);
        headerBody.put("from", StaticData.MY_WORK_ORDER);
        jsonObject.put("body", headerBody);
        jsonObject.put("session_id", DataSource.getInstance().getSessionId());
        return jsonObject.toString();
    }

    /**
     * Replies the base class handles stop here. The parser catches its own parsing errors, so this
     * catch only sees failures from refreshListAdapter. Returns true in every case.
     */
    @Override
    public boolean parseResponse(int requestType, String result) {
        if (super.parseResponse(requestType, result)) {
            return true;
        } else {
            switch (requestType) {
                case TYPE_ALL_LIST:
                    try {
                        jsonAllOrderListParser(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Catches every parsing error itself and still calls refreshListAdapter, so both indicators
     * stop after each reply. Rows built before a failure are appended, and a reply without
     * value.data adds an empty page.
     */
    public void jsonAllOrderListParser(String result) {
        try {
            // Replaced first, so a failed parse leaves an empty or partial page rather than the
            // previous one.
            dataList = new ArrayList<Map<String, String>>();
            // 根据返回的result创建一个json对象
            JSONObject rootJsonObject = new JSONObject(result);
            JSONObject resultObj = rootJsonObject.optJSONObject("value");
            JSONArray jsonArray = resultObj.getJSONArray("data");
            String typeTplt = "dingdan";
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", typeTplt);
                //将一些值放到map中
                map.put("workOrderId", jsonArray.getJSONObject(i).optString("ORDER_ID"));
                map.put("workOrderType", jsonArray.getJSONObject(i).optString("ORDER_TYPE_NAME"));
                map.put("taskType", jsonArray.getJSONObject(i).optString("TASK_TYPE"));
                map.put("jobName", "定单编码：");
                map.put("jobId", jsonArray.getJSONObject(i).optString("ORDER_CODE"));
                map.put("attr1Name", jsonArray.getJSONObject(i).optString("ACT_TYPE_NAME") + "：");
                map.put("attr1Detail", jsonArray.getJSONObject(i).optString("ORDER_TITLE"));
                map.put("orderState", jsonArray.getJSONObject(i).optString("ORDER_STATE"));
                map.put("stateId", jsonArray.getJSONObject(i).optString("STATE"));
                map.put("attr2Name", "紧急程度：");
                map.put("attr2Detail", jsonArray.getJSONObject(i).optString("TACHE_NAME"));
                String dateTime = jsonArray.getJSONObject(i).optString("REQ_FIN_DATE");
                // Runs before the state test below, because it sets isTimeout for this row.
                map.put("attr2Time",dateFormat(dateTime));
                String orderState = jsonArray.getJSONObject(i).optString("ORDER_STATE");
                // An overdue row shows 已超时 instead of its state name, except when ORDER_STATE is
                // one of the two listed codes.
                if(isTimeout == true&&!("200000004".equals(orderState)||"200000005".equals(orderState))) {
                    map.put("attr1DetailState","已超时");
                }else{
                    map.put("attr1DetailState", jsonArray.getJSONObject(i).optString("ORDER_STATE_NAME"));
                }
                map.put("currentOpName", jsonArray.getJSONObject(i).optString("DISP_OBJ_NAME"));
                dataList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshListAdapter();

    }

    /**
     * 历史数据和新数据拼接显示
     */
    private void refreshListAdapter() {
        // The first page, or the first after a refresh, becomes the total itself. Later pages are
        // added at its end, so 20 held rows plus 20 new ones give 40.
        if (dataListTotal.size() == 0) {
            dataListTotal = dataList;
        } else {
            int dateSize =dataListTotal.size();
            dataListTotal.addAll(dateSize,dataList);
        }
        // A fresh adapter over the total on each reply, then the list jumps to
        // lastDisplayLocation, which after a load-more is the first row of the new page.
        adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
        list_View.setAdapter(adapter);
        list_View.stopRefresh();
        list_View.stopLoadMore();
        //set last display location
        list_View.setSelectionFromTop(lastDisplayLocation, 0);

    }
    @SuppressLint("SimpleDateFormat")
    private String dateFormat(String dateTime){
        // Returns the time between REQ_FIN_DATE and now as days, hours, minutes and seconds.
        // Example: a gap of 90,061,000 ms gives 1天1小时1分1秒, and the day part is dropped when it is
        // zero. An unparsable date returns null and clears isTimeout.
        isTimeout = false;
        // A due date one day and thirty minutes in the past gives a negative gap, which sets
        // isTimeout and returns 1天0小时30分0秒.
        DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate=new Date(System.currentTimeMillis());
        Date olderDate;
        String restTime = null;
        long date;
        try {
            olderDate = format.parse(dateTime);
            date = olderDate.getTime() - curDate.getTime();
            long day;
            long hour;
            long min;
            long sec;
            if(date < 0){
                isTimeout = true;
                date = curDate.getTime() - olderDate.getTime();
            }else{
                isTimeout = false;
            }
            // Whole units come from integer division, each minus the larger units already counted,
            // so 45,000 ms gives 0小时0分45秒.
            day = date/(24 * 60 * 60 * 1000);
            hour=(date/(60*60*1000)-day*24);
            min=((date/(60*1000))-day*24*60-hour*60);
            sec=(date/1000-day*24*60*60-hour*60*60-min*60);
            if(day>0) {
                restTime = day+"天"+hour+"小时"+min+"分"+sec + "秒";
            }else{
                restTime = hour+"小时"+min+"分"+sec + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restTime;

    }

    /**
     * Enables both pull directions and registers the listener. When rows are already held, as
     * after the view is rebuilt, it rebinds the search list or the full list at once.
     */
    private void initView(View view) {
        list_View = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.all_order_ListView);
        list_View.setPullRefreshEnable(true);
        list_View.setPullLoadEnable(true);
        list_View.setXListViewListener(upPullRefreshListener);
        if (dataListTotal.size() != 0||searchDataList.size() !=0) {
            if (isFromSearch) {
                adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
                list_View.setAdapter(adapter);
            } else {
                adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
                list_View.setAdapter(adapter);
            }
        }
    }

    /**
     * 上下刷新监听
     */
    private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            if (!isFromSearch) {
                lastDisplayLocation = 0;
                // Replacing the total with an empty list resets the next startCount to 0, so the
                // reply becomes the new first page.
                dataListTotal = new ArrayList<Map<String, String>>();
                sendRequest(MyWorkOrderAllFragment.this, TYPE_ALL_LIST, 0);
            } else {
                // In search mode the shown rows are cleared in place, and the host activity's
                // dropDownRefreshData does the reload.
                lastLocationFromSearch = 0;
                searchDataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ((MyToDoPageActivity) mActivity).dropDownRefreshData();
            }
        }

        // Stores the current total as the scroll target first, then asks for the next offset only
        // if the last page was full: a page of 20 sends a request, while a page of 7 shows the
        // last-page toast.
        @Override
        public void onLoadMore() {
            if (!isFromSearch) {
                lastDisplayLocation = dataListTotal.size();
                if (dataList.size() < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    sendRequest(MyWorkOrderAllFragment.this, TYPE_ALL_LIST, 0);
                }
            } else {
                // Search paging is decided by searchMoreListSize and carried out by the host
                // activity's getMoreData.
                lastLocationFromSearch = searchDataList.size();
                if (searchMoreListSize < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    ((MyToDoPageActivity) mActivity).getMoreData();
                }
            }
        }
    };
    /**
     * Starts MobclickAgent page timing under this fragment's name, and onPause ends it.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyWorkOrderAllFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyWorkOrderAllFragment");

    }

}
