/*
 * Holds the schema constants for a "takepic" SQLite table and the statement that creates it. That
 * statement builds an autoincrement integer id, a required photo URL text column and an optional
 * take-date text column. Because of "if not exists", it can run again without failing when the
 * table is already there.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

/**
 * @Description <p>拍照数据表</p>
 */
public class TakePicture {
	   public TakePicture(){}

	    /* Inner class that defines the table contents */
	    public static abstract class PicEntry {
	        public static final String TABLE_NAME  = "takepic";
	        public static final String COLUMN_NAME_ID  = "id";
        	public static final String COLUMN_NAME_URL = "photoURl"; 
        	public static final String COLUMN_NAME_PHOTO_TAKE_DATE = "photoTakedDate";
	    }

	    private static final String TEXT_TYPE = " TEXT";
	    private static final String INTEGER_TYPE = " INTEGER";
	    private static final String NOT_NULL = " not null";
	    private static final String COMMA_SEP = ",";
	    public  static String SQL_CREATE_TAKEPICTURE=
	        "create table if not exists " + PicEntry.TABLE_NAME + " (" +
	        PicEntry.COLUMN_NAME_ID   + INTEGER_TYPE + " PRIMARY KEY autoincrement" + COMMA_SEP +
	        PicEntry.COLUMN_NAME_URL 	+ TEXT_TYPE	+ NOT_NULL + COMMA_SEP +
	        PicEntry.COLUMN_NAME_PHOTO_TAKE_DATE 	+ TEXT_TYPE	+ 
	        ")";

}
