package com.renvivel.labelprintapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.renvivel.bluetoothprinter.BluetoothPrinterSynchronous;
import com.renvivel.bluetoothprinter.D10Printer;
import com.renvivel.bluetoothprinter.IBluetoothPrinterSynchronous;
import com.renvivel.bluetoothprinter.IBluetoothPrinterSynchronous.BluetoothType;
import com.lanrotro.helper.EBarcodeType;
import com.lanrotro.helper.EncodeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LabelPrintAPI implements ILabelPrintAPI
{
	/**
	 * Application context kept from the last successful open, so beginJob can reopen the same
	 * printer after the connection was dropped.
	 */
	private Context context = null;
	/**
	 * Name and address of the connected device. beginJob passes both to openPrinter when printer
	 * is null, and a null or empty address makes that call search bonded devices by name instead.
	 */
	private String  deviceName = null;
	private String  deviceAddress = null;
	/**
	 * Connection used by commitJob. It is null until an open succeeds and null again after
	 * closePrinter.
	 */
	private IBluetoothPrinterSynchronous printer = null;
	/**
	 * Page bitmaps in the order they will print. It is null when no job is active, which makes
	 * startPage call beginJob.
	 */
	private LinkedList pages = null;
	/**
	 * True only for jobs begun by startJob. When it is false, endPage prints the pages at once.
	 */
	private boolean jobStarted = false;
	private boolean pageStarted = false;//是否已经开始页生产
	/**
	 * Shared canvas that startPage points at the newest page, so every drawing goes to the last
	 * bitmap in pages.
	 */
	private Canvas canvas = null;
	/**
	 * Shared paint whose style, stroke width, text size and style flags persist between calls.
	 * Each method sets what it needs, and several switch the style back to STROKE afterwards.
	 */
	private Paint paint = null;
	private float pageGap = 0;
	/**
	 * Item rotation in degrees: 0, 90, 180 or 270. setItemOrientation maps quarter turns 0 to 3
	 * onto these values.
	 */
	private int itemOrientation = 0;
	/**
	 * Roll direction exactly as passed to beginJob, sent with every page as PRINT_DIRECTION.
	 */
	private int printDirection = 0;
	private int unitMode = 1;
	/**
	 * Page size in dots. The 800 defaults apply when a draw call starts a page before any job was
	 * begun.
	 */
	private float pageHeight = 800f;
	private float pageWidth = 800f;
	/**
	 * Alignment fields take 0, 1 or 2. In drawBitmapAligned, 1 centres the item in its box and 2
	 * puts its far edge on the box's far edge.
	 */
	private int itemHorizontalAlignment = 0;
	private int itemVerticalAlignment = 0;
	/**
	 * 0 keeps strokes centred on the line; 1 shifts them by half the pen width (see
	 * drawStrokedLine).
	 */
	private int itemPenAlignment = 0;
	/**
	 * Set by setItemHorizontalAlignment(3) and never cleared in this class. It stops draw1DBarcode
	 * from centring its caption.
	 */
	private boolean alignmentLocked = false;
	private int dotsPerMm = 8;
	
	public LabelPrintAPI()
	{
		super();
	}

	@Override
	public int abortJob()
	{
		// Discards every pending page without printing, and clears the job and page flags as well.
		releasePages();
		
		return 0;
	}

	@Override
	public int closePrinter()
	{
		// Pending pages print before the disconnect. With no pages, commitJob just returns 5,
		// which is ignored here.
		commitJob();
		if(printer != null)
		{
			printer.disconnectSynchronous();
			printer = null;
		}
		
		return 0;
	}

	@Override
	public int commitJob() 
	{
		// No pages gives 5 after clearing state, so callers such as beginJob can treat 5 as
		// "nothing to print".
		if(pages == null || pages.size() <= 0)
		{
			releasePages();
			
        	return 5;
        }
		
		boolean result = true;
		
		// Single-pass loop. break leaves it with result set to false when there is no printer or a
		// page fails to print.
		do
		{
			if(printer == null)
			{
				result = false;
				break;
			}
			
	        // Every page gets the same options: the stored roll direction and one copy.
	        Bundle bundle = new Bundle();
	        bundle.putInt("PRINT_DIRECTION", printDirection);
	        bundle.putInt("PRINT_COPIES", 1);
			Iterator it = pages.iterator();
	        while(it.hasNext())
	        {
		        Bitmap bitmap = (Bitmap)(it.next());
				// Pages print in insertion order, and the first page that fails stops the rest.
				if(!printer.printSynchronous(bitmap, bundle))
				{
					result = false;
					break;
				}
	        }
		}while(false);

        // On failure the pages are dropped and the connection is closed. closePrinter's own
        // commitJob then finds no pages and returns 5, so the call goes no deeper, and the next
        // job reopens the printer through beginJob.
        if(!result)
        {
        	releasePages();
        	
        	closePrinter();
        	
        	return -1;
        }
        else
        {
        	// Pages are recycled after a successful print too, so a later draw call starts a new
        	// job through startPage.
        	releasePages();

        	return 0;
        }
	}

	@Override
	public int draw1DBarcode(String barcode, int alignMode, int height, int sideWidth, int lineWidth, int textHeight) 
	{
		int errno = this.ensurePage();
		if(errno != 0)
		{
			return errno;
		}
		
		// Type code 60 selects automatic format detection in the seven-argument overload.
		return draw1DBarcode(barcode, 60, alignMode, height, sideWidth, lineWidth, textHeight);
	}

	@Override
	public int draw1DBarcode(String barcode, int barcodeType, int alignMode, int height, int sideWidth, int lineWidth, int textHeight) 
	{
		int errno = ensurePage();
		if(errno != 0)
		{
			return errno;
		} 
		
		do
		{
			if(barcode == null || barcode.equalsIgnoreCase(""))
			{
				return 1;
			}
			
			if(sideWidth <= 0)
			{
				return 1;
			}
			
			if(lineWidth <= 0)
			{
				return 1;
			}
			
			if(textHeight < 0)
			{
				return 1;
			}
			
			// alignMode and height give the box's left and top; sideWidth, lineWidth and the
			// caption height become dots here.
			float width = toDots(sideWidth);
			float orgHeight = toDots(lineWidth);
			float textFontHeight = toDots(textHeight);
			// Bars are encoded upright, so at 90 and 270 degrees the box height becomes the bar
			// width. Example at 8 dots/mm in unit mode 1: sideWidth 4000, lineWidth 1500 and
			// textHeight 300 give 320, 120 and 24 dots. At 0 degrees the bars are 320 by 96; at 90
			// they are 120 by 296 before rotation.
			float barWidth = pickByOrientation(width, orgHeight, itemOrientation);
			float barHeight = pickOtherByOrientation(width, orgHeight, itemOrientation);
			// The caption must leave some height for the bars, so a caption equal to or taller
			// than the box is rejected.
			if(barHeight <= textFontHeight)
			{
				return 1;
			}
			
	        EncodeHelper eh = new EncodeHelper(barcode);
	        EBarcodeType format;
			// Codes outside this table fall back to NONE; 24 and 30 both select CODE_39.
			switch(barcodeType)
	        {
	        case 60:
	        	format = EBarcodeType.BARCODE_1D_AUTO;
	        	break;
	        case 20:
	        	format = EBarcodeType.UPC_A;
	        	break;
	        case 21:
	        	format = EBarcodeType.UPC_E;
	        	break;
	        case 22:
	        	format = EBarcodeType.EAN_13;
	        	break;
	        case 23:
	        	format = EBarcodeType.EAN_8;
	        	break;
	        case 24:
	        case 30:
	        	format = EBarcodeType.CODE_39;
	        	break;
	        case 25:
	        	format = EBarcodeType.ITF;
	        	break;
	        case 26:
	        	format = EBarcodeType.CODEBAR;
	        	break;
	        case 27:
	        	format = EBarcodeType.CODE_93;
	        	break;
	        case 28:
	        	format = EBarcodeType.CODE_128;
	        	break;
	        case 29:
	        	format = EBarcodeType.ISBN;
	        	break;
			default:
				format = EBarcodeType.NONE;
				break;
	        }
			eh.setBarcodeFormat(format);
			
			// the bars leave room for the text below them
	        Bitmap bmp = eh.encodeAsBitmap(Math.round((float)Math.ceil(barWidth)), Math.round((float)Math.ceil(barHeight - textFontHeight)));
	        if(bmp == null)
	        {
	        	return 2;
	        }
	        
			// The offset reserves textFontHeight for the caption. rect comes back as the left,
			// top, width and height of that reserved strip, in dots.
			float[] rect = drawBitmapAligned(bmp, toDots(alignMode), toDots(height), textFontHeight, width, orgHeight, paint);
			if(rect == null)
			{
		        return 2;
			}
			if(rect.length < 4)
			{
				return 2;
			}

			// A caption height of 0 draws bars only and returns the 0 from ensurePage.
			if(textHeight > 0)
			{
				int orgHAlignment = itemHorizontalAlignment;
				int orgVAlignment = itemVerticalAlignment;
				// Unless alignment is locked, the caption is centred along the bars. At 90 and 270
				// this uses vertical alignment, because drawText aligns its last line with that
				// field at those angles; otherwise it uses horizontal alignment.
				if(alignmentLocked == false)
				{
					if(itemOrientation == 90 || itemOrientation == 270)
					{
						setItemVerticalAlignment(1);
					}
					else
					{
						setItemHorizontalAlignment(1);
					}
				}
				// The strip goes back to caller units because drawText converts it again. toUnits
				// rounds up, so the strip can grow slightly: 25.5 dots at 8 dots/mm becomes 319
				// units, then 25.52 dots.
				errno = drawText(barcode, toUnits(rect[0]), toUnits(rect[1]), toUnits(rect[2]), toUnits(rect[3]), textHeight);
				// Both alignments are restored afterwards, so the caption override does not
				// persist.
				setItemHorizontalAlignment(orgHAlignment);
				setItemVerticalAlignment(orgVAlignment);
			}
			
			return errno;
		}while(false);
	}

	@Override
	public int draw2DPdf417(String barcode, int alignMode, int x, int width, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		// x is passed on as the box top and width as the box width.
		ret = drawBarcode2D(barcode, alignMode, x, width, lineWidth, EBarcodeType.PDF_417);
		
		return ret;
	}

	@Override
	public int draw2DQRCode(String barcode, int alignMode, int x, int width, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		ret = drawBarcode2D(barcode, alignMode, x, width, lineWidth, EBarcodeType.QR_CODE);
		
		return ret;
	}

	@Override
	public int drawBitmap(Bitmap bitmap, int alignMode, int height, int sideWidth, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		ret = drawBitmap(bitmap, alignMode, height, sideWidth, lineWidth, 257);
		
		return ret;
	}

	@Override
	public int drawBitmap(Bitmap bitmap, int alignMode, int height, int sideWidth, int lineWidth, int threshold) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			if(bitmap == null)
			{
				return 1;
			}
			
			if(sideWidth < 0)
			{
				return 1;
			}
			
			if(lineWidth < 0)
			{
				return 1;
			}
			
			// 257 draws the bitmap unchanged, 256 converts it to grey, lower values are black/white thresholds
			if(threshold > 257)
			{
				return 1;
			}
			
			if(threshold < 0)
			{
				return 1;
			}
			
			// Box sides in dots. The crop uses them in upright order, while drawBitmapAt later
			// gets them unswapped because it rotates the bitmap itself.
			float tempWidth = toDots(sideWidth);
			float tempHeight = toDots(lineWidth);
			if(tempWidth < 0)
			{
				return 1;
			}
			if(tempHeight < 0)
			{
				return 1;
			}

			float width = pickByOrientation(tempWidth, tempHeight, itemOrientation);
	        float cropHeight = pickOtherByOrientation(tempWidth, tempHeight, itemOrientation);
	        if(width < 0)
	        {
	        	return 1;
	        }
	        if(cropHeight < 0)
	        {
	        	return 1;
	        }
	        if(width <= 0)
	        {
	        	width = bitmap.getWidth();
	        }
	        if(cropHeight <= 0)
	        {
	        	cropHeight = bitmap.getHeight();
	        }
			// Crops from the top-left corner to the box, in upright coordinates. A zero side keeps
			// the bitmap's own size. A box larger than the bitmap is limited to the bitmap's size.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, Math.min(bitmap.getWidth(), Math.round((float)Math.ceil(width))), Math.min(bitmap.getHeight(), Math.round((float)Math.ceil(cropHeight))));
			if(bitmap == null 
			|| bitmap.getWidth() <= 0)
			{
				return 2;
			}
			if(bitmap.getHeight() <= 0)
			{
				return 2;
			}
	        
			if(threshold == 257)
			{
				drawBitmapAt(bitmap, toDots(alignMode), toDots(height), tempWidth, tempHeight, paint);
			}
			else if(threshold == 256)
			{
		        // Saturation 0 makes the colour matrix a greyscale filter. The grey copy is
		        // RGB_565, so it carries no alpha.
		        Paint p = new Paint();  
		        ColorMatrix cm = new ColorMatrix();  
		        cm.setSaturation(0);  
		        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
		        p.setColorFilter(f);
		        Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);  
		        Canvas c = new Canvas(grayBitmap);  
		        c.drawBitmap(bitmap, 0, 0, p);  
		        bitmap = grayBitmap;
				drawBitmapAt(bitmap, toDots(alignMode), toDots(height), tempWidth, tempHeight, paint);
			}
			else
			{
				// A mutable ARGB_8888 copy is needed because thresholdBitmap writes pixels with
				// setPixel.
				bitmap = thresholdBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), threshold);
				if(bitmap == null)
				{
					return 2;
				}
				drawBitmapAt(bitmap, toDots(alignMode), toDots(height), tempWidth, tempHeight, paint);
			}
			
			return 0;
		}while(false);
	}

	@Override
	public int drawBitmap(InputStream input, int alignMode, int height, int sideWidth, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			if(input == null)
			{
				return 1;
			}
			
			// decodeStream gives null for data it cannot decode, and drawBitmap reports that as 1.
			// The stream is read but not closed here; the caller keeps ownership.
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			int result = 0;
			result = drawBitmap(bitmap, alignMode, height, sideWidth, lineWidth);
			
			return result;
		}while(false);
	}

	@Override
	public int drawBitmap(InputStream input, int alignMode, int height, int sideWidth, int lineWidth, int threshold) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			if(input == null)
			{
				return 1;
			}
			
			// Same as the overload above, but passes the threshold on.
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			int result = 0;
			result = drawBitmap(bitmap, alignMode, height, sideWidth, lineWidth, threshold);
			
			return result;
		}while(false);
	}

	@Override
	public int drawDashLine(int x1, int y1, int x2, int y2, int penWidth, int dotLength, int space) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		// Two-entry pattern in caller units: one dash and one gap.
		ret = drawDashLine(x1, y1, x2, y2, penWidth, new int[] { dotLength, space }, 2);
		
		return ret;
	}

	@Override
	public int drawDashLine(int x1, int y1, int x2, int y2, int penWidth, int dotLength, int space, int dotLength2, int space2)
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		// Four entries alternate dash, gap, dash, gap.
		ret = drawDashLine(x1, y1, x2, y2, penWidth, new int[] { dotLength, space, dotLength2, space2 }, 4);
		
		return ret;
	}

	@Override
	public int drawDashLine(int x1, int y1, int x2, int y2, int penWidth, int[] pattern, int size) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			// pattern is dereferenced before any null test, so it must not be null. size is
			// clamped to pattern.length further down.
			if(pattern.length == 0 || size <= 0)
			{
				return 1;
			}
			
			float width = toDots(penWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			
			float sourceX = 0, sourceY = 0;
			float targetX = 0, targetY = 0;
			// The end with the smaller x becomes the source, so the walk runs toward larger x
			// unless the line is vertical. Equal x values make the second point the source.
			if(x1 < x2)
			{
				sourceX = toDots(x1);
				sourceY = toDots(y1);
				targetX = toDots(x2);
				targetY = toDots(y2);
			}
			else
			{
				sourceX = toDots(x2);
				sourceY = toDots(y2);
				targetX = toDots(x1);
				targetY = toDots(y1);
			}
			
			double length = Math.sqrt(Math.pow((sourceX - targetX), 2) + Math.pow((sourceY - targetY), 2));
			List<Float> lineList = new ArrayList<Float>();
			if(pattern.length < size)
			{
				size = pattern.length;
			}
			int index = 0;
			float movedLength = 0;
			// alternate dash and gap lengths until the whole line is covered
			while(movedLength < length)
			{
				// Segments are collected until their sum reaches the length, so the last one can
				// run past the end. A 90-dot line with pattern {40, 20} in dots gives 40, 20, 40,
				// ending 10 dots beyond the target.
				movedLength += toDots(pattern[index]);
				index++;
				lineList.add(toDots(pattern[index - 1]));
				// With an odd size the pattern wraps out of step with the dash/gap alternation.
				// For {a, b, c}, the dashes are a, c, b in turn and the gaps are b, a, c.
				if(index == size)
				{
					index = 0;
				}
			}
			
			// The slope is in screen coordinates. For a vertical line, negative infinity means the
			// target lies at larger y than the source, and positive infinity means smaller y.
			double slope = slope(sourceX, sourceY, targetX, targetY);
			float[] axis = new float[] {sourceX, sourceY, 0, 0};
			boolean bHasDraw = true;
			
			for(Float value : lineList)
			{
				double distance = value.floatValue();
				double movedX = axis[0];
				double movedY = axis[1];
				
				if(slope == Double.NEGATIVE_INFINITY)
				{
					movedY = movedY + distance;
				}
				else if(slope == Double.POSITIVE_INFINITY)
				{
					movedY = movedY - distance;
				}
				else if(slope >= 0)
				{
					movedX += Math.sqrt(1 / (1 + Math.pow(slope, 2))) * distance;
					movedY = movedY + Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2))) * distance;
				}
				else if(slope < 0)
				{
					movedX += Math.sqrt(1 / (1 + Math.pow(slope, 2))) * distance;
					movedY = movedY - Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2))) * distance;
				}
				else
				{
					movedX = 0;
					movedY = 0;
				}
				axis[2] = (float)movedX;
				axis[3] = (float)movedY;
				
				// Even list entries are dashes and odd ones are gaps. Each dash goes through
				// drawStrokedLine, so pen alignment applies to it.
				if(bHasDraw == true)
				{
					ret = drawStrokedLine(axis[0], axis[1], axis[2], axis[3], width);
	        		if(ret != 0)
	        		{
	        			return ret;
	        		}
				}
				
				bHasDraw = !bHasDraw;
				axis[0] = axis[2];
				axis[1] = axis[3];
			}
			
			return 0;
		}while(false);
	}

	@Override
	public int drawDrawable(Drawable drawable, int alignMode, int height, int sideWidth, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }

		do
		{
			if(drawable == null)
			{
				return 1;
			}

			// Only BitmapDrawable is supported; any other Drawable makes this cast throw
			// ClassCastException.
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			int result = 0;
			result = drawBitmap(bitmap, alignMode, height, sideWidth, lineWidth);
			
			return result;
		}while(false);
	}

	@Override
	public int drawDrawable(Drawable drawable, int alignMode, int height, int sideWidth, int lineWidth, int threshold) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }

		do
		{
			if(drawable == null)
			{
				return 1;
			}

			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			int result = 0;
			result = drawBitmap(bitmap, alignMode, height, sideWidth, lineWidth, threshold);
			
			return result;
		}while(false);
	}

	@Override
	public int drawEllipse(int alignMode, int height, int sideWidth, int lineWidth, int penWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(toDots(penWidth));
		
		// Half the pen width, in caller units with integer division, insets the outline so the
		// stroke stays inside the box. penWidth 50 in unit mode 1 at 8 dots/mm is a 4-dot pen
		// inset 2 dots on each side.
		int offset = penWidth / 2;
		canvas.drawOval(new RectF(toDots(alignMode + offset), toDots(height + offset), toDots(alignMode + sideWidth - offset), toDots(height + lineWidth - offset)), paint);
		
		return 0;
	}

	@Override
	public int drawFillEllipse(int alignMode, int height, int sideWidth, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		// Fill shapes switch the style back to STROKE afterwards, the style beginJob sets.
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawOval(new RectF(toDots(alignMode), toDots(height), toDots(alignMode + sideWidth), toDots(height + lineWidth)), paint);

		paint.setStyle(Paint.Style.STROKE);
		
		return 0;
	}

	@Override
	public int drawFillRectangle(int alignMode, int height, int sideWidth, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawRect(toDots(alignMode), toDots(height), toDots(alignMode + sideWidth), toDots(height + lineWidth), paint);
		
		paint.setStyle(Paint.Style.STROKE);
		
		return 0;
	}

	@Override
	public int drawFillRoundRectangle(int alignMode, int height, int sideWidth, int lineWidth, int arcRadiusX, int arcRadiusY) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		paint.setStyle(Paint.Style.FILL);

		RectF rect = new RectF(toDots(alignMode), toDots(height), toDots(alignMode + sideWidth), toDots(height + lineWidth));
		
		// Corner radii are converted separately for x and y.
		canvas.drawRoundRect(rect, toDots(arcRadiusX), toDots(arcRadiusY), paint);
		
		paint.setStyle(Paint.Style.STROKE);
		
		return 0;
	}

	@Override
	public int drawImage(String filePath, int alignMode, int height, int sideWidth, int lineWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			if(filePath == null)
			{
				return 1;
			}
			
			if(lineWidth < 0)
			{
				return 1;
			}
			
			if(sideWidth < 0)
			{
				return 1;
			}
			
			// A missing path or a directory gives 7. The file stream is closed in finally even if
			// drawing throws.
			File file = null;
			try
			{
				file = new File(filePath);
				if(file.exists() == false)
				{
					return 7;
				}
				if(file.isFile() == false)
				{
					return 7;
				}
				InputStream input = new FileInputStream(file);
				try
				{
					// Goes through the threshold-257 path, so the image is neither greyed nor
					// thresholded.
					ret = drawBitmap(input, alignMode, height, sideWidth, lineWidth);
				}
				finally
				{
					input.close();
				}
				
				return ret;
			}
			catch(FileNotFoundException e)
	    	{
				e.printStackTrace();
				return 7;
	    	}
	    	catch(IOException e)
	    	{
	    		e.printStackTrace();
				return 2;
	    	}
	    	catch(Exception e)
	    	{
				return 2;
	    	}
		}while(false);
	}

	@Override
	public int drawLine(int x1, int y1, int x2, int y2, int penWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
        
		// All five values become dots before drawStrokedLine, which applies pen alignment.
		return drawStrokedLine(toDots(x1), toDots(y1), toDots(x2), toDots(y2), toDots(penWidth));
	}

	@Override
	public int drawRectangle(int alignMode, int height, int sideWidth, int lineWidth, int penWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(toDots(penWidth));
		
		// Same half-pen inset as drawEllipse.
		int offset = penWidth / 2;
		canvas.drawRect(toDots(alignMode + offset), toDots(height + offset), toDots(alignMode + sideWidth - offset), toDots(height + lineWidth - offset), paint);
		
		return 0;
	}

	@Override
	public int drawRoundRectangle(int alignMode, int height, int sideWidth, int lineWidth, int arcRadiusX, int arcRadiusY, int penWidth) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(toDots(penWidth));
		int offset = penWidth / 2;
		RectF rect = new RectF(toDots(alignMode + offset), toDots(height + offset), toDots(alignMode + sideWidth - offset), toDots(height + lineWidth - offset));
		
		canvas.drawRoundRect(rect, toDots(arcRadiusX), toDots(arcRadiusY), paint);
		
		return 0;
	}

	@Override
	public int drawText(String text, int alignMode, int height, int sideWidth, int lineWidth, int fontSize) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			// alignMode and height give the box's left and top, and sideWidth and lineWidth its
			// size. A size of 0 removes that limit.
			if(text == null
			|| sideWidth < 0
			|| lineWidth < 0
			|| fontSize < 0)
			{
				return 1;
			}
			// nothing to draw
			if(text.equalsIgnoreCase("")
			|| text.replace("\n", "").equalsIgnoreCase(""))
			{
				return 0;
			}
			
			// A fontSize of 0 takes lineWidth as the font size.
			if(fontSize <= 0)
			{
				if(lineWidth <= 0)
				{
					return 1;
				}
				fontSize = lineWidth;
			}
			
			float sideWidthDots = toDots(sideWidth);
			float lineWidthDots = toDots(lineWidth);
			float fontSizeDots = toDots(fontSize);
			if(sideWidthDots < 0
			|| lineWidthDots < 0
			|| fontSizeDots < 0)
			{
				return 1;
			}

			if(fontSizeDots <= 0)
			{
				if(lineWidthDots <= 0)
				{
					return 1;
				}
				fontSizeDots = lineWidthDots;
			}
			
			// Text is laid out upright, so at 90 and 270 degrees the box height limits line length
			// and the box width limits how many lines fit.
			float tempWidth = pickByOrientation(sideWidthDots, lineWidthDots, itemOrientation);
			float tempHeight = pickOtherByOrientation(sideWidthDots, lineWidthDots, itemOrientation);
			if(tempWidth < 0)
			{
				return 1;
			}
			if(tempHeight < 0)
			{
				return 1;
			}
			
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(fontSizeDots);
			
			// A zero width turns off wrapping.
			float maxLineWidth = tempWidth <= 0 ? Float.MAX_VALUE : tempWidth;
			List<String> textList = formatText(text, maxLineWidth);
			if(textList == null
			|| textList.size() <= 0)
			{
	        	return 2;
			}
			// The text bitmap is as wide as the longest line, capped at the box width, so wider
			// lines are clipped.
			float maxTextWidth = 0;
			Iterator iterator = textList.iterator();
			while(iterator.hasNext())
			{
				Object object = iterator.next();
				float textWidth = measureText(String.valueOf(object), paint);
				if(textWidth > maxTextWidth)
				{
					maxTextWidth = textWidth;
				}
			}
			if(tempWidth > 0
			&& maxTextWidth > tempWidth)
			{
				maxTextWidth = tempWidth;
			}
			
			// Line pitch equals the font size in dots. The block height is lines times pitch,
			// capped at the box height.
			float fontHeight = fontSizeDots + 0;
			float textHeight = textList.size() * fontHeight;
			if(tempHeight > 0
			&& textHeight > tempHeight)
			{
				textHeight = tempHeight;
			}
			
			Bitmap bitmap = Bitmap.createBitmap(Math.round((float)Math.ceil(maxTextWidth)), Math.round((float)Math.ceil(textHeight)), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.TRANSPARENT);
            Canvas textCanvas = new Canvas(bitmap);
            // Only lines that fit are drawn, at least one and at most all of them. A 60-dot box
            // with 24-dot text gives 2 lines, so a third line is dropped; a box shorter than one
            // line still draws the first line, clipped by the bitmap.
            int realHeight = (int)(textHeight / fontHeight + ((textHeight % fontHeight) > fontSizeDots ? 1 : 0));
            if(realHeight <= 0)
            {
            	realHeight = 1;
            }
            if(realHeight > textList.size())
            {
            	realHeight = textList.size();
            }
            for(int i = 0; i < realHeight; i++)
            {
            	float drawX = 0;
            	// only the last line is aligned
            	if(i == (realHeight - 1))
            	{
            		float textWidth = measureText(textList.get(i), paint);
            		// Offsets are measured within the upright bitmap. At 180 and 270 degrees the
            		// mapping is mirrored, because drawBitmapAt then rotates the bitmap and offset
            		// 0 lands on the opposite side of the page.
            		switch(itemOrientation)
            		{
            		case 0:
            			switch(itemHorizontalAlignment)
            			{
            			case 1:
                			drawX = (maxTextWidth - textWidth) / 2;
            				break;
            			case 2:
            				drawX = maxTextWidth - textWidth;
            				break;
            			default:
            				drawX = 0;
            				break;
            			}
            			break;
            		case 90:
            			switch(itemVerticalAlignment)
            			{
            			case 1:
                			drawX = (maxTextWidth - textWidth) / 2;
            				break;
            			case 2:
            				drawX = maxTextWidth - textWidth;
            				break;
            			default:
            				drawX = 0;
            				break;
            			}
            			break;
            		case 180:
            			switch(itemHorizontalAlignment)
            			{
            			case 0:
            				drawX = maxTextWidth - textWidth;
            				break;
            			case 1:
                			drawX = (maxTextWidth - textWidth) / 2;
            				break;
            			default:
            				drawX = 0;
            				break;
            			}
            			break;
            		case 270:
            			switch(itemVerticalAlignment)
            			{
            			case 0:
            				drawX = maxTextWidth - textWidth;
            				break;
            			case 1:
                			drawX = (maxTextWidth - textWidth) / 2;
            				break;
            			default:
            				drawX = 0;
            				break;
            			}
            			break;
            		default:
            			drawX = 0;
            			break;
            		}
            	}
            	if(drawX < 0)
            	{
            		drawX = 0;
            	}
                // The first baseline sits at minus the ascent, so the first line's top touches the
                // bitmap's top edge; each later line moves down one pitch.
                textCanvas.drawText(textList.get(i), drawX + 0, -(paint.getFontMetrics().ascent) + i * fontHeight, paint);
            }
            
            // The whole block is then rotated and aligned inside the box as given, without
            // swapping its sides.
            drawBitmapAt(bitmap, toDots(alignMode), toDots(height), sideWidthDots, lineWidthDots, paint);
			
			paint.setStyle(Paint.Style.STROKE);
			
			return 0;
		}while(false);
	}

	@Override
	public int drawText(String text, int alignMode, int height, int sideWidth, int lineWidth, int fontSize, int style) 
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		// Style flags are set on the shared paint for this one call and reset after it, so they
		// never carry over into later text. 0 draws with the default typeface.
		switch(style)
		{
		case 0:
        	paint.setTypeface(Typeface.DEFAULT);
        	ret = drawText(text, alignMode, height, sideWidth, lineWidth, fontSize);
			return ret;
        case 1:
    		paint.setFakeBoldText(true);
			ret = drawText(text, alignMode, height, sideWidth, lineWidth, fontSize);
			paint.setFakeBoldText(false);
			return ret;
		case 2:
			// A negative skew slants the glyphs to the right.
			paint.setTextSkewX(-0.6f);
			ret = drawText(text, alignMode, height, sideWidth, lineWidth, fontSize);
			paint.setTextSkewX(0);
			return ret;
		case 3:
			paint.setFakeBoldText(true);
			paint.setTextSkewX(-0.6f);
			ret = drawText(text, alignMode, height, sideWidth, lineWidth, fontSize);
			paint.setFakeBoldText(false);
			paint.setTextSkewX(0);
			return ret;
		case 4:
			paint.setUnderlineText(true);
			ret = drawText(text, alignMode, height, sideWidth, lineWidth, fontSize);
			paint.setUnderlineText(false);
			return ret;
		case 8:
			paint.setStrikeThruText(true);
			ret = drawText(text, alignMode, height, sideWidth, lineWidth, fontSize);
			paint.setStrikeThruText(false);
			return ret;
		default:
			return 1;
		}
	}

	@Override
	public int endPage()
	{
		// Pages opened without startJob print as soon as the page ends. Inside a job, the next
		// draw call or startPage begins a new page instead.
		if(jobStarted == false)
		{
			return commitJob();
		}
		else
		{
			pageStarted = false;
			return 0;
		}
	}

	@Override
	public int getItemHorizontalAlignment()
	{
		return itemHorizontalAlignment;
	}

	@Override
	public int getItemOrientation()
	{
		return itemOrientation;
	}

	@Override
	public int getItemPenAlignment()
	{
		return itemPenAlignment;
	}

	@Override
	public int getItemVerticalAlignment()
	{
		return itemVerticalAlignment;
	}

	@Override
	public int getParam(int type)
	{
		return 0;
	}

	@Override
	public int isPrinterOnline() 
	{
		return 0;
	}

	@Override
	public int isPrinterOpen()
	{
		return 0;
	}

	@Override
	public int openPrinter(Context context, String name) 
	{
		if(context == null)
		{
			return 1;
		}
		
		// Return codes: 1 for no context, 2 for Bluetooth absent or off, 3 for no matching bonded
		// device, 4 for an unsupported name, -1 for a failed connection.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null || adapter.isEnabled() == false)
		{
			return 2;
		}
		
		do
		{
			Set<BluetoothDevice> deviceSet = adapter.getBondedDevices();
			if(deviceSet.size() <= 0)
			{
				return 3;
			}
			
			List<BluetoothDevice> d20List = new ArrayList<BluetoothDevice>();
			List<BluetoothDevice> t10List = new ArrayList<BluetoothDevice>();
			List<BluetoothDevice> d10List = new ArrayList<BluetoothDevice>();
			d20List.clear();
			t10List.clear();
			d10List.clear();
			SupportedPrinterName type = null;
			Iterator<BluetoothDevice> iterator = deviceSet.iterator();
			while(iterator.hasNext())
			{
				BluetoothDevice device = iterator.next();
				// Only bonded devices whose name maps to a supported type and whose major class is
				// imaging become candidates.
				type = SupportedPrinterName.isSupportedPrinterName(device.getName());
				if(type != null
				&& device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING)
				{
					switch(type)
					{
					case D20:
						d20List.add(device);
						break;
					case T10:
						t10List.add(device);
						break;
					case D10:
						d10List.add(device);
						break;
					default:
						break;
					}
				}
			}
			
			String opendName = "";
			String openedAddr = "";
			type = null;
			// Without a name, the first device of the first non-empty list is used, checking the
			// lists in the order they were declared.
			if(name == null || name.equalsIgnoreCase(""))
			{
				if(d20List.size() > 0)
				{
					type = SupportedPrinterName.D20;
					opendName = d20List.get(0).getName();
					openedAddr = d20List.get(0).getAddress();
				}
				else if(t10List.size() > 0)
				{
					type = SupportedPrinterName.T10;
					opendName = t10List.get(0).getName();
					openedAddr = t10List.get(0).getAddress();
				}
				else if(d10List.size() > 0)
				{
					type = SupportedPrinterName.D10;
					opendName = d10List.get(0).getName();
					openedAddr = d10List.get(0).getAddress();
				}
				else
				{
					return 3;
				}
			}
			else
			{
				// With a name, only its type matters: the first bonded device of that type is
				// opened, and deviceName later holds that device's own name.
				type = SupportedPrinterName.isSupportedPrinterName(name);
				if(type == null)
				{
					return 4;
				}
				
				switch(type)
				{
				case D20:
					if(d20List.size() > 0)
					{
						opendName = d20List.get(0).getName();
						openedAddr = d20List.get(0).getAddress();
					}
					else
					{
						return 3;
					}
					break;
				case T10:
					if(t10List.size() > 0)
					{
						opendName = t10List.get(0).getName();
						openedAddr = t10List.get(0).getAddress();
					}
					else
					{
						return 3;
					}
					break;
				case D10:
					if(d10List.size() > 0)
					{
						opendName = d10List.get(0).getName();
						openedAddr = d10List.get(0).getAddress();
					}
					else
					{
						return 3;
					}
					break;
				default:
					return 4;
				}
			}
			
			// connectPrinter closes any earlier connection first, which prints pages still pending
			// on it.
			boolean result = connectPrinter(type, openedAddr, BluetoothType.SPP);
			if(result == false)
			{
				closePrinter();
				return -1;
			}
			
			deviceName = opendName;
			deviceAddress = openedAddr;
	        // Each open recomputes the scale from the connected printer. Page sizes already
	        // converted keep their dot values until the next beginJob.
	        dotsPerMm = Math.round((float)Math.ceil((float)printer.getPrinterParam().printerDPI / 25.4f));
	        // The application context is stored for the reconnect in beginJob.
	        this.context = context.getApplicationContext();
	        
			return 0;
		}while(false);
	}

	@Override
	public int openPrinter(Context context, String name, String address) 
	{
		// A null or empty address falls back to searching bonded devices by name.
		if(address == null || address.equalsIgnoreCase(""))
		{
			return openPrinter(context, name);
		}
			
		if(context == null)
		{
			return 1;
		}

		// Here the name only chooses the printer class. There is no bonded-device or Bluetooth
		// class check, and deviceName keeps the name as passed.
		SupportedPrinterName type = SupportedPrinterName.isSupportedPrinterName(name);
		if(type == null)
		{
			return 4;
		}
		
		do
		{
			if(address == null)
			{
				return 1;
			}
			
			if(address.equalsIgnoreCase(""))
			{
				return 1;
			}
			
			boolean result = connectPrinter(type, address, BluetoothType.SPP);
			if(result == false)
			{
				closePrinter();
				return -1;
			}
			
			deviceName = name;
			deviceAddress = address;
	        dotsPerMm = Math.round((float)Math.ceil((float)printer.getPrinterParam().printerDPI / 25.4f));
	        this.context = context.getApplicationContext();
	        
			return 0;
		}while(false);
	}

	@Override
	public int setItemHorizontalAlignment(int mode) 
	{
		switch(mode)
		{
		// 3 leaves the alignment unchanged and only sets alignmentLocked.
		case 3:
			alignmentLocked = true;
			return 0;
		case 0:
		case 1:
		case 2:
			itemHorizontalAlignment = mode;
			return 0;
		default:
	    	return 1;
		}
	}

	@Override
	public int setItemOrientation(int orientation) 
	{
		switch(orientation)
		{
		// Quarter turns 0 to 3 become degrees, so 2 gives 180.
		case 0:
		case 1:
		case 2:
		case 3:
			itemOrientation = orientation * 90;
			return 0;
		case 90:
		case 180:
		case 270:
			itemOrientation = orientation;
			return 0;
		default:
	    	return 1;
		}
	}

	@Override
	public int setItemPenAlignment(int penAlignment) 
	{
		switch(penAlignment)
		{
		case 0:
		case 1:
			itemPenAlignment = penAlignment;
			return 0;
		default:
	    	return 1;
		}
	}

	@Override
	public int setItemVerticalAlignment(int mode) 
	{
		switch(mode)
		{
		case 0:
		case 1:
		case 2:
			itemVerticalAlignment = mode;
			return 0;
		default:
	    	return 1;
		}
	}

	@Override
	public int setParam(int type, int value)
	{
		return 0;
	}

	@Override
	public int startJob(int labelWidth, int labelHeight, int labelGap, int rollDirection, int unit)
	{
		// Unlike startPage's implicit job, pages are kept until commitJob or closePrinter, because
		// jobStarted makes endPage only close the page.
		int errno = beginJob(labelWidth, labelHeight, labelGap, rollDirection, unit);
		if(errno == 0)
		{
			jobStarted = true;
		}
		
		return errno;
	}

	@Override
	public int startJob(int labelWidth, int labelHeight, int labelGap, int rollDirection, int unit, String path)
	{
		return startJob(labelWidth, labelHeight, labelGap, rollDirection, unit);
	}

	@Override
	public int startPage() 
	{
		// With no active job, one is begun from the last page size and gap. These are converted
		// back to caller units because beginJob converts them again: 800 dots at 8 dots/mm passes
		// 10000. jobStarted is cleared so endPage prints at once.
		if(canvas == null || paint == null || pages == null)
		{
			int errno = beginJob(toUnits(pageWidth), toUnits(pageHeight), toUnits(pageGap), printDirection, unitMode);
			jobStarted = false;
			if(errno != 0)
			{
				return errno;
			}
		}

		// Calling startPage again while a page is open keeps drawing on that same page.
		if(pages.size() > 0
		&& pageStarted == true)
		{
			return 0;
		}
		
		// Each page is a new white ARGB bitmap of the page size, truncated to whole dots, and
		// becomes the canvas target.
		Bitmap bitmap = Bitmap.createBitmap((int) pageWidth, (int) pageHeight, Bitmap.Config.ARGB_8888);
        pages.add(bitmap);
        canvas.setBitmap(bitmap);
        canvas.drawColor(Color.WHITE);
		pageStarted = true;
        
        return 0;
	}

    private boolean connectPrinter(SupportedPrinterName printerName, String address, BluetoothType type)
    {
        if(printerName == null)
        {
        	return false;
        }
        
        // Any earlier connection is committed and dropped before a new printer object is created.
        closePrinter();

        switch(printerName)
    	{
    	case D20:
    		// Two of the name types share the general class; the third gets its own class.
    		printer = new BluetoothPrinterSynchronous();
    		break;
    	case T10:
    		printer = new BluetoothPrinterSynchronous();
    		break;
    	case D10:
    		printer = new D10Printer();
    		break;
    	default:
    		return false;
    	}
        
        if(printer != null)
        {
        	return printer.connectSynchronous(address, type);
        }
        else
        {
        	return false;
        }
    }

	private int beginJob(int labelWidth, int labelHeight, int labelGap, int rollDirection, int unit)
	{
		do
		{
			// rollDirection accepts quarter turns 0 to 3 or degrees and is stored unchanged. unit
			// must be 0 or 1.
			switch(rollDirection)
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 90:
			case 180:
			case 270:
				break;
			default:
				return 1;
			}
			if(labelWidth <= 0 || labelHeight <= 0)
			{
				return 1;
			}
			if(labelGap < 0)
			{
				return 1;
			}
			if(unit != 1
			&& unit != 0)
			{
				return 1;
			}
			// Without a connection, the last device is reopened. This fails with 1 if nothing was
			// ever opened, because context is still null.
			if(printer == null)
			{
				abortJob();
				int errno = openPrinter(context, deviceName, deviceAddress);
				if(errno != 0)
				{
					return errno;
				}
			}
			else
			{
				// With a connection, the previous job's pages print first; a result of 5 only
				// means there were none.
				int errno = commitJob();
				if(errno != 0
				&& errno != 5)
				{
					return errno;
				}
			}

			// unitMode must be set before the conversions below so the new unit applies to the
			// page size.
			unitMode = unit;
			pageHeight = toDots(labelHeight);
			pageWidth = toDots(labelWidth);
			printDirection = rollDirection;
			
			// A fresh canvas and paint drop any text size or style flags left from the previous
			// job.
			canvas = new Canvas();
	        paint = new Paint();
			pages = new LinkedList();
			pages.clear();
	        paint.setAntiAlias(true);  
	        paint.setColor(Color.BLACK);    
	        paint.setStyle(Paint.Style.STROKE);
	        pageGap = toDots(labelGap);
				
			return 0;
		}while(false);
	}
	
	/**
	 * Draws one line in dots with the shared paint; where the stroke falls relative to the line
	 * depends on itemPenAlignment.
	 */
	private int drawStrokedLine(float x1, float y1, float x2, float y2, float lineWidth)
	{
		int errno = ensurePage();
		if(errno != 0)
		{
			return errno;
		}
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidth);
		
		switch(itemPenAlignment)
		{
		case 0:
			break;
		case 1:
			// shift the line by half its width so that the stroke lies on one side
			do
			{
				// Vertical lines are never shifted and fall through to the plain drawLine below.
				if(x1 == x2)
				{
					break;
				}
				
				double slope = slope(x1, y1, x2, y2);
				float[] axis = new float[] {x1, y1, x2, y2};
				float halfLineWidth = lineWidth / 2;
				
				// The shift is half the width along the normal (-slope, 1) scaled to unit length,
				// always toward larger y. A horizontal line at y 100 with width 8 is drawn at 104,
				// so its stroke covers 100 to 108.
				if(slope > 0)
				{
					double deltaY = 1 / Math.sqrt(Math.pow(slope, 2) + 1) * halfLineWidth;
					double deltaX = slope * deltaY;
					axis[0] = (float)(axis[0] - deltaX);
					axis[1] = (float)(axis[1] + deltaY);
					axis[2] = (float)(axis[2] - deltaX);
					axis[3] = (float)(axis[3] + deltaY);
				}
				else if(slope < 0)
				{
					double deltaY = 1 / Math.sqrt(Math.pow(slope, 2) + 1) * halfLineWidth;
					double deltaX = Math.abs(slope) * deltaY;
					axis[0] = (float)(axis[0] + deltaX);
					axis[1] = (float)(axis[1] + deltaY);
					axis[2] = (float)(axis[2] + deltaX);
					axis[3] = (float)(axis[3] + deltaY);
				}
				else
				{
					axis[1] += halfLineWidth;
					axis[3] += halfLineWidth;
				}
				canvas.drawLine(axis[0], axis[1], axis[2], axis[3], paint);
				return 0;
			}while(false);
			break;
		// Any other value draws nothing; setItemPenAlignment only stores 0 or 1.
		default:
			return 0;
		}
		
		canvas.drawLine(x1, y1, x2, y2, paint);
		
		return 0;
	}
	
	/**
	 * Slope in screen space: equal x values give an infinity, and equal points give NaN.
	 */
	private static double slope(double sourceX, float sourceY, double targetX, double targetY)
	{
		return (sourceY - targetY) / (sourceX - targetX);
	}
	
	/**
	 * alignMode and height give the box's left and top, and sideWidth and lineWidth its width and
	 * height, in caller units.
	 */
	private int drawBarcode2D(String barcode, int alignMode, int height, int sideWidth, int lineWidth, EBarcodeType type)
	{
		int ret = ensurePage();
		if(ret != 0)
        {
        	return ret;
        }
		
		do
		{
			if(barcode == null
			|| barcode.equalsIgnoreCase(""))
			{
				return 1;
			}
	        
	        if(sideWidth < 0)
	        {
	        	return 1;
	        }
	        
	        if(lineWidth < 0)
	        {
	        	return 1;
	        }
	        
			float width = toDots(sideWidth);
			float boxHeight = toDots(lineWidth);
			if(width < 0)
	        {
	        	return 1;
	        }
	        if(boxHeight < 0)
	        {
	        	return 1;
	        }

			float codeWidth = pickByOrientation(width, boxHeight, itemOrientation);
	        float codeHeight = pickOtherByOrientation(width, boxHeight, itemOrientation);
	        // a missing side takes the length of the other one
	        if(codeWidth <= 0 || codeHeight <= 0)
	        {
	        	codeWidth = Math.max(codeWidth, codeHeight);
	        	codeHeight = codeWidth;
	        }
			
			// The code is encoded at its upright size, then drawBitmapAt rotates it and aligns it
			// in the unswapped box. sideWidth 2000 with lineWidth 0 at 8 dots/mm gives a 160 by
			// 160 code.
			EncodeHelper eh = new EncodeHelper(barcode);
			eh.setBarcodeFormat(type);
	        Bitmap bitmap = eh.encodeAsBitmap(Math.round((float)Math.ceil(codeWidth)), Math.round((float)Math.ceil(codeHeight)));
	        if(bitmap == null)
	        {
	        	return 2;
	        }
	        
			drawBitmapAt(bitmap, toDots(alignMode), toDots(height), width, boxHeight, paint);
	        
			return 0;
		}while(false);
	}
	
	/**
	 * Modifies and returns the same bitmap, which must be mutable. Each pixel becomes white when
	 * 0.3 R + 0.59 G + 0.11 B exceeds threshold, and black otherwise: (200, 100, 50) sums to
	 * 124.5, so it turns black at 128 and white at 100. Alpha is replaced by the opaque colours.
	 */
	private static Bitmap thresholdBitmap(Bitmap bitmap, int threshold)
    {
    	if(bitmap == null 
    	|| bitmap.getHeight() <= 0
    	|| bitmap.getWidth() <= 0)
    	{
    		return null;
    	}
		
		int bmpHeight = bitmap.getHeight();
		int bmpWidth = bitmap.getWidth();
		for(int y = 0; y < bmpHeight; y++) 
		{
			for(int x = 0; x < bmpWidth; x++)
			{
				int pixel = bitmap.getPixel(x, y);
				double sumValue = Color.red(pixel) * 0.3 + Color.green(pixel) * 0.59 + Color.blue(pixel) * 0.11;
				bitmap.setPixel(x, y, sumValue > threshold ? Color.WHITE : Color.BLACK);
			}
		}
    	
    	return bitmap;
    }
	
	/**
	 * Returns the side that becomes an item's upright width under orientation: the height at 90
	 * and 270 degrees, the width otherwise.
	 */
	private static float pickByOrientation(float width, float height, int orientation)
	{
		switch(orientation)
		{
		case 90:
		case 270:
			return height;
		default:
			return width;
		}
	}
	
	/**
	 * Returns the side pickByOrientation does not pick.
	 */
	private static float pickOtherByOrientation(float width, float height, int orientation)
	{
		switch(orientation)
		{
		case 90:
		case 270:
			return width;
		default:
			return height;
		}
	}
	
	private float toDots(int value)
	{
		// unit mode 1 takes hundredths of a millimetre
		if(unitMode == 1)
		{
			// For example, 2500 at 8 dots/mm gives 200 dots.
			return value / 100f * dotsPerMm;
		}
		else
		{
			return value;
		}
	}
	
	/**
	 * Rotates bitmap by itemOrientation and places it in the box at drawX, drawY using the
	 * alignment fields. It returns the reserved strip as left, top, width and height in dots;
	 * offsetY is that strip's thickness, and drawBitmapAt passes 0.
	 */
	private float[] drawBitmapAligned(Bitmap bitmap, float drawX, float drawY, float offsetY, float boxWidth, float boxHeight, Paint paint) 
	{
		float[] rect = new float[4];
		// Without a bitmap nothing is drawn, and the box itself is returned.
		if(bitmap == null)
		{
			rect[0] = drawX;
			rect[1] = drawY;
			rect[2] = boxWidth;
			rect[3] = boxHeight;
			return rect;
		}
		
		// The negated tests also turn NaN into 0.
		if(!(boxWidth > 0))
		{
			boxWidth = 0;
		}
		if(!(boxHeight > 0))
		{
			boxHeight = 0;
		}
		if(!(offsetY > 0))
		{
			offsetY = 0;
		}
		
		// the reserved space lies beside the bitmap at 90 and 270 degrees, above or below it otherwise
		float offsetX;
		switch(itemOrientation)
		{
		case 90:
    		bitmap = rotateBitmap(bitmap, 90);
    		offsetX = offsetY;
    		offsetY = 0;
    		break;
		case 180:
    		bitmap = rotateBitmap(bitmap, 180);
    		offsetX = 0;
    		break;
		case 270:
			bitmap = rotateBitmap(bitmap, -90);
			offsetX = offsetY;
			offsetY = 0;
			break;
		case 0:
		default:
			bitmap = rotateBitmap(bitmap, 0);
			offsetX = 0;
			break;
		}
		
		float left;
		float sumWidth = bitmap.getWidth() + offsetX;
		// With a zero box width, alignments 1 and 2 centre the item on drawX or end it at drawX.
		// Example: box 320, bitmap 200, alignment 1 gives left = 60 plus drawX.
		switch(itemHorizontalAlignment)
		{
		case 1:
			left = (boxWidth - sumWidth) / 2;
    		break;
		case 2:
			left = boxWidth - sumWidth;
    		break;
		default:
    		left = 0;
    		break;
		}
		left = left + drawX;

		float top;
		float sumHeight = bitmap.getHeight() + offsetY;
		switch(itemVerticalAlignment)
		{
		case 1:
			top = (boxHeight - sumHeight) / 2;
    		break;
		case 2:
			top = boxHeight - sumHeight;
    		break;
		default:
    		top = 0;
    		break;
		}
		top = top + drawY;
		
		// The strip lies below the bitmap at 0 degrees, above it at 180, left of it at 90 and
		// right of it at 270. Where the strip comes first, the bitmap is drawn past it.
		switch(itemOrientation)
		{
		case 90:
			canvas.drawBitmap(bitmap, left + offsetX, top, paint);
    		rect[0] = left;
    		rect[1] = Math.min(top, drawY);
    		rect[2] = offsetX;
    		rect[3] = Math.max(bitmap.getHeight(), boxHeight);
			break;
		case 180:
			canvas.drawBitmap(bitmap, left, top + offsetY, paint);
    		rect[0] = Math.min(left, drawX);
    		rect[1] = top;
    		rect[2] = Math.max(bitmap.getWidth(), boxWidth);
    		rect[3] = offsetY;
			break;
		case 270:
			canvas.drawBitmap(bitmap, left, top, paint);
    		rect[0] = left + bitmap.getWidth();
    		rect[1] = Math.min(top, drawY);
    		rect[2] = offsetX;
    		rect[3] = Math.max(bitmap.getHeight(), boxHeight);
			break;
		case 0:
		default:
			canvas.drawBitmap(bitmap, left, top, paint);
    		rect[0] = Math.min(left, drawX);
    		rect[1] = top + bitmap.getHeight();
    		rect[2] = Math.max(bitmap.getWidth(), boxWidth);
    		rect[3] = offsetY;
			break;
		}
		
		return rect;
	}
	
	private void drawBitmapAt(Bitmap bitmap, float drawX, float drawY, float boxWidth, float boxHeight, Paint paint) 
	{
		drawBitmapAligned(bitmap, drawX, drawY, 0, boxWidth, boxHeight, paint);
	}

	/**
	 * Recycles every page bitmap and drops canvas and paint, so later draw calls run beginJob
	 * again through startPage with the stored page size.
	 */
	private void releasePages()
	{
		if(pages != null)
		{
			Iterator iterator = pages.iterator();
	        while(iterator.hasNext())
	        {
		        Bitmap bitmap = (Bitmap)(iterator.next());
		        bitmap.recycle();
	        }
	        pages.clear();
		}
        pages = null;
        canvas = null;
        paint = null;
        jobStarted = false;
        pageStarted = false;
	}
	
	private int toUnits(float value)
	{
		if(unitMode != 1)
		{
			return Math.round((float)Math.ceil(value));
		}
		else
		{
			return Math.round((float)Math.ceil(value / (float)dotsPerMm * 100f));
		}
	}
	
	/**
	 * Every draw method calls this first. It starts a page when there is no job, no page, or the
	 * last page was ended. Overloads that delegate call it twice, and the second call finds the
	 * page already started.
	 */
	private int ensurePage()
	{
		if(pages == null
		|| pages.size() <= 0
		|| pageStarted == false)
		{
			return startPage();
		}
		
		return 0;
	}
	
	/**
	 * Returns a new ARGB_8888 copy, rotated about its centre when degrees is non-zero. The rotated
	 * bitmap is sized to the turned bounds, so 90 swaps width and height. Running out of memory
	 * while rotating returns null.
	 */
	private static Bitmap rotateBitmap(Bitmap source, int degrees)
    {
    	if(source == null)
    	{
    		return null;
    	}
    	
    	Bitmap bitmap = null;
    	Paint paint = null;
    	Canvas c = null;
    	if(degrees != 0)
    	{
        	Matrix matrix = new Matrix();  
        	matrix.setRotate(degrees, (float) source.getWidth() / 2, (float) source.getHeight() / 2); 
        	try 
        	{
        		source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    		} 
        	catch (OutOfMemoryError e) 
        	{
    			return null;
    		}
    		
        	bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        	paint = new Paint();
        	paint.setColor(Color.BLACK);
        	c = new Canvas(bitmap);
    	}
    	else
    	{
    		bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        	paint = new Paint();
        	paint.setColor(Color.BLACK);
        	c = new Canvas(bitmap);
    	}
        c.drawBitmap(source, 0, 0, paint);
        
        return bitmap;
    }
	
	/**
	 * Sums single-character widths, the same way formatText measures, so wrapped lines match the
	 * width they were broken at.
	 */
	private static float measureText(String text, Paint paint)
	{
		float result = 0;
		if(text == null)
		{
			return 0;
		}
		
		float[] widths = null;
		for(int i = 0; i < text.length(); i++) 
		{
			char c = text.charAt(i);
			widths = new float[] {0};
			paint.getTextWidths(String.valueOf(c), widths);
			result += widths[0];
		}
		
		return result;
	}
	
	/**
	 * Breaks text into lines no wider than sideWidth by adding characters one at a time. Newlines
	 * end a line, and empty lines are dropped, so blank lines never appear. A character wider than
	 * sideWidth still gets a line of its own. With 12-dot characters and a width of 50, each line
	 * holds 4 characters, since a fifth would make 60.
	 */
	private List<String> formatText(String text, float sideWidth)
    {
    	if(text == null)
    	{
    		return null;
    	}

    	List<String> textList = new ArrayList<String>();
    	String currentLine = "";
    	float currentVertexDistance = 0;
    	char receiveChar;
    	
    	for(int i = 0; i < text.length(); i++)
        {
    		receiveChar = text.charAt(i);
            if(receiveChar == '\n')
            {
            	if(currentLine == null
            	|| currentLine.equalsIgnoreCase(""))
            	{
            	}
            	else
            	{
                	textList.add(currentLine);
            	}
            	currentLine = "";
    			currentVertexDistance = 0;
            }
            else
            {
        		float[] widths = {0};
                paint.getTextWidths(String.valueOf(receiveChar), widths);
                if(currentVertexDistance + widths[0] > sideWidth)
                {
                	if(currentLine == null
                	|| currentLine.equalsIgnoreCase(""))
                	{
                	}
                	else
                	{
	                	textList.add(currentLine);
                	}
                	currentLine = "";
        			currentVertexDistance = 0;
                }
                currentLine += receiveChar;       
                currentVertexDistance += widths[0];
            }
        }
    	if(currentLine == null
    	|| currentLine.equalsIgnoreCase(""))
    	{
    	}
    	else
    	{
	    	textList.add(currentLine);
    	}
    	
    	return textList;
    }
}
