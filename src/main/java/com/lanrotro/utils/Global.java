package com.lanrotro.utils;

/**
 * Values shared between the print helpers: the last error text and the image threshold.
 */
public class Global {
	public static String g_error = "";
	public static int g_threshHold = 128;
}
