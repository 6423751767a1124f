/*
 * Shows work order rows in a pull-to-refresh list fed from two sources: the fragment's own paged
 * server list and a search list pushed in by MyToDoPageActivity. For its own list, getData,
 * pull-down and pull-up call sendRequest with TYPE_MY_ORDER_LIST. getRequestContent builds that
 * request, and parseResponse passes the reply to jsonMyOrderListParser, which maps rows and
 * appends them through refreshListAdapter. In search mode, both gestures are handed to the
 * activity, which returns rows through UpdateDataList. The isFromSearch flag, set only by
 * UpdateDataList, decides which list and scroll position each gesture uses.
 */
package com.welvitor.android.platform_manager.fragment.myworkorder;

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

/**
 * 待办页面的fragment
 */
public class MyWorkOrderReadyToDoFragment extends BaseFragment {
    private static final String TAG = "MyWorkOrderReadyToDoFragment";
    private Activity mActivity;

    private PullToRefreshSwipeMenuListView list_View;
    /**
     * Replaced by a new adapter instance whenever the shown data changes, so a reference taken
     * through getAdapter can go stale.
     */
    private BussinessOpenListAdapter adapter;

    /**
     * All rows fetched so far for the own list, in reply order. After a first page it is the same
     * object as that page's dataList, so clearing it also empties dataList.
     */
    private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
    /**
     * Rows from the latest reply only; its size tells onLoadMore whether another page can exist,
     * and null means no reply has been parsed yet.
     */
    private List<Map<String, String>> dataList;

    private List<Map<String, String>> searchDataList = new ArrayList<Map<String, String>>();
    /**
     * Row count of the last search batch as given by the activity, compared with the page size the
     * same way dataList is.
     */
    private int searchMoreListSize;

