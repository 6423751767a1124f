/*
 * Static helpers around SQLiteDatabase that catch any Throwable, log the SQL and arguments through
 * the shared Log, and return a fallback value instead of throwing: null from select, false from
 * exist/insert/schema, 0 from scale, -1 from delete/update. Each overload without arguments passes
 * null, and null arguments are replaced by the shared empty array sBindArgs before reaching the
 * database. exist and scale run their query through select and close the cursor themselves, while
 * select hands an open cursor to its caller.
 */
package com.lanrotro.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanrotro.common.KMArrays;
import com.lanrotro.common.KMLog;
import com.lanrotro.common.KMTime;

public class KMSQLite {

    // ------------------------------------------------------------------------
    // constants for public

    // TimeFormat
    // --------------------------------------
    public static final KMTime.TimeFormat timeFormat = KMTime.TimeFormat.Second;

    // Log
    // --------------------------------------
    public static final KMLog Log = KMLog.getLog("KMSQLite");



    // ------------------------------------------------------------------------
    // public methods


    public static Cursor select(final SQLiteDatabase db, final String sql) {
        return KMSQLite.select(db, sql, (String[]) null);
    }

    public static Cursor select(final SQLiteDatabase db, final String sql, final String[] selectionArgs) {
        try {
            // The caller owns the returned cursor and must close it. A null result means the query
            // threw, not that it found no rows.
            return db.rawQuery(sql, (selectionArgs != null) ? selectionArgs : sBindArgs);

        } catch (Throwable t) {
            Log.e("", "KMSQLite.select() failed, sql: %s, args: %s. Reason: %s", sql, KMArrays.toString(selectionArgs), t.toString());
            return null;
        }
    }

    public static boolean exist(final SQLiteDatabase db, final String sql) {
        return KMSQLite.exist(db, sql, (String[]) null);
    }

    /**
     * True only when the query ran and produced at least one row. The finally block closes the
     * cursor on every path, including the null case.
     */
    public static boolean exist(final SQLiteDatabase db, final String sql, final String[] selectionArgs) {
        Cursor cur = KMSQLite.select(db, sql, selectionArgs);
        try {
            return ( cur!=null && ! KMSQLite.isEmpty(cur) );
        } finally {
            if ( cur!=null ) {
                cur.close();
            }
        }
    }

    public static boolean isEmpty(final Cursor cursor) {
        if ( cursor==null ) {
            return true;
        } else {
            // A cursor over zero rows reports both before-first and after-last. One with rows is
            // never after-last at its start, so this test holds only for a cursor that has not
            // been moved yet.
            return (cursor.isBeforeFirst() && cursor.isAfterLast());
        }
    }

    public static int scale(final SQLiteDatabase db, final String sql) {
        return KMSQLite.scale(db, sql, (String[]) null);
    }

    /**
     * Reads column 0 of the first row as an int, as for a COUNT query. No row, a failed select and
     * an exception all give 0, so a real 0 cannot be told apart from a failure.
     */
    public static int scale(final SQLiteDatabase db, final String sql, final String[] selectionArgs) {
        Cursor cur = KMSQLite.select(db, sql, selectionArgs);
        try {
            if ( cur!=null && cur.moveToNext() ) {
                return cur.getInt(0);
            }
        } catch(Throwable t) {
            Log.e("", "KMSQLite.scale() failed, sql: %s, args: %s. Reason: %s", sql, KMArrays.toString(selectionArgs), t.toString());
        } finally {
            if ( cur!=null ) {
                cur.close();
            }
        }
        return 0;
    }

    public static boolean insert(final SQLiteDatabase db, final String table, final ContentValues values) {
        try {
            long rowId = db.insert(table, null, values);
            // SQLiteDatabase.insert reports a failure as -1, so any row id above 0 counts as
            // success.
            return (  rowId>0 );

        } catch (Throwable t) {
            Log.e("", "KMSQLite.insert(%s) failed, values: %s. Reason: %s", table, values.toString(), t.toString());
            return false;
        }
    }

    public static int delete(final SQLiteDatabase db, final String table, final String where) {
        return KMSQLite.delete(db, table, where, null);
    }

    public static int delete(final SQLiteDatabase db, final String table, final String where, final String[] whereArgs) {
        try {
            // A null or empty where becomes "1", which every row matches. For example, delete(db,
            // "t", null) empties table t and returns the number of rows removed.
            return db.delete(table, !TextUtils.isEmpty(where) ? where : "1", (whereArgs != null) ? whereArgs : sBindArgs);

        } catch (Throwable t) {
            Log.e("", "KMSQLite.delete(%s) failed, where: %s, args: %s. Reason: %s", table, where, KMArrays.toString(whereArgs), t.toString());
            return -1;
        }
    }

    public static int update(final SQLiteDatabase db, final String table, final ContentValues values, final String where) {
        return KMSQLite.update(db, table, values, where, null);
    }

    public static int update(final SQLiteDatabase db, final String table, final ContentValues values, final String where, final String[] whereArgs) {
        try {
            // As with delete, an empty where updates every row in the table. The result is the
            // count of changed rows, or -1 after an exception.
            return db.update(table, values, !TextUtils.isEmpty(where) ? where : "1", ( whereArgs!=null ) ? whereArgs : sBindArgs);

        } catch (Throwable t) {
            Log.e("", "KMSQLite.update(%s) failed, values: %s, where: %s, args: %s. Reason: %s", table, values.toString(), where, KMArrays.toString(whereArgs), t.toString());
            return -1;
        }
    }

    public static boolean schema(final SQLiteDatabase db, final String sql) {
        return schema(db, sql, (Object[]) null);
    }

    public static boolean schema(final SQLiteDatabase db, final String sql, final Object[] bindArgs) {
        try {
            // Runs statements that return no rows, such as CREATE or DROP. Success means only that
            // execSQL did not throw.
            db.execSQL(sql, (bindArgs != null) ? bindArgs : sBindArgs);
            return true;

        } catch(Throwable t) {
            Log.e("", "KMSQLite.schema() failed, sql: %s, args: %s. Reason: %s", sql, KMArrays.toString(bindArgs), t.toString());
            return false;
        }
    }


    // ------------------------------------------------------------------------
    // constants for private
    static final String[] sBindArgs = new String[]{};

}
