/*
 * Shared string and number constants: server paths built from the /user and /driver prefixes, key
 * names for fields and Bundle extras, three-character order-state codes and numeric result codes.
 * As interface fields they are implicitly public static final, and each one here is a compile-time
 * constant, so classes that use them get the values copied in when compiled and must be rebuilt
 * after a value changes.
 */
package com.welvitor.appcore.util;

/**
 * 原常量
 */
public interface OldConstants {
    /**
     * Most user paths below are this prefix plus a segment, so RSCODE_URI, for example, resolves
     * to /user/rscode at compile time.
     */
    String USER_PREFIX_URI = "/user";
    /**
     * Prefix for the driver paths in the same way, so DRIVER_LOGIN is /driver/login.
     */
    String DRIVER_PREFIX_URI = "/driver";

    /**
     * 广告
     */
    String AD_DETAIL ="AdDetail";
    /**
     * The ad keys use capitalised names, unlike the lower-case snake-case keys further down, so
     * they must be matched exactly as written.
     */
    String AD_POINT = "AdPoint";
    String AD_LONGITUDE = "AdLongitude";
    String AD_LATITUDE = "AdLatitude";
    String AD_DISTANCE = "AdDistance";
    /**
     * 通用
     */
    int SUCCESS_CODE = 1111;
    String ERROR_CODE = "ErrorCode";
    String ERROR_INFO = "ErrorInfo";

    /**
     * Built from the user prefix, so it resolves to /user/agreement.
     */
    String USER_RULES = USER_PREFIX_URI + "/agreement";
    /**
     * 临时
     */
    String REQUEST_CODE = "request_code";
    /**
     * Begins with a dot, the same relative form SessionUtils appends to the package name for its
     * login activity.
     */
    String MAIN_CLASSNAME = ".MainActivity";

    /**
     * 乘客登录接口
     */

    String CITY = "city";
    /**
     * Differs from CITY only in case; the two are separate keys.
     */
    String City = "City";
    /**
     * Order-state codes are three-character strings; the note at the end of this interface lists
     * each one.
     */
    String OS_CANCEL = "00X";
    String OS_APPOINTED_NOT_SET_OFF = "00C";
    String OS_COMMIT_NOT_PAY = "00D";
    String OS_ACCEPTED_IN_TRANSPORT = "00T";
    String OS_TRANSPORTED_NOT_EVALUATION = "00B";
    String OS_COMPLETE = "00A";
    String OS_ACCEPTED_NOT_SERVICE = "00S";

    /**
     * Stored as the strings 1 and 0, not as numbers or booleans.
     */
    String ON_WORK = "1";
    String OFF_WORK = "0";

    String RSCODE_URI = USER_PREFIX_URI + "/rscode";
    /**
     * Same value 1111 as SUCCESS_CODE and QUERYLISTORDER_SUCCESS, so a check against one of them
     * matches the others too.
     */
    int RSCODE_SUCCESS = 1111;
    int QUERYLISTORDER_SUCCESS = 1111;
    String FSCODE_URI = USER_PREFIX_URI + "/fscode";
    String LOGIN_URI = USER_PREFIX_URI + "/login";
    String LOGOUT_URI = USER_PREFIX_URI + "/logout";
    String FORGET_URI = USER_PREFIX_URI + "/forget";
    String INF_GET_NEAR_CARS = USER_PREFIX_URI + "/nearcars";

    String INF_USER_COMPANY_URI = USER_PREFIX_URI + "/introduction";
    String ABOUT = USER_PREFIX_URI + "/explain";
    String ADVERT_MSG = USER_PREFIX_URI + "/advertisement";
    String FIVE_STAR = USER_PREFIX_URI + "/fivestar";
    String BIG_COMPANY = USER_PREFIX_URI + "/keyaccount";
    String INF_ORDER_CALCULATE = USER_PREFIX_URI + "/calculate";

    /**
     * 调度订单
     */
    String CreateOrder_URI = USER_PREFIX_URI + "/ordertruck";

    String WAIT_ASSESS_URI = USER_PREFIX_URI + "/tobevaluate";
    String OrderList_URI = USER_PREFIX_URI + "/unfinishlistorder";
    String OrderListFinish_URI = USER_PREFIX_URI + "/finishlistorder";
    String QueryOrder_URI = USER_PREFIX_URI + "/queryorder";

