/*
 * Keeps one row per download address and thread number, holding how many bytes that thread has
 * done. insert writes or replaces that row, update changes only its count, and the delete methods
 * clear an address's rows. Databases obtained from the helper are left open between calls.
 */
package com.welvitor.android.frameworkbaseproject.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvitor.android.frameworkbaseproject.model.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载断点记录（download.db 的 info 表，每个下载地址、每个线程一行）
 */
public class InfoDao {

	private static final String DB_NAME = "download.db";
	private static final int DB_VERSION = 1;

	private SQLiteOpenHelper helper;

	public InfoDao(Context context) {
		// The application context keeps the helper from holding on to an Activity.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS info(path VARCHAR(1024), thid INTEGER, done INTEGER, PRIMARY KEY(path, thid))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void insert(Info info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The composite key on path and thid makes INSERT OR REPLACE overwrite a thread's row
		// instead of adding a second one.
		db.execSQL("INSERT OR REPLACE INTO info(path, thid, done) VALUES(?, ?, ?)",
				new Object[]{info.getPath(), info.getThid(), info.getDone()});
	}

	public void update(Info info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("UPDATE info SET done=? WHERE path=? AND thid=?",
				new Object[]{info.getDone(), info.getPath(), info.getThid()});
	}

	/** 没有记录时返回 null */
	public Info query(String path, int thid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT path, thid, done FROM info WHERE path=? AND thid=?",
				new String[]{path, String.valueOf(thid)});
		Info info = null;
		if (c.moveToNext()) {
			info = new Info(c.getString(0), c.getInt(1), c.getLong(2));
		}
		c.close();
		return info;
	}

	/** 下载完成（已下载字节数达到文件长度）时删除该地址的记录 */
	public void deleteAll(String path, Long len) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT SUM(done) FROM info WHERE path=?", new String[]{path});
		// Rows go only once the summed counts reach len: threads with 400 and 600 done and len
		// 1000 clear the address, while len 1500 keeps them; a null len never deletes.
		if (c.moveToNext() && len != null && c.getLong(0) >= len) {
			db.execSQL("DELETE FROM info WHERE path=?", new Object[]{path});
		}
		c.close();
	}

	/** 删除该地址未完成的记录 */
	public void deleteUndone(String path) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes every row of the address, whatever its done count.
		db.execSQL("DELETE FROM info WHERE path=?", new Object[]{path});
	}

	/** 所有未完成下载的地址 */
	public List<String> queryUndone() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Every address that still has any row is listed once.
		Cursor c = db.rawQuery("SELECT DISTINCT path FROM info", null);
		List<String> paths = new ArrayList<String>();
		while (c.moveToNext()) {
			paths.add(c.getString(0));
		}
		c.close();
		return paths;
	}
}
