/*
 * Keeps account and password pairs in a "logininfo" table and stamps each insert and update with a
 * createtime from Utilities.currentTime(). Every public method follows the same order: create the
 * DBBaseHelper on first use, then do the database work while holding a static lock. getAllAccount
 * builds a map from account to password. isExist reports whether a query on the account returned
 * any row. A null account makes insert, update, isExist and delete return early without touching
 * the database, and so does a null password in insert and update.
 */
package com.welvitor.android.frameworkbaseproject.dbmodle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Utilities;

import java.util.HashMap;

public class LoginInfoDBHelper {
	private static final String TAG = "LoginInfoDBHelper";
	private DBBaseHelper db;

	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";
	private static final String CREATETIME = "createtime";

	/**
	 * This lock is a separate static field from the one in LocationInfoDBUtil, so it orders only
	 * calls into this class.
	 */
	private static   Object Lockobj = new Object();
	public LoginInfoDBHelper() {
	}

	/**
	 * 获取数据库操作对象实例
	 * @param context
	 */
	public void iniLoginDBhelper(Context context) {
		if (db == null) {
			// A null context kills the current process before the helper is constructed.
			if (context == null){
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			db = new DBBaseHelper(context);
		}
	}
	
	public void closeDB(){
		if (db != null){
			db.closeDatabase();
		}
	}
	
	/**
	 * 插入数据库
	 * 插入的数据为字符串
	 * @param context context
	 * @param account_value  key
	 * @param password_value  value
	 */
	public void insert(Context context, String account_value,
			String password_value) {
		if (account_value == null || password_value == null) {
			return;
		}
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			ContentValues values = new ContentValues();
			values.put(ACCOUNT, account_value);
			values.put(PASSWORD, password_value);
			// The stored time and the time in the log line below come from two separate calls, so
			// they can differ slightly.
			values.put(CREATETIME, Utilities.currentTime());
			Log.e(TAG, "::insert-->>currentTime" + Utilities.currentTime());
			db.insert("logininfo", values);
		}
	}

	/**
	 * 从数据库读取值
	 * @param context context
	 * @return HashMap
	 */
	public HashMap<String, String> getAllAccount(Context context) {
		HashMap<String, String> logins = new HashMap<String, String>();
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			Cursor cursor = db.query("logininfo", null, null,
					null, null);
			// A null cursor returns the empty map, and close is never called on it.
			if (cursor == null) {
				return logins;
			}
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Accounts are the map keys, so if two rows share an account, the later row in
					// cursor order replaces the earlier password.
					logins.put(cursor.getString(cursor.getColumnIndex(ACCOUNT)),
							cursor.getString(cursor.getColumnIndex(PASSWORD)));
				} while (cursor.moveToNext());
			}
			cursor.close();

			return logins;
		}
	}

	/**
	 * 修改数据库的字符串
	 * @param context context
	 * @param account_value  key
	 * @param password_value  value
	 */
	public void update(Context context, String account_value,
			String password_value) {
		if (account_value == null || password_value == null) {
			return;
		}
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			ContentValues values = new ContentValues();
			values.put(ACCOUNT, account_value);
			values.put(PASSWORD, password_value);
			// Updating also resets createtime to the current time.
			values.put(CREATETIME, Utilities.currentTime());
			Log.e(TAG, "::update-->>currentTime:" + Utilities.currentTime());
			// The row is found by its account value, and the account column is written back with
			// that same value.
			db.update("logininfo", values, new String[]{ACCOUNT}, new String[]{account_value});

		}
	}

	/**
	 * 查找字符串是不是存在
	 * @param context context
	 * @param accout  KEY
	 * @return boolean
	 */
	public boolean isExist(Context context, String accout) {
		if (accout == null) {
			Log.e(TAG, "::isExist: the account is null.");
			return false;
		}
		iniLoginDBhelper(context);
		boolean ret = false;
		synchronized (Lockobj) {
			Cursor cursor = db.query("logininfo",
					new String[] { ACCOUNT }, new String[] { accout }, null,
					null);
			// At least one matching row means true. The cursor is closed on both paths before the
			// result is returned.
			if (cursor != null && cursor.getCount() > 0) {
				ret = true;
			}
			if (cursor != null) {
				cursor.close();
			}
			return ret;
		}
	}

	/**
	 * 删除相应的数据库的字符串
	 * @param context context
	 * @param accout accout
	 */
	public void delete(Context context, String accout) {
		if (accout == null) {
			return;
		}
		iniLoginDBhelper(context);
		synchronized (Lockobj) {
			db.delete("logininfo", new String[]{ACCOUNT}, new String[]{accout});
		}
	}

}