    String CancelOrderJudge_URI = USER_PREFIX_URI + "/cancelorderjudge";
    String CancelOrder_URI = USER_PREFIX_URI + "/cancelorder";
    String INF_ORDER_PAY = USER_PREFIX_URI + "/ordertruckpay";
    String INF_ORDER_SIGN = USER_PREFIX_URI + "/readypay";
    String INF_GET_CAR_TYPE = USER_PREFIX_URI + "/appointrucktype";
    String INF_GET_CAR_DETAIL = USER_PREFIX_URI + "/trucktype";
    String INF_GET_CAR_RULE = USER_PREFIX_URI + "/chargingrules";

    //地址Bundle name
    String START_ADDRESS_ID = "start_address_id";
    String PASSBY_ADDRESS_ID = "passby_address_id";

    /**
     * Name keys pair with the id keys, as START_ADDRESS_NAME does with START_ADDRESS_ID.
     */
    String START_ADDRESS_NAME = "start_address_name";
    String END_ADDRESS_NAME = "end_address_name";

    /**
     * Integer values 0 and 1; IS_IN_LIMIT_REGION further down is a separate string key.
     */
    int NOT_IN_LIMIT_REGION = 0;
    int IN_LIMIT_REGION = 1;

    /*** 收藏的地址 */
    String USER_GET_COLLECTION = "/user/getcollection";

    /**
     * 司机
     */
    String DRIVER_LOGIN = DRIVER_PREFIX_URI + "/login";
    String DRIVER_FSCODE_URI = DRIVER_PREFIX_URI + "/fscode";
    String DRIVER_RULES = DRIVER_PREFIX_URI + "/driverules";
    String DRIVER_FORGET_URI = DRIVER_PREFIX_URI + "/forget";
    String DRIVER_COMPANY_URI = DRIVER_PREFIX_URI + "/introduction";
    String DRIVER_ABOUT_US = DRIVER_PREFIX_URI + "/aboutus";
    String DRIVER_DUTY = DRIVER_PREFIX_URI + "/driverduty";
    String INF_POST_DRIVER_LOCATION = DRIVER_PREFIX_URI + "/dcoordinate";
    String DRIVER_HOME_NEW_ORDER = DRIVER_PREFIX_URI + "/neworder";
    String DRIVER_RECEIVE = DRIVER_PREFIX_URI + "/receive";
    String DRIVER_QUERY_CARRYING_ORDER = DRIVER_PREFIX_URI + "/carryingorder";//未完成任务详情
    String DRIVER_NOTICES = DRIVER_PREFIX_URI + "/notices";
    /**
     * Plain field keys, not paths, though they sit among the driver paths.
     */
    String NOTICE_TITLE = "title";
    String NOTICE_CONTENT = "content";
    String NOTICE_TIME = "create_date";

    String NOTICE_UNREAD = DRIVER_PREFIX_URI + "/unreadnotice";
    String UNREAD_NOTICE = "unread";
    String NOTICE_DETAIL = DRIVER_PREFIX_URI + "/noticesdetail";
    String NOTICE_READ = DRIVER_PREFIX_URI + "/readnotice";
    /**
     * Shares the segment /readypay with INF_ORDER_SIGN and differs from it only in prefix.
     */
    String DRIVER_ORDER_SIGN = DRIVER_PREFIX_URI + "/readypay";
    String DRIVER_QUERY_ORDER = DRIVER_PREFIX_URI + "/queryorder";
    /**
     * Same path as DRIVER_QUERY_ORDER; the two names resolve to one string.
     */
    String DRIVER_QUERY_ORDER_BY_TIME = DRIVER_PREFIX_URI + "/queryorder";
    String DRIVER_COMPETORDER = DRIVER_PREFIX_URI + "/competorder";
    String DRIVER_QUERY_FINISH_ORDER = DRIVER_PREFIX_URI + "/finishcompetorderlist";
    String DRIVER_QUERY_FINISH_TASK = DRIVER_PREFIX_URI + "/finishtasklist";
    String DRIVER_COMPLETING_ORDER = DRIVER_PREFIX_URI + "/completingorder";
    String DRIVER_QUERY_UNFINISH_ORDER = DRIVER_PREFIX_URI + "/unfinishcompetorderlist";
    String DRIVER_QUERY_UNFINISH_TASK = DRIVER_PREFIX_URI + "/unfinishtasklist";
    String DRIVER_ORDER_LIST = DRIVER_PREFIX_URI + "/orderlist";

