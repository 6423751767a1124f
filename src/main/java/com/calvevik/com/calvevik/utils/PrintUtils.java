/*
 * Converts Android bitmaps into row commands for the printer held in PrinterInstance.mPrinter, and
 * sends query commands whose replies are read back from it. A label print scales the bitmap with
 * compressBitmap and turns each row into a bit row of dark dots through pixelToByteArray and
 * toGray. It drops blank rows at the top and bottom, then sends a 13-byte header, the rows, and
 * finally ORDER_END_CMD. The polling queries overwrite the shared PrinterInstance fields times2,
 * data2 and len2 on each read.
 */
package com.calvevik.com.calvevik.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.calvevik.com.calvevik.printsdk.PrinterInstance;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PrintUtils {
	/**
	 * Blank rows above the first inked row are counted in tag16front and sent only as a count in
	 * the header. Blank rows between inked rows are held in tag16behind and written as
	 * ORDER_ONE_LINE just before the next inked row, so blank rows after the last inked row are
	 * never sent.
	 */
	public static void printT20Label(Bitmap bitmap, int width, int height, int Density, int id) {
		// The parameter now points at the scaled copy, so the recycle calls below free that copy
		// and leave the caller's bitmap alone.
		bitmap = compressBitmap(bitmap, width, height);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ArrayList<byte[]> arrayList = new ArrayList<byte[]>();
		int xPixel = bitmap.getWidth();
		int height_2_ = bitmap.getHeight();
		int heightNum = 256;
		int leng = 0;
		byte[] dataPixelArray;
		int heightnumtail = 0;
		int tag16front = 0;
		int tag16behind = 0;
		// index of the last blank row at the top of the image
		int lastFrontRow = 0;
		boolean isFirst = true;
		try {
			for (int i = 0; i < height_2_; i++) {
				dataPixelArray = bitmapRowToBytesArrayNoPressed(bitmap, i);
				// A blank row is recognized by having exactly the shape of ORDER_ONE_LINE; inked
				// rows begin with 0x16 and so never match.
				if (dataPixelArray.length == 2 && dataPixelArray[0] == 0x15) {
					if (isFirst) {
						tag16front += 1;
						lastFrontRow = i;
					} else
						tag16behind += 1;
				} else {
					isFirst = false;
					while (tag16behind > 0) {
						baos.write(ORDER_ONE_LINE);
						arrayList.add(ORDER_ONE_LINE);
						tag16behind -= 1;
					}
					baos.write(dataPixelArray);
					arrayList.add(dataPixelArray);
				}
			}
			// Counts blank rows at the bottom, stopping at the last inked row and never going into
			// the leading blank rows; when every row is blank, lastFrontRow is the last index and
			// nothing is counted.
			for (int i = height_2_ - 1; i > lastFrontRow; i--) {
				dataPixelArray = bitmapRowToBytesArrayNoPressed(bitmap, i);
				if (dataPixelArray.length == 2 && dataPixelArray[0] == 0x15)
					heightnumtail += 1;
				else {
					break;
				}
			}

			// Rows actually sent, including inner blank rows; e.g. 300 rows with 20 blank at the
			// top and 30 at the bottom give 250, sent low byte first as temp0 = 250, temp1 = 0.
			int byteNumFeed = height_2_ - tag16front - heightnumtail;
			int num0123 = heightNum * heightNum * heightNum;
			int num012 = heightNum * heightNum;
			byte temp0 = (byte) (byteNumFeed % heightNum);
			byte temp1 = (byte) (byteNumFeed / heightNum);

			byte tag1, tag2, tag3, tag4;
			// Total byte length of the row stream, split low byte first over four bytes; e.g. 1000
			// gives tag1 = 232, tag2 = 3, tag3 = tag4 = 0. baos holds the same bytes as arrayList
			// and is used only to measure this.
			int lll = leng = baos.toByteArray().length;
			tag1 = (byte) (leng % heightNum);
			tag2 = (byte) (lll / heightNum % heightNum);
			tag3 = (byte) (lll / num012 % heightNum);
			tag4 = (byte) (lll / num0123 % heightNum);

			int LenLX = tag16front % heightNum;
			int LenLH = tag16front / heightNum % heightNum;

			// Header field order is sent row count, leading blank row count, bytes per row, a zero
			// byte, density, id, then stream length; e.g. width 40 gives 320 dots, so xPixel / 8
			// is 40.
			byte[] data = initPrintOrder(temp0, temp1,
					(byte) LenLX, (byte) LenLH,
					(byte) (xPixel / 8), 0x00,
					(byte) Density, (byte) id,
					tag1, tag2, tag3, tag4);

			// Header, rows and end command must go in this order; the rows go as a list through
			// sendBytesData2.
			PrinterInstance.mPrinter.sendBytesData(data);
			PrinterInstance.mPrinter.sendBytesData2(arrayList);
			PrinterInstance.mPrinter.sendBytesData(ORDER_END_CMD);

		} catch (IOException e) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			try {
				baos.close();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			try {
				baos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	private static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
		// Output is width*8 by height*8 dots, so each row is a whole number of bytes. The source
		// is stretched to fill it without keeping its aspect ratio, over a white fill, so
		// transparent areas become white and read as blank.
		int xp=width * 8;
		int yp=height * 8;
		Bitmap mBitmap = Bitmap.createBitmap(xp, yp, Bitmap.Config.RGB_565);
		Canvas mCanvas = new Canvas(mBitmap);
		Paint mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.FILL);
		mCanvas.drawRect(new RectF(0, 0, xp, yp), mPaint);
		mCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, xp, yp), new Paint());
		return mBitmap;
	}

	public static byte[] bitmapRowToBytesArrayNoPressed(Bitmap bit, int height_index) {
		int leng = bit.getWidth();
		// Caps a row at 384 dots (MAX_WIDTH bytes); dots to the right are dropped.
		if (leng >= 384) {
			leng = 384;
		}
		byte[] pixelArray = new byte[leng / 8];
		pixelToByteArray(leng, bit, height_index, pixelArray);
		int nowtaglen = pixelArray.length;
		// Trailing all-white bytes are trimmed, so a row with ink only in dots 0 to 9 packs to FF
		// C0 00 ... and is sent as 16 02 FF C0.
		for (int i = pixelArray.length - 1; i >= 0; i--) {
			if (pixelArray[i] == 0) {
				nowtaglen -= 1;
			} else {
				break;
			}
		}
		// A row with no dark dot returns the shared ORDER_ONE_LINE array itself, which callers
		// must not modify.
		if (nowtaglen <= 0) {
			return ORDER_ONE_LINE;
		}
		byte[] dataPixelArray = new byte[2 + nowtaglen];
		dataPixelArray[0] = 0x16;
		dataPixelArray[1] = (byte) (nowtaglen);
		for (int i = 0, j = 2; i < nowtaglen; i++, j++) {
			dataPixelArray[j] = pixelArray[i];
		}
		return dataPixelArray;
	}

	private static void pixelToByteArray(final int mWidth, final Bitmap bit, final int height_index, byte[] pixelArray) {
		int r, g, b;
		int gray;
		int tag;
		// A byte is stored only at every eighth dot, so the dots of a partial last byte are
		// dropped, and pixelArray, of length mWidth / 8, is never overrun.
		for (int i = 0, bytesBit = 0, ii = 0; i < mWidth; i++) {
			tag = bit.getPixel(i, height_index);

			r = Color.red(tag);
			g = Color.green(tag);
			b = Color.blue(tag);

			gray = toGray(r, g, b);
			// dark pixels set their bit, most significant bit first
			if (gray <= 192) {
				bytesBit |= (1 << (7 - i % 8));
			}
			if (0 == ((i + 1) % 8)) {
				pixelArray[ii++] = (byte) bytesBit;
				bytesBit = 0;
			}
		}
	}

	public static byte[] initPrintOrder(int BYTE01, int BYTE02, int BYTE03, int BYTE04,
										int BYTE05, int BYTE06, int BYTE07, int BYTE08,
										int BYTE09, int BYTE10, int BYTE11, int BYTE12) {
		// Prefixes 0x17 to the twelve values, each cut to its low byte, giving a 13-byte header.
		byte[] data = new byte[]{0x17, (byte) BYTE01, (byte) BYTE02, (byte) BYTE03, (byte) BYTE04,
				(byte) BYTE05, (byte) BYTE06, (byte) BYTE07, (byte) BYTE08,
				(byte) BYTE09, (byte) BYTE10, (byte) BYTE11, (byte) BYTE12};
		return data;
	}

	public static void setPrintDesity(int Desity) {
		byte[] cmd = new byte[]{};
		PrinterInstance.mPrinter.sendBytesData(cmd);
	}

	public static void setPrintSpeed(int Speed) {
		byte[] cmd = new byte[]{};
		PrinterInstance.mPrinter.sendBytesData(cmd);
	}

	public static void setPrintQulity(int Qulity) {
		byte[] cmd = new byte[]{};
		PrinterInstance.mPrinter.sendBytesData(cmd);
	}

	public static void setPageType(int pagetype) {
		byte[] cmd = new byte[]{};
		PrinterInstance.mPrinter.sendBytesData(cmd);
	}

	/**
	 * Sends the query, then polls up to 15 times 200 ms apart, about 3 seconds; each read is
	 * copied into PrinterInstance.data2 and len2, and times2 counts the reads.
	 */
	public static int getPrinterStatus(int id) {
		byte[] cmd = new byte[]{0x10, 0x04, (byte) id};
		int status = -1;
		PrinterInstance.mPrinter.sendBytesData(cmd);
		byte[] buf = new byte[10];
		int i = 30 / 2;
		try {
			PrinterInstance.times2 = 0;
			while (i-- > 0) {
				Thread.sleep(200);
				int ret = PrinterInstance.mPrinter.read(buf);
				PrinterInstance.times2++;
				System.arraycopy(buf, 0, PrinterInstance.data2, 0, 10);
				PrinterInstance.len2 = ret;

				// Only a single-byte reply other than 0x00 or 0xFF is taken. The byte is signed,
				// so 0x81 returns -127; since 0xFF is skipped, -1 always means no usable reply.
				if (ret == 1) {
					if ((buf[0] != (byte) 0xFF) && (buf[0] != (byte) 0x00)) {
						status = buf[0];
						break;
					}
				}
			}
		} catch (InterruptedException e) {
			// On interrupt the loop ends and the status found so far is returned.
			e.printStackTrace();
		}
		return status;
	}

	public static String sendFindPrint(int id) {
		byte[] cmd = new byte[]{0x1D, 0x49, (byte) id};
		PrinterInstance.mPrinter.sendBytesData(cmd);
		byte[] buf = new byte[100];
		// Reads once without polling; the reply bytes are decoded with the platform default
		// charset.
		int ret = PrinterInstance.mPrinter.read(buf);
		return new String(buf, 0, ret);
	}

	/**
	 * Uses the same polling and reply rules as getPrinterStatus, with a different second command
	 * byte.
	 */
	public static int queryPrintingStatus(int id) {
		byte[] cmd = new byte[]{0x10, 0x06, (byte) id};
		PrinterInstance.mPrinter.sendBytesData(cmd);
		int status = -1;
		byte[] buf = new byte[10];
		int i = 30 / 2;
		try {
			PrinterInstance.times2 = 0;
			while (i-- > 0) {
				Thread.sleep(200);
				int ret = PrinterInstance.mPrinter.read(buf);
				PrinterInstance.times2++;
				System.arraycopy(buf, 0, PrinterInstance.data2, 0, 10);
				PrinterInstance.len2 = ret;

				if (ret == 1) {
					if ((buf[0] != (byte) 0xFF) && (buf[0] != (byte) 0x00)) {
						status = buf[0];
						break;
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return status;
	}

	public static int[] queryLen() {
		PrinterInstance.mPrinter.sendBytesData(ORDER_QUERY_LEN);
		byte[] buf = new byte[10];
		int ret = PrinterInstance.mPrinter.read(buf);
		// Expects exactly four bytes holding two 16-bit values, low byte first; any other count
		// gives {-1, -1}.
		if (ret == 4) {
			int k = (int) (buf[0] + buf[1] * 256);
			int k2 = (int) (buf[2] + buf[3] * 256);
			return new int[]{k, k2};
		} else {
			return new int[]{-1, -1};
		}
	}

	public static byte[] queryBattery() {
		byte[] batterys = null;
		PrinterInstance.mPrinter.sendBytesData(ORDER_QUERY_BATTERY);
		byte[] buf = new byte[10];
		int ret = PrinterInstance.mPrinter.read(buf);
		// Returns null unless the reply is exactly two bytes.
		if (ret == 2) {
			batterys = new byte[2];
			batterys[0] = buf[0];
			batterys[1] = buf[1];
		}
		return batterys;
	}

	//0x01:true;0x00:false
	public static int queryConnectStatus() {
		PrinterInstance.mPrinter.sendBytesData(ORDER_QUERY_CONNECT_TYPE);
		byte[] buf = new byte[10];
		int ret = PrinterInstance.mPrinter.read(buf);
		// Puts usbconnect into bit 0 and btconnect into bit 1, so both set gives 3. Only a byte
		// equal to 0x01 sets its bit, and a reply that is not two bytes long gives 0.
		if (ret == 2) {
			byte usbconnect = buf[0];
			byte btconnect = buf[1];
			int re = 0;
			switch (usbconnect) {
				case 0x01:
					re += 0x01;
					break;
			}
			switch (btconnect) {
				case 0x01:
					re += 0x02;
					break;
			}
			return re;
		} else {
			return 0x00;
		}
	}

	public static void powerOff() {
		byte[] ORDER_POWER_OFF = {};
		PrinterInstance.mPrinter.sendBytesData(ORDER_POWER_OFF);
		byte[] buf = new byte[10];
		// The reply is read into a buffer that is then discarded, so the call returns only after
		// that read.
		PrinterInstance.mPrinter.read(buf);
	}

	/**
	 * What printT20Label would print, as a picture: the bitmap scaled to width x height mm (8 dots
	 * per mm, at most MAX_WIDTH bytes a row) with each dot black or white.
	 */
	public static Bitmap printT20LabelTest(Bitmap bitmap, int width, int height, int Density, int id) {
		Bitmap scaled = compressBitmap(bitmap, width, height);
		// Width is capped as in bitmapRowToBytesArrayNoPressed, and each dot uses the same toGray
		// threshold of 192, so the picture matches the printed dots; unlike printT20Label it keeps
		// the blank rows at the top and bottom.
		int w = Math.min(scaled.getWidth(), MAX_WIDTH * 8);
		Bitmap result = Bitmap.createBitmap(w, scaled.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < scaled.getHeight(); y++) {
			for (int x = 0; x < w; x++) {
				int c = scaled.getPixel(x, y);
				result.setPixel(x, y, toGray(Color.red(c), Color.green(c), Color.blue(c)) <= 192 ? Color.BLACK : Color.WHITE);
			}
		}
		return result;
	}

	/** Prints a label in the same row format as printT20Label. */
	public static void printLabel(Bitmap bitmap, int width, int height, int Density, int id) {
		printT20Label(bitmap, width, height, Density, id);
	}

	/** Feeds starty blank rows, then prints one row dark from startx over lineWidth dots. */
	public static void drawVerticalLine(int startx, int starty, int lineWidth) {
		ArrayList<byte[]> rows = new ArrayList<byte[]>();
		for (int i = 0; i < starty; i++) {
			rows.add(ORDER_ONE_LINE);
		}
		// Dots beyond 384 are cut; e.g. startx 10 and lineWidth 20 give end 30, a 4-byte row with
		// bits 10 to 29 set, framed with 0x16 and a length like an inked row. These rows go
		// without the initPrintOrder header.
		int end = Math.min(startx + lineWidth, MAX_WIDTH * 8);
		byte[] row = new byte[2 + (end + 7) / 8];
		row[0] = 0x16;
		row[1] = (byte) (row.length - 2);
		for (int x = startx; x < end; x++) {
			row[2 + x / 8] |= (byte) (1 << (7 - x % 8));
		}
		rows.add(row);
		PrinterInstance.mPrinter.sendBytesData2(rows);
		PrinterInstance.mPrinter.sendBytesData(ORDER_END_CMD);
	}

	/** Prints the picture stored in the printer at position (0-7). */
	public static void onPrintDownPrinter(int position) {
		PrinterInstance.mPrinter.sendBytesData(new byte[]{0x1C, 0x50, (byte) position});
	}

	/** Stores a picture in the printer at position (0-7): header, then its rows. */
	public static void onDownImgIntoPrinter(Bitmap bitmap, int position) {
		ArrayList<byte[]> rows = new ArrayList<byte[]>();
		// Every row is converted, blank ones included, which go as ORDER_ONE_LINE since this
		// header carries no blank-row counts.
		for (int i = 0; i < bitmap.getHeight(); i++) {
			rows.add(bitmapRowToBytesArrayNoPressed(bitmap, i));
		}
		int height = bitmap.getHeight();
		// The header holds two command bytes, the position, bytes per row capped at MAX_WIDTH,
		// then height low byte first; e.g. height 300 gives 44 and 1.
		PrinterInstance.mPrinter.sendBytesData(new byte[]{0x1C, 0x44, (byte) position,
				(byte) (Math.min(bitmap.getWidth(), MAX_WIDTH * 8) / 8), (byte) (height % 256), (byte) (height / 256)});
		PrinterInstance.mPrinter.sendBytesData2(rows);
	}

	/**
	 * 48 bytes of 8 dots each, the 384-dot row cap.
	 */
	public static final int MAX_WIDTH = 48;
	/**
	 * Stands for a blank row; printT20Label tells rows apart by its length of 2 and first byte
	 * 0x15.
	 */
	public static final byte[] ORDER_ONE_LINE = {0x15, 0x01};
	/**
	 * Sent after the rows of a printT20Label or drawVerticalLine job.
	 */
	public static final byte[] ORDER_END_CMD = {0x0C};
	public static final byte[] ORDER_QUERY_LEN = {};
	public static final byte[] ORDER_QUERY_BATTERY = {};
	public static final byte[] ORDER_QUERY_CONNECT_TYPE = {};

	public static int toGray(int r, int g, int b) {
		// Fixed-point weighted sum whose weights add to 65536, so white (255, 255, 255) maps to
		// 255 and the result stays in 0 to 255.
		return ((19661 * r + 38666 * g + 7209 * b) >> 16) & 0xFF;
	}
}
