/*
 * Builds printer command strings without touching any device: the caller joins the returned pieces
 * and sends them. CPCL methods separate fields with spaces and TSPL methods with commas, and every
 * command except the BITMAP header ends in CR LF. A CPCL page starts with label_set_page and is
 * printed with label_print; a TSPL page starts with label_set_pageTSPL and ends with
 * label_printTSPL. bitmap2PrinterBytes turns a bitmap into 1-bit rows, which bmp2str writes out as
 * hex text.
 */
package com.calmeVo;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calmeVo.PrinterConstants.LableFontSize;
import com.calmeVo.PrinterConstants.PRotate;

/**
 * Command texts of the label printers: CPCL page commands (label_*) and TSPL commands (*TSPL).
 */
public class LabelPrint {

	/** CPCL font number and size for a LableFontSize. */
	public static class FontSize {
		/**
		 * These defaults apply until getFontAndSize is called: font 24, size 0.
		 */
		private int font = 24;
		private int size = 0;

		/**
		 * Sets the fields in place rather than returning them. Size_24_24 has no case, so like any
		 * unlisted size it falls to font 24, size 0; only Size_16_16 uses font 55.
		 */
		public void getFontAndSize(LableFontSize fontSize) {
			switch (fontSize) {
			case Size_16_16: font = 55; size = 0; break;
			case Size_32_32: font = 24; size = 1; break;
			case Size_48_48: font = 24; size = 2; break;
			case Size_64_64: font = 24; size = 3; break;
			case Size_72_72: font = 24; size = 4; break;
			case Size_96_96: font = 24; size = 5; break;
			default: font = 24; size = 0; break;
			}
		}

		public int getFont() {
			return font;
		}

		public int getSize() {
			return size;
		}
	}

	public static String label_set_page(int pageHeight, int offset, int reserved) {
		// Example: pageHeight 240 and offset 0 give "! 0 200 200 240 1" followed by CR LF.
		return "! " + offset + " 200 200 " + pageHeight + " 1\r\n";
	}

	public static String label_put_lines(int lineWidth, int startX, int startY, int endX, int endY, boolean removePaperProtect) {
		return "LINE " + startX + " " + startY + " " + endX + " " + endY + " " + lineWidth + "\r\n";
	}

	public static String label_put_box(int borderWidth, int startX, int startY, int endX, int endY) {
		return "BOX " + startX + " " + startY + " " + endX + " " + endY + " " + borderWidth + "\r\n";
	}

	public static String label_put_text(int x, int y, String text, int font, int size, PRotate rotate, int direction, int noProtect, int reserved) {
		String cmd = (rotate == PRotate.Rotate_90) ? "TEXT90" : (rotate == PRotate.Rotate_180) ? "TEXT180"
				: (rotate == PRotate.Rotate_270) ? "TEXT270" : "TEXT";
		// Rotate_0, or any other value including null, selects plain TEXT; e.g. (10, 20, "A", font
		// 24, size 1, Rotate_90) gives "TEXT90 24 1 10 20 A".
		return cmd + " " + font + " " + size + " " + x + " " + y + " " + text + "\r\n";
	}

	public static String label_put_barcode(int x, int y, String text, String type, int rotation, int height, int narrow) {
		// Rotation 0 gives BARCODE and any other value gives VBARCODE, and the field after narrow
		// is fixed at 1: type 128, narrow 1, height 50 at (0,0) with text 123 gives "BARCODE 128 1
		// 1 50 0 0 123".
		return (rotation == 0 ? "BARCODE " : "VBARCODE ") + type + " " + narrow + " 1 " + height + " " + x + " " + y + " " + text + "\r\n";
	}

	public static String label_print(PRotate direction, int pageCount) {
		// Only Rotate_180 selects POPRINT; every other direction, null included, selects PRINT.
		return (direction == PRotate.Rotate_180 ? "POPRINT" : "PRINT") + "\r\n";
	}

