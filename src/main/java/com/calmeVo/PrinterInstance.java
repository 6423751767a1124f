/*
 * Wraps one Bluetooth printer connection held in static state: getPrinterInstance builds the
 * shared instance once, which creates the port and starts a background reader thread, and
 * openConnection or the static open helpers then connect it. Raw bytes go out through
 * sendBytesData or sendBytesData2 in pieces of up to 512 bytes with a 20 ms pause after each,
 * checking the static stop and pause flags between pieces. Label, setting and query calls are
 * handed to PrintUtils only while mPrinter is set, and drawing calls go to the shared printdraw
 * job created by startjob. Replies read from the port are parsed and posted as a "result" string
 * to receiveCallHandler.
 */
package com.calmeVo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanrotro.device.BasePrinterPort;
import com.lanrotro.device.BluetoothPort;
import com.calvevik.com.calvevik.utils.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 打印机实例 通过获取一个打印机实例进行数据发送
 */
public class PrinterInstance {

	/**
	 * Set by getPrinterInstance and reset to null by closeConnection or a failed openConnection;
	 * while null, every guarded call returns its failure value (false, -1 or null).
	 */
	public static PrinterInstance mPrinter;
	
	/**
	 * Replaced on each startjob call; while null, the load and set helpers return false and the
	 * getters return 0 or null.
	 */
	public static  printdraw mDraw;
	/**
	 * Shared by every instance; null when the constructor got a null device, which makes
	 * openConnection and getPrintState return false and the send and read methods return -1.
	 */
	private static BasePrinterPort myPrinterPort;
	private static final String TAG = "PrinterInstance";
	/**
	 * Passed to the port, and reused by openPrinter and openPrintByAddress when they rebuild the
	 * instance.
	 */
	public static 	Handler DeviceHandler=null;//设备handler
	/**
	 * Target of the reader thread's messages; while it is null the thread loops without reading,
	 * and getPrinterState sets it to null before polling.
	 */
	public static 	Handler receiveCallHandler=null;//接收回调数据handler

	/**
	 * Alignment codes 0 to 2, written through the instance setters and read through the static
	 * getters.
	 */
	public static int Horizontal=0;//默认
	public static int Vertical=0;//默认
	/**
	 * Polled by both send loops between pieces: stop ends the send with -3, and pause holds the
	 * loop in a busy wait until it is cleared or stop is set.
	 */
	public static boolean ispausewritedata=false;
	public static boolean isstopwritedata=false;
	public static byte[] data2=new byte[10];
	public static int times2=0,len2=0;
	/**
	 * Replaces the shared port on every construction, and sets DeviceHandler only for a non-null
	 * device, so a null device leaves the earlier handler in place.
	 */
	public PrinterInstance(BluetoothDevice device, Handler handler,Handler rHandler) {
		super();
		if (device != null) {
			myPrinterPort = new BluetoothPort( device, handler);
			DeviceHandler = handler;
		} else {
			myPrinterPort = null;
		}
	
		receiveCallHandler = rHandler;
		// The reader thread field is static and is never reset, so the thread is started on the
		// first construction only.
		checkReceiveData();
	}

	/**
	 * 获取打印机实例只允许一个实例仅供参考使用
	 * 
	 * @param device
	 *            蓝牙打印机
	 * @return
	 */
	public static synchronized PrinterInstance getPrinterInstance(
			BluetoothDevice device, Handler handler, Handler rHandler) {
		// Arguments are ignored once an instance exists; openPrinter and openPrintByAddress call
		// closeConnection first so that this check builds a fresh instance for the new device.
		if (mPrinter == null) {
			mPrinter = new PrinterInstance(device, handler, rHandler);
		}
		return mPrinter;
	}

	/**
	 * 获取打印机实例只允许一个实例仅供参考使用
	 * 
	 * @param device
	 *            蓝牙打印机
	 * @return
	 */
	public static synchronized PrinterInstance getPrinterInstance(
			BluetoothDevice device, Handler handler, int type, Handler rHandler) {

		// type is not used; this behaves exactly like the three-argument overload.
		if (mPrinter == null) {
			mPrinter = new PrinterInstance(device, handler, rHandler);
		}

		return mPrinter;
	}

