/*
 * Formats dates to text and parses text back through fixed patterns, logging and returning null on
 * null, empty or unparsable input. Each TimeFormat constant holds one SimpleDateFormat, built when
 * the enum is initialised and reused by every call. Overloads that take a pattern string build a
 * fresh formatter per call. The defaults are TimeFormat.Second and, for long values, milliseconds
 * since the epoch.
 */
package com.lanrotro.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class KMTime
{
	public static final KMLog	Log	= KMLog.getLog("LanroTro");

	public static enum TimeFormat
	{
		Year("yyyy"),
		Month("yyyy-MM"),
		Day("yyyy-MM-dd"),
		Minute("yyyy-MM-dd HH:mm"),
		Second("yyyy-MM-dd HH:mm:ss"),
		MilliSecond("yyyy-MM-dd HH:mm:ss.SSS");

		public final SimpleDateFormat	timeFormat;

		private TimeFormat(String formatString)
		{
			// Uses the default locale and time zone, so the same Date can print differently on
			// devices with different settings.
			timeFormat = new SimpleDateFormat(formatString);
		}

		private TimeFormat(SimpleDateFormat format)
		{
			timeFormat = format;
		}

		@Override
		public String toString()
		{
			// Returning the pattern lets log messages show which format was in use.
			return timeFormat.toPattern();
		}
	}

	public static String getShownNowTime()
	{
		return getShownTime(new Date());
	}

	public static String getShownNowTime(TimeFormat mode)
	{
		return getShownTime(new Date(), mode);
	}

	public static String getShownTime(Date dateObject)
	{
		return getShownTime(dateObject, TimeFormat.Second);
	}

	public static String getShownTime(Date dateObject, TimeFormat mode)
	{
		if (dateObject == null)
		{
			return null;
		}

		try
		{
			return mode.timeFormat.format(dateObject);
		}
		catch (Exception e)
		{
			Log.e("", "KMTime.getShownTime(%s, %s) failed for %s", dateObject, mode.toString(), e.toString());
			return null;
		}
	}

	public static String getShownTime(long time)
	{
		return getShownTime(time, TimeFormat.Second);
	}

	public static String getShownTime(long time, TimeFormat mode)
	{
		return getShownTime(new Date(time), mode);
	}

	public static String getShownTime(Date dateObject, String format)
	{
		if (dateObject == null)
		{
			return null;
		}

		try
		{
			// A malformed pattern throws IllegalArgumentException, which is caught here and
			// becomes null.
			return new SimpleDateFormat(format).format(dateObject);
		}
		catch (Exception e)
		{
			Log.e("", "KMTime.getShownTime(%s, %s) failed for %s", dateObject, format, e.toString());
			return null;
		}
	}

	public static Date valueOf(String timeString)
	{
		return valueOf(timeString, TimeFormat.Second);
	}

	public static Date valueOf(String timeString, TimeFormat mode)
	{
		if (TextUtils.isEmpty(timeString))
		{
			return null;
		}

		try
		{
			// Text after the matched part is ignored. An unparsable start throws ParseException,
			// which yields null.
			return mode.timeFormat.parse(timeString);
		}
		catch (Exception e)
		{
			Log.e("", "KMTime.valueOf(%s, %s) failed for %s", timeString, mode.toString(), e.toString());
			return null;
		}
	}

	public static Date valueOf(String timeString, String format)
	{
		if (TextUtils.isEmpty(timeString))
		{
			return null;
		}

		try
		{
			return new SimpleDateFormat(format).parse(timeString);
		}
		catch (Exception e)
		{
			Log.e("", "KMTime.valueOf(%s, %s) failed for %s", timeString, format, e.toString());
			return null;
		}
	}
}
