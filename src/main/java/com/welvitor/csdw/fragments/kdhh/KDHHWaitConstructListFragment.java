/*
 * Shows a paged list of work orders, requested through JiaKeWorkOrderInf.orderPageQuery with fixed
 * orderType and evtId values plus one search field chosen from a popup. A search or refresh sets
 * pageIndex back to 1, clears the adapter and sends a request. The shared callBack appends each
 * returned page, advances pageIndex and writes the loaded and total counts into the list footer.
 * Clicking the footer asks for the next page. The search text and field type are captured only
 * when page 1 is requested, so later pages keep the same criteria.
 */
package com.welvitor.csdw.fragments.kdhh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.kdhh.JiaKeKDHHOrderActivity;
import com.welvitor.csdw.adapter.JiaKeKDHHOrderAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KDHHWaitConstructListFragment extends BaseFragment {
    private final static String TAG = "KDHHWaitConstructListFragment";

    /**
     * Sent as the pageSize parameter, so each request returns at most 10 rows.
     */
    private final static int pageSize = 10;//每页条数
    /**
     * True from a footer click until its response arrives. While it is set, further footer clicks
     * are ignored and a failed response keeps the rows already shown.
     */
    private boolean loadMore;
    private boolean resetIndex;
    /**
     * The 1-based page the next request asks for. The callback advances it only when a page comes
     * back non-empty.
     */
    private int pageIndex = 1;
    private long currCount = 0;//当前数据量
    private long totalCount = 0;//总数据量

    private View view;
    private Activity activity;
    private LinearLayout listFooter;
    private ListView listView;
    private JiaKeKDHHOrderAdapter adapter;
    private TextView tvMsg;
    private JiaKeWorkOrderInf workOrderInf;

    private LinearLayout viewHeader;
    private EditText search_value_et;
    private ImageView search_type_iv;
    private PopupWindow sPopWindow; // 搜索类型

    private Button search_btn;
    private String fuzzyType = "1"; // 0 按订单编号，1 按宽带账号, 2 按装机地址
    private String queryValue = "";
    /**
     * Snapshot of fuzzyType and the search text, taken when page 1 is requested. Picking another
     * type or editing the text alone does not change the pages that follow.
     */
    private String queryFuzzyType = fuzzyType;

    /**
     * Handles every orderPageQuery response, whether it came from the first load, a search, a
     * refresh or a footer click.
     */
    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {

        @Override
        public void updateData(JsonObject result) {
            LogUtil.e(TAG, result.toString());
            if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject resultData = result.get("resultData").getAsJsonObject();
                JsonArray j = resultData.get("workOrderList").getAsJsonArray();
                // An empty page leaves pageIndex unchanged, so the next request asks for the same
                // page again.
                if (j.size() != 0) {
                    KDHHWaitConstructListFragment.this.pageIndex++;

                    Gson gson = new Gson();
                    //返回的arrayString 转为 List
                    List<JKOrderInfo> orderInfoList = gson.fromJson(j.toString(), new TypeToken<List<JKOrderInfo>>() {
                    }.getType());
                    inputListData(orderInfoList);
                }
                // The adapter count covers every page appended so far. For example, after page 1
                // returns 10 rows with totalCount 25, the footer reads "当前(10/25) 更多".
                currCount = adapter.getCount();
                totalCount = resultData.get("totalCount").getAsLong();
                String str = "当前(" + currCount + "/" + totalCount + ") " + "更多";
                tvMsg.setText(str);

                // Passes the server total to the parent activity as a string, shown on tab index
                // 0.
                if (getActivity() instanceof JiaKeKDHHOrderActivity) {
                    ((JiaKeKDHHOrderActivity) getActivity()).setTabNum(totalCount + "",0);
                }
                resetIndex = false;
            } else {
                // A failed query empties the list, unless it was a load-more request, and drops
                // the counts from the footer text. currCount and totalCount keep their values.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }
            // Cleared after success and after failure alike, so the footer accepts clicks again.
            if (loadMore) {
                loadMore = false;
            }
            if (resetIndex) {
                resetIndex = false;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Starts again from page 1 whenever the view is rebuilt. initControls must run first
        // because it creates the adapter and tvMsg that the callback uses. initSearchView must run
        // before initDataList because page 1 reads search_value_et.
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
        pageIndex = 1;
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts. It only acts once the adapter exists and has a
        // calling-state listener.
        if (adapter != null &&
                adapter.getmCallingStateListener() != null) {
            adapter.getmCallingStateListener().stopListener();//停止语音
            adapter.getmCallingStateListener().deleteAXBInfo();//解绑AXB
        }
    }

    private void initDataList() {
        Map<String, Object> param = new HashMap<>();
        param.put("orderType", "10I");
        param.put("evtId", "2007");
        // On page 1 the search criteria are read fresh from the UI. Later pages reuse the stored
        // copy.
        if (pageIndex == 1) {
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Any type other than "0" or "1" searches by address.
        if ("0".equals(queryFuzzyType)) {
            // 按订单编号
            param.put("orderCode", queryValue);
        } else if ("1".equals(queryFuzzyType)) {
            // 按宽带账号
            param.put("accNbr", queryValue);
        } else {
            // 按装机地址
            param.put("address", queryValue);
        }


        param.put("pageSize", pageSize);
        param.put("pageIndex", pageIndex);

        LogUtil.i(TAG, "request:" + param.toString());
        // The request completes asynchronously, and its result arrives in callBack.
        workOrderInf.orderPageQuery(param, callBack);
    }

    private void initControls() {
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);

        initAdapter();
        setListAdapter();
        // The footer holds the count text and acts as the "more" button.
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer clicks do nothing while a page request is pending, once every row is
                // loaded or the server reported zero rows. For example, with 10 of 25 shown, a
                // click requests page 2, which is 1-based with 10 rows per page.
                if (loadMore || currCount >= totalCount || totalCount == 0) {
                    return;
                }
                loadMore = true;
                initDataList();
            }
        });
    }

    private void initSearchView() {
        // 本页面去掉筛选条件
        view.findViewById(R.id.condition_line).setVisibility(View.GONE);

        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);
        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);

        search_btn = (Button) viewHeader.findViewById(R.id.search_btn);

        initSearchViewPopWindow();
        initSearchForEvent();
    }

    // 搜索view
    private void initSearchViewPopWindow() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View layout = inflater.inflate(R.layout.jiake_popwindow_search_list, null);
            // 点击事件
            initSearchByOpt(layout);

            // Focusable lets the popup take focus. Together with setOutsideTouchable, a touch
            // outside the popup closes it.
            sPopWindow = new PopupWindow(layout);
            sPopWindow.setFocusable(true);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so getMeasuredHeight returns the layout's
            // natural height. The popup uses that height and the full screen width from the
            // display metrics.
            layout.measure(0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            sPopWindow.setWidth(width);
            sPopWindow.setHeight(layout.getMeasuredHeight());
            sPopWindow.setOutsideTouchable(true);
            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void initSearchForEvent() {
        // 搜索类型选择
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles the popup: it closes the popup when shown and opens it below
                // the icon otherwise.
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else if (sPopWindow != null) {
                    sPopWindow.showAsDropDown(v);
                }
            }
        });

        // 监听文本变化
        search_value_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any editor action starts a new page-1 search. Returning false leaves the keyboard's
        // default handling in place.
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                refreshList();
                sPopWindow.dismiss();
                return false;
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshList();
                sPopWindow.dismiss();
            }

        });
    }

    private void initSearchByOpt(final View layout) {
        // The check mark starts on the broadband-account option, matching the initial fuzzyType of
        // "1".
        layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);

        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets fuzzyType, moves the check mark, changes the input hint and
                // closes the popup. The new type takes effect only at the next page-1 request.
                fuzzyType = "0";
                layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入订单编号");
                sPopWindow.dismiss();
            }
        });

        layout.findViewById(R.id.kd_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType = "1";
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入宽带账号");
                sPopWindow.dismiss();
            }
        });

        layout.findViewById(R.id.address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType = "2";
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);
                search_value_et.setHint("请输入装机地址");
                sPopWindow.dismiss();
            }
        });
    }

    /**
     * Appends a page to the current adapter. When resetIndex is set, a new empty adapter is first
     * created and attached, so the rows replace the old list instead of adding to it.
     */
    private void inputListData(List<JKOrderInfo> jkList) {
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(jkList);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * Each call builds a new adapter over an empty list. setListAdapter must follow for the
     * ListView to show it.
     */
    private void initAdapter() {
        ArrayList<JKOrderInfo> jkOrderInfoList = new ArrayList<>();
        adapter = new JiaKeKDHHOrderAdapter(activity, jkOrderInfoList);
    }

    // 刷新列表
    public void refreshList() {
        // Rows are cleared at once. The counts and footer text keep their old values until the
        // response arrives.
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when a launched screen reports OPT_ORDER_SUCCESS. Other result codes
        // leave the list unchanged.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
    }
}
