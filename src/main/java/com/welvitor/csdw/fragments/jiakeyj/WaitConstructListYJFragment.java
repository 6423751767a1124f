/*
 * Lists work orders of one fixed order type, loaded ten per request and filtered by order code,
 * account number or address chosen in a popup. onCreateView wires the list, its footer and the
 * search header, then requests page 1. Replies arrive in callBack, which appends rows, moves
 * pageIndex forward and shows the shown/total count in the footer. Tapping the footer loads the
 * next page, and a search, an editor action or a matching activity result starts again from page 1
 * with the filter then in the search box.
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
 * @Description 家客待施工页面
 */
public class WaitConstructListYJFragment extends BaseFragment {
    private View view;
    private Activity activity;
    private static final String TAG = "WaitConstructListYJFragment";
    /**
     * Sent with every request as pageSize; when the server returns full pages, a total of 23 needs
     * pages 1, 2 and 3, the third with 3 rows.
     */
    private static final int pageSize = 10;
    private int pageIndex = 1;//当前页数
    private long currCount = 0;//当前数量
    private long totalCount = 0;//总数量
    private boolean resetIndex = false;//重置初始查询
    private String fuzzyType = "1";//模糊匹配类型(0:订单编号 1:宽络/号码 2:地址)
    /**
     * queryValue and queryFuzzyType are the filter really sent, copied on page 1; fuzzyType only
     * records the latest popup choice.
     */
    private String queryValue = "";
    private String queryFuzzyType = fuzzyType;
    private String[] sortCodeArray = {"", "createDate", "czTime", "yyDate", "jzDate", "zjAddress"};//排序规则
    private String[] productCodeArray = {"", "WEB", "IPTV", "IMS"};//产品形式
    private String[] busiCodeArray = {"", "2000", "2001", "2002", "2003"};//业务类型

    private LinearLayout listFooter;//获取更多
    private TextView tvMsg;//加载更多提示信息
    private ListView listView;//工单列表
    private JiaKeYJWorkOrderAdapter adapter;//适配器
    private PopupWindow sPopWindow;

    /**
     * Raised by a footer tap and lowered in callBack once any reply arrives, so a second tap
     * during a pending request starts nothing.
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

        // The activity and the order interface are created once per fragment instance and used by
        // all later requests, popup sizing and adapter creation.
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query_yj, container, false);
        // Back to page 1 so that a recreated view repeats the first query instead of continuing
        // from an old page.
        pageIndex = 1;
        // The order matters: initControls creates the adapter callBack writes into, and
        // initSearchView finds the search box that page 1 reads, so both run before initDataList.
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start any calling-state listener the adapter holds is stopped and its AXB info
        // deleted; nothing happens when the adapter has no listener.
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
        params.put("orderType", "10N");
        // The text box and fuzzyType are read only for page 1, so later pages reuse that filter
        // even after the box is edited or a different type is picked.
        if (pageIndex == 1) {
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // One filter key per request: "0" maps to orderCode, "1" to accNbr, any other value to
        // address; type "0" with text "A100" on page 2 sends orderCode=A100 and pageIndex=2.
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
        // Paging state is not touched here; callBack updates pageIndex, the counts and loadMore
        // when the reply comes.
        workOrderInf.orderPageQueryYJ(params, callBack);
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        initAdapter();
        setListAdapter();

        // Inflated with no parent and added as a list footer, so it sits after the last row and
        // stays out of adapter.getCount().
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap loads more only when no request is pending and fewer rows are held than
                // the total; with 10 of 30 shown page 2 is requested, while 30/30 or a total of 0
                // does nothing.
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
        // A missing inflater leaves sPopWindow null and no popup is created.
        if (mLayoutInflater != null) {
            layout = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(layout);

            sPopWindow = new PopupWindow(layout);
            sPopWindow.setFocusable(true);
            // With both specs unspecified the layout measures to its natural height, used as the
            // popup height, while the width is set to the full screen width in pixels.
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
        // The type icon shows the popup under itself when it is hidden and closes it when it is
        // shown.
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
                // This runs for every editor action, not only search. Returning false leaves the
                // default action handling in place. A key-up event is skipped so one Enter press
                // queries once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                // A press restarts the query from page 1 with the current text and type and closes
                // the popup.
                refreshList();
                sPopWindow.dismiss();
                return false;
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button runs the same page-1 restart and closes the popup.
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
        // The account-number marker is visible at first because fuzzyType starts as "1". Each
        // option stores its type, shows just its own marker, changes the hint and closes the
        // popup; nothing is queried until the next page-1 request.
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
            // Any resultCode other than OPT_SUCCESS is treated as a failure and no resultData is
            // read.
            int status = response.get("resultCode").getAsInt();
            if (status == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject data = response.get("resultData").getAsJsonObject();
                JsonArray workOrderList = data.get("workOrderList").getAsJsonArray();
                // An empty workOrderList leaves pageIndex unchanged, so the next load-more repeats
                // the same page number.
                if (workOrderList.size() != 0) {
                    pageIndex++;
                    // The TypeToken subclass keeps the generic List<JKOrderInfo> type so that Gson
                    // builds JKOrderInfo elements rather than generic maps.
                    List<JKOrderInfo> resData = new Gson().fromJson(workOrderList.toString(), new TypeToken<List<JKOrderInfo>>() {
                    }.getType());//Json字符串转数组对象
                    inputListData(resData);
                }

                // The counts are refreshed even when the page was empty; 30 rows held with
                // totalCount 30 gives "当前(30/30) 更多" and stops further footer loads.
                currCount = adapter.getCount();
                totalCount = data.get("totalCount").getAsLong();
                String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(msg);

                resetIndex = false;
            } else {
                // On a failed first-page reply the list is emptied and the footer shows no count;
                // a failed load-more keeps the rows already shown.
                if (!loadMore) {
                    adapter.removeAllItems();
                    tvMsg.setText("更多");
                }
            }

            // Both flags are cleared after each reply, whatever the result, which lets the footer
            // start the next request.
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
        // With resetIndex set, a new empty adapter is created and attached before the rows go in,
        // so the list starts over; otherwise the rows are added below the current ones.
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
        // Makes a new adapter over its own empty list with call display enabled; setListAdapter
        // must run before the ListView uses it.
        List<JKOrderInfo> entityDataList = new ArrayList<JKOrderInfo>();
        adapter = new JiaKeYJWorkOrderAdapter(activity, entityDataList);
        adapter.setShowCall(true);
    }

    /**
     * 重置初始查询
     */
    public void refreshList() {
        // Setting page 1 first makes initDataList read the search box and fuzzyType again, and
        // clearing the adapter keeps old rows out of the new results.
        pageIndex = 1;

        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for OPT_ORDER_SUCCESS; requestCode is ignored, so any activity
        // launched from here that returns this code refreshes the list.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
    }
}
