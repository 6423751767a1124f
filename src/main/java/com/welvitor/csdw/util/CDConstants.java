/*
 * Defines the shared constants for the app: key names for requests and responses, status and
 * result codes, local folder paths, activity class names, service addresses and gateway action
 * codes, grouped in nested types. Most addresses are built by joining a base prefix to a path, and
 * the action codes are built by joining GS_ACTION_PATH to an action name. Nested types inside an
 * interface are implicitly public and static. Their String fields with constant initializers are
 * compile-time constants that javac copies into every class that reads them, so a changed value
 * takes effect only after those readers are recompiled. The exceptions are the BaseFolder paths,
 * which are computed from external storage when BaseFolder is first initialized, the boxed Integer
 * codes, and two non-final fields in WorkOrder.
 */
package com.welvitor.csdw.util;

import android.os.Environment;

import com.welvitor.appcore.util.Constants;
import com.welvitor.appcore.util.CoreConstants;

/**
 * A class or sub-interface that implements CDConstants sees these members, and those of
 * CoreConstants and Constants, by simple name. If two of these interfaces ever declare a field
 * with the same name, a simple-name use of it in an implementer becomes ambiguous and fails to
 * compile, so such a name must then be qualified with its interface.
 */
public interface CDConstants extends CoreConstants, Constants {
	
	/**
	 * Kept as text rather than a number, so any comparison against it is a string comparison,
	 * exact in length and characters. As a compile-time constant it is inlined into the classes
	 * that read it.
	 */
	String IVR_PREFIX = "10081";
	
	/**
	 * The field name and its value are the same text. The constant only gives one checked spelling
	 * of the key, and any caller that writes the literal instead must match it exactly, including
	 * case.
	 */
	String isLoadSqlite = "isLoadSqlite";
	
	/**
	 * Unlike the other groups, these two paths are computed at run time.
	 * Environment.getExternalStorageDirectory() runs once, when BaseFolder is initialized on the
	 * first read of one of its fields, and the strings are then fixed for the rest of the process.
	 */
	interface BaseFolder {
		/**
		 * getAbsolutePath() returns a path without a trailing separator, which is why the appended
		 * folder begins with a slash. The result ends with a slash, so a further name can be
		 * concatenated directly: for a storage root S the value is S, then a slash, the folder
		 * name and a closing slash.
		 */
		String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ebiz/";
		/**
		 * Built on ROOT_FOLDER, which already ends in a slash, so only the folder name and its own
		 * trailing slash are added. A file name can then be appended directly; for example
		 * PHOTOS_FOLDER + "a.jpg" gives that file's full path inside the photos folder.
		 */
		String PHOTOS_FOLDER = ROOT_FOLDER + "photos/";
	}
	
	/**
	 * Declared as boxed Integer rather than int, so the value is not a compile-time constant. It
	 * cannot be used as a switch case label, and comparing it with another Integer should use
	 * equals() or unboxing rather than ==.
	 */
	interface PhotoOwnerType {
		/**
		 * 0 is within the range that Integer.valueOf is guaranteed to cache, so == between two
		 * boxed zeros happens to hold. Only equals() keeps the comparison correct if the value is
		 * later moved outside that range.
		 */
		Integer PERSONAL = 0;
	}
	
	/**
	 * Four distinct values, 0 through 3, held as Integer objects like PhotoOwnerType, so the same
	 * limits on switch labels and == apply.
	 */
	interface PhotoMgrStatus {
		/**
		 * UNUPLOADED has the same value 0 as PhotoOwnerType.PERSONAL. The groups are separate, and
		 * a bare 0 read back from storage does not say which of them it belongs to.
		 */
		Integer UNUPLOADED = 0;
		Integer UPLOADED = 1;
		Integer UNCAPTURED = 2;
		Integer CAPTURED = 3;
	}
	
	/**
	 * Three members are the key names under which a result map carries its code, payload and
	 * message. The rest are the Integer codes stored under RESULT_CODE. Interface fields are
	 * implicitly public static final, so the explicit modifiers here change nothing.
	 */
	interface OptCode {
		/**
		 * These key names are ordinary String constants and are inlined into the classes that read
		 * them, unlike the Integer codes below.
		 */
		public static final String RESULT_CODE = "resultCode";
		public static final String RESULT_DATA = "resultData";
		public static final String RESULT_MSG = "resultMsg";
		/**
		 * Success is 1000 and failure 1001. Both lie above 127, the top of Integer's guaranteed
		 * cache, so two separately boxed 1000 values compared with == can be false; compare with
		 * equals() or intValue().
		 */
		public static final Integer OPT_SUCCESS = 1000;
		public static final Integer OPT_FAILURE = 1001;
		/**
		 * The 200x codes run from 2001 to 2010 without a gap, each a distinct error case. A new
		 * code after 2010 keeps the block contiguous, and a reused number would make two cases
		 * indistinguishable.
		 */
		public static final Integer USERNAME_NULL = 2001;
		public static final Integer PASSWORD_NULL = 2002;		
		public static final Integer USERNAME_ERROR = 2003;
		public static final Integer PASSWORD_ERROR = 2004;		
		public static final Integer MOBILE_ERROR = 2005;		
		public static final Integer IMSI_ERROR = 2006;
		public static final Integer PARAMETER_ERROR = 2007;
		public static final Integer UNKNOWN_ERROR = 2008;
		public static final Integer SERVER_INTERNAL_ERROR = 2009;
		public static final Integer DATABASE_CONNECTION_ERROR = 2010;
		/**
		 * These three sit outside the 1000 and 2000 blocks. 10086 and 10087 follow each other, and
		 * 131 is the only code below 1000.
		 */
		public static final Integer OPT_ORDER_SUCCESS = 10086;
		public static final Integer OPT_ADDRESS_SUCCESS = 10087;
		/**
		 * 131 is just past the 127 limit of the guaranteed Integer cache, so the caveat about ==
		 * applies to it as well.
		 */
		public static final Integer OPEN_ORG_JOB_STAFF_REQUEST = 131;

	}
	
	/**
	 * Top-level key names declared directly on the interface. Any implementer can use them
	 * unqualified.
	 */
	public static final String PARAMS = "params";
	/**
	 * The value is identical to WorkOrder.ORDER_ID and QualityWorkOrder.orderId. The three give
	 * the same map key, but they are separate declarations, so editing one does not change the
	 * others.
	 */
	public static final String ORDERID = "orderId";	
	
	/**
	 * Two spellings of the same paging keys. The fields with the _4 suffix hold camelCase values,
	 * and pageNum and pageSize_ hold the same words starting with a capital. Key matching in maps
	 * and JSON is case-sensitive, so pageNum and pageNum_4 are different keys and only one will
	 * match what the other side expects.
	 */
	class Page {
		public static final String pageNum_4 = "pageNum";
		public static final String pageSize_4 = "pageSize";
		public static final String pageNum = "PageNum";
		public static final String pageSize_ = "PageSize";
	}
	/**
	 * Capitalized key names, except party_id, which is lowercase with an underscore. Each value
	 * must be sent exactly as written, because the case and separator are part of the key.
	 */
	class User {
		public static final String userName_ = "UseName";
		public static final String orgId = "OrgId";
		public static final String jobId = "JobId";
		public static final String staffId = "StaffId";
		public static final String party_id = "party_id";
	}
	
	/**
	 * Each value is a fully qualified class name written as plain text. Renaming or moving one of
	 * those classes does not update these strings. Code that resolves them by name, for example
	 * through Intent.setClassName, would then refer to a class that does not exist.
	 */
	class connectResource {
		public static final String CHANGE_ADDR = "com.welvitor.android.platform_manager.ui.aboutaddress.resprognosis.ResPrognosisAppActivity";
		public static final String CHANGE_PORT = "com.welvitor.android.platform_manager.ui.portchange.SearchDevicesActivity";
		public static final String LABEL_PRINT = "com.welvitor.android.platform_manager.ui.label.LabelPreviewActivity";
	}
	
	/**
	 * Quality work-order field names. Each value equals its field name, so the constants give
	 * checked spellings rather than a mapping. The block mixes camelCase keys with upper-case keys
	 * that use underscores, and the two styles are distinct keys even where the words match.
	 */
	class QualityWorkOrder {
		 public static final String searchValue = "searchValue";
		 public static final String templateId = "templateId";
		 public static final String itemId = "itemId";
		 public static final String templateList = "templateList";
		 public static final String remark = "remark";
		 public static final String comments = "comments";
		 public static final String start = "start";
		 public static final String limit = "limit";
		 public static final String state = "state";
		 public static final String title = "title";
		 public static final String fileName = "fileName";
		 public static final String fileIds = "fileIds";
		 public static  final String fileId = "fileId";
		 public static final String basicInfo = "basicInfo";
		 /**
		  * orderId here and ORDER_ID further down are different keys, one camelCase and one upper
		  * case. Because key matching is case-sensitive, choosing the wrong one finds a different
		  * entry.
		  */
		 public static final String orderId = "orderId";
		 public static final String areaId = "areaId";
		 public static final String majorId = "majorId";
		 public static final String clainId = "clainId";
		 public static final String taskId = "taskId";
		 public static final String resTypeId = "resTypeId";
		 public static final String hasDoc = "hasDoc";
		 public static final String clainName = "clainName";
		 public static final String areaName = "areaName";
		 public static final String taskName = "taskName";
		 public static final String majorName = "majorName";
		 public static final String resType = "resType";
		 public static final String resLevel = "resLevel";
		 public static final String resInfo = "resInfo";
		 public static final String riItem = "riItem";
		 public static final String riFile = "riFile";
		 public static final String orgName = "orgName";
		 public static final String partyType = "partyType";
		 public static final String finishDate = "finishDate";
		 public static final String annexList = "annexList";
		 public static final String qualityMap = "qualityMap";
		 public static final String operateValue = "operateValue";
		 public static final String operateType = "operateType";
		 public static final String direction = "direction";
		 public static final String qcTemplateName = "qcTemplateName";
		 public static final String qualityDescription = "qualityDescription";
		 public static final String qualityResult = "qualityResult";
		 public static final String qualityRemark = "qualityRemark";
		 public static final String qualityWay = "qualityWay";
		 public static final String basePoints = "basePoints";
		 public static final String totalPoints = "totalPoints";
		 public static final String scoreType = "scoreType";
		 public static final String scoreRemark = "scoreRemark";
		 public static final String remarkRequired = "remarkRequired";
		 public static final String riStaffName = "riStaffName";
		 public static final String itemName = "itemName";
		 public static final String itemChildName = "itemChildName";
		 public static final String itemIsRisk = "itemIsRisk";
		 public static final String riskDesc = "riskDesc";
		 public static final String itemDocDm = "itemDocDm";
		 public static final String docId = "docId";
		 public static final String riskFile = "riskFile";
		
