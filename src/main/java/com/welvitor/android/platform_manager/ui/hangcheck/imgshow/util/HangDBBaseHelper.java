/*
 * Extends DBBaseHelper so that every writable open of its database runs a CREATE TABLE IF NOT
 * EXISTS for the uploadimg table. It also adds a rawQuery that runs on the readable database.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvitor.android.frameworkbaseproject.dbmodle.DBBaseHelper;

/**
 * 挂测待上传图片表 uploadimg（在框架库 OSSMobile.db 中，打开时建表）
 */
public class HangDBBaseHelper extends DBBaseHelper {

	private static final String TABLE_UPLOADIMG = "CREATE TABLE IF NOT EXISTS uploadimg(id integer primary key autoincrement,physicalSiteNumber text,devKey text,zcCardId text,dataId text,"
			+ "photoName text,photoPosi text,photoURl text,thumbURl text,photoTakedDate text,photoDate text,photoSize real,localPhotoPath text,uploadState integer,resTypeId text,resId text,fileId text);";

	public HangDBBaseHelper(Context context) {
		super(context);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// A read-only database can't run this statement, so the table is made on the first
		// writable open; a read-only open before that point finds no table.
		if (!db.isReadOnly()) {
			// IF NOT EXISTS makes this do nothing on later opens, and it never changes the columns
			// of a table that already exists.
			db.execSQL(TABLE_UPLOADIMG);
		}
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// Each call gets the readable database; the caller owns the returned Cursor and must close
		// it.
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}
}
