/*
 * Translates integer status codes into Chinese display text, with one static switch per kind of
 * status and no shared state. Each method returns "未知" for any code it does not list, so an
 * out-of-range or negative code never throws.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public class OnuDict {
    /**
     * Codes 0 to 7 each describe how reporting failed to complete, and only 8 means success; for
     * example, 8 returns the success text and 9 returns the fallback.
     */
    public static String getINFOREPORT(int code) {
        switch (code) {
            case 0:
                return "未上报（家庭网关正在启动）";
            case 1:
                return "未上报（无ACS配置参数）";
            case 2:
                return "未上报（无管理通道DNS信息）";
            case 3:
                return "未上报（ACS域名解析失败）";
            case 4:
                return "未上报（无远程管理WAN连接）";
            case 5:
                return "未上报（远程管理WAN连接未生效）";
            case 6:
                return "上报过程中断";
            case 7:
                return "上报无回应";
            case 8:
                return "上报成功";
            default:
                return "未知";
        }
    }

    /**
     * Accepts only 0 to 2; 3 or higher falls through to the fallback.
     */
    public static String getITMSCONNECTTYPE(int code) {
        switch (code) {
            case 0:
                return "未收到远程连接请求";
            case 1:
                return "ITMS发起的远程连接过程中断";
            case 2:
                return "ITMS发起的远程连接过程成功";
            default:
                return "未知";
        }
    }

    /**
     * Code 0 means configuration is still in progress, not success; success is 1.
     */
    public static String getSERVICECONFIGTYPE(int code) {
        switch (code) {
            case 0:
                return "正在接受ITMS发起的远程业务配置";
            case 1:
                return "业务配置成功";
            case 2:
                return "业务配置失败";
            case 3:
                return "未收到远程业务配置";
            default:
                return "未知";
        }
    }

    /**
     * Maps 0 to 4 to short alarm names, with 0 meaning no alarm.
     */
    public static String getAlarmInfo(int code) {
        switch (code) {
            case 0:
                return "NONE";
            case 1:
                return "LOS";
            case 2:
                return "LOF";
            case 3:
                return "SF";
            case 4:
                return "SD";
            default:
                return "未知";
        }
    }

    /**
     * Returns the same string as getAlarmInfo for every code, including the fallback.
     */
    public static String getConnectType(int code) {
        switch (code) {
            case 0:
                return "NONE";
            case 1:
                return "LOS";
            case 2:
                return "LOF";
            case 3:
                return "SF";
            case 4:
                return "SD";
            default:
                return "未知";
        }
    }

    /**
     * Codes 2 to 4 separate the LOID authentication failures: LOID not found, wrong password, and
     * a conflict with a device already authenticated under that LOID.
     */
    public static String getLoIdStatus(int code) {
        switch (code) {
            case 0:
                return "初始状态";
            case 1:
                return "认证成功";
            case 2:
                return "LOID不存在";
            case 3:
                return "LOID存在，但是 password错误";
            case 4:
                return "LOID冲突，即已有该 LOID的 ONU认证成功";
            default:
                return "未知";
        }
    }

    /**
     * Numbering starts at 1, so 0 falls to the default; 8 is listed explicitly but returns the
     * same text as the default.
     */
    public static String getPonStatus(int code) {
        switch (code) {
            case 1:
                return "初始化状态";
            case 2:
                return "待命状态";
            case 3:
                return "序列码状态";
            case 4:
                return "测距状态";
            case 5:
                return "操作状态";
            case 6:
                return "POPUP-status";
            case 7:
                return "紧急停止状态";
            case 8:
                return "未知";
            default:
                return "未知";
        }
    }
}
