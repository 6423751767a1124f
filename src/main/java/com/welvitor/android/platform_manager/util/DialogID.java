package com.welvitor.android.platform_manager.util;

/**
 * 对话框ID 一般的消息 CONFIRM 询问用户确认 PROGRESS 显示某工作的进度 INFO 显示一般信息
 */
enum DialogID {
    /**
     * Adding or reordering constants shifts the ordinal() of every constant after it.
     */
    DLG_ERROR, // 错误信息
    DLG_MSG, // 一般的消息
    DLG_CONFIRM, // 询问用户确认
    DLG_PROGRESS, // 显示某工作的进度
    DLG_INFO, // 显示一般信息
    DLG_HELP, // 显示帮助信息
    DLG_UPDATE_MSG,// 有更新时的消息
    DLG_lOGIN_ERROR, // 系统登录异常对话框
    DLG_DOWNLOAD_PROGRESS,  // 下载文件进度条
    DLG_DATE_PICKER,         //日期选择器
    DLG_TIME_PICKER         //时间选择器
}
