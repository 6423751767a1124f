/*
 * Assigns each command of a numbered message protocol a fixed integer code: consecutive values 1
 * to 54, plus MSG_MAX at 100 as an upper bound. getValue returns this explicit code, not
 * ordinal(), so reordering the constants leaves codes unchanged, while changing a number changes
 * what is matched. Senders and receivers should compare getValue results rather than ordinals. No
 * lookup from an integer back to a constant is defined here, so a reverse mapping has to scan
 * values().
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public enum CmdMessage{
    /**
     * 启动宽带
     */
    MSG_START_PPPOE(1),
    /**
     * 停止宽带
     */
    MSG_STOP_PPPOE(2),
    /**
    * 宽带状态查询
     */
    MSG_QUERYSTATUS_PPPOE(3),
    /**
     * 交换机模式设置
     */
    MSG_SWITCH_MODE_SET(4),
    /**
     * 交换机模式查询
     */
    MSG_SWITCH_MODE_GET(5),
    /**
     * GPIO 灯口打开
     */
    MSG_OPEN_GPIO(6),
    /**
     * GPIO 灯口关闭
     */
    MSG_CLOSE_GPIO(7),
    /**
     * 设备信息获取
     */
    MSG_DEVICE_INFO_GET(8),
    /**
     * PON侧信息获取
     */
    MSG_PON_INFO_GET(9),
    /**
     * 远程地址信息获取
     */
    MSG_REMOTE_INFO_GET(10),
    /**
     * tr069信息查询
     */
    MSG_TR069_INFO_GET(11),
    /**
     * tr069配置设置
     */
    MSG_TR069_SET(12),
    /**
     * lan口信息获取
     */
    MSG_LAN_INFO_GET(13),
    /**
     * lan口信息设置
     */
    MSG_LAN_SET(14),
    /**
     * loid信息查询
     */
    MSG_LOID_GET(15),
    /**
     * loid信息设置
     */
    MSG_LOID_SET(16),
    /**
     * wan口信息查询
     */
    MSG_WAN_INFO_GET(17),
    /**
     * wan口添加
     */
    MSG_WAN_ADD(18),
    /**
     * wan口配置信息设置
     */
    MSG_WAN_SET(19),
    /**
     * wan口删除
     */
    MSG_WAN_DELETE(20),
    /**
     * mac地址设置
     */
    MSG_MAC_SET(21),
    /**
     * mac地址查询
     */
    MSG_MAC_GET(22),
    /**
     * sn码设置
     */
    MSG_SN_SET(23),
    /**
     * sn码查询
     */
    MSG_SN_GET(24),
    /**
     * 下载镜像请求返回
     */
    MSG_DOWNLOAD_IMAGE_START(25),
    /**
     * 镜像下载结束
     */
    MSG_DOWNLOAD_IMAGE_END(26),
    /**
     * 镜像下载进度
     */
    MSG_DOWNLOADING(27),
    /**
     * 系统重启
     */
    MSG_SYSTEM_REBOOT(28),
    /**
     * wan口链接状态获取
     */
    MSG_WAN_STATUS_GET(29),
    /**
     * gpon注册状态获取
     */
    MSG_GPON_REGISTER_STATUS_GET(30),
    /**
     * 宽带拨号状态获取
     */
    MSG_PPPOE_STATUS_GET(31),
    /**
     * FTP测速开始
     */
    MSG_START_FTP_SPEEDTEST(32),
    /**
     * FTP测速停止
     */
    MSG_STOP_FTP_SPEEDTEST(33),
    /**
     * FTP测速结果获取
     */
    MSG_GET_FTP_SPEEDTEST(34),
    /**
     * HTTP测速开始
     */
    MSG_START_HTTP_SPEEDTEST(35),
    /**
     * HTTP测速停止
     */
    MSG_STOP_HTTP_SPEEDTEST(36),
    /**
     * HTTP测速结果获取
     */
    MSG_GET_HTTP_SPEEDTEST(37),
    /**
     * ping执行
     */
    MSG_PING(38),
    /**
     * ping结果获取
     */
    MSG_PING_GET(39),
     /**
     * traceroute执行
     */
    MSG_TRACEROUTE(40),
    /**
     * traceroute结果获取
     */
    MSG_TRACEROUTE_GET(41),
    /**
     * route表查询
     */
    MSG_ROUTE_GET(42),
    /**
     * ifconfig表查询
     */
    MSG_IFCONFIG_GET(43),
    /**
     * 模式切换
     */
    MSG_MODE_BRIDGE_MIRROR(44),

    /**
     * From here to 54 the numbering continues with no gaps, so a command added before MSG_MAX
     * would take 55 and must stay below 100.
     */
    MSG_PON_TYPE_GET(45),
    /**
     * 关注网卡
     */
    MSG_IFCONFIG(46),
    /**
     * 开启IPTV
     */
    MSG_START_IPTV(47),
    /**
     * 停止IPTV
     */
    MSG_STOP_IPTV(48),
    /**
     *查询IPTV状态
     */
    MSG_GET_IPTV(49),
    /**
     * 获取长度、周期
     */
    MSG_GET_PON_ID(50),

    MSG_GET_WLAN(51),


    MSG_SET_WLAN(52),


    /**
     * Codes 53 and 54 form a start and get pair like the FTP and HTTP speed-test groups above, but
     * with no matching stop code.
     */
    MSG_START_SOCKET_SPEEDTEST(53),

    MSG_GET_SOCKET_SPEEDTEST(54),

    /**
     * 最大命令标识
     */
    MSG_MAX(100);

    /**
     * The initial 0 is always overwritten, because every constant passes an explicit code to the
     * constructor.
     */
    private int value = 0;

    /**
     * Enum constructors are implicitly private, so codes can only come from the constant list
     * above.
     */
    CmdMessage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
