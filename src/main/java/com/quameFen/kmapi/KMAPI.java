/*
 * Exposes label-printer control and label drawing to Java callers and, through the
 * @JavascriptInterface methods, to web pages in a WebView. Connection methods (open, reopen,
 * close, cancel, status) all delegate to one IKMPrinter, which is injected or taken from
 * IKMPrinter.Factory and is given the Callback during construction. Drawing methods take
 * millimetre values, convert them to 0.01 mm integers and draw onto one shared IAtBitmap job
 * canvas; they report success when that canvas returns 0. A drawn job is sent by calling startJob,
 * drawing, then commitJob, which closes the job and hands the canvas to the printer. printXML
 * takes a separate path: PrepareLabels builds label models from XML and each rendered bitmap is
 * printed on its own.
 */
package com.quameFen.kmapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.labelprintsdk.model.LabelModel;
import com.android.labelprintsdk.presenter.PrepareLabels;
import com.android.labelprintsdk.presenter.PrintHelper;
import com.android.labelprintsdk.presenter.PrinterStatus;
import com.lanrotro.helper.AddressType;
import com.lanrotro.utils.Utils;
import com.lanrotro.view.KMHandler;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;
import com.quameFen.printer.PrinterParam;

import java.io.InputStream;
import java.util.List;

public class KMAPI
{
    /**
     * Shared by every PrepareLabels built here; openPrinter reads its km_printers list to pick the
     * default printer.
     */
    private PrintHelper m_ph;
	private Context m_context;
	/**
	 * Receives all connect, print and status calls; fixed for the instance's lifetime.
	 */
	protected final IKMPrinter mPrinter;
	/**
	 * Single job canvas reused across jobs, so the settings that startJob resets and the page
	 * state carry over from one job to the next.
	 */
	protected final IAtBitmap matBitmap;
	/**
	 * Same as passing no printer and no callback.
	 */
	public KMAPI(Context context)
	{
		this(context, (Callback)null);
	}
	public KMAPI(Context context, Callback callback)
	{
		this(context, (IKMPrinter)null, callback);
	}
	/**
	 * The Callback is only handed on to do_init, so any events it receives come through the
	 * printer. do_init runs last, after the context, canvas and PrintHelper are set. A context
	 * that is not an Activity gives PrintHelper a null Activity.
	 */
	public KMAPI(Context context, IKMPrinter printer, Callback callback)
	{
		// Called first, before any printer setup; its return value is discarded.
		KMHandler.getMainHandler();
		// A null printer falls back to the Factory instance rather than failing.
		mPrinter = printer == null ? IKMPrinter.Factory.getInstance() : printer;
		m_context = context;
		matBitmap = IAtBitmap.Factory.createInstance();
		m_ph=new PrintHelper(context instanceof Activity ? (Activity)context : null);
		mPrinter.do_init(m_context, callback);
	    
	}

	/**
	 * 获取所有打印机名称
	 * @return		打印机名称字符串
	 */
	@JavascriptInterface
	public String getAllPrinters()
	{
		// Names are joined with a leading comma that is then cut off, e.g. printers "A" and "B"
		// give ",A,B" and then "A,B". A null or empty list returns "" because the cut is skipped.
		String ps = "";
		List<PrinterAddress> lpa = getAllPrinterAddresses();
		if (lpa != null && !lpa.isEmpty())
		{
			for (PrinterAddress pa : lpa)
				ps += "," + pa.shownName;
			ps = ps.substring(",".length());
		}
		return ps;
	}
	/**
	 * 获取所有打印机地址
	 * @return		打印机地址集合
	 */
	public List<PrinterAddress> getAllPrinterAddresses()
	{
		return IKMPrinter.Factory.getAllPrinters();
	}
	/**
	 * 得到默认打印机地址
	 * @return		默认打印机地址
	 */
	public PrinterAddress getFirstPrinter()
	{
		return IKMPrinter.Factory.getFirstPrinter();
	}

