/*
 * Holds a string code and two CerListInfo lists, usercerlist and needcerlist, each with a getter
 * and setter.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IsLegalInfo implements Serializable {
    private String code;
    /**
     * Both lists start empty rather than null. The setters store whatever they are given, null
     * included, so a list can still end up null.
     */
    private List<CerListInfo> usercerlist = new ArrayList<>();
    private List<CerListInfo> needcerlist = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public List<CerListInfo> getNeedcerlist() {
        return needcerlist;
    }

    public List<CerListInfo> getUsercerlist() {
        return usercerlist;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNeedcerlist(List<CerListInfo> needcerlist) {
        this.needcerlist = needcerlist;
    }

    public void setUsercerlist(List<CerListInfo> usercerlist) {
        this.usercerlist = usercerlist;
    }
}
