/*
 * Shows the user's inspection tasks in three tabs (pending acceptance "00", to complete "01",
 * completed "02"), fetched ten at a time from the server through InspectionOrderInf. A Baidu
 * location client reports GCJ-02 fixes every 10 seconds. Each fix is converted to WGS-84 and sent
 * with every page query and acceptance request, and the first fix triggers the first list load.
 * Tab clicks, sort buttons, search and a successful acceptance all call refreshList, which starts
 * again at page 1. The footer appends the next page through the shared callBack, which also
 * updates the "current/total" text.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.XjWorkOrderAdapter;
import com.welvitor.csdw.interfaces.InspectionOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CoordinateTransformUtil;
import com.welvitor.csdw.util.DataUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderListXJActivity extends BaseActivity {

    private static final String TAG = "WorkOrderListXJActivity";
    private ListView listView;            // 工单列表
    private TextView tvMsg;
    private TextView tv_search;
    private ImageView search_type_iv, search_click_iv;
    private EditText search_value_et;
    private LinearLayout viewHeader, listFooter;
    private LinearLayout limit_time, limit_ll;
    private PopupWindow sPopWindow;// 选择按工单编号或工单标题查询的popwindow
    @BindView(R.id.tv_dsl)
    TextView tv_dsl;//待受理
    @BindView(R.id.tv_ywc)
    TextView tv_ywc;//已完成
    @BindView(R.id.tv_dwc)
    TextView tv_dwc;//待完成
    @BindView(R.id.tv_ws_count)
    TextView tv_ws_count;//待受理数量
    @BindView(R.id.tv_dwc_count)
    TextView tv_dwc_count;//待完成数量

    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.view_line2)
    View view_line2;
    @BindView(R.id.view_line3)
    View view_line3;

    private InspectionOrderInf workOrderInf;
    private XjWorkOrderAdapter adapter;

    /**
     * Page numbers start at 1, and pageIndex is raised only when a response carries rows, so it
     * always names the next page to fetch.
     */
    private static final int pageSize = 10;        // pagesize每页10条
    private int pageIndex = 1;                    // pageIndex
    /**
     * currCount is the adapter's row count after each response and totalCount is the server's
     * totalNum; the footer fetches another page only while currCount < totalCount.
     */
    private long currCount = 0;                    // 当前条数
    private long totalCount = 0;                // 服务器总条数
    /**
     * Set before a footer-triggered request and cleared in callBack, so repeated footer taps while
     * a page is in flight send no extra requests.
     */
    private boolean loadMore;                    // 是否加载更多
    private boolean resetIndex = false;            // 是否重置页码
    private String orderWay = ""; // 排序方式
    private String orderWayAsc = "ASC";        // 升降序排序字段
    private String searchType = "OrderCode";    // 查询方式
    private String searchValue = "";            // 查询条件值
    private String sortField = "distance";  //排序方式 distance距离排序  taskEndDate 时限排序
    /**
     * Rebuilt from the three state flags in initDataList before every page query, so assigning it
     * elsewhere has no lasting effect.
     */
    private String taskState = "00";           //00待受理 01待完成  02已完成

    /**
     * After any tab click exactly one of these is true, because clearState resets all three first;
     * the initial true value matches the default "00" tab.
     */
    private boolean stateToCompleted = false;       // 待完成
    private boolean stateBeAccepted = true;      //待受理
    private boolean stateBeCompleted = false;      //已完成


    /**
     * 当前位置（已转换为WGS84坐标）
     */
    private String longitude = "0.0";
    /**
     * Kept as strings because they go straight into request params; both stay "0.0" until the
     * first fix, so a tab or search refresh made earlier sends 0.0, 0.0.
     */
    private String latitude = "0.0";


    /**
     * Static so it can be reached from outside this instance; onDestroy nulls it only while it
     * still points at this activity's own client.
     */
    @SuppressLint("StaticFieldLeak")
    public static LocationClient mLocationClient;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Only the first location fix loads the list; later fixes just update the coordinates used by
     * the next request.
     */
    private boolean isFirt = true;
    private LocationClient locationClient;

    public static int posi = -1;

    /**
     * Checked together with the request code in onActivityResult and reset there, so each
     * successful commit triggers one refresh.
     */
    public static boolean isCommitOrderSuccess = false;

    /**
     * These persist between count requests, so a state missing from a later numArray keeps its
     * previous count and badge visibility.
     */
    int count_dsl = 0;        // 待受理count
    int count_dwc = 0;        // 待完成count

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_common_xj);
        // Binding must come before clearState or onViewClicked touch the @BindView fields.
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        initLocationClient();

        workOrderInf = new InspectionOrderInf(this);
        pageIndex = 1;

        // Creates the adapter that refreshList empties, so this must run before anything can call
        // refreshList.
        initControls();
        initSearchView();
        // Only the badge counts are requested here; the list itself is first loaded by the first
        // location fix.
        queryWorkOrderCounts();
    }


    /**
     * Handles every page query. For example, with totalNum 23, three loads of 10, 10 and 3 rows
     * raise pageIndex to 4 and show "当前(23/23) 更多", after which footer taps do nothing.
     */
    private BaseActivity.callBackListener callBack = new callBackListener() {
        @Override
        public void updateData(JsonObject jsonRoot) {
            // 解析resultCode数据
            LogUtil.e(TAG, jsonRoot.toString());
            int result = jsonRoot.get("resultCode").getAsInt();
            // Any result code other than OPT_SUCCESS empties the list and drops the count from the
            // footer text.
            if (result == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject jsonObj = jsonRoot.get("resultData").getAsJsonObject();
                JsonArray jsonArr = jsonObj.get("rows").getAsJsonArray();
                int listSize = jsonArr.size();

                // An empty page leaves pageIndex unchanged, so the next load asks for the same
                // page again.
                if (listSize != 0) {
                    pageIndex++;
                    List<Map<String, String>> listItem = new ArrayList<Map<String, String>>(listSize);
                    for (int indx = 0; indx < listSize; indx++) {
                        JsonObject orderObj = jsonArr.get(indx).getAsJsonObject();
                        listItem.add(DataUtils.parseXJListResult(orderObj));
                    }
                    // 刷新/加载更多数据
                    inputListData(listItem);
                }
                // Read from the adapter after appending, so it counts every page loaded since the
                // last refresh, not just this one.
                currCount = adapter.getCount();
                totalCount = jsonObj.get("totalNum").getAsLong();
                tvMsg.setText("当前(" + currCount + "/" + totalCount + ") 更多");
                resetIndex = false;
            } else {
                adapter.removeAllItems();
                tvMsg.setText("更多");
            }

            // Cleared on both success and error, so the footer works again whatever the server
            // returned.
            if (loadMore) {
                loadMore = false;
            }
            if (resetIndex) {
                resetIndex = false;
            }
        }
    };

    /**
     * 清除其他状态
     */
    public void clearState() {

        // Puts all three tabs back into the unselected look (lines hidden, gray text and badges)
        // before the caller highlights one tab.
        view_line1.setVisibility(View.GONE);
        view_line2.setVisibility(View.GONE);
        view_line3.setVisibility(View.GONE);

        tv_dsl.setTextColor(getResources().getColor((R.color.gray6)));
        tv_ywc.setTextColor(getResources().getColor((R.color.gray6)));
        tv_dwc.setTextColor(getResources().getColor((R.color.gray6)));
        tv_ws_count.setTextColor(getResources().getColor((R.color.gray6)));
        tv_dwc_count.setTextColor(getResources().getColor((R.color.gray6)));

        tv_ws_count.setBackgroundResource(R.drawable.gray_xj_radius_8dp);
        tv_dwc_count.setBackgroundResource(R.drawable.gray_xj_radius_8dp);

        stateBeAccepted = false;
        stateBeCompleted = false;
        stateToCompleted = false;
    }

    /**
     * 获取待受理、待完成工单数量
     */
    public void queryWorkOrderCounts() {
        Map<String, Object> reqData = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId() + "");
        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("orgId", SessionManager.getInstance().getOrgId() + "");
        params.put("orgName", SessionManager.getInstance().getOrgName());
        // Both counted states are requested in one call as a comma-separated list; completed tasks
        // have no badge.
        params.put("taskState", "00,01");
        reqData.put("params", params);

        String url = "https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTaskNum";

        workOrderInf.requestServer(url, reqData, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonRoot) {
                LogUtil.e(TAG, jsonRoot.toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonRoot.toString());
                    int result = jsonObject.getInt("resultCode");
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                        // Each numArray entry carries a taskState and a taskNum; "00" feeds the
                        // pending badge, "01" the to-complete badge, and any other state is
                        // ignored.
                        JSONArray jsonArray = jsonObject.optJSONObject("resultData").optJSONArray("numArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                if (object.optString("taskState").equals("00")) { // 工单状态 00待受理 01待完成  02已完成
                                    count_dsl = Integer.parseInt(object.optString("taskNum"));
                                    tv_ws_count.setText(object.optString("taskNum"));
                                } else if (object.optString("taskState").equals("01")) {
                                    tv_dwc_count.setText(object.optString("taskNum"));
                                    count_dwc = Integer.parseInt(object.optString("taskNum"));
                                }
                            }
                            // INVISIBLE rather than GONE, so a zero badge keeps its space and the
                            // tab layout does not shift.
                            if (count_dsl == 0) {
                                tv_ws_count.setVisibility(View.INVISIBLE);
                            } else {
                                tv_ws_count.setVisibility(View.VISIBLE);
                            }

                            if (count_dwc == 0) {
                                tv_dwc_count.setVisibility(View.INVISIBLE);
                            } else {
                                tv_dwc_count.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 受理任务
     *
     * @param taskId 任务ID
     */
    public void riTaskAccept(int pos, String taskId) {
        Map<String, Object> reqData = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId() + "");
        params.put("userName", SessionManager.getInstance().getUsername());
        // The current WGS-84 position goes with the acceptance, so it is "0.0" if no fix has
        // arrived yet.
        params.put("taskId", taskId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        reqData.put("params", params);

        String url = "https://203.0.113.9:8901/isa-service-app/QueryPlanService/riTaskAccept";

        workOrderInf.requestServer(url, reqData, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonRoot) {
                LogUtil.e(TAG, jsonRoot.toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonRoot.toString());
                    int reslutCode = jsonObject.getInt("resultCode");
                    if (reslutCode == CDConstants.OptCode.OPT_SUCCESS) {
                        // On success the row is updated in place, then the badges are re-queried
                        // and the list reloads from page 1 so the accepted task leaves the pending
                        // tab.
                        adapter.updateItemView(taskId, pos, listView);
                        queryWorkOrderCounts();
                        refreshList();
                    }
                    // The server's message is shown for both success and failure codes; a missing
                    // resultMsg raises JSONException and shows nothing.
                    showToast(jsonObject.getString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @return void
     * @Description: 分页加载列表数据
     */
    private void initDataList() {
        // 根据选中的状态确定查询的任务状态，都未选时不限状态
        if (stateBeCompleted) {
            // Checked in this order, so completed wins if more than one flag were ever set.
            taskState = "02";  //00待受理 01待完成  02已完成
        } else if (stateBeAccepted) {
            taskState = "00";
        } else if (stateToCompleted) {
            taskState = "01";
        } else {
            taskState = "";
        }
        // The response always goes to the shared callBack, which raises pageIndex for the next
        // call.
        workOrderInf.orderPageQuery(pageIndex, pageSize, orderWayAsc, longitude, latitude,
                sortField, searchValue, taskState, callBack);
    }

    /**
     * @return void
     * @Description: 布局控件初始化
     */
    @SuppressLint("InflateParams")
    private void initControls() {
        listView = (ListView) findViewById(R.id.listViewWorkOrder);
        // The adapter must exist before it is attached and before the footer's count checks read
        // it.
        initAdapter();
        setListAdapter();

        // Inflated without a parent because it is handed to the ListView as a footer, not placed
        // in a layout.
        listFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a prior response with totalNum above zero, so the footer does nothing
                // before the first load completes.
                if (!loadMore && currCount < totalCount && totalCount != 0) {
                    loadMore = true;
                    initDataList();
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initSearchView() {
        viewHeader = (LinearLayout) findViewById(R.id.viewHeader);
        // These views are looked up inside the header layout, not the whole window.
        search_type_iv = viewHeader.findViewById(R.id.search_type_iv);
        // 查询按钮
        search_click_iv = viewHeader.findViewById(R.id.search_click_iv);
        // 输入框
        search_value_et = viewHeader.findViewById(R.id.search_value_et);

        tv_search = viewHeader.findViewById(R.id.tv_search);
        // The popup must exist before initSearchForEvent, because the search listeners call
        // sPopWindow.dismiss().
        initSearchViewPopWindow();
        initSearchForEvent();

        limit_time = viewHeader.findViewById(R.id.limit_time);
        limit_ll = viewHeader.findViewById(R.id.limit_ll);
        // Sort buttons are wired last, after the header views they live in are found.
        initSequenceChangeEvent();
    }

    @SuppressLint("InflateParams")
    private void initSearchViewPopWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.popwindow_search_list, null);
        initSearchByOpt(layout);
        sPopWindow = new PopupWindow(layout);
        sPopWindow.setFocusable(true);

        // Measuring with UNSPECIFIED gives the popup layout its natural height, which is then used
        // as the popup height; without it getMeasuredHeight returns 0.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenW = outMetrics.widthPixels;
        // The popup spans the full screen width in pixels, whatever the anchor's width.
        sPopWindow.setWidth(screenW);
        sPopWindow.setHeight(layout.getMeasuredHeight());
        sPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.popwindow_white_bg));
        sPopWindow.setOutsideTouchable(true);
        // Restores full window opacity however the popup closes, undoing the 0.4 dimming applied
        // when it opens.
        sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * @return void
     * @Description: 查询TextView及ImageView点击事件处理
     */
    private void initSearchForEvent() {
        // 选择查询条件
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the type icon toggles the popup: a second tap closes it instead of
                // opening it again.
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else if (sPopWindow != null) {
                    sPopWindow.showAsDropDown(v);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                }
            }
        });
        // 点击查询
        search_click_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both search controls do the same thing: reload from page 1 with the current
                // searchValue and close the type popup.
                if (searchType.equals("") || searchType == null) {
                    searchType = "AccNbr";
                }
                refreshList();
                sPopWindow.dismiss();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchType.equals("") || searchType == null) {
                    searchType = "AccNbr";
                }
                refreshList();
                sPopWindow.dismiss();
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
                // Kept in sync on every edit, so any refresh, not just a search tap, uses the text
                // currently typed.
                searchValue = search_value_et.getText().toString();
            }
        });
    }


    @OnClick({R.id.rel_dsl, R.id.rel_dwc, R.id.rel_ywc})
    public void onViewClicked(View view) {
        // Each tab clears all state, sets its own flag and highlight, then reloads from page 1;
        // the completed tab has no count badge to highlight.
        switch (view.getId()) {
            case R.id.rel_dsl://待受理
                clearState();
                stateBeAccepted = true;
                if (stateBeAccepted) {
                    tv_dsl.setTextColor(getResources().getColor((R.color.color_27c56e)));
                    tv_ws_count.setTextColor(getResources().getColor((R.color.color_27c56e)));
                    tv_ws_count.setBackgroundResource(R.drawable.gree_xj_radius_8dp);
                    view_line1.setVisibility(View.VISIBLE);
                }
                refreshList();
                break;
            case R.id.rel_dwc://待完成

                clearState();
                stateToCompleted = true;
                if (stateToCompleted) {
                    view_line2.setVisibility(View.VISIBLE);
                    tv_dwc.setTextColor(getResources().getColor((R.color.color_27c56e)));
                    tv_dwc_count.setTextColor(getResources().getColor((R.color.color_27c56e)));
                    tv_dwc_count.setBackgroundResource(R.drawable.gree_xj_radius_8dp);
                }
                refreshList();
                break;
            case R.id.rel_ywc://已完成
                clearState();
                stateBeCompleted = true;
                if (stateBeCompleted) {
                    view_line3.setVisibility(View.VISIBLE);
                    tv_ywc.setTextColor(getResources().getColor((R.color.color_27c56e)));
                }
                refreshList();
                break;
        }
    }

    /**
     * 现场工单按工单或标题查询初始化
     *
     * @param layout
     */
    private void initSearchByOpt(final View layout) {
        // The default hint matches the default searchType "OrderCode".
        search_value_et.setHint(getResources().getString(R.string.search_value_et_prompt_1));
        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the input fires afterTextChanged, which resets searchValue to "" before
                // the next search.
                searchType = "OrderCode";
                search_value_et.setText("");
                search_value_et.setHint(getResources().getString(R.string.search_value_et_prompt_1));
                layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.order_title_correct).setVisibility(View.GONE);
                sPopWindow.dismiss();
            }
        });

        layout.findViewById(R.id.order_title_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching type moves the check mark to the chosen option and hides the other.
                searchType = "OrderTitle";
                search_value_et.setText("");
                search_value_et.setHint(getResources().getString(R.string.search_value_et_prompt_2));
                layout.findViewById(R.id.order_title_correct).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                sPopWindow.dismiss();
            }
        });
    }

    private void initSequenceChangeEvent() {
        //距离排序
        limit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortField = "distance";
                if (orderWay != null && orderWay.equals("limitDate")) {
                    if (orderWayAsc.equals("ASC")) {
                        orderWayAsc = "DESC";
                    } else {
                        orderWayAsc = "ASC";
                    }
                } else {
                    orderWay = "limitDate";
                    orderWayAsc = "DESC";
                }
                refreshList();
            }
        });

        //工单时限排序
        limit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sortField differs from the distance handler; the direction toggling is
                // identical.
                sortField = "taskEndDate";
                if (orderWay != null && orderWay.equals("limitDate")) {
                    if (orderWayAsc.equals("ASC")) {
                        orderWayAsc = "DESC";
                    } else {
                        orderWayAsc = "ASC";
                    }
                } else {
                    orderWay = "limitDate";
                    orderWayAsc = "DESC";
                }
                refreshList();
            }
        });
    }

    /**
     * @param listData void
     * @Description: 刷新/加载更多数据
     */
    private void inputListData(List<Map<String, String>> listData) {
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        // Appends after rows already shown; refreshList empties the adapter first, so a refresh
        // shows only the new first page.
        adapter.addFromFooter(listData);
    }

    private void setListAdapter() {
        listView.setAdapter((adapter));
    }

    // 初始化适配器
    private void initAdapter() {
        List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
        // A fresh adapter holds no rows and is not shown until setListAdapter attaches it to the
        // ListView.
        adapter = new XjWorkOrderAdapter(this, this, listData);
    }

    public void refreshList() {
        // The page resets before the query, so the callBack's increment leaves pageIndex at 2 for
        // the next footer load.
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match and the static flag must be set, so other returns to this
        // screen do not reload the list.
        if (requestCode == CDConstants.OptCode.OPT_ORDER_SUCCESS && isCommitOrderSuccess) {
            refreshList();
            isCommitOrderSuccess = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before teardown, so no more fixes reach
        // this activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
            if (mLocationClient == locationClient) {
                mLocationClient = null;
            }
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化地图定位
     */
    public void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // GCJ-02 is requested because each fix is converted from GCJ-02 to WGS-84 in the listener.
        option.setCoorType("gcj02");// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // A 10000 ms span makes the client report repeatedly rather than once, keeping the
        // coordinates current.
        option.setScanSpan(10000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        mLocationClient = new LocationClient(this); // 定位SDK
        // Kept in an instance field as well, so onDestroy can stop this activity's client even
        // after the static one is replaced.
        locationClient = mLocationClient;
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // Asks for a fix straight away instead of waiting for the first 10-second interval.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation(); // 10秒更新
        }
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null fix is skipped and leaves the previous coordinates in place.
            if (location == null)
                return;
            LogUtil.d(TAG, "========onReceiveLocation=Latitude: " + location.getLatitude() + " ==Longitude: " + location.getLongitude());
            // The raw GCJ-02 location is shared through AppContext before conversion; only the
            // fields below hold WGS-84.
            AppContext.xjLocation = location;

            // Longitude goes in first and is read back from index 0, latitude from index 1.
            double[] coords = CoordinateTransformUtil.gcj02towgs84(location.getLongitude(), location.getLatitude());

            longitude = String.valueOf(coords[0]);
            latitude = String.valueOf(coords[1]);

            // The first fix loads the list with real coordinates, which matters when sorting by
            // distance.
            if (isFirt) {
                isFirt = false;
                refreshList();
            }
        }
    }

}
