/*
 * Holds one chosen target, a person or a department, as plain string fields with getters and
 * setters. Both the staff fields and the dispObj fields can name the target, and nothing here
 * keeps them in step, so a caller sets whichever it fills. It is Serializable, so it can be put in
 * an Intent or Bundle.
 */
package com.welvitor.android.platform_manager.commondto;

import java.io.Serializable;

/**
 * 已选择的人员或部门（派发对象）
 */
public class PersonOrDepartBean implements Serializable {
	/**
	 * Every field starts null until its setter runs.
	 */
	private String staff_id;
	private String staff_name;
	private String dispObjId;
	private String dispObjName;
	/**
	 * dispObjType and scopeType are free strings; this class checks no allowed values.
	 */
	private String dispObjType;
	private String scopeType;
	/**
	 * state is likewise an unchecked string.
	 */
	private String state;
	private String orgId;
	private String orgName;
	private String pathCode;
	private String pathName;
	private String parentId;
	private String areaId;

	/**
	 * The getter and setter keep the field name as it stands: getstaff_id rather than getStaffId.
	 * Callers and any name-based property mapping must use that spelling, and the same holds for
	 * staff_name.
	 */
	public String getstaff_id() {
		return staff_id;
	}

	public void setstaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getstaff_name() {
		return staff_name;
	}

	public void setstaff_name(String staff_name) {
		this.staff_name = staff_name;
	}

	public String getDispObjId() {
		return dispObjId;
	}

	public void setDispObjId(String dispObjId) {
		this.dispObjId = dispObjId;
	}

	public String getDispObjName() {
		return dispObjName;
	}

	public void setDispObjName(String dispObjName) {
		this.dispObjName = dispObjName;
	}

	public String getDispObjType() {
		return dispObjType;
	}

	public void setDispObjType(String dispObjType) {
		this.dispObjType = dispObjType;
	}

	public String getScopeType() {
		return scopeType;
	}

	public void setScopeType(String scopeType) {
		this.scopeType = scopeType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPathCode() {
		return pathCode;
	}

	public void setPathCode(String pathCode) {
		this.pathCode = pathCode;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

}
