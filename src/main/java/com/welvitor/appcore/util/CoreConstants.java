/*
 * Collects the string keys, status codes and endpoint paths used with the shop and RNR services,
 * along with int operation codes, car series type codes and font file names. Nested classes group
 * them by area, and the same key string can appear under several of them. Classes that implement
 * the interface, such as CoreUtils, see the top-level fields unqualified but must still name the
 * nested class, as in ShopUrl.createOrder. Of the values declared here, all are Strings except
 * SIM_REASON, the OPERATE_* codes, OrderList.UNBILLED and OrderList.BILLED.
 */
package com.welvitor.appcore.util;

public interface CoreConstants extends OldConstants {
	/**当前商城请求车型*/
	public static final String carmNo = "010";
	/**当前商城请求品牌*/
	public static final String brandNo = "011";
	/**RNR调用token时username*/
	public static final String TOKEN_USERNAME_FOR_RNR = "YOUR_RNR_USERNAME";
	/**RNR调用token时password*/
	public static final String TOKEN_PASSWORD_FOR_RNR = "YOUR_RNR_PASSWORD";

	/**
	 * Field names are Java identifiers and the values are the literal keys. userName and username
	 * differ only by case, so they are two distinct keys; use the one the payload carries.
	 */
	public class User{
		/**用户名**/
		public static final String userName = "userName";
		public static final String username = "username";
		public static final String phone = "phone";
		public static final String email = "email";
		public static final String custCode = "custCode";
		public static final String parentCode = "parentCode";
		public static final String userNo = "userNo";
		public static final String token = "token";

		// 商城
		public static final String memberNo = "memberNo"; // 成员No
		public static final String mobile = "mobile"; // 手机号码
		public static final String servnumber = "servnumber"; // 常用号码
		public static final String contemail = "contemail"; // 邮箱
		public static final String gender = "gender"; // 称呼(1先生，0女士)
		public static final String lineNameEn = "lineNameEn";
		public static final String lineNo = "lineNo";
		public static final String brandNo = "brandNo";
		public static final String carmNo = "carmNo";
		public static final String brandid = "brandid"; // 当前车辆品牌id
		public static final String sysid = "sysid"; // 当前车辆系列ID
		public static final String facepic = "facepic"; // 个人实名认证-认证图片
		public static final String authpic = "authpic"; // 公司实名认证-图片
		public static final String enterpic = "enterpic"; // 企业实名认证-图片
		public static final String comname = "comname"; // 公司名称
		public static final String comaddress = "comaddress"; // 公司地址
		public static final String comtype = "comtype"; // 公司类型
		public static final String licensecode = "licensecode"; // 证件号码
		public static final String ownercontact = "ownercontact"; // 企业联系人
		public static final String contact = "contact"; // 企业联系人电话
		public static final String ownercertid = "ownercertid"; // 证件号码
		public static final String ownercertaddr = "ownercertaddr"; // 证件地址
		public static final String ownercerttype = "ownercerttype"; // 证件类型
		public static final String pic1 = "pic1"; // VIN oss
		public static final String pic2 = "pic2"; // 个人证件 oss
		public static final String vin = "vin"; // VIN
		public static final String count = "count"; // 角标
		public static final String commoNo = "commoNo"; // 套餐id
		public static final String iccid = "iccid"; // iccid
		public static final String orderNo = "orderNo"; // 订单id
		/**
		 * Same string as OrderList.ORDER_ITEMS, so either constant reads the same key.
		 */
		public static final String orderItems = "orderItems";
		public static final String discount = "discount"; // 折扣
		public static final String version = "version"; // 版本号
		public static final String smsType = "smsType"; // 类型 1.登录 2.注册
		public static final String language = "language"; // 语言 zh或en
		public static final String certAddr = "certAddr";
		public static final String password = "password"; // 密码
		public static final String custInfo = "custInfo";//办理宽带和固话套餐需要的入参参数
		public static final String industryType = "industryType";//公司类型
	}
	/** 发票信息  **/
	public class Invoice{
		/**
		 * memberNo here, in User and in Address is the same string, so any of the three reads the
		 * same key.
		 */
		public static final String memberNo = "memberNo"; //用户会员编号
		public static final String invoiceId = "invoiceId";
		public static final String invoiceType = "invoiceType"; //发票类型：1 营业执照，2 普通发票，3 增值税专用发票
		public static final String invoiceStyle = "invoiceStyle"; //发票形式:  1 电子发票 2纸质发票
		public static final String invoiceTitle = "invoiceTitle"; //发票抬头
		public static final String invoiceTitleType = "invoiceTitleType"; //发票抬头类型：1个人 2单位
		public static final String invoiceNum = "invoiceNum";
		public static final String email = "email"; // 电子邮箱
		public static final String phone = "phone"; //手机号
		public static final String invoiceContent = "invoiceContent"; //发票内容
		public static final String companyAddress = "companyAddress"; //单位地址
		public static final String computerNum = "computerNum";
		public static final String bankName = "bankName"; //银行名称
		public static final String bankAccount = "bankAccount";//银行帐号
		public static final String detail = "detail";
		public static final String expressNumber = "expressNumber";//快递单号
		public static final String expressType = "expressType";//快递类别
	}
	/** 收货地址  **/
	public class Address{
		public static final String memberNo = "memberNo"; //用户会员编号
		public static final String addressId = "addressId";

