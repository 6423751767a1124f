/*
 * Lists complaint work orders page by page, ten rows per request, for the query type passed as the
 * "qryType" argument. onCreateView sets the default time sort, builds the list, footer and search
 * header, then loads page 1 through initDataList, whose callback appends rows to the adapter and
 * sets the footer text from the returned total. Scrolling to the end while rows remain raises
 * pageIndex and loads the next page. Searching or tapping a sort header calls refreshList, which
 * starts again from page 1 with an empty adapter. The loadMore flag marks a page request from the
 * scroll path and decides how a failed response is handled.
 */
package com.welvitor.csdw.fragments.complain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.JKComplainWorkOrderAdapter;
import com.welvitor.csdw.entity.complain.JKComplainBean;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉工单列表，支持上拉加载更多
 */
public class JKComplainListFragment extends BaseFragment {

    /**
     * Rows asked for per request, sent as a string alongside pageIndex.
     */
    private static final int pageSize = 10;
    /**
     * Read from the arguments with "operation" as default; stays null when the fragment has no
     * arguments, and initDataList then only shows an error toast.
     */
    private String qryType;
    private GroupWorkOrderInf workOrderInf;
    private Activity activity;
    private View view;
    private ListView listView;

    // 头部搜索查询部分
    private LinearLayout viewHeader;
    private LinearLayout ll_order_code, ll_order_time;
    private ImageView iv_order_code, iv_order_time;
    private ImageView search_type_iv; // 查询条件部分
    private EditText search_value_et;
    private TextView tv_search;

    private PopupWindow sPopWindow; // 弹出窗口:查询条件
    private String searchValue = ""; // 查询值
    /**
     * Sort flags sent with every query, each "1" or "2"; orderNoSort is null until its header is
     * first tapped, and initSequenceChangeEvent flips either one between the two values.
     */
    private String limitTimeSort, orderNoSort;

    /**
     * Page number starting at 1; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * currCount is the adapter's row count after the last response and totalCount the server's
     * "totalNum"; further pages are requested only while currCount is below totalCount.
     */
    private long currCount = 0L; // 当前结果集记录数
    private long totalCount = 0L; // 当前总结果集记录数

    /**
     * true puts searchValue in the work order code filter argument, false in the group customer
     * name argument; the other argument is sent empty.
     */
    private boolean searchType = true;  // 查询方式，默认为工单编号
    private JKComplainWorkOrderAdapter adapter;
    private LinearLayout listFooter;
    private TextView tvMsg;

    private boolean resetIndex = false;
    /**
     * Both are set in onScroll: the position just past the last visible item and the list's item
     * count including the footer, so equal values mean the end of the list is on screen.
     */
    private int lastVisibility;
    private int itemCount;  // 列表总项数
    private boolean loadMore; // 是否正在加载更多数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jk_workorder_query, container, false);
        workOrderInf = new GroupWorkOrderInf(activity);
        Bundle b = getArguments();
        if (b != null) {
            qryType = b.getString("qryType", "operation");
        }
        pageIndex = 1;
        // Operation queries start with time sort "1", shown as an up arrow in initSearchView;
        // every other type starts with "2" and a down arrow.
        if ("operation".equals(qryType)) {
            limitTimeSort = "1";
        } else {
            limitTimeSort = "2";
        }

