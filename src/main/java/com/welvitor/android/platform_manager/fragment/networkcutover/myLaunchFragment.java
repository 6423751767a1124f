/*
 * Shows work orders fetched from the server in a pull-to-refresh list, loaded page by page, and
 * can switch to rows supplied by a search in the host activity. onCreate sends the first request
 * through the base fragment's sendRequest. getRequestContent builds the body from the size of the
 * accumulated list, and parseResponse hands the reply to the parser. The parser turns each order
 * into a map of display strings, then appends the page to dataListTotal and rebinds the adapter.
 * Pull-down and pull-up gestures either repeat this cycle or, in search mode, hand the work to the
 * host activity. Shared fields such as isFromSearch, the two scroll positions and isTimeout tie
 * these steps together.
 */
package com.welvitor.android.platform_manager.fragment.networkcutover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.platform_manager.adapter.BussinessOpenListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.networkcutover.NetWorkCutoverActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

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

public class myLaunchFragment extends BaseFragment{
	private PullToRefreshSwipeMenuListView list_View;
	/**
	 * Holds the rows of the most recently parsed page only. It stays null until the first reply is
	 * parsed, and onLoadMore refuses to page until then.
	 */
	private List<Map<String, String>> dataList;
	private Activity mActivity;
	private MytodoAdapter mytodoAdapter;
	private String mParam1;
	private String mParam2;
	private BussinessOpenListAdapter adapter;
	/**
	 * Holds every page fetched so far in normal mode, and its size is the offset of the next
	 * request. After the first page it is the same object as dataList, so clearing one clears
	 * both.
	 */
	private List<Map<String, String>> dataListTotal = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> searchDataList = new ArrayList<Map<String,String>>();
	
	private static final int TYPE_INITIATE_LIST = 1;

	private String startCount = "1";
	/**
	 * Page size, kept as a string and parsed where needed. Requests ask for this many rows, and a
	 * shorter page marks the end.
	 */
	private String endCount = "10";
	
	private static final String TAG = "myLaunchFragment";
	private int lastDisplayLocation = 0;//设置上拉加载后列表要跳转到的位置,设为0时为正常的顶部
	private int lastLocationFromSearch = 0;//搜索后上拉加载列表要跳转到的位置
	private boolean isFromSearch = false;//标识当前的列表（数据）是否是由搜索得到的
	private int searchMoreListSize;//搜索上拉加载请求后回来的数据长度
	private boolean isTimeout = false;//标识是否超时
	
	
	public static myLaunchFragment newInstance() {
		return new myLaunchFragment();
	}
	
