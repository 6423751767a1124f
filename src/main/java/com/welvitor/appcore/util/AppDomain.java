/*
 * Static session and credential state shared across the process; the request helpers read the
 * tokens from here. A session stays valid while the user is logged in and, when the timeout is on,
 * while the last refresh is newer than sessionTimeout milliseconds.
 */
package com.welvitor.appcore.util;

import java.util.Date;

public class AppDomain {
	public static String serviceUrlToken ="";
	
	public static String shopOlToken ="";
	
	public static String shopOlTokenExpiryTime ="";

	public static String TOKEN="";
	public static String certType = "";
	public static String certID ="";
	public static Date lastSessionValidDate;
	public static boolean sessionTimeoutFlag;
	public static boolean isLogin;
	public static boolean resSuccess;
	public static String staffName="";
	public static String uuid="";
	public static String mobile="";

	/**
	 * 300000 ms is five minutes.
	 */
	public static long sessionTimeout = 300000L;

	public static String entranceType="normal";

	public static synchronized void initSessionValidDate() {
		updateSessionValidDate();
	}

	public static synchronized void updateSessionValidDate() {
		lastSessionValidDate = new Date();
	}

	public static boolean isSessionValid() {
		if (isLogin) {
			if (sessionTimeoutFlag) {
				// lastSessionValidDate must have been set by initSessionValidDate or
				// updateSessionValidDate beforehand. With a refresh at time t, t + 299999 is still
				// valid and t + 300000 is not, because the test is strict.
				return ((new Date()).getTime() - lastSessionValidDate.getTime() < sessionTimeout);
			} else {
				return true;
			}
		} else {
			return false;
		}

	}
	
	public static String getEntranceType(){
		return entranceType;
	}
}
