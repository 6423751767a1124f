/*
 * Shows a paged list of pending work orders, filtered by start time, end time and customer phone,
 * with setShowCall turned on in the adapter. onCreate builds the request helper, and onCreateView
 * binds the views and requests page 1. Each accepted reply replaces or extends the rows, advances
 * pageIndex, updates the footer counter and sends the total to the host activity's tab. Replies
 * are matched to the page they asked for, so a next-page reply is dropped once pageIndex has moved
 * past it. Each time the fragment starts, onStart stops the adapter's calling-state listener.
 */
package com.welvitor.csdw.fragments.znjj;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.znjj.JiaKeIntelligenceWorkOrderActivity;
import com.welvitor.csdw.activities.workorder.znjj.adapter.IntelligenceListAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 待办工单列表fragment
 */
public class IntelligenceWaitListFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Built in onCreate, before the first getData in onCreateView needs it.
     */
    private JiaKeWorkOrderInf workOrderInf;
    private static final int pageSize = 10;
    /**
     * The page the next request asks for; it moves forward only after a reply holding at least one
     * row.
     */
    private int pageIndex = 1;
    private Activity activity;
    private IntelligenceListAdapter adapter;
    private TextView tvMsg;
    /**
     * currCount is the adapter's row count after the last accepted reply, and totalCount is the
     * server's total. The footer compares them to decide whether another page exists.
     */
    private long currCount = 0;
    private long totalCount = 0;
    @BindView(R.id.start_time_value)
    TextView startTimeValue;
    @BindView(R.id.end_time_value)
    TextView endTimeValue;
    @BindView(R.id.search_value_et)
    EditText searchValueEt;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.condition_line)
    LinearLayout conditionLine;
    @BindView(R.id.viewHeader)
    LinearLayout viewHeader;
    @BindView(R.id.lv_list)
    ListView lvList;
    Unbinder unbinder;


    public IntelligenceWaitListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_network_wait_list, container, false);
        // Reset so a recreated view reloads from page 1.
        pageIndex = 1;
        // Binding comes before initView and getData because both read the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView(inflater);
        getData(true);
        return view;
    }

    /**
     * Runs after onCreateView, so the adapter is normally set; the null checks cover an adapter
     * that has no calling-state listener. On each start that listener is stopped and deleteAXBInfo
     * is called.
     */
    @Override
    public void  onStart(){
        super.onStart();
        //停止监听
        if (adapter != null && adapter.getmCallingStateListener() != null) {
            adapter.getmCallingStateListener().stopListener();
            adapter.getmCallingStateListener().deleteAXBInfo();
        }

    }

    private void initView(LayoutInflater inflater) {
        searchValueEt.setHint("请输入客户电话");

        LinearLayout LLFooter = (LinearLayout) inflater.inflate(R.layout.footer_list, null);
        tvMsg = (TextView) LLFooter.findViewById(R.id.tv_msg);//footer点击更多
        adapter = new IntelligenceListAdapter(getActivity(), new ArrayList<JKOrderInfo>());
       // Only this list turns on setShowCall; the done-list fragment leaves it unset.
       adapter.setShowCall(true);
        lvList.setAdapter(adapter);
        lvList.addFooterView(LLFooter);

        LLFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first reply totalCount is 0, so taps do nothing. Repeat taps before a
                // reply arrives each send the current pageIndex, and the requestPage check in
                // getData accepts only the first matching reply.
                if (currCount < totalCount && totalCount != 0) {
                    getData(false);
                }
            }
        });
    }


    /**
     * Requests one page with the current filters. With isRefresh the old rows are removed only
     * when a successful reply arrives; otherwise the reply's rows are appended.
     */
    private void getData(final boolean isRefresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        try {
            paramsMap.put("pageSize", pageSize);
            paramsMap.put("pageIndex", pageIndex);
            // Captured so the callback can tell whether pageIndex changed while the request was
            // out. Example: two taps both send page 2; the first reply moves pageIndex to 3, so
            // the second reply, with requestPage 2, is ignored.
            final int requestPage = pageIndex;
            // evtId is sent empty, and orderType differs from the value the done list sends.
            paramsMap.put("evtId", "");
            paramsMap.put("orderType", "10I");
            paramsMap.put("productType", "SmartHome");
            paramsMap.put("startTime", startTimeValue.getText().toString());
            paramsMap.put("endTime", endTimeValue.getText().toString());
            paramsMap.put("contactNBR", searchValueEt.getText().toString());

            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForList";
            workOrderInf.requestServer(url, paramsMap, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    // Any other result code leaves the list, the counters and the footer text
                    // untouched. A next-page response whose page was already appended is ignored.
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS
                            && (isRefresh || requestPage == pageIndex)) {
                        JsonObject response = object.getAsJsonObject("resultData");

                        //工单列表
                        JsonArray workOrderList = response.getAsJsonArray("workOrderList");
                        // Clearing on arrival rather than before sending keeps the old rows on
                        // screen while a search-button refresh is in flight.
                        if (isRefresh) {
                            adapter.removeAllItems();
                        }
                        if (workOrderList != null && workOrderList.size() > 0) {
                            // Example: a reply with 10 rows and totalCount 25 sets pageIndex to 2,
                            // and the footer to 当前(10/25) 更多.
                            pageIndex++;
                            Gson gson = new Gson();
                            List<JKOrderInfo> info = gson.fromJson(workOrderList.toString(), new TypeToken<List<JKOrderInfo>>() {
                            }.getType());

                            adapter.addFromFooter(info);
                        }
                        // Read after the clear and the append, so it matches what the adapter now
                        // holds.
                        currCount = adapter.getCount();
                        totalCount = response.get("totalCount").getAsLong();
                        String footMsg = "当前" + "(" + currCount + "/" + totalCount + ") 更多";
                        tvMsg.setText(footMsg);

                        // Pushes the total to the host's tab with index 0, where the done list
                        // uses 1; the step is skipped under any other host.
                        if (getActivity() instanceof JiaKeIntelligenceWorkOrderActivity) {
                            ((JiaKeIntelligenceWorkOrderActivity) getActivity()).setTabNum(totalCount + "",0);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from reading the filter views or sending the request are only printed; no
            // field was changed before the call, so nothing needs resetting.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.start_time_value, R.id.end_time_value, R.id.search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_value:
                // The picker opens at the current time; the chosen string fills the field and
                // takes effect at the next search.
                DateTimePickerDialog startDateTimePickerDialog = new DateTimePickerDialog(getActivity(), System.currentTimeMillis());
                startDateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String date) {
                        startTimeValue.setText(date);

                    }
                });
                startDateTimePickerDialog.show();
                break;
            case R.id.end_time_value:
                DateTimePickerDialog endDateTimePickerDialog = new DateTimePickerDialog(getActivity(), System.currentTimeMillis());
                endDateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String date) {
                        endTimeValue.setText(date);

                    }
                });
                endDateTimePickerDialog.show();
                break;
            case R.id.search_btn:
                // Page 1 with isRefresh, so the reply replaces the current rows.
                pageIndex = 1;
                getData(true);
                break;
        }
    }
    /**
     * Public reload from page 1. Unlike the search button, it empties the adapter at once, and
     * getData(true) clears it again when the reply arrives.
     */
    public void refreshList() {
        pageIndex=1;
        adapter.removeAllItems();
        getData(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields and the click listeners; onCreateView binds them afresh.
        unbinder.unbind();
    }


}