	/**
	 * 打开默认打印机
	 * @return		返回打印机是否成功
	 */
	@JavascriptInterface
	public boolean openPrinter()
	{
		// Asks PrepareLabels for the default printer out of the shared helper's printer list;
		// element 0 is the status text, and elements 2 and 1 are passed on to PrinterAddress in
		// that order.
		PrepareLabels pl = new PrepareLabels(m_context, m_ph);
		String[] prt=pl.getDefaultPrinter(m_ph.km_printers);
		String ret=prt[0];
		// An empty result or the cancel text means no printer was chosen, so nothing is opened.
		if (ret.equals(""))
			return false;
		if (ret.equals("取消"))
			return false;
		// Always opens over the SPP address type, whatever the chosen entry is.
		return openPrinterByAddress(new PrinterAddress(prt[2], prt[1], AddressType.SPP));
	}
	/**
	 * 打开指定的打印机登录地址(和printerAddress一一对应)
	 * @param pa	要打开的打印机地址
	 * @return		返回打印机是否成功
	 */
	public boolean openPrinterByAddress(PrinterAddress pa)
	{
		// Passes the address straight to the printer without checking it; the result reports what
		// do_connect reports.
		return mPrinter.do_connect(pa);
	}
	/**
	 * 同步打开指定打印机
	 * @param printerName	要打开的打印机名字，要和getAllPrinters()返回的名字一致
	 * @return				成功或失败
	 */
	@JavascriptInterface
	public boolean openPrinterSync(String printerName)
	{
		// A null or empty name opens the Factory's first printer, so "" picks a default and does
		// not fail.
		return TextUtils.isEmpty(printerName) ? mPrinter.do_connectSync(IKMPrinter.Factory.getFirstPrinter()) : mPrinter.do_connectSync(printerName);
	}
	/**
	 * 同步打开指定打印机
	 * @param pa	要打开的打印机地址
	 * @return		成功或失败
	 */
	public boolean openPrinterByAddressSync(PrinterAddress pa)
	{
		return mPrinter.do_connectSync(pa);
	}
	/**
	 * 异步打开指定打印机
	 * @param printerName	要打开的打印机名字，要和getAllPrinters()返回的名字一致
	 * @return				成功与否，异步打开，这里只能返回提交异步是否成功
	 */
	@JavascriptInterface
	public boolean openPrinter(String printerName)
	{
		// Same name-or-first-printer rule as openPrinterSync, but submitted asynchronously, so
		// true only means the request was accepted.
		return TextUtils.isEmpty(printerName) ? mPrinter.do_connect(IKMPrinter.Factory.getFirstPrinter()) : mPrinter.do_connect(printerName);
	}
	/**
	 * 刷新打开的打印机的参数<br>
	 * 实际上可以叫做：reloadPrinterParams
	 * @return		成功与否
	 */
	@JavascriptInterface
	public boolean refreshPrinterParams()
	{
		return mPrinter.do_refresh();
	}
	/**
	 * 返回当前打开打印机的名称
	 */
	@JavascriptInterface
	public String getPrinterName()
	{
		IKMPrinter.PrinterInfo pi = mPrinter.getPrinterInfo();
		// Gives "" when there is no printer info yet, so script callers never see null.
		return pi == null ? "" : pi.deviceName;
	}
	/**
	 * 得到正在打开或者打开的打印机信息
	 */
	public IKMPrinter.PrinterInfo getPrinterInfo()
	{
		return mPrinter.getPrinterInfo();
	}
	/**
	 * 返回打印机是否已经打开
	 */
	@JavascriptInterface
	public boolean isPrinterOpened()
	{
		// True only in the Connected state; a printer that is still connecting counts as not
		// opened.
		return mPrinter.getPrinterConnStatus() == IKMPrinter.PrinterConnStatus.Connected;
	}
	/**
	 * 得到打印机当前的连接和状态
	 * @return				打印机连接状态
	 */
	public IKMPrinter.PrinterConnStatus getPrinterConnStatus()
	{
		return mPrinter.getPrinterConnStatus();
	}
	/**
	 * 中断当前的任务(打开，关闭打印机等)
	 */
	@JavascriptInterface
	public void cancel()
	{
		mPrinter.do_cancel();
	}

