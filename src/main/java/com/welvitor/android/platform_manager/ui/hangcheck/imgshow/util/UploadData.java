/*
 * Holds the schema constants for the "uploaddata" table and an enum of upload states stored as
 * integers. The create statement requires isOfficial, physicalSiteNumber and devKey, and it leaves
 * the asset card number, device info, data type and commit state nullable. Because of "if not
 * exists", it can run again without failing when the table is already there.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

/**
 * @Description <p>
 *              数据信息数据表
 *              </p>
 */
public class UploadData {
	public UploadData() {
	}

	/* Inner class that defines the table contents */
	public static abstract class DataEntry {
		public static final String TABLE_NAME = "uploaddata";
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_ISOFFICIAL = "isOfficial"; // 是否为正式的业务类型
		public static final String COLUMN_NAME_PHYSICAL_SITE_NUMBER = "physicalSiteNumber"; // 物理站址编号
		public static final String COLUMN_NAME_DEVKEY = "devKey"; // 设备ID
		public static final String COLUMN_NAME_ZC_CARDID = "zcCardId"; // 资产卡片编号
																		// 可以为空
		public static final String COLUMN_NAME_DEVINFO = "deviceInfo"; // 设备信息
		public static final String COLUMN_NAME_DATA_TYPE = "dataType";// 数据类型
		public static final String COLUMN_NAME_COMMIT_STATE = "commitState";// 提交状态
	}

	private static final String TEXT_TYPE = " TEXT";
	private static final String FLOAT_TYPE = " FLOAT";
	private static final String INTEGER_TYPE = " INTEGER";
	private static final String LONG_TYPE = " LONG";
	private static final String NOT_NULL = " not null";
	private static final String COMMA_SEP = ",";
	/**
	 * Columns appear in the statement in the same order as the DataEntry declarations, each with a
	 * type suffix and comma built from the constants above.
	 */
	public static String SQL_CREATE_UPLOADDATA = "create table if not exists "
			+ DataEntry.TABLE_NAME + " (" + DataEntry.COLUMN_NAME_ID
			+ INTEGER_TYPE + " PRIMARY KEY autoincrement" + COMMA_SEP
			+ DataEntry.COLUMN_NAME_ISOFFICIAL + INTEGER_TYPE + NOT_NULL
			+ COMMA_SEP + DataEntry.COLUMN_NAME_PHYSICAL_SITE_NUMBER
			+ TEXT_TYPE + NOT_NULL + COMMA_SEP + DataEntry.COLUMN_NAME_DEVKEY
			+ TEXT_TYPE + NOT_NULL + COMMA_SEP
			+ DataEntry.COLUMN_NAME_ZC_CARDID + TEXT_TYPE + COMMA_SEP
			+ DataEntry.COLUMN_NAME_DEVINFO + TEXT_TYPE + COMMA_SEP
			+ DataEntry.COLUMN_NAME_DATA_TYPE + INTEGER_TYPE + COMMA_SEP
			+ DataEntry.COLUMN_NAME_COMMIT_STATE + INTEGER_TYPE + ")";

	/**
	 * Codes run from 1 to 5, LOCAL through COMMITERROE; value() gives the code to store, and
	 * valueOf(int) turns a stored code back into a constant.
	 */
	public static enum DataUploadState {
		LOCAL(0x01), WAITING(0x02), UPLOADING(0x03), CIMMITED(0x04), COMMITERROE(
				0x05);

		private int value = 0;

		private DataUploadState(int value) {
			this.value = value;
		}

		/**
		 * Overloads the built-in valueOf(String); any code outside 1 to 5, including the default
		 * 0, returns null rather than throwing, so callers must check the result.
		 */
		public static DataUploadState valueOf(int value) {
			switch (value) {
			case 0x01:
				return LOCAL;
			case 0x02:
				return WAITING;
			case 0x03:
				return UPLOADING;
			case 0x04:
				return CIMMITED;
			case 0x05:
				return COMMITERROE;
			default:
				return null;
			}
		}

		public int value() {
			return this.value;
		}
	}
}
