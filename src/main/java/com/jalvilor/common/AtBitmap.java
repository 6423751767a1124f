package com.jalvilor.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.jalvilor.printer.IAtBitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("nls")
public class AtBitmap implements IAtBitmap
{
	public static final DzLog Log = DzLog.getLog("CALVEVIK");
	// ---------------------------------------------
	// 私有变量
	// ---------------------------------------------
	private int backgroundColor = Color.WHITE;// 默认背景色
	/**
	 * Set by initJob; it derives pixelsPerMM and is passed back in when startPage rebuilds an
	 * implicit job.
	 */
	private int bmpDPI = 203;// 输出的点阵图的DPI
	/**
	 * Pages of the current job in creation order; the last element is the bitmap the shared canvas
	 * currently draws into. Null while no job is set up.
	 */
	private LinkedList<Bitmap> bmpList = null;
	/**
	 * Set once getJobPages has copied the bitmaps out, so that clearJobData leaves them alone
	 * instead of recycling bitmaps the caller now holds.
	 */
	private boolean bmpListGot = false;
	/**
	 * Single canvas that startPage re-targets to each new page bitmap; every shape, line and final
	 * image placement draws through it.
	 */
	private Canvas canvas = null;
	/**
	 * Stored in pixels; it is only used again when startPage converts it back to caller units to
	 * rebuild a job.
	 */
	private float gapLen = 0;
	/**
	 * 0 left, 1 centre, 2 right, as used by getHorizontalAlignmentXaxis and the per-line offsets
	 * in the text drawers.
	 */
	private int horizontalAlignment = 0;
	// horizontalAlignment>>当绘图元素的外接矩形的长宽小于指定矩形区域的长宽时，用该方式设置绘图元素在横向方向上的对齐方式
	private int initOrientation = 0;
	/**
	 * True between a successful initJob and endJob or a clear; getJobPages refuses to hand out
	 * pages while it is true.
	 */
	private boolean jobHasStarted = false;
	private String jobName = null;
	/**
	 * Pixels after initJob. The default of 800 only matters when startPage builds a job before any
	 * startJob: at scale 1 and 203 DPI it converts out to ceil(800 / 7.992 * 100) = 10010 and back
	 * in to about 800 px.
	 */
	private float labelHeight = 400 * 2;// 默认使用的纸张高度，单位 : Pixels 像素
	private float labelWidth = 400 * 2;// 默认使用的纸张宽度，单位 : Pixels 像素
	/**
	 * Item rotation in degrees, always 0, 90, 180 or 270 after setItemOrientation; it applies to
	 * every item drawn afterwards.
	 */
	private int orientation = 0;
	// orientation>>待绘制的绘图元素的旋转角度，单位 : 角度。
	// 注意.：绘图元素旋转后，绘图参数中的坐标点（x,y)仍然是没有旋转时的左上角参考。
	private boolean pageHasStarted = false;
	/**
	 * Shared paint whose style, stroke width and text flags are switched per call; the fill
	 * drawers set it back to STROKE when they finish.
	 */
	private Paint paint = null;
	/**
	 * 0 or 1; it decides how far rectangles, ellipses and lines are shifted relative to the given
	 * geometry so the stroke sits inside the box or to one side of the line.
	 */
	private int penAlignment = 1;
	// penAlignment>>当绘制的绘图元素带有绘图笔粗（PenWidth)参数时，用该方式设置绘图元素在绘图时的笔尖对齐方式
	private float pixelsPerMM = 203 / 25.4f;// 一毫米占多少白点阵数
	/**
	 * Set by horizontal alignment code 3; while true, draw1DBarcode keeps the caller's alignment
	 * for the text under the bars instead of forcing centre alignment.
	 */
	private boolean sameAs1DBarcode = false;
	private int scaleUnit = 1; // 单位设定:1 = 0.01mm(默认); 0 = 像素
	/**
	 * True only after a successful explicit startJob; it makes endPage close just the page, while
	 * pages opened implicitly end the whole job at endPage.
	 */
	private boolean userCallStartJob = false;
	/**
	 * 0 top, 1 centre, 2 bottom, interpreted together with the item orientation in
	 * getVerticalAlignmentYaxis.
	 */
	private int verticalAlignment = 0;
	/**
	 * Extra spacing between text lines in pixels; at 0 each line occupies exactly the text size.
	 */
	private static final float TEXTLINEDISTANCE = 0f;

	// 设置背景色
	@Override
	public void setBackground(int color)
	{
		// Only affects pages created afterwards, because startPage fills each new page bitmap with
		// this colour.
		backgroundColor = color;
	}

	/**
	 * initJob does all validation and setup; only a zero result marks the job as user-started,
	 * which lets endPage close pages without ending the job.
	 */
	@Override
	public int startJob(int paperLenXCoordinate, int paperLenYCoordinate, int paperGapLen, int jobOrientation, int unit,
			String name, int dpi)
	{
		int rtn = initJob(paperLenXCoordinate, paperLenYCoordinate, paperGapLen, jobOrientation, unit, name, dpi);
		if (rtn == 0)
			userCallStartJob = true;
		return rtn;
	}

	/**
	 * Shorthand chain ending in the full overload with 203 DPI, orientation 0, unit 0.01 mm, no
	 * gap and no job name.
	 */
	@Override
	public int startJob(int paperLen_xCoordinate, int paperLen_yCoordinate)
	{
		return startJob(paperLen_xCoordinate, paperLen_yCoordinate, 203);
	}

	@Override
	public int startJob(int paperLen_xCoordinate, int paperLen_yCoordinate, int dpi)
	{
		return startJob(paperLen_xCoordinate, paperLen_yCoordinate, 0, dpi);
	}

	@Override
	public int startJob(int paperLen_xCoordinate, int paperLen_yCoordinate, int jobOrientation, int dpi)
	{
		return startJob(paperLen_xCoordinate, paperLen_yCoordinate, jobOrientation, 1, dpi);
	}

	@Override
	public int startJob(int paperLen_xCoordinate, int paperLen_yCoordinate, int jobOrientation, int unit, int dpi)
	{
		return startJob(paperLen_xCoordinate, paperLen_yCoordinate, 0, jobOrientation, unit, null, dpi);
	}

	/**
	 * Drops the job and its pages, recycling bitmaps unless getJobPages already handed them out;
	 * it always reports success.
	 */
	@Override
	public int abortJob()
	{
		clearJob();
		return 0;
	}

	/**
	 * With no page drawn it clears the job and returns 5. Otherwise it turns the pages by the job
	 * orientation and clears the state flags but keeps bmpList, so getJobPages can still read the
	 * pages.
	 */
	@Override
	public int endJob()
	{
		if (bmpList == null || bmpList.size() <= 0)
		{
			clearJob();
			return 5;
		}
		rotateBmpList();
		pageHasStarted = false;
		jobHasStarted = false;
		userCallStartJob = false;
		return 0;
	}

	/**
	 * Copies page references into the caller's list. Returns 1 for a null list, 8 while a job is
	 * still open, 5 when there are no pages and 0 on success, marking the pages as handed out.
	 */
	@Override
	public int getJobPages(List<Bitmap> bmpList)
	{
		if (bmpList == null)
		{
			return 1;
		}
		if (jobHasStarted)
		{
			return 8;
		}
		if (this.bmpList != null && this.bmpList.size() > 0)
		{
			this.bmpListGot = true;
			for (Bitmap bitmap : this.bmpList)
			{
				bmpList.add(bitmap);
			}
			return 0;
		}
		return 5;
	}

	/**
	 * Wraps the list overload and turns any non-zero code into null.
	 */
	@Override
	public List<Bitmap> getJobPages()
	{
		List<Bitmap> bitmapList = new ArrayList<Bitmap>();
		int result = getJobPages(bitmapList);
		if (result != 0)
		{
			return null;
		}
		return bitmapList;
	}

	/**
	 * Rebuilds a job from the stored fields whenever the canvas, paint or list is missing or no
	 * job is active; the pixel fields are converted back to caller units because initJob expects
	 * caller units.
	 */
	@Override
	public int startPage()
	{
		if (canvas == null || paint == null || bmpList == null || !jobHasStarted)
		{
			int rtn = initJob(unitChange_IndataOut(labelWidth), unitChange_IndataOut(labelHeight),
					unitChange_IndataOut(gapLen), initOrientation, scaleUnit, jobName, bmpDPI);
			// The rebuilt job counts as implicit, so the next endPage ends the whole job.
			userCallStartJob = false;
			if (rtn != 0)
				return rtn;
		}
		// A new page is created only when none is open, so repeated startPage calls keep drawing
		// on the same bitmap.
		if (!(bmpList.size() > 0 && pageHasStarted))
		{
			// Label size in pixels is truncated to whole pixels, e.g. 399.6 becomes 399.
			Bitmap bmp = Bitmap.createBitmap((int) labelWidth, (int) labelHeight, Bitmap.Config.ARGB_8888);
			bmpList.add(bmp);
			canvas.setBitmap(bmp);
			canvas.drawColor(backgroundColor);
			pageHasStarted = true;
		}
		return 0;
	}

	/**
	 * For a user-started job only the page is closed and the next draw opens a fresh one; for an
	 * implicit job the whole job ends here.
	 */
	@Override
	public int endPage()
	{
		if (userCallStartJob)
		{
			pageHasStarted = false;
			return 0;
		}
		return endJob();
	}

	/**
	 * Accepts degrees or an index 0 to 3, e.g. 2 becomes 180; any other value returns 1 and keeps
	 * the current orientation.
	 */
	@Override
	public int setItemOrientation(int orientation)
	{
		switch (orientation)
		{
			// 直接给出的角度
			case 90:
			case 180:
			case 270:
				this.orientation = orientation;
				break;
			// 方向编号 0~3，对应 0、90、180、270 度
			case 0:
			case 1:
			case 2:
			case 3:
				this.orientation = orientation * 90;
				break;
			default:
				return 1;
		}
		return 0;
	}

	@Override
	public int getItemOrientation()
	{
		return orientation;
	}

	/**
	 * Code 3 only sets sameAs1DBarcode and leaves the current horizontal alignment as it was.
	 */
	@Override
	public int setItemHorizontalAlignment(int horizontalAlignment)
	{
		switch (horizontalAlignment)
		{
			case 0:
			case 1:
			case 2:
				this.horizontalAlignment = horizontalAlignment;
				break;
			case 3:
				sameAs1DBarcode = true;
				break;
			default:
				return 1;
		}
		return 0;
	}

	@Override
	public int getItemHorizontalAlignment()
	{
		return this.horizontalAlignment;
	}

