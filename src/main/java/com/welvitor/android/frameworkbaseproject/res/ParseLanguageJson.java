/*
 * Loads the interface strings from the raw resource resource_str and stores each one into a static
 * field of Res.UIString, so any code reading those fields afterwards sees the loaded text.
 * Constructing the object does all the work: the constructor calls the inherited readResFile,
 * which decodes the resource as GBK, joins its lines and calls back parseResFromJson here. Because
 * the targets are static, building another instance reloads and overwrites them, and parse
 * failures are logged rather than thrown to the caller.
 */
package com.welvitor.android.frameworkbaseproject.res;

import android.content.Context;

import com.welvitor.android.frameworkbaseproject.R;
import com.welvitor.android.frameworkbaseproject.log.Log;

import org.json.JSONObject;

/**
 * 从raw中的resource_str文件读取界面字符串,并赋值到Res.UIString
 */
public class ParseLanguageJson extends ParseResBase {
	/**
	 * Log tag passed to Log.e when parsing fails.
	 */
	public static final String TAG = "ParseLanguageJson";
	/**
	 * Reads and parses synchronously on the calling thread, so the Res.UIString fields are filled
	 * once this returns; nothing is kept in the instance afterwards.
	 */
	public ParseLanguageJson(Context context){
		readResFile(context, R.raw.resource_str);
	}

