/*
 * Shared constants: keys for put and get, codes for jumping between screens, notice urgency
 * labels, and integer status codes grouped by business area. All members are static, and most are
 * final. isGestureLogin, URGENT and VETY_URGENT can be reassigned at run time, and every later
 * reader sees the change. Status codes are compared by value, so the value, not the name, is what
 * matters when two constants collide.
 */
package com.welvitor.android.frameworkbaseproject.constant;

public class StaticData {


    /****************put和get取值的key**********************/

    public static final String SESSION_ID = "session_id";
    public static final String USER_ID = "user_id";

    /**
     * NO_DATA has the same value, 1, as TO_GESTURE_PASSWORD_ACTIVITY, so a bare int cannot tell
     * them apart.
     */
    public final static int NO_DATA = 1;//无数据

    /****************跳转**********************/

    public final static int TO_GESTURE_PASSWORD_ACTIVITY = 1;//去修改手势密码界面
    public final static int TYPE_LOGIN_GETPASSWORD = 2;


    /*****************登录---****************/

    public static final String IS_GET_GESTURE_PASSWORD = "IS_GET_GESTURE_PASSWORD";

    /**
     * Not final: a flag shared by the whole process. It stays false until assigned.
     */
    public static boolean isGestureLogin = false;


    /******************温馨提示****************/
    //紧急
    public static String URGENT = "紧急";
    //非常紧急
    public static String VETY_URGENT = "非常紧急";

    /**************安卓客户端返回的状态码********************/
    public static final int RESPONSE_OK = 0;//操作成功
    public static final int RESPONSE_SERVERINTERNALERROR = 1001;//服务器内部错误
    public static final int RESPONSE_CLIENTPARAMETERERROR = 1002;  //客户端参数错误
    public static final int RESPONSE_USERNOTEXIST = 1003;  //用户不存在
    public static final int RESPONSE_SESSIONNOTEXIST = 1004;  //session不存在
    public static final int RESPONSE_FAILCONNECTIONSERVER = 1005;  //失败连接服务器
    public static final int USER_HAS_LOCKED = 1006;  //用户已被锁
    public static final int RESPONSE_FAILIMSINOTFIND = 1007;//IMSI不存在
    public static final int UN_AVAILABLE_PWD = 1009;  //手势密码无效，需要重新输入密码
    public static final int TERMINAL_HAS_LOCKED = 1010;   //移动终端锁定
    public static final int PHONE_EXIST = 1011;    //手机号已存在
    public static final int SERVER_EROR_INFO = 1012;    //服务器错误，请稍后再试
    public static final int MOP_CONFIRM_ERRO = 1013;   //确认失败
    /**
     * NOT_USER has the same value, 1006, as USER_HAS_LOCKED. A 1006 response cannot tell a locked
     * user from a missing one, and a switch cannot list both as cases.
     */
    public static final int NOT_USER = 1006;    //用户不存在
    //====================start 新移动后台返回状态====================
    public static final int RESPONSE_INTERFACE_ERROR = 5031;    //接口调用异常
    /**
     * 2108 comes from the newer backend, yet its value falls among the 2101–2106 access codes
     * below.
     */
    public static final int RESPONSE_SP_INTERFACE_ERROR = 2108; //服务使能平台异常
    //====================end 新移动后台返回状态====================
    public static final int RESPONSE_PWD_ERROR = 4001;//原密码不匹配