    String ORDERCODE = "order_code";

    /**
     * 车型
     */
    String CAR_BRAND = "car_brand";
    String CAR_TYPE = "car_type";
    String CAR_IMAGE = "car_image";
    String CAR_SIZE = "car_size";
    String CAR_CARRY_WEIGHT = "car_carry_weight";
    String CAR_CARRY_PERSON = "car_carry_person";
    String CAR_TYPE_ID = "car_type_id";
    String CAR_TYPE_NAME = "car_type_name";
    int ASSESS_LIST_NO_ORDER_CODE = 33102;


    String COST_INTRODUCE = "cost_introduce";
    String START_ADDRESS = "start_address";
    String PASSBY_ADDRESS = "passby_address";
    String END_ADDRESS = "end_address";
    String APPOINT_TIME = "appoint_time";
    String  WAIT_TIME = "wait_time";
    String TOTOAL_DISTANCE = "total_distance";
    String TOTAL_FEE = "total_fee";

    String TOTAL_COST = "total_cost";
    String END_ADDRESS_ID = "end_address_id";
    String MOVE_COST_INTRODUCE = "move_cost_introduce";
    String SERVICE_CHARGE = "service_charge";

    String MOBILE_OS = "mobile_os";
    String MOBILE_OS_VERSION = "mobile_os_version";
    String CHANNEL_ID = "channel_id";

    String USER_ID = "user_id";
    String ORDER_TYPE = "order_type";
    String  KM =  "km";
    String MILEAGE_FORMULA = "mileage_formula";
    String ACT_COST_CHARGE = "act_cost_charge";
    String  IS_PRO =  "ispro";
    String  ORDER_TIME = "order_time";
    String  ACT_COST = "act_cost";
    String ACT_COST_INTRODUCE = "act_cost_introduce";
    String IS_ACT_PUT = "is_act_put";
    /**
     * Upper-case values, unlike the lower-case key names around them.
     */
    String ALI_PAY = "ALIPAY";
    String WECHAT_PAY = "WEIXIN";
    String CASH_PAY = "CASH";
    String PAY_FROM = "pay_from";
    String ORDER_LIST = "orderList";
    String ORDER_STATE = "order_state";
    String ORDER_STATE_NAME = "order_state_name";
    String TOTAL_PAGE = "total_page";
    /**
     * These three keys are camelCase, unlike most keys here, so lookups must keep that spelling.
     */
    String RETURN_DATA = "returnData";
    String RETURN_MSG = "returnMsg";
    String RETURN_CODE = "returnCode";

    String TRADE_NO = "trade_no";

    String CODE = "code";
    String CODE_PIC_STR = "code_pic";

    String LOCATION_IS_SUCCESS = "locationIsSuccess";

    int SNATCHES_ORDER_FAIL = 49002;

    String ABOUT_CONTEXT = "introduce_content";
    String ADDRESS_NAME = "address_name";
   String IS_IN_LIMIT_REGION = "is_in_limit_region";
    String IS_NEED_MOVE = "is_need_move";

    String SERVICE_CHARGE_FORMULA = "service_charge_formula";
    String LIST_STATES = "listStates";
    /**
     * The key strings differ from the constant names, so search by value when matching fields by
     * name.
     */
    String TODO_TASK = "undeal_task";
    String TODO_RUSHORDER = "undeal_compet";

    String DRIVER_CODE = "driver_code";
    String DRIVER_PHONE = "driver_phone";
    /**
     * 订单状态
     *
     * 00X 已取消
     * 00C 已预约未出发
     * 00D 已成交未付款
     * 00S 已接到未服务
     * 00B 已运送未评价
     * 00A 已完成
     * 00T 司机接单“已接到乘客”
     */
}