		 /**
		  * From here the block switches to upper-case keys with underscores, such as ORDER_ID and
		  * WORK_ORDER_ID. camelCase forms of similar words sit alongside them, such as orderId
		  * above and workOrderId below. The style has to match whatever produced or will read the
		  * data.
		  */
		 public static final String ORDER_ID = "ORDER_ID";
		 public static final String WORK_ORDER_ID = "WORK_ORDER_ID";
		 public static final String WORK_ORDER_STATE = "WORK_ORDER_STATE";
		 public static final String TACHE_NAME = "TACHE_NAME";
		 public static final String SERVICE_NAME = "SERVICE_NAME";	
		 public static final String CREATE_DATE = "CREATE_DATE";
		 public static final String MAJOR_NAME = "MAJOR_NAME";
		 public static final String AREA_NAME = "AREA_NAME";
		 public static final String ORDER_CODE = "ORDER_CODE";
		 public static final String ORDER_CLASS_NAME = "ORDER_CLASS_NAME";
		 public static final String ORDER_TITLE = "ORDER_TITLE";
		 /**
		  * longitude and latitude are key names, not coordinate values. The numbers themselves are
		  * stored under these keys elsewhere.
		  */
		 public static final String longitude = "longitude";
		 public static final String latitude = "latitude";
		 public static final String workOrderId = "workOrderId";
		 public static final String workOrderState = "workOrderState";
		 public static final String workOrderBaseInfo = "workOrderBaseInfo";
		
	}
	/**
	 * Quality service endpoints. Six are QULITY_URL followed by a path starting with a slash,
	 * because QULITY_URL has no trailing slash. Three are written out in full.
	 */
	public class QualityUrl {
		 /**
		  * Unlike the base prefixes in FaultUrl, JKUrl and CDUrl, this one is public, so other
		  * classes can build further addresses from it. It ends without a slash, so anything
		  * appended to it must begin with one.
		  */
		 public static final String QULITY_URL = "https://203.0.113.9:8901/isa-service-app/qualityManager";
		
		 /**
		  * For example, QRY_QUALITY_ORDER is QULITY_URL followed by /order/qryQualityOrder. A
		  * concatenation of compile-time constants is itself a constant, so the joined string, not
		  * the prefix, is what gets inlined into callers.
		  */
		 public static final String QRY_QUALITY_ORDER = QULITY_URL + "/order/qryQualityOrder";
		 public static final String ACCEPT_WORK_ORDER = QULITY_URL + "/order/acceptWorkOrder";
		 public static final String GET_QUALITY_DETAIL = QULITY_URL + "/order/getQualityDetail";
		 public static final String QUALITY_APPLY_DETAIL_INFO = QULITY_URL + "/order/queryApplyDetailInfo";
		 public static final String APPLY_INFO_SUBMIT = QULITY_URL + "/order/applyInfoSubmit";
		 public static final String SAVE_APPLY_INFO  = QULITY_URL + "/order/saveApplyInfo";
		
		 /**
		  * These three do not use QULITY_URL; they point at other controllers on the same service,
		  * so editing QULITY_URL leaves them unchanged. Their full text equals
		  * CDUrl.QUERY_XJ_ORDER_DETAILS, CDUrl.QUERY_XJ_getRiItemRiskInfo and
		  * CDUrl.QUERY_XJ_getRiItemDocInfo respectively, so moving that service means editing both
		  * places.
		  */
		 public static final String GET_RI_TASK_DETAIL = "https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTaskDetail";
		 public static final String GET_RI_ITEM_RISK_INFO = "https://203.0.113.9:8901/isa-service-app/QueryPlanHidden/getRiItemRiskInfo";	
		 public static final String GET_RI_ITEM_DOC_INFO = "https://203.0.113.9:8901/isa-service-app/PollingInfoController/getRiItemDocInfo";		
	}
	
	/**
	 * Fault-order endpoints grouped under three private prefixes. Each prefix ends with a slash,
	 * so the appended paths start without one, and every path here ends in .do. Because the
	 * prefixes are private, code outside FaultUrl sees only the finished addresses.
	 */
	public class FaultUrl {
		
		/**
		 * The same name as QualityUrl.QULITY_URL, but a separate private field with a different
		 * value. Inside FaultUrl the simple name resolves to this one.
		 */
		private static final String QULITY_URL = "https://203.0.113.9:8901/isa-service-interface-sa/TroubleOrder/";
		
		/**
		 * For example, Fault_Order_Accept is this prefix followed by faultOrderAccept.do. Some
		 * paths, such as those for Fault_Order_Oper_Query and Fault_Work_Order_Pretreatment_Qry,
		 * begin with a capital letter and are copied exactly as written.
		 */
		public static final String Query_Fault_Order_Lsit = QULITY_URL + "qureyFaultOrderList.do";
		public static final String Query_Fault_Order_Detail = QULITY_URL + "qureyFaultOrderDetail.do";
		public static final String Fault_Net_Dic_Query = QULITY_URL + "faultNetDicQuery.do";
		public static final String Fault_Reason_Dic_Query = QULITY_URL + "faultReasonDicQueryNew.do";
		public static final String Alarm_Append_Qry_FJK = QULITY_URL + "alarmAppendQryFJK.do";
		public static final String Fault_Order_Accept = QULITY_URL + "faultOrderAccept.do";
		public static final String Add_Oper_Track = QULITY_URL + "addOperTrack.do";
		public static final String Fault_Order_Save_Query = QULITY_URL + "faultOrderSaveQuery.do";
		public static final String Fault_Order_Save = QULITY_URL + "faultOrderSave.do";
		public static final String Fault_Order_Submit = QULITY_URL + "faultOrderSubmit.do";
		public static final String Get_Reject_TTInfo = QULITY_URL + "getRejectTTInfo.do";
		public static final String Reject_TTInfo_Submit = QULITY_URL + "rejectTTInfoSubmit.do";
		public static final String Get_Delay_Info = QULITY_URL + "getDelayInfo.do";
		public static final String Fault_Order_Oper_Query = QULITY_URL + "FaultOrderOperQuery.do";
		public static final String Fault_Work_Order_Pretreatment_Qry = QULITY_URL + "FaultWorkOrderPretreatmentQry.do";
		
		/**
		 * Second prefix, for another controller on the same service. The ten constants that follow
		 * are built on it.
		 */
		private static final String QULITY_URL_GOS = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderGpsController/";
		public static final String Fault_Order_Track = QULITY_URL_GOS + "faultOrderTrack.do";
		public static final String Fault_Order_Extension = QULITY_URL_GOS + "faultOrderExtension.do";
		public static final String Fault_Order_Moment_Save = QULITY_URL_GOS + "faultOrderMomentSave.do";
		public static final String Fault_Order_Extension_Cancel = QULITY_URL_GOS + "faultOrderExtensionCancel.do";
		public static final String Fault_Order_Photo_Upload = QULITY_URL_GOS + "faultOrderPhotoUpload.do";
		public static final String Fetch_Warning_Clear_Time = QULITY_URL_GOS + "fetchWarningClearTime.do";
		public static final String Fetch_More_Warning_Clear_Time = QULITY_URL_GOS + "fetchMoreWarningClearTime.do";
		public static final String Fault_Alarm_Talk_Time_Sync = QULITY_URL_GOS + "faultAlarmTalkTimeSync.do";
		public static final String Fault_Alarm_Notify = QULITY_URL_GOS + "faultAlarmNotify.do";
		public static final String Show_Fault_Order_Button = QULITY_URL_GOS + "showFaultOrderButton.do";
		
		/**
		 * Third prefix. Only the two constants after it use it.
		 */
		private static final String QULITY_URL_GOS_Short = "https://203.0.113.9:8901/isa-service-interface-sa/FaultOrderDicService/";
		public static final String Fault_Order_Alarm_Check = QULITY_URL_GOS_Short + "faultOrderAlarmCheck.do";
		public static final String Fault_Order_Clear_Alarm_Query = QULITY_URL_GOS_Short + "faultOrderClearAlarmQuery.do";		
	}	
	
	/**
	 * Endpoints for several backend services, built from five private prefixes, each ending with a
	 * slash so that the appended segments start without one. Constants come largely in pairs: a
	 * plain name and a _YJ twin with the same final segment on a different prefix.
	 */
	public class JKUrl{
		 /**
		  * Interface and INTERFACE differ only in the case of the identifier, yet they hold
		  * different service paths. Swapping one for the other in a concatenation silently changes
		  * which service an address points at.
		  */
		 private static final String Interface = "https://203.0.113.9:8901/isa-service-interface-sa/";
		 /**
		  * WFM is the text of WFM_QUIALITY followed by queryInfoService/, written out rather than
		  * derived. Changing one of them does not change the other.
		  */
		 private static final String WFM = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/"; 
		 private static final String WFM_QUIALITY = "https://203.0.113.9:8901/isa-service-wfm/";
		 private static final String INTERFACE = "https://203.0.113.9:8901/isa-service-interface/";
		 /**
		  * INTERFACE_YJ already ends at a controller, so the segments appended to it are bare
		  * method names such as queryForList, the same form used after WFM.
		  */
		 private static final String INTERFACE_YJ = "https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/";
		 
