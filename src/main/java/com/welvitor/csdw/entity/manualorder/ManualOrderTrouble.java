/*
 * Pairs an id with troubleDesc; both are private, start null and change only through their
 * setters, which accept any value.
 */
package com.welvitor.csdw.entity.manualorder;

/**
* @ClassName: ManualOrderTrouble 
* @Description: 故障类型
*/
public class ManualOrderTrouble {
   private String id;
   private String troubleDesc;
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getTroubleDesc() {
	return troubleDesc;
}
public void setTroubleDesc(String troubleDesc) {
	this.troubleDesc = troubleDesc;
}
}
