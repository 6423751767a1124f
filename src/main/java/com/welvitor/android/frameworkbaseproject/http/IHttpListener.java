/*
 * Declares key names, numeric server return codes and the callbacks shared by HTTP callers. Every
 * field is implicitly public static final, so each code is a compile-time constant that can serve
 * as a switch case label and is visible unqualified in implementing classes. HttpThread calls
 * onHttpResponse on its worker thread, passing its request type and the code from
 * ProtocolContent.responseParser. Implementations can compare that code with these constants, but
 * any UI work must be posted to the UI thread.
 */
package com.welvitor.android.frameworkbaseproject.http;

public interface IHttpListener {

    /**
     * These two String constants are keys, not return codes; only the int fields are return codes.
     */
    public String SESSION_ID = "session_id";

    public String USER_ID = "user_id";

    /**
     * Zero marks success. HttpThread also starts its single-pass loop at this value, so changing
     * it changes the loop count: with 1, i < 1 fails at once and the request is never sent.
     */
    public int RESPONSE_OK = 0;

    /**
     * The int codes are all distinct, so a switch over them needs no shared labels. Their
     * declaration order is not numeric: 4001 sits among the 1000s and 2030 follows 2043, so look
     * codes up by value.
     */
    public int RESPONSE_SERVERINTERNALERROR = 1001;

    public int RESPONSE_CLIENTPARAMETERERROR = 1002;

    public int RESPONSE_USERNOTEXIST = 1003;

    public int RESPONSE_SESSIONNOTEXIST = 1004;

    public int RESPONSE_FAILCONNECTIONSERVER = 1005;

    public int RESPONSE_FAILIMSINOTFIND = 1007;

    public int RESPONSE_PWD_ERROR = 4001;

    public int UN_AVAILABLE_PWD = 1009;

    public int RESPONSE_ACCESS_NOT_EXIST = 2001;

    public int RESPONSE_ROUTING_NOT_EXIST = 2002;

    public int RESPONSE_DEVICE_NOTEXIST_BYCODE = 2003;

    // 根据用户OBD获取网点info失败
    public int RESPONSE_NOT_EXIST_NODE = 2004;

    public int RESPONSE_FIRST_NOT_EXIST = 2005;

    // CC未找到Order ID对应FTTH工单
    public int RESPONSE_FTTH_NOT_FOUNT_ORDERID = 2006;

    public int RESPONSE_SESSION_INVALID = 2008;

    public int RESPONSE_LOGIN_TIME_OUT = 2009;

    public int RESPONSE_NO_PORTS = 2010;

    // 未输入接入码
    public int RESPONSE_ACCESS_NOT_INPUT = 2011;

    // FTTH首选OBD号码段未找到
    public int RESPONSE_FIRST_NOT_OBD = 2013;

    // FTTH备选OBD号码段未找到
    public int RESPONSE_LAST_NOT_EXIST = 2014;

    public int RESPONSE_WORKORDER_NOT_EXIST = 2017;

    // 基层获取VIP客户工单列表，存在两张或两张以上体验专程工单，在工单界面需提示“体验专程超过两个，请联系管理员”
    public int RESPONSE_MORE_WORKORDERS = 2018;

    public int RESPONSE_CODE_REPEAT = 2020;

    public int RESPONSE_PRODID_NOT_EXIST = 2021;

    public int RESPONSE_CUSTOMER_NOT_EXIST = 2022;

    public int RESPONSE_CUSTOMER_TYPE_NOT_EXIST = 2023;

    public int RESPONSE_CUSTOMER_AREA_NOT_EXIST = 2024;

    public int RESPONSE_CUSTOMER_SERV_NOT_EXIST = 2025;

    public int RESPONSE_CUSTOMER_ACCTYPE_NOT_EXIST = 2026;

    public int RESPONSE_CUSTOMER_DOWNLOAD_NOT_EXIST = 2027;

    public int RESPONSE_CUSTOMER_MAX_DOWNLOAD_NOT_EXIST = 2028;

    // 新装只能在NODES上进行操作，整改不能在NODES上进行操作
    public int ACCESS_NOT_NEW_OR_REPLACE = 2042;

    public int TERMINAL_DEVICE_TYPE_AONU = 2043;

    // 保存资源照片失败
    public int RESPONSE_SAVE_RESOURCE_PHOTO_FAIL = 2030;

    // 获取WKL_UPDATE_TASK任务的micro photo
    public int RESPONSE_QUERY_RESOURCE_MICRO_PHOTO_FAIL = 2031;

    // 获取WKL_UPDATE_TASK任务的photo，为空。
    public int RESPONSE_NO_RESOURCE_PHOTO = 2032;

    // 获取WKL_UPDATE_TASK任务的photo，没有信息。
    public int RESPONSE_QUERY_RESOURCE_PHOTO_INFO_FAIL = 2034;

    // 需要从appfile获取文件没有结果。
    public int RESPONSE_QUERY_RESOURCE_PHOTO_FAIL = 2033;

    // 删除资源任务附属照片。
    public int RESPONSE_DELETE_RESOURCE_PHOTO_FAIL = 2035;

    // 属于GIS模块。
    public int RESPONSE_GIS_RESOURCE_NOT_FOUND = 2040;

    public int CALL_ZONGDIAO_ERROR = 5011;

