/*
 * Drives a printer through one shared BasePrinterPort, which can be Bluetooth, USB, serial or
 * Wi-Fi, and offers four sets of commands: label commands built by LabelPrint, TSPL command
 * strings, ESC/POS byte commands, and wrappers that pass calls to PrintUtils. Text goes through
 * printText, which encodes it with the chosen charset, and then into sendBytesData, which writes
 * it in 512-byte packets with a 20 ms gap and obeys the static pause and stop flags. Replies come
 * back through read on the same port. The getPrinterInstance factories keep one instance in the
 * static mPrinter. openConnection must succeed before anything is sent. A failed open, or a call
 * to closeConnection, clears mPrinter so the next factory call builds a new instance. The
 * Bluetooth path also starts a single background reader that posts replies to receiveCallHandler,
 * and getT20PrinterState detaches that handler while it polls.
 */
package com.calmeVo;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanrotro.device.BasePrinterPort;
import com.lanrotro.device.BluetoothPort;
import com.lanrotro.device.SerialPort;
import com.lanrotro.device.USBPort;
import com.lanrotro.device.WiFiPort;
import com.lanrotro.utils.Barcode;
import com.calvevik.com.calvevik.utils.PrintUtils;
import com.lanrotro.utils.TXT2;
import com.lanrotro.utils.Table;
import com.lanrotro.utils.Utils;
import com.lanrotro.utils.XLog;
import com.calmeVo.PrinterConstants.LableFontSize;
import com.calmeVo.PrinterConstants.LablePaperType;
import com.calmeVo.PrinterConstants.PAlign;
import com.calmeVo.PrinterConstants.PBarcodeType;
import com.calmeVo.PrinterConstants.PRotate;
import com.calmeVo.PrinterConstants.T20PrinterSate;
import com.calmeVo.PrinterConstants.TwoDarCodeType;
import com.calmeVo.exception.ParameterErrorException;
import com.calmeVo.exception.PrinterPortNullException;
import com.calmeVo.exception.ReadException;
import com.calmeVo.exception.WriteException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Obtain instances through getPrinterInstance; most constructors are private. Because the port is
 * static, every instance writes to whichever port the last constructor created.
 */
public class PrinterInstance_SS {
	private static final String TAG="PrinterInstance_SS";
	/**
	 * Static, so every instance shares it and each constructor call replaces it. Every send and
	 * read in the class uses it, and those methods return -1 when it is null.
	 */
	private static BasePrinterPort myPrinterPort;
	/**
	 * Singleton slot. The getPrinterInstance overloads fill it lazily, and closeConnection or a
	 * failed openConnection reset it to null. Several wrappers below check this field rather than
	 * this.
	 */
	public static PrinterInstance_SS mPrinter;
	/**
	 * Charset that printText uses to encode strings; setCharsetName and setCharsetNameTSPL change
	 * it.
	 */
	private String charsetName = "";
	/**
	 * printBitmap uses this flag to choose between KMT10Printer and the printT20Label path. The
	 * Bluetooth factories set it from the device name on every call.
	 */
	private boolean bUsingT10=false;
	/**
	 * Static. The Bluetooth factories record it; the overload without a dataMode argument resets
	 * it to 0.
	 */
	static int dataMode;
	/**
	 * Label width in dots. drawLine, drawBorder and both area-text methods clamp against it;
	 * pageSetup sets it to 576, 724 or 384.
	 */
	int paperWidth = 576;
	/**
	 * Border width from the most recent drawBorder or drawBorderTSPL call. The area text methods
	 * subtract it when they clamp the right edge.
	 */
	int mLineWidth = 0;
	/**
	 * TSPL page bounds in dots. The TSPL drawing methods reject start points at or beyond them.
	 * Only pageSetupTSPL or setPaperWidthTSPL change the width.
	 */
	int paperWidthTSPL=440;
	int paperHeightTSPL=1500;
	private int MAX_WIDTH_DOT=384;
	/**
	 * Background reader started once by checkReceiveData. It is static, so a second Bluetooth
	 * instance reuses the thread that is already running.
	 */
	static Thread thread;
	/**
	 * Handler that receives the replies the reader thread posts. getT20PrinterState sets it to
	 * null while it polls, so the thread does not take the reply it is waiting for.
	 */
	public static Handler receiveCallHandler;
	public static byte[] data2 = new byte[10];
	/**
	 * Both send methods check these static flags after each full packet. While the pause flag is
	 * set the send spins; the stop flag makes it return -3. They affect sends from every thread
	 * and instance.
	 */
	public static boolean ispausewritedata=false;
	public static boolean isstopwritedata=false;
	public static byte[] receiveData;
	public static int times2=0  ,len2=0 ;
	/**
	 * Only this constructor stores receiveCallHandler and starts the reader thread. USB, serial
	 * and Wi-Fi instances therefore get no asynchronous status messages.
	 */
	private PrinterInstance_SS(BluetoothDevice device, Handler handler,
							   Handler receiveCallHandler) {
		myPrinterPort=new BluetoothPort(device, handler);
		// Assigns the static field through this, so the new handler replaces the one used by the
		// already running reader thread.
		this.receiveCallHandler=receiveCallHandler;
		checkReceiveData();
	}

	private PrinterInstance_SS(Context context,
			UsbDevice device, Handler handler) {
		myPrinterPort=new USBPort(context,device,handler);
	}

