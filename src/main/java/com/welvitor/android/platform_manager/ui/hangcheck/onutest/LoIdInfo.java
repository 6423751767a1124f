/*
 * Holds a device's identity and authentication strings as plain properties with no validation;
 * every field starts as null.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public class LoIdInfo
{

    /**
     * Kept separate from snPwd, so setting one never changes the other.
     */
    private String password;

    /**
     * sn号
     */
    private String onuSn;

    /**
     * loid号
     */
    private String loId;

    /**
     * SN密码
     */
    private String snPwd;

    /**
     * mac地址
     */
    private String mac;

    public String getOnuSn()
    {
        return onuSn;
    }

    public void setOnuSn(String onuSn)
    {
        this.onuSn = onuSn;
    }

    public String getLoId()
    {
        return loId;
    }

    public void setLoId(String loId)
    {
        this.loId = loId;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getSnPwd()
    {
        return snPwd;
    }

    public void setSnPwd(String snPwd)
    {
        this.snPwd = snPwd;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }
}
