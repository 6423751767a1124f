/*
 * Lists the child work orders of the parent order passed in the launching intent and lets the user
 * open each child's detail screen. onCreate reads the parent order and order type, looks up the
 * container, requests page one and registers a local broadcast receiver. The response callback
 * turns each child's orderList into key/value pairs. It keeps every pair to build a JKOrderInfo
 * and keeps only the displayable pairs to draw one inflated list block per child in ll_list.
 * Position i in orderInfoList and block i in ll_list describe the same child. A RESULT_OK return
 * from the detail screen, or the child-list broadcast, reloads everything from page one.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.RhChildListAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子工单列表
 */
public class JiaKeRhWorkOrderChildListActivity extends BaseActivity implements CDConstants {

    /**
     * Action listened for by RefreshReceiver; it is registered through LocalBroadcastManager, so
     * only in-app local broadcasts with this action trigger a reload.
     */
    public static final String BROADCAST_ORDER_CHILDlIST = "com.welvitor.csdw.order.child";
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private String orderType;
    /**
     * One-based page number sent with each request. It goes up by one after every non-empty
     * response and is reset to 1 by refreshList before each reload.
     */
    private int pageIndex = 1;
    private long currCount = 0;
    private long totalCount = 0;
    /**
     * Rows asked for per request; the first load sends pageIndex 1 and pageSize 10.
     */
    private final static int pageSize = 10;
    private boolean resetIndex = false;
    private static final String TAG = JiaKeRhWorkOrderChildListActivity.class.getSimpleName();

