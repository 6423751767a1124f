/*
 * Shows a paged list of work orders of one fixed order type, fetching 10 rows per request and
 * appending each page to the list adapter. onCreateView builds the list with a clickable footer,
 * then the search header, then requests page 1; the request is built from the three spinner
 * positions, mapped through parallel code arrays, and from the search text and search type chosen
 * in a popup. The shared callback parses the JSON reply, appends rows, advances pageIndex and
 * shows a loaded/total counter in the footer. A footer click fetches the next page, while the
 * search button, the keyboard action and a success result from a started activity reload from page
 * 1.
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

public class WaitConstructListFragment extends BaseFragment {
	private static final String TAG = "WaitConstructListFragment";
	private Activity activity;
	private JiaKeWorkOrderInf workOrderInf;
	private View view;
	private ListView listView;
	private JiaKeWorkOrderAdapter adapter;
	/**
	 * One-based page number for the next request; it is reset to 1 by onCreateView and
	 * refreshList, and it advances only when a reply carries rows.
	 */
	private int pageIndex = 1;
	private static final int pageSize = 10;
	private LinearLayout listFooter;
	/**
	 * Rows currently held by the adapter, paired with totalCount from the last successful reply;
	 * together they decide whether a footer click may load more.
	 */
	private long currCount = 0;
	private long totalCount = 0;
	private TextView tvMsg;
	/**
	 * True while a footer-triggered request is in flight, so repeated footer clicks send no
	 * duplicate request; the callback clears it on success and on failure.
	 */
	private boolean loadMore;
	private boolean resetIndex = false;

	// 搜索头部
	private LinearLayout viewHeader;
	private Spinner sort_spinner;
	private Spinner product_spinner;
	private Spinner busi_spinner;
	private ImageView search_type_iv;
	private Button search_btn;
	private PopupWindow sPopWindow;
	private EditText search_value_et;
	private String fuzzyType = "1";// 0:订单编号 1:宽带账号 2：装机地址
	private String queryValue = "";
	/**
	 * Search type and text captured at page 1, so later pages keep the same criteria even if the
	 * user edits the text or switches the type before clicking the footer.
	 */
	private String queryFuzzyType = fuzzyType;

	/**
	 * Each array is indexed by its spinner's selected position, so its length and order must match
	 * the matching string-array resource, or the lookup throws or sends the wrong code.
	 */
	private String[] sortCodeArray = {"", "createDate", "czTime", "yyDate", "jzDate", "zjAddress"};
	private String[] productCodeArray = {"", "WEB", "IPTV", "IMS"};
	private String[] busiCodeArray = {"", "2000", "2001", "2002", "2003"};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.e(TAG, "onCreate");

		activity = getActivity();

		workOrderInf = new JiaKeWorkOrderInf(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
		// pageIndex survives when the view is destroyed and recreated, so it is reset here before
		// the first request.
		pageIndex = 1 ;
		initControls();
		initSearchView();
		initDataList();
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Runs on every start of the fragment; both null checks are needed because the adapter
		// exists only after onCreateView and may have no calling-state listener.
		if (adapter != null && adapter.getmCallingStateListener() != null)
		{
			adapter.getmCallingStateListener().stopListener();
			adapter.getmCallingStateListener().deleteAXBInfo();
		}
	}

	/**
	 * Must run after initControls and initSearchView, because it reads the spinners and the search
	 * field that those methods look up.
	 */
	private void initDataList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderType", "10N");// 待装机
		params.put("orderBy", sortCodeArray[sort_spinner.getSelectedItemPosition()]);
		params.put("productType", productCodeArray[product_spinner.getSelectedItemPosition()]);
		params.put("workType", busiCodeArray[busi_spinner.getSelectedItemPosition()]);
		// Example: with type "1" and text "abc", page 1 sends accNbr=abc; if the text then becomes
		// "xyz" and the footer is clicked, page 2 still sends accNbr=abc.
		if (pageIndex == 1) {
			queryValue = search_value_et.getText().toString();
			queryFuzzyType = fuzzyType;
		}
		if ("0".equals(queryFuzzyType)) {
			params.put("orderCode", queryValue);
		} else if ("1".equals(queryFuzzyType)) {
			params.put("accNbr", queryValue);
		} else {
			params.put("address", queryValue);
		}
		params.put("pageSize", pageSize);
		params.put("pageIndex", pageIndex);
		LogUtil.i(TAG, "request:" + params.toString());
		workOrderInf.orderPageQuery(params, callBack);
	}

	private void initControls() {
		// 带footer的列表
		listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
		initAdapter();
		setListAdapter();
		// 加上footer
		listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
		tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
		listView.addFooterView(listFooter);
		// 加上事件
		listFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: 10 of 25 loaded sends the next request; 25 of 25 does nothing;
				// totalCount 0 means no successful reply has reported rows, so nothing is sent.
				if (!loadMore && currCount < totalCount && totalCount != 0) {
					loadMore = true;
					initDataList();
				}
			}
		});
	}

	private void initSearchView() {
		viewHeader = (LinearLayout) view.findViewById(R.id.viewHeader);

		sort_spinner = (Spinner) view.findViewById(R.id.sort_spinner);
		product_spinner = (Spinner) view.findViewById(R.id.product_spinner);
		busi_spinner = (Spinner) view.findViewById(R.id.busi_spinner);

		// The displayed entries come from string-array resources, while the codes sent to the
		// server come from the arrays declared above.
		ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.sort_array));
		ArrayAdapter<String> productAdapter = new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.product_array));
		ArrayAdapter<String> busiAdapter = new ArrayAdapter<>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.busi_array));

		sort_spinner.setAdapter(sortAdapter);
		product_spinner.setAdapter(productAdapter);
		busi_spinner.setAdapter(busiAdapter);
		// 排序
		sort_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 产品类型
		product_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 业务类型
		busi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
		search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
		search_btn = (Button) viewHeader.findViewById(R.id.search_btn);

		initSearchViewPopWindow();
		initSearchForEvent();
	}

	private void initSearchViewPopWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If no inflater is returned, sPopWindow stays null; the type-icon handler checks for that
		// before showing or dismissing it.
		if (layoutInflater != null) {
			View layout = layoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
			initSearchByOpt(layout);
			sPopWindow = new PopupWindow(layout);
			sPopWindow.setFocusable(true);

			// Measuring with unspecified constraints gives the content's natural height, which
			// becomes the popup height, while the width is set to the full screen width.
			layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int mScreenWidth = dm.widthPixels;
			sPopWindow.setWidth(mScreenWidth);
			sPopWindow.setHeight(layout.getMeasuredHeight());
			sPopWindow.setOutsideTouchable(true);

			sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
		}
	}

	private void initSearchForEvent() {
		// onclick
		search_type_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the icon toggles the popup: it closes an open popup, otherwise it opens
				// the popup below the icon.
				if (sPopWindow != null && sPopWindow.isShowing()) {
					sPopWindow.dismiss();
				} else {
					if (sPopWindow != null) {
						sPopWindow.showAsDropDown(v);
					}
				}
			}
		});
		// ontextchanged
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
		// oneditorclick
		search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the editor action to its default handling after the
				// refresh has been started.
				refreshList();
				sPopWindow.dismiss();
				return false;
			}
		});
		// search click
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshList();
				sPopWindow.dismiss();
			}
		});
	}

	private void initSearchByOpt(final View layout) {
		// The initial check mark is on the account option, matching the default fuzzyType of "1".
		layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the type and hint change here; the new type is used by the next page-1
				// request, not by the list already shown.
				fuzzyType = "0";
				layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
				layout.findViewById(R.id.address_correct).setVisibility(View.GONE);

				search_value_et.setHint("请输入订单编号");
				sPopWindow.dismiss();
			}
		});

		layout.findViewById(R.id.kd_account_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fuzzyType = "1";
				layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
				layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.address_correct).setVisibility(View.GONE);

				search_value_et.setHint("请输入宽带账号");
				sPopWindow.dismiss();
			}
		});

		layout.findViewById(R.id.address_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fuzzyType = "2";
				layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
				layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
				layout.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);

				search_value_et.setHint("请输入装机地址");
				sPopWindow.dismiss();
			}
		});
	}

	private void inputListData(List<JKOrderInfo> orderList) {
		// When resetIndex is set, a new empty adapter replaces the old one before the rows are
		// appended.
		if (resetIndex)
		{
			initAdapter();
			setListAdapter();
		}
		adapter.addFromFooter(orderList);
	}

	private void setListAdapter() {
		listView.setAdapter(adapter);
	}

	private void initAdapter() {
		List<JKOrderInfo> orderList = new ArrayList<JKOrderInfo>();
		adapter = new JiaKeWorkOrderAdapter(activity, orderList);
		adapter.setShowCall(true);
	}

	private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
		@Override
		public void updateData(JsonObject jsonObject) {
			LogUtil.e(TAG, jsonObject.toString());
			// Any other result code is treated as a failure and goes to the else branch.
			if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
				JsonObject resultDataObj = jsonObject.get("resultData").getAsJsonObject();
				JsonArray arrayObj = resultDataObj.get("workOrderList").getAsJsonArray();
				// An empty page leaves pageIndex unchanged, so a later footer click asks for the
				// same page again.
				if (arrayObj.size() != 0) {
					pageIndex++;
					Gson gson = new Gson();
					List<JKOrderInfo> orderList = gson.fromJson(arrayObj.toString(), new TypeToken<List<JKOrderInfo>>() {
					}.getType());
					inputListData(orderList);
				}
				// Read after appending, so the count includes the new rows; e.g. a second page of
				// 10 with a total of 25 shows 20/25.
				currCount = adapter.getCount();
				totalCount = resultDataObj.get("totalCount").getAsLong();
				String msgStr = "当前(" + currCount + "/" + totalCount + ") 更多";
				tvMsg.setText(msgStr);
				resetIndex = false;
			} else {
				// 请求失败 清空已加载数据
				if (!loadMore) {
					adapter.removeAllItems();
				}
				tvMsg.setText("更多");
			}
			// Both flags are cleared whatever the result, so the footer accepts clicks again after
			// a failure.
			if (loadMore) {
				loadMore = false;
			}
			if (resetIndex) {
				resetIndex = false;
			}
		}
	};

	public void refreshList() {
		// Setting page 1 makes initDataList capture the current search text and type again, and
		// clearing the adapter first removes stale rows before the reply arrives.
		pageIndex = 1;
		adapter.removeAllItems();
		initDataList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the success result code triggers a reload; other results leave the list as it is.
		if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
			refreshList();
		}
	}
}
