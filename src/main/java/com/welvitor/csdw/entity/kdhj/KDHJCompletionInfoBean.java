/*
 * Carries four state strings (oldDevState, oldSnState, newDevState and newSnState) plus
 * isSubmitPhoto, each through a plain getter and setter that neither checks nor converts values.
 */
package com.welvitor.csdw.entity.kdhj;

public class KDHJCompletionInfoBean {
	private String oldDevState;
	private String oldSnState;
	private String newDevState;
	private String newSnState;
	/**
	 * Held as a String rather than a boolean, so callers must agree on its text values; nothing
	 * here interprets it.
	 */
	private String isSubmitPhoto;
	
	public void setOldDevState(String oldDevState) {
		this.oldDevState = oldDevState;
	}
	public String getOldDevState() {
		return oldDevState;
	}
	public void setOldSnState(String oldSnState) {
		this.oldSnState = oldSnState;
	}
	public String getOldSnState() {
		return oldSnState;
	}
	public void setNewDevState(String newDevState) {
		this.newDevState = newDevState;
	}
	public String getNewDevState() {
		return newDevState;
	}
	public void setNewSnState(String newSnState) {
		this.newSnState = newSnState;
	}
	public String getNewSnState() {
		return newSnState;
	}
	public void setIsSubmitPhoto(String isSubmitPhoto) {
		this.isSubmitPhoto = isSubmitPhoto;
	}
	public String getIsSubmitPhoto() {
		return isSubmitPhoto;
	}

}
