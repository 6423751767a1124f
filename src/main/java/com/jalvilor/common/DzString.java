/*
 * Static string helpers treat null and empty alike, compare, split and join strings, decode
 * zero-terminated byte buffers, and write base-36 numbers. Tag helpers split on '|' or ';' and
 * remove duplicates without regard to case, using the upper-cased toKey form. compareToVersion
 * orders dotted version strings part by part. An instance is a mutable holder that toKeyValue
 * fills as an output parameter. Its equality treats null and "" as the same value.
 */
package com.jalvilor.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DzString {
	public static final DzLog Log = DzLog.getLog("DzCommon");
	public String value = null;
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
	public static boolean equals(String value1, String value2) {
		return value1 == null
			? value2 == null
			: value1.equals(value2);
	}
	public static boolean equalsIgnoreCase(String value1, String value2) {
		return value1 == null
			? value2 == null
			: value1.equalsIgnoreCase(value2);
	}
	/**
	 * Compares only the tail of value, ignoring case. For "photo.JPG" and ".jpg", len 9 and keylen
	 * 4 give a region starting at index 5, which matches.
	 */
	public static boolean endsWithIgnoreCase(String value, String key) {
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key))
	    	return false;
		int len = value.length();
		int keylen = key.length();
		if (len < keylen)
			return false;
		return value.regionMatches(true, len - keylen, key, 0, keylen);
    }
	/**
	 * Removes ASCII spaces, tabs, CR, LF and the ideographic space U+3000 anywhere in the string,
	 * not only at the ends.
	 */
	public static String noSpace(String value) {
		if (TextUtils.isEmpty(value))
			return value;
		value = value.replace(" ", "");
		value = value.replace("\t", "");
		value = value.replace("\r", "");
		value = value.replace("\n", "");
		value = value.replace("\u3000", "");
		return value;
	}

	public static String noNull(String value) {
		return value == null ? "" : value;
	}

	public static String format(int resid, Object... args) {
		return format(DzApplication.getContext(), resid, args);
	}

	/**
	 * Any failure, such as an unknown resource id or a format that does not fit the arguments, is
	 * logged and gives "" instead of an exception.
	 */
	public static String format(Context context, int resid, Object... args) {
		try {
			String format = context.getResources().getString(resid);
			return String.format(format, args);
		} catch (Throwable e) {
			Log.error("", "DzString.format(.., %d, ..) failed for %s", resid, e.toString());
			return "";
		}
	}

	public static String toUpperCase(String key) {
		return !TextUtils.isEmpty(key) ? key.toUpperCase(Locale.getDefault()) : key;
	}
	public static String toLowerCase(String key) {
		return !TextUtils.isEmpty(key) ? key.toLowerCase(Locale.getDefault()) : key;
	}
	/**
	 * Upper-casing makes this key the same for strings that differ only in case; splitUnique
	 * relies on this.
	 */
	public static String toKey(String key) {
		return toUpperCase(key);
	}

	public static boolean isEmail(String email) {
		if (TextUtils.isEmpty(email))
			return false;
		Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(email);
        return matcher.matches();
	}

	public static String createStringWithTailZero(byte[] bytes) {
		if (bytes == null)
			return null;
		return createStringWithTailZero(bytes, 0, bytes.length);
	}
	public static String createStringWithTailZero(byte[] bytes, int offset, int length) {
		return createStringWithTailZero(bytes, offset, length, "UTF-8");
	}
	/**
	 * Decoding stops at the first zero byte inside the range. For example, {'a','b',0,'c'} with
	 * offset 0 and length 4 gives count 2, so the result is "ab". A bad range or an unsupported
	 * charset gives null.
	 */
	public static String createStringWithTailZero(byte[] bytes, int offset, int length, String charsetName) {
		if (bytes == null || offset < 0 || length < 0 || offset + length > bytes.length)
			return null;
		int count = length;
		for (int i = 0; i < length; ++i) {
			if (bytes[offset + i] == 0) {
				count = i;
				break;
			}
		}
		try {
			return new String(bytes, offset, count, charsetName);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Accepts ASCII digits and letters of either case; toHex36 itself writes only upper-case
	 * letters.
	 */
	public static boolean isHex36(char chr) {
		return (chr >= '0' && chr <= '9')
			|| (chr >= 'A' && chr <= 'Z')
			|| (chr >= 'a' && chr <= 'z');
	}
	public static boolean isHex36(String str) {
		if (TextUtils.isEmpty(str))
			return false;
		for (int i = 0; i < str.length(); ++i) {
			char chr = str.charAt(i);
			if (!isHex36(chr))
				return false;
		}
		return true;
	}
	/**
	 * Takes the remainder by 36 and prepends its digit until the quotient is 0. For 71: 71 % 36 =
	 * 35 gives 'Z', and 71 / 36 = 1 gives '1', so the result is "1Z". The do-while turns 0 into
	 * "0".
	 */
	public static String toHex36(int num) {
		String str = "";
		int nextNum = num;
		do {
			int nNumber = (int)(nextNum % 36);
			if (nNumber < 10) {
				char chr = (char)('0' + nNumber);
				str = String.valueOf(chr) + str;
			}
			else {
				char chr = (char)('A' + (nNumber - 10));
				str = String.valueOf(chr) + str;
			}
			nextNum = nextNum / 36;
		} while (nextNum > 0);
		return str;
	}
	public static String toString(Object obj) {
		String value = null;
		if (obj == null)
			value = "(null)";
		else
			value = obj.toString();
		return value;
	}
	// tags
	public static String[] split(String value) {
		if (value == null)
			return null;
        return split(value, "\\|;");
	}
	/**
	 * Keeps the first spelling of each tag and keeps input order. "a|B;A| b" trims to a, B, A, b,
	 * and the last two repeat earlier keys, so the result is [a, B]. Null input gives an empty
	 * list.
	 */
	public static ArrayList<String> splitUnique(String value) {
		ArrayList<String> tags = new ArrayList<String>();
		if (value != null) {
			String[] values = split(value);
			if (values != null && values.length > 0) {
				Map<String, String> map = new HashMap<String, String>();
				for (String v: values) {
					v = v.trim();
					if (!TextUtils.isEmpty(v)) {
						String key = DzString.toKey(v);
						if (!map.containsKey(key)) {
							map.put(key, v);
							tags.add(v);
						}
					}
				}
			}
		}
		return tags;
	}
	public static String[] split(String value, char ch) {
		if (value == null)
			return null;
		String strChr = "[" + ch + "]";
        return value.split(strChr);
	}
	/**
	 * Key characters form a character class, so a character with a meaning inside a class keeps
	 * that meaning.
	 */
	public static String[] split(String value, CharSequence key) {
		if (value == null)
			return null;
		// With no separator characters, the whole value comes back as a one-element array.
		if (TextUtils.isEmpty(key))
			return new String[] {value.toString()};
		String strChr = "";
		for (int i = 0; i < key.length(); ++i) {
			strChr += key.charAt(i);
		}
		strChr = "[" + strChr + "]";
        return value.split(strChr);
	}
	/**
	 * Puts the token before every element and then cuts off the first token. Null elements count
	 * as "". With token "," and [a, null, b], the built string ",a,,b" becomes "a,,b".
	 */
	public static String join(String token, Iterable<?> values) {
		if (values == null)
			return null;
		String str = "";
		for (Object value: values) {
			str += token + (value == null ? "" : value.toString());
		}
		// nothing was joined, so there is no leading token to strip
		if (str.isEmpty())
			return str;
		return str.substring(token.length());
	}
	public static String getString(char chr, int len) {
		if (len <= 0)
			return "";
		StringBuilder strbld = new StringBuilder(len);
		for (int i = 0; i < len; ++i) {
			strbld.append(chr);
		}
		return strbld.toString();
	}
	/**
	 * Empty or null versions sort first. Parts split on - . , # * are compared in order:
	 * numerically when both are digits, otherwise as text ignoring case. The first difference
	 * decides, and if all shared parts match, the one with more parts is larger. "1.10" vs "1.9"
	 * gives 10 - 9 = 1. The result is a difference, not only -1, 0 or 1.
	 */
	public static int compareToVersion(String v1, String v2) {
		if (isEmpty(v1)) {
			if (isEmpty(v2))
				return 0;
			return -1;
		}
		if (isEmpty(v2))
			return 1;
		if (v1.compareToIgnoreCase(v2) == 0)
			return 0;
		// If parsing throws, for example on a digit run beyond int range, the whole strings are
		// compared ignoring case instead.
		try {
			String[] keys1 = split(v1, "-.,#*");
			String[] keys2 = split(v2, "-.,#*");
			int n = Math.min(keys1.length, keys2.length);
			for (int i = 0; i < n; ++i) {
				keys1[i] = keys1[i].trim();
				keys2[i] = keys2[i].trim();
				int result;
				if (TextUtils.isDigitsOnly(keys1[i])
					&& TextUtils.isDigitsOnly(keys2[i])) {
					int val1 = Integer.parseInt(keys1[i]);
					int val2 = Integer.parseInt(keys2[i]);
					result = val1 - val2;
				}
				else {
					result = keys1[i].compareToIgnoreCase(keys2[i]);
				}
				if (result != 0)
					return result;
			}
			return keys1.length - keys2.length;
		} catch (Exception ex) {
		}
		return v1.compareToIgnoreCase(v2);
	}
	/**
	 * Splits at the first '=' only, so "a = b=c" gives key "a" and content "b=c". Without '=', the
	 * trimmed text is the key and content is null. Both holders must be non-null. Only null input
	 * returns false.
	 */
	public static boolean toKeyValue(String sValue, DzString sKey, DzString sContent) {
		if (sValue == null)
			return false;
		int index = sValue.indexOf('=');
		if (index < 0) {
			sKey.value = sValue.trim();
			sContent.value = null;
		}
		else {
			sKey.value = sValue.substring(0, index).trim();
			sContent.value = sValue.substring(index + 1).trim();
		}
		return true;
	}
	public boolean toKeyValue(DzString sKey, DzString sContent) {
		return toKeyValue(value, sKey, sContent);
	}
	public DzString() {
		this.value = null;
	}
	public DzString(String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return noNull(value);
	}
	/**
	 * Null hashes like "", so values that equals treats as equal also share a hash.
	 */
	@Override
	public int hashCode() {
		String key = value == null ? "" : value;
		return key.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return this.isEmpty();
		}
		else if (obj instanceof DzString) {
			return this.equals((DzString)obj);
		}
		else if (obj instanceof String) {
			return this.equals((String)obj);
		}
		return super.equals(obj);
	}
	public boolean equals(DzString value) {
		if (value == null) {
			return this.isEmpty();
		}
		if (isEmpty()) {
			return value.isEmpty();
		}
		if (value.isEmpty()) {
			return false;
		}
		return this.value.equals(value.value);
	}
	public boolean equals(String value) {
		if (TextUtils.isEmpty(value))
			return isEmpty();
		if (isEmpty())
			return false;
		return this.value.equals(value);
	}
	public boolean isEmpty() {
		return TextUtils.isEmpty(value);
	}
}
