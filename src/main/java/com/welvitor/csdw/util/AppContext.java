/*
 * Holds app-wide constants and static state shared across the app: photo and thumbnail folder
 * paths under external storage, notification IDs, a broadcast action, global work-order fields and
 * cached location fixes. The folder paths are built once, when the class loads, from the external
 * storage root and the current year and month. They therefore keep that month for as long as the
 * process lives. The system-created Application registers itself in onCreate, so getInstance
 * returns it from then on.
 */
package com.welvitor.csdw.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Environment;

import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppContext extends Application implements CDConstants {

    //存放拍照图片的根目录
    public static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ebiz/";
    public static final String THUMBNAILS_FOLDER = ROOT_FOLDER + "thumbnails/";
    @SuppressLint("SimpleDateFormat")
    public static final String CURRENT_FOLDER = new SimpleDateFormat("yyyy/MM/").format(new Date());
    public static final String PHOTOS_FOLDER = ROOT_FOLDER + "photos/";
    /**
     * Resolves to ROOT_FOLDER + "photos/" + the year/month folder, so each month's photos get
     * their own directory.
     */
    public static final String CURRENT_PHOTOS_FOLDER = PHOTOS_FOLDER + CURRENT_FOLDER;
    public static final String CURRENT_THUMBNAILS_FOLDER = THUMBNAILS_FOLDER + CURRENT_FOLDER;
    /**
     * Square thumbnails sit one level below the month folder of the regular thumbnails.
     */
    public static final String CURRENT_THUMBNAILS_SQUARE_FOLDER = THUMBNAILS_FOLDER + CURRENT_FOLDER + "square/";
    public static final String EXTENSION = ".jpg";

    public final static int NID_LOGONMSG = 0;  //定义通知ID
    public final static int NID_WARNMSG=1;  //定义通知ID


    public static String NOTIFY_BROADCAST ="com.welvitor.broadcast.NOTIFY_BROADCAST";

    /**
     * 全局工单编码与工单ID
     */
    public static String GLOBAL_ORDERCODE;
    public static String GLOBAL_WORKORDERID;//业务工单ID
    public static String CONSTRUCT_PHOTOS;


    private static volatile AppContext instance = null;
    //全局百度地图位置
    public static BDLocation mLocation = null;
    /**
     * 経緯度緩存
     */
    public static BDLocation xjLocation = null;

    /**
     * Returns the running application, set in onCreate. Before that it lazily creates one shared
     * instance under a class lock. The outer check skips the lock once the instance is set.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites any instance that getInstance built earlier, so later callers get the
        // Application the system created.
        instance = this;
    }

}
