/*
 * Holds a serialNo with its vendorId and deviceType, plus a mutable selection flag; all accessors
 * store and return values unchanged.
 */
package com.welvitor.csdw.entity.jiake;

public class SerialNumInfo {
	private String serialNo;
	private String vendorId;
	private String deviceType;
	/**
	 * Starts false; the accessors isSelected and setSelected expose it as the bean property
	 * selected.
	 */
	private boolean isSelected;
	
	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
}
