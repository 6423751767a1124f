/*
 * Shows a paged list of work orders of order type "1HZ", filtered by sort, product and
 * business-type spinners plus a search box whose target field (order code, broadband account or
 * install address) is chosen from a popup. onCreateView builds the list and search header and then
 * requests page 1; the response arrives in callBack, which adds the rows, advances pageIndex and
 * writes the loaded/total counts into the list footer. Tapping the footer asks for the next page,
 * while the search button, the editor action or a successful order result from another activity
 * clears the list and starts again at page 1. The search text and field are captured only when
 * page 1 is requested, so later pages repeat the same search.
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

public class LaterInstallListFragment extends BaseFragment {
	private  static final String TAG = "LaterInstallListFragment";
	private JiaKeWorkOrderInf workOrderInf;

	private Activity activity;

	/**
	 * One-based index of the next page to request; it is reset to 1 for a new search and only
	 * advanced when a response actually contains rows.
	 */
	private int pageIndex = 1;
	private static final int pageSize = 10;
	/**
	 * currCount is the adapter's row count and totalCount the server's total after the last
	 * success; the footer click is ignored once they match or the total is zero.
	 */
	private long currCount = 0 ,totalCount = 0;
	/**
	 * When true, the next successful page first replaces the adapter with a new empty one; every
	 * response clears it again.
	 */
	private boolean resetIndex = false;		//是否重置列表
	/**
	 * True while a footer-triggered request is pending, so repeated taps are ignored and a failed
	 * page keeps the rows already shown.
	 */
	private boolean loadMore;

	/**
	 * Search field picked in the popup: "0" order code, "1" broadband account (the default), "2"
	 * install address.
	 */
	private String fuzzyType = "1";
	private String queryValue = "";
	/**
	 * queryValue and queryFuzzyType are the search captured at page 1, so typing or switching the
	 * field does not change later pages of the same query.
	 */
	private String queryFuzzyType = fuzzyType;

	private LinearLayout viewHeader, listFooter;
	private Spinner sort_spinner, product_spinner, busi_spinner;
	private ImageView search_type_iv;
	private EditText search_value_et;
	private Button search_btn;

    private TextView tvMsg;
	private ListView listView;
	private JiaKeWorkOrderAdapter adapter;

	private View view;

	private PopupWindow sPopWindow;

	/**
	 * Each array is indexed by its spinner's selected position, so it must have at least as many
	 * entries as the matching string-array resource; position 0 sends an empty value.
	 */
	private String[] sortCodeArray = {"","createDate", "czTime", "yyDate", "jzDate", "zjAddress"};
	private String[] productCodeArray = {"","WEB", "IPTV", "IMS"};
	private String[] busiCodeArray = {"","2000", "2001", "2002","2003"};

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

		// The fragment instance can outlive its view, so the page counter is reset whenever the
		// view is rebuilt.
		pageIndex = 1;

		// Order matters: initControls creates the adapter the callback writes to, and
		// initSearchView creates the spinners and text box that initDataList reads.
		initControls();
		initSearchView();
		initDataList();

		return view;
	}

	/**
	 * 获取数据，添加到列表显示
	 * */
	private void initDataList(){
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("orderType", "1HZ");
		// For example, sort spinner position 2 sends orderBy "czTime".
		param.put("orderBy", sortCodeArray[sort_spinner.getSelectedItemPosition()]);
		param.put("productType", productCodeArray[product_spinner.getSelectedItemPosition()]);
		param.put("workType", busiCodeArray[busi_spinner.getSelectedItemPosition()]);

		// Only a fresh query reads the text box; for page 2 onward the stored values are sent
		// again.
		if(pageIndex == 1){
			queryValue = search_value_et.getText().toString();
			queryFuzzyType = fuzzyType;
		}
		if("0".equals(queryFuzzyType)){					//订单编码
			param.put("orderCode", queryValue);
		} else if("1".equals(queryFuzzyType)){			//宽带账号
			param.put("accNbr", queryValue);
		} else {
			param.put("address", queryValue);
		}

		param.put("pageSize", pageSize);
		param.put("pageIndex", pageIndex);
		LogUtil.i(TAG, "request:" + param.toString());
		// The response is handled by callBack.updateData, which moves pageIndex and the footer
		// state.
		workOrderInf.orderPageQuery(param, callBack);
	}

	private void initControls() {
		listView = (ListView)view.findViewById(R.id.listViewWorkOrder);
		initAdapter();
		setListAdapter();

		listFooter = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.footer_list, null);
		tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
		listView.addFooterView(listFooter);

		listFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with 10 of 10 rows loaded the tap does nothing, and a pending load
				// blocks a second request.
				if (loadMore || currCount >= totalCount || totalCount == 0) {
					return;
				}
				// Set before the request so a quick second tap returns early.
				loadMore = true;
				initDataList();
			}
		});
	}

	private void initSearchView() {
		viewHeader = (LinearLayout)view.findViewById(R.id.viewHeader);
		sort_spinner = (Spinner)view.findViewById(R.id.sort_spinner);
		product_spinner = (Spinner)view.findViewById(R.id.product_spinner);
		busi_spinner = (Spinner)view.findViewById(R.id.busi_spinner);

		ArrayAdapter<String> sort_adapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.sort_array));
		ArrayAdapter<String> product_adapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.product_array));
		ArrayAdapter<String> busi_adapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item, getResources().getStringArray(R.array.busi_array));

		sort_spinner.setAdapter(sort_adapter);
		product_spinner.setAdapter(product_adapter);
		busi_spinner.setAdapter(busi_adapter);

		// The selection listeners do nothing; a new spinner choice only applies on the next search
		// or page request.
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

	private void initSearchViewPopWindow(){
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			final View layout = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);

			initSearchByOpt(layout);

			sPopWindow = new PopupWindow(layout);
			sPopWindow.setFocusable(true);
			// Measuring with zero (unspecified) specs gives the content's natural height, used as
			// the popup height; the width is the full screen width.
			layout.measure(0, 0);

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int width = dm.widthPixels;

			sPopWindow.setWidth(width);
			sPopWindow.setHeight(layout.getMeasuredHeight());
			// Together with focusable, a touch outside the popup dismisses it.
			sPopWindow.setOutsideTouchable(true);

			sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
		}
	}

	private void initSearchForEvent() {
		search_type_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type icon toggles the popup open and shut.
				if (sPopWindow != null && sPopWindow.isShowing()) {
					sPopWindow.dismiss();
				} else if (sPopWindow != null) {
					sPopWindow.showAsDropDown(v);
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
				// Returning false lets the default editor action handling run as well.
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

	private void initSearchByOpt(final View layout){
		// Marks the account option at start to match the default fuzzyType "1".
		layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);

		layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new field takes effect only at the next page-1 request, when it is copied
				// into queryFuzzyType.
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

	private void inputListData(List<JKOrderInfo> orderInfos) {
		// A new adapter is built and attached before the rows are added, so they replace rather
		// than extend the list.
		if (resetIndex) {
			initAdapter();
			setListAdapter();
		}

		adapter.addFromFooter(orderInfos);
	}

	private void setListAdapter() {
		listView.setAdapter(adapter);
	}

	private void initAdapter() {
		List<JKOrderInfo> orderInfos = new ArrayList<JKOrderInfo>();
		adapter = new JiaKeWorkOrderAdapter(activity, orderInfos);
	}


	/**
	 * 刷新工单列表 重新列表显示数据
	 * */
	public void refreshList(){
		// Rows are cleared at once so old results vanish while the new request runs; pageIndex 1
		// makes initDataList capture the current search.
		pageIndex = 1;
		adapter.removeAllItems();
		initDataList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the order-success result code reloads the list; other results leave it as is.
		if(resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS){
			refreshList();
		}
	}

	/**
	 *  更新列表与请求回调方法
	 * */
	private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {
		@Override
		public void updateData(JsonObject jsonObj) {
			LogUtil.e(TAG, jsonObj.toString());
			if (jsonObj.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
				JsonObject data = jsonObj.get("resultData").getAsJsonObject();
				JsonArray conditionGridArray = data.get("workOrderList").getAsJsonArray();

				// An empty page leaves pageIndex unchanged, so the next footer tap asks for the
				// same page again.
				if (conditionGridArray.size() != 0) {        //有数据时才翻页
					pageIndex++;
					List<JKOrderInfo> gridInfos = new Gson().fromJson(conditionGridArray.toString(),
							new TypeToken<List<JKOrderInfo>>() {
							}.getType());

					inputListData(gridInfos);      //输入外面的订单列表
				}

				// For example, two pages of 10 with a server total of 35 show "当前(20/35) 更多".
				currCount = adapter.getCount();
				totalCount = data.get("totalCount").getAsLong();
				String msg = "当前(" + currCount + "/" + totalCount + ") 更多";
				tvMsg.setText(msg);
				resetIndex = false;
			} else {
				// On any non-success code but a failed load-more the loaded rows are dropped, and
				// the footer shows no counts.
				if (!loadMore) {
					adapter.removeAllItems();
				}
				tvMsg.setText("更多");
			}

			// Cleared after every response, success or failure, so the footer can trigger another
			// load.
			if(loadMore) {
				loadMore = false;
			}

			if(resetIndex) {
				resetIndex = false;
			}

		}
	};
}