	/**
	 * Only 0 to 2 are stored; other values return 1 with no change.
	 */
	@Override
	public int setItemVerticalAlignment(int verticalAlignment)
	{
		switch (verticalAlignment)
		{
			case 0:
			case 1:
			case 2:
				break;
			default:
				return 1;
		}
		this.verticalAlignment = verticalAlignment;
		return 0;
	}

	@Override
	public int getItemVerticalAlignment()
	{
		return this.verticalAlignment;
	}

	/**
	 * Only 0 and 1 are stored; other values return 1 with no change.
	 */
	@Override
	public int setItemPenAlignment(int penAlignment)
	{
		switch (penAlignment)
		{
			case 0:
			case 1:
				break;
			default:
				return 1;
		}
		this.penAlignment = penAlignment;
		return 0;
	}

	@Override
	public int getItemPenAlignment()
	{
		return this.penAlignment;
	}

	/**
	 * Measures a single line of text in caller units using a fresh paint, so the shared paint is
	 * untouched. The height is converted to pixels as the text size, e.g. 300 at scale 1 and 203
	 * DPI gives about 23.98 px.
	 */
	@Override
	public int getStrPrintLength(String str, int height, int fontStyle)
	{
		if (str != null && height > 0)
		{
			float newHeight = unitChange_OutDataIn(height);
			if (newHeight <= 0)
			{
				return -1;
			}
			Paint tmpPaint = getPaint();
			tmpPaint.setAntiAlias(true);
			tmpPaint.setColor(Color.BLACK);
			tmpPaint.setStyle(Paint.Style.STROKE);

			// Stays -1 for a style code outside 0 to 4 and 8.
			int nLengh = -1;
			switch (fontStyle)
			{
				case 0: // 常规
					tmpPaint.setStyle(Paint.Style.FILL);
					tmpPaint.setTextSize(newHeight);
					// The measured pixel width is rounded up into caller units by
					// unitChange_IndataOut.
					nLengh = unitChange_IndataOut(getLineTextWidth(str, tmpPaint));
					break;
				case 1: // 粗体
					tmpPaint.setFakeBoldText(true);
					tmpPaint.setStyle(Paint.Style.FILL);
					tmpPaint.setTextSize(newHeight);
					nLengh = unitChange_IndataOut(getLineTextWidth(str, tmpPaint));
					tmpPaint.setFakeBoldText(false);
					break;
				case 2: // 斜体
					// The same -0.6 skew is used everywhere italic is produced, so measurement and
					// drawing agree.
					tmpPaint.setTextSkewX(-0.6f);
					tmpPaint.setStyle(Paint.Style.FILL);
					tmpPaint.setTextSize(newHeight);
					nLengh = unitChange_IndataOut(getLineTextWidth(str, tmpPaint));
					tmpPaint.setTextSkewX(0.0f);
					break;
				case 3: // 粗斜体
					tmpPaint.setFakeBoldText(true);
					tmpPaint.setTextSkewX(-0.6f);
					tmpPaint.setStyle(Paint.Style.FILL);
					tmpPaint.setTextSize(newHeight);
					nLengh = unitChange_IndataOut(getLineTextWidth(str, tmpPaint));
					tmpPaint.setFakeBoldText(false);
					tmpPaint.setTextSkewX(0.0f);
					break;
				case 4: // 下划线
					tmpPaint.setUnderlineText(true);
					tmpPaint.setStyle(Paint.Style.FILL);
					tmpPaint.setTextSize(newHeight);
					nLengh = unitChange_IndataOut(getLineTextWidth(str, tmpPaint));
					tmpPaint.setUnderlineText(false);
					break;
				case 8: // 删除线
					tmpPaint.setStrikeThruText(true);
					tmpPaint.setStyle(Paint.Style.FILL);
					tmpPaint.setTextSize(newHeight);
					nLengh = unitChange_IndataOut(getLineTextWidth(str, tmpPaint));
					tmpPaint.setStrikeThruText(false);
					break;
				default:
					break;
			}
			return nLengh;
		}
		return -1;
	}

