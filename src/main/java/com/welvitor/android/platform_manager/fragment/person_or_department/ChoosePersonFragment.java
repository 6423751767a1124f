/*
 * Shows a list of people grouped by letter for the host activity to pick from. onCreateView sends
 * a person search request, and parseResponse turns each result's field/value rows into a
 * PersonsBean. sortData then sorts those beans by sort key and counts them per letter on a worker
 * thread, and passes the result to the main-thread handler, which builds the section indexer and
 * PersonListAdapter. Picks and unpicks are written straight into the activity's shared chosen
 * list, which getView also reads to grey out rows that are already chosen.
 */
package com.welvitor.android.platform_manager.fragment.person_or_department;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.commondto.PersonOrDepartBean;
import com.welvitor.android.platform_manager.commondto.PersonsBean;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.City;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.DBHelper;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.MySectionIndexer;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.PersonOrDepartmentFragmentActivity;
import com.welvitor.android.platform_manager.util.SpellHelper;
import com.welvitor.android.platform_manager.widget.BladeView;
import com.welvitor.android.platform_manager.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择人员
 */
public class ChoosePersonFragment extends BaseFragment {
	private static final String TAG = "ChoosePersonFragment";
	public static String APP_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/test/";

	private PersonOrDepartmentFragmentActivity mActivity;
	private PinnedHeaderListView mListView;
	private MySectionIndexer mIndexer; // 区段索引
	private PersonListAdapter mAdapter;
	/**
	 * Section titles in the same order as ALL_CHARACTER, so an index from ALL_CHARACTER.indexOf is
	 * also an index into sections and counts.
	 */
	private String[] sections = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };
	private DBHelper helper;
	private List<City> cityList = new ArrayList<City>();
	private List<PersonsBean> personList = new ArrayList<PersonsBean>();
	private static final int COPY_DB_SUCCESS = 10;
	private static final int COPY_DB_FAILED = 11;
	protected static final int QUERY_CITY_FINISH = 12;
	private static final int TYPE_GET_PERSON_LIST = 1;
	/**
	 * Number of people in each section, indexed like sections; rebuilt on the worker thread in
	 * sortData and read by the handler.
	 */
	private int[] counts;
	private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private static final String sysId = "5de552d4-bb94-4cbe-a017-c1ba9de414ed";
	private static final String categoryId = "8e47695c-1d1d-4673-88c9-e0cdbd0d40aa";

	/**
	 * Stores str in the arguments under "hello", the key onCreateView reads back; arguments are
	 * kept when Android re-creates the fragment.
	 */
	public static ChoosePersonFragment newInstance(String str) {
		Log.e(TAG, "@--> MyFragment.newInstance()");
		ChoosePersonFragment f = new ChoosePersonFragment();
		Bundle b = new Bundle();
		b.putString("hello", str);
		f.setArguments(b);
		return f;
	}

	/**
	 * Replaces the list wholesale and re-sorts it; with a null list the sort step does nothing, so
	 * the adapter already shown stays.
	 */
	public void UpdatePersonList(List<PersonsBean> list) {
		personList = list;
		sortData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast ties this fragment to PersonOrDepartmentFragmentActivity, and any other host
		// throws ClassCastException here; the adapter reads the chosen list, selMode and retState
		// from it.
		mActivity = (PersonOrDepartmentFragmentActivity) getActivity();
		helper = new DBHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		String hello = "NOHELLO";
		if (args != null) {
			hello = args.getString("hello");
		}
		int res = R.layout.fragment_choose_person;
		View view = inflater.inflate(res, container, false);

		// The request goes out before findView, but the handler builds the adapter only from a
		// queued message, which runs after onCreateView returns and mListView is set.
		getData();
		findView(view);

		return view;
	}

	private void getData() {
		sendRequest(this, TYPE_GET_PERSON_LIST, 0);
	}

	@Override
	public String getRequestContent(int type) {
		// Stays empty for any other request type, or when building the JSON throws, because the
		// exception is only printed.
		String content = "";
		try {
			if (type == TYPE_GET_PERSON_LIST) {
				content = MobliePlatform_GlobalVariable.GET_RES_SEARCH
						+ personRequestJson();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Builds the search body: a fixed system and category, search type "1006", keyword "a", up to
	 * 100 results from offset 0, plus the current session id; count and condition are sent as
	 * strings while begin is a number.
	 */
	private String personRequestJson() throws JSONException {
		JSONObject no = new JSONObject();
		JSONObject object = new JSONObject();
		object.put("sysId", sysId);
		object.put("categoryId", categoryId);
		object.put("searchType", "1006");
		object.put("condition", "[]");
		object.put("keyWord", "a");
		object.put("begin", 0);
		object.put("count", "100");
		object.put("session_id", DataSource.getInstance().getSessionId());

		Log.d("=======搜索人员结果->request", object.toString());
		return object.toString();
	}

	@Override
	public boolean parseResponse(int requestType, String response) {
		// When the base class reports that it handled the response, the person list is left
		// untouched.
		if (super.parseResponse(requestType, response))
			return true;
		if (requestType == TYPE_GET_PERSON_LIST) {
			try {
				jsonPersonListParser(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// True is returned even when parsing threw, since the exception is only printed.
		return true;

	}

	/**
	 * Each element of results is one person whose rows hold field/value pairs; rows with ID "7"
	 * and a NAME give a bean with id "7", the name and its spelling. Unknown fields are ignored,
	 * and a field that repeats keeps its last value.
	 */
	public void jsonPersonListParser(String response) throws JSONException {
		JSONObject object = new JSONObject(response);
		// A missing or empty results array shows a toast and returns before personList is
		// replaced, so the earlier list stays.
		if (!object.has("results")) {
			Toast.makeText(mActivity, "查不到相关数据", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray results = object.optJSONArray("results");
		if (results.length() == 0) {
			Toast.makeText(mActivity, "没有相关数据", Toast.LENGTH_LONG).show();
			return;
		}
		personList = new ArrayList<PersonsBean>();
		int length = results.length();
		for (int i = 0; i < length; i++) {
			JSONObject al = (JSONObject) results.get(i);
			JSONArray arr = al.optJSONArray("rows");
			int rowsLength = arr.length();
			PersonsBean bean = new PersonsBean();
			for (int j = 0; j < rowsLength; j++) {
				JSONObject o = (JSONObject) arr.get(j);
				// optString yields "" for a missing key, so the switch never sees null.
				String value = o.optString("value");
				String field = o.optString("field");
				switch (field) {
				case "ID":
					bean.setId(value);
					break;
				case "NAME":
					bean.setName(value);
					// Only NAME also fills the spelling, which SpellHelper derives from the name.
					String spelling = SpellHelper.getUpEname(value);
					bean.setSpelling(spelling);
					break;
				case "USERNAME":
					bean.setUserName(value);
					break;
				case "STAFFNAME":
					bean.setStaffName(value);
					break;
				case "STAFFID":
					bean.setStaffId(value);
					break;
				case "MOBILE_TEL":
					bean.setMobileTel(value);
					break;
				case "ORGID":
					bean.setOrgId(value);
					break;
				case "PARENTID":
					bean.setParentId(value);
					break;
				case "AREAID":
					bean.setAreaId(value);
					break;
				case "ORGNAME":
					bean.setOrgName(value);
					break;
				case "PATHNAME":
					bean.setPathName(value);
					break;
				case "PATHCODE":
					bean.setPathCode(value);
					break;
				default:
					break;
				}
			}
			// Beans are appended to a fresh personList, so a repeated response replaces the
			// earlier people.
			personList.add(bean);
		}
		// Sorting starts only after every result has parsed; an exception partway through means
		// sortData is not called.
		sortData();

	}

	/**
	 * Sorts and counts off the main thread, then posts QUERY_CITY_FINISH so the adapter is built
	 * on the thread that owns the handler. personList and counts are shared with that handler, and
	 * each call starts a new thread.
	 */
	private void sortData() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (personList != null) {
					// Collections.sort is stable, so people with the same key keep their response
					// order.
					Collections.sort(personList, new MyComparator());
					counts = new int[sections.length];
					for (PersonsBean bean : personList) {
						// A key not found in ALL_CHARACTER gives -1 and is not counted, though the
						// person stays in the list; three people keyed "B" make counts[1] equal 3.
						int index = ALL_CHARACTER.indexOf(bean.getSortKey());
						if (index != -1) {
							counts[index]++;
						}
					}
					handler.sendEmptyMessage(QUERY_CITY_FINISH);
				}

			}
		};
		new Thread(runnable).start();
	}

	/**
	 * Bound to the thread that constructs the fragment, normally the main thread, which is why
	 * handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Copy messages are accepted and ignored.
			case COPY_DB_SUCCESS:
			case COPY_DB_FAILED:
				break;
			case QUERY_CITY_FINISH:
				// Each sort makes a fresh indexer and adapter; the new adapter starts with an
				// empty selected map and rebuilds it from the activity's chosen list in getView.
				mIndexer = new MySectionIndexer(sections, counts);
				mAdapter = new PersonListAdapter(personList, mIndexer,
						mActivity.getApplicationContext());
				mListView.setAdapter(mAdapter);
				mListView.setOnScrollListener(mAdapter);
				mListView
						.setPinnedHeaderView(LayoutInflater
								.from(mActivity.getApplicationContext())
								.inflate(R.layout.list_group_item, mListView,
										false));
				break;
			default:
				break;
			}
		};
	};

	private void findView(View view) {
		mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
		mListView.setPullLoadEnable(false);
		BladeView mLetterBar = (BladeView) view
				.findViewById(R.id.mLetterListView);
		// 设置字母导航触摸监听
		mLetterBar.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String touchedLetter) {
				// Letters touched before the first sort finishes are ignored, because mIndexer is
				// still null then.
				if (touchedLetter != null && mIndexer != null) {
					// ALL_CHARACTER and sections share one order, so the letter's index is its
					// section number.
					int touchedSection = ALL_CHARACTER.indexOf(touchedLetter);
					int position = mIndexer
							.getPositionForSection(touchedSection);
					Log.d(TAG, "s:" + touchedLetter + ",section:"
							+ touchedSection + ",position:" + position);
					if (position != -1) {
						mListView.setSelection(position);
					}

				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name for Umeng page tracking.
		MobclickAgent.onPageStart("ChoosePersonFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoosePersonFragment");
	}

	public class PersonListAdapter extends BaseAdapter implements
			PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
		private int mLocationPosition = -1;
		private boolean ifFirst = true;
		private MySectionIndexer mIndexer;
		private List<PersonsBean> mList;
		private LayoutInflater mInflater;
		private Context mContext;
		/**
		 * Keys are positions of rows this adapter has marked as chosen, and each value is that
		 * same position.
		 */
		private Map<Integer, Integer> selected;

		public PersonListAdapter(List<PersonsBean> mList, MySectionIndexer mIndexer,
				Context mContext) {
			this.mList = mList;
			this.mIndexer = mIndexer;
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
			selected = new HashMap<Integer, Integer>();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.select_person_item,
						null);
				holder = new ViewHolder();
				holder.group_title = (TextView) convertView
						.findViewById(R.id.group_title);
				holder.city_name = (TextView) convertView
						.findViewById(R.id.person_name);
				holder.line_person = (LinearLayout) convertView
						.findViewById(R.id.line_person);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The tag carries the current position for the click listener and the selected map,
			// since convertView may have shown another row before.
			holder.line_person.setTag(position);

			// Marks the row as chosen when any entry in the activity's chosen list has this
			// person's staff id, so picks made before this adapter existed still show.
			for (int i = 0; i < mActivity.getPerDepHasChoiceList().size(); i++) {
				if (mActivity.getPerDepHasChoiceList().get(i).getstaff_id()
						.equals(mList.get(position).getStaffId())) {
					selected.put((Integer) holder.line_person.getTag(),
							position);
				}
			}
			// Both colours are set on every bind because a reused view keeps the previous row's
			// background.
			if (selected.containsKey(position)) {
				holder.line_person
						.setBackgroundResource(R.color.sender_item_gray);
			} else {
				holder.line_person
						.setBackgroundResource(R.color.sender_item_white);
			}
			PersonsBean city = mList.get(position);
			int section = mIndexer.getSectionForPosition(position);
			// The header text shows only on the first row of a section; with A at rows 0–2, row 0
			// shows "A" and rows 1–2 hide it.
			int nextSectionPosition = mIndexer.getPositionForSection(section);
			if (nextSectionPosition == position) {
				holder.group_title.setVisibility(View.VISIBLE);
				holder.group_title.setText(city.getSortKey());
			} else {
				holder.group_title.setVisibility(View.GONE);
			}
			holder.city_name.setText(city.getName());
			holder.line_person.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In orgOnly mode no person can be picked or unpicked.
					if ("orgOnly".equals(mActivity.selMode)) {
						Toast.makeText(mActivity, "只能选择组织", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (!selected.containsKey(v.getTag())) {
							// In "one" mode a second pick is refused with a toast, and the chosen
							// list and the activity strip are left as they are.
							if ((mActivity.getPerDepHasChoiceList().size() == 1)
									&& ("one".equals(mActivity.retState))) {
								Toast.makeText(mActivity, "只能选择一项",
										Toast.LENGTH_SHORT).show();
								return;
							}
							selected.put((Integer) v.getTag(), position);
							v.setBackgroundResource(R.color.sender_item_gray);
							PersonOrDepartBean mPerson = new PersonOrDepartBean();
							mPerson.setstaff_id(mList.get(position)
									.getStaffId());
							mPerson.setstaff_name(mList.get(position)
									.getStaffName());
							mPerson.setOrgId(mList.get(position).getOrgId());
							mPerson.setOrgName(mList.get(position)
									.getOrgName());
							mPerson.setPathName(mList.get(position)
									.getPathName());
							mPerson.setPathCode(mList.get(position)
									.getPathCode());
							mPerson.setDispObjId(mList.get(position)
									.getStaffId());
							mPerson.setDispObjName(mList.get(position)
									.getStaffName());
							mPerson.setScopeType("S");
							mPerson.setState("obj");
							mPerson.setDispObjType("260000003");
							mActivity.getPerDepHasChoiceList().add(mPerson);
						} else {
							selected.remove((Integer) v.getTag());
							v.setBackgroundResource(R.color.sender_item_white);
							// Walks backwards so that removing index i does not shift entries
							// still to be checked, and every entry with this staff id is removed.
							for (int i = mActivity
									.getPerDepHasChoiceList().size() - 1; i >= 0; i--) {
								if (mActivity.getPerDepHasChoiceList().get(i)
										.getstaff_id()
										.equals(mList.get(position)
												.getStaffId())) {
									mActivity.getPerDepHasChoiceList().remove(
											i);
								}
							}
						}
						// Lets the activity redraw its strip of chosen items after each pick or
						// unpick.
						mActivity.refreshHoriDatas();
					}
				}
			});
			return convertView;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Moves the pinned header to match the first visible row.
			if (view instanceof PinnedHeaderListView) {
				((PinnedHeaderListView) view)
						.configureHeaderView(firstVisibleItem);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		/**
		 * Returns 1 inside a section and 2 on the last row before the next section starts, so the
		 * header can be pushed up; with B starting at row 5, row 4 returns 2. Negative positions
		 * return 0.
		 */
		@Override
		public int getPinnedHeaderState(int position) {
			// 0: header hidden, 1: header visible, 2: header pushed up
			if (position < 0
					|| (mLocationPosition != -1 && mLocationPosition == position)) {
				return 0;
			}
			mLocationPosition = -1;
			// 获取给定的索引对应的区段索引（section）
			int section = mIndexer.getSectionForPosition(position);
			// 获取下一个区段索引对应的位置（position）
			int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
			// When the indexer gives -1 for the next section there is no row to push against, so
			// the result stays 1.
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				return 2;
			}
			return 1;
		}

		/**
		 * Writes the title of the section that holds position into the header; alpha is not used
		 * here.
		 */
		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			int section = mIndexer.getSectionForPosition(position);
			String title = (String) mIndexer.getSections()[section];
			((TextView) header.findViewById(R.id.group_title)).setText(title);
		}

		public class ViewHolder {
			public TextView city_name;
			public TextView group_title;
			public LinearLayout line_person;
		}

	}

	/**
	 * Keys missing from ALL_CHARACTER get -1 and sort before "A"; subtracting indices below 27
	 * cannot overflow.
	 */
	public class MyComparator implements Comparator<PersonsBean> {

		@Override
		public int compare(PersonsBean lhs, PersonsBean rhs) {
			// Keys are compared by their place in ALL_CHARACTER, so "#" sorts last, matching its
			// place as the last entry in sections.
			return ALL_CHARACTER.indexOf(lhs.getSortKey())
					- ALL_CHARACTER.indexOf(rhs.getSortKey());
		}

	}
}
