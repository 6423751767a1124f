/*
 * Turns a sequence of drawing calls into label pages and sends them to a paired Bluetooth label
 * printer. selectPrinter picks a bonded device whose name the Printers list accepts. openPrinter
 * connects a model-specific synchronous driver and derives dots per millimetre from its DPI, and
 * startJob fixes the label size, units and print direction. Each draw call first goes through
 * enterBuild, which starts a job and a white page bitmap on demand, then paints on a shared Canvas
 * and Paint; text, barcodes and images are rotated and aligned through drawbmpAt. endPage either
 * closes the page for a later commitJob or prints at once, and commitJob sends every buffered page
 * (or, in preview, keeps a copy of the first) and then releases all job state.
 */
package com.dradaTo.labelprintapi;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.labelprintsdk.presenter.PrinterStatus;
import com.android.labelprintsdk.utils.AssetsReader;
import com.android.labelprintsdk.utils.Printers;
import com.lanrotro.bluetooth.BluetoothUtils;
import com.lanrotro.helper.AddressType;
import com.lanrotro.helper.EBarcodeType;
import com.lanrotro.helper.EncodeHelper;
import com.lanrotro.utils.Global;
import com.lanrotro.utils.Utils;
import com.quameFen.printer.IKMPrinter;
import com.dradaTo.bluetoothprinter.PrinterBaseSynchronous;
import com.dradaTo.bluetoothprinter.PrinterD10Synchronous;
import com.dradaTo.bluetoothprinter.PrinterT10Synchronous;
import com.dradaTo.bluetoothprinter.PrinterT20Synchronous;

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

/**
 * One instance holds at most one printer connection (m_printer) and one job (m_bmplist, m_canvas,
 * m_paint) at a time. Drawing settings such as angle, alignment, unit and page size survive from
 * job to job because releaseAll does not reset them.
 */
public class PrinterAPI implements IPrinterAPI {

	/**
	 * Driver for the connected model, created by connect and set to null by closePrinter; it also
	 * stays null in preview mode or before any open.
	 */
	private PrinterBaseSynchronous m_printer = null;
	/**
	 * Model resolved from the printer name; selectPrinter also uses it to report CANCEL, ERROR or
	 * NOPRINTER.
	 */
	private SupportedPrinter m_printerType = SupportedPrinter.NOPRINTER;
	private String m_printerName = "";
	private String m_printerAddr = "";

	/**
	 * Message of the exception caught in selectPrinter; no other method in this class writes it.
	 */
	public String m_error;
	public Bitmap m_printBmp; //预览时保存的第一页图片
	public boolean m_bPreview = false; //预览模式：不连接打印机，提交时将第一页图片存放到m_printBmp

	private Context m_parentact; //加载画面的Activity
	/**
	 * Application context of the parent, used to register and unregister the discovery receiver.
	 */
	private Context m_appcontext;
	/**
	 * Set only after openPrinter succeeds. doStartJob passes it back to openPrinter, which returns
	 * ERR_PARAMS while it is still null.
	 */
	private Context m_context = null; //打印的上下文
	/**
	 * Pages of the current job, one ARGB bitmap per new page. releaseAll recycles them, so no
	 * caller may keep using a page after commitJob or abortJob.
	 */
	private LinkedList<Bitmap> m_bmplist = null;
	private boolean m_startbystartJob = false; //是否通过startJob启动的
	/**
	 * True while the newest page in m_bmplist is open for drawing; startPage and enterBuild then
	 * reuse it instead of adding a page.
	 */
	private boolean m_bBuilding = false;
	/**
	 * Canvas bound to the newest page bitmap, shared by every draw method together with m_paint.
	 * The paint's style is STROKE between calls.
	 */
	private Canvas m_canvas = null;
	private Paint m_paint = null;

	//标签设置参数
	private float m_gapsize = 0;
	private boolean horzAlignLocked = false; //为true时条码下方的文字不再自动居中
	private int m_angle = 0; //单个物件旋转的角度，可以是0，90，180，270四个值
	private int m_printdirection = 0; //打印时，整个标签的方向
	/**
	 * 1 reads coordinates as hundredths of a millimetre and 0 reads them as dots; see toPX.
	 */
	private int m_unitmode = 1;
	/**
	 * Page size in dots; the default 800 is 100 mm at 8 dots per millimetre.
	 */
	private float m_pageheight = 100 * 8;
	private float m_pagewidth = 100 * 8;

	/**
	 * 0 left, 1 centre, 2 right, as used by drawbmpAt and by the last line in drawText.
	 */
	private int m_horzalign = 0;
	/**
	 * 0 top, 1 middle, 2 bottom, with the same users as the horizontal setting.
	 */
	private int m_vertalign = 0;
	/**
	 * 0 draws lines on their path; 1 makes drawLine shift them sideways by half the stroke width.
	 */
	private int m_penalignment = 0;
	private int MM2PX = 8; //每毫米的点数，打开打印机时根据DPI计算，默认是8

	private Printers m_printers; //支持的打印机
	/**
	 * Handed to each driver that connect creates.
	 */
	private IKMPrinter.IKMPrinterCallback m_callback;

	/**
	 * A null printers argument makes a default Printers for the parent context. A null parent
	 * leaves m_appcontext unset.
	 */
	public PrinterAPI(Context parentact, Printers printers, IKMPrinter.IKMPrinterCallback callback) {
		m_parentact = parentact;
		if (m_parentact != null)
			m_appcontext = m_parentact.getApplicationContext();
		if (printers == null) {
			m_printers = new Printers(m_parentact);
		} else {
			m_printers = printers;
		}
		m_callback = callback;
	}

	public PrinterAPI(Context parentact) {
		this(parentact, null, null);
	}

	public PrinterAPI(Context parentact, Printers printers) {
		this(parentact, printers, null);
	}

	public PrinterAPI(Context parentact, IKMPrinter.IKMPrinterCallback callback) {
		this(parentact, null, callback);
	}

	//选择可以使用的打印机
	public SupportedPrinter selectPrinter() {
		return selectPrinter("", false);
	}

	public SupportedPrinter selectPrinter(String name) {
		return selectPrinter(name, false);
	}

	public SupportedPrinter selectPrinter(boolean forcedialog) {
		return selectPrinter("", forcedialog);
	}

	/*
	name: 打印机名字或者地址
	forcedialog：强制弹窗
	*
	* 流程：
	* 1.name参数不为空，在已配对的有效打印机中进行匹配，匹配到则直接返回；
	* 2.否则返回无有效打印机，或者弹窗选择。
	* */
	public SupportedPrinter selectPrinter(String name, boolean forcedialog) {
		// Scans bonded devices and keeps those whose upper-cased name the Printers list accepts.
		// It then either returns a direct match for name or collects candidates for the dialog.
		// When a name is given but matches nothing, the list stays empty, because the loop skips
		// the add for every device in that case; without forcedialog the result is then NOPRINTER.
		try {
			//获取有效打印机列表
			BluetoothDevice btdev;
			String pname;
			String paddr;
			String[] pdata = new String[3];
			List<String[]> printerlist = new ArrayList<String[]>();
			for (Iterator<BluetoothDevice> it = BluetoothUtils.getBondedDevices().iterator(); it.hasNext(); ) {
				btdev = (BluetoothDevice) it.next();
				paddr = btdev.getAddress();
				// Names are upper-cased before comparison, so a name argument matches by name only
				// when it is given in upper case; addresses are compared as the adapter returns
				// them.
				pname = btdev.getName() == null ? "" : btdev.getName().toUpperCase();
				if (!m_printers.isSupportedPrinter(pname)) {
					continue;
				}
				pdata[1] = paddr;
				pdata[2] = pname;
				if (name != null && !name.equals("")) {
					if (paddr.equals(name) || pname.equals(name)) {
						m_printerName = pname;
						m_printerAddr = paddr;
						m_printerType = SupportedPrinter.isSupported(m_printerName);
						return m_printerType;
					}
					continue;
				}
				printerlist.add(new String[]{pname, paddr});
			}
			if (forcedialog == false) {
				if (printerlist.size() == 0) {
					m_printerType = SupportedPrinter.NOPRINTER;
					return m_printerType;
				}
				// With exactly one candidate, the name, address and type are preset from it before
				// the dialog opens. A later choice overwrites them, and Cancel replaces the type
				// with CANCEL.
				if (printerlist.size() == 1) {
					m_printerName = printerlist.get(0)[0];
					m_printerAddr = printerlist.get(0)[1];
					m_printerType = SupportedPrinter.isSupported(m_printerName);
				}
			}

			//显示弹窗
			String[] printers = new String[printerlist.size()];
			for (int i = 0; i < printers.length; i++) {
				printers[i] = printerlist.get(i)[0] + "\n" + printerlist.get(i)[1];
			}
			AlertDialog dlg = new AlertDialog.Builder(m_parentact)
					.setTitle("选择打印机")
					.setCancelable(true)
					.setSingleChoiceItems(printers, 0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int position) {
							dialog.dismiss();
							m_printerName = printerlist.get(position)[0];
							m_printerAddr = printerlist.get(position)[1];
							m_printerType = SupportedPrinter.isSupported(m_printerName);
							// The throw unwinds out of the nested message loop entered after show
							// and lands in the SelectPrinterException catch. The method then
							// returns the type just set.
							throw new SelectPrinterException();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							m_printerType = SupportedPrinter.CANCEL;
							dialog.dismiss();
							throw new SelectPrinterException();
						}
					})
					.create();
			Window win = dlg.getWindow();
			Bitmap bmp = AssetsReader.loadBitmap(m_parentact, "bkgselprinter.png");
			if (bmp != null) {
				Drawable dw = new BitmapDrawable(bmp);
				win.setBackgroundDrawable(dw);
			}


