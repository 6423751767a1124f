/*
 * Shows work orders of one fixed order type in a list that pages in ten at a time and can be
 * filtered by order code, account number or address. onCreateView builds the list with its footer,
 * the search header and the filter-type popup, then asks for page 1. The shared callBack appends
 * each reply's rows, advances pageIndex and writes the shown/total count into the footer. A footer
 * tap fetches the next page, while the search button, an editor action or a matching activity
 * result restarts from page 1.
 */
package com.welvitor.csdw.fragments.jiakeyj;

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
import com.welvitor.csdw.adapter.JiaKeYJWorkOrderAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 家客待预约页面
 */
public class WaitAppointListYJFragment extends BaseFragment {
    private View view;
    private Activity activity;
    private static final String TAG = "WaitAppointListYJFragment";
    /**
     * Sent as pageSize on every request; if the server fills each page, a total of 25 takes pages
     * 1 to 3, the last holding 5 rows.
     */
    private static final int pageSize = 10;
    private int pageIndex = 1;//当前页数
    private long currCount = 0;//当前数量
    private long totalCount = 0;//总数量
    private boolean resetIndex = false;//重置初始查询
    private String fuzzyType = "1";//模糊匹配类型(0:订单编号 1:宽络/号码 2:地址)
    /**
     * queryValue and queryFuzzyType hold the filter actually sent, while fuzzyType is only the
     * choice pending in the popup.
     */
    private String queryValue = "";
    private String queryFuzzyType = fuzzyType;
    private String[] sortCodeArray = {"", "createDate", "czTime", "yyDate", "jzDate", "zjAddress"};//排序规则
    private String[] busiCodeArray = {"", "2000", "2001", "2002", "2003"};//业务类型

    private LinearLayout listFooter;//获取更多
    private TextView tvMsg;//加载更多提示信息
    private ListView listView;//工单列表
    private JiaKeYJWorkOrderAdapter adapter;//适配器
    private PopupWindow sPopWindow;

    /**
     * Set when a footer tap starts a request and cleared in callBack after any reply, so taps made
     * while a page is in flight are ignored.
     */
    private boolean loadMore;//是否加载更多

    private JiaKeWorkOrderInf workOrderInf;//工单相关接口
    private LinearLayout viewHeader;
    private ImageView search_type_iv;
    private EditText search_value_et;
    private Button search_btn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");

