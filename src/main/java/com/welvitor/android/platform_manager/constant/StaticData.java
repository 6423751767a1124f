/*
 * Collects app-wide constants and a few mutable statics: request codes, preference keys, storage
 * folders, order query fragments, search-mode and result codes, and relative web paths. Many of
 * the paths are String.format patterns with %s slots. Two values are computed when the class first
 * loads, the EOMS address from DataSource and the external-storage root. Both stay fixed after
 * that, while the non-final fields can be reassigned by any caller.
 */
package com.welvitor.android.platform_manager.constant;

import android.os.Environment;

import com.welvitor.android.platform_manager.config.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StaticData {
    public static String name;
    /**
     * Request code 1 for the gesture-password screen. UPDATEAPP and RESULT_OK also equal 1, so
     * compare it only with codes from the same call.
     */
    public static final int TO_GESTURE_PASSWORD_ACTIVITY = 1; // 跳转到手势密码的界面;
    public static final String IS_GET_GESTURE_PASSWORD = "IS_GET_GESTURE_PASSWORD";

	/**
	EOMS的地址**/
	public static final String VISIT_ADDRESS = DataSource.getInstance()
			.getEomsUrl();
	/** 本地存储部分 */
	// 偏好设置key
	public static final String preferenceKey = "settings";
	// 偏好设置C 是否缓存图片 key
	public static final String preferenceIsCacheKey = "iscache";
    /**
     * These page keys are not final, so they can be reassigned at run time.
     */
    public static String BUSINESS_OPEN="businessOpening";
    public static String NET_WORK_CUT = "networkCutover";
    public static String MY_WORK_ORDER = "myWorkOrder";

	// 根目录
	public static final String ROOT_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/MobileFrameWork/";
	/**
	 * ROOT_FOLDER ends with a slash, so subfolder names are appended directly; this gives
	 * <external storage>/MobileFrameWork/apks/.
	 */
	public static final String APKS_FOLDER = ROOT_FOLDER + "apks/";
	/**
	 * Built from the storage File's string form rather than from getAbsolutePath. It also ends in
	 * a slash, so file names can be appended directly.
	 */
	public static final String HEAD_IMAGE_DIR = Environment.getExternalStorageDirectory() + "/MobileFrameWork/headImage/";
	/**
	 * Query fragments that name a server method. They carry no host and no "?", so they must be
	 * appended to a base address.
	 */
	public static String MY_ALL_ORDER_ADDRESS = "method=allOrders"; // 取所有工单
	public static String MY_FINISHED_ADDRESS = "method=iDealWith"; // 取我处理的工单
	public static String MY_INITIATE_ADDRESS = "method=iInitiate"; // 取我发起的工单
	public static String MY_ORDER_ADDRESS = "method=iUntreated"; // 取我未处理的工单
	public static String MY_ORDERSUM_ADDRESS = "method=countWoToBeDone"; // 取待办工单
		
	// 取自定义图片默认路径
	public static final String NORMAL_IMAGE_DRI = ROOT_FOLDER + "images/";
	
	/**
	 * A bare folder name with no slash, unlike NORMAL_IMAGE_DRI, so callers must add separators
	 * themselves.
	 */
	public static final String SIGNAL_IMAGE_DRI = "signalture";

    /**
     * Search modes run from 0 to 3, and 0 is the default.
     */
    public static final int SEARCH_DEFUALT = 0;
    public static final int SEARCH_perfessional = 1;
    public static final int SEARCH_res = 2;
    public static final int SEARCH_REALNAME = 3;

    public static final int UPDATEAPP = 1;
    public static final int DOWNLOADAPP = 2;
    
    //跳转到待办界面显示
    public static int TURN_TO_DAIBAN_PAGE = 0;
    
    //是否已经进行登录了
    public static boolean isGestureLogin = false;

    public static final  int  TYPE_LOGIN_GETPASSWORD = 2;

    /**
     * 紧急程度枚举
     */
    public static String URGENT = "紧急"; //紧急
    public static String VETY_URGENT = "非常紧急"; //非常紧急
    
    //正常图片压缩限制
    public static int IMAGE_NORMAL_WIDTH = 250;
    /**
     * The normal compression limit is 250 by 250 pixels. Both values are mutable, so a change
     * affects every later compression.
     */
    public static int IMAGE_NORMAL_HIGH = 250;
    
    /**
     * RESPONSE_OK is 0 and RESULT_OK is 1. Neither matches Android's Activity.RESULT_OK, which is
     * -1.
     */
    public static final int RESPONSE_OK = 0;    	// 响应成功
    public static final int RESULT_OK = 1;
    
    /**
     * Relative paths starting with a slash; a host prefix must be added before loading them.
     */
    public static String APP_FEEDBACK_WEB_URL = "/mobile-framework/admin/appWebPages/feedback/feedback.jsp";
    public static String HELP_WEB_URL = "/mobile-framework/admin/appWebPages/help/help.jsp";
    
    /**
     * A shared mutable list that starts empty; every reader sees additions made anywhere.
     */
    public static List<Map<String, String>> addCardList = new ArrayList<Map<String, String>>();
    /**
     * Patterns for String.format, filled in slot order. For example, RES_CHECK_ADDRESS_FORMAT with
     * resTypeId 201, resId 5 and staffId 9 gives
     * /resweb/resView.spr?method=forwardResView&resTypeId=201&resId=5&staffId=9. Passing too few
     * arguments makes String.format throw, and RES_FEEDBACK_ITEMPAGE_FORMAT takes resId before
     * resTypeId.
     */
    public final static String STATION_DETAIL = "/resweb/rme/rmeCommon.spr?method=fwdAddResPage&resTypeId=%s&resId=%s&data=%s";   	// 营业厅属性管理
    public final static String RES_COPY_TOADD = "/resweb/newComponent/property/propertyEx.jsp?resTypeId=%s&resId=%s&iOperation=3"; // 复制新增
    public final static String RES_MAINTE_FORMAT = "/resweb/newComponent/property/propertyEx.jsp?resTypeId=%s&resId=%s&iOperation=%s";   // 设备属性地址格式化字符串
    public final static String RES_DELETE_ADDRESS_FORMAT = "/resweb/rme/rmeCommon.spr?method=forwardRemove&mobileFlag=true&resTypeId=%s&resObjId=%s";   // 设备删除
    /**
     * Takes resSpecId, then longitude, then latitude.
     */
    public final static String RES_ADD_ADDRESS_FORMAT = "/resweb/property/interface/addRes.spr?resSpecId=%s&btn=true&longitude=%s&latitude=%s";
    public final static String RES_EDIT_ADDRESS_FORMAT = "/resweb/newComponent/property/propertyEx.jsp?resTypeId=%s&resId=%s&iOperation=1"; // 修改属性
    public final static String RES_CHECK_ADDRESS_FORMAT = "/resweb/resView.spr?method=forwardResView&resTypeId=%s&resId=%s&staffId=%s";   // 设备查看详情
    // 资源的反馈问题
    public final static String RES_FEEDBACK_ITEMPAGE_FORMAT = "/resweb/resView.spr?method=feedbackItemPage&resId=%s&resTypeId=%s";
    // 局段信息 线路详单
    public final static String RES_FWDRelation_FORMAT = "/resweb/relation.spr?method=fwdRelationPage&aResTypeId=%s&zResTypeId=%s&resId=%s&operate=rel&dataType=1&cardId=2";
    // 高级安装eqp
    public final static String RES_CROSS_DIMENSION = "/resweb/access/accessEqpManage.spr?method=setCrossDimension&eqpId=%s&resTypeId=%s";   // 跨维度
    /**
     * Here resIds comes before resTypeId, the reverse of most patterns above.
     */
    public final static String RES_INSTALL_EQP = "/resweb/access/accessEqpManage.spr?method=forwardInstallEqpPage&resIds=%s&resTypeId=%s";   // 安装设备
    public final static String RES_PON_RELATION = "/resweb/access/accessEqpManage.spr?method=forwardPonRelationPage&resIds=%s&resTypeId=%s";   // PON关系
    // 地址绑定设备
    public final static String RES_ADDR_BIND_EQP = "/resweb/mobapp/addrSegmEqp.spr?method=forwardAddrBindEqp&resTypeId=%s&resId=%s";
    /**
     * Two slots, staffId then psid. The redirect target carries its own query inside the outer
     * one.
     */
    public final static String BASE_CUT_NETIN = "/EOMS/module/gom/page/autoLogin.jsp?openType=windowDialog&staffId=%s&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?psid=%s";
    // 工单订单查看地址URL
    public static final String ORDER_WEB_URL_FORMAT = "module/gom/page/autoLogin4P.jsp?staffId=%s&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?orderId=%s&mode='%s'";

	/**
	 * The address starts null and both ports start at 0 until assigned.
	 */
	public static String FASTDFS_IP;
	public static int FASTDFS_DOWN_PORT = 0;
	public static int FASTDFS_UP_PORT = 0;

	/**
	 * The value equals the field's own name.
	 */
	public static final String HOMEPAGE_DOWNLOAD_FINISH = "HOMEPAGE_DOWNLOAD_FINISH";
}
