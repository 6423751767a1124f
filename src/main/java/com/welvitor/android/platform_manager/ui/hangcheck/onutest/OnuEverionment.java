/*
 * Holds two process-wide mutable statics: a first-entry flag and a PON type.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public class OnuEverionment
{
    /**
     * 是否第一次进入onu测试
     */
    public static boolean firstTimeIn = true;

    public static int ponType = -1;


}
