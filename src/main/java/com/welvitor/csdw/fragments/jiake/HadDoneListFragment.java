/*
 * Shows a paged list of work orders of type "10F" that can be filtered by three spinners and
 * searched by order code, broadband account or install address. onCreateView wires the controls
 * and requests page 1. Each request goes through workOrderInf, and the shared callBack appends the
 * returned rows, advances pageIndex and updates the footer's "current/total" text. Tapping the
 * footer fetches the next page. A search, or an order result from another screen, resets to page 1
 * and clears the list first.
 */
package com.welvitor.csdw.fragments.jiake;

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

/*
选择已办fragment

 */
public class HadDoneListFragment extends BaseFragment {
    private static final String TAG = HadDoneListFragment.class.getSimpleName();
    /**
     * Rows requested per page; sent as pageSize, so each successful page adds at most this many
     * rows, assuming the server honours it.
     */
    private static final int pageSize=10;
    /**
     * Next page to request, 1-based; incremented only when a successful response carries at least
     * one row.
     */
    private int pageIndex=1;
    /**
     * currCount is the number of rows held by the adapter after the last success, and totalCount
     * is the server's total; the footer compares them to decide whether another page exists.
     */
    private long currCount=0;
    private long totalCount=0;
    private View view;
    //header
    private LinearLayout viewHeader;
    private Spinner sort_spinner,product_spinner,busi_spinner;
    private ImageView search_type_iv;
    private EditText search_value_et;
    private Button search_btn;
    private PopupWindow sPopWindow ;
    //listView
    private ListView listView;
    private JiaKeWorkOrderAdapter adapter;
    private Activity activity;

    private JiaKeWorkOrderInf workOrderInf;
    /**
     * loadMore is true while a footer-triggered page request is pending, which blocks repeat taps;
     * the callback clears both flags after every response.
     */
    private boolean loadMore,resetIndex=false;
    private LinearLayout listFooter;
    private TextView tvMsg;
    /**
     * Search field chosen in the popup: "0" order code, "1" broadband account, "2" address. It
     * starts as "1", matching the check mark shown in initSearchByOpt.
     */
    private String fuzzyType="1";//默认按宽带账号查询
    private String queryValue="";
    /**
     * Copies of the text and fuzzy type taken when page 1 is requested, so later pages repeat the
     * same search even if the user has since edited the box or changed the type.
     */
    private String queryFuzzyType=fuzzyType;

