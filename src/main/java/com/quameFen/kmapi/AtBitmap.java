/*
 * Builds label pages as Android bitmaps. A job fixes the label size, the unit (0.01 mm or pixels),
 * the DPI and the label orientation. Each page is an ARGB bitmap appended to bmpList, and the
 * shared Canvas and Paint draw text, rich text, barcodes, shapes, dashed lines and images onto the
 * newest page. Every drawing call first goes through startPageCheck, which can open a job and a
 * page implicitly; endPage then closes such an implicit job. Items are rendered into a temporary
 * bitmap, rotated by the item orientation and positioned by drawToCanvas using the alignment
 * fields. endJob rotates all pages for the label orientation, and getJobPages then hands them out.
 * Methods return 0 on success and small numeric codes otherwise.
 */
package com.quameFen.kmapi;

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

import com.lanrotro.common.KMAssets;
import com.lanrotro.common.KMLog;
import com.lanrotro.helper.EBarcodeType;
import com.lanrotro.helper.EncodeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 类名称：AtBitmap<br>
 * 功能：实现字符串，二维条码，绘图等创建Bitmap的接口<br>
 * 接口顺序：开始任务，开始页面，绘制文字、一维，二维、图形、图片等，结束页面，结束任务。
 */
public class AtBitmap implements IAtBitmap {

    /**
     * Success code; every public step compares against it before going on to draw.
     */
    static final int API_OK = 0;

    /**
     * Code for rejected arguments; it is also returned when an implicit job cannot be opened from
     * the stored settings.
     */
    static final int API_PARAMERR = 1;

    /** 文本行间距 */
    private static final float TEXTLINEDISTANCE = 0.0F;

    /**
     * Shared logger; getPaint reports through it which typeface the paints ended up with.
     */
    public static final KMLog Log = KMLog.getLog("KMAtBitmap");
	
	/* 下列全局变量为同时处理多页bitmap需要保留的参数 */
	
	/** 用户是否调用了开始Job的标志 */
	private boolean userCallStartJob = false;

	/** 是否已经进入了Job的标志 */
	private boolean jobHasStarted = false;

	/** Job名称 */
	private String jobName = null;

	/** 多页的Bitmap列表，来自Canvas的实现 */
	private LinkedList<Bitmap> bmpList = null;

	/** 是否已经读取了实际的bitmap列表，如果获取了列表，不能再回收其中的Bitmap */
	private boolean bmpListGot = false;

	/** 页开始标志，只有页开始才能进行绘图操作 */
	private boolean pageHasStarted = false;

	/** 计量单位：1表示0.01mm，0表示点(pixels) */
	private int m_scaleUnit = 1;

	/** 标签的高度（像素） */
	private float m_labelHeight = 800;

	/** 标签的宽度（像素） */
	private float m_labelWidth = 800;
	
	/** 标签的方向,0=横向放置宽度小于高度,1=纵向放置宽度作为宽度高度小于宽度,2=反转横向放置宽度小于高度,3=反转纵向放置宽度作为宽度高度小于宽度 */
	private int    m_labelOrientation = 0;

	/** 间距长度，0 表示无间距 */
	private float m_gapLen = 0;

    /** 背景色，默认透明。 */
    private int backgroundColor = 0;

    /** 水平对齐方式：0标准左对齐,1居中,2右对齐,3同一维条码对齐方式 */
    private int e_horizontalAlignment = 0;

    /** 垂直对齐方式：0顶部对齐,1居中,2底部对齐 */
    private int e_verticalAlignment = 0;

    /** 设置对象方向 */
    private int e_orientation = 0;

    /** 笔刷对齐方式：0内笔刷对齐,1居中笔刷对齐 */
    private int penAlignment = 1;

    /** 相对一维条码水平对齐方式 */
    private boolean e_sameAs1DBarcode = false;

    /** 输出bitmap的DPI */
	private int m_bmpDPI = 203;

    /** %d pixels of 1mm.
     * @note m_pixelsPerMM = m_bmpDPI / 25.4f; */
    private float m_pixelsPerMM = 203 / 25.4f;

	/**
	 * Page canvas created by initJob and attached to the newest page bitmap by startPage; it is
	 * null while no job is active, which makes startPage reinitialise the job.
	 */
	private Canvas canvas = null;

	/**
	 * Shared paint. Drawing methods change its style, stroke width and text decorations; the text
	 * and fill methods set the style back to STROKE after drawing.
	 */
	private Paint paint = null;

    /**
     * Delegates down the overload chain: 203 DPI, orientation 0, unit 1 (0.01 mm), no gap and no
     * job name.
     */
    @Override
	public int startJob(int labelWidth, int labelHeight) {
		return startJobWithdpi(labelWidth, labelHeight, 203);
	}

    /**
     * Same chain as above with a caller-chosen DPI.
     */
    @Override
	public int startJobWithdpi(int labelWidth, int labelHeight, int bmpDPI) {
		// the default orientation for rendering is LEFT_TO_RIGHT
		return startJob(labelWidth, labelHeight, 0, bmpDPI);
	}

    /**
     * Same chain with the default 203 DPI and a caller-chosen label orientation.
     */
    @Override
	public int startJobWithorientation(int labelWidth, int labelHeight, int labelOrientation) {
		return startJob(labelWidth, labelHeight, labelOrientation, 203);
	}

    @Override
	public int startJob(int labelWidth, int labelHeight, int labelOrientation, int bmpDPI) {
		return startJob(labelWidth, labelHeight, labelOrientation, 1, bmpDPI);
	}

    @Override
	public int startJob(int labelWidth, int labelHeight, int labelOrientation, int scaleUnit, int bmpDPI) {
		// Fills in a zero gap and a null job name before reaching the full form.
		return startJob(labelWidth, labelHeight, 0, labelOrientation, scaleUnit, null, bmpDPI);
	}
	
	/**
	 * Full form; the other startJob overloads end here.
	 */
	@Override
	public int startJob(int labelWidth, int labelHeight, int gapLength,
			            int labelOrientation, int scaleUnit, String name, int bmpDPI) {
		int ret = initJob(labelWidth, labelHeight, gapLength, labelOrientation, scaleUnit, name, bmpDPI);
		if (ret == API_OK) { 
			// Marks the job as opened by the caller, so endPage only closes the page instead of
			// ending the whole job; the flag stays false on failure.
			userCallStartJob = true;
		}
		return ret;
	}

	/* 以下是内部变量和函数 */

	private int initJob(int labelWidth, int labelHeight, int gapLength,
			            int labelOrientation, int scaleUnit, String name, int bmpDPI) {
		// 检查参数
        switch (labelOrientation) {
        // Both the 0–3 codes and the degree values are accepted; rotateBmpList maps 1/90, 2/180
        // and 3/270 to the same rotation, while 0 means no rotation.
        case 0:
        case 1:
        case 2:
        case 3:
        case 90:
        case 180:
        case 270:
            break;// ok
        default:
            return API_PARAMERR;// 未知的参数值
        }
		// All checks run before clearJobData, so a rejected call leaves the previous job and its
		// pages untouched.
		if (labelWidth <= 0 || labelHeight <= 0 || gapLength < 0 || bmpDPI <= 0) {
			return API_PARAMERR;// 参数不合法
		}
		if (scaleUnit != 1 && scaleUnit != 0) {
			return API_PARAMERR;// SU只能是0或1
		}

		// Recycles unclaimed pages of any earlier job and resets the flags. The unit and
		// m_pixelsPerMM must be set after this and before the toPixels calls below, because
		// toPixels reads both.
		clearJobData();
		m_scaleUnit = scaleUnit;

		m_bmpDPI = bmpDPI;
		// At 203 DPI this is about 7.992 pixels per millimetre.
		m_pixelsPerMM = (float) m_bmpDPI / (float) 25.4;

		// 转换尺寸数据
		m_gapLen = toPixels(gapLength);
		// Example with unit 1 at 203 DPI: 5000 (50 mm) becomes about 399.6 px, and startPage later
		// truncates it to a 399 px bitmap side.
		m_labelHeight = toPixels(labelHeight);
		m_labelWidth = toPixels(labelWidth);

		m_labelOrientation = labelOrientation;
		
		// The canvas starts without a bitmap; startPage attaches one per page.
		canvas = new Canvas();
		// getPaint loads the label font; the remaining settings are the defaults the shape methods
		// expect.
		paint = getPaint();
		paint.setAntiAlias(true);// 消除锯齿
		paint.setColor(Color.BLACK);// 颜色
		paint.setStyle(Paint.Style.STROKE);// 空心

		jobName = name;
		
		// 初始接收Bitmap的列表，各对象将顺序添加到其中
		bmpList = new LinkedList<Bitmap>();

		// Set last, so getJobPages keeps refusing the pages (code 8) until endJob or abort clears
		// it.
		jobHasStarted = true;
		
		return API_OK;
	}

	/** 换算为像素，如果原本就是像素不做换算；如果是毫米按dpi换算为像素 */
	private float toPixels(int units) {
		// Units are hundredths of a millimetre, e.g. 250 → 2.5 mm × 7.992 ≈ 19.98 px at 203 DPI;
		// in pixel mode the value passes through unchanged.
		if (m_scaleUnit == 1) {// 如果是毫米 需要根据dpi换算成像素，0.01mm = 1，1mm = 100
			return units / 100.0f * m_pixelsPerMM;
		}
		return units;
	}

	/** 换算为单位 */
	private int toUnits(float pixels) {
		// Inverse of toPixels, used to feed pixel results back into the unit-based methods.
		if (m_scaleUnit == 1) {
			pixels = pixels / m_pixelsPerMM * 100;
		}
		// Ceiling before round means any fractional part goes up, e.g. 12.1 → 13; the round only
		// converts to int.
		pixels = (float) Math.ceil(pixels);
		return Math.round(pixels);
	}

	/**
	 * 结束一个Job会自动删除Job绘制的所有对象。在结束一个Job之前，如果没有结束一个Page则内部会自动结束一个Page
	 */
	@Override
	public int abortJob() {
		// Discards all pages (recycling them unless already handed out) and clears the
		// caller-started flag; the result is always 0.
		clearJob();
		return API_OK;
	}

	/** 清除Job */
	private void clearJob() {
		clearJobData();
		// 重置Job的开始标志
		userCallStartJob = false;
	}

	/** 清除Job数据，用于重新开始Page和Object */
	private void clearJobData() {
		// Once getJobPages has handed the bitmaps to the caller they belong to the caller, so they
		// are only recycled while bmpListGot is false.
		if (bmpList != null) {
			if (!bmpListGot) { // 如果没有获取bitmap列表，则其中的bitmap需要回收
                for (Bitmap bmpItem : bmpList) {
                    bmpItem.recycle();
                }
			}
			bmpList = null;
		}

		// 重置bitmap已获取的标志
		bmpListGot = false;

		// Nulling canvas and paint is what makes the next startPage rebuild the job.
		canvas = null;
		paint = null;

		// 重置页开始标志
		pageHasStarted = false;

		// 重置Job的开始标志
		jobHasStarted = false;
	}

	@Override
	public int endJob() {
		// With no page drawn the job is discarded and code 5 returned, so no rotation runs on an
		// empty list.
		if (bmpList == null || bmpList.size() <= 0) {
			clearJob();
			// 结束当前Job
			return 5;// 错误码：没有有效的命令
		}

		// 完成方向调整
		rotateBmpList();

		// Only the flags are cleared; bmpList is kept, already rotated, so getJobPages can read it
		// until the next job start or abort.
		pageHasStarted = false;
		jobHasStarted = false;
		userCallStartJob = false;

		return API_OK;
	}