	/**
	 * 打开连接
	 * 
	 * @return
	 */
	public boolean openConnection() {
		if (myPrinterPort == null)
			return false;
		boolean state = myPrinterPort.open();
		// A failed open clears the shared instance so the next getPrinterInstance call builds a
		// new port.
		if (!state) {
			mPrinter = null;
		}
		return state;
	}

	/**
	 * 关闭连接
	 */
	public void closeConnection() {
		if (myPrinterPort != null)
			myPrinterPort.close();
		// Cleared even when there was no port, so later guarded calls fail until a new instance is
		// made.
		mPrinter = null;
	}

	/**
	 * 打印一个标签
	 * 
	 * @param bitmap
	 * @return
	 */
	public boolean printLabel(Bitmap bitmap, int type, int printnum, int width,
			int feedout) {

		// Checks only that an instance exists, not that the port is connected, and returns true
		// once PrintUtils has been called.
		if (mPrinter == null)
			return false;
		
		PrintUtils.printT20Label(bitmap, type, printnum,width, feedout);
		return true;

	}

	/**
	 * 打印一个标签(取得打印数据为回调）
	 * 
	 * @param bitmap
	 * @param handler
	 *            notify handler
	 * @return
	 */
	public boolean printLabel(Bitmap bitmap, int type, int printnum, int width,
			int feedout, Handler handler) {
		if (mPrinter == null) {
			return false;
		}
		// Redirects the reader thread's later reply messages to this caller's handler.
		receiveCallHandler = handler;
		
			PrintUtils.printT20Label(bitmap, type, printnum,width, feedout);

		return true;
	}

	/**
	 * 打印一个单张标签
	 * 
	 * @param bitmap
	 * @param 打印份数  
	 * @param 定义打印类型  打印机内部处理，详细请定义详细的表格。文字、条码、 矩形、圆、椭圆、点阵、图形
	 * @param width标签宽度 
	 * @param feedout出纸时长  出纸时长：单位：（步数）
	 * @return
	 */
	public boolean printT20Label(Bitmap bitmap, int type, int printnum,
			int width, int feedout) {

		if (mPrinter == null)
			return false;
		// width and feedout are not forwarded; fixed values of 1 and 1 are passed in their place.
		PrintUtils.printLabel(bitmap, type, printnum, 1, 1);
		
		
		return true;
	
	}

	/**
	 * 打印一个单张标签
	 * 
	 * @param bitmap
	 * @param 打印份数  
	 * @param 定义打印类型  打印机内部处理，详细请定义详细的表格。文字、条码、 矩形、圆、椭圆、点阵、图形
	 * @param width标签宽度  单位：小点
	 * @param feedout出纸时长  出纸时长：单位：（步数）
	 * @return
	 */
	public boolean printT20Label(Bitmap bitmap, int type, int printnum,
			int width, int feedout,Handler handler) {
		if (mPrinter == null)
			return false;
			// The handler argument is not stored, unlike the handler overload of printLabel.
			PrintUtils.printT20Label(bitmap, type, printnum,width, feedout);
		return true;
	
	}

