/*
 * Keeps one shared 64-bit mask of granted function ids. It is set from a hexadecimal string or a
 * long, tested per id by checkFun, and built from a FunItem list by generatePvlCode. A hex string
 * that fails to parse resets the mask to 0.
 */
package com.welvitor.android.frameworkbaseproject.util;

import java.util.List;

public class Privilege {
	private final static String TAG = "Privilege";
	public final static int FUN_MAX_COUNT = 64;
	public final static long one = 1;
	private static Privilege instance = new Privilege();
	public long code = 0;

	public static Privilege getInstance() {
		if (instance == null) {
			instance = new Privilege();
		}
		return instance;
	}

	public void setPrivilege(String pvlCode) {
		try {
			code = Long.parseLong(pvlCode, 16);
		} catch (Exception e) {
			code = 0;
		}
	}

	public void setPrivilege(long pvlCode) {
		code = pvlCode;
	}

	public boolean checkFun(int funId) {
		// Function id n maps to bit n-1, so with code 0x5 ids 1 and 3 pass and id 2 fails.
		return ((one << (funId - 1)) & code) != 0 ? true : false;
	}

	public long generatePvlCode(List<FunItem> list) {
		long pvl_code = 0;
		FunItem fun = null;
		for (int i = 0; i < list.size(); i++) {
			fun = list.get(i);
			pvl_code |= one << (Integer.parseInt(fun.FunId) - 1);
		}
		return pvl_code;
	}
}