		 /**
		  * QUERY_JK_WORK_ORDERS and QUERY_JK_WORK_ORDERS_YJ differ only in prefix, WFM versus
		  * INTERFACE_YJ. That pattern recurs through the class, though the _YJ suffix does not fix
		  * the prefix, as later entries show.
		  */
		 public static final String QUERY_JK_WORK_ORDERS = WFM + "queryForList";
		 public static final String QUERY_JK_WORK_ORDERS_YJ =INTERFACE_YJ + "queryForList";
		 /**
		  * Same full text as QUERY_JK_RH_ORDER_DETAIL. The two are separate constants, so a change
		  * to one must be repeated in the other to keep them equal.
		  */
		 public static final String QUERY_JK_WORK_ORDERS_DETAIL = WFM_QUIALITY + "JKIntegraterService/queryForDetailList";
		 
		 
		 public static final String QUERY_JK_ORDER_DETAIL = WFM + "queryForDetailList";
		 public static final String QUERY_JK_ORDER_DETAIL_YJ = INTERFACE_YJ + "queryForDetailList";
		 
		 public static final String QUERY_JK_RH_ORDER_DETAIL = WFM_QUIALITY + "JKIntegraterService/queryForDetailList";
		 public static final String QUERY_JK_WORK_ORDERS_TAB_NUMS = WFM + "sumForList";
		 public static final String QUERY_JK_WORK_ORDERS_TAB_NUMS_YJ = INTERFACE_YJ + "sumForList";
		 
		 public static final String QUERY_JK_COMPLETE_MATERIAL = WFM + "emosResMaterial";
		 public static final String QUERY_JK_COMPLETE_MATERIAL_YJ = INTERFACE_YJ + "emosResMaterial";
		 
		 public static final String QUERY_JK_DEVICE_TYPE = WFM + "getTerminalType";
		 public static final String QUERY_JK_DEVICE_TYPE_YJ = INTERFACE_YJ + "getTerminalType";
		 
		 public static final String QUERY_JK_DEVICE_NUM = WFM + "getTerminalByBrand";
		 public static final String QUERY_JK_DEVICE_NUM_YJ = INTERFACE_YJ + "getTerminalByBrand";
		 
		 public static final String QUERY_JK_FACTORY_DATA = WFM + "getBrandByTerminalType";
		 public static final String QUERY_JK_FACTORY_DATA_YJ = INTERFACE_YJ + "getBrandByTerminalType";
		 
		 public static final String QUERY_JK_NET_TYPE = WFM + "getTerminalNetworkType";
		 public static final String QUERY_JK_NET_TYPE_YJ = INTERFACE_YJ + "getTerminalNetworkType";
		 
		 /**
		  * These two use WFM and have no _YJ twin. The two after them use INTERFACE with an
		  * IRMSService path.
		  */
		 public static final String QUERY_JDH_FACTORY_DATA = WFM + "getBrandByTerminalNetType";
		 public static final String QUERY_JDH_DEVICE_NUM = WFM + "getTerminalNetByBrand";
		 public static final String QUERY_JDH_BULU_SUBMIT  = INTERFACE + "IRMSService/terminalNetSupplement";
		 public static final String QUERY_JK_JDH_CHECKIMEISRC = INTERFACE + "IRMSService/checkImeisrc";
		
		 public static final String QUERY_JK_TERMINAL_DETAILLIST = WFM + "qryHNTerminalInfo";
		 public static final String QUERY_JK_TERMINAL_NEW_DETAILLIST = WFM + "qryNewHNTerminalInfo";
		 public static final String GET_GATEWAY_IDENTIINF_REQUEST = INTERFACE + "QualityService/getGateWayIdentiInfRequest";
		 public static final String QUERY_JK_TERMINAL_HDC_CHECK = WFM + "checkHDC";
		 public static final String QUERY_JK_TERMINAL_INFO = WFM + "qryTerminalInfo";
		 public static final String QUERY_JK_QueryTerminalInfo = INTERFACE + "RMSService/queryTerminalInfo";
		 public static final String QUERY_JK_RH_QueryTerminalInfo = INTERFACE + "RMSService/queryRHGDTerminalInfo";
		 
		 
		 public static final String QUERY_JK_TERMINAL_INFO_YJ = INTERFACE_YJ + "qryTerminalInfo";
		 public static final String QUERY_JK_TERMINAL_SAVE_MAC = WFM + "saveMac";
		 public static final String QUERY_JK_TERMINAL_SAVE_MAC_YJ = INTERFACE_YJ + "saveMac";
		 public static final String QUERY_JK_TERMINAL_SAVE_SN = WFM + "saveSn";
		 /**
		  * Despite its _YJ suffix, this one is built on INTERFACE with an IRMSService path, not on
		  * INTERFACE_YJ. The saveSn endpoint on INTERFACE_YJ is QUERY_JK_TERMINAL_SAVE_SN_YJ_TD.
		  */
		 public static final String QUERY_JK_TERMINAL_SAVE_SN_YJ = INTERFACE + "IRMSService/terminalSnSaveYJ";
		 public static final String QUERY_JK_TERMINAL_SUBMIT_HLWDS = WFM + "saveTerminalNet";
		 public static final String QUERY_JK_TERMINAL_SUBMIT_HLWDS_YJ = INTERFACE_YJ + "saveTerminalNet";
		 public static final String QUERY_JK_TERMINAL_UNBIND = WFM + "stbTerminalNetUnBind";
		 public static final String QUERY_JK_TERMINAL_SAVE_SN_YJ_TD = INTERFACE_YJ + "saveSn";
		 
		 public static final String QUERY_JK_TERMINAL_ACTIVE =  WFM + "active";
		 public static final String QUERY_JK_TERMINAL_ACTIVE_QUERY =  WFM + "qryActiveResult";
		 
		 public static final String QUERY_JK_TERMINAL_ACTIVE_YJ =  INTERFACE_YJ + "active";
		 public static final String QUERY_JK_TERMINAL_ACTIVE_QUERY_YJ =  INTERFACE_YJ + "qryActiveResult";
		 /**
		  * Here the pair differs in more than the prefix. The plain form goes to an
		  * OrderNoticeController path on INTERFACE, while the _YJ form appends queryTerminalStock
		  * directly to INTERFACE_YJ.
		  */
		 public static final String QUERY_JK_TERMINAL_KUCUN =  INTERFACE + "OrderNoticeController/queryTerminalStock";
		 public static final String QUERY_JK_TERMINAL_KUCUN_YJ =  INTERFACE_YJ + "queryTerminalStock";
		 public static final String QUERY_JK_DWSTOCK = INTERFACE + "IRMSService/dwStockQuery";
		 public static final String QUERY_JK_RES_GET_RESOURCE = WFM + "qryResInfo";
		 public static final String QUERY_JK_RES_GET_RESOURCE_YJ = INTERFACE_YJ + "qryResInfo";	
		 public static final String QUERY_JK_RES_GET_RESOURCE_DYNAMIC = INTERFACE_YJ + "getGimsResourceInfo";
		 public static final String QUERY_JK_RES_QRY_ADDRESS = WFM+ "qryAddress";
		 public static final String QUERY_JK_RES_QRY_ADDRESS_YJ = INTERFACE_YJ+ "qryAddress";
		 public static final String QUERY_JK_RES_ADDRESS_MODIFY_SUBMIT = WFM + "submitAddress";
		 public static final String QUERY_JK_RES_ADDRESS_MODIFY_SUBMIT_BYTOOL = WFM + "submitCrossUptownAddress";
		 public static final String QUERY_JK_RES_CONFIRM_SUBMIT = WFM + "finishResConfirmation";
		 /**
		  * The _YJ form is WFM plus resConfirmationEmergency. The _YJ_TD form joins the same
		  * segment to INTERFACE_YJ, so the two differ only in prefix.
		  */
		 public static final String QUERY_JK_RES_CONFIRM_SUBMIT_YJ = WFM + "resConfirmationEmergency";
		 public static final String QUERY_JK_RES_CONFIRM_SUBMIT_YJ_TD = INTERFACE_YJ+ "resConfirmationEmergency";
		 public static final String QUERY_JK_RES_REDISTRIBUTE = INTERFACE+ "GIMSService/distributeResource";
		
		 public static final String QUERY_JK_LIST_ADDRESSES = INTERFACE + "QueryOrderService/listAddresses";
		 public static final String QUERY_JK_LIST_UPTOWN_ADDRESSES = INTERFACE + "QueryOrderService/listUptownAddresses";
		 public static final String QUERY_JK_LIST_CAPABLE_UPTOWN_ADDRESSES = INTERFACE + "QueryOrderService/listCapableUptown";
				 
		 public static final String QUERY_JK_REASON_DATA = WFM + "queryForReasonList";
		 public static final String QUERY_JK_RH_FAIL_REASON_DATA = WFM_QUIALITY + "JKIntegraterService/queryForReturnReason";
		 public static final String QUERY_JK_UPDATE_APPOINT_TYPE_REASON = WFM + "changeTypeAndReason";
		 public static final String QUERY_JK_SEND_MESSAGE = WFM + "sendMessage";		 
		
		 public static final String QUERY_JK_SEND_MESSAGE_YJ = INTERFACE_YJ + "sendMessage";		 
		
		 public static final String QUERY_JK_APPOINT_CONFIRM = WFM + "appointmentConfirmation";
		 public static final String QUERY_JK_APPOINT_CONFIRM_YJ =INTERFACE_YJ + "appointmentConfirmation";
		 
