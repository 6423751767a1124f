package com.zalmenia.print.postek.View;

/**
 * Excel打印挂牌标签(由SelectAttribute进入)：与printExcelG同一界面和打印流程.
 */
public class PrintExcelCTG extends printExcelG {
}
