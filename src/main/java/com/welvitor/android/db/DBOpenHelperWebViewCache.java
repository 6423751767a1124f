/*
 * Opens webview_cache.db and, on first use, creates a cache table whose rows hold an
 * auto-incremented id next to a url and a file path.
 */
package com.welvitor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 网页缓存库：cache 表记录 url 与本地文件路径。
 */
public class DBOpenHelperWebViewCache extends SQLiteOpenHelper {

    private static final String DBNAME = "webview_cache.db";
    private static final int DBVERSION = 1;

    public DBOpenHelperWebViewCache(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cache (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, filepath TEXT)");
    }

    /**
     * SQLiteOpenHelper calls this only when DBVERSION rises, so editing the CREATE statement alone
     * leaves databases that already exist unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