		 public static final String QUERY_JK_RH_APPOINT_CONFIRM = WFM_QUIALITY + "JKIntegraterService/appointmentConfirmation";
		 /**
		  * Holds the same text as QUERY_JK_APPOINT_CONFIRM. Both constants name one endpoint.
		  */
		 public static final String QUERY_JK_UPDATE_APPOINT_CONFIRM = WFM + "appointmentConfirmation";
		 public static final String CHANGE_ORDER_CONFIRMATION = WFM + "changeOrderConfirmation";
		 public static final String QUERY_JK_APPOINT_FAIL_REASON_DATA = WFM + "queryAppointmentFailReason";		 
		 public static final String QUERY_JK_COMPLETE_SEND_CODE = WFM + "installComfirmMsg";
		 public static final String QUERY_JK_COMPLETE_SUBMIT = WFM + "workOrderFinishConfirm";		 
		 public static final String QUERY_JK_COMPLETE_SUBMIT_YJ = INTERFACE_YJ + "workOrderFinishConfirm";		
		
		 public static final String QUERY_JK_COMPLETE_RH_SUBMIT = WFM_QUIALITY + "JKIntegraterService/workOrderFinishConfirm";		
		 public static final String QUERY_JK_COMPLETE_queryGatewayStatus = INTERFACE + "RMSService/queryGatewayStatus";
		 public static final String QUERY_JK_RH_GATEWAYSTATUS = INTERFACE + "RMSService/queryRHGDGatewayStatus";		
		 public static final String QUERY_JK_COMPLETE_GET_ONUINFO = INTERFACE + "GIMSService/getOnuInfo";
		 public static final String QUERY_JK_COMPLETE_JDHHJ_INFO = WFM + "qryTerminalNetHJFinishState";
		 public static final String QUERY_JK_COMPLETE_KDHJ_INFO = WFM + "qryHJWorkOrderFinish";
		 public static final String QUERY_JK_COMPLETE_KDHJ_SUBMIT = WFM + "workOrderFinishConfirmHJ";		 
		 public static final String QUERY_JK_COMPLETE_NOTICE_TEST_SPEED = INTERFACE + "SpeedPlatformService/notifySpeedWorkOrderInfo";
		 public static final String QUERY_JK_COMPLETE_TEST_SPEED = INTERFACE + "SpeedPlatformService/getSpeedInfo";
		 public static final String QUERY_JK_COMPLETE_SVLAN_BINDING = INTERFACE + "GIMSService/SVLAN";
		 /**
		  * Equal to QUERY_JK_COMPLETE_GET_ONUINFO. Both are INTERFACE plus the same GIMSService
		  * path.
		  */
		 public static final String QUERY_JK_COMPLETE_LP_SEARCH = INTERFACE + "GIMSService/getOnuInfo";
		 public static final String QUERY_JK_COMPLETE_LP_TEST = INTERFACE + "GIMSService/confirmResource";
		 public static final String QUERY_JK_CVLAN_SUBMIT = INTERFACE + "RMSService/modifyCvlan";
		 
		 
		 public static final String	QUERY_JK_BAO_ZHONG = WFM + "clock";
		 public static final String QUERY_JK_BAO_ZHONG_RHGD = WFM_QUIALITY + "JKIntegraterService/clock";
		 
		 /**
		  * Constants whose names contain RH are built on WFM_QUIALITY plus JKIntegraterService/.
		  * The exceptions are QUERY_JK_RH_QueryTerminalInfo and QUERY_JK_RH_GATEWAYSTATUS, which
		  * use INTERFACE with an RMSService path.
		  */
		 public static final String QUERY_JK_WORK_ORDERS_RH = WFM_QUIALITY + "JKIntegraterService/queryForList";			
		 public static final String QUERY_JK_WORK_ORDERS_RH_CHILD_LIST = WFM_QUIALITY + "JKIntegraterService/queryForChildList";
		 
		 public static final String QUERY_JK_ZWGD_FAIL_REASON = WFM + "queryFailReasonForCombination";
		 public static final String MATCH_BOX_INFO = WFM + "matchBoxInfo";
		 public static final String CHECK_BOX_RESOURCE = WFM + "checkBoxResource";
	     public static final String DEL_AXB_INFO = WFM + "deleteAXBInfo";
		 public static final String QRY_VERIFY_RESULT = WFM + "queryHomeNetworkVerifyResult";
		
		 public static final String QUERY_JK_TERMINAL_ZWGD_NEW = INTERFACE + "IRMSService/queryHomeNetworkTerminalSn";
		
		 public static final String QUERY_JK_TOOLS_CHANGE_AXBINFO = WFM + "changeAXBRelation";
		 public static final String QUERY_JK_TOOLS_RESETAXBINFO = WFM + "resetAXBInfo";
		 public static final String QUERY_JK_TOOLS_ACTIVE_RMS = WFM + "activeRMS";
		 public static final String QUERY_JK_TOOLS_ACTIVE_IMS = WFM + "activeIMS";
		 public static final String QUERY_JK_TOOLS_OLD_TERNIMAL = INTERFACE + "IRMSService/stockQuery";
		 public static final String QUERY_JK_TOOLS_BULU_SUBMIT = INTERFACE + "IRMSService/terminalSupplement";
		 public static final String QUERY_JK_TOOLS_JUDGE_PHONE = WFM + "judgeCustomPhone";
		 public static final String QUERY_JK_TOOLS_QRY_PASSWORD = INTERFACE + "AMSService/queryPassword";
		
		 public static final String QUERY_JK_TOOLS_CLEAR_DATA = WFM + "clearData";
		 public static final String QUERY_JK_TOOLS_CLEAR_DATA_YJ = INTERFACE_YJ + "clearData";
		 public static final String QUERY_JK_TOOLS_RETURN_BZ_ORDER = WFM + "returnZBOrder";
		 
		 public static final String QUERY_JK_RH_DIFFENT_GROUP_TRANSFER = WFM_QUIALITY + "JKIntegraterService/orderDispatchApplication";
		 public static final String QUERY_JK_DISPATCH_ORDER = WFM + "orderDispatchApplication";
	
		 public static final String QUERY_JK_SMART_VALIDATE = INTERFACE + "IntelligenceService/resourceValidate";
	
	
		 public static final String QUERY_JK_CANCEL_PAY_ORDER = INTERFACE + "PbossExtend/orderCancel";
		 public static final String QUERY_JK_PAY_CREATE = INTERFACE + "PbossExtend/orderCreate";
		 public static final String QUERY_JK_GET_PAY_URL = INTERFACE + "PbossExtend/orderPay";
		 public static final String QUERY_JK_GET_LABEL_CONTENT = INTERFACE + "LablePrint/getLableContent";
	
		 public static final String QUERY_JK_PHOTO_LIST = WFM + "qryWfmPhone";
		 public static final String QUERY_JK_RH_RHPHOTO_LIST = WFM_QUIALITY + "JKIntegraterService/qryRHGDPhone";
		
		 /**
		  * Built on WFM_QUIALITY with a servlet path ending in .do, unlike the bare method names
		  * appended to WFM around it.
		  */
		 public static final String QUERY_JK_UPLOAD = WFM_QUIALITY + "AttachmentServletForApp/upLoad.do";
		 /**
		  * Same text as QUERY_JK_RES_ADDRESS_MODIFY_SUBMIT. Both are WFM plus submitAddress.
		  */
		 public static final String QUERY_JK_UPDATE_ADDRESS = WFM + "submitAddress";
		 public static final String QUERY_JK_SAVE_PAY_RESULT = WFM + "savePayResult";
		 public static final String QUERY_JK_ORDER_PATH = WFM + "getTrackWorkOrders";		
		 public static final String QUERY_JK_STAFF_BY_ORGID = WFM + "queryStaffByOrgId";
		 public static final String QUERY_JK_SAME_GROUP_TRANSFER = WFM + "transfer";
		 public static final String QUERY_JK_RH_SAME_GROUP_TRANSFER = WFM_QUIALITY + "JKIntegraterService/transfer";
		 public static final String QUERY_JK_PAUSE_ORDER = WFM + "pauseOrder";
		
		 public static final String QUERY_JK_RETURN_WORK_ORDER = WFM + "returnWorkOrder";
		 public static final String QUERY_JK_PAY_ITEMS = WFM + "queryPayItems";
		
		 public static final String QUERY_JK_ZNJJ_TERMINAL_LIST = WFM + "qrySHTerminalInfo";
		 /**
		  * Same text as QUERY_JK_TERMINAL_SAVE_SN. Both are WFM plus saveSn.
		  */
		 public static final String SUBMIT_JK_ZNJJ_SAVESN = WFM + "saveSn";
		 public static final String SUBMIT_JK_VERIFIY_SN = WFM + "verifiyAndSynchronizeSn";
		 public static final String QUERY_RH_USER_STATEINFO = WFM_QUIALITY + "JKIntegraterService/queryUserStateinfo";
		
		 public static final String QUERY_SPEED_INFO = INTERFACE + "SpeedPlatformService/querySpeedInfo";
		 public static final String LAUNCH_SPEED_INFO= INTERFACE + "SpeedPlatformService/launchSpeedInfo";
		 public static final String SPEED_CHECK= INTERFACE + "SpeedPlatformService/launchSpeedCheck";
		 public static final String QUERY_ROUTE_BRAND= WFM_QUIALITY + "JKIntegraterService/queryRouteBrand";
		 public static final String MANUAL_CHANGE_MACHINE = INTERFACE + "CRMService/changeTerminalNotifyCrm";
		 public static final String QRY_AXB_INFO = WFM + "qryAXBInfo";
		 public static final String QRY_AXB_INFO_YJ = INTERFACE_YJ + "qryAXBInfo";
		 public static final String QUERY_ROUTE_MODEL= WFM_QUIALITY + "JKIntegraterService/queryRouteModel";
		 /**
		  * Equal to MANUAL_CHANGE_MACHINE. Both are INTERFACE plus the same CRMService path.
		  */
		 public static final String SUBMIT_CHANGE_TERMINAL = INTERFACE + "CRMService/changeTerminalNotifyCrm";
		 public static final String DEVICE_RECOVERY = WFM_QUIALITY + "YWTCancelOrderService/deviceRecovery";
		 public static final String WORK_ORDER_FINISH_CONFIRM = WFM_QUIALITY + "YWTCancelOrderService/workOrderFinishConfirm";
		
