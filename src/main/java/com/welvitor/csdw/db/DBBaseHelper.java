/*
 * Opens a local SQLite database at version 1, creates nine tables on first open, then offers
 * table-generic insert, delete, query, update and raw-SQL helpers. Each helper fetches the
 * database from SQLiteOpenHelper, stores it in the shared db field, wraps its work in a
 * transaction, logs any exception instead of throwing it, and ends the transaction in finally.
 * Where clauses come either from a bound "?" when there is one column and one value, or from
 * createSQL, which writes the values into the SQL text. close and closeDatabase release the
 * database held in db.
 */
package com.welvitor.csdw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBBaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "DWMobile.db";

	private static final String TABLE_REPLY_ORDER_INFO = "CREATE TABLE IF NOT EXISTS TABLE_REPLY_ORDER_INFO(id integer primary key autoincrement,orderId text,parmsJson text);";
	private static final String TABLE_COORDINATE_INFO = "CREATE TABLE IF NOT EXISTS TABLE_COORDINATE_INFO(id integer primary key autoincrement,orderId text,nurseTime text,latitude text ,longitude text );";
	private static final String TABLE_REPLY_ORDER_INFO1 = "CREATE TABLE IF NOT EXISTS TABLE_REPLY_ORDER_INFO1(id integer primary key autoincrement,orderId text,SingleValiTime text,nurseBeginDate text,dealResNum text,lastEndTime text);";
	private static final String TABLE_GPS_COORDINATE_INFO = "CREATE TABLE IF NOT EXISTS TABLE_GPS_COORDINATE_INFO(_id integer primary key autoincrement,staffId text,gatherDate text,latitude text ,longitude text);";
	private static final String TABLE_JC_GPS_COORDINATE_INFO = "CREATE TABLE IF NOT EXISTS TABLE_JC_GPS_COORDINATE_INFO(_id integer primary key autoincrement,staffId text,gatherDate text,latitude text ,longitude text);";
	private static final String TABLE_GPS_SUCCESS_COUNT = "CREATE TABLE IF NOT EXISTS TABLE_GPS_SUCCESS_COUNT(id integer primary key autoincrement,staffId text,sendAllCount text,sendSuccessCount text,successRate text,sendDate text);";
	private static final String TABLE_GPS_SWITH = "CREATE TABLE IF NOT EXISTS TABLE_GPS_SWITH(id integer primary key autoincrement,staffId text,isTaskIsStartStr text);";
	private static final String TABLE_JC_GPS_SWITH = "CREATE TABLE IF NOT EXISTS TABLE_JC_GPS_SWITH(id integer primary key autoincrement,staffId text,isTaskIsStartStr text);";
	private static final String TABLE_ACTIVATE_DATA = "CREATE TABLE IF NOT EXISTS TABLE_ACTIVATE_DATA(id integer primary key autoincrement,staffId text,orderId text,popMapJson text);";

	/**
	 * Last database handed out to any helper; close() shuts this one and clears it, and the next
	 * helper call opens it again.
	 */
	SQLiteDatabase db = null;

	/**
	 * <p>功能描述<br></p>
	 * <p>创建数据库<br></p>
	 * @param context
	 */
	public DBBaseHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All tables are created in one transaction, so if any statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back every table; the
		// exception is printed, not rethrown.
		db.beginTransaction();
		try {
			db.execSQL(TABLE_REPLY_ORDER_INFO);
			db.execSQL(TABLE_COORDINATE_INFO);
			db.execSQL(TABLE_REPLY_ORDER_INFO1);
			db.execSQL(TABLE_GPS_COORDINATE_INFO);
			db.execSQL(TABLE_GPS_SUCCESS_COUNT);
			db.execSQL(TABLE_GPS_SWITH);
			db.execSQL(TABLE_ACTIVATE_DATA);
			db.execSQL(TABLE_JC_GPS_SWITH);
			db.execSQL(TABLE_JC_GPS_SWITH);
			db.execSQL(TABLE_JC_GPS_COORDINATE_INFO);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * <p>功能描述<br></p>
	 * <p>向数据库添加信息<br></p>
	 * @param table 存储的表格
	 */
	public long insert(String table, ContentValues initialValues){
		db = getWritableDatabase();
		db.beginTransaction();
		// Stays -1 if the insert throws, matching the -1 SQLiteDatabase.insert itself returns on
		// error, so callers test one value for failure.
		long id = -1;
		try{
			id = db.insert(table, null, initialValues);
			db.setTransactionSuccessful();
		}catch(Exception e){
			Log.e(TAG, ":insert fail"+ e.getMessage());
		}finally{
			db.endTransaction();
		}
		return id;
	}

	/**
	 * <p>功能描述<br></p>
	 * <p>删除数据库信息<br></p>
	 */
	public void delete(String table, String[] whereColumn, String[] whereValue){
		db = getWritableDatabase();
		db.beginTransaction();
		try{
			// A null column array deletes every row of the table.
			if (whereColumn==null){
				db.delete(table, null, null);
				Log.e(TAG,"delete "+table  + "  success");
			}else{
				// With columns given, a null whereValue throws inside the try and is only logged,
				// with nothing deleted.
				if(whereColumn.length == 1){
					// Only the one-column, one-value case binds its value through "?"; every other
					// shape is written into literal SQL by createSQL and run with execSQL.
					if(whereValue.length == 1){
						db.delete(table, whereColumn[0] +" = ?", whereValue);
					}else{
						db.execSQL(del_SQL(table,createSQL(whereColumn, whereValue, whereValue.length)));
					}
				}else{
					db.execSQL(del_SQL(table,createSQL(whereColumn, whereValue, whereColumn.length)));
				}
				Log.e(TAG, "::delete: "+ table + "Delete Success!");
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			Log.e(TAG, "::delete: "+ table + "Delete Error!");
		}finally{
			db.endTransaction();
		}
	}

	// single column: values joined with "or"; several columns: pairs joined with "and"
	private String createSQL(String [] whereColumn, String[] whereValue, int length){
		// Each value becomes a quoted literal with every ' doubled, so a value like it's stays one
		// SQL string ('it''s'), and a null element becomes the text null. Example: columns
		// {orderId}, values {a, b}, length 2 give " orderId = 'a' or orderId = 'b'"; columns
		// {staffId, orderId} with values {7, x} give " staffId = '7' and orderId = 'x'". length
		// must not exceed whereValue, nor whereColumn in the several-column case.
		StringBuffer sql = new StringBuffer(" ");
		if(whereColumn.length == 1){
			for(int i =0; i<length; i++){
				sql.append(whereColumn[0] + " = '"+String.valueOf(whereValue[i]).replace("'", "''")+"'");
				if(i < length -1 ){
					sql.append(" or ");
				}
			}
		}else{
			for(int i =0; i<length; i++){
				sql.append(whereColumn[i] + " = '"+String.valueOf(whereValue[i]).replace("'", "''")+"'");
				if(i < length -1 ){
					sql.append(" and ");
				}
			}
		}

		return sql.toString();
	}
	private String del_SQL(String table, String whereClause){
		StringBuffer sb = new StringBuffer();
		// Builds "delete from <table> where <clause>"; used only by the multi-value and
		// multi-column delete paths.
		sb.append("delete from ").append(table).append(" where ").append(whereClause);
		return sb.toString();
	}

	/**
	 * Numeric twin of the String createSQL: values are written unquoted, so columns {id} with
	 * values {3, 5} give " id = 3 or id = 5".
	 */
	private String createSQL(String [] whereColumn, long[] whereValue, int length){
		StringBuffer sql = new StringBuffer(" ");
		if(whereColumn.length == 1){
			for(int i =0; i<length; i++){
				sql.append(whereColumn[0] + " = "+whereValue[i]);
				if(i < length -1 ){
					sql.append(" or ");
				}
			}
		}else{
			for(int i =0; i<length; i++){
				sql.append(whereColumn[i] + " = "+whereValue[i]);
				if(i < length -1 ){
					sql.append(" and ");
				}
			}
		}

		return sql.toString();
	}

	/**
	 * <p>功能描述<br></p>
	 * <p>查询数据库信息<br></p>
	 * @param table
	 * @param whereColumn where条件参数列（字段名）
	 * @param whereValue where条件参数值（与whereColum对应的值）
	 * @param column 查询的字段名（可以为 “ * ” 或 null 表示查询表中所有字段）
	 * @param by orderBy 排序条件
	 * @return Cursor
	 */
	public Cursor query(String table, String[] whereColumn, String []whereValue, String[] column, String by){
		db = getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		try{
			// Returns null if the query throws, so callers must check before reading; a returned
			// cursor stays open and is the caller's to close.
			if (whereColumn==null){
				cursor=db.query(table, column, null, null, null, null, by);
			}else{
				if(whereColumn.length == 1){
					if(whereValue.length == 1){
						cursor=db.query(table,column, whereColumn[0]+"= ?", whereValue, null, null , by);
					}else{
						cursor=db.query(table,column,createSQL(whereColumn, whereValue, whereValue.length), null, null, null , by);
					}
				}else{
					cursor=db.query(table,column,createSQL(whereColumn, whereValue, whereColumn.length), null, null, null , by);
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			Log.e(TAG, "::query: "+ table+"query error --->>>" + e.getMessage());
		}finally{
			db.endTransaction();
		}
		return cursor;
	}

	public void update(String table, ContentValues values, String whereColumn[], String whereValue[]) {
		db=this.getWritableDatabase();
		db.beginTransaction();
		try {
			// A null column array applies values to every row.
			if (whereColumn == null) {
				db.update(table, values, null, null);
			} else {
				if (whereColumn.length == 1) {
					if(whereValue.length == 1){
						// Unlike delete and query, this single-value case is written in as a
						// quoted literal rather than bound through "?".
						db.update(table, values, whereColumn[0]+"='"+String.valueOf(whereValue[0]).replace("'", "''")+"'", null);
					}else{
						db.update(table, values, createSQL(whereColumn, whereValue, whereValue.length), null);
					}
				} else {
					db.update(table, values, createSQL(whereColumn, whereValue, whereColumn.length), null);
				}
			}
			Log.e(TAG, "::update: "+ table + "Update Success!" );
			db.setTransactionSuccessful();
		}catch (Exception e) {
			Log.e(TAG, "::update: "+ table+"update error-->>" + e.getMessage());
		}finally{
			db.endTransaction();
		}
	}

	public void update(String table,ContentValues values, String whereColumn[], long whereValue[]) {
		db=this.getWritableDatabase();
		db.beginTransaction();
		try {
			if(whereColumn==null){
				db.update(table, values, null, null);
			}else{
				if(whereColumn.length == 1){
					if(whereValue.length == 1){
						// Long values go in unquoted, so column id with value 12 gives the clause
						// id=12.
						db.update(table, values, whereColumn[0]+"="+whereValue[0], null);
					}else{
						db.update(table, values, createSQL(whereColumn, whereValue, whereValue.length), null);
					}
				}else{
					db.update(table, values, createSQL(whereColumn, whereValue, whereColumn.length), null);
				}
			}
			Log.e(TAG, "::update: "+ table + "Update Success!" );
			db.setTransactionSuccessful();
		}catch ( Exception e) {
			Log.e(TAG, "::update: "+ table + "update error-->>" + e.getMessage());
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Runs one caller-supplied statement with bound args; on error it is logged and the
	 * statement's changes are rolled back.
	 */
	public void execSQL(String sql, Object args[]){
		db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL(sql, args);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "exec error --->>>" + e.getMessage());
		}finally{
			db.endTransaction();
		}
	}

	@Override
	public void close() {
		try{
			// Only the database last stored in db is closed; clearing the field makes the next
			// helper call fetch a fresh one.
			if(db!=null && db.isOpen()){
				db.close();
				db=null;
			}
		}catch(Exception e){
			Log.e(TAG, "close fail--->>"  + e.getMessage());
		}
	}

	public void closeDatabase(){
		try{
			// Same as close, with one more catch around it.
			close();
		}catch(Exception e){
			Log.e(TAG, "closeDatabase close fail-->>"  + e.getMessage());
		}
	}
}
