/*
 * Serializable record of one substitute staff member and their organisation. No method here sets
 * the four identity fields. Only the selected flag can be changed, through its setter.
 */
package com.welvitor.jsdw.entity;

import java.io.Serializable;

/**
 * 替班人员（换班人员查询的一行，选中后回传给请假页面）
 */
public class VacateChoiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String staffId;// 替班人id
	private String staffName;// 替班人name
	private String orgId;// 替班人所属机构id
	private String orgName;// 替班人所属机构name

	/**
	 * 列表中是否选中，只在界面上使用
	 */
	private boolean selected;

	public String getStaffId() {
		return staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
