/*
 * Holds one address string and has no accessors for it here.
 */
package cn.com.teltator.livesdk.activity.renyuan;

import java.io.Serializable;

/**
 * 逆地理编码结果中的 regeocode 部分：格式化地址。
 */
public class RegeocodeBean implements Serializable {
    private String formatted_address;
}