	/**
	 * 打印数据
	 * 
	 * @param mybytedata
	 *            数据
	 * @return
	 */
	public int sendBytesData(byte[] mybytedata) {

		// Returns -1 with no port, -2 for null or empty input, -3 when stopped or when the final
		// write reports failure, otherwise the input length.
		if (myPrinterPort == null) {
			return -1;
		}
		byte[] data;int times=0;int delay=20;
		if (mybytedata == null || mybytedata.length == 0)
			return -2;
		int len = 512;
		Log.d("10000", "");
		
			// Example: 1300 bytes gives times 2, so two 512-byte pieces from offsets 0 and 512,
			// then a 276-byte tail; an exact multiple of 512 leaves a zero-length tail, which is
			// still written.
			times = mybytedata.length / len;
			// One buffer is refilled by arraycopy before each full-piece write.
			data = new byte[len];
			byte[] data2 = new byte[mybytedata.length - times * len];
			int a;
			if (times >= 1) {
				for (a = 0; a <= times - 1; a++) {
					System.arraycopy(mybytedata, a * len, data, 0, len);
					// The result of full-piece writes is not checked; only the tail write, or the
					// single short write, can yield -3.
					myPrinterPort.write(data);
					try {
						// A 20 ms pause follows each full piece, so the 1300-byte example waits
						// about 40 ms before the tail; an interruption is only printed and the
						// loop goes on.
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					  if( isstopwritedata==true) {
						  return -3;}
					  // Spins without sleeping until another thread clears the pause flag or sets
					  // the stop flag.
					  while(ispausewritedata==true)
					  {
						  if( isstopwritedata==true)
						      return -3;
					  }
					  
				}

				System.arraycopy(mybytedata, times * len, data2, 0,
						mybytedata.length - times * len);

				if (myPrinterPort.write(data2) < 0) {
					return -3;
				}
			} else {

				// Input shorter than 512 bytes goes out in one write with no pause or flag checks.
				if (myPrinterPort.write(mybytedata) < 0) {
					return -3;
				}
			}
		
		
		return mybytedata.length;
	}
	

	  /**
	   * Groups consecutive arrays into packets of up to 512 bytes without splitting any array,
	   * sends them with the same pause and stop handling as sendBytesData, and returns the number
	   * of arrays rather than bytes.
	   */
	  public int sendBytesData2(ArrayList<byte[]> mybytedata) { 
		  byte[] data;
		  byte[] d=new byte[0];
		  int delay=20;
		  
		  if(myPrinterPort==null) {
			  return -1;
		  }
		  ArrayList<byte[]> info = new ArrayList<byte[]>();
		if (mybytedata != null && mybytedata.size() != 0) {
			
		    int size=0;
		    // 合并成不超过512字节的数据包
		    for(byte[] d2:mybytedata)
		    {
		    	// Example: arrays of 300, 200 and 100 bytes give 500 then 600, so a 500-byte
		    	// packet is queued and the 100 starts the next one; an array over 512 bytes forms
		    	// a packet by itself, and if it comes first an empty packet is queued ahead of it.
		    	if(size+d2.length>512) { 
		    	info.add(d);
		    	d=new byte[0];
		    	size=0;
		    }
		    	size+=d2.length;
		    	data=new byte[d.length+d2.length];
		 		System.arraycopy(d, 0, data, 0, d.length);
		    	System.arraycopy(d2, 0, data, d.length, d2.length);
		    	d=data;
		    	}
		    // Queues the last partial packet only when it holds bytes.
		    if(d.length>0) { 
		
		info.add(d); }
		    for(byte[] data2:info){
			// Write results are ignored here, so -3 comes only from the stop flag.
			myPrinterPort.write(data2);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			  if( isstopwritedata==true) {
				  return -3;}
			  while(ispausewritedata==true){
				  if( isstopwritedata==true)
				      return -3;
			  }
			  
				
			}
		 
		    
		   }
		else
			return -2;
		 

		return mybytedata.size();
	  }
		
		
	/**
	 * 获取打印机连接标志
	 * 
	 * @param
	 * @return 成功或者失败
	 */
	public boolean getPrintState() {
		if (myPrinterPort == null) {
			return false;
		} else {
			boolean state = myPrinterPort.connected();
			return state;
		}

	}

	/**
	 * 读取数据
	 * 
	 * @param data
	 *            要读取的数据
	 * @return
	 */
	public int read(byte[] data) {
		if (myPrinterPort == null)
			return -1;

		if (data == null || data.length == 0)
			return -2;

		// The reader thread calls this same method whenever receiveCallHandler is set, so both
		// read the same incoming bytes.
		int readCount = myPrinterPort.read(data);
		return readCount;
	}

	/**
	 * 获取打印机状态，（返回结果将收到回调handler） 查询命令为同步阻塞式，打印过程中不允许使用！
	 * 
	 * @param waittime
	 */
	public PrinterConstants.T20PrinterSate getPrinterState(int waittime) {
		// With the handler cleared the reader thread stops reading, so the reply reaches the loop
		// below; it stays null afterwards, so callback replies stop until a handler is set again.
		receiveCallHandler = null;
		if (mPrinter == null)
			return PrinterConstants.T20PrinterSate.Fail;

		// 重置状态
		PrinterConstants.T20PrinterSate state = PrinterConstants.T20PrinterSate.Fail;

		// 发送

		long timestart = System.currentTimeMillis();
		mPrinter.sendBytesData(new byte[] { 0x10, 0x04, 0x01 });

		byte[] data = new byte[10];
		int readcount = 0;
		// 超时返回
		do {
			data = new byte[10];
			readcount = read(data);
			if (System.currentTimeMillis() - timestart > waittime)
				break;
		} while (readcount <= 0);

		// 得到返回
		if ((data[0] == 0x1E) && (data[1] == 0x02)) {
			if ((data[2]) == 0x01) {
				state = PrinterConstants.T20PrinterSate.NoPaper;
			} else if ((data[2]) == 0x04) {
				state = PrinterConstants.T20PrinterSate.CoverOpened;
			} else if ((data[2]) > 0) {
				state = PrinterConstants.T20PrinterSate.Other;
			} else if ((data[2]) == 0) {
				state = PrinterConstants.T20PrinterSate.IsOK;
			} else {
				state = PrinterConstants.T20PrinterSate.Fail;
			}

		} else {
			state = PrinterConstants.T20PrinterSate.Fail;
		}

		return state;
	}

	/**
	 * 设置打印机打印点阵。
	 * 
	 * @param level
	 *            0~14
	 * @return
	 */
	public boolean setPrintDesity(int level) {
		if (mPrinter == null)
			return false;

		// Values outside 0 to 14 are refused with false and nothing is sent; the setters below
		// follow the same pattern with their own ranges.
		if (level >= 0 && level <= 14) {
			PrintUtils.setPrintDesity(level);
			return true;
		} else {

			return false;
		}
	}

	/**
	 * 设置打印机打印速度。
	 * 
	 * @param level
	 *            0~4
	 * @return
	 */
	public boolean setPrintSpeed(int level) {
		if (mPrinter == null)
			return false;

		if (level >= 0 && level <= 4) {
			PrintUtils.setPrintSpeed(level);
			return true;
		} else {

			return false;
		}
	}

	/**
	 * 设置打印质量
	 * 
	 * @param level
	 *            0~2
	 * @return
	 */
	public boolean setPrintQulity(int level) {
		if (mPrinter == null)
			return false;
		if (level <= 2 && level >= 0) {
			PrintUtils.setPrintQulity(level);
			return true;
		}
		return false;
	}

	/**
	 * 设置纸张模式
	 * 
	 * @param
	 * @return
	 */
	public boolean setPageType(int papertype) {
		if (mPrinter == null)
			return false;
		if (papertype <= 2 && papertype >= 0) {
			PrintUtils.setPageType(papertype);
			return true;
		}
		return false;
	}

	/**
	 * 获取打印机打印状态
	 * 
	 * @param
	 * @return
	 */

	public int getPrinterStatus(int pt) {

		if (mPrinter == null)
			return -1;
		// Only pt 1 to 4 reaches PrintUtils; anything else, or no instance, returns -1.
		if (pt <= 4 && pt >= 1) {

			return PrintUtils.getPrinterStatus(pt);
		}

		return -1;

	}

	/**
	 * 接收设备信息
	 * 
	 * @param 
	 * @return
	 */

	public String findPrinterInfo(int pn) {
		if (mPrinter == null)
			return null;
		// Accepts the six codes from 0x41 to 0x46 inclusive; any other value returns null without
		// sending.
		if (pn >= 0x41 && pn <= 0x46) {
			return PrintUtils.sendFindPrint(pn);
		}

		return null;
	}

	/**
	 * 查询打印机的状态
	 * 
	 * @return
	 */

	public int queryPrintingStatus(int number) {
		if (mPrinter == null) {
			return -1;
		}

		// Only 1 and 2 are forwarded; any other number returns -1.
		if (number == 1 || number == 2) {

			return PrintUtils.queryPrintingStatus(number);

		}

		return -1;

	}

	/**
	 * 查询打印机剩余纸张
	 * 
	 * @return
	 */

	public int[] queryLen() {
		if (mPrinter == null) {
			return null;
		}
		return PrintUtils.queryLen();
	}

	/**
	 * 查询打印机电量
	 * 
	 * @return
	 */

	public byte[] getPrintV() {
		if (mPrinter == null) {
			return null;
		}
		return PrintUtils.queryBattery();
	}

	/**
	 * 查询打印机连接状况
	 * 
	 * @return
	 */

	public int queryConnectStatus() {
		if (mPrinter == null)
			return -1;
		else
			return PrintUtils.queryConnectStatus();

	}

	/**
	 * 关闭打印机电源
	 * 
	 * @return
	 */
	public boolean powerOff() {
		if (mPrinter == null) {
			return false;
		}
		PrintUtils.powerOff();
		return true;
	}

	/**
	 * Returns whichever bonded device the set's iterator yields first, with no name or type
	 * filter, or null when nothing is bonded.
	 */
	public static BluetoothDevice getFirstPrinter() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		BluetoothDevice device = null;
		if (devices == null)
			return null;
		if (devices.iterator() == null)
			return null;
		if (devices.iterator().hasNext()) {
			device = devices.iterator().next();
		}
		return device;
	}

