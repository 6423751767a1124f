/*
 * Screen for choosing people and departments: two pages in a ViewPager (person list and department
 * list), a keyword search box, and a horizontal strip showing what is already chosen. The launch
 * Intent's "JsonData" extra supplies the mode, the callback name and any preselected entries,
 * which are parsed into PerDep_HasChosedList. Both fragments read and edit that shared list
 * through getPerDepHasChoiceList and refreshHoriDatas. Search replies come back through
 * parseResponse, are turned into bean lists and are handed to the matching fragment. On confirm,
 * the list is serialized in one of two shapes chosen by the form source, stored in
 * SharedPreferences, and the activity returns RESULT_OK with the callback name.
 */
package com.welvitor.android.platform_manager.ui.choose_person_or_department;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.ManagerFragmentActivity;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.util.StringUtil;
import com.welvitor.android.platform_manager.commondto.DepartmentTreeBean;
import com.welvitor.android.platform_manager.commondto.PersonOrDepartBean;
import com.welvitor.android.platform_manager.commondto.PersonsBean;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.fragment.person_or_department.ChooseDepartmentFragment;
import com.welvitor.android.platform_manager.fragment.person_or_department.ChoosePersonFragment;
import com.welvitor.android.platform_manager.util.SpellHelper;
import com.welvitor.android.platform_manager.widget.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the chosen list, the search requests and the page cursor that both fragments depend on.
 */
public class PersonOrDepartmentFragmentActivity extends ManagerFragmentActivity {

	/****************************界面交互及动态效果参数定义(Start)****************************/

	private LinearLayout navBack;// 返回
	private TextView txtTitle;// 标题Label
	/**
	 * Number of entries preloaded from the launch intent, set once at the end of getIntentParams.
	 */
	public int beginCount;// 初始已选人员和部门数量

	/**
	 * Order matters: index 0 is the person header and index 1 the department header, matching the
	 * page indexes that onPageSelected colors by.
	 */
	private ArrayList<TextView> textViewArrayList;// 头部选择框
	private TextView view1;// 选择人员
	private TextView view2;// 选择部门

	private EditText inputEditText;// 搜索框
	private ImageView imageSearch;// 搜索图标

	private ViewPager mPager;
	private ArrayList<Fragment> fragmentList;// Fragment容器
	private Fragment personFragment;// 人员Fragment
	private Fragment departmentFragment;// 部门Fragment

	private ImageView image;// 底部动态图标
	/**
	 * Page the cursor image currently sits under; onPageSelected animates from here and then
	 * updates it.
	 */
	private int currIndex;// 当前页卡编号
	/**
	 * Cursor width, half the screen width less 40 px, set in InitImage.
	 */
	private int bmpW;// 动态条图片宽度
	/**
	 * Stays 0, so one page step of the cursor equals bmpW.
	 */
	private int offset;// 动画图片偏移量

	private Button confirm;// 确定

	/****************************界面交互及动态效果参数定义(End)****************************/

	// 传递过来的参数
	public String retState;// 返回状态
	public String selMode;// 选择模式
	/**
	 * Echoed back in the result Intent's "callback" extra by submitChoice.
	 */
	public String callBackMethod;// 回调方法名称
	/**
	 * Either "isDynForm" or "isNormal", and it picks the output format in submitChoice; if it
	 * stays null, nothing is stored but the activity still returns a result.
	 */
	private String fromWhere;// 标识是从老表单页面触发还是动态表单页面触发

	// 选择人员请求参数
	private static final String person_sysId = "5de552d4-bb94-4cbe-a017-c1ba9de414ed";
	/**
	 * Person and department searches share the same sysId value and differ only in categoryId.
	 */
	private static final String person_categoryId = "8e47695c-1d1d-4673-88c9-e0cdbd0d40aa";

	// 选择部门请求参数
	private static final String depart_sysId = "5de552d4-bb94-4cbe-a017-c1ba9de414ed";
	private static final String depart_categoryId = "d04cfbd6-6fbf-4801-95ec-902ac6b722ec";

	/**
	 * These codes are both the request action passed to sendRequest and the action matched in
	 * getRequestContent and parseResponse.
	 */
	private static final int TYPE_SEARCH_PERSON = 1;
	private static final int TYPE_SEARCH_DEPART = 2;

	private static final String TAG = "PersonOrDepartmentFragmentActivity";

	/*** 当前页码 */
	private int currentPage = 0;

