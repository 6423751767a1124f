/*
 * Shows a two-tab, paged list of complaint work orders fetched through ManualOrderInf, and opens a
 * detail screen or the create screen from it. The orderType field ("10N" or "10Y") selects the
 * tab, and pageIndex with totalPage drives paging. Tab clicks and onResume request page 1, and
 * stopping a scroll at the bottom requests the next page. Each list response passes through
 * listCallBack, which drops it if the tab has changed, and then through the shared callBack, which
 * parses rows into mListWait or mListSent. The adapter is handed whichever of those lists the
 * current tab uses, and item clicks index into that same list by position.
 */
package com.welvitor.csdw.activities.manualorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.manualorder.CompleteConfirmOrderAdapter;
import com.welvitor.csdw.entity.manualorder.ManualOrderDetailEntity;
import com.welvitor.csdw.entity.manualorder.ManualOrderEntity;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;

import java.util.ArrayList;

/**
 * 投诉处理列表
 * 10N 待回复（主列表）
 * 10Y 已发送（次级列表）
 */
public class CompleteConfirmOrderActivity extends BaseActivity {
    /**
     * Created in onCreate before initView and before the first onResume, so the listeners and
     * callbacks below can use it.
     */
    private ManualOrderInf orderInf;
    /**
     * 待办列表和已办列表 tab
     */
    private LinearLayout llTabWait, llTabSent;
    private TextView tvTabWait, tvTabSent;
    /**
     * Tab clicks show one underline and hide the other to mark the selected tab.
     */
    private View lineTabWait, lineTabSent;
    /**
     * 10N 待回复（主列表） 10Y 已发送（次级列表）
     */
    private String orderType = "10N";
    /**
     * 当前列表数据页
     */
    private int pageIndex = 1, totalPage;
    private ListView mListView;
    /**
     * 待办和已办的数据
     */
    private ArrayList<ManualOrderEntity> mListWait, mListSent;
    /**
     * After each response it is given mListWait or mListSent itself, or a fresh empty list while a
     * tab switch loads. This keeps clicked positions in line with the list that orderType selects.
     */
    private CompleteConfirmOrderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, whose findViewById calls look up views in this layout.
        setContentView(R.layout.activity_complete_confirm_order);
        orderInf = new ManualOrderInf(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        Button rightTextView = (Button) findViewById(R.id.rightTextView);
        rightTextView.setText(getResources().getString(R.string.manual_order_create));
        findViewById(R.id.rightTextView).setVisibility(View.VISIBLE);
        findViewById(R.id.rightTextView).setOnClickListener(mListener);

        llTabWait = (LinearLayout) findViewById(R.id.ll_tab_wait);
        llTabSent = (LinearLayout) findViewById(R.id.ll_tab_sent);

        tvTabWait = (TextView) findViewById(R.id.tv_tab_wait);
        tvTabSent = (TextView) findViewById(R.id.tv_tab_sent);

        lineTabWait = findViewById(R.id.line_tab_wait);
        lineTabSent = findViewById(R.id.line_tab_sent);

        mListView = (ListView) findViewById(R.id.lv_order_list);
        mAdapter = new CompleteConfirmOrderAdapter(getLayoutInflater());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(mItemClickListener);

        llTabWait.setOnClickListener(mListener);
        llTabSent.setOnClickListener(mListener);
    }

