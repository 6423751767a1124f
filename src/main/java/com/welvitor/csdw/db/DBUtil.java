/*
 * Stores and reads local SQLite rows through one lazily created DBBaseHelper: cached order reply
 * JSON, order reply fields, per-order coordinates, GPS points and per-staff switch and counter
 * rows, in tables named by the constants below. Query, insert and update paths create the helper
 * on first use and run their helper call inside a block synchronized on one static lock shared by
 * all instances. The upsert methods call isExits and then either updateOrderInfo or
 * insertOrderInfo, so a row matched by orderId or by the session's staff id is updated when
 * present and inserted otherwise. Staff-scoped methods read the staff id from SessionManager at
 * call time, while the delete methods and isExits use db directly and rely on an earlier call
 * having created it.
 */
package com.welvitor.csdw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Process;
import android.util.Log;

import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.entity.CoordinateInfo;
import com.welvitor.csdw.entity.ReplyOrderJSInfo;

import java.util.ArrayList;

/**
 * DB工具类
 * 插入,更新,查询本地sqlite
 * 
 */
public class DBUtil {

	/**
	 * Null until iniAssetInfoDBHelper creates it, then reused for the life of this object; closeDB
	 * does not clear it.
	 */
	private DBBaseHelper db;
	
	public static final String TABLE_REPLY_ORDER_INFO = "TABLE_REPLY_ORDER_INFO"; //JS回单缓存数据

	
	/**
	 * Holds the per-order reply fields that qryReplyOrderJSInfo reads back into a
	 * ReplyOrderJSInfo.
	 */
	public static final String TABLE_REPLY_ORDER_INFO1= "TABLE_REPLY_ORDER_INFO1";
	
	public static final String TABLE_COORDINATE_INFO = "TABLE_COORDINATE_INFO";

	public static final String TABLE_GPS_COORDINATE_INFO = "TABLE_GPS_COORDINATE_INFO";
	public static final String TABLE_GPS_SWITH = "TABLE_GPS_SWITH";
	public static final String TABLE_GPS_SUCCESS_COUNT = "TABLE_GPS_SUCCESS_COUNT";
	public static final String TABLE_JC_GPS_SWITH = "TABLE_JC_GPS_SWITH";
	public static final String TABLE_JC_GPS_COORDINATE_INFO = "TABLE_JC_GPS_COORDINATE_INFO";
	public static final String TABLE_ACTIVATE_DATA = "TABLE_ACTIVATE_DATA";	
	/**
	 * Column names used both as ContentValues keys and as condition fields for lookups, updates
	 * and deletes.
	 */
	public static final String ORDERID = "orderId";
	public static final String PARMSJSON = "parmsJson";
	public static final String STAFFID = "staffId";
	/**
	 * Static, so every DBUtil instance serializes its locked helper calls on the same monitor.
	 */
	private static Object Lockobj = new Object();

	/**
	 * The helper is built only when none exists; a null Context at that moment ends the app's own
	 * process, so the first caller must pass a valid Context. Once db exists, the Context argument
	 * is ignored.
	 */
	public void iniAssetInfoDBHelper(Context context) {
		if (db == null) {
			if (context == null) {
				Process.killProcess(Process.myPid());
			}
			db = new DBBaseHelper(context);
		}
	}

	/**
	 * db keeps its reference after closing, so later calls reuse this same helper instead of
	 * building a new one.
	 */
	public void closeDB(){
		if (db != null) {
			db.closeDatabase();
		}
	}
	
