/*
 * Shows a paged list of home-broadband work orders awaiting appointment, queried with orderType
 * "10Y". onCreateView builds the list with its footer, the search bar with three filter spinners
 * and a popup for choosing the search field, then requests page 1. Every request is built in
 * initDataList and sent through workOrderInf.orderPageQuery. The shared callBack appends rows,
 * advances pageIndex and updates the footer count. A footer tap fetches the next page, while the
 * search button, an editor action and a successful activity result call refreshList, which clears
 * the rows and starts again at page 1.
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

/**
 * 家客待预约工单列表
 */

public class WaitAppointListFragment extends BaseFragment {
	
	private static final String TAG = "WaitAppointListFragment";
	private Activity activity;
	private View view;
	private ListView listView;
    /**
     * Sent with every request. pageIndex starts at 1 and only callBack advances it, and only when
     * rows come back, so after an empty page the footer asks for the same page again.
     */
    private static final int pageSize = 10;
	private int pageIndex = 1;
    private LinearLayout  listFooter;
	/**
	 * currCount and totalCount gate the footer. With 10 of 23 rows shown a tap loads more, and at
	 * 23 of 23 the tap does nothing.
	 */
	private long currCount = 0;//当前数据数
	private long totalCount = 0;//总共多少数据
	private JiaKeWorkOrderAdapter adapter;
	/**
	 * Set by a footer tap and cleared in callBack. It blocks a second tap while a page is pending
	 * and tells the failure branch to keep the rows already shown.
	 */
	private boolean loadMore;//区分是否用于下一页数据的初始化
	private boolean resetIndex = false;
	private TextView tvMsg;
	private JiaKeWorkOrderInf workOrderInf;
	
	// 根据不同的搜索类型请求不同的参数
	private String fuzzyType = "1";//0: 工单编号；1 宽带账号 ;2 安装地址
	private String queryValue = "";
	private String queryFuzzyType = fuzzyType;
	//各个下拉spinner
	private Spinner sort_spinner;
	private Spinner product_spinner;
	private Spinner busi_spinner;
	//搜索标题栏
	private LinearLayout viewHeader;
	//搜索类型选择按钮
	private ImageView search_type_iv;
	//搜索输入框
	private EditText search_value_et;
	
	private Button search_btn;
	
	//搜索类型下拉选择框
	private PopupWindow sPopWindow;
	
	//各个下拉框查询参数
    // 排序：createDate，czTime，yyDate，jzDate，zjAddress
	//产品类型：WEB，IPTV，IMS
    //工单类型：2000，2001，2002，2003
	
	private String[] sortCodeArray = {"", "createDate", "czTime","yyDate","jzDate","zjAddress"};
	private String[] productCodeArray = {"", "WEB", "IPTV","IMS"};
	private String[] busiCodeArray = {"", "2000", "2001","2002","2003"};
	