	/*** 查询数据源 */
	private List<PersonsBean> personLists = new ArrayList<PersonsBean>();
	/**
	 * Cleared and refilled only when a department search returns at least one result.
	 */
	private List<DepartmentTreeBean> departmentLists = new ArrayList<DepartmentTreeBean>();

	/*** 已选中横向ListView */
	private HorizontialListView horizontalListView;
	/**
	 * Created only once the chosen list has entries, in getIntentParams or refreshHoriDatas.
	 */
	private DepHasChosedAdapter mHasChosedAdapter;

	// 已选人员、部门数据源
	public ArrayList<PersonOrDepartBean> PerDep_HasChosedList = new ArrayList<PersonOrDepartBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must be set up before getIntentParams, because that method attaches an adapter to
		// horizontalListView, which is found in InitView.
		setContentView(R.layout.fragmentactivity_person_or_depart);

		initTitle();

		InitView();
		InitImage();
		InitViewPager();

		getIntentParams();

	}

	private void initTitle() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);

		txtTitle.setText("选择派单人");

		navBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	public void InitView() {
		textViewArrayList = new ArrayList<TextView>();
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		textViewArrayList.add(view1);
		textViewArrayList.add(view2);
		// The header index is the page index the listener switches to.
		view1.setOnClickListener(new txListener(0));
		view2.setOnClickListener(new txListener(1));

		/* 初始化搜索组件 */
		inputEditText = (EditText) findViewById(R.id.input_edtxt);
		imageSearch = (ImageView) findViewById(R.id.imageSearch);

		/* 注册搜索事件响应 */
		imageSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The search type follows the visible page: page 0 searches people and page 1
				// searches departments.
				if (mPager.getCurrentItem() == 0) {// 搜索人员的

					sendRequest(PersonOrDepartmentFragmentActivity.this, TYPE_SEARCH_PERSON, 0);

				} else if (mPager.getCurrentItem() == 1) {// 搜索部门的

					sendRequest(PersonOrDepartmentFragmentActivity.this, TYPE_SEARCH_DEPART, 0);
				}
			}
		});

		/* 初始化已选择 */
		horizontalListView = (HorizontialListView) findViewById(R.id.had_chosed_horListView);

		// On a move, the parent is asked not to intercept, so horizontal drags on the chosen strip
		// stay with the strip instead of being taken by an enclosing scroller. The request is
		// lifted again on up or cancel. Returning false lets the list still handle the event
		// itself.
		horizontalListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					case MotionEvent.ACTION_MOVE:
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					default:
						break;
				}
				return false;
			}
		});

		confirm = (Button) findViewById(R.id.per_org_confirm);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitChoice();
			}
		});

	}

	// 初始化页卡下方游标
	public void InitImage() {
		image = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: on a 1080 px wide screen, (1080 - 40) / 2 = 520 px.
		bmpW = (dm.widthPixels - 40) / 2;

		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = bmpW;
		image.setLayoutParams(params);
		offset = 0;
	}

	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		personFragment = ChoosePersonFragment
				.newInstance("this is perosn fragment");
		departmentFragment = ChooseDepartmentFragment
				.newInstance("this is department fragment");
		// The order added here fixes the page indexes: the person page is 0 and the department
		// page is 1.
		fragmentList.add(personFragment);
		fragmentList.add(departmentFragment);
		mPager
				.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
						fragmentList));
		mPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so the initial page does not trigger
		// the cursor animation or the toast.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 获取从动态表单和老表单传递过来的参数并保存
	 */
	public void getIntentParams() {
		try {

			// When JsonData is absent or empty, nothing is parsed and selMode, retState,
			// callBackMethod and fromWhere stay null.
			if (!StringUtil.isEmpty(this.getIntent().getStringExtra("JsonData"))) {

				String str = this.getIntent().getStringExtra("JsonData");

				JSONObject jsonObject = new JSONObject(str);

				// The dynamic-form branch is taken only when paramObj exists and its isFromDyn is
				// exactly "true"; otherwise values are read from the top level, and defaults come
				// from selObj.
				if (jsonObject.optJSONObject("paramObj") != null
						&& jsonObject.optJSONObject("paramObj").optString("isFromDyn")
						.equals("true")) { // 动态表单传递过来的数据解析

					JSONObject paramObject = jsonObject.optJSONObject("paramObj");

					selMode = paramObject.optString("selMode");
					retState = paramObject.optString("retState");
					// getString throws if callBackMethod is missing; the outer catch then swallows
					// it, so no preselected entries are loaded.
					callBackMethod = paramObject.getString("callBackMethod");

					fromWhere = "isDynForm";

					// scopeNames, scopeIds and scopeTypes are parallel comma lists, where position
					// i in each describes one entry. Example: ids "a,b", names "X,Y", types "S,O"
					// give two beans, X typed S and Y typed O. If the names or types list is
					// shorter than the ids list, indexing throws and the outer catch keeps only
					// the entries already added.
					if (!StringUtil.isEmpty(paramObject.optString("scopeIds"))) {// 用来判断是否有默认的选中

						String[] staffNameArray = paramObject.optString("scopeNames").split(",");
						String[] staffIds = paramObject.optString("scopeIds").split(",");
						String[] staffTypes = paramObject.optString("scopeTypes").split(",");

						for (int i = 0; i < staffIds.length; i++) {
							PersonOrDepartBean personOrDepartBean = new PersonOrDepartBean();
							personOrDepartBean.setstaff_name(staffNameArray[i]);
							personOrDepartBean.setstaff_id(staffIds[i]);
							personOrDepartBean.setScopeType(staffTypes[i]);
							personOrDepartBean.setDispObjId(staffIds[i]);
							personOrDepartBean.setDispObjName(staffNameArray[i]);
							personOrDepartBean.setState("obj");

							// Only types "S" and "O" get a display type code; any other type
							// leaves it unset.
							if (staffTypes[i] != null && "S".equals(staffTypes[i])) {
								personOrDepartBean.setDispObjType("260000003");
							} else if (staffTypes[i] != null && "O".equals(staffTypes[i])) {
								personOrDepartBean.setDispObjType("260000001");
							}

							PerDep_HasChosedList.add(personOrDepartBean);
						}
					}

				} else {// 老表单传递过来数据解析
					selMode = jsonObject.optString("selMode");
					retState = jsonObject.optString("retState");
					callBackMethod = jsonObject.getString("callBackMethod");
					fromWhere = "isNormal";

					JSONObject selobjjObject = jsonObject.optJSONObject("selObj");

					// Same parallel-list parsing as the dynamic-form branch, read from selObj
					// instead of paramObj.
					if (!StringUtil.isEmpty(selobjjObject.optString("scopeIds"))) {// 用来判断是否有默认的选中

						String[] staffNameArray = selobjjObject.optString("scopeNames").split(",");
						String[] staffIds = selobjjObject.optString("scopeIds").split(",");
						String[] staffTypes = selobjjObject.optString("scopeTypes").split(",");

						for (int i = 0; i < staffIds.length; i++) {
							PersonOrDepartBean personOrDepartBean = new PersonOrDepartBean();
							personOrDepartBean.setstaff_name(staffNameArray[i]);
							personOrDepartBean.setstaff_id(staffIds[i]);
							personOrDepartBean.setScopeType(staffTypes[i]);
							personOrDepartBean.setDispObjId(staffIds[i]);
							personOrDepartBean.setDispObjName(staffNameArray[i]);
							personOrDepartBean.setState("obj");

							if (staffTypes[i] != null && "S".equals(staffTypes[i])) {
								personOrDepartBean.setDispObjType("260000003");
							} else if (staffTypes[i] != null && "O".equals(staffTypes[i])) {
								personOrDepartBean.setDispObjType("260000001");
							}

							PerDep_HasChosedList.add(personOrDepartBean);
						}
					}
				}

				// Counted after either branch, so this includes every preselected entry actually
				// added.
				beginCount = PerDep_HasChosedList.size();

				/** 初始化已选择的适配器 */
				if (PerDep_HasChosedList.size() > 0) {
					mHasChosedAdapter = new DepHasChosedAdapter(
							PersonOrDepartmentFragmentActivity.this, PerDep_HasChosedList);
					horizontalListView.setAdapter(mHasChosedAdapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/************************************ HTTP请求和解析 ************************************/

	/*** 构建搜索人员、部门参数 */
	@Override
	public String getRequestContent(int type) {

		String result = "";
		try {
			switch (type) {
				case TYPE_SEARCH_PERSON: // 搜索人员
					result = MobliePlatform_GlobalVariable.GET_RES_SEARCH
							+ searchRequestJson(type);
					break;
				case TYPE_SEARCH_DEPART: // 搜索单位
					result = MobliePlatform_GlobalVariable.GET_RES_SEARCH
							+ searchRequestJson(type);
					break;
				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 构建JSON对象
	 *
	 * @throws JSONException
	 */
	private String searchRequestJson(int toWhere) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonCondition = new JSONObject();

		if (toWhere == TYPE_SEARCH_PERSON) // 搜索人员
		{
			jsonObject.put("sysId", person_sysId);
			jsonObject.put("categoryId", person_categoryId);
		} else if (toWhere == TYPE_SEARCH_DEPART) // 搜索单位
		{
			jsonObject.put("sysId", depart_sysId);
			jsonObject.put("categoryId", depart_categoryId);
		}

		jsonObject.put("searchType", "1006");
		// condition is sent as the string "[]", not as a JSON array.
		jsonObject.put("condition", "[]");
		jsonObject.put("keyWord", inputEditText.getText().toString());
		jsonObject.put("begin", 0);
		jsonObject.put("count", "100");

		// 会话ID不写入日志
		Log.d("=======搜索人员结果->request", jsonObject.toString());
		jsonObject.put("session_id", DataSource.getInstance().getSessionId());
		return jsonObject.toString();
	}

	/**
	 * Returns true whenever the superclass has already handled the reply. Otherwise it dispatches
	 * by action and still returns true even if parsing throws.
	 */
	@Override
	public boolean parseResponse(int action, String result) {
		if (super.parseResponse(action, result)) {
			return true;
		}
		try {
			switch (action) {
				case TYPE_SEARCH_PERSON:
					jsonSearchPersonParser(result);
					break;
				case TYPE_SEARCH_DEPART:
					jsonSearchDepartParser(result);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 解析人员搜索返回值
	 *
	 * @param jsonString
	 * @throws JSONException
	 */
	public void jsonSearchPersonParser(String jsonString) throws JSONException {
		JSONObject reJsonObject = new JSONObject(jsonString);
		if (reJsonObject.has("results")) {
			JSONArray list = reJsonObject.optJSONArray("results");
			if (list.length() == 0) {
				Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
			} else {
				// Clearing happens only once a non-empty reply has arrived, so a search that finds
				// nothing keeps the old results on screen.
				personLists.clear();
				for (int i = 0; i < list.length(); i++) {
					JSONArray jsonArray = ((JSONObject) list.get(i))
							.optJSONArray("rows");
					PersonsBean mPersonsBean = new PersonsBean();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject personJsonObject = (JSONObject) jsonArray.get(j);
						String value = personJsonObject.optString("value");
						switch (personJsonObject.optString("field")) {
							case "ID":
								mPersonsBean.setId(value);
								break;
							case "NAME":
								mPersonsBean.setName(value);
								// The spelling is derived from the name, so NAME is the only field
								// that fills two properties.
								mPersonsBean.setSpelling(SpellHelper.getUpEname(value));
								Log.e(value + "：", mPersonsBean.getSpelling() + "  ");
								break;
							case "USERNAME":
								mPersonsBean.setUserName(value);
								break;
							case "STAFFNAME":
								mPersonsBean.setStaffName(value);
								break;
							case "STAFFID":
								mPersonsBean.setStaffId(value);
								break;
							case "MOBILE_TEL":
								mPersonsBean.setMobileTel(value);
								break;
							case "ORGID":
								mPersonsBean.setOrgId(value);
								break;
							case "PARENTID":
								mPersonsBean.setParentId(value);
								break;
							case "AREAID":
								mPersonsBean.setAreaId(value);
								break;
							case "ORGNAME":
								mPersonsBean.setOrgName(value);
								break;
							case "PATHNAME":
								mPersonsBean.setPathName(value);
								break;
							case "PATHCODE":
								mPersonsBean.setPathCode(value);
								break;
						}
					}
					personLists.add(mPersonsBean);
				}

				((ChoosePersonFragment) personFragment)
						.UpdatePersonList(personLists);
			}
		} else {
			Toast.makeText(this, "查不到相关数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 解析部门搜索返回值
	 *
	 * @param jsonString
	 * @throws JSONException
	 */
	public void jsonSearchDepartParser(String jsonString) throws JSONException {
		JSONObject reJsonObject = new JSONObject(jsonString);
		if (reJsonObject.has("results")) {
			JSONArray list = reJsonObject.optJSONArray("results");
			if (list.length() == 0) {
				Toast.makeText(this, "没有相关数据", Toast.LENGTH_LONG).show();
			} else {
				departmentLists.clear();
				for (int i = 0; i < list.length(); i++) {
					JSONArray jsonArray = ((JSONObject) list.get(i))
							.optJSONArray("rows");
					DepartmentTreeBean mOrgBean = new DepartmentTreeBean();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject personJsonObject = (JSONObject) jsonArray.get(j);
						String value = personJsonObject.optString("value");
						switch (personJsonObject.optString("field")) {
							case "ID":
								mOrgBean.setId(value);
								break;
							case "ORGID":
								mOrgBean.setOrgId(value);
								break;
							case "PARENTID":
								mOrgBean.setParentId(value);
								break;
							case "AREAID":
								mOrgBean.setAreaId(value);
								break;
							case "NAME":
								mOrgBean.setName(value);
								break;
							case "ORGNAME":
								mOrgBean.setOrgName(value);
								break;
							case "PARENT_NAME":
								mOrgBean.setParentName(value);
								break;
							case "PATHNAME":
								mOrgBean.setPathName(value);
								break;
							case "PATHCODE":
								mOrgBean.setPathCode(value);
								break;
						}
					}
					departmentLists.add(mOrgBean);
				}
				((ChooseDepartmentFragment) departmentFragment)
						.UpdateDepartList(departmentLists);
			}
		} else {
			Toast.makeText(this, "查不到相关数据", Toast.LENGTH_SHORT).show();
		}
	}

	public ChooseDepartmentFragment getDepFragment() {
		return (ChooseDepartmentFragment) departmentFragment;
	}

	/**
	 * 提供给Fragment 获取选择框内容-人员、部门
	 */
	public ArrayList<PersonOrDepartBean> getPerDepHasChoiceList() {
		return PerDep_HasChosedList;
	}

	/**
	 * 提供给Fragment,每次刷新选择框内容
	 */
	public void refreshHoriDatas() {
		if (PerDep_HasChosedList.size() > 0) {
			mHasChosedAdapter = new DepHasChosedAdapter(
					PersonOrDepartmentFragmentActivity.this, PerDep_HasChosedList);
			horizontalListView.setAdapter(mHasChosedAdapter);
		} else {
			mHasChosedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选择完成后，将所选内容保存到SharedPreferences并返回
	 */
	public void submitChoice() {
		try {

			if ("isDynForm".equals(fromWhere)) {

				// Four comma-joined strings are built in parallel, and the last entry gets no
				// trailing comma. Example: entries (S, id1, Ann, T1) and (O, id2, Ops, T2) give
				// dispObjTypes "S,O", dispObjIds "id1,id2", dispObjNames "Ann,Ops" and dispObjInfo
				// "T1|id1,T2|id2".
				StringBuilder scopeType = new StringBuilder();
				StringBuilder scopeIds = new StringBuilder();
				StringBuilder scopeName = new StringBuilder();
				StringBuilder dispObjInfo = new StringBuilder();

				for (int i = 0; i < PerDep_HasChosedList.size(); i++) {

					if (i == PerDep_HasChosedList.size() - 1) {
						scopeType.append(PerDep_HasChosedList.get(i).getScopeType());
						scopeIds.append(PerDep_HasChosedList.get(i).getstaff_id());
						scopeName.append(PerDep_HasChosedList.get(i).getstaff_name());
						dispObjInfo.append(PerDep_HasChosedList.get(i).getDispObjType() + "|"
								+ PerDep_HasChosedList.get(i).getstaff_id());
					} else {
						scopeType.append(PerDep_HasChosedList.get(i).getScopeType() + ",");
						scopeIds.append(PerDep_HasChosedList.get(i).getstaff_id() + ",");
						scopeName.append(PerDep_HasChosedList.get(i).getstaff_name() + ",");
						dispObjInfo.append(PerDep_HasChosedList.get(i).getDispObjType() + "|"
								+ PerDep_HasChosedList.get(i).getstaff_id() + ",");
					}
				}

				JSONObject jsonObject = new JSONObject();
				// dispObjTypes is filled from each entry's scopeType, while dispObjInfo uses its
				// dispObjType.
				jsonObject.put("dispObjTypes", scopeType);
				jsonObject.put("dispObjIds", scopeIds);
				jsonObject.put("dispObjNames", scopeName);
				jsonObject.put("dispObjInfo", dispObjInfo);

				Log.e("动态表单的json返回", jsonObject.toString());

				// Both form types write their result through this same setValue call with
				// "JSCallbackReturnValue" and "returnValue", so the reader gets either this object
				// or the array form below.
				SharedPreferencesUtil.getInstance().setValue(
						PersonOrDepartmentFragmentActivity.this, "JSCallbackReturnValue",
						"returnValue", jsonObject.toString(), 0);

			} else if ("isNormal".equals(fromWhere)) {

				// One JSON object per entry; jobId and jobName are always empty, and dispObjId and
				// dispObjName copy staff_id and staff_name.
				JSONArray jsonArray = new JSONArray();

				for (int i = 0; i < PerDep_HasChosedList.size(); i++) {

					JSONObject object = new JSONObject();
					object.put("staff_id", PerDep_HasChosedList.get(i).getstaff_id());
					object.put("staff_name", PerDep_HasChosedList.get(i).getstaff_name());
					object.put("scopeType", PerDep_HasChosedList.get(i).getScopeType());
					object.put("pathCode", PerDep_HasChosedList.get(i).getPathCode());
					object.put("pathName", PerDep_HasChosedList.get(i).getPathName());

					object.put("jobId", "");
					object.put("jobName", "");
					object.put("orgId", PerDep_HasChosedList.get(i).getOrgId());
					object.put("orgName", PerDep_HasChosedList.get(i).getOrgName());
					object.put("state", PerDep_HasChosedList.get(i).getState());
					object.put("dispObjType", PerDep_HasChosedList.get(i).getDispObjType());
					object.put("dispObjId", PerDep_HasChosedList.get(i).getstaff_id());
					object.put("dispObjName", PerDep_HasChosedList.get(i).getstaff_name());

					jsonArray.put(object);
				}
				Log.e("普通表单的json返回", jsonArray.toString());

				SharedPreferencesUtil.getInstance().setValue(
						PersonOrDepartmentFragmentActivity.this, "JSCallbackReturnValue",
						"returnValue", jsonArray.toString(), 0);
			}

			// If anything above throws, the catch skips setResult and finish, and the screen stays
			// open.
			Intent intent = new Intent();
			intent.putExtra("callback", callBackMethod);
			setResult(Activity.RESULT_OK, intent);
			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** Fragment适配器 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
									  ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	/***
	 * Fragment 页面切换监听类
	 *
	 * 用于移动游标并切换标题颜色
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance in pixels between adjacent cursor positions. It is computed when the listener
		 * is constructed in InitViewPager, which runs after InitImage has set bmpW. Example: with
		 * bmpW 520 and offset 0, page 1 sits 520 px from page 0.
		 */
		private int one = offset * 2 + bmpW;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Slides the cursor from the old page position to the new one. setFillAfter keeps it
			// at the end position once the 200 ms animation finishes.
			Animation animation = new TranslateAnimation(one * currIndex,
					one * position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(200);
			image.startAnimation(animation);
			for (int i = 0; i < textViewArrayList.size(); i++) {
				if (i == position) {
					textViewArrayList.get(i).setTextColor(
							getResources().getColor(R.color.light_red));
				} else {
					textViewArrayList.get(i).setTextColor(
							getResources().getColor(R.color.light_back));
				}
			}
			// The toast shows the page number counting from 1.
			int count = currIndex + 1;
			Toast.makeText(PersonOrDepartmentFragmentActivity.this,
					"您选择了第" + count + "个页卡", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/***
	 * textView 点击监听类
	 *
	 * 用于实现点击按钮切换Fragment
	 */
	public class txListener implements View.OnClickListener {
		/**
		 * Page index this header switches the ViewPager to.
		 */
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 已选人员、部门横向列表适配器
	 */
	public class DepHasChosedAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<PersonOrDepartBean> textList;
		private LayoutInflater inflater;

		public DepHasChosedAdapter(Context context,
								   ArrayList<PersonOrDepartBean> textArrays) {
			mContext = context;
			textList = textArrays;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return textList.size();
		}

		@Override
		public Object getItem(int position) {
			return textList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through a ViewHolder and shows only each entry's staff_name.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder mHolder = null;
			if (convertView == null) {
				mHolder = new ViewHolder();
				view = inflater.inflate(R.layout.horizontal_has_chosed, null);
				mHolder.mText = (TextView) view.findViewById(R.id.textName);
				view.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) view.getTag();
			}
			mHolder.mText.setText(textList.get(position).getstaff_name());
			return view;
		}

		private class ViewHolder {
			TextView mText;
		}

	}

}
