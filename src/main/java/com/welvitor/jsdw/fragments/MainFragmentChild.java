/*
 * Shows one paged list of pending work orders on the home screen, where the "type" argument picks
 * one of three order kinds and, with it, the row layout binding, the request sent and the detail
 * screen opened. onCreateView builds the view once, chooses an adapter, adds a status footer with
 * a scroll listener, then loads page 1. Each response callback appends rows and updates currCount
 * and totalCount. The scroll listener reads those counts to request the next page when the list is
 * idle at its bottom. The loadMore flag and pageIndex are shared by the scroll listener and all
 * three callbacks, so at most one load-more request is in flight.
 */
package com.welvitor.jsdw.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainOrderDetailActivity;
import com.welvitor.csdw.activities.workorder.fault.JKFaultOrderDetailActivity;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderDetailActivity;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.entity.CountsBean;
import com.welvitor.csdw.entity.complain.ComplainRowBean;
import com.welvitor.csdw.entity.complain.JKComplainBean;
import com.welvitor.csdw.entity.faultorder.JKFaultBean;
import com.welvitor.csdw.entity.faultorder.JKFaultOrderRowBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.jsdw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-待办
 */

public class MainFragmentChild extends Fragment {

    /**
     * Captured in onCreate, before onCreateView runs, and used as the context for the adapters,
     * the footer inflation, the request object and the detail-screen intents.
     */
    private Activity activity;
    /**
     * Created in onCreateView and used by the three list methods; each request hands it a callback
     * that processes the JSON response.
     */
    private GroupWorkOrderInf groupWorkOrderInf;

    /**
     * Kept after the first inflation so that later onCreateView calls reuse the same view and list
     * state instead of rebuilding and reloading.
     */
    private View rootView;
    private ListView lv_home;

    private LinearLayout listFooter;
    private TextView tvMsg;
    /**
     * Written by onScroll on every scroll event and compared with itemCount when scrolling stops;
     * when they are equal, the last list row, including the footer, is on screen.
     */
    private int lastVisibility;
    /**
     * Read from the arguments in initBundle; 0, 1 or 2 selects the adapter in initListView, the
     * query in initData and the query in the scroll listener.
     */
    private int type;
    private int itemCount;
    /**
     * Set when a next-page request is sent and read by the callbacks to tell a load-more response
     * from a first-page response.
     */
    private boolean loadMore;
    /**
     * Page size sent with every request; the server's total is compared with the loaded count
     * rather than with pageIndex times this size.
     */
    private static final int pageSize = 10;
    /**
     * One-based page number; initData resets it to 1 and each load-more request increments it
     * first.
     */
    private int pageIndex = 1;
    /**
     * currCount is the adapter's row count after the last successful response, and totalCount is
     * the server's total; more pages are requested only while currCount is below a non-zero
     * totalCount.
     */
    private long currCount = 0;
    private long totalCount = 0;
    /**
     * Set by initData before the first request and sent with every later page request; the detail
     * screens for types 0 and 1 also receive it.
     */
    private String qryType;
    private BaseListAdapter adapter;

