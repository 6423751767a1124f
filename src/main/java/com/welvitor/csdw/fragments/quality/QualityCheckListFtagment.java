/*
 * Shows a paged list of quality-check work orders for the status passed in the fragment arguments.
 * The list is filtered by the text in the search box and sorted by a direction that toggles
 * between ASC and DESC. Every load goes through initDataList, which asks QualityOrderInf for page
 * pageIndex and appends the returned rows to the adapter. refreshList goes back to page 1 and
 * clears the list first, while a tap on the footer row pulls the next page. Search, the sort
 * toggle, a local broadcast and a successful result from the detail screen all end in refreshList.
 * pageIndex, the counts, loadMore and requestSeq are shared state that only the latest response
 * updates.
 */
package com.welvitor.csdw.fragments.quality;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.quality.QualityCheckDeatilActivity;
import com.welvitor.csdw.adapter.QualityCheckOrderAdapter;
import com.welvitor.csdw.entity.quality.QualityCheckOrderBean;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.QualityOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质检列表
 */
public class QualityCheckListFtagment extends BaseFragment {

    private QualityOrderInf qualityOrderInf;
    private View emptyView;
    private Activity activity;

    /**
     * The 1-based page requested next. It moves forward only after a response brings at least one
     * row, and refreshList puts it back to 1.
     */
    private int pageIndex = 1; // 当前页
    private int pageSize = 10; // 每页显示数量

    /**
     * Rows held by the adapter after the last successful response. The footer compares it with
     * totalCount to decide whether it may load more.
     */
    private long currCount = 0; // 当前显示数量
    private long totalCount = 0; // 总记录数
    private Unbinder unbinder;

