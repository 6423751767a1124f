/*
 * Shows a paged list of work orders for one fixed order type, filtered by three spinners (sort,
 * product, work type) and a free-text search whose target field is picked in a dropdown popup.
 * Each request is built by initDataList and sent through workOrderInf.orderPageQuery. The shared
 * callBack parses the JSON reply, appends the rows to the adapter, advances pageIndex and writes a
 * loaded/total count into the list footer. Tapping the footer fetches the next page. The search
 * button, the keyboard action and a successful result from another activity all call refreshList,
 * which clears the rows and starts again from page 1.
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

public class LaterInstallListYJFragment extends BaseFragment {
    private static final String TAG = "LaterInstallListYJFragment";
    /**
     * Sent with every request as the page size. pageIndex starts at 1 and grows by one for each
     * non-empty page that comes back.
     */
    private static final int pageSize = 10;

    private View view;
    private Activity activity;

    /**
     * The page the next request asks for. The value 1 marks a new query, which makes initDataList
     * take a fresh snapshot of the search text and type.
     */
    private int pageIndex = 1;
    /**
     * currCount is the adapter's row count after the last successful reply, and totalCount is the
     * server's total. The footer tap compares the two to decide whether more pages exist.
     */
    private long currCount = 0;
    private long totalCount = 0;
    /**
     * When true, the next successful page goes into a new empty adapter instead of being appended.
     * The callback clears this flag after every reply.
     */
    private boolean resetIndex = false;

    private JiaKeWorkOrderInf workOrderInf;

    private ListView listView;
    private JiaKeWorkOrderAdapter adapter;

    private LinearLayout viewHeader;

    private PopupWindow sPopWindow;
    private ImageView search_type_iv;
    private EditText search_value_et;
    private Button search_btn;
    /**
     * Holds the search type currently chosen in the popup. The default "1" matches the check mark
     * that initSearchByOpt makes visible at start-up.
     */
    private String fuzzyType = "1"; //订单号：0 宽带账号：1 装机地址:2
    /**
     * Snapshot of the search text and type taken on page 1. Later pages reuse it, so editing the
     * field or switching type before tapping the footer cannot mix two queries in one list.
     */
    private String queryValue = "";
    private String queryFuzzyType = fuzzyType;

    private Spinner sort_spinner;
    private Spinner product_spinner;
    private Spinner busi_spinner;

    /**
     * Spinner position i sends element i of the matching array, and position 0 sends an empty
     * string. The resource arrays must list their items in this order, and a position past the end
     * of an array would throw ArrayIndexOutOfBoundsException.
     */
    private String[] sortCodeArray = {"","createDate","czTime","yyDate","jzDate","zjAddress"};
    private String[] productCodeArray = {"","WEB","IPTV","IMS"};
    private String[] busiCodeArray = {"","2000","2001","2002","2003"};
    private LinearLayout listFooter;
    private TextView tvMsg;
    /**
     * True while a footer-triggered request is pending. It blocks a second footer tap, and on a
     * failed reply it keeps the rows already shown.
     */
    private boolean loadMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"onCreate");
        // Both fields are set here because onCreate runs before onCreateView, which uses them for
        // inflation and the adapter.
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
        // Resets to the first page so a recreated view does not resume at a stale page.
        pageIndex = 1;
        // The order matters: initControls builds the list and adapter, and initSearchView creates
        // the spinners and edit text. Only after both can initDataList read from them without a
        // null reference.
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    /**
     * 初始化数据列表
     */
    private void initDataList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderType","1HZ");
        // For example, sort spinner position 2 sends orderBy "czTime", while position 0 sends "".
        paramsMap.put("orderBy", sortCodeArray[sort_spinner.getSelectedItemPosition()]);
        paramsMap.put("productType", productCodeArray[product_spinner.getSelectedItemPosition()]);
        paramsMap.put("workType", busiCodeArray[busi_spinner.getSelectedItemPosition()]);
        if(pageIndex == 1){
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Exactly one of orderCode, accNbr or address is put in the map. Any type other than "0"
        // or "1" falls through to address.
        if("0".equals(queryFuzzyType)){
            paramsMap.put("orderCode", queryValue);
        }else if ("1".equals(queryFuzzyType)){
            paramsMap.put("accNbr", queryValue);
        }else{
            paramsMap.put("address", queryValue);
        }

        paramsMap.put("pageSize", pageSize);
        paramsMap.put("pageIndex", pageIndex);
        LogUtil.i(TAG, "request:" + paramsMap.toString());
        // The reply is handled by callBack, which updates pageIndex and the footer.
        workOrderInf.orderPageQuery(paramsMap, callBack);
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        listView = view.findViewById(R.id.listViewWorkOrder);

        initAdapter();
        setListAdapter();

        // The footer row shows the count text and acts as the "load more" button.
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored in three cases: a request is already pending, all rows are
                // loaded, or no successful reply has reported a total yet (totalCount is still 0).
                if(!loadMore && currCount < totalCount && totalCount != 0){
                    loadMore = true;
                    initDataList();
                }
            }
        });
    }

    //初始化搜索条
    private void initSearchView() {
        viewHeader = view.findViewById(R.id.viewHeader);
        sort_spinner = view.findViewById(R.id.sort_spinner);
        product_spinner = view.findViewById(R.id.product_spinner);
        busi_spinner = view.findViewById(R.id.busi_spinner);

        //设置排序列表
        ArrayAdapter<String> sortArray =  new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.sort_array));
        //设置产品列表
        ArrayAdapter<String> productArray =  new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.product_array));
        //设置工单类型列表
        ArrayAdapter<String> busiArray =  new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.busi_array));
        sort_spinner.setAdapter(sortArray);
        product_spinner.setAdapter(productArray);
        busi_spinner.setAdapter(busiArray);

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

        search_type_iv = viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = viewHeader.findViewById(R.id.search_value_et);
        search_btn = viewHeader.findViewById(R.id.search_btn);

        initSearchViewPopWindow();
        initSearchForEvent();
    }

    private void initSearchViewPopWindow() {
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, sPopWindow stays null, which the search-type click guards
        // against.
        if (inflater != null) {
            View popView = inflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(popView);
            sPopWindow = new PopupWindow(popView);
            sPopWindow.setFocusable(true);
            // Measuring with UNSPECIFIED gives the content's natural height for the popup. The
            // width is then taken from the screen width.
            popView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

            //获取屏幕信息，调整PopupWindow的宽度与屏幕一致
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            sPopWindow.setWidth(width);
            sPopWindow.setHeight(popView.getMeasuredHeight());
            // Together with setFocusable(true), this lets a touch outside the popup dismiss it.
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
                // A click on the search-type icon toggles the popup: it closes it if it is open,
                // otherwise it drops it down below the icon.
                if(sPopWindow!=null && sPopWindow.isShowing()){
                    sPopWindow.dismiss();
                }else if(sPopWindow!=null){
                    //相对控件向下显示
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

        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action starts a new page-1 query with the current text. Returning
                // false leaves the default keyboard handling in place.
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


    private void initSearchByOpt(final View popView) {
        // The initial check mark matches the default fuzzyType "1".
        popView.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a type only changes fuzzyType and the hint. The shown list is not
                // reloaded until the next page-1 query snapshots it.
                fuzzyType = "0";
                popView.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                popView.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入订单编号");
                sPopWindow.dismiss();
            }
        });

        popView.findViewById(R.id.kd_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType = "1";
                popView.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                popView.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入宽带账号");
                sPopWindow.dismiss();
            }
        });

        popView.findViewById(R.id.address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType = "2";
                popView.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                popView.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                popView.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);
                search_value_et.setHint("请输入装机地址");
                sPopWindow.dismiss();
            }
        });
    }

    /**
     * Appends the page to the current rows unless resetIndex asks for a fresh adapter first.
     */
    private void inputListData(List<JKOrderInfo> data) {
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(data);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * Creates a new adapter with an empty list. setListAdapter must follow for the ListView to
     * show it.
     */
    private void initAdapter() {
        List<JKOrderInfo> data = new ArrayList<>();
        adapter = new JiaKeWorkOrderAdapter(activity, data);
    }

    /**
     * Clears the rows before sending the request. Setting pageIndex to 1 also makes initDataList
     * take a fresh snapshot of the search text and type.
     */
    public void refreshList() {
        pageIndex = 1;
        adapter.removeAllItems();
        initDataList();
    }

    /**
     * 数据回调方法
     */
    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject returnValue) {
            LogUtil.e(TAG, returnValue.toString());
            // resultCode is read as an int and compared with OPT_SUCCESS.
            int resultCode = returnValue.get("resultCode").getAsInt();
            if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject data = returnValue.get("resultData").getAsJsonObject();
                JsonArray orderArr = data.get("workOrderList").getAsJsonArray();
                // An empty page leaves pageIndex unchanged, so the next footer tap requests the
                // same page again.
                if (orderArr.size() != 0) {
                    pageIndex++;
                    Gson gson = new Gson();
                    List<JKOrderInfo> list = gson.fromJson(orderArr.toString(), new TypeToken<List<JKOrderInfo>>() {
                    }.getType());
                    inputListData(list);
                }

                // Example: after two pages of 10 rows with a server total of 35, the footer reads
                // "当前(20/35) 更多", and further footer taps keep loading until currCount reaches 35.
                currCount = adapter.getCount();
                totalCount = data.get("totalCount").getAsLong();
                String tip = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(tip);

                resetIndex = false;
            } else {
                // On a non-success code the rows are removed, unless a load-more failed, and
                // currCount, totalCount and pageIndex keep their previous values.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }
            //加载更多重置状态
            if(loadMore){
                loadMore = false;
            }
            //重置查询状态
            if(resetIndex){
                resetIndex = false;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code from the started activity triggers a reload from page 1.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            refreshList();
        }
    }
}
