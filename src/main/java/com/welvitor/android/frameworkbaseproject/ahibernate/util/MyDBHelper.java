/*
 * SQLite open helper that builds tables from the model classes it is given: first creation hands
 * them to TableHelper, and a version rise drops the same classes' tables and runs onCreate again.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * The same array drives both create and drop, so both work from one class list.
     */
    private Class<?>[] modelClasses;

    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] models) {
        super(context, name, factory, version);
        this.modelClasses = models;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        TableHelper.createTablesByClasses(database, modelClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // 升级时删除全部表后重建
        TableHelper.dropTablesByClasses(database, modelClasses);
        this.onCreate(database);
    }

}