	/**
	 * Receives the whole resource text with line breaks already removed; it must be a single JSON
	 * object, not an array, since it is handed to the JSONObject constructor.
	 */
	@Override
	public void parseResFromJson(String jsonArray) {
		try {
			// A malformed document throws JSONException here, and then no field is assigned at
			// all.
			JSONObject array = new JSONObject(jsonArray);
			// getString throws when a key is absent, so assignments run in order until the first
			// missing key: for example, if ui_is_exit were missing, STR_CANCEL and
			// STR_IDANDPWD_MSG would be set and every field from STR_IS_EXIT on would keep its
			// previous value. Adding a field means adding its key to resource_str, or everything
			// after it stops loading.
			Res.UIString.STR_CANCEL = array.getString("ui_cancel");
			Res.UIString.STR_IDANDPWD_MSG = array.getString("ui_id_pwd_msg");
			Res.UIString.STR_IS_EXIT = array.getString("ui_is_exit");
			Res.UIString.STR_LOGIN_TITLE = array.getString("ui_login_title");
			Res.UIString.STR_OK = array.getString("ui_ok");
			Res.UIString.STR_PWD_MSG = array.getString("ui_pwd_msg");
			Res.UIString.STR_WELVITOR_TITLE = array.getString("ui_welvitor_title");
			Res.UIString.STR_DIALOG_TITLE = array.getString("ui_dialog_title");
			Res.UIString.STR_APN_CHECKING_MSG = array.getString("ui_apn_checking_msg");
			Res.UIString.STR_WEB_LOADING = array.getString("ui_web_loading");
			Res.UIString.STR_LOGIN_PRO_TITLE = array.getString("ui_login_progress_title");
			Res.UIString.STR_LOGIN_TEXT = array.getString("ui_login_text");
			Res.UIString.STR_GET_PHONENUM_FAIL = array.getString("ui_get_phoneNum_fail");
			Res.UIString.STR_GET_GPS_INFO_FAIL = array.getString("ui_get_GPS_fail");
			Res.UIString.STR_FUNCTION_NOTOK = array.getString("ui_function_not_ok");
			Res.UIString.STR_FORCE_UPDATE = array.getString("ui_force_update");
			Res.UIString.STR_UNFORCE_UPDATE = array.getString("ui_unforce_update");
			Res.UIString.STR_UPDATE_NOW = array.getString("ui_update_now");
			Res.UIString.STR_UPDATE_DOWNLOADING = array.getString("ui_update_downloading");
			Res.UIString.STR_UPDATE_EXIT = array.getString("ui_update_exit");
			Res.UIString.STR_UPDATE_LATER = array.getString("ui_update_later");
			Res.UIString.STR_DOWNLOAD_COMPLETE = array.getString("ui_download_complete");
			Res.UIString.STR_DOWNLOAD_FAIL = array.getString("ui_download_fail");
			Res.UIString.STR_MENU_CHANGE_ACCOUNT = array.getString("ui_menu_change_account");
			Res.UIString.STR_INPUT_NEW_DEVICE_CODE = array.getString("ui_input_new_device_code");
			Res.UIString.STR_LOADING_DATA = array.getString("ui_loading_data");
			Res.UIString.STR_ACCESS_NOT_NULL = array.getString("ui_access_num_not_null");
			Res.UIString.STR_CALENDAR_EVENT_TITLE_NOT_NULL = array.getString("calendar_event_title_not_null");
			Res.UIString.STR_CODE_NOT_CHANGE = array.getString("ui_code_not_change");
			// The GIS map key is loaded from the same string table as the interface text, so it is
			// replaced whenever that table is reloaded.
			Res.UIString.STR_GIS_MAP_KEY = array.getString("gis_map_key");
			Res.UIString.ERR_CHANGE_PWD_ERROR = array.getString("error_change_pwd_error");
			Res.UIString.ERR_TITLE = array.getString("error_title");
			Res.UIString.ERR_UNKNOW = array.getString("error_unknow");
			Res.UIString.ERR_CLIENTPARARM = array.getString("error_clientpararmeter");
			Res.UIString.ERR_FAIL_CONN_SERVER = array.getString("error_failconnectionserver");
			Res.UIString.ERR_IN_SERVER = array.getString("error_serverinternal");
			Res.UIString.ERR_PASSWORD = array.getString("error_password");
			Res.UIString.ERR_USERNOTEXIST = array.getString("error_usernotexist");
			Res.UIString.ERR_APN = array.getString("error_apn");
			// Keys are case-sensitive, so this one must appear in resource_str with the capital P
			// exactly as written.
			Res.UIString.ERR_CLIENTPROTOCOL = array.getString("error_clientProtocol");
			Res.UIString.ERR_IO_TRANSFER = array.getString("error_io_transfer");
			Res.UIString.ERR_JSON = array.getString("error_json");
			Res.UIString.ERR_SESSION_NOTEXIST = array.getString("error_session_not_exist");
			Res.UIString.ERR_USERORPWDWRONG = array.getString("error_useridorpwd_wrong");
			Res.UIString.ERR_DEVICE_NOTEXIST_BYCODE = array.getString("error_device_notexist_bycode");
			Res.UIString.ERR_NOT_EXIST_NODE = array.getString("error_node_not_exist");
			Res.UIString.ERR_ACCESS_ON_LOCK = array.getString("error_access_on_lock");
			Res.UIString.ERR_SESSION_INVALID = array.getString("error_session_invalid");
			Res.UIString.ERR_LOGIN_TIME_OUT = array.getString("error_login_time_out");
			Res.UIString.ERR_ACCESS_NOT_EXIST = array.getString("error_access_not_exist");
			Res.UIString.ERR_ROUTING_NOT_EXIST = array.getString("error_routing_not_exist");
			Res.UIString.ERR_ACCESS_NOT_INPUT = array.getString("error_access_not_input");
			Res.UIString.ERR_FIRST_NOT_OBD = array.getString("error_first_not_obd");
			Res.UIString.ERR_LAST_NOT_EXIST = array.getString("error_last_not_exist");
			Res.UIString.ERR_FIRST_NOT_EXIST = array.getString("error_first_not_exist");
			Res.UIString.ERR_WORKORDER_NOT_EXIST = array.getString("error_workorder_not_exist");
			Res.UIString.ERR_MORE_WORKORDERS = array.getString("error_more_workorder");
			Res.UIString.ERR_CODE_REPEAT = array.getString("error_code_repeat");
			Res.UIString.ERR_IMSI_NOT_FIND = array.getString("error_imsi_not_find");
			Res.UIString.ERR_PRODID_NOT_EXIST = array.getString("error_prodid_not_exist");
			Res.UIString.ERR_CUSTOMER_NOT_EXIST = array.getString("error_customer_not_exist");
			Res.UIString.ERR_CUSTOMER_TYPE_NOT_EXIST = array.getString("error_customer_type_not_exist");
			Res.UIString.ERR_CUSTOMER_AREA_NOT_EXIST = array.getString("error_customer_area_not_exist");
			Res.UIString.ERR_CUSTOMER_SERV_NOT_EXIST = array.getString("error_customer_serv_not_exist");
			Res.UIString.ERR_CUSTOMER_ACCTYPE_NOT_EXIST = array.getString("error_customer_acctype_not_exist");
			Res.UIString.ERR_CUSTOMER_DOWNLOAD_NOT_EXIST = array.getString("error_customer_download_not_exist");
			Res.UIString.ERR_CUSTOMER_MAX_DOWNLOAD_NOT_EXIST = array.getString("error_customer_max_download_not_exist");
			Res.UIString.STR_INI_BROWSER_LOAD = array.getString("ui_browser_loading");
			Res.UIString.ERR_CHANGE_ROUTE_WITHOUT_THIS = array.getString("error_change_route_without_this");
			Res.UIString.ERR_ROUTE_INVALID = array.getString("error_route_invalid");
			Res.UIString.ERR_CHANGE_ROUTE_FAIL = array.getString("error_change_route_fail");
			Res.UIString.ERR_SAVE_RESOURCE_PHOTO_FALL = array.getString("error_save_resource_photo_fail");
			Res.UIString.ERR_QUERY_RESOURCE_MICRO_PHOTO_FAIL = array.getString("error_query_resource_micro_photo_fail");
			Res.UIString.ERR_NO_RESOURCE_PHOTO = array.getString("error_no_resource_photo");
			Res.UIString.ERR_QUERY_RESOURCE_PHOTO_FAIL = array.getString("error_query_resource_photo_fail");
			Res.UIString.ERR_QUERY_RESOURCE_PHOTO_INFO_FAIL = array.getString("error_query_resource_photo_info_fail");
			Res.UIString.ERR_DELETE_RESOURCE_PHOTO_FAIL = array.getString("error_delete_resource_photo_fail");
			Res.UIString.STR_CITY_EMPTY = array.getString("ui_city_empty");
			Res.UIString.ERR_ROUTE_NO_CHANGED = array.getString("error_route_no_changed");
			Res.UIString.ERR_OBD_NOT_EXIST = array.getString("error_obd_not_exist");
			Res.UIString.ERR_PON_CHANGED = array.getString("error_pon_changed");
			Res.UIString.ERR_ROUTE_NOT_EFFICIENT = array.getString("error_route_not_efficient");
			Res.UIString.ERR_ACCESS_NUM_NOT_EXIST = array.getString("error_access_num_not_exist");
			Res.UIString.ERR_ACCESS_NUM_NO_ROUTE = array.getString("error_access_num_no_route");
			Res.UIString.ERR_OBD_NO_PORT = array.getString("error_obd_no_port");
			// From here the keys use the err_ prefix instead of error_; the lookup uses the
			// literal text, so the resource must use the same prefix.
			Res.UIString.ERR_CHANGEACCESS_ISNOT_XDSL = array.getString("err_changeaccess_isnot_xdsl");
			Res.UIString.ERR_CHANGEACCESS_ISNOT_NEWINSTALL = array.getString("err_changeaccess_isnot_newinstall");
			Res.UIString.ERR_CHANGEACCESS_NOT_CHANGEABLE = array.getString("err_changeaccess_not_changeable");
			Res.UIString.ERR_CHANGEACCESS_DEVICE_NOT_EXIST = array.getString("err_changeaccess_device_not_exist");
			Res.UIString.ERR_CHANGEACCESS_DEVICE_NOT_OBD = array.getString("err_changeaccess_device_not_obd");
			Res.UIString.ERR_CHANGEACCESS_DEVICE_NOT_EMPTYNODES = array.getString("err_changeaccess_device_not_emptynodes");
			Res.UIString.ERR_CHANGEACCESS_SP_INTERFACE_ERROR = array.getString("err_changeaccess_sp_interface_error");
			Res.UIString.ERR_RESOURCE_NOT_FOUND = array.getString("err_resource_not_found");
			// A new string needs both a Res.UIString field and a line here; order only matters for
			// which fields survive a missing key.
			Res.UIString.ERR_INSTALLORDER_NO_ORDERS = array.getString("err_installorder_no_orders");
		} catch (Exception e) {
			// The exception is logged and swallowed, so the constructor still returns normally;
			// callers cannot tell a failed load from a good one except by inspecting the fields.
			Log.e(TAG, "parseResFromJson", e);
		}
	}

}
