/*
 * Holds a staff account's basic identity and device data; the class has only getters, so nothing
 * in it assigns the fields, and each reads null until filled from outside.
 */
package com.welvitor.appcore.entity;

/**
 * 工号基础信息
 */
public class StaffInfo extends Entity {

	private static final long serialVersionUID = 1L;

	private Long staffId;

	private String staffName;

	private String username;

	private String mobile;

	private String imsi;

	public Long getStaffId() {
		return staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}

	public String getImsi() {
		return imsi;
	}
}
