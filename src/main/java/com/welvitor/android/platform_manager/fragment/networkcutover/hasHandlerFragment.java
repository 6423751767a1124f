/*
 * Shows the network-cutover list of finished work orders, with pull-to-refresh and paged
 * load-more, and can switch to search results that NetWorkCutoverActivity pushes in. For
 * TYPE_HAD_FINISH_LIST, getRequestContent builds the request from myOrderFinishedJson, and
 * parseResponse passes the reply to jsonMyFinishedOrderListParser. That parser turns each order
 * into a display map, then refreshListAdapter appends the page to dataListTotal and rebinds the
 * list. In search mode the activity does the fetching and hands rows over through UpdateDataList.
 * endCount sets the page size, and lastDisplayLocation and lastLocationFromSearch keep the scroll
 * position each time the list is rebound.
 */
package com.welvitor.android.platform_manager.fragment.networkcutover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.networkcutover.NetWorkCutoverActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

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

public class hasHandlerFragment extends BaseFragment {
    /**
     * Request type passed to sendRequest; it is the only case getRequestContent and parseResponse
     * handle.
     */
    private static final int TYPE_HAD_FINISH_LIST = 1;
    private static final String TAG = "hasHandlerFragment";
    private String mParam1;
    private String mParam2;
    private PullToRefreshSwipeMenuListView list_View;
    private MytodoAdapter mytodoAdapter;
    private List<Map<String, String>> dataList;
    private BussinessOpenListAdapter adapter;
    private List<Map<String, String>> dataListTotal = new ArrayList<>();
    private List<Map<String, String>> searchDataList = new ArrayList<>();
    /**
     * Overwritten with the reply's value.startCount; the next request's offset comes from
     * dataListTotal.size() instead.
     */
    private String startCount = "1";
    /**
     * Page size, parsed as an int by onLoadMore and myOrderFinishedJson, so it must stay numeric
     * or parseInt throws NumberFormatException.
     */
    private String endCount = "10";
    /**
     * Row scrolled to after a rebind: 0 on refresh, and on load-more the old row count, so the new
     * page starts just below what was shown.
     */
    private int lastDisplayLocation = 0;
    private int lastLocationFromSearch = 0;
    /**
     * Chooses between the fragment's own paging and the activity's search paging in the listener
     * and initView; only UpdateDataList changes it.
     */
    private boolean isFromSearch = false;
    // 搜索出来的数据量与总数据的临界点
    private int searchMoreListSize;
    /**
     * Set in onCreate and cast to NetWorkCutoverActivity on the search paths, so in search mode
     * the host must be that activity.
     */
    private Activity mActivity;
    // 已结束单子显示的时间是否已经超时
    private boolean isTimeout = false;