    /**
     * Stores the type in the fragment arguments rather than in a field, because arguments are
     * restored by the framework when the fragment is recreated.
     */
    public static MainFragmentChild newInstance(int type) {
        MainFragmentChild fragment = new MainFragmentChild();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 这里固定写法，防止每次都会加载布局文件
         */
        if (rootView != null) {
            // A view can have only one parent, so the cached root is detached from its old
            // container before the framework attaches it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_layout_home_list, container, false);
        // The order matters: type must be read before the adapter is chosen, lv_home must exist
        // before the footer and scroll listener are added, and initData needs both the adapter and
        // the request object.
        groupWorkOrderInf = new GroupWorkOrderInf(activity);
        initBundle();
        initListView();
        initControls();
        initData();
        return rootView;
    }

    /**
     * If no arguments were set, type keeps its default of 0; a Bundle without the key also yields
     * 0.
     */
    private void initBundle() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    private void initListView() {
        lv_home = (ListView) rootView.findViewById(R.id.lv_home);
        // Each adapter binds the same item layout; only the bean type, the source of each field
        // and the detail activity differ.
        if (type == 0) {//投诉
            adapter = new BaseListAdapter<JKComplainBean>(activity, R.layout.layout_item_home_list) {
                @Override
                public void convert(BaseViewHolder holder, JKComplainBean bean) {
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvEmerge = (TextView) holder.getView(R.id.tv_emerge);
                    TextView tvCode = (TextView) holder.getView(R.id.tv_code);
                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvTransact = (TextView) holder.getView(R.id.tv_transact);

                    tvEmerge.setText(bean.getComplainLevel());
                    tvCode.setText(bean.getEomsFormNo());
                    List<ComplainRowBean> rows = bean.getRows();
                    // The rows are sorted in place before scanning, so if a key appears twice, the
                    // value that sorts last is the one shown.
                    Collections.sort(rows);
                    for (ComplainRowBean rowBean : rows) {
                        String key = rowBean.getKey();
                        String value = rowBean.getValue();
                        // Title and deadline are not bean fields here; they are taken from the
                        // key/value rows by matching these exact keys, and a missing key leaves
                        // the previous text in a recycled view.
                        if ("要求解决时间".equals(key)) {
                            tvTime.setText(value);
                        } else if ("投诉标题".equals(key)) {
                            tvName.setText(value);
                        }
                    }
                    // A new listener is set on each bind, so it always refers to the bean
                    // currently shown in this recycled row.
                    tvTransact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, JKComplainOrderDetailActivity.class);
                            intent.putExtra("OrderInfo", bean);
                            intent.putExtra("qryType", qryType);
                            // Started from the host activity, not from the fragment, so the result
                            // for request code 111 goes to the activity's onActivityResult.
                            activity.startActivityForResult(intent, 111);
                        }
                    });
                }
            };
        } else if (type == 1) {//故障
            // Same pattern as the complaint adapter, but the rows expose getK and getKv and a
            // different pair of keys supplies the deadline and title.
            adapter = new BaseListAdapter<JKFaultBean>(activity, R.layout.layout_item_home_list) {
                @Override
                public void convert(BaseViewHolder holder, JKFaultBean bean) {
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvEmerge = (TextView) holder.getView(R.id.tv_emerge);
                    TextView tvCode = (TextView) holder.getView(R.id.tv_code);
                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvTransact = (TextView) holder.getView(R.id.tv_transact);

                    tvEmerge.setText(bean.getAlarmLevel());
                    tvCode.setText(bean.getEomsFormNo());
                    List<JKFaultOrderRowBean> rows = bean.getRows();
                    Collections.sort(rows);
                    for (JKFaultOrderRowBean rowBean : rows) {
                        String key = rowBean.getK();
                        String value = rowBean.getKv();
                        if ("故障处理时限".equals(key)) {
                            tvTime.setText(value);
                        } else if ("工单标题".equals(key)) {
                            tvName.setText(value);
                        }
                    }
                    tvTransact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, JKFaultOrderDetailActivity.class);
                            intent.putExtra("OrderInfo", bean);
                            intent.putExtra("qryType", qryType);
                            activity.startActivityForResult(intent, 111);
                        }
                    });
                }
            };
        } else if (type == 2) {//集客
            // Type 2 beans carry title, level, code and deadline as direct fields, and the detail
            // screen receives individual identifiers instead of the whole bean.
            adapter = new BaseListAdapter<CountsBean>(activity, R.layout.layout_item_home_list) {
                @Override
                public void convert(BaseViewHolder holder, CountsBean bean) {
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvEmerge = (TextView) holder.getView(R.id.tv_emerge);
                    TextView tvCode = (TextView) holder.getView(R.id.tv_code);
                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvTransact = (TextView) holder.getView(R.id.tv_transact);

                    tvName.setText(bean.getOrderTitle());
                    tvEmerge.setText(bean.getErmgLevelName());
                    tvCode.setText(bean.getWorkOrderCode());
                    tvTime.setText(bean.getLimitDate());
                    tvTransact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, WorkOrderDetailActivity.class);
                            intent.putExtra("WorkOrderID", bean.getWorkOrderId());
                            intent.putExtra("OrderID", bean.getOrderId());
                            intent.putExtra("ServiceID", bean.getServiceId());
                            intent.putExtra("CreateDate", bean.getCreateDate());
                            intent.putExtra("workOrderState", bean.getWorkOrderState());
                            activity.startActivityForResult(intent, 111);
                        }
                    });
                }
            };
        }
        // The adapter gets an empty list before it is attached, so the first response can append
        // to it.
        adapter.setData(new ArrayList());
        lv_home.setAdapter(adapter);
    }

    /**
     * Restarts paging from page 1 and empties the list before requesting, so it also serves as a
     * full refresh; it relies on onCreateView having created the adapter and request object.
     */
    public void initData() {
        pageIndex = 1;
        adapter.clear();
        if (type == 0) {//投诉
            qryType = "operation";
            initComplainList();
        } else if (type == 1) {//故障
            qryType = "operation";
            initFaultList();
        } else if (type == 2) {//集客
            // Type 2 uses its own query value, and initCountsList sends it in a different request
            // shape from the other two types.
            qryType = "10I,1WS";
            initCountsList();
        }
    }

    @SuppressLint("InflateParams")
    private void initControls() {
        // Inflated without a parent, hence the suppressed lint warning; the footer's text view
        // shows the loading status after each response.
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list2, null);
        listFooter.setBackgroundColor(getResources().getColor(R.color.white));
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        lv_home.addFooterView(listFooter);
        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: 10 rows plus the footer give itemCount 11; with the first visible row
                // at 5 and 6 visible, lastVisibility is 11, so an idle stop loads page 2 if
                // currCount is below totalCount.
                if (itemCount == lastVisibility && scrollState == SCROLL_STATE_IDLE
                        && currCount < totalCount && totalCount != 0 && !loadMore) {
                    loadMore = true;
                    // loadMore is only cleared when a response arrives. This block is skipped
                    // while it is set, so pageIndex is incremented once per request.
                    pageIndex++;
                    if (type == 0) {//投诉
                        initComplainList();
                    } else if (type == 1) {//故障
                        initFaultList();
                    } else if (type == 2) {//集客
                        initCountsList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the footer too, so equality is reached only when the
                // footer row is visible.
                lastVisibility = firstVisibleItem + visibleItemCount;
                itemCount = totalItemCount;
            }
        });
    }

    /**
     * 投诉
     */
    private void initComplainList() {
        // Requests the complaint page as strings, with pageIndex and pageSize converted by
        // concatenation; the response is handled on the callback below.
        groupWorkOrderInf.queryGroupComplaintList(
                pageIndex + "",
                pageSize + "",
                qryType,
                "",
                "",
                "1",
                "",
                new BaseActivity.callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        try {
                            // The Gson JsonObject is reserialised and parsed with org.json so that
                            // optInt, optJSONObject and optLong can read fields with defaults.
                            JSONObject allObj = new JSONObject(jsonObject.toString());
                            int resultCode = allObj.optInt("resultCode");
                            if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                                JSONObject resultData = allObj.optJSONObject("resultData");
                                JSONArray orderList = resultData.optJSONArray("orderList");
                                // An empty page appends nothing, but the counts and footer text
                                // below are still updated.
                                if (orderList.length() != 0) {
                                    List<JKComplainBean> complainBeanList = new Gson().fromJson(orderList.toString(), new TypeToken<List<JKComplainBean>>() {
                                    }.getType());
                                    adapter.addData(complainBeanList);
                                }
                                // Example: totalNum 23 with 10 rows per page gives 10, 20, then 23
                                // loaded rows, so the footer reads "加载更多…" twice and then "无更多数据".
                                currCount = adapter.getCount();
                                totalCount = resultData.optLong("totalNum");
                                if (currCount < totalCount && totalCount != 0) {
                                    tvMsg.setText("加载更多…");
                                } else {
                                    tvMsg.setText("无更多数据");
                                }
                            } else if (loadMore) {
                                pageIndex--;
                            } else {
                                // A failed first-page response clears every row. A failed
                                // load-more keeps the loaded rows and steps pageIndex back.
                                adapter.clear();
                                tvMsg.setText("暂无数据");
                            }
                            // Clearing the flag after handling any parsed response lets the scroll
                            // listener send the next request.
                            if (loadMore) {
                                loadMore = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 故障
     */
    private void initFaultList() {
        // Mirrors initComplainList, but calls the fault query, passes "limtDateAsc" in the
        // position where the complaint query passes "1", and deserialises JKFaultBean rows.
        groupWorkOrderInf.queryGroupFaultList(
                pageIndex + "",
                pageSize + "",
                qryType,
                "",
                "",
                "limtDateAsc",
                "",
                new BaseActivity.callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        try {
                            JSONObject allObj = new JSONObject(jsonObject.toString());
                            int resultCode = allObj.optInt("resultCode");
                            if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                                JSONObject resultData = allObj.optJSONObject("resultData");
                                JSONArray orderList = resultData.optJSONArray("orderList");
                                if (orderList.length() != 0) {
                                    // The list is read from "orderList" and the total from
                                    // "totalNum", the same response fields as the complaint query.
                                    List<JKFaultBean> jkFaultBeanList = new Gson().fromJson(orderList.toString(), new TypeToken<List<JKFaultBean>>() {
                                    }.getType());
                                    adapter.addData(jkFaultBeanList);
                                }
                                currCount = adapter.getCount();
                                totalCount = resultData.optLong("totalNum");
                                if (currCount < totalCount && totalCount != 0) {
                                    tvMsg.setText("加载更多…");
                                } else {
                                    tvMsg.setText("无更多数据");
                                }
                            } else if (loadMore) {
                                pageIndex--;
                            } else {
                                adapter.clear();
                                tvMsg.setText("暂无数据");
                            }
                            if (loadMore) {
                                loadMore = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 集客
     **/
    private void initCountsList() {
        // The group order query takes pageIndex and pageSize as ints, unlike the string parameters
        // used by the other two queries.
        groupWorkOrderInf.orderPageQuery(
                qryType,
                pageIndex,
                pageSize,
                new BaseActivity.callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        try {
                            JSONObject allObj = new JSONObject(jsonObject.toString());
                            int resultCode = allObj.optInt("resultCode");
                            if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                                JSONObject resultData = allObj.optJSONObject("resultData");
                                // Here the page is read from "rows" instead of "orderList", and
                                // the total from "records" instead of "totalNum".
                                JSONArray rows = resultData.optJSONArray("rows");
                                if (rows.length() != 0) {
                                    List<CountsBean> groupSearchBeanList = new Gson().fromJson(rows.toString(), new TypeToken<List<CountsBean>>() {
                                    }.getType());
                                    adapter.addData(groupSearchBeanList);
                                }
                                currCount = adapter.getCount();
                                // The total is stored in the same way as in the other callbacks,
                                // so the scroll listener's stop condition works unchanged for this
                                // type.
                                totalCount = resultData.optLong("records");
                                if (currCount < totalCount && totalCount != 0) {
                                    tvMsg.setText("加载更多…");
                                } else {
                                    tvMsg.setText("无更多数据");
                                }
                            } else if (loadMore) {
                                // A failed next-page request steps pageIndex back, so the next
                                // idle stop at the bottom asks for the same page again.
                                pageIndex--;
                            } else {
                                adapter.clear();
                                tvMsg.setText("暂无数据");
                            }
                            if (loadMore) {
                                loadMore = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }
}