    /**************接入层约定的返回信息*********************/
    public static final int RESPONSE_ROUTING_NOT_EXIST = 2002; //接入光路不存在
    public static final int RESPONSE_DEVICE_NOTEXIST_BYCODE = 2003; //AONU设备信息不存在
    public static final int RESPONSE_NOT_EXIST_NODE = 2004;  //AONU装机信息楼栋不存在
    public static final int RESPONSE_FIRST_NOT_EXIST = 2005; //始发端口对应的资源信息或者设备信息不存在
    public static final int RESPONSE_FTTH_NOT_FOUNT_ORDERID = 2006; //FTTH工单没找到
    public static final int RESPONSE_WORKORDER_NOT_EXIST = 2017;  //接入工单不存在
    /**
     * Session trouble arrives under three values: 1004, 2008 and 2009 (RESPONSE_LOGIN_TIME_OUT). A
     * caller that sends the user back to login must check each one.
     */
    public static final int RESPONSE_SESSION_INVALID = 2008; //session无效,请重新登录系统
    public static final int RESPONSE_NO_PORTS = 2010;  //系统资源中查询缺乏接入依据或目标端口不存在
    public static final int RESPONSE_ACCESS_NOT_INPUT = 2011; //接入工单未填单
    public static final int RESPONSE_FIRST_NOT_OBD = 2013;  //始发端不是OBD设备，不能选择为ANOU设备。
    public static final int RESPONSE_LAST_NOT_EXIST = 2014; //终端端口对应的资源信息或者设备信息不存在
    public static final int RESPONSE_MORE_WORKORDERS = 2018; //接入工单多于1条
    public static final int RESPONSE_LOGIN_TIME_OUT = 2009; //登录时间超时
    public static final int RESPONSE_CODE_REPEAT = 2020; //流水号重复
    public static final int RESPONSE_PRODID_NOT_EXIST = 2021; //产品ID不存在
    public static final int RESPONSE_CUSTOMER_NOT_EXIST = 2022; //客户信息不存在
    public static final int RESPONSE_CUSTOMER_TYPE_NOT_EXIST = 2023; //客户类型不存在
    public static final int RESPONSE_CUSTOMER_AREA_NOT_EXIST = 2024; //客户所属地市不存在
    public static final int RESPONSE_CUSTOMER_SERV_NOT_EXIST = 2025; //服务类型不存
    public static final int RESPONSE_CUSTOMER_ACCTYPE_NOT_EXIST = 2026; //接入类型不存在
    public static final int RESPONSE_CUSTOMER_DOWNLOAD_NOT_EXIST = 2027;//客户速率（下载）不存在
    public static final int RESPONSE_CUSTOMER_MAX_DOWNLOAD_NOT_EXIST = 2028;   //客户最大速率（下载）不存在
    public static final int RESPONSE_ACCESS_NOT_EXIST = 2001;//接入信息不存在
    /**
     * 2101–2103 reject an order by its type, while 2104–2106 reject it by the device found in the
     * resource system.
     */
    public static final int RESPONSE_ISNOT_XDSL = 2101;//招运类型不是ADSL
    public static final int RESPONSE_ISNOT_NEWINSTALL = 2102;//招运类型不是初装
    public static final int RESPONSE_CHANGEPLACE_NOT_CHANGEACCESS = 2103; //改场工单不支持改变接入方式

    public static final int RESPONSE_DEVICE_NOT_EXIST = 2104; //资漫系统中不存在该设备
    public static final int RESPONSE_DEVICE_NOT_OBD = 2105; //该设备在资源系统的类型不是分光分纤盒或ODF&OBD融合设备
    public static final int RESPONSE_DEVICE_NOT_EMPTYNODES = 2106; //该OBD设备下的分纤盒无空余端口可用

    /**
     * 2030–2035 give one code to each photo operation, and 2040–2043 cover GIS and target-device
     * checks.
     */
    public static final int RESPONSE_SAVE_RESOURCE_PHOTO_FAIL = 2030; //保存资源图片失败。
    public static final int RESPONSE_QUERY_RESOURCE_MICRO_PHOTO_FAIL = 2031; //查询影像缩略图失败。
    public static final int RESPONSE_NO_RESOURCE_PHOTO = 2032; //没有找到资源照片
    public static final int RESPONSE_QUERY_RESOURCE_PHOTO_FAIL = 2033; //查询影像失败。
    public static final int RESPONSE_QUERY_RESOURCE_PHOTO_INFO_FAIL = 2034; //查询影像信息失败。
    public static final int RESPONSE_DELETE_RESOURCE_PHOTO_FAIL = 2035; //删除影像文件失败。
    public static final int RESPONSE_GIS_RESOURCE_NOT_FOUND = 2040; //该资源在gis中无对应图形
    public static final int RESPONSE_CAN_NOT_QUERY_ACCESS_TYPE = 2041;   //无法查询到接入方式，请确定直接连接的目标设备1#！
    public static final int ACCESS_NOT_NEW_OR_REPLACE = 2042; //输入对端信息的接入工单不是初装或更换工单，不允许修改！
    public static final int TERMINAL_DEVICE_TYPE_AONU = 2043; //终端设备不是AONU设备类型的要求

    /**
     * These two codes, like 3002, 3003, 5005 and 8006, have no meaning noted beside them.
     */
    public static final int RESPONSE_REPAIR_PARAM = 2052;
    public static final int RESPONSE_REPAIR_NO_PORTS = 2053;

    //宽带缴费返回参数
    public static final int RESPONSE_FAIL_SIGN = 2200;


    //宽带接入返回
    public static final int RESPONSE_NO_BLUEPRINT = 3030;     //找不到对应的设计竣工图
    /**
     * 3101 and 3102 both mean automatic dispatch by OBD cannot go ahead, and the user is told to
     * dispatch by hand.
     */
    public static final int RESPONSE_PON_CHANGED = 3102;      //OBD在资源系统的PON口发生了变化，不能根据OBD进行自动调度！您可以手工选择空余的PON口，手工进行调度！
    public static final int RESPONSE_OBD_NOT_EXIST = 3101;    //OBD在资源系统不存在！您可以手工提交工单，手工进行调度！