	/**
	 * 关闭打开的打印机
	 */
	@JavascriptInterface
	public void closePrinter()
	{
		mPrinter.do_disconnect();
	}

	/**
	 * 重新连接上次打开的打印机
	 * @return		返回打开是否异步任务提交成功
	 */
	@JavascriptInterface
	public boolean reopenPrinter()
	{
		return mPrinter.do_reconnect();
	}
	/**
	 * 重新链接上次打开的打印机
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean reopenPrinterSync()
	{
		return mPrinter.do_reconnectSync();
	}
	/**
	 * 退出KMServices，在Activity的finish时调用
	 */
	@JavascriptInterface
	public void quit()
	{
		mPrinter.do_quit();
	}

	/**
	 * 打印bitmap
	 * @param bitmap		要打印的bitmap
	 * @param params		打印参数
	 * @return		返回异步操作是否提交成功
	 */
	public boolean printBitmap(Bitmap bitmap, Bundle params)
	{
		return mPrinter.do_print(bitmap, params);
	}
	/**
	 * 打印ATBitmap
	 * @param at			要打印的ATBitmap
	 * @param params		打印的参数
	 * @return		返回异步操作是否提交成功
	 */
	public boolean printATBitmap(IAtBitmap at, Bundle params)
	{
		return mPrinter.do_print(at, params);
	}
	/**
	 * 等待打印机状态
	 * @param state			要等待的状态
	 * @param timeout		超时时间
	 * @return		返回是否成功
	 */
	public boolean waitPrinterConnStatus(IKMPrinter.PrinterConnStatus state, int timeout)
	{
		// The timeout is passed through unchanged; its unit is whatever the printer's
		// do_waitPrinterConnStatus expects.
		return mPrinter.do_waitPrinterConnStatus(state, timeout);
	}
	