			// Clearing these flags lets the dialog window take focus.
			win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			// The attributes are edited on the object from getAttributes before show. x and y
			// count from the top-left corner because of the gravity set here.
			WindowManager.LayoutParams lp = win.getAttributes();
			win.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = 20; // 新位置X坐标
			lp.y = 200; // 新位置Y坐标
			lp.width = 300; // 宽度
			lp.height = 300; // 高度
			lp.alpha = 0.7f; // 透明度

			// Looper.loop is static, so the loop call after show runs the calling thread's message
			// loop. That loop ends only when a dialog button throws SelectPrinterException, so
			// this method must run on the thread that dispatches the dialog's clicks.
			dlg.show();

			//阻塞等待弹窗选择，选择后通过异常退出循环
			Looper.getMainLooper().loop();
		} catch (SelectPrinterException e) {
			//弹窗已选择或取消
		} catch (Exception e) {
			//发生错误
			m_printerType = SupportedPrinter.ERROR;
			// Any other exception, including one raised while building the dialog or by another
			// message dispatched inside the nested loop, is reported as ERROR with its message
			// kept in m_error.
			m_error = e.getMessage();
			return m_printerType;
		}

		return m_printerType;
	}

	private BroadcastReceiver bleReceiver = null;

	/**
	 * Registers a receiver for discovery results, restarts discovery and schedules
	 * StopSearchPrinter after 5000 ms. The Handler is bound to the calling thread's looper.
	 * timeout stays true, so the stop runs every time.
	 */
	private void StartSearchPrinter() {
		boolean[] timeout = {true};
		BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
		bleReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				switch (action) {
					case BluetoothDevice.ACTION_FOUND:
						BluetoothDevice device = intent
								.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						String devname = device.getName();
						SupportedPrinter.isSupported(devname);
						break;
				}
			}
		};
		IntentFilter intentfilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		m_appcontext.registerReceiver(bleReceiver, intentfilter);
		// Cancelling first restarts any discovery that is already running.
		mBTAdapter.cancelDiscovery();
		mBTAdapter.startDiscovery();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (timeout[0])
					StopSearchPrinter();
			}
		}, 5000);
	}

	/**
	 * Must follow StartSearchPrinter, because unregistering a receiver that was never registered
	 * throws IllegalArgumentException.
	 */
	private void StopSearchPrinter() {
		BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
		mBTAdapter.cancelDiscovery();
		m_appcontext.unregisterReceiver(bleReceiver);
	}

	//获得被选择打印机的类型
	public SupportedPrinter getPrinterType() {
		return m_printerType;
	}

	public String getPrinterName() {
		return m_printerName;
	}

	public String getPrinterAddr() {
		return m_printerAddr;
	}

	public String getErrorMsg() {
		return m_error;
	}

	//打开选定的打印机
	@Override
	public PrinterStatus openPrinter() {
		// Uses the name and address chosen by selectPrinter; both are empty strings until a
		// selection sets them.
		return openPrinter(m_parentact, m_printerName, m_printerAddr);
	}

	/*
	* 打开指定名称的蓝牙打印机
	* context: 打印界面
	* printername:打印机的名称
	* printeraddr:打印机的地址，如果这个参数不为空，则优先通过地址打开打印机
	* 最坏情况，获取到打印机的地址为空，不去建立和打印机的连接
	* */
	@Override
	public PrinterStatus openPrinter(Context parentact, String printername, String printeraddr) {
		BluetoothAdapter mBTAdapter;
		Set<BluetoothDevice> pairedDevices;
		if (parentact == null) {
			return PrinterStatus.ERR_PARAMS;
		}
		// Without an address, the name is looked up among bonded devices by exact, case-sensitive
		// equality, and the first match supplies the address.
		if (printeraddr == null || printeraddr.equals("")) {

			mBTAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBTAdapter == null || !mBTAdapter.isEnabled()) {
				return PrinterStatus.ERR_BTADAPTER;
			} else {
				pairedDevices = mBTAdapter.getBondedDevices();
			}
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice devices : pairedDevices) {
					if (devices.getName() != null && devices.getName().equals(printername)) {
						printeraddr = devices.getAddress();
						break;
					}
				}
				if (printeraddr == null || printeraddr.equals("")) {
					return PrinterStatus.ERR_BTNOFOUND;
				}
			} else {
				return PrinterStatus.ERR_BTNOFOUND;
			}
		}
		// The type comes from the name even when an address was given, so an unsupported name is
		// refused before any connection attempt.
		m_printerType = SupportedPrinter.isSupported(printername);
		if (m_printerType == SupportedPrinter.NOSUPPOT) {
			return PrinterStatus.ERR_NOTSUPPORT;
		}
		// Only the SPP address type is used. On failure, closePrinter disconnects and clears the
		// driver that connect created.
		boolean blresult = connect(m_printerType, printeraddr, AddressType.SPP);
		if (!blresult) {
			closePrinter();
			return PrinterStatus.Fail;
		}
		// Name and address are stored only after a successful connect, so later reopens in
		// doStartJob reuse a pair that has connected before.
		m_printerName = printername;
		m_printerAddr = printeraddr;

		//将获取到的PX/mm 向上取整得到MM2PX的值
		MM2PX = Math.round((float) Math.ceil(m_printer.getPrinterParam().printerDPI / 25.4f));

		// For the MM2PX computed just above: 203 DPI gives 203 / 25.4 = 7.99, rounded up to 8 dots
		// per mm, and 300 DPI gives 11.81, so 12. The application context kept here lets
		// doStartJob reopen the printer later.
		m_context = parentact.getApplicationContext();

		return PrinterStatus.IsOK;
	}

	//蓝牙连接的相关函数
	private boolean connect(SupportedPrinter printermodel, String address,
							AddressType addressType) {
		// Any existing connection, and with it any buffered job, is closed first through
		// closePrinter. T10 and D20 share one driver class; any other model returns false without
		// creating a driver.
		if (printermodel == null) {
			return false;
		}
		closePrinter();
		switch (printermodel) {
			case T20:
				m_printer = new PrinterT20Synchronous(m_callback);
				break;
			case T10:
			case D20:
				m_printer = new PrinterT10Synchronous(m_callback);
				break;
			case D10:
				m_printer = new PrinterD10Synchronous(m_callback);
				break;
			default:
				return false;
		}

		return (null != m_printer) && (m_printer.connectSynchronous(address, addressType));
	}

	@Override
	public int closePrinter() {
		// Buffered pages are printed before disconnecting, and commitJob also releases the job, so
		// this call ends any job in progress. It returns 0 in every case.
		commitJob();
		if (m_printer != null) {
			m_printer.disconnectSynchronous();
			m_printer = null;
		}

		return 0;
	}

	@Override
	public int getParam(int param) {
		// Returns 0 for every param.
		return 0;
	}

	@Override
	public PrinterStatus startJob(int labelwidth, int labelheight, int gaplength, int direction,
								  int unit) {
		// Marks the job as explicit, so endPage only closes pages and printing waits for
		// commitJob.
		PrinterStatus r = doStartJob(labelwidth, labelheight, gaplength, direction, unit);
		if (r == PrinterStatus.IsOK) {
			m_startbystartJob = true;
		}
		return r;
	}

	@Override
	public PrinterStatus startJob(int labelwidth, int labelheight, int gaplength, int direction,
								  int unit, String saveJob) {
		// The call behaves like the five-argument form; saveJob is not forwarded.
		return startJob(labelwidth, labelheight, gaplength, direction, unit);
	}

	/*
	* labelwidth,labelheight标签的长宽（单位根据unit而定）
	* gaplength：gap长度，可以为0
	* direction：标签打印时的方向
	* unit：长度单位
	*
	* 做有效性检查，异常返回错误参数 ERR_PARAMS
	* */

	private PrinterStatus doStartJob(int labelwidth, int labelheight, int gaplength, int direction,
									 int unit) {
		// Direction accepts the quarter-turn indexes 0 to 3 and the degree values 90, 180 and 270.
		// The value is stored unchanged and sent to the driver as PRINT_DIRECTION in commitJob.
		switch (direction) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 90:
			case 180:
			case 270:
				break;
			default:
				return PrinterStatus.ERR_PARAMS;
		}
		if (labelwidth <= 0 || labelheight <= 0 || gaplength < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		// Unit 1 reads sizes as hundredths of a millimetre and unit 0 reads them as dots.
		switch (unit) {
			case 0:
			case 1:
				break;
			default:
				return PrinterStatus.ERR_PARAMS;
		}

		// Preview mode skips any printer connection; pages are still drawn, and commitJob captures
		// the first one.
		if (m_bPreview) {
		} else {
			//连接蓝牙打印机
			if (m_printer == null) {
				PrinterStatus status = PrinterStatus.Fail;
				// Discarding old state first means a failed reopen leaves no half-built job
				// behind. The reopen uses m_context, which is null until some openPrinter call has
				// succeeded; in that case ERR_PARAMS is returned.
				abortJob();
				status = openPrinter(m_context, m_printerName, m_printerAddr);
				if (status != PrinterStatus.IsOK) {
					return status;
				}
			} else {
				//提交之前的任务
				PrinterStatus status = commitJob();
				if (status != PrinterStatus.IsOK && status != PrinterStatus.IsNoWork) {
					return status;
				}
			}
		}


		// m_unitmode must be set before the toPX calls below, which read it. Example with unit 1
		// and MM2PX 8: a width of 5000 becomes 5000 / 100 * 8 = 400 dots.
		m_unitmode = unit;
		m_pageheight = toPX(labelheight);
		m_pagewidth = toPX(labelwidth);
		m_gapsize = toPX(gaplength);
		m_printdirection = direction;
		m_canvas = new Canvas();
		m_paint = new Paint();
		m_bmplist = new LinkedList<Bitmap>();
		m_bmplist.clear();
		m_paint.setAntiAlias(true);
		// The paint starts as black, antialiased STROKE, the style that fill and text drawing
		// restore afterwards.
		m_paint.setColor(Color.BLACK);

		m_paint.setStyle(Paint.Style.STROKE);
		return PrinterStatus.IsOK;
	}

	/**
	 * Recycles every page bitmap and clears the job and page flags, so the next draw call starts a
	 * fresh implicit job.
	 */
	private void releaseAll() {
		if (m_bmplist != null) {
			for (Bitmap mBitmap : m_bmplist) {
				mBitmap.recycle();
			}
			m_bmplist.clear();
		}

		m_bmplist = null;
		m_canvas = null;
		m_paint = null;
		m_startbystartJob = false;
		m_bBuilding = false;
	}

	/**
	 * Same as the full form, with no reserved area.
	 */
	private void drawbmpAt(Bitmap bmp, float x, float y, float boxwidth, float boxheight,
						   Paint paint) {
		drawbmpAt(bmp, x, y, 0, boxwidth, boxheight, paint);
	}

	/*
	对传入的bitmap按当前角度旋转，并按水平、垂直对齐方式绘制到画布上
	reserverwidth：为条码文字等预留的空间
	返回值：预留区域的位置和大小
	*/
	private float[] drawbmpAt(Bitmap bmp, float x, float y,
							  float reserverwidth, float boxwidth, float boxheight,
							  Paint paint) {
		// The result is {x, y, width, height} of the strip reserved beside the drawn bitmap;
		// draw1DBarcode uses it for its caption. A null bitmap draws nothing and returns the box
		// itself.
		float[] rect = new float[4];
		if (bmp == null) {
			rect[0] = x;
			rect[1] = y;
			rect[2] = boxwidth;
			rect[3] = boxheight;
			return rect;
		}
		Bitmap mybmp;
		float reserveheight;
		boxwidth = boxwidth > 0 ? boxwidth : 0;
		boxheight = boxheight > 0 ? boxheight : 0;
		reserverwidth = reserverwidth > 0 ? reserverwidth : 0;
		// The reserve lies beside the bitmap in the page frame. At 0 and 180 it is a band
		// reserverwidth high, below or above the bitmap; at 90 and 270 it is a column left or
		// right of it. Any angle other than 90, 180 or 270 is handled as 0.
		switch (m_angle) {
			case 90:
				//预留空间在水平方向
				mybmp = Utils.bmpRotate(bmp, 90);
				reserveheight = 0;
				break;
			case 180:
				//预留空间在垂直方向
				mybmp = Utils.bmpRotate(bmp, 180);
				reserveheight = reserverwidth;
				reserverwidth = 0;
				break;
			case 270:
				//预留空间在水平方向
				mybmp = Utils.bmpRotate(bmp, -90);
				reserveheight = 0;
				break;
			default:
				//预留空间在垂直方向
				mybmp = Utils.bmpRotate(bmp, 0);
				reserveheight = reserverwidth;
				reserverwidth = 0;
				break;
		}

		float bbw = mybmp.getWidth();
		float bbh = mybmp.getHeight();
		float offx = 0;
		float offy = 0;

		//水平对齐
		switch (m_horzalign) {
			case 1:
				offx = (boxwidth - (bbw + reserverwidth)) / 2;
				break;
			case 2:
				offx = boxwidth - (bbw + reserverwidth);
				break;
		}

		//垂直对齐
		switch (m_vertalign) {
			case 1:
				offy = (boxheight - (bbh + reserveheight)) / 2;
				break;
			case 2:
				offy = boxheight - (bbh + reserveheight);
				break;
		}
		float bx = x + offx;
		float by = y + offy;
		// Example at angle 0, top aligned: a 400 by 200 box at (x, y), a 300 by 160 bitmap and a
		// reserve of 40 put the bitmap at (x + 50, y) and return (x, y + 160, 400, 40). At 90 the
		// bitmap is pushed right by the reserve, which starts at bx; at 270 the reserve starts at
		// bx + bbw.
		switch (m_angle) {
			case 90:
				m_canvas.drawBitmap(mybmp, bx + reserverwidth, by, paint);
				rect[0] = bx;
				rect[1] = Math.min(by, y);
				rect[2] = reserverwidth;
				rect[3] = Math.max(bbh, boxheight);
				break;
			case 180:
				m_canvas.drawBitmap(mybmp, bx, by + reserveheight, paint);
				rect[0] = Math.min(bx, x);
				rect[1] = by;
				rect[2] = Math.max(bbw, boxwidth);
				rect[3] = reserveheight;
				break;
			case 270:
				m_canvas.drawBitmap(mybmp, bx, by, paint);
				rect[0] = bx + bbw;
				rect[1] = Math.min(by, y);
				rect[2] = reserverwidth;
				rect[3] = Math.max(bbh, boxheight);
				break;
			default:
				m_canvas.drawBitmap(mybmp, bx, by, paint);
				rect[0] = Math.min(bx, x);
				rect[1] = by + bbh;
				rect[2] = Math.max(bbw, boxwidth);
				rect[3] = reserveheight;
				break;
		}
		return rect;
	}

	@Override
	public PrinterStatus abortJob() {
		releaseAll();
		return PrinterStatus.IsOK;
	}

	//将缓存的页面逐页送入打印机
	@Override
	public PrinterStatus commitJob() {
		// Pages go out in the order they were started, all with the same bundle. The first page
		// that fails stops the loop, and later pages are dropped with the rest of the job.
		boolean blresult = true;

		if (m_bmplist != null && m_bmplist.size() > 0) {
			if (m_printer != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("PRINT_DIRECTION", m_printdirection);
				bundle.putInt("PRINT_COPIES", 1);
				// The threshold is read from Global.g_threshHold at commit time; the mode passed
				// to drawBitmap does not affect it.
				bundle.putInt("IMAGE_THRESHOLD", Global.g_threshHold);
				for (Bitmap bitmap : m_bmplist) {
					if (m_printer.printSynchronous(bitmap, bundle)) {
						continue;
					}
					blresult = false;
					break;
				}
			} else {
				blresult = false;
			}
			// The copy must be taken before releaseAll recycles the pages. Without a connected
			// driver, as in preview, blresult is already false, so this path returns Other after
			// the capture.
			if (m_bPreview && m_bmplist.size() > 0) { //预览，只把第一张页面做为预览的图片
				m_printBmp = m_bmplist.get(0).copy(Bitmap.Config.ARGB_8888, true);
			}

			releaseAll();

			if (!blresult) {
				// closePrinter calls commitJob again. That call finds m_bmplist null after
				// releaseAll and returns IsNoWork, so the recursion stops after one step.
				closePrinter();
				return PrinterStatus.Other;
			} else {
				return PrinterStatus.IsOK;
			}
		} else {
			// IsNoWork also results when no job was ever started; the state is released either
			// way.
			releaseAll();
			return PrinterStatus.IsNoWork;
		}
	}

	@Override
	public PrinterStatus startPage() {
		PrinterStatus status;
		// Without a job, one is started implicitly from the last page settings. toPX(float) turns
		// the stored dots back into user units, which doStartJob converts again. Example: 800 dots
		// with unit 1 and MM2PX 8 give 800 / 8 * 100 = 10000, then 800 dots. Such a job is not
		// explicit, so endPage prints it at once.
		if (m_canvas == null || m_paint == null || m_bmplist == null) {
			status = doStartJob(
					toPX(m_pagewidth), toPX(m_pageheight),
					toPX(m_gapsize), m_printdirection, m_unitmode);
			m_startbystartJob = false;
			if (status != PrinterStatus.IsOK) {
				return status;
			}
		}

		// An open page is reused, so repeated startPage calls without an endPage in between add no
		// pages.
		if (m_bmplist.size() > 0 && m_bBuilding) {
			return PrinterStatus.IsOK;
		}

		// Fractional page sizes are truncated to whole dots. The white fill matters because a new
		// ARGB bitmap is transparent.
		Bitmap bmp = Bitmap.createBitmap((int) m_pagewidth, (int) m_pageheight, Bitmap.Config.ARGB_8888);
		m_bmplist.add(bmp);
		m_canvas.setBitmap(bmp);
		m_canvas.drawColor(Color.WHITE);

		m_bBuilding = true;

		return PrinterStatus.IsOK;
	}

	/**
	 * Every draw call passes through here. Drawing without startPage opens a page on demand, and
	 * drawing without startJob opens a whole implicit job.
	 */
	private PrinterStatus enterBuild() {
		if (m_bmplist != null && m_bmplist.size() > 0 && m_bBuilding) {
			return PrinterStatus.IsOK;
		}
		return startPage();
	}

	@Override
	public PrinterStatus endPage() {
		// For an implicit job, ending the page prints and releases it right away. For a startJob
		// job the page is only closed, so the next draw or startPage appends a new page.
		if (!m_startbystartJob) {
			return commitJob();
		}
		m_bBuilding = false;
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus setItemOrientation(int angle) {
		// Values 0 to 3 are quarter turns, so 1 becomes 90. The angle affects text, barcodes and
		// bitmaps through drawbmpAt and rotateW/rotateH; lines and shapes ignore it.
		switch (angle) {
			case 0:
			case 1:
			case 2:
			case 3:
				m_angle = angle * 90;
				break;
			case 90:
			case 180:
			case 270:
				m_angle = angle;
				break;
			default:
				return PrinterStatus.ERR_PARAMS;
		}

		return PrinterStatus.IsOK;
	}

	@Override
	public int getItemOrientation() {
		return m_angle;
	}

	@Override
	public PrinterStatus setItemHorizontalAlignment(int halign) {
		// Value 3 sets horzAlignLocked and leaves m_horzalign unchanged. No method in this class
		// clears the lock, so from then on barcode captions keep the caller's alignment.
		switch (halign) {
			case 0:
			case 1:
			case 2:
				m_horzalign = halign;
				break;
			case 3:
				horzAlignLocked = true;
				break;
			default:
				return PrinterStatus.ERR_PARAMS;
		}

		return PrinterStatus.IsOK;
	}

	@Override
	public int getItemHorizontalAlignment() {
		return m_horzalign;
	}

	@Override
	public PrinterStatus setItemVerticalAlignment(int valign) {
		switch (valign) {
			case 0:
			case 1:
			case 2:
				m_vertalign = valign;
				break;
			default:
				return PrinterStatus.ERR_PARAMS;
		}

		return PrinterStatus.IsOK;
	}

	@Override
	public int getItemVerticalAlignment() {
		return m_vertalign;
	}

	@Override
	public PrinterStatus setItemPenAlignment(int alignment) {
		// Only 0 and 1 pass this check, matching the two cases that drawLine draws.
		switch (alignment) {
			case 0:
			case 1:
				m_penalignment = alignment;
				break;
			default:
				return PrinterStatus.ERR_PARAMS;
		}

		return PrinterStatus.IsOK;
	}


	@Override
	public int getItemPenAlignment() {
		return m_penalignment;
	}

	//------drawtext
	@Override
	public PrinterStatus drawText(String content, int startx, int starty, int w, int h,
								  int size, int type) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}

		PrinterStatus status = PrinterStatus.ERR_PARAMS;
		// Style flags are set on the shared m_paint and reset after drawing so they do not carry
		// over to later items. Type 0 also resets the typeface. An unlisted type, such as 5,
		// returns ERR_PARAMS without drawing.
		switch (type) {
			case 0:
				m_paint.setTypeface(Typeface.DEFAULT);
				status = drawText(content, startx, starty, w, h, size);
				break;
			case 1:
				m_paint.setFakeBoldText(true);
				status = drawText(content, startx, starty, w, h, size);
				m_paint.setFakeBoldText(false);
				break;
			case 2:
				m_paint.setTextSkewX(-0.6f);
				status = drawText(content, startx, starty, w, h, size);
				m_paint.setTextSkewX(0);
				break;
			case 3:
				m_paint.setFakeBoldText(true);
				m_paint.setTextSkewX(-0.6f);
				status = drawText(content, startx, starty, w, h, size);
				m_paint.setFakeBoldText(false);
				m_paint.setTextSkewX(0);
				break;
			case 4:
				m_paint.setUnderlineText(true);
				status = drawText(content, startx, starty, w, h, size);
				m_paint.setUnderlineText(false);
				break;
			case 8:
				m_paint.setStrikeThruText(true);
				status = drawText(content, startx, starty, w, h, size);
				m_paint.setStrikeThruText(false);
				break;
		}

		return status;
	}


	/*
	* content:待打印内容
	* startx,old_starty：X方向和Y方向的起点坐标
	* width,height,fontsize：可用的宽度，高度，和字体大小
	*
	* 文字先按宽度自动换行绘制到临时位图上，再按对齐方式绘制到m_canvas
	* */
	@Override
	public PrinterStatus drawText(String content, int startx, int old_starty, int width, int height,
								  int fontsize) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}

		// 参数检查
		if (content == null || width < 0 || height < 0 || fontsize < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		// Text made only of line breaks is rejected because it would produce no lines.
		if (content.equalsIgnoreCase("") || content.replace("\n", "").equalsIgnoreCase("")) {
			return PrinterStatus.ERR_PARAMS;
		}
		// A font size of 0 takes the box height, so a single line fills the box.
		if (fontsize <= 0) {
			if (height <= 0) {
				return PrinterStatus.ERR_PARAMS;
			}
			fontsize = height;
		}

		//将参数变为标准内部参数的单位
		float w = toPX(width);
		float h = toPX(height);
		float sfontsize = toPX(fontsize);
		float boxwidth;
		float boxheight;

		if (w < 0 || h < 0 || sfontsize < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		// 如果字体的大小未传入
		if (sfontsize <= 0) {
			if (h <= 0) {
				return PrinterStatus.ERR_PARAMS;
			}
			sfontsize = h;
		}

		//旋转 90 or 270 角度时候，交换宽和高
		boxwidth = rotateW(w, h, m_angle);
		boxheight = rotateH(w, h, m_angle);

		if (boxwidth < 0 || boxheight < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setTextSize(sfontsize);
		// A zero box width disables wrapping.
		float textWidth = boxwidth <= 0 ? Float.MAX_VALUE : boxwidth;
		//按宽度自动换行，遇到\n另起一行
		ArrayList<String> mWordWrapText = new ArrayList<String>();
		float mCurLineLengthPixel = 0;
		String mCurLineText = "";

		// Wrapping works per character, with each width measured one char at a time. Example:
		// chars 10 dots wide in a 35-dot box give lines of 3, 3 and 1 for seven chars. A run of
		// line breaks adds no empty lines.
		for (int i = 0; i < content.length(); i++) {
			char letter = content.charAt(i);
			if (letter == '\n') {
				if (!mCurLineText.equalsIgnoreCase("")) {
					mWordWrapText.add(mCurLineText);
				}
				mCurLineText = "";
				mCurLineLengthPixel = 0;

				continue;
			}
			float[] widths = new float[1];
			String letterString = String.valueOf(letter);
			m_paint.getTextWidths(letterString, widths);
			if (widths[0] + mCurLineLengthPixel > textWidth) {
				if (!mCurLineText.equalsIgnoreCase("")) {
					mWordWrapText.add(mCurLineText);
				}
				mCurLineText = "";
				mCurLineLengthPixel = 0;
			}
			mCurLineText += letter;
			mCurLineLengthPixel += widths[0];
		}
		if (!mCurLineText.equalsIgnoreCase("")) {
			mWordWrapText.add(mCurLineText);
		}

		if (mWordWrapText.size() <= 0) {
			return PrinterStatus.ERR_BTADAPTER;
		}

		//记录最长一行的宽度
		float fMaxTextLengthPixel = 0;
		for (String text : mWordWrapText) {
			float mCurLineText_Width = calcLineWidth(text, m_paint);
			if (mCurLineText_Width > fMaxTextLengthPixel) {
				fMaxTextLengthPixel = mCurLineText_Width;
			}
		}
		if (boxwidth > 0 && fMaxTextLengthPixel > boxwidth) {
			fMaxTextLengthPixel = boxwidth;
		}

		//行高等于字体大小
		float lineHeight = sfontsize + 0;
		float textHeight = mWordWrapText.size() * lineHeight;
		if (boxheight > 0 && textHeight > boxheight) {
			textHeight = boxheight;
		}

		// 创建bitmap保存文本
		Bitmap mTextBitmap = Bitmap.createBitmap(Math.round((float) Math.ceil(fMaxTextLengthPixel)),
				Math.round((float) Math.ceil(textHeight)), Bitmap.Config.ARGB_8888);
		Canvas mTextCanvas = new Canvas(mTextBitmap);
		mTextCanvas.drawColor(Color.TRANSPARENT);

		//能放下的行数
		int linecount = 1;
		// Lines that do not fit are dropped: textHeight 100 with lineHeight 24 gives 4 lines. At
		// least one line is drawn, and never more lines than exist.
		int fitlines = (int) (textHeight / lineHeight + (textHeight % lineHeight > sfontsize ? 1 : 0));
		if (fitlines > 0) {
			linecount = fitlines;
		}
		if (linecount > mWordWrapText.size()) {
			linecount = mWordWrapText.size();
		}
		for (int i = 0; i < linecount; i++) {
			float mBaseLinex = 0;
			//最后一行按对齐方式偏移
			if (i == linecount - 1) {
				float mCurLineText_Width = calcLineWidth(mWordWrapText.get(i), m_paint);
				switch (m_angle) {
					case 0:
						switch (m_horzalign) {
							case 1:
								mBaseLinex = (fMaxTextLengthPixel - mCurLineText_Width) / 2;
								break;
							case 2:
								mBaseLinex = fMaxTextLengthPixel - mCurLineText_Width;
								break;
						}
						break;
					case 90:
						switch (m_vertalign) {
							case 1:
								mBaseLinex = (fMaxTextLengthPixel - mCurLineText_Width) / 2;
								break;
							case 2:
								mBaseLinex = fMaxTextLengthPixel - mCurLineText_Width;
								break;
						}
						break;
					case 180:
						switch (m_horzalign) {
							case 0:
								mBaseLinex = fMaxTextLengthPixel - mCurLineText_Width;
								break;
							case 1:
								mBaseLinex = (fMaxTextLengthPixel - mCurLineText_Width) / 2;
								break;
						}
						break;
					case 270:
						switch (m_vertalign) {
							case 0:
								mBaseLinex = fMaxTextLengthPixel - mCurLineText_Width;
								break;
							case 1:
								mBaseLinex = (fMaxTextLengthPixel - mCurLineText_Width) / 2;
								break;
						}
						break;
				}
			}

			if (mBaseLinex < 0) {
				mBaseLinex = 0;
			}

			// The baseline sits one ascent below each line's top, because FontMetrics gives ascent
			// as a negative number.
			mTextCanvas.drawText(mWordWrapText.get(i), mBaseLinex + 0,
					0 - m_paint.getFontMetrics().ascent + i * lineHeight, m_paint);
		}
		// The bitmap is aligned in the unrotated w by h box. The paint then returns to STROKE for
		// the next item.
		drawbmpAt(mTextBitmap, toPX(startx), toPX(old_starty), w, h, m_paint);
		// 绘制完成后恢复为STROKE
		m_paint.setStyle(Paint.Style.STROKE);

		return PrinterStatus.IsOK;
	}

	/**
	 * Sums the same per-char widths the wrap loop used, so the widest measured line agrees with
	 * how the lines were split. A null text counts as 0.
	 */
	private static float calcLineWidth(String text, Paint paint) {
		//从左至右累加字符宽度
		if (text == null) return 0;
		float mCurLineLengthPixel = 0;
		for (int i = 0; i < text.length(); i++) {
			char letter = text.charAt(i);
			float[] widths = new float[1];
			String letterString = String.valueOf(letter);
			paint.getTextWidths(letterString, widths);
			mCurLineLengthPixel += widths[0];
		}
		return mCurLineLengthPixel;
	}

	//------drawBarcode
	@Override
	public PrinterStatus draw1DBarcode(String content, int startx, int starty, int width,
									   int height, int fontsize) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// Type 60 selects BARCODE_1D_AUTO.
		return draw1DBarcode(content, 60,
				startx, starty, width, height, fontsize);
	}


	@Override
	public PrinterStatus draw1DBarcode(String content, int type, int startx, int starty, int width,
									   int height, int fontsize) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		if (content == null || content.equalsIgnoreCase("") || width <= 0 || height <= 0 || fontsize < 0)
			return PrinterStatus.ERR_PARAMS;
		float w = toPX(width);
		float h = toPX(height);
		float sfontsize = toPX(fontsize);
		// The bars are encoded unrotated, so their size uses the swapped box at 90 and 270, and
		// the caption height sfontsize is taken out of that height.
		float boxwidth = rotateW(w, h, m_angle);
		float boxheight = rotateH(w, h, m_angle);
		// 高度不大于文字的高度，则返回参数错误
		if (boxheight <= sfontsize)
			return PrinterStatus.ERR_PARAMS;
		EncodeHelper encodeHelper = new EncodeHelper(content);
		EBarcodeType sbarcodetype;
		// Codes 24 and 30 both map to CODE_39; an unknown code passes NONE to EncodeHelper.
		switch (type) {
			case 60:
				sbarcodetype = EBarcodeType.BARCODE_1D_AUTO;
				break;
			case 20:
				sbarcodetype = EBarcodeType.UPC_A;
				break;
			case 21:
				sbarcodetype = EBarcodeType.UPC_E;
				break;
			case 22:
				sbarcodetype = EBarcodeType.EAN_13;
				break;
			case 23:
				sbarcodetype = EBarcodeType.EAN_8;
				break;
			case 24:
				sbarcodetype = EBarcodeType.CODE_39;
				break;
			case 25:
				sbarcodetype = EBarcodeType.ITF;
				break;
			case 26:
				sbarcodetype = EBarcodeType.CODEBAR;
				break;
			case 27:
				sbarcodetype = EBarcodeType.CODE_93;
				break;
			case 28:
				sbarcodetype = EBarcodeType.CODE_128;
				break;
			case 29:
				sbarcodetype = EBarcodeType.ISBN;
				break;
			case 30:
				sbarcodetype = EBarcodeType.CODE_39;
				break;
			default:
				sbarcodetype = EBarcodeType.NONE;
				break;
		}

		encodeHelper.setBarcodeFormat(sbarcodetype);
		int bw, bh;
		bw = Math.round((float) Math.ceil(boxwidth));
		// Example with unit 1 and MM2PX 8: height 1000 and fontsize 300 give 80 and 24 dots, so
		// the bars are 56 dots tall and 24 dots are left for the caption.
		bh = Math.round((float) Math.ceil(boxheight - sfontsize));
		Bitmap barcodebmp = encodeHelper.encodeAsBitmap(bw, bh);
		// A null bitmap from EncodeHelper is reported as ERR_BTADAPTER.
		if (barcodebmp == null)
			return PrinterStatus.ERR_BTADAPTER;
		float[] barcoderect = drawbmpAt(barcodebmp, toPX(startx), toPX(starty), sfontsize, w, h, m_paint);
		if (barcoderect == null || barcoderect.length < 4)
			return PrinterStatus.ERR_BTADAPTER;

		// Fontsize 0 skips the caption. Otherwise the caption is centred across the barcode unless
		// horzAlignLocked is set, and the saved alignments are restored afterwards so callers get
		// their own settings back.
		if (fontsize > 0) {
			int savehalign = m_horzalign;
			int savevalign = m_vertalign;
			if (horzAlignLocked == false) {
				switch (m_angle) {
					case 90:
					case 270:
						setItemVerticalAlignment(1);
						break;
					default:
						setItemHorizontalAlignment(1);
						break;
				}
			}
			// The reserved rect is in dots, so toPX(float) converts it back to user units for the
			// public drawText, which converts it again. Rounding up may grow it by a fraction of a
			// dot.
			blresult = drawText(content, toPX(barcoderect[0]), toPX(barcoderect[1]),
					toPX(barcoderect[2]), toPX(barcoderect[3]),
					fontsize);
			setItemHorizontalAlignment(savehalign);
			setItemVerticalAlignment(savevalign);
		}
		return blresult;
	}

	@Override
	public PrinterStatus draw2DQRCode(String content, int startx, int starty, int w, int h) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		return doDraw2DBarcode(content, startx, starty, w, h, EBarcodeType.QR_CODE);
	}

	@Override
	public PrinterStatus draw2DPdf417(String content, int startx, int starty, int w, int h) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		return doDraw2DBarcode(content, startx, starty, w, h, EBarcodeType.PDF_417);
	}


	private PrinterStatus doDraw2DBarcode(String content, int startx, int starty, int w, int h,
										  EBarcodeType b_type) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// 参数校验如果条码内容为空或者宽或高小于0，则返回参数错误
		if (content == null || content.equalsIgnoreCase(""))
			return PrinterStatus.ERR_PARAMS;
		if (w < 0 || h < 0)
			return PrinterStatus.ERR_PARAMS;
		float pw = toPX(w);
		float ph = toPX(h);
		if (pw < 0 || ph < 0)
			return PrinterStatus.ERR_PARAMS;
		// Zero sizes are allowed here: if either side is 0, both sides take the larger one.
		// Example with unit 1 and MM2PX 8: w 2000 and h 0 give a 160 by 160 symbol, aligned in the
		// unrotated pw by ph box.
		float width = rotateW(pw, ph, m_angle);
		float heigth = rotateH(pw, ph, m_angle);
		// 宽或高为0时，使用较大的一边作为正方形的尺寸
		if (width <= 0 || heigth <= 0)
			width = heigth = Math.max(width, heigth);

		EncodeHelper encodeHelper = new EncodeHelper(content);
		// 设置条码格式
		encodeHelper.setBarcodeFormat(b_type);
		Bitmap barcodebmp;
		int w1, h1;
		w1 = Math.round((float) Math.ceil(width));
		h1 = Math.round((float) Math.ceil(heigth));

		barcodebmp = encodeHelper.encodeAsBitmap(w1, h1);
		if (barcodebmp == null) return PrinterStatus.ERR_BTADAPTER;

		// 绘制条码图片到画布的坐标（x,y)
		drawbmpAt(barcodebmp, toPX(startx), toPX(starty), pw, ph, m_paint);

		return PrinterStatus.IsOK;
	}

	//-------drawRect-----------------------------------
	@Override
	public PrinterStatus drawRectangle(int startx, int starty, int width, int height, int bold) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}

		// bold is in user units. Insetting by half of it keeps the centred stroke inside the outer
		// bounds. Example with unit 1 and MM2PX 8: bold 50 gives a 4-dot stroke and a 25-unit
		// (2-dot) inset on each side. Integer halving drops the remainder of an odd bold. Shapes
		// are drawn straight onto the page and ignore angle and alignment.
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(toPX(bold));
		int b = bold / 2;
		m_canvas.drawRect(toPX(startx + b), toPX(starty + b), toPX(startx + width - b),
				toPX(starty + height - b), m_paint);
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus drawFillRectangle(int startx, int starty, int width, int height) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// FILL is set for this shape only, and STROKE is restored afterwards because m_paint is
		// shared.
		m_paint.setStyle(Paint.Style.FILL);
		m_canvas.drawRect(toPX(startx), toPX(starty), toPX(startx + width), toPX(starty + height), m_paint);
		m_paint.setStyle(Paint.Style.STROKE);
		return PrinterStatus.IsOK;
	}

	//--------drawRoundRect
	@Override
	public PrinterStatus drawRoundRectangle(int startx, int starty, int width, int height, int rx,
											int ry, int bold) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// Uses the same inset as drawRectangle; rx and ry are corner radii converted from user
		// units.
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(toPX(bold));
		int b = bold / 2;
		RectF ret = new RectF(toPX(startx + b), toPX(starty + b), toPX(startx + width - b),
				toPX(starty + height - b));
		m_canvas.drawRoundRect(ret, toPX(rx), toPX(ry), m_paint);
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus drawFillRoundRectangle(int startx, int starty, int width, int height,
												int rx, int ry) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		m_paint.setStyle(Paint.Style.FILL);
		RectF ret = new RectF(toPX(startx), toPX(starty), toPX(startx + width), toPX(starty + height));
		m_canvas.drawRoundRect(ret, toPX(rx), toPX(ry), m_paint);
		// 绘制完成后恢复为STROKE
		m_paint.setStyle(Paint.Style.STROKE);
		return PrinterStatus.IsOK;
	}

	//---------drawEllipes
	@Override
	public PrinterStatus drawEllipse(int startx, int starty, int width, int height, int bold) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(toPX(bold));
		// The oval is inscribed in the same inset rect that drawRectangle uses.
		int b = bold / 2;
		m_canvas.drawOval(new RectF(toPX(startx + b), toPX(starty + b), toPX(startx + width - b),
				toPX(starty + height - b)), m_paint);
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus drawFillEllipse(int startx, int starty, int width, int height) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		m_paint.setStyle(Paint.Style.FILL);
		m_canvas.drawOval(new RectF(toPX(startx), toPX(starty), toPX(startx + width), toPX(starty + height)), m_paint);
		// 绘制完成后恢复为STROKE
		m_paint.setStyle(Paint.Style.STROKE);
		return PrinterStatus.IsOK;
	}

	//----------drawlines
	@Override
	public PrinterStatus drawLine(int startx, int starty, int endx, int endy, int bold) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// Converts to dots and then uses the float form, so pen alignment applies.
		return drawLine(toPX(startx), toPX(starty), toPX(endx),
				toPX(endy), toPX(bold));
	}

	private PrinterStatus drawLine(float startx, float starty, float endx, float endy, float bold) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(bold / 1);
		// Pen alignment 1 moves the line by half the stroke width along its normal, with a
		// positive y part, which is downward on the canvas. For slope s, both branches shift by
		// (-s, 1) times gap / sqrt(s*s + 1). Example: a horizontal line with stroke 4 moves 2 dots
		// down. Vertical lines are not moved.
		switch (m_penalignment) {
			case 1:
				//线条向一侧偏移半个线宽
				if (startx == endx) {
					m_canvas.drawLine(startx, starty, endx, endy, m_paint);
				} else {
					double slope;
					// The slope is (starty - endy) / (startx - endx). Equal x values were handled
					// above, so it is finite here.
					slope = calSlope(startx, starty, endx, endy);
					float[] pos = new float[]{startx, starty, endx, endy};
					double x = 0, y = 0;
					float gap = bold / 2;
					if (slope > 0) {
						double bias = 1 / Math.sqrt(Math.pow(slope, 2) + 1);
						x = gap * bias * slope;
						y = (gap * bias);
						pos[0] -= x;
						pos[1] += y;
						pos[2] -= x;
						pos[3] += y;
					} else if (slope < 0) {
						double bias = 1 / Math.sqrt(Math.pow(slope, 2) + 1);
						x = gap * bias * Math.abs(slope);
						y = (gap * bias);
						pos[0] += x;
						pos[1] += y;
						pos[2] += x;
						pos[3] += y;
					} else {
						y += bold / 2;
						pos[1] += y;
						pos[3] += y;
					}
					m_canvas.drawLine((float) pos[0], (float) pos[1], (float) pos[2], (float) pos[3], m_paint);
				}
				break;
			case 0:
				m_canvas.drawLine(startx, starty, endx, endy, m_paint);
				break;
			default:
				break;
		}
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus drawDashLine(int startx, int starty, int endx, int endy, int bold,
									  int[] dashes, int dashCount) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// dashes must not be null. A dashCount larger than the array is cut to its length.
		if (dashes.length == 0 || dashCount <= 0)
			return PrinterStatus.ERR_PARAMS;
		float linewidth = toPX(bold);
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(linewidth);
		float sx;
		float sy;
		float ex;
		float ey;
		// Endpoints are ordered so x never decreases along the walk; equal x values take the else
		// branch and are swapped.
		if (startx < endx) {
			sx = toPX(startx);
			sy = toPX(starty);
			ex = toPX(endx);
			ey = toPX(endy);
		} else {
			sx = toPX(endx);
			sy = toPX(endy);
			ex = toPX(startx);
			ey = toPX(starty);
		}
		double len = Math.sqrt(Math.pow((sx - ex), 2) + Math.pow((sy - ey), 2));
		float pos = 0;
		double slope;
		List<Float> lens = new ArrayList<Float>();
		double tmp;
		int dashcount;
		// The pattern repeats until the summed lengths reach the line length, so the last piece
		// may run past the end point. Example with unit 1 and MM2PX 8: dashes {50, 25} on a 20-dot
		// line give pieces of 4, 2, 4, 2, 4, 2 and 4 dots.
		if (dashes.length < dashCount) {
			dashcount = dashes.length;
		} else {
			dashcount = dashCount;
		}
		//按虚线的长度序列切分整条线
		for (int i = 0; pos < len; ) {
			pos += toPX(dashes[i]);
			lens.add(toPX(dashes[i]));

			if (++i == dashcount) {
				i = 0;
			}
		}
		// For a vertical line calSlope divides by zero and gets an infinity. It is negative when
		// the walk goes down (sy < ey), so y grows, and positive when the walk goes up. Otherwise
		// each step moves tmp along the unit direction: x always forward, y with the sign of the
		// slope.
		slope = calSlope(sx, sy, ex, ey);
		float[] pos2 = new float[]{sx, sy, 0, 0};
		boolean handle = true;
		for (Float aFloat : lens) {
			tmp = aFloat;
			double x = 0;
			double y = 0;
			if (slope == Double.NEGATIVE_INFINITY) {
				x = pos2[0];
				y = pos2[1] + tmp;
			} else if (slope == Double.POSITIVE_INFINITY) {
				x = pos2[0];
				y = pos2[1] - tmp;
			} else if (slope >= 0) {
				x = pos2[0] + Math.sqrt(1 / (1 + Math.pow(slope, 2))) * tmp;
				y = pos2[1] + tmp * Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2)));
			} else if (slope < 0) {
				x = pos2[0] + Math.sqrt(1 / (1 + Math.pow(slope, 2))) * tmp;
				y = pos2[1] - tmp * Math.sqrt(Math.pow(slope, 2) / (1 + Math.pow(slope, 2)));
			}

			pos2[2] = (float) x;
			pos2[3] = (float) y;

			//交替绘制实线段和空白段
			if (handle) {
				blresult = drawLine(pos2[0], pos2[1], pos2[2], pos2[3], linewidth);
				if (blresult != PrinterStatus.IsOK) {
					return blresult;
				}
			}
			handle = !handle;
			pos2[0] = pos2[2];
			pos2[1] = pos2[3];
		}
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus drawDashLine(int startx, int starty, int endx, int endy, int bold,
									  int dashon, int dashoff) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// dashon and dashoff become a two-entry pattern.
		return drawDashLine(startx, starty, endx, endy, bold,
				new int[]{dashon, dashoff}, 2);
	}


	@Override
	public PrinterStatus drawDashLine(int startx, int starty, int endx, int endy,
									  int bold, int dash1, int dash2, int dash3, int dash4) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		return drawDashLine(startx, starty, endx, endy, bold,
				new int[]{dash1, dash2, dash3, dash4}, 4);
	}

	//-------drawImage
	@Override
	public PrinterStatus drawImage(String path, int startx, int starty, int width, int height) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		if (path == null || width < 0 || height < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		try {

			// A missing file or a directory gives ERR_BITMAP before any stream is opened; other IO
			// failures give ERR_BTADAPTER.
			File file = new File(path);
			// 判断文件是否存在
			if (!file.exists() || !file.isFile()) {
				return PrinterStatus.ERR_BITMAP;
			}
			InputStream instream = new FileInputStream(file);
			blresult = drawBitmap(instream, startx, starty, width, height);
			instream.close();
			return blresult;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return PrinterStatus.ERR_BITMAP;
		} catch (IOException e) {
			e.printStackTrace();
			return PrinterStatus.ERR_BTADAPTER;
		} catch (Exception e) {
			return PrinterStatus.ERR_BTADAPTER;
		}
	}

	@Override
	public PrinterStatus drawBitmap(Bitmap bitmap, int startx, int starty, int width, int height) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// Mode 257 draws the bitmap unchanged.
		return drawBitmap(bitmap, startx, starty, width, height, 257);
	}


	/*
	* mode: 0~255 按阈值二值化，256 灰度，257 原图居中绘制
	* */
	@Override
	public PrinterStatus drawBitmap(Bitmap bitmap, int startx, int starty, int width, int height,
									int mode) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		// 参数检查
		if (bitmap == null || width < 0 || height < 0) {
			return PrinterStatus.ERR_PARAMS;
		}

		// Modes 0 to 255 are a luminance threshold, 256 is grayscale and 257 is the original
		// image.
		if (mode > 257 || mode < 0)
			return PrinterStatus.ERR_PARAMS;

		float w = toPX(width);
		float h = toPX(height);

		if (w < 0 || h < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		float boxwidth;
		float boxheight;
		Paint paint;
		boxwidth = rotateW(w, h, m_angle);
		boxheight = rotateH(w, h, m_angle);

		if (boxwidth < 0 || boxheight < 0) {
			return PrinterStatus.ERR_PARAMS;
		}
		if (boxwidth <= 0) {
			boxwidth = bitmap.getWidth();
		}
		if (boxheight <= 0) {
			boxheight = bitmap.getHeight();
		}
		int bitmapwidth = bitmap.getWidth();
		int bitmapheight = bitmap.getHeight();

		if (bitmap == null || bitmapwidth <= 0 || bitmapheight <= 0)
			return PrinterStatus.ERR_BTADAPTER;
		// The image is not resized here; width and height only set the alignment box. Mode 257
		// also shifts x by half the leftover width: a 400-dot box and a 300-dot bitmap move it 50
		// dots right before drawbmpAt aligns it.
		if (mode == 257) {
			drawbmpAt(bitmap, toPX(startx) + (w - bitmapwidth) / 2, toPX(starty), w, h, m_paint);
		} else if (mode == 256) {
			//灰度
			Bitmap grayb;
			paint = new Paint();
			ColorMatrix colorMaritx = new ColorMatrix(); //新建一个颜色矩阵
			// Saturation 0 in a color filter draws a gray copy of the source into a new RGB_565
			// bitmap; the source stays untouched.
			colorMaritx.setSaturation(0); //设置饱和度
			paint.setColorFilter(new ColorMatrixColorFilter(colorMaritx));
			grayb = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
			Canvas balphabg = new Canvas(grayb); //新建画布,输出结果到grayb中
			balphabg.drawBitmap(bitmap, 0, 0, paint);
			drawbmpAt(grayb, toPX(startx), toPX(starty), w, h, m_paint);
		} else {
			//以mode为阈值二值化为黑和白
			bitmap = bmpColorToWB(bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true), mode);

			if (bitmap == null) {
				return PrinterStatus.ERR_BTADAPTER;
			}
			drawbmpAt(bitmap, toPX(startx), toPX(starty), w, h, m_paint);
		}
		return PrinterStatus.IsOK;
	}

	@Override
	public PrinterStatus drawBitmap(InputStream inputstream, int startx, int starty, int width,
									int height) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		if (inputstream == null) {
			return PrinterStatus.ERR_PARAMS;
		}
		// A stream that does not decode yields null, which drawBitmap rejects with ERR_PARAMS.
		Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
		return drawBitmap(bitmap, startx, starty, width, height);
	}


	@Override
	public PrinterStatus drawBitmap(InputStream inputstream, int startx, int starty, int width,
									int height, int mode) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		if (inputstream == null) {
			return PrinterStatus.ERR_PARAMS;
		}
		Bitmap bitmapx = BitmapFactory.decodeStream(inputstream);
		blresult = this.drawBitmap(bitmapx, startx, starty, width, height, mode);
		return blresult;
	}

	@Override
	public PrinterStatus drawDrawable(Drawable drawable, int startx, int starty, int width,
									  int height) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		if (drawable == null) {
			return PrinterStatus.ERR_PARAMS;
		}
		// Only BitmapDrawable is accepted; any other Drawable type throws ClassCastException at
		// this cast.
		BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
		Bitmap bitmap = bmpDraw.getBitmap();
		blresult = this.drawBitmap(bitmap, startx, starty, width, height);
		return blresult;
	}

	@Override
	public PrinterStatus drawDrawable(Drawable drawable, int startx, int starty, int width,
									  int height, int mode) {
		PrinterStatus blresult = enterBuild();
		if (blresult != PrinterStatus.IsOK) {
			return blresult;
		}
		if (drawable == null) {
			return PrinterStatus.ERR_PARAMS;
		}
		BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
		Bitmap bitmap = bmpDraw.getBitmap();
		blresult = this.drawBitmap(bitmap, startx, starty, width, height, mode);
		return blresult;
	}

	@Override
	public int isPrinterOpen() {
		// Returns 0 whatever the connection state.
		return 0;
	}

	@Override
	public int isPrinterOnline() {
		return 0;
	}

	@Override
	public int setParam(int param, int value) {
		// Ignores param and value and returns 0.
		return 0;
	}

	/**
	 * Uses double division, so equal x values give an infinity, or NaN when the points also share
	 * y, instead of throwing.
	 */
	private static double calSlope(double startx, float starty, double endx, double endy) {
		double dy = starty - endy;
		double dx = startx - endx;
		// 斜率 = y的差值/x的差值
		return dy / dx;
	}

	/**
	 * At 90 and 270 the box's width becomes its height; other angles keep the height.
	 */
	private static float rotateH(float w, float h, int angle) {
		switch (angle) {
			case 90:
			case 270:
				return w;
			default:
				break;
		}
		return h;
	}

	/**
	 * At 90 and 270 the box's height becomes its width; other angles keep the width.
	 */
	private static float rotateW(float w, float h, int angle) {
		switch (angle) {
			case 90:
			case 270:
				return h;
			default:
				break;
		}
		return w;
	}

	//二值化图片为黑白
	//注意：未缩放处理
	private static Bitmap bmpColorToWB(Bitmap bmp, int threadhold) {
		// Weights red, green and blue by 0.3, 0.59 and 0.11 and makes each pixel opaque white
		// above the threshold, otherwise opaque black. Example: (200, 100, 50) gives 124.5, which
		// is black at threshold 128. The bitmap is changed in place and returned.
		if (bmp == null || bmp.getHeight() <= 0 || bmp.getWidth() <= 0)
			return null;

		int height = bmp.getHeight();
		int width = bmp.getWidth();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int color = bmp.getPixel(x, y);
				int r = Color.red(color);
				int g = Color.green(color);
				int b = Color.blue(color);
				double v;
				v = r * 0.3 + g * 0.59 + b * 0.11;
				color = v > threadhold ? 0xFFFFFFFF : 0xFF000000;
				bmp.setPixel(x, y, color);
			}
		}
		return bmp;
	}

	/**
	 * Converts a user value to dots. With unit 1 the value is in hundredths of a millimetre, so
	 * 1250 at MM2PX 8 gives 12.5 * 8 = 100 dots; with unit 0 the value passes through unchanged.
	 */
	private float toPX(int s) {
		if (m_unitmode == 1) {
			return (float) (s) / 100 * MM2PX;
		} else {
			return s;
		}
	}

	/**
	 * Inverse of toPX(int), rounded up to whole user units: 100 dots give 100 / 8 * 100 = 1250 at
	 * MM2PX 8. Java picks the overload by the argument's static type, so a float argument always
	 * converts in this direction.
	 */
	private int toPX(float s) {

		if (m_unitmode == 1) {
			return Math.round((float) Math.ceil(s / MM2PX * 100));
		}

		return Math.round((float) Math.ceil(s));
	}

	/**
	 * Unchecked, so the dialog listeners can throw it out of onClick; it carries no data and only
	 * ends the nested loop in selectPrinter.
	 */
	@SuppressWarnings("serial")
	private static class SelectPrinterException extends RuntimeException {
	}
}
