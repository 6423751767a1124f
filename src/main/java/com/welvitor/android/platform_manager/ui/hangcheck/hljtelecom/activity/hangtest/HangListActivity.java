/*
 * Shows a paged, pull-to-refresh list of hang-test records matching filters passed in the
 * launching Intent, and lets the user open one record for detail. A swipe, a tap on the error view
 * or scrolling to the footer calls the inherited sendRequest; the payload comes from
 * getRequestContent and getJson, and replies are handled in parseResponse, which fills mlist and
 * calls setUpData to drive the adapter, footer and error view. The adapter holds the same list
 * object as mlist, so edits to its items show on the next redraw. The index field links a tapped
 * row to the detail result and to the later COMMON_HTTP_REQUEST reply that refreshes that row's
 * svlan, OLT IP and PON.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.hangtest;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.model.Hangs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HangListActivity extends MyManagerActivity {

	private static final int GET_SORCE = 1;
	private static final int COMMON_HTTP_REQUEST = 2;
	/**
	 * Rows requested per page; it also decides the next page number and whether a further page may
	 * exist.
	 */
	private static final int pageSize = 20;
	private int curPage = 1;
	private DataSource dataSource = DataSource.getInstance();
	/**
	 * Total row count reported by the server in the last list reply.
	 */
	private int count;
	private String projectName ;
	private String obdName;
	private String oltIP;
	private String oltPon;
	private List<String> hangResults;
	private String region_id ;
	View more, error;
	TextView moreText;
	ProgressBar progressBar;
	ListView hanglist;
	boolean loadMoreProgress;
	SwipeRefreshLayout refresh;
	/**
	 * True while a list request is outstanding, so scrolling cannot start a second page load on
	 * top of it.
	 */
	private boolean isblock;
	/**
	 * Position of the row last tapped. The detail result, setStatus and the single-record refresh
	 * reply all act on this row.
	 */
	private int index;
	LinearLayout footer;
	private HangAdapter adapter;
	/**
	 * Accumulated rows across pages. It is cleared only when page 1 comes back, so later pages
	 * append.
	 */
	private List<Hangs> mlist = new ArrayList<Hangs>();
	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hang_list);
		hanglist = (ListView) findViewById(R.id.hanglist);
		refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
		error = findViewById(R.id.error);
		footer = (LinearLayout) findViewById(R.id.footer);
		Intent intent=getIntent();
		projectName = intent.getStringExtra("projectName");
		obdName = intent.getStringExtra("obdName");
		oltIP = intent.getStringExtra("oltIP");
		oltPon = intent.getStringExtra("oltPon");
		hangResults = intent.getStringArrayListExtra("hangResults");
		region_id = intent.getStringExtra("region_id");

		// The views must be bound before requestRefresh, which turns on the swipe spinner and
		// sends the first page request.
		initView();
		requestRefresh();
	}

	private void initData() {
		sendRequest(this, GET_SORCE, 0);
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.txtTitle);
		tvTitle.setText("工程资料列表");
		findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HangListActivity.this.onBackPressed();
			}
		});
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);

		refresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestRefresh();
			}
		});

		// The footer is added before setAdapter, an order that ListView on older platform versions
		// requires for footers.
		more = LayoutInflater.from(this).inflate(R.layout.layout_more, null);
		moreText = (TextView) more.findViewById(R.id.textView);
		progressBar = (ProgressBar) more.findViewById(R.id.progressBar);
		hanglist.addFooterView(more);

		adapter = new HangAdapter(this);
		hanglist.setAdapter(adapter);
		hanglist.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Loads the next page only when scrolling has stopped, the footer is on screen and
				// no list request is pending; showMore hides the footer once no further page can
				// exist, which stops further loads.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && more.isShown() && (!isblock)) {
					more();
				}
			}
		});

		hanglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer also counts as a list position, so taps on it land here and are
				// ignored.
				if (position >= mlist.size()) {
					return;
				}
				index = position;
				Intent i = new Intent(HangListActivity.this, HangDetailActivity.class);
				Bundle bundle = new Bundle();
				if (mlist != null && mlist.size() != 0) {
					bundle.putSerializable("hangs", (Serializable) mlist.get(position));
					i.putExtras(bundle);
					// Request code 1 is what onActivityResult checks for.
					startActivityForResult(i, 1);
				}
			}
		});

		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestRefresh();
			}
		});

		// Initial footer state before any data arrives.
		progressBar.setVisibility(View.GONE);
		moreText.setText("努力加载中...");
		more.setClickable(false);


	}

	/**
	 * The page number is recomputed for every request type, but only the GET_SORCE payload uses
	 * it. A refresh sets the spinner on before sending, so it resets to page 1; otherwise it is
	 * the next page after the rows held, e.g. 40 rows gives 40 / 20 + 1 = 3, and 45 rows also
	 * gives 3 under integer division.
	 */
	@Override
	public String getRequestContent(int requestType) {
		String mRequestContent = "";

		if (requestType == GET_SORCE) {
			// Cleared again at the end of the GET_SORCE branch of parseResponse.
			isblock = true;
		}
		if (refresh.isRefreshing()) {
			curPage = 1;
		} else {
			curPage = mlist.size() / pageSize + 1;
		}

		switch (requestType) {
			case GET_SORCE:
				mRequestContent = MobliePlatform_GlobalVariable.GET_SORCE + getJson(requestType);
				break;
			case COMMON_HTTP_REQUEST:
				mRequestContent = MobliePlatform_GlobalVariable.COMMON_HTTP_REQUEST + getJson(requestType);
				break;
			default:
				break;
		}
		return mRequestContent;

	}

	/**
	 * Wraps the request body with the session and user ids. Any exception, including a tapped
	 * index past the end of mlist, is caught and yields an empty string.
	 */
	public String getJson(int requestType) {
		try {
			JSONObject json = new JSONObject();
			JSONObject body = new JSONObject();
			JSONObject conditionJson = new JSONObject();

			switch (requestType) {
				case GET_SORCE:

					conditionJson.put("projectName",projectName);
					conditionJson.put("obdName", obdName);
					conditionJson.put("oltIP", oltIP);
					conditionJson.put("oltPon", oltPon);
					conditionJson.put("userId", dataSource.getSuserId());
					conditionJson.put("regionId", region_id);
					// The list of wanted test results from the Intent is sent as a JSON array.
					conditionJson.put("hangTestResult", new JSONArray(hangResults));
					body.put("condition", conditionJson);
					body.put("curr", curPage);

					body.put("len", pageSize);

					break;

				case COMMON_HTTP_REQUEST:
					body.put("invokeMethod", "refreshBasicData");
					// Identifies the tapped record by its id with an "a_" prefix.
					body.put("baseDataId","a_" + mlist.get(index).id);
					body.put("userId", dataSource.getSuserId());
					break;

				default:

					break;
			}

			json.put("body", body);
			json.put("session_id", dataSource.getSessionId());
			json.put("user_id", dataSource.getSuserId());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}


	public boolean parseResponse(int requestType, String response) {
		removeDialog(2);
		super.parseResponse(requestType, response);

		switch (requestType) {
			case GET_SORCE:

				// Page 1 means a fresh load, so old rows are dropped before the reply is merged.
				if (curPage == 1) {
					mlist.clear();
				}

				try {
					JSONObject jo = new JSONObject(response);
					// Only a result of "000" counts as success; any other value shows the error
					// view.
					if (jo.optString("result").equals("000")) {
						JSONObject jsonObject = jo.getJSONObject("body");
						// records is the server's total row count, which showMore uses. A missing
						// or non-numeric value throws into the catch below, which shows the error
						// view while isblock is still cleared.
						count = Integer.valueOf(jsonObject.optString("records"));
						// A zero count skips reading rows, so mlist stays as it is, which is empty
						// after a page-1 reply, and setUpData then takes its no-data path.
						if (count != 0) {
							JSONArray arr = jsonObject.getJSONArray("rows");

							for (int i = 0; i < arr.length(); i++) {
								JSONObject hang = arr.getJSONObject(i);
								Hangs h = new Hangs(hang.optString("id"), hang.optString("prodName"), hang.optString("OBDNo"), hang
										.optString("SVLAN"), hang.optString("OLTIP"), hang.optString("OLTPON"), hang
										.optString("upperlightDecay"), hang.optString("downlightDecay"), hang
										.optString("CVLANS"), hang.optString("BASIP"), hang.optString("BASPON"), hang
										.optString("qualityTest"), hang.optString("dataTest"), hang.optString("stateType"), hang
										.optString("OLTINPower"), hang.optString("OLTOutPower"), hang.optString("TerminalINPower"),
										hang.optString("TerminalOutPower"), hang.optString("distance"), hang.optInt("ROW_INDEX"),
										hang.optString("isActive"), hang.optString("LOID"));
								mlist.add(h);
							}
						}

						setUpData(mlist);

					} else {
						removeDialog(8);
						setUpData(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setUpData(null);
				}
				// Reached on success, server error and parse failure alike, since all exceptions
				// are caught above.
				isblock = false;

				break;

			case COMMON_HTTP_REQUEST:

				try {
					JSONObject jo = new JSONObject(response);
					if (jo.optString("result").equals("000")) {
						JSONObject body = jo.getJSONObject("body");
						// Only the first returned row is used; its values replace the tapped
						// record's svlan, OLT IP and PON, and that row is redrawn in place.
						JSONObject jsonBody = (JSONObject) body.getJSONArray("rows").get(0);
						mlist.get(index).svlan = jsonBody.optString("svlan");
						mlist.get(index).oltip = jsonBody.optString("OLTIP");
						mlist.get(index).pon = jsonBody.optString("OLTPON");
						adapter.updateSingleRow(hanglist, index);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
		}
		return true;
	}

	private void more() {

		onLoading();
		initData();
	}

	private void onLoading() {
		moreText.setText("加载中");
		progressBar.setVisibility(View.VISIBLE);
		more.setClickable(false);
	}

	/**
	 * A null argument means failure: the footer is hidden and the error view shown. An empty list
	 * keeps the current rows, marks the footer as having no more data and shows a toast. A
	 * non-empty list is handed to the adapter, which then shares the same list object as mlist.
	 */
	public void setUpData(List<Hangs> data) {

		if (data != null) {
			if (data.isEmpty()) {
				adapter.notifyDataSetChanged();
				onNoMoreData();
				showToast("无数据！");
				return;
			}
			onSuccess();
			adapter.setHangs(data);
			adapter.notifyDataSetChanged();
			showMore();
		} else {
			adapter.notifyDataSetChanged();
			onLoadFailure();
			onFailure();
		}
	}


	private void onNoMoreData() {
		moreText.setText("没有更多数据了");
		progressBar.setVisibility(View.GONE);
		more.setClickable(false);
		refresh.setRefreshing(false);
	}

	private void onFailure() {
		refresh.setRefreshing(false);
		error.setVisibility(View.VISIBLE);
	}

	private void onSuccess() {
		refresh.setRefreshing(false);
		error.setVisibility(View.GONE);
	}


	protected void requestRefresh() {
		refresh.setRefreshing(true);
		error.setVisibility(View.GONE);
		sendRequest(this, GET_SORCE, 0);
	}

	private void onLoadFailure() {
		more.setVisibility(View.GONE);
	}

	private void showMore() {
		// A further page can exist only when fewer rows are held than the server total and the
		// last page came back full. With a total of 45, 40 rows shows the footer, while 45 rows,
		// or 43 after a short page, hides it.
		if ((count != mlist.size()) && ((mlist.size() % pageSize) == 0)) {
			progressBar.setVisibility(View.VISIBLE);
			moreText.setText("加载中");
			more.setVisibility(View.VISIBLE);
		} else {
			more.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen returns result code 1 when it has new values. "left" becomes the data
		// test status and "right" the quality test status in setStatus.
		if(requestCode == 1 && resultCode == 1 && data != null){
			String left = data.getStringExtra("left");
			String right = data.getStringExtra("right");
			adapter.setStatus(left,right);
			String up = data.getStringExtra("upperLightDecay");
			String down =  data.getStringExtra("downLightDecay");
			mlist.get(index).up = up;
			mlist.get(index).down =down;
			adapter.updateSingleRow(hanglist, index);
			// After the local update, the same record is fetched again so its svlan and OLT fields
			// match the server.
			sendRequest(this, COMMON_HTTP_REQUEST, 0);
		}
	}

	class HangAdapter extends BaseAdapter {
		LayoutInflater layoutInflater;
		List<Hangs> hangList;

		public HangAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		void setHangs(List<Hangs> hangList) {
			this.hangList = hangList;
		}

		@Override
		public int getCount() {
			// Nothing is set until the first non-empty page arrives, so the list shows no rows
			// before then.
			if (hangList != null) {
				return hangList.size();
			}
			return 0;
		}

		@Override
		public Hangs getItem(int position) {
			return hangList.get(position);
		}

		/**
		 * Works on the outer index row, not on a position argument; an empty string leaves that
		 * status as it was. The overall stateType becomes "成功" when both statuses are "成功" and
		 * "失败" when either is "失败"; any other mix, such as "成功" with "待校准", keeps the previous
		 * stateType.
		 */
		public void setStatus(String  dataTest,String qualityTest) {
			if(!TextUtils.isEmpty(dataTest)) {
				getItem(index).dataTest = dataTest;
			}
			if(!TextUtils.isEmpty(qualityTest)) {
				getItem(index).qualityTest = qualityTest;
			}


			if (getItem(index).dataTest.equals("成功") && getItem(index).qualityTest.equals("成功")) {
				getItem(index).stateType = "成功";
			}else if(getItem(index).dataTest.equals("失败") || getItem(index).qualityTest.equals("失败")){
				getItem(index).stateType = "失败";
			}
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		/**
		 * setBackground needs API level 16, which the annotation declares.
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child lookups once per row view; recycled views reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.item_hang, parent, false);
				holder = new ViewHolder();
				holder.hang01 = (TextView) convertView.findViewById(R.id.hang01);
				holder.hang02 = (TextView) convertView.findViewById(R.id.hang02);
				holder.hang03 = (TextView) convertView.findViewById(R.id.hang03);
				holder.hang04 = (TextView) convertView.findViewById(R.id.hang04);
				holder.hang05 = (TextView) convertView.findViewById(R.id.hang05);
				holder.hang06 = (TextView) convertView.findViewById(R.id.hang06);
				holder.hang07 = (TextView) convertView.findViewById(R.id.hang07);


				holder.iv01 = (ImageView) convertView.findViewById(R.id.iv01);
				holder.iv02 = (ImageView) convertView.findViewById(R.id.iv02);
				holder.iv03 = (ImageView) convertView.findViewById(R.id.iv03);

				holder.hangNum = (TextView) convertView.findViewById(R.id.hangNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The server's ROW_INDEX is shown as the row number, not the list position.
			holder.hangNum.setText(hangList.get(position).ROW_INDEX+":"+"  ");
			holder.hang01.setText((hangList.get(position)).prodName);

			holder.hang02.setText((hangList.get(position)).OBDNo);
			String oLtIP = (hangList.get(position)).svlan;
			holder.hang03.setText(oLtIP);
			String busIP = (hangList.get(position)).oltip;
			holder.hang04.setText(busIP);
			String busPON = (hangList.get(position)).pon;
			holder.hang05.setText(busPON);

			holder.hang06.setText((hangList.get(position)).up);
			holder.hang07.setText((hangList.get(position)).down);



			// Data test icon: blue for "未挂测", green for "成功" and red for "失败".
			if(!getItem(position).dataTest.equals("未挂测")){
				if(getItem(position).dataTest.equals("成功")){
					holder.iv02.setBackground(getResources().getDrawable(R.drawable.icon_green));
				}else if(getItem(position).dataTest.equals("失败")){
					holder.iv02.setBackground(getResources().getDrawable(R.drawable.icon_red));
				}
			}else{
				holder.iv02.setBackground(getResources().getDrawable(R.drawable.icon_blue));
			}
			// The quality test also has "待校准", which shows yellow.
			if(!getItem(position).qualityTest.equals("未挂测")){
				if(getItem(position).qualityTest.equals("成功")){
					holder.iv03.setBackground(getResources().getDrawable(R.drawable.icon_green));
				}else if(getItem(position).qualityTest.equals("失败")){
					holder.iv03.setBackground(getResources().getDrawable(R.drawable.icon_red));
				}else if(getItem(position).qualityTest.equals("待校准")){
					holder.iv03.setBackground(getResources().getDrawable(R.drawable.icon_yellow));
				}
			}else{
				holder.iv03.setBackground(getResources().getDrawable(R.drawable.icon_blue));
			}

			// The overall icon in iv01 follows stateType, which setStatus may have just
			// recomputed.
			String sta = getItem(position).stateType;
			if(getItem(position).stateType.equals("未挂测")){
				holder.iv01.setBackground(getResources().getDrawable(R.drawable.icon_blue));
			}else if (getItem(position).stateType.equals("成功")){
				holder.iv01.setBackground(getResources().getDrawable(R.drawable.icon_green));
			}else if(getItem(position).stateType.equals("失败")){
				holder.iv01.setBackground(getResources().getDrawable(R.drawable.icon_red));
			}
			return convertView;
		}

		private void updateSingleRow(ListView listView, int index) {  //重新刷一行
			if (listView != null) {
				// The adapter position is turned into a child index among the visible rows, e.g.
				// position 25 with the first visible at 20 gives child 5, and getView then rebinds
				// that existing view in place without redrawing the whole list.
				final View view = listView.getChildAt(index - listView.getFirstVisiblePosition());
				getView(index, view, listView);
			}
		}
	}

	/**
	 * Holds a row's child views so getView skips findViewById when it reuses a row view.
	 */
	static class ViewHolder {
		TextView hang01, hang02, hang03, hang04, hang05, hang06, hang07, hangNum;
		ImageView iv01, iv02, iv03;
	}
}
