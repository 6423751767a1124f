/*
 * Renders six text strings onto one label-sized bitmap and builds QR code bitmaps for printing.
 * The five text renderers share one cached bitmap and canvas: whichever runs first creates a white
 * image of Handle.getWidth()*8 by Handle.getHeight()*8 pixels, sets the text size to
 * Handle.getFont()*8 and draws into it. Later calls on the same instance return that image
 * unchanged, whatever they are passed. The renderers differ in where the positions come from and
 * in how drawText rotates each string. Create2DCode is separate and builds a new bitmap on each
 * call.
 */
package com.zalmenia.print.postek.Model;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalmenia.print.postek.Controller.Handle;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class MyBitmap {
	/**
	 * Never cleared in this class, so each instance renders only one label.
	 */
	private Bitmap mybitmap;
	private Canvas mycanvas;
	private Paint mypaint;
	private Paint mypaint1;

	/**
	 * Draws the six strings at the six (x, y) pairs of Handle.PrintPositionT(), each rotated -270
	 * degrees about its own anchor. myprint needs at least six entries.
	 */
	public Bitmap MybitmapT(String[] myprint) {

		mypaint = new Paint();

		mypaint.setTextSize(Handle.getFont() *8);

		if (mybitmap == null) {
			mybitmap = Bitmap
					.createBitmap(Handle.getWidth() * 8, Handle.getHeight() * 8,
							Config.ARGB_8888);
			mycanvas = new Canvas(mybitmap);
			mycanvas.drawColor(Color.WHITE);

			drawText(mycanvas, myprint[0], Handle.PrintPositionT()[0],
					Handle.PrintPositionT()[1], mypaint, -270);
			drawText(mycanvas, myprint[1], Handle.PrintPositionT()[2],
					Handle.PrintPositionT()[3], mypaint, -270);
			drawText(mycanvas, myprint[2], Handle.PrintPositionT()[4],
					Handle.PrintPositionT()[5], mypaint, -270);
			drawText(mycanvas, myprint[3], Handle.PrintPositionT()[6],
					Handle.PrintPositionT()[7], mypaint, -270);
			drawText(mycanvas, myprint[4], Handle.PrintPositionT()[8],
					Handle.PrintPositionT()[9], mypaint, -270);
			drawText(mycanvas, myprint[5], Handle.PrintPositionT()[10],
					Handle.PrintPositionT()[11], mypaint, -270);
		}

		return mybitmap;
	}

	/**
	 * Takes its anchors from Handle.PrintPositionF(). The first three strings are drawn upright
	 * and the last three upside down.
	 */
	public Bitmap MybitmapF(String[] myprint) {
		mypaint = new Paint();

		mypaint.setTextSize(Handle.getFont() *8);

		if (mybitmap == null) {
			mybitmap = Bitmap
					.createBitmap(Handle.getWidth() * 8, Handle.getHeight() * 8,
							Config.ARGB_8888);
			mycanvas = new Canvas(mybitmap);
			mycanvas.drawColor(Color.WHITE);

			// drawText positions the text by its baseline, so adding the text size plus 22 moves
			// upright text below its anchor: with font 3 and y 100 the baseline lands at 146.
			drawText(mycanvas, myprint[0], Handle.PrintPositionF()[0],
					Handle.PrintPositionF()[1]+22+Handle.getFont() *8, mypaint, 0);
			drawText(mycanvas, myprint[1], Handle.PrintPositionF()[2],
					Handle.PrintPositionF()[3]+22+Handle.getFont() *8, mypaint, 0);
			
			drawText(mycanvas, myprint[2], Handle.PrintPositionF()[4],
					Handle.PrintPositionF()[5]+22+Handle.getFont() *8, mypaint, 0);
			
			// For the upside-down strings, subtracting the text size plus 42 places them above the
			// anchor: font 3 and y 300 give 234.
			drawText(mycanvas, myprint[3], Handle.PrintPositionF()[6],
					Handle.PrintPositionF()[7]-(Handle.getFont() *8+42), mypaint,
					-180);
			drawText(mycanvas, myprint[4], Handle.PrintPositionF()[8],
					Handle.PrintPositionF()[9]-(Handle.getFont() *8+42), mypaint,
					-180);
			drawText(mycanvas, myprint[5], Handle.PrintPositionF()[10],
					Handle.PrintPositionF()[11]-(42+Handle.getFont() *8), mypaint,
					-180);
		}
		
		return mybitmap;

	}
	/**
	 * Positions come from the caller's array of twelve values, read as six x, y pairs. Each value
	 * is divided by Handle.getScale() and then multiplied by 8. The division is integer division,
	 * so with scale 3 a value of 100 becomes 33*8 = 264, not 266. All six strings stay upright,
	 * with the baseline one text size below the anchor.
	 */
	public Bitmap MybitmapPrintJ(String[] myprint, int[] font){
		mypaint = new Paint();

		mypaint.setTextSize(Handle.getFont() *8);

		if (mybitmap == null) {
			mybitmap = Bitmap
					.createBitmap(Handle.getWidth() * 8, Handle.getHeight() * 8,
							Config.ARGB_8888);
			mycanvas = new Canvas(mybitmap);
			mycanvas.drawColor(Color.WHITE);

			drawText(mycanvas, myprint[0], font[0]/Handle.getScale()*8,
					font[1]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[1],font[2]/Handle.getScale()*8,
					font[3]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[2], font[4]/Handle.getScale()*8,
					font[5]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[3], font[6]/Handle.getScale()*8,
					font[7]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[4], font[8]/Handle.getScale()*8,
					font[9]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					  0);
			drawText(mycanvas, myprint[5], font[10]/Handle.getScale()*8,
					font[11]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					 0);
		}
		
		return mybitmap;
		
	}
	/**
	 * Encodes str as a QR code with low error correction and no quiet zone, asking for a square of
	 * width*Handle.getScale() pixels. The bitmap is sized from the matrix, which ZXing can return
	 * larger than the size requested.
	 */
	public Bitmap Create2DCode(String str, int width)throws WriterException, UnsupportedEncodingException {
		int widths=width*Handle.getScale();
		int heights=widths;
		Hashtable<EncodeHintType, Object> hs = new Hashtable<EncodeHintType, Object>();
		hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); 
		hs.put(EncodeHintType.MARGIN, 0);
		hs.put(EncodeHintType.CHARACTER_SET, "GBK");
		BitMatrix matrix = new MultiFormatWriter().encode(new String(str.getBytes("UTF-8")),
				BarcodeFormat.QR_CODE, widths, heights,hs);
		int width1 = matrix.getWidth();
		int height1 = matrix.getHeight();
		// Unset modules keep the array default of 0, a fully transparent pixel, while set modules
		// become opaque black. The y*width1+x index is the row-major layout that setPixels reads
		// with stride width1.
		int[] pixels = new int[width1* height1];
		for (int y = 0; y < height1; y++) {
			for (int x = 0; x < width1; x++) {
				if (matrix.get(x, y)) {
					pixels[y*width1 + x] = 0xff000000;
				}
			}
		}
		
		Bitmap bitmap = Bitmap.createBitmap(width1, height1,Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);
		return bitmap;
	}
	/**
	 * The first three strings use the same layout as MybitmapPrintJ. The last three are rotated
	 * 180 degrees, with the baseline the text size plus 16 above the anchor: y 400, scale 2 and
	 * font 3 give 1600-24-16 = 1560.
	 */
	public Bitmap MybitmapPrintF(String[] myprint, int[] font) {
		
		mypaint = new Paint();

		mypaint.setTextSize(Handle.getFont() *8);

		if (mybitmap == null) {
			mybitmap = Bitmap
					.createBitmap(Handle.getWidth() * 8, Handle.getHeight() * 8,
							Config.ARGB_8888);
			mycanvas = new Canvas(mybitmap);
			mycanvas.drawColor(Color.WHITE);

			drawText(mycanvas, myprint[0], font[0]/Handle.getScale()*8,
					font[1]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[1],font[2]/Handle.getScale()*8,
					font[3]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[2], font[4]/Handle.getScale()*8,
					font[5]/Handle.getScale()*8+Handle.getFont() *8, mypaint,
					0);
			drawText(mycanvas, myprint[3], font[6]/Handle.getScale()*8,
					font[7]/Handle.getScale()*8-Handle.getFont() *8-16, mypaint,
					-180);
			drawText(mycanvas, myprint[4], font[8]/Handle.getScale()*8,
					font[9]/Handle.getScale()*8-Handle.getFont() *8-16, mypaint,
					-180);
			drawText(mycanvas, myprint[5], font[10]/Handle.getScale()*8,
					font[11]/Handle.getScale()*8-Handle.getFont() *8-16, mypaint,
					-180);
		}
		return mybitmap;
		
	}
	/**
	 * Draws all six strings rotated -270 degrees from the caller's scaled positions and shifts
	 * each x by 16 pixels: with scale 1 and x 10 the anchor sits at 96.
	 */
	public Bitmap MybitmapPrintT(String[] myprint, int[] font) {
		
		mypaint = new Paint();

		mypaint.setTextSize(Handle.getFont() *8);

		if (mybitmap == null) {
			mybitmap = Bitmap
					.createBitmap(Handle.getWidth() * 8, Handle.getHeight() * 8,
							Config.ARGB_8888);
			mycanvas = new Canvas(mybitmap);
			mycanvas.drawColor(Color.WHITE);

			drawText(mycanvas, myprint[0], font[0]/Handle.getScale()*8+16,
					font[1]/Handle.getScale()*8, mypaint,
					-270);
			drawText(mycanvas, myprint[1],font[2]/Handle.getScale()*8+16,
					font[3]/Handle.getScale()*8, mypaint,
					-270);
			drawText(mycanvas, myprint[2], font[4]/Handle.getScale()*8+16,
					font[5]/Handle.getScale()*8, mypaint,
					-270);
			drawText(mycanvas, myprint[3], font[6]/Handle.getScale()*8+16,
					font[7]/Handle.getScale()*8, mypaint,
					-270);
			drawText(mycanvas, myprint[4], font[8]/Handle.getScale()*8+16,
					font[9]/Handle.getScale()*8, mypaint,
					-270);
			drawText(mycanvas, myprint[5], font[10]/Handle.getScale()*8+16,
					font[11]/Handle.getScale()*8, mypaint,
					-270);
		}
		return mybitmap;
	}

	/**
	 * Rotates the canvas about the anchor, draws, then rotates back by the same angle so the
	 * shared canvas is unrotated for the next string. A zero angle skips both rotations.
	 */
	void drawText(Canvas canvas, String text, float x, float y, Paint paint,
			float angle) {
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}

		canvas.drawText(text, x, y, paint);

		if (angle != 0)
			canvas.rotate(-angle, x, y);
	}

}
