/*
 * Read-only pair of type code and name strings: getters only, no setters.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;

/**
 * 一种证件：类型代码与名称。
 */
public class CerListInfo implements Serializable {
    private String cardtype;
    private String cardname;

    public String getCardtype() {
        return cardtype;
    }

    public String getCardname() {
        return cardname;
    }
}
