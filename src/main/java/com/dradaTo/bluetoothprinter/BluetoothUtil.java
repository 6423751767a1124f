package com.dradaTo.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Byte and bitmap helpers of the T10/T20 packages: length fields (one byte below 0xC0, else two
 * with the top bits set), the inverted byte-sum check, copies and rotation.
 */
public class BluetoothUtil {

	/** Inverted sum of count bytes from offset. */
	public static byte calCRC(byte[] buffer, int offset, int count) {
		int sum = 0;
		for (int i = offset; i < offset + count && i < buffer.length; i++) {
			sum += buffer[i] & 0xFF;
		}
		return (byte) ~sum;
	}

	public static byte[] clear(byte[] buffer, byte value) {
		if (buffer != null) {
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = value;
			}
		}
		return buffer;
	}

	public static byte[] copy(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
		System.arraycopy(src, srcPos, dst, dstPos, len);
		return dst;
	}

	/** The first len bytes of src into the start of dst. */
	public static byte[] copy(byte[] src, byte[] dst, int len) {
		return copy(src, 0, dst, 0, len);
	}

	/** len bytes of src from srcPos into the start of dst. */
	public static byte[] copy(byte[] src, int srcPos, byte[] dst, int len) {
		return copy(src, srcPos, dst, 0, len);
	}

	/** Bytes the length field of a package with len data bytes takes. */
	public static int spaceoflen(int len) {
		return len < 0xC0 ? 1 : 2;
	}

	/** The length field for len, or null when len does not fit in 14 bits. */
	public static byte[] len2B(int len) {
		if (len < 0 || len > 0x3FFF)
			return null;
		if (len < 0xC0)
			return new byte[] {(byte) len};
		return new byte[] {(byte) (0xC0 | (len >> 8)), (byte) (len & 0xFF)};
	}

	/** Reads a length field starting with b1 (b2 is used only by the two-byte form). */
	public static int toInt(byte b1, byte b2) {
		int v = b1 & 0xFF;
		if (v < 0xC0)
			return v;
		return ((v & 0x3F) << 8) | (b2 & 0xFF);
	}

	public static int toGray(int r, int g, int b) {
		return (r * 30 + g * 59 + b * 11) / 100;
	}

	public static Bitmap rotateBmp(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
