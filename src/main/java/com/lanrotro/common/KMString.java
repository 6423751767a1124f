/*
 * String helpers for null-aware comparison, resource formatting, case-folded keys, splitting with
 * de-duplication, zero-terminated byte decoding and base-36 text. Methods that catch errors return
 * null or "" rather than throw.
 */
package com.lanrotro.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class KMString
{
	public static final KMLog	Log					= KMLog.getLog("LanroTro");

	public static boolean equals(String a, String b)
	{
		if (a == null)
			return b == null;
		else
			return a.equals(b);
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		if (a == null)
			return b == null;
		else
			return a.equalsIgnoreCase(b);
	}

	public static boolean endsWithIgnoreCase(String src, String key)
	{
		if (TextUtils.isEmpty(src))
			return false;

		if (TextUtils.isEmpty(key))
			return false;

		int srcLen = src.length();
		int keyLen = key.length();

		// Compares the tail ignoring case. For src "photo.JPG" and key ".jpg", srcLen is 9 and
		// keyLen is 4, so the match starts at offset 5. An empty key gives false.
		return srcLen >= keyLen ? src.regionMatches(true, srcLen - keyLen, key, 0, keyLen) : false;
	}

	public static String format(int id, Object... args)
	{
		return format(KMApplication.getContext(), id, args);
	}

	public static String format(Context context, int id, Object... args)
	{
		try
		{
			// On a missing resource or a bad format string, the error is logged with the id and ""
			// is returned.
			return String.format(context.getResources().getString(id), args);
		}
		catch (Throwable e)
		{
			Log.e("", "KMString.format(.., %d, ..) failed for %s", id, e.toString());
		}
		return "";
	}

	/**
	 * 英文大写
	 * 
	 * @param raw
	 * @return
	 */
	public static String toUpperCase(String raw)
	{
		return TextUtils.isEmpty(raw) ? raw : raw.toUpperCase(Locale.getDefault());
	}

	/**
	 * 英文小写
	 * 
	 * @param raw
	 * @return
	 */
	public static String toLowerCase(String raw)
	{
		return TextUtils.isEmpty(raw) ? raw : raw.toLowerCase(Locale.getDefault());
	}

	/**
	 * 将大小写混合字符串转为大写（暂不做其他变换）
	 * 
	 * @param raw
	 * @return
	 */
	public static String toKey(String raw)
	{
		return toUpperCase(raw);
	}

	public static boolean isEmail(String string)
	{
		if (TextUtils.isEmpty(string))
			return false;

		Pattern pattern = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}

	/*
	 * 本函数返回截至第一个 0 字节的 String
	 */
	public static String createStringWithTailZero(byte[] data)
	{
		if (data == null)
			return null;

		return createStringWithTailZero(data, 0, data.length);
	}

	public static String createStringWithTailZero(byte[] data, int begin, int len)
	{
		return createStringWithTailZero(data, begin, len, "UTF-8");
	}

	public static String createStringWithTailZero(byte[] data, int begin, int len, String charsetName)
	{
		// Rejects a range that runs past the array, so the loop below never indexes outside data.
		if (data == null || begin < 0 || len < 0 || (begin + len) > data.length)
			return null;

		try
		{
			// 截断到第一个 0 字节
			int i = 0;
			for (i = 0; i < len; ++i)
			{
				if (data[begin + i] == 0)
				{
					// len shrinks to the bytes before the first zero. For {'a','b',0,'c'} with
					// begin 0 and len 4, the result is "ab". An unknown charset name is caught and
					// gives null.
					len = i;
					break;
				}
			}

			return new String(data, begin, len, charsetName);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static String[] split(String str)
	{
		// The characters '\\', '|' and ';' become the class "[\\|;]", so this splits on '|' and
		// ';'.
		return str == null ? null : split(str, "\\|;");
	}

	public static String[] split(String str, char splitter)
	{
		return str == null ? null : str.split("[" + splitter + "]");
	}

	public static String[] split(String str, CharSequence splitters)
	{
		if (str == null)
			return null;
		else if (TextUtils.isEmpty(splitters))
			return new String[] { str.toString() };

		String splittersString = "";

		// 依次添加各分割标志
		for (int i = 0; i < splitters.length(); ++i)
			splittersString += splitters.charAt(i);

		// Each character goes into a regex character class as is, so any character that is special
		// inside brackets must arrive already escaped. String.split also drops trailing empty
		// items.
		return str.split("[" + splittersString + "]");
	}

	/**
	 * 分割字符串，去除空项及忽略大小写后的重复项
	 * 
	 * @param str
	 * @return
	 */
	public static ArrayList<String> splitUnique(String str)
	{
		ArrayList<String> items = new ArrayList<String>();

		if (str == null)
			return items;

		String[] strs = split(str);
		if (strs == null || strs.length <= 0)
			return items;
		HashMap<String, String> itemKeys = new HashMap<String, String>();
		for (String item : strs)
		{
			// Items are trimmed, blanks are skipped, and the first spelling of each upper-cased
			// key is kept. For example, "a|A; b ||c" gives [a, b, c].
			item = item.trim();
			if (TextUtils.isEmpty(item))
				continue;
			String key = toKey(item);
			if (itemKeys.containsKey(key))
				continue;
			itemKeys.put(key, item);
			items.add(item);
		}

		return items;
	}

	public static boolean isHex36(String str)
	{
		if (TextUtils.isEmpty(str))
			return false;
		for (int i = 0; i < str.length(); ++i)
			if (!isHex36(str.charAt(i)))
				return false;
		return true;
	}

	/**
	 * 将整数转换为36进制字符串
	 * 
	 * @param id
	 * @return
	 */
	public static String toHex36(int id)
	{
		String str = "";
		do
		{
			// Digits are built lowest first and prepended. For 71, the code is 35 ('Z'), then 71 /
			// 36 = 1 gives '1', so the result is "1Z". The do-while makes 0 produce "0".
			int code = id % 36;
			if (code < 10)
				str = (char) ('0' + code) + str;
			else
				str = (char) ('A' + code - 10) + str;
			id /= 36;
		} while (id > 0);
		return str;
	}

	public static boolean isHex36(char c)
	{
		// [0-9A-Za-z]
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	public static String noNull(String str)
	{
		return str == null ? "" : str;
	}
}
