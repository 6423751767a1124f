/*
 * Browses an organization tree one level at a time and opens a person's details from the lowest
 * level. mDeparmentHasChosedList holds the breadcrumb path shown by DepHasChosedAdapter, and
 * mPersonOrDepartList holds the rows of the current level shown by PersonListAdapter.
 * mCurrentParentId holds the id of the node whose children are requested. Each click updates the
 * path and mCurrentParentId first and only then calls sendRequest, because getJson reads
 * mCurrentParentId when the request is built. parseResponse then swaps in the parsed rows, tags
 * each with a type and shows the list again, which stays hidden while a request runs.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui.maillist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.widget.BreadcrumbView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentLevelActivity extends MyManagerActivity {

	/** 跳转到用户详情页面的请求码 */
	private static final int REQUEST_CODE_DETIAL = 0;

	/** 请求获取部门或人员列表 */
	private static final int GET_DEPARTMENT_LEVEL = 0;
	/** 获取部门下的人员列表 */
	private static final int GET_CONTACT_INFO = 1;

	TextView titleTV;
	BreadcrumbView deparmentHorListView;
	ListView personLV;
	HorizontalScrollView deparmentHS;

	/** 当前部门或者集团选择的路径 */
	private ArrayList<PersonOrDepart> mDeparmentHasChosedList = new ArrayList<PersonOrDepart>();
	private DepHasChosedAdapter mHasChosedAdapter;

	/** 当前部门或者集团下面的人员和部门列表 */
	private List<PersonOrDepart> mPersonOrDepartList = new ArrayList<PersonOrDepart>();
	private PersonListAdapter mPersionListAdapter;

	private DataSource mDataSource = DataSource.getInstance();

	/** 当前集团或部门id */
	private int mCurrentParentId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.departmentlevel_view);

		titleTV = (TextView) findViewById(R.id.txtTitle);
		deparmentHorListView = (BreadcrumbView) findViewById(R.id.deparmentHorListView);
		personLV = (ListView) findViewById(R.id.personLV);
		deparmentHS = (HorizontalScrollView) findViewById(R.id.deparmentHS);

		// initView must run after the findViewById calls, since it attaches adapters and listeners
		// to those views, and before the root crumb is added, since mHasChosedAdapter is created
		// there.
		initView();

		// 首先添加根部门
		PersonOrDepart chinaMobile = new PersonOrDepart();
		// The root crumb gets type 0 and id 0, so it renders like a department and matches the
		// initial mCurrentParentId of 0 used by the first request.
		chinaMobile.setType(0);
		chinaMobile.setName("示例集团");
		chinaMobile.setWork_group_id(0);

		mDeparmentHasChosedList.add(chinaMobile);
		mHasChosedAdapter.notifyDataSetChanged();

		// 开始获取职能和内部部门
		showProgress(null, "正在获取数据...", null, null, true);
		sendRequest(DepartmentLevelActivity.this, GET_DEPARTMENT_LEVEL, 0);

	}

	private void initView() {

		titleTV.setText("人员搜索");
		titleTV.setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);

		// 初始化已经选择的部门列表
		mHasChosedAdapter = new DepHasChosedAdapter(this);
		deparmentHorListView.setAdapter(mHasChosedAdapter);
		deparmentHorListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Clicking the last crumb does nothing, because it is already the current
						// level. For an earlier crumb, the crumbs after it are removed from the
						// end backwards so each remaining index stays valid. For example, with
						// four crumbs and position 1, lastindex is 3, indexes 3 and then 2 are
						// removed, and two crumbs are left.
						int lastindex = mDeparmentHasChosedList.size() - 1;// 最后一项索引

						if (position == lastindex) {// 点击最后一项
							return;
						}

						// 将所选的部门之后的部门全删除掉
						for (int index = lastindex; index > position; index--) {
							mDeparmentHasChosedList.remove(index);
						}

						mHasChosedAdapter.notifyDataSetChanged();

						deparmentHorListView.setSelection(position);

						// ///////////重新获取数据开始/////////////////////////

						// 获取下一级部门需要该部门的ID作为条件继续获取部门，所以 当前部门改变了，请将该部门重置一下。
						mCurrentParentId = mDeparmentHasChosedList.get(position)
								.getWork_group_id();// 当前集团

						// A crumb always reloads the department level for its id, even when the
						// list was showing staff of a deeper node.
						showProgress(null, "正在获取数据...", null, null, true);
						sendRequest(DepartmentLevelActivity.this,
								GET_DEPARTMENT_LEVEL, 0);
						// The list stays hidden until parseResponse shows it again, on success or
						// on failure.
						personLV.setVisibility(View.GONE);
						// ///////////重新获取数据结束/////////////////////////
					}
				});

		mPersionListAdapter = new PersonListAdapter(this);
		personLV.setAdapter(mPersionListAdapter);
		personLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes mPersonOrDepartList, whose type values were assigned when it was
				// parsed.
				PersonOrDepart personOrDepart = mPersonOrDepartList.get(position);

				// Type is 0 for rows parsed from a department response and 1 for staff rows, as
				// set in parseResponse.
				if (personOrDepart.getType() == 0) {// 部门

					mDeparmentHasChosedList.add(personOrDepart);
					mHasChosedAdapter.notifyDataSetChanged();

					// 获取下一级部门需要该部门的ID作为条件继续获取部门，所以 当前部门改变了，请将该部门重置一下。
					mCurrentParentId = personOrDepart.getWork_group_id();

					// A nextgroup of 0 makes this the last level, so its staff are requested; any
					// other value requests the next level of departments.
					if (personOrDepart.getNextgroup() == 0) {// 最后显示人员

						showProgress(null, "正在获取数据...", null, null, true);
						sendRequest(DepartmentLevelActivity.this,
								GET_CONTACT_INFO, 0);
						personLV.setVisibility(View.GONE);

					} else {// 否则不是最后级别，继续显示部门

						showProgress(null, "正在获取数据...", null, null, true);
						sendRequest(DepartmentLevelActivity.this,
								GET_DEPARTMENT_LEVEL, 0);
						personLV.setVisibility(View.GONE);
					}

				} else {// 人员

					// 点击事件，跳转 到人员详情
					Intent intent = new Intent(DepartmentLevelActivity.this,
							PersonDetailActivity.class);
					// The detail screen is started for a result; a RESULT_OK return reloads the
					// staff list in onActivityResult.
					intent.putExtra("personInfo", personOrDepart);

					startActivityForResult(intent, REQUEST_CODE_DETIAL);
				}

			}
		});

		//添加点击事件
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DepartmentLevelActivity.this, SearchActivity.class);
				// The search screen receives the id of the level currently shown, which is 0 at
				// the root.
				intent.putExtra("groupId", mCurrentParentId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the staff of mCurrentParentId, which is still the department whose staff were
		// listed when the detail screen was opened.
		if (requestCode == REQUEST_CODE_DETIAL && RESULT_OK == resultCode) {

			showProgress(null, "正在获取数据...", null, null, true);
			sendRequest(DepartmentLevelActivity.this, GET_CONTACT_INFO, 0);
			personLV.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches on the same request codes that the click handlers pass to sendRequest and appends
	 * the JSON from getJson to the matching base address. An unknown code yields an empty string.
	 */
	@Override
	public String getRequestContent(int request_state) {
		String url = "";
		switch (request_state) {

		// 获取部门信息
		case GET_DEPARTMENT_LEVEL:
			url = MobliePlatform_GlobalVariable.GET_CONTACT_MSIC
					+ getJson(request_state);

			break;
		case GET_CONTACT_INFO:
			url = MobliePlatform_GlobalVariable.GET_CONTACT_INFO
					+ getJson(request_state);
			break;
		default:
			break;
		}
		return url;
	}

	/**
	 * Builds the request as a JSON string. The body names the remote interface and method and
	 * carries the current parent id. It is wrapped in an envelope holding the user's name, session
	 * id, user id and area id from DataSource. Any exception while building returns an empty
	 * string, so the address from getRequestContent is then only the base part.
	 */
	public String getJson(int request_state) {
		JSONObject volleyRequestJson = null;
		try {
			volleyRequestJson = new JSONObject();
			JSONObject body = new JSONObject();
			switch (request_state) {
			case GET_DEPARTMENT_LEVEL:
				body.put("interfaceName", "ResWebService");
				body.put("menthedName", "getGroupByMsic");
				body.put("parentId", mCurrentParentId);
				break;
			case GET_CONTACT_INFO:
				body.put("interfaceName", "ResWebService");
				body.put("menthedName", "getGroupStaff");
				// The staff request carries an empty keyword, the current group id and the user id
				// from DataSource.
				body.put("keyWord", "");
				body.put("groupId", mCurrentParentId);
				body.put("staffId", mDataSource.getSuserId());
				break;
			}

			volleyRequestJson.put("body", body);
			volleyRequestJson.put("userName", mDataSource.getStaffName());
			volleyRequestJson.put("session_id", mDataSource.getSessionId());
			volleyRequestJson.put("userId", mDataSource.getSuserId());
			volleyRequestJson.put("areaId", mDataSource.getAreaID());
		} catch (Exception exe) {
			exe.printStackTrace();
			return "";
		}

		return volleyRequestJson.toString();
	}

	/**
	 * Nothing here runs when the base class handles the response and returns true. Otherwise the
	 * response is parsed according to the request code, and this method returns true on success
	 * and on failure alike.
	 */
	@Override
	public boolean parseResponse(int request_state, String ret) {
		removeDialog(2);
		if (super.parseResponse(request_state, ret)) {
			return true;
		}
		try {
			JSONObject jsonObject = new JSONObject(ret);
			switch (request_state) {

			case GET_DEPARTMENT_LEVEL:

				JSONArray groupArray = jsonObject.optJSONArray("groupList");

				TypeReference<ArrayList<PersonOrDepart>> typeRef = new TypeReference<ArrayList<PersonOrDepart>>() {
				};

				// This replaces the list object rather than filling it. The adapters read the
				// field on every call, so notifyDataSetChanged is enough. If groupList is absent,
				// the call on null throws, and the catch shows an empty list and a message.
				mPersonOrDepartList = JsonUtil.fromJson(groupArray.toString(),
						typeRef);

				// Every department row is tagged type 0 here, because the click handler and
				// PersonListAdapter branch on this value.
				for (PersonOrDepart personOrDepart : mPersonOrDepartList) {
					personOrDepart.setType(0);
				}

				personLV.setVisibility(View.VISIBLE);

				mPersionListAdapter.notifyDataSetChanged();

				break;

			case GET_CONTACT_INFO:

				JSONArray staffListArray = jsonObject
						.optJSONArray("staffList");

				TypeReference<ArrayList<PersonOrDepart>> typeRef2 = new TypeReference<ArrayList<PersonOrDepart>>() {
				};

				mPersonOrDepartList = JsonUtil.fromJson(
						staffListArray.toString(), typeRef2);

				// Staff rows are tagged type 1, so clicking one opens the detail screen rather
				// than going down a level.
				for (PersonOrDepart personOrDepart : mPersonOrDepartList) {
					personOrDepart.setType(1);
				}

				personLV.setVisibility(View.VISIBLE);

				mPersionListAdapter.notifyDataSetChanged();

				break;
			}
		} catch (Exception exe) {
			exe.printStackTrace();
			// On any failure, including a missing array or malformed JSON, the list is emptied and
			// shown with a short message, so it never stays hidden after a request.
			mPersonOrDepartList = new ArrayList<PersonOrDepart>();
			mPersionListAdapter.notifyDataSetChanged();
			personLV.setVisibility(View.VISIBLE);
			Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		}

		return true;
	}

	/**
	 * Shows each row as either a department layout or a person layout inside one inflated item,
	 * choosing by type, and hides the separator under the last row.
	 */
	class PersonListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public PersonListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mPersonOrDepartList == null ? 0 : mPersonOrDepartList
					.size();
		}

		@Override
		public PersonOrDepart getItem(int position) {
			return mPersonOrDepartList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated and looked up once per recycled row and kept in a ViewHolder tag.
			// The visibility of both layouts is set on every bind, because a recycled row may have
			// shown the other type.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.person_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.personLL = convertView.findViewById(R.id.personLL);
				holder.personNameTV = (TextView) convertView
						.findViewById(R.id.personNameTV);
				holder.positionNameTV = (TextView) convertView
						.findViewById(R.id.positionNameTV);
				holder.departmentLL = convertView
						.findViewById(R.id.departmentLL);
				holder.departmentNameTV = (TextView) convertView
						.findViewById(R.id.departmentNameTV);
				holder.sepView = convertView.findViewById(R.id.sepView);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			PersonOrDepart personOrDepart = getItem(position);
			if (personOrDepart.getType() == 0) {
				holder.personLL.setVisibility(View.GONE);
				holder.departmentLL.setVisibility(View.VISIBLE);
				holder.departmentNameTV.setText(personOrDepart.getName());
			} else {
				holder.personLL.setVisibility(View.VISIBLE);
				holder.departmentLL.setVisibility(View.GONE);
				holder.personNameTV.setText(personOrDepart.getName());
				holder.positionNameTV.setText(personOrDepart.getPosition());
			}

			// With three rows, only position 2 equals getCount() - 1 and loses its separator.
			if (position == (getCount() - 1)) {
				holder.sepView.setVisibility(View.GONE);
			} else {
				holder.sepView.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			View personLL;
			TextView personNameTV;
			TextView positionNameTV;
			View departmentLL;
			TextView departmentNameTV;
			View sepView;
		}
	}

	/**
	 * Renders the breadcrumb path. The first crumb gets its own background, and only the last
	 * crumb, the current level, gets the current-level colour and selected state. Both are set on
	 * every bind because views are recycled.
	 */
	public class DepHasChosedAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DepHasChosedAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mDeparmentHasChosedList.size();
		}

		@Override
		public PersonOrDepart getItem(int position) {
			return mDeparmentHasChosedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.depart_has_chosed,
						null);
				holder.departName = (TextView) convertView
						.findViewById(R.id.departName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.departName.setText(getItem(position).getName());

			if (position == 0) {
				holder.departName
						.setBackgroundResource(R.drawable.maillist_fist_selector);
			} else {
				holder.departName
						.setBackgroundResource(R.drawable.maillist_selector);
			}

			if (position == getCount() - 1) {
				holder.departName.setTextColor(getResources().getColor(
						R.color.miallist_level_current));
				holder.departName.setSelected(true);
			} else {
				holder.departName.setTextColor(getResources().getColor(
						R.color.miallist_level_normal));
				holder.departName.setSelected(false);
			}

			return convertView;
		}

		class ViewHolder {
			TextView departName;
		}
	}

}
