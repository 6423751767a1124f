/*
 * Stores and reads rows of a "location" table that hold time, address, latitude and longitude
 * strings, through a DBBaseHelper created on first use. Each public method first calls
 * iniLoginDBhelper to create the helper if needed. It then does its database work inside a block
 * synchronized on a static lock. getAllLocation returns the rows ordered by id descending, as a
 * list of maps keyed by the column names. closeDB calls closeDatabase on the helper but leaves the
 * field set, so iniLoginDBhelper will not create a new helper afterwards.
 */
package com.welvitor.android.frameworkbaseproject.dbmodle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationInfoDBUtil {
	private static final String TAG = "LoginInfoDBHelper";
	private DBBaseHelper db;

	private static final String LONTITUDE = "lontitude";
	private static final String LATITUDE  = "latitude";
	private static final String ADDRESS   = "address";
	private static final String TIME      = "time";

	/**
	 * The lock is static, so calls on any instance of this class run one at a time.
	 */
	private static   Object Lockobj = new Object();

	public LocationInfoDBUtil() {
	}

	/**
	 * The helper is built once per instance. A null context kills the current process before the
	 * constructor runs.
	 */
	public void iniLoginDBhelper(Context context) {
		if (db == null) {
			if (context == null){
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			// 获取数据库操作对象示例
			db = new DBBaseHelper(context);
		}
	}
	
	public void closeDB(){
		if (db != null){
			db.closeDatabase();
		}
	}
	
	public void insert(Context context, String time,String address,String lat,String lot) {
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			ContentValues values = new ContentValues();
			values.put(TIME, time);
			values.put(ADDRESS, address);
			values.put(LATITUDE, lat);
			values.put(LONTITUDE, lot);
			
			Log.e(TAG, "::insert-->>currentTime" + Util.currentTime());
			// The lat argument goes into the latitude column and lot into the longitude column.
			db.insert("location", values);
		}
	}

	public List<HashMap<String, String>> getAllLocation(Context context) {
		List<HashMap<String, String>> locationList = new ArrayList<HashMap<String, String>>();
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			Cursor cursor = db.queryacount("location",null,null,null,"id desc");
			if (cursor == null) {
				return locationList;
			}
			// An empty result leaves the list empty. moveToFirst is needed before the do-while
			// because the loop reads the current row before it advances.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String time       = cursor.getString(cursor.getColumnIndex(TIME));
					String address    = cursor.getString(cursor.getColumnIndex(ADDRESS));
					String lontitude  = cursor.getString(cursor.getColumnIndex(LATITUDE));
					String latitude   = cursor.getString(cursor.getColumnIndex(LONTITUDE));
					// Each value is put back under the same column key it was read from, so the
					// map keys match the stored columns.
					HashMap<String,String> infor = new HashMap<String,String>();
					infor.put(TIME, time);
					infor.put(ADDRESS, address);
					infor.put(LATITUDE, lontitude);
					infor.put(LONTITUDE, latitude);
					locationList.add(infor);
				} while (cursor.moveToNext());
			}
			cursor.close();

			return locationList;
		}
	}

	public void update(Context context, String address, String lat,String lot) {
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			ContentValues values = new ContentValues();
			values.put(TIME, Util.currentTime());
			values.put(ADDRESS,address);
			values.put(LATITUDE,lat);
			values.put(LONTITUDE,lot);
			Log.e(TAG, "::update-->>currentTime:" + Util.currentTime());
			// Rows are matched by an address equal to the given one. Their time is replaced with
			// the current time.
			db.update("location", values, new String[]{ADDRESS}, new String[]{address});
		}
	}

	public void delete(Context context,String time) {
		// A null time returns at once, without creating the helper or touching the table.
		if (time == null) {
			return;
		}
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			db.delete("location", new String[]{TIME}, new String[]{time});
		}
	}
	public void delete(Context context) {
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			db.delete("location", null, null);
		}
	}
}
