/*
 * Keeps records of images waiting to be uploaded in the "uploadimg" table, converting between
 * DevEditImgInfo objects and table rows. Every public method first creates the HangDBBaseHelper
 * from the given Context if this instance has none yet, then does its database work inside a block
 * synchronized on one static lock that all instances share. Writes turn an item's fields into
 * ContentValues keyed by column name, and reads turn each cursor row back into an item through
 * fillUploadItem. Most reads catch exceptions and return an empty list, but isExist lets them
 * propagate, and getUploadItem and qryExistDataId can return null.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.DevEditImgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description:待上传图片数据库操作
 */
public class UploadImgDBUtil {
	private final static String TAG = "UploadImgDBUtil";

	/**
	 * Static, so inserts, updates, queries and deletes from every instance run one at a time
	 * against the table.
	 */
	private static Object Lockobj = new Object();

	/**
	 * Created lazily by iniUloadDBhelper and owned by this instance; it is not shared between
	 * instances.
	 */
	private HangDBBaseHelper db;

	public UploadImgDBUtil() {
		
	}

	/**
	 * Builds the helper only on the first call for this instance, so a Context passed later is
	 * ignored. A null Context on that first call ends the whole app process.
	 */
	public void iniUloadDBhelper(Context context) {
		if (db == null) {
			if(context == null){
				//context为空时结束进程
				android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 
			}
			db = new HangDBBaseHelper(context);
		}
	}

	/**
	 * db is not set back to null here, so later calls on this instance reuse the same helper
	 * object instead of creating a new one.
	 */
	public void closeDB() {
		if (db != null) {
			db.closeDatabase();
		}
	}

	/**
	 * Description: 上传最原始的插入方法
	 * 
	 * @param values
	 *            待插入的数据
	 * @return: long 返回类型，values为空时返回-2
	 */
	public long insert(Context context, ContentValues values) {
		// -2 lets callers tell a null argument apart from any row id the helper returns.
		if (values == null) {
			return -2;
		}

		iniUloadDBhelper(context);
		long rowId = 0;
		synchronized (Lockobj) {
			Log.e(TAG, "::insert-->>currentTime" + Utilities.currentTime());
			rowId = db.insert("uploadimg", values);
		}

		return rowId;
	}

	/**
	 * Description: 上传自定义插入表的方法
	 * 
	 * @param item
	 *            待上传图片插入表数据，为空时返回-2
	 */
	public long insert(Context context, final DevEditImgInfo item) {
		if (item == null) {
			return -2;
		}
		// The keys must match the column names that fillUploadItem reads, including
		// "photoTakedDate", which is filled from getPhotoTakeDate. No "id" is written here.
		ContentValues values = new ContentValues();
		values.put("physicalSiteNumber", item.getPhysicalSiteNumber());
		values.put("zcCardId", item.getZcCardId());
		values.put("dataId", item.getDataId());
		values.put("photoName", item.getPhotoName());
		values.put("photoPosi", item.getPhotoPosi());
		values.put("photoURl", item.getPhotoURl());
		values.put("thumbURl", item.getThumbURl());
		values.put("photoTakedDate", item.getPhotoTakeDate());
		values.put("photoDate", item.getPhotoDate());
		values.put("photoSize", item.getPhotoSize());
		values.put("localPhotoPath", item.getLocalPhotoPath());
		values.put("uploadState", item.getUploadState());
		values.put("resTypeId", item.getResTypeId());
		values.put("resId", item.getResId());
		values.put("fileId", item.getFileId());

		return insert(context, values);
	}

	/**
	 * Description: 根据resId查询上传的图片
	 * 
	 * @param context
	 * 
	 * @return: List<DevEditImgInfo> 返回类型
	 */

