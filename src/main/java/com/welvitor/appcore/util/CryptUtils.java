/*
 * Encrypts one string with Des3Util, returning an empty string instead of throwing when encryption
 * fails, which includes null input.
 */
package com.welvitor.appcore.util;

/**
 * 敏感字段（如登录密码）加密，与请求报文同用Des3
 */
public class CryptUtils {

    public static String encryptString(String text) {
        try {
            return Des3Util.encrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
