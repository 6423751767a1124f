/*
 * Receives a printer's result as a readable message string.
 */
package com.welvitor.csdw.util.tabprint;

/**
* @描述: 用来设置打印结果的返回回调
*/

public interface PrinterCallBack {
     void onResult(String msg);
}