		 /**
		  * MANUAL_QRY_PERSON has the same text as QUERY_JK_STAFF_BY_ORGID, and
		  * MANUAL_QRY_CHANGE_REASON has the same text as QUERY_JK_REASON_DATA. Each pair is
		  * declared twice.
		  */
		 public static final String MANUAL_QRY_PERSON=WFM+"queryStaffByOrgId";
		 public static final String MANUAL_QRY_CHANGE_REASON=WFM+"queryForReasonList";	
		 /**
		  * The changeShifts entries use Interface, the mixed-case prefix, not INTERFACE, so they
		  * go to a different service from the CallCenter entries just below.
		  */
		 public static final String QUERY_ORG_INFO=Interface+"changeShifts/queryOrgInfo";	
		 public static final String QUERY_CHANGE_SHIFTS_PERSON=Interface+"changeShifts/queryChangeShiftsPerson";	
		 public static final String QUERY_CHANGE_SHIFTS_RECORD=Interface+"changeShifts/queryChangeShiftsRecord";	
		 public static final String SHIFT_DUTY_CANCEL=Interface+"changeShifts/shiftDutyCancel";
		 public static final String SHIFT_DUTY_CONFIRM=Interface+"changeShifts/shiftDutyConfirm";
		 public static final String GET_CURRENT_TIEM = INTERFACE+"CallCenter/getServiceTime";
		 
		 /**
		  * The CallCenter entries, including GET_CURRENT_TIEM above, are on INTERFACE, not
		  * Interface.
		  */
		 public static final String QUERY_JK_SAVE_APPOINT_FAIL_RECORDS = INTERFACE+"CallCenter/saveAppointmentFailRecord";
		 public static final String QUERY_JK_APPOINT_FAIL_RECORDS = INTERFACE+"CallCenter/queryAppointmentFailRecord";	
		 public static final String QUERY_JK_RECORDURL =INTERFACE+"CallCenter/getRecordURL";	
		
		
		 /**
		  * Most entries in this block are WFM_QUIALITY plus ComplainManager/. MANUAL_MATERIAL and
		  * MANUAL_GET_SPEED_INFO instead equal QUERY_JK_COMPLETE_MATERIAL and
		  * QUERY_JK_COMPLETE_TEST_SPEED.
		  */
		 public static final String MANUAL_QRY_ORDER = WFM_QUIALITY + "ComplainManager/queryForList";
		 public static final String MANUAL_SUBMIT_ORDER = WFM_QUIALITY + "ComplainManager/submitOrder";
		 public static final String MANUAL_QRY_AXB_INFO = WFM_QUIALITY + "ComplainManager/qryAXBInfo";
		 public static final String MANUAL_DELETE_AXB_INFO = WFM_QUIALITY + "ComplainManager/deleteAXBInfo";
		 public static final String MANUAL_QRY_COMPLAIN_CLASS = WFM_QUIALITY + "ComplainManager/qryComplainClass";
		 public static final String MANUAL_QRY_UPTOWN_INFO_BY_ORG_ID = WFM_QUIALITY + "ComplainManager/qryUptownInfoByOrgId";
		 public static final String MANUAL_QRY_CODE = WFM_QUIALITY + "ComplainManager/qryOrderCode";
		 public static final String MANUAL_QRY_COMPLAIN_CLASS_INFO = WFM_QUIALITY + "ComplainManager/qryComplainClassInfo";
		 public static final String MANUAL_QRY_INFO_BY = WFM_QUIALITY + "ComplainManager/qryOrderInfo";
		 public static final String MANUAL_ORDER_TRANSFER = WFM_QUIALITY + "ComplainManager/transfer";
		 public static final String MANUAL_CLOCK = WFM_QUIALITY + "ComplainManager/clock";
		 public static final String MANUAL_MATERIAL = WFM + "emosResMaterial";
		 public static final String MANUAL_QRY_ORDER_DETAIL = WFM_QUIALITY + "ComplainManager/queryForDetailList";
		 public static final String MANUAL_SEND_MESSAGE = WFM_QUIALITY + "ComplainManager/sendMessage";
		 public static final String MANUAL_FINISH_CONFIRM = WFM_QUIALITY + "ComplainManager/workOrderFinishConfirm";
		 public static final String MANUAL_APPOINT_ORDER = WFM_QUIALITY + "ComplainManager/appointmentConfirmation";
		 public static final String MANUAL_GET_SPEED_INFO = INTERFACE + "SpeedPlatformService/getSpeedInfo";
		
		 /**
		  * Every complaint-order entry from here to the end of the class uses Interface and one of
		  * two controllers, ComplaintOrder or ComplaintOrderHomeController, with each path ending
		  * in .do.
		  */
		 public static final String Query_Complaint_List = Interface+"ComplaintOrder/queryComplaintList.do";
		 public static final String Query_Complaint_Order_Detail = Interface+"ComplaintOrder/queryComplaintOrderDetail.do";
		 
		 public static final String Query_Change_Reason = Interface+"ComplaintOrder/queryChangeReason.do";
		 public static final String Work_Order_Submit = Interface+"ComplaintOrder/workOrderSubmit.do";
		 public static final String Up_Load_Complain = Interface+"ComplaintOrderHomeController/upLoad.do";
		 public static final String Send_Appointment_Message = Interface+"ComplaintOrderHomeController/sendAppointmentMessage.do";
		 public static final String Get_Dictory = Interface+"ComplaintOrderHomeController/getDictory.do";
		 public static final String Get_Dic_Comment = Interface+"ComplaintOrderHomeController/getDicComment.do";
		 public static final String Get_Record_URL = Interface+"ComplaintOrderHomeController/getRecordURL.do";
		 public static final String Appointment_Confirm = Interface+"ComplaintOrderHomeController/appiontmentConfirm.do";
		 public static final String Clock_Complain = Interface+"ComplaintOrderHomeController/clock.do";
		 public static final String Qry_AXB_Info_Complain = Interface+"ComplaintOrder/qryAXBInfo.do";
		 public static final String Order_Dispatch_Application = Interface+"ComplaintOrderHomeController/orderDispatchApplication.do";
		 public static final String Query_Complaint_Counts = Interface+"ComplaintOrderHomeController/queryComplaintCounts.do";
		 public static final String Change_Appointment = Interface+"ComplaintOrder/changeAppiontment.do";
		 public static final String Get_Speed_Info = Interface+"ComplaintOrder/getSpeedInfo.do";
		 public static final String Query_Diagnosis = Interface+"ComplaintOrderHomeController/queryDiagnosis.do";
		 public static final String Qry_Fault_Photo = Interface+"ComplaintOrderHomeController/qryFaultPhoto.do";
		 public static final String Query_Local_Speed_Info = Interface+"ComplaintOrder/queryLocalSpeedInfo.do";
		 public static final String Query_Oper_Track = Interface+"ComplaintOrderHomeController/queryOperTrack.do";
		 public static final String Query_Wfm_Lumimous_Power = Interface+"ComplaintOrderHomeController/queryLocalWfmLuminousPower.do";
		 public static final String Query_Staff_By_OrgId = Interface+"ComplaintOrderHomeController/queryStaffByOrgId.do";
		 public static final String Query_For_Reason_List = Interface+"ComplaintOrderHomeController/queryForReasonList.do";
		 public static final String Query_User_Stateinfo = Interface+"ComplaintOrderHomeController/queryUserStateinfo.do";
		 
	}
	
