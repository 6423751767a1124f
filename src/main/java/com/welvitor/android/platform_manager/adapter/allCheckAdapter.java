/*
 * Shows resource categories as an icon grid, where each row is a string map giving imgUrl,
 * categoryName, categoryId and resTypeIds. A tap checks that a current city is set in
 * MobliePlatform_GlobalVariable. If none is set, a toast is shown; otherwise SearchResultActivity
 * opens with that category's ids and the fixed flags isFromHomePage 1 and isFromResMaintenance
 * false. The class also has copies of getDownstatus and openAppApk that work like those in
 * allAppAdapter, but getView calls neither.
 */
package com.welvitor.android.platform_manager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welvitor.android.dao.ChildAppStaffDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;
import com.welvitor.android.platform_manager.commondto.ChildAppInfo;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.SearchEngine.SearchResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class allCheckAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> checkList;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private int width;
	private int height;
	private LinearLayout.LayoutParams lp;

	public allCheckAdapter(Activity mActivity,
			ArrayList<HashMap<String, String>> checkList, int width, int height) {
		this.mActivity = mActivity;
		mInflater = LayoutInflater.from(mActivity);
		this.checkList = checkList;
		this.width = width;
		this.height = height;

	}

	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of throwing.
		if (checkList != null) {
			return checkList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			if (view == null) {
				view = mInflater.inflate(R.layout.checkapp_item, null);
			}
			LinearLayout linearlayout = (LinearLayout) view
					.findViewById(R.id.allApp_LinearLayout);
			linearlayout.setTag(position);

			ImageView imageView = (ImageView) view
					.findViewById(R.id.app_imageview);

			// The icon is loaded from the row's imgUrl, and the label is taken from categoryName.
			Glide.with(mActivity).load(checkList.get(
					position).get("imgUrl")).into(imageView);
			TextView textView = (TextView) view.findViewById(R.id.app_textview);
			textView.setText(checkList.get(position).get("categoryName"));
			linearlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// An empty or null CURRENT_SETTING_CITY blocks the search and only shows the
					// toast.
					if (TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY)) {
						Toast.makeText(mActivity, "请先选择区域",Toast.LENGTH_SHORT).show();
					} else {

						Intent intent = new Intent(mActivity,SearchResultActivity.class);
						// The string concatenation turns a missing key into the text "null" rather
						// than passing a null extra.
						intent.putExtra("categoryId", "" + checkList.get(position).get("categoryId"));
						intent.putExtra("resTypeIds", "" + checkList.get(position).get("resTypeIds"));
						
						// Every search from this grid is sent as a home-page search with
						// isFromResMaintenance false.
						intent.putExtra("isFromHomePage", 1);
						intent.putExtra("isFromResMaintenance", false);
						mActivity.startActivity(intent);
					}

				}

			});
			return view;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Returns the downstatus of the first downlist entry with the matching MODULE_ID, or 1 when
	 * none matches.
	 */
	private int getDownstatus(int mODULE_ID) {
		int downstatus = 1;
		int num = DataSource.downlist.size();

		for (int k = 0; k < num; k++) {

			int MODULE_ID = (Integer) DataSource.downlist.get(k).get(
					"MODULE_ID");
			if (MODULE_ID == mODULE_ID) {
				downstatus = (Integer) DataSource.downlist.get(k).get(
						"downstatus");
				break;
			}
		}
		return downstatus;
	}

	/**
	 * Passes the first stored child account for the current staff and module to the external app;
	 * with no stored account, the Bundle is empty.
	 */
	private void openAppApk(ChildAppInfo childAppInfo) {
		ChildAppStaffDao staffDao = new ChildAppStaffDao(mActivity);
		String sql = "select s.ChildUser,s.ChildPassWord from t_ChildAppStaff s where s.StaffId=? and s.ModuleId=? ";
		String[] arg = new String[] { DataSource.getInstance().getSuserId(),
				"" + childAppInfo.getMODULE_ID() };
		List mapList = staffDao.query2MapList(sql,
				arg);
		Bundle bundle = new Bundle();
		if (mapList.size() > 0) {
			Log.e("应用跳转传递的数据---》",
					(String) ((Map) mapList.get(0)).get("childuser"));
			bundle.putString("Account",
					(String) ((Map) mapList.get(0)).get("childuser"));
			bundle.putString("PassWord",
					(String) ((Map) mapList.get(0)).get("childpassword"));
		}

		LibraryUtil.newInstance(mActivity);
		LibraryUtil.openOtherApk(mActivity, bundle,
				childAppInfo.getPACKAGE_NAME(), childAppInfo.getCLASS_NAME());

	}

}
