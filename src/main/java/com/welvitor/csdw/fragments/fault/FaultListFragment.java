/*
 * Shows a paged list of fault work orders, filtered by search text, a network choice, an alarm
 * flag and a time-limit order, and opens a detail screen when a row is tapped. onCreateView sets
 * up the controls, asks for page 1, loads the network choices and registers a local broadcast
 * receiver. Each server call goes through FaultOrderInf and answers in a callback that parses the
 * JSON reply with Gson. Filters, pageIndex and loadMore are fields that initDataList reads when it
 * sends a request, so a filter change stores its value first and then calls refreshList to restart
 * from page 1. The footer row appends the next page, and the receiver either restarts the list or
 * first sends the shown orders to fetch alarm clear times.
 */
package com.welvitor.csdw.fragments.fault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welvitor.csdw.activities.workorder.fault.FaultOrderDetailActivity;
import com.welvitor.csdw.adapter.FaultOrderAdapter;
import com.welvitor.csdw.adapter.PopWinAdapter;
import com.welvitor.csdw.entity.faultorder.FaultOrderBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderClearTimeBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderSaveBean;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.FaultOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.MyListPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集客故障工单及待办
 *
 */

public class FaultListFragment extends BaseFragment {

    /**
     * Broadcast action the receiver listens for; its int extra "type" picks the work (1 fetches
     * alarm clear times, 2 restarts the list), and any other value does nothing.
     */
    public static final String REFRESH_FAULT_ORDER = "refresh_fault";

    private Unbinder unbinder;
    private Activity activity;
    private View emptyView;
    private FaultOrderInf faultOrderInf;
    private MyListPopupWindow pwOneNet, pwWarn, pwFinish;

    private FaultOrderAdapter orderAdapter;

    /**
     * Filter values sent with every page query; an empty string means the filter is not set, which
     * is what a popup callback stores when its item is unmarked.
     */
    private String oneNetId = "", isServiceAlarm = "", finishLimit = "";
    private String workOrderState = "", qryComment = "";
    /**
     * pageIndex counts from 1 and each request asks for pageSize rows.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * currCount is the number of rows in the adapter and totalCount is the server's totalNum; the
     * footer loads more only while currCount < totalCount and totalCount != 0, e.g. 20 of 35 shown
     * lets a tap ask for page 3.
     */
    private long currCount = 0, totalCount = 0;
    /*是否加载更多*/
    private boolean loadMore, resetIndex = false;//是否重置数据源

    /**
     * Options behind the three popups; the oneNetList object given to its popup adapter is
     * refilled in place by getFaultNetDic rather than replaced.
     */
    private List<PopDownBean> oneNetList = new ArrayList<>();
    private List<PopDownBean> warnList = new ArrayList<>();
    private List<PopDownBean> finishList = new ArrayList<>();

    private RefreshReceiver refreshReceiver;