		public static final String province = "province"; //省
		public static final String city = "city"; //市

		public static final String district = "district"; //区
		public static final String road = "road"; //街道

		public static final String address = "address"; //地址
		public static final String realName = "realName";
		public static final String telephone = "telephone"; //手机号
		public static final String zipcode = "zipcode";//邮编
		public static final String email = "email"; // 电子邮箱
	}
	/**
	 * ALL, WAIT_PAY, PAID and CANCEL are the strings "-1", "0", "1" and "2" and must be compared
	 * with equals. UNBILLED and BILLED further down are the ints 0 and 1 instead.
	 */
	public class OrderList{
		public static final String ALL = "-1";
		public static final String WAIT_PAY = "0";
		public static final String CANCEL = "2";
		public static final String PAID = "1";
		public static final String ORDER_STATE = "orderState";
		public static final String CREATE_TIME = "createTime";
		public static final String ORDER_ITEMS = "orderItems";
		public static final String PRICE = "price";

		public static final String COMMO_NAME = "commoName";
		public static final String ORDER_DETAIL = "orderDetail";
		public static final String VIN = "vin";
		/**
		 * Differs from VIN by case and by a trailing space, so the two are not interchangeable.
		 */
		public static final String VIN_ = "VIN ";

		public static final String IS_INVOICE = "isInvoice";
		public static final int UNBILLED = 0;
		public static final int BILLED = 1;


	}
	/**
	 * ALL here is "2", not the "-1" of OrderList.ALL, so always qualify ALL with its class. UNREAD
	 * and READ are "0" and "1".
	 */
	public class CarMessage{
		public static final String ALL = "2";
		public static final String UNREAD = "0";
		public static final String READ = "1";

		public static final String CONTENT_TYPE = "contentype";

		public static final String SEND_TIME = "sendtime";

		public static final String CONTENT = "content";
		public static final String TITLE = "title";

		public static final String RECEIVER_NO = "receiverNo";

		public static final String STATE = "state";
		public static final String MESSAGE_ID = "messageId";
	}

	/**
	 * Two code sets here share values. OPERATION_PAUSE, OPERATION_CHANGE and OPERATION_UNBUNDLING
	 * are "0" to "2", and ACTIVITED, PAUSE and STOP are also "0" to "2". So PAUSE is "1" while
	 * OPERATION_PAUSE is "0"; keep each set with its own key, OPERATION_TYPE or SIM_STATUS.
	 */
	public class SIMManager{
		public static final String ICCID = "iccid";
		public static final String OLD_ICCID = "oldIccid";
		public static final String NEW_ICCID = "newIccid";
		public static final String VIN = "vin";
		public static final String ICCIDS = "iccids";
		/**
		 * OWNER_CERT_ID is the same key string as User.ownercertid, and OWNER_CERT_TYPE the same
		 * as User.ownercerttype.
		 */
		public static final String OWNER_CERT_ID = "ownercertid";
		public static final String OWNER_CERT_TYPE = "ownercerttype";
		public static final String OPERATION_TYPE = "operationType";
		public static final String OPERATION_PAUSE = "0";
		public static final String OPERATION_CHANGE = "1";
		public static final String OPERATION_UNBUNDLING = "2";
		public static final String SIM_STATUS = "simStatus";
		public static final String ACTIVITED = "0";
		public static final String PAUSE = "1";
		public static final String STOP = "2";
		public static final String REASON = "reason";

	}

	/**
	 * SIM_REASON and the OPERATE_* codes below take every value from 1100 to 1113 exactly once, so
	 * a new code needs a value outside that range to stay distinct.
	 */
	public static final int SIM_REASON = 1111;