	/**
	 * Returns true only when the helper's insert result is not -1; a null cv returns false before
	 * any database work.
	 */
	public boolean insertOrderInfo(Context context, ContentValues cv, String tablename) {
		if (cv == null) {
			return false;
		}

		iniAssetInfoDBHelper(context);

			synchronized(Lockobj){
			long count = db.insert(tablename, cv);
			if (count != -1)
				return true;
			}
		return false;
	}
	
	
	/**
	 * Returns "" for a null orderId, for no matching row, and for any exception raised while
	 * querying.
	 */
	public String qryParmsInfo(Context context, String orderId) {
		if (orderId == null)
			return "";
		String strJson = "";
		Cursor cursor = null;

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		try {
			String[] selectionArgs = {orderId};

			cursor = db.query(TABLE_REPLY_ORDER_INFO, new String[] { ORDERID }, selectionArgs, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Each row overwrites strJson, so if one orderId has several rows, the last row
				// the cursor yields wins.
				do {
					strJson = cursor.getString(cursor.getColumnIndex(PARMSJSON));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		}

		return strJson;
	}
	
	
	/**
	 * Returns null for a null orderId or when no row matches.
	 */
	public ReplyOrderJSInfo qryReplyOrderJSInfo(Context context, String orderId) {
		ReplyOrderJSInfo info= null;
		if (orderId == null)
			return null;
		
		Cursor cursor = null;

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		try {
			String[] selectionArgs = {orderId};

			cursor = db.query(TABLE_REPLY_ORDER_INFO1, new String[] { ORDERID }, selectionArgs, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
			    // A fresh object per row replaces the previous one, so only the last matching row
			    // is returned.
			    info= new ReplyOrderJSInfo();
			    info.setOrderId(cursor.getString(cursor.getColumnIndex(ORDERID)));
			    info.setDealResNum(cursor.getString(cursor.getColumnIndex("dealResNum")));
			    info.setLastEndTime(cursor.getString(cursor.getColumnIndex("lastEndTime")));
			    info.setNurseBeginDate(cursor.getString(cursor.getColumnIndex("nurseBeginDate")));		
			    info.setSingleValiTime(cursor.getString(cursor.getColumnIndex("SingleValiTime")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		}

		return info;
	}
	
	
	/**
	 * updateOrderInfo
	 * 方法描述：更新数据表中的数据
	 * @param：cv 要更新到的新数据
	 * @param 参数：tablename 数据表名
	 * @param 参数：key 查询的条件字段
	 * @param 参数：value 查询的条件字段值
	 */
	public void updateOrderInfo(Context context, ContentValues cv, String[] key, String[] value, String tablename) {
		if (cv == null) {
			return;
		}

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		// key and value are parallel arrays: key[i] names a condition field and value[i] its
		// value, e.g. {orderId} with {"A1"} targets the rows whose orderId is A1.
		db.update(tablename, cv, key, value);
		}

	}

	 /**
	 * 更新缓存数据表中的一条数据
	 * @param 参数：orderId 对应主键
	 * @param 参数：parmsJson 待更新数据
	 */
	public void updateItem(Context context, String orderId, String parmsJson, String table) {
		// Only a null parmsJson aborts; a null orderId still goes through the lookup and the
		// write.
		if (parmsJson == null)
			return;

		ContentValues cv = new ContentValues();
		cv.put(ORDERID, orderId);
		cv.put(PARMSJSON, parmsJson);

		String[] key = { ORDERID };
		String[] value = { orderId };

		iniAssetInfoDBHelper(context);
		try {
			// Upsert keyed on orderId: an existing row gets orderId and parmsJson overwritten,
			// otherwise a new row is inserted. Either way the success line is logged.
			if (DBUtil.this.isExits(key, value, table)) // 判断此缓存是否已存入
			{
				DBUtil.this.updateOrderInfo(context, cv, key, value, table);
			} else // 没存入，直接插入
			{
				DBUtil.this.insertOrderInfo(context, cv, table);
			}

			Log.i("DB", String.format("UpdateDataToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("UpdateDataToDB %s failed! %s", table, e.toString()));
		}
	}
	
	/**
	 * 更新缓存数据表中的一条数据
	 * @param 参数：orderId 对应主键
	 * @param 参数：cv 待更新数据
	 */
	public void updateItemValues(Context context, String orderId, ContentValues cv, String table) {
		// Same upsert as updateItem, but cv is written exactly as given, so an inserted row gets
		// an orderId only if cv contains one.
		if (cv == null)
			return;

		

		String[] key = { ORDERID };
		String[] value = { orderId };

		iniAssetInfoDBHelper(context);
		try {
			if (DBUtil.this.isExits(key, value, table)) // 判断此缓存是否已存入
			{
				DBUtil.this.updateOrderInfo(context, cv, key, value, table);
			} else // 没存入，直接插入
			{
				DBUtil.this.insertOrderInfo(context, cv, table);
			}

			Log.i("DB", String.format("UpdateDataToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("UpdateDataToDB %s failed! %s", table, e.toString()));
		}
	}
	
	
	/**
	 * Always inserts and never updates, so each call appends another row for the order;
	 * qryCoodinateList later collects them all by orderId.
	 */
	public void updateCoordItem(Context context, CoordinateInfo info, String table) {
		if (info == null)
			return;
		

		ContentValues cv = new ContentValues();
		cv.put(ORDERID, info.getOrderId());
		cv.put("nurseTime", info.getNurseTime());
		cv.put("latitude", info.getLatitude());
		cv.put("longitude", info.getLongitude());

		try {
			DBUtil.this.insertOrderInfo(context, cv, table);

			Log.i("DB", String.format("insertToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("insertToDB %s failed! %s", table, e.toString()));
		}
	}

	/**
	 * Appends one GPS point; unlike updateCoordItem it stores gatherDate and staffId instead of
	 * orderId and nurseTime.
	 */
	public void updateGPSCoordItem(Context context, CoordinateInfo info, String table) {
		if (info == null)
			return;

		ContentValues cv = new ContentValues();
		cv.put("gatherDate", info.getGatherDate());
		cv.put("latitude", info.getLatitude());
		cv.put("longitude", info.getLongitude());
		cv.put("staffId", info.getStaffId());

		try {
			DBUtil.this.insertOrderInfo(context, cv, table);

			Log.i("DB", String.format("insertToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("insertToDB %s failed! %s", table, e.toString()));
		}
	}
	
	//更新成功数
	public void updateGPSSuccessCount(Context context, ContentValues cv, String table) {

		// The match value is the current session's staff id as text, e.g. 42 becomes "42". isExits
		// runs before anything here creates the helper, so db must already exist.
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		String[] key = { STAFFID };
		String[] value = { staffId };

		try {
			if (DBUtil.this.isExits(key, value, table)) // 判断此缓存是否已存入
			{
				DBUtil.this.updateOrderInfo(context, cv, key, value, table);
			} else // 没存入，直接插入
			{
				DBUtil.this.insertOrderInfo(context, cv, table);
			}

			Log.i("DB", String.format("UpdateDataToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("UpdateDataToDB %s failed! %s", table, e.toString()));
		}
	}
	
	//更新GPS开关状态
	public void updateGPSState(Context context, ContentValues cv, String table) {
		// Same staffId-keyed upsert as updateGPSSuccessCount, so the switch row for a staff id is
		// overwritten rather than duplicated once it exists.
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		String[] key = { STAFFID };
		String[] value = { staffId };

		try {
			if (DBUtil.this.isExits(key, value, table)) // 判断此缓存是否已存入
			{
				DBUtil.this.updateOrderInfo(context, cv, key, value, table);
			} else // 没存入，直接插入
			{
				DBUtil.this.insertOrderInfo(context, cv, table);
			}

			Log.i("DB", String.format("UpdateDataToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("UpdateDataToDB %s failed! %s", table, e.toString()));
		}
	}

	//更新基础采集开关状态
	public void updateJcState(Context context, ContentValues cv, String table) {
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		String[] key = { STAFFID };
		String[] value = { staffId };

		try {
			if (DBUtil.this.isExits(key, value, table)) // 判断此缓存是否已存入
			{
				DBUtil.this.updateOrderInfo(context, cv, key, value, table);
			} else // 没存入，直接插入
			{
				DBUtil.this.insertOrderInfo(context, cv, table);
			}

			Log.i("DB", String.format("UpdateDataToDB %s success! ", table));
		} catch (Exception e) {
			Log.w("DB", String.format("UpdateDataToDB %s failed! %s", table, e.toString()));
		}
	}

	//查询基础采集开关状态
	public String qryJcState(Context context, String table) {			
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		iniAssetInfoDBHelper(context);
        synchronized(Lockobj){
		Cursor cursor = null;
		// Stays "0" when the staff id has no row or the query throws; the early return inside try
		// still closes the cursor through finally.
		String switchState = "0" ;//0关闭,1开启
		try {
			String[] key = { STAFFID };
			String[] value = { staffId };

			cursor = db.query(table, key, value, null, null);
			if (cursor.moveToFirst()) {
				switchState= cursor.getString(cursor.getColumnIndex("isTaskIsStartStr"));
				return switchState;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}	
		return switchState;
        }
	}

	//查询GPS开关状态
	public String qryGPSState(Context context, String table) {

		// Reads the same isTaskIsStartStr column as qryJcState; only the table argument tells the
		// two switches apart.
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		iniAssetInfoDBHelper(context);
        synchronized(Lockobj){
		Cursor cursor = null;
		String switchState = "0" ;//0关闭,1开启
		try {
			String[] key = { STAFFID };
			String[] value = { staffId };

			cursor = db.query(table, key, value, null, null);
			if (cursor.moveToFirst()) {
				switchState= cursor.getString(cursor.getColumnIndex("isTaskIsStartStr"));
				return switchState;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}	
		return switchState;
        }
	}

	/**
	 * Returns an empty list, never null, when nothing matches or the query fails.
	 */
	public ArrayList<CoordinateInfo> qryCoodinateList(Context context, String orderId, String table) {
		ArrayList<CoordinateInfo> list = new ArrayList<CoordinateInfo>();
		Cursor cursor = null;

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		try {
			String[] key = { ORDERID };
			String[] value = { orderId };

			cursor = db.query(table, key, value, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					CoordinateInfo info = new CoordinateInfo();
				
					info.setOrderId(cursor.getString(cursor.getColumnIndex(ORDERID)));
					info.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					info.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					info.setNurseTime(cursor.getString(cursor.getColumnIndex("nurseTime")));
					list.add(info);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		}

		return list;
	}

	//get GPS coord count
	public int qryGPSAllList(Context context, String table) {
		// Counts the current staff's rows in the table; 0 when the query throws.
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
        int count = 0;
		Cursor cursor = null;

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		try {
			String[] key = { STAFFID };
			String[] value = { staffId };
			cursor = db.query(table, key, value, null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		}
		return count;
	}

	//get send counts as "all,success"
	public String qryGPSSuccessCount(Context context, String table) {
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		Cursor cursor = null;

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		try {
			String[] key = { STAFFID };
			String[] value = { staffId };
			cursor = db.query(table, key, value, null, null);
			if (cursor.moveToFirst()) {
				String sendAllCount = cursor.getString(cursor.getColumnIndex("sendAllCount"));
				String sendSuccessCount = cursor.getString(cursor.getColumnIndex("sendSuccessCount"));
				// e.g. sendAllCount "10" and sendSuccessCount "7" give "10,7"; when the staff id
				// has no row the method returns "".
				return sendAllCount + "," + sendSuccessCount;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		}
		return "";
	}

	/**
	 * Deletes every row of the current staff id without locking or creating the helper, so db must
	 * already exist.
	 */
	public void delteGPSCount(Context context, String table) {
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		String[] key = { STAFFID };
		String[] value = { staffId };
		db.delete(table, key, value);
	}

	//qry GPS coord list, at most limitCount rows
	public ArrayList<CoordinateInfo> qryGPSCoodinateList(Context context, int limitCount, String table) {
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		ArrayList<CoordinateInfo> list = new ArrayList<CoordinateInfo>();
		Cursor cursor = null;

		iniAssetInfoDBHelper(context);
		synchronized(Lockobj){
		try {
			
			
			String[] key = { STAFFID };
			String[] value = { staffId };

			// The limit rides on the order-by argument: limitCount 50 yields "_id ASC limit 50",
			// asking for at most 50 rows, lowest _id first.
			StringBuilder orderBy = new StringBuilder();
			orderBy.append("_id ASC limit ");
			orderBy.append(String.valueOf(limitCount));
			
			cursor = db.query(table, key, value, null, orderBy.toString());

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					CoordinateInfo info = new CoordinateInfo();
					info.setStaffId(cursor.getString(cursor.getColumnIndex(STAFFID)));
					info.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					info.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					info.setGatherDate(cursor.getString(cursor.getColumnIndex("gatherDate")));
					// _id is kept so a processed point can later be removed one at a time with
					// delteGPSCoordinateInfo.
					info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					list.add(info);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		}

		return list;
	}

	
	/**
	 * Removes the rows for this orderId; like the other deletes it uses db directly and needs it
	 * created by an earlier call.
	 */
	public void delteCoordinateInfo(Context context,  String orderId, String table) {
		

			String[] key = { ORDERID };
			String[] value = { orderId };

			db.delete(table, key, value);
		
	}

	public void delteGPSCoordinateInfo(Context context,  int id, String table) {
		String staffId = String.valueOf(SessionManager.getInstance().getStaffId());
		// Two paired conditions: id 7 for staff 42 gives key {"_id","staffId"} and value
		// {"7","42"}.
		String[] key = {"_id" , STAFFID };
		String[] value = { String.valueOf(id) ,staffId };

		db.delete(table, key, value);

	}
	
	//删除整条缓存数据
	public void delteOrderInfo(Context context,  String orderId, String table) {
		

		String[] key = { ORDERID };
		String[] value = { orderId };

		db.delete(table, key, value);
	}
	
	
	/**
	 * 判断数据表中是否有此缓存数据
	 * @param cond 符合条件的字段名称
	 * @param values 符合条件的字段值
	 */
	public boolean isExits(String[] cond, String[] values, String table) {
		Cursor cursor = null;

		try {
			// A throwing query leaves cursor null, which counts as not existing instead of
			// propagating; the log text names a fixed table whatever table is passed.
			cursor = db.query(table, cond, values, null, null);
			Log.i("DB", "query T_MOBILE_HISTORY successful! ");
		} catch (Exception e) {
			Log.w("DB", "query T_MOBILE_HISTORY failed! " + e.toString());
		}

		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();

			cursor.close();
		}

		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}
}