	/**
	 * Switches the matching flags on the shared paint around drawTextToCanvas and switches them
	 * off again so later items are drawn plain. Style codes outside 0 to 4 and 8 return 1 without
	 * drawing.
	 */
	@Override
	public int drawText(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth, int drawingBoxLenHeight, int maxCharHeight, int fontStyle)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		switch (fontStyle)
		{
			case 0:
				return drawTextToCanvas(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, maxCharHeight);
			case 1:
				paint.setFakeBoldText(true);
				result = drawTextToCanvas(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, maxCharHeight);
				paint.setFakeBoldText(false);
				return result;
			case 2:
				paint.setTextSkewX(-0.6f);
				result = drawTextToCanvas(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, maxCharHeight);
				paint.setTextSkewX(0.0f);
				break;
			case 3:
				paint.setFakeBoldText(true);
				paint.setTextSkewX(-0.6f);
				result = drawTextToCanvas(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, maxCharHeight);
				paint.setFakeBoldText(false);
				paint.setTextSkewX(0.0f);
				break;
			case 4:
				paint.setUnderlineText(true);
				result = drawTextToCanvas(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, maxCharHeight);
				paint.setUnderlineText(false);
				break;
			case 8:
				paint.setStrikeThruText(true);
				result = drawTextToCanvas(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, maxCharHeight);
				paint.setStrikeThruText(false);
				break;
			default:
				return 1;
		}
		return result;
	}

	/**
	 * A zero box means no wrapping width and no height limit; the item is sized by its text alone.
	 */
	@Override
	public int drawText(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int maxCharHeight, int fontStyle)
	{
		return drawText(strData, rectStartXCoordinate, rectStartYCoordinate, 0, 0, maxCharHeight, fontStyle);
	}

	@Override
	public int drawText(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int maxCharHeight)
	{
		return drawText(strData, rectStartXCoordinate, rectStartYCoordinate, maxCharHeight, 0);
	}

	/**
	 * Text may carry inline escapes: a backslash followed by r, b, i, u or s (either case) changes
	 * the style from that point, and fontStyle only sets the starting style. All changes act on a
	 * local copy of the paint, so the shared paint keeps its state.
	 */
	@Override
	public int drawRichText(String richText, int rectStartXCoordinate, int rectStartYCoordinate,
			int drawingBoxLenWidth, int drawingBoxLenHeight, int maxCharHeight, int fontStyle)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		Paint paint = new Paint(this.paint);
		AtBitmap.setPaintFontStyle(fontStyle, paint);
		// Validation follows the page check, so a page may already have been opened when this
		// returns 1.
		if (richText == null || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0 || maxCharHeight < 0)
		{
			return 1;
		}
		if (richText.trim() == null || richText.trim().equalsIgnoreCase(""))
		{
			return 0;
		}

		// A zero text height falls back to the box height, and with neither given the call fails.
		if (maxCharHeight <= 0)
		{
			if (drawingBoxLenHeight <= 0)
			{
				return 1;
			}
			maxCharHeight = drawingBoxLenHeight;
		}

		float newdrawingBoxLenWidth = unitChange_OutDataIn(drawingBoxLenWidth);
		float newdrawingBoxLenHeight = unitChange_OutDataIn(drawingBoxLenHeight);
		float newmaxCharHeight = unitChange_OutDataIn(maxCharHeight);
		if (newdrawingBoxLenWidth < 0 || newdrawingBoxLenHeight < 0 || newmaxCharHeight < 0)
		{
			return 1;
		}
		if (newmaxCharHeight <= 0)
		{
			if (newdrawingBoxLenHeight <= 0)
			{
				return 1;
			}
			newmaxCharHeight = newdrawingBoxLenHeight;
		}

		// Width and height in the item's own frame, swapped for 90 and 270 degrees so wrapping
		// uses the side the text runs along.
		float maxWidth = getItemWidth(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		float maxHeight = getItemHeight(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		if (maxWidth < 0 || maxHeight < 0)
		{
			return 1;
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(newmaxCharHeight);
		// Line breaking keeps the escape sequences inside each line string, so the drawing loop
		// can replay the style changes in order.
		List<String> strList = getStringListWithChangeFontStyle(richText, newmaxCharHeight, maxWidth > 0 ? maxWidth : Float.MAX_VALUE, new Paint(paint));
		if (strList == null || strList.size() <= 0)
		{
			return 2;
		}
		float width = 0;
		float height = 0;
		float realTextHeight = newmaxCharHeight;
		// One paint is reused across all lines, so a style switched on in one line carries into
		// the measurement of the next, as it does when drawing.
		Paint judgePaint = new Paint(paint);
		for (String string : strList)
		{
			float textWidth = getLineTextWidthWithChangeFontStyle(string, judgePaint);
			width = textWidth > width ? textWidth : width;
		}
		width = maxWidth > 0 ? (width > maxWidth ? maxWidth : width) : width;
		// Height is lines times text size plus 0.1 px; e.g. three lines at 24 px give 72.1, which
		// becomes a 73 px canvas, then it is clamped to the box height.
		height += (realTextHeight + TEXTLINEDISTANCE) * strList.size();
		height -= TEXTLINEDISTANCE;
		height += 0.1f;
		height = maxHeight > 0 ? (height > maxHeight ? maxHeight : height) : height;
		int canvasWidth = Math.round((float) Math.ceil(width));
		int canvasHeight = Math.round((float) Math.ceil(height));
		Bitmap tmpBitmap = getNewBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888, Color.TRANSPARENT);
		Canvas tmpCanvas = new Canvas(tmpBitmap);
		// Number of lines that fit the clamped height, e.g. 50 px at 24 px per line gives 2; the
		// extra row for a leftover larger than a text height can only occur with a positive line
		// distance.
		int rowNum = (int) ((height / (realTextHeight + TEXTLINEDISTANCE)) + ((height % (realTextHeight + TEXTLINEDISTANCE)) > realTextHeight ? 1 : 0));
		rowNum = rowNum < 1 ? 1 : rowNum;
		rowNum = rowNum > strList.size() ? strList.size() : rowNum;
		float drawX = 0;
		float drawY = 0;
		float tmpWidth = 0;
		float textWidth[] = new float[1];
		for (int i = 0; i < rowNum; i++)
		{
			// horizontalAlignment
			float align = getLineTextWidthWithChangeFontStyle(strList.get(i), new Paint(paint));
			switch (horizontalAlignment)
			{
				case 0:
					tmpWidth = 0;
					break;
				case 1:
					tmpWidth = (width - align) / 2;
					break;
				case 2:
					tmpWidth = width - align;
					break;
				default:
					tmpWidth = 0;
					break;
			}
			tmpWidth = tmpWidth < 0 ? 0 : tmpWidth;
			String lineData = strList.get(i);
			float lastCharLen = 0;
			float tmpLen = 0;
			float tmpTextSkewX = 0;
			char tmpChar = ' ';
			boolean special = false;
			// Characters are drawn one at a time so the style can change in mid-line; each one
			// advances the pen by its own measured width.
			for (int j = 0; j < lineData.length(); j++)
			{
				char tmp = lineData.charAt(j);
				// A lone backslash is swallowed and starts an escape; a following non-style
				// character, including a second backslash, is then drawn literally.
				if (tmp == '\\' && !special)
				{
					special = true;
					continue;
				}
				if (special)
				{
					if (isFontStyleChar(tmp))
					{
						// last time italic
						if (tmpTextSkewX < 0 && tmpChar != ' ' && (tmp == 'R' || tmp == 'r'))
						{
							Paint lastPaint = new Paint(paint);
							Rect rect = new Rect();
							lastPaint.getTextBounds(tmpChar + "", 0, 1, rect);
							tmpLen = tmpLen - lastCharLen + rect.width();
						}
						// italic
						changePaintFontStyle(tmp, paint);
						special = false;
						continue;
					}
					special = false;
				}
				// The baseline sits one ascent below the top of line i, so line i starts at i
				// times the text size.
				tmpCanvas.drawText(tmp + "", drawX + tmpWidth + tmpLen, drawY - paint.getFontMetrics().ascent + i * (newmaxCharHeight + TEXTLINEDISTANCE), paint);
				textWidth[0] = 0;
				paint.getTextWidths(tmp + "", textWidth);
				lastCharLen = textWidth[0];
				tmpLen += lastCharLen;
				tmpTextSkewX = paint.getTextSkewX();
				tmpChar = tmp;
			}
		}
		// Placement uses the local styled paint and the unrotated box; drawToCanvas applies
		// rotation and alignment.
		drawToCanvas(tmpBitmap, unitChange_OutDataIn(rectStartXCoordinate), unitChange_OutDataIn(rectStartYCoordinate), newdrawingBoxLenWidth, newdrawingBoxLenHeight, paint);
		return 0;
	}

	/**
	 * Splits the box into bars plus a text strip of maxCharHeight: the encoder fills the remaining
	 * height, and the data string is then printed in the strip that drawToCanvas reports back. A
	 * box not taller than the text height returns 1.
	 */
	@Override
	public int draw1DBarcode(String strData, int type, int rectStartXCoordinate, int rectStartYCoordinate,
			int drawingBoxLenWidth, int drawingBoxLenHeight, int maxCharHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (strData == null || drawingBoxLenWidth <= 0 || drawingBoxLenHeight <= 0 || maxCharHeight < 0)
		{
			return 1;
		}
		// Surrounding spaces are removed from the data before both encoding and printing it as
		// text.
		strData = strData.trim();
		if (strData == null)
		{
			return 1;
		}
		if (strData.length() <= 0 || strData.equalsIgnoreCase(""))
		{
			// Blank data becomes one space so the encoder and the text drawer still receive a
			// non-empty string.
			strData = " "; // 防止空白数据
		}
		float newdrawingBoxLenWidth = unitChange_OutDataIn(drawingBoxLenWidth);
		float newdrawingBoxLenHeight = unitChange_OutDataIn(drawingBoxLenHeight);
		float newmaxCharHeight = unitChange_OutDataIn(maxCharHeight);
		float width = getItemWidth(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		float height = getItemHeight(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		if (height <= newmaxCharHeight)
		{
			return 1;
		}
		EncodeHelper helper = new EncodeHelper(strData);
		helper.setBarcodeFormat(type);
		helper.setBackgroundColor(true); // 有白色背景
		int canvasWidth = Math.round((float) Math.ceil(width));
		// Bars get the box height minus the text strip, e.g. 1500 and 300 at scale 1 and 203 DPI
		// give ceil(119.88 - 23.98) = 96 px.
		int canvasHeight = Math.round((float) Math.ceil(height - newmaxCharHeight));
		Bitmap tmpBitmap = helper.encodeAsBitmap(canvasWidth, canvasHeight);
		if (tmpBitmap == null)
		{
			return 2;
		}
		// The returned array is the text strip in pixels as x, y, width and height; it is
		// converted back to caller units because drawTextToCanvas converts its inputs again.
		float dstRect[] = drawToCanvas(tmpBitmap, unitChange_OutDataIn(rectStartXCoordinate),
				unitChange_OutDataIn(rectStartYCoordinate), newmaxCharHeight, newdrawingBoxLenWidth, newdrawingBoxLenHeight, paint);
		if ((dstRect == null) || (dstRect.length < 4))
		{
			return 2;
		}
		// A text height of 0 draws bars only and returns the result of the page check, which is 0
		// here.
		if (maxCharHeight > 0)
		{
			// Alignment is saved and restored around the text because the text is centred on the
			// bars unless sameAs1DBarcode is set.
			int tmpVertical = verticalAlignment;
			int tmpHorizontal = horizontalAlignment;
			if (!sameAs1DBarcode)
			{
				setItemHorizontalAlignment(1);
				setItemVerticalAlignment(1);
			}
			result = drawTextToCanvas(strData, unitChange_IndataOut(dstRect[0]), unitChange_IndataOut(dstRect[1]),
					unitChange_IndataOut(dstRect[2]), unitChange_IndataOut(dstRect[3]), maxCharHeight);
			setItemHorizontalAlignment(tmpHorizontal);
			setItemVerticalAlignment(tmpVertical);
		}
		return result;
	}

	@Override
	public int draw1DBarcode(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth, int drawingBoxLenHeight)
	{
		// Uses type 60 and a 3 mm text strip, expressed in caller units because the target
		// overload converts it to pixels again.
		return draw1DBarcode(strData, 60, rectStartXCoordinate, rectStartYCoordinate,
				drawingBoxLenWidth, drawingBoxLenHeight, unitChange_IndataOut(3 * pixelsPerMM));
	}

	@Override
	public int draw2DQRCode(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxDiameter)
	{
		// A square box of the given diameter.
		return draw2DQRCode(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxDiameter, drawingBoxDiameter);
	}

	@Override
	public int draw2DQRCode(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth, int drawingBoxLenHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		// draw2DCode validates, encodes and places the symbol.
		return draw2DCode(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight,
				BarcodeType2D.QR_CODE);
	}

	@Override
	public int draw2DPdf417(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth, int drawingBoxLenHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		return draw2DCode(strData, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight,
				BarcodeType2D.PDF_417);
	}

	/**
	 * Outline rectangle; the pen offsets are in caller units and move the path inward. With
	 * penAlignment 1 and pen 40 the corners move in by 20 on each side, so the stroke's outer edge
	 * meets the box edge; with 0 only the right and bottom edges move in by 40.
	 */
	@Override
	public int drawRectangle(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int penWidth)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (penWidth < 0 || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0)
		{
			return 1;
		}
		// The stroke width is set on the shared paint and stays set for later items.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unitChange_OutDataIn(penWidth));
		int startXOffset = getOffsetForRectLeftTopByPenAlignment(penWidth);
		int endXOffset = getOffsetForRectRightBottomByPenAlignment(penWidth);
		canvas.drawRect(unitChange_OutDataIn(rectStartXCoordinate + startXOffset), unitChange_OutDataIn(rectStartYCoordinate + startXOffset),
				unitChange_OutDataIn(rectStartXCoordinate + drawingBoxLenWidth + endXOffset), unitChange_OutDataIn(rectStartYCoordinate + drawingBoxLenHeight + endXOffset), paint);
		return 0;
	}

	/**
	 * Filled rectangle with no pen offsets; the shared paint is put back to STROKE afterwards.
	 */
	@Override
	public int drawFillRectangle(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth, int drawingBoxLenHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0)
		{
			return 1;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(unitChange_OutDataIn(rectStartXCoordinate), unitChange_OutDataIn(rectStartYCoordinate),
				unitChange_OutDataIn(rectStartXCoordinate + drawingBoxLenWidth),
				unitChange_OutDataIn(rectStartYCoordinate + drawingBoxLenHeight), paint);
		paint.setStyle(Paint.Style.STROKE);
		return 0;
	}

	/**
	 * Same pen-offset rule as drawRectangle, with corner radii converted to pixels separately.
	 */
	@Override
	public int drawRoundRectangle(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int radiusWidth, int radiusHeight, int penWidth)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (penWidth < 0 || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0 || radiusWidth < 0 || radiusHeight < 0)
		{
			return 1;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unitChange_OutDataIn(penWidth));
		int startOffset = getOffsetForRectLeftTopByPenAlignment(penWidth);
		int endOffset = getOffsetForRectRightBottomByPenAlignment(penWidth);
		canvas.drawRoundRect(new RectF(unitChange_OutDataIn(rectStartXCoordinate + startOffset),
				unitChange_OutDataIn(rectStartYCoordinate + startOffset),
				unitChange_OutDataIn(rectStartXCoordinate + drawingBoxLenWidth + endOffset),
				unitChange_OutDataIn(rectStartYCoordinate + drawingBoxLenHeight + endOffset)),
				unitChange_OutDataIn(radiusWidth), unitChange_OutDataIn(radiusHeight), paint);
		return 0;
	}

	@Override
	public int drawRoundRectangle(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int radius, int penWidth)
	{
		return drawRoundRectangle(rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight,
				radius, radius, penWidth);
	}

	/**
	 * Filled rounded rectangle with no pen offsets; the paint returns to STROKE afterwards.
	 */
	@Override
	public int drawFillRoundRectangle(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int radiusWidth, int radiusHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0 || radiusWidth < 0 || radiusHeight < 0)
		{
			return 1;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(unitChange_OutDataIn(rectStartXCoordinate),
				unitChange_OutDataIn(rectStartYCoordinate),
				unitChange_OutDataIn(rectStartXCoordinate + drawingBoxLenWidth),
				unitChange_OutDataIn(rectStartYCoordinate + drawingBoxLenHeight)),
				unitChange_OutDataIn(radiusWidth), unitChange_OutDataIn(radiusHeight), paint);
		paint.setStyle(Paint.Style.STROKE);
		return 0;
	}

	@Override
	public int drawFillRoundRectangle(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int radius)
	{
		return drawFillRoundRectangle(rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth,
				drawingBoxLenHeight, radius, radius);
	}

	/**
	 * Ellipse inscribed in the box after the same pen offsets as drawRectangle.
	 */
	@Override
	public int drawEllipse(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int penWidth)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}

		if (penWidth < 0 || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0)
		{
			return 1;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unitChange_OutDataIn(penWidth));
		int startOffset = getOffsetForRectLeftTopByPenAlignment(penWidth);
		int endOffset = getOffsetForRectRightBottomByPenAlignment(penWidth);
		canvas.drawOval(new RectF(unitChange_OutDataIn(rectStartXCoordinate + startOffset),
				unitChange_OutDataIn(rectStartYCoordinate + startOffset),
				unitChange_OutDataIn(rectStartXCoordinate + drawingBoxLenWidth + endOffset),
				unitChange_OutDataIn(rectStartYCoordinate + drawingBoxLenHeight + endOffset)), paint);
		return 0;
	}

	@Override
	public int drawEllipse(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxDiameter, int penWidth)
	{
		return drawEllipse(rectStartXCoordinate, rectStartYCoordinate, drawingBoxDiameter, drawingBoxDiameter,
				penWidth);
	}

	/**
	 * Filled ellipse inscribed in the box; the paint returns to STROKE afterwards.
	 */
	@Override
	public int drawFillEllipse(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0)
		{
			return 1;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawOval(new RectF(unitChange_OutDataIn(rectStartXCoordinate),
				unitChange_OutDataIn(rectStartYCoordinate),
				unitChange_OutDataIn(rectStartXCoordinate + drawingBoxLenWidth),
				unitChange_OutDataIn(rectStartYCoordinate + drawingBoxLenHeight)), paint);
		paint.setStyle(Paint.Style.STROKE);
		return 0;
	}

	@Override
	public int drawFillEllipse(int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxDiameter)
	{
		return drawFillEllipse(rectStartXCoordinate, rectStartYCoordinate, drawingBoxDiameter, drawingBoxDiameter);
	}

	/**
	 * Converts every coordinate and the pen width to pixels before drawLineToCanvas applies the
	 * pen alignment.
	 */
	@Override
	public int drawLine(int xCoordinate1, int yCoordinate1, int xCoordinate2, int yCoordinate2, int penWidth)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (penWidth < 0)
		{
			return 1;
		}
		return drawLineToCanvas(unitChange_OutDataIn(xCoordinate1), unitChange_OutDataIn(yCoordinate1),
				unitChange_OutDataIn(xCoordinate2), unitChange_OutDataIn(yCoordinate2), unitChange_OutDataIn(penWidth));
	}

	/**
	 * Dashed line built from a repeating pattern of drawn and blank lengths. The ends are ordered
	 * so the walk runs from the smaller x, and each piece's end is found by stepping its length
	 * along the line's slope from the previous end.
	 */
	@Override
	public int drawDashLine(int startPosIX, int startPosIY, int endPosIX, int endPosIY, int penWidth, int[] lineStyle,
			int lineStyleCount)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (lineStyle == null || lineStyle.length <= 0 || lineStyleCount <= 0 || penWidth < 0)
		{
			return 1;
		}
		float newPenWidth = unitChange_OutDataIn(penWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(newPenWidth);
		float f_x1 = 0;
		float f_y1 = 0;
		float f_x2 = 0;
		float f_y2 = 0;
		// For a vertical line (equal x) the end point becomes the start, and the infinite slope's
		// sign still steers the walk towards the other end.
		if (startPosIX < endPosIX)
		{
			f_x1 = unitChange_OutDataIn(startPosIX);
			f_y1 = unitChange_OutDataIn(startPosIY);
			f_x2 = unitChange_OutDataIn(endPosIX);
			f_y2 = unitChange_OutDataIn(endPosIY);
		} else
		{
			f_x1 = unitChange_OutDataIn(endPosIX);
			f_y1 = unitChange_OutDataIn(endPosIY);
			f_x2 = unitChange_OutDataIn(startPosIX);
			f_y2 = unitChange_OutDataIn(startPosIY);
		}
		// Euclidean length in pixels; it bounds how much of the pattern getDashLineList emits.
		double length = Math.sqrt(Math.pow(Math.abs(f_x1 - f_x2), 2) + Math.pow(Math.abs(f_y1 - f_y2), 2));
		List<Float> lengthList = getDashLineList(lineStyle, lineStyleCount, length);
		if (lengthList == null || lengthList.size() <= 0)
		{
			return 1;
		}
		boolean isDraw = true;
		// Division by a zero x difference yields positive or negative infinity, which
		// getDashLineNextPoint handles as a vertical step.
		double slope = getSlope(f_x1, f_y1, f_x2, f_y2);
		float tmpxy[] = new float[4];
		tmpxy[0] = f_x1;
		tmpxy[1] = f_y1;
		for (Float float1 : lengthList)
		{
			// Pieces alternate drawn and blank, starting with drawn, and each piece starts where
			// the previous one ended.
			getDashLineNextPoint(tmpxy, float1, slope, newPenWidth);
			if (isDraw)
			{
				result = drawLineToCanvas(tmpxy[0], tmpxy[1], tmpxy[2], tmpxy[3], newPenWidth);
				if (result != 0)
				{
					return result;
				}
			}
			isDraw = !isDraw;
			tmpxy[0] = tmpxy[2];
			tmpxy[1] = tmpxy[3];
		}

		return result;
	}

	/**
	 * Pattern of one dash and one gap, repeated.
	 */
	@Override
	public int drawDashLine(int startPosIX, int startPosIY, int endPosIX, int endPosIY, int penWidth,
			int mSectionLineLength, int mSpaceLineLength)
	{
		return drawDashLine(startPosIX, startPosIY, endPosIX, endPosIY, penWidth,
				new int[] { mSectionLineLength, mSpaceLineLength }, 2);
	}

	/**
	 * Pattern of two dash and gap pairs, repeated in that order.
	 */
	@Override
	public int drawDashLine(int startPosIX, int startPosIY, int endPosIX, int endPosIY, int penWidth,
			int mFirstSectionLineLength, int mFirstSpaceLineLength, int mSecondSectionLineLength,
			int mSecondSpaceLineLength)
	{
		return drawDashLine(startPosIX, startPosIY, endPosIX, endPosIY, penWidth,
				new int[] { mFirstSectionLineLength, mFirstSpaceLineLength, mSecondSectionLineLength, mSecondSpaceLineLength }, 4);
	}

	/**
	 * Returns 1 for a null name and 7 when the path is missing or not a regular file; the stream
	 * is always closed in finally whatever drawBitmap returns.
	 */
	@Override
	public int drawImage(String fileName, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int rotation)
	{
		InputStream inputStream = null;
		try
		{
			if (fileName == null)
			{
				return 1;
			}
			File file = new File(fileName);
			if (!file.exists() || !file.isFile())
			{
				return 7;
			}
			inputStream = new FileInputStream(file);
			int result = drawBitmap(inputStream, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth,
					drawingBoxLenHeight, rotation);
			return result;
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return 7;
		} catch (Exception e)
		{
			e.printStackTrace();
			return 2;
		} finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public int drawImage(String fileName, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight)
	{
		// Passes 192 as the black and white threshold.
		return drawImage(fileName, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight,
				192);
	}

	@Override
	public int drawImage(String fileName, int rectStartXCoordinate, int rectStartYCoordinate)
	{
		// A zero box draws the image at its own pixel size.
		return drawImage(fileName, rectStartXCoordinate, rectStartYCoordinate, 0, 0);
	}

	/**
	 * The rotation argument selects colour handling, not an angle: 0 to 255 thresholds to black
	 * and white, 256 converts to grey, 257 keeps colour. The bitmap is scaled to the box in the
	 * item's frame, so after drawToCanvas rotates it the box is filled.
	 */
	@Override
	public int drawBitmap(Bitmap bitmap, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int rotation)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		// rotation: 0~255 为黑白阈值，256 为灰度，257 为彩色
		if (bitmap == null || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0 || rotation > 257
				|| rotation < 0)
		{
			return 1;
		}
		float newdrawingBoxLenWidth = unitChange_OutDataIn(drawingBoxLenWidth);
		float newdrawingBoxLenHeight = unitChange_OutDataIn(drawingBoxLenHeight);
		if (newdrawingBoxLenWidth < 0 || newdrawingBoxLenHeight < 0)
		{
			return 1;
		}
		float maxWidth = getItemWidth(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		float maxHeight = getItemHeight(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		if (maxWidth < 0 || maxHeight < 0)
		{
			return 1;
		}
		// A zero side keeps the bitmap's own size on that side.
		maxWidth = (maxWidth <= 0 ? bitmap.getWidth() : maxWidth);
		maxHeight = (maxHeight <= 0 ? bitmap.getHeight() : maxHeight);
		// Sizes are rounded up to whole pixels, e.g. 119.88 becomes 120; scaling is unfiltered.
		Bitmap tmpBmp = Bitmap.createScaledBitmap(bitmap, Math.round((float) Math.ceil(maxWidth)),
				Math.round((float) Math.ceil(maxHeight)), false);
		if (tmpBmp == null || tmpBmp.getWidth() <= 0 || tmpBmp.getHeight() <= 0)
		{
			return 2;
		}

		if (rotation == 257)
		{
			drawToCanvas(tmpBmp, unitChange_OutDataIn(rectStartXCoordinate),
					unitChange_OutDataIn(rectStartYCoordinate), newdrawingBoxLenWidth, newdrawingBoxLenHeight,
					this.paint);
		} else if (rotation == 256)
		{
			// Saturation 0 removes colour while drawing onto a new RGB_565 bitmap, which drops any
			// alpha.
			Paint grayPaint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			grayPaint.setColorFilter(f);
			Bitmap grayBmp = Bitmap.createBitmap(tmpBmp.getWidth(), tmpBmp.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(grayBmp);
			canvas.drawBitmap(tmpBmp, 0, 0, grayPaint);
			drawToCanvas(grayBmp, unitChange_OutDataIn(rectStartXCoordinate),
					unitChange_OutDataIn(rectStartYCoordinate),
					newdrawingBoxLenWidth, newdrawingBoxLenHeight,
					this.paint);
		} else
		{
			// Thresholding writes pixels in place, so when scaling returned the caller's own
			// bitmap a mutable copy is thresholded instead.
			tmpBmp = toBlackWhiteBmp(tmpBmp == bitmap ? tmpBmp.copy(Bitmap.Config.ARGB_8888, true) : tmpBmp, rotation);
			if (tmpBmp == null)
			{
				return 2;
			}
			drawToCanvas(tmpBmp, unitChange_OutDataIn(rectStartXCoordinate),
					unitChange_OutDataIn(rectStartYCoordinate),
					newdrawingBoxLenWidth, newdrawingBoxLenHeight,
					this.paint);
		}
		return 0;
	}

	@Override
	public int drawBitmap(Bitmap bitmap, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight)
	{
		return drawBitmap(bitmap, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight,
				192);
	}

	@Override
	public int drawBitmap(Bitmap bitmap, int rectStartXCoordinate, int rectStartYCoordinate)
	{
		return drawBitmap(bitmap, rectStartXCoordinate, rectStartYCoordinate, 0, 0);
	}

	/**
	 * Decodes the stream here; a failed decode yields null, which the bitmap overload rejects with
	 * 1.
	 */
	@Override
	public int drawBitmap(InputStream inputStream, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth, int drawingBoxLenHeight, int rotation)
	{
		if (inputStream == null)
		{
			return 1;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		return drawBitmap(bitmap, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth, drawingBoxLenHeight, rotation);
	}

	@Override
	public int drawBitmap(InputStream inputStream, int rectStartXCoordinate, int rectStartYCoordinate,
			int drawingBoxLenWidth, int drawingBoxLenHeight)
	{
		return drawBitmap(inputStream, rectStartXCoordinate, rectStartYCoordinate, drawingBoxLenWidth,
				drawingBoxLenHeight, 192);
	}

	@Override
	public int drawBitmap(InputStream inputStream, int rectStartXCoordinate, int rectStartYCoordinate)
	{
		return drawBitmap(inputStream, rectStartXCoordinate, rectStartYCoordinate, 0, 0);
	}

	/**
	 * Zero margins that enter the layout arithmetic in the text and placement code.
	 */
	private static final float LEFTOFFSET = 0;
	private static final float TOPOFFSET = 0;

	/**
	 * @param path
	 *            指定类型字体文件名
	 * @return 字体，获取失败时返回 null
	 */
	private static Typeface getTypeface(String path)
	{
		String ttfPath = null;
		ttfPath = DzAssets.getClonedFile(path, 5601);
		if (ttfPath != null)
		{
			try
			{
				return Typeface.createFromFile(ttfPath);
			} catch (Throwable e)
			{
			}
		}
		return null;
	}

	/**
	 * 获取画笔
	 *
	 * @return 使用黑体（找不到时使用默认字体）的黑色画笔
	 */
	private Paint getPaint()
	{
		Paint paint = new Paint();
		Typeface typeface = getTypeface("黑体.ttf");
		if (typeface == null)
		{
			typeface = getTypeface("SIMHEI.ttf");
		}
		if (typeface == null)
		{
			typeface = Typeface.DEFAULT;
		}
		paint.setTypeface(typeface);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	/**
	 * Validates everything before touching state, so a rejected call leaves the previous job
	 * intact. clearJobData then drops the old job, and scaleUnit and pixelsPerMM are set before
	 * the label sizes are converted, e.g. 5000 at scale 1 and 203 DPI gives 50 mm, about 399.6 px.
	 */
	private int initJob(int labelWidth, int labelHeight, int gapLenth, int orientation, int scaleUnit, String jobName,
			int dpi)
	{
		// 方向可以是编号 0~3，也可以是角度 90、180、270
		if (!(orientation == 0 || orientation == 1 || orientation == 2 || orientation == 3
				|| orientation == 90 || orientation == 180 || orientation == 270))
		{
			return 1;
		}
		if (labelWidth <= 0 || labelHeight <= 0 || gapLenth < 0 || dpi <= 0)
		{
			return 1;
		}
		if (!(scaleUnit == 1 || scaleUnit == 0))
		{
			return 1;
		}
		clearJobData();
		this.scaleUnit = scaleUnit;
		initOrientation = orientation;
		this.jobName = jobName;
		bmpDPI = dpi;
		// 1毫米占多少白点（像素）
		pixelsPerMM = bmpDPI / 25.4f;
		this.labelHeight = unitChange_OutDataIn(labelHeight);
		this.labelWidth = unitChange_OutDataIn(labelWidth);
		// 1.创建canvas对象
		canvas = new Canvas();
		// 2.获取画笔
		paint = getPaint();
		// 3.创建放置最终图片的list
		bmpList = new LinkedList<Bitmap>();
		gapLen = unitChange_OutDataIn(gapLenth);
		// 4.修改状态
		jobHasStarted = true;
		return 0;
	}

	/**
	 * Recycles page bitmaps unless they were handed out, then resets every field that startPage
	 * and startPageCheck test, so the next draw builds a new job.
	 */
	private void clearJobData()
	{
		if (bmpList != null)
		{
			if (!bmpListGot)
			{
				for (Bitmap bitmap : bmpList)
				{
					bitmap.recycle();
				}
			}
			bmpList = null;
		}
		bmpListGot = false;
		canvas = null;
		paint = null;
		pageHasStarted = false;
		jobHasStarted = false;
	}

	/**
	 * Also drops the explicit-start mark, so a later implicit job ends at endPage.
	 */
	private void clearJob()
	{
		clearJobData();
		userCallStartJob = false;
	}

	/**
	 * Returns a bitmap already filled with bgColor; the text drawers pass transparent so only the
	 * glyphs cover the page.
	 */
	private static Bitmap getNewBitmap(int width, int height, Bitmap.Config config, int bgColor)
	{
		Bitmap tmpBitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(tmpBitmap);
		canvas.drawColor(bgColor);
		return tmpBitmap;
	}

	/**
	 * Placement with no reserved text strip.
	 */
	private void drawToCanvas(Bitmap dstBitmap, float rectStartXCoordinate, float rectStartYCoordinate,
			float drawingBoxLenWidth, float drawingBoxLenHeight, Paint paint)
	{
		drawToCanvas(dstBitmap, rectStartXCoordinate, rectStartYCoordinate, 0, drawingBoxLenWidth,
				drawingBoxLenHeight, paint);
	}

	/**
	 * Rotates the item by the current orientation and aligns it in the box, leaving maxCharHeight
	 * pixels for a text strip. The strip lies below the bitmap at 0 degrees, above it at 180, left
	 * of it at 90 and right of it at 270, and it is returned as x, y, width and height in pixels.
	 */
	private float[] drawToCanvas(Bitmap dstBitmap, float rectStartXCoordinate, float rectStartYCoordinate,
			float maxCharHeight, float drawingBoxLenWidth, float drawingBoxLenHeight, Paint paint)
	{
		float dstRect[] = new float[4];
		if (dstBitmap != null)
		{
			// Negative sizes are treated as 0, so alignment offsets then come from the item size
			// alone.
			drawingBoxLenWidth = drawingBoxLenWidth > 0 ? drawingBoxLenWidth : 0;
			drawingBoxLenHeight = drawingBoxLenHeight > 0 ? drawingBoxLenHeight : 0;
			maxCharHeight = maxCharHeight > 0 ? maxCharHeight : 0;
			Bitmap tmpBitmap = null;
			float tmpX, tmpY;
			switch (orientation)
			{
				case 90:
					tmpBitmap = adjustBitmapRotation(dstBitmap, 90);
					// At 90 and 270 the item's height runs along page x, so vertical alignment
					// sets x and horizontal alignment sets y.
					tmpX = getVerticalAlignmentYaxis(tmpBitmap.getWidth() + maxCharHeight, drawingBoxLenWidth)
							+ rectStartXCoordinate;
					tmpY = getHorizontalAlignmentXaxis(tmpBitmap.getHeight() + TOPOFFSET, drawingBoxLenHeight)
							+ rectStartYCoordinate;
					// The bitmap is shifted right by the strip height so the strip sits on its
					// left.
					canvas.drawBitmap(tmpBitmap, tmpX + maxCharHeight, tmpY, paint);
					dstRect[0] = tmpX;
					dstRect[1] = Math.min(tmpY, rectStartYCoordinate);
					dstRect[2] = maxCharHeight;
					dstRect[3] = Math.max(tmpBitmap.getHeight(), drawingBoxLenHeight);
					break;
				case 180:
					tmpBitmap = adjustBitmapRotation(dstBitmap, 180);
					tmpX = getHorizontalAlignmentXaxis(tmpBitmap.getWidth() + LEFTOFFSET, drawingBoxLenWidth)
							+ rectStartXCoordinate;
					tmpY = getVerticalAlignmentYaxis(tmpBitmap.getHeight() + maxCharHeight, drawingBoxLenHeight)
							+ rectStartYCoordinate;
					// The bitmap is shifted down by the strip height so the strip sits above it.
					canvas.drawBitmap(tmpBitmap, tmpX, tmpY + maxCharHeight, paint);
					dstRect[0] = Math.min(tmpX, rectStartXCoordinate);
					dstRect[1] = tmpY;
					dstRect[2] = Math.max(tmpBitmap.getWidth(), drawingBoxLenWidth);
					dstRect[3] = maxCharHeight;
					break;
				case 270:
					tmpBitmap = adjustBitmapRotation(dstBitmap, -90);
					tmpX = getVerticalAlignmentYaxis(tmpBitmap.getWidth() + maxCharHeight, drawingBoxLenWidth)
							+ rectStartXCoordinate;
					tmpY = getHorizontalAlignmentXaxis(tmpBitmap.getHeight() + LEFTOFFSET, drawingBoxLenHeight)
							+ rectStartYCoordinate;
					canvas.drawBitmap(tmpBitmap, tmpX, tmpY, paint);
					dstRect[0] = tmpX + tmpBitmap.getWidth();
					dstRect[1] = Math.min(tmpY, rectStartYCoordinate);
					dstRect[2] = maxCharHeight;
					dstRect[3] = Math.max(tmpBitmap.getHeight(), drawingBoxLenHeight);
					break;
				default:
					tmpBitmap = adjustBitmapRotation(dstBitmap, 0);
					tmpX = getHorizontalAlignmentXaxis(tmpBitmap.getWidth() + LEFTOFFSET, drawingBoxLenWidth)
							+ rectStartXCoordinate;
					tmpY = getVerticalAlignmentYaxis(tmpBitmap.getHeight() + maxCharHeight, drawingBoxLenHeight)
							+ rectStartYCoordinate;
					canvas.drawBitmap(tmpBitmap, tmpX, tmpY, paint);
					dstRect[0] = Math.min(tmpX, rectStartXCoordinate);
					dstRect[1] = tmpY + tmpBitmap.getHeight();
					dstRect[2] = Math.max(tmpBitmap.getWidth(), drawingBoxLenWidth);
					dstRect[3] = maxCharHeight;
					break;
			}
		} else
		{
			dstRect[0] = rectStartXCoordinate;
			dstRect[1] = rectStartYCoordinate;
			dstRect[2] = drawingBoxLenWidth;
			dstRect[3] = drawingBoxLenHeight;
		}
		return dstRect;
	}

	/**
	 * Turns every page by the job orientation when the job ends; orientation 0 leaves pages as
	 * they are. A page whose rotation runs out of memory keeps its unrotated bitmap.
	 */
	private void rotateBmpList()
	{
		if (bmpList == null)
		{
			return;
		}
		int rotateAngle = 0;
		switch (initOrientation)
		{
			case 1:
			case 90:
				rotateAngle = 90;
				break;
			case 3:
			case 270:
				rotateAngle = -90;
				break;
			case 2:
			case 180:
				rotateAngle = 180;
				break;
			default:
				return;
		}
		for (int i = 0; i < bmpList.size(); i++)
		{
			if (bmpList.get(i) == null)
			{
				continue;
			}
			Matrix matrix = new Matrix();
			// Rotating about the centre with createBitmap produces a bitmap sized to the rotated
			// bounds, so 90 and 270 swap page width and height.
			matrix.setRotate(rotateAngle, bmpList.get(i).getWidth() / 2f, bmpList.get(i).getHeight() / 2f);
			try
			{
				Bitmap tmp = Bitmap.createBitmap(bmpList.get(i), 0, 0, bmpList.get(i).getWidth(),
						bmpList.get(i).getHeight(), matrix, true);
				bmpList.set(i, tmp);
			} catch (OutOfMemoryError e)
			{
				continue;
			}
		}
	}

	/**
	 * Cheap check used by every draw call; it only reaches startPage when no page is open.
	 */
	private int startPageCheck()
	{
		if (bmpList != null && bmpList.size() > 0 && pageHasStarted)
		{
			return 0;
		} else
		{
			return startPage();
		}
	}

	/**
	 * Wraps plain text to the box width, draws the lines into a transparent bitmap sized to the
	 * text (clamped to the box) and places it with drawToCanvas. Empty or blank text succeeds
	 * without drawing, while a missing height and box height return 1.
	 */
	private int drawTextToCanvas(String strData, int rectStartXCoordinate, int rectStartYCoordinate,
			int drawingBoxLenWidth, int drawingBoxLenHeight, int maxCharHeight)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (strData == null || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0 || maxCharHeight < 0)
		{
			return 1;
		}

		if (strData.trim() == null || strData.trim().equalsIgnoreCase(""))
		{
			return 0;
		}

		if (maxCharHeight <= 0) // 如果文字的高度为空，那么默认按照矩形的高度
		{
			if (drawingBoxLenHeight <= 0)
			{
				return 1;
			}
			maxCharHeight = drawingBoxLenHeight;
		}

		float newdrawingBoxLenWidth = unitChange_OutDataIn(drawingBoxLenWidth);
		float newdrawingBoxLenHeight = unitChange_OutDataIn(drawingBoxLenHeight);
		float newmaxCharHeight = unitChange_OutDataIn(maxCharHeight);
		if (newdrawingBoxLenWidth < 0 || newdrawingBoxLenHeight < 0 || newmaxCharHeight < 0)
		{
			return 1;
		}
		if (newmaxCharHeight <= 0)
		{
			if (newdrawingBoxLenHeight <= 0)
			{
				return 1;
			}
			newmaxCharHeight = newdrawingBoxLenHeight;
		}

		float maxWidth = getItemWidth(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		float maxHeight = getItemHeight(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		if (maxWidth < 0 || maxHeight < 0)
		{
			return 1;
		}
		// 获取文字位图
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(newmaxCharHeight);
		// Wrapping uses the shared paint, so any bold or skew set by drawText affects where lines
		// break.
		List<String> strList = getStringList(strData, newmaxCharHeight, maxWidth > 0 ? maxWidth : Float.MAX_VALUE,
				paint);
		if (strList == null || strList.size() <= 0)
		{
			return 2;
		}
		float width = 0;
		float height = 0;
		float realTextHeight = newmaxCharHeight;
		for (String string : strList)
		{
			float textWidth = getLineTextWidth(string, paint);
			width = textWidth > width ? textWidth : width;
		}
		// The bitmap is never wider than the box, so a line wider than the box, such as a single
		// oversized character, is clipped.
		width = maxWidth > 0 ? (width > maxWidth ? maxWidth : width) : width;
		width += LEFTOFFSET;
		height += (realTextHeight + TEXTLINEDISTANCE) * strList.size();
		height -= TEXTLINEDISTANCE;
		height += 0.1f;
		height = maxHeight > 0 ? (height > maxHeight ? maxHeight : height) : height;
		int canvasWidth = Math.round((float) Math.ceil(width));
		int canvasHeight = Math.round((float) Math.ceil(height));



		Bitmap tmpBitmap = getNewBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888, Color.TRANSPARENT);
		Canvas tmpCanvas = new Canvas(tmpBitmap);
		int rowNum = (int) ((height / (realTextHeight + TEXTLINEDISTANCE))
				+ ((height % (realTextHeight + TEXTLINEDISTANCE)) > realTextHeight ? 1 : 0));
		rowNum = rowNum < 1 ? 1 : rowNum;
		rowNum = rowNum > strList.size() ? strList.size() : rowNum;
		float drawX = 0;
		float drawY = 0;
		float tmpWidth = 0;
		for (int i = 0; i < rowNum; i++)
		{
			// horizontalAlignment
			float align = getLineTextWidth(strList.get(i), paint);
			switch (horizontalAlignment)
			{
				case 0:
					tmpWidth = 0;
					break;
				case 1:
					// Centring splits the spare width equally, e.g. 100 px of box and a 60 px line
					// start at 20.
					tmpWidth = (width - LEFTOFFSET * 2 - align) / 2;
					break;
				case 2:
					tmpWidth = width - LEFTOFFSET * 2 - align;
					break;
				default:
					tmpWidth = 0;
					break;
			}
			tmpWidth = tmpWidth < 0 ? 0 : tmpWidth;
			tmpCanvas.drawText(strList.get(i), drawX + tmpWidth,
					drawY - paint.getFontMetrics().ascent + i * (newmaxCharHeight + TEXTLINEDISTANCE), paint);
		}
		drawToCanvas(tmpBitmap, unitChange_OutDataIn(rectStartXCoordinate),
				unitChange_OutDataIn(rectStartYCoordinate),
				newdrawingBoxLenWidth, newdrawingBoxLenHeight,
				paint);
		// Restores STROKE so following shape calls draw outlines.
		paint.setStyle(Paint.Style.STROKE);
		return 0;
	}

	/**
	 * Sums per-character advances, except that the last character under a negative skew counts its
	 * ink width plus one pixel, so the slanted glyph's overhang fits. Spaces always count their
	 * advance.
	 */
	private static float getLineTextWidth(String str, Paint paint)
	{
		if (str == null)
		{
			return 0;
		}
		char[] textChars = new char[str.length()];
		str.getChars(0, str.length(), textChars, 0);
		float textWidth = 0;
		for (int i = 0; i < textChars.length; i++)
		{
			char c = textChars[i];
			if ((i < textChars.length - 1) || (paint.getTextSkewX() >= 0) || (c == ' '))
			{
				float[] widths = new float[1];
				paint.getTextWidths(String.valueOf(c), widths);
				textWidth += widths[0];
			} else
			{
				Rect r = new Rect();
				paint.getTextBounds(c + "", 0, 1, r);
				textWidth += (r.width() + 1);
			}
		}
		return textWidth;
	}

	/**
	 * Like getLineTextWidth but replays the escapes: escape characters add no width, and each
	 * switch out of italic replaces the last advance with its ink width.
	 */
	private static float getLineTextWidthWithChangeFontStyle(String str, Paint paint)
	{
		if (str == null)
		{
			return 0;
		}
		char[] textChars = new char[str.length()];
		str.getChars(0, str.length(), textChars, 0);

		boolean special = false;
		float textWidth = 0;
		float lastCharLen = 0;
		Paint last = new Paint(paint);
		char tmpChar = ' ';
		for (int j = 0; j < textChars.length; j++)
		{
			char tmp = textChars[j];
			if (tmp == '\\' && !special)
			{
				special = true;
				continue;
			}
			if (special)
			{
				if (isFontStyleChar(tmp))
				{
					// last time italic
					if (last.getTextSkewX() < 0 && tmpChar != ' ' && (tmp == 'R' || tmp == 'r'))
					{
						Rect rect = new Rect();
						last.getTextBounds(tmpChar + "", 0, 1, rect);
						textWidth = textWidth - lastCharLen + rect.width();
					}
					// italic
					changePaintFontStyle(tmp, paint);
					special = false;
					continue;
				}
				special = false;
			}
			float[] widths = new float[1];
			paint.getTextWidths(String.valueOf(tmp), widths);
			lastCharLen = widths[0];
			textWidth += lastCharLen;
			last = new Paint(paint);
			tmpChar = tmp;
		}
		// A line that ends in italic gets the same overhang correction as getLineTextWidth: ink
		// width plus one pixel for the last glyph.
		if (last.getTextSkewX() < 0 && tmpChar != ' ')
		{
			Rect rect = new Rect();
			paint.getTextBounds(tmpChar + "", 0, 1, rect);
			textWidth = textWidth - lastCharLen + rect.width() + 1;
		}
		return textWidth;
	}

	/**
	 * Clears all four flags and sets only the one requested, so an unknown code gives regular
	 * text.
	 */
	private static void setPaintFontStyle(int fontStyle, Paint paint)
	{
		switch (fontStyle)
		{
			case 1: // 粗体
				paint.setFakeBoldText(true);
				paint.setTextSkewX(0.0f);
				paint.setStrikeThruText(false);
				paint.setUnderlineText(false);
				break;
			case 2: // 斜体
				paint.setFakeBoldText(false);
				paint.setStrikeThruText(false);
				paint.setUnderlineText(false);
				paint.setTextSkewX(-0.6f);
				break;
			case 3: // 粗斜体
				paint.setStrikeThruText(false);
				paint.setUnderlineText(false);
				paint.setFakeBoldText(true);
				paint.setTextSkewX(-0.6f);
				break;
			case 4: // 下划线
				paint.setFakeBoldText(false);
				paint.setTextSkewX(0.0f);
				paint.setStrikeThruText(false);
				paint.setUnderlineText(true);
				break;
			case 8: // 删除线
				paint.setFakeBoldText(false);
				paint.setTextSkewX(0.0f);
				paint.setUnderlineText(false);
				paint.setStrikeThruText(true);
				break;
			case 0:
			default:
				paint.setFakeBoldText(false);
				paint.setTextSkewX(0.0f);
				paint.setStrikeThruText(false);
				paint.setUnderlineText(false);
				break;
		}
	}

	/**
	 * r clears every style, while the other letters add to the current state, e.g. b then i gives
	 * bold italic until the next r. Any other character leaves the paint unchanged.
	 */
	private static void changePaintFontStyle(char fontStyle, Paint paint)
	{
		switch (fontStyle)
		{
			case 'R':
			case 'r':
				paint.setFakeBoldText(false);
				paint.setTextSkewX(0.0f);
				paint.setStrikeThruText(false);
				paint.setUnderlineText(false);
				break;
			case 'B':
			case 'b':
				paint.setFakeBoldText(true);
				break;
			case 'I':
			case 'i':
				paint.setTextSkewX(-0.6f);
				break;
			case 'U':
			case 'u':
				paint.setUnderlineText(true);
				break;
			case 'S':
			case 's':
				paint.setStrikeThruText(true);
				break;
		}
	}

	/**
	 * Splits on newlines and on width overflow; the character that overflows starts the next line,
	 * so a character wider than maxWidth still gets a line of its own. E.g. "ab\n\ncd" gives "ab",
	 * "" and "cd": an empty line from consecutive newlines is kept, but a final newline adds none.
	 */
	private static List<String> getStringList(String str, float maxCharHeight, float maxWidth, Paint paint)
	{
		if (str == null)
		{
			return null;
		}
		List<String> stringList = new ArrayList<String>();
		String lineStr = "";
		boolean flag = true; // 当前行是否还没有字符
		float lineLen = 0;
		for (int j = 0; j < str.length(); j++)
		{
			char tmp = str.charAt(j);
			if (tmp == '\n')
			{
				// Adds the line when it has text, or when nothing was placed since the last break,
				// which keeps blank lines.
				if (!(lineStr == null || lineStr.equalsIgnoreCase(""))
						|| flag)
				{
					stringList.add(lineStr);
				}
				lineStr = "";
				flag = true;
				lineLen = 0;
			} else
			{
				float[] textLen = new float[1];
				paint.getTextWidths(String.valueOf(tmp), textLen);
				if (lineLen + textLen[0] > maxWidth)
				{
					if (!(lineStr == null || lineStr.equalsIgnoreCase("")))
					{
						stringList.add(lineStr);
					}
					lineStr = "";
					lineLen = 0;
					// 添加完毕
				}
				// 字符串末尾添加新字符
				lineStr += tmp;
				lineLen += textLen[0];
				flag = false;
			}
		}
		// 尾巴
		if (!(lineStr == null || lineStr.equalsIgnoreCase("")))
		{
			stringList.add(lineStr);
		}
		return stringList;
	}

	/**
	 * Same breaking as getStringList, but escape characters are copied into the line without width
	 * and change the measuring paint, so following characters are measured in the style they will
	 * be drawn in.
	 */
	private static List<String> getStringListWithChangeFontStyle(String str, float maxCharHeight,
			float maxWidth, Paint paint)
	{
		if (str == null)
		{
			return null;
		}
		char[] textChars = new char[str.length()];
		str.getChars(0, str.length(), textChars, 0);

		Paint last = new Paint(paint);
		List<String> stringList = new ArrayList<String>();
		String lineStr = "";
		boolean flag = true; // 当前行是否还没有字符
		float lineLen = 0;
		boolean special = false;
		for (int j = 0; j < textChars.length; j++)
		{
			char tmp = textChars[j];
			if (tmp == '\n')
			{
				if (!(lineStr == null || lineStr.equalsIgnoreCase("")) || flag)
				{
					stringList.add(lineStr);
				}
				lineStr = "";
				flag = true;
				lineLen = 0;
				continue;
			}
			if (tmp == '\\' && !special)
			{
				lineStr += tmp;
				special = true;
				flag = false;
				continue;
			}
			if (special)
			{
				if (isFontStyleChar(tmp))
				{
					lineStr += tmp;
					// italic
					if (last.getTextSkewX() < 0 && (tmp == 'R' || tmp == 'r'))
					{
						// Leaving italic adds text size times 0.6 to the running width as room for
						// the slant of the last italic glyph.
						lineLen += (last.getTextSize() * Math.abs(last.getTextSkewX()));
					}
					changePaintFontStyle(tmp, last);
					special = false;
					continue;
				}
				special = false;
			}
			float[] textLen = new float[1];
			last.getTextWidths(String.valueOf(tmp), textLen);
			if (lineLen + textLen[0] > maxWidth)
			{
				if (!(lineStr == null || lineStr.equalsIgnoreCase("")))
				{
					stringList.add(lineStr);
				}
				lineStr = "";
				lineLen = 0;
				// 添加完毕
			}
			// 字符串末尾添加新字符
			lineStr += tmp;
			lineLen += textLen[0];
			flag = false;
		}
		// 尾巴
		if (!(lineStr == null || lineStr.equalsIgnoreCase("")))
		{
			stringList.add(lineStr);
		}
		return stringList;
	}

	/**
	 * Encodes a 2D symbol into a bitmap sized to the box in the item's frame and places it. If
	 * only one side is given the box becomes square with that side, e.g. width 0 and height 2000
	 * become 2000 by 2000.
	 */
	private int draw2DCode(String strData, int rectStartXCoordinate, int rectStartYCoordinate, int drawingBoxLenWidth,
			int drawingBoxLenHeight, int barcodeFormat)
	{
		int result = startPageCheck();
		if (result != 0)
		{
			return result;
		}
		if (strData == null || drawingBoxLenWidth < 0 || drawingBoxLenHeight < 0)
		{
			return 1;
		}
		if (drawingBoxLenWidth == 0 && drawingBoxLenHeight == 0)
		{
			return 1;
		}
		if (drawingBoxLenWidth <= 0 || drawingBoxLenHeight <= 0)
		{
			drawingBoxLenWidth = drawingBoxLenWidth > drawingBoxLenHeight ? drawingBoxLenWidth : drawingBoxLenHeight;
			drawingBoxLenHeight = drawingBoxLenWidth;
		}
		// Empty data is replaced by a single space before encoding.
		if (strData.length() <= 0 || strData.equalsIgnoreCase("")) {
			strData = " ";
		}
		float newdrawingBoxLenWidth = unitChange_OutDataIn(drawingBoxLenWidth);
		float newdrawingBoxLenHeight = unitChange_OutDataIn(drawingBoxLenHeight);
		if (newdrawingBoxLenWidth < 0 || newdrawingBoxLenHeight < 0)
		{
			return 1;
		}
		if (newdrawingBoxLenWidth == 0 && newdrawingBoxLenHeight == 0)
		{
			return 1;
		}
		float width = getItemWidth(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		float height = getItemHeight(newdrawingBoxLenWidth, newdrawingBoxLenHeight, orientation);
		if (width <= 0 && height <= 0)
		{
			return 1;
		}
		if (width <= 0 || height <= 0)
		{
			width = width > height ? width : height;
			height = width;
		}
		EncodeHelper helper = new EncodeHelper(strData);
		helper.setBarcodeFormat(barcodeFormat);
		helper.setBackgroundColor(true); // 有白色背景
		int canvasWidth = Math.round((float) Math.ceil(width));
		int canvasHeight = Math.round((float) Math.ceil(height));
		Bitmap tmpBitmap = helper.encodeAsBitmap(canvasWidth, canvasHeight);
		if (tmpBitmap == null)
		{
			return 2;
		}
		drawToCanvas(tmpBitmap, unitChange_OutDataIn(rectStartXCoordinate),
				unitChange_OutDataIn(rectStartYCoordinate),
				newdrawingBoxLenWidth, newdrawingBoxLenHeight, paint);
		return 0;
	}

	/**
	 * Returns the offset of the item inside the box along its height direction. For top alignment
	 * at 90 and 180, and for bottom at 90 and 180, the side is mirrored because the rotated item's
	 * top faces the other way; e.g. top at 180 with a 100 px box and a 40 px item gives 60.
	 */
	private float getVerticalAlignmentYaxis(float itemHeight, float drawingBoxLenHeight)
	{
		float start = 0;
		switch (verticalAlignment)
		{
			case 0: // 顶部对齐
				switch (orientation)
				{
					case 90:
					case 180:
						start = drawingBoxLenHeight - itemHeight + TOPOFFSET;
						break;
					default:
						start = 0;
						break;
				}
				break;
			case 1: // 居中
				start = (drawingBoxLenHeight - itemHeight) / 2 + TOPOFFSET;
				break;
			case 2: // 底部对齐
				switch (orientation)
				{
					case 0:
					case 270:
						start = drawingBoxLenHeight - itemHeight + TOPOFFSET;
						break;
					default:
						start = 0;
						break;
				}
				break;
		}
		return start;
	}

	/**
	 * Horizontal counterpart of getVerticalAlignmentYaxis: left alignment is mirrored to the far
	 * side at 180 and 270, and right alignment only pushes to the far side at 0 and 90.
	 */
	private float getHorizontalAlignmentXaxis(float itemWidth, float drawingBoxLenWidth)
	{
		float start = 0;
		switch (horizontalAlignment)
		{
			case 0: // 左对齐
				switch (orientation)
				{
					case 180:
					case 270:
						start = drawingBoxLenWidth - itemWidth + LEFTOFFSET;
						break;
					default:
						start = 0;
						break;
				}
				break;
			case 1: // 居中
				start = (drawingBoxLenWidth - itemWidth) / 2 + LEFTOFFSET;
				break;
			case 2: // 右对齐
				switch (orientation)
				{
					case 0:
					case 90:
						start = drawingBoxLenWidth - itemWidth + LEFTOFFSET;
						break;
					default:
						start = 0;
						break;
				}
				break;
		}
		return start;
	}

	/**
	 * Offset in caller units for the left and top edges: half the pen for alignment 1, so the
	 * outline is pulled inside the box, and none for 0.
	 */
	private int getOffsetForRectLeftTopByPenAlignment(int penWidth)
	{
		if (penAlignment != 0)
		{
			return penWidth / 2;
		} else
		{
			return 0;
		}
	}

	/**
	 * Matching offset for the right and bottom edges: minus half the pen for alignment 1 and minus
	 * the whole pen for 0; integer division drops odd halves.
	 */
	private int getOffsetForRectRightBottomByPenAlignment(int penWidth)
	{
		if (penAlignment != 0)
		{
			return -(penWidth / 2);
		} else
		{
			return -penWidth;
		}
	}

	/**
	 * With pen alignment 0 the stroke is centred on the given line. Otherwise non-vertical lines
	 * are shifted half a pen width sideways so the stroke lies on one side of the line; vertical
	 * lines are drawn unshifted.
	 */
	private int drawLineToCanvas(float xCoordinate1, float yCoordinate1, float xCoordinate2, float yCoordinate2,
			float penWidth)
	{
		if (penWidth < 0)
		{
			return 1;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(penWidth);
		if (penAlignment == 0)
		{
			canvas.drawLine(xCoordinate1, yCoordinate1, xCoordinate2, yCoordinate2, paint);
		} else
		{
			if (xCoordinate1 == xCoordinate2)
			{
				canvas.drawLine(xCoordinate1, yCoordinate1, xCoordinate2, yCoordinate2, paint);
			} else
			{
				float[] fxy = new float[4];
				fxy[0] = xCoordinate1;
				fxy[1] = yCoordinate1;
				fxy[2] = xCoordinate2;
				fxy[3] = yCoordinate2;
				double slope = getSlope(xCoordinate1, yCoordinate1, xCoordinate2, yCoordinate2);
				getLineNewPoint(slope, fxy, penWidth);
				canvas.drawLine(fxy[0], fxy[1], fxy[2], fxy[3], paint);
			}
		}
		return 0;
	}

	/**
	 * Slope as y difference over x difference; equal x gives an infinite result in double
	 * arithmetic.
	 */
	private double getSlope(double x1, float y1, double x2, double y2)
	{
		return (y1 - y2) / (x1 - x2);
	}

	/**
	 * Moves both ends by half the pen along a unit normal, scaled by 1/sqrt(k squared + 1). For
	 * slope 0 both y values grow by half the pen, e.g. a 4 px pen shifts the line down 2 px.
	 */
	private void getLineNewPoint(double slope, float fxy[], float penWidth)
	{
		penWidth = penWidth / 2;
		if (slope > 0)
		{
			double valX = 1 / Math.sqrt(Math.pow(slope, 2) + 1) * penWidth;
			double valY = slope * valX;
			fxy[0] = (float) (fxy[0] - valY);
			fxy[1] = (float) (fxy[1] + valX);
			fxy[2] = (float) (fxy[2] - valY);
			fxy[3] = (float) (fxy[3] + valX);
		} else if (slope < 0)
		{
			double valX = 1 / Math.sqrt(Math.pow(slope, 2) + 1) * penWidth;
			double valY = Math.abs(slope) * valX;
			fxy[0] = (float) (fxy[0] + valY);
			fxy[1] = (float) (fxy[1] + valX);
			fxy[2] = (float) (fxy[2] + valY);
			fxy[3] = (float) (fxy[3] + valX);
		} else
		{
			fxy[1] = (float) (fxy[1] + penWidth);
			fxy[3] = (float) (fxy[3] + penWidth);
		}
	}

	/**
	 * Converts the pattern to pixels and repeats it until the summed lengths reach the line
	 * length, then trims the last piece. E.g. {100, 50} at scale 1 and 203 DPI is 7.99 and 4.00
	 * px; a 20 px line gives 7.99, 4.00, 7.99 and 0.02.
	 */
	private List<Float> getDashLineList(int[] lineStyle, int lineStyleCount, double length)
	{
		if (lineStyle == null || lineStyle.length <= 0 || lineStyleCount <= 0 || length <= 0)
		{
			return null;
		}
		// the number array must not have negative number
		// any non-zero number?
		boolean flag = false;
		// Any negative entry rejects the pattern, and at least one positive entry must lie within
		// the first lineStyleCount values, otherwise the loop below could never reach the line
		// length.
		for (int k = 0; k < lineStyle.length; k++) {
			int i = lineStyle[k];
			if (i < 0) {
				return null;
			}
			if (i > 0 && k < lineStyleCount) {
				flag = true;
			}
		}
		if (flag == false) {
			return null;
		}
		// filter the number array
		List<Float> list = new ArrayList<Float>();
		double count = 0;
		int j = 0;
		// The count is capped at the array length so indexing stays inside the pattern.
		lineStyleCount = lineStyleCount > lineStyle.length ? lineStyle.length : lineStyleCount;
		while (count < length && j < lineStyleCount)
		{
			float val = unitChange_OutDataIn(lineStyle[j++]);
			if (val < 0)
			{
				return null;
			}
			count += val;
			list.add(val);
			if (j >= lineStyleCount)
			{
				j = 0;
			}
		}
		if (count > length && list.size() > 0)
		{
			// 截断最后一段
			float endVal = list.get(list.size() - 1);
			float realVal = (float) (endVal - (count - length));
			if (realVal < 0)
			{
				realVal = 0;
			}
			list.set(list.size() - 1, realVal);
		}
		return list;
	}

	/**
	 * Steps length pixels from the start point along the line: dx = length / sqrt(k squared + 1)
	 * and dy = length * |k| / sqrt(k squared + 1), with y following the sign of the slope. E.g.
	 * slope 1 and length 10 move about 7.07 px on each axis; infinite slopes move only in y.
	 */
	private void getDashLineNextPoint(float[] fxy, double length, double slope, float penWidth)
	{
		double nextX = fxy[0];
		double nextY = fxy[1];
		if (slope == Double.NEGATIVE_INFINITY)
		{
			nextY = nextY + length;
		} else if (slope == Double.POSITIVE_INFINITY)
		{
			nextY = nextY - length;
		} else if (slope >= 0)
		{
			// y = kx + b // b = 0
			nextX += Math.sqrt((1 / (Math.pow(slope, 2) + 1))) * length;
			nextY = nextY + Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2))) * length;
		} else if (slope < 0)
		{
			// y = kx + b // b = 0
			nextX += Math.sqrt((1 / (Math.pow(slope, 2) + 1))) * length;
			nextY = nextY - Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2))) * length;
		} else
		{
			nextX = 0;
			nextY = 0;
		}
		fxy[2] = (float) nextX;
		fxy[3] = (float) nextY;
	}

	/**
	 * Writes the first page as a PNG at full quality, deleting any file already there.
	 */
	@SuppressLint("SdCardPath")
	private void saveBitmap()
	{
		File file = new File("/sdcard/007Log/", "label.png");
		if (file.exists())
		{
			file.delete();
		}
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		bmpList.getFirst().compress(Bitmap.CompressFormat.PNG, 100, out);
		try
		{
			out.flush();
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Thresholds each pixel in place using luminance 0.3 R + 0.59 G + 0.11 B: values at or above
	 * the threshold become white, the rest black. E.g. grey (128, 128, 128) against 192 becomes
	 * black. The bitmap must be mutable.
	 */
	private static Bitmap toBlackWhiteBmp(Bitmap mBitmap, int threshold)
	{
		if (mBitmap == null || mBitmap.getHeight() <= 0 || mBitmap.getWidth() <= 0)
		{
			return null;
		}
		int deepColor = Color.BLACK;
		int mHight = mBitmap.getHeight();
		int mWidth = mBitmap.getWidth();

		for (int i = 0; i < mHight; i++)
		{
			// 得到同一行的每一像素
			for (int k = 0; k < mWidth; k++)
			{
				int color = mBitmap.getPixel(k, i);
				// 得到像素的颜色
				int red = Color.red(color);
				int green = Color.green(color);
				int blue = Color.blue(color);
				double grey = red * 0.3 + green * 0.59 + blue * 0.11;
				// 按阈值转为黑白：
				grey = grey >= threshold ? Color.WHITE : deepColor;
				// 设置像素点颜色
				mBitmap.setPixel(k, i, (int) grey);
			}
		}
		return mBitmap;
	}

	/**
	 * Caller units to pixels: at scale 1 the value is hundredths of a millimetre, e.g. 250 is 2.5
	 * mm, about 19.98 px at 203 DPI; at scale 0 it is already pixels.
	 */
	private float unitChange_OutDataIn(int indata)
	{
		if (scaleUnit == 1)
		{
			// 单位为0.01毫米，换算为像素
			return ((float) indata) / 100 * pixelsPerMM;
		} else
		{
			return indata;
		}
	}

	/**
	 * Pixels back to caller units, always rounding up, so any fraction adds one unit; e.g. 23.98
	 * px at 203 DPI gives 300.
	 */
	private int unitChange_IndataOut(float indata)
	{
		if (scaleUnit == 1)
		{
			return Math.round((float) Math.ceil((indata / pixelsPerMM * 100)));
		} else
		{
			return Math.round((float) Math.ceil(indata));
		}
	}

	/**
	 * Rotates about the centre into a filtered bitmap sized to the rotated bounds, then copies it
	 * onto a fresh ARGB_8888 bitmap; angle 0 still returns a copy. Running out of memory during
	 * rotation returns null.
	 */
	private static Bitmap adjustBitmapRotation(Bitmap bitmap, int rotateAngle)
	{
		if (bitmap == null)
		{
			return null;
		}
		if (rotateAngle != 0)
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(rotateAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
			Bitmap tmp = null;
			try
			{
				tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				Bitmap retBitmap = Bitmap.createBitmap(tmp.getWidth(), tmp.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint();
				paint.setColor(Color.BLACK);
				Canvas canvas = new Canvas(retBitmap);
				canvas.drawBitmap(tmp, 0, 0, paint);
				return retBitmap;
			} catch (OutOfMemoryError e)
			{
				return null;
			}
		} else
		{
			Bitmap retBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			Canvas canvas = new Canvas(retBitmap);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			return retBitmap;
		}
	}

	/**
	 * Box height in the item's frame: 90 and 270 swap the box sides.
	 */
	private static float getItemHeight(float drawingBoxLenWidth, float drawingBoxLenHeight, int orientation)
	{
		float height = drawingBoxLenHeight;
		switch (orientation)
		{
			case 90:
			case 270:
				// 旋转90、270相当于宽、高交换
				height = drawingBoxLenWidth;
				break;
			default:
				break;
		}
		return height;
	}

	/**
	 * Box width in the item's frame: 90 and 270 swap the box sides.
	 */
	private static float getItemWidth(float drawingBoxLenWidth, float drawingBoxLenHeight, int orientation)
	{
		float width = drawingBoxLenWidth;
		switch (orientation)
		{
			case 90:
			case 270:
				// 旋转90、270相当于宽、高交换
				width = drawingBoxLenHeight;
				break;
			default:
				break;
		}
		return width;
	}

	/**
	 * The letters accepted after a backslash escape, matching the cases handled by
	 * changePaintFontStyle.
	 */
	private static boolean isFontStyleChar(char c)
	{
		return (c == 'r' || c == 'R' || c == 'b' || c == 'B' ||
				c == 'i' || c == 'I' || c == 's' || c == 'S' || c == 'u' || c == 'U');
	}

	/**
	 * Format codes passed to setBarcodeFormat by draw2DCode.
	 */
	public static interface BarcodeType2D
	{
		/** QR Code标准 **/
		int QR_CODE = 41;
		/** Data Matrix Code标准 **/
		int DATA_MATRIX = 42;
		/** PDF 417 Code标准 **/
		public static final int PDF_417 = 43;
	}
}
