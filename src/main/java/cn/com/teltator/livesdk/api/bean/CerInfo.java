/*
 * Holds a list of certificate entries that starts empty rather than null, with no accessors here.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户已上传的证件（与 IsLegalInfo.usercerlist 同形）。
 */
public class CerInfo implements Serializable {
    private List<CerListInfo> usercerlist = new ArrayList<>();
}