    @BindView(R.id.search_type_iv)
    ImageView searchTypeIv;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.search_value_et)
    EditText searchValueEt;
    private boolean resetIndex = false;
    private TextView tvMsg; // 底部提示消息
    @BindView(R.id.arrow_up_iv)
    ImageView arrowUpIv;
    @BindView(R.id.arrow_down_iv)
    ImageView arrowDownIv;
    @BindView(R.id.limit_ll)
    LinearLayout limitLl;
    @BindView(R.id.listViewWorkOrder)
    ListView listViewWorkOrder;
    private QualityCheckOrderAdapter orderAdapter; // 数据适配器
    private boolean loadMore;
    /**
     * Incremented by each initDataList call. A response whose captured number no longer matches is
     * discarded, so an older, slower query cannot overwrite a newer one.
     */
    private int requestSeq = 0; // 最新请求序号
    private LinearLayout listFooter; // 底部
    /**
     * Sort direction passed to every query. The limit_ll click flips it between ASC and DESC.
     */
    private String direction = "ASC";
    private PopupWindow sPopWindow;
    /**
     * Status filter taken from the "state" argument; it stays empty when the fragment has no
     * arguments.
     */
    private String state = "";
    private RefreshReceiver refreshReceiver;
    /**
     * Action the local receiver listens for. A broadcast with this action and int extra type 2
     * reloads the list.
     */
    public final static String REFRESH_FAULT_ORDER = "refresh_quality";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quality_check_list, container, false);
        // Binding must happen before initDataList runs below, because the query reads the bound
        // search box.
        unbinder = ButterKnife.bind(this, view);
        qualityOrderInf = new QualityOrderInf(activity);
        pageIndex = 1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            state = bundle.getString("state", "");
        }

        // initControls builds the adapter and footer that the query callback writes to, so it must
        // run first. The receiver is registered last because its refresh needs them too, and
        // onDestroyView undoes both the registration and the binding.
        initControls();
        initDataList();
        registerMessageReceiver();
        return view;
    }

    /**
     * 初始化页面内容
     *
     */
    @SuppressLint("InflateParams")
    private void initControls() {
        // 初始化搜索框
        initSearchItem();

        initAdapter();

        setListAdapter();

        // footer
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        // The footer is added after the adapter is set, so it is the last row and its position
        // equals the adapter count.
        listViewWorkOrder.addFooterView(listFooter);

        listFooter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, with 10 of 23 records shown a tap asks for the next page. With 23
                // of 23, or a total still at 0, the tap does nothing.
                if (currCount < totalCount && totalCount != 0) {
                    // Marks the request as a page append, so a failed response keeps the rows
                    // already shown.
                    loadMore = true;
                    initDataList();
                }
            }

        });

        // item点击事件
        listViewWorkOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row also reaches this listener, with position equal to the adapter
                // count. This check keeps getItem within the adapter's rows.
                if (orderAdapter.getCount() > position) {
                    gotoFaultOrderDetail(orderAdapter.getItem(position)
                            .getOrderId(), orderAdapter.getItem(position)
                            .getWorkOrderId(), orderAdapter.getItem(position)
                            .getTaskId(), orderAdapter.getItem(position)
                            .getWorkOrderState(), orderAdapter.getItem(position)
                            .getPartyType(), orderAdapter.getItem(position)
                            .getOrderDetail());
                }
            }
        });

        // emptyview初始化
        emptyView = LayoutInflater.from(activity).inflate(
                R.layout.item_fault_empty, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    }

    private void initSearchItem() {
        // 初始化搜索条件
        initSearchViewPopWindow();

        searchTypeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon toggles the search-type popup. Showing it dims the host window to alpha
                // 0.4, and the dismiss listener set in initSearchViewPopWindow restores 1.0.
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else if (sPopWindow != null) {
                    sPopWindow.showAsDropDown(v);
                    WindowManager.LayoutParams lp = getActivity().getWindow()
                            .getAttributes();
                    lp.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * 初始化一个poppupwindow
     *
     */
    @SuppressLint("InflateParams")
    private void initSearchViewPopWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        View layout = inflater.inflate(R.layout.popwindow_search_list, null);
        initSearchByOpt(layout);

        // 创建PopupWindow对象
        sPopWindow = new PopupWindow(layout);
        // Focusable, together with the background drawable and outside touch set below, lets a tap
        // outside close the popup, which runs the alpha restore.
        sPopWindow.setFocusable(true);

         /* 这几句代码主要是让popwindow占满屏幕宽度 */
        layout.measure(0, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        sPopWindow.setWidth(screenWidth);
        sPopWindow.setHeight(layout.getMeasuredHeight());
        sPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popwindow_white_bg));
        sPopWindow.setOutsideTouchable(true);
        sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void initSearchByOpt(final View layout) {
        // 分类搜索

            layout.findViewById(R.id.order_code_btn).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Each option clears the current text and changes the hint. It then
                            // shows its own check mark, hides the other one and closes the popup,
                            // which restores the window alpha.
                            searchValueEt.setText("");
                            searchValueEt.setHint("请输入工单编码");
                            layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
                            layout.findViewById(R.id.order_title_correct).setVisibility(View.GONE);
                            sPopWindow.dismiss();
                        }
                    });

            layout.findViewById(R.id.order_title_btn).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            searchValueEt.setText("");
                            searchValueEt.setHint("请输入工单主题");
                            layout.findViewById(R.id.order_title_correct).setVisibility(View.VISIBLE);
                            layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                            sPopWindow.dismiss();
                        }
                    });

    }

    /**
     * 跳转至工单详情页面;
     */
    private void gotoFaultOrderDetail(String orderId, String workOrderId, String taskId, String workOrderState, String partyType, String title) {
        Intent intent = new Intent(activity, QualityCheckDeatilActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("workOrderId", workOrderId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("workOrderState", workOrderState);
        intent.putExtra("partyType", partyType);
        intent.putExtra("title", title);
        // Request code 111 is not checked on return; onActivityResult reloads for any request
        // whose result is OPT_ORDER_SUCCESS.
        startActivityForResult(intent, 111);
    }

    /**
     * 加载工单列表
     *
     */
    private void initDataList() {

        // The search text is read at call time. A load-more therefore uses whatever is in the box
        // now, together with the current state, direction and pageIndex.
        String queryValue = searchValueEt.getText().toString();
        // The callback captures this number to recognise whether it still answers the newest
        // request.
        final int seq = ++requestSeq;
        qualityOrderInf.orderPageQuery(pageIndex, pageSize, state, queryValue, direction, new BaseActivity.callBackListener() {

            @Override
            public void updateData(JsonObject jsonObject) {
                // Only the response to the latest query is applied.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(jsonObject.toString());

                    // Any other result code empties the list, unless a load-more failed, and drops
                    // the count from the footer.
                    if (response.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject rowsObject = response.optJSONObject("resultData");

                        Gson gson = new Gson();
                        List<QualityCheckOrderBean> orderBeans = gson.fromJson(rowsObject.optString("rows"),
                                new TypeToken<List<QualityCheckOrderBean>>() {
                                }.getType()
                        );
                        // An empty page leaves pageIndex unchanged, so the next footer tap asks
                        // for the same page again.
                        if (orderBeans.size() > 0) {
                            pageIndex += 1;
                            inputListData(orderBeans);
                        }

                        // For example, 10 rows already listed plus a page of 10 gives currCount
                        // 20. With records 23, the footer then reads 当前(20/23) 更多.
                        currCount = orderAdapter.getCount();
                        // A missing records value counts as 0, which also stops the footer from
                        // loading more.
                        totalCount = Long.parseLong(rowsObject.optString("records", "0"));
                        tvMsg.setText("当前("
                                + currCount + "/" + totalCount
                                + ") 更多");
                        resetIndex = false;
                    } else {
                        if (!loadMore) {
                            orderAdapter.removeAllItems();
                        }
                        tvMsg.setText("更多");
                    }

                    // Cleared on every applied response, successful or not, so the next load is a
                    // fresh one unless the footer sets it again.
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

    @OnClick({R.id.tv_search, R.id.limit_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // search
                ViewUtils.hideIM(activity, searchValueEt);
                // Reloads from page 1 with the new search text.
                refreshList();
                break;
            case R.id.limit_ll:
                // Each tap flips the direction, moves the blue highlight to the other arrow and
                // reloads from page 1.
                if ("ASC".equals(direction)) {
                    direction = "DESC";
                    // down
                    arrowUpIv.setImageDrawable(getResources().getDrawable(R.mipmap.grey_select_up));
                    arrowDownIv.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down_blue));
                } else {
                    direction = "ASC";
                    // up
                    arrowUpIv.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up_blue));
                    arrowDownIv.setImageDrawable(getResources().getDrawable(R.mipmap.grey_select_down));
                }

                refreshList();
            default:
                break;
        }
    }

    /**
     * 把获取的订单列表数据放入到adapters
     */
    private void inputListData(List<QualityCheckOrderBean> list) {
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        // addFromFooter appends the page after the rows already shown, which is how consecutive
        // pages build up.
        orderAdapter.addFromFooter(list);
    }

    /**
     * 设置adapter;
     */
    private void setListAdapter() {
        listViewWorkOrder.setAdapter(orderAdapter);
    }

    /**
     * 初始化adapter;
     */
    private void initAdapter() {
        List<QualityCheckOrderBean> list = new ArrayList<>();
        // Starts empty; rows arrive only through inputListData.
        orderAdapter = new QualityCheckOrderAdapter(activity, this, list);

    }

    /**
     * 刷新列表数据
     *
     */
    public void refreshList() {
        // pageIndex is reset and the adapter emptied before the query, so the response's rows
        // become the first page rather than an append.
        pageIndex = 1;
        orderAdapter.removeAllItems();
        tvMsg.setText("更多");
        initDataList();
    }

    /**
     * 消息注册
     *
     */
    public void registerMessageReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_FAULT_ORDER);
        // Registered with the local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager within this app reach it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, filter);
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (REFRESH_FAULT_ORDER.equals(action)) {
                    int jpushType = intent.getIntExtra("type", 0);
                    // Type 1 is accepted but changes nothing, and only type 2 reloads. A missing
                    // extra reads as 0 and is ignored.
                    if (jpushType == 1) {
                        // 消息

                    } else if (jpushType == 2) {
                        // 刷新列表
                        refreshList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view holds one receiver and
        // a destroyed view stops getting refreshes.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code decides; any request code that returns OPT_ORDER_SUCCESS reloads
        // the list from page 1.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
        
    }

}