    //outer callBackListener
    private BaseActivity.callBackListener callBack = new BaseActivity.callBackListener() {

		@Override
		public void updateData(JsonObject result) {
			LogUtil.e(TAG, result.toString());
			if (CDConstants.OptCode.OPT_SUCCESS == result.get("resultCode").getAsInt()) {
				JsonObject resultData = result.get("resultData").getAsJsonObject();
				JsonArray  dataList = resultData.get("workOrderList").getAsJsonArray();
				if (dataList.size() != 0) {
					// pageIndex moves forward only when the page held rows. For example, after
					// page 2 returns 10 rows the next footer tap requests page 3.
					pageIndex++;
					List<JKOrderInfo> jkOrderInfos = new Gson().fromJson(
							dataList.toString(), new TypeToken<List<JKOrderInfo>>() {}.getType());
					inputListData(jkOrderInfos);
				}
				// The count comes from the rows the adapter now holds, not from the response. So
				// 20 rows against a totalCount of 35 show "当前(20/35) 更多".
				currCount = adapter.getCount();
				totalCount = resultData.get("totalCount").getAsLong();
				
				String msg="当前("+currCount+"/"+totalCount+")"+" 更多";
				tvMsg.setText(msg);
				resetIndex = false;
			} else {
				// A failed query empties the list and drops the count from the footer; a failed
				// load-more keeps the rows shown, and the footer asks for the same page again.
				if (!loadMore) {
					adapter.removeAllItems();
				}
				tvMsg.setText("更多");
			}
			// Clearing the flag on both branches lets the footer be tapped again.
			if (loadMore) loadMore = false;
			if (resetIndex) resetIndex = false;
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e(TAG, "onCreate");
		activity = getActivity();
		workOrderInf = new JiaKeWorkOrderInf(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jiake_workorder_query, container, false);
		// A recreated view starts again at page 1, so the first request takes a fresh snapshot of
		// the search text and field.
		pageIndex = 1;
		initControls();
		initSearchView();
		// Must run after both init calls, because it reads the spinners and the search box they
		// look up, and callBack writes to the adapter and footer text they create.
		initDataList();
		return view;
	}

    /**
     * 界面可见时，停止通话状态监听并清除AXB信息
     */
    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null && adapter.getmCallingStateListener() != null) {
            adapter.getmCallingStateListener().stopListener();
            adapter.getmCallingStateListener().deleteAXBInfo();
        }
    }

    /**
     * 初始化 数据 List
     */
	private void initDataList() {
		// The spinners are read again on every request, including load-more pages. A filter
		// changed between footer taps therefore applies to the next page even though the search
		// text does not change.
		Map<String, Object> pram = new HashMap<String, Object>();
		pram.put("orderType","10Y");
        pram.put("orderBy",sortCodeArray[sort_spinner.getSelectedItemPosition()]);//排序
        pram.put("productType",productCodeArray[product_spinner.getSelectedItemPosition()]);//产品
        pram.put("workType",busiCodeArray[busi_spinner.getSelectedItemPosition()]);//工单类型
        // Only a page-1 request takes a snapshot, so paging stays on the query that started it.
        if(pageIndex == 1){
            queryValue = search_value_et.getText().toString();
            queryFuzzyType = fuzzyType;
        }
        // Any type other than "0" or "1" searches by address.
        if("0".equals(queryFuzzyType)){
            pram.put("orderCode",queryValue);//工单编号
        } else if ("1".equals(queryFuzzyType)){
		    pram.put("accNbr",queryValue);//宽带账号
        } else {
            pram.put("address",queryValue);
        }
		pram.put("pageSize",pageSize);
		pram.put("pageIndex",pageIndex);

		LogUtil.i(TAG, "request:" + pram.toString());
		// Paging state is not changed here; pageIndex, the counts and the flags are all updated in
		// callBack when the response arrives.
		workOrderInf.orderPageQuery(pram, callBack);
	}

	/**
	 * 设置列表UI
	 *
	 */
	private void initControls() {
		listView = (ListView) view.findViewById(R.id.listViewWorkOrder);
		initAdapter();
		setListAdapter();
		// The footer is inflated without a parent and is also the load-more button; tvMsg shows
		// the count.
		listFooter = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.footer_list, null);
		tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
		listView.addFooterView(listFooter);
		listFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap is ignored while a load is pending, after all rows are shown, or when the
				// last query reported zero total.
				if (!loadMore && currCount < totalCount && totalCount != 0) {
					loadMore = true;
					initDataList();
				}
			}
		});
	}
    /**
     * 初始化查询控件
     */
    private void initSearchView() {
	    // spinner 控件
	    viewHeader = (LinearLayout)view.findViewById(R.id.viewHeader);
	    sort_spinner = (Spinner) view.findViewById(R.id.sort_spinner);
	    product_spinner = (Spinner) view.findViewById(R.id.product_spinner);
	    busi_spinner = (Spinner) view.findViewById(R.id.busi_spinner);
	    ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item,getResources().getStringArray(R.array.sort_array));
	    ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item,getResources().getStringArray(R.array.product_array));
	    ArrayAdapter<String> busiAdapter = new ArrayAdapter<String>(getActivity(), R.layout.jiake_spinner_item,getResources().getStringArray(R.array.busi_array));
	    sort_spinner.setAdapter(sortAdapter);
	    product_spinner.setAdapter(productAdapter);
	    busi_spinner.setAdapter(busiAdapter);
	    // The selection listeners do nothing, so changing a spinner starts no query by itself; the
	    // new choice is read by the next request.
	    sort_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {

		    }
	    });
	    product_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {

		    }
	    });
	    busi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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

	    // The popup is built before the handlers are wired, and those handlers read sPopWindow
	    // when they fire.
	    initSearchViewPopWindow();
        initSearchForEvent();
    }

	private void initSearchViewPopWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mLayoutInflater != null) {
            final View view = mLayoutInflater.inflate(R.layout.jiake_popwindow_search_list, null);
            initSearchByOpt(view);
            sPopWindow = new PopupWindow(view);
            sPopWindow.setFocusable(true);
            // Measuring with UNSPECIFIED gives the content's natural height before the popup is
            // shown, and that height becomes the popup height.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            //宽度为屏幕宽度，高度为内容测量高度
            sPopWindow.setWidth(screenWidth);
            sPopWindow.setHeight(view.getMeasuredHeight());
            // Together with setFocusable, this lets a tap outside the popup dismiss it.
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
                // The icon toggles the popup: it closes it if open and otherwise drops it below
                // the icon.
                if (sPopWindow != null && sPopWindow.isShowing()) {
                    sPopWindow.dismiss();
                } else if (sPopWindow != null) {
                    sPopWindow.showAsDropDown(v);
                }
            }
        });
	    //输入框内容变化监听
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
	    //输入框回车事件监听
	    search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    // Every editor action re-queries, not only the enter key. Returning false leaves
			    // the default handling in place.
			    refreshList(); //重新查询刷新列表
			    sPopWindow.dismiss();
			    return false;
		    }
	    });
	    //点击确定按钮进行重新查找。
	    search_btn.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    refreshList(); //重新查询刷新列表
			    sPopWindow.dismiss();
		    }
	    });
    }
    
    /**
     * Each of the three buttons sets fuzzyType, shows only its own tick, changes the hint and
     * closes the popup. The broadband-account tick starts visible to match the initial fuzzyType
     * "1".
     */
    private void initSearchByOpt(final View layout) {
	    //默认为宽带帐号。
	    final View kd_account_correct = layout.findViewById(R.id.kd_account_correct);
	    kd_account_correct.setVisibility(View.VISIBLE);
	    View ordercode = layout.findViewById(R.id.order_code_btn);
	    ordercode.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    fuzzyType = "0"; //用于列表查询
			    layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
			    layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
			    layout.findViewById(R.id.address_correct).setVisibility(View.GONE);
			    search_value_et.setHint("请输入订单编号");
			    sPopWindow.dismiss();
		    }
	    });

	    View kdaccount = layout.findViewById(R.id.kd_account_btn);
	    kdaccount.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    fuzzyType = "1"; //用于列表查询
			    layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
			    layout.findViewById(R.id.kd_account_correct).setVisibility(View.VISIBLE);
			    layout.findViewById(R.id.address_correct).setVisibility(View.GONE);
			    search_value_et.setHint("请输入宽带账号");
			    sPopWindow.dismiss();
		    }
	    });

	    View address = layout.findViewById(R.id.address_btn);
	    address.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    fuzzyType = "2"; //用于列表查询
			    layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
			    layout.findViewById(R.id.kd_account_correct).setVisibility(View.GONE);
			    layout.findViewById(R.id.address_correct).setVisibility(View.VISIBLE);
			    search_value_et.setHint("请输入装机地址");
			    sPopWindow.dismiss();
		    }
	    });
    }

    /**
     * When resetIndex is set, a new empty adapter replaces the old one before rows are appended.
     * Otherwise the page is added below the rows already shown.
     */
    private void inputListData(List<JKOrderInfo> data) {
		if(resetIndex){
			initAdapter();
			setListAdapter();
		}
		adapter.addFromFooter(data);
	}
	
	private void setListAdapter() {
		listView.setAdapter(adapter);
	}
	
	/**
	 * Creates a new adapter over an empty list with the call button turned on; setListAdapter must
	 * follow for the list to show it.
	 */
	private void initAdapter() {
		List<JKOrderInfo> jiakeWorkOrders = new ArrayList<JKOrderInfo>();
		adapter = new JiaKeWorkOrderAdapter(activity,jiakeWorkOrders);
		adapter.setShowCall(true);
	}
	
	/**
	 * Clears the rows at once, so the list stays empty until callBack fills it. pageIndex 1 makes
	 * initDataList take a fresh snapshot of the search text and field.
	 */
	public void refreshList(){
		pageIndex = 1;
		adapter.removeAllItems();
		initDataList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the OPT_ORDER_SUCCESS result code reloads the list from page 1; any other result
		// leaves the list as it is.
		if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
			refreshList();
		}
	}

}
