/*
 * Generic data-access contract for entities of type T: finding by column filters or raw SQL,
 * getting by id, inserting with a long result, deleting one or more ids, updating, existence
 * checks, and raw rows as maps, plus access to the SQLiteOpenHelper.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

public interface BaseDao<T> {

	public List<T> find(final String[] columns, final String selection,
            final String[] selectionArgs, final String groupBy,
            final String having, final String orderBy, final String limit);
	
    public List<T> find();

    public T get(int id);

    public long insert(T entity);

    /**
     * A call with one int argument binds to delete(int), because Java tries overloads without
     * boxing or varargs first.
     */
    public void delete(Integer...  id);

    public void delete(int id);
    
    public void update(T entity);

    public void execSql(String sql, Object[] bindArgs);

    public List<T> rawQuery(String sql, String[] selectionArgs);

    public boolean isExist(final String where, String[] whereArgs);
    
    public List<Map<String, String>> query2MapList(final String sql, final String[] args);
    
    public SQLiteOpenHelper getDbHelper();
}
