/*
 * Shows a paged list of work orders of type "10R", filtered by three spinners and searched by
 * order code, broadband account or install address, with the search field chosen from a popup.
 * onCreateView builds the list, footer and search header, then asks for page 1. Each request turns
 * the spinner positions into codes and sends a map to JiaKeWorkOrderInf.orderPageQuery, and the
 * reply comes back through callBack. callBack appends rows, advances pageIndex and updates the
 * footer counts. Tapping the footer fetches the next page, and refreshList restarts from page 1.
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

public class HadReturnListFragment extends BaseFragment {
    private static final String TAG = "HadReturnListFragment";
    private View view;
    private Activity activity;
    private LinearLayout listFooter;
    private ListView listView;
    private LinearLayout viewHeader;
    private Spinner sort_spinner;
    private Spinner product_spinner;
    private Spinner busi_spinner;
    private TextView tvMsg;

    private JiaKeWorkOrderAdapter adapter;
    /**
     * Each request asks for this many rows.
     */
    private static final int pageSize=10;
    /**
     * The 1-based index of the next page to request; callBack increments it only when a reply
     * carries rows.
     */
    private int pageIndex=1;
    /**
     * currCount is the number of rows in the adapter and totalCount the server's total; together
     * they decide whether the footer may load more.
     */
    private long currCount=0;
    private long totalCount=0;
    /**
     * True while a footer-triggered request is pending; callBack clears it on every reply, success
     * or not.
     */
    private boolean loadMore;
    /**
     * When true, inputListData replaces the adapter with an empty one before appending; callBack
     * resets it after each successful reply.
     */
    private boolean resetIndex=false;
    private JiaKeWorkOrderInf workOrderInf;

    /**
     * The search field picked in the popup; it is only copied into queryFuzzyType when page 1 is
     * requested.
     */
    private String fuzzyType="1";// 0-工单号码，1-宽带账号，2-装机地址
    private String queryValue="";
    /**
     * queryValue and queryFuzzyType hold the search of the current page-1 query, so later pages
     * repeat it even if the user edits the box or switches field before tapping the footer.
     */
    private String queryFuzzyType=fuzzyType;
    private ImageView search_type_iv;
    private EditText search_value_et;
    private Button search_btn;
    private PopupWindow sPopWindow;

    /**
     * These arrays are indexed by spinner position, so their order and length must match
     * R.array.sort_array, product_array and busi_array; position 0 sends an empty string.
     */
    private String[] sortCodeArray={"","createDate","czTime","yyDate","jzDate","zjAddress"};
    private String[] productCodeArray={"","WEB","IPTV","IMS"};
    private String[] busiCodeArray={"","2000","2001","2002","2003"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity=getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
        // The view can be rebuilt while the fragment lives on, so paging restarts at page 1.
        pageIndex=1;
        // The order matters: initDataList reads the spinners and the search box, so those views
        // must be bound by the two init calls first.
        initControls();
        initSearchView();
        initDataList();
        return view;
    }

    private void initDataList(){
        Map<String,Object> mapRequest=new HashMap<>();// 请求集合
        mapRequest.put("orderType", "10R");
        // For example, sort spinner position 2 sends orderBy "czTime" and position 0 sends "".
        mapRequest.put("orderBy", sortCodeArray[sort_spinner.getSelectedItemPosition()]);
        mapRequest.put("productType",productCodeArray[product_spinner.getSelectedItemPosition()]);
        mapRequest.put("workType", busiCodeArray[busi_spinner.getSelectedItemPosition()]);
        // Only a fresh query captures the current text and field; later pages reuse the captured
        // pair.
        if (pageIndex == 1){
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // With the default "1" the text goes under accNbr; any value other than "0" or "1" falls
        // through to address.
        if ("0".equals(queryFuzzyType)){
            mapRequest.put("orderCode",queryValue);
        }else if ("1".equals(queryFuzzyType)){
            mapRequest.put("accNbr",queryValue);
        }else {
            mapRequest.put("address",queryValue);
        }
        mapRequest.put("pageSize", pageSize);
        mapRequest.put("pageIndex",pageIndex);
        LogUtil.i(TAG,"request:"+mapRequest.toString());
        // The call is asynchronous, and the page arrives later in callBack.updateData.
        workOrderInf.orderPageQuery(mapRequest,callBack);
    }

    private void initControls(){
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        // The adapter must exist before it is attached, and again before refreshList or callBack
        // use it.
        initAdapter();
        setListAdapter();
        //页脚
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With currCount 10 and totalCount 25 a tap requests the next page; at 25/25, with
                // totalCount 0, or while a request is pending, the tap does nothing.
                if(!loadMore && currCount < totalCount && totalCount!=0)
                {
                    loadMore = true;
                    initDataList();
                }
            }
        });
    }

    private void initSearchView(){
        viewHeader=(LinearLayout)view.findViewById(R.id.viewHeader);
        sort_spinner=(Spinner)view.findViewById(R.id.sort_spinner);
        product_spinner=(Spinner)view.findViewById(R.id.product_spinner);
        busi_spinner=(Spinner)view.findViewById(R.id.busi_spinner);

        // Each spinner lists its string-array resource; the chosen position indexes the matching
        // code array when the request is built.
        ArrayAdapter<String> sort_adapter= new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.sort_array));
        ArrayAdapter<String> product_adapter= new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.product_array));
        ArrayAdapter<String> busi_adapter= new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.busi_array));
        sort_spinner.setAdapter(sort_adapter);
        product_spinner.setAdapter(product_adapter);
        busi_spinner.setAdapter(busi_adapter);

        // The selection listeners do nothing, so a new filter takes effect only on the next
        // request, such as a search or footer tap.
        sort_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        product_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        busi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 搜索
        search_type_iv=(ImageView)viewHeader.findViewById(R.id.search_type_iv);
        search_value_et=(EditText)viewHeader.findViewById(R.id.search_value_et);
        search_btn=(Button)viewHeader.findViewById(R.id.search_btn);

        // The popup is built before the listeners are wired, because the search button and editor
        // handlers call sPopWindow.dismiss().
        initSearchViewPopWindow();
        initSearchForEvent();
    }

    private void initSearchViewPopWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != mLayoutInflater) {
            View layout = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(layout);

            // Focusable plus outside-touchable lets a tap outside the popup close it.
            sPopWindow = new PopupWindow(layout);
            sPopWindow.setFocusable(true);
            // measure(0,0) uses unspecified size specs, so the popup height is the layout's
            // natural height, while its width is the full screen width.
            layout.measure(0,0);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            sPopWindow.setWidth(screenWidth);// 设置宽度
            sPopWindow.setHeight(layout.getMeasuredHeight());//设置高度
            sPopWindow.setOutsideTouchable(true);//点击popwindow外部，解散
            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }

            });
        }
    }

    private void initSearchForEvent(){
        search_type_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The type icon toggles the popup: it dismisses it when shown and otherwise drops
                // it below the icon.
                if (null != sPopWindow && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else {
                    if (null != sPopWindow) {
                        sPopWindow.showAsDropDown(v);
                    }
                }
            }
        });

        search_value_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action, not only a search key, runs a fresh page-1 query; returning
                // false leaves the default handling in place.
                refreshList();
                sPopWindow.dismiss();
                return false;
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshList();
                sPopWindow.dismiss();
            }
        });
    }

    private void initSearchByOpt(final View layout){
        // This marks the broadband-account row as checked to match the default fuzzyType "1".
        layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a field only records it and changes the hint; no query runs until the
                // user searches.
                fuzzyType="0";
                layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);//工单号码
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入订单编号");
                sPopWindow.dismiss();
            }
        });

        layout.findViewById(R.id.kd_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fuzzyType="1";
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);//宽带账号
                layout.findViewById(R.id.address_correct).setVisibility(View.GONE);
                search_value_et.setHint("请输入宽带账号");
                sPopWindow.dismiss();
            }
        });

        layout.findViewById(R.id.address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fuzzyType="2";
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
                layout.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);//装机地址
                search_value_et.setHint("请输入装机地址");
                sPopWindow.dismiss();
            }
        });
    }

    /**
     * Rows are appended after those already shown, which is how footer loads grow the list.
     */
    private void inputListData(List<JKOrderInfo> list){
        if (resetIndex)
        {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(list);
    }

    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * A new adapter over an empty list; setListAdapter must follow for the ListView to show it.
     */
    private void initAdapter() {
        List<JKOrderInfo> items=new ArrayList<JKOrderInfo>();
        adapter = new JiaKeWorkOrderAdapter(activity, items);
    }

    public void refreshList(){
        // The list is cleared at once, and callBack then fills it with the new page 1.
        pageIndex=1;
        adapter.removeAllItems();
        initDataList();
    }

    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {

        public void updateData(JsonObject result)
        {
            LogUtil.e(TAG, result.toString());
            // A successful reply carries resultData with workOrderList and totalCount.
            if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                JsonObject object =result.get("resultData").getAsJsonObject();
                JsonArray data = object.get("workOrderList").getAsJsonArray();
                // An empty page leaves pageIndex unchanged, so the next footer tap asks for the
                // same page.
                if (data.size() != 0) {
                    pageIndex++;
                    // Gson maps each JSON element to a JKOrderInfo via the TypeToken's
                    // List<JKOrderInfo> type.
                    List<JKOrderInfo> list = new Gson().fromJson(data.toString(),new TypeToken<List<JKOrderInfo>>() {}.getType());
                    inputListData(list);
                }
                // currCount counts all rows appended so far, not just this page, which keeps the
                // footer check against totalCount correct.
                currCount=adapter.getCount();
                totalCount=object.get("totalCount").getAsLong();
                // For example, 10 rows loaded of 25 gives "当前(10/25) 更多".
                String text="当前("+currCount+"/"+totalCount+") 更多";
                tvMsg.setText(text);
                resetIndex=false;
            }else {
                // A failed fresh query clears the list, while a failed load-more keeps the rows
                // already shown.
                if (!loadMore) {
                    adapter.removeAllItems();
                }
                tvMsg.setText("更多");
            }

            // Clearing the flag here lets the footer start another request after any reply.
            if (loadMore)
            {
                loadMore = false;
            }
            if (resetIndex)
            {
                resetIndex=false;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a launched activity reports OPT_ORDER_SUCCESS, the list is reloaded from page 1 to
        // reflect the change.
        if (resultCode== CDConstants.OptCode.OPT_ORDER_SUCCESS){
            refreshList();
        }
    }
}
