/*
 * Declares the label printing calls as int-returning methods, grouped as printer open and close,
 * job and page bracketing, drawing of text, barcodes, shapes, lines and images, and getters and
 * setters for item alignment, orientation and numbered parameters. Several drawing calls come in
 * overloads that differ by one added argument, such as a threshold for images or a barcode type.
 */
package com.renvivel.labelprintapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * The label job API: open a printer, start a job and its pages, draw items, commit.
 */
public interface ILabelPrintAPI
{
	int abortJob();

	int closePrinter();

	int commitJob();

	int draw1DBarcode(String barcode, int alignMode, int height, int sideWidth, int lineWidth, int textHeight);

	/**
	 * Same as the overload above with a barcodeType argument inserted after the barcode text.
	 */
	int draw1DBarcode(String barcode, int barcodeType, int alignMode, int height, int sideWidth, int lineWidth, int textHeight);

	int draw2DPdf417(String barcode, int alignMode, int x, int width, int lineWidth);

	int draw2DQRCode(String barcode, int alignMode, int x, int width, int lineWidth);

	int drawBitmap(Bitmap bitmap, int alignMode, int height, int sideWidth, int lineWidth);

	/**
	 * Bitmap overload that also takes a threshold; the InputStream and Drawable overloads follow
	 * the same pairing.
	 */
	int drawBitmap(Bitmap bitmap, int alignMode, int height, int sideWidth, int lineWidth, int threshold);

	int drawBitmap(InputStream input, int alignMode, int height, int sideWidth, int lineWidth);

	int drawBitmap(InputStream input, int alignMode, int height, int sideWidth, int lineWidth, int threshold);

	int drawDashLine(int x1, int y1, int x2, int y2, int penWidth, int dotLength, int space);

	/**
	 * Takes a second dot length and space after the first pair; the next overload takes the
	 * lengths as an int array with a size instead.
	 */
	int drawDashLine(int x1, int y1, int x2, int y2, int penWidth, int dotLength, int space, int dotLength2, int space2);

	int drawDashLine(int x1, int y1, int x2, int y2, int penWidth, int[] pattern, int size);

	int drawDrawable(Drawable drawable, int alignMode, int height, int sideWidth, int lineWidth);

	int drawDrawable(Drawable drawable, int alignMode, int height, int sideWidth, int lineWidth, int threshold);

	int drawEllipse(int alignMode, int height, int sideWidth, int lineWidth, int penWidth);

	int drawFillEllipse(int alignMode, int height, int sideWidth, int lineWidth);

	int drawFillRectangle(int alignMode, int height, int sideWidth, int lineWidth);

	int drawFillRoundRectangle(int alignMode, int height, int sideWidth, int lineWidth, int arcRadiusX, int arcRadiusY);

	int drawImage(String filePath, int alignMode, int height, int sideWidth, int lineWidth);

	int drawLine(int x1, int y1, int x2, int y2, int penWidth);

	int drawRectangle(int alignMode, int height, int sideWidth, int lineWidth, int penWidth);

	int drawRoundRectangle(int alignMode, int height, int sideWidth, int lineWidth, int arcRadiusX, int arcRadiusY, int penWidth);

	int drawText(String text, int alignMode, int height, int sideWidth, int lineWidth, int fontSize);

	int drawText(String text, int alignMode, int height, int sideWidth, int lineWidth, int fontSize, int style);

	int endPage();

	int getItemHorizontalAlignment();

	int getItemOrientation();

	int getItemPenAlignment();

	int getItemVerticalAlignment();

	int getParam(int type);

	int isPrinterOnline();

	int isPrinterOpen();

	int openPrinter(Context context, String name);

	/**
	 * Overload that takes a printer address along with the name.
	 */
	int openPrinter(Context context, String name, String address);

	int setItemHorizontalAlignment(int mode);

	int setItemOrientation(int orientation);

	int setItemPenAlignment(int penAlignment);

	int setItemVerticalAlignment(int mode);

	int setParam(int type, int value);

	int startJob(int labelWidth, int labelHeight, int labelGap, int rollDirection, int unit);

	/**
	 * Overload that takes an extra path string after the unit.
	 */
	int startJob(int labelWidth, int labelHeight, int labelGap, int rollDirection, int unit, String path);

	int startPage();
}
