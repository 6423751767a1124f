package com.welvitor.csdw.util;

/**
 * 巡检页面回调：子项操作完成后通知页面刷新
 */
public interface XjCallBack {
    void doBack();
}
