/*
 * Holds GIS service endpoints as static fields: two fixed ArcGIS MapServer REST URLs, plus several
 * query-path strings that start null and need to be assigned elsewhere before they are used.
 */
package com.welvitor.android.platform_manager.config;

public class GIS_GlobalVariable {
	public static final String XjResMapServiceURL = "http://203.0.113.10:18147/arcgis/rest/services/xj_res_73_1/MapServer";
	public static final String XjTileMapServiceURL = "http://203.0.113.10:18068/arcgis/rest/services/xjyd_t/xjallbase_0905/MapServer";
	public static String OSS_IP;
	/**
	 * 搜索资源
	 */
	public static String QRY_RES;
	public static String QRY_RES_GEOMETRYS;
	
	/**
	 * 根据资源类型查询资源
	 */
	public static String QRY_RES_BYGUIDE;
	
	/**
	 * 根据经纬度查询周边资源
	 */
	public static String QRY_NEIGHBORHOODING_RES;
	
	/**
	 * 查询最近的资源
	 */
	public static String QRY_NEAREST_RES;
	
	/**
	 * 资源位置纠正
	 */
	public static String RES_LOCATION_CORRECT;
	
	public static String ADD_LABEL;
	
	
}
