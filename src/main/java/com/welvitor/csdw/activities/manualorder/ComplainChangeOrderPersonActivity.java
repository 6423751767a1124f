/*
 * Lets the user search staff who can take over a complaint work order, page through them and pick
 * one, then returns the pick to the reassignment screen. The order ids from the launching intent
 * go with every query, together with the keyword and page number. Search resets to page 1, and
 * scrolling to the bottom requests the next page. Both feed one callback that replaces the list on
 * page 1 and appends on later pages. Tapping a row marks it as the only chosen person, and submit
 * returns that person with result code 101.
 */
package com.welvitor.csdw.activities.manualorder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.manualorder.ComplainChangeOrderPersonAdapter;
import com.welvitor.csdw.entity.manualorder.ManualOrderPerson;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;

import java.util.ArrayList;

/**
 * 模块名: 投诉工单
 * 功能说明: 转派 选择人员
 */
public class ComplainChangeOrderPersonActivity extends BaseActivity {
    private static final String TAG = ComplainChangeOrderPersonActivity.class.getSimpleName();

    private ManualOrderInf orderInf;

    private EditText etSearch;
    private ListView mListView;

    /**
     * Keyword fixed when search is clicked and reused for next pages, so later edits in the box do
     * not change paging.
     */
    private String strSearch;
    /**
     * 1-based page of the latest request; raised before a next-page request and restored if it
     * fails.
     */
    private int pageIndex = 1;
    /**
     * 0 until the first response, so scrolling before any search only shows the no-more-data
     * toast.
     */
    private int totalPage;
    private ArrayList<ManualOrderPerson> mList;
    private ComplainChangeOrderPersonAdapter mAdapter;

    /**
     * Read in initData and passed unchanged with each staff query.
     */
    private String workOrderId,orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_change_order_person);
        orderInf = new ManualOrderInf(ComplainChangeOrderPersonActivity.this);

        initView();
        initData();
    }


    private void initView() {
        findViewById(R.id.tv_search).setOnClickListener(mListener);
        findViewById(R.id.tv_submit).setOnClickListener(mListener);

        etSearch = (EditText) findViewById(R.id.et_searchValue);
        mListView = (ListView) findViewById(R.id.list_change_person);

        mAdapter = new ComplainChangeOrderPersonAdapter(getLayoutInflater());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnScrollListener(mScrollListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search: //搜索
                    // Page 1 makes the callback replace the current rows instead of appending.
                    pageIndex = 1;
                    doSearch();
                    break;

                case R.id.tv_submit://提交
                    doSubmit();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mList != null) {
                // Clears every flag first, so at most one person is chosen when doSubmit scans the
                // list.
                for (ManualOrderPerson orderInf : mList) {
                    orderInf.setChoose(false);
                }

                // position indexes mList directly, because the adapter is fed that same list.
                mList.get(position).setChoose(true);
                mAdapter.setData(mList);
            }
        }
    };

    /**
     * 滑动监听-如果滑到页面底部，自动加载下一页数据
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires when scrolling stops with the last row visible, e.g. a last visible position
            // of 19 with 20 rows loaded.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {// 如果滚到最后一行
                // Example: with totalPage 2 and pageIndex 1, page 2 is requested; at page 2 only
                // the toast shows.
                if (pageIndex < totalPage) {
                    ++pageIndex;
                    orderInf.queryChangePerson(strSearch, pageIndex, workOrderId, orderId, callBack);
                } else {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            orderId = bundle.getString("orderId","");
            // Each id defaults to an empty string when absent, and both stay null if no extras
            // bundle was sent.
            workOrderId = bundle.getString("workOrderId","");
        }

        mList = new ArrayList<>();
    }

    private void doSearch(){
        strSearch = etSearch.getText().toString();
        orderInf.queryChangePerson(strSearch, pageIndex, workOrderId, orderId, callBack);
    }

    private void doSubmit(){
        Intent intent = new Intent();
        // Writes the chosen person, if any; with nothing chosen, the intent carries no
        // "choosePerson" extra.
        for (ManualOrderPerson person : mList) {
            if (person.isChoose()) {
                intent.putExtra("choosePerson", person);
            }
        }

        // 101 is the result code ComplainChangeOrderActivity accepts for request code 100; it is
        // returned even when no one was chosen.
        ComplainChangeOrderPersonActivity.this.setResult(101, intent);
        ComplainChangeOrderPersonActivity.this.finish();
    }

    private RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void success(JsonObject object) {
            Log.e(TAG, object.toString());
            //总页数
            totalPage = object.get("TotalPage").getAsInt();
            // Clearing and redrawing at once keeps old results from lingering when a new search
            // comes back empty.
            if (pageIndex == 1) {
                mList.clear();
                mAdapter.setData(mList);
            }

            JsonElement sns = object.get("staffList");
            if (sns == null || sns.isJsonNull()) {
                Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
            } else {
                JsonArray rl = sns.getAsJsonArray();
                if (rl.size() > 0) {
                    ArrayList<ManualOrderPerson> list = new ArrayList<>();
                    //将数据封装到实体对象
                    for (int i = 0; i < rl.size(); i++) {
                        JsonObject obj = rl.get(i).getAsJsonObject();
                        ManualOrderPerson person = new ManualOrderPerson();
                        // Each field is read as a string; the reassignment screen later sends them
                        // as partyId, partyName and partyType.
                        person.setSTAFF_ID(obj.get("STAFF_ID").getAsString());
                        person.setPARTYNAME(obj.get("PARTYNAME").getAsString());
                        person.setPARTYTYPE(obj.get("PARTYTYPE").getAsString());
                        person.setChoose(false);
                        list.add(person);
                    }

                    //单独刷新或翻页查询，清空原来的list
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    // Later pages are appended, so list positions keep matching the rows shown.
                    mList.addAll(list);

                    mAdapter.setData(mList);
                } else {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail(String msg) {
            // Restores the page number raised before a failed next-page request, so the next
            // scroll retries that page.
            if (pageIndex > 1) {
                --pageIndex;
            }
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    };
}
