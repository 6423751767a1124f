package com.android.labelprintsdk.presenter;

/**
 * Print job outcome codes; OK is the only non-failure value.
 */
public enum PrintFailReason {
    OK, //OK
    IsPrinting, //打印中
    IsRotating, //卷没停
    VolTooLow, //电量低
    VolTooHigh, //电压太高
    TphNotFound, //打印头没找到
    TphTooHot, //打印头过热
    TphOpened, //打印头打开
    CoverOpened, //机器盖打开
    NoPaper, //无纸
    Cancelled, //用户取消
    Timeout, //超时
    Other //sth else

}