	/**
	 * Listed out of numeric order: OPERATE_CERT_TYPE at 1100 starts the run, and 1111 is taken by
	 * SIM_REASON above.
	 */
	public static final int OPERATE_SCAN_SIM_NO = 1109;
	public static final int OPERATE_PAY_SUCCESS = 1110;
	public static final int OPERATE_CAR_TYPE = 1103;
	public static final int OPERATE_CERT_TYPE = 1100;
	public static final int OPERATE_COMPANY_TYPE = 1101;
	public static final int OPERATE_INDUSTRY_TYPE = 1102;
	public static final int OPERATE_REGION = 1104;
	public static final int OPERATE_TAKE_PHOTO = 1105;
	public static final int OPERATE_CHOOSE_PHOTO = 1106;
	public static final int OPERATE_CROP_PHOTO = 1107;
	public static final int OPERATE_LEGAL_BODY_CERT_TYPE = 1108;
	public static final int OPERATE_CHOOSE_ADDRESS = 1112;
	public static final int OPERATE_CHOOSE_INVOICE= 1113;

	/**
	 * Field names do not match the key values: latitude is read from "xyzY" and longitude from
	 * "xyzX", and the email, fax and phone keys end in 1.
	 */
	public class Car4S{
		public static final String CAR4S_NAME = "dealerName";
		public static final String CAR4S_EMAIL = "email1";
		public static final String CAR4S_FAX = "fax1";
		public static final String CAR4S_PHONE = "contacttel1";
		public static final String CAR4S_ADDRESS = "dealerAddr";
		public static final String CAR4S_LATITUDE = "xyzY";
		public static final String CAR4S_LONGITUDE = "xyzX";
		public static final String CAR4S_DISTANCE = "distance";
	}

	/**
	 * These fields are static but not final, so they are not compile-time constants. They cannot
	 * serve as switch case labels, and any code can reassign them.
	 */
	public class PaymentType{
		public static String ALIPAY = "7";//支付宝
		public static String WXPAY = "8";//微信
	}
	/**
	 * Also not final, so test the values with equals rather than as switch cases.
	 */
	public class PaymentResult{
		public static String SUCCESS = "0";//支付成功
		public static String FAIL = "1";//支付失败
		public static String PROCESS = "2";//支付进行中
		public static String SUCCESS_AGAIN = "3";//再次支付成功
	}

	/**
	 * These are strings, not ints, so compare them with equals. In string order "10" sorts before
	 * "9", so they do not sort by number.
	 */
	public static  final String sysTypeZero = "0";//系族类型0-标准车系
	public static  final String sysTypeOne = "1";//系族类型1-概念车系
	public static  final String sysTypeTwo = "2";//系族类型2-选装系列
	public static  final String sysTypeThree = "3";//系族类型3-升级车
	public static  final String sysTypeFour = "4";//系族类型4-维修配件
	public static  final String sysTypeFive = "5";//系族类型5-旅游车
	public static  final String sysTypeSix = "6";//系族类型6-特殊车
	public static  final String sysTypeSeven = "7";//系族类型7-Brabusz
	public static  final String sysTypeEight = "8";//系族类型8-商务车
	public static  final String sysTypeNine = "9";//系族类型9-远征车
	public static  final String sysTypeTen = "10";//系族类型10-pre-series车

	/**
	 * getToken, personalRealNameReg, enterpriseRealNameReg and queryOwnerInfo are dotted method
	 * names, while UNBIND is a slash path. RNRUrl.getToken and ShopUrl.getToken share a field name
	 * but have different values, so qualify both.
	 */
	public class RNRUrl{
		public static final String getToken = "verify.login";
		public static final String personalRealNameReg = "personal.realNameReg";
		public static final String enterpriseRealNameReg = "enterprise.realNameReg";
		public static final String queryOwnerInfo = "query.ownerInfo";
		public static final String UNBIND = "/basic/unbind";

	}
	/**
	 * SUCCESS is the string "0", so compare it with equals.
	 */
	public class RNRResponse{
		/**成功**/
		public static final String SUCCESS = "0";
		public static final String BODY = "response_data";
		public static final String CODE = "ret_code";
		public static final String MESSAGE = "ret_msg";

	}
	/**
	 * The field names differ from the keys: MESSAGE reads the key "content".
	 */
	public class ShopResponse{
		public static final String CODE = "code";
		public static final String MESSAGE = "content";
		public static final String RESULT = "result";
		public static final String ROWS = "rows";
		public static final String TOTAL = "total";
		public static final String BODY = "body";

	}

	/**
	 * Each path starts with a slash, so it joins directly onto a base that ends without one, such
	 * as Constants.SHOP_OL.
	 */
	public class ShopUrl{
		/** 获取验证码**/
		public static final String sendCodes = "/identifying/sendCodes";
		/** 接口获取token 字段信息**/
		public static final String getToken = "/token/getToken";
		public static final String getOuterCommoditys = "/commodity/getOuterCommoditys";
		public static final String createOrder = "/order/createOrder";
		/** 结算支付请求**/
		public static final String balanceAccount = "/order/balanceAccount";
		public static final String orderDetail = "/order/orderDetail";
		public static final String ORDER_LIST = "/order/orderList";
		/** 获取发票信息**/
		public static final String GET_INVOICES = "/invoice/getInvoices";
		public static final String CREATE_INVOICE = "/invoice/createInvoice";
		/** 更新发票信息**/
		public static final String UPDATE_INVOICE = "/invoice/updateInvoice";
		public static final String VEHICLE_ACTIVE_FREE_COMMON = "/vehicle/activeFreeCommon";


