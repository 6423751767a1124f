/*
 * Holds process-wide mutable state in public static fields: screen metrics with 480x800 defaults,
 * OS version values read from android.os.Build at class load, server endpoint addresses, region
 * lists, the current user id and push-message callbacks. Code here assigns very few of them; other
 * classes write and read them directly, so whatever fills a field must run before any reader, and
 * null stays in place until then. A few final constants name properties files and fix two feature
 * flags. Two prebuilt lists supply the distance and sorting filter options.
 */
package com.welvitor.android.platform_manager.config;

import android.os.Build;

import com.welvitor.android.platform_manager.interfacelist.BaiduPushCallBack;
import com.welvitor.android.platform_manager.interfacelist.MessagePushCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MobliePlatform_GlobalVariable {
    /**
     * Default screen size in pixels; anything that reads it before the real metrics are written
     * gets 480 by 800.
     */
    public static int DEVICE_WIDTH = 480;
    public static int DEVICE_HEIGHT = 800;
    public static float DEVICE_WIDTH_DIP = 480;
    /**
     * Has no initializer, so it reads 0.0f until assigned.
     */
    public static float DEVICE_DENSITY;
    public static int maxScreenCount = 3;
    /**
     * Read once when the class loads: SDK_VERSION is the API level as a string, SDK_VERSION_NUM
     * the same level as an int, and SYSTEM_VERSION the release name shown to users.
     */
    public static String SDK_VERSION = Build.VERSION.SDK;
    public static String SYSTEM_VERSION = Build.VERSION.RELEASE;
    public static int SDK_VERSION_NUM = Build.VERSION.SDK_INT;
    /**
     * Starts null, so readers must check for null before iterating.
     */
    public static List<HashMap<String, String>> groupIdList = null;//群组Id列表
    public static String QY_ID="-1";
    /**
     * From here the String fields hold server endpoint addresses. None gets a value in this class,
     * so each is null until other code fills it. A request string joined from an unfilled one
     * would contain the text null.
     */
    public static String IP_PORT;//ip与端口
    public static String USER_INFO_GET;//个人信息接口
    public static String QUERY_CITY;//查询包含属地的城市
    public static String QUERY_XIAOQU;//所属属地下的小区列表
    public static String QUERYCOMADD;//查询该小区下地址列表
    public static String LOGIN_ADDRESS;//登录接口
    public static String REGISTER_STAFF;//员工注册接口
    public static String COMMON_HTTP_REQUEST;//后台接口请求统一入口
    public static String MODEM_REGISTER;
    public static String GET_GUIDE;//获取apk更新信息接口
    public static String XMPPHost = null;
    public static String CHECKACCOUNT;
    public static String DOWNLOAD_APP_ADD;//更新接口
    public static String INSERT_PIC_RESOURCE;//插入图片上传资源接口
    public static String QUERY_EQP_INFO;//查询设备接口
    public static String QUERY_PORT_INFO;//查询接口
    public static String UPDATE_RES_POS;//更新设备经纬度
    public static String GET_LOCATION_RESINFO;//查看某个位置设备信息
    public static String FIND_ADDRESS;
    public static String GET_POHOT_LIST;//获取设备和端口下的照片列表
    public static String GET_SORCE;//获取设备端口标清信息
    public static String GET_DEV_PORTS;//设备端口查询接口（获取设备或端口的子阶段接口信息）
    public static String GET_PIC_RESOURCE;//获取图片上传资源接口
    public static String GET_MAP_DOWNLOAD_LIST;
    public static String PHOTO_UP;//图片预览接口
    public static String TO_CROSS_DIMENSION;
    public static String GRAFT_EQP;
    public static String GUERY_QUALITY_INFO;
    public static String UPDATE_QUALITY_INFO;
    /**
     * The explicit null changes nothing, because a static field without an initializer is null
     * anyway.
     */
    public static String GUERY_COMPARE_BASIC_DATA=null;
    public static String RESANTIC=null;
    public static String UPDATE_ADDRESS=null;
    public static String ACTIVATEPORT=null;
    public static String UNACTIVATEPORT=null;
    public static String CHECKED_PORT=null;
    public static String SET_COLLECT_STATE;
    public static String SET_COLLECTSTATE;
    public static String RES_COLLECTION_INFO;
    public static String RES_SPACE_INFO;
    public static String RES_CORENETWORK_INFO;
    public static String RES_WIRELESS_INFO;
    public static String RES_TRANSMISSION_INFO;
    public static String CHANGE_MOBILE_SERVICE;
    public static String SELECT_RESBYAREA;
    public static String DELETE_PIC_RESOURCE;
    public static String SAVE_STAFF_APPS;
    public static String PERSONAL_INFORMATION;
    public static String UPDATE_STAFFINFO;
    public static String ADD_COMMENT_DATA;
    public static String CHECKUSERREGIONSUBMITSERVICE;
    public static String EQP_QUERY_DEVICES;
    public static String EQP_QUERY_PORT;
    public static String GETCHECKGRIDVIEW;
    public static String GET_APP;
    public static String GET_APP_COMMENTS;
    public static String GET_APP_DETAIL;
    public static String GET_RES_SEARCH;
    public static String GET_WORK_ORDER_LIST;

    public static String OSS_IP;//服务器地址
    public static String CURRENT_SETTING_GRADE_ID=null;
    public static String CURRENT_SETTING_REGIONALID=null;
    public static String CURRENT_SETTING_CITY=null;
    public static String ON_KEY_GET = null;
    public static String COVER_ADRESS = null;
    public static String ORDER_DETAIL_INFO = null; // 工单详情
    public static String GIS_BLIND_REPORT =null;
    public static String GET_REPORT_MAP =null;
    public static String SAVE_THE_CARDS_SORT = null ;//保存卡片排序
    public static String SAVE_RELATIOS_OF_USER_AND_CARD = null; // 保存用户和卡片关系
    public static String GET_ADD_CARD_DATA = null ; // 获取新增卡片的数据项
    //校验PON关系
    public static String IS_SAME_PON = null;
    //查询带订单属性的设备
    public static String GET_RES_BY_QRCODE;
    public static String BAIDU_LOCATION_UPLOAD = null ;
    public static String ADDRESSQUERY = null;
    public static String UPDATE_BDINFO = null ;
    public static String INIT_BDINFO;
    public static String GET_STAFF_AREA;
	/**
	 * The version strings start empty and RES_VERSION starts at "0", so a read before they are
	 * filled sees text rather than null.
	 */
	public static String CLIENT_VERSION = "";//当前客户端版本
	public static String UPDATE_Edition = "";
	public static String RES_VERSION = "0";
	public static boolean isCacheImage = false;

    public static String GET_CONTACT_MSIC;
    public static String GET_CONTACT_INFO;
    public static String DELETE_SESSION;
    public static String QUERYCOMADR;
    public static String QUERYCHECKORDERDETAIL;
    /**百度推送通道id**/
    public static String CHANNEL_ID;
    //百度推送消息回调
    public static MessagePushCallBack messagePushCallBack = null;
    /**百度推送设定标签回调**/
	public static BaiduPushCallBack baiduPushCallBack;
	public static BaiduPushCallBack baiduPushArriveCallBack;
	public static String GET_FOCUS_ORDER_LIST;
	/**查看已存在整治目录中的工单对应的资源**/
	public static String GET_FOCUS_RES_LIST;
	/**获取生成工单界面所需要的下拉框的资料选项**/
	public static String GET_LABEL_TEMPLATE;
	/**获取生成工单界面演示地址**/
	public static String GET_LABLE_CONTENT;
	public static String GET_MYTODO_SUM;//主界面查询待办
	public static String GET_RES_MAIN;//搜索
	public static String GET_ORDER_WAITE;

	public static String USER_ID;//当前登陆用户的userId
	public static ArrayList<HashMap<String, String>> countyRegionList = null;
	public static ArrayList<HashMap<String, String>> regionList = null;
	public static ArrayList<HashMap<String, String>> localRegionList = null;
	/**
	 * Starts as the string "-1", like QY_ID, rather than null.
	 */
	public static String regionMap="-1";//属地
	public static JSONObject regionMapJsonse=null;
	/**
	 * Unlike the region lists above, this map is created up front, so callers can put coordinates
	 * into it without a null check.
	 */
	public static HashMap<String, String> currentRegion = new HashMap<String, String>();//当前地图的中心点坐标
	public static List<HashMap<String, String>> ossMapping = null;//资源标识对应oss的关系表
	public static String GET_RES2DCODE_INFO;
	//二维码上传的路径
	public static String UPLOAD_RES_MEDIA;

    /**
     * 是否已经有了从其他渠道初始化的权限
     */
    public static boolean hasFromOtherInit = false;

    /**
     * 上传头像地址
     */
    public static String UPLOAD_HEAD_IMAGE;
    public static String UPLOAD_HEAD_IMAGE_ANDROID;

    /**
     * Final and read from Build at class load, so it cannot change while the app runs.
     */
    public static final String DEVICE_MODEL = Build.MODEL;//设备型号

	/**
	 * CONFIG_FILENAME and FUSION_CONFIG name two properties files. DEST_URL holds the text
	 * DestURL, not an address.
	 */
	public static final String CONFIG_FILENAME = "system.properties";
	public static final String DEST_URL = "DestURL";

    /**
     * A compile-time constant false, so every branch that tests it is fixed at build time, and
     * changing it needs a rebuild.
     */
    public static final boolean IS_FUSION = false;
    public static final String FUSION_CONFIG = "fusion_system.properties";

    /**
     * Also a compile-time constant, so it cannot be switched at run time.
     */
    public static final boolean OPEN_GPS = false;

    public static final String PACKAGE_NAME = "com.welvitor.android.fjyd2";

    /** 资源距离筛选项 */
    public static List<HashMap> RES_DISTANCE = new ArrayList<HashMap>(){{
        // Each option map holds the display text under "value" and the radius in kilometres, as a
        // string, under "description". The lists and maps are built with double braces, which
        // makes them ordinary mutable subclasses shared by the whole process. A change made by one
        // screen shows in every other.
        add(new HashMap(){{
            put("value", "1千米");
            put("description", "1");
        }});
        add(new HashMap(){{
            put("value", "3千米");
            put("description", "3");
        }});
        add(new HashMap(){{
            put("value", "5千米");
            put("description", "5");
        }});
        add(new HashMap(){{
            put("value", "10千米");
            put("description", "10");
        }});
        // The whole-city option has "0" in description and comes last in the list.
        add(new HashMap(){{
            put("value", "全城");
            put("description", "0");
        }});
    }};

    /** 资源排序选项 */
    public static List<HashMap> RES_SORTING = new ArrayList<HashMap>(){{
        // Every "key" here is empty, so the eight sort options can be told apart only by their
        // "value" text or by their list index. The index runs from 0 (智能排序) to 7 (历史久远).
        add(new HashMap(){{
            put("key", "");
            put("value", "智能排序");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "距离最近");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "距离最远");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "与我相关");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "健康值高");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "健康值低");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "最新更新");
        }});
        add(new HashMap(){{
            put("key", "");
            put("value", "历史久远");
        }});
    }};

}