	@Override
	public int getJobPages(List<Bitmap> listBmp) {
		if (listBmp == null)
			return API_PARAMERR;// 错误码：参数错误
		// Pages are only handed out after endJob or an implicit endPage has cleared jobHasStarted.
		if (jobHasStarted)
			return 8;// 错误码：当前JOB未结束

		if (bmpList == null || bmpList.size() <= 0)
			return 5;// 错误码：事务不存在
		// Set before copying, so later job resets leave these bitmaps alone; the list receives the
		// same bitmap objects that bmpList holds.
		bmpListGot = true;

        for (Bitmap bmpItem : bmpList) {
            listBmp.add(bmpItem);
        }
		return API_OK;
	}

	@Override
	public List<Bitmap> getJobPages() {
		// Convenience form: any error code from the list version becomes null.
		List<Bitmap> lst = new ArrayList<Bitmap>();
		int ret = getJobPages(lst);
		if (ret != API_OK)
			return null;
		return lst;
	}

	/**
	 * 开始一个页，当前具备cache的能力，也是即在未绘制下一页时可以重绘上一页。 调用startpage 后写入任何页方式对象，如果没有调用startpage 不允许调用这些函数
	 */
	@Override
	public int startPage() {
		// When no job is active (never started, ended or aborted), a job is rebuilt from the last
		// settings by converting the stored pixel sizes back to units. Example: the 800 px default
		// at unit 1 and 203 DPI gives toUnits(800) = 10010, which converts back to about 800.01
		// px.
		if (canvas == null || paint == null || bmpList == null || !jobHasStarted) {
			int ret = initJob(toUnits(m_labelWidth), toUnits(m_labelHeight),
	                          toUnits(m_gapLen), m_labelOrientation, m_scaleUnit, jobName, m_bmpDPI);
			// 标记为不是用户调用的开始Job
			userCallStartJob = false;
			if (ret != API_OK) { return ret; }
		}

		// 如果已经有Bitmap且页已开始，则继续使用当前最后一个Bitmap
		if (bmpList.size() > 0 && pageHasStarted) {
			return API_OK;
		}

		// 新建一个Bitmap
		Bitmap contentBmp = Bitmap.createBitmap((int) m_labelWidth, (int) m_labelHeight, Bitmap.Config.ARGB_8888);
		// 追加到列表中
		bmpList.add(contentBmp);
		// 设置画布为当前新建的Bitmap
		canvas.setBitmap(contentBmp);

		// 涂背景色
		canvas.drawColor(backgroundColor);

		// Each page is filled with the background colour current at its creation, so setBackground
		// only affects pages started afterwards.
		pageHasStarted = true;

		return API_OK;
	}

	/** 检查Job和页是否已经开始 */
	private int startPageCheck() {
		// Fast path for drawing calls while a page is already open; otherwise startPage opens the
		// job or page as needed.
		if (bmpList != null && bmpList.size() > 0 && pageHasStarted) { // 已经有页开始
			return API_OK;
		}
		return startPage();
	}

	/** 结束本页，系统将把当前页面增加到JOB完成事务中，之后的页将是新的事务 */
	@Override
	public int endPage() {
		// 如果不是用户操作开始结束的Job(即startPage()由API自动开启)，结束当前job并返回
		if (!userCallStartJob) {
			// For an implicit job this ends the whole job: pages are rotated and made available,
			// or code 5 is returned if none exist. Each auto-started page therefore ends up as its
			// own finished job.
			return endJob();
		}
		// Within a caller-started job only the page flag is cleared; the next draw call or
		// startPage creates a new page bitmap.
		pageHasStarted = false;
		return API_OK;
	}

	@Override
	public int setItemOrientation(int e_orientationParam) {
		// 0:LEFT_TO_RIGHT,1:TOP_TO_BOTTOM,2:RIGHT_TO_LEFT,3:BOTTOM_TO_TOP
		switch (e_orientationParam) {
			// Degree values are stored as they are.
			case 90:
			case 180:
			case 270:
				break;// ok
			case 0: // 0~3 按90度的倍数换算
			case 1:
			case 2:
			case 3:
				// Codes 0–3 become multiples of 90, e.g. 2 → 180, so the stored value is always 0,
				// 90, 180 or 270, as the drawing switches expect.
				e_orientationParam = e_orientationParam * 90;
				break;// ok
			default:
				return API_PARAMERR;// 未知的参数值
		}

		e_orientation = e_orientationParam;
		return API_OK;
	}

	@Override
	public int getItemOrientation() {
		return e_orientation;
	}

	@Override
	public void setBackground(int color) {
		// Read only by startPage when it fills a new page.
		backgroundColor = color;
	}

	@Override
	public int setItemHorizontalAlignment(int e_horizontalAlignment) {
		if (e_horizontalAlignment > 3 || e_horizontalAlignment < 0) {
			return API_PARAMERR; 
		} 
			
		// Value 3 leaves the stored alignment unchanged and sets the flag that makes draw1DBarcode
		// keep the current alignments for the text under the bars instead of forcing centring.
		if (e_horizontalAlignment == 3) {
			this.e_sameAs1DBarcode = true;

		} else {
			this.e_horizontalAlignment = e_horizontalAlignment;
		}

		return API_OK;
	}

	@Override
	public int getItemHorizontalAlignment() {
		// Returns 0–2; choosing 3 is not reflected here.
		return e_horizontalAlignment;
	}

	@Override
	public int setItemVerticalAlignment(int e_verticalAlignment) {
		if (e_verticalAlignment < 0 || e_verticalAlignment > 2) {
			return API_PARAMERR;// 未知的参数值
		} 
		this.e_verticalAlignment = e_verticalAlignment;
		return API_OK;
	}

	@Override
	public int getItemVerticalAlignment() {
		return e_verticalAlignment;
	}

	@Override
	public int setItemPenAlignment(int penAlign) {
		if (penAlign < 0 || penAlign > 1) {
			return API_PARAMERR;// 未知的参数值
		} 
		penAlignment = penAlign;
		return API_OK;
	}

	@Override
	public int getItemPenAlignment() {
		return penAlignment;
	}

	@Override
	public int getStrPrintLength(String strContent, int charHeight, int charFormat) {
		// Returns -1 for null text, a non-positive height or an unknown format; otherwise it
		// returns the width in the caller's units.
		if (strContent == null || charHeight <= 0) {
			return -1;
		}
		float scaleCharHeight = toPixels(charHeight);
		if (scaleCharHeight <= 0) {
			return -1;
		}
		// Uses a fresh paint rather than the shared one, so it works outside a job and leaves the
		// drawing state untouched.
		Paint drawPaint = getPaint();
		drawPaint.setAntiAlias(true);
		drawPaint.setColor(Color.BLACK);
		drawPaint.setStyle(Paint.Style.STROKE);
		int ret = 0;

		switch (charFormat) {
		case 1: // 粗体
			drawPaint.setFakeBoldText(true);
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setTextSize(scaleCharHeight);
			// The width is the sum of single-character widths at the given text size, rounded up
			// by toUnits.
			ret = toUnits(getLineTextWidth(strContent, drawPaint));
			drawPaint.setFakeBoldText(false);
			break;
		case 4: // 下划线
			drawPaint.setUnderlineText(true);
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setTextSize(scaleCharHeight);
			ret = toUnits(getLineTextWidth(strContent, drawPaint));
			drawPaint.setUnderlineText(false);
			break;
		case 2: // 斜体
			drawPaint.setTextSkewX(-0.6f);
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setTextSize(scaleCharHeight);
			ret = toUnits(getLineTextWidth(strContent, drawPaint));
			drawPaint.setTextSkewX(0);
			break;
		case 3: // 粗斜体
			drawPaint.setFakeBoldText(true);
			drawPaint.setTextSkewX(-0.6f);
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setTextSize(scaleCharHeight);
			ret = toUnits(getLineTextWidth(strContent, drawPaint));
			drawPaint.setFakeBoldText(false);
			drawPaint.setTextSkewX(0);
			break;
		case 8: // 删除线
			drawPaint.setStrikeThruText(true);
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setTextSize(scaleCharHeight);
			ret = toUnits(getLineTextWidth(strContent, drawPaint));
			drawPaint.setStrikeThruText(false);
			break;
		case 0: // 常规
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setTextSize(scaleCharHeight);
			ret = toUnits(getLineTextWidth(strContent, drawPaint));
			break;
		default:
			ret = -1;
		}

		return ret;
	}
	
	/** 绘制文本 */
	@Override
	public int drawText(String content, int x, int y, int lineHeight) {
		// Format 0 draws regular text.
		int e_charFormat = 0;
		return drawText(content, x, y, lineHeight, e_charFormat);
	}
	
	@Override
	public int drawText(String content, int x, int y, int lineHeight,
			            int e_charFormat) {
		// A zero box means no width or height limit: wrapping uses Float.MAX_VALUE and the text
		// bitmap takes the text's own size.
		return drawText(content, x, y, 0, 0,
				        lineHeight, e_charFormat);
	}

	@Override
	public int drawText(String content, int x, int y, int boxWidth,
			            int boxHeight, int lineHeight, int e_charFormat) {
		// This may open a job and page implicitly.
		int ret = startPageCheck();
		if (ret != API_OK) {
			return ret;
		}
		ret = API_PARAMERR;

		// Decorations are set on the shared paint only for this call and cleared afterwards, so
		// later items draw plain. Formats other than 0, 1, 2, 3, 4 and 8 return code 1 without
		// drawing.
		switch (e_charFormat) {
		case 0: // 常规
			ret = drawTextToCanvas(content, x, y, boxWidth, boxHeight, lineHeight);
			break;
		case 1: // 粗体
			paint.setFakeBoldText(true);
			ret = drawTextToCanvas(content, x, y, boxWidth, boxHeight, lineHeight);
			paint.setFakeBoldText(false);
			break;
		case 4: // 下划线
			paint.setUnderlineText(true);
			ret = drawTextToCanvas(content, x, y, boxWidth, boxHeight, lineHeight);
			paint.setUnderlineText(false);
			break;
		case 2: // 斜体
			paint.setTextSkewX(-0.6f);
			ret = drawTextToCanvas(content, x, y, boxWidth, boxHeight, lineHeight);
			paint.setTextSkewX(0);
			break;
		case 3: // 粗斜体
			paint.setFakeBoldText(true);
			paint.setTextSkewX(-0.6f);
			ret = drawTextToCanvas(content, x, y, boxWidth, boxHeight, lineHeight);
			paint.setFakeBoldText(false);
			paint.setTextSkewX(0);
			break;
		case 8: // 删除线
			paint.setStrikeThruText(true);
			ret = drawTextToCanvas(content, x, y, boxWidth, boxHeight, lineHeight);
			paint.setStrikeThruText(false);
			break;
		default:
			ret = API_PARAMERR;
			break;
		}
		return ret;
	}

