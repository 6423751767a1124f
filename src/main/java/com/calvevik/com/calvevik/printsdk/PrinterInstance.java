/*
 * Provides a process-wide printer facade: a singleton wraps one BluetoothPort, and callers either
 * send raw byte arrays or build a page through the static printdraw object that startjob creates.
 * All fields are static, including the port, the two handlers, the singleton, the page, the pause
 * and stop flags and the alignment values. Building an instance starts a background thread that
 * polls the port and turns battery and status replies into handler messages; getPrinterState
 * suspends it by clearing its handler. Settings, queries and label printing go to PrintUtils once
 * a singleton exists. openPrinter and openPrintByAddress close the previous singleton before
 * making and opening a new one.
 */
package com.calvevik.com.calvevik.printsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvevik.com.calvevik.bmp_create.printdraw;
import com.calvevik.com.calvevik.device.BluetoothPort;
import com.calvevik.com.calvevik.utils.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Android 打印SDK API
 */
public class PrinterInstance {

    private static final String TAG = "PrinterInstance";

    public  static byte[]  data2 = new byte[10];

    public static int times2;
    /**
     * Alignment codes 0 to 2, stored by the alignment setters at the end of the class and shared
     * by every instance.
     */
    public static  int Horizontal;
    public static int Vertical;
    /**
     * Volatile so that the send loops see a change made from another thread: pausing holds
     * sendBytesData and sendBytesData2 between packets, and stopping makes them return -3.
     */
    public static volatile boolean ispausewritedata,isstopwritedata;
    public static int len2;
    public static Handler DeviceHandler;
    /**
     * Volatile because the reader thread polls it; while it is null that thread skips reading.
     */
    public static volatile Handler receiveCallHandler;
    public static PrinterInstance mPrinter;
    /**
     * Static, so each new instance replaces the port for all instances; set to null when an
     * instance is built without a device.
     */
    private static BasePrinterPort myPrinterPort;
    public  static printdraw mDraw;
    /**
     * The thread loops forever. While receiveCallHandler is null it spins without reading.
     * Otherwise it reads up to 10 bytes and, when any arrive, sends a message whose bundle key
     * result holds the battery byte for a 0x1e 0x01 reply, a PrinterSate name for a 0x1e 0x02
     * reply, or an empty string for anything else. Exceptions are swallowed so the loop keeps
     * running.
     */
    void checkReceiveData() {
        if (thread != null)
            return;
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                if(receiveCallHandler==null)
                {
                    continue;
                }
                try {
                    byte[] data=new byte[10];
                     // read() returns 0 when nothing is buffered, so this poll does not wait for
                     // data.
                     if(read(data)>0) {
                        // Checked again because getPrinterState can clear the handler between the
                        // loop's check and this point.
                        if (receiveCallHandler != null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("result", "");
                            // Status branches run in order, so 1 and 4 match before the general
                            // positive case. For example 1e 02 04 gives CoverOpened and 1e 02 07
                            // gives Other. Java bytes are signed, so a status byte above 0x7f is
                            // negative, matches no branch and leaves result empty.
                            if (data[0] == 0x1e &&  data[1] == 0x01) {
                                if (data.length > 2)   //返回电量
                                {
                                    // The buffer is always 10 bytes, so this test always passes;
                                    // the byte is sent as its signed decimal value, so 0x50
                                    // becomes "80".
                                    b.putString("result", String.valueOf(data[2]));
                                }
                            } else if (data[0] == 0x1e &&  data[1] == 0x02) {
                                //返回状态
                                if (data[2] == 1) { // 没有纸
                                    b.putString("result", String.valueOf(PrinterInstance.PrinterSate.NoPaper));
                                } else if (data[2] == 4) {
                                    b.putString("result", String.valueOf( PrinterInstance.PrinterSate.CoverOpened)); // 开盖子
                                } else if (data[2] > 0) // 其他状态
                                {
                                    b.putString("result", String.valueOf(PrinterInstance.PrinterSate.Other));  // 其他状态
                                } else if (data[2] == 0) {
                                    b.putString("result", String.valueOf(  PrinterInstance.PrinterSate.IsOK)); //打印机 OK 状态
                                }
                            }
                            msg.setData(b);
                            // A new Message for each reply, with only the bundle set.
                            receiveCallHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                }
            }}
        });
        thread.start();

    }
    /**
     * 获得打印SDK 单例实体
     *
     * @param device
     *            蓝牙打印
     * @param DeviceHandler 写数据返回状态回调
     */
    public static synchronized PrinterInstance getPrinterInstance(
            BluetoothDevice device, Handler DeviceHandler,Handler receiveCallHandler) {
            // Returns the existing singleton unchanged, ignoring the new device and handlers; a
            // new instance is built only after closeConnection or a failed open has cleared
            // mPrinter.
            if (mPrinter == null) {
                mPrinter = new PrinterInstance(device, DeviceHandler,receiveCallHandler);
            }

        return mPrinter;
    }
    /**
     * Static, so checkReceiveData starts at most one reader thread however many instances are
     * built.
     */
    static Thread thread;
    /**
     *构造函数
     * @param device
     *            设备
     * @param DeviceHandler
     *            状态返回
     * @param receiveCallHandler
     *            打印返回数据
     *
     */
    public PrinterInstance(BluetoothDevice device, Handler DeviceHandler,Handler receiveCallHandler) {

        // The port and DeviceHandler are replaced only when a device is given, while
        // receiveCallHandler is always overwritten, even with null, which idles the reader thread.
        if (device != null) {
            myPrinterPort = new BluetoothPort(device, DeviceHandler);
            this.DeviceHandler =DeviceHandler;
        }
        else
        {
            myPrinterPort=null;
        }

        this.receiveCallHandler=receiveCallHandler;
        checkReceiveData();
    }
    /**
     * 打开打印机连接
     *
     * @return boolean 成功 true; 失败 false
     */
    public boolean openConnection() {

        // A failed open drops the singleton so that the next getPrinterInstance builds a fresh
        // one.
        if (myPrinterPort == null) {
            return false;
        } else {
            boolean blresult = myPrinterPort.open();
            if (!blresult) {
                mPrinter=null;
            }
            return blresult;
        }
    }

    /**
     * 关闭打印机连接
     */
    public void closeConnection() {
        if (myPrinterPort != null) {
            myPrinterPort.close();
        }
        // After this, every method guarded by mPrinter == null returns its failure value until a
        // new instance is opened.
        mPrinter=null;
    }

    /**
     *  打印tspl 标签
     * @param bitmap 标签位图
     * @param labelWidth 标签宽度
     * @param labelHeight 标签高度
     * @param LabelPaperType 标签纸类型
     * @param arg 参数
     * @return
     */
    public boolean printLabel(Bitmap bitmap, int labelWidth, int labelHeight, int LabelPaperType, int arg) {
        boolean blresult = false;

        // Checks only that a singleton exists, not that it is connected; true means the bitmap was
        // handed to PrintUtils.
        if (mPrinter == null)
            return blresult;
        else {
            PrintUtils.printT20Label( bitmap, labelWidth, labelHeight, LabelPaperType, arg);   //打印标签位图

            blresult = true;

        }
        return blresult;
    }
    /**
     *  打印tspl 标签
     * @param bitmap 标签位图
     * @param labelWidth 标签宽度
     * @param labelHeight 标签高度
     * @param LabelPaperType 标签纸类型
     * @param arg 参数
     * @param  receiveCallHandler  打印结果返回状态回调
     * @return
     */
    public boolean printLabel(Bitmap bitmap, int labelWidth, int labelHeight, int LabelPaperType, int arg, Handler receiveCallHandler) {
        boolean blresult = false;

        if (mPrinter == null)
            return blresult;
        else {


            // Replaces the static callback, so from here on the reader thread sends every reply to
            // this handler.
            PrinterInstance.receiveCallHandler=receiveCallHandler;


            PrintUtils.printT20Label( bitmap, labelWidth, labelHeight, LabelPaperType, arg);   //打印标签位图


            blresult = true;

        }
        return blresult;
    }
    /**
     * 发送byte 数组
     *
     * @param bytedata
     *            要发送的byte数组
     * @return int  发送数据的长度 负数表示失败
     */
    public int sendBytesData(byte[] bytedata) {
        // -2 remains the result for null or empty input; a missing port gives -1.
        int len = -2;
        if (myPrinterPort == null) {
            return -1;
        }
        else {
            if (bytedata != null && bytedata.length != 0) {
                len = bytedata.length;
                int packageSize = 512;
                Log.d("10000", "分包大小:" + packageSize);
                // Example: 1200 bytes give packageCount 2 and leftLen 176, so two 512-byte writes
                // with 20 ms pauses, then one 176-byte write.
                int packageCount = bytedata.length / packageSize;

                byte[] bt = new byte[packageSize];
                byte[] leftData;
                int leftLen = bytedata.length - packageCount * packageSize;
                leftData = new byte[leftLen];


                // Input under 512 bytes goes out in one write, with no pause and no stop check.
                if (packageCount >= 1) {
                    for (int i = 0; i <= packageCount - 1; i++) {
                        // bt is reused for every packet; the port's write flushes before the next
                        // copy overwrites it.
                        System.arraycopy(bytedata, i * packageSize, bt, 0, packageSize);
                        myPrinterPort.write(bt);
                        try {
                            // Paces the packets; an interrupt is only logged and the loop goes on.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (isstopwritedata) {
                            return -3;
                        }
                        // Busy-waits while paused and checks only for stop, so the caller stays
                        // here until pause is cleared or stop is set.
                        while (ispausewritedata) {
                            if (isstopwritedata) {
                                return -3;
                            }
                        }

                    }

                    //处理剩余数据
                    System.arraycopy(bytedata, packageSize * packageCount, leftData, 0, bytedata.length - packageCount * packageSize);
                    // When the length is an exact multiple of 512, leftData is empty and a
                    // zero-length write is still made.
                    if (myPrinterPort.write(leftData) < 0) {
                        return -3;
                    }
                }else{
                    if (myPrinterPort.write(bytedata) < 0) {
                        return -3;
                    }

                }


            }


        }
        // Returns the input length, not the count the port reported.
        return len;

    }

    /**
     * 发送byte 数组
     *
     * @param printerdata
     *            要发送的byte数组
     * @return int  发送的数组个数 负数表示失败
     */
    public int sendBytesData2(ArrayList<byte[]> printerdata) {
        if (myPrinterPort == null) {
            return -1;
        }
         else if (printerdata == null || printerdata.size() == 0) {
            return -2;
        }
        else
        {
            // Packs whole input arrays, in order, into packets of at most 512 bytes without
            // splitting any array. Arrays of 300, 200 and 100 bytes give packets of 500 and 100.
            // An array over 512 bytes travels whole in its own packet, and when it comes first an
            // empty packet is queued ahead of it.
            ArrayList<byte[]> mpackagePrinterData= new ArrayList<byte[]>();
            byte[] total = new byte[0];
            int offset=0;
            for (byte[] arr : printerdata) {
                if((offset+arr.length)>512)
                {
                    mpackagePrinterData.add(total);   //每512字节分包
                    total = new byte[0];
                    offset=0;
                }
                offset+=arr.length;
                byte[] temp = new byte[total.length + arr.length];
                System.arraycopy(total, 0, temp, 0, total.length);
                System.arraycopy(arr, 0, temp, total.length, arr.length);
                total = temp;
            }
            if (total.length > 0) {
                mpackagePrinterData.add(total);
            }
            for (byte[] ary : mpackagePrinterData) {
                // Each packet write is checked, and a negative result ends sending with -3.
                if (myPrinterPort.write(ary) < 0) {
                    return -3;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isstopwritedata) {
                    return -3;
                }
                while (ispausewritedata) {
                    if (isstopwritedata) {
                        return -3;
                    }
                }
            }
            // Counts input arrays, not packets or bytes. A failed write returns -3.
            return printerdata.size();
        }
    }

    /**
     * 指示 BasePrinterPort 连接状态
     *
     * @return boolean
     */
    public boolean getPrintState() {

        if (myPrinterPort == null) {

            return false;
        } else {

            // Reflects the port's socket state whether or not a singleton is set.
            return myPrinterPort.isconnected();
        }
    }

    /**
     * 从打印机读取数据
     *
     * @param data
     *            读取打印机数据返回的数组
     * @return int 	返回读取数据的长度 负数表示读取失败;
     */
    public int read(byte[] data) {
        // -1 with no port, -2 for a null or empty buffer, else the port's count, which is 0 when
        // nothing is waiting.
        int len = -2;

        if (myPrinterPort == null) {
            return -1;
        } else {
            if (data == null || data.length == 0) {
                return -2;
            } else {

                len = myPrinterPort.read(data);

            }
        }
        return len;
    }

    /**
     * The reader thread and getPrinterState map status replies to NoPaper, CoverOpened, Other and
     * IsOK; getPrinterState returns Fail when no such reply arrives.
     */
    public static enum PrinterSate {
        NoPaper, // 没有纸
        CoverOpened, // 打印机盖开了
        Other, //其他错误
        IsOK,	//状态良好
        Fail,	//返回错误
        Success, //操作成功
        StateCodeError, //状态码未获取
        IsPrintSuccess //打印完成
    }

    /*
     * 获取打印机的状态
     * @param timeout 等待返回数据的毫秒数
     * return 打印机状态, 超时或无法识别时返回 Fail
     */
    public  PrinterSate  getPrinterState(int timeout) {
        // Clearing the callback makes the reader thread spin idle so this method receives the
        // reply. The callback is restored before returning.
        PrinterSate result = PrinterSate.Fail;
        // This early return happens before the handler is cleared, so the callback is never left
        // null by it.
        if (mPrinter == null) return result;
        Handler savedHandler = receiveCallHandler;
        receiveCallHandler=null; //去除接收回调
        // The timeout counts in milliseconds from before the send, and the loop polls without
        // sleeping; with 500 it reads until a read returns data or about 500 ms have passed.
        long starttime=System.currentTimeMillis();
        mPrinter.sendBytesData(new byte[]{0x10,0x04,0x01});
        byte[] data;
        // A fresh buffer on each pass means a timeout leaves it all zero, which matches no 0x1e
        // prefix and yields Fail.
        do {
            data = new byte[10];
        }  while(read(data) <= 0 && (System.currentTimeMillis() - starttime) <= timeout);

        // Only a 0x1e 0x02 reply is decoded, in the same order as the reader thread; a battery
        // reply or any other bytes leave Fail.
        if (data[0] == 0x1e && data[1] == 0x02) {
            if (data[2] == 1) { // 没有纸
                result = PrinterSate.NoPaper;
            } else if (data[2] == 4) {
                result = PrinterSate.CoverOpened; // 开盖子
            } else if (data[2] > 0) // 其他状态
            {
                result = PrinterSate.Other;  // 其他状态
            } else if (data[2] == 0) {
                result = PrinterSate.IsOK; //打印机 OK 状态
            }
        }

        // Restores the callback saved at the start, so the reader thread resumes delivering
        // replies.
        receiveCallHandler = savedHandler;
        return result;

    }
    /*
     * 设备浓度
     * @param density 打印机浓度 0~14
     * return boolean T SUCCESS FALSE FAIL
     */
    public boolean setPrintDesity(int density)
    {
        if (mPrinter == null) return false;
        // Out-of-range values send nothing and return false; 15 fails, 14 is passed on.
        if (density >= 0 && density <= 14) {
            PrintUtils.setPrintDesity(density);
            return true;
        }
        return false;

    }
    /*
    * 设备打印速度
    * @param speed 打印机速度 0~4
    * return boolean T SUCCESS FALSE FAIL
   */
    public boolean setPrintSpeed(int speed)
    {
        if (mPrinter == null) return false;
        // Same pattern: only 0 to 4 reach PrintUtils.
        if (speed >= 0 && speed <= 4) {
            PrintUtils.setPrintSpeed(speed);
            return true;
        }
        return false;

    }
    /*
    * 打印机质量
    * @param qulity 打印机质量 0~2
    * return boolean T SUCCESS FALSE FAIL
   */
    public boolean setPrintQulity(int qulity)
    {

        if (mPrinter == null) return false;
        // Only 0 to 2 reach PrintUtils.
        if (qulity > 2 || qulity < 0)
            return false;
        else {
            PrintUtils.setPrintQulity(qulity);
            return true;
        }


    }
    /*
     *打印纸类型
     * @param type 0~2
     * return boolean T SUCCESS FALSE FAIL
     */
    public boolean setPageType( int type) {


        if (mPrinter == null) return false;
        // Only 0 to 2 reach PrintUtils.
        if (type > 2 || type < 0)
            return false;
        else {
            PrintUtils.setPageType(type);
            return true;
        }


    }

    /**
     * 查询打印机状态
     *
     * @param arg  1~4
     * @return int 	查询结果 -1 表示失败
     */
    public int getPrinterStatus(int arg) {

        if (mPrinter == null)return -1;
        // -1 covers both a missing singleton and an arg outside 1 to 4; otherwise the PrintUtils
        // result is returned as is.
        if (arg >4|| arg<1)
            return -1;
        else
            return PrintUtils.getPrinterStatus(arg);
    }
   /**
    * 查询打印机信息
    *
    * @param arg 65~70
    * @return String 设备信息
    */
    public String findPrinterInfo(int arg) {
        if (mPrinter == null) return null;
        // null for a missing singleton or an arg outside 65 to 70.
        if (arg>70|| arg<65)
            return null;
        else
            return PrintUtils.sendFindPrint(arg);
    }

    /*
     查询打印机标签状态
     @param arg  1 或 2
     * return  int  -1 表示失败
   */
    public int queryPrintingStatus(int arg) {
        if (mPrinter == null) return -1;
        // Any arg other than 1 or 2 returns -1 without querying.
        if (arg !=1&&arg != 2)
            return -1;
        else
            return PrintUtils.queryPrintingStatus(arg);
    }
    /*
    查询打印机标签长度
  */
    public int[] queryLen() {
        if (mPrinter == null) return null;
        // null without a singleton.
        return PrintUtils.queryLen();
    }
    /*
    查询打印机电量
    * return  返回电池电量
  */
    public  byte[] getPrintV() {
        if (mPrinter == null) return null;
        // null without a singleton; otherwise the raw bytes from PrintUtils.
        return PrintUtils.queryBattery();
    }
    /*
    查询打印机连接状态
    * @return  int  -1 表示失败
  */
    public int queryConnectStatus()
    {
        if (mPrinter == null) return -1;
        // -1 without a singleton.
        return PrintUtils.queryConnectStatus();


    }
    /*
   关机
   * @return  boolean  false 命令未发送 true 已发送
 */
    public boolean powerOff()
    {
        if (mPrinter == null) return false;
        // true only means the command was handed to PrintUtils.
        PrintUtils.powerOff();
        return true;


    }

    /**
     * 获取第一个已配对的蓝牙设备
     *
     * @return BluetoothDevice 蓝牙设备
     */

    public static BluetoothDevice getFirstPrinter() {

        // Returns whichever bonded device the set yields first; a Set has no defined order, so
        // with several paired devices the pick need not be a printer.
        BluetoothDevice blresult = null;
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // 如果有已配对的设备
        if (pairedDevices != null) {
            if (pairedDevices.iterator() != null) {
                if (pairedDevices.iterator().hasNext()) {
                    // Each iterator() call makes a new iterator, so this next() reads the set's
                    // first element.
                    blresult = pairedDevices.iterator().next();
                }
            }
        }


        return blresult;


    }

    /**
     * 获取名称包含 arg 的已配对设备地址（多台打印机的时候用）
     *
     * @param arg
     *            名称
     * @return String 以逗号分隔的地址
     */
    public static String getAllPrinters(String arg) {
        // Builds a list in which each address is followed by a comma, including the last; no match
        // gives an empty string. A null arg becomes "", which every name contains, so all named
        // bonded devices match; unnamed devices are skipped.
        String blresult = "";
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (arg == null) {
            arg = "";
        }
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                .getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice mBluetoothDevice : pairedDevices) {

                if (mBluetoothDevice.getName() != null && mBluetoothDevice.getName().contains(arg)) {
                    blresult += mBluetoothDevice.getAddress() + ",";
                }

            }
        }

        return blresult;

    }


    /**
     * 获取已配对的设备地址（多台打印机的时候用）(name 为空表示所有)
     *
     * @param name
     *            设备名称
     * @return String 地址
     */
    public static List<String> getAllPrinterAddress(String name) {

        // Same matching as getAllPrinters but returned as a list; a null name matches every named
        // device.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        List<String> listarray = new ArrayList<String>();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice mBluetoothDevice : pairedDevices) {
                String deviceName = mBluetoothDevice.getName();
                if (deviceName != null && deviceName.contains(name == null ? "" : name)) {
                    listarray.add(mBluetoothDevice.getAddress());
                }
            }
        }
        return listarray;

    }

    /**
     * 获取已配对的设备(多台打印机的时候用）(name 为空表示所有)
     *
     * @param name
     *            设备名字
     * @return BluetoothDevice 列表
     */
    public static List<BluetoothDevice> getDevicebyName(String name) {
        // Substring match on the device name; devices without a name are skipped.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        List<BluetoothDevice> listarray = new ArrayList<BluetoothDevice>();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice mBluetoothDevice : pairedDevices) {

                if (mBluetoothDevice.getName() != null && mBluetoothDevice.getName().contains(name))
                    listarray.add(mBluetoothDevice);

            }
        }

        return listarray;

    }

    /**
     * 获取已配对的设备(多台打印机的时候用）(address 为空表示所有)
     *
     * @param address
     *            设备地址
     * @return BluetoothDevice 列表
     */
    public static List<BluetoothDevice> getDevicebyAddress(String address) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        List<BluetoothDevice> listarray = new ArrayList<BluetoothDevice>();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice mBluetoothDevice : pairedDevices) {
                // Substring match, so a partial address can match several devices, and an empty
                // string matches all of them.
                if (mBluetoothDevice.getAddress().contains(address))
                    listarray.add(mBluetoothDevice);
            }
        }
        return listarray;

    }


    /**
     * 通过蓝牙名称打开打印机
     *
     * @param printername
     *            蓝牙名称
     *
     * @return boolean 成功 true; 失败 false
     */
    public static boolean openPrinter(String printername) {

        // Tries bonded devices whose names contain printername until one opens. Each attempt first
        // closes the current singleton, because getPrinterInstance would otherwise return it
        // unchanged; a failed open clears mPrinter, so the next match starts clean.
        boolean blresult = false;
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                .getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice mBluetoothDevice : pairedDevices) {

                if ((!blresult)&&mBluetoothDevice.getName() != null&&mBluetoothDevice.getName().contains(printername)) {

                    if (mPrinter != null) {
                        mPrinter.closeConnection();
                    }
                    // Passes the static handlers, so a reopened printer keeps the callbacks of the
                    // previous instance.
                    mPrinter = getPrinterInstance(mBluetoothDevice,DeviceHandler, receiveCallHandler);
                    blresult = mPrinter.openConnection();
                }

            }
        }
        return blresult;

    }

    /**
     * 通过蓝牙地址打开打印机
     *
     * @param address
     *            蓝牙地址 可以根据getAllPrinters获得地址
     *
     * @return boolean 成功 true; 失败 false
     */
    public static boolean openPrintByAddress(String address) {

        boolean blresult = false;
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A malformed address makes getRemoteDevice throw IllegalArgumentException; a well-formed
        // one always gives a device object, paired or not, and a failed link shows only in
        // openConnection.
        BluetoothDevice mBluetoothDevice = mBluetoothAdapter
                .getRemoteDevice(address);
        if (mPrinter != null) {
            mPrinter.closeConnection();
        }
        mPrinter = getPrinterInstance(mBluetoothDevice,DeviceHandler,receiveCallHandler);
        blresult = mPrinter.openConnection();
        return blresult;
    }


    //页面开始
    public void startjob(int width, int height, int rotate )
    {
        // Each call replaces the static page, so items loaded before it are dropped; the load
        // methods return false until a page exists.
        mDraw = new printdraw(  );
        mDraw.startjob(width,height,rotate);
    }
    //页面开始
    public static void  startjob(int width, int height )
    {
        // Static form without rotation; it also replaces any page in progress.
        mDraw = new printdraw(  );
        mDraw.startjob(width,height);
    }
    //页面结束
    public  boolean commitjob()
    {
        // false when no page was started, else whatever printdraw reports.
        if(mDraw!=null) {
            return  mDraw.commitjob();
        }
        return false;
    }
    //字体大小设置
    public  static boolean setTextsize(float textsize )
    {
        // This and every load method below only forward to the current page; true means a page
        // existed, not that the item was drawn.
        if(mDraw!=null) {
            mDraw.setTextsize(textsize);
            return true;
        }
        return false;
    }
    public static float   getTextsize()
    {
        if(mDraw!=null)
            return mDraw.getTextsize();
        // 0 signals that no page exists.
        return 0;
    }
    //文本打印
    public  static boolean loadText(String text, int x,int y,int width,int height )
    {
        if(mDraw!=null) {
            mDraw.drawText(text,x,y,width,height);
            return true;
        }
        return false;
    }
    //文本打印
    public static  boolean loadText(String text, int x,int y,int width,int height ,float textSize )
    {
        if(mDraw!=null) {
            mDraw.drawText(text,x,y,width,height,textSize);
            return true;
        }
        return false;
    }
    //文本打印
    public static boolean loadText(String text, int x,int y,int width,int height ,int rotate)
    {
        if(mDraw!=null) {
            mDraw.drawText(text,x,y,width,height,rotate);
            return true;
        }
        return false;
    }
    //文本打印
    public boolean loadText(String text, int x,int y,int width,int height ,float  textSize,int rotate)
    {
        if(mDraw!=null) {
            mDraw.drawText(text,x,y,width,height,textSize,rotate);
            return true;
        }
        return false;
    }
    //条码打印
    public static boolean loadbarcode(String text, int type, int x,int y,int width, int height)
    {
        if(mDraw!=null) {
            // type is passed last, after x to height.
            mDraw.drawbarcode(text,x,y,width,height,type);
            return true;
        }
        return false;
    }
    //条码打印
    public static  boolean loadbarcode(String text, int type, int x,int y,int width, int height,int rotate)
    {
        if(mDraw!=null) {
            mDraw.drawbarcode(text,x,y,width,height,type,rotate);
            return true;
        }
        return false;
    }
    //二维码打印
    public boolean loadqrcode(String text,int x,int y,int size)
    {
        if(mDraw!=null) {
            mDraw.drawqrcode(text,x,y,size);
            return true;
        }
        return false;

    }
    //线宽设置
    public static  boolean setLinesize(float linesize )
    {
        if(mDraw!=null) {
            mDraw.setLinesize(linesize);
            return true;
        }
        return false;
    }
    //线宽获取
    public static float getLinesize( )
    {
        if(mDraw!=null)
            return mDraw.getLinesize();
        // 0 signals that no page exists.
        return 0;
    }
    //画线
    public static boolean loadline(int x1,int y1,int x2,int y2 ,int space )
    {
        if(mDraw!=null) {
            mDraw.drawline(x1,y1,x2,y2,space);
            return true;
        }
        return false;
    }
    //画线
    public  static  boolean loadline(int x1,int y1,int x2,int y2 ,int space ,float  strokeWidth )
    {
        if(mDraw!=null) {
            mDraw.drawline(x1,y1,x2,y2,space,strokeWidth);
            return true;
        }
        return false;
    }
    //画线
    public static boolean loadline(int x1,int y1,int x2,int y2 ,int stroke,int length  )
    {
        if(mDraw!=null) {
            mDraw.drawline(x1,y1,x2,y2,stroke,length);
            return true;
        }
        return false;
    }
    //画线
    public static boolean loadline(int x1,int y1,int x2,int y2 ,int stroke,int length  ,float  strokeWidth)
    {
        if(mDraw!=null) {
            // strokeWidth is passed fifth, ahead of stroke and length.
            mDraw.drawline(x1,y1,x2,y2,strokeWidth,stroke,length);
            return true;
        }
        return false;
    }
    //圆形打印
    public  static boolean loadcircular(int x,int y,int r,int type)
    {
        if(mDraw!=null) {
            mDraw.drawcircular(x,y,r,type);
            return true;
        }
        return false;
    }
    //圆形打印
    public  static boolean loadcircular(int x,int y,int r,int type ,float  strokeWidth)
    {
        if(mDraw!=null) {
            mDraw.drawcircular(x,y,r,type,strokeWidth);
            return true;
        }
        return false;
    }
    //椭圆打印
    public  static boolean loadellipse(int x,int y,int width,int height,int type)
    {
        if(mDraw!=null) {
            mDraw.drawellipse(x,y,width,height,type);
            return true;
        }
        return false;
    }
    //椭圆打印
    public  static boolean loadellipse(int x,int y,int width,int height,int type ,float  strokeWidth)
    {
        if(mDraw!=null) {
            mDraw.drawellipse(x,y,width,height,type,strokeWidth);
            return true;
        }
        return false;
    }
    //矩形打印
    public  static boolean loadrectangle(int x,int y,int width,int height,int round,int type)
    {
        if(mDraw!=null) {
            mDraw.drawrectangle( x,y,width,height,round,type);
            return true;
        }
        return false;
    }
    //矩形打印
    public  static  boolean loadrectangle(int x,int y,int width,int height,int round,int type ,float  strokeWidth)
    {
        if(mDraw!=null) {
            mDraw.drawrectangle( x,y,width,height,round,type,strokeWidth);
            return true;
        }
        return false;
    }
    //图片打印
    public static boolean loadimage(Bitmap bitmap,int x,int y,int width,int height )
    {
        if(mDraw!=null) {
            mDraw.drawimage(bitmap,x,y,width,height);
            return true;
        }
        return false;
    }
    public static   Bitmap getprintbitmap()
    {
        if(mDraw!=null)
            return  mDraw.getprintbitmap( );
        // null when no page was started.
        return null;
    }
    //水平对齐方式设置
    public void setItemHorizontalAlignment( int arg) {
        // Only 0, 1 and 2 are stored; any other value leaves the previous alignment in place for
        // every instance.
        switch (arg) {
            case 0x00:
                Horizontal = 0;
                break;
            case 0x01:
                Horizontal = 1;
                break;
            case 0x02:
                Horizontal = 2;
                break;
        }

    }
    //水平对齐方式
    public static int getItemHorizontalAlignment() {

        // 0 until a setter stores another value.
        return  Horizontal;
    }
    //垂直对齐方式设置
    public void setItemVerticalAlignment( int arg) {
        // Same rule as the horizontal setter: values outside 0 to 2 change nothing.
        switch (arg) {
            case 0x00:
                Vertical = 0;
                break;
            case 0x01:
                Vertical = 1;
                break;
            case 0x02:
                Vertical = 2;
                break;
        }
    }
    //垂直对齐方式
    public static int getItemVerticalAlignment() {

        return  Vertical;
    }


}
