/*
 * Serializable holder for one address book entry, with a plain getter and setter per field and no
 * checks or derived values. Nothing here ties the other fields to the type value, so any field may
 * be set for either kind of entry. No serialVersionUID is declared, so Java computes the stream id
 * from the class shape, and adding, removing or retyping a field makes earlier serialized entries
 * unreadable.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui.maillist;

import java.io.Serializable;

/**
 * 通讯录中的一项：部门（type 0）或人员
 */
public class PersonOrDepart implements Serializable {
	private int type;
	private int work_group_id;
	private int nextgroup;
	private String name;
	private String position;
	private String phone_no;
	private String email;
	private String staff_id;
	private int isfavirite;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWork_group_id() {
		return work_group_id;
	}

	public void setWork_group_id(int work_group_id) {
		this.work_group_id = work_group_id;
	}

	public int getNextgroup() {
		return nextgroup;
	}

	public void setNextgroup(int nextgroup) {
		this.nextgroup = nextgroup;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public int getIsfavirite() {
		return isfavirite;
	}

	public void setIsfavirite(int isfavirite) {
		this.isfavirite = isfavirite;
	}

}
