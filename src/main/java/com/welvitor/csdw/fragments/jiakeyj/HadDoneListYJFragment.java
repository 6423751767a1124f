/*
 * Shows a paged, searchable list of work orders fetched through JiaKeWorkOrderInf. onCreateView
 * builds the list with its footer, then the search header, then requests page 1, so the spinners
 * and search box exist before initDataList reads them. The callBack listener appends each returned
 * page, advances pageIndex and writes the loaded/total count into the footer. Tapping the footer
 * asks for the next page. refreshList and a successful onActivityResult restart from page 1. A
 * popup picks whether the search text is sent as order code, account or address.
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

public class HadDoneListYJFragment extends BaseFragment {

    private static final String TAG = HadDoneListYJFragment.class.getSimpleName();
    private View view;
    private Activity activity;
    /**
     * Built once in onCreate from the host activity, and used for every page request.
     */
    private JiaKeWorkOrderInf workOrderInf;
    private LinearLayout listFooter;
    private TextView tvMsg;
    private LinearLayout viewHeader;
    private ImageView search_type_iv;
    private Spinner sort_spinner;
    private Spinner product_spinner;
    private Spinner busi_spinner;
    private EditText search_value_et;
    private Button search_btn;

    private ListView listView;
    private JiaKeWorkOrderAdapter adapter;
    private PopupWindow sPopWindow;
    /**
     * Rows asked for per request; the footer count grows by at most this much per page.
     */
    private static final int pageSize = 10;
    /**
     * True while a footer-triggered request is pending, which blocks a second tap; callBack clears
     * it after any response.
     */
    private boolean loadMore;
    /**
     * Page to request next. callBack raises it only when a page comes back non-empty, so an empty
     * page leaves the index unchanged for the next tap.
     */
    private int pageIndex = 1;
    /**
     * Rows held by the adapter after the last response, compared with totalCount to decide whether
     * the footer may load more.
     */
    private long currCount = 0;
    private long totalCount = 0;
    /**
     * When true, inputListData swaps in a fresh adapter before adding rows; callBack always resets
     * it to false.
     */
    private boolean resetIndex = false;

    /**
     * Search field picked in the popup. It starts as the account type, matching the check mark
     * initSearchByOpt shows first.
     */
    private String fuzzyType = FUZZY_TYPE_BY_KD_ACCOUNT;
    /**
     * Search text and type frozen at page 1, so later pages repeat the same search even if the box
     * or popup choice has changed since.
     */
    private String queryValue = "";
    private String queryFuzzyType = fuzzyType;
    private static final String FUZZY_TYPE_BY_ORDER_CODE = "0";
    private static final String FUZZY_TYPE_BY_KD_ACCOUNT = "1";
    private static final String FUZZY_TYPE_BY_ADDRESS = "2";

    /**
     * Indexed by spinner position, so item order in sort_array, product_array and busi_array must
     * match these arrays and have no more items. Position 0 sends an empty string.
     */
    private String[] sortCodeArray = {"", "createDate", "czTime", "yyDate", "jzDate", "zjAddress"};
    private String[] productCodeArray = {"", "WEB", "IPTV", "IMS"};
    private String[] busiCodeArray = {"", "2000", "2001", "2002", "2003"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);

        pageIndex = 1;

        initControls();
        initSearchView();
        initDataList();

        return view;
    }

    private void initDataList(){
        // Spinner filters are read afresh on every request, but the search text only at page 1.
        // For example, search "abc", then edit the box to "xyz" and tap the footer: page 2 still
        // sends "abc" with whatever spinner values are current.
        Map params = new HashMap();
        params.put("orderType", "10F");
        params.put("orderBy", sortCodeArray[sort_spinner.getSelectedItemPosition()]);
        params.put("productType", productCodeArray[product_spinner.getSelectedItemPosition()]);
        params.put("workType", busiCodeArray[busi_spinner.getSelectedItemPosition()]);
        if (pageIndex == 1){
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Only one of orderCode, accNbr or address is sent. Any type other than "0" or "1" falls
        // through to address.
        if (FUZZY_TYPE_BY_ORDER_CODE.equals(queryFuzzyType)){
            params.put("orderCode", queryValue);
        } else if (FUZZY_TYPE_BY_KD_ACCOUNT.equals(queryFuzzyType)){
            params.put("accNbr", queryValue);
        } else {
            params.put("address", queryValue);
        }
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        LogUtil.i(TAG, "request:" + params.toString());
        // The reply arrives in callBack, which updates the list and footer.
        workOrderInf.orderPageQuery(params, callBack);
    }

    private void initControls(){
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        // The adapter must exist before any reply, because callBack reads its count and appends to
        // it.
        initAdapter();
        setListAdapter();

        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        // The footer sits below the rows and acts as the load-more button.
        listView.addFooterView(listFooter);

        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads only when idle, with rows still missing and a known total. Example:
                // currCount 10, totalCount 25 asks for pageIndex 2; 25/25 or a total of 0 does
                // nothing.
                if (!loadMore && currCount < totalCount && totalCount != 0) {
                    loadMore = true;
                    initDataList();
                }
            }
        });

    }

    private void initSearchView(){
        viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);
        sort_spinner = (Spinner) view.findViewById(R.id.sort_spinner);
        product_spinner = (Spinner) view.findViewById(R.id.product_spinner);
        busi_spinner = (Spinner) view.findViewById(R.id.busi_spinner);

        ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.sort_array));
        ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.product_array));
        ArrayAdapter<String> busiAdapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.busi_array));

        sort_spinner.setAdapter(sortAdapter);
        product_spinner.setAdapter(productAdapter);
        busi_spinner.setAdapter(busiAdapter);

        sort_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        product_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        busi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }  @Override
            public void onNothingSelected(AdapterView<?> parent) {

            } });

        search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
        search_btn = (Button) viewHeader.findViewById(R.id.search_btn);

        initSearchViewPopWindow();
        initSearchForEvent();
    }

    private void initSearchViewPopWindow(){
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            final View layout = inflater.inflate(R.layout.jiake_popwindow_search_list, null);

            initSearchByOpt(layout);

            sPopWindow = new PopupWindow(layout);
            // Focusable together with outside-touchable lets a touch outside the popup close it.
            sPopWindow.setFocusable(true);

            // Measuring with a zero spec lets the content take its natural height, which is then
            // used as the popup height; the width is the full screen width.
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

    private void initSearchForEvent(){
        // The icon toggles the popup: it closes it if it is shown, otherwise opens it below the
        // icon.
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else {
                    if (sPopWindow != null)
                        sPopWindow.showAsDropDown(v);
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

        // Any editor action runs a fresh search from page 1. Returning false leaves the action
        // unconsumed, so the default handling still runs.
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                refreshList();
                sPopWindow.dismiss();
                return false;
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search starts from page 1 and reads the current box text and fuzzyType.
                refreshList();
                sPopWindow.dismiss();
            }
        });
    }

    private void initSearchByOpt(final View layout){
        // Marks the account option as chosen at start, in line with fuzzyType's initial value.
        layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A choice only sets fuzzyType and the hint; it is applied at the next page-1
                // search, not right away.
                fuzzyType = FUZZY_TYPE_BY_ORDER_CODE;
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
                fuzzyType = FUZZY_TYPE_BY_KD_ACCOUNT;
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
                fuzzyType = FUZZY_TYPE_BY_ADDRESS;
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);
                search_value_et.setHint("请输入装机地址");
                sPopWindow.dismiss();
            }
        });
    }

    private void inputListData(List<JKOrderInfo> list) {
        // A fresh adapter drops the old rows; otherwise the page is appended to the existing rows.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(list);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        // Starts empty; setListAdapter must follow for the ListView to show the new adapter.
        List list = new ArrayList();
        adapter = new JiaKeWorkOrderAdapter(activity, list);
    }

    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject result) {

            LogUtil.e(TAG, result.toString());
            // A reply is read as resultCode, then resultData.workOrderList and
            // resultData.totalCount.
            int resultCode = result.get("resultCode").getAsInt();
            if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject resultData = result.get("resultData").getAsJsonObject();
                JsonArray arr = resultData.get("workOrderList").getAsJsonArray();
                // An empty page adds nothing and keeps pageIndex, but the count text below is
                // still refreshed.
                if (arr.size() != 0) {
                    pageIndex++;

                    List<JKOrderInfo> list = new Gson().fromJson(arr.toString(),
                            new TypeToken<List<JKOrderInfo>>() {
                            }.getType());
                    inputListData(list);
                }

                // Taken from the adapter itself, so the footer view does not count. Example: two
                // full pages give 20, and with totalCount 25 the footer shows 20/25.
                currCount = adapter.getCount();
                totalCount = resultData.get("totalCount").getAsLong();
                String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(msg);
                resetIndex = false;

            } else {

                // On failure the list is emptied, unless a load-more failed: then the rows stay
                // and the footer asks for the same page again.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                String msg = "更多";
                tvMsg.setText(msg);

            }
            // Cleared after success or failure so the footer can be tapped again.
            if (loadMore) {
                loadMore = false;
            }
            if (resetIndex) {
                resetIndex = false;
            }
        }
    };

    public void refreshList() {
        pageIndex = 1;
        // Clears the shown rows at once, before the first page's reply arrives.
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OPT_ORDER_SUCCESS result reloads the list; other results leave it as is.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS){
            refreshList();
        }
    }
}