        // The host activity and the order interface are taken once here and reused by every later
        // request and view set-up, so onCreateView relies on onCreate having run first.
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query_yj, container, false);
        // Reset so that a rebuilt view starts again from page 1 and re-reads the search box.
        pageIndex = 1;
        // initControls must come before initDataList because it creates the adapter that callBack
        // fills, and initSearchView must too because page 1 reads search_value_et.
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, any calling-state listener held by the adapter is stopped
        // and its AXB info deleted; the checks skip this when there is no listener.
        if (adapter != null && adapter.getmCallingStateListener() != null) {
            adapter.getmCallingStateListener().stopListener();
            adapter.getmCallingStateListener().deleteAXBInfo();
        }
    }

    /**
     * 初始化列表
     */
    private void initDataList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderType", "10Y");
        // Only page 1 reads the text box and fuzzyType, so every load-more repeats the page-1
        // filter even if the box was edited or the type changed in between.
        if (pageIndex == 1) {
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Exactly one filter key is sent: "0" gives orderCode, "1" gives accNbr, and any other
        // value gives address; with type "2" and text "Main St" on page 1 the map holds
        // address=Main St and pageIndex=1.
        if ("0".equals(queryFuzzyType)) {
            params.put("orderCode", queryValue);
        } else if ("1".equals(queryFuzzyType)) {
            params.put("accNbr", queryValue);
        } else {
            params.put("address", queryValue);
        }
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        LogUtil.i(TAG, "request:" + params.toString());
        // The reply comes back through callBack, which is where pageIndex, the counts and loadMore
        // change.
        workOrderInf.orderPageQueryYJ(params, callBack);
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        initAdapter();
        setListAdapter();

        // The footer is inflated without a parent and added to the ListView, so it stays below the
        // rows and is not counted by adapter.getCount().
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with totalCount 25 and 10 rows shown, a tap requests page 2; at 25/25,
                // or while totalCount is still 0 before any successful reply, the tap does
                // nothing.
                if (!loadMore && currCount < totalCount && totalCount != 0) {
                    loadMore = true;
                    initDataList();
                }
            }
        });
    }

    /**
     * 查找筛选
     */
    private void initSearchView() {
        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);
        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
        search_btn = (Button) viewHeader.findViewById(R.id.search_btn);
        initSearchViewPopWindow();

        initSearchForEvent();
    }

    /**
     * 查找筛选弹窗
     */
    private void initSearchViewPopWindow() {
        View layout;

        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no popup is built and sPopWindow stays null.
        if (mLayoutInflater != null) {
            layout = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(layout);

            sPopWindow = new PopupWindow(layout);
            sPopWindow.setFocusable(true);
            // measure(0, 0) passes unspecified size specs, so the measured height is the content's
            // natural height, which becomes the popup height, while the width spans the screen in
            // pixels.
            layout.measure(0, 0);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            int mScreenWidth = dm.widthPixels;
            sPopWindow.setWidth(mScreenWidth);
            sPopWindow.setHeight(layout.getMeasuredHeight());
            sPopWindow.setOutsideTouchable(true);

            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 搜索框各种事件
     */
    private void initSearchForEvent() {
        // The type icon toggles the popup: a tap while it is shown closes it, otherwise it drops
        // down under the icon.
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != sPopWindow && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else if (null != sPopWindow) {
                    sPopWindow.showAsDropDown(view);
                }
            }
        });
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
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action restarts from page 1 with the current text and type and closes
                // the popup; returning false leaves the default action handling in place.
                refreshList();
                sPopWindow.dismiss();
                return false;
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same restart as the editor action, started from the button.
                refreshList();
                sPopWindow.dismiss();
            }
        });
    }

    /**
     * 查询方式
     *
     * @param layout
     */
    private void initSearchByOpt(View layout) {
        // The account-number marker starts visible to match fuzzyType's initial "1". Each option
        // sets fuzzyType, shows only its own marker, changes the hint and closes the popup; the
        // choice takes effect at the next page-1 query.
        layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
     * 接口回调
     */
    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject response) {
            LogUtil.e(TAG, response.toString());
            // Only a resultCode equal to OPT_SUCCESS is read as data; any other code takes the
            // failure branch.
            int status = response.get("resultCode").getAsInt();
            if (status == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject data = response.get("resultData").getAsJsonObject();
                JsonArray workOrderList = data.get("workOrderList").getAsJsonArray();
                // pageIndex advances only when rows came back, so after an empty page the next
                // load-more asks for the same page again.
                if (workOrderList.size() != 0) {
                    pageIndex++;
                    // The anonymous TypeToken subclass keeps the List<JKOrderInfo> element type,
                    // which Gson needs to build JKOrderInfo objects rather than generic maps.
                    List<JKOrderInfo> resData = new Gson().fromJson(workOrderList.toString(), new TypeToken<List<JKOrderInfo>>() {
                    }.getType());//Json字符串转数组对象
                    inputListData(resData);
                }

                // The counts refresh even for an empty page; 20 rows held with totalCount 25 gives
                // "当前(20/25) 更多", and this count also gates the next footer tap.
                currCount = adapter.getCount();
                totalCount = data.get("totalCount").getAsLong();
                String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(msg);

                resetIndex = false;
            } else {
                // A failed reply clears the shown rows, unless it answers a load-more, and the
                // footer drops its count.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }

            // Both flags are cleared after every reply, success or failure, so the footer accepts
            // a new tap.
            if (loadMore) {
                loadMore = false;
            }
            if (resetIndex) {
                resetIndex = false;
            }
        }
    };

    /**
     * 设置列表数据信息
     *
     * @param resData 请求返回的列表数据信息
     */
    private void inputListData(List<JKOrderInfo> resData) {
        // When resetIndex is set, a fresh empty adapter replaces the old one before the rows are
        // added; otherwise the rows are appended after those already shown.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(resData);
    }

    /**
     * 设置列表适配器
     */
    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * 实例化适配器
     */
    private void initAdapter() {
        // Each call builds a new adapter over a new empty list with call display turned on; it is
        // not shown until setListAdapter attaches it.
        List<JKOrderInfo> entityDataList = new ArrayList<JKOrderInfo>();
        adapter = new JiaKeYJWorkOrderAdapter(activity, entityDataList);
        adapter.setShowCall(true);
    }

    /**
     * 重置初始查询
     */
    public void refreshList() {
        // pageIndex must be 1 before initDataList so the text box and fuzzyType are re-read; the
        // rows are cleared first so new results do not join the old ones.
        pageIndex = 1;

        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OPT_ORDER_SUCCESS triggers a reload, and requestCode is not checked, so any
        // activity started from here that returns this code refreshes the list.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
    }
}