    private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // The list is cleared and redrawn empty before the request goes out, and because
            // dataListTotal is now empty the request offset is 0.
            if (!isFromSearch) {
                lastDisplayLocation = 0;
                dataListTotal.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                sendRequest(hasHandlerFragment.this, TYPE_HAD_FINISH_LIST, 0);
            } else {
                // In search mode the activity re-runs its query, and the fresh rows come back
                // through UpdateDataList.
                lastLocationFromSearch = 0;
                searchDataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ((NetWorkCutoverActivity) mActivity).dropDownRefreshData();
            }
        }

        @Override
        public void onLoadMore() {
            if (!isFromSearch) {
                // Recorded before requesting so refreshListAdapter lands on the first new row;
                // with 20 rows shown, the list scrolls to row 20.
                lastDisplayLocation = dataListTotal.size();
                if (dataList == null) {
                    list_View.stopLoadMore();
                } else if (dataList.size() < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    sendRequest(hasHandlerFragment.this, TYPE_HAD_FINISH_LIST, 0);
                }
            } else {
                // 在搜索情况下显示的size
                lastLocationFromSearch = searchDataList.size();
                // searchMoreListSize is the size argument of the latest UpdateDataList call,
                // checked against the same page size.
                if (searchMoreListSize < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    ((NetWorkCutoverActivity) mActivity).getMoreData();
                }
            }
        }
    };

    public hasHandlerFragment() {
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment hasHandlerFragment.
     */
    public static hasHandlerFragment newInstance() {
        hasHandlerFragment fragment = new hasHandlerFragment();
        return fragment;
    }

    /**
     * Rebinds the list to the caller's rows and stops both indicators. It restores
     * lastLocationFromSearch and stores the size and mode used by later load-more calls. list_View
     * must already exist, so it can only run after onCreateView.
     */
    public void UpdateDataList(List<Map<String, String>> data, int size, boolean isSearch) {

        searchDataList = data;
        adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
        list_View.setAdapter(adapter);
        list_View.stopLoadMore();
        list_View.stopRefresh();
        // 得到更新以后最上方的值
        list_View.setSelectionFromTop(lastLocationFromSearch, 0);
        searchMoreListSize = size;
        isFromSearch = isSearch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is set before getData so that later code which needs the activity has it once
        // the reply arrives.
        mActivity = getActivity();
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_has_handler, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        list_View = (PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.mytodo_ListView);
        list_View.setPullRefreshEnable(true);
        list_View.setPullLoadEnable(true);
        list_View.setXListViewListener(upPullRefreshListener);
        // When the view is built again while either list still holds rows, the adapter is rebuilt
        // from whichever list the current mode uses, so rows reappear without a new request.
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

    private void getData() {
        sendRequest(hasHandlerFragment.this, TYPE_HAD_FINISH_LIST, 0);
    }

    @Override
    public String getRequestContent(int requestType) {
        String ret = "";
        switch (requestType) {
            case TYPE_HAD_FINISH_LIST:
                try {
                    // ret is assigned only after the whole concatenation succeeds, so a JSON
                    // failure leaves it as the empty string.
                    ret = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST + myOrderFinishedJson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return ret;
    }

    private String myOrderFinishedJson() throws JSONException {
        JSONObject mainJsonObject = new JSONObject();
        JSONObject bodyJsonObject = new JSONObject();
        // The session values from DataSource are appended to the method path only when present;
        // otherwise the bare path is sent.
        if (!TextUtils.isEmpty(DataSource.getTicket())) {
            bodyJsonObject.put("method", StaticData.MY_FINISHED_ADDRESS + "&ticket=" + DataSource.getTicket() + "&isAppLogin=true");
        } else {
            bodyJsonObject.put("method", StaticData.MY_FINISHED_ADDRESS);
        }
        bodyJsonObject.put("staffId", "1");
        // The window is the current row count plus one page: with 20 rows loaded this sends
        // startCount "20" and endCount "30".
        bodyJsonObject.put("startCount", dataListTotal.size() + "");
        bodyJsonObject.put("endCount", (dataListTotal.size() + Integer.parseInt(endCount)) + "");
        bodyJsonObject.put("from", StaticData.NET_WORK_CUT);
        mainJsonObject.put("body", bodyJsonObject);
        mainJsonObject.put("session_id", DataSource.getInstance().getSessionId());
        return mainJsonObject.toString();
    }

    @Override
    public boolean parseResponse(int requestType, String response) {
        // If the base class has already handled the reply, parsing is skipped.
        if (super.parseResponse(requestType, response)) {
            return true;
        }
        switch (requestType) {
            case TYPE_HAD_FINISH_LIST:
                try {
                    jsonMyFinishedOrderListParser(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Both indicators are stopped so a bad reply doesn't leave the list spinning;
                    // rows already appended stay as they were.
                    list_View.stopRefresh();
                    list_View.stopLoadMore();
                }
                break;
        }
        // Reports the reply as handled whether or not parsing succeeded.
        return true;
    }

    public void jsonMyFinishedOrderListParser(String jsonText) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonText);
        // optJSONObject yields null when "value" is missing, so the next line throws, and
        // parseResponse catches that as an Exception.
        JSONObject jsonObjectValue = jsonObject.optJSONObject("value");
        startCount = jsonObjectValue.getString("startCount");
        JSONArray jsonArrayData = jsonObjectValue.getJSONArray("data");
        // Each reply gets a fresh list; onLoadMore later reads its size to decide whether another
        // page exists.
        dataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < jsonArrayData.length(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "dingdan");
            map.put("workOrderId", jsonArrayData.getJSONObject(i).optString("ORDER_ID"));
            map.put("jobName", "定单编码：");
            map.put("jobId", jsonArrayData.getJSONObject(i).optString("ORDER_CODE"));
            map.put("attr1Name", jsonArrayData.getJSONObject(i).optString("ACT_TYPE_NAME") + "：");
            map.put("attr1Detail", jsonArrayData.getJSONObject(i).optString("ORDER_TITLE"));
            map.put("orderState", jsonArrayData.getJSONObject(i).optString("ORDER_STATE"));
            map.put("attr2Name", "紧急程度：");
            map.put("attr2Detail", jsonArrayData.getJSONObject(i).optString("TACHE_NAME"));
            // Must run before the state check below, because dateFormat sets isTimeout for this
            // row's deadline; moved later, the check would read the previous row's flag.
            map.put("attr2Time", dateFormat(jsonArrayData.getJSONObject(i).optString("REQ_FIN_DATE")));
            // 根据定单状态确定是显示时间超时还是正常显示订单状态
            String state = jsonArrayData.getJSONObject(i).optString("ORDER_STATE");
            // A row past its deadline shows 已超时 unless its ORDER_STATE is one of the two listed
            // codes, in which case the state name is shown as usual.
            if (isTimeout && !"200000004".equals(state) && !"200000005".equals(state)) {
                map.put("attr1DetailState", "已超时");
            } else {
                map.put("attr1DetailState", jsonArrayData.getJSONObject(i).optString("ORDER_STATE_NAME"));
            }
            map.put("currentOpName", jsonArrayData.getJSONObject(i).optString("DISP_OBJ_NAME"));
            dataList.add(map);
        }
        refreshListAdapter();
    }

    private void refreshListAdapter() {
        // For the first page, dataListTotal becomes the same list object as dataList; later pages
        // are copied onto its end.
        if (dataListTotal.size() == 0) {
            dataListTotal = dataList;
        } else {
            int size = dataListTotal.size();
            dataListTotal.addAll(size, dataList);
        }
        // A new adapter is built on every page rather than notifying the old one, which resets the
        // scroll; setSelectionFromTop then puts it back.
        adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
        list_View.setAdapter(adapter);
        list_View.stopRefresh();
        list_View.stopLoadMore();
        list_View.setSelectionFromTop(lastDisplayLocation, 0);
    }

    // 将剩余或超时的时间进行xx天xx小时xx分xx秒格式化
    private String dateFormat(String expectedTime) {
        String ret = null;
        // Deadlines are expected as yyyy-MM-dd HH:mm:ss; any other form fails to parse and goes to
        // the catch below.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date(System.currentTimeMillis());
        try {
            Date date = df.parse(expectedTime);
            // A positive difference means the deadline is still ahead; a negative one means it has
            // passed.
            long diff = date.getTime() - currentTime.getTime();
            // 将时间按照正负进行区分
            if (diff < 0) {
                // Sets the shared flag that the parser reads for this row, and swaps the operands
                // so the breakdown below works on a positive span.
                isTimeout = true;
                diff = currentTime.getTime() - date.getTime();
            } else {
                isTimeout = false;
            }
            // Each unit takes what the larger units leave over: 90,061,000 ms gives 1 day, 1 hour,
            // 1 minute, 1 second, shown as "1天1小时1分1秒".
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // 超时的时间中剔除负号
            if (day > 0) {
                ret = day + "天" + hour + "小时" + min + "分" + s + "秒";
            } else {
                ret = hour + "小时" + min + "分" + s + "秒";
            }
        } catch (Exception e) {
            // An empty or malformed deadline, such as the empty string optString returns for a
            // missing field, gives an empty label and counts as not timed out.
            isTimeout = false;
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds four fixed sample rows whose keys match MytodoAdapter rather than
     * BussinessOpenListAdapter, and binds them through MytodoAdapter.
     */
    private void initData() {
        dataList = new ArrayList<Map<String, String>>();

        Map<String, String> map1 = new HashMap<>();
        map1.put("taskId", "692-20150815-0002");
        map1.put("addressNetWork", "基站入网流程");
        map1.put("vpnTextView", "基站割接：");
        map1.put("linkHandler", "审核");
        map1.put("taskTime", "0小时30分10秒");
        map1.put("status", "处理中");

        Map<String, String> map2 = new HashMap<>();
        map2.put("taskId", "692-20150815-0002");
        map2.put("addressNetWork", "传输设备入网流程");
        map2.put("vpnTextView", "传输割接：");
        map2.put("linkHandler", "审核");
        map2.put("taskTime", "0小时30分10秒");
        map2.put("status", "处理中");

        Map<String, String> map3 = new HashMap<>();
        map3.put("taskId", "692-20150815-0002");
        map3.put("addressNetWork", "传输电路开通流程");
        map3.put("vpnTextView", "传输割接：");
        map3.put("linkHandler", "配端口");
        map3.put("taskTime", "0小时30分10秒");
        map3.put("status", "处理中");

        Map<String, String> map4 = new HashMap<>();
        map4.put("taskId", "692-20150815-0002");
        map4.put("addressNetWork", "基站停闭流程");
        map4.put("vpnTextView", "基站割接：");
        map4.put("linkHandler", "代维确认");
        map4.put("taskTime", "0小时30分10秒");
        map4.put("status", "处理中");

        dataList.add(map1);
        dataList.add(map2);
        dataList.add(map3);
        dataList.add(map4);

        mytodoAdapter = new MytodoAdapter(getActivity(), dataList);
        list_View.setAdapter(mytodoAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-analytics start and end are paired under the same page name in onResume and
        // onPause.
        MobclickAgent.onPageStart("hasHandlerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("hasHandlerFragment");
    }

    /**
     * Binds rows keyed taskId, addressNetWork, linkHandler, taskTime, status and vpnTextView to
     * the to-do item layout, caching each row's views in a ViewHodler.
     */
    public class MytodoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Map<String, String>> hashMapList;
        private Context mContext;

        public MytodoAdapter(Context mContext, List<Map<String, String>> hashMapList) {
            this.hashMapList = hashMapList;
            this.mContext = mContext;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return hashMapList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodlder = null;
            // The layout is inflated and its views looked up only for new rows; recycled rows get
            // their holder back from the view tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_my_to_do_item, null);
                viewHodlder = new ViewHodler();
                viewHodlder.taskId = (TextView) convertView.findViewById(R.id.taskIdTextView);
                viewHodlder.addressNetWork = (TextView) convertView.findViewById(R.id.addressNetWorkTextView);
                viewHodlder.linkHandler = (TextView) convertView.findViewById(R.id.linkHandlerTextView);
                viewHodlder.taskTime = (TextView) convertView.findViewById(R.id.time_textview);
                viewHodlder.status = (TextView) convertView.findViewById(R.id.status);
                viewHodlder.vpnTextView = (TextView) convertView.findViewById(R.id.vpnTextView);

                viewHodlder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout);
                convertView.setTag(viewHodlder);
            } else {
                viewHodlder = (ViewHodler) convertView.getTag();
            }
            viewHodlder.taskId.setText(hashMapList.get(position).get("taskId"));
            viewHodlder.addressNetWork.setText(hashMapList.get(position).get("addressNetWork"));
            viewHodlder.linkHandler.setText(hashMapList.get(position).get("linkHandler"));
            viewHodlder.taskTime.setText(hashMapList.get(position).get("taskTime"));
            viewHodlder.status.setText(hashMapList.get(position).get("status"));
            viewHodlder.vpnTextView.setText(hashMapList.get(position).get("vpnTextView"));
            // The listener is set again on every bind and does not use position, so every row
            // opens the same page in MyWebViewActivity through the "WebUrl" extra.
            viewHodlder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,MyWebViewActivity.class);
                    intent.putExtra("WebUrl","http://203.0.113.10:18083/EomsMobile/module/gom/page/autoLogin.jsp?staffId=1&redirectUrl=module/phone/woPhone1.jsp");
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        public class ViewHodler {
            public TextView taskId;
            public TextView status;
            public TextView linkHandler;
            public TextView addressNetWork;
            public TextView taskTime;
            public TextView vpnTextView;
            public LinearLayout linearLayout;
        }
    }
}