	public List<DevEditImgInfo> getImgByResId(Context context,String resId) {
		// Callers get an empty list, never null, when there are no matching rows or the query
		// throws.
		ArrayList<DevEditImgInfo> listItems = new ArrayList<DevEditImgInfo>();
		iniUloadDBhelper(context);
		Cursor cursor = null;
		synchronized (Lockobj) {
			try {
				// resId is passed as a bound argument rather than joined into the SQL text.
				String sql = "select * from uploadimg where resId=?";
				cursor = db.rawQuery(sql, new String[] { resId });
				if (cursor != null) {
					listItems = fillUploadItem(cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return listItems;
	}

	/**
	 * Description: 查询图片表全部记录，按指定列升序排列
	 * 
	 * @param orderBy
	 *            排序列名
	 * @return: List<DevEditImgInfo> 返回类型
	 */
	@SuppressWarnings("finally")
	public List<DevEditImgInfo> getAllUploadItem(Context context,String orderBy) {
		ArrayList<DevEditImgInfo> listItems = new ArrayList<DevEditImgInfo>();
		iniUloadDBhelper(context);
		Cursor cursor = null;
		synchronized (Lockobj) {
			try {					
					// The column name is joined to " asc", so passing "photoDate" sorts by
					// "photoDate asc".
					cursor = db.query("uploadimg",
							null, null, null, orderBy
									+ " asc");
					if (cursor != null) {
						listItems = fillUploadItem(cursor);	
					}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return listItems;
	}

	/**
	 * Description:通过id值查询图片表
	 * 
	 * @param value
	 *            记录id
	 * @return: DevEditImgInfo 返回类型，未找到时返回null
	 */
	public DevEditImgInfo getUploadItem(Context context, int value) {
		DevEditImgInfo item = null;

		iniUloadDBhelper(context);
		Cursor cursor = null;
		synchronized (Lockobj) {
			try {
				// The int id is turned into a string so it can be passed to the helper's
				// column/value query form; for example, 42 becomes "42".
				cursor = db.query("uploadimg",
						new String[] { "id" }, new String[] { value
								+ "" }, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					List<DevEditImgInfo> itemsList = fillUploadItem(cursor);
					if (itemsList.size() > 0) {
						item = itemsList.get(0);
					}
					// The finally block still closes the cursor before this value is returned,
					// which is safe because the item was already copied out of it.
					return item;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Reached when no row matches or the query throws.
		return null;
	}

	/**
	 * Description:按条件查询图片表
	 * 
	 * @param columns
	 *            条件列名
	 * @param selection
	 *            条件值
	 * @param sortOrder
	 *            升序排列的列名
	 * @return: ArrayList<DevEditImgInfo> 返回类型
	 */
	public ArrayList<DevEditImgInfo> query(Context context,String[] columns, String[] selection,
			String sortOrder) {
		ArrayList<DevEditImgInfo> listItems = new ArrayList<DevEditImgInfo>();
		iniUloadDBhelper(context);
		Cursor cursor = null;
		synchronized (Lockobj) {
			try {
				// The column array and the value array are passed to the helper as the filter, and
				// sortOrder gets " asc" added just as in getAllUploadItem.
				cursor = db.query("uploadimg",
						columns, selection, null, sortOrder + " asc");
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						listItems = fillUploadItem(cursor);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return listItems;
	}

	/**
	 * Description: 填充图片表Items
	 * 
	 * @param cursor
	 *            查询结果
	 * @return: ArrayList<DevEditImgInfo> 返回类型
	 */
	private ArrayList<DevEditImgInfo> fillUploadItem(Cursor cursor) {

		ArrayList<DevEditImgInfo> listItems = new ArrayList<DevEditImgInfo>();
		// moveToFirst must run before the first read; without this count check, an empty cursor
		// would make the do-while read from a position with no row.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				DevEditImgInfo item = new DevEditImgInfo();
				item.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				item.setPhysicalSiteNumber(cursor.getString(cursor
						.getColumnIndex("physicalSiteNumber")));
				cursor.getString(cursor
						.getColumnIndex("devKey"));
				item.setZcCardId(cursor.getString(cursor
						.getColumnIndex("zcCardId")));
				item.setDataId(cursor.getString(cursor
						.getColumnIndex("dataId")));
				item.setPhotoName(cursor.getString(cursor
						.getColumnIndex("photoName")));
				item.setPhotoPosi(cursor.getString(cursor
						.getColumnIndex("photoPosi")));
				item.setPhotoURl(cursor.getString(cursor
						.getColumnIndex("photoURl")));
				item.setThumbURl(cursor.getString(cursor
						.getColumnIndex("thumbURl")));
				item.setPhotoTakeDate(cursor.getString(cursor
						.getColumnIndex("photoTakedDate")));
				item.setPhotoDate(cursor.getString(cursor
						.getColumnIndex("photoDate")));
				// photoSize is read as a float, which must match the type stored by the insert and
				// update methods.
				item.setPhotoSize(cursor.getFloat(cursor
						.getColumnIndex("photoSize")));
				item.setLocalPhotoPath(cursor.getString(cursor
						.getColumnIndex("localPhotoPath")));
				item.setUploadState(cursor.getInt(cursor
						.getColumnIndex("uploadState")));
				item.setResTypeId(cursor.getString(cursor
						.getColumnIndex("resTypeId")));
				item.setResId(cursor.getString(cursor
						.getColumnIndex("resId")));
				item.setFileId(cursor.getString(cursor
						.getColumnIndex("fileId")));
				listItems.add(item);
			} while (cursor.moveToNext());
		}
		return listItems;
	}

	/**
	 * Description: 上传数据库更新最原始的方法
	 * 
	 * @param rowId
	 *            记录id
	 * @param values
	 *            更新的数据
	 */
	public void update(Context context, long rowId, ContentValues values) {
		if (values == null) {
			return;
		}

		iniUloadDBhelper(context);
		synchronized (Lockobj) {
			Log.e(TAG, "::update-->>currentTime:" + Utilities.currentTime());
			// The row id is passed as a string filter value on the "id" column, so 7L becomes "7".
			db.update("uploadimg", values,
					new String[] { "id" }, new String[] { rowId + "" });
		}
		return;
	}

	/**
	 * Description: 更新图片表的方法
	 * 
	 * @param item
	 *            参数类型
	 * @return: boolean 返回类型，始终为false
	 */
	public boolean update(Context context, final DevEditImgInfo item) {
		
		if (item == null) {
			return false;
		}
		iniUloadDBhelper(context);
		// Builds the same column set as the item insert; only the id filter below decides which
		// row is changed.
		ContentValues values = new ContentValues();

		values.put("physicalSiteNumber", item.getPhysicalSiteNumber());
		values.put("zcCardId", item.getZcCardId());
		values.put("dataId", item.getDataId());
		values.put("photoName", item.getPhotoName());
		values.put("photoPosi", item.getPhotoPosi());
		values.put("photoURl", item.getPhotoURl());
		values.put("thumbURl", item.getThumbURl());
		values.put("photoTakedDate", item.getPhotoTakeDate());
		values.put("photoDate", item.getPhotoDate());
		values.put("photoSize", item.getPhotoSize());
		values.put("localPhotoPath", item.getLocalPhotoPath());
		values.put("uploadState", item.getUploadState());
		values.put("resTypeId", item.getResTypeId());
		values.put("resId", item.getResId());
		values.put("fileId", item.getFileId());

		synchronized (Lockobj) {
			// The item's own id picks the row. If no row has that id, the helper's update is
			// simply called with a filter that matches nothing.
			db.update("uploadimg", values,
					new String[] { "id" }, new String[] { item.getId()
							+ "" });
		}

		return false;
	}

	/**
	 * Description: 图片表查询是否存在指定id的记录
	 * 
	 * @param value
	 *            记录id
	 * @return: boolean 返回类型
	 */
	public boolean isExist(Context context, String value) {

		// A null or empty id returns false without opening the helper.
		if (TextUtils.isEmpty(value)) {
			return false;
		}

		iniUloadDBhelper(context);
		synchronized (Lockobj) {
			// Unlike the other reads, this has no catch, so an exception from the query reaches
			// the caller. The lock is still released when the synchronized block is exited.
			Cursor cursor = db.query("uploadimg",
					new String[] { "id" }, new String[] { value }, null,
					null);
			// Only whether any row came back matters here; the cursor is closed right after it is
			// counted.
			boolean exist = (cursor != null && cursor.getCount() > 0);
			if (cursor != null) {
				cursor.close();
			}

			return exist;
		}

	}

	/**
	 * 
	 * Description: 按dataId查询图片表
	 * 
	 * @param context
	 * 
	 * @param value
	 * @return: ArrayList<DevEditImgInfo> 返回类型，value为空时返回null
	 */

	public ArrayList<DevEditImgInfo> qryExistDataId(Context context,
			String value) {

		// Returns null instead of an empty list for a blank value, so callers must check for null.
		if (TextUtils.isEmpty(value)) {
			return null;
		}

		iniUloadDBhelper(context);
		ArrayList<DevEditImgInfo> devEditImgInfos;
		synchronized (Lockobj) {
			// query takes Lockobj again; Java monitors are reentrant, so this nested lock does not
			// block. A null sort order is passed through to query.
			devEditImgInfos = query(context, new String[] { "dataId" }, new String[] { value }, null);
			devEditImgInfos.size();
		}
		return devEditImgInfos;
	}

	/**
	 * Description: 删除表记录
	 * 
	 * @param columnName
	 *            条件列名
	 * @param value
	 *            条件值
	 * @return: void 返回类型
	 */
	public void delete(Context context, String columnName, String value) {

		// Wraps one column and value into single-element arrays for the array overload.
		delete(context, new String[] { columnName }, new String[] { value });

	}

	/**
	 * Description: 删除表数据库删除方法
	 * 
	 * @param columns
	 *            条件列名
	 * @param selection
	 *            条件值
	 * @return: void 返回类型
	 */
	public void delete(Context context, String[] columns, String[] selection) {
		iniUloadDBhelper(context);
		synchronized (Lockobj) {
			// The column and value arrays go straight to the helper's delete, under the shared
			// lock.
			db.delete("uploadimg", columns, selection);
		}

	}

}
