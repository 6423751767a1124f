/*
 * Shows a paged list of work orders of order type 10I, sent with an empty evtId, ten per request,
 * filtered by an optional start time, end time and account number. The list's adapter is switched
 * to call and to-do mode. onCreateView binds the views, builds the list with a tappable footer and
 * loads page one. The footer, the search button, refreshList and a successful order result from a
 * child screen then call getData, which sends the query and merges the reply. pageIndex, currCount
 * and totalCount are shared across these calls, and each successful reply pushes the total to the
 * hosting order activity with 0 as the second argument.
 */
package com.welvitor.csdw.fragments.zwgd;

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
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkOrderActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkOrderNewActivity;
import com.welvitor.csdw.adapter.NetWorkOrderAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class NetWorkWaitToDoFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = NetWorkWaitToDoFragment.class.getSimpleName();
    /**
     * Rows asked for in each query; one footer tap fetches one more page of this size.
     */
    private static final int pageSize = 10;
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
    /**
     * Created when the view is bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private Activity activity;
    private JiaKeWorkOrderInf workOrderInf;
    private NetWorkOrderAdapter adapter;
    private TextView tvMsg;

    /**
     * One-based page to request next; it moves forward only after a reply that contains rows.
     */
    private int pageIndex = 1;
    /**
     * Adapter row count after the last successful reply, shown in the footer and used to gate
     * loading more.
     */
    private long currCount = 0L;
    /**
     * Server total from the last successful reply; while it is zero the footer ignores taps.
     */
    private long totalCount = 0L;

    public NetWorkWaitToDoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        activity = getActivity();
        workOrderInf = new JiaKeWorkOrderInf(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_wait_list, container, false);
        // The fragment and its fields can survive a view rebuild, so paging is restarted here.
        pageIndex = 1;
        unbinder = ButterKnife.bind(this, view);
        initView(inflater);
        getData(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null && adapter.getmCallingStateListener() != null){
            adapter.getmCallingStateListener().stopListener();
            adapter.getmCallingStateListener().deleteAXBInfo();
        }
    }

    private void initView(LayoutInflater inflater) {
        searchValueEt.setHint("请输入宽带账号");
        LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.footer_list, null);
        tvMsg = (TextView) footer.findViewById(R.id.tv_msg);
        adapter = new NetWorkOrderAdapter(getActivity(), new ArrayList<JKOrderInfo>());
        // Turns on the adapter's call and to-do modes, which the other list leaves off.
        adapter.setShowCall(true);
        adapter.setIsTodo(true);
        lvList.setAdapter(adapter);
        lvList.addFooterView(footer);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap fetches more only while shown rows are below the total. For example, at 20
                // of 23 a tap asks for page 3; at 23 of 23 nothing happens.
                if (currCount < totalCount && totalCount != 0) {
                    getData(false);
                }
            }
        });
    }

    private void getData(final boolean isRefresh) {
        // A refresh always starts again from the first page
        if (isRefresh) {
            pageIndex = 1;
        }
        // Remembered before sending so a late load-more reply can be recognised. For example, two
        // taps both request page 3; the first reply bumps pageIndex to 4, so the second, holding
        // 3, is discarded.
        final int requestedPage = pageIndex;
        Map<String, Object> params = new HashMap<String, Object>();
        // A failure while preparing or sending is printed and otherwise ignored, leaving the list
        // unchanged.
        try {
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            params.put("evtId", "");
            params.put("orderType", "10I");
            // Only the exact value ZW_OLD selects the first product pair; anything else, including
            // an unset preference, selects the second.
            if (PrefUtils.getString("ZW_TYPE", "", getActivity()).equals("ZW_OLD")) {
                params.put("prodCode", "10700");
                params.put("productType", "homeNetwork");
            } else {
                params.put("prodCode", "10701");
                params.put("productType", "homeNetworkNew");
            }
            // Filter texts are passed through unchanged, so unpicked times and an empty account
            // box go out as empty strings.
            params.put("startTime", startTimeValue.getText().toString());
            params.put("endTime", endTimeValue.getText().toString());
            params.put("accNbr", searchValueEt.getText().toString());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForList", params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // A load-more reply for a page that was already handled is ignored.
                    if (!isRefresh && requestedPage != pageIndex) {
                        return;
                    }
                    // A reply whose result code differs from success changes nothing on screen.
                    if (result.get("resultCode").getAsInt() ==
                            CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonObject resultData = result.getAsJsonObject("resultData");
                        JsonArray jsonArray = resultData.getAsJsonArray("workOrderList");
                        // The list is emptied only after a refresh reply succeeds, so a failed
                        // refresh keeps the old rows.
                        if (isRefresh) {
                            adapter.removeAllItems();
                        }
                        // A reply with no rows keeps pageIndex where it is, so the next tap
                        // repeats the same page.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            pageIndex++;
                            List<JKOrderInfo> items = new Gson().fromJson(jsonArray.toString(),
                                    new TypeToken<List<JKOrderInfo>>() {
                                    }.getType());
                            adapter.addFromFooter(items);
                        }
                        // Taken from the adapter after appending, for example 10 rows with a total
                        // of 23 gives the footer text 当前(10/23) 更多.
                        currCount = adapter.getCount();
                        totalCount = resultData.get("totalCount").getAsLong();
                        String str = "当前(" + currCount + "/" + totalCount + ") 更多";
                        tvMsg.setText(str);
                        // Each cast is guarded by a type check, so a host of another type gets no
                        // tab update; this list passes 0.
                        if (PrefUtils.getString("ZW_TYPE", "", getActivity()).equals("ZW_OLD")) {
                            if (getActivity() instanceof JiaKeNetWorkOrderActivity) {
                                ((JiaKeNetWorkOrderActivity) getActivity()).setTabNum("" + totalCount, 0);
                            }
                        } else {
                            if (getActivity() instanceof JiaKeNetWorkOrderNewActivity) {
                                ((JiaKeNetWorkOrderNewActivity) getActivity()).setTabNum("" + totalCount, 0);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns OPT_ORDER_SUCCESS triggers a reload from page one; other
        // result codes leave the list as it is.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
            getData(true);
        }
    }

    @OnClick({R.id.start_time_value, R.id.end_time_value, R.id.search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_time_value:
                // Each picker starts at the current time and only fills its text view; the new
                // value takes effect on the next search or page load.
                DateTimePickerDialog dialog = new DateTimePickerDialog(getActivity(), System
                        .currentTimeMillis());
                dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    public void OnDateTimeSet(DialogInterface dialog, String date) {
                        startTimeValue.setText(date);
                    }
                });
                dialog.show();
                break;
            case R.id.end_time_value:
                DateTimePickerDialog enddialog = new DateTimePickerDialog(getActivity(), System
                        .currentTimeMillis());
                enddialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    public void OnDateTimeSet(DialogInterface dialog, String date) {
                        endTimeValue.setText(date);
                    }
                });
                enddialog.show();
                break;
            // A search discards paging and queries page one with the current filters.
            case R.id.search_btn:
                getData(true);
                break;
        }
    }

    public void refreshList() {
        pageIndex = 1;
        // The null check lets refreshList run before initView has created the adapter.
        if (adapter != null) {
            adapter.removeAllItems();
        }
        getData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references; unbinding twice throws.
        unbinder.unbind();
    }
}
