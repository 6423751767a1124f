/*
 * Shows the serial numbers a server query returns for a work order and lets the user filter them
 * by substring, typed or filled in from a scan. In select mode the chosen item's serial number,
 * vendor id and device type go back to the caller as the result. In view mode a spinner picks the
 * stock type and each change fetches again. One adapter is reused throughout: it switches between
 * the full list and a filtered list, and a request counter drops responses that a newer fetch has
 * superseded.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.SelectSerialNumberAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.SerialNumInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @Description: 选择串号
 */
public class SelectSerialNumberActivity extends BaseActivity {
	private static final String TAG = SelectSerialNumberActivity.class.getSimpleName();
	@BindView(R.id.tv_scan)
	TextView tv_scan; // 扫描
	@BindView(R.id.tv_search)
	TextView tv_search; // 搜索
	@BindView(R.id.iv_search)
	ImageView iv_search;
    @BindView(R.id.et_searchValue)
    EditText et_searchValue;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
    @BindView(R.id.submit_btn)
    Button submit_btn;
	@BindView(R.id.rl_type)
	RelativeLayout rl_type;
	@BindView(R.id.type_spinner)
	Spinner type_spinner;
	private JKOrderInfo orderInfo;
	private JiaKeWorkOrderInf workOrderInf;
	private SelectSerialNumberAdapter myAdapter;
	/**
	 * Full result of the latest fetch; each fetch clears it, and the search filters from it.
	 */
	private List<SerialNumInfo> dataList = new ArrayList<>();
	/**
	 * Subset shown while the search box is not empty; it holds the same objects as dataList, not
	 * copies.
	 */
	private List<SerialNumInfo> matchDataList = new ArrayList<>();
	/**
	 * Sent as the "type" parameter; spinner position 0 sets "1" and any other position sets "0".
	 */
	private String type = "1"; // 库存类型
	/**
	 * True shows the submit button and fetches once; false shows the type spinner instead, which
	 * fetches on each selection.
	 */
	private boolean needSelect = true; // 是否需要进行选择操作
	/**
	 * Incremented by every fetch. A callback only applies its response if its captured number
	 * still equals this field.
	 */
	private int requestSeq = 0; // 最近一次请求的序号
	private static final int REQUEST_CODE_SCAN = 1; // 二维码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiake_choose_serial_num);
		ButterKnife.bind(this);
		Bundle bundle = getIntent().getExtras();
		// getDatas later reads the work order id and order id from this object.
		orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
		type = bundle.getString("type", "1");
		needSelect = bundle.getBoolean("needSelect", true);
		workOrderInf = new JiaKeWorkOrderInf(SelectSerialNumberActivity.this);
		initView();
	}

	private void initView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(SelectSerialNumberActivity.this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Creates the adapter on the first call, so it exists before the click handlers and fetch
		// callbacks use it.
		initAdapter(dataList);
		recyclerView.setAdapter(myAdapter);
		tv_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击开始扫码
				Intent intent = new Intent(SelectSerialNumberActivity.this, CaptureActivity.class);
				intent.putExtra("barType", true);
				// The result only fills the search box (see onActivityResult); filtering still
				// waits for a search click.
				startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击开始搜索
				matchingSearchValue();
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击开始搜索
				matchingSearchValue();
			}
		});
		if (needSelect) { // 需要选择
			rl_type.setVisibility(View.GONE);
            submit_btn.setVisibility(View.VISIBLE);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//提交
                    // -1 means no row is selected.
                    if (myAdapter.getCurSelectIndex() == -1) {
                        showTipsDialog("请选择串号");
                    } else if (myAdapter != null && myAdapter.getDatas() != null && myAdapter.getDatas().size() > 0) {
                        Intent intent = new Intent();
                        // The index points into the adapter's current list, which may be the
                        // filtered one, so the returned values belong to the row as displayed.
                        intent.putExtra("SerialNum", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getSerialNo());
						intent.putExtra("vendorId", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getVendorId());
						intent.putExtra("deviceType", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getDeviceType());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
			// Only select mode fetches here; in view mode every fetch starts from the spinner
			// listener.
			getDatas();
		} else {
			submit_btn.setVisibility(View.GONE);
			rl_type.setVisibility(View.VISIBLE);
			String[] typeArray = getResources().getStringArray(R.array.serial_number_type_array);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.jiake_spinner_item, typeArray);
			type_spinner.setAdapter(adapter);
			type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					if (i == 0) {
						type = "1";
					} else {
						type = "0";
					}
					getDatas();
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!needSelect) { // 如果查看串号信息则单独显示toolbar 标题
			setToolBarTitle("串号列表");
		}
	}

	/**
	 * @Description: 从服务器端获取数据
	 */
	private void getDatas() {
		Map<String, Object> param = new HashMap<>();
		try {
			param.put("workOrderID", orderInfo.getWorkOrderID());
			param.put("orderId", orderInfo.getOrderId());
			param.put("type", type); //库存类型
			param.put("QueryMethod", "queryTerminalStock"); //查询串号时 为queryTerminalStock
			final int seq = ++requestSeq;
			// Clearing and rebinding the list makes old results disappear while the new request is
			// pending.
			dataList.clear();
			initAdapter(dataList);
			workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/OrderNoticeController/queryTerminalStock", param, new callBackListener() {
				@Override
				public void updateData(JsonObject data) {
					if (seq != requestSeq) {
						return;
					}
					if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject jonResultData = data.getAsJsonObject("resultData");
						JsonArray jsonArray = jonResultData.getAsJsonArray("sertrialNo");
						List<String> deviceTypeList = new ArrayList<>();
						List<String> vendorIdList = new ArrayList<>();
						try {
							if (jonResultData.get("deviceType") != null) {
								// Device types and vendor ids arrive as comma-separated strings
								// matched to the serial array by position. For serials [A,B,C] and
								// deviceType "x,y", A gets x, B gets y and C gets none.
								deviceTypeList = Arrays.asList(jonResultData.get("deviceType").getAsString().split(","));
							}
							if (jonResultData.get("vendorId") != null) {
								vendorIdList = Arrays.asList(jonResultData.get("vendorId").getAsString().split(","));
							}
							if (jsonArray != null && jsonArray.size() > 0) {
								for (int i = 0; i < jsonArray.size(); i++) {
									SerialNumInfo serialNumInfo = new SerialNumInfo();
									// Null entries are skipped, but i still advances, so later
									// serials keep their positional match with the two lists.
									if (jsonArray.get(i) != null && !jsonArray.get(i).isJsonNull()) {
										serialNumInfo.setSerialNo(jsonArray.get(i).getAsString());
										if (i < deviceTypeList.size()) {
											serialNumInfo.setDeviceType(deviceTypeList.get(i));
										}
										if (i < vendorIdList.size()) {
											serialNumInfo.setVendorId(vendorIdList.get(i));
										}
										serialNumInfo.setSelected(false);
										dataList.add(serialNumInfo);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							initAdapter(dataList);
							recyclerView.setAdapter(myAdapter);
						}
					}
					// Rebinding after every response also refreshes the list when a parse
					// exception stopped the loop partway.
					initAdapter(dataList);
					recyclerView.setAdapter(myAdapter);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 匹配搜索到的内容
	 */
	private void matchingSearchValue() {
		// A selection index refers to the list being replaced, so it is cleared first and the
		// row's flag is reset.
		if (myAdapter.getCurSelectIndex() != -1 && myAdapter != null && myAdapter.getCurSelectIndex() < myAdapter.getDatas().size()) {
			myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).setSelected(false);
			myAdapter.setCurSelectIndex(-1);
		}
		if (!TextUtils.isEmpty(et_searchValue.getText().toString())) {
			matchDataList.clear();
			initAdapter(matchDataList);
			for (SerialNumInfo serialNumInfo : dataList) {
				// Case-sensitive substring match on the serial number, so "123" matches "A12345".
				if (serialNumInfo.getSerialNo().contains(et_searchValue.getText().toString())) {
					matchDataList.add(serialNumInfo);
				}
			}
			initAdapter(matchDataList);
		} else {
			// An empty search box restores the full list.
			initAdapter(dataList);
		}
	}

	/**
	 * Swaps the data of the single adapter after it exists. Image visibility is set only once, at
	 * creation, from needSelect.
	 */
	private void initAdapter(List<SerialNumInfo> list) {
		if (myAdapter == null) {
			myAdapter = new SelectSerialNumberAdapter(SelectSerialNumberActivity.this, list);
			if (needSelect) {
				myAdapter.setImageVisibility(true);
			} else {
				myAdapter.setImageVisibility(false);
			}
		} else {
			myAdapter.setDatas(list);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (RESULT_OK == resultCode) {
			if (REQUEST_CODE_SCAN == requestCode) {
				// The scanner returns the decoded text under "codedContent"; a null value leaves
				// the search box unchanged.
				String serialNum = data.getStringExtra("codedContent");
				if (serialNum != null) {
					et_searchValue.setText(serialNum);
				}
			}
		}
	}
}
