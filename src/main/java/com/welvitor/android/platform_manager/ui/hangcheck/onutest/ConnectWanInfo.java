/*
 * Holds the display fields of one WAN connection as plain strings, filled through setters and read
 * back through getters with no validation or conversion.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

/**
 * wan连接信息
 */
public class ConnectWanInfo {
    /**
     * 描述信息
     */
    private String desc;
    /**
     * 路由模式
     */
    private String routeModel;
    /**
     * VLAN ID
     */
    private String vlanId;
    /**
     * 连接状态
     */
    private String connStatus;
    /**
     * ip地址
     */
    private String ipaddress;

    /**
     * Unlike the two status fields below, dns has no default and reads as null until it is set.
     */
    private String dns;

    /**
     * Defaults to "/" rather than null, so a status that is never set still shows as a
     * placeholder; pppoeStatus below uses the same default.
     */
    private String voipStatus = "/";

    private String pppoeStatus = "/";

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getVoipStatus() {
        return voipStatus;
    }

    public void setVoipStatus(String voipStatus) {
        this.voipStatus = voipStatus;
    }

    public String getPppoeStatus() {
        return pppoeStatus;
    }

    public void setPppoeStatus(String pppoeStatus) {
        this.pppoeStatus = pppoeStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRouteModel() {
        return routeModel;
    }

    public void setRouteModel(String routeModel) {
        this.routeModel = routeModel;
    }

    public String getVlanId() {
        return vlanId;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public String getConnStatus() {
        return connStatus;
    }

    public void setConnStatus(String connStatus) {
        this.connStatus = connStatus;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }
}
