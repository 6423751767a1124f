package com.welvitor.csdw.activities.workorder.zwgd.Entity;

/**
 * One terminal of the home-network stock list (queryHomeNetworkTerminalSn "terminalInfo").
 */
public class NewSerialNumInfo {
	private String cmei;
	private boolean isSelected;

	public String getCmei() {
		return cmei;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
