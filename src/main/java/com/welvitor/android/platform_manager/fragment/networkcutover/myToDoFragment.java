/*
 * Shows a paged, pull-to-refresh list of work orders that this fragment either fetches itself or
 * receives as search results from the hosting activity. getData and the list listener send a
 * TYPE_MY_ORDER_LIST request whose range is built from how many rows are already held.
 * parseResponse passes the reply to jsonMyOrderListParser, which turns each JSON record into a
 * string map and hands the page to refreshListAdapter to append and display. The isFromSearch
 * flag, set by UpdateDataList, decides whether the list shows dataListTotal or searchDataList, and
 * whether refresh and load-more go to the server or to NetWorkCutoverActivity. A scroll position
 * is saved before each load and restored once the adapter has been rebuilt.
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

/**
 * Use the {@link myToDoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class myToDoFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "myToDoFragment";
    private PullToRefreshSwipeMenuListView list_View;
    /**
     * Rows from the most recent server page only, replaced on every parse. onLoadMore compares its
     * size with the page size to detect the last page. It is null until the first response has
     * been parsed.
     */
    private List<Map<String, String>> dataList;
    /**
     * Every row fetched so far in non-search mode. Its size is the offset sent with the next
     * request, so clearing it restarts paging from zero.
     */
    private List<Map<String, String>> dataListTotal = new ArrayList<>();
    /**
     * Search rows, replaced as a whole by UpdateDataList and cleared on a search-mode refresh.
     */
    private List<Map<String, String>> searchDataList = new ArrayList<>();
    private BussinessOpenListAdapter adapter;
    private MytodoAdapter mytodoAdapter;
    private Activity mActivity;
    private static final int TYPE_MY_ORDER_LIST = 1;
    /**
     * Overwritten with the startCount of each response.
     */
    private String startCount = "1";
    /**
     * Page size of 10 rows. It is parsed to an int both for the request range and for the
     * last-page checks.
     */
    private String endCount = "10";
    /**
     * Position to scroll to after the next server page is shown. It is 0 after a refresh and the
     * previous total size after a load-more.
     */
    private int lastDisplayLocation = 0;
    private int lastLocationFromSearch = 0;
    /**
     * Becomes true once UpdateDataList delivers search results. From then on it switches what
     * initView binds and how the list listener behaves.
     */
    private boolean isFromSearch = false;

    private String mParam1;
    private String mParam2;

    /**
     * @return A new instance of fragment myToDoFragment.
     */
    public static myToDoFragment newInstance() {
        myToDoFragment fragment = new myToDoFragment();
        return fragment;
    }

    /**
     * Called by the host with search results. It rebinds the list to them, stops both pull
     * indicators, and scrolls to the position saved by onLoadMore. It also stores the size of the
     * latest search batch, which onLoadMore uses to decide whether more results exist.
     */
    public void UpdateDataList(List<Map<String, String>> searchDataList, int searchMoreListSize, boolean isFromSearch) {
        this.searchDataList = searchDataList;
        adapter = new BussinessOpenListAdapter(mActivity, this.searchDataList);
        list_View.setAdapter(adapter);
        list_View.stopLoadMore();
        list_View.stopRefresh();

        list_View.setSelectionFromTop(lastLocationFromSearch, 0);

        this.searchMoreListSize = searchMoreListSize;
        this.isFromSearch = isFromSearch;
    }

    public myToDoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // Requests the first page as soon as the fragment is created, before its view exists.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_my_to_do, container, false);
        initView(layout);
        return layout;
    }

    private void initView(View view) {
        list_View = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.mytodo_ListView);
        list_View.setPullRefreshEnable(true);
        list_View.setPullLoadEnable(true);
        list_View.setXListViewListener(upPullRefreshListener);

        // Binds an adapter only when rows already exist, for example when the view is recreated
        // after data arrived. Otherwise the list has no adapter until the first response.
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
        sendRequest(this, TYPE_MY_ORDER_LIST, 0);
    }

    @Override
    public String getRequestContent(int type) {
        // Stays empty for an unknown type, or if building the JSON throws.
        String content = "";
        switch (type) {
            case TYPE_MY_ORDER_LIST:
                try {
                    content = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST + myOrderRequestJson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return content;
    }

    private String myOrderRequestJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        JSONObject bodyObj = new JSONObject();
        String address = DataSource.getTicket();
        // With a non-empty ticket, the ticket and an app-login flag are appended as query
        // parameters to the method address.
        if (!TextUtils.isEmpty(address)) {
            bodyObj.put("method", StaticData.MY_ORDER_ADDRESS + "&ticket=" + DataSource.getTicket() + "&isAppLogin=true");
        } else {
            bodyObj.put("method", StaticData.MY_ORDER_ADDRESS);
        }
        bodyObj.put("staffId", "1");
        // The range starts at the number of rows already held and spans one page. With 20 rows
        // loaded, startCount is 20 and endCount is 20 + 10 = 30.
        bodyObj.put("startCount", "" + dataListTotal.size());
        bodyObj.put("endCount", "" + (dataListTotal.size() + Integer.parseInt(endCount)));
        bodyObj.put("from", StaticData.NET_WORK_CUT);
        jsonObj.put("body", bodyObj);
        // The session id sits at the top level, beside body rather than inside it.
        String ticket = DataSource.getInstance().getSessionId();
        jsonObj.put("session_id", ticket);
        return jsonObj.toString();
    }

    @Override
    public boolean parseResponse(int type, String responseStr) {
        // If the base class reports the reply as handled, processing ends here.
        if (super.parseResponse(type, responseStr)) {
            return true;
        }

        switch (type) {
            case TYPE_MY_ORDER_LIST:
                try {
                    jsonMyOrderListParser(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    list_View.stopRefresh();
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // The reply is reported as handled even after a parse failure.
        return true;
    }

    public void jsonMyOrderListParser(String jsonData) throws JSONException {
        JSONObject jsonRoot = new JSONObject(jsonData);
        JSONObject jsonValue = jsonRoot.optJSONObject("value");
        // getString and getJSONArray throw when the key is missing, which sends control to
        // parseResponse's catch block.
        startCount = jsonValue.getString("startCount");
        JSONArray data = jsonValue.getJSONArray("data");

        dataList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "gongdan");
            map.put("workOrderId", data.getJSONObject(i).optString("WO_ID"));
            map.put("workOrderType", data.getJSONObject(i).optString("ORDER_TYPE_NAME"));
            map.put("jobName", "定单编码：");
            map.put("jobId", data.getJSONObject(i).optString("INNER_WO_CODE"));
            map.put("attr1Name", data.getJSONObject(i).optString("ACT_TYPE_NAME") + "：");
            map.put("attr1Detail", data.getJSONObject(i).optString("ORDER_TITLE"));
            map.put("orderState", data.getJSONObject(i).optString("WO_STATE"));
            map.put("attr3Name", "环节名称：");
            map.put("attr3Detail", data.getJSONObject(i).optString("TACHE_NAME"));
            // dateFormat must run before the check below, because it sets isTimeout from this
            // record's REQ_FIN_DATE.
            map.put("attr3Time", dateFormat(data.getJSONObject(i).optString("REQ_FIN_DATE")));
            String woState = data.getJSONObject(i).optString("WO_STATE");
            // A past-due record gets the timed-out label unless its WO_STATE equals the one code
            // exempted here. Every other record shows the server's state name.
            if (isTimeout && !"290000004".equals(woState)) {
                map.put("attr1DetailState", "已超时");
            } else {
                map.put("attr1DetailState", data.getJSONObject(i).optString("WO_STATE_NAME"));
            }
            map.put("currentOpName", data.getJSONObject(i).optString("DISP_OBJ_NAME"));
            dataList.add(map);
        }
        refreshListAdapter();
    }

    private void refreshListAdapter() {
        // The first page becomes dataListTotal itself, so both fields then point to the same list
        // object. Later pages are appended after the existing rows.
        if (dataListTotal.size() == 0) {
            dataListTotal = dataList;
        } else {
            int totalSize = dataListTotal.size();
            dataListTotal.addAll(totalSize, dataList);
        }
        // A new adapter is built on every page. Restoring lastDisplayLocation afterwards keeps the
        // first new row in view, because rebinding resets the scroll position.
        adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
        list_View.setAdapter(adapter);
        list_View.stopRefresh();
        list_View.stopLoadMore();
        list_View.setSelectionFromTop(lastDisplayLocation, 0);
    }

    private boolean isTimeout = false;

    /**
     * Returns the time between REQ_FIN_DATE and now, as days, hours, minutes and seconds, and sets
     * isTimeout when that date has already passed. If the date cannot be parsed, it returns null
     * and isTimeout stays false.
     */
    private String dateFormat(String attr3Time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = null;
        isTimeout = false;

        try {
            Date beginDate = sdf.parse(attr3Time);

            // A negative difference means the date is past. The sign sets the flag, and the
            // absolute value is what gets formatted.
            long l = beginDate.getTime() - curDate.getTime();
            if (l < 0) {
                isTimeout = true;
                l = curDate.getTime() - beginDate.getTime();
            } else {
                isTimeout = false;
            }
            // For example, l = 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second,
            // giving "1天1小时1分1秒". The day part is omitted when it is zero.
            long day = l / (24 * 60 * 60 * 1000);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            if (day > 0) {
                str = day + "天" + hour + "小时" + min + "分" + s + "秒";
            } else {
                str = hour + "小时" + min + "分" + s + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;

    }

    /**
     * Routes pull-down and pull-up gestures either to server paging or to the host activity's
     * search paging, depending on isFromSearch.
     */
    private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if (!isFromSearch) {
                // Emptying the total list makes the next request start at offset 0. Notifying the
                // adapter blanks the screen until the reply arrives.
                lastDisplayLocation = 0;
                dataListTotal.clear();     //当点下部分刷新时将数据清除
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                sendRequest(myToDoFragment.this, TYPE_MY_ORDER_LIST, 0);
            } else {
                // In search mode both the reset and the refetch go to the host. This cast requires
                // the fragment to sit inside NetWorkCutoverActivity.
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
                // Saves the current row count so that refreshListAdapter scrolls to the first row
                // of the new page. For example, with 10 rows loaded it scrolls to position 10.
                lastDisplayLocation = dataListTotal.size();
                if (dataList == null) {
                    list_View.stopLoadMore();
                } else if (dataList.size() < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    sendRequest(myToDoFragment.this, TYPE_MY_ORDER_LIST, 0);
                }
            } else {
                lastLocationFromSearch = searchDataList.size();
                // The search branch uses the latest search batch size stored by UpdateDataList for
                // the same last-page check.
                if (searchMoreListSize < Integer.parseInt(endCount)) {
                    list_View.stopLoadMore();
                    Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    ((NetWorkCutoverActivity) mActivity).getMoreData();
                }
            }
        }
    };

    private int searchMoreListSize;

    /**
     * Fills dataList with four fixed sample rows and binds them through MytodoAdapter, replacing
     * whatever adapter the list had.
     */
    private void initData() {
        dataList = new ArrayList<>();
        HashMap<String, String> hashMap0 = new HashMap<>();
        hashMap0.put("taskId", "692-20150815-0002");
        hashMap0.put("addressNetWork", "基站入网流程");
        hashMap0.put("vpnTextView", "基站割接：");
        hashMap0.put("linkHandler", "审核");
        hashMap0.put("taskTime", "0小时30分10秒");
        hashMap0.put("status", "处理中");

        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("taskId", "692-20150815-0002");
        hashMap1.put("addressNetWork", "传输设备入网流程");
        hashMap1.put("vpnTextView", "传输割接：");
        hashMap1.put("linkHandler", "审核");
        hashMap1.put("taskTime", "0小时30分10秒");
        hashMap1.put("status", "处理中");

        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("taskId", "692-20150815-0002");
        hashMap2.put("addressNetWork", "传输电路开通流程");
        hashMap2.put("vpnTextView", "传输割接：");
        hashMap2.put("linkHandler", "配端口");
        hashMap2.put("taskTime", "0小时30分10秒");
        hashMap2.put("status", "处理中");

        HashMap<String, String> hashMap3 = new HashMap<>();
        hashMap3.put("taskId", "692-20150815-0002");
        hashMap3.put("addressNetWork", "基站停闭流程");
        hashMap3.put("vpnTextView", "基站割接：");
        hashMap3.put("linkHandler", "代维确认");
        hashMap3.put("taskTime", "0小时30分10秒");
        hashMap3.put("status", "处理中");
        dataList.add(hashMap0);
        dataList.add(hashMap1);
        dataList.add(hashMap2);
        dataList.add(hashMap3);



        mytodoAdapter = new MytodoAdapter(getActivity(), dataList);
        list_View.setAdapter(mytodoAdapter);
    }

    /**
     * Displays rows that use the sample-row keys (taskId, addressNetWork, linkHandler, taskTime,
     * status, vpnTextView), not the keys produced by the JSON parser.
     */
    public class MytodoAdapter extends BaseAdapter {
        private List<Map<String, String>> hashMapList;
        private LayoutInflater inflater;
        private Context mContext;

        public MytodoAdapter(Context context, List<Map<String, String>> hashMapList) {
            this.hashMapList = hashMapList;
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return hashMapList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodler viewHodler;
            // Inflates and caches the views only for a new row. A recycled row reuses the holder
            // stored in its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_my_to_do_item, null);
                viewHodler = new ViewHodler();
                viewHodler.taskId = (TextView) view.findViewById(R.id.taskIdTextView);
                viewHodler.addressNetWork = (TextView) view.findViewById(R.id.addressNetWorkTextView);
                viewHodler.linkHandler = (TextView) view.findViewById(R.id.linkHandlerTextView);
                viewHodler.taskTime = (TextView) view.findViewById(R.id.time_textview);
                viewHodler.status = (TextView) view.findViewById(R.id.status);
                viewHodler.vpnTextView = (TextView) view.findViewById(R.id.vpnTextView);
                viewHodler.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
                view.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) view.getTag();
            }

            viewHodler.taskId.setText(hashMapList.get(i).get("taskId"));
            viewHodler.addressNetWork.setText(hashMapList.get(i).get("addressNetWork"));
            viewHodler.linkHandler.setText(hashMapList.get(i).get("linkHandler"));
            viewHodler.taskTime.setText(hashMapList.get(i).get("taskTime"));
            viewHodler.status.setText(hashMapList.get(i).get("status"));
            viewHodler.vpnTextView.setText(hashMapList.get(i).get("vpnTextView"));
            // Each bind sets a new click listener on the row's layout. It opens MyWebViewActivity
            // with a fixed WebUrl extra, which is the same for every row.
            viewHodler.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,MyWebViewActivity.class);
                    intent.putExtra("WebUrl","http://203.0.113.10:18083/EomsMobile/module/gom/page/autoLogin.jsp?staffId=1&redirectUrl=module/phone/woPhone1.jsp");
                    mContext.startActivity(intent);
                }
            });
            return view;
        }

        public class ViewHodler {
            public TextView taskId;
            public TextView addressNetWork;
            public TextView linkHandler;
            public TextView status;
            public TextView vpnTextView;
            public LinearLayout linearLayout;
            public TextView taskTime;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same TAG so the analytics library can pair
        // them into a visit to this page.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