	/**
	 * Every value is a complete literal with no shared prefix, so a host or port change means
	 * editing each line separately. Most are on the interface-sa service and a few on the app
	 * service. Every value except GET_CLIENT_SITE_ROOM_INFO ends in .do.
	 */
	public class GroupUrl{
		public static final String QUERY_GROUP_FAULT_LIST = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryGroupFaultList.do";
		/**
		 * GROUP_DE_SIGN_OUT and GROUP_DW_SIGN_OUT end in the same file name but sit under
		 * different controllers, groupFaultOrder and GroupComplaintProject, so they are distinct
		 * endpoints.
		 */
		public static final String GROUP_DE_SIGN_OUT = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/groupDwSignOut.do";
		/**
		 * SUM_FOR_ORDER_LIST_FAULT and SUM_FOR_ORDER_LIST share a file name but use different
		 * controllers. The same holds for GET_DEAL_DESC and GET_DEAL_DESC_COMPLAIN, and for
		 * FAULT_PROCESS_INFO and PROCESS_INFO.
		 */
		public static final String SUM_FOR_ORDER_LIST_FAULT = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/sumForOrderList.do";
		public static final String QUERY_INSPECTION_ORDER_RES_DETAIL = "https://203.0.113.9:8901/isa-service-app/GroupCustomerController/queryInspectionOrderResDetail.do";
		public static final String QUERY_RI_ASSET_INVENTORY_LIST = "https://203.0.113.9:8901/isa-service-app/QueryPlanService/queryRiAssetInventoryList.do";
		public static final String OPERATE_RI_ASSET_INVENTORY = "https://203.0.113.9:8901/isa-service-app/QueryPlanService/operateRiAssetInventory.do";
		public static final String CHANGE_CUSTOMER = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/changeCustomer.do";
		public static final String FAULT_ORDER_VERIFY = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/faultOrderVerify.do";
		public static final String GET_DEAL_DESC = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/getDealDesc.do";
		public static final String FAULT_ORDER_REPLY = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/faultOrderReply.do";
		public static final String FAULT_PROCESS_INFO = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/processInfo.do";
		public static final String POSTPONE_ALARM = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/postponeAlarm.do";
		public static final String CANCEL_POSTPONE_ALARM = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/canclePostponeAlarm.do";
		public static final String ACCEPT_GROUP_FAULT_ORDER = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/acceptGroupFaultOrder.do";
		public static final String QUERY_GROUP_FAULT_ORDER_DETAIL = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryGroupFaultOrderDetail.do";
		public static final String UPLOAD_FAULT_ORDER_PROCESS = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/uploadFaultOrderProcess.do";
		public static final String SAVE_FAULT_ORDER_REPLY = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/saveFaultOrderReply.do";
		public static final String GET_SAVED_FAULT_ORDER_REPLY = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/getSavedFaultOrderReply.do";
		public static final String QUERY_DROP_DOWN = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryDropDown.do";
		public static final String QUERY_CLEAR_TIME_INFO = "https://203.0.113.9:8901/isa-service-interface-sa/groupFaultOrder/queryClearTimeInfo.do";
		/**
		 * The only entry in GroupUrl without a .do ending; its path sits under a pp segment on the
		 * app service.
		 */
		public static final String GET_CLIENT_SITE_ROOM_INFO = "https://203.0.113.9:8901/isa-service-app/pp/getClientSiteRoomInfo";
		public static final String GROUP_DW_SIGN_IN = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/groupDwSignIn.do";
		public static final String GROUP_DW_SIGN_OUT = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/groupDwSignOut.do";
		public static final String MOBILE_LOGIN = "https://203.0.113.9:8901/isa-service-interface-sa/BusinessMobile/mobileLogin.do";
		public static final String MOBILE_LOGOUT = "https://203.0.113.9:8901/isa-service-interface-sa/BusinessMobile/mobileLogout.do";
		public static final String QUERY_GROUP_COMPLAIN_LIST = "https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/queryGroupComplainList.do";
		public static final String SUM_FOR_ORDER_LIST = "https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/sumForOrderList.do";
		public static final String QUERY_GROUP_COMPLAIN_ORDER_DETAIL = "https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/queryGroupComplainOrderDetail.do";
		public static final String QUERY_CALL_RECORD = "https://203.0.113.9:8901/isa-service-interface-sa/BusinessMobile/queryCallRecord.do";
		public static final String AUTO_ORDER_ACCEPT = "https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/autoOrderAccept.do";
		public static final String WORK_ORDER_RECEIPT = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/workOrderReceipt.do";
		public static final String GET_SAVED_RECEIPT = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getSavedReceipt.do";
		public static final String SAVE_WORK_ORDER_RECEIPT = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/saveWorkOrderReceipt.do";
		public static final String APPOINTMENT_MODIFY_COMMIT = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/appointmentModifyCommit.do";
		public static final String QUERY_IMAGES = "https://203.0.113.9:8901/isa-service-interface-sa/groupComplaintOrder/queryImages.do";
		public static final String PROCESS_INFO = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/processInfo.do";
		public static final String PROCESS_REPORT = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/processReport.do";
		public static final String AGREEMENT_MODIFY_INFO = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/agreementModifyInfo.do";
		public static final String GET_APPOINTMENT_INFO = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getAppointmentInfo.do";
		public static final String QUERY_HANDLE_REASON = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/queryHandleReason.do";
		public static final String GET_DEAL_DESC_COMPLAIN = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getDealDesc.do";
		public static final String REDEPLOY_SEARCH = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/redeploySearch.do";
		public static final String ORDER_REDEPLOY = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/orderRedeploy.do";
		public static final String GET_INVESTIGATE_URL = "https://203.0.113.9:8901/isa-service-interface-sa/GroupComplaintProject/getInvestigateUrl.do";
		public static final String GET_INSPECTION_STATISFACTION_URL = "https://203.0.113.9:8901/isa-service-app/QueryPlanService/getInspectionSatisfactionUrl.do";
		public static final String OUT_BOUND = "https://203.0.113.9:8901/isa-service-interface-sa/BusinessMobile/outBound.do";
		/**
		 * UPLOAD_IMG and UPLOAD_IMG2 share the controller and differ only in the final file name.
		 */
		public static final String UPLOAD_IMG = "https://203.0.113.9:8901/isa-service-interface-sa/AttachmentServletForApp/upLoadImg.do";
		public static final String UPLOAD_IMG2 = "https://203.0.113.9:8901/isa-service-interface-sa/AttachmentServletForApp/upLoadImg2.do";
	}
	
	/**
	 * Holds two kinds of value. CHECK_VERSION through QUERY_XJ_riTaskPhaseProgress are addresses
	 * built on the private URL. QUERY_ALL_WORKING_ORDER through the end of the class are action
	 * codes built on GS_ACTION_PATH.
	 */
	public class CDUrl {
		/**
		 * URL ends without a slash, so each suffix joined to it starts with one. For example,
		 * CHECK_VERSION is URL followed by /app/init/checkVersion.
		 */
		private static final String URL = "https://203.0.113.9:8901/isa-service-app";
		// prefix of gateway action codes, not a URL
		private static final String GS_ACTION_PATH = "10.1105.";

		public static final String CHECK_VERSION = URL + "/app/init/checkVersion";
		public static final String GET_ACTIVATION_CODE = URL + "/app/staff/getActivationCode4AppLogin";
		public static final String STAFF_LOGIN = URL + "/app/staff/login";
		public static final String STAFF_LOGIN_WITH_CODE = URL + "/app/loginFromOthers";
		public static final String RESET_PWD = URL + "/app/staff/chgPasswd";
		public static final String LOGIN_WITH_MOBILE_NO = URL + "/app/loginWithMobileNo";
		public static final String IMSI_LOGIN = URL + "/app/loginWithImsi";
		public static final String GET_CODE = URL + "/app/staff/getActivationCode";
		public static final String PUNCH_SIGN = URL + "/app/punchSign";
		public static final String IS_PUNCH_SIGN = URL + "/app/isPunchSign";
		public static final String QUERY_WORK_ORDER_COUNTS = URL + "/app/order/qryWorkOrderCounts";
		public static final String QRY_PUNCH_SIGN_RECORDS = URL + "/app/qureyPunchSignRecordings";
		public static final String GET_TURN_TO_SEND = URL + "/app/order/getTurnToSend";
		public static final String ACCEPT_ORDER = URL + "/app/order/accept";
		public static final String REFUSE_ORDER = URL + "/app/order/refuse";
		public static final String GET_ALL_PROGRESS_STAGE = URL + "/app/order/getAllProgressStage";
		public static final String GET_ALL_ASSIGN_STAFF = URL + "/app/order/getAllAssignStaff";
		public static final String GET_ALL_SEND_STAFF = URL + "/app/order/getAllSendStaff";
		public static final String SET_ASSIGN_STAFF = URL + "/app/order/setAssignStaff";
		public static final String SET_PROGRESS_STAGE = URL + "/app/order/setProgressStage";
		public static final String GET_ALL_NURSE_RECORD = URL + "/app/order/getAllNurseRecords";
		public static final String GET_REPLY_INFO = URL + "/app/order/getRelyInfo";
		public static final String LOCUS_GATHER = URL + "/app/order/locusGather";
		public static final String SAVE_REPLY_ORDER = URL + "/app/order/saveWorkOrder";
		public static final String SUBMIT_REPLY_ORDER = URL + "/app/order/submitWorkOrder";
		public static final String SUBMIT_REPLY_ORDER_ZXDF = URL + "/app/order/submitWorkOrderForZXDF";
		public static final String SUBMIT_REPLY_ORDER_GCYS = URL + "/app/order/submitWorkOrderForXLGCYS";
		public static final String SUBMIT_REPLY_ORDER_ODF = URL + "/app/order/submitWorkOrderForGZSGJPH";
		public static final String QUERY_JC_WORK_ORDERS = URL + "/app/order/getWorkOrdersBypage";
		public static final String QUERY_ORDER_DETAILS = URL + "/app/order/getOrderDetails";

		public static final String QUERY_MENU = URL + "/app/menu/all";
		public static final String ORG_STAFF_QUERY = URL + "/app/tree/org/query";
		public static final String ORG_STAFF_AUTH_QUERY = URL + "/app/tree/auth_org/query";
		public static final String QUERY_GROUP_VISITOR = URL + "/app/pp/jk";
		public static final String AREA_NURSE_QUERY = URL + "/app/AreaNurse/query";
		public static final String AREA_NURSE_RECORD = URL + "/app/AreaNurse/record";
		public static final String GET_CHECK_LIST = URL + "/app/order/qryCheckListByOrderId";
		public static final String UPDATE_CHECK_LIST = URL + "/app/order/updateCheckByOrderId";
		public static final String GET_SYSTEM_DATE = URL + "/app/order/getSystemDate";
		public static final String QUERY_OPER_TRACK = URL + "/app/order/qryOperTrack";
		public static final String QRY_REJECT_INFO = URL + "/app/order/qryRejectInfo";
		public static final String SAVE_GPS_DATA = URL +"/OrderNoticeController/saveGpsData";
		public static final String QUERY_XJ_ORDER_DETAILS = URL + "/QueryPlanService/getRiTaskDetail";

		/**
		 * The GroupCustomerController entries end in .do, unlike the /app and QueryPlanService
		 * paths above them.
		 */
		public static final String QUERY_JC_QRCODE = URL + "/GroupCustomerController/getSatisfactionUrl.do";	
		public static final String JC_UPLOAD_IMG = URL + "/GroupCustomerController/upLoadPicture.do";	
		public static final String JC_GROUP_SIGN = URL + "/GroupCustomerController/groupDwUniversalSignIn.do";	
		public static final String JC_GROUP_SIGN_INFO = URL + "/GroupCustomerController/queryGroupDwSignInfo.do";	
		public static final String JC_GROUP_SIGN_OUT = URL + "/GroupCustomerController/groupDwUniversalSignOut.do";
		