	/** Each dark dot as a set bit, rows of whole bytes, written as hex digits. */
	public static String bmp2str(Bitmap bitmap) {
		// Rows are rounded up to whole bytes, so a bitmap 10 dots wide takes 2 bytes, or 4 hex
		// digits, per row.
		byte[] data = bitmap2PrinterBytes(bitmap, (bitmap.getWidth() + 7) / 8, bitmap.getHeight(), 1);
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// b & 0xFF passes a value from 0 to 255, so each byte becomes exactly two uppercase
			// hex digits, e.g. 0x80 as "80".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * Rows of widthBytes bytes. mode 1: dark dots are set bits; mode 2 (TSPL BITMAP): dark dots
	 * are cleared bits.
	 */
	public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int widthBytes, int height, int mode) {
		// The array is sized from the arguments, not from the bitmap: rows past the bitmap's
		// height stay all zero bits, and columns past its width count as not dark.
		byte[] data = new byte[widthBytes * height];
		for (int y = 0; y < height && y < bitmap.getHeight(); y++) {
			for (int x = 0; x < widthBytes * 8; x++) {
				boolean dark = false;
				if (x < bitmap.getWidth()) {
					int p = bitmap.getPixel(x, y);
					// A dot is dark when it is mostly opaque (alpha above 0x7F) and its weighted
					// gray is below 128; e.g. RGB (200, 100, 50) gives (6000 + 5900 + 550) / 100 =
					// 124, so it is dark.
					dark = Color.alpha(p) > 0x7F && (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100 < 128;
				}
				// This comparison flips the sense in mode 2: a bit is set for a dark dot in mode 1
				// and for a light dot in mode 2, and any other mode behaves like mode 1.
				if (dark != (mode == 2)) {
					// Bits fill from the most significant end: x = 9 goes to byte 1 of the row
					// with mask 0x80 >> 1 = 0x40.
					data[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}

	public static String label_set_pageTSPL(int width, int height, int overForm) {
		// Three commands in one string; e.g. (40, 30, 2) gives SIZE 40 mm,30 mm, then GAP 2 mm,0
		// mm, then CLS.
		return "SIZE " + width + " mm," + height + " mm\r\nGAP " + overForm + " mm,0 mm\r\nCLS\r\n";
	}

	public static String label_put_linesTSPL(int startX, int startY, int width, int height) {
		return "BAR " + startX + "," + startY + "," + width + "," + height + "\r\n";
	}

	public static String label_put_boxTSPL(int lineWidth, int startX, int startY, int endX, int endY) {
		return "BOX " + startX + "," + startY + "," + endX + "," + endY + "," + lineWidth + "\r\n";
	}

	public static String label_put_circleTSPL(int startX, int startY, int radius, int thickness) {
		// The command takes a diameter, so radius 15 is sent as 30.
		return "CIRCLE " + startX + "," + startY + "," + (radius * 2) + "," + thickness + "\r\n";
	}

	public static String label_put_textTSPL(int x, int y, boolean vertical, int xMulti, int yMulti, PRotate rotate, String text) {
		int r = (rotate == PRotate.Rotate_90) ? 90 : (rotate == PRotate.Rotate_180) ? 180 : (rotate == PRotate.Rotate_270) ? 270 : 0;
		// vertical adds a quarter turn on top of rotate and wraps at 360: Rotate_270 with vertical
		// gives 0.
		if (vertical)
			r = (r + 90) % 360;
		// The font name and the quote marks around text are fixed; text is inserted as given.
		return "TEXT " + x + "," + y + ",\"TSS24.BF2\"," + r + "," + xMulti + "," + yMulti + ",\"" + text + "\"\r\n";
	}

	public static String label_put_drawBarcodeTSPL(int x, int y, String type, int height, int readable, int rotation, int narrow, int wide, String text) {
		return "BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + readable + "," + rotation + "," + narrow + "," + wide + ",\"" + text + "\"\r\n";
	}

	public static String label_put_drawQrcodeTSPL(int x, int y, String eccLevel, int cellWidth, int rotation, String text) {
		return "QRCODE " + x + "," + y + "," + eccLevel + "," + cellWidth + ",A," + rotation + ",\"" + text + "\"\r\n";
	}

	public static String label_put_drawDataMatrixTSPL(int x, int y, int width, int height, String text) {
		return "DMATRIX " + x + "," + y + "," + width + "," + height + ",\"" + text + "\"\r\n";
	}

	public static String label_put_drawPDF417TSPL(int x, int y, int width, int height, PRotate rotate, String text) {
		int r = (rotate == PRotate.Rotate_90) ? 90 : (rotate == PRotate.Rotate_180) ? 180 : (rotate == PRotate.Rotate_270) ? 270 : 0;
		return "PDF417 " + x + "," + y + "," + width + "," + height + "," + r + ",\"" + text + "\"\r\n";
	}

	/** Header of a BITMAP command; the rows follow as bytes. */
	public static String label_put_drawGraphicTSPL(int x, int y, int widthBytes, int height, int mode) {
		// No CR LF here, because the rows follow directly; widthBytes and height must match the
		// bitmap2PrinterBytes array, whose length is widthBytes * height.
		return "BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode + ",";
	}

	public static String label_printTSPL(int nSets, int nCopies) {
		// Example: (1, 2) gives "PRINT 1,2".
		return "PRINT " + nSets + "," + nCopies + "\r\n";
	}
}
