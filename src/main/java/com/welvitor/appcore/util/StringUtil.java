/*
 * Small string helpers: joining path segments onto a base URL with slashes, and a null-or-empty
 * test.
 */
package com.welvitor.appcore.util;

public class StringUtil {

    public static String getGetUrl(String baseUrl, String[] urls) {
        for (String uri : urls) {
            baseUrl = baseUrl + "/" + uri;
        }
        return baseUrl;
    }

    public static boolean isEmpty(String strCode) {
        return strCode == null || strCode.isEmpty();
    }

}
