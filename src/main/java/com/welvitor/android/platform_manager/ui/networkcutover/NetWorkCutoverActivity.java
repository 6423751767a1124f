/*
 * Shows four tabbed lists of work-order search results, each page a fragment in a ViewPager, and
 * fills them through the inherited sendRequest, getRequestContent and parseResponse cycle. The
 * current page index drives each step: it picks the request type, the tab's fixed filter, the
 * paging offset, and which accumulated list and fragment receive the parsed rows. A keyword
 * search, an accepted condition set or dropDownRefreshData clears the current tab's list, so the
 * next request starts at row 0. getMoreData keeps the list, so the offset moves on. Conditions
 * chosen on a page opened for result are stored and added to every later search.
 */
package com.welvitor.android.platform_manager.ui.networkcutover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.ManagerFragmentActivity;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.fragment.networkcutover.allFragment;
import com.welvitor.android.platform_manager.fragment.networkcutover.hasHandlerFragment;
import com.welvitor.android.platform_manager.fragment.networkcutover.myLaunchFragment;
import com.welvitor.android.platform_manager.fragment.networkcutover.myToDoFragment;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back bar and the baseStaCut image, and builds and parses its
 * own searches through getRequestContent and parseResponse.
 */
public class NetWorkCutoverActivity extends ManagerFragmentActivity {
	private static final String TAG = NetWorkCutoverActivity.class.getSimpleName();
	/** 搜索待办*/
	private static final int TYPE_SEARCH_DAIBAN = 1;
	/** 搜索订单*/
	private static final int TYPE_SEARCH_DINGDAN = 2;

	/**
	 * sysId is sent in every search body; daiban_categoryId goes with TYPE_SEARCH_DAIBAN requests
	 * and all_categoryId with TYPE_SEARCH_DINGDAN ones.
	 */
	private static final String sysId = "5de552d4-bb94-4cbe-a017-c1ba9de414ed";
	private static final String daiban_categoryId = "14effbbd-42a0-45df-89ca-d679b4d926bd";
	private static final String all_categoryId = "8884d051-1002-4a35-85df-9a86cb947be1";
	private ViewPager mViewPager;
	
	/**
	 * Holds the four page fragments in tab order; refreshData casts entries by index, so indexes 0
	 * to 3 must stay myToDoFragment, myLaunchFragment, hasHandlerFragment and allFragment.
	 */
	private ArrayList<Fragment> fragmentList;
    /**
     * Tab labels in page order, recoloured by mPageChangeListener.
     */
    private ArrayList<TextView> textViewArrayList;
	private PagerAdapter mPagerAdapter;
    
	private TabWidget mTabWidget;
	private View mainTabOutView1;// tab项view
	private View mainTabOutView2;
	private View mainTabOutView3;
	private View mainTabOutView4;
	private EditText search_edittext;
	private Button conditinButton;
	private ImageView baseStaCutImageView;
	private ImageView speechImageView;
	private LinearLayout backImageView;
	private TextView txtTitle;
	
	/**
	 * Rows parsed from the latest response only; refreshData merges them into the current tab's
	 * total list.
	 */
	private List<Map<String,String>> dataLists;
	
	private TextView textView_tab_1 ;
	private TextView textView_tab_2 ;
	private TextView textView_tab_3 ;
	private TextView textView_tab_4 ;
	
	/**
	 * dataListTotals1 to 3 and dataListTotals0 hold the rows accumulated for pages 1 to 3 and 0.
	 * Each list's size becomes the begin offset of that tab's next request, so clearing a list
	 * restarts its paging at row 0.
	 */
	private  List<Map<String,String>> dataListTotals1 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> dataListTotals2 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> dataListTotals3 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> dataListTotals0= new ArrayList<Map<String,String>>();
	/**
	 * Written by dateFormat and read, then reset to false, once per row by both parsers.
	 */
	private boolean isTimeout = false;
	