	/** 绘制文本 */
	private int drawTextToCanvas(String content, int x, int y, int boxWidth,
			                     int boxHeight, int lineHeight) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }

		// 合法性检查：字符串不能为空，横向纵向父宽度和字号都不能小于0
		if (content == null || boxWidth < 0 || boxHeight < 0 || lineHeight < 0) {
            return API_PARAMERR;
        }
        // Text made only of whitespace draws nothing but reports success.
        if (content.trim() == null || content.trim().equalsIgnoreCase(
                "")) {
            return API_OK;// 空字符直接返回
        }

		// A zero line height falls back to the box height; if both are zero the call is rejected.
		// Example: line height 0 with box height 300 gives 300-unit lines.
		if (lineHeight <= 0) {
            if (boxHeight <= 0) {
                return API_PARAMERR;
            }
			lineHeight = boxHeight;
		}

		// 如果参数都合法，则根据scaleUnit把父容器和字号的宽度和高度由毫米转换为像素
		float scalePxWidth = toPixels(boxWidth);
		float scalePxHeight = toPixels(boxHeight);
		float scalePxwparam = toPixels(lineHeight);

		// 参数不合法返回参数错误
		if (scalePxWidth < 0 || scalePxHeight < 0 || scalePxwparam < 0) {
            return API_PARAMERR;
        }
        if (scalePxwparam <= 0) {
            if (scalePxHeight <= 0) {
                return API_PARAMERR;
            } else {
                scalePxwparam = scalePxHeight;
            }
		}

		// 对传入的父窗口宽度和高度根据方向重新定义有效的宽度和高度
		float realWidthLimit = getItemWidth(scalePxWidth, scalePxHeight, e_orientation);
		float realHeightLimit = getItemHeight(scalePxWidth, scalePxHeight, e_orientation);
		if (realWidthLimit < 0 || realHeightLimit < 0) {
			return API_PARAMERR;
		}

		// 文字只实现FILL风格
		paint.setStyle(Paint.Style.FILL);
		// The font size equals the line height in pixels, and the line pitch below uses the same
		// value.
		paint.setTextSize(scalePxwparam);
		
		// 获取按照给定字符高度得到的折行列表，如果宽度或高度小于等于0，则用最大值参与运算
		List<String> lineTextList = getStringList(content, scalePxwparam,
                                       realWidthLimit > 0 ? realWidthLimit : Float.MAX_VALUE, paint);

		// Code 2 when wrapping produced no lines.
		if (lineTextList == null || lineTextList.size() <= 0) {
			return 2;
		}

		// 如果宽度没有限制或文本实际宽度小于限制宽度，则取文本实际宽度做为画布宽度；如果文本实际宽度大于限制宽度，则取限制宽度做为画布宽度
		float textWidth = 0;
		// The text bitmap is as wide as the widest wrapped line, capped at the width limit.
		for (String lineText : lineTextList) {
			float lineTextWidth = getLineTextWidth(lineText, paint);
			if (lineTextWidth > textWidth) {
				textWidth = lineTextWidth;
			}
		}

		if (realWidthLimit > 0 && textWidth > realWidthLimit) {
			textWidth = realWidthLimit;
		}

		// 每行占用的高度
		float linePitch = scalePxwparam + TEXTLINEDISTANCE;

		// 开始根据文本所有行高计算出画布高度
		float lineSpacing = lineTextList.size() * linePitch - TEXTLINEDISTANCE;

		// 画布高度多取0.1，避免精度问题
		lineSpacing = lineSpacing + (float) 0.1;

		// 若canvasHeight大于父容器的高，取父容器高度，并将剩余行数设为可显示的行数
		float canvasHeight = lineSpacing;
		// A block taller than the limit is cut to the limit. Example: 5 lines of 30 px give 150.1
		// px; with a 100 px limit the bitmap is 100 px high.
		if (realHeightLimit > 0 && lineSpacing > realHeightLimit) {
			canvasHeight = realHeightLimit;
		}

		// 此处用向上取整算法取画布宽度，是由于用0舍1入处理可能导致存在多余或者文字显示不全的情况
		Bitmap textBmp = getNewBitmap(Math.round((float) Math.ceil(textWidth)),
				                      Math.round((float) Math.ceil(canvasHeight)), Bitmap.Config.ARGB_8888, 0);

		// 绘制文本画布
		Canvas drawCanvas = new Canvas(textBmp);
		// 行计数
		int lineNum = (int) (canvasHeight / linePitch + (canvasHeight % linePitch > scalePxwparam ? 1 : 0));
		if (lineNum < 1) { lineNum = 1;	}
		if (lineNum > lineTextList.size()) { lineNum = lineTextList.size();	}

		// 开始画
		for (int loopIterator = 0; loopIterator < lineNum; loopIterator++) {
            float drawX = 0;// line开始绘制的x指标

			// 只有最后一行按本行宽度处理对齐方式
			if (loopIterator == lineNum - 1) {
				float lineTextWidth = getLineTextWidth(lineTextList.get(loopIterator), paint);

                switch (e_orientation) {
                    case 0:
                        // 向右 0
                        switch (e_horizontalAlignment) {
                            case 1:
                                drawX = (textWidth - lineTextWidth) / 2; // 居中
                                break;
                            case 2:
                                drawX = textWidth - lineTextWidth; // 右对齐
                                break;
                        }
                        break;
                    case 180:
                        // 向左 180
                        switch (e_horizontalAlignment) {
                            case 0:
                                drawX = textWidth - lineTextWidth; // 标准左对齐
                                break;
                            case 1:
                                drawX = (textWidth - lineTextWidth) / 2; // 居中
                                break;
                        }
                        break;
                    case 90:
                        // 向下 90
                        switch (e_verticalAlignment) {
                            case 1:
                                drawX = (textWidth - lineTextWidth) / 2; // 居中
                                break;
                            case 2:
                                drawX = textWidth - lineTextWidth;
                                break;
                        }
                        break;
                    case 270:
                        // 向上 270
                        switch (e_verticalAlignment) {
                            case 0:
                                drawX = textWidth - lineTextWidth;
                                break;
                            case 1:
                                drawX = (textWidth - lineTextWidth) / 2; // 居中
                                break;
                        }
                        break;
                }
			}

			// 负值修正
            drawX = drawX < 0 ? 0 : drawX;
            // The baseline sits at -ascent plus one pitch per line, so the first line's top
            // touches y 0. Example: ascent -28 and pitch 30 put line index 2 at baseline 88.
            drawCanvas.drawText(lineTextList.get(loopIterator), drawX, 0 - paint.getFontMetrics().ascent + loopIterator
                            * linePitch, paint);

		}

		// 相对x标及y坐标
		float drawXReal = toPixels(x);
		float drawYReal = toPixels(y);

		// 改为绘制
		drawToCanvas(textBmp, drawXReal, drawYReal, scalePxWidth, scalePxHeight, paint);
		// 重置画笔
		paint.setStyle(Paint.Style.STROKE);

		return API_OK;

	}

	/** 计算该行文字的实际所需宽度 */
	private static float getLineTextWidth(String line, Paint p) {
		// Null gives 0; the width is built from one measurement per character of the line.
		if (line == null) { return 0; }
		float textWidth = 0;
		for (int loopIterator = 0; loopIterator < line.length(); loopIterator++) {
			char c = line.charAt(loopIterator);
			float[] charWidth = new float[1];
			p.getTextWidths(String.valueOf(c), charWidth);
			textWidth = textWidth + charWidth[0];
		}
		return textWidth;
	}

	/** 获取满足画布宽和字号条件的折行列表 */
	private static List<String> getStringList(String text, float textSize, float canvasWidth, Paint p) {
		// Null in gives null out, which drawTextToCanvas reports as code 2.
		if (text == null) { return null; }
		String line = "";
		List<String> lineStringList = new ArrayList<String>();
		float textWidth = 0;
		for (int loopIterator = 0; loopIterator < text.length(); loopIterator++) {
			char c = text.charAt(loopIterator);
			// 如果遇到换行，则添加换行前的字符串，重置行宽
			if (c == '\n') {
                // Empty segments are skipped, so "a\n\nb" yields two lines and blank lines vanish.
                if (line != null && !line.equalsIgnoreCase("")) {
                    lineStringList.add(line);
                }
				line = "";
				textWidth = 0;
			} else {
				// 计算字符宽度
				float[] charWidth = new float[1];
				p.getTextWidths(String.valueOf(c), charWidth);
				// 如果加上此字符后宽度大于画布宽度，则换行
				if (textWidth + charWidth[0] > canvasWidth) {
                    // A character that would overflow the width starts a new line. Example: a 50
                    // px limit with 20 px characters turns "abc" into "ab" and "c". A single
                    // character wider than the limit still gets its own line, since an empty line
                    // is never flushed.
                    if (line != null && !line.equalsIgnoreCase("")) {
                        lineStringList.add(line);
                    }
					line = "";
					textWidth = 0;
				}
				line = line + c;
				textWidth = textWidth + charWidth[0];
			}
		}

		// 处理循环结束后的剩余字符
        if (line != null && !line.equalsIgnoreCase("")) {
            lineStringList.add(line);
        }

		return lineStringList;
	}
	
	/** 绘制富文本 */
    @Override
	public int drawRichText(String content, int x, int y, int boxWidth, int boxHeight, int lineHeight, int e_charFormat) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		
		// 根据charFmt设置字型状态
		Paint p = new Paint(paint);
		// Works on a copy of the shared paint, so the starting format and the inline style
		// switches never leak into later items.
		setPaintFontStyle(e_charFormat, p);
		
		// 合法性检查：字符串不能为空，横向纵向父宽度和字号都不能小于0
		if (content == null || boxWidth < 0 || boxHeight < 0 || lineHeight < 0) {
            return API_PARAMERR;
        }
        // Whitespace-only text succeeds without drawing, as in drawTextToCanvas.
        if (content.trim() == null || content.trim().equalsIgnoreCase(
                "")) { return API_OK;// 空字符直接返回
        }

		if (lineHeight <= 0) {
            if (boxHeight <= 0) {
                return API_PARAMERR;
            }
			lineHeight = boxHeight;
		}

		// 如果参数都合法，则根据scaleUnit把父容器和字号的宽度和高度由毫米转换为像素
		float scalePxWidth = toPixels(boxWidth);
		float scalePxHeight = toPixels(boxHeight);
		float scalePxwparam = toPixels(lineHeight);

		// 参数不合法返回参数错误
		if (scalePxWidth < 0 || scalePxHeight < 0 || scalePxwparam < 0) {
            return API_PARAMERR;
        }
        if (scalePxwparam <= 0) {
            if (scalePxHeight <= 0) {
                return API_PARAMERR;
            } else {
                scalePxwparam = scalePxHeight;
            }
		}
		
		// 对传入的父窗口宽度和高度根据方向重新定义有效的宽度和高度
		float realWidthLimit = getItemWidth(scalePxWidth, scalePxHeight, e_orientation);
		float realHeightLimit = getItemHeight(scalePxWidth, scalePxHeight, e_orientation);
		if (realWidthLimit < 0 || realHeightLimit < 0) {
			return API_PARAMERR;
		}
		
		// 文字只实现FILL风格
		p.setStyle(Paint.Style.FILL);
		// The box, orientation and size handling above matches drawTextToCanvas; only wrapping,
		// measuring and drawing differ.
		p.setTextSize(scalePxwparam);
		
		// 获取按照给定字符高度得到的折行列表，如果宽度或高度小于等于0，则用最大值参与运算
		List<String> lineTextList = getStringListWithChangeFontStyle(content, scalePxwparam,
                realWidthLimit <= 0 ? Float.MAX_VALUE : realWidthLimit, new Paint(p));

		// Code 2 when wrapping produced no lines.
		if (lineTextList == null || lineTextList.size() <= 0) {
			return 2;
		}
		
		// 如果宽度没有限制或文本实际宽度小于限制宽度，则取文本实际宽度做为画布宽度；如果文本实际宽度大于限制宽度，则取限制宽度做为画布宽度
		float textWidth = 0;
		// One copy is reused across all lines, because measuring applies the style escapes to the
		// paint it is given. A style switched on in one line therefore stays on when the next line
		// is measured, just as p carries over in the drawing loop.
		Paint tempPaint = new Paint(p);
        for (String lineText : lineTextList) {
			float lineTextWidth = getLineTextWidthWithChangeFontStyle(lineText, tempPaint);
			if (lineTextWidth > textWidth) {
				textWidth = lineTextWidth;
			}
		}
		
		if (realWidthLimit > 0 && textWidth > realWidthLimit) {
			textWidth = realWidthLimit;
		}
		
		// 每行占用的高度
		Paint.FontMetrics fm = p.getFontMetrics();
		// The line pitch comes from the font metrics rather than the text size. Example: ascent
		// -28 and descent 7 give 35 px per line.
		float linePitch = fm.descent - fm.ascent;

		// 开始根据文本所有行高计算出画布高度，多取0.1避免精度问题
		float lineSpacing = lineTextList.size() * linePitch + (float) 0.1;

		// 若canvasHeight大于父容器的高，取父容器高度，并将剩余行数设为可显示的行数
		float canvasHeight = lineSpacing;
		if (realHeightLimit > 0 && lineSpacing > realHeightLimit) {
			canvasHeight = realHeightLimit;
		}

		// 此处用向上取整算法取画布宽度，是由于用0舍1入处理可能导致存在多余或者文字显示不全的情况
		Bitmap textBmp = getNewBitmap(Math.round((float) Math.ceil(textWidth)),
                Math.round((float) Math.ceil(canvasHeight)), Bitmap.Config.ARGB_8888, 0);

		// 绘制文本画布
		Canvas drawCanvas = new Canvas(textBmp);
		// 行计数
		int lineNum = (int) (canvasHeight / linePitch + (canvasHeight % linePitch > scalePxwparam ? 1 : 0));
		if (lineNum < 1) { lineNum = 1;	}
		if (lineNum > lineTextList.size()) { lineNum = lineTextList.size();	}

		// 实际绘制x轴坐标
		float drawXReal = 0;

		// 开始画
		for (int loopIterator = 0; loopIterator < lineNum; loopIterator++) {
			float lineTextWidth = getLineTextWidthWithChangeFontStyle(lineTextList
					.get(loopIterator), new Paint(p));
			
			// Unlike drawText, every line is aligned on its own within the block, using the
			// horizontal alignment whatever the orientation.
			switch (e_horizontalAlignment) {
			case 1:
				drawXReal = (textWidth - lineTextWidth) / 2;
				break;
			case 2:
				drawXReal = (textWidth - lineTextWidth);
				break;
			default:
				drawXReal = 0;
				break;
			}
			// 负值修正
			drawXReal = drawXReal < 0 ? 0 : drawXReal;
				
			// 记录每个字符前一个有效字符长度，如果后续遇到使I字体风格变为R的风格，则首字母需要把I造成的倾斜去除
			float charEffectLengthBefore = 0;
            float textSkewXBefore = 0;
			
			// Pen advance inside the current line, added to the line's alignment offset.
			float drawXReal_forEach = 0;
			String printString = lineTextList.get(loopIterator);
			char c;
			char preChar = ' ';
			// 默认可当做非转义，开始为空
			boolean escapeChar = false;
			
			Paint tempPaint2 = new Paint(p);
			for (int i = 0; i < printString.length(); i++) {
				c = printString.charAt(i);
				// A backslash is consumed as an escape. Example: "\b" switches to bold, "\x" draws
				// x, and "\\" draws one backslash, because the second backslash arrives while the
				// escape is open.
				if (c == '\\' && !escapeChar) {
					escapeChar = true;
				} else {
					// 如果转义开关已经打开
					if (escapeChar) {
						// 改变paint，重要
						if (isFontStyleChar(c)) {
                            // 斜体切换回常规时，按前一字符的实际外框修正宽度
							if (textSkewXBefore < 0 && preChar != ' ' && (c == 'r' || c == 'R')) {
								// When switching from italic back to regular, the last italic
								// character's advance is replaced by the width of its drawn
								// bounds, measured with the paint it was drawn with.
								Rect bounds = new Rect();
								tempPaint2.getTextBounds(String.valueOf(preChar), 0, 1, bounds);
								drawXReal_forEach = drawXReal_forEach - charEffectLengthBefore + bounds.width(); 
								preChar = ' ';
							}
							changePaintFontStyle(c, p);
							escapeChar = false;
							continue;
						}
						// 如果不是改变字型标识，则当做普通字符输出
						escapeChar = false;
					} 
					// 如果不是转义字符，按原来输出
					drawCanvas.drawText(String.valueOf(c), (float) 0
							+ drawXReal + drawXReal_forEach, 0 - fm.ascent
                            + loopIterator * linePitch, p);
					// The pen advances by the character's width under the current style; that
					// width is kept in case a later "\r" needs the bounds correction.
					float[] charWidth = new float[1];
					p.getTextWidths(String.valueOf(c), charWidth);
					charEffectLengthBefore = charWidth[0];
					drawXReal_forEach += charEffectLengthBefore;
					// 记录此字符的倾斜度
					textSkewXBefore = p.getTextSkewX();
					// Snapshot of the paint that drew this character, used for that bounds
					// measurement.
					tempPaint2 = new Paint(p);
					preChar = c;
				}
			}
		}

        // 相对x标及y坐标
        float drawYReal = toPixels(y);
        float drawXRealBase = toPixels(x);

		// 改为绘制
		drawToCanvas(textBmp, drawXRealBase, drawYReal, scalePxWidth, scalePxHeight, p);

		return API_OK;
	}

	/** 绘制一维条码，高度包含文字 */
    @Override
	public int draw1DBarcode(String content, int x, int y, int boxWidth, int boxHeight,
                             int lineHeight, int e_charFormat) {
		// Uses automatic barcode type detection. The line height reserves a band for the
		// human-readable text that drawTextToCanvas writes next to the bars.
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }

		return draw1DBarcode(content, EBarcodeType.BARCODE_1D_AUTO, x, y, boxWidth, boxHeight, lineHeight);
	}

	/**
	 * Box sides must be positive here. The box gives the outer size and the line height the text
	 * band inside it; a line height of 0 draws bars only.
	 */
	public int draw1DBarcode(String content, EBarcodeType codeType, int x, int y, int boxWidth, int boxHeight, int lineHeight) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		// 合法性检查：字符串不能为空，横向纵向父宽度都不能小于0
		if (content == null || boxWidth <= 0 || boxHeight <= 0 || lineHeight < 0) {
            return API_PARAMERR;
        }
        // After trimming, empty content becomes a single space so the encoder receives some input.
        content = content.trim();
        if (content == null) {
            return API_PARAMERR;
        }
        //条码不能为空字符串，否则生成直接出错
        if (content.length() <= 0 || content.equalsIgnoreCase("")) {
            content = " ";
        }

		// 如果参数都合法，则根据scaleUnit把父容器和字号的宽度和高度由毫米转换为像素
		float scalePxWidth = toPixels(boxWidth);
		float scalePxHeight = toPixels(boxHeight);
		float scalePxLineHeight = toPixels(lineHeight);

		// 对传入的父窗口宽度和高度根据方向重新定义有效的宽度和高度
    	float realWidthLimit = getItemWidth(scalePxWidth, scalePxHeight, e_orientation);
    	float realHeightLimit = getItemHeight(scalePxWidth, scalePxHeight, e_orientation);
    	
    	// The text band must be smaller than the height limit, or no room is left for bars.
    	// Example: box height 1000 with line height 1000 returns 1.
    	if (realHeightLimit <= scalePxLineHeight) {
    		return API_PARAMERR;
    	}
		// 生成条码Bitmap
		EncodeHelper encodeHelper = new EncodeHelper(content);
		encodeHelper.setBarcodeFormat(codeType);
		encodeHelper.setBackgroundColor(true);
		// Bars are encoded at the layout width and the height limit minus the band. Example: a
		// 400×150 px layout with a 24 px band gives a 400×126 px barcode.
		Bitmap bmp = encodeHelper.encodeAsBitmap(Math.round((float) Math.ceil(realWidthLimit)),
                                                 Math.round((float) Math.ceil(realHeightLimit - scalePxLineHeight)));// 以文本高度修正长度方便计算后续绘图和分割长度
		if (bmp == null) {
			return 2;
		}

		// 相对x标及y坐标
		float drawXReal = toPixels(x);
		float drawYReal = toPixels(y);

		// Passing the band as extra height makes drawToCanvas align bars and band together and
		// return the band's rectangle in page pixels; for orientation 0 the band lies below the
		// bars.
		float[] barcodeBounds = drawToCanvas(bmp, drawXReal, drawYReal, scalePxLineHeight, scalePxWidth, scalePxHeight, paint);
		if (barcodeBounds == null || barcodeBounds.length < 4) {
			return 2;
		}
		int textRet = API_OK;
		// 绘制条码下文本
		if (lineHeight > 0) {
			// 计算实际绘制边框大小，用于文字对齐
			int alignTemp = e_horizontalAlignment;
			int verticalAlignTemp = e_verticalAlignment;
			// Unless alignment 3 was chosen, the text is centred along the bars: horizontally for
			// 0/180, and vertically for 90/270, where the text runs down the page.
			if (!e_sameAs1DBarcode) {
				if (e_orientation != 90 && e_orientation != 270) {
					setItemHorizontalAlignment(1);
				} else {
					setItemVerticalAlignment(1);
				}
			}
			// 坐标由实际绘图点计算得到，需反算回单位，直接用参数会由于负向绘图导致坐标不对
			textRet = drawTextToCanvas(content, toUnits(barcodeBounds[0]),
					toUnits(barcodeBounds[1]), toUnits(barcodeBounds[2]), toUnits(barcodeBounds[3]), lineHeight);
			// Restores the caller's alignments that were overridden for the text.
			setItemHorizontalAlignment(alignTemp);
			setItemVerticalAlignment(verticalAlignTemp);
		}
		
		return textRet;
	}
	
	/** 绘制一维条码，高度不包含文字 */
    @Override
	public int draw1DBarcode(String content, int x, int y, int boxWidth, int boxHeight) {
		// 默认3mm的文字高度
		return draw1DBarcode(content, EBarcodeType.BARCODE_1D_AUTO, x, y, boxWidth, boxHeight, toUnits(3 * m_pixelsPerMM));
	}
	
	/** 绘制QR二维条码 */
    @Override
	public int draw2DQRCode(String content, int x, int y, int boxWidth, int boxHeight) {
		// Opens a page first so that drawing errors, not page errors, come from draw2DCode.
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		return draw2DCode(content, x, y, boxWidth, boxHeight, EBarcodeType.QR_CODE);
	}
	
	/** 绘制QR二维条码 */
    @Override
	public int draw2DQRCode(String content, int x, int y, int boxWidth) {
		// A square box whose side is the given width.
		return draw2DQRCode(content, x, y, boxWidth, boxWidth);
	}
	
	/** 绘制二维 code 417 */
    @Override
	public int draw2DPdf417(String content, int x, int y, int boxWidth, int boxHeight) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		return draw2DCode(content, x, y, boxWidth, boxHeight, EBarcodeType.PDF_417);
	}
	
	/** 绘制矩形框 */
    @Override
	public int drawRectangle(int x, int y, int boxWidth, int boxHeight, int lineSize) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		
		// 参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (lineSize < 0 || boxWidth < 0 || boxHeight < 0) {
			return API_PARAMERR;
		}
		
		// 如果参数都合法，则根据scaleUnit把父容器和字号的宽度和高度由毫米转换为像素
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(toPixels(lineSize));
		// Pen offsets are applied in caller units before conversion. With centred pens (1),
		// lineSize 50 and x 0, width 1000, the path runs 25..975 and the centred stroke covers
		// 0..1000. With inner pens (0) the path runs 0..950.
		int penOffsetStart = getOffsetForRectLeftTopByPenAlignment(lineSize);
		int penOffsetEnd = getOffsetForRectRightBottomByPenAlignment(lineSize);
		canvas.drawRect(toPixels(x + penOffsetStart), toPixels(y
                + penOffsetStart),
				        toPixels(x + boxWidth + penOffsetEnd),
				        toPixels(y + boxHeight + penOffsetEnd), paint);
		return API_OK;
	}
	
	/** 绘制实心矩形框 */
    @Override
	public int drawFillRectangle(int x, int y, int boxWidth, int boxHeight) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		// 参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (boxWidth < 0 || boxHeight < 0) {
			return API_PARAMERR;
		}
        // Fills ignore pen alignment and cover exactly the given box.
        paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(toPixels(x), toPixels(y), toPixels(x + boxWidth), toPixels(y + boxHeight), paint);
		paint.setStyle(Paint.Style.STROKE);
		return API_OK;
	}

    /** 绘制圆角矩形框：XY半径均为@radius */
	@Override
	public int drawRoundRectangle(int x, int y, int boxWidth, int boxHeight, int radius, int lineSize) {
        // Same radius on both axes.
        return drawRoundRectangle(x, y, boxWidth, boxHeight, radius, radius, lineSize);
	}

	/** 绘制圆角矩形框：X半径@radiusX, Y半径@radiusY */
	@Override
	public int drawRoundRectangle(int x, int y, int boxWidth, int boxHeight, int radiusX, int radiusY, int lineSize) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		
		// 参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (lineSize < 0 || boxWidth < 0 || boxHeight < 0 || radiusX < 0 || radiusY < 0) { return API_PARAMERR; }
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(toPixels(lineSize));
		int penOffsetStart = getOffsetForRectLeftTopByPenAlignment(lineSize);
		int penOffsetEnd = getOffsetForRectRightBottomByPenAlignment(lineSize);
		// Same pen insetting as drawRectangle; the corner radii are converted without offset.
		RectF rect = new RectF(toPixels(x + penOffsetStart), toPixels(y + penOffsetStart),
				               toPixels(x + boxWidth + penOffsetEnd), toPixels(y + boxHeight + penOffsetEnd));
		canvas.drawRoundRect(rect, toPixels(radiusX), toPixels(radiusY), paint);
		return API_OK;
	}

	/** 绘制实心圆角矩形框：XY半径均为@radius */
	@Override
	public int drawFillRoundRectangle(int x, int y, int boxWidth, int boxHeight, int radius) {
        return drawFillRoundRectangle(x, y, boxWidth, boxHeight, radius, radius);
	}
	
	/** 绘制实心圆角矩形框：X半径@radiusX, Y半径@radiusY */
	@Override
	public int drawFillRoundRectangle(int x, int y, int boxWidth, int boxHeight, int radiusX, int radiusY) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		//参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (boxWidth < 0 || boxHeight < 0 || radiusX < 0 || radiusY < 0) { return API_PARAMERR; }
		// Filled shape over the exact box, then STROKE is restored for the outline methods.
		paint.setStyle(Paint.Style.FILL);
		RectF rect = new RectF(toPixels(x), toPixels(y),
				toPixels(x + boxWidth), toPixels(y + boxHeight));
		canvas.drawRoundRect(rect, toPixels(radiusX), toPixels(radiusY), paint);
		paint.setStyle(Paint.Style.STROKE);
		return API_OK;
	}
	/** 绘制椭圆形*/
    @Override
	public int drawEllipse(int x, int y, int boxWidth, int lineSize) {
		// A circle whose diameter is the box width.
		return drawEllipse(x, y, boxWidth, boxWidth, lineSize);
	}
	
	/** 绘制椭圆形*/
    @Override
	public int drawEllipse(int x, int y, int boxWidth, int boxHeight, int lineSize) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		
		// 参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (lineSize < 0 || boxWidth < 0 || boxHeight < 0) { return API_PARAMERR; }
	
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(toPixels(lineSize));
		// Same pen insetting as drawRectangle, applied to the oval's bounding box.
		int penOffsetStart = getOffsetForRectLeftTopByPenAlignment(lineSize);
		int penOffsetEnd = getOffsetForRectRightBottomByPenAlignment(lineSize);
		RectF rect = new RectF(toPixels(x + penOffsetStart), toPixels(y + penOffsetStart),
				               toPixels(x + boxWidth + penOffsetEnd), toPixels(y + boxHeight + penOffsetEnd));
		canvas.drawOval(rect, paint);
		return API_OK;
	}
	
	/** 绘制实心椭圆形 */
    @Override
	public int drawFillEllipse(int x, int y, int boxWidth, int boxHeight) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		
		// 参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (boxWidth < 0 || boxHeight < 0) { return API_PARAMERR; }
		// Filled oval over the exact box, then STROKE is restored.
		paint.setStyle(Paint.Style.FILL);
		RectF rect = new RectF(toPixels(x), toPixels(y),
				               toPixels(x + boxWidth), toPixels(y + boxHeight));
		canvas.drawOval(rect, paint);
		paint.setStyle(Paint.Style.STROKE);
		return API_OK;
	}

    @Override
	public int drawFillEllipse(int x, int y, int boxWidth) {
		// A filled circle whose diameter is the box width.
		return drawFillEllipse(x, y, boxWidth, boxWidth);
	}
	
	/** 绘制线段 */
    @Override
	public int drawLine(int startX, int startY, int endX, int endY, int lineSize) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }

		// 参数合法性检查 负值非法：对于含有负值的情况，简单抛错
		if (lineSize < 0) { return API_PARAMERR; }
		// Only the line size is checked; coordinates may be negative, and pen alignment is applied
		// in drawLineToCanvas.
		return drawLineToCanvas(toPixels(startX), toPixels(startY), toPixels(endX), toPixels(endY), toPixels(lineSize));
	}

	@Override
	public int drawDashLine(int startX, int startY, int endX, int endY, int lineSize, int[] dash, int arrSize) {
		int ret = startPageCheck();
		if (ret != API_OK) { return ret; }
		// arrSize says how many leading dash entries form the pattern; getDashLineList checks the
		// values.
		if (dash == null || dash.length <= 0 || arrSize <= 0 || lineSize < 0) {
			return API_PARAMERR;
		}
		float lineSizePx = toPixels(lineSize);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineSizePx);
		
		float x1;
		float y1;
		float x2;
		float y2;
		// The endpoints are ordered by x so the walk along the line always goes toward larger x,
		// which getDashLineNextPoint relies on. Equal x keeps the swapped order, and the infinite
		// slope then carries the direction.
		if (startX < endX) {
			x1 = toPixels(startX);
			y1 = toPixels(startY);
			x2 = toPixels(endX);
			y2 = toPixels(endY);
		} else {
			x1 = toPixels(endX);
			y1 = toPixels(endY);
			x2 = toPixels(startX);
			y2 = toPixels(startY);
		}
		
		// 计算线段长度
		double length = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
		
		// 获得完整的实虚线段列表
		List <Float>dashLineList = getDashLineList(dash, arrSize, length);
		// No pattern results for negative entries, for no positive entry within arrSize, or for a
		// zero-length line.
		if (dashLineList == null || dashLineList.size() <= 0) {
			return API_PARAMERR;
		}

		// 开始绘制
		double slope = getSlope(x1, y1, x2, y2);
    	float[] lineParam = new float[]{x1, y1, 0, 0};
    	boolean solid = true;
    	// Segments alternate solid and gap, starting solid, and each segment's end becomes the
    	// next start. Example: pixel units, length 100, dash {30, 20} → solid 0–30, gap 30–50,
    	// solid 50–80, gap 80–100.
    	for (Float realDash : dashLineList) {
    		getDashLineNextPoint(lineParam, realDash, slope, lineSizePx);
    		if (solid) {
    			// 绘制
    			int lineRet = drawLineToCanvas(lineParam[0], lineParam[1], lineParam[2], lineParam[3], lineSizePx);
    			if (lineRet != API_OK) {return lineRet;}
    		} 
    		solid = !solid;
    		
    		lineParam[0] = lineParam[2];
    		lineParam[1] = lineParam[3];
    		
    	}
    	
    	return API_OK;
	}

    @Override
	public int drawDashLine(int startX, int startY, int endX, int endY, int lineSize, int dash0,
	        int dash1) {
		// Two-entry pattern: one dash length and one gap length.
		int[] dash = new int[] {dash0, dash1};
		return drawDashLine(startX, startY, endX, endY, lineSize, dash, 2);
	}

    @Override
	public int drawDashLine(int startX, int startY, int endX, int endY, int lineSize, int dash0,
	        int dash1, int dash2, int dash3) {
		// Four-entry pattern alternating dash, gap, dash, gap.
		int[] dash = new int[] {dash0, dash1, dash2, dash3};
		return drawDashLine(startX, startY, endX, endY, lineSize, dash, 4);
	}
	
	// 以下函数以系统自带函数为基础，根据需求实现了对齐等额外功能
	/**
	 * 绘制图片
	 * 
	 * @param fileName
	 * 图片文件路径
	 * @param x
	 * 绘制位置x
	 * @param y
	 * 绘制位置y
	 * @param drawWidth
	 * 图片绘制宽度，0表示使用原图宽度
	 * @param drawHeight
	 * 图片绘制高度，0表示使用原图高度
	 * @param e_colorType
	 * 0~255：以此为灰度阈值转为单色，256：256阶灰度，257：彩色
	 * @return 0成功，7文件不存在，其他为错误码
	 */
    @Override
	public int drawImage(String fileName, int x, int y, int drawWidth, int drawHeight, int e_colorType) {
		if (fileName == null) {
			return API_PARAMERR;
		}
		FileInputStream imageInput = null;
		try {
			File file = new File(fileName);
			
			// 如果文件不存在，返回文件不存在错误
			if (!file.exists() || !file.isFile()) {
                // Code 7 when the path is missing or is not a regular file.
                return 7;
			}
			
			imageInput = new FileInputStream(file);
			// The stream is closed in the finally block after drawBitmap has decoded it.
			return drawBitmap(imageInput, x, y, drawWidth, drawHeight, e_colorType);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return 7;
		} catch (Exception e1) {
			// Any other exception falls through to code 2 below.
			e1.printStackTrace();
		} finally {
			if (imageInput != null) {
				try {
					imageInput.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		// 任何出现异常的地方都可以使用此返回值
		return 2;
	}

    @Override
	public int drawImage(String fileName, int x, int y) {
		return drawImage(fileName, x, y, 0, 0);
	}
	
    @Override
	public int drawImage(String fileName, int x, int y, int drawWidth, int drawHeight) {
        // The default colour type 192 is a black-and-white threshold.
        return drawImage(fileName, x, y, drawWidth, drawHeight, 192);
	}

    @Override
	public int drawBitmap(InputStream inputStream, int x, int y, int drawWidth, int drawHeight, int e_colorType) {
		if (inputStream == null) {
			return API_PARAMERR;
		}
        // A stream that does not decode yields null, which the bitmap version reports as code 1.
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
		return drawBitmap(bmp, x, y, drawWidth, drawHeight, e_colorType);
	}
	
	@Override
	public int drawBitmap(InputStream inputStream, int x, int y, int drawWidth, int drawHeight) {
		return drawBitmap(inputStream, x, y, drawWidth, drawHeight, 192);
	}
	
    @Override
	public int drawBitmap(InputStream inputStream, int x, int y) {
		return drawBitmap(inputStream, x, y, 0, 0);
	}
    /**
     * 缩放bitmap并按颜色类型绘制
     *
	 */
    @Override
	public int drawBitmap(Bitmap bmp, int x, int y, int drawWidth, int drawHeight, int e_colorType) {
        int ret = startPageCheck();
        if (ret != API_OK) {
            return ret;
        }
        //检查参数
        if (bmp == null || drawWidth < 0 || drawHeight < 0
                || e_colorType > 257 || e_colorType < 0) {
            // Valid colour types are 0–255 (threshold), 256 (grey) and 257 (colour).
            return API_PARAMERR;
        }

        // 如果参数都合法，则根据scaleUnit把父容器和字号的宽度和高度由毫米转换为像素
        float scalePxWidth = toPixels(drawWidth);
        float scalePxHeight = toPixels(drawHeight);
        if (scalePxWidth < 0 || scalePxHeight < 0) {
            return API_PARAMERR;
		}

        // 对传入的父窗口宽度和高度根据方向重新定义有效的宽度和高度
        float realWidthLimit = getItemWidth(scalePxWidth, scalePxHeight, e_orientation);
        float realHeightLimit = getItemHeight(scalePxWidth, scalePxHeight, e_orientation);
        if (realWidthLimit < 0 || realHeightLimit < 0) {
            return API_PARAMERR;
        }
        // 如果宽和高为0，则不做缩放
        float imageWidth = realWidthLimit <= 0 ? bmp.getWidth() : realWidthLimit;
        float imageHeight = realHeightLimit <= 0 ? bmp.getHeight() : realHeightLimit;

        // Scaling without filtering keeps hard pixel edges, which suits the threshold step below.
        bmp = Bitmap.createScaledBitmap(bmp, Math.round((float) Math.ceil(imageWidth)), Math.round((float) Math.ceil(imageHeight)), false);

        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return 2;
        }

        Bitmap resultImage = bmp;// 绘制结果图片

		//多色
		if (e_colorType == 257) {
			drawToCanvas(resultImage, toPixels(x), toPixels(y), scalePxWidth, scalePxHeight, paint);
		} else if (e_colorType == 256) { // 256阶灰度
			//用颜色矩阵进行灰度化
			Paint tempPaint = new Paint();
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0f);//设置颜色饱和度
			tempPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			Bitmap grayImage =  Bitmap.createBitmap(resultImage.getWidth(), resultImage.getHeight(), Bitmap.Config.RGB_565);
			// This local canvas shadows the page canvas; the page is only touched by drawToCanvas.
			Canvas canvas = new Canvas(grayImage);
			canvas.drawBitmap(resultImage, 0, 0, tempPaint);
			drawToCanvas(grayImage, toPixels(x), toPixels(y), scalePxWidth, scalePxHeight, paint);
		} else {// 单色
			// Thresholding rewrites pixels in place, so an immutable bitmap is first copied into a
			// mutable one; a mutable one is overwritten directly.
			Bitmap bwImage = toBlackWhiteBmp(resultImage.isMutable() ? resultImage
					: resultImage.copy(Bitmap.Config.ARGB_8888, true), e_colorType);
			// 黑白化bitmap
			if (bwImage == null) {
				return 2;
			}
			drawToCanvas(bwImage, toPixels(x), toPixels(y), scalePxWidth, scalePxHeight, paint);
		}
		return API_OK;

	}
	
	@Override
	public int drawBitmap(Bitmap bmp, int x, int y, int drawWidth, int drawHeight) {
		// Defaults to threshold 192.
		return drawBitmap(bmp, x, y, drawWidth, drawHeight, 192);
	}
	
    @Override
	public int drawBitmap(Bitmap bmp, int x, int y) {
		return drawBitmap(bmp, x, y, 0, 0);
	}

	/** 获取Paint */
	private Paint getPaint() {
		// 创建字体，使用simhei
		Paint tempP = new Paint();
		// When a font path is obtained the typeface is loaded from it. A null path, a null
		// typeface or any throwable falls back to Typeface.DEFAULT, so the paint always has a
		// typeface.
		String simPath = KMAssets.getClonedFile("SIMHEI.TTF", 5601);
		if (simPath != null) {
			try {
				Typeface fontTypeface = Typeface.createFromFile(simPath);
				if (fontTypeface != null) {
					tempP.setTypeface(fontTypeface);
                    Log.v("", "Use SIMHEI.TTF as default font.");
				} else {
					tempP.setTypeface(Typeface.DEFAULT);
                    Log.e("", "Typeface.createFromFile() return null");
				}
			} catch (Throwable e) {
				tempP.setTypeface(Typeface.DEFAULT);
                Log.e("", "Typeface.createFromFile() failed for %s", e.toString());
			}
		} else {
			tempP.setTypeface(Typeface.DEFAULT);
            Log.i("", "No SIMHEI.TTF, use system default font.");
		}

		return tempP;
	}

	/** 返回初始化bmpWidth宽 bmpHeight高的有背景色得bitmap，如果传入的bgColor为0，代表透明 */
	private static Bitmap getNewBitmap(int bmpWidth, int bmpHeight, Bitmap.Config config, int bgColor) {
		// 创建临时内容Bitmap
		Bitmap tempBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, config);

		// 创建临时绘图区
		Canvas tempCanvas = new Canvas(tempBmp);

		// 涂背景色
		tempCanvas.drawColor(bgColor);
		// Callers pass 0, so text bitmaps start transparent and only glyph pixels cover the page.
		return tempBmp;
	}

	/** 按对象方向旋转bitmap，并按对齐方式绘制到页面画布 */
	private void drawToCanvas(Bitmap bmp, float x, float y, float boxWidth, float boxHeight, Paint p) {
		// No reserved band; the returned bounds are not needed.
		drawToCanvas(bmp, x, y, 0, boxWidth, boxHeight, p);
	}

	/**
	 * 按对象方向旋转bitmap，并按对齐方式绘制到页面画布
	 * 
	 * @param extraHeight 在bitmap之外预留的高度（如一维条码下方的文字）
	 * @return 预留区域的x、y、宽、高
	 */
	private float[] drawToCanvas(Bitmap bmp, float x, float y, float extraHeight, float boxWidth, float boxHeight, Paint p) {
		// A null bitmap draws nothing and returns the given box unchanged.
		float[] bounds = new float[4];
		if (bmp == null) {
			bounds[0] = x;
			bounds[1] = y;
			bounds[2] = boxWidth;
			bounds[3] = boxHeight;
			return bounds;
		}
		// The negated test also turns NaN into 0, as well as negatives.
		if (!(boxWidth > 0)) {
			boxWidth = 0;
		}
		if (!(boxHeight > 0)) {
			boxHeight = 0;
		}
		if (!(extraHeight > 0)) {
			extraHeight = 0;
		}

		// 旋转后预留区域位于横向
		Bitmap rotatedBmp;
		float extraWidth;
		// For 90 and 270 the reserved band moves from below the bitmap to beside it, so its height
		// becomes extraWidth.
		switch (e_orientation) {
			case 90:
				rotatedBmp = adjustBitmapRotation(bmp, 90);
				extraWidth = extraHeight;
				extraHeight = 0;
				break;
			case 180:
				rotatedBmp = adjustBitmapRotation(bmp, 180);
				extraWidth = 0;
				break;
			case 270:
				rotatedBmp = adjustBitmapRotation(bmp, -90);
				extraWidth = extraHeight;
				extraHeight = 0;
				break;
			default:
				rotatedBmp = adjustBitmapRotation(bmp, 0);
				extraWidth = 0;
				break;
		}

		// The rotated size plus the band is aligned inside the box. Example: centred, 300 px wide
		// content, 500 px box → x + 100. A zero box centres the item on x instead: a 300 px wide
		// item starts at x − 150.
		float drawX = getHorizontalAlignmentXaxis(rotatedBmp.getWidth() + extraWidth, boxWidth) + x;
		float drawY = getVerticalAlignmentYaxis(rotatedBmp.getHeight() + extraHeight, boxHeight) + y;

		switch (e_orientation) {
			case 90:
				// At 90 the band lies left of the bars, so the bitmap is shifted right by the band
				// width and the band starts at drawX.
				canvas.drawBitmap(rotatedBmp, drawX + extraWidth, drawY, p);
				bounds[0] = drawX;
				bounds[1] = Math.min(drawY, y);
				bounds[2] = extraWidth;
				bounds[3] = Math.max(rotatedBmp.getHeight(), boxHeight);
				break;
			case 180:
				// At 180 the band lies above, so the bitmap is shifted down by the band height.
				canvas.drawBitmap(rotatedBmp, drawX, drawY + extraHeight, p);
				bounds[0] = Math.min(drawX, x);
				bounds[1] = drawY;
				bounds[2] = Math.max(rotatedBmp.getWidth(), boxWidth);
				bounds[3] = extraHeight;
				break;
			case 270:
				// At 270 the band lies to the right, starting where the bitmap ends.
				canvas.drawBitmap(rotatedBmp, drawX, drawY, p);
				bounds[0] = drawX + rotatedBmp.getWidth();
				bounds[1] = Math.min(drawY, y);
				bounds[2] = extraWidth;
				bounds[3] = Math.max(rotatedBmp.getHeight(), boxHeight);
				break;
			default:
				// At 0 the band lies directly below the bitmap. The returned width is the larger
				// of bitmap and box, so centred text spans the whole item.
				canvas.drawBitmap(rotatedBmp, drawX, drawY, p);
				bounds[0] = Math.min(drawX, x);
				bounds[1] = drawY + rotatedBmp.getHeight();
				bounds[2] = Math.max(rotatedBmp.getWidth(), boxWidth);
				bounds[3] = extraHeight;
				break;
		}
		return bounds;
	}

	/** 按标签方向旋转所有页 */
	private void rotateBmpList() {
		if (bmpList == null) {
			return;
		}
		int degree;
		// Orientation 0, or any other value, leaves the pages as drawn; 1/90 and 3/270 turn them a
		// quarter turn in opposite directions, and 2/180 turns them upside down.
		switch (m_labelOrientation) {
			case 1:
			case 90:
				degree = 90;
				break;
			case 2:
			case 180:
				degree = 180;
				break;
			case 3:
			case 270:
				degree = -90;
				break;
			default:
				return;
		}
		for (int i = 0; i < bmpList.size(); i++) {
			Bitmap page = bmpList.get(i);
			if (page != null) {
				Matrix matrix = new Matrix();
				matrix.setRotate(degree, page.getWidth() / 2.0f, page.getHeight() / 2.0f);
				try {
					// The rotated page replaces the entry, and for quarter turns its width and
					// height swap.
					Bitmap rotatedPage = Bitmap.createBitmap(page, 0, 0, page.getWidth(), page.getHeight(), matrix, true);
					bmpList.set(i, rotatedPage);
				} catch (OutOfMemoryError e) {
					// 内存不足时保留未旋转的页
				}
			}
		}
	}
	
	/** 绘制条码 */
    private int draw2DCode(String content, int x, int y,
			                 int boxWidth, int boxHeight, EBarcodeType codeType) {
		int ret = startPageCheck();
		if (ret != API_OK) {
			return ret;
		}
		// A zero on both sides is rejected, since no size could be derived.
		if (content == null || boxWidth < 0 || boxHeight < 0 || (boxWidth == 0 && boxHeight == 0)) {
			return API_PARAMERR;
		}
		
        // One zero side takes the other's value, giving a square. Example: 0×500 becomes 500×500.
        if (boxWidth <= 0 || boxHeight <= 0) {
			int maxBoxLength = Math.max(boxWidth, boxHeight);
			boxWidth = maxBoxLength;
			boxHeight = maxBoxLength;
		}
		
        //条码不能为空字符串，否则生成直接出错
        if (content.length() <= 0 || content.equalsIgnoreCase("")) {
            content = " ";
        }

		// 如果参数都合法，则根据scaleUnit把父容器和字号的宽度和高度由毫米转换为像素
		float scalePxWidth = toPixels(boxWidth);
		float scalePxHeight = toPixels(boxHeight);
		
		if (scalePxWidth < 0 || scalePxHeight < 0 || (scalePxWidth == 0 && scalePxHeight == 0)) {
			return API_PARAMERR;
		}

		float realWidthLimit = getItemWidth(scalePxWidth, scalePxHeight, e_orientation);
		float realHeightLimit = getItemHeight(scalePxWidth, scalePxHeight, e_orientation);
		
        // The same square rule is applied again to the pixel limits after the orientation swap.
        if (realWidthLimit <= 0 && realHeightLimit <= 0) {
			return API_PARAMERR;
        } else if (realWidthLimit <= 0 || realHeightLimit <= 0) {
			float maxValue = Math.max(realWidthLimit, realHeightLimit);
			realWidthLimit = maxValue;
			realHeightLimit = maxValue;
		}

		// 生成条码Bitmap
		EncodeHelper encodeHelper = new EncodeHelper(content);
		encodeHelper.setBarcodeFormat(codeType);
		encodeHelper.setBackgroundColor(true);
		// The code is encoded at the exact limit size, rounded up to whole pixels, and then placed
		// by drawToCanvas.
		Bitmap bmp = encodeHelper.encodeAsBitmap(Math.round((float) Math.ceil(realWidthLimit)),
                Math.round((float) Math.ceil(realHeightLimit)));
		if (bmp == null) {
			return 2;
		}

		// 相对x标及y坐标
		float drawXReal = toPixels(x);
		float drawYReal = toPixels(y);

		drawToCanvas(bmp, drawXReal, drawYReal, scalePxWidth, scalePxHeight, paint);
		return API_OK;
	}
	
	/**
	 * 根据垂直对齐方式计算y轴偏移
	 * 
	 * @param targetHeight
	 *        绘制内容的高度
	 * @param targetPosHeight
	 *        容器的高度
	 * @return float y起始偏移
	 */
	private float getVerticalAlignmentYaxis(float targetHeight, float targetPosHeight) { 
		float targetposstarty = 0;
		switch (e_verticalAlignment) {
			case 1:
				// Centring splits the free space. Example: box 200 and content 120 → 40. With a
				// zero box the result is negative (−60), centring on y.
				targetposstarty = (float) ((targetPosHeight - targetHeight) / 2.0);
				break;
			case 0:
				// 顶部对齐不需要偏移
				targetposstarty = 0;
				break;
			case 2:
				// 底部对齐偏移为容器高度减内容高度
				targetposstarty = targetPosHeight - targetHeight;
				break;
		}
		return targetposstarty;
	}
	
	/**
	 * 根据水平对齐方式计算x轴偏移
	 * 
	 * @param targetWidth
	 *        绘制内容的宽度
	 * @param targetPosWidth
	 *        容器的宽度
	 * @return float x起始偏移
	 */
	private float getHorizontalAlignmentXaxis(float targetWidth, float targetPosWidth) {
		float targetposstartx = 0;
		
		switch (e_horizontalAlignment) {
			case 1:
				// 居中对齐 计算方式：(容器宽度-内容宽度)/2
				targetposstartx = (float) ((targetPosWidth - targetWidth) / 2.0);
				break;
			case 0:
				// 标准左对齐不需要偏移
				break;
			case 2:
				// 右对齐偏移为容器宽度减内容宽度
				targetposstartx = targetPosWidth - targetWidth;
				break;
		}
		return targetposstartx;
	}
	
	/** 获取实虚线段列表，参数为线段长度，按dash数组循环生成实虚线段，直到覆盖整个长度 */
	private List<Float> getDashLineList(int[] dash, int arrSize, double canvasL) {
		// 1.判断参数合法性 2.生成实虚线段集合
		if (dash == null || dash.length <= 0 || arrSize <= 0 || canvasL <= 0) {
			return null;
        }
        boolean noError = false;
        // Every entry is checked for negatives, but only entries within arrSize count toward the
        // required positive length.
        for (int i = 0; i < dash.length; i++) {
            int dashItem = dash[i];
            if (dashItem < 0) {
                return null;
            }
            if (dashItem > 0 && i < arrSize) {
                noError = true;
            }
        }
        if (!noError) { return null; }

		double sum = 0;
		List<Float> dashLineList = new ArrayList<Float>();
		float dashSize = 0;
		// arrSize is clamped to the array length.
		if (dash.length < arrSize) {
			arrSize = dash.length;
		}
		// 循环使用dash数组，直到总长度达到线段长度
		while (sum < canvasL) {
			for (int i = 0; i < arrSize && sum < canvasL; i++) {
				dashSize = toPixels(dash[i]);
				if (dashSize < 0) { return null; }
				sum = sum + dashSize;
				dashLineList.add(dashSize);
			}
		}
		// 如果此处sum>canvasL，截短最后一段
		if (sum > canvasL && dashLineList.size() > 0) {
			int lastIndex = dashLineList.size() - 1;
			// The overshoot is cut from the last segment. Example: length 110 with {30, 20} gives
			// 30, 20, 30, 20, 30 = 130, and the last entry becomes 10.
			float relaceSize = (float) (dashLineList.get(lastIndex) - (sum - canvasL));
			dashLineList.set(lastIndex, relaceSize < 0 ? 0 : relaceSize);
		}

		return dashLineList;
	}

    /** 根据起点，斜率，间隔，计算下一个点 */
    private void getDashLineNextPoint(float[] lineParam, double dashSize, double slope, float lineSize) {
        // 新点的X和Y
		double x = lineParam[0];
		double y = lineParam[1];
    		
		// 根据出入的斜率在XY方向移动
		if (slope == Double.NEGATIVE_INFINITY) { // 收敛为负无穷，只需y增大
			y += dashSize;
		} else if (slope == Double.POSITIVE_INFINITY) {
			y -= dashSize;
		} else if (slope >= 0) {
			// The step is split along the line's direction, with x always growing. Example: slope
			// 1 and dash 10 move x and y by about 7.07 each; slope 0 moves x by 10 only.
			x += Math.sqrt(1 / (Math.pow(slope, 2) + 1)) * dashSize;
			y += dashSize * Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2)));
		} else if (slope < 0) {
			x += Math.sqrt(1 / (Math.pow(slope, 2) + 1)) * dashSize;
			y -= dashSize * Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2)));
		} else { // NaN：起点与终点重合
			x = 0;
			y = 0;
		}
    		
		lineParam[2] = (float) x;
		lineParam[3] = (float) y;
	}

    /** 计算直线斜率duble类型 ，传入X，Y坐标 ；返回Y变化单位量/X变化单位量(k),无穷(+&-) */
    private double getSlope(double x1, float y1, double x2, double y2) {
		// With equal x values the double division yields ±Infinity, or NaN when the points
		// coincide, and the callers branch on those values.
		double slope = (y1 - y2) / (x1 - x2);
		return slope;
	}
	
	/** 使用系统自带方法进行绘制，所有参数不可以有负数，位数参数以像素为标准，由上层进行抽象变换 */
    private int drawLineToCanvas(float x1, float y1, float x2, float y2, float lineSize) {
		if (lineSize < 0) { return API_PARAMERR; }

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineSize);
		
		// With inner pens (0), or for vertical lines, the centred stroke is drawn on the given
		// path.
		if (penAlignment == 0) {
			canvas.drawLine(x1, y1, x2, y2, paint);
		} else if (x1 == x2) { // 垂直线条定位修正后还是垂直 斜率收敛
			canvas.drawLine(x1, y1, x2, y2, paint);
		} else {
    		// 根据居中对齐进行计算，生成偏移后的线段
    		double slope = getSlope(x1, y1, x2, y2);
    		float lineParam[] = new float[] {x1, y1, x2, y2};
    		// With centred pens the path is shifted sideways by half the width before drawing.
    		getLineNewPoint(slope, lineParam, lineSize);
    		
    		canvas.drawLine(lineParam[0], lineParam[1], lineParam[2], lineParam[3], paint);
		}
		return API_OK;
	}

    /** 获取根据线宽和线的斜率修正的对齐后的新线段参数，前两个值代表起点XY位置，后两个代表终点XY位置 */
    private void getLineNewPoint(double slope, float lineP[], float lineSize) {
		double newy;
		double newyc;
		double newx;
		// Both endpoints move perpendicular to the line by half the line width. Example: a
		// horizontal 10 px line moves down 5 px, so its stroke covers the original y to y + 10. At
		// slope 1 each end moves about 3.54 px left and 3.54 px down.
		float addyc = 1 / 2f;
		float scalLinyeSize = addyc * lineSize;
		if (slope > 0) { // 正向收敛
			newyc = 1 / (Math.sqrt(Math.pow(slope, 2) + 1)) * scalLinyeSize;
			newy = newyc;
			newx = newy * slope;
			lineP[0] -= newx; // x1 - newx
					lineP[1] += newy; // y1 + newy
					lineP[2] -= newx; // x2 - newx
					lineP[3] += newy; // y2 + newy
		} else if (slope < 0) { // 负向收敛
			newyc = 1 / (Math.sqrt(Math.pow(slope, 2) + 1)) * scalLinyeSize;
			newy = newyc;
			newx = newy * Math.abs(slope);
			lineP[0] += newx; // x1 + newx
					lineP[1] += newy; // y1 + newy
					lineP[2] += newx; // x2 + newx
					lineP[3] += newy; // y2 + newy
		} else { // 水平线条：仅y方向偏移
			lineP[1] += scalLinyeSize;
			lineP[3] += scalLinyeSize;
		}
	}
    
	/** 保存第一页bitmap到本地文件 */
    @SuppressLint("SdCardPath")
	private void saveBitmap() {
    	    String savePath;
        File filePath;
         savePath = "/sdcard/alipay/";
        filePath = new File(savePath, "label" + ".png");
        if (filePath.exists()) { filePath.delete(); }

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bmpList.getFirst().compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 计算该行文字的实际所需宽度 */
	private static float getLineTextWidthWithChangeFontStyle(String line, Paint p) {
		if (line == null) { return 0; }
		
		// Measures a line that still contains escapes; the escape characters add no width. It
		// applies style switches to p itself, so a style left on carries to the caller's next
		// measurement.
		Paint tempPaint = new Paint(p);
		float textWidth = 0;
		float preCharWidth = 0;
		float preCharSkewX = 0;
		char c = ' ';
		char preChar = ' ';
		boolean escapeChar = false;
		for (int loopIterator = 0; loopIterator < line.length(); loopIterator++) {
			c = line.charAt(loopIterator);
			// 如果转义字符没有打开
			if (c == '\\' && !escapeChar) {
				escapeChar = true;
			} else {
				// 如果转义开关已经打开
				if (escapeChar) {
					// 改变paint，重要
					if (isFontStyleChar(c)) {
						// 斜体切换回常规时，按前一字符的实际外框修正宽度
						if (preCharSkewX < 0 && preChar != ' ' && (c == 'r' || c == 'R')) {
							// Same italic-to-regular correction as the drawing loop: the last
							// italic advance is swapped for the bounds width measured with the
							// paint it was drawn with.
							Rect bounds = new Rect();
							tempPaint.getTextBounds(String.valueOf(preChar), 0, 1, bounds);
							textWidth = textWidth - preCharWidth + bounds.width();
							preChar = ' ';
						}
						changePaintFontStyle(c, p);
						escapeChar = false;
						continue;
					}
					// 如果不是改变字型标识，则当做普通字符输出
					escapeChar = false;
				}
				// 如果不是转义字符，按原来输出
				// 计算字符宽度
				float[] charWidth = new float[1];
				p.getTextWidths(String.valueOf(c), charWidth);
				preCharWidth = charWidth[0];
				textWidth = textWidth + preCharWidth;
				preCharSkewX = p.getTextSkewX();
				tempPaint = new Paint(p);
				preChar = c;
			}
		}
		
		// 末字符为斜体时，按实际外框修正宽度
		if (preCharSkewX < 0 && preChar != ' ') {
			// A line ending in italic is counted at its last character's bounds width plus one
			// pixel instead of its advance.
			Rect bounds = new Rect();
			p.getTextBounds(String.valueOf(preChar), 0, 1, bounds);
			textWidth = textWidth - preCharWidth + (bounds.width() + 1);
		}
		return textWidth;
	}
	
	/** 根据字形象状态设置paint */
	private static void setPaintFontStyle(int e_charFormat, Paint p) {
		// 所有特殊字符处理都需要在结尾重置
		switch (e_charFormat) {
		// Each case sets all four decorations, so the state of the copied paint cannot leak in;
		// any unknown format becomes regular.
		case 1: // 粗体
			p.setFakeBoldText(true);
			p.setTextSkewX(0);
			p.setStrikeThruText(false);
			p.setUnderlineText(false);
			break;
		case 4: // 下划线
			p.setFakeBoldText(false);
			p.setTextSkewX(0);
			p.setStrikeThruText(false);
			p.setUnderlineText(true);
			break;
		case 2: // 斜体
			p.setFakeBoldText(false);
			p.setStrikeThruText(false);
			p.setUnderlineText(false);
			p.setTextSkewX(-0.6f);
			break;
		case 3: // 粗斜体
			p.setStrikeThruText(false);
			p.setUnderlineText(false);
			p.setFakeBoldText(true);
			p.setTextSkewX(-0.6f);
			break;
		case 8: // 删除线
			p.setFakeBoldText(false);
			p.setTextSkewX(0);
			p.setUnderlineText(false);
			p.setStrikeThruText(true);
			break;
		default:
			p.setFakeBoldText(false);
			p.setTextSkewX(0);
			p.setStrikeThruText(false);
			p.setUnderlineText(false);
			break;
		}
	}
	
	/** 根据传入的字形状态字符BIUS改变当前paint字型 */
	private static void changePaintFontStyle(char c, Paint p) {
		switch (c) {
		// "\r" clears every decoration. The other letters only add to the current style, so "\b\i"
		// gives bold italic; there is no escape that removes a single decoration.
		case 'r': // normal
		case 'R':
			p.setFakeBoldText(false);
			p.setTextSkewX(0);
			p.setStrikeThruText(false);
			p.setUnderlineText(false);
			break;
		case 'b': // bold
		case 'B':
			p.setFakeBoldText(true);
			break;
		case 'u': // underline
		case 'U':
			p.setUnderlineText(true);
			break;
		case 'i': // italic
		case 'I':
			p.setTextSkewX(-0.6f);
			break;
		case 's': // delete
		case 'S':
			p.setStrikeThruText(true);
			break;
		}
	}
	
	/** 获取满足画布宽和字号条件的折行列表 */
	private static List<String> getStringListWithChangeFontStyle(String text, float textSize, float canvasWidth, Paint p) {
		if (text == null) {
			return null;
		}
		
		// Wrapping tracks style switches on its own copy, so the caller's paint is not changed.
		Paint tempP = new Paint(p);
		float textWidth = 0;
		String line = "";
		List<String> lineStringList = new ArrayList<String>();
		char c = ' ';
		boolean escapeChar = false;
		boolean firstChar = true;
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			// 如果遇到换行，则添加换行前的字符串，重置行宽
			if (c == '\n') {
                // Unlike getStringList, a newline with nothing collected since the last break
                // keeps an empty line, so "a\n\nb" yields "a", "", "b", and a leading newline
                // gives an empty first line.
                if (line != null && !line.equalsIgnoreCase("") || firstChar) {
                    lineStringList.add(line);
                }
				line = "";
				firstChar = true;
				textWidth = 0;
				
				continue;
			}
			
			// 如果遇到转义字符且转义字符没打开，则打开转义开关
			if (c == '\\' && !escapeChar) {
				// 转义字符保留在行内
				line = line + c;
				firstChar = false;
				escapeChar = true;
			} else {
				// 如果转义开关已经打开
				if (escapeChar) {
					// 改变paint
					if (isFontStyleChar(c)) {
						line = line + c;
						// 斜体切换回常规时，补偿倾斜造成的宽度
						if (tempP.getTextSkewX() < 0 && (c == 'r' || c == 'R')) {
							// Switching from italic back to regular adds text size × |skew| as an
							// allowance. Example: 30 px × 0.6 = 18 px.
							textWidth += tempP.getTextSize() * Math.abs(tempP.getTextSkewX());
						}
						changePaintFontStyle(c, tempP);
						firstChar = false;
						escapeChar = false;
						continue;
					}
						// 如果不是改变字型标识，则当做普通字符输出
					escapeChar = false;
				}
				
				// 计算字符宽度
				float[] charWidth = new float[1];
				tempP.getTextWidths(String.valueOf(c), charWidth);
				
				// 如果加上此字符后宽度大于画布宽度，则换行
				if (textWidth + charWidth[0] > canvasWidth) {
                    // A line holding only escapes counts as non-empty and is kept.
                    if (line != null && !line.equalsIgnoreCase("")) {
                        lineStringList.add(line);
                    }
					line = "";
					textWidth = 0;				
				}
				
				line = line + c;
				firstChar = false;
				textWidth = textWidth + charWidth[0];
			}
		}
		
		// 处理循环结束后的剩余字符
        if (line != null && !line.equalsIgnoreCase("")) {
            lineStringList.add(line);
		}
		return lineStringList;
		
	}
	
	/** 黑白化bitmap：灰度不小于阈值为白色，否则为黑色 */
    private static Bitmap toBlackWhiteBmp(Bitmap bmp, int grayThreshold) {
		if (bmp == null || bmp.getHeight() <= 0 || bmp.getWidth() <= 0) {
			return null;
		}
		int height = bmp.getHeight();
		int width = bmp.getWidth();
		for (int heightIterator = 0; heightIterator < height; heightIterator++) {
			for (int widthIterator = 0; widthIterator < width; widthIterator++) {
                int color = bmp.getPixel(widthIterator, heightIterator);// 查询颜色
				int r = Color.red(color);// 分别获取R,G,B
                int g = Color.green(color);
                int b = Color.blue(color);
                // Weighted luminance with alpha ignored. Example: pure red gives 76.5, which is
                // below 192 and turns black. A fully transparent pixel with value 0 also turns
                // black, and threshold 0 makes every pixel white.
                double gray = r * 0.3 + g * 0.59 + b * 0.11;// 根据公式计算灰度值
				
				int bwColor;
				if (gray >= grayThreshold) { // 根据当前传入的阈值设置成单色
					bwColor = 0xFFFFFFFF;// 0xFFFFFFFF白，0xFF000000黑
				} else {
					bwColor = 0xFF000000;
				}

				bmp.setPixel(widthIterator, heightIterator, bwColor);
			}
		}
		return bmp;
	}

    /** 旋转bitmap并复制到新的ARGB_8888 bitmap */
    private static Bitmap adjustBitmapRotation(Bitmap bmp, int degree) {
		if (bmp == null) {
			return null;
        }
        Bitmap bmpAdjust = null;
		// 角度不为0时先旋转
		if (degree != 0) {
			// Rotates about the centre; for ±90 the result's width and height swap.
			Matrix matrix = new Matrix();  
			matrix.setRotate(degree, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
            Bitmap bmpTemp;
            try {
                bmpTemp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                return null;
            }
            // The result is always copied onto a fresh ARGB_8888 bitmap, for every angle including
            // 0, so callers get a new mutable bitmap.
            bmpAdjust = Bitmap.createBitmap(bmpTemp.getWidth(), bmpTemp.getHeight(), Bitmap.Config.ARGB_8888);
            Paint tempP = new Paint();
            tempP.setColor(Color.BLACK);
            Canvas canvas = new Canvas(bmpAdjust);
            canvas.drawBitmap(bmpTemp, 0, 0, tempP);
		} else {
            bmpAdjust = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            Paint tempP = new Paint();
            tempP.setColor(Color.BLACK);
            Canvas canvas = new Canvas(bmpAdjust);
            canvas.drawBitmap(bmp, 0, 0, tempP);
        }
		return bmpAdjust;
	}
	
    /**
     * 根据oritentaion获取实际高
	 * @param layoutWidth
	 * @param layoutHeight
     * @return 实际高度限制
	 */
	private static float getItemHeight(float layoutWidth, float layoutHeight, int orientationParam) {
		float targetHeightLimit;
		// For 90 and 270 the box width becomes the height limit, because the item is laid out
		// unrotated and turned afterwards.
		switch (orientationParam) {
		case 90: // 向下 顺时针旋转90
		case 270: // 向上 逆时针旋转90
			targetHeightLimit = layoutWidth;
			break;
		default:
			targetHeightLimit = layoutHeight;
			break;
		}
		return targetHeightLimit;
	}
	
	/**
	 * 根据oritentaion获取实际宽
	 * @param layoutWidth, layoutHeight
     * @return 实际宽度限制
	 */
	private static float getItemWidth(float layoutWidth, float layoutHeight, int orientationParam) {
		float targetWidthLimit;
		// For 90 and 270 the box height becomes the width limit, the counterpart of getItemHeight.
		switch (orientationParam) {
		case 90: // 向下 顺时针旋转90
		case 270: // 向上 逆时针旋转90
			targetWidthLimit = layoutHeight;
			break;
		default:
			targetWidthLimit = layoutWidth;
			break;
		}
		return targetWidthLimit;
	}
	
	/** 旋转线段方向根据笔刷方向左移或下移 */
    private int getOffsetForRectLeftTopByPenAlignment(int lineSize) {
		int offset = 0;
		// 如果是对齐处理
		if (penAlignment != 0) {
			// Centred pens move the top-left edge inward by half the line width. Integer division
			// drops odd halves: 25 → 12.
			offset = lineSize / 2;
		}
		
		return offset;
	}

	/** 旋转线段长宽高根据笔刷方向右移或上移 */
	private int getOffsetForRectRightBottomByPenAlignment(int lineSize) {
		int offset = 0;
		// 如果是对齐处理
		if (penAlignment != 0) {
			// Centred pens pull the far edge in by half the line width, and inner pens (0) by the
			// full width.
			offset = -(lineSize / 2);
		} else {
				offset = -lineSize;
		}
		
		return offset;
	}
	
	/** 判断是否是字型状态字符 */
	private static boolean isFontStyleChar(char c) {
		// The same five letters in either case that changePaintFontStyle handles; a letter added
		// to one must be added to the other.
		boolean isFontStyleChar = c == 'r' || c == 'R' 
			                      || c == 'b' || c == 'B'
				                  || c == 'i' || c == 'I' 
                                  || c == 's' || c == 'S' 
					              || c == 'u' || c == 'U';
		return isFontStyleChar;
	}
}
