/*
 * Static array helpers: comma-separated or hex strings of a range, element copies that handle
 * overlap within one array, and joining two arrays of any type through reflection. The range
 * methods treat end as exclusive and a negative end as the array length.
 */
package com.lanrotro.common;

import java.lang.reflect.Array;

public final class KMArrays {
	
	// toString
	
	public static <T> String toString(T[] array) {
		return array == null ? null : toString(array, 0, array.length);
	}
	
	/**
	 * Null elements print as empty text, so {"a", null, "c"} gives "a, , c"; an empty range gives
	 * "" and a null array gives null.
	 */
	public static <T> String toString(T[] array, int offset, int end) {
		if (array == null)
			return null;
		if (end < 0)	end = array.length;
		if (offset >= end)	return "";
		String s = (array[offset] == null ? "" : array[offset].toString());
		for (int i = offset + 1; i < end; i++)
			 s += ", " + (array[i] == null ? "" : array[i].toString());
		return s;
	}
	
	public static String toString(byte[] array) {
		return array == null ? null : toString(array, 0, array.length, HexSeperator.WithOx);
	}
	
	public static String toString(byte[] array, HexSeperator seperator) {
		return array == null ? null : toString(array, 0, array.length, seperator);
	}
	
	public static String toString(byte[] array, int offset, int end) {
		return array == null ? null : toString(array, offset, end, HexSeperator.WithOx);
	}
	
	public static String toString(byte[] array, int offset, int end, HexSeperator seperator) {
		if (array == null)
			return null;
		if (end < 0)	end = array.length;
		if (offset >= end)	return "";
		// Separator rules: None joins hex values with nothing, Space joins them with single
		// spaces, and WithOx puts "0x" before the first value and joins the rest with ", 0x".
		String s = (seperator == HexSeperator.WithOx ? "0x" : "") + KMInteger.toHexString(array[offset]);
		for (int i = offset + 1; i < end; i++) {
			switch (seperator) {
			case None:
				break;
			case Space:
				s += " ";
				break;
			default:
				s += ", 0x";
			}
			s += KMInteger.toHexString(array[i]);
		}
		return s;
	}
	
	public static enum HexSeperator {
		None, Space, WithOx;
	}
	
	// copyTo
	
	public static <T> void copyTo(T[] dst, int dstPos, T[] src) {
		if (src != null && src.length > 0)
			copyTo(dst, dstPos, src, 0, src.length);
	}
	
	/**
	 * Copies src[srcPos, srcEndPos) into dst starting at dstPos, with no bounds checks beyond
	 * Java's own.
	 */
	public static <T> void copyTo(T[] dst, int dstPos, T[] src, int srcPos, int srcEndPos) {
		if (dst == src) {
			if (dstPos == srcPos) {
				return;
			} else if (dstPos > srcPos) {
				int change = srcEndPos - srcPos - 1;
				for (int i = srcEndPos - 1, j = dstPos + change; i >= srcPos; i--, j--)
					dst[j] = src[i];
				return;
			}
			// Fall back to performing the array copy.
		}
		for (int i = srcPos, j = dstPos; i < srcEndPos; i++, j++)
			dst[j] = src[i];
	}
	
	public static void copyTo(byte[] dst, int dstPos, byte[] src) {
		if (src != null && src.length > 0)
			copyTo(dst, dstPos, src, 0, src.length);
	}
	
	/**
	 * Same algorithm as the generic version, for byte arrays.
	 */
	public static void copyTo(byte[] dst, int dstPos, byte[] src, int srcPos, int srcEndPos) {
		if (dst == src) {
			if (dstPos == srcPos) {
				return;
			} else if (dstPos > srcPos) {
				int change = srcEndPos - srcPos - 1;
				for (int i = srcEndPos - 1, j = dstPos + change; i >= srcPos; i--, j--)
					dst[j] = src[i];
				return;
			}
			// Fall back to performing the array copy.
		}
		for (int i = srcPos, j = dstPos; i < srcEndPos; i++, j++)
			dst[j] = src[i];
	}
	
	// combine
	
	public static Object combine(Object src1, Object src2) {
		// A null or empty argument returns the other array itself, not a copy.
		if (src1 == null)	return src2;
		else if (src2 == null)	return src1;
		try {
			int src1_len = Array.getLength(src1);
			int src2_len = Array.getLength(src2);
			if (src1_len <= 0) {
				return src2;
			} else if (src2_len <= 0) {
				return src1;
			}
			// The element type comes from the first array's component type. Returns null when both
			// arrays hold only nulls or the copy throws.
			Class<?> dstType = null;
			for (int i = 0; i < src1_len; i++) {
				Object o = Array.get(src1, i);
				if (o != null) {
					dstType = o.getClass();
					break;
				}
			}
			if (dstType == null) {
				for (int i = 0; i < src2_len; i++) {
					Object o = Array.get(src2, i);
					if (o != null) {
						dstType = o.getClass();
						break;
					}
				}
			}
			if (dstType == null)	return null;
			Object dst = Array.newInstance(src1.getClass().getComponentType(), src1_len + src2_len);
			System.arraycopy(src1, 0, dst, 0, src1_len);
			System.arraycopy(src2, 0, dst, src1_len, src2_len);
			return dst;
		} catch (IllegalArgumentException e) {
			return null;
		} catch (Throwable e) {
			return null;
		}
	}
}