    public BussinessOpenListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BussinessOpenListAdapter adapter) {
        this.adapter = adapter;
    }

    private String startCount = "0";
    /**
     * Serves as the page size: each request asks for 20 rows after those already held, and a
     * shorter reply marks the last page.
     */
    private String endCount = "20";
    /**
     * Row scrolled to after each own-list reload: onLoadMore sets it to the old row count so the
     * first new row sits at the top, and onRefresh resets it to 0.
     */
    private int lastDisplayLocation = 0;
    private int lastLocationFromSearch = 0;
    private boolean isFromSearch = false;
    /**
     * Set by the latest dateFormat call and read by the parser for that same row.
     */
    private boolean isTimeout = false;
    private static final int TYPE_MY_ORDER_LIST = 1;

    public static MyWorkOrderReadyToDoFragment newInstance(String hello) {
        Log.e("MyWorkOrderReadyToDoFragment", "@--> MyFragment.newInstance()");
        MyWorkOrderReadyToDoFragment newFragment = new MyWorkOrderReadyToDoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hello", hello);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    // 下拉刷新,上拉加载
    private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if (!isFromSearch) {
                lastDisplayLocation = 0;
                // Must be emptied before the request because myOrderRequestJson derives startCount
                // from its size, so the refresh asks for rows 0 to 20 again instead of appending.
                dataListTotal.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                sendRequest(MyWorkOrderReadyToDoFragment.this, TYPE_MY_ORDER_LIST, 0);
            } else {
                // The reset position makes the list return to the top once the activity answers
                // through UpdateDataList.
                lastLocationFromSearch = 0;
                searchDataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ((MyToDoPageActivity) mActivity).dropDownRefreshData();
            }
        }

        @Override
        public void onLoadMore() {
            if (!isFromSearch) {
                // Example: with 40 rows held and a 20-row last reply, the position becomes 40 and
                // the request covers rows 40 to 60. Had the last reply held 13 rows, no request is
                // sent and the last-page toast shows.
                lastDisplayLocation = dataListTotal.size();
                if (dataList == null || dataList.size() < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    sendRequest(MyWorkOrderReadyToDoFragment.this, TYPE_MY_ORDER_LIST, 0);
                }
            } else {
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
     * 从MyToDoPageActivity获取数据
     *
     * @param searchDataList
     * @param searchMoreListSize
     * @param isFromSearch
     */
    public void UpdateDataList(List<Map<String, String>> searchDataList, int searchMoreListSize, boolean isFromSearch) {
        // The given list becomes the whole search list; nothing is merged with the previous one.
        this.searchDataList = searchDataList;
        adapter = new BussinessOpenListAdapter(mActivity, this.searchDataList);
        list_View.setAdapter(adapter);

        list_View.stopLoadMore();
        list_View.stopRefresh();
        // lastLocationFromSearch comes from the last search refresh or load-more, so the view
        // lands on the first newly delivered row.
        list_View.setSelectionFromTop(lastLocationFromSearch, 0);
        this.searchMoreListSize = searchMoreListSize;
        // Set last, so gestures after this call follow it; passing false switches back to the own
        // list without rebuilding that list's adapter.
        this.isFromSearch = isFromSearch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The first request is sent before the view exists; initView later attaches any rows
        // already merged.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            args.getString("hello");
        }
        View localView = inflater.inflate(R.layout.my_order_ready_to_do, container, false);
        initView(localView);

        return localView;
    }

    /**
     * 获取待办列表
     */
    private void getData() {
        sendRequest(this, TYPE_MY_ORDER_LIST, 0);
    }

    @Override
    public String getRequestContent(int requestCode) {

        // Stays empty for unknown codes or when building the JSON throws.
        String content = "";
        switch (requestCode) {
        case TYPE_MY_ORDER_LIST:// 获取工单列表
            try {
                content = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST + myOrderRequestJson();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        return content;

    }

    /**
     * 获取工单列表请求数据
     *
     * @return String
     * @throws JSONException
     */
    private String myOrderRequestJson() throws JSONException {
        JSONObject myJsonObject = new JSONObject();
        JSONObject bodyJsonObject = new JSONObject();
        // The ticket and app-login flag are appended to the method string only when a ticket is
        // present.
        if (!TextUtils.isEmpty(DataSource.getTicket())) {
            bodyJsonObject.put("method", StaticData.MY_ORDER_ADDRESS + "&ticket="
                    + DataSource.getTicket()+"&isAppLogin=true");
        } else {
            bodyJsonObject.put("method", StaticData.MY_ORDER_ADDRESS);
        }
        bodyJsonObject.put("staffId", "1");
        // Paging window from rows already held: with 25 rows held this sends startCount 25 and
        // endCount 45.
        bodyJsonObject.put("startCount", "" + dataListTotal.size());
        bodyJsonObject.put("endCount", "" + (dataListTotal.size() + Integer.parseInt(endCount)));
        bodyJsonObject.put("from", StaticData.MY_WORK_ORDER);
        myJsonObject.put("body", bodyJsonObject);
        myJsonObject.put("session_id", DataSource.getInstance().getSessionId());
        return myJsonObject.toString();
    }

    @Override
    public boolean parseResponse(int requestCode, String response) {
        // A true result from the base class means it already handled the reply, so list parsing is
        // skipped.
        if (super.parseResponse(requestCode, response)) {
            return true;
        }
        switch (requestCode) {
        case TYPE_MY_ORDER_LIST:// 获取工单列表
            try {
                jsonMyOrderListParser(response);
            } catch (Exception e) {
                // Any failure, including a missing value object, still stops both list indicators;
                // list_View stays null until onCreateView runs.
                e.printStackTrace();
                if (list_View != null) {
                    list_View.stopRefresh();
                    list_View.stopLoadMore();
                }
            }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * 获取工单列表解析方法
     *
     * @param response
     * @throws JSONException
     */
    public void jsonMyOrderListParser(String response) throws JSONException {
        // A missing value object gives null from optJSONObject, so the next call throws; a missing
        // data array throws JSONException. Both reach the catch in parseResponse.
        JSONArray my_OrderDatas = new JSONObject(response).optJSONObject("value").getJSONArray("data");
        // A fresh list per reply, so dataList never accumulates across pages.
        dataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < my_OrderDatas.length(); i++) {
            Map<String, String> mapItem = new HashMap<String, String>();
            mapItem.put("type", "gongdan");
            mapItem.put("workOrderId", my_OrderDatas.getJSONObject(i).optString("WO_ID"));

            mapItem.put("workOrderType", my_OrderDatas.getJSONObject(i).optString("ORDER_TYPE_NAME"));
            mapItem.put("jobName", "定单编码：");
            mapItem.put("jobId", my_OrderDatas.getJSONObject(i).optString("INNER_WO_CODE"));
            mapItem.put("attr1Name", my_OrderDatas.getJSONObject(i).optString("ACT_TYPE_NAME") + "：");
            mapItem.put("attr1Detail", my_OrderDatas.getJSONObject(i).optString("ORDER_TITLE"));
            mapItem.put("orderState", my_OrderDatas.getJSONObject(i).optString("WO_STATE"));
            mapItem.put("attr3Name", "环节名称：");
            mapItem.put("attr3Detail", my_OrderDatas.getJSONObject(i).optString("TACHE_NAME"));
            // This call must come before the isTimeout check below, because it sets that flag from
            // this row's REQ_FIN_DATE.
            mapItem.put("attr3Time", dateFormat(my_OrderDatas.getJSONObject(i).optString("REQ_FIN_DATE")));
            String state = my_OrderDatas.getJSONObject(i).optString("WO_STATE");
            // Overdue rows show "已超时" instead of the state name, except rows whose WO_STATE is
            // "290000004", which always keep WO_STATE_NAME. If the deadline fails to parse,
            // the row is not marked overdue.
            if (isTimeout && !"290000004".equals(state)) {
                mapItem.put("attr1DetailState", "已超时");
            } else {
                mapItem.put("attr1DetailState", my_OrderDatas.getJSONObject(i).optString("WO_STATE_NAME"));
            }
            mapItem.put("currentOpName", my_OrderDatas.getJSONObject(i).optString("DISP_OBJ_NAME"));
            String orderLevelName = my_OrderDatas.getJSONObject(i).optString("ORDER_LEVEL_NAME");
            // Rows without a level name are shown with the default level 紧急.
            if (TextUtils.isEmpty(orderLevelName)) {
                orderLevelName = "紧急";
            }
            mapItem.put("orderLevelName", orderLevelName);
            dataList.add(mapItem);
        }
        refreshListAdapter();
    }

    /**
     * 刷新UI
     */
    private void refreshListAdapter() {
        // 合并数据
        if (dataListTotal.size() == 0) {
            // The first page, including the first after a refresh, adopts the reply list itself
            // instead of copying it.
            dataListTotal = dataList;
        } else {
            int size = dataListTotal.size();
            dataListTotal.addAll(size, dataList);
        }
        // setSelectionFromTop must follow setAdapter, since the new adapter would otherwise reset
        // the position saved by onLoadMore.
        adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
        list_View.setAdapter(adapter);
        list_View.stopRefresh();
        list_View.stopLoadMore();
        list_View.setSelectionFromTop(lastDisplayLocation, 0);

    }

    /**
     * 将截止时间转换成与当前时间相差的XX天XX小时XX分XX秒，并记录是否已超时
     *
     * @param date
     * @return String
     */
    private String dateFormat(String date) {
        String info = null;
        // Reset before parsing, so an unparsable deadline leaves the row not overdue and the
        // method returns null.
        isTimeout = false;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        try {
            Date expireTime = formatter.parse(date);
            long diff = expireTime.getTime() - curDate.getTime();
            if (diff < 0) { // 已超时
                isTimeout = true;
                // Past deadlines use the elapsed time, so the same breakdown below serves both
                // directions.
                diff = curDate.getTime() - expireTime.getTime();
            } else {
                isTimeout = false;
            }
            // Example: a deadline 93,784,000 ms away gives 1 day, remainder 7,384,000 gives 2
            // hours, remainder 184,000 gives 3 minutes, and 4,000 gives 4 seconds.
            long days = diff / (1000 * 60 * 60 * 24);
            diff = diff - (1000 * 60 * 60 * 24 * days);
            long hours = (diff / (1000 * 60 * 60));
            diff = diff - (1000 * 60 * 60 * hours);
            long minutes = (diff / (1000 * 60));
            diff = diff - (1000 * 60 * minutes);
            long seconds = (diff / (1000));
            // Whole days are shown only when at least one has passed, e.g. 1天2小时3分4秒 versus
            // 2小时3分4秒.
            if (days > 0) {
                info = days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
            }
            else
            {
                info=hours+"小时"+minutes+"分"+seconds+"秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        list_View = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.Ready_todo_ListView);
        list_View.setPullRefreshEnable(true);
        list_View.setPullLoadEnable(true);
        list_View.setXListViewListener(upPullRefreshListener);
        // When the view is recreated after data arrived, an adapter is attached over the current
        // mode's list; with no rows yet, none is set until a reply or UpdateDataList comes.
        if (dataListTotal.size() != 0 || searchDataList.size() != 0) {
            if (isFromSearch) {
                adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
                list_View.setAdapter(adapter);
            } else {
                adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
                list_View.setAdapter(adapter);
            }
        }
    }
    @Override
    public void onResume() {
    	super.onResume();
    	// Page timing started here is closed by onPageEnd in onPause, so the two calls must stay
    	// paired.
    	MobclickAgent.onPageStart("MyWorkOrderReadyToDoFragment"); //统计页面
    }
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("MyWorkOrderReadyToDoFragment");
    }
}
