/*
 * Holds five text values for one tracking entry (tacheName, partyName, comments,
 * workOrderStateName and stateDate) through plain getter and setter pairs with no checks, so each
 * stays null until set.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 任务单跟踪bean
 * 
 */

public class OrderTrackBean{
	private String tacheName;
	private String partyName;
	private String comments;
	private String workOrderStateName;
	/**
	 * stateDate is kept as a String, so no date format is parsed or enforced, and values compare
	 * as text rather than by time.
	 */
	private String stateDate;

	public void setTacheName(String tacheName) {
		this.tacheName = tacheName;
	}

	public String getTacheName() {
		return tacheName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	public void setWorkOrderStateName(String workOrderStateName) {
		this.workOrderStateName = workOrderStateName;
	}

	public String getWorkOrderStateName() {
		return workOrderStateName;
	}

	public void setStateDate(String stateDate) {
		this.stateDate = stateDate;
	}

	public String getStateDate() {
		return stateDate;

	}
}
