/*
 * Holds one selectable person as plain string fields and works out the letter group that person is
 * listed under. getSortKey takes the first character of spelling in upper case and keeps it only
 * when it is a single letter A to Z. Anything else, including a null or empty spelling, goes to
 * "#". So every person lands in one of the groups A to Z or #.
 */
package com.welvitor.android.platform_manager.commondto;

import java.io.Serializable;

/**
 * 可选择的人员，按姓名拼音首字母分组
 */
public class PersonsBean implements Serializable {
	/**
	 * Every field is null until its setter runs.
	 */
	private String id;
	private String name;
	private String userName;
	private String staffName;
	private String staffId;
	private String mobileTel;
	/**
	 * The first character of spelling decides the person's group in getSortKey.
	 */
	private String spelling;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getMobileTel() {
		return mobileTel;
	}

	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}

	public String getSpelling() {
		return spelling;
	}

	public void setSpelling(String spelling) {
		this.spelling = spelling;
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

	/**
	 * 分组字母：拼音首字母大写，非字母时为 "#"
	 */
	public String getSortKey() {
		// Only the first character is used. For example, "zhangsan" gives "Z", and "" or null
		// gives "#".
		String key = spelling == null || spelling.length() == 0 ? "#" : spelling.substring(0, 1).toUpperCase();
		// A first character such as "1" or a Chinese character fails the [A-Z] test, so it also
		// goes to "#".
		return key.matches("[A-Z]") ? key : "#";
	}

}
