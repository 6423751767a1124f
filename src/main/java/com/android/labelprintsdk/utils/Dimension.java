/*
 * Converts millimetres to hundredths of a millimetre, rounded up, and to pixels at 8 per
 * millimetre or at a given dpi.
 */
package com.android.labelprintsdk.utils;

public class Dimension {
	public static int onePercentmm (float mm) {
		return Math.round((float) Math.ceil(mm * 100));
	}
	public static int mm2px (float mm) {
		return (int) (mm * 8);
	}
	public static int mm2px (float mm, int dpi) {
		return (int) ((mm / 25.4f) * dpi);
	}
}