	/**
	 * The given list replaces searchDataList by reference and gets a fresh adapter. The view then
	 * scrolls to lastLocationFromSearch, which onLoadMore set to the old count, so appended
	 * results start at the first new row. searchRequestLength is the length of the last search
	 * reply and decides later whether more can be loaded.
	 */
	public void UpdateDataList(List<Map<String,String>> dataList,int searchRequestLength,boolean isFromSearch){
		this.searchDataList = dataList;
		adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
		list_View.setAdapter(adapter);
		list_View.stopLoadMore();
		list_View.stopRefresh();
		list_View.setSelectionFromTop(lastLocationFromSearch, 0);
		searchMoreListSize = searchRequestLength;
		this.isFromSearch = isFromSearch;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=getActivity();
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_launch, container,
				false);
		initView(view);
		return view;
	}
	
	
	/**
	 * Both callbacks branch on isFromSearch. Normal mode talks to the server through sendRequest,
	 * while search mode casts the host activity to NetWorkCutoverActivity and asks it for data, so
	 * searching needs that activity as host.
	 */
	private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			if(!isFromSearch)
			{
				// Clearing the accumulated list before the request makes myInitiateRequestJson ask
				// from offset 0 and makes refreshListAdapter take the new page as the whole list.
				// Notifying the adapter empties the visible rows in the meantime.
				lastDisplayLocation = 0;
				dataListTotal.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				sendRequest(myLaunchFragment.this,TYPE_INITIATE_LIST,0);
			}
			else{
				lastLocationFromSearch = 0;
				searchDataList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				((NetWorkCutoverActivity)mActivity).dropDownRefreshData();
			}
		}
		
		@Override
		public void onLoadMore() {
			if(!isFromSearch){
				// Remembered before the request so refreshListAdapter can scroll to the first
				// appended row; with 20 rows shown, the list lands on index 20.
				lastDisplayLocation = dataListTotal.size();
				// A null list means no page has been parsed yet. A page shorter than endCount,
				// such as 7 of 10 rows, is taken as the last one, so no request is sent.
				if(dataList == null)
				{
					list_View.stopLoadMore();
				}
				else if(dataList.size() < Integer.parseInt(endCount))
				{
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
				}
				else{
					sendRequest(myLaunchFragment.this,TYPE_INITIATE_LIST,0);
				}

			}else{
				lastLocationFromSearch = searchDataList.size();
				// Same end test as in normal mode, but it uses the length of the last search reply
				// that UpdateDataList stored.
				if(searchMoreListSize < Integer.parseInt(endCount))
				{
					list_View.stopLoadMore();
					Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
				}else{
					((NetWorkCutoverActivity)mActivity).getMoreData();
				}

			}
		}
	};
	
	/**
	 * Fields outlive the view, so when the view is recreated with rows already loaded, this
	 * rebinds whichever list the current mode shows. On a first creation both lists are empty, and
	 * the first reply sets the adapter.
	 */
	private void initView(View view) {
		list_View = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.mytodo_ListView);
		list_View.setPullRefreshEnable(true);
		list_View.setPullLoadEnable(true);
		list_View.setXListViewListener(upPullRefreshListener);
		if(dataListTotal.size()!=0||searchDataList.size()!=0){
			if(isFromSearch){
				adapter = new BussinessOpenListAdapter(mActivity, searchDataList);
				list_View.setAdapter(adapter);	
			}else{
				adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
				list_View.setAdapter(adapter);
			}

		}
	}

	private void getData() {
			sendRequest(this, TYPE_INITIATE_LIST, 0);
	}
	
	@Override
	public String getRequestContent(int type) {
		String content="";
		try {
			// Any other type yields an empty string, and an exception while building the JSON is
			// printed and also leaves the content empty.
			if (type == TYPE_INITIATE_LIST) {
				content=MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST+myInitiateRequestJson();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private String myInitiateRequestJson() throws JSONException {
		JSONObject json1 = new JSONObject();
		JSONObject json = new JSONObject();
		
		// With a non-empty ticket, the method string carries the ticket and an app-login flag as
		// extra query parameters; otherwise only the bare address is sent.
		if(!TextUtils.isEmpty(DataSource.getTicket())){
			json.put("method", StaticData.MY_INITIATE_ADDRESS+"&ticket="+DataSource.getTicket()+"&isAppLogin=true");
		}else{
			json.put("method", StaticData.MY_INITIATE_ADDRESS);
		}

		json.put("staffId", "1");
		// The paging window runs from the current total to the total plus the page size; with 20
		// rows loaded this gives startCount "20" and endCount "30".
		json.put("startCount",""+dataListTotal.size());
		json.put("endCount", ""+(dataListTotal.size()+Integer.parseInt(endCount)));
		json.put("from", StaticData.BUSINESS_OPEN);
		json1.put("body", json);
		// The body is wrapped in an outer object together with the session id.
		json1.put("session_id", DataSource.getInstance().getSessionId());
		return json1.toString();
	}

	@Override
	public boolean parseResponse(int type, String applyData) {
		// When the base class reports that it has handled the reply, parsing is skipped.
		if (super.parseResponse(type, applyData)==true) {
			return true;
		}
		try {
			if (type == TYPE_INITIATE_LIST) {
				jsonMyInitiateListParser(applyData);
			} 

		} catch (Exception e) {
			// Any parse error ends both loading indicators and shows a toast, and the method
			// returns true either way.
			e.printStackTrace();
			if(list_View != null){
				list_View.stopRefresh();
				list_View.stopLoadMore();
			}
			Toast.makeText(mActivity, "数据解析失败", Toast.LENGTH_SHORT).show();
		}
		
		return true;
	}

	public void jsonMyInitiateListParser(String data) throws JSONException {
		// optJSONObject gives null when "value" is missing, so the next line throws and the error
		// path in parseResponse runs.
		JSONObject jsObj = (new JSONObject(data)).optJSONObject("value");
		startCount = jsObj.getString("startCount");
		JSONArray arr = jsObj.getJSONArray("data");
		Map<String, String> map;
		// A fresh list is made on each call, so refilling it does not change the earlier page
		// still held by dataListTotal.
		dataList = new ArrayList<Map<String,String>>();
		for(int i=0;i<arr.length();i++){
			map = new HashMap<String, String>();
			
			map.put("type", "dingdan");
			map.put("workOrderId", arr.getJSONObject(i).optString("ORDER_ID"));
			map.put("workOrderType", arr.getJSONObject(i).optString("ORDER_TYPE_NAME"));
			map.put("jobName", "定单编码：");
			map.put("jobId", arr.getJSONObject(i).optString("ORDER_CODE"));
			map.put("attr1Name", arr.getJSONObject(i).optString("ACT_TYPE_NAME")+"："); 
			map.put("attr1Detail", arr.getJSONObject(i).optString("ORDER_TITLE"));
			map.put("orderState", arr.getJSONObject(i).optString("ORDER_STATE"));
			map.put("attr2Name", "紧急程度：");
			map.put("attr2Detail", arr.getJSONObject(i).optString("TACHE_NAME"));
			// A missing or badly formatted date gives null here and leaves isTimeout false.
			map.put("attr2Time", dateFormat(arr.getJSONObject(i).optString("REQ_FIN_DATE")));
			
			// isTimeout was just set by the dateFormat call for this same row, so the two steps
			// must stay in this order. An overdue row shows the overdue label unless its state is
			// one of the two listed codes, which keep their server state name.
			String orderState = arr.getJSONObject(i).optString("ORDER_STATE");
			if(isTimeout && !"200000004".equals(orderState) && !"200000005".equals(orderState)){
				map.put("attr1DetailState", "已超时");
			}else{
				map.put("attr1DetailState", arr.getJSONObject(i).optString("ORDER_STATE_NAME"));
			}
			
			map.put("currentTache", arr.getJSONObject(i).optString("CURRENT_TACHE"));
			map.put("currentOpName", arr.getJSONObject(i).optString("DISP_OBJ_NAME"));
			dataList.add(map);
		}
		refreshListAdapter();
	}
	
	
	/**
	 * When nothing is loaded yet, the page list itself becomes the total; otherwise the page is
	 * appended at the end. A new adapter is bound each time, both indicators stop, and the list
	 * scrolls to lastDisplayLocation, which is 0 after a refresh.
	 */
	private void refreshListAdapter() {
		if(dataListTotal.size()==0){
			dataListTotal = dataList;
		}else{
			int dataListLenthOfTotal = dataListTotal.size();
			dataListTotal.addAll(dataListLenthOfTotal,dataList);
		}
		adapter = new BussinessOpenListAdapter(mActivity, dataListTotal);
		list_View.setAdapter(adapter);
		list_View.stopRefresh();
		list_View.stopLoadMore();
		list_View.setSelectionFromTop(lastDisplayLocation, 0);
	}


	
	/**
	 * Returns the absolute distance between the given time and now as days, hours, minutes and
	 * seconds, dropping the day part when it is zero, and sets isTimeout when the given time has
	 * already passed. For a gap of 93,784,000 ms: days = 1, the remaining 7,384,000 gives 2 hours,
	 * and 184,000 gives 3 minutes and 4 seconds, so the result is "1天2小时3分4秒".
	 */
	private String dateFormat(String dateValue){
		String resultTime = null;
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date date = new Date(System.currentTimeMillis()); 
		// Reset before parsing so the flag never carries over from the previous row.
		isTimeout = false;
		try{
		  Date d1 = sdf.parse(dateValue);
		  long diff = d1.getTime() - date.getTime();  
		  if(diff<0){
			  isTimeout = true;
			  diff = date.getTime() - d1.getTime();
		  }else{
			  isTimeout = false;
		  }
		  // The constants fit in an int (86,400,000 ms per day) and are widened to long when
		  // combined with diff.
		  long days = diff / (1000 * 60 * 60 * 24);  
		
		  long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);  
		  long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);  
		  long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)- minutes * (1000 * 60))/1000;
		  if(days>0){
			  resultTime = days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
		  }else{
			  resultTime = hours + "小时" + minutes + "分" + seconds + "秒";
		  }

		} catch (Exception e) {  
			e.printStackTrace();  
		}
		return resultTime;
	}
	
	/**
	 * Fills dataList with five sample rows whose status and handler alternate between even and odd
	 * index, then binds a MytodoAdapter. The adapter is rebuilt and set on each loop pass, so the
	 * list ends up showing all five rows.
	 */
	private void initData() {
		dataList=new ArrayList<Map<String,String>>();
		HashMap<String,String> map;
		for(int i=0;i<5;i++){
			map=new HashMap<String, String>();
			map.put("taskId", "3050505050"+i);
			map.put("addressNetWork", "定单标题内容设计展示");
			map.put("taskTime", "0小时30分10秒");
			if(i%2==0){
				map.put("status", "处理中");
				map.put("linkHandler", "配端口");
			}else{
				map.put("status", "已挂起");
				map.put("linkHandler", "审批");
			}
			dataList.add(map);
			mytodoAdapter=new MytodoAdapter(getActivity(), dataList);
			
			list_View.setAdapter(mytodoAdapter);
		}
		
			
	}
	
	/**
	 * Binds rows keyed taskId, addressNetWork, taskTime and status, which are the keys initData
	 * writes rather than the keys of the parsed work orders.
	 */
	public class MytodoAdapter extends BaseAdapter{
		private List<Map<String, String>> hashMapList;
		private LayoutInflater inflater;
		private Context mContext;
		public MytodoAdapter(Context mContext,List<Map<String,String>> hashMapList){
			this.hashMapList=hashMapList;
			this.mContext=mContext;
			inflater=LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return hashMapList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so row data has to be read from the list by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated and its views cached in the tag only when convertView is null, and
		 * recycled rows reuse them. The click listener is replaced on every bind and opens
		 * MyWebViewActivity with a fixed address under the "WebUrl" extra.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler=null;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.fragment_my_launch_item, null);
				hodler=new ViewHodler();
				hodler.taskId=(TextView) convertView.findViewById(R.id.taskIdTextView);
				hodler.addressNetWork=(TextView) convertView.findViewById(R.id.addressNetWorkTextView);
				hodler.taskTime=(TextView) convertView.findViewById(R.id.time_textview);
				hodler.status=(TextView) convertView.findViewById(R.id.status);
				hodler.linearLayout=(LinearLayout) convertView.findViewById(R.id.linearLayout);
				
				convertView.setTag(hodler);
			}else{
				hodler=(ViewHodler) convertView.getTag();
			}
			hodler.taskId.setText(hashMapList.get(position).get("taskId"));
			hodler.addressNetWork.setText(hashMapList.get(position).get("addressNetWork"));
			hodler.taskTime.setText(hashMapList.get(position).get("taskTime"));
			hodler.status.setText(hashMapList.get(position).get("status"));
			hodler.linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,MyWebViewActivity.class);
					intent.putExtra("WebUrl", "http://203.0.113.10:18083/EomsMobile/module/gom/page/autoLogin.jsp?staffId=1&redirectUrl=module/phone/woPhone1.jsp");
					mContext.startActivity(intent);
				}
			});
			
			return convertView;
		}
		public class ViewHodler{
			public TextView taskId;
			public TextView addressNetWork;
			public TextView taskTime;
			public TextView status;
			public LinearLayout linearLayout;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and page end are reported under TAG in onResume and onPause, so the two calls
		// bracket the time the fragment is visible.
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

}