		public static final String SIGNATURE = "/payment/signature";

		/** 更新用户信息**/
		public static final String UPDATE_MEMBERINFO = "/basic/updateMemberInfo";

		public static final String getFaqs = "/faq/getFaqs";

		public static final String GET_ADDRESS = "/address/getAddress";
		public static final String UPDATE_ADDRESS = "/address/updateAddress";
		public static final String ADDRESS_ADD = "/address/createAddress";
		public static final String GET_RECEIVER_MESSAGES = "/message/getReceiverMessages";
		public static final String GET_RECEIVER_MESSAGES_DETAIL = "/message/getReceiverMessagesDetail";
		public static final String UPDATE_MESSAGE_STATE = "/message/updateMessageState";

		/** SIM售后**/
		public static final String UPDATE_SIM_STATUS = "/vehicle/updateSimStatus";
		public static final String REPLACE_SIM = "/vehicle/replaceSim";

		/** 获取经销商信息接口**/
		public static final String GET_ALL_DEALERS = "/dealer/getAllDealers";

		/** 查询地区**/
		public static final String queryRegion = "/region/queryRegion";
		public static final String queryVins = "/vehicle/queryVins";
		public static final String SAVE_ORDER_INVOICE = "/order/saveOrderInvoice";

		//************************订单中心******************************
		/** 取消订单**/
		public static final String CANCEL_ORDER = "/order/cancelOrder";
		//物流入帐
		public static final String ORDER_SETTLE_LOGISTICS_FEES = "/order/settleLogisticsFees";
		/**获取iccid***/
		public static final String GET_NOT_ACTIVE_ORDERITEM = "/order/getNotActiveOrderItem";
	}

	/**
	 * Full file names including the extension, mixing .ttf and .otf; any code that opens one by
	 * name must match its case and extension exactly.
	 */
	public class Font{
		public static final String LT_21019 = "LT_21019.ttf";
		public static final String LT_21020 = "LT_21020.ttf";
		public static final String LT_21021 = "LT_21021.ttf";
		public static final String LT_21022 = "LT_21022.ttf";
		public static final String LT_21023 = "LT_21023.ttf";
		public static final String LT_21024 = "LT_21024.ttf";

		public static final String PorscheNext_Bold =  "PorscheNext-Bold.otf"	;
		public static final String	PorscheNext_BoldItalic =	"PorscheNext-BoldItalic.otf"	;
		public static final String	PorscheNext_Italic =	"PorscheNext-Italic.otf"	;
		public static final String	PorscheNext_Regular =	"PorscheNext-Regular.otf"	;
		public static final String	PorscheNext_Thin =	"PorscheNext-Thin.otf"	;
		public static final String	PorscheNext_ThinItalic =	"PorscheNext-ThinItalic.otf"	;

		public static final String	PorscheNextTT_Bold =	"PorscheNextTT-Bold.ttf"	;
		public static final String	PorscheNextTT_BoldItalic =	"PorscheNextTT-BoldItalic.ttf"	;
		public static final String	PorscheNextTT_Italic =	"PorscheNextTT-Italic.ttf"	;
		public static final String	PorscheNextTT_Regular =	"PorscheNextTT-Regular.ttf"	;
		public static final String	PorscheNextTT_Thin =	"PorscheNextTT-Thin.ttf"	;
		public static final String	PorscheNextTT_ThinItalic =	"PorscheNextTT-ThinItalic.ttf"	;

		public static final String	NewsGothforPorscheCom_It =	"NewsGothforPorscheCom-It.ttf"	;
		public static final String	NewsGothforPorscheCom_Bd =	"NewsGothforPorscheCom-Bd.ttf"	;
		public static final String	NewsGothforPorscheCom_BdIt =	"NewsGothforPorscheCom-BdIt.ttf"	;
		public static final String	NewsGothforPorscheCom_Reg =	"NewsGothforPorscheCom-Reg.ttf"	;

		public static final String	FrankGothforPorscheCom_Cn =	"FrankGothforPorscheCom-Cn.ttf"	;
		public static final String	FrankGothforPorscheCom_CnIt =	"FrankGothforPorscheCom-CnIt.ttf"	;
		public static final String	FontAwesome =	"FontAwesome.otf"	;


	}

}
