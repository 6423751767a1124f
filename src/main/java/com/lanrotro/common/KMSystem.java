/*
 * Reports the device's Android API level from Build.VERSION.SDK_INT.
 */
package com.lanrotro.common;

import android.os.Build;

public class KMSystem
{
	public static int getSystemVersion()
	{
		return Build.VERSION.SDK_INT;
	}
}
