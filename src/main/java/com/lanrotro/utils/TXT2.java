package com.lanrotro.utils;

/**
 * Trace output of the printer instances.
 */
public class TXT2 {
	public static void writeTxt(String text) {
		XLog.i("TXT2", text);
	}
}
