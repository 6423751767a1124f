package com.android.labelprintsdk.utils;

import java.io.UnsupportedEncodingException;

/**
 * Label texts may be stored as their bytes written out as numbers ("230,136,145"): those are
 * turned back into text in the given charset. Any other text is returned as it is.
 */
public class StringConvert {
	public static String byteStringToString(String value, String charsetName) {
		if (value == null || !value.matches("\\s*-?\\d{1,3}(\\s*,\\s*-?\\d{1,3})*\\s*,?\\s*"))
			return value;
		String[] parts = value.trim().split("\\s*,\\s*");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			int v = Integer.parseInt(parts[i]);
			if (v < -128 || v > 255)
				return value;
			bytes[i] = (byte) v;
		}
		try {
			return new String(bytes, charsetName);
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
