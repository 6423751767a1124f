/*
 * Lets the user search exchanges by keyword, page through the results and pick one, then hands the
 * pick back to the calling activity. A search click resets paging to page 1 and queries through
 * ManualOrderInf. Scrolling to the bottom while idle asks for the next page. Both paths land in
 * one shared callback, which replaces the list on page 1 and appends on later pages. pageIndex,
 * totalPage and strSearch are shared by these handlers, so a next-page request reuses the last
 * search's keyword. Tapping a row marks it as the single chosen item, and submit returns it with
 * RESULT_OK.
 */
package com.welvitor.csdw.activities.manualorder;

import android.app.Activity;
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
import com.welvitor.csdw.adapter.manualorder.ComplainChooseOrderExchAdapter;
import com.welvitor.csdw.entity.manualorder.ManualOrderExch;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;

import java.util.ArrayList;

/**
 * 模块名: 人工请单
 * 功能说明: 选择局向
 */
public class ChooseExchActivity extends BaseActivity {
    private static final String TAG = ChooseExchActivity.class.getSimpleName();

    /**
     * Request helper, created in onCreate; every query in this screen goes through it.
     */
    private ManualOrderInf orderInf;

    private EditText etSearch;
    private ListView mListView;

    /**
     * Keyword captured when search is clicked and reused for later pages, so text typed into the
     * box afterwards does not affect paging.
     */
    private String strSearch;
    /**
     * 1-based page of the latest request; raised before a next-page request and lowered again if
     * that request fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so scrolling
     * before any search only shows the no-more-data toast because 1 < 0 is false.
     */
    private int totalPage;
    /**
     * Backing list for the adapter; holds every loaded page in order, so a tapped position maps
     * straight to an entry here.
     */
    private ArrayList<ManualOrderExch> mList;
    private ComplainChooseOrderExchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_exch);
        orderInf = new ManualOrderInf(ChooseExchActivity.this);

        initView();
        initData();
    }


    private void initView() {
        findViewById(R.id.tv_search).setOnClickListener(mListener);
        findViewById(R.id.tv_submit).setOnClickListener(mListener);

        etSearch = (EditText) findViewById(R.id.et_searchValue);
        mListView = (ListView) findViewById(R.id.list_choose_exch);

        mAdapter = new ComplainChooseOrderExchAdapter(getLayoutInflater());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnScrollListener(mScrollListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search: //搜索
                    // Resetting to page 1 makes the callback clear the old results instead of
                    // appending to them.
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
                // Clears every flag before setting the tapped one, so at most one exchange is
                // chosen at a time, which doSubmit relies on.
                for (ManualOrderExch orderInf : mList) {
                    orderInf.setChoose(false);
                }

                mList.get(position).setChoose(true);
                // Passing the list again makes the adapter redraw the changed selection marks.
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
            // Reacts only when scrolling stops with the last row visible; e.g. with 20 rows
            // loaded, a last visible position of 19 equals the count 20 minus 1.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {// 如果滚到最后一行
                // Example: with totalPage 3 and pageIndex 2, page 3 is requested; once pageIndex
                // reaches 3, only the toast shows.
                if (pageIndex < totalPage) {
                    ++pageIndex;
                    orderInf.qryUptownInfoByOrgId(strSearch, pageIndex, callBack);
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
        mList = new ArrayList<>();
    }

    private void doSearch(){
        strSearch = etSearch.getText().toString();
        orderInf.qryUptownInfoByOrgId(strSearch, pageIndex, callBack);
    }

    private void doSubmit(){
        Intent intent = new Intent();
        // The click handler allows one selection, so at most one extra is written; if nothing is
        // chosen, the intent goes back without a "chooseExch" extra.
        for (ManualOrderExch exch : mList) {
            if (exch.isChoose()) {
                intent.putExtra("chooseExch", exch);
            }
        }

        // RESULT_OK is returned even when nothing was chosen, so the caller has to check for the
        // extra itself.
        ChooseExchActivity.this.setResult(Activity.RESULT_OK,intent);
        ChooseExchActivity.this.finish();
    }

    private RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void success(JsonObject object) {
            Log.e(TAG, object.toString());
            //总页数
            totalPage = object.get("TotalPage").getAsInt();
            // Page 1 clears the rows and shows them empty at once, so a new search that returns
            // nothing does not leave the previous results on screen.
            if (pageIndex == 1) {
                mList.clear();
                mAdapter.setData(mList);
            }

            JsonElement sns = object.get("uptownList");
            // A missing or null uptownList and an empty array all end the same way: the
            // no-more-data toast, with the list unchanged.
            if (sns == null || sns.isJsonNull()) {
                Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
            } else {
                JsonArray rl = sns.getAsJsonArray();
                if (rl.size() > 0) {
                    ArrayList<ManualOrderExch> list = new ArrayList<>();
                    //将数据封装到实体对象
                    for (int i = 0; i < rl.size(); i++) {
                        JsonObject obj = rl.get(i).getAsJsonObject();
                        ManualOrderExch exch = new ManualOrderExch();
                        exch.setExchId(obj.get("exchId").getAsString());
                        exch.setExchName(obj.get("exchName").getAsString());
                        exch.setChoose(false);
                        list.add(exch);
                    }

                    //单独刷新或翻页查询，清空原来的list
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    // Later pages are appended after earlier ones, keeping list positions in step
                    // with the rows shown.
                    mList.addAll(list);

                    mAdapter.setData(mList);
                } else {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail(String msg) {
            // Undoes the increment made before a next-page request, so the same page is asked for
            // again on the next scroll; pageIndex never drops below 1.
            if (pageIndex > 1) {
                --pageIndex;
            }
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    };
}
