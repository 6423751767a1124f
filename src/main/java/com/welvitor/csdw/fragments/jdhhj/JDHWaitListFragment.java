/*
 * Shows a paged list of pending work orders fetched from a query service, filtered by a start
 * time, an end time and a search text. onCreateView binds the views, sets up the adapter with a
 * clickable footer and loads the first page; the footer loads the next page, while the search
 * button and refreshList start again from page 1. pageIndex, currCount and totalCount are shared
 * between these paths: a successful reply with rows advances pageIndex, and the two counts drive
 * the footer text and the load-more guard. A host of type SetTopBoxReplaceMachineListActivity also
 * receives the server total for its first tab.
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
 * 机顶盒换机待处理工单列表
 */
@SuppressLint("NewApi")
public class JDHWaitListFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "JDHWaitListFragment";

	private Activity activity;

	private JDHHJReplaceMachineAdapter adapter;

	private static final int pageSize = 10;

	/**
	 * One-based page to request next; reset to 1 by onCreateView, the search button and
	 * refreshList.
	 */
	private int pageIndex = 1;

	private long currCount = 0; // 页面上数据的总数

	/**
	 * Both counts are set only by a successful reply, so until then totalCount stays 0 and the
	 * footer does nothing.
	 */
	private long totalCount = 0; // 服务器上全部数据总数

	private JiaKeWorkOrderInf workOrderInf;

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
	 * Lives in the list footer rather than the bound layout, so initView looks it up by hand.
	 */
	private TextView tvMsg;// 更多
	/**
	 * Set in onCreateView and used by onDestroyView to clear the bound fields.
	 */
	Unbinder unbinder;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e(TAG, "onCreate");
		activity = getActivity();
		// Created here so it exists before onCreateView issues the first request.
		workOrderInf = new JiaKeWorkOrderInf(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jdhhj_wait_list, container, false);
		// Reset because a recreated view would otherwise continue from the page left by the
		// previous view.
		pageIndex = 1;
		unbinder = ButterKnife.bind(this, view);
		// Must follow bind, since it uses lvList, and precede getData, whose reply writes to the
		// adapter and tvMsg.
		initView(inflater);
		getData(true);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 停止通话状态监听并清除AXB信息
		if (null!=adapter&&null != adapter.getmCallingStateListener()) {
			adapter.getmCallingStateListener().stopListener();
			adapter.getmCallingStateListener().deleteAXBInfo();
		}
	}

	private void initView(LayoutInflater inflater) {
		LinearLayout footView = (LinearLayout) inflater.inflate(R.layout.footer_list, null);
		tvMsg = (TextView) footView.findViewById(R.id.tv_msg);
		adapter = new JDHHJReplaceMachineAdapter(getActivity());
		adapter.setShowCall(true);
		lvList.setAdapter(adapter);
		lvList.addFooterView(footView);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 10 of 25 rows shown, a click fetches the next page; at 25 of 25, or with
				// totalCount still 0, it does nothing.
				if (currCount < totalCount && totalCount != 0) {
					getData(false);
				}

			}
		});

	}

	/**
	 * isRefresh true replaces the list with the reply's rows; false appends them. Filters are read
	 * from the views at call time.
	 */
	public void getData(final boolean isRefresh) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("pageSize", pageSize);
			// Captured so the reply can tell whether it still answers the page currently expected.
			final int requestedPage = pageIndex;
			map.put("pageIndex", requestedPage);
			map.put("orderType", "10I");
			map.put("evtId", "2004");
			map.put("startTime", startTimeValue.getText().toString());
			map.put("endTime", endTimeValue.getText().toString());
			map.put("searchValue", searchValueEt.getText().toString());
			map.put("productType", "IPTV");
			workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForList", map,
					new BaseActivity.callBackListener() {
				public void updateData(JsonObject response) {
					// A load-more reply for a page that is no longer the next one is dropped.
					if (!isRefresh && requestedPage != pageIndex) {
						return;
					}
					JsonObject result = response;
					// Any other result code leaves the rows, counts and footer text unchanged.
					if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
						JsonObject resultData = result.getAsJsonObject("resultData");
						JsonArray workOrderList = resultData.getAsJsonArray("workOrderList");
						// Clearing waits for a successful reply, so a failed refresh keeps the old
						// rows on screen.
						if (isRefresh) {
							adapter.removeAllItems();
						}
						if (workOrderList != null && workOrderList.size() > 0) {
							// Advances only when rows arrived; after an empty page the next load
							// requests the same page again.
							pageIndex++;
							List<JKOrderInfo> data = new Gson().fromJson(workOrderList.toString(),
									new TypeToken<List<JKOrderInfo>>() {
									}.getType());
							adapter.addFromFooter(data);
						}
						// Taken from the adapter after appending, e.g. two pages of 10 give 20,
						// shown as "当前(20/35) 更多" when the server total is 35.
						currCount = adapter.getCount();
						totalCount = resultData.get("totalCount").getAsLong();
						String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
						tvMsg.setText(msg);
						// The total is pushed to tab 0 only when hosted by
						// SetTopBoxReplaceMachineListActivity; other hosts get no count.
						if(getActivity() instanceof SetTopBoxReplaceMachineListActivity){
							((SetTopBoxReplaceMachineListActivity)getActivity()).setTabNum(totalCount+"",0);
						}

					}
				}
			});
		} catch (Exception e) {
			// A failure here is only printed; the list and counts stay as they were.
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

		// Handles the two time fields and the search button, whose clicks are routed here by the
		// binding.
		switch (v.getId()) {
		case R.id.start_time_value:
			// The picker opens at the current time; the chosen string becomes the startTime of the
			// next request.
			DateTimePickerDialog startDateTimePicker = new DateTimePickerDialog(getActivity(), System.currentTimeMillis());
			startDateTimePicker.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(DialogInterface dialog, String date) {
					startTimeValue.setText(date);
				}
			});
			startDateTimePicker.show();
			break;
		case R.id.end_time_value:
			DateTimePickerDialog endDateTimePicker = new DateTimePickerDialog(getActivity(), System.currentTimeMillis());
			endDateTimePicker.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(DialogInterface dialog, String date) {
					endTimeValue.setText(date);
				}
			});
			endDateTimePicker.show();
			break;
		case R.id.search_btn:
			// Restarts at page 1; old rows stay visible until a successful reply clears them.
			pageIndex = 1;
			getData(true);

			break;
		default:
			break;
		}
	}

	public void refreshList() {
		pageIndex = 1;
		// Unlike the search button, this empties the list at once, before the reply arrives.
		adapter.removeAllItems();
		getData(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields; the footer message view and the adapter are not affected.
		unbinder.unbind();
	}
}
