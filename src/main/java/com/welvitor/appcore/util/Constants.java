/*
 * Shared settings: server base addresses, service URLs built from them, folder paths on external
 * storage, HTTP method names, int message codes and string keys whose value mostly equals their
 * own name. Code reaches them by implementing the interface or by qualifying them with Constants.
 */
package com.welvitor.appcore.util;

import android.os.Environment;

public interface Constants {
	/**日志开关**/
	public static final boolean DEBUG = true;

	/**
	 * 1001 is kept apart from the HTTP_* codes below, 0x101 to 0x103 (257 to 259), so all four can
	 * be separate cases of one int switch.
	 */
	public static final int HANDLER_COMPLETE = 1001;
	/**
	 * 程序内部异常
	 */
	public static final int HTTP_EXCEPTION = 0x101;
	/**
	 * 有服务器返回的异常
	 */
	public static final int HTTP_STATUS_NOT_PERMIT_EXCEPTION = 0x102;
	/**
	 * 下载文件的异常
	 */
	public static final int HTTP_FILE_DOWNLOAD_EXCEPTION = 0x103;

	/**
	 * MOBILE_URL, MANUAL_ORDER_URL, JK_GIMS_MOBILE_URL, JK_YJ_MOBILE_URL and FAULT_URL each append
	 * a path to this value, so changing it moves all five.
	 */
	public static final String HOST = "https://203.0.113.1:8901";

	public static final String SERVICE = "https://203.0.113.2:28801";

	/**
	 * Written as a literal rather than built from SERVICE, so a change to SERVICE does not reach
	 * it.
	 */
	public static final String RNR_URL = "https://203.0.113.2:28801/esb/json";
	/**服务器地址**/
	public static final String MOBILE_URL = HOST + "/isa-service-app";
	/**手工录单service**/
	public static final String MANUAL_ORDER_URL = HOST + "/isa-service-wfm";

	public static final String JK_HOST = "https://203.0.113.1:8901";

	public static final String JK_GIMS_HOST = "https://203.0.113.1:8901";

	public static final String JK_GIMS_MOBILE_URL = HOST + "/isa-service-interface";

	public static final String JK_YJ_MOBILE_URL = HOST + "/isa-service-interface-yjtd";

	public static final String JK_MOBILE_URL = JK_HOST + "/isa-service-wfm";



	/**
	 * Includes the two slashes, so a host and port can be appended directly.
	 */
	public static final String HTTP = "http://";
	public static final String OS = "Android";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String PHONE = "phone";
	public static final String TITLE = "title";

	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String COLON = ":";// 冒号
	/**
	 * Not a compile-time constant: the storage directory is read when the interface is first
	 * initialized, and APKS_FOLDER nests under it. The trailing slash lets a file name be appended
	 * directly.
	 */
	public static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ebiz/";
	public static final String DOCS_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/document/";
	public static final String APKS_FOLDER = ROOT_FOLDER + "apks/";

	public static final int DEFAULT_ZOOM = 13;

	/**
	 * Method names are in upper case, as HTTP requires.
	 */
	public static final String POST = "POST";
	public static final String PUT = "PUT";
	public static final String GET = "GET";
	public static final String DELETE = "DELETE";
	/**
	 *运营APP 注册状态
	 *
	 */

	public static final String ZW_TYPE = "ZW_TYPE";
	public static final String ZW_OLD = "ZW_OLD";
	public static final String ZW_NEW = "ZW_NEW";
	public static final String IS_FROM = "IS_FROM";

	public static final String LOGIN_FLAG_A = "A";



	public static final String APP_UPDATE_URL = "";

	public static final String JDHHJ = "JDHHJ";
	public static final String KDHJ = "KDHJ";
	public static final String JK_ORDER = "JK_ORDER";
	public static final String JK_YJ = "JK_YJ";
	public static final String RESOURCESCONCFIRMYJ = "RESOURCESCONCFIRMYJ";//资源跳转工单
	public static final String ReplaceMachineType = "ReplaceMachineType";
	public static final String ORIGIN_ACTIVITY = "origin_activity";//原活动

	/**故障申请URL**/
	public static final String FAULT_HOST = "http://10.40.103.111:7083";
	public static final String FAULT_URL = HOST + "/isa-service-interface-sa";
	/**
	 * A WebSocket address written as a literal, so it does not follow a change to HOST.
	 */
	public static final String PUSH_URL = "ws://203.0.113.1:8902/push";



	// sd卡导航接口
	//智能导航车机服务
	public static final String SERVICE_SHOP_OL = "http://shop.example";
	/**
	 * SERVICE_SHOP_OL and this path end without a slash, so any path appended to SHOP_OL needs a
	 * leading one.
	 */
	public static final String SHOP_OL = SERVICE_SHOP_OL + "/store-manage/restAPI";
	// 接入服务器IP地址
	public static final String SD_SERVER_URL = "203.0.113.3";
	// 商城商品信息对外客户服务端口
	public static final String SD_URL_PORT = "18051";
	// 商城商品信息对外接口地址
	public static final String SD_INF_URL = "http://" + SD_SERVER_URL + ":" + SD_URL_PORT;

	public static final String CHANGE_ADRESS = "CHANGE_ADRESS";



}
