/*
 * Holds a material's code, name, unit id, unit name and maximum unit number as plain String
 * fields, with one getter and setter each and no validation.
 */
package com.welvitor.csdw.entity.jiake;

public class MaterialInfo {
	private String materialCode;
	private String materialName;
	private String materialUnitId;
	private String materialUnitName;
	/**
	 * A String rather than a number, so any limit check against it requires parsing and handling
	 * null or non-numeric text.
	 */
	private String maxUnitNum;

	public String getMaxUnitNum() {
		return maxUnitNum;
	}

	public void setMaxUnitNum(String maxUnitNum) {
		this.maxUnitNum = maxUnitNum;
	}

	public String getMaterialUnitName() {
		return materialUnitName;
	}

	public void setMaterialUnitName(String materialUnitName) {
		this.materialUnitName = materialUnitName;
	}

	public String getMaterialUnitId() {
		return materialUnitId;
	}

	public void setMaterialUnitId(String materialUnitId) {
		this.materialUnitId = materialUnitId;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}
}
