/*
 * Shows a paged, searchable list of finished work orders with fixed type "10F" and event "2007",
 * fetched through JiaKeWorkOrderInf.orderPageQuery with ten rows per page. A header lets the user
 * pick whether the search text is matched as order code, account or address. Tapping the list
 * footer asks for the next page. The shared callBack appends each returned page, advances
 * pageIndex and updates the footer count and the host activity's tab. pageIndex, currCount,
 * totalCount and loadMore tie the request side to the response side.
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

public class KDHHHadDoneListFragment extends BaseFragment {

    private static final String TAG = "KDHHHadDoneListFragment";

    private View  view;
    private static final int pageSize = 10;
    /**
     * One-based page to request next. refreshList and onCreateView reset it to 1, and only a
     * response that carries rows moves it forward.
     */
    private int               pageIndex             = 1;
    private long              currCount             = 0;
    private long              totalCount            = 0;
    private boolean           resetIndex            = false;
    /**
     * Search field chosen in the popup: "0" order code, "1" account (the default), any other value
     * address.
     */
    private String            fuzzyType             = "1";
    /**
     * queryValue and queryFuzzyType are copied from the input box and fuzzyType only when page 1
     * is requested. Later pages therefore reuse the first page's criteria even if the user has
     * since edited the box or switched type.
     */
    private String            queryValue            = "";
    private String            queryFuzzyType        = fuzzyType;
    private ListView          listView;
    private PopupWindow       sPopWindow;
    private ImageView         search_type_iv;
    private EditText          search_value_et;
    private Button            search_btn;
    private LinearLayout      viewHeader;
    private JiaKeWorkOrderInf workOrderInf;
    private Activity          activity;
    private JiaKeKDHHOrderAdapter adapter;
    private LinearLayout          listFooter;
    private TextView              tvMsg;
    /**
     * Set by the footer tap and cleared when the response arrives, so a second tap cannot send a
     * duplicate page request.
     */
    private boolean               loadMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        // Created here, before onCreateView, because initDataList sends its first request from
        // there.
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
        // The order of these calls matters: initDataList reads search_value_et, set by
        // initSearchView, and the callback writes to tvMsg and the adapter, set by initControls.
        pageIndex = 1;
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    private void initDataList() {
        Map map = new HashMap<>();
        map.put("orderType", "10F");
        map.put("evtId", "2007");

        // Captures the criteria for the new query. Example: searching account "a" and then
        // switching to address before tapping the footer still sends accNbr "a" for page 2.
        if (pageIndex == 1) {
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        if ("0".equals(queryFuzzyType)) {
            map.put("orderCode", queryValue);
        } else if ("1".equals(queryFuzzyType)) {
            map.put("accNbr", queryValue);
        } else {
            map.put("address", queryValue);
        }
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        LogUtil.i(TAG, "request:" + map.toString());
        workOrderInf.orderPageQuery(map, callBack);
    }

    /**
     * 获取页面元素，并增加相关监听事件
     */
    private void initControls() {
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        // Starts with an empty adapter so the list exists before the first response fills it.
        initAdapter();
        setListAdapter();
        //footer view
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a load-more request is pending, once every known row is
                // shown, or before any count has arrived.
                // With a total of 25, taps load 10, 20 and then 25 rows, after which taps do
                // nothing.
                if (loadMore || currCount >= totalCount || totalCount == 0) {
                    return;
                }
                loadMore = true;
                initDataList();
            }
        });

    }

    private void initSearchView() {
        view.findViewById(R.id.condition_line).setVisibility(View.GONE);
        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);

        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
        search_btn = (Button) viewHeader.findViewById(R.id.search_btn);

        initSearchViewPopWindow();
        initSearchForEvent();
    }

    private void initSearchViewPopWindow() {
        // If no inflater is returned, sPopWindow stays null and the type icon's tap does nothing.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View contentView = layoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(contentView);
            sPopWindow = new PopupWindow(contentView);
            sPopWindow.setFocusable(true);
            // Measuring with unspecified specs gives the content's natural height, used below. The
            // width is stretched to the full screen width.
            contentView.measure(0, 0);

            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;
            sPopWindow.setWidth(width);
            sPopWindow.setHeight(contentView.getMeasuredHeight());
            sPopWindow.setOutsideTouchable(true);
            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void initSearchForEvent() {
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type icon toggles the popup, opening it just below the icon.
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else if (sPopWindow != null) {
                    // 以某个控件作为参考点,该控件正下方
                    sPopWindow.showAsDropDown(v);
                }
            }
        });

        search_value_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //监听软键盘
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after the reload.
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

    private void initSearchByOpt(View layout) {
        // Marks the account option at start, matching the initial fuzzyType "1".
        layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);

        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an option only changes fuzzyType, the check marks and the hint. The new
                // field is used from the next page-1 request.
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

    private void inputListData(List<JKOrderInfo> list) {
        // When resetIndex is set, a fresh empty adapter replaces the old one before the page is
        // added.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        // Hands the rows to the adapter's addFromFooter, after any rows already shown.
        adapter.addFromFooter(list);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        List<JKOrderInfo> list = new ArrayList<JKOrderInfo>();
        adapter = new JiaKeKDHHOrderAdapter(activity, list);
    }

    public void refreshList() {
        // Resetting to page 1 makes initDataList re-read the search box and type. The visible rows
        // are cleared before the new request goes out.
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of OPT_ORDER_SUCCESS from a screen started here reloads the list from the first
        // page.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
            refreshList();
        }
    }


    /**
     * Receives every page response, whether it came from the first load, a search, a refresh or a
     * footer tap.
     */
    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject jsonObject) {
            LogUtil.e(TAG, jsonObject.toString());
            if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                JsonArray jsonArray = resultData.get("workOrderList").getAsJsonArray();
                // pageIndex advances only when rows came back, so an empty page leaves the same
                // index for the next request.
                if (jsonArray.size() != 0) {
                    pageIndex++;
                    List<JKOrderInfo> orderList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<JKOrderInfo>>() {
                    }.getType());
                    inputListData(orderList);
                }
                // currCount is the adapter's row count, not this page's size. After pages of 10
                // and 10 with a total of 25, the footer reads "当前(20/25) 更多".
                currCount = adapter.getCount();
                totalCount = resultData.get("totalCount").getAsLong();
                String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(msg);
                // update tabView text
                if(getActivity() instanceof JiaKeKDHHOrderActivity){
                    ((JiaKeKDHHOrderActivity) getActivity()).setTabNum("" + totalCount, 1);
                }
                resetIndex = false;
            } else {
                // On a non-success result the list is emptied, unless it was a load-more request,
                // and the footer shows no count. currCount and totalCount keep their last values.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }
            // Cleared on both success and failure, so the footer accepts the next tap once this
            // response is handled.
            if (loadMore) {
                loadMore = false;
            }
            if (resetIndex) {
                resetIndex = false;
            }
        }
    };


}
