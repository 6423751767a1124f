/*
 * Builds a search-condition form from server data and returns the chosen values to the calling
 * screen as its activity result. onCreate reads the facet list, the earlier conditions and the
 * category from the intent, then sends request GET_RES_SEARCH04. parseResponse turns the reply's
 * rows plus the facets into searchConditionList, and initResSearch adds one view per entry to
 * parentView while appending a matching entry to viewList. The two lists stay index-aligned, with
 * placeholder entries for conditions that get no view, so that setBackCondition can pair each view
 * with its condition's field name. Leaving by the title back control or the Back key collects the
 * values into a list of fieldName/fieldValue maps and finishes.
 */
package com.welvitor.android.platform_manager.ui.SearchEngine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;
import com.welvitor.android.frameworkbaseproject.widget.DateTimePickDialogUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.widget.EnumGridView;
import com.welvitor.android.platform_manager.widget.swipemenulistview.LocationView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 搜索条件界面
 * 
 */
public class SearchConditionActivity extends MyManagerActivity implements
		OnClickListener {

	private static final String TAG = "SearchConditionActivity";

	/**
	 * View type codes: compared with each condition's "type" string, stored as the "name" of
	 * viewList entries, and switched on again in setBackCondition.
	 */
	private static final String EditTextView = "1";

	private static final String TimerView = "2";

	private static final String EnumView = "3";

	private static final String SectionView = "4";

	private static final String AreaView = "5";

	private static final String AddressView = "6";

	/**
	 * Request id passed to sendRequest and matched again in getRequestContent and parseResponse.
	 */
	private static final int GET_RES_SEARCH04 = 0x04;

	
	// 返回搜索条件的结果码
	public static final int GIVE_CONDITION_RESULT = 0;

	/**
	 * Initial value handed to every date-time picker this screen opens.
	 */
	private String initStartDateTime = "2013年9月3日 14:44";

	private LayoutInflater inflater;

	private LinearLayout navBack;

	private TextView txtTitle;

	private String categoryId;

	private EnumGridView gridView;

	/**
	 * Server condition rows followed by the caller's facet entries; entry i is the condition
	 * behind viewList entry i.
	 */
	private List<HashMap> searchConditionList; // 用于初始化视图

	private LinearLayout parentView;

	/**
	 * One map per condition in searchConditionList order, with the view type code under "name" (or
	 * "formResult" for facet grids) and the view under "view"; placeholders have name "" and no
	 * view.
	 */
	private List<HashMap<String, Object>> viewList; // 用于保存视图

	/**
	 * Facet conditions from the caller; they carry no "type" key, which is how initResSearch tells
	 * them apart from server rows.
	 */
	private ArrayList<HashMap> facetList;

	/**
	 * Conditions from an earlier visit as fieldName/fieldValue maps; addViewToParent reads the
	 * fieldValue at a condition's position to prefill its view.
	 */
	private List<HashMap<String, String>> setCondition;

	private int isFromHomePage = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_condition);
		parentView = (LinearLayout) findViewById(R.id.parentView);

		inflater = LayoutInflater.from(this);
		initTitle();
		// viewList is created before initData sends the request, because the response path appends
		// to it.
		viewList = new ArrayList<HashMap<String, Object>>();

		initData();
	}

	
	
	private void initTitle() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("条件");

		navBack.setVisibility(View.VISIBLE);
		navBack.setOnClickListener(this);

	}

	
	
	/**
	 * @Description:初始化数据，从上一页面把得到的facet传入到此界面
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// Without an intent the extras stay null, so there are no facets, no earlier conditions
		// and no category.
		Intent i = getIntent();
		if (i != null) {
			facetList = (ArrayList<HashMap>) i
					.getSerializableExtra("facet");
			setCondition = (List<HashMap<String, String>>) i
					.getSerializableExtra("conditionBefore");
			isFromHomePage = i
					.getIntExtra("isFromHomePage", 0);
			categoryId = i.getStringExtra("categoryId");
		}

		// 正规的获取方式
		sendRequest(this, GET_RES_SEARCH04, 0);
	}

	
	
	/**
	 * @Description:模拟返回的数据吧
	 */
	@SuppressWarnings("unused")
	private void test() {
		// Sample reply in the shape parseSearchCondition expects: result "000" and rows, each with
		// name, field, type and a rows list of id/name options.
		String str = " {\n"
				+ "    \"result\": \"000\",\n"
				+ "    \"rows\": [\n"
				+ "        {\n"
				+ "            \"name\": \"机房设备\",\n"
				+ "            \"field\": \"ship\",\n"
				+ "            \"type\": \"4\",\n"
				+ "            \"rows\": [\n"
				+ "                {\n"
				+ "                    \"id\": \"000102050000000000040116\",\n"
				+ "                    \"name\": \"示例区域1号基站机房\"\n"
				+ "                },\n"
				+ "                {\n"
				+ "                    \"id\": \"000102050000000000054782\",\n"
				+ "                    \"name\": \"示例区域2号基站机房\"\n"
				+ "                },\n"
				+ "                {\n"
				+ "                    \"id\": \"000102050000000000078022\",\n"
				+ "                    \"name\": \"示例区域客户接入点\"\n"
				+ "                }\n"
				+ "            ]\n"
				+ "        },\n"
				+ "        {\n"
				+ "            \"name\": \"类型\",\n"
				+ "            \"field\": \"type\",\n"
				+ "            \"type\": \"1\",\n"
				+ "            \"rows\": []\n"
				+ "        },\n"
				+ "        {\n"
				+ "            \"name\": \"时间\",\n"
				+ "            \"field\": \"date\",\n"
				+ "            \"type\": \"2\",\n"
				+ "            \"rows\": []\n"
				+ "        }\n"
				+ "    ]\n"
				+ "}";

		// Runs the same parse-and-build steps as parseResponse, without a network call.
		parseSearchCondition(str);
		initResSearch();// 根据条件初始化视图吧
	}

	
	
	@Override
	public String getRequestContent(int id) {
		// Any id other than GET_RES_SEARCH04 gets an empty string.
		String jsonStr = "";

		if (id == GET_RES_SEARCH04) {
			// The request is the GET_RES_SEARCH prefix followed directly by the JSON body built
			// below.
			jsonStr = MobliePlatform_GlobalVariable.GET_RES_SEARCH
					+ getResSearchJson(id);
			Log.e("===搜索条件入参", jsonStr);
		}
		return jsonStr;
	}

	private String getResSearchJson(int id) {
		// If building the JSON throws, the body stays empty and the request carries only the
		// prefix.
		String content = "";
		try {
			JSONObject object = new JSONObject();
			if (id == GET_RES_SEARCH04) {
				object.put("sysId", "YOUR_SYS_ID");
				object.put("searchType", "1004");
				object.put("session_id", DataSource.getInstance()
						.getSessionId());
				object.put("categoryId", categoryId);
				content = object.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.welvitor.android.frameworkbaseproject.log.Log.d(TAG,
					"getPhotoListJson", e);
		}
		return content;
	}

	@Override
	public boolean parseResponse(int reqId, String result) {
		// Dismisses managed dialog 2 first, whatever the outcome.
		removeDialog(2);
		// When the base class has already handled the reply, nothing here runs.
		if (super.parseResponse(reqId, result)) {
			return true;
		}

		if (reqId == GET_RES_SEARCH04) {
			Log.e("===搜索条件出参", result);
			parseSearchCondition(result);
			initResSearch();// 根据条件初始化视图吧
		}
		// Returns true for every request id.
		return true;
	}

	
	
	private void initResSearch() {
		try {
			// Index i is passed down as the position, so a view's prefill and its returned field
			// both come from entry i. If no reply set searchConditionList, the loop throws and the
			// catch leaves the form empty.
			for (int i = 0; i < searchConditionList.size(); i++) {
				HashMap tempMap = searchConditionList.get(i);
				// Entries with a "type" key come from the server; facet entries lack it and become
				// enum grids.
				if (tempMap.containsKey("type")) {
					// 编辑框
					if (tempMap.get("type").equals("1")) {
						String textName = "" + tempMap.get("name");
						addViewToParent(parentView, tempMap.get("type") + "",
								textName + "", null, false, i);
					} else if (tempMap.get("type").equals("2")) {
						String textName = "" + tempMap.get("name");
						addViewToParent(parentView, tempMap.get("type") + "",
								textName + "", null, false, i);
					} else if (tempMap.get("type").equals("4")) {
						String textName = "" + tempMap.get("name");
						// For type 4 the option rows are turned back into JSON text and parsed
						// into id/name maps for the section view.
						TypeReference<List<HashMap<String, String>>> typetemp = new TypeReference<List<HashMap<String, String>>>() {};
						List<HashMap<String, String>> temp = JsonUtil.fromJson(
								tempMap.get("rows").toString(), typetemp);
						addViewToParent(parentView, tempMap.get("type") + "",
								textName + "", temp, false, i);// 区段加入机房设备，需要传值
					} else {
						// Any other server type, including 3, 5 and 6, gets no view; the
						// placeholder keeps viewList aligned, and setBackCondition skips it
						// because "" matches no type code.
						HashMap<String, Object> placeholder = new HashMap<String, Object>();
						placeholder.put("name", "");
						viewList.add(placeholder);
					}
				} else {
					// Facet entry: always shown as an enum grid with isFrom true, so its viewList
					// entry is keyed "formResult".
					String textName = "" + tempMap.get("name");

					TypeReference<ArrayList<HashMap>> typeToreplace = new TypeReference<ArrayList<HashMap>>() {};

					TypeReference<ArrayList<HashMap<String, String>>> typetemp = new TypeReference<ArrayList<HashMap<String, String>>>() {};

					// The rows are serialised and parsed again to get a list of string maps for
					// the grid.
					String sd = JsonUtil.toJson(tempMap.get("rows"));
					ArrayList<HashMap<String, String>> temp = JsonUtil.fromJson(
							sd, typetemp);
					addViewToParent(parentView, EnumView, textName + "", temp,
							true, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * @param parentView
	 *            : 视图要添加在哪个视图上头，填充的所在视图
	 * @param viewType
	 *            判断类型，1.文本，2.时间段，3.枚举，4.区段，5.区域，6.地址
	 * @param textName
	 *            左边文字显示名称
	 * @param list
	 *            如果有枚举类型，就是条件
	 */
	private void addViewToParent(LinearLayout parentView, String viewType,
			String textName, java.util.List<HashMap<String, String>> list,
			boolean isFrom, int position) {
		// Size before any view is added; compared at the end to tell whether an entry was
		// appended.
		int sizeBefore = viewList.size();
		try {
			// 1表示文本
			if (viewType.equals(EditTextView)) {
				View editTextView = inflater.inflate(
						R.layout.condition_edittext_view, null);
				TextView entField = (TextView) editTextView
						.findViewById(R.id.condition_textview);
				entField.setText(textName);
				// Prefill only when earlier conditions exist, using the fieldValue at this
				// condition's position.
				if (setCondition != null && setCondition.size() != 0) {// 表示如果之前设置过条件
					// 则初始化
					String text = setCondition.get(position).get("fieldValue");
					EditText editTV = (EditText) editTextView
							.findViewById(R.id.condition_editText);
					editTV.setText(text);
				}
				parentView.addView(editTextView);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", EditTextView);
				tempMap.put("view", editTextView);
				viewList.add(tempMap);
			// 2表示时间段
			} else if (viewType.equals(TimerView)) {
				View timerView = inflater.inflate(R.layout.condition_timer_view,
						null);
				final EditText editTV_start = (EditText) timerView
						.findViewById(R.id.startEditText);
				final EditText editTV_end = (EditText) timerView
						.findViewById(R.id.endEditText);
				if (setCondition != null && setCondition.size() != 0) {
					String temp = setCondition.get(position).get("fieldValue");
					// A stored value such as [2013-09-03T14:44:00Z TO 2013-09-04T09:00:00Z] is
					// shown as 2013-09-03 14:44 and 2013-09-04 09:00; the quoted 'Z' is a literal
					// character, so both formats use the device's default time zone and the hour
					// and minute pass through unchanged.
					SimpleDateFormat formatTemp = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					// 解析传入的值
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss'Z'");

					// An empty stored value leaves both fields blank.
					if (temp.length() != 0) {
						Date start = format.parse(getStartFromString(temp));
						Date end = format.parse(getEndFromString(temp));
						editTV_start.setText(formatTemp.format(start));
						editTV_end.setText(formatTemp.format(end));
					}
				}
				// Both ends open the date-time picker rather than taking typed text.
				setClickLisListener(editTV_start);
				setClickLisListener(editTV_end);
				parentView.addView(timerView);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", TimerView);
				tempMap.put("view", timerView);
				viewList.add(tempMap);
			// 3表示枚举
			} else if (viewType.equals(EnumView)) {
				EnumGridView enumView = new EnumGridView(this, false);
				// A stored value is split at commas and passed as the selector with the options;
				// without earlier conditions the selector is null.
				if (setCondition != null && setCondition.size() != 0) {
					String temp = setCondition.get(position).get("fieldValue");
					List<String> selector = getSelectorEnum(temp);
					enumView.setData(list, selector);

				} else {
					enumView.setData(list, null);
				}
				// gridView keeps the most recently built enum grid.
				gridView = enumView;
				enumView.initData();
				// A view that already has a parent cannot be added to another one, so it is
				// detached first.
				ViewGroup parent = (ViewGroup) enumView.getParent();
				if (parent != null) {
					parent.removeView(enumView);
				}

				parentView.addView(enumView);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				// Facet grids are keyed "formResult" instead of "name", which routes them to the
				// final else branch of setBackCondition.
				if (isFrom) {
					tempMap.put("formResult", EnumView);
				} else {
					tempMap.put("name", EnumView);
				}
				tempMap.put("view", enumView);
				viewList.add(tempMap);
			// 4表示区段
			} else if (viewType.equals(SectionView)) {
				// 区段和时间段共用同一个布局
				View sectionView = inflater.inflate(
						R.layout.condition_timer_view, null);
				TextView entField = (TextView) sectionView
						.findViewById(R.id.condition_textview);
				ImageView image = (ImageView) sectionView
						.findViewById(R.id.condition_imageview);
				image.setBackgroundResource(R.drawable.search_condition_icon_3);
				// The label is always this text; textName is not used for sections.
				entField.setText("健康值");
				// 分割字符串

				if (setCondition != null && setCondition.size() != 0) {
					// A stored value such as "[60 TO 90]" is split into start 60 and end 90 and
					// shown as plain text, without parsing.
					String temp = setCondition.get(position).get("fieldValue");
					EditText startEdit = (EditText) sectionView
							.findViewById(R.id.startEditText);
					startEdit.setText(getStartFromString(temp));
					EditText endEdit = (EditText) sectionView
							.findViewById(R.id.endEditText);
					endEdit.setText(getEndFromString(temp));
				}
				parentView.addView(sectionView);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", SectionView);
				tempMap.put("view", sectionView);
				viewList.add(tempMap);
			} else if (viewType.equals(AreaView)) {
				// Built like the enum grid but with true as the second argument and always keyed
				// "name", so it comes back through the AreaView branch.
				EnumGridView areaView = new EnumGridView(this, true);
				if (setCondition != null && setCondition.size() != 0) {
					String temp = setCondition.get(position).get("fieldValue");
					List<String> selector = getSelectorEnum(temp);
					areaView.setData(list, selector);
				} else {
					areaView.setData(list, null);
				}
				areaView.initData();
				ViewGroup parent = (ViewGroup) areaView.getParent();
				if (parent != null) {
					parent.removeView(areaView);
				}

				parentView.addView(areaView);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", AreaView);
				tempMap.put("view", areaView);
				viewList.add(tempMap);
			} else if (viewType.equals(AddressView)) {
				// The address view gets no prefill, and setBackCondition returns nothing for it.
				LocationView locationView = new LocationView(this);
				ViewGroup parent = (ViewGroup) locationView.getParent();
				if (parent != null) {
					parent.removeView(locationView);
				}
				parentView.addView(locationView);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", AddressView);
				tempMap.put("view", locationView);
				viewList.add(tempMap);
			}

		} catch (Exception e) {
			// An exception here leaves that condition without a view; the placeholder entry below
			// keeps every later index in place.
			e.printStackTrace();
		}
		// Besides a thrown exception, this also covers a viewType that matches none of the codes.
		if (viewList.size() == sizeBefore) {
			HashMap<String, Object> tempMap = new HashMap<String, Object>();
			tempMap.put("name", "");
			viewList.add(tempMap);
		}
	}

	
	
	private void setClickLisListener(final EditText editTV) {
		editTV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new picker is created on every press down; the field's own text is passed to
				// it as the target.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					com.welvitor.android.frameworkbaseproject.log.Log.e("======getTimerView", "点击");
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							SearchConditionActivity.this, initStartDateTime);
					dateTimePicKDialog.dateTimePicKDialog(editTV);
					editTV.setInputType(InputType.TYPE_NULL);// 取消输入法，强行取消
				}
				return true;// 意思是，有人执行了这个事件，就没系统去处理了
			}
		});
	}

	/**
	 * Full-width vertical row of the given height whose children are centred vertically.
	 */
	private View getVerticalLinearLayout(int height) {
		LinearLayout itemLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		itemLayout.setLayoutParams(params);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setGravity(Gravity.CENTER_VERTICAL);
		return itemLayout;
	}

	private View getHorizontalLinearLayout(int height) {
		LinearLayout itemLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		// The side margins are 10dp converted to pixels; the top margin is 0.01953125 of the
		// height LibraryUtil reports, so a height of 1280 px gives exactly 25 px.
		params.setMargins(
				LibraryUtil.newInstance(SearchConditionActivity.this).dip2px(
						SearchConditionActivity.this, 10),
				(int) (0.01953125f * LibraryUtil
						.newInstance(SearchConditionActivity.this).getHeight()),
				LibraryUtil.newInstance(SearchConditionActivity.this).dip2px(
						SearchConditionActivity.this, 10), 0);
		itemLayout.setLayoutParams(params);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setGravity(Gravity.CENTER_VERTICAL);
		return itemLayout;
	}

	private View getTextView(String name, int weight) {
		TextView textView = new TextView(this);
		textView.setText(name);
		// Width 0 with a weight, so the view takes weight divided by the row's total weight of the
		// free width.
		textView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, weight));
		textView.setBackgroundColor(getResources().getColor(R.color.white));
		textView.setTextSize(12);
		return textView;
	}

	private View getSpinner(List<HashMap<String, String>> list, int height) {
		Spinner spinner = new Spinner(this);
		// Weights in these builders: spinner 540, plain edit 541, each timer 249 and the separator
		// 40; two timers and a separator add up to 538, close to the 540 of a single spinner.
		spinner.setLayoutParams(new LinearLayout.LayoutParams(0, height, 540));
		// Each spinner gets its own adapter over the given list.
		spinner.setAdapter(new MySpinnerAdapter(this, list));
		return spinner;
	}

	private View getTimerView(int height) {
		// Same picker-on-touch behaviour as setClickLisListener, applied to a new EditText.
		final EditText timeEdit = new EditText(this);
		timeEdit.setLayoutParams(new LinearLayout.LayoutParams(0, height, 249));
		timeEdit.setTextSize(12);
		timeEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					com.welvitor.android.frameworkbaseproject.log.Log.e("======getTimerView", "点击");
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							SearchConditionActivity.this, initStartDateTime);
					dateTimePicKDialog.dateTimePicKDialog(timeEdit);
					timeEdit.setInputType(InputType.TYPE_NULL);// 取消输入法，强行取消
				}
				return true;// 意思是，有人执行了这个事件，就没系统去处理了
			}
		});
		return timeEdit;
	}

	private View getLsolatedView() {
		// The "~" separator placed between a range's start and end fields.
		TextView iconView = new TextView(this);
		iconView.setText("~");
		iconView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 40));
		iconView.setBackgroundColor(getResources().getColor(
				R.color.global_background));
		iconView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		return iconView;
	}

	private View getEditTextView(int height) {
		EditText editText = new EditText(this);
		editText.setLayoutParams(new LinearLayout.LayoutParams(0, height, 541));
		editText.setTextSize(12);
		return editText;
	}

	private View getTimerViewOne(int height) {
		final EditText timeEdit = new EditText(this);
		timeEdit.setLayoutParams(new LinearLayout.LayoutParams(0, height, 540));
		timeEdit.setTextSize(12);
		// Unlike getTimerView, this reacts to clicks and leaves the input type unchanged.
		timeEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.welvitor.android.frameworkbaseproject.log.Log.e("======getTimerView", "点击");
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						SearchConditionActivity.this, initStartDateTime);
				dateTimePicKDialog.dateTimePicKDialog(timeEdit);

			}
		});
		return timeEdit;
	}

	private void parseSearchCondition(String result) {
		try {
			// 首先解析是否有错误
			JSONObject json = new JSONObject(result);
			String resultTemp = json.getString("result");
			// Any other result code leaves searchConditionList unchanged, which is null on the
			// first load.
			if (resultTemp.equals("000")) {
				if (json.has("rows")) {
					JSONArray con = json.optJSONArray("rows");
					TypeReference<ArrayList<HashMap>> typetemp = new TypeReference<ArrayList<HashMap>>() {};
					// Facet entries are appended after the server rows, so their indices follow
					// the server ones.
					searchConditionList = JsonUtil
							.fromJson(con.toString(), typetemp);
					// 把facet地理位置参数，和其他的搜索参数合成一个集合
					searchConditionList.addAll(facetList);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.welvitor.android.frameworkbaseproject.log.Log.d(TAG,
					"parseSearchCondition", e);
		}
	}

	/*********************************************** spinner对应的Adapter ***********************************************/
	public class MySpinnerAdapter extends BaseAdapter {

		private Context context;
		private List<HashMap<String, String>> list;
		private LayoutInflater inflater;

		/**
		 * Holds the option maps whose "name" values label the dropdown rows.
		 */
		public MySpinnerAdapter(Context context,
				List<HashMap<String, String>> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position, so callers must read the option map from the list
			// by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// A recycled row view is reused; only a missing one is inflated.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.search_condition_spinner_item, null);
				}
				TextView text = (TextView) convertView
						.findViewById(R.id.textview_spnner);
				text.setText(list.get(position).get("name") + "");
				text.setTextSize(12);
				return convertView;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If binding the row throws, null is returned instead of a view.
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title back control is handled.
		switch (v.getId()) {
		case R.id.navBack:
			// The result has to be set before finish for the caller to receive it.
			setBackCondition();
			finish();
			break;
		}
	}

	/**
	 * @Description:回传一个值到来源界面，结果形式
	 */
	private void setBackCondition() {
		try {
			// Built in viewList order; placeholders and address views add nothing, so this list
			// can be shorter than viewList.
			List<HashMap<String, String>> resultCondition = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < viewList.size(); i++) {
				HashMap<String, String> tempResult = new HashMap<String, String>();
				HashMap<String, Object> map = viewList.get(i);
				if (map.containsKey("name")) {
					if (map.get("name").equals(EditTextView)) {
						LinearLayout pView = (LinearLayout) map.get("view");
						EditText editText = (EditText) pView
								.findViewById(R.id.condition_editText);
						String editTextContent = editText.getText().toString();
						// fieldName is the condition's "field" with "" appended, so a missing
						// field becomes the text "null".
						tempResult.put("fieldName", searchConditionList.get(i)
								.get("field")
								+ "");
						tempResult.put("fieldValue", editTextContent);
						resultCondition.add(tempResult);
					} else if (map.get("name").equals(EnumView)) {
						EnumGridView gridView = (EnumGridView) map.get("view");
						String selectorNames = gridView.getSelectorString();
						tempResult.put("fieldName", searchConditionList.get(i)
								.get("field")
								+ "");
						tempResult.put("fieldValue", selectorNames);
						resultCondition.add(tempResult);
					} else if (map.get("name").equals(AreaView)) {
						EnumGridView gridView = (EnumGridView) map.get("view");
						String selectorNames = gridView.getSelectorString();
						tempResult.put("fieldName", searchConditionList.get(i)
								.get("field")
								+ "");
						tempResult.put("fieldValue", selectorNames);
						resultCondition.add(tempResult);
					} else if (map.get("name").equals(AddressView)) {
						// 地址视图不回传条件
					} else if (map.get("name").equals(SectionView)) {
						View view = (View) map.get("view");
						// An unfinished range gives an empty fieldValue, but the condition is
						// still returned.
						String fieldValue = getSectionString(view);
						tempResult.put("fieldName", searchConditionList.get(i)
								.get("field")
								+ "");
						tempResult.put("fieldValue", fieldValue);
						resultCondition.add(tempResult);
					} else if (map.get("name").equals(TimerView)) {
						View view = (View) map.get("view");
						String fieldValue;
						try {
							fieldValue = getTimeString(view);
						} catch (Exception e) {
							e.printStackTrace();
							fieldValue = "";
						}
						tempResult.put("fieldName", searchConditionList.get(i)
								.get("field")
								+ "");
						tempResult.put("fieldValue", fieldValue);
						resultCondition.add(tempResult);
					}
				} else {// 把webRes的值返回回去
					// Entries without "name" are the facet grids keyed "formResult"; their
					// selection is returned like any other enum.
					EnumGridView gridView = (EnumGridView) map.get("view");
					String selectorNames = gridView.getSelectorString();
					tempResult.put("fieldName", searchConditionList.get(i)
							.get("field") + "");
					tempResult.put("fieldValue", selectorNames);
					resultCondition.add(tempResult);
				}
			}
			Intent intent = new Intent();
			// 返回条件列表
			intent.putExtra("CONDITION_RESULT",
					(Serializable) resultCondition);
			// Marks the returned intent as produced by this screen.
			intent.putExtra("isFromConditionActivity", true);
			// The result code 0 has the same value as Activity.RESULT_CANCELED.
			setResult(GIVE_CONDITION_RESULT, intent);
			Log.e("SCondition_ondestroy", resultCondition.toString());
		} catch (Exception e) {
			// Any exception here skips setResult, so the caller gets no condition data while
			// finish still runs.
			e.printStackTrace();
		}
	}

	// 获取区段拼接条件
	private String getSectionString(View sectionView) {
		StringBuffer Sbuffer = new StringBuffer();
		EditText startEdit = (EditText) sectionView
				.findViewById(R.id.startEditText);
		EditText endEdit = (EditText) sectionView
				.findViewById(R.id.endEditText);
		// If either end is blank the method returns "", so a half-filled range is sent as no
		// value.
		if (startEdit.getText().toString().equals("")
				|| endEdit.getText().toString().equals("")) {
			return "";
		}
		// For example, start 60 and end 90 give "[60 TO 90]".
		Sbuffer.append("[");
		Sbuffer.append(startEdit.getText().toString());
		Sbuffer.append(" TO ");
		Sbuffer.append(endEdit.getText().toString());
		Sbuffer.append("]");
		String result = Sbuffer.toString();
		return result;
	}

	// 获取时间段拼接条件
	private String getTimeString(View timerView) throws Exception {
		// Both formats are created on every call; the same pair, with roles swapped, prefills the
		// timer view in addViewToParent.
		StringBuffer Sbuffer = new StringBuffer();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss'Z'");// 输出格式
		SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 输入格式

		EditText startEdit = (EditText) timerView
				.findViewById(R.id.startEditText);
		EditText endEdit = (EditText) timerView.findViewById(R.id.endEditText);
		if (startEdit.getText().toString().equals("")
				|| endEdit.getText().toString().equals("")) {
			return "";
		}
		// Builds a range such as "[2013-09-03T14:44:00Z TO 2013-09-04T09:00:00Z]". Text that does
		// not match yyyy-MM-dd HH:mm makes parse throw, and setBackCondition then sends this
		// condition back with an empty fieldValue.
		Sbuffer.append("[");

		String temp = startEdit.getText().toString();
		Date d = formatInput.parse(temp); // 解析输入格式

		temp = format.format(d);// 输出格式

		Sbuffer.append(temp);
		Sbuffer.append(" TO ");

		temp = endEdit.getText().toString();

		d = formatInput.parse(temp); // 解析输入格式
		temp = format.format(d);// 输出格式

		Sbuffer.append(temp);
		Sbuffer.append("]");
		String result = Sbuffer.toString();

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key does the same as the title back control, setting the result first; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setBackCondition();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 获取拼接时间段的起始时间
	private String getStartFromString(String temp) throws Exception {
		// Drops the range brackets and returns the text before the first " TO ", or the whole
		// string when there is none.
		String[] strarray = temp.replace("[", "").replace("]", "").split(" TO ");
		// For example, "[60 TO 90]" gives "60".
		String result = strarray[0];
		Log.e("获取时间字符串起始", result);
		return result;
	}

	// 获取拼接时间段的结束时间
	private String getEndFromString(String temp) throws Exception {
		String[] strarray = temp.replace("[", "").replace("]", "").split(" TO ");
		// Drops the range brackets; when temp has no " TO " the result is empty.
		String result = strarray.length > 1 ? strarray[1] : "";
		Log.e("获取时间字符串结束", result);
		return result;
	}

	// 通过解析,来返回枚举
	private List<String> getSelectorEnum(String temp) {
		List<String> selector = new ArrayList<String>();
		// For example, "A,B" gives [A, B]; "" gives one empty string, and trailing empty parts
		// such as in "A,B," are dropped by split.
		String[] strarray = temp.split(",");
		for (int i = 0; i < strarray.length; i++) {
			selector.add(strarray[i]);
		}
		Log.e("解析以逗号相隔的字符串", selector.toString() + "长度：" + selector.size());
		return selector;
	}
}