        // Order matters: initControls creates the adapter and footer text that the data callback
        // writes to, and initSearchView reads qryType to pick the time arrow.
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    private void initDataList() {
        if (TextUtils.isEmpty(qryType)) {
            ViewUtils.showToast(activity, "数据异常，请重试");
            return;
        }
        // The search text goes into exactly one of the two filter arguments according to
        // searchType. Example: searchType false with text "abc" sends "" and then "abc".
        workOrderInf.queryGroupComplaintList(pageIndex + "", pageSize + "", qryType, searchType ? searchValue : "",
                searchType ? "" : searchValue, limitTimeSort, orderNoSort, new BaseActivity.callBackListener() {

                    @Override
                    public void updateData(JsonObject value) {
                        try {
                            JSONObject json = new JSONObject(value.toString());
                            if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                JSONObject jsonData = json.optJSONObject("resultData");
                                JSONArray orderList = jsonData.optJSONArray("orderList");
                                // An empty page appends nothing, but the counts and footer text
                                // below are still refreshed.
                                if (orderList.length() != 0) {
                                    List<JKComplainBean> workOrderList = new Gson().fromJson(orderList.toString(), new TypeToken<List<JKComplainBean>>() {
                                    }.getType());
                                    inputListData(workOrderList);
                                }
                                // Example: 10 rows held and totalNum 23 shows the load-more text;
                                // 23 of 23, or a totalNum of 0, shows the no-more-data text.
                                currCount = adapter.getCount();
                                totalCount = jsonData.optLong("totalNum");
                                if (currCount < totalCount && totalCount != 0) {
                                    tvMsg.setText("加载更多…");
                                } else {
                                    tvMsg.setText("无更多数据");
                                }
                                resetIndex = false;
                            } else {
                                // Any non-success result code but a failed load-more empties the
                                // list; a failed load-more keeps the rows and takes the page back.
                                if (loadMore) {
                                    pageIndex--;
                                } else {
                                    adapter.removeAllItems();
                                    tvMsg.setText("暂无数据");
                                }
                            }
                            // Cleared after every parsed response, success or not, so the scroll
                            // listener can ask for the next page again.
                            if (loadMore) {
                                loadMore = false;
                            }
                            if (resetIndex) {
                                resetIndex = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("InflateParams")
    private void initControls() {
        // 1.工单列表
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        initAdapter();
        setListAdapter();
        // 1.1初始化尾部数据
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list2, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        // 2.初始化列表滚动监听事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last item, the footer, in view and no
                // page request pending. Example: 11 items (10 rows plus footer), first visible 5
                // and 6 visible gives 11, which matches.
                if ((itemCount == lastVisibility) && scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loadMore) {
                    if (currCount < totalCount && totalCount != 0) {
                        loadMore = true;
                        pageIndex = pageIndex + 1;
                        initDataList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibility = firstVisibleItem + visibleItemCount;
                itemCount = totalItemCount;
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initSearchView() {
        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);
        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
        tv_search = (TextView) viewHeader.findViewById(R.id.tv_search);
        initSearchViewPopWindow();
        initSearchForEvent();

        ll_order_code = (LinearLayout) viewHeader.findViewById(R.id.ll_order_code);
        ll_order_time = (LinearLayout) viewHeader.findViewById(R.id.ll_order_time);
        iv_order_code = (ImageView) viewHeader.findViewById(R.id.iv_order_code);
        iv_order_time = (ImageView) viewHeader.findViewById(R.id.iv_order_time);
        if ("operation".equals(qryType)) {
            iv_order_time.setImageResource(R.mipmap.arrow_up);

        } else {
            iv_order_time.setImageResource(R.mipmap.arrow_down);
        }
        initSequenceChangeEvent();
    }

    @SuppressLint("InflateParams")
    private void initSearchViewPopWindow() {
        View layout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_search_list3, null);

        initSearchByOpt(layout);

        // 根据屏幕大小设置popWindow的大小
        sPopWindow = new PopupWindow(layout);
        sPopWindow.setFocusable(true);
        // Measuring with UNSPECIFIED lets the content take its natural height, which becomes the
        // popup height; the width is the full screen width from the display metrics.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        sPopWindow.setWidth(screenWidth);
        sPopWindow.setHeight(layout.getMeasuredHeight());
        sPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popwindow_white_bg));

        // Outside taps close the window too, so the dimming applied on show is undone in the
        // dismiss listener rather than at each place that closes it.
        sPopWindow.setOutsideTouchable(true); // 设置是否允许在外点击使其消失
        // 窗口消失时监听并处理activity遮盖的透明背景
        sPopWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });

    }

    private void initSearchForEvent() {
        search_type_iv.setOnClickListener(v -> {
            // Toggles the popup: a tap while it is open closes it, otherwise it opens below the
            // icon and the activity window is dimmed to 40% opacity.
            if (sPopWindow != null && sPopWindow.isShowing()) {
                sPopWindow.dismiss();
            } else if (sPopWindow != null) {
                sPopWindow.showAsDropDown(v);
                //popwindow设置透明度
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.4f;
                activity.getWindow().setAttributes(lp);
            }
        });

        search_value_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchValue = s.toString(); // 搜索值
            }
        });

        search_value_et.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter key sends a down and an up event; only the down, or an IME action
            // with no event, triggers a search, so one press refreshes once. Returning false
            // leaves the default action handling in place.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            ViewUtils.hideIM(activity, search_value_et);
            refreshList();
            return false;
        });
        tv_search.setOnClickListener(v -> {
            ViewUtils.hideIM(activity, search_value_et);
            refreshList();
        });
    }

    private void initSearchByOpt(View layout) {
        // Needs search_value_et already bound, which initSearchView does before building the
        // popup. Each option clears the text, swaps the hint and the check mark, and closes the
        // popup; the list is not reloaded until the user searches.
        search_value_et.setHint("请输入工单编号");

        layout.findViewById(R.id.order_code_btn).setOnClickListener(v -> {
            searchType = true;
            search_value_et.setText("");
            search_value_et.setHint("请输入工单编号");
            layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.order_title_correct).setVisibility(View.GONE);
            sPopWindow.dismiss();
        });

        layout.findViewById(R.id.order_title_btn).setOnClickListener(v -> {
            searchType = false;
            search_value_et.setText("");
            search_value_et.setHint("请输入集团客户名称");
            layout.findViewById(R.id.order_title_correct).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
            sPopWindow.dismiss();
        });
    }

    private void initSequenceChangeEvent() {
        ll_order_code.setOnClickListener(v -> {
            // Null, empty or "1" switches to "2" with a down arrow, anything else to "1" with an
            // up arrow, then reloads from page 1. Example: the first tap sets "2", the second sets
            // "1".
            if (TextUtils.isEmpty(orderNoSort) || "1".equals(orderNoSort)) {
                orderNoSort = "2";
                iv_order_code.setImageResource(R.mipmap.arrow_down);
            } else {
                orderNoSort = "1";
                iv_order_code.setImageResource(R.mipmap.arrow_up);
            }
            refreshList();
        });
        ll_order_time.setOnClickListener(v -> {
            if (TextUtils.isEmpty(limitTimeSort) || "1".equals(limitTimeSort)) {
                limitTimeSort = "2";
                iv_order_time.setImageResource(R.mipmap.arrow_down);
            } else {
                limitTimeSort = "1";
                iv_order_time.setImageResource(R.mipmap.arrow_up);
            }
            refreshList();
        });
    }

    //工单上滑加载数据
    private void inputListData(List<JKComplainBean> workOrderList) {
        // When resetIndex is set, a fresh empty adapter replaces the old one before the rows are
        // appended; otherwise the rows go after those already shown.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(workOrderList);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        List<JKComplainBean> mlist = new ArrayList<>();
        adapter = new JKComplainWorkOrderAdapter(activity, mlist, qryType);
    }

    /**
     * Used by search and both sort headers: clears the rows at once, then requests page 1 with the
     * current filters and sorts.
     */
    public void refreshList() {
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

}
