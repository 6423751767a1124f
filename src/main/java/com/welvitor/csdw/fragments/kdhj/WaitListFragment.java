/*
 * Shows a paged, searchable list of work orders with the adapter's call option on, asking the
 * query service with orderType "10I". onCreate builds the request helper. onCreateView binds the
 * views and loads page 1. Each onStart stops the adapter's calling-state listener if it has one.
 * getData posts the filter fields plus pageIndex, and its callback replaces or appends rows. It
 * then updates currCount, totalCount, the footer text and the host activity's tab 0 count. The
 * footer click, the search button, refreshList and that callback all read or change pageIndex,
 * currCount and totalCount.
 */
package com.welvitor.csdw.fragments.kdhj;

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
import com.welvitor.csdw.activities.workorder.kdhj.ReplaceMachineOrderWaitListActivity;
import com.welvitor.csdw.adapter.KDHJReplaceMachineAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class WaitListFragment extends BaseFragment implements View.OnClickListener{


	private static final String TAG = WaitListFragment.class.getSimpleName();

	private Activity activity;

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
	// listview 所在的布局
	@BindView(R.id.viewHeader)
	LinearLayout viewHeader;
	@BindView(R.id.lv_list)
	ListView lvList;

	//刷新分页使用
	private TextView tvMsg;

	// 列表数据适配器
	private KDHJReplaceMachineAdapter adapter;
	/**
	 * Rows asked for per request; pageIndex is the 1-based page the next request asks for.
	 */
	private static final int pageSize = 10;
	private int pageIndex = 1;
	/**
	 * currCount is the adapter count after the last applied reply and totalCount is the server's
	 * total; the footer loads more only while currCount is below totalCount.
	 */
	private long currCount = 0L;
	private long totalCount = 0L;

	private JiaKeWorkOrderInf workOrderInf;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e(TAG, "onCreate");
		this.activity = getActivity();
		// Created once per fragment instance from the host activity; all list requests go through
		// it.
		workOrderInf = new JiaKeWorkOrderInf(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_kdhj_wait_list, container, false);
		//如果切换页面，pageIndex 重置为1
		pageIndex = 1;
		// Must run before initView and getData, which use lvList, the time fields and the search
		// box.
		unbinder = ButterKnife.bind(this,view);

		initView(inflater);

		// Loads page 1 as a refresh into the freshly made adapter.
		getData(true);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts. If the adapter has a calling-state listener, that
		// listener is stopped first and then deleteAXBInfo is called on it. The adapter null check
		// covers a start before initView has run.
		if(adapter != null && adapter.getmCallingStateListener() != null) {
			adapter.getmCallingStateListener().stopListener();
			adapter.getmCallingStateListener().deleteAXBInfo();
		}
	}

	private void initView(LayoutInflater inflater){

		// Inflated with no parent, so addFooterView below attaches it; tvMsg keeps the count text.
		LinearLayout frameFooter = (LinearLayout) inflater.inflate(R.layout.footer_list, null);
		tvMsg = (TextView) frameFooter.findViewById(R.id.tv_msg);

		// 初始化Adapter
		adapter = new KDHJReplaceMachineAdapter(getActivity());
		// Turns on the adapter's call option; HadDoneFragment sets an order state instead.
		adapter.setShowCall(true);
		lvList.setAdapter(adapter);

		lvList.addFooterView(frameFooter);

		// The footer row serves as the load-more button.
		frameFooter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Example: with 20 of 35 loaded a tap fetches the next page, at 35/35 it does
				// nothing, and with totalCount 0 it never loads.
				if (currCount < totalCount && totalCount != 0){
					getData(false);
				}
			}
		});
	}


	// 获取待办工单列表
	private void getData(boolean refresh) {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("pageSize", pageSize);
			// Remembered so the reply can be matched to the page it was asked for, since pageIndex
			// may change in the meantime.
			final int requestedPage = pageIndex;
			params.put("pageIndex", requestedPage);
			params.put("orderType", "10I");
			params.put("evtId", "2004");

			// Field text goes to the server exactly as shown, with no parsing or check here.
			String beginTime = startTimeValue.getText().toString();
			String endTime = endTimeValue.getText().toString();
			params.put("startTime",beginTime);
			params.put("endTime",endTime);
			params.put("searchValue",searchValueEt.getText().toString());
			params.put("productType","WEB");

			String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForList";
			workOrderInf.requestServer(url, params, new BaseActivity.callBackListener() {
				@Override
				public void updateData(JsonObject result) {
					// A load-more reply for a page that is no longer the next one is dropped.
					if (!refresh && requestedPage != pageIndex) {
						// Example: two fast taps both ask for page 3; the first reply moves
						// pageIndex to 4, so the second (requestedPage 3) stops here. Refresh
						// replies always pass.
						return;
					}
					int resultCode = result.get("resultCode").getAsInt();
					// If resultCode is not success, nothing is touched: rows, counters and footer
					// stay as they were.
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject jkOrderResultData = result.getAsJsonObject("resultData");
						JsonArray orderlistJsonArray = jkOrderResultData.getAsJsonArray("workOrderList");
						if(refresh){
							// On a refresh, rows are cleared only after a successful reply
							// arrives.
							adapter.removeAllItems();
						}
						if ((orderlistJsonArray != null) && (orderlistJsonArray.size() > 0)) {
							// pageIndex advances only when the page holds orders; an empty or
							// missing workOrderList keeps it, so the next load-more repeats that
							// page.
							pageIndex++;
							List<JKOrderInfo> orderList = new Gson().fromJson(orderlistJsonArray.toString(), new TypeToken<List<JKOrderInfo>>(){}.getType());
							adapter.addFromFooter(orderList);
						}
						// Read back from the adapter, so it counts whatever the adapter now holds.
						currCount = adapter.getCount();
						totalCount = jkOrderResultData.get("totalCount").getAsLong();
						// Example: 20 rows loaded out of 35 shows "当前(20/35) 更多".
						String show = "当前(" + currCount + "/" + totalCount + ") 更多";
						tvMsg.setText(show);

						// Only a ReplaceMachineOrderWaitListActivity host gets the total on its
						// tab 0; other hosts get just the list.
						if (WaitListFragment.this.getActivity() instanceof ReplaceMachineOrderWaitListActivity){
							((ReplaceMachineOrderWaitListActivity) getActivity()).setTabNum(totalCount+"", 0);
						}
					}
				}
			});
		} catch (Exception e) {
			// Errors while building or sending the request are only printed; the list and counters
			// stay unchanged.
			e.printStackTrace();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode,data);
	}


	/**
	 * The view binding's listeners deliver clicks on the two time fields and the search button
	 * here.
	 */
	@OnClick({R.id.start_time_value,R.id.end_time_value,R.id.search_btn})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.start_time_value:// 开始时间
				// The picker starts at the current time; the chosen value only fills the field,
				// and the search still waits for the button.
				DateTimePickerDialog dialog = new DateTimePickerDialog(getActivity(),
						System.currentTimeMillis());
				dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(DialogInterface dialog, String date) {
						startTimeValue.setText(date);
					}
				});
				dialog.show();
				break;
			case R.id.end_time_value:// 结束时间
				dialog = new DateTimePickerDialog(getActivity(),
						System.currentTimeMillis());
				dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(DialogInterface dialog, String date) {
						endTimeValue.setText(date);
					}
				});
				dialog.show();
				break;
			case R.id.search_btn://查询
				// Searching starts over at page 1, and refresh=true makes the reply replace the
				// rows.
				pageIndex = 1;
				getData(true);
				break;
		}
	}

	//刷新列表
	public void refreshList(){
		// Lets the host reload from page 1; the adapter is emptied right away, so old rows
		// disappear before the reply.
		pageIndex = 1;
		adapter.removeAllItems();
		getData(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Afterwards the bound view fields are null until onCreateView binds a new view.
		unbinder.unbind();
	}
}
