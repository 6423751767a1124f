/*
 * Serializable record for one sub-application: names, version data, package and class names,
 * download path, images, page URL and open type, plus selection flags and a download status. It
 * only stores and returns values, and no setter checks or converts its input. Accessor names
 * repeat the upper-case field names, as in getAPP_NAME, and the boolean flags are read with get
 * rather than is.
 */
package com.welvitor.android.platform_manager.commondto;

import java.io.Serializable;

/**
 * 应用信息类
 * 
 */
public class ChildAppInfo implements Serializable {

	private String ICON_IMG;
	/**
	 * Stored as an int, while VERSION_NUMBER is kept as a String and is never parsed here.
	 */
	private int FORCE_UPDATE;
	private String CREATE_DATE;
	private String SNAPSHOT_IMG;
	private String DESC_INFO;
	/**
	 * SELECTED and SELECTAfter are independent booleans, and both are false until set.
	 */
	private boolean SELECTED;
	private String SUB_TYPE;
	private String DOWNLOAD_PATH;
	private String VERSION_ID;
	private String CLASS_NAME;
	/**
	 * APP_CODE, APP_NAME and PACKAGE_NAME are separate strings, and nothing here keeps them
	 * consistent with each other.
	 */
	private String APP_CODE;
	private String VERSION_NAME;
	private String VERSION_NUMBER;
	private String APP_NAME;
	/**
	 * Module id as an int, 0 until set; ChildAppStaff keeps a ModuleId of the same type.
	 */
	private int MODULE_ID;
	private String PACKAGE_NAME;
	private String TYPE;
	private String OPEN_TYPE;
	private String PAGE_URL;
	private boolean SELECTAfter;
	/**
	 * The only field given a starting value: it stays 1 until setDownStatus is called, while the
	 * other ints start at 0 and the strings at null.
	 */
	private int downStatus = 1;
	
	public int getDownStatus() {
		return downStatus;
	}

	public void setDownStatus(int downStatus) {
		this.downStatus = downStatus;
	}

	public String getOPEN_TYPE() {
		return OPEN_TYPE;
	}

	public void setOPEN_TYPE(String oPEN_TYPE) {
		OPEN_TYPE = oPEN_TYPE;
	}

	public String getPAGE_URL() {
		return PAGE_URL;
	}

	public void setPAGE_URL(String pAGE_URL) {
		PAGE_URL = pAGE_URL;
	}

	public boolean getSELECTAfter() {
		return SELECTAfter;
	}

	public void setSELECTAfter(boolean sELECTAfter) {
		SELECTAfter = sELECTAfter;
	}

	public int getMODULE_ID() {
		return MODULE_ID;
	}

	public void setMODULE_ID(int mODULE_ID) {
		MODULE_ID = mODULE_ID;
	}

	public String getAPP_NAME() {
		return APP_NAME;
	}

	public void setAPP_NAME(String aPP_NAME) {
		APP_NAME = aPP_NAME;
	}

	public String getVERSION_NAME() {
		return VERSION_NAME;
	}

	public void setVERSION_NAME(String vERSION_NAME) {
		VERSION_NAME = vERSION_NAME;
	}

	public String getVERSION_NUMBER() {
		return VERSION_NUMBER;
	}

	public void setVERSION_NUMBER(String vERSION_NUMBER) {
		VERSION_NUMBER = vERSION_NUMBER;
	}

	public String getCLASS_NAME() {
		return CLASS_NAME;
	}

	public void setCLASS_NAME(String cLASS_NAME) {
		CLASS_NAME = cLASS_NAME;
	}

	public String getAPP_CODE() {
		return APP_CODE;
	}

	public void setAPP_CODE(String aPP_CODE) {
		APP_CODE = aPP_CODE;
	}

	public String getVERSION_ID() {
		return VERSION_ID;
	}

	public void setVERSION_ID(String vERSION_ID) {
		VERSION_ID = vERSION_ID;
	}

	public String getDOWNLOAD_PATH() {
		return DOWNLOAD_PATH;
	}

	public void setDOWNLOAD_PATH(String dOWNLOAD_PATH) {
		DOWNLOAD_PATH = dOWNLOAD_PATH;
	}

	public String getSUB_TYPE() {
		return SUB_TYPE;
	}

	public void setSUB_TYPE(String sUB_TYPE) {
		SUB_TYPE = sUB_TYPE;
	}

	public String getDESC_INFO() {
		return DESC_INFO;
	}

	public void setDESC_INFO(String dESC_INFO) {
		DESC_INFO = dESC_INFO;
	}

	public boolean getSELECTED() {
		return SELECTED;
	}

	public void setSELECTED(boolean sELECTED) {
		SELECTED = sELECTED;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getSNAPSHOT_IMG() {
		return SNAPSHOT_IMG;
	}

	public void setSNAPSHOT_IMG(String sNAPSHOT_IMG) {
		SNAPSHOT_IMG = sNAPSHOT_IMG;
	}

	public String getPACKAGE_NAME() {
		return PACKAGE_NAME;
	}

	public void setPACKAGE_NAME(String pACKAGE_NAME) {
		PACKAGE_NAME = pACKAGE_NAME;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public int getFORCE_UPDATE() {
		return FORCE_UPDATE;
	}

	public void setFORCE_UPDATE(int fORCE_UPDATE) {
		// Stores any int as given; no range is checked.
		FORCE_UPDATE = fORCE_UPDATE;
	}

	public String getICON_IMG() {
		return ICON_IMG;
	}

	public void setICON_IMG(String iCON_IMG) {
		ICON_IMG = iCON_IMG;
	}

}
