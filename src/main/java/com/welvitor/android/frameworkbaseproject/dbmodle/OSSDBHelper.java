/*
 * Stores and reads FunItem entries in the table_oss table through a DBBaseHelper, one row per
 * FunID. Every public data method first calls iniOSSDBhelper, so the helper is built lazily from
 * the passed context. Each method then does its database work inside a block synchronized on a
 * lock that all instances share. Reads rebuild a FunItem column by column and turn the stored icon
 * blob into a Drawable with byte2Drawable. Writes fill ContentValues and turn the item's iconTemp
 * bitmap into PNG bytes with BitMap2Byte. Rows are matched by passing FUN_ID as the condition
 * column and the item's id as its value.
 */
package com.welvitor.android.frameworkbaseproject.dbmodle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.FunItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OSSDBHelper {
    private static final String TAG = "OSSDBHelper";
    /**
     * Set once by iniOSSDBhelper and reused by every later call on this instance; closeDB closes
     * it but does not clear the reference.
     */
    private DBBaseHelper db = null;

    /**
     * Static, so every OSSDBHelper instance serialises its table access on the same monitor, even
     * though each instance holds its own db.
     */
    private static Object OSSLock = new Object();
    /**
     * Column names of table_oss; the same constants are used both to read cursors and to fill
     * ContentValues, so renaming one changes both sides at once.
     */
    public static final String FUN_ID = "FunID";
    public static final String FUN_NAME = "FunName";
    public static final String ICON_SRC = "iconSrc";
    public static final String ICON_DATA = "icon";
    public static final String LINK_URL = "linkUrl";
    public static final String FUNINFO = "FunInfo";
    public static final String VERSION = "Version";

    public static final String FORCEUPDATE = "ForceUpdate";
    public static final String PKGINFO = "pkgInfo";
    public static final String MAINCLASS = "mainClass";

    /**
     * Two parallel sets of placement columns, prefixed h and v, each with a screen, a cell
     * position and a span; ROW constants map to the Y columns and COL constants to the X columns.
     */
    public static final String H_SCREEN = "hscreen";
    public static final String H_ROW = "hcellY";
    public static final String H_COL = "hcellX";
    public static final String H_ROWSPAN = "hspanY";
    public static final String H_COLSPAN = "hspanX";
    public static final String V_SCREEN = "vscreen";
    public static final String V_ROW = "vcellY";
    public static final String V_COL = "vcellX";
    public static final String V_ROWSPAN = "vspanY";
    public static final String V_COLSPAN = "vspanX";

    /**
     * Builds the DBBaseHelper only when none exists, so repeated calls cost nothing and the
     * context of the first successful call is the one kept. With no helper yet and a null context,
     * it ends the current process through killProcess instead of continuing.
     */
    public void iniOSSDBhelper(Context ctx)
    {
        if ( null == db ){
            if(null == ctx)
            {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            db = new DBBaseHelper(ctx);
        }
    }
    //关闭数据库
    public void closeDB(){
        if(null != db)
        {
            db.closeDatabase();
        }
    }


    /*
    * 函数功能：查询所有的功能表
    * 参数说明：ctx表示上下文
    * 返回值：返回oss的全部的功能表
    * */
    public List<FunItem> getAllFuns(Context ctx) {
        // The list is created before any query, so a null cursor still yields an empty, non-null
        // list.
        List<FunItem> funlist = new ArrayList<FunItem>();
        iniOSSDBhelper(ctx);
        synchronized (OSSLock) {
            // No condition columns or values are passed here, unlike the by-id lookups, so the
            // query is not narrowed to one FunID.
            Cursor cursor = db.query("table_oss",
                    null, null, null, null);
            if(null == cursor)
            {
                return funlist;
            }
            // The count check keeps an empty cursor out of the loop, and moveToFirst is needed
            // because the do-while body reads the current row before it advances.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FunItem item = new FunItem();
                    item.FunId = cursor.getString(cursor
                            .getColumnIndex(OSSDBHelper.FUN_ID));
                    item.FunName = cursor.getString(cursor
                            .getColumnIndex(OSSDBHelper.FUN_NAME));
                    item.iconSrc = cursor.getString(cursor
                            .getColumnIndex(OSSDBHelper.ICON_SRC));
                    byte[] b = cursor.getBlob(cursor
                            .getColumnIndex(OSSDBHelper.ICON_DATA));
                    // A null blob yields a null icon; the function name is passed on as the source
                    // name for Drawable.createFromStream.
                    item.icon = byte2Drawable(b, item.FunName);
                    item.linkURL = cursor.getString(cursor
                            .getColumnIndex(OSSDBHelper.LINK_URL));
                    item.hScreen = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.H_SCREEN));
                    item.hCol = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.H_COL));
                    item.hRow = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.H_ROW));
                    item.hColspan = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.H_COLSPAN));
                    item.hRowspan = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.H_ROWSPAN));
                    item.vCol = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.V_COL));
                    item.vColspan = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.V_COLSPAN));
                    item.vRow = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.V_ROW));
                    item.vRowspan = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.V_ROWSPAN));
                    item.vScreen = cursor.getInt(cursor
                            .getColumnIndex(OSSDBHelper.V_SCREEN));
                    item.FunInfo = cursor.getString(cursor.getColumnIndex(FUNINFO));
                    item.Version = cursor.getString(cursor.getColumnIndex(VERSION));
                    item.ForceUpdate = cursor.getString(cursor.getColumnIndex(FORCEUPDATE));
                    item.pkgInfo = cursor.getString(cursor.getColumnIndex(PKGINFO));
                    item.mainClass = cursor.getString(cursor.getColumnIndex(MAINCLASS));
                    funlist.add(item);
                } while (cursor.moveToNext());
            }
            // Closed while the lock is still held, after all rows have been copied into FunItem
            // objects.
            cursor.close();
        }
        return funlist;
    }

    /*
    * 函数功能：从数据库中删除数据
    * 参数说明：ctx表示上下文
    *        item 表示需要删除的item，需要设置其中的FunID
    * 返回值：无
    * */
    public void delFromDB(Context ctx, FunItem item){
        if (null == item){
            return;
        }
        iniOSSDBhelper(ctx);
        synchronized(OSSLock){
            // Removes rows whose FunID equals item.FunId; no other field of the item is read.
            db.delete("table_oss", new String[]{FUN_ID}, new String[]{item.FunId});
        }
    }

    /*
    * 函数功能：向数据库中增加数据
    * 参数说明：ctx表示上下文
    *        item 表示需要添加的item，必须设置好全部的FunItem数据属性
    * 返回值：无
    * */
    public void addToDB(Context ctx, FunItem item) {
        if ( null == item ){
            return;
        }
        iniOSSDBhelper(ctx);
        synchronized (OSSLock) {
            ContentValues values = new ContentValues();
            values.put(FUN_ID, item.FunId);
            values.put(FUN_NAME, item.FunName);
            values.put(ICON_SRC, item.iconSrc);
            // The stored icon comes from iconTemp, a Bitmap, while reads fill icon, a Drawable; a
            // null iconTemp puts a null icon value.
            values.put(ICON_DATA, BitMap2Byte(item.iconTemp));
            values.put(FUNINFO, item.FunInfo);
            values.put(VERSION, item.Version);
            values.put(FORCEUPDATE, item.ForceUpdate);
            values.put(PKGINFO, item.pkgInfo);
            values.put(MAINCLASS, item.mainClass);
            values.put(LINK_URL, item.linkURL);
            values.put(H_COL, item.hCol);
            values.put(H_COLSPAN, item.hColspan);
            values.put(H_ROW, item.hRow);
            values.put(H_ROWSPAN, item.hRowspan);
            values.put(H_SCREEN, item.hScreen);
            values.put(V_COL, item.vCol);
            values.put(V_COLSPAN, item.vColspan);
            values.put(V_ROW, item.vRow);
            values.put(V_ROWSPAN, item.vRowspan);
            values.put(V_SCREEN, item.vScreen);
            // Every column is written, so all item fields are taken as they stand; no existence
            // check is made before inserting.
            db.insert("table_oss", values);
        }
    }

    /*
    * 函数功能：获得数据库中制定的FunId的FunItem
    * 参数说明：ctx表示上下文
    *        funid 表示需要查询的funid
    * 返回值：成功找到返回FunItem，反之返回null。
    * */
    public FunItem getFunItemForId(Context ctx, String funid)
    {
        FunItem item = null;
        // A null or empty id is logged and returns null without touching the database.
        if (TextUtils.isEmpty(funid))
        {
            Log.e(TAG, "::getFunItem: the item is not exist for funId.");
            return item;
        }
        iniOSSDBhelper(ctx);
        synchronized (OSSLock) {
            String[] conditions = new String[1];
            conditions[0] = FUN_ID;
            Cursor c = db.query("table_oss", conditions, new String[]{funid}, null, null);
            // Only the first matching row is read, even if several rows share the FunID.
            if (null != c && c.getCount() > 0){
                c.moveToFirst();
                item = new FunItem();
                item.FunId = c.getString(c.getColumnIndex(FUN_ID));
                item.FunName=c.getString(c.getColumnIndex(FUN_NAME));
                item.iconSrc=c.getString(c.getColumnIndex(ICON_SRC));
                byte[] data = c.getBlob(c.getColumnIndex(ICON_DATA));
                item.icon = byte2Drawable(data, item.FunName);
                item.linkURL = c.getString(c.getColumnIndex(LINK_URL));

                item.hScreen = c.getInt(c.getColumnIndex(H_SCREEN));
                item.hCol = c.getInt(c.getColumnIndex(H_COL));
                item.hRow = c.getInt(c.getColumnIndex(H_ROW));
                item.hColspan = c.getInt(c.getColumnIndex(H_COLSPAN));
                item.hRowspan = c.getInt(c.getColumnIndex(H_ROWSPAN));
                item.vCol = c.getInt(c.getColumnIndex(V_COL));
                item.vColspan = c.getInt(c.getColumnIndex(V_COLSPAN));
                item.vRow = c.getInt(c.getColumnIndex(V_ROW));
                item.vRowspan = c.getInt(c.getColumnIndex(V_ROWSPAN));
                item.vScreen = c.getInt(c.getColumnIndex(V_SCREEN));

                item.FunInfo = c.getString(c.getColumnIndex(FUNINFO));
                item.Version = c.getString(c.getColumnIndex(VERSION));
                item.ForceUpdate = c.getString(c.getColumnIndex(FORCEUPDATE));
                item.pkgInfo = c.getString(c.getColumnIndex(PKGINFO));
                item.mainClass = c.getString(c.getColumnIndex(MAINCLASS));
            }
            c.close();
        }
        Log.e(TAG, "::getFunItem: the item is not exist for funId.");
        return item;
    }

    /*
    * 函数功能：更新数据库中数据
    * 参数说明：ctx表示上下文
    *        item 表示需要更新的item，必须设置好全部的FunItem数据属性
    * 返回值：无
    * */
    public void updateToDB(Context ctx, FunItem item) {
        if(null == item)
        {
            return ;
        }
        iniOSSDBhelper(ctx);
        synchronized (OSSLock) {
            ContentValues values = new ContentValues();
            values.put(FUN_ID, item.FunId);
            values.put(FUN_NAME, item.FunName);
            values.put(ICON_SRC, item.iconSrc);
            values.put(ICON_DATA, BitMap2Byte(item.iconTemp));
            values.put(LINK_URL, item.linkURL);
            values.put(H_COL, item.hCol);
            values.put(H_COLSPAN, item.hColspan);
            values.put(H_ROW, item.hRow);
            values.put(H_ROWSPAN, item.hRowspan);
            values.put(H_SCREEN, item.hScreen);
            values.put(V_COL, item.vCol);
            values.put(V_COLSPAN, item.vColspan);
            values.put(V_ROW, item.vRow);
            values.put(V_ROWSPAN, item.vRowspan);
            values.put(V_SCREEN, item.vScreen);
            values.put(FUNINFO, item.FunInfo);
            values.put(VERSION, item.Version);
            values.put(FORCEUPDATE, item.ForceUpdate);
            values.put(PKGINFO, item.pkgInfo);
            values.put(MAINCLASS, item.mainClass);
            // Rewrites every column on rows with the item's FunID, including the icon from
            // iconTemp, so a null iconTemp puts a null icon value into the update.
            db.update("table_oss", values, new String[]{FUN_ID}, new String[]{item.FunId});
        }
    }

    /*
   * 函数功能：更新数据库中的升级信息（链接、版本、强制更新）
   * 参数说明：ctx表示上下文
   *        item 表示需要更新的item，需要设置FunID、linkURL、Version、ForceUpdate
   * 返回值：无
   * */
    public void updateUpgradeToDB(Context ctx, FunItem item){
        if(null == item)
        {
            return ;
        }
        iniOSSDBhelper(ctx);
        synchronized (OSSLock){
            ContentValues values = new ContentValues();
            // Only these three columns are written; all other columns of the matching rows keep
            // their values.
            values.put(LINK_URL, item.linkURL);
            values.put(VERSION, item.Version);
            values.put(FORCEUPDATE, item.ForceUpdate);
            db.update("table_oss", values, new String[]{FUN_ID}, new String[]{item.FunId});
        }
    }

    /*
    * 函数功能：查询数据库中是否存在相关的data信息
    * 参数说明：ctx表示上下文
    *        item 需要查询是否存在与OSSDB中
    * 返回值：布尔型，存在为true
    * */
    public boolean isExist(Context ctx, FunItem item) {
        if ( null == item ){
            Log.e(TAG, "::isExist: the item is null.");
            return false;
        }
        iniOSSDBhelper(ctx);
        boolean exist = false;
        synchronized (OSSLock) {
            String[] conditions = new String[1];
            conditions[0] = FUN_ID;
            Cursor c = db.query("table_oss", conditions,
                    new String[]{item.FunId}, null, null);
            // True as soon as at least one row carries the FunID; the row contents themselves are
            // not read.
            if (c!=null&&c.getCount() > 0) {
                exist = true;
            }
            c.close();
        }
        return exist;
    }

    /*从byte数组转为Drawable*/
    public Drawable byte2Drawable(byte[] data, String FunName) {
        // Decodes through Drawable.createFromStream, which returns null when the bytes cannot be
        // decoded; the name only labels the resulting drawable.
        if (null == data)
        {
            return null;
        }
        ByteArrayInputStream ins = new ByteArrayInputStream(data);
        Drawable drawable = Drawable.createFromStream(ins, FunName);
        return drawable;
    }

    /*从Bitmap转为byte*/
    public byte[] BitMap2Byte(Bitmap bitmap)
    {
        // A null bitmap gives null, which is then stored as the icon value. Otherwise the bitmap
        // is compressed to lossless PNG, where the quality value 100 does not change the output.
        if (null == bitmap){
            return null;
        }
        // 实例化ByteArrayOutputStream
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 把位图输出到指定的流

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }
}