		public static final String QUERY_XJ_WORK_ORDERS = URL + "/QueryPlanService/getRiTask";
		public static final String XY_RI_TASK_ACCEPT = URL + "/QueryPlanService/riTaskAccept";
		public static final String QUERY_XJ_TASK_COUNTS = URL + "/QueryPlanService/getRiTaskNum";
		public static final String QUERY_XJ_RiTaskPhaseStates = URL + "/QueryPlanService/getRiTaskPhaseStates";
		
		public static final String QUERY_XJ_saveRiItemRiskInfo = URL + "/QueryPlanHidden/saveRiItemRiskInfo";		
		public static final String QUERY_XJ_getRiItemRiskInfo = URL + "/QueryPlanHidden/getRiItemRiskInfo";	
		public static final String QUERY_XJ_saveRiItemDocInfo = URL + "/PollingInfoController/saveRiItemDocInfo";
		public static final String QUERY_XJ_getRiItemDocInfo = URL + "/PollingInfoController/getRiItemDocInfo";		
		public static final String QUERY_XJ_riTaskFinish = URL + "/OrderNoticeController/riTaskFinish";
		public static final String QUERY_XJ_getRiTaskFinishInfo = URL + "/OrderNoticeController/getRiTaskFinishInfo";
		public static final String QUERY_XJ_riTaskPhaseProgress = URL + "/QueryPlanService/riTaskPhaseProgress";
		
		/**
		 * From here each value is GS_ACTION_PATH followed directly by an action name, with no
		 * added separator, because the prefix already ends in a dot. Some names end in _sync and
		 * some do not, and the suffix is part of the code that has to match exactly.
		 */
		public static final String QUERY_ALL_WORKING_ORDER = GS_ACTION_PATH + "queryAllWorkOrdering";
		public static final String QUERY_COMPLAIN_OVER_PAY = GS_ACTION_PATH + "EOMS_sync";
		public static final String ALL_PROCESS_QUERY = GS_ACTION_PATH + "iomToWfmQueryInf_sync";
		/**
		 * Same text as QUERY_COMPLAIN_OVER_PAY. Both are GS_ACTION_PATH plus EOMS_sync, so a
		 * receiver cannot tell them apart.
		 */
		public static final String ALL_PROCESS_EMOS_ZW = GS_ACTION_PATH + "EOMS_sync";
		public static final String MATERIAL_QUERY = GS_ACTION_PATH + "materialQuery";

		public static final String WORK_ORDER_QUERY_LIST_TOTAL_COUNTS_API = GS_ACTION_PATH + "queryListTotalCounts_sync";
		public static final String WORK_ORDER_QUERY_BZ_TOTAL_COUNTS_API = GS_ACTION_PATH + "queryBzTotalCounts";		
		public static final String GS_ORDER_KT_QUERY_WAIT_ORDER = GS_ACTION_PATH + "queryWaitOrder";		
		public static final String GS_ORDER_KT_PAGE_QUERY_API = GS_ACTION_PATH + "page_sync";
		public static final String QUERY_BZ_ORDER = GS_ACTION_PATH +"queryBzOrder_sync";
		public static final String Accept_WorkOrder_BZ = GS_ACTION_PATH + "doSignBz";
		public static final String Accept_WorkOrder_KT = GS_ACTION_PATH + "acceptWorkOrderkt";
		
		public static final String QUERY_DEVICE_INFOS = GS_ACTION_PATH + "queryDeviceInfos_sync";
		public static final String BROADBAND_SPEED_TEST_SRV = GS_ACTION_PATH + "BroadbandSpeedTestSrv_sync";
		public static final String IS_CAN_SPEED_TEST = GS_ACTION_PATH + "isCanSpeedTest_sync";
		public static final String UPDATE_ORDER_COMMENTS = GS_ACTION_PATH + "updateOrderComments_sync";
		public static final String QUERY_AREA_CODE_BY_ORDER = GS_ACTION_PATH + "queryAreaCodeByOrder_sync";		

		public static final String ITV_TEST_SRV = GS_ACTION_PATH + "ItvTestSrv_sync";
		public static final String IS_CAN_ITV_TEST = GS_ACTION_PATH + "isCanItvTest_sync";
		public static final String SEND_DISPATCH = GS_ACTION_PATH + "sendDispatchWorkOrder_sync";
		public static final String QUERY_ORDER_DETAIL_BASE = GS_ACTION_PATH + "queryOrderDetailBase_sync";
		public static final String QUERY_ORDER_DETAIL_CARRY = GS_ACTION_PATH + "queryOrderDetailCarry_sync";
		public static final String QUERY_ORDER_DETAIL_PRODUCT = GS_ACTION_PATH + "queryOrderDetailProduct_sync";
		public static final String QUERY_ORDER_DETAIL_OSS = GS_ACTION_PATH + "queryOrderDetailOss_sync";
		public static final String QUERY_ORDER_DETAIL_HANG_TEST = GS_ACTION_PATH + "hangingTest_sync";
		public static final String SEND_MESSAGE = GS_ACTION_PATH + "sendMessage_sync";
		
		public static final String QRY_STA_ENGROSS_BY_STA_ID_AND_DATE = GS_ACTION_PATH + "qryStaEngrossByStaIdAndDate_sync";

		public static final String IS_CUIBAN_REPLY = GS_ACTION_PATH + "canUrgeReply_sync";
		public static final String CUIBAN_REPLY = GS_ACTION_PATH + "urgeReply_sync";

		public static final String MY_BOOKING = GS_ACTION_PATH + "myBooking_sync";
		public static final String TOGETHER_BOOKING = GS_ACTION_PATH + "togetherBooking_sync";
		public static final String QRY_WAIT_BESPEAK = GS_ACTION_PATH + "qryWaitBespeak_sync";
		
		public static final String DISPATCH_ORDER = GS_ACTION_PATH + "commitSchedule_sync";
		
		public static final String COMMIT_APPOINT_WORKORDER = GS_ACTION_PATH + "appointWorkOrder";
		public static final String QRY_APPOINT_REASON = GS_ACTION_PATH + "appointReason";
		public static final String QRY_APPOINT_TIME = GS_ACTION_PATH + "appointTime";
		
		public static final String QUERY_DEALY_REASON = GS_ACTION_PATH + "qryDelayReason_sync";
		public static final String  DEALY_ORDER_SUBMIT = GS_ACTION_PATH + "pauserOrder_sync";
		
		public static final String NEW_APPLICATION_ORDER = GS_ACTION_PATH + "newApplicationOrder_sync";
		public static final String AUDIT_CANCEL_ORDER = GS_ACTION_PATH + "auditCancelOrder_sync";
		public static final String AUDIT_LEAVE = GS_ACTION_PATH + "auditLeave_sync";
		public static final String FJ_HAVE_COMPLETE_WO_SEARCH_API = GS_ACTION_PATH + "queryHaveDoneWorkOrder_sync";

		public static final String INVOKE_NET_TEST_FINISH_SERVICE = GS_ACTION_PATH + "invokeNetTestFinishService_sync";
		public static final String IS_NEED_UPLOAD_PIC = GS_ACTION_PATH + "isNeedUploadPic_sync";
		public static final String UPLOAD_PHOTOS = GS_ACTION_PATH + "photo_sync";

		public static final String FORCE_ACTIVATE = GS_ACTION_PATH + "forceActivate_sync";
		
		public static final String SUSPEND_BASE_ORDER = GS_ACTION_PATH + "selectSuspendBaseOrder_sync";
		public static final String NEW_CANCEL_ORDER = GS_ACTION_PATH +"newCancelOrder_sync";
		public static final String QUERY_DEVICE_MODELS = GS_ACTION_PATH + "queryDeviceModels_sync";
		public static final String QUERY_COMPLAIN_ORDER_DETAIL = GS_ACTION_PATH + "qryWorkOrderDetail";
		public static final String ChangeEquipmentPort = GS_ACTION_PATH + "equipmentPortChange";
				
		public static final String QUERY_MATERIALS = GS_ACTION_PATH + "queryMaterials_sync";
		public static final String QUERY_ORDER_PAUSE_MONITOR = GS_ACTION_PATH + "queryOrderPauseMonitor";
		public static final String COMMIT_QUALITY_REASON = GS_ACTION_PATH + "commitQualityReason_sync";
		
		public static final String QUERY_WAIT_INSTALL_MONITOR = GS_ACTION_PATH	+ "queryWaitOrderMonitor";
		public static final String FINISH_WORK_ORDER = GS_ACTION_PATH	+ "finishWorkOrder_sync";
		public static final String JIEDUAN_REPLY = GS_ACTION_PATH	+ "workOrderStageReply_sync";
		
		public static final String ORDER_RETURN= GS_ACTION_PATH + "orderReturn";
		public static final String QUERY_BL_TYPE = GS_ACTION_PATH +"queryBlType_sync";
		public static final String AddrModify = GS_ACTION_PATH +"addrModify";
		public static final String QueryEquipment = GS_ACTION_PATH + "equipmentQuery";
		public static final String DispWorkOrderReason= GS_ACTION_PATH + "dispWorkOrderReason";
		public static final String OverTime_Reason= GS_ACTION_PATH + "overTimeReason";
		/**
		 * Same text as AddrModify above, so the two constants are interchangeable.
		 */
		public static final String Address_Modify= GS_ACTION_PATH + "addrModify";
		public static final String Supervise_Order= GS_ACTION_PATH + "supervise";
		public static final String Region_Info_Collection = GS_ACTION_PATH + "regionInfoCollection";
		public static final String QUERY_HIS_WORK_ORDER = GS_ACTION_PATH + "queryHisWorkOrder";
		
