/*
 * Groups shared constants: string keys and result markers, integer identifiers for the four modes
 * and two PON types, and one message code for socket errors.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public class Const {
    public static final String KEY_MESSAGE = "MESSAGE";
    public static final String EXIT = "EXIT";
    public static final String FAIL = "FAIL";
    public static final String KEY_INFO = "INFO";
    /**
     * SUCCESS is the string "0", not a number or boolean, so results must be compared with equals
     * against this string.
     */
    public static final String SUCCESS = "0";
    /**
     * onu模式标识
     */
    public static final int ONU_MODE = 1;
    /**
     * wan模式标识
     */
    public static final int WAN_MODE = 2;
    /**
     * adsl模式标识
     */
    public static final int ADSL_MODE = 3;
    /**
     * 高速模式标识
     */
    public static final int HIGH_SPEED_MODE = 4;

    /**
     * gpon类型标识
     */
    public static final int PONTYPE_GPON = 1;
    /**
     * epon类型标识
     */
    public static final int PONTYPE_EPON = 2;

    /**
     * show the error info from socket
     */
    public static final int SHOW_SOCKETERROR_INFO = 10000;
}
