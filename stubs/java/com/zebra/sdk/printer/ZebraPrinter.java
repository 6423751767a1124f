// Stand-in for the Zebra link-OS SDK: sends a picture to a CPCL printer as an EG (expanded graphics) command.
package com.zebra.sdk.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

import java.nio.charset.StandardCharsets;

public class ZebraPrinter {

	private final Connection connection;

	ZebraPrinter(Connection connection) {
		this.connection = connection;
	}

	/** The command language the printer is driven with here: the label pages are CPCL. */
	public String getPrinterControlLanguage() {
		return "CPCL";
	}

	/**
	 * Writes the picture at (x, y), scaled to width x height dots, one bit a dot (dark = 1).
	 * With insideFormat false the command stands alone; true leaves it inside the caller's page.
	 */
	public void printImage(ZebraImageAndroid image, int x, int y, int width, int height, boolean insideFormat)
			throws ConnectionException {
		Bitmap bitmap = image.getBitmap();
		if (width <= 0 || height <= 0) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
		}
		int rowBytes = (width + 7) / 8;
		StringBuilder sb = new StringBuilder();
		if (!insideFormat) {
			sb.append("! 0 200 200 ").append(y + height).append(" 1\r\n");
		}
		sb.append("EG ").append(rowBytes).append(' ').append(height).append(' ').append(x).append(' ').append(y)
				.append(' ');
		int[] pixels = new int[width];
		for (int row = 0; row < height; row++) {
			bitmap.getPixels(pixels, 0, width, 0, row, width, 1);
			for (int b = 0; b < rowBytes; b++) {
				int value = 0;
				for (int bit = 0; bit < 8; bit++) {
					int col = b * 8 + bit;
					if (col < width && isDark(pixels[col])) {
						value |= 0x80 >> bit;
					}
				}
				sb.append(Character.toUpperCase(Character.forDigit(value >> 4, 16)));
				sb.append(Character.toUpperCase(Character.forDigit(value & 0xF, 16)));
			}
		}
		sb.append("\r\n");
		if (!insideFormat) {
			sb.append("FORM\r\nPRINT\r\n");
		}
		connection.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
	}

	private static boolean isDark(int pixel) {
		if (Color.alpha(pixel) < 128) {
			return false;
		}
		int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
		return luminance < 128;
	}
}
