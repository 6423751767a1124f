/*
 * Row entity for table t_ChildAppStaff, mapped through the ahibernate annotations: each field has
 * a @Column of the same name, and Id is the @Id key. A row links a staff id and a module id to a
 * sub-app user name and password, and the accessors store and return values unchanged.
 */
package com.welvitor.android.platform_manager.commondto;

import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Column;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Id;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Table;

@Table(name = "t_ChildAppStaff")
public class ChildAppStaff {
	/**
	 * Only Id is the key; ChildAppStaffId is a plain column beside it and is not part of the key.
	 */
	@Id
	@Column(name = "Id")
	private int Id;
	@Column(name = "ChildAppStaffId")
	private int ChildAppStaffId;
	@Column(name = "StaffId")
	private int StaffId;
	@Column(name = "ModuleId")
	private int ModuleId;
	@Column(name = "ChildUser")
	private String ChildUser;
	@Column(name = "ChildPassWord")
	private String ChildPassWord;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getChildAppStaffId() {
		return ChildAppStaffId;
	}

	public void setChildAppStaffId(int childAppStaffId) {
		ChildAppStaffId = childAppStaffId;
	}

	public int getStaffId() {
		return StaffId;
	}

	public void setStaffId(int staffId) {
		StaffId = staffId;
	}

	public int getModuleId() {
		return ModuleId;
	}

	public void setModuleId(int moduleId) {
		ModuleId = moduleId;
	}

	public String getChildUser() {
		return ChildUser;
	}

	public void setChildUser(String childUser) {
		ChildUser = childUser;
	}

	public String getChildPassWord() {
		return ChildPassWord;
	}

	public void setChildPassWord(String childPassWord) {
		ChildPassWord = childPassWord;
	}
}
