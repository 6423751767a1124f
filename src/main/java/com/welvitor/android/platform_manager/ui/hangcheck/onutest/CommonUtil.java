/*
 * Pulls a value out of a device reply made of KEY:value items, and tests a string for being null
 * or blank.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

/**
 * 终端应答解析：应答为 "KEY:value" 项，以逗号（或分号）分隔。
 */
public class CommonUtil {

	/**
	 * 取应答中 key 对应的值（冒号后的全部文字）；应答为 null 或没有该项时返回 null。
	 */
	public static String getValue(String key, String line) {
		if (line == null || key == null) {
			return null;
		}
		String[] items = line.split("[,;]");
		for (String item : items) {
			int index = item.indexOf(':');
			// The key is compared after trimming, but the value is returned untrimmed from the
			// first colon on, and the first matching item wins. For example, "T: 1:2" gives "
			// 1:2".
			if (index > -1 && key.equals(item.substring(0, index).trim())) {
				return item.substring(index + 1);
			}
		}
		return null;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
