package com.renvivel.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Arrays;

/**
 * Byte, row and bitmap helpers of the D20/T10 packages. Length fields take one byte below 0xC0
 * and two (top bits set) from there; the check byte is the inverted sum.
 */
public class BluetoothUtil {
	/** Fills the array with v. */
	public static int[] fillArray(int[] array, int v) {
		Arrays.fill(array, v);
		return array;
	}

	/** Bytes a row takes. */
	public static int rowLength(byte[] row) {
		return row == null ? 0 : row.length;
	}

	/** Grey value of a colour. */
	public static int toGray(int r, int g, int b) {
		return (r * 30 + g * 59 + b * 11) / 100;
	}

	/** Whether two rows hold the same bytes. */
	public static boolean sameRow(byte[] row1, byte[] row2) {
		return Arrays.equals(row1, row2);
	}

	/** len bytes of src from srcPos into the start of dst. */
	public static byte[] copyFrom(byte[] src, int srcPos, byte[] dst, int len) {
		System.arraycopy(src, srcPos, dst, 0, len);
		return dst;
	}

	/** Index of the first non-zero byte of a row (its length when there is none). */
	public static int firstNonZeroIndex(byte[] row) {
		int i = 0;
		while (i < row.length && row[i] == 0) {
			i++;
		}
		return i;
	}

	/** Whether a row has no dark dot. */
	public static boolean isBlankRow(byte[] row) {
		return firstNonZeroIndex(row) >= row.length;
	}

	public static byte[] copyInto(byte[] src, byte[] dst, int len) {
		System.arraycopy(src, 0, dst, 0, len);
		return dst;
	}

	public static byte[] copyRange(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
		System.arraycopy(src, srcPos, dst, dstPos, len);
		return dst;
	}

	public static byte[] fillArray(byte[] array, byte v) {
		Arrays.fill(array, v);
		return array;
	}

	public static int lengthFieldSize(int len) {
		return len < 0xC0 ? 1 : 2;
	}

	/** The length field for len, or null when it does not fit in 14 bits. */
	public static byte[] encodeLength(int len) {
		if (len < 0 || len > 0x3FFF) {
			return null;
		}
		if (len < 0xC0) {
			return new byte[] { (byte) len };
		}
		return new byte[] { (byte) (0xC0 | (len >> 8)), (byte) (len & 0xFF) };
	}

	public static int decodeLength(byte b1, byte b2) {
		int v = b1 & 0xFF;
		return v < 0xC0 ? v : ((v & 0x3F) << 8) | (b2 & 0xFF);
	}

	/** Inverted sum of count bytes from offset. */
	public static byte checksum(byte[] buffer, int offset, int count) {
		int sum = 0;
		for (int i = offset; i < offset + count && i < buffer.length; i++) {
			sum += buffer[i] & 0xFF;
		}
		return (byte) ~sum;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
