/*
 * Lists work orders of type "10N" page by page, optionally filtered by a form number. Creating the
 * view binds the list, the footer and the search header, and then asks for page 1. A footer tap
 * asks for the next page, while a search or a successful order result restarts from page 1 through
 * refreshList. The single callBack listener handles every reply: it appends rows, advances
 * pageIndex and shows the count in the footer. The fields pageIndex, queryFormNo, currCount,
 * totalCount and loadMore carry state between a request and its reply.
 */
package com.welvitor.csdw.fragments.jiakeRh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.JiaKeRhWorkOrderAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitConstructListRhFragment extends BaseFragment {
    private static final String TAG = "WaitConstructListRhFragment";

    private View view;
    private LinearLayout viewHeader;
    /**
     * Bound in initSearchView but not otherwise used in this class.
     */
    private ImageView search_type_iv;
    private EditText search_value_et;
    private Button search_btn;
    private ListView listView;
    private JiaKeRhWorkOrderAdapter adapter;
    private LinearLayout listFooter;
    private TextView tvMsg;
    private PopupWindow sPopWindow;

    /**
     * Page number sent with the next request; it grows by one for each non-empty page received and
     * returns to 1 in refreshList.
     */
    private int pageIndex = 1;
    private static final int pageSize = 10;
    /**
     * Values from the last successful reply: rows held by the adapter and the server's totalCount;
     * a footer tap only loads when currCount < totalCount.
     */
    private long currCount = 0;
    private long totalCount = 0;
    /**
     * Set by the footer before it requests, and reset by callBack once any reply has been handled.
     */
    private boolean loadMore;
    private boolean resetIndex = false;
    /**
     * Form number held from the page-1 request so that every later page uses the same filter.
     */
    private String queryFormNo = "";

    private Activity activity;
    private JiaKeWorkOrderInf workOrderInf;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query_rh, container, false);
        pageIndex = 1;

        // initSearchView must run before initDataList, which reads search_value_et; initControls
        // supplies the adapter and footer that the reply updates.
        initControls();
        initSearchView();
        initDataList();

        return view;
    }

    /**
     * 初始化dataList
     */
    private void initDataList() {
        Map<String, Object> reqDataMap = new HashMap<>();
        // Kept equal to the type set in initAdapter.
        reqDataMap.put("orderType", "10N");
        // Later pages reuse the stored filter. For example, after searching "X", editing the box
        // to "Y" and tapping the footer still requests page 2 with formNo "X".
        if (pageIndex == 1) {
            queryFormNo = search_value_et.getText().toString();
        }
        reqDataMap.put("formNo", queryFormNo);
        reqDataMap.put("pageSize", pageSize);
        reqDataMap.put("pageIndex", pageIndex);
        LogUtil.i(TAG, "request:" + reqDataMap.toString());
        workOrderInf.orderPageQueryRh(reqDataMap, callBack);
    }

    /**
     * 初始化view
     */
    private void initControls() {
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        initAdapter();
        setListAdapter();

        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);

        listView.addFooterView(listFooter);

        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: currCount 10, totalCount 15 and no request pending gives a request for
                // page 2; when the counts are equal, or the total is 0, nothing happens.
                if (currCount < totalCount && totalCount != 0 && !loadMore) {
                    loadMore = true;
                    initDataList();
                }
            }
        });
    }

    private void initSearchView() {
        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);

        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
        search_btn = (Button) viewHeader.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank form number stops the search with a toast, so the list keeps its rows.
                if (search_value_et.getText().toString().equals("")) {
                    ToastUtils.showShort("请输入工单号");
                    return;
                }
                refreshList();
            }
        });
    }
    /**
     * 将查询到的工单追加到列表
     */
    private void inputListData(List<JKOrderInfo> items) {
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }

        // Appends to the rows already in the adapter, so earlier pages stay in front.
        adapter.addFromFooter(items);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        List<JKOrderInfo> workOrderList = new ArrayList<>();
        adapter = new JiaKeRhWorkOrderAdapter(activity, workOrderList);
        adapter.setType("10N");
    }

    public void refreshList() {
        // Resetting to page 1 makes initDataList read the search box again; the rows are removed
        // at once, before the reply arrives.
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject jsonObject) {
            LogUtil.e(TAG, jsonObject.toString());
            int resultCode = jsonObject.get("resultCode").getAsInt();
            if (resultCode == CDConstants.OptCode.OPT_SUCCESS) { //查询成功
                JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                JsonArray workOrderList = resultData.get("workOrderList").getAsJsonArray();
                if (workOrderList.size() != 0) {
                    // Raised only when rows arrive, so an empty page leaves the next request on
                    // the same page number.
                    pageIndex++;
                    // The anonymous TypeToken subclass preserves the generic List<JKOrderInfo>
                    // type so that Gson maps each array element to JKOrderInfo.
                    List<JKOrderInfo> dataList = new Gson().fromJson(workOrderList.toString(), new TypeToken<List<JKOrderInfo>>() {
                    }.getType());
                    inputListData(dataList);
                }
                // Taken from the adapter after appending: 15 rows of 15 gives footer text
                // 当前(15/15) 更多, after which footer taps are ignored.
                currCount = adapter.getCount();
                totalCount = resultData.get("totalCount").getAsLong();
                String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(msg);
                resetIndex = false;
            } else {
                // A failed first-page query clears every row, and the footer drops its count text.
                if (!loadMore) {
                    // When a footer-triggered load fails, the rows and the earlier count text are
                    // both kept.
                    adapter.removeAllItems();
                    tvMsg.setText("更多");
                }
            }
            // Reset for success and failure alike, so the footer can be tapped again.
            if (loadMore) {
                loadMore = false;
            }
            if (resetIndex) {
                resetIndex = false;
            }
        }
    };

    //工单处理成功后刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for this result code; other codes leave the list unchanged.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
    }
}
