/*
 * Groups the fixed strings for IP mode, route mode and service type in three nested classes, used
 * as OnuConst.IP_MODE.DHCP and so on.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

/**
 * onu的常量类
 */
public class OnuConst {

    /**
     * These are inner, non-static classes, but their compile-time string constants are still read
     * through the class name without an instance.
     */
    public class IP_MODE{
        public final static String DHCP = "DHCP";
        public final static String Static = "Static";
        public final static String PPPoE = "PPPoE";

    }
    public class ROUTE_MODE{
        /**
         * 路由模式
         */
        public final static String Route = "Route";
        /**
         * 桥接模式
         */
        public final static String Bridge = "Bridge";
    }
    /**
     * TR069_INTERNET is a separate value, so an equality check against TR069 alone does not match
     * the combined service.
     */
    public class SERVICE_TYPE{
        /**
         * TR069服务
         */
        public final static String TR069 = "TR069";
        /**
         * TR069,INTERNET融合服务
         */
        public final static String TR069_INTERNET = "TR069_INTERNET";
        /**
         * 上网服务
         */
        public final static String INTERNET = "INTERNET";

        /**
         * 其他服务
         */
        public final static String OTHER = "OTHER";
    }

}