	// 调用顺序可以为：(startPage...endPage)+...endJob...commitJob
	/**
	 * 打印初始化
	 * @param width
	 * @param height
	 * @param direction
	 * @return		打印是否成功
	 */
	@JavascriptInterface
	public boolean startJob(double width, double height, int direction)
	{
		// Resets orientation to the job direction and all three alignments to 0 so settings from a
		// previous job on the shared canvas do not leak in.
		matBitmap.setItemOrientation(direction);
		matBitmap.setItemHorizontalAlignment(0);
		matBitmap.setItemVerticalAlignment(0);
		matBitmap.setItemPenAlignment(0);
		// Width and height go in as 0.01 mm, e.g. a 40 x 30 mm label becomes 4000 x 3000; the
		// other arguments are fixed. A result of 0 means the job started.
		return matBitmap.startJob(MM_2_01MM(width), MM_2_01MM(height), 0, 
				direction, 1, null, 203) == 0;
	}
	/**
	 * 自动打印xml模板内容
	 * @param xml		xml字符串
	 */
	public void printXML(String xml)
	{
		// Builds its own PrepareLabels over the shared PrintHelper; prepareModels fills m_models,
		// which is then read directly.
		PrepareLabels cp=new PrepareLabels(m_context, m_ph);
		cp.prepareModels(xml);
		int n=cp.m_models.size();
		for(int i=0;i<n;i++)
		{
			LabelModel model=cp.m_models.get(i);
			// Each model may give several bitmaps, and each one is printed separately, so one
			// model can produce several print calls.
			List<Bitmap> lb=model.getLabelPrintBitmaps(false);
			for(int j=0;j<lb.size();j++)
			{
				Bitmap bmp=lb.get(j);
					// The copy gets a white background drawn first and the label on top, so
					// transparent pixels of the label print as white.
					Bitmap tmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_4444);
					Canvas c = new Canvas(tmp);

					Paint p = new Paint();
					p.setColor(Color.WHITE);// 白色背景
					Rect r = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
					c.drawRect(r, p);
					c.drawBitmap(bmp, 0, 0, new Paint());
					// A rotation below 90 is read as a count of quarter turns and multiplied by
					// 90, e.g. 1 becomes 90 and 2 becomes 180, while 90 or more is used as
					// degrees. A result of 0 skips rotation.
					int angle=Math.round(model.getRotate(""));
					if(angle<90)
					{
						angle*=90;
					}
					if(angle!=0)
					{
						tmp=Utils.bmpRotate(tmp, angle);
					}
				// The print parameters get the model's rounded rotation before the quarter-turn
				// scaling, not the angle used to rotate the bitmap.
				printBitmap(tmp, cp.getPrintParam(1, Math.round(model.getRotate(""))));
			}
		}
	}
	/**
	 * 放弃打印任务
	 */
	@JavascriptInterface
	public void abortJob()
	{
		matBitmap.abortJob();
	}

	/**
	 * 提交打印页
	 * @return		返回打印任务是否成功
	 */
	@JavascriptInterface
	public boolean commitJob()
	{
		// Passes null params, so the printer's defaults apply.
		return commitJobWithParam(null);
	}
	/**
	 * 提交打印页
	 * @param params		打印的参数
	 * @return		返回打印任务是否提交成功，这个打印还是异步打印
	 */
	public boolean commitJobWithParam(Bundle params)
	{
		// Closes the job before printing, so callers may skip endJob and still have the last page
		// included.
		matBitmap.endJob();
		// Prints asynchronously; true only means the print was submitted.
		return mPrinter.do_print(matBitmap, params);
	}
	/**
	 * 开始页
	 * @return		返回开始页是否成功
	 */
	@JavascriptInterface
	public boolean startPage()
	{
		// Pages go between startPage and endPage; a result of 0 means the page started.
		return matBitmap.startPage() == 0;
	}
	/**
	 * 结束一页
	 */
	@JavascriptInterface
	public void endPage()
	{
		matBitmap.endPage();
	}
	/**
	 * Also called inside commitJobWithParam, so calling it separately is only needed when the
	 * pages are read through getJobPages without printing.
	 */
	@JavascriptInterface
	public void endJob()
	{
		matBitmap.endJob();
	}
	/**
	 * Returns whatever pages the shared canvas holds at the time of the call.
	 */
	public List<Bitmap> getJobPages()
	{
		return matBitmap.getJobPages();
	}
	/**
	 * 得到打印的方向
	 * @return				打印方向
	 */
	@JavascriptInterface
	public int getItemOrientation()
	{
		return matBitmap.getItemOrientation();
	}
	/**
	 * 设置打印方向
	 * @param value			打印方向
	 */
	@JavascriptInterface
	public void setItemOrientation(int value)
	{
		matBitmap.setItemOrientation(value);
	}
	/**
	 * 得到打印的横向对齐方式<br>
	 * @return				返回打印的横向对齐方式
	 */
	@JavascriptInterface
	public int getItemHorizontalAlignment()
	{
		return matBitmap.getItemHorizontalAlignment();
	}
	/**
	 * 设置打印的横向对齐方式
	 * @param value			要设置的对齐方式
	 */
	@JavascriptInterface
	public void setItemHorizontalAlignment(int value)
	{
		matBitmap.setItemHorizontalAlignment(value);
	}
	/**
	 * 得到打印的纵向对齐方式
	 * @return				返回打印的纵向对齐方式
	 */
	@JavascriptInterface
	public int getItemVerticalAlignment()
	{
		return matBitmap.getItemVerticalAlignment();
	}
	/**
	 * 设置打印的纵向对齐方式
	 * @param value			要设置的对齐方式
	 */
	@JavascriptInterface
	public void setItemVerticalAlignment(int value)
	{
		matBitmap.setItemVerticalAlignment(value);
	}
	/**
	 * 得到打印的画笔对齐方式<br>
	 * @return				返回画笔对齐方式
	 */
	@JavascriptInterface
	public int getItemPenAlignment()
	{
		return matBitmap.getItemPenAlignment();
	}
	/**
	 * 设置打印的画笔对齐方式
	 * @param value			要设置的画笔对齐方式
	 */
	@JavascriptInterface
	public void setItemPenAlignment(int value)
	{
		matBitmap.setItemPenAlignment(value);
	}
	
	/**
	 * 画矩形文本
	 * @param text		要画的文本
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @param lineSize	文本行间距
	 * @param direction	文本方向(水平垂直)
	 * @return		返回画文本是否成功
	 */
	@JavascriptInterface
	public boolean drawText(String text, double x, double y, double width, double height, double lineSize, int direction)
	{
		// All six measures are converted to 0.01 mm; direction is passed unchanged.
		return matBitmap.drawText(text,  MM_2_01MM(x),  MM_2_01MM(y),  MM_2_01MM(width),  MM_2_01MM(height),  MM_2_01MM(lineSize),
							direction) == 0;
	}
	/**
	 * Forwards to the seven-argument overload with FontStyle.REGULAR in its last slot, the slot
	 * that overload names direction.
	 */
	@JavascriptInterface
	public boolean drawText(String text, double x, double y, double width, double height, double lineSize)
	{
		return drawText(text, x, y, width, height, lineSize, FontStyle.REGULAR);
	}

	/**
	 * Forwards fontStyle unchanged into the same last slot as drawText.
	 */
	@JavascriptInterface
	public boolean drawTextRegular(String text, double x, double y, double width, double height, double lineSize, int fontStyle)
	{
		return drawText(text, x, y, width, height, lineSize, fontStyle);
	}
	/**
	 * 画富文本
	 * @param text		富文本
	 * @param hPos		左边距
	 * @param vPos		上边距
	 * @param width		富文本宽度
	 * @param height	富文本高度
	 * @param lineSize	文本行间距
	 * @param direction 文本方向(水平垂直)
	 * @return			返回画富文本是否成功
	 */
	@JavascriptInterface
	public boolean drawRichText(String text, double hPos, double vPos, double width, double height, double lineSize, int direction)
	{
		return matBitmap.drawRichText(text, MM_2_01MM(hPos), MM_2_01MM(vPos), MM_2_01MM(width), MM_2_01MM(height),
								MM_2_01MM(lineSize), direction) == 0;
	}


	/**
	 * The argument order changes here: the barcode type moves from second to last when passed to
	 * the canvas.
	 */
	@JavascriptInterface
	public boolean draw1DBarcode(String text, int type, double x, double y, double width, double height, double barcodeHeight)
	{
		// barcodeHeight is converted like the box size, e.g. 8.5 mm becomes 850.
		return matBitmap.draw1DBarcode(text, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), MM_2_01MM(barcodeHeight), type) == 0;
	}
	/**
	 * 画二维码
	 * @param code		要画的二维码内容
	 * @param x			二维码左边距
	 * @param y			二维码上边距
	 * @param width		二维码宽度
	 * @return	返回二位码是否成功
	 */
	@JavascriptInterface
	public boolean draw2DQRCode(String code, double x, double y, double width)
	{
		// The width is passed for both sides, so the QR code is always drawn square.
		return matBitmap.draw2DQRCode(code, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(width)) == 0;
	}

	/**
	 * 画二维码PDF417码
	 * @param code		要画的二维码内容
	 * @param x			二维码左边距
	 * @param y			二维码上边距
	 * @param width		二维码宽度
	 * @param height	二维码高度
	 * @return		返回二位码是否成功
	 */
	@JavascriptInterface
	public boolean draw2DPdf417(String code, double x, double y, double width, double height)
	{
		return matBitmap.draw2DPdf417(code,  MM_2_01MM(x),  MM_2_01MM(y),  MM_2_01MM(width),  MM_2_01MM(height)) == 0;
	}


	/**
	 * The line width is in millimetres like the position, e.g. 0.3 mm becomes 30.
	 */
	@JavascriptInterface
	public boolean drawRectangle(double x, double y, double width, double height, double lineWidth)
	{
		return matBitmap.drawRectangle(MM_2_01MM(x),  MM_2_01MM(y),  MM_2_01MM(width),  MM_2_01MM(height),  MM_2_01MM(lineWidth)) == 0;
	}

	@JavascriptInterface
	public boolean fillRectangle(double x, double y, double width, double height)
	{
		// Same box as drawRectangle but filled, so no line width is taken.
		return matBitmap.drawFillRectangle(MM_2_01MM(x),  MM_2_01MM(y),  MM_2_01MM(width),  MM_2_01MM(height)) == 0;
	}

 
	@JavascriptInterface
	public boolean drawRoundRectangle(double x, double y, double width, double height,double arcWidth, double arcHeight, double lineWidth)
	{
		// Arc sizes are converted like the other lengths, e.g. 2 mm corners become 200.
		return matBitmap.drawRoundRectangle(MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), MM_2_01MM(arcWidth),
																MM_2_01MM(arcHeight), MM_2_01MM(lineWidth)) == 0;
	}

	@JavascriptInterface
	public boolean fillRoundRectangle(double x, double y, double width, double height,double arcWidth, double arcHeight)
	{
		return matBitmap.drawFillRoundRectangle(MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), 
				MM_2_01MM(arcWidth), MM_2_01MM(arcHeight)) == 0;
	}

	@JavascriptInterface
	public boolean drawEllipse(double x, double y, double width, double height, double lineWidth)
	{
		return matBitmap.drawEllipse(MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), MM_2_01MM(lineWidth)) == 0;
	}

	@JavascriptInterface
	public boolean fillEllipse(double x, double y, double width, double height)
	{
		return matBitmap.drawFillEllipse(MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height)) == 0;
	}

	/**
	 * x and y are passed as given and the radius is doubled into a diameter, e.g. radius 5 mm
	 * gives 1000.
	 */
	@JavascriptInterface
	public boolean drawCircle(double x, double y, double radius, double lineWidth)
	{
		return matBitmap.drawEllipse(MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(radius * 2), MM_2_01MM(lineWidth)) == 0;
	}

	/**
	 * Same diameter conversion as drawCircle, with no line width.
	 */
	@JavascriptInterface
	public boolean fillCircle(double x, double y, double radius)
	{
		return matBitmap.drawFillEllipse(MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(radius * 2)) == 0;
	}

	@JavascriptInterface
	public boolean drawLine(double x1, double y1, double x2, double y2, double width)
	{
		return matBitmap.drawLine(MM_2_01MM(x1), MM_2_01MM(y1), MM_2_01MM(x2), MM_2_01MM(y2), MM_2_01MM(width)) == 0;
	}
	@JavascriptInterface
	public boolean drawDashLine(double x1, double y1, double x2, double y2, double width, double[] segs, int phase)
	{
		// A null segment array draws nothing and reports failure.
		if (segs == null)
			return false;
		// Each dash length is converted, e.g. {1.5, 0.5} becomes {150, 50}; phase is passed as
		// given without conversion.
		int[] iSegs = new int[segs.length];
		for (int i = 0; i < iSegs.length; i++)
			iSegs[i] = MM_2_01MM(segs[i]);
		return matBitmap.drawDashLine(MM_2_01MM(x1), MM_2_01MM(y1), MM_2_01MM(x2), MM_2_01MM(y2), MM_2_01MM(width), iSegs, phase) == 0;
	}
	/**
	 * Two-segment form: seg1 and seg2 are passed as separate converted values instead of an array.
	 */
	@JavascriptInterface
	public boolean drawDashLine2(double x1, double y1, double x2, double y2, double width, double seg1, double seg2)
	{
		return matBitmap.drawDashLine(MM_2_01MM(x1), MM_2_01MM(y1), MM_2_01MM(x2), MM_2_01MM(y2), MM_2_01MM(width),
																MM_2_01MM(seg1), MM_2_01MM(seg2)) == 0;
	}
	/**
	 * Four-segment form of drawDashLine2, each segment converted to 0.01 mm.
	 */
	@JavascriptInterface
	public boolean drawDashLine4(double x1, double y1, double x2, double y2, double width, double seg1, double seg2, double seg3, double seg4)
	{
		return matBitmap.drawDashLine(MM_2_01MM(x1), MM_2_01MM(y1), MM_2_01MM(x2), MM_2_01MM(y2), MM_2_01MM(width),
																MM_2_01MM(seg1), MM_2_01MM(seg2), MM_2_01MM(seg3), MM_2_01MM(seg4)) == 0;
	}

	/**
	 * 把图片画入矩形
	 * @param filename	图片文件路径
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @param thresold 	阈值
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean drawImageWithThreshold(String filename, double x, double y, double width, double height, int thresold)
	{
		// The threshold is passed unchanged; only the geometry is converted.
		return matBitmap.drawImage(filename, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), thresold) == 0;
	}
	/**
	 * 把图片画入矩形
	 * @param filename	图片文件路径
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean drawImage(String filename, double x, double y, double width, double height)
	{
		return matBitmap.drawImage(filename, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height)) == 0;
	}
	/**
	 * 把图片画入矩形
	 * @param filename	图片文件路径
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean drawImageWithActualSize(String filename, double x, double y)
	{
		// Only the position is given; the size comes from the image itself.
		return matBitmap.drawImage(filename, MM_2_01MM(x), MM_2_01MM(y)) == 0;
	}
	/**
	 * 把bitmap画入矩形
	 * @param bitmap	要画的bitmap
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @param thresold 	阈值
	 * @return		返回是否成功
	 */
	public boolean drawBitmapWithThreshold(Bitmap bitmap, double x, double y, double width, double height, int thresold)
	{
		// Same as drawImageWithThreshold but takes an in-memory Bitmap instead of a file path.
		return matBitmap.drawBitmap(bitmap, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), thresold) == 0;
	}
	/**
	 * 把bitmap画入矩形
	 * @param bitmap	要画的bitmap
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @return		返回是否成功
	 */
	public boolean drawBitmap(Bitmap bitmap, double x, double y, double width, double height)
	{
		return matBitmap.drawBitmap(bitmap, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height)) == 0;
	}
	/**
	 * 按原始大小画bitmap
	 * @param bitmap	要画的bitmap
	 * @param x			左边距
	 * @param y			上边距
	 * @return		返回是否成功
	 */
	public boolean drawBitmapWithActualSize(Bitmap bitmap, double x, double y)
	{
		// Only the position is converted; the bitmap's own size is used.
		return matBitmap.drawBitmap(bitmap, MM_2_01MM(x), MM_2_01MM(y)) == 0;
	}
	
	/**
	 * 把bitmap流画入矩形
	 * @param input		要画的bitmap流
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @param thresold 	阈值
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean drawBitmapStreamWithThreshold(InputStream input, double x, double y, double width, double height, int thresold)
	{
		// Reads the image from the stream; the threshold is passed unchanged.
		return matBitmap.drawBitmap(input, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height), thresold) == 0;
	}
	/**
	 * 把bitmap流画入矩形
	 * @param input		要画的bitmap流
	 * @param x			矩形左边距
	 * @param y			矩形上边距
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean drawBitmapStream(InputStream input, double x, double y, double width, double height)
	{
		return matBitmap.drawBitmap(input, MM_2_01MM(x), MM_2_01MM(y), MM_2_01MM(width), MM_2_01MM(height)) == 0;
	}
	/**
	 * 按原始大小画bitmap流
	 * @param input		要画的bitmap流
	 * @param x			左边距
	 * @param y			上边距
	 * @return		返回是否成功
	 */
	@JavascriptInterface
	public boolean drawBitmapStreamWithActualSize(InputStream input, double x, double y)
	{
		// Only the position is converted; the size comes from the decoded stream.
		return matBitmap.drawBitmap(input, MM_2_01MM(x), MM_2_01MM(y)) == 0;
	}
	
	
	/**
	 * 条码类型
	 */
	public static class BarcodeType extends IAtBitmap.BarcodeType1D
	{
	}
	/**
	 * Re-exposes the canvas constants under KMAPI so callers need not import IAtBitmap; the same
	 * holds for the two interfaces below.
	 */
	public interface PenAlignment extends IAtBitmap.PenAlignment
	{
	}
	public interface ItemAlignment extends IAtBitmap.ItemAlignment
	{
	}
	public interface FontStyle extends IAtBitmap.FontStyle
	{
	}

	/**
	 * Each creation path leads to one of the two KMAPI constructors that take a context and a
	 * callback.
	 */
	public static class Factory
	{
		public static KMAPI createInstance()
		{
			return createInstance((Callback)null);
		}
		public static KMAPI createInstance(Callback callback)
		{
			// The context is null here, so PrintHelper gets no Activity and do_init gets a null
			// context.
			return new KMAPI(null, callback);
		}
		public static KMAPI createInstance(WebView webview)
		{
			return createInstance(webview, (Callback)null);
		}
		public static KMAPI createInstance(WebView webview, Callback callback)
		{
			// Registers the object under a fixed default script name.
			return createInstance(webview, "DzCALVEVIK", callback);
		}
		public static KMAPI createInstance(Context context, Callback callback)
		{
			return new KMAPI(context, callback);
		}

		@SuppressLint("SetJavaScriptEnabled")
		public static KMAPI createInstance(WebView webview, String name, Callback callback)
		{
			// Like the no-context path, the instance has a null context even though a WebView is
			// given.
			KMAPI kma = new KMAPI(null, callback);
			try
			{
				// Any exception while enabling JavaScript is swallowed, so registration below
				// still runs.
				webview.getSettings().setJavaScriptEnabled(true);
			}
			catch (Exception e)
			{}
			// Script code reaches only the methods marked @JavascriptInterface, under the given
			// name.
			webview.addJavascriptInterface(kma, name);
			return kma;
		}
	}
	/**
	 * Subclasses must handle connection state, printer state and print progress; every other event
	 * has an empty default.
	 */
	public static abstract class Callback implements IKMPrinter.IKMPrinterCallback
	{
		@Override
		public abstract void onConnStateChange(PrinterAddress pa, IKMPrinter.PrinterConnStatus state);
		@Override
		public void onSetParamProgress(PrinterAddress pa, IKMPrinter.GeneralProgress progress)
		{
		}
		@Override
		public void onBondProgress(PrinterAddress pa, IKMPrinter.GeneralProgress progress)
		{
		}
		@Override
		public void onPrinterDiscovery(PrinterAddress pa, IKMPrinter.PrinterInfo progress)
		{
		}
		@Override
		public void onDeviceDiscovery(IKMPrinter.GeneralProgress progress, Object extra)
		{
		}
		@Override
		public void onPrinterParamChanged(PrinterAddress pa, PrinterParam oldParam, PrinterParam newParam)
		{
		}
		@Override
		public abstract void onPrinterStateChange(PrinterAddress pa, PrinterStatus state);
		@Override
		public void onAdapterProgress(IKMPrinter.AdapterInfo ai, Object extra)
		{
		}
		@Override
		public abstract void onPrintProgress(PrinterAddress pa, Bitmap bitmap, IKMPrinter.PrintProgress progress, Object extra);
	}

    // 毫米转换为0.01毫米
    private static int MM_2_01MM(double mm)
    {
    	// Converts to 0.01 mm by truncating toward zero, e.g. 12.345 mm gives 1234 and 0.009 mm
    	// gives 0.
    	return (int)(mm * 100);
    }
}
