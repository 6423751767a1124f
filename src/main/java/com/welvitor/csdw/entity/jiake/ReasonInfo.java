/*
 * Holds a return reason whose only constructor takes the name, so REASON_ID and REASON_CODE stay
 * null until their setters run.
 */
package com.welvitor.csdw.entity.jiake;

public class ReasonInfo {
	private String REASON_ID;
	private String RETURN_REASON_NAME;
	private String REASON_CODE;
	
	
	public ReasonInfo(String name) {
		this.RETURN_REASON_NAME=name;
	}

	public String getREASON_ID() {
		return REASON_ID;
	}

	public void setREASON_ID(String rEASON_ID) {
		REASON_ID = rEASON_ID;
	}

	public String getRETURN_REASON_NAME() {
		return RETURN_REASON_NAME;
	}

	public void setRETURN_REASON_NAME(String rETURN_REASON_NAME) {
		RETURN_REASON_NAME = rETURN_REASON_NAME;
	}

	public String getREASON_CODE() {
		return REASON_CODE;
	}

	public void setREASON_CODE(String rEASON_CODE) {
		REASON_CODE = rEASON_CODE;
	}
	
  
	@Override
	public String toString() {
		return RETURN_REASON_NAME;
	}
}