    /**
     * Per child, only the pairs whose display is "1"; these are what the adapters draw. It always
     * has the same length and order as AllList.
     */
    List<List<KeyValueBean>> mList = new ArrayList<>();
    /**
     * Per child, every key/value pair returned; parseOrderInfo reads these to fill the order
     * fields.
     */
    List<List<KeyValueBean>> AllList = new ArrayList<>();
    /**
     * Entry k is the order opened when any row of block k is tapped, so it must be rebuilt
     * together with the views in ll_list.
     */
    List<JKOrderInfo> orderInfoList = new ArrayList<>();
    private RefreshReceiver refreshReceiver;
    private LinearLayout ll_list;
    private RhChildListAdapter childListAdapter;
    private List<RhChildListAdapter> rvAdapterList = new ArrayList<>();
    private ListView listView;
    private View view;
    private boolean loadMore;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_workorder_rh_child);
        this.workOrderInf = new JiaKeWorkOrderInf(this);
        // 下面是映射启动参数
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a serializable "OrderInfo". initDataList,
        // parseOrderInfo and onResume all read the parent from it.
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        orderType = bundle.getString("orderType");

        //查询列表 start
        pageIndex = 1;
        // ll_list is looked up before the first request because the response callback clears it
        // and adds views to it.
        initControls();
        initDataList();
        registerMessageReceiver();
    }


    /**
     * Sends the order type, the parent's orderId, the page size and the current page; the JSON
     * response is handled by callBack.
     */
    private void initDataList() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orderType", orderType);
        param.put("orderId", orderInfo.getOrderId()); //传递父工单对象
        param.put("pageSize", pageSize);
        param.put("pageIndex", pageIndex);
        LogUtil.i(TAG, "request:" + param.toString());

        workOrderInf.orderPageQueryRhChild(param, callBack);
    }

    /**
     * A non-success code shows a toast. An empty data array leaves the current rows and page index
     * untouched and shows nothing. A non-empty page replaces all three lists rather than appending
     * to them; orderInfoList and the rows only when one of its children has entries to draw.
     */
    private callBackListener callBack = new callBackListener() {
        public void updateData(JsonObject json) {
            LogUtil.e(TAG, json.toString());
            // resultCode is read unconditionally, so every response passed here must contain it.
            int resultCode = json.get("resultCode").getAsInt();
            if (resultCode == OptCode.OPT_SUCCESS.intValue()) {
                JsonObject dataJson = json.get("resultData").getAsJsonObject();
                Gson gson = new Gson();
                // 工单详情的json对象
                JsonArray dataArray = dataJson.get("data").getAsJsonArray();
                if (dataArray.size() != 0) {

                    AllList.clear();
                    mList.clear();
                    // 数据加载完成后让加载页数增加1
                    pageIndex++;
                    if (!dataArray.isJsonNull() && dataArray.size() > 0) {
                        for (int i = 0; i < dataArray.size(); i++) {
                            JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                            JsonArray orderArray = dataObject.getAsJsonArray("orderList");
                            // Children whose orderList is empty add nothing to either list. This
                            // keeps AllList and mList index-aligned, but such children get no row
                            // and no order.
                            if (!orderArray.isJsonNull() && orderArray.size() > 0) {
                                List<KeyValueBean> kvList = gson.fromJson(orderArray.toString(), new TypeToken<List<KeyValueBean>>() {
                                }.getType());
                                AllList.add(kvList);
                                List<KeyValueBean> kvList_new = new ArrayList<KeyValueBean>();
                                for (KeyValueBean kvBean : kvList) {
                                    // Only an exact "1" counts as displayable. For example, pairs
                                    // with display "1", "0" and "1" give two drawn rows. A child
                                    // with no displayable pair still adds an empty list and so
                                    // gets an empty block.
                                    if ("1".equals(kvBean.getDisplay())) {
                                        kvList_new.add(kvBean);
                                    }
                                }
                                mList.add(kvList_new);
                            }
                        }
                        if (mList != null && !mList.isEmpty()) {
                            // Old rows and the orders they open are removed only when there is
                            // something new to draw.
                            orderInfoList.clear();
                            ll_list.removeAllViews();
                            parseOrderInfo(AllList, mList);
                        }


                    } else {
                        showToast("暂无数据");
                    }

                }
            } else {
                showToast("暂无数据");
            }
        }
    };

    /**
     * Builds one JKOrderInfo per child, copying the parent's form number, ids and customer (name and
     * phone), then fills known keys from the k/kv pairs. Unknown keys are ignored and a null kv
     * leaves the field unset. If a key repeats, the last value wins. getK() must not be null.
     */
    private void parseOrderInfo(List<List<KeyValueBean>> kvList, List<List<KeyValueBean>> mList) {
        // Index i picks the same child from both lists and becomes the adapter position k used
        // when a row is tapped.
        for (int i = 0; i < kvList.size(); i++) {
            List<KeyValueBean> kvOrderList = kvList.get(i);
            JKOrderInfo jatOrderInfo = new JKOrderInfo();
            jatOrderInfo.setFormNo(orderInfo.getFormNo()); //父单编号
            jatOrderInfo.setCustName(orderInfo.getCustName()); //父单客户
            jatOrderInfo.setCustPhone(orderInfo.getCustPhone());
            jatOrderInfo.setMainOrderId(orderInfo.getOrderId());
            jatOrderInfo.setMainWorkOrderId(orderInfo.getWorkOrderId());
            for (KeyValueBean kvBean : kvOrderList) {
                // Any non-null value other than exactly "false" counts as appointed, so "true",
                // "0" or "" all set it to true.
                if (kvBean.getK().equals("isAppoint")) {
                    if (kvBean.getKv() != null) {
                        if (kvBean.getKv().equals("false")) {
                            jatOrderInfo.setAppoint(false);
                        } else {
                            jatOrderInfo.setAppoint(true);
                        }
                    }
                }
                if (kvBean.getK().equals("isFinish")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setIsFinish(kvBean.getKv());
                    }
                }
                if (kvBean.getK().equals("workOrderId")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setWorkOrderId(kvBean.getKv());
                    }
                }
                if (kvBean.getK().equals("orderId")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setOrderId(kvBean.getKv());
                    }
                }
                if (kvBean.getK().equals("contactNbr")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setContactNbr(kvBean.getKv());
                    }
                }
                if (kvBean.getK().equals("taskNo")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setTaskNo(kvBean.getKv());
                    }
                }
                if (kvBean.getK().equals("workOrderState")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setWorkOrderState(kvBean.getKv());
                    }
                }

                if (kvBean.getK().equals("problemType")) {
                    if (kvBean.getKv() != null) {
                        jatOrderInfo.setProblemType(kvBean.getKv());
                    }
                }
            }
            // The order is added before its block is drawn, so orderInfoList.get(k) in the click
            // handler always finds the order for block k.
            orderInfoList.add(jatOrderInfo);
            addChildListView(mList.get(i), i);
        }
    }


    private void initControls() {
        ll_list = (LinearLayout) findViewById(R.id.ll_list);

    }

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        // Registration pairs with the unregister in onDestroy.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ORDER_CHILDlIST);
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    // 显示title
    @Override
    protected void onResume() {
        super.onResume();
        // The parent's form number and title are joined with no separator.
        titleTextView.setText(orderInfo.getFormNo() + orderInfo.getOrderTitle());
    }

    // 在onDestroy中取消注册
    @Override
    public void onDestroy() {
        // The null check covers the case where registration never ran.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * 更新对象
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A reload from page one is followed by a Context broadcast with the refresh
                // action, so other receivers can update their own lists.
                if (BROADCAST_ORDER_CHILDlIST.equals(action)) {
                    refreshList();
                    Intent intent2 = new Intent();
                    intent2.setAction("com.welvitor.csdw.order.refresh");
                    sendBroadcast(intent2);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Each call inflates one block, appends it to ll_list at full width and wrapped height, and
     * gives its RecyclerView a new adapter that holds the displayable pairs and the block index k.
     */
    private void addChildListView(List<KeyValueBean> mList, int k) {
        LayoutInflater inflate = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout pointLayout = (RelativeLayout) inflate.inflate(R.layout.rh_terminal_dec_list, null);
        BaseRecyclerView rv1 = (BaseRecyclerView) pointLayout.findViewById(R.id.rv_termina_dev_list1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_list.addView(pointLayout, lp);
        // The field holds only the most recently created adapter; every adapter is also appended
        // to rvAdapterList.
        childListAdapter = new RhChildListAdapter(this, k);
        rvAdapterList.add(childListAdapter);

        childListAdapter.setDatas(mList);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv1.setAdapter(childListAdapter);
        childListAdapter.notifyDataSetChanged();
        childListAdapter.setCliCkCallBack(new RhChildListAdapter.CliCkCallBack() {
            @Override
            public void clickListener(int pos) {
                // The tapped row position is not used. Every row in block k opens the same order,
                // orderInfoList.get(k).
                JKOrderInfo orderInfo = orderInfoList.get(k);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(JiaKeRhWorkOrderChildListActivity.this, JiaKeRhWorkOrderDetailActivity.class);
                bundle.putSerializable("OrderInfo", orderInfo);
                intent.putExtras(bundle);
                // Request code 111 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 111);

            }

            @Override
            public void clickListener_new(KeyValueBean bean) {

            }
        });
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Going back to page one makes the next response replace the current rows with the first
        // page.
        pageIndex = 1;
        initDataList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads; any other result keeps the
        // current list.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            refreshList();
        }
    }
}
