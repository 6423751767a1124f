/*
 * Static map settings: a GPS switch and two map service addresses, of which the base map one can
 * be changed at runtime and the grid one is constant.
 */
package cn.com.teltator.livesdk.api.bean;

public class Config {

    public static boolean isGps = true;
    public static String MAP_BASE_URL = "http://203.0.113.13:6080/arcgis/rest/services/jilin/jilin_map/MapServer";
    public static final String MAP_GRID_URL = "http://203.0.113.13:6080/arcgis/rest/services/jilin/jilin_community/MapServer/0";
}
