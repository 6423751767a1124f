/*
 * Shows a paged list of complaint work orders for the query type given in the fragment arguments,
 * filtered by the search text. initDataList sends one page request built from pageIndex, pageSize,
 * isAuto, qryType and qryComment. callBack appends the returned orders to the adapter and updates
 * the count text in the footer. A footer click loads the next page. The search button, the
 * keyboard action and an OPT_ORDER_SUCCESS activity result all call refreshList, which starts
 * again at page 1. The loadMore flag links a footer click to its reply, so a failed page can be
 * taken back.
 */
package com.welvitor.csdw.fragments.complain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.ComplainWorkOrderAdapter;
import com.welvitor.csdw.entity.complain.ComplainBean;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainWaitAppointListFragment extends BaseFragment {
    
    private Activity activity;
    private LinearLayout listFooter;
    private ListView listView;
    private ComplainWorkOrderAdapter adapter;
    /**
     * One-based page number, sent as a string. refreshList puts it back to 1, and a failed
     * load-more takes it back down by one.
     */
    private int pageIndex = 1;
    private static final int pageSize = 10;
    private View view;
    private JiaKeWorkOrderInf orderInf;
    private TextView tvMsg;
    /**
     * Passed unchanged from the arguments to the list query; 0 when absent.
     */
    private int isAuto = 0;
    /**
     * qryType comes from the arguments and is required. qryComment follows the search box.
     */
    private String qryType, qryComment = "";
    /**
     * currCount is the number of rows in the adapter after the last successful reply, and
     * totalCount is the server's totalNum. The footer compares them to decide whether another page
     * exists.
     */
    private long currCount = 0;
    private long totalCount = 0;
    private EditText search_value_et;
    private TextView search_btn;
    private boolean resetIndex = false;
    /**
     * True from a footer click until its reply arrives. While set it blocks further footer clicks,
     * and it tells callBack whether a failure should undo the page step.
     */
    private boolean loadMore;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_complain_workorder_query, container, false);
        orderInf = new JiaKeWorkOrderInf(activity);
        
        Bundle bundle = getArguments();
        if(bundle != null) {
            this.qryType = bundle.getString("qryType", "");
            this.isAuto = bundle.getInt("isAuto", 0);
        }
        pageIndex = 1;
        
        initControls();
        initSearchView();
        initDataList();
        
        return view;
    }
    
    private void initDataList() {
        // Without a query type no request is sent and the user is asked to retry.
        if(TextUtils.isEmpty(this.qryType)) {
            ViewUtils.showToast(activity, "数据异常，请重试");
            return;
        }
        orderInf.queryComplaintList(this.isAuto, pageIndex + "", pageSize + "", this.qryType, this.qryComment, this.callBack);
    }
    
    private void initControls () {
        
        // list view
        listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
        initAdapter();
        setListAdapter();
        
        // footer
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        // Clicks are ignored while a page is loading, once all rows are in, or when the total is
        // zero, which includes the time before any reply. Example: totalNum 23 shows 10/23 after
        // page 1; clicks then load page 2 (20/23) and page 3 (23/23), and after that clicks do
        // nothing.
        listFooter.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(loadMore || currCount >= totalCount || totalCount == 0) {
                    return;
                }
                loadMore = true;
                pageIndex++;
                initDataList();
            }
        });
    }
    
    private void initSearchView () {
        search_value_et = (EditText) view.findViewById(R.id.search_value_et);
        search_btn = (TextView)view.findViewById(R.id.tv_search);
        
        initSearchForEvent();
    }
    
    private void initSearchForEvent() {
        
        search_value_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps qryComment in step with the box, so any request, including a later
                // load-more page, uses the text present at that moment even if search was never
                // pressed.
                qryComment = s.toString();
            }
        });
        
        search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ViewUtils.hideIM(activity, search_value_et);
                refreshList();
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideIM(activity, search_value_et);
                refreshList();
            }
        });
    }
    
    /**
     * When resetIndex is set, a new empty adapter is bound before the rows are appended; otherwise
     * the rows go to the end of the current list.
     */
    private void inputListData (List<ComplainBean> workOrderBeans) {
        if(resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(workOrderBeans);
    }
    
    private void initAdapter() {
        List<ComplainBean> itemBeen = new ArrayList<>();
        adapter = new ComplainWorkOrderAdapter(activity, itemBeen, this.qryType);
        adapter.setShowCall(true);
    }
    
    private void setListAdapter() {
        listView.setAdapter(adapter);
    }
    
    
    /**
     * Clears the rows and resets the footer text before the new request, so old results are not
     * shown while page 1 loads.
     */
    public void refreshList() {
        pageIndex = 1;
        adapter.removeAllItems();
        tvMsg.setText("更多");
        initDataList();
    }
    
    /**
     * Only replies whose resultCode equals OPT_SUCCESS update the counts. A success with an empty
     * or missing orderList appends nothing but still updates them; with a totalNum of 0 the footer
     * reads 0/0 and ignores clicks.
     */
    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject jsonData) {
            try {
                JSONObject resultObj = new JSONObject(jsonData.toString());
                int resultCode = resultObj.optInt("resultCode");
                if (resultCode == OptCode.OPT_SUCCESS.intValue()) {
                    JSONObject resultData = resultObj.optJSONObject("resultData");
                    JSONArray orderJsonList = resultData.optJSONArray("orderList");
                    if (orderJsonList != null && orderJsonList.length() != 0) {
                        Gson gson = new Gson();
                        List<ComplainBean> workOrderBeans = gson.fromJson(orderJsonList.toString(), new TypeToken<List<ComplainBean>>() {}.getType());
                        
                        inputListData(workOrderBeans);
                    }
                    
                    // Counts the rows in the adapter itself, so the footer view is not included.
                    currCount = adapter.getCount();
                    totalCount = resultData.optLong("totalNum");
                    
                    String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
                    tvMsg.setText(msg);
                    
                    resetIndex = false;
                    
                } else {
                    // Any non-success code resets the footer text; a failed load-more keeps the
                    // rows and takes the page index back, any other clears the rows.
                    if (loadMore) {
                        pageIndex--;
                    } else {
                        adapter.removeAllItems();
                    }
                    tvMsg.setText("更多");
                }
    
                // Cleared after every parsed reply, success or not, so the footer accepts the next
                // click.
                if(loadMore) {
                    loadMore = false;
                }
                
                if(resetIndex) {
                    resetIndex = false;
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on the same code the organization transfer screen returns on success; other
        // result codes leave the list unchanged.
        if(resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()){
            refreshList();
        }
    }
}
