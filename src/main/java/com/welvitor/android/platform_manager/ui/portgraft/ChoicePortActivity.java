/*
 * Lets the user search devices by name, page through the matches, and expand one device to load
 * its ports. When a port is picked, its data goes back to the caller through setResult and the
 * screen finishes. Requests are issued by code through sendRequest: getRequestContent builds each
 * URL from a base constant plus a JSON query, and parseResponse handles the reply for that code.
 * Search pages accumulate in hashMapsTemp, whose size is the next page offset. A row click sets
 * extendIndex and currentDevId, then fetches that device's ports into ports, which the nested
 * adapters read directly.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择端口
 */
public class ChoicePortActivity extends MyManagerActivity implements
		PullToRefreshSwipeMenuListView.IXListViewListener {
	PullToRefreshSwipeMenuListView mDevLV;// 设备下拉刷新listview
	private EditText devSearchET;

	/**
	 * Becomes true once a page comes back with fewer than count rows, and is reset by every new
	 * keyword search.
	 */
	private boolean isEndPage;// 是否是最后一页 默认否
	/**
	 * hashMaps holds only the most recent page, which onLoadMore compares with count. hashMapsTemp
	 * accumulates every page of the current search and is the list the row adapter shows.
	 */
	private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();// 缓存协议返回的搜索结果
	private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMapsTemp = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();

	/**
	 * Serialized into the search request's condition field; after a search it holds a single name
	 * condition.
	 */
	private List<HashMap<String, String>> conditionHashMap = new ArrayList<HashMap<String, String>>();
	/**
	 * Page size: with 20, the second page is requested with begin "20" and the third with "40".
	 */
	private int count = 20;// 每次搜索的条数
	/**
	 * -1 means no row is expanded; otherwise it is an index into hashMapsTemp.
	 */
	private int extendIndex = -1;// 展开端口的位置
	private DataSource mDataSource = DataSource.getInstance();
	private ImageView ivclear;
	private static final int GET_RES_SEARCH06 = 6;
	private static final int QUERY_PORT_INFO = 3;
	private SearchResultAdapter searchAdapter;

	/**
	 * Read from the intent extra and defaulting to 0 when absent; it also decides the query flag
	 * and which extras are returned.
	 */
	private int searchType = 0;// 区分调闲,通用接口用；0代表调闲端口选择，1代表空闲端口选择

	/**
	 * Taken from the resId field of the expanded row and sent as eqpId in the port query.
	 */
	private String currentDevId;// 选中的展开的设备ID

	/**
	 * Ports of the currently expanded device only; cleared on each new expansion and each new
	 * search, filled by the port query reply.
	 */
	private List<Port> ports = new ArrayList<Port>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_port);
		searchType = getIntent().getIntExtra("searchType", searchType);
		initView();
	}

	private void initView() {
		mDevLV = (PullToRefreshSwipeMenuListView) findViewById(R.id.lv_dev);
		devSearchET = (EditText) findViewById(R.id.et_dev_search);
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtTitle)).setText("设备端口选择");
		// Pull-to-refresh is off and load-more is on, so scrolling to the end drives onLoadMore
		// while onRefresh is never needed.
		mDevLV.setPullRefreshEnable(false);
		mDevLV.setPullLoadEnable(true);

		mDevLV.setXListViewListener(this);
		mDevLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of adapter rows, so position - 1 is the row index;
				// clicking the already expanded row collapses it instead of querying again.
				if (extendIndex == position - 1) {
					extendIndex = -1;
					searchAdapter.notifyDataSetChanged();
				} else {
					// Clearing first means the newly expanded row shows an empty port list, rather
					// than the previous device's ports, while the request is pending.
					ports.clear();
					extendIndex = position - 1;
					searchAdapter.notifyDataSetChanged();

					// Scans the row's field/value pairs for resId; if none matches, currentDevId
					// keeps its previous value.
					for (int j = 0; j < hashMapsTemp.get(extendIndex).get("rows")
							.size(); j++) {
						HashMap<String, String> hashMap = hashMapsTemp.get(extendIndex).get("rows").get(j);
						if (hashMap.get("field").equals("resId")) {
							currentDevId = hashMap.get("value");
						}
					}

					showProgress(null, "正在获取数据...", null, null, true);
					sendRequest(ChoicePortActivity.this, QUERY_PORT_INFO, 0);
				}
			}
		});
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		devSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action triggers a query; returning false leaves default
				// editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					String keyword = devSearchET.getText().toString().trim();

					if (TextUtils.isEmpty(devSearchET.getText().toString()
							.trim())) {
						showToast("请输入查询条件");
					} else {
						conditionHashMap.clear();
						if (!TextUtils.isEmpty(keyword)) {
							HashMap<String, String> mm = new HashMap<String, String>();
							mm.put("fieldName", "name");
							mm.put("fieldValue", keyword);
							conditionHashMap.add(mm);
						}
						// 新的查询从第一页开始
						hashMapsTemp.clear();
						isEndPage = false;
						extendIndex = -1;
						ports.clear();

						showProgress(null, "验证数据...", null, null, true);
						sendRequest(ChoicePortActivity.this, GET_RES_SEARCH06, 0);
					}
				}
				return false;
			}
		});
		
		/* 搜索栏文本输入框的变化响应事件 */
		devSearchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while text is present. ivclear is assigned further
				// down, before any edit can fire this watcher.
				if (s.length() > 0) {
					ivclear.setVisibility(View.VISIBLE);

				} else {
					ivclear.setVisibility(View.GONE);
				}

			}
		});

		ivclear = (ImageView) findViewById(R.id.iv_clear);
		ivclear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting empty text triggers afterTextChanged, which hides the icon again.
				devSearchET.setText("");
			}
		});
	}

	@Override
	public String getRequestContent(int requestCode) {
		// Unknown request codes yield an empty string.
		String url = "";
		switch (requestCode) {
		case GET_RES_SEARCH06:
			url = MobliePlatform_GlobalVariable.GET_RES_SEARCH
					+ getResSearchJson(requestCode);
			break;
		case QUERY_PORT_INFO:
			url = MobliePlatform_GlobalVariable.QUERY_PORT_INFO
					+ getJson(requestCode);
			break;

		default:
			break;
		}

		return url;
	}

	/**
	 * Wraps a body with the session and user fields from DataSource. Only the port query fills the
	 * body, with flag "0" for searchType 0 and "1" for any other value.
	 */
	public String getJson(int requestCode) {
		try {
			JSONObject json = new JSONObject();
			JSONObject body = new JSONObject();
			if (requestCode == QUERY_PORT_INFO) {
				body.put("eqpId", currentDevId);
				if (searchType==0) {
					body.put("flag", "0");	
				}else {
					body.put("flag", "1");
				}
			}
			json.put("body", body);
			json.put("userName", mDataSource.getStaffName());
			json.put("session_id", mDataSource.getSessionId());
			json.put("userId", mDataSource.getSuserId());
			json.put("areaId", mDataSource.getAreaID());
			return json.toString();
		} catch (Exception e) {
			// On failure the empty string is appended, so the URL becomes the bare base constant.
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Builds the paged device search. For example, after two full pages hashMapsTemp has 40
	 * entries, so begin is "40" and count asks for 20 more. The condition list is embedded as the
	 * string returned by JsonUtil.toJson.
	 */
	private String getResSearchJson(int requestCode) {
		try {
			JSONObject json = new JSONObject();
			if (requestCode == GET_RES_SEARCH06) {
				json.put("sysId", "YOUR_SYS_ID");
				json.put("searchType", "1009");
				json.put("resTypeId", "2530");
				json.put("session_id", DataSource.getInstance()
						.getSessionId());
				json.put("keyWord", "");
				json.put("condition", JsonUtil.toJson(conditionHashMap));
				json.put("begin", hashMapsTemp.size() + "");
				json.put("count", count);

				return json.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public boolean parseResponse(int requestCode, String json) {
		removeDialog(2);

		// If the base class reports that it handled the response, nothing more is done here.
		if (super.parseResponse(requestCode, json)) {
			return true;
		}
		switch (requestCode) {
		case GET_RES_SEARCH06:
			// A fresh adapter wraps the shared hashMapsTemp, so it shows every page loaded so far.
			// stopLoadMore ends the footer's loading state even when parsing added nothing.
			parseGetResSearch(requestCode, json);
			searchAdapter = new SearchResultAdapter(ChoicePortActivity.this, hashMapsTemp);
			mDevLV.setAdapter(searchAdapter);
			mDevLV.stopLoadMore();
			break;
		case QUERY_PORT_INFO:
			try {
				JSONObject result = new JSONObject(json);
				JSONObject body = result.optJSONObject("body");
				JSONObject resp_state = body.optJSONObject("resp_state");
				String code = resp_state.getString("code");
				// Only code "1000" is treated as success; any other code goes to dealError with
				// the resp_state object.
				if ("1000".equals(code)) {
					JSONArray array = body.optJSONArray("body");
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject j = array.optJSONObject(i);
						Port p = new Port();
						p.position = j.optString("POSITION");
						p.portId = j.optString("PORT_ID");
						p.portNo = j.optString("PORT_NO");
						p.eqpId = j.optString("EQP_ID");
						p.eqpNo = j.optString("EQP_NO");
						p.portName = j.optString("PORT_NAME");
						// org.json's optString returns the text "null" for a JSON null, so these
						// three fields map that text to an empty string.
						p.teleNo = j.optString("TELE_NO").equals("null")?"":j.optString("TELE_NO");
						p.prodName = j.optString("PROD_NAME").equals("null")?"":j.optString("PROD_NAME");
						p.descChina = j.optString("DESC_CHINA").equals("null")?"":j.optString("DESC_CHINA");
						p.oprStateId = j.optString("OPR_STATE_ID");
						p.linkId = j.optString("LINK_ID");
						p.regionCode = j.optString("REGION_CODE");
						
						// With searchType 0 every port is kept; otherwise only ports whose
						// OPR_STATE_ID equals "170001" are kept.
						if (searchType==0) {
							//通用端口选择
							ports.add(p);	
						}else {
							//空闲端口选择
							if ("170001".equals(p.oprStateId)) {
								ports.add(p);
							}
						}
						
					}
					
					// If the filter left nothing, a toast is shown and the expanded row keeps its
					// empty list. Otherwise the ports are sorted and the refresh makes the
					// expanded row rebuild its inner list from ports.
					if (ports.size()==0) {
						showToast("该设备下无可用端口数据");
					}else {
						sortPorts(ports);	
						searchAdapter.notifyDataSetChanged();
					}
				} else {
					dealError(resp_state);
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

	/**
	 * Falls back to a fixed message when errorMessage is missing or empty. The dialog cannot be
	 * cancelled, so only the OK button closes it.
	 */
	private void dealError(JSONObject resp_state) throws JSONException {
		String errMsg = resp_state.optString("errorMessage");
		String msg = TextUtils.isEmpty(errMsg) ? "服务器错误，请检查接口":errMsg;
		CommonDialog.Builder builder = new CommonDialog.Builder(ChoicePortActivity.this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton(Res.UIString.STR_OK,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 按编号排序端口数据
	 */
	private void sortPorts(List<Port> datas) {
		if (datas == null || datas.size() == 0)
			return;
		// Ports with an empty position sort first. The rest compare as integers, so "2" comes
		// before "10" even though string order would put "10" first. If either value is not an
		// integer, they compare as strings, so "A" against "3" returns a positive number.
		Collections.sort(datas, new Comparator<Port>() {
			public int compare(Port s1, Port s2) {
				String position1 = s1.position;
				String position2 = s2.position;

				if (TextUtils.isEmpty(position1)) {
					if (TextUtils.isEmpty(position2)) {
						return 0;
					}
					return -1;// 如果没排序字段s1 < s2,s1项的数据就被放在s2项数据前
				}
				if (TextUtils.isEmpty(position2)) {
					return 1;// 如果没排序字段s1 < s2,s2项的数据就被放在s1项数据前
				}

				try {
					int number1 = Integer.valueOf(position1);
					int number2 = Integer.valueOf(position2);

					if (number1 > number2) {
						return 1;
					} else if (number1 == number2) {
						return 0;
					} else {
						return -1;
					}

				} catch (Exception e) {
					e.printStackTrace();
					return position1.compareTo(position2);
				}
			}
		});
	}

	/**
	 * Success is result "000". Each element of results becomes a map whose rows list holds
	 * field/value maps, and the page is appended to hashMapsTemp. Any other result code is shown
	 * as a toast, and exceptions are only printed.
	 */
	private void parseGetResSearch(int requestCode, String json) {
		switch (requestCode) {
		case GET_RES_SEARCH06:
			try {
				JSONObject sub = new JSONObject(json);
				String result = sub.getString("result");
				if (result.equals("000")) {
					if (sub.has("results")) {
						JSONArray subArray = sub.optJSONArray("results");
						// An empty page still goes through parsing, so hashMaps becomes empty and
						// the next onLoadMore sees the end.
						if (subArray.length() == 0) {
							showToast("没有相关数据");
						}

						TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> subTypeReference = new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>> () {
						};

						hashMaps = JsonUtil.fromJson(subArray.toString(),
								subTypeReference);
						hashMapsTemp.addAll(hashMaps);
					}
				} else {
					showToast(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// A short last page marks the end: if it held 7 rows, 7 < 20 ends paging with a toast.
		// Before any search hashMaps is empty, so load-more immediately reports the last page.
		if (hashMaps.size() < count) {
			isEndPage = true;
		}
		if (!isEndPage) {
			sendRequest(ChoicePortActivity.this, GET_RES_SEARCH06, 0);
		} else {
			mDevLV.stopLoadMore();
			showToast("已经是最后一页");
		}
	}

	/**
	 * Binds each search result row; the expanded row also hosts a nested ListView of ports.
	 */
	public class SearchResultAdapter extends BaseAdapter {
		private Context mcontext;
		private LayoutInflater inflater;
		private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps;

		public SearchResultAdapter(Context mcontext, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> hashMaps) {
			super();
			this.mcontext = mcontext;
			this.hashMaps = hashMaps;
			inflater = LayoutInflater.from(mcontext);
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows.
			if (hashMaps == null || hashMaps.isEmpty()) {
				return 0;
			}
			return hashMaps.size();
		}

		@Override
		public HashMap<String, ArrayList<HashMap<String, String>>> getItem(int position) {
			if (hashMaps == null || hashMaps.isEmpty()) {
				return null;
			}
			return hashMaps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				ViewHodler hodler = null;
				// Inflates a row and caches its child views in the tag only when there is no
				// recycled view.
				if (view == null) {
					view = inflater.inflate(R.layout.choice_port_item, null);
					hodler = new ViewHodler();
					hodler.tv_name = (TextView) view.findViewById(R.id.tv_name);
					hodler.portshow = (TextView) view.findViewById(R.id.portshow);
					hodler.tv_region = (TextView) view.findViewById(R.id.tv_region);
					hodler.lv_ports = (ListView) view.findViewById(R.id.lv_ports);
					view.setTag(hodler);
				} else {
					hodler = (ViewHodler) view.getTag();
				}

				// Fills the name and region texts from the row's name and region_name fields.
				for (int i = 0; i < hashMaps.get(position).get("rows").size(); i++) {
					HashMap<String, String> hashMap = hashMaps.get(position).get("rows").get(i);
					if (hashMap.get("field").equals("name")) {
						hodler.tv_name.setText(hashMap.get("value"));
					}
					if (hashMap.get("field").equals("region_name")) {
						hodler.tv_region.setText(hashMap.get("value"));
					}
				}

				// The expanded row gets the up arrow and a visible port list; its click listener
				// and adapter are rebuilt on each bind.
				if (extendIndex == position) {
					Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_blue);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getMinimumHeight());
					hodler.portshow.setText("收起端口");
					hodler.portshow.setCompoundDrawables(null, null, drawable, null);
					hodler.lv_ports.setVisibility(View.VISIBLE);

					hodler.lv_ports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view,
												int pos, long id) {

											// Collects the device name from the name field and the
											// device id from the id field, which is a different
											// field from the resId used for the port query.
											String segmentName = "";
											String id2 = "";
											for (int j = 0; j < hashMaps.get(
													position).get("rows").size(); j++) {
												HashMap<String, String> hashMap = hashMaps
														.get(position).get("rows").get(j);
												if (hashMap.get("field").equals("name")) {
													segmentName = hashMap.get("value");
												}
												if (hashMap.get("field").equals("id")) {
													id2 = hashMap.get("value");
												}
											}
											Port port = ports.get(pos);

											Intent data = new Intent();
											data.putExtra("devId", id2);
											data.putExtra("devName",segmentName);
											data.putExtra("devNo", port.eqpNo);
											// teleNo and linkId are returned only when searchType
											// is 0.
											if (searchType==0) {
												data.putExtra("teleNo", port.teleNo);
												data.putExtra("linkId", port.linkId);	
											}
											data.putExtra("portId", port.portId);
											data.putExtra("portName", port.portName);
											data.putExtra("portNo", port.portNo);
											
											ChoicePortActivity.this.setResult(RESULT_OK, data);
											ChoicePortActivity.this.finish();
										}
									});
					// Reads ports directly, so it reflects whatever the last port query stored;
					// each row view is inflated anew without recycling.
					hodler.lv_ports.setAdapter(new BaseAdapter() {
						@Override
						public int getCount() {
							return ports.size();
						}

						@Override
						public Port getItem(int position) {
							return ports.get(position);
						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							View view = LayoutInflater.from(ChoicePortActivity.this).inflate(R.layout.choice_port_port_item, null);
							TextView tv_port_name = (TextView) view.findViewById(R.id.tv_port_name);
							tv_port_name.setText(getItem(position).portName);
							return view;
						}
					});
				} else {
					// Collapsed rows hide the port list and show the down arrow.
					Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blue);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getMinimumHeight());
					hodler.lv_ports.setVisibility(View.GONE);
					hodler.portshow.setText("展示端口");
					hodler.portshow.setCompoundDrawables(null, null, drawable, null);
				}

				return view;
			} catch (Exception e) {
				e.printStackTrace();
				return view;
			}
		}

		/**
		 * Caches a row's four child views so recycled rows skip findViewById.
		 */
		public class ViewHodler {
			public TextView tv_name;
			public TextView tv_region;
			public TextView portshow;
			public ListView lv_ports;
		}
	}
}