		public static final String QRY_ONLINE_ORDER = GS_ACTION_PATH + "qryOnlineOrder_sync";
		public static final String DispWorkOrder= GS_ACTION_PATH + "dispWorkOrder";
		public static final String QueryEquipmentPort= GS_ACTION_PATH + "equipmentPortQuery";
		public static final String QueryStandardAddress= GS_ACTION_PATH + "standardAddressQuery";
		public static final String AddrErrorCorrection= GS_ACTION_PATH + "addrErrorCorrection";
		public static final String DO_GC = GS_ACTION_PATH + "doGc_sync";
		
		public static final String QUERY_APPLY_REASON = GS_ACTION_PATH + "qryOSPublicByStype_sync";
		public static final String SAVE_COMMUNICATE_MSG = GS_ACTION_PATH + "saveCommunicateMsg_sync";
		public static final String QUERY_ORG_NAME_IS_GRID = GS_ACTION_PATH + "queryOrgNameIsGrid_sync";
		public static final String IS_SHOW_CUIBAN = GS_ACTION_PATH + "isShowCuiBanBtn_sync";
		
		public static final String QRY_RET_REASON = GS_ACTION_PATH + "qryRetReason_sync";
		/**
		 * Same text as QRY_RET_REASON. Both are GS_ACTION_PATH plus qryRetReason_sync.
		 */
		public static final String CANCEL_ORDER_REASON = GS_ACTION_PATH + "qryRetReason_sync";
		public static final String CANCEL_ORDER_SUBMIT = GS_ACTION_PATH + "retOrder_sync";
		public static final String RET_ORDER_AUDIT = GS_ACTION_PATH + "retOrderAudit_sync";
		public static final String DO_OVERTIME_PAY = GS_ACTION_PATH + "doOverTimePay_sync";
		public static final String DO_MY_TODO_LIST = GS_ACTION_PATH + "doMyTodoList_sync";
		public static final String DO_MY_APPLICATION_LIST = GS_ACTION_PATH + "doMyApplicationList_sync";
		public static final String DO_OVERTIME_PAY_LIST = GS_ACTION_PATH + "doOverTimePayList_sync";
		public static final String MANAGER_VIEW = GS_ACTION_PATH + "managerMonitoringView_sync";
		public static final String JSL_MANAGER_VIEW = GS_ACTION_PATH + "managerJSLMonitoringView_sync";
		public static final String DO_QUALITY_LIST = GS_ACTION_PATH + "doQualityList_sync";
		public static final String SAVE_MODIFY_ADDRESS_MSG = GS_ACTION_PATH + "saveModifyAddressMsg_sync";
		
		public static final String WAIT_INSTALL_ACTIVATE = GS_ACTION_PATH + "orderActive";
		
		public static final String Query_Info_By_OrderId = GS_ACTION_PATH + "queryInfoByOrderId";
		public static final String Wait_Work_Order_Audit  = GS_ACTION_PATH + "waitWorkOrderAudit";
		public static final String Pause_Work_Order_Audit = GS_ACTION_PATH + "pauseOrderAudit";
		public static final String Query_Wait_Reason  = GS_ACTION_PATH + "queryWaitReason";
		public static final String Wait_Order_Confirm = GS_ACTION_PATH + "orderConfirm";
		public static final String Wait_Order_Apply = GS_ACTION_PATH + "waitOrderApply";
		public static final String Back_Fault_Order = GS_ACTION_PATH + "backFaultOrder";
		public static final String Finish_Fault_WorkOrder = GS_ACTION_PATH + "finishFaultWorkOrder";
		
		/**
		 * The fault pause entries come in matched pairs: pause and unpause, their reason queries,
		 * and their approvals. Each pair differs only in the Pause or Unpause part of the action
		 * name.
		 */
		public static final String QRY_Fault_Reason_Tree = GS_ACTION_PATH + "qryFaultReasonTree";
		public static final String Fault_Order_Pause = GS_ACTION_PATH + "orderPause";
		public static final String Fault_Order_UnPause = GS_ACTION_PATH + "orderUnPause";
		public static final String Query_Fault_Pause_Reason = GS_ACTION_PATH + "queryFaultPauseReasons";
		public static final String Query_Fault_UNPause_Reason = GS_ACTION_PATH + "queryFaultUnpauseReasons";
		public static final String Fault_Order_Pause_Approve = GS_ACTION_PATH + "orderPauseApprove";
		public static final String Fault_Order_UNPause_Approve = GS_ACTION_PATH + "orderUnpauseApprove";		

	}

	/**
	 * Work-order status codes, sort options and key names. The status codes are Strings, so they
	 * must be compared with equals(); == between one of these and a string parsed from a response
	 * compares object identity and can be false for equal text.
	 */
	class WorkOrder {
		/**
		 * Codes 101 to 110 form one consecutive block, and 201 to 203 another, with E01 and E02
		 * beside them. All of them are text, so a leading letter such as E is part of the value.
		 */
		public static final String WORK_ORDER_WAIT_DISPATCH = "101";
		public static final String WORK_ORDER_WAIT_APPOINT = "102";
		public static final String WORK_ORDER_WAIT_CONSCTRUCTION = "103";
		public static final String WORK_ORDER_MY_WAIT_INSTALL = "104";		
		public static final String WORK_ORDER_WAIT_INSTALL_AUDIT = "105";		
		public static final String WORK_ORDER_REPLY_AUDIT = "106";
		public static final String WORK_ORDER_FINISH = "107";		
		public static final String WORK_ORDER_UNINSTALL = "108";
		public static final String WORK_ORDER_FINISH_For_UNINSTALL = "109";		
		public static final String WORK_ORDER_DELAY_INSTALL_AUDIT = "110";
		
		public static final String WORK_ORDER_WAIT_RECEIVE = "201";
		public static final String WORK_ORDER_WAIT_INSTALL = "202";
		public static final String WORK_ORDER_WAIT_INSTALL_MONITOR = "203";
		public static final String WORK_ORDER_COMPLAIN_MONITOR = "E02";
		public static final String WORK_ORDER_INSTALL_MONITOR = "E01";
		/**
		 * The direction values are upper case, while the keys beside them are camelCase. orderWay
		 * and orderWayAsc are distinct keys, even though one name contains the other.
		 */
		public static final String orderWayAscKey = "ASC";
		public static final String orderWayDescKey = "DESC";
		public static final String orderWay = "orderWay";
		public static final String orderWayAsc = "orderWayAsc";
		public static final String orderWayKeyRegionNo = "regionNo";
		public static final String orderWayKeyAcceptTime = "acceptTime";
		public static final String orderWayKeyUrgeNum = "urgeNum";
		public static final String orderWayKeyLimitDate = "limitDate";
		public static final String orderWayKeyCloseTime = "closeTime";
		public static final String orderWayKeyBokTime = "bokTime";
		
		/**
		 * COMPLAIN_WAIT_ACCEPTED and QUERY_UnAccepted hold the same text, as do COMPLAIN_FINISH
		 * and QUERY_Finished. A switch on a String cannot list both members of such a pair as case
		 * labels, because duplicate labels do not compile, and a value read back does not say
		 * which group it came from.
		 */
		public static final String COMPLAIN_WAIT_ACCEPTED = "UnAccepted";
		public static final String COMPLAIN_WAIT_APPOINT = "UnAppointed";		
		public static final String COMPLAIN_WAIT_CONSCTRUCTION = "Appointed";		
		public static final String COMPLAIN_FINISH = "Finished";
		public static final String COMPLAIN_PAUSE = "Paused";
		public static final String COMPLAIN_ALL = "All";
		
		public static final String QUERY_Overtime = "Overtime";
		public static final String QUERY_PreOvertime = "PreOvertime";
		public static final String QUERY_UnOvertime = "UnOvertime";
		public static final String QUERY_Finished = "Finished";
		public static final String QUERY_Accepted = "Accepted";
		public static final String QUERY_UnAccepted = "UnAccepted";
		
		/**
		 * Key names whose values equal their field names, except searchTimeFlag, whose value is
		 * different text from its name.
		 */
		public static final String entranceType = "entranceType";
		public static final String pageType = "pageType";
		public static final String queryType = "queryType";
		public static final String queryTypeReq = "queryTypeReq";
		public static final String isCjForApp = "isCjForApp";
		/**
		 * Unlike its neighbours, prodid_3021 is not final. Any code can reassign it, and the new
		 * value is seen by every later reader in the process. Because it is not a compile-time
		 * constant, it is read at run time rather than inlined and cannot be a switch case label.
		 */
		public static String prodid_3021 = "3021";
		public static final String searchTimeFlag = "timeTypeForApp";
		/**
		 * Also non-final, with the same consequences. Its value starts with a slash, like the
		 * suffixes joined to CDUrl's URL and to QualityUrl's QULITY_URL.
		 */
		public static String clock = "/clock";
		
		/**
		 * These two values start with a capital letter. ORDER_ID and the lines after it go back to
		 * lowercase-first values, with ACC_NBR using an underscore and accNbr not, so those two
		 * are different keys.
		 */
		public static final String serviceType = "ServiceType";
		public static final String dealAction = "DealAction";
		public static final String ORDER_ID = "orderId";
		public static final String ACC_NBR = "acc_nbr";
		public static final String accNbr = "accNbr";
		public static final String BOOK_DATE = "bookDate";
		public static final String STAFF_ID="staffId";
		/**
		 * Same text as QualityWorkOrder.workOrderId, but different from
		 * QualityWorkOrder.WORK_ORDER_ID, whose value is upper case.
		 */
		public static final String WORK_ORDER_ID="workOrderId";
		
		/**
		 * Capitalized key names again. searchValue and direction here differ in case from the
		 * QualityWorkOrder fields of the same names. Inside one nested class the simple name
		 * resolves to that class's own field, so the qualifier decides which spelling is used.
		 */
		public static final String searchType = "SearchType";
		public static final String searchValue = "SearchValue";
		public static final String keyWord = "KeyWord";
		public static final String direction = "Direction";
		public static final String PARENT_REASON_ID = "parentReasonId";
	}
}
