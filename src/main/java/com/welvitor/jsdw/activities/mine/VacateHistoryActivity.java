/*
 * Shows the user's shift-change records as a paged list under a fixed header row, and loads the
 * next page when the list is scrolled to its footer. Each page from queryChangeShiftsRecord goes
 * to inputListData, and the footer text reports whether more records remain. The page index and
 * the loadMore and resetIndex flags are shared between the scroll listener and the response
 * handler. A local ACTION_REFRESH broadcast carrying a recordId sends a cancel request for that
 * record, and a successful cancel reloads the list from page 1 as a replacement. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.welvitor.jsdw.activities.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.VacateHistoryAdapter;
import com.welvitor.jsdw.entity.VacateHistoryBean;
import com.welvitor.jsdw.interfaces.VacateInf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 申请历史
public class VacateHistoryActivity extends BaseActivity {

    /**
     * Action of the local broadcast that asks this screen to cancel a record; the record id
     * travels in the recordId extra.
     */
    public static final String ACTION_REFRESH = "action_refresh_data";

    private VacateInf vacateInf;
    private ListView listViewWorkOrder;
    private LinearLayout listFooter;
    private VacateHistoryAdapter vacateHistoryAdapter;
    private TextView tvMsg;
    private boolean loadMore; //加载更多
    private boolean resetIndex = false; //重置页码
    /**
     * Set by onScroll; equal values mean the footer row is on screen, with the header row also
     * counted in the total.
     */
    private int itemCount;
    private int lastVisibility;

    /**
     * 1-based page index; a successful cancel resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private long currCount = 0; //当前显示条数
    private long totalCount = 0; //总条数

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate_history);
        vacateInf = new VacateInf(this);
        // The query response writes to the adapter and tvMsg, which initListView creates.
        initView();
        initListView();
        queryChangeShiftsRecord();
        registerDataReceiver();
    }

    private void initView() {
        listViewWorkOrder = findViewById(R.id.listViewWorkOrder);
        // The inflated record layout is added as a header, so it stays above the rows and adds one
        // to the list's item count.
        listViewWorkOrder.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_item_vacate_history, null));
    }

    private void queryChangeShiftsRecord() {
        // Asks for page pageIndex with pageSize rows, both sent as strings.
        vacateInf.queryChangeShiftsRecord(pageSize + "", pageIndex + "", new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject jsonResult = jsonObject.optJSONObject("resultData");
                        JSONArray jsonArray = jsonResult.optJSONArray("shiftsRecord");
                        // An empty page clears the list and returns before the resetIndex flag resets below.
                        if (jsonArray.length() == 0) {
                            vacateHistoryAdapter.removeAllItems();
                            tvMsg.setText("暂无数据");
                            loadMore = false;
                            return;
                        } else {
                            List<VacateHistoryBean> vacateBeans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<VacateHistoryBean>>() {
                            }.getType());
                            inputListData(vacateBeans);

                            // With pageSize 10 and totalCount 15, page 1 leaves currCount at 10
                            // and the footer says 加载更多…; page 2 raises it to 15, the footer says
                            // 无更多数据, and scrolling then requests nothing.
                            currCount = vacateHistoryAdapter.getCount();              //当前页面总数
                            totalCount = jsonResult.optLong("totalCount");         //总数
                            if (currCount < totalCount && totalCount != 0) {        //还有数据
                                tvMsg.setText("加载更多…");
                            } else {
                                tvMsg.setText("无更多数据");
                            }

                            resetIndex = false;
                        }
                    } else if (loadMore) {
                        // A failed next-page request steps pageIndex back, so the same page is
                        // asked for on the next scroll.
                        pageIndex--;
                    } else {
                        vacateHistoryAdapter.removeAllItems();
                        tvMsg.setText("暂无数据");
                    }
                    // Cleared after both a filled page and a failure, so the scroll listener can
                    // request again.
                    if (loadMore) {
                        loadMore = false;
                    }
                    if (resetIndex) {        //重置
                        resetIndex = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 初始化ListView相关内容
    private void initListView() {
        initAdapter();
        setListAdapter();

        listFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list2, null);
        listFooter.setBackgroundColor(getResources().getColor(R.color.white));
        tvMsg = listFooter.findViewById(R.id.tv_msg);

        listViewWorkOrder.addFooterView(listFooter);
        listViewWorkOrder.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Bottom means the last visible position equals the item total, which includes
                // both header and footer.
                if (itemCount == lastVisibility) {            //滚动到底部
                    if (scrollState == 0) {            // SCROLL_STATE_IDLE=0;         //滚动停止
                        if (!loadMore && currCount < totalCount && totalCount != 0) {         //还有数据需要加载
                            loadMore = true;
                            pageIndex++;
                            queryChangeShiftsRecord();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibility = firstVisibleItem + visibleItemCount;     //屏幕中最后一条可见数据的position
                itemCount = totalItemCount;
            }
        });

    }

    //加载更多数据到当前adapter
    private void inputListData(List<VacateHistoryBean> list) {
        // After a cancel, resetIndex makes the first page returned replace the rows with a new
        // adapter instead of appending.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }

        vacateHistoryAdapter.addFromFooter(list);
    }

    private void initAdapter() {
        ArrayList<VacateHistoryBean> list = new ArrayList<>();
        vacateHistoryAdapter = new VacateHistoryAdapter(this, list);
    }

    private void setListAdapter() {
        listViewWorkOrder.setAdapter(vacateHistoryAdapter);
    }

    /**
     * 注册广播接收器
     */
    public void registerDataReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents with other actions are ignored; a missing recordId extra is passed on as
                // null.
                if (intent != null && ACTION_REFRESH.equals(intent.getAction())) {
                    shiftDutyCancel(intent.getStringExtra("recordId"));
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void shiftDutyCancel(String recordId) {
        vacateInf.shiftDutyCancel(recordId, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        // Only a successful cancel reloads from page 1 with resetIndex set, so the
                        // list is rebuilt rather than extended; the server message is shown either
                        // way.
                        pageIndex = 1;
                        resetIndex = true;
                        queryChangeShiftsRecord();      //重新查询调班记录
                    }
                    ToastUtils.showShort(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null only if registerDataReceiver never ran, and then there is nothing to
        // unregister.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }
}
