/*
 * Turns a licence error number into display text.
 */
package com.brimero.baihe;

/**
 * 授权错误码的说明文字。
 */
public class LicenseError {

    public static String ErrnoStr(int nErr) {
        switch (nErr) {
            case 0:
                return "成功";
            case -262:
                return "授权服务器忙";
            case -1281:
                return "连接异常";
            default:
                // A code without a case returns generic text that carries the number, e.g. -5
                // gives 错误码 -5.
                return "错误码 " + nErr;
        }
    }
}
