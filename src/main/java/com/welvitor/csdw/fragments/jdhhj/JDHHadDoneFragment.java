/*
 * Lists work orders from the server page by page, ten at a time, filtered by the start time, end
 * time and search text in the form. getData builds the query from the form fields and the shared
 * pageIndex and sends it through JiaKeWorkOrderInf. Its callback either replaces (refresh) or
 * appends (load more) rows in the adapter, advances pageIndex when rows arrive, and updates the
 * shown and total counts and the footer text. More rows load when the footer is tapped while fewer
 * rows are shown than the server total. Searching and refreshList restart at page 1. When the host
 * is SetTopBoxReplaceMachineListActivity, the total is reported as the count for tab 1.
 */
package com.welvitor.csdw.fragments.jdhhj;

import android.annotation.SuppressLint;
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
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jdhhj.SetTopBoxReplaceMachineListActivity;
import com.welvitor.csdw.adapter.JDHHJReplaceMachineAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换机业务已完成的工单
 */
@SuppressLint("NewApi")
public class JDHHadDoneFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = JDHHadDoneFragment.class.getSimpleName();
    /**
     * Number of rows requested per page.
     */
    private static final int pageSize = 10;// 页面数据条数
    /**
     * One-based page to request next; it grows only after a successful reply that carries rows.
     */
    private int pageIndex = 1;
    private Activity activity;

    /**
     * currCount is the number of rows in the adapter after the last successful reply; with
     * totalCount it decides whether the footer may load more.
     */
    private long currCount = 0;
    private long totalCount = 0;
    private TextView tvMsg;

    private JDHHJReplaceMachineAdapter adapter;

    Unbinder unbinder;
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
    private JiaKeWorkOrderInf workOrderInf;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_jdhhj_wait_list, viewGroup, false);
        // Every new view starts over from page 1, because initView creates a fresh, empty adapter.
        pageIndex = 1;
        unbinder = ButterKnife.bind(this, view);
        initView(inflater);
        getData(true);
        return view;
    }
    private void initView(LayoutInflater inflater) {
        // The footer shows the shown/total text and also acts as the load-more button.
        LinearLayout footerLayout = (LinearLayout) inflater.inflate(R.layout.footer_list, null);
        tvMsg = (TextView) footerLayout.findViewById(R.id.tv_msg);
        adapter = new JDHHJReplaceMachineAdapter(getActivity());
        adapter.setOrderState("1");
        lvList.setAdapter(adapter);
        lvList.addFooterView(footerLayout);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with 20 rows shown, a total of 25 requests the next page, while a
                // total of 20 does nothing; a total of 0, before any reply or when nothing
                // matches, never loads.
                if (currCount < totalCount && totalCount != 0) {
                    getData(false);
                }
            }
        });
    }

    private void getData(final boolean isRefresh){
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("pageSize", pageSize);
            // Records which page this request asked for, so the reply can be compared with
            // pageIndex when it arrives.
            final int requestedPage = pageIndex;
            params.put("pageIndex", requestedPage);
            params.put("orderType", "10F");
            params.put("evtId", "2004");
            // Empty form fields are sent as empty strings.
            params.put("startTime", startTimeValue.getText().toString());
            params.put("endTime", endTimeValue.getText().toString());
            params.put("searchValue", searchValueEt.getText().toString());
            params.put("productType", "IPTV");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForList", params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // A load-more reply for a page that is no longer the next one is dropped.
                    if (!isRefresh && requestedPage != pageIndex) {
                        // For example, a load-more for page 3 that is still pending when a search
                        // resets pageIndex to 1 fails this check and is ignored.
                        return;
                    }
                    // Any other result code leaves the list, counters and footer unchanged.
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = result.getAsJsonObject("resultData");
                        JsonArray rows = resultData.getAsJsonArray("workOrderList");
                        // Within getData, a refresh clears old rows only after a successful reply,
                        // so a failed search keeps the previous list.
                        if (isRefresh){
                            adapter.removeAllItems();
                        }
                        if (rows != null && rows.size() > 0) {
                            // A reply for page 2 with ten rows moves pageIndex to 3, while an
                            // empty page leaves it at 2.
                            pageIndex++;
                            Gson gson = new Gson();
                            TypeToken<List<JKOrderInfo>> listType = new TypeToken<List<JKOrderInfo>>(){};
                            // Rows are turned back into a JSON string and parsed by Gson into
                            // JKOrderInfo objects.
                            List<JKOrderInfo> list = gson.fromJson(rows.toString(), listType.getType());
                            adapter.addFromFooter(list);
                        }
                        // Taken from the adapter rather than summed, so after a refresh it counts
                        // only the new page.
                        currCount = adapter.getCount();
                        totalCount = resultData.get("totalCount").getAsLong();
                        // For example, 20 rows shown out of 25 gives the footer text 当前(20/25) 更多.
                        String countMsg = "当前(" + currCount + "/" + totalCount + ") 更多";
                        tvMsg.setText(countMsg);
                        if(getActivity() instanceof SetTopBoxReplaceMachineListActivity) {
                            ((SetTopBoxReplaceMachineListActivity) getActivity()).setTabNum(""+totalCount, 1);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.start_time_value, R.id.end_time_value, R.id.search_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_value:
                // Both pickers open at the current time, and the chosen string is written into the
                // field and sent as is with the next query.
                DateTimePickerDialog startTimeDialog = new DateTimePickerDialog(getActivity(), System.currentTimeMillis());
                startTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String date) {
                        startTimeValue.setText(date);
                    }
                });
                startTimeDialog.show();
                break;
            case R.id.end_time_value:
                DateTimePickerDialog endTimeDialog = new DateTimePickerDialog(getActivity(), System.currentTimeMillis());
                endTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String date) {
                        endTimeValue.setText(date);
                    }
                });
                endTimeDialog.show();
                break;
            case R.id.search_btn:
                // 新的查询从第一页开始
                pageIndex = 1;
                // Refresh mode makes the reply replace the list instead of appending to it.
                getData(true);
                break;
        }
    }
    /**
     * Unlike the search button, this clears the adapter at once, before the new reply arrives.
     */
    public void refreshList(){
        pageIndex = 1;
        adapter.removeAllItems();
        getData(true);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onCreateView binds a freshly inflated view.
        unbinder.unbind();
    }
}
