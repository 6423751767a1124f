/*
 * Holds one department of a department tree as plain string fields with getters and setters. A
 * department refers to its parent by parentId and parentName, and to its organisation by orgId and
 * orgName. It is Serializable, so it can be put in an Intent or Bundle.
 */
package com.welvitor.android.platform_manager.commondto;

import java.io.Serializable;

/**
 * 部门树中的一个部门
 */
public class DepartmentTreeBean implements Serializable {
	/**
	 * No field has a default, so each is null until its setter is called.
	 */
	private String id;
	private String name;
	private String parentName;
	private String orgId;
	private String orgName;
	private String pathCode;
	private String pathName;
	private String parentId;
	private String areaId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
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