	/**
	 * Builds a comma-separated list of addresses with a trailing comma after each; a null key
	 * becomes an empty key, which every name contains, so all named bonded devices match.
	 */
	public static String getAllPrinters(String key) {
		String address = "";
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		if (key == null)
			key = "";
		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (device.getName() != null && device.getName().contains(key)) {
					address += device.getAddress() + ",";
				}
			}
		}

		return address;
	}

	/**
	 * Same name filter as getAllPrinters but returns the addresses as a list; key is not defaulted
	 * here.
	 */
	public static List<String> getAllPrinterAddress(String key) {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		List<String> mDeviceName = new ArrayList<String>();

		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (device.getName() != null && device.getName().contains(key)) {
					mDeviceName.add(device.getAddress());
				}
			}
		}

		return mDeviceName;
	}

	/**
	 * Returns every bonded device whose name contains key, skipping devices with no name.
	 */
	public static List<BluetoothDevice> getDevicebyName(String key) {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		List<BluetoothDevice> mList = new ArrayList<BluetoothDevice>();

		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (device.getName() != null && device.getName().contains(key)) {
					mList.add(device);

				}
			}
		}

		return mList;
	}

	/**
	 * Matches on a substring of the address, which is not checked for null.
	 */
	public static List<BluetoothDevice> getDevicebyAddress(String key) {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		List<BluetoothDevice> mList = new ArrayList<BluetoothDevice>();

		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (device.getAddress().contains(key)) {
					mList.add(device);

				}
			}
		}

		return mList;
	}

	/**
	 * 打开打印机连接
	 * 
	 * @param key
	 *            名称
	 * @return true表示连接成功，false表示连接失败
	 */

	public static boolean openPrinter(String key) {
		// Tries each bonded device whose name contains key until one opens; a failed open clears
		// mPrinter, so the next match gets a fresh instance, and result true skips all later
		// matches.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		boolean result = false;
		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (!result && device.getName() != null && device.getName().contains(key)) {
					if (PrinterInstance.mPrinter != null)
						PrinterInstance.mPrinter.closeConnection();
					// closeConnection has just cleared mPrinter, so this builds a new instance for
					// this device using the stored static handlers.
					PrinterInstance.getPrinterInstance(device, DeviceHandler,
							receiveCallHandler);
					result = PrinterInstance.mPrinter.openConnection();
				}
			}
		}
		return result;
	}

	/**
	 * 打开打印机连接
	 * 
	 * @param address
	 *            地址
	 * @return true表示连接成功，false表示连接失败
	 */

	public static boolean openPrintByAddress(String address) {

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// Uses the address directly with no bonded-device lookup.
		BluetoothDevice wanteddevice = mBluetoothAdapter
				.getRemoteDevice(address);

		if (PrinterInstance.mPrinter != null)
			PrinterInstance.mPrinter.closeConnection();
		PrinterInstance.getPrinterInstance(wanteddevice, DeviceHandler,
				receiveCallHandler);
		return PrinterInstance.mPrinter.openConnection();
	}

	/*
	 * 单张打印 初始化化绘图开始
	 */
	public void startjob(int d1, int d2, int d3) {
		// Each startjob discards the earlier job and its loaded items; this overload takes three
		// values and the static one two.
		mDraw=new printdraw();
		mDraw.startjob(d1, d2, d3);
	}

	/*
	 * 多张打印 初始化化绘图开始
	 */
	public static void startjob(int d1, int d2) {
		mDraw=new printdraw();
		mDraw.startjob(d1, d2);
	}

	/*
	 * 
	 * 多张打印 打印机绘图模式结束
	 */
	public boolean commitjob() {
		if (mDraw == null) {
			return false;
		}
		// mDraw is kept after committing, so later load calls go to the same job until startjob
		// replaces it.
		return mDraw.commitjob();
	}
	


	/*
	 * 多张打印 绘图文字加载
	 */
	public static boolean setTextsize(float size)
	{
		if(mDraw==null)
		{
			return false;
		}
		mDraw.setTextsize( size);
		return true;
	}
	public static float getTextsize()
	{
		if(mDraw==null)
		{
			return 0;
		}
		return mDraw.getTextsize();
	}
	/**
	 * The loadText overloads differ only in whether size, color or both are passed; each returns
	 * false when no job has been started.
	 */
	public static boolean loadText(String msg, int x, int y, int width,
			int height) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawText(msg, x, y, width, height);
		return true;

	}

	public static boolean loadText(String msg, int x, int y, int width,
			int height, float size) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawText(msg, x, y, width, height, size);
		return true;

	}

	public static boolean loadText(String msg, int x, int y, int width,
			int height, int color) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawText(msg, x, y, width, height, color);
		return true;

	}

	public boolean loadText(String msg, int x, int y, int width,
			int height, float size, int color) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawText(msg, x, y, width, height, size, color);
		return true;

	}
	/*
	 * 多张打印 绘图条码加载
	 */
	public static boolean loadbarcode(String barcodestring, int format, int x,
			int y, int barcodewidth, int barcodeheight) {
		if (mDraw == null) {

			return false;
		}

		// format moves from second to last position when passed on to drawbarcode.
		mDraw.drawbarcode(barcodestring, x, y, barcodewidth, barcodeheight,
				format);
		return true;

	}

	public static boolean loadbarcode(String barcodestring, int format, int x,
			int y, int barcodewidth, int barcodeheight, int size) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawbarcode(barcodestring, x, y, barcodewidth, barcodeheight,
				format, size);
		return true;

	}
	public boolean loadqrcode(String qrcodestring, int x, int y, int coeff) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawqrcode(qrcodestring, x, y, coeff);
		return true;

	}
	public static boolean setLinesize(float size)
	{
		if(mDraw==null)
		{
			return false;
		}
		mDraw.setLinesize( size);
		return true;
	}
	public static float getLinesize()
	{
		if(mDraw==null)
		{
			return 0;
		}
		return mDraw.getLinesize();
	}
	/*
	 * 多张打印 线条绘图加载
	 */
	public static boolean loadline(int x1, int y1, int x2, int y2, int width) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawline(x1, y1, x2, y2, width);
		return true;

	}
	/**
	 * Java picks this overload only when the last argument is a float; an int last argument
	 * selects the dashline overload instead.
	 */
	public static boolean loadline(int x1, int y1, int x2, int y2, int width,
			float size) {
		if (mDraw == null) {

			return false;
		}
		
		mDraw.drawline(x1, y1, x2, y2, width, size);
		return true;

	}
	public static boolean loadline(int x1, int y1, int x2, int y2, int width,
			int dashline) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawline(x1, y1, x2, y2, width, dashline);
		return true;

	}
	public static boolean loadline(int x1, int y1, int x2, int y2, int width,
			int dashline,float size) {
		if (mDraw == null) {

			return false;
		}
		// size is passed before width and dashline here, while the other float-size overload
		// passes it last.
		mDraw.drawline(x1, y1, x2, y2, size,width, dashline);
		return true;

	}
	/*
	 * 多张打印 圆形绘图加载
	 */
	public static boolean loadcircular(int x, int y, int radius, int width) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawcircular(x, y, radius, width);
		return true;

	}
	public static boolean loadcircular(int x, int y, int radius, int width,
			float size) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawcircular(x, y, radius, width,size);
		return true;

	}
	/*
	 * 多张打印 椭圆绘图加载
	 */
	public static boolean loadellipse(int x, int y, int xcoeff, int ycoeff,
			int width) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawellipse(x, y, xcoeff, ycoeff, width);
		return true;

	}
	public static boolean loadellipse(int x, int y, int xcoeff, int ycoeff,
			int width, float size) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawellipse(x, y, xcoeff, ycoeff, width,size);
		return true;

	}
	/*
	 * 多张打印 矩形绘图加载
	 */
	public static boolean loadrectangle(int x, int y, int xlenth,
			int ylenth, int radius, int width) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawrectangle(x, y, xlenth, ylenth, radius, width);
		return true;

	}
	public static boolean loadrectangle(int x, int y, int xlenth,
			int ylenth, int radius, int width,float size) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawrectangle(x, y, xlenth, ylenth, radius, width,size);
		return true;

	}
	/*
	 * 多张打印 rm220图像绘图加载
	 */
	public static boolean loadimage(Bitmap image, int x, int y, int width
			,int model) {
		if (mDraw == null) {

			return false;
		}
		mDraw.drawimage(image, x, y, width,model);
		return true;

	}

	/**
	 * Returns null until a job has been started, otherwise whatever the job produces.
	 */
	public static Bitmap getprintbitmap()
	{
		if (mDraw == null) {

			return null;
		}
		return mDraw.getprintbitmap();
	}
	
	/**
	 * Only 0, 1 and 2 are stored, and other keys keep the old value; the field is static, so the
	 * value is shared by all instances.
	 */
	public void setItemHorizontalAlignment(int key) {
		switch(key)
		{
		case 0:
			this.Horizontal=0;
			break;
		case 1:
			this.Horizontal=1;
			break;
		case 2:
			this.Horizontal=2;
			break;
		default:
			break;
			
		}
	}
	
	public static int getItemHorizontalAlignment() {
		return Horizontal;
	}

	
	/**
	 * Same rule as the horizontal setter: only 0, 1 and 2 replace the stored value.
	 */
	public void setItemVerticalAlignment(int key) {
		switch(key)
		{
		case 0:
			this.Vertical=0;
			break;
		case 1:
			this.Vertical=1;
			break;
		case 2:
			this.Vertical=2;
			break;
		default:
			break;
			
		
		
		}
	}

	/**
	 * Static, so a single reader thread serves every instance for the life of the process.
	 */
	static Thread thread=null;
	
	
	
	void checkReceiveData()
	{
		if(thread==null)
		{
			// Loops forever: it busy-waits while no handler is set, otherwise reads up to 10 bytes
			// and posts any positive read as a Message whose Bundle carries the key "result"; any
			// exception is swallowed and the loop goes on.
			thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					while(true)
					{
						if(receiveCallHandler==null)
						{
							continue;
						}
						
						try {
							
							byte[] data;
							data=new byte[10];
							int size = read(data);
							if(size>0&&receiveCallHandler!=null)
							{
								Message msg=new Message();
								Bundle b=new Bundle();
								b.putString("result",""+ "");
								
								// Battery reply: the third byte is posted as a signed decimal
								// string, so 0x50 becomes "80".
								if(data[0] == 0x1E && data[1] == 0x01){
									//查询电池
									if(data.length>2)
									{
										b.putString("result",""+String.valueOf(data[2]));
									}
								}else
								if(data[0] == 0x1E && data[1] == 0x02){
									//查询打印机状态
									if((data[2]) == 0x01){
										b.putString("result",""+String.valueOf(PrinterConstants.T20PrinterSate.NoPaper));
									}else if((data[2]) == 0x04){
										b.putString("result",""+String.valueOf(PrinterConstants.T20PrinterSate.CoverOpened));
									}else if((data[2]) > 0){
										b.putString("result",""+String.valueOf(PrinterConstants.T20PrinterSate.Other));
									}else if((data[2]) == 0){
										b.putString("result",""+String.valueOf(PrinterConstants.T20PrinterSate.IsOK));
									}
									
									
								}
								// A reply with any other header is still posted, carrying the
								// default result.
								msg.setData(b);
								receiveCallHandler.sendMessage(msg);
								continue;
							}
							
						} catch (Exception e) {
							
						}
						
					}
				}
			});
			thread.start();	
		}
		
	}
	
	/*====================================== 客户端获取信息交互 ============================*/
	public static int getItemVerticalAlignment() {
		return Vertical;
	}
	/**
	 * 获取打印机状态指令。返回将通过receiveCallHandler进行响应
	 */
	public void chkPrinterStatus() {
	
			// Sends the same three bytes that getPrinterState sends, but only when a handler is
			// set, because the parsed reply arrives later through the reader thread.
			if(receiveCallHandler!=null){
				byte[] data = new byte[] { 0x10, 0x04, 0x01 };
				mPrinter.sendBytesData(data);
			}
	}
	
}
