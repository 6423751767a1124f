/*
 * Plain mutable holder for one device's id, name, code, type and region plus its ports; string
 * fields default to empty rather than null.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import java.util.ArrayList;
import java.util.List;

public class Eqp {
    // 设备id
    public String eqpId = "";
    // 设备name
    public String eqpName = "";
    // 设备编码
    public String eqpNo = "";
    // 设备类型
    public String resType = "";
    // 区域
    public String regionName = "";
    
    public List<Port> ports = new ArrayList<Port>();
}
