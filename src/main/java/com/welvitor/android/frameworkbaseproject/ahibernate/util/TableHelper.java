/*
 * Builds CREATE TABLE statements from @Column fields and drops tables by name, using the same
 * getTableName rule that BaseDaoImpl uses, so both agree on which table an entity lives in.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.util;

import android.database.sqlite.SQLiteDatabase;

import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Column;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Id;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Table;

import java.lang.reflect.Field;

/**
 * 按实体类的 @Table/@Column/@Id 注解建表、删表。
 * 整数的 @Id 列为自增主键；列类型取 @Column.type，未给出时按字段类型（整数 INTEGER，小数 REAL，其他 TEXT）。
 */
public class TableHelper {

	public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] clazzs) {
		for (Class<?> clazz : clazzs) {
			createTable(db, clazz);
		}
	}

	public static void dropTablesByClasses(SQLiteDatabase db, Class<?>[] clazzs) {
		for (Class<?> clazz : clazzs) {
			db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
		}
	}

	public static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		// Without @Table the simple class name is used, so class Info maps to table Info.
		return table != null ? table.name() : clazz.getSimpleName();
	}

	public static <T> void createTable(SQLiteDatabase db, Class<T> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
		boolean first = true;
		// Columns follow getDeclaredFields order; the class needs at least one @Column field for
		// the statement to be valid SQL.
		for (Field field : clazz.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column == null) {
				continue;
			}
			if (!first) {
				sql.append(", ");
			}
			first = false;
			String type = getColumnType(field, column);
			sql.append(column.name()).append(" ").append(type);
			// Length is appended only to TEXT columns: length 20 gives name TEXT(20), a size
			// SQLite accepts but does not enforce.
			if (column.length() > 0 && type.equals("TEXT")) {
				sql.append("(").append(column.length()).append(")");
			}
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
				// The test is case-sensitive, so an explicit @Column type written as integer gets
				// a primary key without AUTOINCREMENT.
				if (type.equals("INTEGER")) {
					sql.append(" AUTOINCREMENT");
				}
			}
		}
		sql.append(")");
		db.execSQL(sql.toString());
	}

	static String getColumnType(Field field, Column column) {
		// An explicit @Column type wins over the field type and is used exactly as written.
		if (column.type().length() > 0) {
			return column.type();
		}
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}
}