	 /**
	  * Request code for the condition page; onActivityResult acts only on results that carry it.
	  */
	 private static final int GET_CONDITION = 10;
	 /**
	  * Conditions from the last accepted condition page, appended to every search body; starts
	  * empty.
	  */
	 List<Map<String,String>> condition_list_map = new ArrayList<Map<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_work_cutover);
		initView();
		initTitle();
		initSearchView();
		initControls();
		initView();
	}

	/**
	 * 初始化searchView
	 */
	private void initSearchView() {
		search_edittext = (EditText) this.findViewById(R.id.search_edittext);
		speechImageView = (ImageView) this.findViewById(R.id.speechImageView);
		conditinButton = (Button) this.findViewById(R.id.conditinButton);
		baseStaCutImageView = (ImageView) this.findViewById(R.id.baseStaCut);
		search_edittext.setHint("请输入关键字");
		speechImageView.setBackgroundResource(R.drawable.search_icon_gray);
		conditinButton.setText("条件");
		// Opens the condition page in MainActivity for result; the chosen conditions come back to
		// onActivityResult under GET_CONDITION.
		conditinButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                //处理条件按钮事件
				 Intent mainintent = new Intent(NetWorkCutoverActivity.this,
		 				 MainActivity.class);
		         // DataSource.getTicket is called before the URL is built from getEomsUrl.
		         DataSource.getTicket();
		         mainintent.putExtra("RUL",DataSource.getInstance().getEomsUrl()+
			      "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=1&redirectUrl=module/gom/page/phone/conditionsPhone.jsp");
		         mainintent.putExtra("title", "条件");
		         NetWorkCutoverActivity.this.startActivityForResult(mainintent, GET_CONDITION);
				 
			}
		});
		
		// Starts a fresh search on the keyboard's search action. An empty keyword does nothing;
		// otherwise the current tab's list is cleared so the request asks from begin 0. Tab 0
		// sends TYPE_SEARCH_DAIBAN and tabs 1 to 3 send TYPE_SEARCH_DINGDAN.
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { 
					HideSoftInput();
				  if("".equals(search_edittext.getText().toString())){
					 
				  }	else{
					  if(mViewPager.getCurrentItem()==0){
						dataListTotals0.clear();
					  }else if(mViewPager.getCurrentItem()==1){
						dataListTotals1.clear();
					  }else if(mViewPager.getCurrentItem()==2){
						dataListTotals2.clear();
					  }else if(mViewPager.getCurrentItem()==3){
						dataListTotals3.clear();
					  }
					  if (mViewPager.getCurrentItem() == 0 ) {
						  sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DAIBAN, 0); 
						} else {
							sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DINGDAN, 0); 
						} 
				 }
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs.
				return false;
			}
		});
		// Runs the same search as the keyboard action, started from the icon, but does not hide
		// the soft input.
		speechImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("".equals(search_edittext.getText().toString())){
					 
				  }	else{
					  if(mViewPager.getCurrentItem()==0){
						dataListTotals0.clear();
					  }else if(mViewPager.getCurrentItem()==1){
						dataListTotals1.clear();
					  }else if(mViewPager.getCurrentItem()==2){
						dataListTotals2.clear();
					  }else if(mViewPager.getCurrentItem()==3){
						dataListTotals3.clear();
					  }
					 
					 
					  if (mViewPager.getCurrentItem() == 0 ) {
						  sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DAIBAN, 0); 
						} else {
							sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DINGDAN, 0); 
						} 
				 }
			}
		});
		// Handled by onClick, which opens BaseCutActivity.
		baseStaCutImageView.setOnClickListener(this);
	}
	private void initView() {
		// Builds a new list on each call, so the labels are held in tab order 1 to 4.
		textViewArrayList = new ArrayList<TextView>();
		textView_tab_1 = (TextView) findViewById(R.id.to_do_tab1_tx);
		textView_tab_2 = (TextView) findViewById(R.id.to_do_tab2_tx);
		textView_tab_3 = (TextView) findViewById(R.id.to_do_tab3_tx);
		textView_tab_4 = (TextView) findViewById(R.id.to_do_tab4_tx);
		textViewArrayList.add(textView_tab_1);
		textViewArrayList.add(textView_tab_2);
		textViewArrayList.add(textView_tab_3);
		textViewArrayList.add(textView_tab_4);
		
	}
	
	private void initTitle() {
		backImageView = (LinearLayout)this.findViewById(R.id.navBack);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		txtTitle.setText("网络割接");
		txtTitle.setVisibility(View.VISIBLE);
		backImageView.setVisibility(View.VISIBLE);
		// Handled by onClick, which finishes the activity.
		backImageView.setOnClickListener(this);
		
	}
	private void initControls() {
		mTabWidget = (TabWidget) findViewById(R.id.tabWidget1);
		mTabWidget.setStripEnabled(false);
		// Tab views are added in page order; mTabClickListener maps each view, compared by
		// identity, to page 0 to 3.
		mainTabOutView1 = getLayoutInflater().inflate(
				R.layout.my_to_do, null);
		mTabWidget.addView(mainTabOutView1);
		mainTabOutView1.setOnClickListener(mTabClickListener);
		mainTabOutView2 = getLayoutInflater().inflate(
				R.layout.my_launch_tab, null);
		mTabWidget.addView(mainTabOutView2);
		mainTabOutView2.setOnClickListener(mTabClickListener);
		mainTabOutView3 = getLayoutInflater().inflate(
				R.layout.has_handler_tab, null);
		mTabWidget.addView(mainTabOutView3);
		mainTabOutView3.setOnClickListener(mTabClickListener);
		mainTabOutView4 = getLayoutInflater().inflate(
				R.layout.all_tab, null);
		mTabWidget.addView(mainTabOutView4);
		mainTabOutView4.setOnClickListener(mTabClickListener);

		// Runs after the tab views are added, since initViewPages selects tab 0 on mTabWidget.
		initViewPages();
	}

	private void initViewPages() {
		fragmentList = new ArrayList<Fragment>();
		//四个页面的fragment
		myToDoFragment toDoFragment = myToDoFragment.newInstance();
		myLaunchFragment launchFragment = myLaunchFragment.newInstance();
		hasHandlerFragment handlerFragment = hasHandlerFragment.newInstance();
		allFragment totalFragment = allFragment.newInstance();
		fragmentList.add(toDoFragment);
		fragmentList.add(launchFragment);
		fragmentList.add(handlerFragment);
		fragmentList.add(totalFragment);
		mViewPager = (ViewPager) findViewById(R.id.viewPager1);
		//（在存在4个tab下）mPagerAdapter中包含了4个fragment对象
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		mViewPager.setAdapter(mPagerAdapter);
		// Every page change recolours the labels and keeps mTabWidget in step, whether the user
		// swipes or taps a tab.
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mTabWidget.setCurrentTab(0);
	}
	
	/**
	 * Changing the page here also fires mPageChangeListener, which moves the tab highlight.
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (v == mainTabOutView1) {
				mViewPager.setCurrentItem(0);

			} else if (v == mainTabOutView2) {
				mViewPager.setCurrentItem(1);

			} else if (v == mainTabOutView3) {
				mViewPager.setCurrentItem(2);

			} else if (v == mainTabOutView4) {
				mViewPager.setCurrentItem(3);

			}
		}

	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK together with GET_CONDITION is handled; the extra condition holds a JSON
		// array of maps with fieldName entries.
		if (resultCode == RESULT_OK){
			if(requestCode == GET_CONDITION){
				String condition = data.getStringExtra("condition");
				
				TypeReference<ArrayList<Map<String, String>>> typeRef = new TypeReference<ArrayList<Map<String, String>>>() {
                     };
                     condition_list_map.clear();
			         condition_list_map = JsonUtil.fromJson(condition, typeRef);
			    // On tabs other than 0, WO_STATE conditions are dropped. remove(i--) steps the
			    // index back so the entry shifted into slot i is also checked. Example: [WO_STATE,
			    // WO_STATE, X] becomes [X].
			    if( mViewPager.getCurrentItem()!=0 && condition_list_map.size()>0){
			    	for(int i = 0; i<condition_list_map.size();i++){
				    	if(condition_list_map.get(i).get("fieldName").equals("WO_STATE")){
				    	   condition_list_map.remove(i--);	
				    	}
				    	
				    }
			    }
			    // A new search is sent only when at least one condition remains, from the tab's row 0.
			    if(condition_list_map.size()>0){
			    	dropDownRefreshData();
			    }
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBack:
			finish();
			break;
		case R.id.baseStaCut : 
			Intent intent = new Intent(this,BaseCutActivity.class);
			Utilities.startSingleActivity(intent, this);
			break;

		default:
			break;
		}
	}

	@Override
	public String getRequestContent(int type) {
		// Both types use the same prefix and body builder; inside the body, the type selects
		// categoryId and the current page selects the filter. An unknown type or a JSON error
		// yields an empty string.
		String requestJsonString = "";
		switch(type){
		//我的代办单
				case TYPE_SEARCH_DAIBAN :
					try {
						requestJsonString = MobliePlatform_GlobalVariable.GET_RES_SEARCH +searchRequestJson(type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				//我的订单
				case TYPE_SEARCH_DINGDAN :
					try {
						requestJsonString = MobliePlatform_GlobalVariable.GET_RES_SEARCH +searchRequestJson(type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				return requestJsonString;
	}
	
	/**
	 * Builds the body from the current page. begin is the size of that tab's accumulated list and
	 * count is fixed at 20. condition is a JSON string of the tab filter, then the ALIAS entry,
	 * then every stored condition. Example: on tab 2 holding 40 rows, the request asks for the
	 * third page with begin "40".
	 */
	private String searchRequestJson(int type) throws JSONException {
		JSONObject json = new JSONObject();
		new JSONObject();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		
		// Each tab adds one fixed filter; tab 3 packs two field names and two values, each pair
		// separated by a semicolon.
		if(mViewPager.getCurrentItem()==0){
			json.put("begin", ""+dataListTotals0.size());
				map = new HashMap<String, String>();
				map.put("fieldName", "DISP_OBJ_ID");
				map.put("fieldValue", "1");
				list.add(map);
		}else if(mViewPager.getCurrentItem()==1){
			json.put("begin", ""+dataListTotals1.size());
					map = new HashMap<String, String>();
					map.put("fieldName", "CREATE_OP");
					map.put("fieldValue", "1");
					list.add(map);
		}else if(mViewPager.getCurrentItem()==2){
			json.put("begin", ""+dataListTotals2.size());
					map = new HashMap<String, String>();
					map.put("fieldName", "USER_IDS");
					map.put("fieldValue", "1");
					list.add(map);
		}else if(mViewPager.getCurrentItem()==3){
			json.put("begin", ""+dataListTotals3.size());
					map = new HashMap<String, String>();
					map.put("fieldName", "USER_IDS;DISP_OBJ_ID");
					map.put("fieldValue", "1;1");
					list.add(map);
		}
			map = new HashMap<String, String>();
			map.put("fieldName", "ALIAS");
			map.put("fieldValue", StaticData.NET_WORK_CUT);
			list.add(map);
			// User conditions follow the fixed entries, so an empty condition_list_map adds
			// nothing.
			list.addAll(condition_list_map);
		if(type == TYPE_SEARCH_DAIBAN){
			json.put("sysId", sysId);
			json.put("categoryId", daiban_categoryId);
		}else if(type == TYPE_SEARCH_DINGDAN){
			json.put("sysId", sysId);
			json.put("categoryId", all_categoryId);
		}
		json.put("searchType", "1006");
		json.put("condition",JsonUtil.toJson(list));
		// The keyword is read when the request is built, so paging through getMoreData repeats the
		// current text.
		json.put("keyWord", search_edittext.getText().toString());
		json.put("count", "20");
		json.put("session_id", DataSource.getInstance().getSessionId());
		 return json.toString();
	}
	
	
	@Override
	public boolean parseResponse(int type, String response) {
		// The inherited handler gets the first chance; if it reports the response handled, nothing
		// is parsed here.
		if(super.parseResponse(type, response)){
			return true;
		}
		switch(type){
		case TYPE_SEARCH_DAIBAN:
			try {
				jsonSearchDaiBanParser(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TYPE_SEARCH_DINGDAN:
			try {
				jsonSearchDingDanParser(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Returns true for every type, also when parsing threw and only a stack trace was printed.
		return true;
	}
	
	/**
	 * Each results entry holds a rows array of field/value pairs. Known fields are renamed to the
	 * display keys the fragments read, and any other field is ignored. A response without results
	 * shows a short toast and leaves the tab's data as it was.
	 */
	public void jsonSearchDaiBanParser(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
        if(jsonObject.has("results")){
		JSONArray temArray = jsonObject.optJSONArray("results");
		// An empty page shows a toast and still goes through refreshData, so the tab is told: after a
		// new search it shows no rows.
		if(temArray.length()==0){
			Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
		}
		dataLists = new ArrayList<Map<String, String>>();
		for (int i = 0; i < temArray.length(); i++) {
			JSONObject subjsonObject = (JSONObject)temArray.get(i);
			JSONArray rowsJSONArray = subjsonObject.optJSONArray("rows");
			Map<String, String> map = new HashMap<String, String>();
			String state = null;
			String stateName = null;
			// A field repeated within rows overwrites its earlier value.
			for(int j = 0; j<rowsJSONArray.length(); j++){
				JSONObject objJsonObject = (JSONObject)rowsJSONArray.get(j);
				String key = objJsonObject.optString("field");
				String value = objJsonObject.optString("value");
				switch (key) {
				case "WO_ID":
					map.put("workOrderId", value);//工单ID
					break;
				case "ORDER_TYPE_NAME":
					map.put("workOrderType", value);//工单类型
					break;
				case "INNER_WO_CODE":
					map.put("jobId", value);//工单编码
					break;
				case "ACT_TYPE_NAME":
					map.put("attr1Name", value+"：");
					break;
				case "ORDER_TITLE":
					map.put("attr1Detail", value);
					break;
				case "TACHE_NAME":
					map.put("attr3Detail", value);//环节名称
					break;
				case "REQ_FIN_DATE":
					map.put("attr3Time",dateFormat(value));//剩余时间（限制完成时间）
					break;
				case "WO_STATE":
					state = value;
					break;
				case "WO_STATE_NAME":
					stateName = value;
					break;
				case "DISP_OBJ_NAME":
					map.put("currentOpName", value);//当前处理人
					break;
				default:
					break;
				}
			}
			// isTimeout is set by this row's dateFormat call and cleared after each row, so a row
			// without a usable REQ_FIN_DATE is not overdue. Rows in state "290000004" always show
			// their own state name.
			if(isTimeout && !"290000004".equals(state)){
				map.put("attr1DetailState", "已超时");
			}else{
				map.put("attr1DetailState", stateName);
			}
			
			isTimeout = false;
			// The fixed labels and the row type are put after the fields, so no server field can
			// replace them.
			map.put("type", "gongdan");
			map.put("jobName", "定单编码：");
			map.put("attr3Name", "环节名称：");
			dataLists.add(map);
		}
		
		refreshData();
        }else{
        	Toast.makeText(this, "查不到相关数据",Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Follows the same flow as jsonSearchDaiBanParser, but reads ORDER_ fields, stores the step
	 * name and deadline under attr2 keys and marks each row as dingdan.
	 */
	public void jsonSearchDingDanParser(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
        if(jsonObject.has("results")){
		JSONArray temArray = jsonObject.optJSONArray("results");
		if(temArray.length()==0){
			Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
		}
		dataLists = new ArrayList<Map<String, String>>();
		for (int i = 0; i < temArray.length(); i++) {
			JSONObject subjsonObject = (JSONObject)temArray.get(i);
			JSONArray rowsJSONArray = subjsonObject.optJSONArray("rows");
			Map<String, String> map = new HashMap<String, String>();
			String state = null;
			String stateName = null;
			for(int j = 0; j<rowsJSONArray.length(); j++){
				JSONObject objJsonObject = (JSONObject)rowsJSONArray.get(j);
				String key = objJsonObject.optString("field");
				String value = objJsonObject.optString("value");
				switch (key) {
				case "ORDER_ID":
					map.put("workOrderId", value);
					break;
				case "ORDER_TYPE_NAME":
					map.put("workOrderType", value);
					break;
				case "ORDER_CODE":
					map.put("jobId", value);
					break;
				case "ACT_TYPE_NAME":
					map.put("attr1Name", value+"：");
					break;
				case "ORDER_TITLE":
					map.put("attr1Detail", value);
					break;
				case "TACHE_NAME":
					map.put("attr2Detail", value);
					break;
				case "REQ_FIN_DATE":
					map.put("attr2Time",dateFormat(value));
					break;
				case "ORDER_STATE":
					state = value;
					break;
				case "ORDER_STATE_NAME":
					stateName = value;
					break;
				case "DISP_OBJ_NAME":
					map.put("currentOpName", value);
					break;
				default:
					break;
				}
			}
			// Rows in either of these two states show their own state name even after the
			// deadline.
			if(isTimeout && !"200000004".equals(state) && !"200000005".equals(state)){
				map.put("attr1DetailState", "已超时");
			}else{
				map.put("attr1DetailState", stateName);
			}
			isTimeout = false;
			map.put("type", "dingdan");
			map.put("jobName", "定单编码：");
			map.put("attr2Name", "紧急程度：");
			dataLists.add(map);
		}
		
		refreshData();
        }else{
        	Toast.makeText(this, "查不到相关数据",Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Merges dataLists into the current tab's total list and passes the total and the new page's
	 * row count to that tab's fragment. An empty total is replaced by the dataLists object itself;
	 * otherwise the page is appended. Example: tab 1 holding 20 rows plus a page of 5 ends with 25
	 * rows and passes 5.
	 */
	private void refreshData(){
	    int tabIndex = mViewPager.getCurrentItem();
		if(tabIndex==0){
			if(dataListTotals0.size()==0){
				dataListTotals0 = dataLists;
			}else{
				int size = dataListTotals0.size();
				dataListTotals0.addAll(size,dataLists);
			}
			((myToDoFragment)fragmentList.get(tabIndex)).UpdateDataList(dataListTotals0,dataLists.size(),true);
		}else if(tabIndex==1){
			if(dataListTotals1.size()==0){
				dataListTotals1 = dataLists;
			}else{
				int size = dataListTotals1.size();
				dataListTotals1.addAll(size,dataLists);
			}
			((myLaunchFragment)fragmentList.get(tabIndex)).UpdateDataList(dataListTotals1,dataLists.size(),true);
		}else if(tabIndex==2){
			if(dataListTotals2.size()==0){
				dataListTotals2 = dataLists;
			}else{
				int size = dataListTotals2.size();
				dataListTotals2.addAll(size,dataLists);
			}
			((hasHandlerFragment)fragmentList.get(tabIndex)).UpdateDataList(dataListTotals2,dataLists.size(),true);
		}else if(tabIndex==3){
			if(dataListTotals3.size()==0){
				dataListTotals3 = dataLists;
			}else{
				int size = dataListTotals3.size();
				dataListTotals3.addAll(size,dataLists);
			}
			((allFragment)fragmentList.get(tabIndex)).UpdateDataList(dataListTotals3,dataLists.size(),true);
		}
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" deadline into the remaining (or overdue) time as days (when
	 * any), hours, minutes and seconds text. It sets isTimeout as a side effect, and the row parsers read that
	 * flag right after. It returns null if the text does not parse.
	 */
	private String dateFormat(String time){
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		Date date = null;
		String hour = null;
		try {
			date = formatter.parse(time);
			long dif = date.getTime() - curDate.getTime();
			// A past deadline sets the flag and flips dif, so the overdue time prints as a
			// positive value.
			if(dif < 0 ){
				isTimeout = true;
				dif = curDate.getTime() - date.getTime();
			}else{
				isTimeout = false;
			}
			// Example: a deadline 1 day, 2 hours, 3 minutes and 4 seconds ahead gives dif 93784000
			// ms. That makes days 1, hours 7384000 / 3600000 = 2, min 184000 ms, min2 3 and sec 4,
			// so the text reads 1天2小时3分4秒.
			long  days  = dif / (24 * 60 * 60 * 1000);
			long  hours = (dif - days * (24 * 60 * 60 * 1000))/ (60 * 60 * 1000);
			long  min   = ((dif - days * (24 * 60 * 60 * 1000)) % (60 * 60 * 1000));
			long min2   = min / (60 * 1000);
			long sec   = ((min - min2 * 60 *1000)) / 1000;
			hour = (days > 0 ? days + "天" : "") + hours+ "小时"+min2+"分"+sec+"秒";
		} catch (Exception e) {
			// isTimeout keeps its previous value, since the throw comes before the flag is set.
			e.printStackTrace();
		}
		return hour;
	}
	/**
	 * Asks for the next page of the current tab; the total list is not cleared, so begin equals
	 * the number of rows already shown.
	 */
	public void getMoreData(){
		if (mViewPager.getCurrentItem() == 0 ) {
			  sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DAIBAN, 0); 
			} else {
				sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DINGDAN, 0); 
			} 
	}
	/**
	 * Restarts the current tab from row 0 by clearing its total list, then sends the same request
	 * as getMoreData.
	 */
	public void dropDownRefreshData(){
		if(mViewPager.getCurrentItem()==0){
			dataListTotals0.clear();
		}else if(mViewPager.getCurrentItem()==1){
			dataListTotals1.clear();
		}else if(mViewPager.getCurrentItem()==2){
			dataListTotals2.clear();
		}else if(mViewPager.getCurrentItem()==3){
			dataListTotals3.clear();
		}
		if (mViewPager.getCurrentItem() == 0 ) {
			  sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DAIBAN, 0); 
			} else {
				sendRequest(NetWorkCutoverActivity.this, TYPE_SEARCH_DINGDAN, 0); 
			} 
	}
	/**
	 * Returns fragments by position from the list it was given. getCount reads fragmentList, which
	 * is the same list passed in initViewPages, so both see four pages.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

	}
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// Marks the selected tab's label light_red and every other label light_back, then moves
		// mTabWidget's selection to match.
		public void onPageSelected(int position) {

			for (int i = 0; i < textViewArrayList.size(); i++) {

				if (i == position) {

					textViewArrayList.get(i).setTextColor(
							getResources().getColor(R.color.light_red));
				} else {
					textViewArrayList.get(i).setTextColor(
							getResources().getColor(R.color.light_back));
				}
			}
			mTabWidget.setCurrentTab(position);
		}
	};

}
