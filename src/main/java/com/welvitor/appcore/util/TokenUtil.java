/*
 * Holds one mutable, process-wide token string, empty until some caller assigns it.
 */
package com.welvitor.appcore.util;

/**
 * @class:TokenUtil.java
 * @describe:token辅助工具类
 */
public class TokenUtil {

    public static String TOKEN = "";
}