	/**
	 * Public, unlike the other constructors. If SerialPort throws, the exception is printed and
	 * myPrinterPort keeps its previous value, which may be null.
	 */
	public PrinterInstance_SS(File port, int baudrate,int flags,Handler handler)
	{
		try {
			myPrinterPort=new SerialPort(port, baudrate,flags,handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wi-Fi constructor. Like the USB one, it starts no reader thread.
	 */
	private PrinterInstance_SS(String address, int port, Handler handler) {
		myPrinterPort=new WiFiPort(address,port,handler);
	}
	/**
	 * Runs at most one reader thread per process: a later call returns at once because the static
	 * thread is already set. The loop never ends. Each pass reads up to 10 bytes and posts one
	 * Message for every read that returns data.
	 */
	void checkReceiveData(){
		if (thread!=null) {
			return;
		}
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					// With no handler the loop spins without reading. That leaves the port's
					// replies for getT20PrinterState to read.
					if (receiveCallHandler==null) {
						Log.d("", "");
						continue;
					}
					
					// A fresh buffer on each pass, so bytes beyond len are always 0.
					byte[]data=new byte[10];
					int len = -1;
					try {
						// Any exception from the port is swallowed and len stays -1, so nothing is
						// posted on that pass.
						len = read(data);
					} catch (Exception e) {
					}
					if(len>0)
					{
						if (receiveCallHandler!=null) {
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putByteArray("result", data);
							// Only replies whose first byte is 0x1e are decoded. Any other reply
							// is still posted below, with what and arg1 both left at 0.
							if (data[0] == 0x1e)
							{
								switch (data[1]) {
								// Second byte 0x01: what is 1, and arg1 carries the third byte
								// unchanged. The byte is signed, so values of 0x80 and above
								// arrive negative.
								case 0x01:
									msg.what = 1;
									msg.arg1 = data[2];
									break;
								// Second byte 0x02: what is 2, and arg1 is the ordinal of the
								// T20PrinterSate that matches the third byte. For example, 0x04
								// gives CoverOpened.ordinal() and 0x03 gives Other.
								case 0x02:
									msg.what = 2;
									switch (data[2]) {
									case 0x00:
										msg.arg1 = PrinterConstants.T20PrinterSate.IsOK.ordinal();
										break;
									case 0x01:
										msg.arg1 = PrinterConstants.T20PrinterSate.NoPaper.ordinal();
										break;
									case 0x02:
										msg.arg1 = PrinterConstants.T20PrinterSate.Fail.ordinal();
										break;
									case 0x04:
										msg.arg1 = PrinterConstants.T20PrinterSate.CoverOpened.ordinal();
										break;
									case 0x05:
										msg.arg1 = PrinterConstants.T20PrinterSate.HeadOpened.ordinal();
										break;
									default:
										msg.arg1 = PrinterConstants.T20PrinterSate.Other.ordinal();
										break;
									}
									break;
								// Any other second byte after 0x1e is reported as what 2 with the
								// Other state.
								default:
									msg.what = 2;
									msg.arg1 = PrinterConstants.T20PrinterSate.Other.ordinal();
									break;
								}
							}
							receiveCallHandler.sendMessage(msg);
						}
						
					}
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Fire-and-forget. It sends the query only when a handler exists, because the reply comes back
	 * through the reader thread. It writes through mPrinter, so the singleton must be set.
	 */
	public void chkPrinterStatus()
	{
		if (receiveCallHandler!=null) 
			mPrinter.sendBytesData(new byte[]{0x10,0x04,0x01});
	}
	
	/**
	 * Synchronous form of chkPrinterStatus. It detaches receiveCallHandler so the reader thread
	 * stops reading, sends the same three-byte query, and then reads 10-byte chunks. It stops when
	 * a chunk starts with 0x1e or when timeout milliseconds have passed. A read that blocks delays
	 * the timeout check.
	 */
	public T20PrinterSate getT20PrinterState(int timeout)
	{
		Handler savedHandler = receiveCallHandler;
		receiveCallHandler=null;
		if (mPrinter==null) {
			return PrinterConstants.T20PrinterSate.Fail;
		}
		
		byte[]data=new byte[10];
		long s = System.currentTimeMillis();
		
		mPrinter.sendBytesData(new byte[]{0x10,0x04,0x01});
		do {
			data=new byte[10];
			int len=read(data);	
			// Replies that do not start with 0x1e are discarded, and reading continues.
			if (len>0&&data[0]==0x1e) {
				break;
			}
			
			// On timeout the saved handler is put back before Fail is returned.
			if (System.currentTimeMillis()-s>timeout) {
				receiveCallHandler = savedHandler;
				return PrinterConstants.T20PrinterSate.Fail;
			}
		} while (true);
		receiveCallHandler = savedHandler;
		
		// Decoding differs from the reader thread. A third byte of 0x01 gives NoPaper, 0x04 gives
		// CoverOpened, any other positive value (0x05, for example) gives Other, and 0 gives IsOK.
		// A negative byte, or a second byte other than 0x02, falls through to Fail.
		if (data[0]==0x1e&&data[1]==0x02) {
			if (data[2]==0x01) {
				return PrinterConstants.T20PrinterSate.NoPaper;
			}else if (data[2]==0x04) {
				return PrinterConstants.T20PrinterSate.CoverOpened;
			}else if (data[2]>0) {
				return PrinterConstants.T20PrinterSate.Other;
			}else if (data[2]==0) {
				return PrinterConstants.T20PrinterSate.IsOK;
			}
		}
		return PrinterConstants.T20PrinterSate.Fail;

	}
	
	/**
	 * Returns the static port, which may be null or may belong to an earlier connection.
	 */
	public static BasePrinterPort getConnectDevice() {
		return myPrinterPort;
	}
	/**
	 * If the singleton already exists it is returned, so device and the handlers are used only on
	 * the first call. dataMode and bUsingT10 are updated on every call. A device whose name is
	 * null raises NullPointerException at contains.
	 */
	public static synchronized PrinterInstance_SS getPrinterInstance(BluetoothDevice device,
			Handler handler,Handler receiveCallHandler) {
		
		dataMode=0;
		if (mPrinter == null) {
			mPrinter = new PrinterInstance_SS(device, handler,receiveCallHandler);
		}
		String name = device.getName();
		mPrinter.bUsingT10=(name.contains(""))?true:false;
		return mPrinter;
	}
    /**
     * Same as the overload above, but it stores the given dataMode instead of 0.
     */
    public static synchronized PrinterInstance_SS getPrinterInstance(BluetoothDevice device,
                                                                  Handler handler,int dataMode,Handler receiveCallHandler) {
		PrinterInstance_SS.dataMode=dataMode;
        if (mPrinter == null) {
            mPrinter = new PrinterInstance_SS(device, handler,receiveCallHandler);
        }
        String name = device.getName();
        mPrinter.bUsingT10=(name.contains(""))?true:false;
        return mPrinter;
    }
	/**
	 * USB factory. An existing singleton is returned unchanged, even if it was built for a
	 * different transport.
	 */
	public static synchronized PrinterInstance_SS getPrinterInstance(
			Context context, UsbDevice device, Handler handler) {
		if (mPrinter == null) {
			mPrinter = new PrinterInstance_SS(context, device, handler);
		}
		return mPrinter;
	}

	/**
	 * Wi-Fi factory. The same singleton rule applies: address and port are used only when no
	 * instance exists yet.
	 */
	public static synchronized PrinterInstance_SS getPrinterInstance(
			String address,int port, Handler handler) {
		if (mPrinter == null) {
			mPrinter = new PrinterInstance_SS(address, port, handler);
		}
		return mPrinter;
	}

	public static synchronized PrinterInstance_SS getPrinterInstance(
			File port, int baudrate,int flags, Handler handler) {
		if (mPrinter == null) {
			mPrinter = new PrinterInstance_SS(port, baudrate,flags, handler);
		}
		return mPrinter;
	}
	/**
	 * Opens the port. On failure the singleton is cleared so the next getPrinterInstance call
	 * builds a new instance and a new port. The current port object is kept until then.
	 */
	public boolean openConnection() {
		boolean ret=true;
		if(myPrinterPort == null) {
			XLog.e("printer","no do_init the printer and myPrinterPort is null");
			return false;
		}
		ret=myPrinterPort.open();
		if (ret==false) {
			mPrinter=null;
		}
		return ret;
	}

	/**
	 * Closes the port if there is one and always clears the singleton. myPrinterPort is not
	 * cleared, so getConnectDevice still returns the closed port.
	 */
	public void closeConnection() {
		if(myPrinterPort == null) {
			XLog.e("printer","close failed! myPrinterPort is null");
		} else {
			myPrinterPort.close();
		}
		mPrinter=null;
	}
	/**
	 * 带拆包的发送（每个包最多512byte）
	 * @return -1:myPrinterPort为null
	 * 		   -2:src为null或srcData中无数据
	 * 		   -3:写入被停止
	 * 		 N>0：srcData中的数组个数
	 */

	public	int sendBytesData2(ArrayList<byte[]> srcData) {

		if(myPrinterPort == null) {
			XLog.e(TAG,"sendBytesData failed! myPrinterPort is null");
			return -1;
		}
		// A null list, or one with no entries, is rejected before any packing.
		if(srcData == null || srcData.size() == 0) {
			XLog.w(TAG,"sendBytesData failed! srcData is null or srcData has no srcData!");
			return -2;
		}
		// Packs consecutive arrays into packets of at most 512 bytes without splitting any array.
		// For example, arrays of 300, 300 and 100 bytes become packets of 300 and 400. An array
		// longer than 512 forms its own packet; if it is the first array, an empty packet is
		// queued in front of it.
		ArrayList<byte[]> noUseData = new ArrayList<byte[]>();
		byte[] buff = new byte[0];
		int packageLen = 0;
		for (byte[] smallBuff : srcData) {
			if (packageLen + smallBuff.length > 512) {
				noUseData.add(buff);
				packageLen = 0;
				buff = new byte[0];
			}
			packageLen+=smallBuff.length;
			byte[] newBuff = new byte[buff.length + smallBuff.length];
			System.arraycopy(buff, 0, newBuff, 0, buff.length);
			System.arraycopy(smallBuff, 0, newBuff, buff.length, smallBuff.length);
			buff = newBuff;
		}
		// Flushes the last partial packet.
		if (buff.length > 0) {
			noUseData.add(buff);
			buff = null;
		}
		int sent=0;
		for(byte[] bb:noUseData) {
			sent++;
			// Write results are not examined; only the stop flag can end this send early.
			myPrinterPort.write(bb);

			// Logs progress through TXT2 after each packet, combining the packet number with the
			// packet count.
			TXT2.writeTxt(""+String.valueOf(sent)+""+noUseData.size());

			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isstopwritedata) {
				return -3;
			}else {
				// Busy-waits while paused. Setting isstopwritedata during the pause aborts the
				// send with -3.
				while (ispausewritedata) {
					if (isstopwritedata) {
						return -3;
					}
				}
			}
		}
		
		// Returns the number of input arrays, not bytes or packets; the 300/300/100 example
		// returns 3.
		return srcData.size();
	}
	/**
	 * 按512字节分包发送
	 * @return -1:myPrinterPort为null
	 * 		   -2:src为null或srcData中无数据
	 * 		   -3:写入失败或写入被停止
	 * 		 N>0：写入数据的总长度
	 */
	public	int sendBytesData(byte[] srcData) {
		if(myPrinterPort == null) {
			XLog.e(TAG,"sendBytesData failed! myPrinterPort is null");
			return -1;
		}
		if(srcData == null || srcData.length == 0) {
			XLog.w(TAG,"sendBytesData failed! srcData is null or srcData has no srcData!");
			return -2;
		}
		Log.d("", "");
		// Splits the data into full 512-byte packets plus a remainder. For 1300 bytes, packageNum
		// is 2 (bytes 0–511 and 512–1023) and the remainder is 276 bytes.
		int packageNum = srcData.length/512;//要发送的包数；
		// One buffer is reused for every full packet and overwritten by each arraycopy.
		byte[] buff=new byte[512];
		byte[] noUseData=new byte[srcData.length-512*packageNum];//不够512的字节
		if (packageNum>=1) {
			// Only this full-packet loop checks the stop and pause flags. Data under 512 bytes
			// goes out in a single write.
			for (int i = 0; i <= packageNum-1; i++) {
				System.arraycopy(srcData, i*512, buff, 0, 512);
				myPrinterPort.write(buff);
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isstopwritedata) {
					return -3;
				}else {
					while (ispausewritedata) {
						if (isstopwritedata) {
							return -3;
						}
					}
				}
			}
			// When the length is an exact multiple of 512, the remainder array is empty and the
			// final write gets zero bytes.
			System.arraycopy(srcData, packageNum*512, noUseData, 0, srcData.length-packageNum*512);//获取不够512字节的数据
			int len=myPrinterPort.write(noUseData);
			// Only this final write's return value can produce the -3 result.
			if (len<0) {
				return -3;
			}
		}else {
			// Data shorter than 512 bytes: one write, and its result alone decides -3.
			int len=myPrinterPort.write(srcData);
			if (len<0) {
				return -3;
			}
		}
		// On success returns the input length; the 1300-byte example returns 1300.
		return srcData.length;
	}

	/**
	 * Thin guard around the port's read. It returns -1 when there is no port and -2 for a null or
	 * empty buffer; otherwise it returns the port's result.
	 */
	public int read(byte[] src)
	{
		if(myPrinterPort == null) {
			XLog.e(TAG,"sendBytesData failed! myPrinterPort is null");
			return -1;
		}
		if(src == null || src.length == 0) {
			XLog.e(TAG, "buffer is null");
			return -2;
		}
		return myPrinterPort.read(src);
	}

	/**
	 * Every label and TSPL command path ends here. An unsupported charsetName leaves srcData null,
	 * and sendBytesData then reports -2. The TSPL callers only turn -1 and -3 into exceptions, so
	 * this case raises nothing.
	 */
	public int printText(String writeText) {
		byte[] srcData = null;
		try {
			srcData = (charsetName != "") ?
			writeText.getBytes(charsetName) : writeText.getBytes();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sendBytesData(srcData);
	}
	
	/**
	 * Converts the bitmap to printer bytes through Utils, with or without compression, and sends
	 * them. The send result is discarded.
	 */
	public void printImage(Bitmap bitmap, PAlign align,int offset,boolean useCompress) {
		byte[] srcData = null;
		if (useCompress) {
			srcData = Utils.compressBitmap2PrinterBytes(bitmap,align,offset);
		} else {
			srcData = Utils.bitmap2PrinterBytes(bitmap,align,offset);
		}
		sendBytesData(srcData);
	}

	/**
	 * Utils.convertGreyImg converts the colour bitmap to grey before sending; the send result is
	 * discarded here too.
	 */
	public void printColorImg2Gray(Bitmap bitmap, PAlign align,int offset,boolean useCompress) {
		byte[] srcData =Utils.convertGreyImg(bitmap,align,offset,useCompress);
		sendBytesData(srcData);
	}

	/**
	 * This overload passes density 0 to the stylus conversion; the three-argument overload passes
	 * the caller's value.
	 */
	public void printImageStylus(Bitmap bitmap, int maxWidth) {
		byte[] srcData = null;
		srcData = Utils.bitmap2PrinterBytes_stylus(bitmap,maxWidth,0);
		sendBytesData(srcData);
	}
	public void printImageStylus(Bitmap bitmap, int maxWidth,int densityParam) {
		byte[] srcData = null;
		srcData = Utils.bitmap2PrinterBytes_stylus(bitmap,maxWidth,densityParam);
		sendBytesData(srcData);
	}
	/**
	 * Renders the table to text and prints it with the current charset.
	 */
	public void printTable (Table src) {
		String tableString = src.getTableText();
		printText(tableString);
	}
	
	/**
	 * Returns sendBytesData's code unchanged: -1, -2, -3 or the byte count.
	 */
	public int printBarCode(Barcode src) {
		return sendBytesData(src.getBarcodeData());
	}

	public int getPaperWidth() {
		return paperWidth;
	}

	public void setPaperWidth(int paperWidth) {
		this.paperWidth = paperWidth;
	}
	
	/**
	 * Width per paper type: Paper_20_12mm gives 576, Paper_28_12mm gives 724 and Paper_20_15mm
	 * gives 384. Any other type keeps the current paperWidth. The page command is sent in every
	 * case.
	 */
	public void pageSetup(LablePaperType type,int pagecount,int offSet) {
		switch (type) {
		case Paper_20_12mm:
			setPaperWidth(576);
			break;
		case Paper_28_12mm:
			setPaperWidth(724);
			break;
		case Paper_20_15mm:
			setPaperWidth(384);
			break;
		default:
			break;
		}

		printText(LabelPrint.label_set_page(pagecount,offSet,0));
	}
	
	/**
	 * 画线
	 * @param lineType 线的类型
	 * @param startX   线的起点x坐标
	 * @param startY   线的起点y坐标
	 * @param lineWidth    线的长度
	 * @param lineHigh     线的粗细
	 * @param removePaperProtect   是否移除从标签缝隙识别计数的功能
	 */
	public void drawLine(int lineType,int startX,int startY,int lineWidth,int lineHigh,boolean removePaperProtect) {
		// Clamp: if the line plus lineType would pass paperWidth, the line is shortened. For
		// example, paperWidth 576, lineType 2 and lineWidth 600 give 574. The clamp uses lineType
		// before the next line turns values above 5 into 1.
		lineWidth=(lineWidth+lineType>paperWidth)?paperWidth-lineType:lineWidth;
		lineType = (lineType > 5) ? 1 : lineType;
		printText(LabelPrint.label_put_lines(lineType,startX,startY,lineWidth,lineHigh,removePaperProtect));
	}
	/**
	 * 画方框
	 * @param borderWidth  方框的边框宽度
	 * @param startX   方框的起点x坐标
	 * @param startY   方框的起点y坐标
	 * @param ExtentX  方框的宽度
	 * @param ExtentY  方框的高度
	 */
	public void drawBorder(int borderWidth, int startX, int startY,
			int ExtentX, int ExtentY) {
		// Same clamp for the box: ExtentX 570 with borderWidth 10 on paperWidth 576 becomes 566,
		// and borderWidth 10 then becomes 1.
		ExtentX=(ExtentX+borderWidth>paperWidth)?paperWidth-borderWidth:ExtentX;
		borderWidth = (borderWidth > 5) ? 1 : borderWidth;
		// Stored after normalisation, for the area drawText clamp and its inverse band.
		mLineWidth = borderWidth;
		printText(LabelPrint.label_put_box(borderWidth,startX,startY,ExtentX,ExtentY));
	}
	
	/**
	 * 按起点坐标画文字
	 * @param start_x　起点x坐标
	 * @param start_y  起点y坐标
	 * @param text 要画的字符串
	 * @param fontSize 字体大小
	 */
	public void drawText(int start_x, int start_y, String text,
			LableFontSize fontSize, PRotate rotate,int direction,int reserved,int no_protect) {
		// Resolves the LableFontSize enum into LabelPrint's font and size values.
		LabelPrint.FontSize size=new LabelPrint.FontSize();
		size.getFontAndSize(fontSize);
		// no_protect outside 0–2 becomes 0. Argument order: direction and no_protect are passed
		// before reserved.
		printText(LabelPrint.label_put_text(start_x, start_y, text, size.getFont(), size.getSize(), rotate,direction,(no_protect < 0 || no_protect > 2) ? 0 : no_protect,reserved));
	}
	
	/**
	 * 按指定区域写文字
	 * @param area_start_x  写入区域起点x坐标
	 * @param area_start_y  写入区域起点y坐标
	 * @param area_end_x    写入区域终点x坐标
	 * @param area_end_y    写入区域终点y坐标
	 * @param horPriAlign    水平方向对齐方式
	 * @param verPriAlign    垂直方向对齐方式
	 * @param text            写入的文字
	 * @param textSize       字体大小
	 * @param rotate             旋转角度
	 * @param isLineStart     是否底部起始
	 * @param isInverseColor   是否反色
	 * @param almostwide       0-2
	 * @param line_spaceing    未使用
	 */
	public void drawText(int area_start_x, int area_start_y, int area_end_x,
			int area_end_y, PAlign horPriAlign, PAlign verPriAlign, String text,
			LableFontSize textSize, int isLineStart, int isInverseColor,int almostwide,int line_spaceing,PRotate rotate) {
		// Right-edge clamp using the last border width: with paperWidth 576 and mLineWidth 2, an
		// area_end_x of 580 becomes 574.
		area_end_x=(mLineWidth+area_end_x>paperWidth)?paperWidth-mLineWidth:area_end_x;
		int area_width = area_end_x-area_start_x;
		// Line height for each font size; any size not listed defaults to 24.
		int text_height = (textSize == LableFontSize.Size_24_24) ? 24 :
			(textSize == LableFontSize.Size_16_16) ? 16 :
			(textSize == LableFontSize.Size_32_32) ? 32 :
			(textSize == LableFontSize.Size_48_48) ? 48 :
			(textSize == LableFontSize.Size_64_64) ? 64 :
			(textSize == LableFontSize.Size_72_72) ? 72 :
			(textSize == LableFontSize.Size_96_96) ? 96 : 24;

		int area_height = area_end_y - area_start_y;
		
		// Utils.dealContent returns entries keyed 0 to size-1. The loop reads each entry as [line
		// pixel width as a string, line text] and parses the width with Integer.parseInt.
		Map<Integer,String[]> dealContent=Utils.dealContent(text, area_width, area_height, textSize);

		for(int i=0;i<dealContent.size();i++)
		{
			int text_x = area_start_x;
			// Horizontal alignment uses each line's measured width. With an area width of 300 and
			// a line width of 120, CENTER gives area_start_x + 90 and END gives area_start_x +
			// 180.
			if(horPriAlign == PAlign.CENTER){
				text_x=area_start_x + ((area_width - Integer.parseInt(dealContent.get(i)[0]))/2);
			}else if(horPriAlign == PAlign.END){
				text_x=area_start_x + (area_width - Integer.parseInt(dealContent.get(i)[0]));
			}
			int text_y = area_start_y;
			// Vertical offset for the whole block, recomputed for each line. Three 24-dot lines
			// centred in a 200-dot area start at area_start_y + 64; END puts the block's bottom at
			// area_end_y. The 3-dot gaps are not counted.
			if(verPriAlign == PAlign.CENTER){
				text_y=area_start_y + ((area_height - text_height*dealContent.size())/2);
			}else if(verPriAlign == PAlign.END){
				text_y=area_end_y - text_height*dealContent.size() ;
			}
			Log.i(TAG,"area_start_x:"+area_start_x+"area_end_x"+area_end_x+"areaWidth:"+area_width+"text_x:"+text_x+""+Integer.parseInt(dealContent.get(i)[0]));
			// Each later line moves down by one line height plus 3 dots per line: with 24-dot
			// text, lines start at +0, +27 and +54.
			text_y=(i==0)?text_y+i*text_height:text_y+i*text_height+i*3;

			String textcontent = dealContent.get(i)[1];
			// almostwide outside 0–2 is sent as 0.
			almostwide=(almostwide<0||almostwide>2)?0:almostwide;
			// isLineStart goes into the direction argument, and reserved is fixed at 0.
			drawText(text_x, text_y, textcontent, textSize, rotate, isLineStart, 0, almostwide);
			// Runs once per line and changes area_end_x and area_start_y in place, so each line
			// shifts them again and later START-aligned lines start lower. The right edge is
			// clamped to 576 minus the border, then pulled in by one more border width.
			if (isInverseColor == 1) {
				area_end_x=((mLineWidth + area_end_x > 576 ) ? 576 - mLineWidth : area_end_x) - mLineWidth;
				area_start_y+=mLineWidth;
				String text_inverse = "INVERSE-LINE " + area_start_x + " "
				+ area_start_y + " " + area_end_x + " "
				+ area_start_y + " " + (area_end_y - area_start_y) + "\r\n";
                printText(text_inverse);
                Log.i("",text_inverse);
			}
		}
	}

	/**
	 * 按起点坐标画条形码
	 * @param start_x  起点x坐标
	 * @param start_y  起点y坐标
	 * @param text      条码内容
	 * @param bctype   条码类型
	 * @param height   条码的高度
	 * @param bnarrow 窄BAR 　条长度
	 * @param rotate 旋转角度0不旋转1旋转90度
	 */
	
	public void drawBarCode(int start_x, int start_y, String text,
			PBarcodeType bctype, int height, int bnarrow,PRotate rotate) {
		String  type="";

		// Any PBarcodeType without a case keeps the initial type string.
		switch (bctype) {
		case CODE128:
			type="";
			break;
		case CODE39:
			type="";
			break;
		case CODE93:
			type="";
			break;
		case CODABAR:
			type="CODABAR";
			break;
		case UPC_A:
			type="UPCA";
			break;
		case UPC_E:
			type="";
			break;
		case JAN8_EAN8:
			type="";
			break;
		case JAN3_EAN13:
			type="";
			break;
		}
		// Only Rotate_0 sends 0; every other rotation, including 180 and 270, sends 1.
		int rotation=(rotate==PRotate.Rotate_0)?0:1;
		printText(LabelPrint.label_put_barcode(start_x, start_y, text, type, rotation,height, bnarrow));
	}
	
	/**
	 * 按指定区域画条码
	 * @param area_start_x  写入区域起点x坐标
	 * @param area_start_y  写入区域起点y坐标
	 * @param area_end_x    写入区域终点x坐标
	 * @param area_end_y    写入区域终点y坐标
	 * @param hor_a         水平方向对齐方式
	 * @param ver_a         垂直方向对齐方式
	 * @param text          条码内容
	 * @param bctype        条码类型
	 * @param biLevel       条码级别
	 * @param bar_height    条码高度
	 * @param rotate 旋转角度
	 */

	public void drawBarCode(int area_start_x, int area_start_y, int area_end_x, int area_end_y, PAlign hor_a,
			PAlign ver_a, int num1, int num2, String text, PBarcodeType bctype, int biLevel, int bar_height,PRotate rotate) {
			// Vertical placement uses bar_height. For an area from 100 to 300 with bar_height 80,
			// CENTER gives y 160 and END gives 220.
			int area_height = area_end_y - area_start_y;
			// Horizontal alignment is not computed here; it is sent as a code: CENTER 1, END 2,
			// and anything else 0.
			int start_text3=(hor_a == PAlign.CENTER)?1:((hor_a== PAlign.END)?2:0);
			int text1_y = area_start_y;
			if (ver_a == PAlign.CENTER) {
	text1_y = area_start_y + ((area_height - bar_height)/2);
			} else if (ver_a == PAlign.END) {
	text1_y = area_end_y - bar_height;
			}
			String  type="";
			if(bctype==PBarcodeType.CODABAR)
	type="CODABAR";
			else if(bctype==PBarcodeType.CODE128)
	type="";
			else if(bctype==PBarcodeType.CODE39)
	type="";
			else if(bctype== PBarcodeType.CODE93)
	type="";
			else if(bctype==PBarcodeType.JAN8_EAN8)
	type="";
			else if(bctype==PBarcodeType.JAN3_EAN13)
	type="";
			else if(bctype==PBarcodeType.UPC_A)
	type="UPCA";
			else if(bctype==PBarcodeType.UPC_E)
	type="UPCE";
			// Three strings are sent in order: the area with its alignment code, then the barcode
			// line at area_start_x and the computed y, then a closing string.
			String text2= ""+area_start_x+" "+area_start_y+" "+area_end_x+" "+area_end_y+" "+start_text3+"\r\n";
			Log.i("",text2);
			printText(text2);
			String text3="";

			text3+=" "+type+" "+biLevel+""+bar_height+" "+area_start_x+" "+text1_y+" "+text+"\r\n";

			printText(text3);
			Log.i("",text3);

			printText("");
			Log.i("","");
	}
	
	/**
	 * 按起点坐标画二维码
	 * @param start_x     起点x坐标
	 * @param start_y     起点y坐标
	 * @param text        二维码内容
	 * @param rotate  旋转角度
	 * @param cellwidth   宽度
	 * @param ecclevel    纠错级别
	 */	

	public void drawQrCode(int start_x, int start_y, String text,PRotate rotate, int cellwidth,
			int ecclevel) {
		String type="";
		// ecclevel values outside 0–3 keep the initial type string.
		if(ecclevel==0)
	type="";
		else if(ecclevel==1)
	type="";
		else if(ecclevel==2)
	type="";
		else if(ecclevel==3)
	type="";
		
		// rotate only distinguishes Rotate_0 from every other value.
		String type2=(rotate==PRotate.Rotate_0)?"":"";
		String qr_text=type2+""+start_x+" "+start_y+"" +cellwidth+"\r\n"
	+type+""+text+"";
		printText(qr_text);
		Log.i("",qr_text);
		
	}
	
	/**
	 * 按起点坐标画图
	 * @param startX         起点x坐标
	 * @param startY         起点y坐标
	 * @param areaWidth      宽度
	 * @param areaHight      高度
	 * @param bitmap            图片对象
	 */
	
	public void drawGraphic(int startX, int startY, int areaWidth,
			int areaHight, Bitmap bitmap) {
		// LabelPrint.bmp2str renders the bitmap as text, which is appended after the header
		// fields.
		String asciistr=LabelPrint.bmp2str(bitmap);
		int linewidth=0;
		// Bytes per row are rounded up: width 100 gives 13 and width 96 gives 12.
		if (bitmap.getWidth()%8 == 0) {
			linewidth=bitmap.getWidth()/8;
		} else {
			linewidth=bitmap.getWidth() / 8+1;
		}
		// The position is shifted 12 dots left and 32 dots up before it is sent.
		startX=startX-12;
		startY=startY-32;
		String text3=""+linewidth+" "+bitmap.getHeight()+" "+startX+" "+startY+" "+asciistr;
		printText(text3);
		Log.i("",text3);
		
	}
	
	/**
	 * 按指定区域画图
	 * @param area_start_x    区域起点x坐标
	 * @param area_start_y    区域起点y坐标
	 * @param area_end_x      区域终点x坐标
	 * @param area_end_y      区域终点y坐标
	 * @param horPriAlign        水平方向对齐方式
	 * @param verPriAlign        垂直方向对齐方式
	 * @param picture_width   图片宽度
	 * @param picture_height  图片高度
	 * @param srcbitmap             图片对象
	 */

	public void drawGraphic(int area_start_x, int area_start_y, int area_end_x,
			int area_end_y, PAlign horPriAlign, PAlign verPriAlign,
			int picture_width, int picture_height, Bitmap srcbitmap) {
		int text_x = area_start_x;
		int text_y = area_start_y;
		// The source is first scaled to picture_width by picture_height, and alignment uses the
		// scaled size. For an area from 0 to 400 and a width of 100, CENTER gives x 150 and END
		// gives x 300.
		Bitmap bitmap = Bitmap.createScaledBitmap(srcbitmap, picture_width, picture_height, true);
		int text_height = bitmap.getHeight();
		int text_width = bitmap.getWidth();
		if (horPriAlign == PAlign.CENTER) {
			text_x = area_start_x + (area_end_x - area_start_x - text_width) / 2;
		} else if (horPriAlign == PAlign.END) {
			text_x = area_end_x - text_width;
		}
		if (verPriAlign == PAlign.CENTER) {
			text_y = area_start_y + (area_end_y - area_start_y - text_height) / 2;
		} else if (verPriAlign == PAlign.END) {
			text_y = area_end_y - text_height;
		}
		// The single-point drawGraphic then applies its own 12/32 shift to the aligned point.
		drawGraphic(text_x, text_y, bitmap.getWidth(), bitmap.getHeight(),
	bitmap);
	}
	
	/**
	 * 打印
	 * @param pageCount          打印页数
	 */

	public void print(PRotate direction, int pageCount) {
		// Sends the print command that LabelPrint builds from the direction and page count.
		printText(LabelPrint.label_print(direction,pageCount));
	}

	/*****************************TSPL命令部分**************************************/
	
	public int getPaperWidthTSPL() {
		return paperWidthTSPL;
	}
	public void setPaperWidthTSPL(int paperWidthTSPL) {
		this.paperWidthTSPL=paperWidthTSPL;
	} 
	/**
	 * 页面设置
	 * @param paperType 纸张选择(0-448点   1-640点   2-800点)
	 * @param height    定义要插入的空白间隙的大小
	 * @param overForm  定义非连续空白标签的大小
	 */
	public void pageSetupTSPL(int paperType, int height,int overForm)  throws WriteException,PrinterPortNullException,ParameterErrorException{
		// Widths in dots: type 0 gives 448, 1 gives 640 and 2 gives 800. Any other type returns
		// without sending and keeps the old width.
		switch (paperType) {
	case 0:
		setPaperWidthTSPL(448);
		break;
	case 1:
		setPaperWidthTSPL(640);
		break;
	case 2:
		setPaperWidthTSPL(800);
		break;
	default:
		return;
		 }
		// The command takes the width divided by 8, so 640 becomes 80; height and overForm pass
		// through unchanged. Send codes -1 and -3 become exceptions; -2 does not.
		int success= printText(LabelPrint.label_set_pageTSPL(paperWidthTSPL / 8, height, overForm));
		if (success==-1) {
			throw(new PrinterPortNullException(""));
		}else if (success==-3) {
			throw(new WriteException(""));
		}
	}
	
	/**
	 * 画线
	 * @param startX  起点x坐标
	 * @param startY  起点y坐标
	 * @param width   线的宽度
	 * @param height  线的高度
	 */
	public void drawLineTSPL(int startX, int startY, int width, int height) throws WriteException,PrinterPortNullException,ParameterErrorException,Exception{
		
		
		// The start point must lie inside the page, with x below paperWidthTSPL and y below
		// paperHeightTSPL. Both sizes must be positive and no larger than the page.
		if ((startX < 0) || (startY < 0) || (width < 0)||(width==0) 
				|| (height < 0)|| (height==0) || (startX > this.paperWidthTSPL) || (startX ==this.paperWidthTSPL)|| (startY == this.paperHeightTSPL) || (startY > this.paperHeightTSPL) || (height > this.paperHeightTSPL)|| (width > this.paperWidthTSPL)) {
			
			throw(new ParameterErrorException(""));
						
		}
		
		// 宽和高都大于5时不是线条
		if((width > 5) && (height > 5)){
			// For example, width 400 with height 3 passes, while 10 by 10 is rejected.
			throw(new ParameterErrorException(""));
		}
		
		int success=printText(LabelPrint.label_put_linesTSPL(startX,startY,width,height));

		if (success==-1) {
			throw(new PrinterPortNullException(""));

		}else if (success==-3) {
			throw(new WriteException(""));
		}
	}
	
	/**
	 * 画方框
	 * @param width  线的宽度
	 * @param startX 方框的起点x坐标
	 * @param startY 方框的起点y坐标
	 * @param endX   方框的宽度
	 * @param endY   方框的高度
	 */
	public void drawBorderTSPL(int width, int startX, int startY, int endX,
			int endY) throws WriteException,PrinterPortNullException,ParameterErrorException {
		
		// endX and endY are end coordinates that must be non-zero and within the page; width must
		// be 1–5.
		if( (startX < 0) || (startY < 0) || (endX < 0) || (endY < 0)||(startX > this.paperWidthTSPL) || (startX ==this.paperWidthTSPL)|| (startY == this.paperHeightTSPL) || (startY > this.paperHeightTSPL) || (endX > this.paperWidthTSPL)|| (endY > this.paperHeightTSPL)||(endX==0)||(endY==0) ||(width < 0)||(width == 0)||(width > 5)) {
						
			throw(new ParameterErrorException(""));
			
		}
		// Recorded before sending, so the area text clamps use it even if the send then throws.
		mLineWidth = width;
		
		int success=printText(LabelPrint.label_put_boxTSPL(width,startX,startY,endX,endY));

		if (success==-1) {
			throw(new PrinterPortNullException(""));

		}else if (success==-3) {
			throw(new WriteException(""));
		}
	}
	
	/**
	 * 画圆形线条
	 * @param diameter 画圆线的宽度
	 * @param startX   圆的起点x坐标
	 * @param startY   圆的起点y坐标
	 * @param radius    圆的半径
	 */
	public void drawCircleTSPL(int diameter, int startX, int startY, int radius) throws WriteException,PrinterPortNullException,ParameterErrorException{
		
		// Unlike the other TSPL checks, an x or y of 0 is rejected here too. The radius must be
		// below the page height and no larger than the width. diameter, the line thickness, must
		// be 1–5.
		if((diameter < 0)||(diameter == 0) || (startX < 0)||(startX == 0) || (startY < 0) || (startY==0) || (radius < 0) || (radius == 0)|| (startX > this.paperWidthTSPL) || (startX ==this.paperWidthTSPL)|| (startY > this.paperHeightTSPL) || (startY == this.paperHeightTSPL)||(radius > this.paperHeightTSPL)||(radius == this.paperHeightTSPL)||(radius > this.paperWidthTSPL)||(diameter > 5))
		{
		
			throw(new ParameterErrorException(""));
		}
		
		// LabelPrint takes the position, then the radius, then diameter, unlike this method's
		// order.
		int success=printText(LabelPrint.label_put_circleTSPL(startX, startY, radius, diameter));

		if (success==-1) {
			throw(new PrinterPortNullException(""));
		}else if (success==-3) {
			throw(new WriteException(""));
		}
	}
	
	/**
	 * 按起点坐标画文字
	 * @param startX       起点x坐标
	 * @param startY       起点y坐标
	 * @param tourVertical   是否竖向
	 * @param LableFontSize  横向放大倍数1-4
	 * @param eightWideStyle 竖向放大倍数1-4
	 * @param rotate         旋转角度
	 * @param text           写入的内容
	 */
	public void drawTextTSPL(int startX, int startY,boolean tourVertical,int LableFontSize,int eightWideStyle,PRotate rotate,String text) throws WriteException,PrinterPortNullException,ParameterErrorException{
		
		// The multipliers LableFontSize and eightWideStyle must each be 1–4.
		if((startX < 0) || (startY < 0) || (LableFontSize < 1)||(eightWideStyle < 1) || (startX > this.paperWidthTSPL) || (startX ==this.paperWidthTSPL)|| (startY == this.paperHeightTSPL) || (startY > this.paperHeightTSPL)|| (LableFontSize > 4) || (eightWideStyle > 4)) 
		{
			
			throw(new ParameterErrorException(""));
						
		}
		
		int success=printText(LabelPrint.label_put_textTSPL(startX,startY,tourVertical,LableFontSize,eightWideStyle,rotate,text));

		if (success==-1) {
			throw(new PrinterPortNullException(""));


		}else if (success==-3) {
			throw(new WriteException(""));
		}
		}
	
	/**
	 * 按指定区域写文字
	 * @param x1               区域起点x坐标
	 * @param y1               区域起点y坐标
	 * @param x2               区域终点x坐标
	 * @param y2               区域终点y坐标
	 * @param horPriAlign      水平方向对齐方式
	 * @param verPriAlign      垂直方向对齐方式
	 * @param tourVertical     是否竖向
	 * @param LableFontSize    横向放大倍数1-4
	 * @param eightWideStyle   竖向放大倍数1-4
	 * @param rotate            旋转角度 
	 * @param text             写入的内容
	 */
	public void drawTextTSPL(int x1, int y1, int x2,
			int y2, PAlign horPriAlign, PAlign verPriAlign, boolean tourVertical,int LableFontSize,int eightWideStyle,PRotate rotate,String text) throws WriteException,PrinterPortNullException,ParameterErrorException{

		if((x1 < 0) || (y1 < 0) ||(x2 < 0) || (x2 == 0)||(y2 < 0)||(y2 == 0)|| (x1 > this.paperWidthTSPL)|| (x1 == this.paperWidthTSPL)||(y1 == this.paperHeightTSPL) ||(y1 > this.paperHeightTSPL)||(x2 > this.paperWidthTSPL)||(y2 > this.paperHeightTSPL)||(LableFontSize < 1)||(LableFontSize > 4)||(eightWideStyle < 1)||(eightWideStyle > 4)||text.equals("")||text==null )
		{
		
			throw(new ParameterErrorException(""));
		}
		
		// The clamp uses paperWidth, the label-command width, rather than paperWidthTSPL, minus
		// the last border width.
		x2=(mLineWidth+x2>paperWidth)?paperWidth-mLineWidth:x2;

		int area_width = x2-x1;
		int area_height = y2-y1;
		
		// Utils.dealContentTL splits the text using the horizontal multiplier. Its entries are
		// [width string, text], as in the label version.
		Map<Integer,String[]> dealContent=Utils.dealContentTL(text, area_width, area_height, LableFontSize);

		for(int i=0;i<dealContent.size();i++)
		{
			int text_y = y1;

			int text_x=x1;
			if(horPriAlign == PAlign.CENTER){
				text_x=x1 + ((area_width - Integer.parseInt(dealContent.get(i)[0]))/2);
			}else if(horPriAlign == PAlign.END){
				text_x=x1 + (area_width - Integer.parseInt(dealContent.get(i)[0]));
			}

			// Line height is 24 dots times the vertical multiplier, from 24 for 1 up to 96 for 4.
			int text_height = (eightWideStyle == 1)?24:
				(eightWideStyle == 2)?48:
				(eightWideStyle == 3)?72:
				(eightWideStyle == 4)?96:24;

			if(verPriAlign == PAlign.CENTER){
				text_y=y1 + ((area_height - text_height*dealContent.size())/2);
			}else if(verPriAlign == PAlign.END){
				text_y=y2 - text_height*dealContent.size() ;
			}

			Log.i(TAG,"area_start_x:"+x1+"area_end_x"+x2+"areaWidth:"+area_width+"text_x:"+text_x+""+Integer.parseInt(dealContent.get(i)[0]));
			// Same spacing rule as the label version: each line below the first moves down one
			// line height plus 3 dots.
			text_y=(i==0)?text_y+i*text_height:text_y+i*text_height+i*3;
			String textcontent = dealContent.get(i)[1];
			
			// Each line goes through the single-point drawTextTSPL, so its checks run again. A
			// line placed outside the page throws after the earlier lines have already been sent.
			drawTextTSPL(text_x,text_y,tourVertical,LableFontSize,eightWideStyle,rotate,textcontent);
		}

		}
	/**
	 * 按起点坐标画条形码
	 * @param startX   起点X坐标
	 * @param startY   起点Y坐标
	 * @param bcType   条形码类型
	 * @param height   条形码的高度
	 * @param bcTextPos  条形码是否带可读字符
	 * @param direction  方向的旋转角度
	 * @param bcWide  窄BAR 条线在水平方向上的宽度
	 * @param bcHigh     宽BAR 条长度
	 * @param text    要存储的信息
	 */

	public void drawBarCodeTSPL(int startX, int startY, PBarcodeType bcType, int height, boolean bcTextPos,PRotate direction, int bcWide, int bcHigh,String text) throws WriteException,PrinterPortNullException,ParameterErrorException{
		
		
		// bcWide must be 1–3 and bcHigh 1–7. The height must be positive and within the page, and
		// text must not be null or empty.
		if((startX < 0)||(startY < 0)||(startX > this.paperWidthTSPL)||(startX==this.paperWidthTSPL)||(startY > this.paperHeightTSPL)||(startY==this.paperHeightTSPL)||(height < 0)||(height == 0)||(height > this.paperHeightTSPL)||(bcWide < 1)||(bcWide > 3)||(bcHigh < 1)||(bcHigh > 7)||(text == null)||(text.equals(""))){
			throw(new ParameterErrorException(""));
		}
		String type="";
		// Any type not matched keeps the initial type string.
		if(bcType==PBarcodeType.CODABAR)
		type="CODA";
			else if(bcType==PBarcodeType.CODE128)
		type="";
			else if(bcType==PBarcodeType.CODE39)
		type="";
			else if(bcType== PBarcodeType.CODE93)
		type="";
			else if(bcType==PBarcodeType.JAN8_EAN8)
		type="";
			else if(bcType==PBarcodeType.JAN3_EAN13)
		type="";
			else if(bcType==PBarcodeType.UPC_A)
		type="UPCA";
			else if(bcType==PBarcodeType.UPC_E)
		type="UPCE+5";
		
		// Rotate_0, and any value not listed, give 0 degrees.
		int r=0;
		if(direction==PRotate.Rotate_90)
			r=90;
		else if(direction==PRotate.Rotate_180 )
			r=180;
		else if(direction==PRotate.Rotate_270)
			r=270;
		// The flag for readable text is sent as 1 or 0.
		int success=printText(LabelPrint.label_put_drawBarcodeTSPL(startX,startY,type,height,bcTextPos?1:0,r,bcWide,bcHigh,text));
		if (success==-1) {
			throw(new PrinterPortNullException(""));

		}else if (success==-3) {
			throw(new WriteException(""));
		}
		}

	/**
	 * 按起点坐标画二维码
	 * @param startX   起点X的坐标
	 * @param startY   起点Y的坐标
	 * @param style    二维码的类型
	 * @param bcNarrow 窄宽
	 * @param bcWide  窄BAR的宽
	 * @param direction    方向的旋转角度
	 * @param text             二维码的内容
	 */
	public void draw2DBarCodeTSPL(int startX, int startY, TwoDarCodeType style,int bcNarrow, int bcWide, PRotate direction,String text) throws WriteException,PrinterPortNullException,ParameterErrorException{
		
		// Only the start point is checked here; size limits depend on the style below.
		if((startX < 0)||(startX > this.paperWidthTSPL)||(startX==this.paperWidthTSPL)||(startY < 0)||(startY > this.paperHeightTSPL)||(startY == this.paperHeightTSPL)){
			throw(new ParameterErrorException(""));
		}
		
		int r=0;
		if(direction==PRotate.Rotate_90)
			r=90;
		else if(direction==PRotate.Rotate_180 )
			r=180;
		else if(direction==PRotate.Rotate_270)
			r=270;

		if (style == TwoDarCodeType.QR) {
			// QR: bcNarrow 0–3 selects the error-correction string, and bcWide 1–6 sets the cell
			// width.
			if((bcNarrow < 0)||(bcNarrow > 3) || (bcWide < 1)||(bcWide > 6))
				throw(new ParameterErrorException(""));
			
			int errorlevel = bcNarrow;
			String Errorlevel = (errorlevel == 0) ? "" :
					(errorlevel == 1) ? "" :
					(errorlevel == 2) ? "" :
					(errorlevel == 3) ? "" :"";

			// The QR and DataMatrix branches ignore the send result, so they throw only
			// ParameterErrorException. Only PDF417 turns -1 and -3 into exceptions.
			printText(LabelPrint.label_put_drawQrcodeTSPL(startX, startY,Errorlevel,bcWide,r,text));

		}else if(style==TwoDarCodeType.DMATRIX){
			// DataMatrix: both sizes must be positive; bcNarrow is bounded by the page height and
			// bcWide by the page width.
			if((bcNarrow < 0)|| (bcNarrow==0) || (bcNarrow > this.paperHeightTSPL) || (bcWide < 0)||(bcWide==0) || (bcWide > this.paperWidthTSPL))
				throw(new ParameterErrorException(""));
			printText(LabelPrint.label_put_drawDataMatrixTSPL(startX, startY,bcWide,bcNarrow,text));

		}else if (style==TwoDarCodeType.PDF417) {
			if((bcNarrow < 0)|| (bcNarrow==0) || (bcNarrow > this.paperHeightTSPL) || (bcWide < 0)||  (bcWide==0)||  (bcWide > this.paperWidthTSPL))
				throw(new ParameterErrorException(""));

			// PDF417 receives the PRotate value itself, not the degree value r.
			int success=printText(LabelPrint.label_put_drawPDF417TSPL(startX, startY,bcWide,bcNarrow,direction,text));
			if (success==-1) {
				throw(new PrinterPortNullException(""));

			}else if (success==-3) {
				throw(new WriteException(""));
			}
		}
	}

	/**
	 * 按起点坐标画位图
	 * @param startX      起点X坐标
	 * @param startY      起点Y坐标
	 * @param bitmapMode  打印模式
	 * @param mBitmap        位图
	 */
	public void drawBitmapTSPL(int startX, int startY,int bitmapMode, Bitmap mBitmap) throws WriteException,PrinterPortNullException,ParameterErrorException{

		// The start point must be inside the page, and bitmapMode must be 0–2.
		if((startX < 0) || (startX > this.paperWidthTSPL) || (startX == this.paperWidthTSPL) || (startY < 0) || (startY > this.paperHeightTSPL) || (startY == this.paperHeightTSPL)||(bitmapMode < 0) || (bitmapMode > 2)) {
			throw(new ParameterErrorException(""));
		}
		
		// The header goes first. Bytes per row are width/8 truncated, so width 100 gives 12,
		// whereas drawGraphic rounds up. The pixel data follows, then CRLF, and the three writes
		// happen in that order.
		int success=printText(LabelPrint.label_put_drawGraphicTSPL(startX, startY,(mBitmap.getWidth()/8),mBitmap.getHeight(),bitmapMode));
		if (success==-1) {
			throw(new PrinterPortNullException(""));

		}else if (success==-3) {
			throw(new WriteException(""));
		}
        
		// Raw bytes from LabelPrint.bitmap2PrinterBytes, using the same bytes per row and height
		// as the header. The last argument is fixed at 2, independent of bitmapMode.
		int succ2=sendBytesData((LabelPrint.bitmap2PrinterBytes(mBitmap,(mBitmap.getWidth()/8),mBitmap.getHeight(),2)));
		
		if (succ2==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ2==-3) {
			throw(new WriteException(""));
		}
		// CRLF closes the bitmap data block.
		int succ3=printText("\r\n");
		
		if (succ3==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ3==-3) {
			throw(new WriteException(""));
		}
	}

	/**
	 * 按指定区域画位图
	 * @param startX          区域起点X坐标
	 * @param startY          区域起点Y坐标
	 * @param areaWidth       区域终点X坐标
	 * @param areaHeight      区域终点Y坐标
	 * @param horPriAlign     水平方向对齐方式
	 * @param verPriAlign     垂直方向对齐方式
	 * @param bitmapMode      位图模式
	 * @param srcbitmap       位图
	 */
	public void drawBitmapTSPL(int startX, int startY,int areaWidth,int areaHeight, PAlign horPriAlign, PAlign verPriAlign, int bitmapMode,Bitmap srcbitmap) throws WriteException,PrinterPortNullException,ParameterErrorException{

		// areaWidth and areaHeight are treated as the area's end coordinates and checked against
		// the page.
		if((startX < 0) || (startX > this.paperWidthTSPL) || (startX == this.paperWidthTSPL) || (startY < 0) || (startY > this.paperHeightTSPL) || (startY == this.paperHeightTSPL)|| (areaWidth < 0) || (areaWidth == 0)|| (areaWidth > this.paperWidthTSPL) || (areaHeight < 0) || (areaHeight == 0) || (areaHeight > this.paperHeightTSPL) || (bitmapMode < 0) || (bitmapMode > 2))
		{
		throw(new ParameterErrorException(""));
		}

		// Scaling to the source's own size produces a same-size bitmap.
		Bitmap bitmap = Bitmap.createScaledBitmap(srcbitmap, srcbitmap.getWidth(), srcbitmap.getHeight(), true);
		int text_height = bitmap.getHeight();
		int text_width = bitmap.getWidth();
		// Every horizontal position adds 5 dots. With startX 40, areaWidth 440 and width 200,
		// CENTER gives 40 + 5 + (440 - 40 - 200) / 2 = 145, and END gives 440 - 200 + 5 = 245.
		int text_x = startX+5;
		if (horPriAlign == PAlign.CENTER) {
			text_x = startX + 5 +((areaWidth - startX - text_width) / 2 );
			Log.i("",""+startX);
			Log.i("",""+areaWidth);
			Log.i("",""+startY);
			Log.i("",""+areaHeight);
			Log.i("",""+text_width);
			Log.i("",""+text_x);
		}else if (horPriAlign == PAlign.END) {
			text_x = (areaWidth -text_width + 5);
		}
	
		int text_y=startY;
		
		// Vertical placement: with startY 10, areaHeight 300 and height 100, CENTER gives 10 +
		// (300 - 10 - 100) / 2 = 105 and END gives 200, with no 5-dot offset.
		if (verPriAlign == PAlign.CENTER) {
			text_y = startY + ((areaHeight - startY - text_height)/2 );
			Log.i("",""+text_y);
		}else if (verPriAlign == PAlign.END) {
			text_y=areaHeight-text_height;
			
		}
		// The single-point drawBitmapTSPL checks the aligned point again; a negative position from
		// an image larger than its area throws ParameterErrorException.
		drawBitmapTSPL(text_x, text_y,bitmapMode,bitmap);
	}

	/**
	 * 打印张数(打印标签)
	 * @param nSets     打印张数
	 * @param nCopies   打印份数
	 */

	public void printTSPL(int nSets, int nCopies) throws WriteException,PrinterPortNullException,ParameterErrorException{
		
		// nSets must be 1–65535; nCopies must be 0 or more.
		if((nSets <1)||(nCopies < 0)||(nSets > 65535)){
		
			throw(new ParameterErrorException(""));
		}
		
		int success=printText(LabelPrint.label_printTSPL(nSets,nCopies));
		if (success==-1) {
			throw(new PrinterPortNullException(""));

		}else if (success==-3) {
			throw(new WriteException(""));
		}
		}

	/**
	 * 获取打印机状态
	 * return 打印机状态值
	 */
	public int getPrinterStatusTSPL() throws WriteException,ReadException,PrinterPortNullException {
		
		// Drains up to 20 pending bytes so an earlier reply is not taken for this status.
		byte[] clear = new byte[20];
		read(clear);
		
		int i = sendBytesData(new byte[]{});
		Log.i("", "向打印机写入数据的长度："+i);
		
		if (i==-1) {
			throw(new PrinterPortNullException(""));

		}else if (i==-3){
			throw(new WriteException(""));
		}
		
		byte[] scmd = new byte[16];
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		int j=-1;
		// Up to three reads into a 16-byte buffer. The retries stop early only when exactly one
		// byte arrives; a read of 0 bytes or of several bytes tries again.
		for (int k = 0; k < 3; k++) {
			j=read(scmd);
			
			if (j==1) {
				break;
			}		

		}
		
		// Only -1 raises ReadException. Any other result still decodes scmd[0], which stays 0 if
		// nothing was read, and so gives 0.
		if (j==-1) {
			throw(new ReadException(""));
		}

		byte a = scmd[0] ;
		
		final byte[] printMode = new byte[]{a};
		Log.i("",""+ Utils.bytesToHexString(printMode, printMode.length));
		Log.i("","查询到的byte值---------------------------------------------------------------------------++"+a);
		Log.i("",""+Utils.bytesToHexString(scmd,scmd.length));
		int ret = -1;
		
		// Status from the first byte: 0x00 gives 0, 0xC1 gives -2, 0x84 gives -1 (ret keeps its
		// initial value), and anything else gives -3.
		if(a==0x00)
			ret = 0;//表示未打印或者打印完成
		
		else if (a==(byte) 0xC1)
			ret=-2;
		
		else if(a!=(byte) 0x84)
			ret=-3;//异常错误
		
		return ret;
		}

	/**
	 * 设置编码
	 * @param CodeType   编码类型
	 */
	public void setCharsetNameTSPL(String CodeType) throws ParameterErrorException{
		if(!(CodeType.equals(""))&&(!(CodeType.equals(""))) && (!(CodeType.equals(""))) && (!(CodeType.equals("")))){

			throw(new ParameterErrorException(""));
		}
	
		// printText uses this charset for every later string.
		charsetName = CodeType;
		
	}

	/**
	 * 设置走纸
	 * @param flag   true-回退 false-前进
	 * @param nPaper 纸张数
	 */
	public void setPaperbackOrPaperFeedTSPL(boolean flag, int nPaper) throws PrinterPortNullException,WriteException,ParameterErrorException {

		// nPaper must be 1–1000 in both directions, but only BACKFEED sends it; FORMFEED takes no
		// count.
		if (nPaper>1000||nPaper<1) {
			throw new ParameterErrorException("");
		}
		
		if (flag) {
			int success=printText("BACKFEED "+nPaper+"\r\n");
			if (success==-1) {
				throw(new PrinterPortNullException(""));

			}else if (success==-3) {
				throw(new WriteException(""));
			}
		} else {
			int success=printText("FORMFEED\r\n");
			if (success==-1) {
				throw(new PrinterPortNullException(""));

			}else if (success==-3) {
				throw(new WriteException(""));
			}
			}
		}

	/**
	 * 设置区域反色
	 * @param x  起点x坐标
	 * @param y  起点y坐标
	 * @param x2 终点x坐标
	 * @param y2 终点y坐标
	 */

	public void reverseAreaTSPL(int x, int y, int x2,int y2) throws PrinterPortNullException,WriteException,ParameterErrorException{
		
		// The start point must be inside the page; the end point must be positive and within the
		// page.
		if((x < 0)||(x > this.paperWidthTSPL)||(x == this.paperWidthTSPL)||(y < 0)||(y>this.paperHeightTSPL)||(y==this.paperHeightTSPL)||(x2<0)||(x2==0)||(x2>this.paperWidthTSPL)||(y2<0)||(y2>this.paperHeightTSPL)||(y2==0))
			throw(new ParameterErrorException(""));

	     int success=printText("REVERSE "+x+""+y+""+x2+""+y2+"\r\n");

	     if (success==-1) {
				throw(new PrinterPortNullException(""));

			}else if (success==-3) {
				throw(new WriteException(""));
			}
		}

	/**
	 * 区域清除
	 * @param x  起点x坐标
	 * @param y  起点y坐标
	 * @param x2 终点x坐标
	 * @param y2 终点y坐标
	 */
	public void eraseAreaTSPL(int x, int y, int x2,int y2)  throws PrinterPortNullException,WriteException,ParameterErrorException{
		
		// Same bounds as reverseAreaTSPL.
		if((x < 0)||(x > this.paperWidthTSPL)||(x ==this.paperWidthTSPL)||(y < 0)||(y>this.paperHeightTSPL)||(y==this.paperHeightTSPL)||(x2<0)||(x2==0)||(x2>this.paperWidthTSPL)||(y2<0)||(y2>this.paperHeightTSPL)||(y2==0))
			throw(new ParameterErrorException(""));

		int success=printText("ERASE "+x+""+y+""+x2+""+y2+"\r\n");
	     if (success==-1) {
				throw(new PrinterPortNullException(""));

			}else if (success==-3) {
				throw(new WriteException(""));
			}	}

	/**
	 * 打印机参数设置
	 * @param item   配置项编号
	 * @param value  配置项值
	 */
	public void setPrinterTSPL(int item,int value) throws PrinterPortNullException,WriteException,ParameterErrorException{
		/*
		 *配置项编号，命令：
		 *0  DIRECTION (0/1)
		 *1  FEED 走纸值(0-1000点)
		 *2  SET REPRINT 重打设置（0-OFF 1-ON）
		 *3  SPEED 速度参数
		 *4  DENSITY 浓度参数（0-15）
		 *5  SHIFT   漂移参数（-203-203）
		 *6  OFFSET  逼近参数（-203-203点，发送时除以8）
		 *7  FORMFEED 进标签
		 *8  HOME 初始化标签定位
		 *9  SET PRINTKEY开关打印键（0-关闭  1-打开）
		 *10 SET KEY1开关F1键（0-关闭 1-打开）
		 *11 SET KEY2开关F2键（0-关闭 1-打开）
		 *12 SET TEAR  开关撕离功能（0-关闭 1-打开）
		 *13 SET PEEL  开关连续撕标签功能(0-关闭 1-打开)
		 */
		if((item < 0)||(item > 13))
			throw(new ParameterErrorException(""));

		// Each case checks value, sends one command, and turns -1 and -3 into exceptions.
		switch (item) {
		case 0:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));
			
			int success=printText("DIRECTION "+value+"\r\n");
			if (success==-1) {
				throw(new PrinterPortNullException(""));

			}else if (success==-3) {
				throw(new WriteException(""));
			}
		break;
		
		case 1:
			if((value < 0)||(value > 1000))
				throw(new ParameterErrorException(""));
		
			
			int succ2=printText("FEED "+value+"\r\n"); 
			if (succ2==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ2==-3) {
				throw(new WriteException(""));
			}
			break;
			
		case 2:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));

			if(value==0){
				int succ3=printText("SET REPRINT OFF\r\n");
				if (succ3==-1) {
					throw(new PrinterPortNullException(""));
				}else if (succ3==-3) {
					throw(new WriteException(""));
				}
			}
		else if(value==1){
			int succ4= printText("SET REPRINT ON\r\n");
			if (succ4==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ4==-3) {
			throw(new WriteException(""));
		}

		}
		break;
			
		case 3:
			// Speed has only a lower bound.
			if(value < 0 )
				throw(new ParameterErrorException(""));

			int succ5 = printText("SPEED "+value+"\r\n");
			if (succ5==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ5==-3) {
				throw(new WriteException(""));
			}
			Log.i("",""+value);
			break;

		case 4:
			if((value <0)||(value >15))
				throw(new ParameterErrorException(""));

			
			int succ6=printText("DENSITY "+value+"\r\n");
			if (succ6==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ6==-3) {
				throw(new WriteException(""));
			}
			Log.i("",""+value);
			break;

		case 5:
			if((value < -203) || (value > 203)) 
				throw(new ParameterErrorException(""));


			int succ7=printText("SHIFT "+value+"\r\n");
			if (succ7==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ7==-3) {
				throw(new WriteException(""));
			}
			Log.i("",""+value);
			break;

		case 6:
			if((value < -203) || (value > 203)) 
				throw(new ParameterErrorException(""));

			// value is divided by 8.0 and sent as a decimal: 100 becomes 12.5 and 16 becomes 2.0.
			int succ8=printText("OFFSET "+(value/8.0)+""); 
			if (succ8==-1) {
				
			throw(new PrinterPortNullException(""));

		}else if (succ8==-3) {
			throw(new WriteException(""));
		}
			break;

		case 7:
			// FORMFEED and HOME ignore value.
			int succ9=printText("FORMFEED\r\n"); 
			if (succ9==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ9==-3) {
				throw(new WriteException(""));
			}
			break;

		case 8:
			int succ10= printText("HOME\r\n"); 
			
			if (succ10==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ10==-3) {
				throw(new WriteException(""));
			}
			break;

		case 9:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));

			if(value==0){
				int	succ11=printText("SET PRINTKEY OFF\r\n"); 
				  if (succ11==-1) {
					  throw(new PrinterPortNullException(""));

				  }else if (succ11==-3) {
					  throw(new WriteException(""));
				  }
			}else if (value==1) {
				  int	succ12=printText("SET PRINTKEY ON\r\n"); 
				if (succ12==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ12==-3) {
					throw(new WriteException(""));
				}
			}
			break;

		case 10:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));

			if(value==0){
				int	succ13=printText("SET KEY1 OFF\r\n"); 
				if (succ13==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ13==-3) {
					throw(new WriteException(""));
				}
			}else if(value==1){
				int	succ14=printText("SET KEY1 ON\r\n"); 
				if (succ14==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ14==-3) {
					throw(new WriteException(""));
				}
			}
			break;

		case 11:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));

			if(value==0){
				int succ15=printText("SET KEY2 OFF\r\n"); 
				if (succ15==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ15==-3) {
					throw(new WriteException(""));
				}
			}else if(value==1){
				int succ16=printText("SET KEY2 ON\r\n"); 
				if (succ16==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ16==-3) {
					throw(new WriteException(""));
				}
			}
			break;
			
		case 12:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));

			if(value==0){
				int succ17=printText("SET TEAR OFF"+"\r\n");
				if (succ17==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ17==-3) {
					throw(new WriteException(""));
					}
			}else if(value==1){
				int succ18=printText("SET TEAR ON"+"\r\n");
				if (succ18==-1) {
					throw(new PrinterPortNullException(""));
				}else if (succ18==-3) {
					throw(new WriteException(""));
					}
			}
			Log.i("","PrinterInstance_SS-----------------Tear---------"+value);
			break;
					
		case 13:
			if(!((value==0)||(value==1)))
				throw(new ParameterErrorException(""));

			if(value==0){
				int succ19=printText("SET PEEL OFF"+"\r\n");
				if (succ19==-1) {

					throw(new PrinterPortNullException(""));

				}else if (succ19==-3) {
					throw(new WriteException(""));
					}
			}else if(value==1){
				int succ20=printText("SET PEEL ON"+"\r\n");
				if (succ20==-1) {
					throw(new PrinterPortNullException(""));

				}else if (succ20==-3) {
					throw(new WriteException(""));
					}
			}
			Log.i("","PrinterInstance_SS-----------------PEEL----------"+value);
			break;
		}
	}

	/**
	 * 打开钱箱
	 * @param onTime   保持脉冲电平的时间
	 * @param offTime  开脉冲和关下一个脉冲之间的时间
	 */

	public void openCashBoxTSPL(int onTime, int offTime) throws PrinterPortNullException,WriteException,ParameterErrorException{
		
		// Both pulse times must be 0–255; drawer 0 is fixed in the command.
		if((onTime < 0)||(onTime > 255)||(offTime < 0)||(offTime>255)){

			throw(new ParameterErrorException(""));
		}
		int succ1=printText("CASHDRAWER 0,"+onTime+""+offTime+"\r\n");

		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}
	
	/**
	 * 获取打印机型号
	 * return 打印机型号
	 */
	public String getPrinterNameTSPL() throws ReadException,PrinterPortNullException,WriteException{
		// Same drain, send, 100 ms wait and retry pattern as getPrinterStatusTSPL, except that any
		// positive read ends the retries.
		String pName = null;
		byte[] scmd = new byte[20];
		read(scmd);
		int succ1=printText("");

		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
		byte[] scmd1 = new byte[16];
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		int j=-1;
		for (int k = 0; k < 3; k++) {

			j=read(scmd1);
				
			if (j>0) {
				break;
			}		

		}
		
		if (j==-1) {

			throw(new ReadException(""));
		}
		try {
            // Decodes the whole 16-byte buffer rather than just j bytes, so unread positions
            // appear as NUL characters. Non-ASCII bytes come out as replacement characters after
            // the default-charset decode and the ASCII re-decode.
            byte[] s = new String(scmd1).getBytes("utf-8");

            pName = new String(s, "ascii");
	 }
	catch (UnsupportedEncodingException e) { 
        e.printStackTrace();
         // Reached only when an encoding is unsupported; pName is still null, so null is returned.
         Log.i("","返回的打印机的型号的字符串----------------------------------："+pName);
} 
		
		return pName;
	}

	/**
	 * 设置标签类型
	 * @param labels   标签类型
	 * @param gap      标签间隙
	 */
	public void setBlineTSPL(int labels, int gap) throws PrinterPortNullException,WriteException,ParameterErrorException{
		
		// labels must be 0–203 and gap no larger than the page height; both are divided by 8 when
		// sent, so 80 becomes 10.
		if((labels < 0)||(labels > 203)||(gap < 0)||(gap >this.paperHeightTSPL)){

			throw(new ParameterErrorException(""));

		}
		int succ1=printText("BLINE "+labels/8+""+gap/8+"");
		
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}

	/**
	 * 设置标签类型
	 * @param labels   标签类型参数
	 * @param gap      标签间隙参数
	 */
	public void setGAPTSPL(int labels, int gap) throws PrinterPortNullException,WriteException,ParameterErrorException{
		// Here values are sent as given, so gap is limited to paperHeightTSPL / 8, which is 187
		// with the default height of 1500.
		if((labels < 0)||(labels > 25)||(gap < 0)||(gap >this.paperHeightTSPL/8)){
			throw(new ParameterErrorException(""));
		}
		int succ1=printText("GAP "+labels+""+gap+"");
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
		Log.i("",""+labels+""+gap);
	}

	/**
	 * 选择编码
	 * @param codePageType   某种编码类型
	 */

	public void selectCodePageTSPL(int codePageType) throws PrinterPortNullException,WriteException,ParameterErrorException{
		if(codePageType < 0)
			throw(new ParameterErrorException(""));
		// Any non-negative code page outside the ten listed, such as 936, is replaced by 437.
		if((codePageType != 437) && (codePageType != 850) && (codePageType != 852) && (codePageType != 860) && (codePageType != 863) && (codePageType != 865) && (codePageType != 1250) && (codePageType != 1252) && (codePageType != 1253) && (codePageType != 1254) )
			codePageType=437;//不支持的代码页改用437
		
		int succ1=printText("CODEPAGE "+codePageType+"\r\n");
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}

	/**
	 * 选择字符集
	 * @param countryType   字符集代码
	 */
	public void selectCountryTSPL(int countryType) throws PrinterPortNullException,WriteException,ParameterErrorException{
		String countrycode = "";
		if(countryType < 0)
			throw(new ParameterErrorException(""));

		// A code without a case, such as 86, sends COUNTRY with the initial countrycode.
		switch(countryType){
		case 1:
			countrycode = "";
			break;
		case 2:
			countrycode = "";
			break;
		case 3:
			countrycode = "";
			break;
		case 39:
			countrycode = "";
			break;
		case 42:
			countrycode = "";
			break;
		case 44:
			countrycode = "";
			break;
		case 45:
			countrycode = "";
			break;
		case 46:
			countrycode = "";
			break;
		case 47:
			countrycode = "";
			break;
		case 49:
			countrycode = "";
			break;
		case 33:
			countrycode = "";
			break;
		case 34:
			countrycode = "";
			break;
		case 61:
			countrycode = "";
			break;
		}
		int succ1=printText("COUNTRY "+countrycode+"\r\n");
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}

	/**
	 * 设置声音
	 * @param level    设置声音等级
	 * @param interval 时间间隔1-4095
	 */
	public void beepTSPL(int level,int interval) throws PrinterPortNullException,WriteException,ParameterErrorException{
		
		// level must be 1–9 and interval 1–4095.
		if((level < 1) || (level>9) || (interval < 1) || (interval >4095)){
			throw(new ParameterErrorException(""));
			
		}
		int succ1=printText("SOUND "+level+""+interval+"");
		
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}

	/**
	 * 向打印机发送DOWNLOAD命令
	 * @param compressed   是否压缩
	 * @param mBitmap      位图数据
	 * @param filename     TSPL文件的名称
	 * @param ctx          上下文
	 */

	@SuppressLint("NewApi")
	public void downloadBitmap2PrinterTSPL(boolean compressed, Bitmap mBitmap, String filename,Context ctx) throws PrinterPortNullException,WriteException,ParameterErrorException {
		if (filename.equals("")) {
			throw(new ParameterErrorException(""));
		}
		// Data size is bytes per row (width/8, truncated) times height, so a 200 by 100 bitmap
		// gives 25 × 100 = 2500.
		int bytesPerRow = mBitmap.getWidth()/8;
		int height = mBitmap.getHeight();
		int dataSize = bytesPerRow*height;
		int succ1=printText("DOWNLOAD \""+filename+""+dataSize+"");
		Log.e("", "------------------------DOWNLOAD \""+filename+""+dataSize+"");
		Log.e("", ""+mBitmap.getWidth());
		Log.e("", ""+height);
		Log.e("", "getByteCount()方法算下的字节数--------------------------------"+mBitmap.getByteCount());
		Log.e("", "getRowbyte()方法算下的字节数--------------------------------"+mBitmap.getRowBytes()*mBitmap.getHeight());
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
		int succ2;
		// compressed only chooses which of two trailing strings follows the DOWNLOAD header.
		if (compressed) {
			succ2=printText("");
		} else {
			succ2=printText("\r\n");
		}
		if (succ2==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ2==-3) {
			throw(new WriteException(""));
			}
	}

	public void putBitmapTSPL(String filename, int x, int y) throws PrinterPortNullException,WriteException,ParameterErrorException{
		// The point must be inside the page, and the file name must not be empty.
		if((x < 0)||(x > this.paperWidthTSPL)||(x == this.paperWidthTSPL)||(y < 0)||(y > this.paperHeightTSPL)||(y == this.paperHeightTSPL)||filename.equals(""))
			throw(new ParameterErrorException(""));

		int succ1=printText("PUTBMP "+x+""+y+""+filename+"");
		Log.e("", "--------------------------------PUTBMP "+x+""+y+""+filename+"");
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}

	/**
	 * 向打印机写入数据（TSPL命令）
	 * @param str            命令内容
	 */
	
	public void sendStrToPrinterTSPL(String str) throws PrinterPortNullException,WriteException,ParameterErrorException{
		if((str.equals("")) || (str == null))
			throw(new ParameterErrorException(""));
			// The command string is sent as given with the current charset; nothing is appended.
			int succ1=printText(str);
		if (succ1==-1) {
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
	}

	/**
	 * 打印自检页
	 */
	public void printSelfTestTSPL() throws WriteException,PrinterPortNullException{
		   int succ1=printText("SELFTEST\r\n");
			if (succ1==-1) {
				throw(new PrinterPortNullException(""));

			}else if (succ1==-3) {
				throw(new WriteException(""));
				}
	}

	/**
	 * 设置打印区域的参考点
	 * @param x1    基准点位置x坐标
	 * @param y1    基准点位置y坐标
	 */
	public void setLabelReferenceTSPL(int x1,int y1) throws WriteException,PrinterPortNullException,ParameterErrorException{
		
		// x1 and y1 are in units of 8 dots and are multiplied by 8 when sent. With width 440, x1
		// must be below 55, and an x1 of 10 is sent as 80.
		if((x1 < 0)|| (x1 > paperWidthTSPL/8) || (x1 == paperWidthTSPL/8)|| (y1 < 0) || (y1 > paperHeightTSPL/8)	|| (y1 == paperHeightTSPL/8))

			throw(new ParameterErrorException(""));

		int succ1 = printText("REFERENCE "+x1*8+""+y1*8+"\r\n");
		if (succ1==-1) {
			
			throw(new PrinterPortNullException(""));

		}else if (succ1==-3) {
			throw(new WriteException(""));
			}
		
	}
	
	/*****************************ESC/POS命令部分**************************************/
	
	/**初始化操作*/
	public void initPrinter() {
		sendBytesData(new byte[]{});
	}
	
	/**
	 * 设置左边距
	 * @param margin对应左边距的数字
	 */
	public void setLeftMargin(int margin) {
		// Margin as two bytes, low byte then high: 300 is sent as 44, 1.
		sendBytesData(new byte[]{0x1D,0x4c,(byte) (margin %256),(byte) (margin/256)});
	}

	/** 设置字体 */
	public void setFont(int fontStyle, int zoomWidth,int zoomHeight,int bold,int underline) {
		byte code0 = 0x00;
		// Bits of the first mode byte: fontStyle is bit 0, bold bit 3 and underline bit 7, each
		// forced to 0 or 1. All three set give 0x89.
		fontStyle =(fontStyle != 0 && fontStyle != 1)?0 : fontStyle;
		bold = (bold != 0 && bold != 1)?0 : bold;
		underline =(underline != 0 && underline != 1)?0 : underline;
		code0 = (byte) (code0 | fontStyle | (bold << 3) | (underline << 7));
		sendBytesData(new byte[]{0x1B,0x21,code0});
		
		byte code1 = 0x00;
		// Zoom factors 0–7 are packed with width in the high nibble and height in the low nibble,
		// so width 2 and height 1 give 0x21. Out-of-range factors become 0.
		zoomWidth=(zoomWidth<0||zoomWidth>7)?0:zoomWidth;
		zoomHeight=(zoomHeight<0||zoomHeight>7)?0:zoomHeight;
		code1=(byte) (code1 | (zoomWidth << 4) | zoomHeight);
		sendBytesData(new byte[]{0x1D,0x21,code1});
	}
	
	/** 设置打印机*/
	public void setPrinter(int printerItem,int value) {
		// Three-byte command: printerItem picks the first two bytes and value becomes the third.
		// An item without a case sends two zero bytes followed by value.
		byte[] buf = new byte[3];
		switch (printerItem) {
		case 0://打印并走纸
			buf[0] = 27;
			buf[1] = 74;
			break;
		    
		case 4:

			buf[0] = 0x1B;
			buf[1] = 0x56;

			break;
			
		case 11:
			
			buf[0] = 0x1b;
			buf[1] = 0x20;
		
		break;
			
		case 1:
			
			buf[0] = 0x1B;
			buf[1] = 0x64;
			
			break;
			
		case 13:
			buf[0] = 0x1B;
			buf[1] = 0x61;
			
			// Item 13 limits value to 0–2.
			if(value > 2 || value < 0) {
				value  = 0;
			}
			
		   break;
		}
			
		buf[2] = (byte) value;
		sendBytesData(buf);
	}

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

	/** 切纸*/
	public void cutPaper(int paperCut, int feedPaperCount) {
		byte[] code = new byte[4];
		// Modes 0x30 and 0x31 send a zero feed count; the fourth byte is written for every mode.
		if (paperCut == 0x30 || paperCut == 0x31) {
			feedPaperCount = 0;
		}
		code[0] = 0x1D;
		code[1] = 0x56;
		code[2] = (byte) paperCut;
		code[3] = (byte) feedPaperCount;
		sendBytesData(code);
	}

    /** 响铃 */
	public void ringBuzzer(int mode) {
		sendBytesData(new byte[]{0x1D,0x69,(byte)mode});
	}

	/**
	 * 是否缺纸 true:无纸
	 * @return
	 */
	public boolean isPaperOut() {
		// True only when getCurrentStatus returns -2; a failed read (-1) gives false.
		return (getCurrentStatus() == -2);
	}

	/**
	 * 是否为将要缺纸
	 * @return true:将要缺纸
	 */
	public boolean isPaperWillOut() {
		// True only when getCurrentStatus returns -3; a byte that also matches 0x60 returns -2
		// first, so this gives false for it.
		return (getCurrentStatus() == -3 );
	}

	/**
	 * 获取打印机状态
	 * @return 0:正常 -1:读取失败 -2:缺纸 -3:将要缺纸 -4:纸舱盖开盖
	 */
	public int getCurrentStatus() {
		int status = 0;
		// Two request rounds, 100 ms apart, before any reply is read.
		for(int i = 0; i< 2;i++) {//两次请求状态
			sendBytesData(new byte[]{});
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		int len = -1;
		byte needBtyes = -1;
		// Up to three reads of 16 bytes. A multi-byte read keeps its last non-zero byte and stops.
		// A single non-zero byte stops. A single zero byte or an empty read tries again, and 65535
		// returns -1.
		for(int x = 0; x< 3;x++) {
			byte[] buff = new byte[16];
			len = read(buff);
			Log.i(TAG,"readLen"+":"+len);
			if (len > 1 && len < 65535) {
				for (int i = 0; i < len; i++) {
					Log.i("status1", i+""+buff[i]+"");

					if (buff[i] != 0) {
						needBtyes = buff[i];
					}
				}
				break;
			} else if (len == 1) {
				needBtyes = buff[0];
				if (needBtyes != 0) {
					Log.i("status1", needBtyes+"");

					needBtyes = buff[0];
					break;
				} else {
					Log.i("status1", "");
				}
			} else if (len == 65535) {
				return -1;
			}
		}

		// Fails when the last read returned nothing.
		if (len <= 0)return -1;
		Log.e(TAG, needBtyes+"");
		// Bits are checked in order: both 0x60 bits set gives -2, then both 0x0c bits set gives
		// -3. For example, 0x6C gives -2 and 0x0C gives -3.
		if ((needBtyes & 0x60) == 0x60) return -2;
		if((needBtyes & 0x0c ) == 0x0c) return -3;

		// A second request-and-read round follows. If it yields no non-zero byte, needBtyes keeps
		// the value from the first round.
		for (int i = 0; i < 2; i++) {
			sendBytesData(new byte[]{});
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			for (int x = 0; x< 3;x++) {
				byte[] buff = new byte[16];
				len = read(buff);
				Log.i(TAG,"readLen"+":"+len);
				if (len > 1 && len < 65535) {
					for (int i = 0; i < len; i++) {
						Log.i("status1", i+""+buff[i]+"");

						if (buff[i] != 0) {
							needBtyes = buff[i];
						}
					}
					break;
				} else if (len == 1) {
					needBtyes = buff[0];
					if (needBtyes != 0) {
						Log.i("status1", needBtyes+"");

						needBtyes = buff[0];
						break;
					} else {
						Log.i("status1", "");
					}
				} else if (len == 65535) {
					return -1;
				}
			}
			if (len <= 0)return -1;
			Log.e(TAG, needBtyes+"");
			// A byte with both 0x0c bits set has already returned -3, so -4 needs bit 0x04 with
			// bit 0x08 clear; for example, 0x04 gives -4. Otherwise the result is 0.
			if ((needBtyes & 0x04) == 0x04) return -4;
		return status;
	}

	/**
	 * 获取打印机打印进程。
	 * @param  SB-->打印结果
	 * @param  timeoutMillisecond-->超时
	 * @return 0-->已经打印完成
	 * 		  -1-->查询异常
	 * 		  -2-->仍在打印中
	 * 		  -3-->因为缺纸未打印完成
	 * 		  -4-->打印中途出现纸盖开盖
	 * 		  -5-->状态查询失败
	 * 		  -6-->write失败
	 * 		  -7-->read成功，但是指令不符合
	 *
	 */
	public int getPrintingStatus(StringBuffer SB,int timeoutMillisecond) {
		// Drains old data, tries the request up to three times, waits 100 ms, then polls for a
		// reply every 500 ms. A fixed seven-byte reply means done (0). Silence is explained
		// through getCurrentStatus, and any exception gives -1.
		try {
			byte[] buff = new byte[16];
			int len = read(buff);
			int writeSuccess = 0;
			if(len!=0) {
				Log.e("", "read() old data this.tempReadBytes!=null!");
			}
			Log.i("", "");
			for(int i = 0; i < 3; i++) {
				//发送空包
				writeSuccess = sendBytesData(new byte[]{});
				if (writeSuccess>0) {
					Log.i("", "write ok!");
					break;
				}
			}
			// If the last attempt failed: a readable status means the printer can still be reached
			// (-1), and an unreadable one gives -6.
			if(writeSuccess < 0) {
				int myStstus = getCurrentStatus();
				Log.e("", "write failed! getPrinterStatus is:"+myStstus);
				if(myStstus != -1) {
					SB.append("");
					return -1;
				} else {
					SB.append("");
					return -6;
				}
			}

			Thread.sleep(100);
			// Read attempts are the timeout minus 300 ms, divided into 500 ms steps. 3300 ms gives
			// 6 attempts and 800 ms gives 1. Under 800 ms there are none, so len stays 0.
			int tryToReadCount = (timeoutMillisecond - 100 - 200)/500;
			Log.e("", "read count="+tryToReadCount+"");
			buff = new byte[16];
			len = 0;
			while(tryToReadCount > 0) {
				len = read(buff);
				if(len == 0) {
					Log.d("", "sleep(500)...");
					Thread.sleep(500);
					Log.d("", ""+((timeoutMillisecond/500)-tryToReadCount)+"");
				} else {
					Log.d("", "read1  is not null!");
					break;
				}
				tryToReadCount--;
			}
			Log.i(TAG,"readLen0"+":"+len);
			int allzero = 1;
			for(int i = 0; i < len; i++) {
				if(buff[i] != 0) {
					allzero = 0;
					break;
				}
			}
			// After a silent timeout: status 0 gives -2 (still printing), -2 gives -3 (no paper),
			// -4 gives -4 (cover open) and -1 gives -5. Status -3 falls through to the length
			// check and returns -7.
			if(len == 0) {
				Log.d("","timeout and read pReadBytes is null!");
				int myStstus = getCurrentStatus();
				Log.e("", "read failed! and getPrinterStatus is:"+myStstus);
				if(myStstus == 0 ) {
					SB.append("未打印完成，正在打印中！");
					return -2;
				} else if(myStstus == -2) {
					SB.append("未打印完成，因为缺纸！");
					return -3;
				} else if(myStstus == -4) {
					SB.append("打印未完成，纸舱盖开盖！");
					return -4;
				} else if(myStstus == -1) {
					SB.append("");
					return -5;
				}
			}
			// A reply shorter than seven bytes is treated as an unexpected reply.
			if(len < 7) {
				Log.e("", "pReadBytes.length!=7 pReadBytes.length="+buff.length);
				return -7;
			} else {
				XLog.i("","读到7个以上数据是:"+Utils.bytesToHexString(buff, len));
			}
			// Only this exact seven-byte sequence counts as completion; any other reply of seven
			// or more bytes returns -7.
			if(buff[0] == 0x37
					&& buff[1] == 0x22
					&& buff[2] == 0x31
					&& buff[3] == 0x32
					&& buff[4] == 0x33
					&& buff[5] == 0x34
					&& buff[6] == 0
					) {
				XLog.i("","恭喜。打印已经完成！");
				SB.append("当前打印已经完成");
				return 0;
			} else {
				SB.append("");
				return -7;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("","fdh at PrinterInstance_SS.java getPrintingStatus() Exception! ex.getMessage()="+e.getMessage());
			SB.append("");
			return -1;
		}
	}

	/**
	 * 设置打印浓度
	 * @param density 0-14
	 * @return boolean
	 */
	public boolean setPrintDesity(int density) {

		// Checks the static singleton, not this, then the range 0–14, before delegating. An
		// out-of-range value returns false without sending anything.
		if (null == mPrinter) {
			return false;
		}

		if (density < 0 || density >14) {
			return false;
		}

		PrintUtils.setPrintDesity(density);
		return true;
	}

	/**
	 * 设置打印速度
	 * @param print_speed 0-4
	 * @return boolean
	 */
	public boolean setPrintSpeed(int print_speed) {
		// Speed must be 0–4; otherwise false is returned and nothing is sent.
		if (null == mPrinter) {
			return false;
		}

		if (print_speed < 0 || print_speed >4) {
			return false;
		}

		PrintUtils.setPrintSpeed(print_speed);
		return true;
	}

	/**
	 * 设置打印质量
	 * @param print_qulity 0-2
	 * @return boolean
	 */
	public boolean setPrintQulity(int print_qulity) {
		// Quality must be 0–2.
		if (null == mPrinter) {
			return false;
		}

		if (print_qulity > 2 || print_qulity <0) {
			return false;
		}
		PrintUtils.setPrintQulity(print_qulity);
		return true;
	}

	/**
	 * 设置纸张类型
	 * @param page_type 0-2
	 * @return boolean
	 */
	public boolean setPageType(int page_type) {
		// Paper type must be 0–2.
		if (null == mPrinter) {
			return false;
		}

		if (page_type >2 || page_type <0) {
			return false;
		}
		PrintUtils.setPageType(page_type);
		return true;
	}

	/**
	 * 获取打印机状态
	 * @param type 1-4
	 * @return  int
	 */

	public int getPrinterStatus(int type) {
		// Returns -1 both when there is no printer and for a type outside 1–4.
		if (null == mPrinter) {
			return -1;
		}
		if (type >4 || type <1) {
			return -1;
		}

		return PrintUtils.getPrinterStatus(type);
	}

	/**
	 * 查询打印机信息
	 * @param label_type 65-70
	 * @return String
	 */
	public String findPrinterInfo(int label_type) {
		// Returns null when there is no printer or when label_type is outside 65–70.
		if (null == mPrinter) {
			return null;
		}

		if (label_type <65 || label_type > 70) {
			return null;
		}

		return PrintUtils.sendFindPrint(label_type);
	}


	/**
	 * 打印进度查询
	 * @param label_type 1或2
	 * @return int
	 */
	public int queryPrintingStatus(int label_type) {
		// Only 1 and 2 are passed on; anything else returns -1.
		if (null == mPrinter) {
			return -1;
		}

		if (label_type != 1 && label_type !=2) {
			return -1;
		}

		return PrintUtils.queryPrintingStatus(label_type);
	}

	/**
	 * 查询页面
	 * @return Array
	 */
	public int[] queryLen() {
		// Returns null when there is no printer; otherwise it returns PrintUtils' array unchanged.
		if (null == mPrinter) {
			return null;
		}

		return PrintUtils.queryLen();
	}

	/**
	 * 查询电量
	 * @return byte[]
	 */
	public byte[] getPrintV() {
		// Battery query through PrintUtils; null when there is no printer.
		if (null == mPrinter) {
			return null;
		}
		return PrintUtils.queryBattery();
	}

	/**
	 * 打印机连接状态
	 * @return int
	 */
	public int queryConnectStatus() {
		// Returns -1 when there is no singleton, otherwise PrintUtils' connection status.
		if (null == mPrinter) {
			return -1;
		}
		return PrintUtils.queryConnectStatus();
	}

	/**
	 * 画垂直线条
	 * @param startx
	 * @param starty
	 * @param lineWidth
	 * @return boolean
	 */
	public boolean drawLine(int startx,int starty,int lineWidth) {
		if (null == mPrinter) {
			return false;
		}

		// Rejects any negative argument before delegating to PrintUtils.drawVerticalLine.
		if (startx < 0 || starty < 0 || lineWidth < 0) {
			return false;
		}
		PrintUtils.drawVerticalLine(startx, starty, lineWidth);
		return true;
	}

	/**
	 * 关机
	 * @return boolean
	 */
	public boolean powerOff() {
		// Returns true once the power-off request has been handed to PrintUtils.
		if (null == mPrinter) {
			return false;
		}

		PrintUtils.powerOff();
		return true;
	}

	/**
	 * @param position 0-7
	 * @return boolean
	 */
	public boolean onPrintDownPrinter(int position) {
		if (null == mPrinter) {
			return false;
		}

		// position must be 0–7.
		if (position <0 || position >7) {
			return false;
		}

		PrintUtils.onPrintDownPrinter(position);
		return true;
	}

	/**
	 * 下载图片到打印机
	 * @param bitmap
	 * @param position 0-7
	 * @return boolean
	 */
	public boolean onDownImgIntoPrinter(Bitmap bitmap,int position) {
		if (null == mPrinter) {
			return false;
		}

		// Checks the bitmap for null before the position range.
		if (null == bitmap) {
			return false;
		}

		if (position <0 || position >7) {
			return false;
		}

		PrintUtils.onDownImgIntoPrinter(bitmap,position);
		return true;
	}

	/**
	 * 打印标签
	 * @param bitmap
	 * @param posX
	 * @param posY
	 * @return boolean
	 */
	public boolean printLabel(Bitmap bitmap,int posX,int posY) {
		if (null == mPrinter) {
			return false;
		}
		// Prints one area, one by one.
		PrintUtils.printLabel(bitmap,posX,posY,1,1);
		return true;
	}
	/**
	 * Offsets come from the bitmap size, so 384 by 240 gives 48 and 30. A null bitmap raises
	 * NullPointerException.
	 */
	public boolean printBitmap(Bitmap bitmap,Handler handler){
		return printBitmap(bitmap, bitmap.getWidth()/8,bitmap.getHeight()/8, 1,1,handler);
	}
	public boolean printBitmap(Bitmap bitmap,int offsetX,int offsetY, int area_xCount, int area_yCount,Handler handler) {
		// Non-T10 path: the larger offset goes to posX for a landscape bitmap (height below
		// width), and the smaller one otherwise. Offsets 48 and 30 on a 384-wide, 240-high bitmap
		// send posX 48 and posY 30. It always returns true, whatever printT20Label returns.
		if (!bUsingT10) {
			if (offsetX<offsetY) {
				if (bitmap.getHeight()<bitmap.getWidth()) {
					PrinterInstance_SS.mPrinter.printT20Label(bitmap, offsetY, offsetX, 1,1,handler);
				}else {
					PrinterInstance_SS.mPrinter.printT20Label(bitmap, offsetX, offsetY, 1,1,handler);
				}
			}else {
				if (bitmap.getHeight()<bitmap.getWidth()) {
					PrinterInstance_SS.mPrinter.printT20Label(bitmap, offsetX, offsetY, 1,1,handler);
				}else {
					PrinterInstance_SS.mPrinter.printT20Label(bitmap, offsetY, offsetX, 1,1,handler);
				}
			}
		}else {
			// The T10 path hands the bitmap to a new KMT10Printer with a null second argument; the
			// handler is not used here.
			new KMT10Printer().doPrint(bitmap,null);
		}
		return true;
	}

	/**
	 * This overload delegates to PrintUtils.printLabel, the same call as printLabel(bitmap, posX,
	 * posY).
	 */
	public boolean printT20Label(Bitmap bitmap,int posX,int posY) {
		if (null == mPrinter) {
			return false;
		}
		PrintUtils.printLabel(bitmap,posX,posY,1,1);
		return true;
	}
	public boolean printLabel(Bitmap bitmap,int posX,int posY,int area_xCount,int area_yCount) {
		if (null == mPrinter) {
			return false;
		}
		PrintUtils.printLabel(bitmap,posX,posY,area_xCount,area_yCount);
		return true;
	}
	/**
	 * Delegates to PrintUtils.printT20Label with the caller's area counts.
	 */
	public boolean printT20Label(Bitmap bitmap,int posX,int posY,int area_xCount,int area_yCount) {
		if (null == mPrinter) {
			return false;
		}
		PrintUtils.printT20Label(bitmap,posX,posY,area_xCount,area_yCount);
		return true;
	}
	/**
	 * The handler is accepted but not passed on.
	 */
	public boolean printT20Label(Bitmap bitmap,int posX,int posY,int area_xCount,int area_yCount, Handler handler) {
		if (null == mPrinter) {
			return false;
		}
		PrintUtils.printT20Label(bitmap,posX,posY,area_xCount,area_yCount);
		return true;
	}
	/**
	 * The handler is accepted but not passed on; the call matches the five-argument printLabel.
	 */
	public boolean printLabel(Bitmap bitmap,int posX,int posY,int area_xCount,int area_yCount, Handler handler) {
		if (null == mPrinter) {
			return false;
		}
		PrintUtils.printLabel(bitmap,posX,posY,area_xCount,area_yCount);
		return true;
	}

	/**
	 * Reports the port's connection state. With no port this raises NullPointerException.
	 */
	public boolean getPrintState(){
		return myPrinterPort.connected();
	}
}
