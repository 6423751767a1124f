package com.welvitor.csdw.util;

/**
 * 定义 接口 回调
 */

public interface CallBack {
    //传递的数据自定义 这里只是传递了一个字符串
    public void onUpdateDate(String val);
}