    /**
     * Any exception while handling a broadcast is printed and swallowed, so one failed refresh
     * does not escape onReceive.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            try {
                if (REFRESH_FAULT_ORDER.equals(intent.getAction())) {
                    int type = intent.getIntExtra("type", 0);
                    if (type == 1) {
                        doFetchMoreWarningClearTime();
                    } else if (type == 2) {
                        refreshList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.search_value_et)
    EditText searchValueEt;
    @BindView(R.id.net_ll)
    LinearLayout netLl;
    @BindView(R.id.warn_ll)
    LinearLayout warnLl;
    @BindView(R.id.finish_ll)
    LinearLayout finishLl;

    @BindView(R.id.listViewWorkOrder)
    ListView listViewWorkOrder;
    private LinearLayout listFooter;
    private TextView tvMsg;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        View root = inflater.inflate(R.layout.fragment_fault_order_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        faultOrderInf = new FaultOrderInf(activity);
        // Reset to page 1 because a recreated view starts a new list while the fragment's fields
        // keep their old values.
        pageIndex = 1;
        Bundle args = getArguments();
        if (args != null) {
            // workOrderState comes only from the arguments, defaults to "", and is sent unchanged
            // with every page query.
            workOrderState = args.getString("workOrderState", "");
        }
        // initControls must run before initDataList, because the query callback writes to
        // orderAdapter and tvMsg, which are created there.
        initControls();
        initDataList();
        getFaultNetDic();
        registerMessageReceiver();
        return root;
    }


    @SuppressLint("InflateParams")
    private void initControls() {
        // Cleared first so a recreated view does not add the fixed options twice.
        warnList.clear();
        finishList.clear();
        // The ids "0"/"1" become isServiceAlarm and "1"/"2" become finishLimit when picked.
        warnList.add(new PopDownBean("0", "否"));
        warnList.add(new PopDownBean("1", "是"));
        finishList.add(new PopDownBean("1", "由近及远"));
        finishList.add(new PopDownBean("2", "由远及近"));
        initEditText();
        initListPopupWindow();
        initAdapter();
        setListAdapter();
        // Inflated with no parent; its tvMsg shows the "loaded/total" text set after each query.
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listViewWorkOrder.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 被加载的数据数小于总数，且总数不为0，则可以点击
                if (!loadMore && currCount < totalCount && totalCount != 0) {
                    // loadMore is set before the request so further taps are ignored until the
                    // callback clears it.
                    loadMore = true;
                    pageIndex++;
                    initDataList();
                }
            }
        });
        listViewWorkOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Positions past the adapter's rows, such as the footer's, are ignored.
                if (orderAdapter.getCount() > position) {
                    doFaultOrderSaveQuery(orderAdapter.getItem(
                            position).getOrderId(), orderAdapter.getItem(position).getWorkOrderId(), orderAdapter.getItem(position).getIsGroupBusiness());
                }
            }
        });

        // Built once here; doFetchMoreWarningClearTime attaches it to the list's parent while its
        // request runs.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.item_fault_empty, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }


    /* 前往详情 */
    private void doFaultOrderSaveQuery(final String orderId, final String workOrderId, final String isGroupBusiness) {

        // On a non-success result faultSaveInfo stays null and the detail screen still opens with
        // a null extra; on a JSONException nothing opens.
        faultOrderInf.doFaultOrderSaveQuery(orderId, workOrderId, isGroupBusiness, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject responseJsonObject = new JSONObject(jsonObject.toString());
                    FaultOrderSaveBean faultSaveInfo = null;
                    if (responseJsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject obj = responseJsonObject.optJSONObject("resultData");
                        Gson gson = new Gson();
                        Type type = new TypeToken<FaultOrderSaveBean>() {
                        }.getType();
                        faultSaveInfo = gson.fromJson(obj.toString(), type);
                    }
                    gotoFaultOrderDetail(orderId, workOrderId, isGroupBusiness, faultSaveInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The ids and the saved info travel as intent extras, so FaultOrderSaveBean must fit a
     * putExtra overload (Serializable or Parcelable).
     */
    private void gotoFaultOrderDetail(String orderId, String workOrderId, String isGroupBusiness, FaultOrderSaveBean faultSaveInfo) {
        Intent faultDetail = new Intent(activity, FaultOrderDetailActivity.class);
        faultDetail.putExtra("orderId", orderId);
        faultDetail.putExtra("workOrderId", workOrderId);
        faultDetail.putExtra("isGroupBusiness", isGroupBusiness);
        faultDetail.putExtra("faultSaveInfo", faultSaveInfo);
        startActivity(faultDetail);
    }

    private void initEditText() {
        searchValueEt.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // qryComment tracks every edit, but the list is only re-queried on a search tap or a
            // filter change.
            public void afterTextChanged(Editable s) {
                qryComment = s.toString();
            }
        });
    }

    /**
     * 初始化下拉框
     */
    private void initListPopupWindow() {
        // Each popup is anchored to its filter row; a pick stores the item's id when marked or ""
        // when unmarked, closes the popup and restarts from page 1.
        pwOneNet = new MyListPopupWindow(activity, netLl);
        pwOneNet.setAdapter(new PopWinAdapter(activity, oneNetList, new PopWinAdapter.Callback() {
            @Override
            public void onClick(boolean marked, PopDownBean item) {
                oneNetId = marked ? item.getId() : "";
                pwOneNet.dismiss();
                refreshList();
            }
        }));
        pwWarn = new MyListPopupWindow(activity, warnLl);
        pwWarn.setAdapter(new PopWinAdapter(activity, warnList, new PopWinAdapter.Callback() {

            @Override
            public void onClick(boolean marked, PopDownBean item) {
                isServiceAlarm = marked ? item.getId() : "";
                pwWarn.dismiss();
                refreshList();
            }
        }));
        pwFinish = new MyListPopupWindow(activity, finishLl);
        pwFinish.setAdapter(new PopWinAdapter(activity, finishList, new PopWinAdapter.Callback() {
            @Override
            public void onClick(boolean marked, PopDownBean item) {
                finishLimit = marked ? item.getId() : "";
                pwFinish.dismiss();
                refreshList();
            }
        }));

    }

    /*分页查询故障工单列表*/
    private void initDataList() {
        // Sends the current page and every filter; the callback appends the rows and updates the
        // footer counts.
        faultOrderInf.orderPageQuery(pageIndex, pageSize, qryComment, workOrderState, oneNetId, isServiceAlarm, finishLimit, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject responseJsonObject = new JSONObject(jsonObject.toString());
                    if (responseJsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject obj = responseJsonObject.optJSONObject("resultData");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<FaultOrderBean>>() {
                        }.getType();
                        List<FaultOrderBean> faultOrderList = gson.fromJson(obj.optString("orderList"), type);
                        // An empty page adds no rows, but the counts and footer text below are
                        // still updated.
                        if (faultOrderList.size() > 0) {
                            inputListData(faultOrderList);
                        }
                        // E.g. 10 rows loaded with totalNum 23 gives the footer text "当前(10/23)
                        // 更多".
                        currCount = orderAdapter.getCount();
                        totalCount = obj.optLong("totalNum");
                        tvMsg.setText("当前(" + currCount + "/" + totalCount + ") 更多");
                        resetIndex = false;
                    } else {
                        // On a failed load-more the page index goes back and the shown rows stay;
                        // on any other failed result the rows are dropped.
                        if (loadMore) {
                            // E.g. a failed request for page 3 sets pageIndex back to 2, so the
                            // next footer tap asks for page 3 again.
                            pageIndex--;
                        } else {
                            orderAdapter.removeAllItems();
                        }
                        tvMsg.setText("更多");
                    }
                    // Both flags are cleared after either branch so the footer can start the next
                    // load.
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


    private void getFaultNetDic() {
        // Loads the network choices once per created view; on success oneNetList's contents are
        // replaced by the reply's rows.
        faultOrderInf.getFaultNetDic(1, "", null, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject responseJsonObject = new JSONObject(jsonObject.toString());
                    if (responseJsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject obj = responseJsonObject.optJSONObject("resultData");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PopDownBean>>() {
                        }.getType();
                        List<PopDownBean> fIntentList = gson.fromJson(obj.optString("rows"), type);
                        oneNetList.clear();
                        oneNetList.addAll(fIntentList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*更多告警工单*/
    private void doFetchMoreWarningClearTime() {
        // Takes at most the first 50 shown orders, each as (orderId, EOMS number, empty clear
        // time); e.g. 73 rows give 50 entries and 12 rows give 12.
        List<FaultOrderClearTimeBean> paramList = new ArrayList<>();
        int size = 50;
        if (orderAdapter.getCount() > 50)
            size = 50;
        else
            size = orderAdapter.getCount();
        for (int i = 0; i < size; i++) {
            FaultOrderBean order = orderAdapter.getItem(i);
            FaultOrderClearTimeBean orderClearTime =
                    new FaultOrderClearTimeBean(order.getOrderId(), order.getEomsOrderNbr(), "");
            paramList.add(orderClearTime);
        }
        // The list is emptied and emptyView shown while the request runs; emptyView is added to
        // the list's parent only when it is not already attached.
        orderAdapter.removeAllItems();
        if (emptyView.getParent() == null) {
            ((ViewGroup) listViewWorkOrder.getParent()).addView(emptyView);
        }
        listViewWorkOrder.setEmptyView(emptyView);
        Map<String, Object> params = new HashMap<>();
        params.put("paramList", paramList);
        faultOrderInf.doFetchMoreWarningClearTime(params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject responseJsonObject = new JSONObject(jsonObject.toString());
                    // On success emptyView is removed and the list reloads from page 1; otherwise
                    // the server's resultMsg is toasted and the list stays empty.
                    if (responseJsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        ((ViewGroup) listViewWorkOrder.getParent()).removeView(emptyView);
                        refreshList();

                    } else {
                        ViewUtils.showToast(activity, responseJsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Search hides the keyboard and reloads with the current qryComment; the other three rows open
     * their popups.
     */
    @OnClick({R.id.tv_search, R.id.net_ll, R.id.warn_ll, R.id.finish_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                ViewUtils.hideIM(activity, searchValueEt);
                refreshList();
                break;
            case R.id.net_ll:
                pwOneNet.show();
                break;
            case R.id.warn_ll:
                pwWarn.show();
                break;
            case R.id.finish_ll:
                pwFinish.show();
                break;
            default:
                break;
        }
    }


    /*将数据源放入Adapter*/
    private void inputListData(List<FaultOrderBean> fWorkOrderList) {
        // With resetIndex set, a new empty adapter replaces the old one before rows are added;
        // otherwise the page goes onto the end of the current rows.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        //加入数据源
        orderAdapter.addFromFooter(fWorkOrderList);
    }

    /* 设置Adapter*/
    private void setListAdapter() {
        listViewWorkOrder.setAdapter(orderAdapter);
    }

    /*初始化Adapter*/
    private void initAdapter() {
        // Each call starts from a new empty list, so earlier rows are not carried into the new
        // adapter.
        List<FaultOrderBean> fWorkOrderList = new ArrayList<FaultOrderBean>();
        orderAdapter = new FaultOrderAdapter(activity, fWorkOrderList);
    }

    /**
     * Called by the search button, the popups and the receiver; rows and footer text are cleared
     * before the page 1 request goes out.
     */
    public void refreshList() {
        pageIndex = 1;
        orderAdapter.removeAllItems();
        tvMsg.setText("更多");
        initDataList();
    }

    /**
     * Registered against the activity's LocalBroadcastManager; onDestroyView unregisters this same
     * instance, and each created view registers a new one.
     */
    public void registerMessageReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_FAULT_ORDER);
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is removed before the views are unbound, so a later broadcast cannot reach
        // the list that is being released.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        unbinder.unbind();
    }


}
