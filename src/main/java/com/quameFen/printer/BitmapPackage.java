package com.quameFen.printer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one page bitmap into the package buffers of a print job. print() builds them; getHead()
 * and getNext() hand them out in order.
 */
public abstract class BitmapPackage {
	/** Bytes of row data put into one buffer before a new one is started. */
	protected static final int BUFFER_DATA_SIZE = 4 * 1024;

	protected final PrinterParam mPrinterParam;
	protected final List<PackageBuffer> mBuffers = new ArrayList<PackageBuffer>();

	public BitmapPackage(PrinterParam printerParam) {
		mPrinterParam = printerParam;
	}

	public boolean print(Bitmap bitmap, Bundle param) {
		mBuffers.clear();
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
			return false;
		int threshold = (param != null) ? param.getInt("IMAGE_THRESHOLD", 128) : 128;
		int width = bitmap.getWidth();
		if (mPrinterParam != null && mPrinterParam.printerWidth > 0 && width > mPrinterParam.printerWidth)
			width = mPrinterParam.printerWidth;
		byte[][] rows = new byte[bitmap.getHeight()][];
		for (int y = 0; y < rows.length; y++) {
			rows[y] = toRow(bitmap, y, width, threshold);
		}
		return build(rows, (width + 7) / 8, param);
	}

	public PackageBuffer getHead() {
		return mBuffers.isEmpty() ? null : mBuffers.get(0);
	}

	public PackageBuffer getNext(PackageBuffer current) {
		int index = mBuffers.indexOf(current);
		if (index < 0 || index + 1 >= mBuffers.size())
			return null;
		return mBuffers.get(index + 1);
	}

	/**
	 * Builds the buffers from the 1-bit rows (most significant bit = leftmost dot, 1 = black).
	 */
	protected abstract boolean build(byte[][] rows, int bytesPerRow, Bundle param);

	protected PackageBuffer newBuffer() {
		PackageBuffer pb = new PackageBuffer();
		mBuffers.add(pb);
		return pb;
	}

	protected static byte[] toRow(Bitmap bitmap, int y, int width, int threshold) {
		byte[] row = new byte[(width + 7) / 8];
		for (int x = 0; x < width; x++) {
			int pixel = bitmap.getPixel(x, y);
			int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
			if (Color.alpha(pixel) > 0x7F && gray < threshold) {
				row[x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return row;
	}
}
