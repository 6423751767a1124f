/*
 * Maps annotated entity fields to rows of one table by reflection. The constructor collects the
 * @Column fields once; getListFromCursor turns cursor rows into new entities, and toContentValues
 * turns an entity into column values for insert and update. Each public call takes a database from
 * the helper and closes it before returning. The id column is the @Column name of the field that
 * also carries @Id.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Column;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Id;
import com.welvitor.android.frameworkbaseproject.ahibernate.dao.BaseDao;
import com.welvitor.android.frameworkbaseproject.ahibernate.util.TableHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * BaseDao 的实现：实体类型取自子类声明的泛型参数，表名、列名取自注解。
 * 插入时整数主键为 0（未设置）则由数据库分配，其他列按字段值写入。
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	private String idColumn;
	private List<Field> allFields = new ArrayList<Field>();

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// The type argument comes from the generic superclass, so the DAO must be a subclass such
		// as class FooDao extends BaseDaoImpl<Foo>; constructing BaseDaoImpl itself makes this
		// cast throw ClassCastException.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.tableName = TableHelper.getTableName(clazz);
		for (Field field : clazz.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column == null) {
				continue;
			}
			field.setAccessible(true);
			allFields.add(field);
			// If several fields carry @Id, the last one returned by getDeclaredFields is used.
			if (field.isAnnotationPresent(Id.class)) {
				idColumn = column.name();
			}
		}
	}

	@Override
	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	@Override
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		try {
			return getListFromCursor(cursor);
		} finally {
			cursor.close();
			// The list is fully built before this runs, so closing the cursor loses no rows; each
			// later call opens the database again through the helper.
			db.close();
		}
	}

	@Override
	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	@Override
	public T get(int id) {
		List<T> list = find(null, idColumn + " = ?", new String[]{Integer.toString(id)}, null, null, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		try {
			return getListFromCursor(cursor);
		} finally {
			cursor.close();
			db.close();
		}
	}

	@Override
	public boolean isExist(String where, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName + (where != null ? " WHERE " + where : ""),
				whereArgs);
		try {
			// COUNT(*) always yields one row, so the answer rests on the count: 3 matching rows
			// gives true, 0 gives false.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
			db.close();
		}
	}

	@Override
	public long insert(T entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// withId is false, so a null or zero integer key is left out and the database assigns
			// one; the new row id is returned, or -1 when SQLiteDatabase.insert fails.
			return db.insert(tableName, null, toContentValues(entity, false));
		} finally {
			db.close();
		}
	}

	@Override
	public void delete(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete(tableName, idColumn + " = ?", new String[]{Integer.toString(id)});
		} finally {
			db.close();
		}
	}

	@Override
	public void delete(Integer... ids) {
		for (Integer id : ids) {
			// Each id opens and closes the database on its own; a null element throws when
			// unboxed.
			delete(id.intValue());
		}
	}

	/** 删除表中全部记录 */
	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete(tableName, null, null);
		} finally {
			db.close();
		}
	}

	@Override
	public void update(T entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = toContentValues(entity, true);
		// The id is read with the other values so it can be moved into the WHERE clause; removing
		// it keeps the key itself from being rewritten.
		Object id = values.get(idColumn);
		values.remove(idColumn);
		try {
			db.update(tableName, values, idColumn + " = ?", new String[]{String.valueOf(id)});
		} finally {
			db.close();
		}
	}

	@Override
	public void execSql(String sql, Object[] bindArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (bindArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, bindArgs);
			}
		} finally {
			db.close();
		}
	}

	/** 每行一个 Map，键为小写的列名，值为文本 */
	@Override
	public List<Map<String, String>> query2MapList(String sql, String[] args) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (String name : cursor.getColumnNames()) {
					// Lower-casing uses ENGLISH so keys do not depend on the device locale; names
					// that differ only in case collapse to one key, the later column winning, and
					// SQL NULL comes back as null.
					map.put(name.toLowerCase(Locale.ENGLISH), cursor.getString(cursor.getColumnIndex(name)));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	private List<T> getListFromCursor(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// The entity needs an accessible no-argument constructor; any reflection failure
				// is rethrown as RuntimeException.
				T entity = clazz.newInstance();
				for (Field field : allFields) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					// Columns missing from the result or NULL in the row are skipped, leaving the
					// field at its default, such as 0 for an int or null for a String.
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == int.class || type == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (type == long.class || type == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else if (type == short.class || type == Short.class) {
						field.set(entity, cursor.getShort(index));
					} else if (type == float.class || type == Float.class) {
						field.set(entity, cursor.getFloat(index));
					} else if (type == double.class || type == Double.class) {
						field.set(entity, cursor.getDouble(index));
					} else if (type == boolean.class || type == Boolean.class) {
						field.set(entity, cursor.getInt(index) != 0);
					} else if (type == byte[].class) {
						field.set(entity, cursor.getBlob(index));
					} else {
						// Any other field type is set from the column text, so the field must
						// accept a String or field.set throws.
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private ContentValues toContentValues(T entity, boolean withId) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : allFields) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(entity);
				// Only on insert, and only for a null or zero Integer or Long, is the id left out:
				// id 0 inserts without the column and gets a new key, while id 7 is written as 7.
				if (!withId && name.equals(idColumn) && (value == null || ((value instanceof Integer
						|| value instanceof Long) && ((Number) value).longValue() == 0))) {
					continue;
				}
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Short) {
					values.put(name, (Short) value);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else if (value instanceof Double) {
					values.put(name, (Double) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value);
				} else if (value instanceof byte[]) {
					values.put(name, (byte[]) value);
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}
}
