/*
 * Holds the schema constants for the "uploadimg" table that records each photo. Its columns are
 * the site and device keys, asset card, data id and position, remote and thumbnail URLs, take and
 * photo dates, size, local path, upload state, and resource and file ids. The create statement is
 * built from these names with "if not exists", so running it when the table already exists does
 * not fail.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

/**
 * @Description <p>
 *              照片信息数据表
 * 
 *              </p>
 */
public class UploadImg {
	public UploadImg() {
	}

	/* Inner class that defines the table contents */
	public static abstract class ImgEntry {
		public static final String TABLE_NAME = "uploadimg";
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_PHOTO_NAME = "photoName";
		public static final String COLUMN_NAME_PHYSICAL_SITE_NUMBER = "physicalSiteNumber";
		public static final String COLUMN_NAME_DEVKEY = "devKey";
		public static final String COLUMN_NAME_ZC_CARDID = "zcCardId";
		public static final String COLUMN_NAME_DATAID = "dataId";
		public static final String COLUMN_NAME_PHOTO_POSI = "photoPosi";
		/**
		 * The URL and take-date column names are the same strings used by TakePicture's table.
		 */
		public static final String COLUMN_NAME_URL = "photoURl";
		public static final String COLUMN_NAME_THUMB_URL = "thumbURl";
		public static final String COLUMN_NAME_PHOTO_TAKE_DATE = "photoTakedDate";
		public static final String COLUMN_NAME_PHOTO_DATE = "photoDate";
		public static final String COLUMN_NAME_PHOTO_SIZE = "photoSize";
		public static final String COLUMN_NAME_LOCAL_PHOTO_PATH = "localPhotoPath";
		public static final String COLUMN_NAME_UPLOAD_STATE = "uploadState";
		public static final String COLUMN_NAME_RES_TYPE_ID = "resTypeId"; // 资源类型ID
		public static final String COLUMN_NAME_RES_ID = "resId"; // 资源ID
		public static final String COLUMN_NAME_FILE_ID = "fileId"; // 文件id
	}

	private static final String TEXT_TYPE = " TEXT";
	private static final String FLOAT_TYPE = " FLOAT";
	private static final String INTEGER_TYPE = " INTEGER";
	private static final String LONG_TYPE = " LONG";
	private static final String NOT_NULL = " not null";
	private static final String COMMA_SEP = ",";

	/**
	 * physicalSiteNumber and devKey get no type suffix, so SQLite creates them with no declared
	 * type and no type affinity. Besides the INTEGER id, photoSize is FLOAT, uploadState is
	 * INTEGER and every other column is TEXT. No column here is NOT NULL, unlike the required
	 * columns in the other two tables.
	 */
	public static String SQL_CREATE_UPLOADIMG = "create table if not exists "
			+ ImgEntry.TABLE_NAME + " (" + ImgEntry.COLUMN_NAME_ID + INTEGER_TYPE
			+ " PRIMARY KEY autoincrement" + COMMA_SEP + ImgEntry.COLUMN_NAME_PHOTO_NAME
			+ TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_PHYSICAL_SITE_NUMBER + COMMA_SEP
			+ ImgEntry.COLUMN_NAME_DEVKEY + COMMA_SEP + ImgEntry.COLUMN_NAME_ZC_CARDID
			+ TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_DATAID + TEXT_TYPE + COMMA_SEP
			+ ImgEntry.COLUMN_NAME_PHOTO_POSI + TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_URL
			+ TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_THUMB_URL + TEXT_TYPE + COMMA_SEP
			+ ImgEntry.COLUMN_NAME_PHOTO_TAKE_DATE + TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_PHOTO_DATE
			+ TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_PHOTO_SIZE + FLOAT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_LOCAL_PHOTO_PATH
			+ TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_UPLOAD_STATE + INTEGER_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_RES_TYPE_ID
			+ TEXT_TYPE + COMMA_SEP + ImgEntry.COLUMN_NAME_RES_ID + TEXT_TYPE + COMMA_SEP
			+ ImgEntry.COLUMN_NAME_FILE_ID + TEXT_TYPE + ")";
}
