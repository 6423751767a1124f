/*
 * Loads the bundled system.properties asset and turns its entries into the server URLs that the
 * app reads from static fields on MobliePlatform_GlobalVariable and GIS_GlobalVariable. setIP
 * first sets two base addresses, OSS_IP on each of those classes, either from the IP, PORT and
 * context keys in the file or from the caller's ip. It then builds each endpoint by appending that
 * endpoint's property value to the matching base. Because the endpoints read OSS_IP back from the
 * globals, the base assignments must run before them. Any failure is caught and logged, so callers
 * get no exception and no return value to check.
 */
package com.welvitor.android.platform_manager.config;

import android.content.Context;

import com.welvitor.android.frameworkbaseproject.log.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * Holds only static state and one static method, so it is used without an instance, and the
 * properties are reread from assets on every call rather than cached.
 */
public class IniConfig{
	  
		  /**
		   * Log tag passed, together with the caught exception, in the catch block at the end of
		   * setIP.
		   */
		  private final static String TAG = "IniConfig";	  
		  /**
		   * Precondition: ip must not be null, because ip.equals is called on it inside the try. A
		   * null ip would raise a NullPointerException there, be logged, and leave every global
		   * unchanged, since no assignment has run yet. mContext is used only to reach the app's
		   * assets. Calling again with a different ip rebuilds every field below from a fresh read
		   * of the file.
		   */
		  public static void setIP( String ip ,Context mContext)
		  {	
		    // One try covers the read and every assignment, so an exception part way through
		    // leaves earlier fields with new values and later ones with whatever they held before.
		    try {
		    	// The file must ship in the app's assets under exactly this name; if it is absent,
		    	// open throws, the catch logs it, and none of the URLs change.
		    	InputStream in = mContext.getAssets().open("system.properties");
		    	 Properties p = new Properties();
		         // The inner finally closes the asset stream whether or not load succeeds, and a
		         // load failure still propagates to the outer catch.
		         try { p.load(in); } finally { in.close(); }
		         // an empty ip means the address is built from IP and PORT in the properties file
		         if(ip.equals("")){
		        	 // getProperty returns null for an absent key, and string concatenation then
		        	 // writes the literal text null into the URL, so every key used here and below
		        	 // needs an entry in the file.
		        	 String mIp = p.getProperty("IP");
		        	 String mPort = p.getProperty("PORT");
		        	 MobliePlatform_GlobalVariable.OSS_IP = "http://" + mIp + ":" + mPort
				       +   p.getProperty("CONTEXT");
		        	 //地图模块接口
		        	 GIS_GlobalVariable.OSS_IP = "http://" + mIp + ":" + mPort
						       +   p.getProperty("GIS_CONTEST");
		        	 
		        	 // IP_PORT shares host and port with OSS_IP but takes the PACKAGENAME suffix,
		        	 // and no later assignment in this method reads it.
		        	 MobliePlatform_GlobalVariable.IP_PORT =  "http://" + mIp + ":" + mPort
		 			       +   p.getProperty("PACKAGENAME");
		        	
		         }else{

		        	 MobliePlatform_GlobalVariable.OSS_IP = ip +   p.getProperty("CONTEXT");
		        	//地图模块接口
		        	 GIS_GlobalVariable.OSS_IP = ip +  p.getProperty("GIS_CONTEST");
		        	 
		        	 // As in the other branch, the GIS base and IP_PORT take their own suffixes
		        	 // from the file, so the three bases can point to different paths on the same
		        	 // server. XMPPHost, set next, is copied from the file as is and ignores ip
		        	 // entirely.
		        	 MobliePlatform_GlobalVariable.IP_PORT =  ip +   p.getProperty("PACKAGENAME");
		         }
		         
		         //XMPP连接地址
		         MobliePlatform_GlobalVariable.XMPPHost = p.getProperty("XMPPHost");
		    	 //登录验证URL
		         MobliePlatform_GlobalVariable.LOGIN_ADDRESS = MobliePlatform_GlobalVariable.OSS_IP + p.getProperty("LOGIN_ADDRESS");
		         //上传百度地址信息
		         MobliePlatform_GlobalVariable.BAIDU_LOCATION_UPLOAD = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("BAIDU_LOCATION_UPLOAD");
		         //添加卡片
		         MobliePlatform_GlobalVariable.GET_ADD_CARD_DATA = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_ADD_CARD_DATA");
		         //保存卡片
		         MobliePlatform_GlobalVariable.SAVE_RELATIOS_OF_USER_AND_CARD = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("SAVE_RELATIOS_OF_USER_AND_CARD");
		         //获取应用界面
		         MobliePlatform_GlobalVariable.GET_APP = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_APP");
		         //保存应用
		         MobliePlatform_GlobalVariable.SAVE_STAFF_APPS = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("SAVE_STAFF_APPS");
		         //获得照片列表
		         MobliePlatform_GlobalVariable.GET_POHOT_LIST = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_POHOT_LIST");
		         //上传照片
		         MobliePlatform_GlobalVariable.PHOTO_UP = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("PHOTO_UP");
		         //上传系统头像
		         MobliePlatform_GlobalVariable.UPLOAD_HEAD_IMAGE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("UPLOAD_HEAD_IMAGE");
		         //上传手机相册头像
		         MobliePlatform_GlobalVariable.UPLOAD_HEAD_IMAGE_ANDROID = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("UPLOAD_HEAD_IMAGE_ANDROID");
		         // From here on, each MobliePlatform_GlobalVariable field is the current OSS_IP
		         // plus the value stored under a key spelled like the field. Adding an endpoint
		         // therefore means adding both the key to system.properties and an assignment
		         // here.
		         MobliePlatform_GlobalVariable.GET_GUIDE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_GUIDE");
		         //个人信息
		         MobliePlatform_GlobalVariable.PERSONAL_INFORMATION = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("PERSONAL_INFORMATION");
                 //卡片保存排序
		         MobliePlatform_GlobalVariable.SAVE_THE_CARDS_SORT = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("SAVE_THE_CARDS_SORT");
		         //应用详情
		         MobliePlatform_GlobalVariable.GET_APP_DETAIL = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_APP_DETAIL");
		         //应用：下载次数加1
		         MobliePlatform_GlobalVariable.DOWNLOAD_APP_ADD = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("DOWNLOAD_APP_ADD");
		         //资管：资源全局搜索
		         MobliePlatform_GlobalVariable.GET_RES_SEARCH = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_RES_SEARCH");
		         //工单提醒
		         MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_WORK_ORDER_LIST");
		         //单点登录：删除Session
		         MobliePlatform_GlobalVariable.DELETE_SESSION = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("DELETE_SESSION");
		         //获取关注的资源列表
		         MobliePlatform_GlobalVariable.GET_FOCUS_RES_LIST = MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("GET_FOCUS_RES_LIST");
		         //设置关注资源
		         MobliePlatform_GlobalVariable.SET_COLLECTSTATE = MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("SET_COLLECTSTATE");
		         //获得关注的工单列表
		         MobliePlatform_GlobalVariable.GET_FOCUS_ORDER_LIST = MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("GET_FOCUS_ORDER_LIST");
		       //资管：获取待办数量
		         MobliePlatform_GlobalVariable.GET_MYTODO_SUM = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_MYTODO_SUM");
		         // Order among these endpoint lines does not matter, since each reads only OSS_IP
		         // and its own key; only the base assignments at the top must come first.
		         MobliePlatform_GlobalVariable.UPDATE_STAFFINFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("UPDATE_STAFFINFO");
		       //获取统计信息
		         MobliePlatform_GlobalVariable.RES_SPACE_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("RES_SPACE_INFO");
		         // The RES_*_INFO group and SELECT_RESBYAREA share OSS_IP, so they differ only in
		         // the path text their keys supply.
		         MobliePlatform_GlobalVariable.RES_WIRELESS_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("RES_WIRELESS_INFO");
		         MobliePlatform_GlobalVariable.RES_TRANSMISSION_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("RES_TRANSMISSION_INFO");
		         MobliePlatform_GlobalVariable.RES_COLLECTION_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("RES_COLLECTION_INFO");
		         MobliePlatform_GlobalVariable.RES_CORENETWORK_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("RES_CORENETWORK_INFO");
		         MobliePlatform_GlobalVariable.SELECT_RESBYAREA = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("SELECT_RESBYAREA");
		         //gis地图模块：故障上报
		         MobliePlatform_GlobalVariable.GET_REPORT_MAP = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_REPORT_MAP");
		         // REGISTER_STAFF is prefixed with OSS_IP like the rest, so it follows the same
		         // server that the ip argument or the IP and PORT keys selected.
		         MobliePlatform_GlobalVariable.REGISTER_STAFF = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("REGISTER_STAFF");
		      
		         //资管扫码定位功能
		         MobliePlatform_GlobalVariable.GET_LOCATION_RESINFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_LOCATION_RESINFO");
		         // Each of these QR-code and label lines stands alone, so a missing key corrupts
		         // only the field on its own line.
		         MobliePlatform_GlobalVariable.GET_RES_BY_QRCODE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_RES_BY_QRCODE");
		         MobliePlatform_GlobalVariable.GET_RES2DCODE_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_RES2DCODE_INFO");
		         MobliePlatform_GlobalVariable.GET_LABLE_CONTENT = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_LABLE_CONTENT");
		         MobliePlatform_GlobalVariable.GET_LABEL_TEMPLATE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_LABEL_TEMPLATE");
		         //资管首页统计
		         MobliePlatform_GlobalVariable.GET_RES_MAIN = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_RES_MAIN");
		       //评论回复功能
		         MobliePlatform_GlobalVariable.GET_APP_COMMENTS = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_APP_COMMENTS");
		         MobliePlatform_GlobalVariable.ADD_COMMENT_DATA = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("ADD_COMMENT_DATA");
		         //通信录地址
		         MobliePlatform_GlobalVariable.GET_CONTACT_MSIC = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_CONTACT_MSIC");	
		         // GET_CONTACT_INFO and SET_COLLECT_STATE read their own keys. SET_COLLECT_STATE
		         // is a separate entry from SET_COLLECTSTATE above, even though the names are
		         // close.
		         MobliePlatform_GlobalVariable.GET_CONTACT_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_CONTACT_INFO");
		         MobliePlatform_GlobalVariable.SET_COLLECT_STATE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("SET_COLLECT_STATE");		       
		         //app升级列表获取地图下载列表
		         MobliePlatform_GlobalVariable.GET_MAP_DOWNLOAD_LIST = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_MAP_DOWNLOAD_LIST"); 
		        // 行业接口
		         MobliePlatform_GlobalVariable.USER_INFO_GET = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("USER_INFO_GET");
		         // These lines also reuse OSS_IP; pointing them at another host would need a
		         // separate base like the GIS one.
		         MobliePlatform_GlobalVariable.QUERY_CITY = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("QUERY_CITY");
		         MobliePlatform_GlobalVariable.EQP_QUERY_DEVICES = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("EQP_QUERY_DEVICES");
		         MobliePlatform_GlobalVariable.EQP_QUERY_PORT = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("EQP_QUERY_PORT");
		         MobliePlatform_GlobalVariable.CHANGE_MOBILE_SERVICE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("CHANGE_MOBILE_SERVICE");
		         MobliePlatform_GlobalVariable.GET_ORDER_WAITE = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GET_ORDER_WAITE");
		         MobliePlatform_GlobalVariable.QUERY_EQP_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("QUERY_EQP_INFO");
		         MobliePlatform_GlobalVariable.QUERY_PORT_INFO = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("QUERY_PORT_INFO");
		         MobliePlatform_GlobalVariable.CHECKED_PORT = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("CHECKED_PORT");
		         MobliePlatform_GlobalVariable.IS_SAME_PON = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("IS_SAME_PON");
		         MobliePlatform_GlobalVariable.GRAFT_EQP = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("GRAFT_EQP");		         
		         //地图模块接口
		         GIS_GlobalVariable.QRY_NEAREST_RES = GIS_GlobalVariable.OSS_IP +  p.getProperty("QRY_NEAREST_RES");
		         // The GIS endpoints are built on GIS_GlobalVariable.OSS_IP, which took
		         // GIS_CONTEST rather than CONTEXT as its suffix. They may therefore sit under a
		         // different path than the MobliePlatform endpoints while sharing host and port.
		         GIS_GlobalVariable.QRY_RES = GIS_GlobalVariable.OSS_IP +  p.getProperty("QRY_RES");
		         GIS_GlobalVariable.QRY_NEIGHBORHOODING_RES = GIS_GlobalVariable.OSS_IP +  p.getProperty("QRY_NEIGHBORHOODING_RES");
		         GIS_GlobalVariable.QRY_RES_BYGUIDE = GIS_GlobalVariable.OSS_IP +  p.getProperty("QRY_RES_BYGUIDE");
		         GIS_GlobalVariable.ADD_LABEL = GIS_GlobalVariable.OSS_IP +  p.getProperty("ADD_LABEL");
		         GIS_GlobalVariable.QRY_RES_GEOMETRYS = GIS_GlobalVariable.OSS_IP +  p.getProperty("QRY_RES_GEOMETRYS");
		         GIS_GlobalVariable.RES_LOCATION_CORRECT = GIS_GlobalVariable.OSS_IP +  p.getProperty("RES_LOCATION_CORRECT");
		         //上传图片、视频
		         MobliePlatform_GlobalVariable.UPLOAD_RES_MEDIA = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("UPLOAD_RES_MEDIA");
		         //规划网获取小区信息
		         MobliePlatform_GlobalVariable.QUERY_XIAOQU = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("QUERY_XIAOQU");
		     //  首页工单任务的接口
		         MobliePlatform_GlobalVariable.COVER_ADRESS = MobliePlatform_GlobalVariable.OSS_IP +   p.getProperty("COVER_ADRESS");
		         // OrderFlowInstDetailActivity 
		         MobliePlatform_GlobalVariable.ORDER_DETAIL_INFO =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("ORDER_DETAIL_INFO");
		         // 2D转3D接口
		         MobliePlatform_GlobalVariable.TO_CROSS_DIMENSION =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("TO_CROSS_DIMENSION");
		         // 地址修正模糊匹配接口
		         MobliePlatform_GlobalVariable.FIND_ADDRESS =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("FIND_ADDRESS");
		         // 地址修正更新接口
		         MobliePlatform_GlobalVariable.UPDATE_ADDRESS =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("UPDATE_ADDRESS");
		         // 地址查询接口
		         MobliePlatform_GlobalVariable.ADDRESSQUERY =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("ADDRESSQUERY");
		         // 资源语义化接口
		         MobliePlatform_GlobalVariable.RESANTIC =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("RESANTIC");
		         // 获取小区列表
		         MobliePlatform_GlobalVariable.QUERYCOMADD =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("QUERYCOMADD");
		         // 地址校验  验证地址地址是否存在资源  
		         MobliePlatform_GlobalVariable.CHECKACCOUNT =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("CHECKACCOUNT");
		         // 地址校验 获取详情 获取地址详情    
		         MobliePlatform_GlobalVariable.QUERYCHECKORDERDETAIL =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("QUERYCHECKORDERDETAIL");
		         // 地址校验 获取地址   
		         MobliePlatform_GlobalVariable.QUERYCOMADR =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("QUERYCOMADR");
		         // 地址校验 获取地址校验列表    
		         MobliePlatform_GlobalVariable.GETCHECKGRIDVIEW =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("GETCHECKGRIDVIEW");
		         // 地址校验 按照规划网提交实获取地址校验表    
		         MobliePlatform_GlobalVariable.CHECKUSERREGIONSUBMITSERVICE =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("CHECKUSERREGIONSUBMITSERVICE");
		         // 设备端口软开关数据接口    
		         MobliePlatform_GlobalVariable.GET_DEV_PORTS =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("GET_DEV_PORTS");
		         
		         // GIS_BLIND_REPORT is a MobliePlatform_GlobalVariable field and is built on that
		         // class's OSS_IP, not on the GIS base.
		         MobliePlatform_GlobalVariable.GIS_BLIND_REPORT =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("GIS_BLIND_REPORT");
		         
		         // 获取详情 获取地址详情
		         MobliePlatform_GlobalVariable.INIT_BDINFO =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("INIT_BDINFO");
		         
		         // 地址核实
		         MobliePlatform_GlobalVariable.GET_SORCE =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("GET_SORCE");
		         // 查询比较后的结果
		         MobliePlatform_GlobalVariable.GUERY_COMPARE_BASIC_DATA =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("GUERY_COMPARE_BASIC_DATA");
		         // 更新基础信息
		         MobliePlatform_GlobalVariable.UPDATE_BDINFO =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("UPDATE_BDINFO");
		         // 上传网络信息
		         MobliePlatform_GlobalVariable.UPDATE_QUALITY_INFO =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("UPDATE_QUALITY_INFO");
		         
		         // Like the update line above it, this reads its own key, so the query and update
		         // URLs can be configured independently.
		         MobliePlatform_GlobalVariable.GUERY_QUALITY_INFO =  MobliePlatform_GlobalVariable.OSS_IP+   p.getProperty("GUERY_QUALITY_INFO");
		         
		         // Here the concatenation has no spacing, but the result is the same
		         // OSS_IP-plus-value form as every other endpoint.
		         MobliePlatform_GlobalVariable.ON_KEY_GET =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("ON_KEY_GET");
		         
		         // COMMON_HTTP_REQUEST is assigned the same way, so any generic request sent
		         // through it also goes to the server chosen at the top.
		         MobliePlatform_GlobalVariable.COMMON_HTTP_REQUEST =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("COMMON_HTTP_REQUEST");
		         //以下接口为影像宝中常用的接口
		         MobliePlatform_GlobalVariable.MODEM_REGISTER =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("MODEM_REGISTER");
		         // ACTIVATEPORT and UNACTIVATEPORT read separate keys, so both entries must be
		         // present for both fields to hold usable URLs.
		         MobliePlatform_GlobalVariable.ACTIVATEPORT =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("ACTIVATEPORT");
		         MobliePlatform_GlobalVariable.UNACTIVATEPORT =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("UNACTIVATEPORT");
		         
		         
		         //根据配置文件请求服务器,根据userId获取小区信息
		         MobliePlatform_GlobalVariable.GET_STAFF_AREA =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("GET_STAFF_AREA");
		         // The three PIC_RESOURCE fields each take their own key, so delete, insert and
		         // get may point at different paths.
		         MobliePlatform_GlobalVariable.DELETE_PIC_RESOURCE =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("DELETE_PIC_RESOURCE");
		         MobliePlatform_GlobalVariable.INSERT_PIC_RESOURCE =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("INSERT_PIC_RESOURCE");
		         MobliePlatform_GlobalVariable.GET_PIC_RESOURCE =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("GET_PIC_RESOURCE");
		         // This is the last assignment in the try; once it runs, every field above has
		         // been rebuilt for this call's ip.
		         MobliePlatform_GlobalVariable.UPDATE_RES_POS =  MobliePlatform_GlobalVariable.OSS_IP+p.getProperty("UPDATE_RES_POS");	         
		      } catch (Exception e) {
		    	  // Any exception, including a missing asset, a failed read or a null ip, ends up
		    	  // here with the tag and exception passed to the project's Log.e. setIP then
		    	  // returns normally, so callers cannot tell that the URLs were left stale or half
		    	  // updated.
		    	  Log.e(TAG, "setIP exception", e);
		      }
		  }
	  
}
