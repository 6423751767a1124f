/*
 * Shows a paged, searchable list of work orders requested with order type "10R", fetched ten at a
 * time through JiaKeWorkOrderInf and shown by JiaKeWorkOrderAdapter. A header popup picks one of
 * three query fields, three spinners pick sort, product and work-type codes, and a list footer
 * asks for the next page. initDataList builds each request, and the shared callBack appends the
 * parsed rows, advances pageIndex and rewrites the footer's count text. refreshList starts again
 * from page one; it runs after a search button click, an editor action, or an activity result
 * carrying the order-success code.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.JiaKeWorkOrderAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HadReturnListYJFragment extends BaseFragment {

    private static final String TAG = "HadReturnListYJFragment";

    private LinearLayout viewHeader;
    private ImageView search_type_iv;
    private EditText search_value_et;
    private Button search_btn;
    private Spinner busi_spinner, product_spinner, sort_spinner;

    private ListView listView;
    private LinearLayout listFooter;
    private TextView tvMsg;
    /**
     * Rows requested per page, sent as pageSize with every request.
     */
    private static final int pageSize = 10;
    /**
     * 1-based page to request next. It is reset to 1 on view creation and on refresh, and only a
     * successful response that contains rows moves it forward.
     */
    private int pageIndex = 1;
    /**
     * Rows the adapter holds after the last successful response. It is compared with totalCount to
     * decide whether the footer may load more.
     */
    private long currCount = 0;
    /**
     * Total reported by the last successful response. While it is 0, footer clicks are ignored.
     */
    private long totalCount = 0;
    /**
     * True while a footer-triggered request is outstanding. It blocks further footer clicks, keeps
     * the loaded rows on a failed response, and is cleared by callBack.
     */
    private boolean loadMore;
    /**
     * When true, the next appended rows go into a fresh adapter. callBack clears it after every
     * response.
     */
    private boolean resetIndex = false;

    private JiaKeWorkOrderAdapter adapter;
    private PopupWindow sPopWindow;
    private Activity activity;
    private View view;

    private JiaKeWorkOrderInf workOrderInf;

    /**
     * Query field chosen in the popup: "0" sends orderCode, "1" sends accNbr, anything else sends
     * address. The default "1" matches the check mark shown at first.
     */
    private String fuzzyType = "1";
    private String queryValue = "";
    /**
     * The search text and field are captured at page 1 and reused for later pages, so editing the
     * box while paging does not change what follow-up pages ask for.
     */
    private String queryFuzzyType = fuzzyType;

    /**
     * Indexed by spinner position, and position 0 sends an empty code. Each spinner's string-array
     * resource must have no more items than its array here, or the lookup throws. For example,
     * product position 2 sends "IPTV".
     */
    private String[] sortCodeArray = new String[]{"", "createDate", "czTime", "yyDate", "jzDate", "zjAddress"};
    private String[] productCodeArray = new String[]{"", "WEB", "IPTV", "IMS"};
    private String[] busiCodeArray = new String[]{"", "2000", "2001", "2002", "2003"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        // Built here because onCreateView sends the first request through it before the fragment
        // is shown.
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);

        // A recreated view starts again from the first page and captures the search box afresh.
        pageIndex = 1;

        // The list, spinners and search box must exist before initDataList, which reads them all.
        initControls();
        initSearchView();

        initDataList();

        return view;
    }

    private void initDataList() {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("orderType", "10R");
        // The spinner filters are read on every call rather than captured at page 1, so a later
        // page uses whatever is selected when the footer is clicked.
        requestMap.put("orderBy", sortCodeArray[sort_spinner.getSelectedItemPosition()]);
        requestMap.put("productType", productCodeArray[product_spinner.getSelectedItemPosition()]);
        requestMap.put("workType", busiCodeArray[busi_spinner.getSelectedItemPosition()]);

        // Only page 1 takes the current box text and field. Later pages reuse the values captured
        // then.
        if (pageIndex == 1) {
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Exactly one of orderCode, accNbr or address goes into the request.
        if ("0".equals(queryFuzzyType))
            requestMap.put("orderCode", queryValue);
        else if ("1".equals(queryFuzzyType))
            requestMap.put("accNbr", queryValue);
        else
            requestMap.put("address", queryValue);

        requestMap.put("pageSize", pageSize);
        requestMap.put("pageIndex", pageIndex);

        LogUtil.i(TAG, "request:" + requestMap.toString());
        // Asynchronous. The result arrives in callBack, which is the only place pageIndex moves
        // forward.
        workOrderInf.orderPageQuery(requestMap, callBack);
    }

    private void initControls() {

        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        // The adapter is created and attached before the footer is added, and later rows are
        // appended through it.
        initAdapter();
        setListAdapter();

        /* 初始化footer */
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);

        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载更多数据
                if (loadMore || !(currCount < totalCount) || totalCount == 0) {
                    return;
                }

                // Set before the request, so a second click is ignored until callBack clears the
                // flag.
                loadMore = true;
                initDataList();
            }
        });
    }

    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject responseMsg) {
            LogUtil.e(TAG, responseMsg.toString());
            int resultCode = responseMsg.get("resultCode").getAsInt();
            if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject resultData = responseMsg.get("resultData").getAsJsonObject();
                JsonArray orderList = resultData.get("workOrderList").getAsJsonArray();

                // An empty page leaves pageIndex unchanged, so the next footer click asks for the
                // same page again.
                if (orderList.size() != 0) {
                    pageIndex += 1;
                    Gson gson = new Gson();
                    // Gson maps each array element to JKOrderInfo through the TypeToken's generic
                    // list type.
                    List<JKOrderInfo> jkOrderInfos = gson.fromJson(orderList.toString(), new TypeToken<List<JKOrderInfo>>() {}.getType());
                    inputListData(jkOrderInfos);
                }

                // The count comes from the adapter after appending, not from summing page sizes.
                // Example: two pages of 10 rows and a total of 25 give the text 当前(20/25) 更多.
                currCount = adapter.getCount();
                totalCount = resultData.get("totalCount").getAsLong();
                String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(msg);
                resetIndex = false;

            } else {
                // Any non-success result but a failed load-more clears every loaded row, and
                // drops the count from the footer text.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }

            // Cleared whatever the outcome, so the footer accepts clicks again.
            if (loadMore) {
                loadMore = false;
            }

            if (resetIndex) {
                resetIndex = false;
            }
        }
    };

    /**
     * 初始化搜索控件
     */
    private void initSearchView() {
        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);

        sort_spinner = (Spinner) view.findViewById(R.id.sort_spinner);
        product_spinner = (Spinner) view.findViewById(R.id.product_spinner);
        busi_spinner = (Spinner) view.findViewById(R.id.busi_spinner);

        // Spinner labels come from string arrays, and their positions index the code arrays
        // declared in the fields.
        ArrayAdapter<String> sort_adapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.sort_array));
        ArrayAdapter<String> product_adapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.product_array));
        ArrayAdapter<String> busi_adapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.busi_array));

        sort_spinner.setAdapter(sort_adapter);
        product_spinner.setAdapter(product_adapter);
        busi_spinner.setAdapter(busi_adapter);

        // The three selection listeners do nothing, so a new selection only takes effect on the
        // next request.
        sort_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        product_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        busi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
        search_btn = (Button) viewHeader.findViewById(R.id.search_btn);

        initSearchViewPopWindow();
        initSearchForEvent();
    }

    /**
     * 查询窗口
     */
    private void initSearchViewPopWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no popup is made and sPopWindow stays null. The type toggle checks
        // for that case.
        if (mLayoutInflater != null) {
            View layout = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(layout);
            sPopWindow = new PopupWindow(layout);

            // Focusable, with outside touches enabled, so a tap outside the popup closes it.
            sPopWindow.setFocusable(true);
            // Measured with unspecified specs so its natural height is known before it is shown.
            // The popup then gets that height and the full screen width.
            layout.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;

            sPopWindow.setWidth(screenWidth);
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
     * 搜索监听事件
     */
    private void initSearchForEvent() {
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type icon toggles the popup, anchored just below the icon.
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else {
                    if (sPopWindow != null) {
                        sPopWindow.showAsDropDown(v);
                    }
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
            public void afterTextChanged(Editable et) {

            }
        });

        // 添加输入事件
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event. A hardware Enter sends a down and an up
                // event, and only the down event refreshes, so one press searches once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                refreshList();

                sPopWindow.dismiss();
                // Returning false also lets the default handling of the action run.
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

        (layout.findViewById(R.id.kd_account_correct)).setVisibility(View.VISIBLE);

        (layout.findViewById(R.id.order_code_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records the field. It takes effect when the next page-1 request captures
                // it.
                fuzzyType = "0";
                (layout.findViewById(R.id.order_code_correct)).setVisibility(View.VISIBLE);
                (layout.findViewById(R.id.kd_account_correct)).setVisibility(View.GONE);
                (layout.findViewById(R.id.address_correct)).setVisibility(View.GONE);
                search_value_et.setHint("请输入订单编号");
                sPopWindow.dismiss();
            }
        });

        (layout.findViewById(R.id.kd_account_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType = "1";
                (layout.findViewById(R.id.order_code_correct)).setVisibility(View.GONE);
                (layout.findViewById(R.id.kd_account_correct)).setVisibility(View.VISIBLE);
                (layout.findViewById(R.id.address_correct)).setVisibility(View.GONE);
                search_value_et.setHint("请输入宽带账号");
                sPopWindow.dismiss();
            }
        });

        (layout.findViewById(R.id.address_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType = "2";
                (layout.findViewById(R.id.order_code_correct)).setVisibility(View.GONE);
                (layout.findViewById(R.id.kd_account_correct)).setVisibility(View.GONE);
                (layout.findViewById(R.id.address_correct)).setVisibility(View.VISIBLE);
                search_value_et.setHint("请输入装机地址");
                sPopWindow.dismiss();
            }
        });
    }

    private void inputListData(List<JKOrderInfo> list) {
        // With resetIndex set, an empty adapter is swapped in first, so the new rows replace the
        // old ones instead of following them.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }

        // Appends after any rows already held. callBack reads the adapter's count afterwards.
        adapter.addFromFooter(list);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        List<JKOrderInfo> arrayList = new ArrayList<>();
        adapter = new JiaKeWorkOrderAdapter(activity, arrayList);
    }

    public void refreshList() {
        // Rows are cleared before the request, so a failed refresh leaves the list empty. Page 1
        // captures the search box and field again.
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the order-success code reloads. Any other result leaves the list as it is.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
    }
}