    /**
     * This runs on every onResume, including the return from the detail or create screens. Both
     * lists keep their rows until a page-1 response replaces them, and the current tab is reloaded.
     */
    private void initData() {
        // Both lists are created together on the first resume, so checking one is enough. Later
        // resumes keep them.
        if (mListWait == null) {
            mListWait = new ArrayList<>();
            mListSent = new ArrayList<>();
        }
        // 从第一页重新加载
        pageIndex = 1;
        // The callback is bound to the tab that is current when the request is made.
        orderInf.queryOrderList(orderType, pageIndex, listCallBack(orderType));
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_tab_wait) {
                lineTabWait.setVisibility(View.VISIBLE);
                lineTabSent.setVisibility(View.GONE);
                tvTabWait.setTextColor(ContextCompat.getColor(CompleteConfirmOrderActivity.this, R.color.color_333333));
                tvTabSent.setTextColor(ContextCompat.getColor(CompleteConfirmOrderActivity.this, R.color.color_999999));
                // Disabling the selected tab makes a second click on it do nothing, so it does not
                // refetch page 1.
                llTabWait.setEnabled(false);
                llTabSent.setEnabled(true);
                orderType = "10N";
                pageIndex = 1;
                // The adapter shows an empty list while page 1 loads. mListWait itself is cleared
                // only when its page-1 response arrives.
                mAdapter.setData(new ArrayList<ManualOrderEntity>());
                orderInf.queryOrderList(orderType, pageIndex, listCallBack(orderType));
            } else if (id == R.id.ll_tab_sent) {
                lineTabWait.setVisibility(View.GONE);
                lineTabSent.setVisibility(View.VISIBLE);
                tvTabWait.setTextColor(ContextCompat.getColor(CompleteConfirmOrderActivity.this, R.color.color_999999));
                tvTabSent.setTextColor(ContextCompat.getColor(CompleteConfirmOrderActivity.this, R.color.color_333333));
                llTabWait.setEnabled(true);
                llTabSent.setEnabled(false);
                orderType = "10Y";
                pageIndex = 1;
                mAdapter.setData(new ArrayList<ManualOrderEntity>());
                orderInf.queryOrderList(orderType, pageIndex, listCallBack(orderType));
            } else if (id == R.id.rightTextView) {
                // Both callbacks are empty, and the create screen below opens at once without
                // waiting for this request.
                orderInf.queryOrderCode(new RequestCallBack() {
                    @Override
                    public void success(JsonObject response) {
                    }

                    @Override
                    public void fail(String errorMessage) {
                    }
                });

                //启动创建投诉单的页面
                Intent intent = new Intent(CompleteConfirmOrderActivity.this, ManualOrderActivity.class);
                startActivity(intent);
            }
        }
    };
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ManualOrderEntity entity;
            // position indexes the list the adapter was last given for this tab.
            if (orderType.equals("10N")) {//10N 待回复（主列表）    10Y 已发送（次级列表）
                entity = mListWait.get(position);
            } else {
                entity = mListSent.get(position);
            }
            // Copied because orderType can change if the user switches tabs before the detail
            // response arrives.
            final String clickedType = orderType;
            orderInf.queryOrderDetailList(entity.getOrderId(), entity.getWorkOrderId(), new RequestCallBack() {
                @Override
                public void success(JsonObject response) {
                    // The response must carry "data" in the shape of ManualOrderDetailEntity and
                    // "checkState" as a string. A missing checkState key makes get return null,
                    // and the getAsString call then throws.
                    ManualOrderDetailEntity detailData = new Gson().fromJson(response.get("data"), ManualOrderDetailEntity.class);
                    String checkState = response.get("checkState").getAsString();
                    Bundle data = new Bundle();
                    data.putSerializable("detailData", detailData);
                    data.putString("checkState", checkState);
                    data.putString("orderId", entity.getOrderId());
                    data.putString("workOrderId", entity.getWorkOrderId());
                    Class target;
                    // The tab of the clicked order decides the screen. The 10N tab opens the
                    // deal screen, and any other tab opens the check screen.
                    if (clickedType.equals("10N")) {
                        target = ComplaintOrderDealActivity.class;
                    } else {
                        target = ComplaintOrderCheckActivity.class;
                    }
                    Intent intent = new Intent(CompleteConfirmOrderActivity.this, target);
                    intent.putExtras(data);
                    startActivity(intent);
                }

                @Override
                public void fail(String errorMessage) {
                    // On failure no screen opens and only the message is shown.
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when scrolling comes to rest with the last row visible, not on every
            // scroll frame.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                // With totalPage 3 and pageIndex 2, page 3 is requested. At the next bottom stop,
                // pageIndex 3 is not below 3, so the toast shows. Before the first response
                // totalPage is still 0, so no page is requested.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    orderInf.queryOrderList(orderType, pageIndex, listCallBack(orderType));
                } else {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    /**
     * Shared by both tabs and reached only through listCallBack. It reads orderType and pageIndex
     * as they stand when the response arrives, not as they were when the request was sent.
     */
    private RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void success(JsonObject response) {
            // Each response replaces totalPage. TotalPage must be present as a number, or this
            // line throws.
            totalPage = response.get("TotalPage").getAsInt();
            JsonElement jsonElement = response.get("workOrderList");
            // A missing, JSON-null or empty list leaves both lists and the adapter as they were
            // and only shows a toast.
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                JsonArray array = jsonElement.getAsJsonArray();
                if (array.size() > 0) {
                    ArrayList<ManualOrderEntity> list = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject object = array.get(i).getAsJsonObject();
                        ManualOrderEntity entity = new ManualOrderEntity();
                        // Every key read here must be present and non-null, because get returns
                        // null for a missing key and getAsString fails on null or JsonNull.
                        entity.setOrderCode(object.get("orderCode").getAsString());        //工单编号
                        entity.setOrderTitie(object.get("orderTitie").getAsString());      //工单标题
                        entity.setTacheStateName(object.get("tacheStateName").getAsString());//环节名称
                        entity.setComplainClassOne(object.get("complainClassOne").getAsString());   //投诉类别一
                        entity.setComplainClassTwo(object.get("complainClassTwo").getAsString());   //投诉类别二
                        entity.setComplainClassThree(object.get("complainClassThree").getAsString());//投诉类别三
                        entity.setExchName(object.get("exchName").getAsString());           //归属地
                        entity.setAccNbr(object.get("accNbr").getAsString());           //投诉号码
                        entity.setCreateDate(object.get("createDate").getAsString());      //创建时间
                        entity.setOrderId(object.get("orderId").getAsString());
                        entity.setWorkOrderId(object.get("workOrderId").getAsString());
                        entity.setContactNbr(object.get("contactNbr").getAsString());
                        list.add(entity);
                    }

                    if (orderType.equals("10N")) {
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // 10-row page-2 response after a 10-row page 1 gives 20 rows.
                        if (pageIndex == 1) {
                            mListWait.clear();
                        }
                        mListWait.addAll(list);
                        mAdapter.setData(mListWait);
                    } else if (orderType.equals("10Y")) {
                        if (pageIndex == 1) {
                            mListSent.clear();
                        }
                        mListSent.addAll(list);
                        mAdapter.setData(mListSent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void fail(String errorMessage) {
            // Undoes the increment made by the scroll listener, so the next bottom stop asks for
            // the same page again. For example, a failed page 3 sets pageIndex back to 2, and the
            // next stop requests 3. Page 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Wraps callBack with the tab the request was made for. A response that arrives after the user
     * has switched tabs is dropped, so it cannot fill the other tab's list or change its paging.
     */
    private RequestCallBack listCallBack(final String type) {
        return new RequestCallBack() {
            @Override
            public void success(JsonObject response) {
                if (type.equals(orderType)) {
                    callBack.success(response);
                }
            }

            @Override
            public void fail(String errorMessage) {
                if (type.equals(orderType)) {
                    callBack.fail(errorMessage);
                }
            }
        };
    }
}