    // 未找到对应ZONGDIAO_ORDER_ID竣工举证工单
    public int RESPONSE_NO_ZONGDIAO_ORDER = 5025;

    public int RESPONSE_ZD_ORDER_HAS_COMPLETED = 5026;

    /**
     * 2041 is declared among the 5000-range codes, another case where position does not follow
     * value.
     */
    public int RESPONSE_CAN_NOT_QUERY_ACCESS_TYPE = 2041;

    public int RESPONSE_CHANGELANSEQ_LINE_CODE_NOTEXIST = 5018;

    public int EXSIT_ADDRESS = 8009;

    public int RESPONSE_ROUTE_NOT_EFFICIENT = 3103;

    public int NO_ZONGDIAO_WORKER_NUM = 5010;

    public int ZONGDIAO_RESULT_ERROR = 5012;

    // 基层获取VIP客户工单列表接口存在GL工单未处理完全
    public int NOT_ALL_GL_ORDER_COMPLETED = 5013;

    public int RESPONSE_REPAIR_PARAM = 2052;

    public int RESPONSE_REPAIR_NO_PORTS = 2053;

    // 统一返回接口错误信息
    public int RESPONSE_INTERFACE_ERROR = 5031;

    // 获取上报视频和照片时，后台找不到已派工但未竣工工单
    public int RESPONSE_NO_ORDERS = 5006;

    // 监控告警图片上传失败
    public int RESPONSE_PHOTO_UPLOAD_FAIL = 5001;

    public int RESPONSE_INSTALL_NOT_AVAILABLE = 5002;

    // 重复操作
    public int RESPONSE_INSTALL_FINISHED = 5003;

    public int RESPONSE_HAS_CONNECT_FIBER_NODE = 5005;

    public int NOT_ALL_ROUTE_COMPLETED = 5014;

    // MDF结点没有线路代码。
    public int RESPONSE_CHANGELANSEQ_MDF_NO_LINECODE = 5015;

    // MDF换序回单失败。
    public int RESPONSE_CHAGNELANSEQ_FAILED = 5016;

    // MDF 设备或者端口不存在
    public int RESPONSE_CHAGNELANSEQ_DEV_PORT_NOTEXIST = 5017;

    public int RESPONSE_CHANGELANSEQ_LINK_INFO_NOTEXIST = 5019;

    public int RESPONSE_ISNOT_XDSL = 2101;

    public int RESPONSE_ISNOT_NEWINSTALL = 2102;

    public int RESPONSE_CHANGEPLACE_NOT_CHANGEACCESS = 2103;

    // 当前设备不存在（设备编码错误或无权访问）
    public int RESPONSE_DEVICE_NOT_EXIST = 2104;

    // 设备不是OBD设备
    public int RESPONSE_DEVICE_NOT_OBD = 2105;

    // 设备不是空闲children
    public int RESPONSE_DEVICE_NOT_EMPTYNODES = 2106;

    // 数据更新申请，多次提交，即挂接业务后的前向设备发生变化的判断
    public int RESPONSE_ACCESS_ON_LOCK = 2019;

    public int RESPONSE_SP_INTERFACE_ERROR = 2108;

    public int RESPONSE_FAIL_SIGN = 2200;

    public int RESPONSE_ROUTE_NO_CHANGED = 3100;

    public int RESPONSE_OBD_NOT_EXIST = 3101;

    public int RESPONSE_PON_CHANGED = 3102;

    public int RESPONSE_ACCESS_NUM_NOT_EXIST = 3104;

    public int RESPONSE_ACCESS_NUM_NO_ROUTE = 3105;

    public int RESPONSE_OBD_NO_PORT = 3106;

    public int RESPONSE_CHANGE_ROUTE_FAIL = 3003;

    public int RESPONSE_ROUTE_INVALID = 3002;

    public int RESPONSE_NOT_ADSL = 6001;

    public int RESPONSE_NOT_EXIST_PORT = 6003;

    public int NO_FORUM = 9000;

    public int NO_FOUND_COMMENT = 9001;

    public int NO_FOUND_PREADMISS_ORDER = 9002;

    public int RESPONSE_NO_BLUEPRINT = 3030;

    // 查询不到上下游关联段名称，该节点侧为端点
    public int NO_FOUND_RELATION_SEGM_NAME = 8007;

    // 存在未绑定业务的SQP信息
    public int NOT_BIND_BUSI_SQP = 8008;

    public int NO_FOUND_STAND_NAME = 8006;

    // 无法获得所属地区信息
    public int NO_FOUND_AREA = 8012;

    // 未查询到段名
    public int NO_FOUND_SEGM = 8021;

    // 未查询到空闲资源
    public int NO_FOUND_FREE_RES = 8022;

    // 光交箱设备下没有可供同步的光缆资源
    public int NO_FOUND_OPTICAL_RES = 8024;

    // 查询段路由、资源数据为空
    public int NO_FOUND_TRADITION_RES = 8023;


    /**
     * type is the caller's request type, for example HttpThread.TYPE_LOGIN (0). returnCode is
     * whatever the parser returned, which can be any int, not only one listed here.
     */
    public void onHttpResponse(int type, int returnCode);

    /**
     * HttpThread sends its error strings to IJson.onHttpError, not to this method.
     */
    public void onHttpError(String errorString);

}
