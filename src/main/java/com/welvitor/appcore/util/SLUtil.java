/*
 * Log-style entry points whose five methods all have empty bodies, so every call is a no-op and
 * logs nothing.
 */
package com.welvitor.appcore.util;

/**
 * 系统Log工具类
 */

public class SLUtil implements Constants{
        public static void dsys(String TAG,String msg) {
        }
        public static void esys(String TAG,String msg) {
        }
        public static void isys(String TAG,String msg) {
        }
        public static void vsys(String TAG,String msg) {
        }
        public static void wsys(String TAG,String msg) {
        }
}
