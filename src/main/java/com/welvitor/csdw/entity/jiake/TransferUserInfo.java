/*
 * Holds a party's type, name and id with a selection flag; the accessor names differ from the
 * field names, so property partyId reads and writes STAFF_ID.
 */
package com.welvitor.csdw.entity.jiake;

public class TransferUserInfo {
	private String PARTYTYPE;
	private String PARTYNAME;
	private String STAFF_ID;
	/**
	 * Defaults to false until setSelected is called.
	 */
	private boolean isSelected;

	public String getPartyType() {
		return PARTYTYPE;
	}

	public void setPartyType(String partyType) {
		this.PARTYTYPE = partyType;
	}

	public String getPartyName() {
		return PARTYNAME;
	}

	public void setPartyName(String partyName) {
		this.PARTYNAME = partyName;
	}

	public String getPartyId() {
		return STAFF_ID;
	}

	public void setPartyId(String partyId) {
		this.STAFF_ID = partyId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
