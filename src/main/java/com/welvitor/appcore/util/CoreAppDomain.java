/*
 * Holds mutable, process-wide session state in public static fields that any code can read or
 * overwrite, with no synchronization. Strings start empty except assessNumber and selfPhone,
 * driverCode starts null, both coordinates start at 0.0 and both flags start false.
 */
package com.welvitor.appcore.util;

public class CoreAppDomain extends AppDomain {
	
	public static String userId = "";
	
	public static String memberNo = "";

	public static String feeUrl = "";

	public	static String vin = "";
	public	static String channelId = "";
	public	static String phone = "";
	public	static String driverCode;

	public static String assessNumber = "0";

	public static String selfPhone = "13800000000";

	public static Double currentLatitude =0.0;
	public static Double currentLongitude=0.0;
	public static  Boolean showAdv= false;

	public static  Boolean firstOrder= false;




}
