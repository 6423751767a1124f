/*
 * Process-wide state kept in public static fields with no locking: a list of started activities,
 * the current context and activity, device size defaults, a client version and location strings.
 * initAPP fills the current pair and appends to the list.
 */
package com.welvitor.android.frameworkbaseproject.config;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public class GlobalVariable {

    /**
     * 暂存启动的Activity列表
     */
    public static List<Activity> mActivityList = new LinkedList<Activity>();

    /*存储整个程序加载过程中的全局变量*/
    public static Context currentCONTEXT;
    public static Activity currentACTIVITY;

    public static boolean isChangeSpcCom = false;

    // 客户端版本号
    public static String CLIENT_VERSION = "";
    public static boolean IS_INIT = false;

    public static boolean IS_MOP = false;

    public static final boolean IS_FUSION = false;
    public static final boolean isFromOther = true;

    public static float DEVICE_DENSITY;
    public static int DEVICE_HEIGHT = 800;
    public static int DEVICE_WIDTH = 480;
    public static float DEVICE_WIDTH_DIP = 480;

    //照片存储文件夹
    public static final String IMAGESDIR = "images/";

    //经纬度
    public static String latitude = "";
    public static String longitude = "";


    /**
     * Run this before reading currentCONTEXT or currentACTIVITY, which start null. Each call
     * appends, so one activity passed twice is listed twice.
     */
    public static void initAPP(Activity mAct, Context mContext) {
        currentCONTEXT = mContext;
        currentACTIVITY = mAct;
        mActivityList.add(mAct);
    }

}
