/*
 * Looks up cached file paths by URL in the cache table, through an open helper shared by every
 * instance.
 */
package com.welvitor.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvitor.android.db.DBOpenHelperWebViewCache;

public class WebViewCacheDao {

    /**
     * Static and created by the first constructor call, so every later instance reuses it and
     * ignores its own context.
     */
    private static DBOpenHelperWebViewCache helper;

    public WebViewCacheDao(Context context) {
        if (helper == null) {
            helper = new DBOpenHelperWebViewCache(context);
        }
    }

    /**
     * 根据url地址查询缓存
     * 
     * @param url 缓存的url地址
     * @return 缓存文件路径，未找到或出错时为空字符串
     */
    public String query(String url) {
        String result = "";
        try {
            // The url is passed as a bound argument and only the first matching row is read. A
            // null url makes rawQuery throw, which returns "".
            SQLiteDatabase database = helper.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT filepath FROM cache WHERE url=?",
                    new String[] {url});
            if (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
            cursor.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

}