    /**
     * Spinner positions index these arrays directly, so position 0 sends an empty code. Each
     * resource string array must list entries in the same order and have no more items than its
     * code array, or the lookup in initDataList throws.
     */
    private String [] sortCodeArray = { "", "createDate", "czTime", "yyDate", "jzDate", "zjAddress" };
    private String [] productCodeArray = { "", "WEB", "IPTV", "IMS" };
    private String [] busiCodeArray = { "", "2000", "2001", "2002", "2003" };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"onCreate");
        activity=getActivity();
        // Created here because initDataList, first run from onCreateView, sends every request
        // through it.
        workOrderInf=new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
        // A recreated view starts again from the first page.
        pageIndex=1;
        initControls();
        initSearchView();
        // Must run after initSearchView, since it reads the spinners and search box that method
        // looks up.
        initDataList();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initDataList() {
        //获取数据,传递参数
        Map<String, Object> request = new HashMap<>();
        request.put("orderType","10F");
        request.put("orderBy",sortCodeArray[sort_spinner.getSelectedItemPosition()]);
        request.put("productType",productCodeArray[product_spinner.getSelectedItemPosition()]);
        request.put("workType",busiCodeArray[busi_spinner.getSelectedItemPosition()]);
        if(pageIndex == 1){
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Exactly one search key is sent: "0" maps to orderCode, "1" to accNbr, and any other
        // value to address. An empty box still sends the key with "".
        if("0".equals(queryFuzzyType)){
            request.put("orderCode",queryValue);
        }else if("1".equals(queryFuzzyType)){
            request.put("accNbr",queryValue);
        }else{
            request.put("address",queryValue);
        }
        request.put("pageSize",pageSize);
        request.put("pageIndex",pageIndex);

        LogUtil.i(TAG,"request:"+request.toString());
        workOrderInf.orderPageQuery(request, callBack);
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        listView= (ListView) view.findViewById(R.id.listViewWorkOrder);
        initAdapter();
        setListAdapter();
        //点击加载更多：
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list,null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);

        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a page is loading, once every row is shown (for example
                // 23/23), or when the server reported no rows at all.
                if(loadMore || currCount>=totalCount || totalCount==0) {
                    return;
                }else{
                    loadMore = true;
                    initDataList();
                }
            }
        });
    }

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        viewHeader= (LinearLayout)view.findViewById(R.id.viewHeader);
        sort_spinner=(Spinner)view.findViewById(R.id.sort_spinner);
        product_spinner=(Spinner)view.findViewById(R.id.product_spinner);
        busi_spinner=(Spinner)view.findViewById(R.id.busi_spinner);
        ArrayAdapter<String> sort_arr_adapter=new ArrayAdapter<String>(getActivity(),R.layout.jiake_spinner_item,this.getResources().getStringArray(R.array.sort_array));
        ArrayAdapter<String> product_arr_adapter=new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item,this.getResources().getStringArray(R.array.product_array));
        ArrayAdapter<String> busi_arr_adapter=new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item,this.getResources().getStringArray(R.array.busi_array));
        sort_spinner.setAdapter(sort_arr_adapter);
        product_spinner.setAdapter(product_arr_adapter);
        busi_spinner.setAdapter(busi_arr_adapter);

        // The spinner listeners do nothing, so changing a filter has no effect until the next
        // page-1 request from a search or refresh.
        sort_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        product_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        busi_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        search_type_iv = (ImageView)viewHeader.findViewById(R.id.search_type_iv);
        search_value_et = (EditText)viewHeader.findViewById(R.id.search_value_et);
        search_btn = (Button)viewHeader.findViewById(R.id.search_btn);
        initSearchViewPopWindow();
        initSearchForEvent();
    }

    /**
     * 初始化弹出
     */
    private void initSearchViewPopWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View SearchView = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(SearchView);
            sPopWindow = new PopupWindow(SearchView);
            // Focusable and outside-touchable together let a tap outside the popup dismiss it, and
            // the next tap on the icon then reopens it.
            sPopWindow.setFocusable(true);
            // Measuring with a 0 spec, which is UNSPECIFIED, gives the content's natural height,
            // used below as the popup height. The width is the full screen width.
            SearchView.measure(0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕的高宽
            activity.getWindowManager().getDefaultDisplay().getMetrics(
                    dm);
            int width = dm.widthPixels;
            sPopWindow.setWidth(width);
            sPopWindow.setHeight(SearchView.getMeasuredHeight());
            sPopWindow.setOutsideTouchable(true);
            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 搜索事件初始化
     */
    private void initSearchForEvent() {
        search_type_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else {
                    if (sPopWindow != null) {
                        //显示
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
            public void afterTextChanged(Editable s) {

            }
        });
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A soft-keyboard action arrives with a null event, and a hardware Enter key sends
                // both down and up. Only null or ACTION_DOWN refresh, so one press searches once.
                // Returning false leaves the default editor handling in place.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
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

    /**
     * 搜索按钮初始化
     */
    private void initSearchByOpt(final View mSearchView) {
        // Marks the default broadband-account option, since fuzzyType starts as "1".
        mSearchView.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);

        mSearchView.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fuzzyType changes here. The search itself uses it when the next page-1
                // request copies it into queryFuzzyType.
                fuzzyType="0";
                mSearchView.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
                mSearchView.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                mSearchView.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入订单编号");
                sPopWindow.dismiss();
            }
        });

        mSearchView.findViewById(R.id.kd_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType="1";
                mSearchView.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                mSearchView.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
                mSearchView.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入宽带账号");
                sPopWindow.dismiss();
            }
        });

        mSearchView.findViewById(R.id.address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzzyType="2";
                mSearchView.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                mSearchView.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                mSearchView.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);
                search_value_et.setHint("请输入装机地址");
                sPopWindow.dismiss();
            }
        });
    }

    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {

        @Override
        public void updateData(JsonObject resultData) {
            LogUtil.e(TAG, resultData.toString());
            // Reads the codes without checking for missing keys, so the response must contain
            // resultCode and, on success, resultData with workOrderList and totalCount.
            int resultCode = resultData.get("resultCode").getAsInt();
            if(resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                String currMore = "";
                JsonObject res=resultData.get("resultData").getAsJsonObject();
                JsonArray resultArray=res.get("workOrderList").getAsJsonArray();
                Gson gson=new Gson();
                if(resultArray.size()!=0) {
                    // Advanced before the rows are added. An empty page leaves pageIndex
                    // unchanged, so the next footer tap asks for the same page again.
                    pageIndex++;
                    // The anonymous TypeToken subclass keeps the generic List<JKOrderInfo> type,
                    // which Gson needs to build JKOrderInfo elements.
                    List<JKOrderInfo> dataList = gson.fromJson(resultArray.toString(), new TypeToken<List<JKOrderInfo>>(){}.getType());
                    inputListData(dataList);
                }
                // For example, with totalCount 23 after two pages the adapter holds 20 rows and
                // the footer reads "当前(20/23) 更多". The next tap requests pageIndex 3.
                currCount = adapter.getCount();
                totalCount = res.get("totalCount").getAsLong();
                currMore = "当前(" + currCount + "/" + totalCount + ") 更多";
                tvMsg.setText(currMore);
                resetIndex=false;
            }else{
                // A failed page-1 request empties the list, while a failed load-more keeps the
                // rows already shown. Either way the footer drops the count text.
                if(!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }
            if(loadMore){
                loadMore=false;
            }
            if(resetIndex){
                resetIndex=false;
            }
        }
    };
    /**
     * 将数据填充到listview中
     */
    private void inputListData(List<JKOrderInfo> data) {
        // When resetIndex is set, a fresh empty adapter is built and attached before appending, so
        // the new rows replace rather than extend the list.
        if(resetIndex){
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(data);
    }

    /**
     * 设置adapter
     */
    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * 初始化listAdapter
     */
    private void initAdapter() {
        // Each call builds a new adapter over an empty list. setListAdapter must follow for the
        // ListView to show it.
        List<JKOrderInfo> orders = new ArrayList<JKOrderInfo>();
        adapter=new JiaKeWorkOrderAdapter(activity,orders);
    }

    /**
     * 刷新列表
     */
    public void refreshList(){
        // Resetting to 1 makes initDataList take a fresh copy of the search text and type.
        // Clearing rows first stops stale results from showing while the request is pending.
        pageIndex=1;
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OPT_ORDER_SUCCESS result code reloads the list from page 1 with the current
        // filters. Any other result leaves the list unchanged.
        if(resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()){
            refreshList();
        }
    }

}