    //改调
    public static final int RESPONSE_ROUTE_NO_CHANGED = 3100; //光路不需要调整
    public static final int RESPONSE_ROUTE_NOT_EFFICIENT = 3103;   //该路由方案已经失效，请重新获取路由方案
    public static final int RESPONSE_OBD_NO_PORT = 3106;       //该OBD资源系统上无可用端口，不允许生成改调工单！！！
    public static final int RESPONSE_ACCESS_NUM_NOT_EXIST = 3104;//改调单选定的接入工单不存在！
    public static final int RESPONSE_ACCESS_NUM_NO_ROUTE = 3105;//接入工单不存在光路不能改调！
    public static final int RESPONSE_ACCESS_ON_LOCK = 2019;     //光路被锁定,无法进行改调！请稍后再试！
    public static final int RESPONSE_ROUTE_INVALID = 3002;
    public static final int RESPONSE_CHANGE_ROUTE_FAIL = 3003;

    //预受理
    public static final int NO_FORUM = 9000; //朋友圈下无对应的帖子
    public static final int NO_FOUND_COMMENT = 9001; //帖子下无对应的评论
    public static final int NO_FOUND_PREADMISS_ORDER = 9002; //无预受理工单

    /********* zd 总调工单节点调整**********/
    public static final int RESPONSE_NO_ORDERS = 5006;//返回参数空
    public static final int RESPONSE_INSTALL_NOT_AVAILABLE = 5002;//设备安装不可用
    public static final int RESPONSE_PHOTO_UPLOAD_FAIL = 5001;//照片上传失败
    public static final int RESPONSE_INSTALL_FINISHED = 5003;//设备已安装
    public static final int RESPONSE_HAS_CONNECT_FIBER_NODE = 5005;
    /**
     * 5010 and 5025 both say no total dispatch order exists, so a caller checking for that case
     * needs both values.
     */
    public static final int NO_ZONGDIAO_WORKER_NUM = 5010; //我的总调工单无工单
    public static final int CALL_ZONGDIAO_ERROR = 5011;//无设计图纸
    public static final int ZONGDIAO_RESULT_ERROR = 5012;//总调工单保存结果失败
    public static final int NOT_ALL_GL_ORDER_COMPLETED = 5013;//有光路未调

    public static final int NOT_ALL_ROUTE_COMPLETED = 5014;//有路由未总调工单归档
    public static final int RESPONSE_CHAGNELANSEQ_FAILED = 5016;//设备资源端口占用失败
    public static final int RESPONSE_CHANGELANSEQ_MDF_NO_LINECODE = 5015;//设备资源点不存在
    public static final int RESPONSE_CHAGNELANSEQ_DEV_PORT_NOTEXIST = 5017;//设备资源端口不存在
    public static final int RESPONSE_CHANGELANSEQ_LINE_CODE_NOTEXIST = 5018;//用户资源端口不存在
    public static final int RESPONSE_CHANGELANSEQ_LINK_INFO_NOTEXIST = 5019;//路由信息不存在
    public static final int RESPONSE_NO_ZONGDIAO_ORDER = 5025;//无总调工单
    public static final int RESPONSE_ZD_ORDER_HAS_COMPLETED = 5026;//总调工单已经完成
    /**
     * 6001 and 6003 concern finding the access method, though they are listed inside the total
     * dispatch group.
     */
    public static final int RESPONSE_NOT_ADSL = 6001;//不是ADSL和FTTH的装机单，无法获取接入方式！
    public static final int RESPONSE_NOT_EXIST_PORT = 6003;//客户驻地选择的IP地址无对应的端口！

    /**
     * The 80xx codes are unsorted: 8009 comes before 8006–8008. 8021–8024 and 8012 report lookups
     * that found nothing, and 8009 reports a bad address between two points.
     */
    public static final int EXSIT_ADDRESS = 8009;//两点之间地址错误
    public static final int NO_FOUND_FREE_RES = 8022;//无对应的空闲资源
    public static final int NO_FOUND_TRADITION_RES = 8023; //无对应的传统流程
    public static final int NO_FOUND_RELATION_SEGM_NAME = 8007; //无对应的关联路由
    public static final int NO_FOUND_OPTICAL_RES = 8024; //无对应的光路资源
    public static final int NO_FOUND_AREA = 8012;//无对应的管理地市
    public static final int NO_FOUND_SEGM = 8021;//没有物理段，请联系资源管理人员！
    public static final int NO_FOUND_STAND_NAME = 8006;
    /**
     * Payment failures can arrive either as 2200 or as this value.
     */
    public static final int NOT_BIND_BUSI_SQP = 8008;  //阔带缴费指定的业务未绑定，无法提交
}
