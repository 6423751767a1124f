/*
 * Converts dip to pixels, rounded to the nearest pixel.
 */
package com.android.labelprintsdk.utils;

import android.content.Context;

public class UnitConvert {
	public static int dip2px(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Example: 10 dip at density 2 gives 20.
		return (int) (dip * density + 0.5f);
	}
}
