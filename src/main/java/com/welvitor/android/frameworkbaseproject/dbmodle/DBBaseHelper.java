/*
 * Each insert, delete, query and update fetches a database from the helper into the shared db
 * field and leaves it open; closeDatabase closes whichever one was stored last. Errors are logged
 * and returned as -1 or null instead of thrown, so callers must check the result. where and
 * whereArgs turn column and value arrays into the condition and its bound arguments.
 */
package com.welvitor.android.frameworkbaseproject.dbmodle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvitor.android.frameworkbaseproject.log.Log;

/**
 * 框架的本地数据库 OSSMobile.db（Utilities.installApk 安装新版本前删除它）：
 * logininfo（登录账号）、location（定位记录）、table_oss（功能项）。
 * 条件写法与 csdw 的 DBBaseHelper 相同：一列一值为 “列 = ?”，一列多值用 or，多列用 and；值都作为参数传入。
 */
public class DBBaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBBaseHelper";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "OSSMobile.db";

	private static final String TABLE_LOGININFO = "CREATE TABLE IF NOT EXISTS logininfo(id integer primary key autoincrement,account text,password text,createtime text);";
	private static final String TABLE_LOCATION = "CREATE TABLE IF NOT EXISTS location(id integer primary key autoincrement,time text,address text,latitude text,lontitude text);";
	private static final String TABLE_OSS = "CREATE TABLE IF NOT EXISTS table_oss(id integer primary key autoincrement,FunID text,FunName text,iconSrc text,icon blob,linkUrl text,FunInfo text,Version text,ForceUpdate text,pkgInfo text,mainClass text,"
			+ "hscreen integer,hcellY integer,hcellX integer,hspanY integer,hspanX integer,vscreen integer,vcellY integer,vcellX integer,vspanY integer,vspanX integer);";

	/**
	 * Database from the most recent call, kept so closeDatabase can close it; null before any call
	 * and after closing.
	 */
	private SQLiteDatabase db = null;

	public DBBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; onUpgrade is empty, so a new table
		// here reaches existing databases only through a raised DATABASE_VERSION and upgrade code.
		db.execSQL(TABLE_LOGININFO);
		db.execSQL(TABLE_LOCATION);
		db.execSQL(TABLE_OSS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, ContentValues initialValues) {
		db = getWritableDatabase();
		long id = -1;
		try {
			// id stays -1 when insert throws, and SQLiteDatabase.insert itself returns -1 on
			// failure, so callers see both cases alike.
			id = db.insert(table, null, initialValues);
		} catch (Exception e) {
			Log.e(TAG, "::insert: " + table + " fail " + e.getMessage());
		}
		return id;
	}

	/** whereColumn 为 null 时删除全部；返回删除的行数，出错时为 -1 */
	public int delete(String table, String[] whereColumn, String[] whereValue) {
		db = getWritableDatabase();
		try {
			if (whereColumn == null) {
				return db.delete(table, null, null);
			} else {
				return db.delete(table, where(whereColumn, whereValue), whereArgs(whereColumn, whereValue));
			}
		} catch (Exception e) {
			Log.e(TAG, "::delete: " + table + " Delete Error!");
			return -1;
		}
	}

	/**
	 * @param column 查询的字段（null 为全部）
	 * @param by 排序
	 * @return 出错时为 null，否则由调用者关闭
	 */
	public Cursor query(String table, String[] whereColumn, String[] whereValue, String[] column, String by) {
		db = getReadableDatabase();
		try {
			if (whereColumn == null) {
				return db.query(table, column, null, null, null, null, by);
			}
			return db.query(table, column, where(whereColumn, whereValue), whereArgs(whereColumn, whereValue), null,
					null, by);
		} catch (Exception e) {
			Log.e(TAG, "::query: " + table + " query error --->>>" + e.getMessage());
			return null;
		}
	}

	/** 与 query 相同，取表中符合条件的全部记录 */
	public Cursor queryacount(String table, String[] whereColumn, String[] whereValue, String[] column, String by) {
		return query(table, whereColumn, whereValue, column, by);
	}

	/** 返回修改的行数，出错时为 -1 */
	public int update(String table, ContentValues values, String[] whereColumn, String[] whereValue) {
		db = getWritableDatabase();
		try {
			if (whereColumn == null) {
				return db.update(table, values, null, null);
			} else {
				return db.update(table, values, where(whereColumn, whereValue), whereArgs(whereColumn, whereValue));
			}
		} catch (Exception e) {
			Log.e(TAG, "::update: " + table + " update error-->>" + e.getMessage());
			return -1;
		}
	}

	public void closeDatabase() {
		try {
			// Checks for null and isOpen so a second call, or a database already closed elsewhere,
			// does nothing.
			if (db != null && db.isOpen()) {
				db.close();
				db = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "closeDatabase close fail-->>" + e.getMessage());
		}
	}

	// 一列：各值用 or 连接；多列：列与值一一对应用 and 连接
	private static String where(String[] whereColumn, String[] whereValue) {
		StringBuilder sql = new StringBuilder();
		// One column takes its term count from the values, several columns from the columns:
		// {state} with {a, b} gives state = ? or state = ?, while {a, b} with {1, 2} gives a = ?
		// and b = ?.
		int length = whereColumn.length == 1 ? whereValue.length : whereColumn.length;
		for (int i = 0; i < length; i++) {
			if (i > 0) {
				sql.append(whereColumn.length == 1 ? " or " : " and ");
			}
			sql.append(whereColumn.length == 1 ? whereColumn[0] : whereColumn[i]).append(" = ?");
		}
		return sql.toString();
	}

	private static String[] whereArgs(String[] whereColumn, String[] whereValue) {
		int length = whereColumn.length == 1 ? whereValue.length : whereColumn.length;
		String[] args = new String[length];
		// Copies exactly as many values as terms were built, so extra values are dropped and a
		// shorter value array makes arraycopy throw, which the caller's catch turns into -1 or
		// null.
		System.arraycopy(whereValue, 0, args, 0, length);
		return args;
	}
}
