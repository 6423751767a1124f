/*
 * Sends lists of label bitmaps to a printer through one shared instance, and picks a path by
 * connect type. The w10 and h50_old types print on the calling thread through PrinterW10 and
 * PrinterH50 and report at once. Every other type opens or reuses a connection on
 * ixvodorPrinterOperateAPI. On that path the bitmaps are copied into printLabelBitmapList, and the
 * API takes them one per request through SetLabelParamThreadClass. It reports the outcome through
 * OperatePrinterThreadClass, and both classes forward to the stored iPrintLabelCallback.
 * asyncPrintLabel turns that callback into a blocking call that returns an int code, while the
 * chained setters store settings on the API object, whose gap the h50_old path also reads.
 */
package Jack.IxvodorPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixvodor.wewinprinter_api.ixvodorPrinterBlockParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Singleton front for the label printer. The w10 and h50_old connect types print synchronously
 * through PrinterW10 and PrinterH50. Every other type goes through ixvodorPrinterOperateAPI, which
 * reports back through the inner callback classes.
 */
public class PrinterUtil
{
    //region 回调

    //region 内部类：IPrintLabelCallback -> 打印_定义回调
    public interface IPrintLabelCallback
    {
        /// 打印时，发生错误时返回
        void OnPrintErrorEvent(OnPrintErrorType type);

        /// 打印成功的回调
        void OnPrintSuccessEvent();
    }
    //endregion

    //endregion

    private static Context context;
    //region 字段
    private List<Bitmap> printLabelBitmapList = new ArrayList<>();
    //endregion

    //region 枚举值
    public enum OnPrintErrorType
    {
        // ConnectError
        /// 连接失败
        ConnectError,

        // ConnectDeviceError
        /// 连接设备失败
        ConnectDeviceError,

        // CreateLabelError
        /// 为指定模板创建标签失败
        CreateLabelError,

        // printError
        /// 打印失败
        printError,

        // printingError
        /// 打印中（如果一个打印机重复触发打印则报错）
        printingError,
    }

    /**
     * bluetooth is the type used by the two-argument printLabel and by the connect switch's
     * default case, so any type not listed there connects as bluetooth; w10 and h50_old never
     * reach that switch.
     */
    public enum OnPrintConnectType
    {
        // bluetooth
        /// 蓝牙
        bluetooth,

        // bluetooth_ble
        /// 蓝牙Ble
        bluetooth_ble,

        // serialport
        /// 串口
        serialport,

        // wifi
        /// WiFi
        wifi,

        // w10
        ///  w10打印机
        w10,

        //h50打印机的旧sdk
        h50_old
    }

    //endregion

    private static volatile PrinterUtil instance;

    // API对象
    private ixvodorPrinterOperateAPI operateApi;

    /**
     * Direct printers for the w10 and h50_old types; closeConnection closes both along with the
     * API connection.
     */
    private PrinterW10 w10;
    private PrinterH50 h50;

    // 连接设备的默认超时时间（秒）
    private static final int CONNECT_DEVICE_TIMEOUT = 5;

    //记录结果
    private int result = -1;
    /**
     * Monitor shared by asyncPrintLabel and its callback object: the callback writes the result
     * field and sets finished inside it, and the waiting loop reads result only after finished is
     * seen.
     */
    private final Object waitObject = new Object();

    //region 私有函数
    private PrinterUtil(Context context)
    {
        // Runs once, from getInstance; the API object keeps the context passed on that first call,
        // while the static context field is replaced on every later getInstance call.
        if (operateApi == null)
        {
            operateApi = new ixvodorPrinterOperateAPI(context);
        }
        if (w10 == null)
        {
            w10 = new PrinterW10();
        }
        if (h50 == null)
        {
            h50 = new PrinterH50();
        }
    }

    // 当前打印的回调事件
    private IPrintLabelCallback iPrintLabelCallback;

    // SetIPrintLabelCallback
    /// <summary>
    /// 设置回调事件
    /// </summary>
    /// <param name="iPrintLabelCallback">回调事件</param>
    private void setIPrintLabelCallback(IPrintLabelCallback iPrintLabelCallback)
    {
        // Kept in a field because API events arrive later on OperatePrinterThreadClass and
        // SetLabelParamThreadClass, which read this field; each API-path print replaces it, null
        // included.
        this.iPrintLabelCallback = iPrintLabelCallback;
    }

    // GetInstance()
    public static PrinterUtil getInstance(Context _context)
    {
        // Overwritten on each call, even once the instance exists, so the h50_old path and
        // doOperatePrinter use whatever context was passed last.
        context = _context;
        if (instance == null)
        {
            // Double-checked locking: the volatile instance field lets the inner null check see a
            // fully built object, so only one instance is created across threads.
            synchronized (PrinterUtil.class)
            {
                if (instance == null)
                {
                    instance = new PrinterUtil(context);
                }
            }
        }
        return instance;
    }
    //endregion

    //region 设置、查询函数

    // SetLabelName()
    public PrinterUtil setLabelName(String labelName)
    {
        operateApi.setLabelName(labelName);

        // Returns the singleton so setters chain, e.g.
        // getInstance(ctx).setLabelName(name).setDDFGap(gap).
        return instance;
    }

    // SetDDFGap()
    public PrinterUtil setDDFGap(int ddfGap)
    {
        // The gap stored here is read back by the h50_old path through getDdfGap.
        operateApi.setDdfGap(ddfGap);

        return instance;
    }

    // SetPrintDirect()
    public PrinterUtil setPrintDirect(int printDirect)
    {
        operateApi.setPrintDirect(printDirect);

        return instance;
    }

    // IsPrinting()
    public boolean isPrinting()
    {
        return operateApi.isPrinting();
    }

    // IsConnecting()
    public boolean isConnecting()
    {
        return operateApi.isConnecting();
    }

    //设置浓度
    public void setDarkness(int Darkness)
    {
        operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateDarkness, Darkness);
    }
    //endregion

    //region 公开函数

    // CloseConnection()
    public void closeConnection()
    {
        // Closes all three channels, whichever connect type was used last.
        operateApi.doCloseConnection();
        w10.Close();
        h50.Close();
    }

    // StopConnection()
    public void stopConnection()
    {
        operateApi.doStopConnection();
    }

    // StopPrint()
    public void stopPrint()
    {
        operateApi.doStopOperatePrinter();
    }

    // PausePrint()
    public void pausePrint()
    {
        operateApi.doPauseOperatePrinter();
    }

    // RestorePrint()
    public void restorePrint()
    {
        operateApi.doRestoreOperatePrinter();
    }

    public synchronized void printLabel(List<Bitmap> labelBitmapList)
    {
        // Defaults to bluetooth with no callback, so the caller gets no report of success or
        // failure.
        printLabel(labelBitmapList, OnPrintConnectType.bluetooth, null);
    }

    public synchronized void printLabel(List<Bitmap> labelBitmapList,
                                        OnPrintConnectType onPrintConnectType)
    {
        printLabel(labelBitmapList, onPrintConnectType, null);
    }

    /**
     * Runs printLabel with a private callback and blocks until it fires, returning 0 on success or
     * -3 to -7 on error. Since the method is synchronized and wait releases only waitObject, the
     * lock on this instance stays held during the wait, so other synchronized calls on the
     * singleton wait as well.
     */
    public synchronized int asyncPrintLabel(List<Bitmap> labelBitmapList,
                                            OnPrintConnectType onPrintConnectType)
    {
        OnAsyncPrintLabelCallbackClass callback = new OnAsyncPrintLabelCallbackClass(waitObject);
        printLabel(labelBitmapList, onPrintConnectType, callback);
        //等待线程结束（回调可能在开始等待之前已经发生）
        synchronized (waitObject)
        {
            try
            {
                // Looping on finished covers paths where printLabel calls the callback before
                // returning, such as a print already running: finished is true before waiting
                // starts and no notify would follow; the loop also absorbs spurious wakeups.
                while (!callback.finished)
                {
                    waitObject.wait();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        //返回
        return result;
    }

    // 异步回调
    class OnAsyncPrintLabelCallbackClass implements IPrintLabelCallback
    {
        final Object waitObject;
        // 是否已经回调
        boolean finished = false;

        private OnAsyncPrintLabelCallbackClass(Object obj)
        {
            waitObject = obj;
        }

        @Override
        public void OnPrintSuccessEvent()
        {
            // Writes the outer class's result field, which asyncPrintLabel returns.
            result = 0;
            System.out.println("打印成功===============>" + result);
            //发信号给讯息等待循环
            synchronized (waitObject)
            {
                // Set under the monitor so the waiting loop cannot miss it between its check and
                // its wait.
                finished = true;
                waitObject.notify();
            }
        }

        @Override
        public void OnPrintErrorEvent(OnPrintErrorType type)
        {
            // Each error gives -2 minus its position, e.g. ConnectDeviceError gives -2 - 2 = -4,
            // so codes run from -3 for ConnectError to -7 for printError or any type not listed.
            switch (type)
            {
                case ConnectError:
                    result = -2 - 1;
                    break;
                case ConnectDeviceError:
                    result = -2 - 2;
                    break;
                case CreateLabelError:
                    result = -2 - 3;
                    break;
                case printingError:
                    result = -2 - 4;
                    break;
                case printError:
                default:
                    result = -2 - 5;
                    break;
            }
            System.out.println("打印失败（" + type + "）===============>" + result);
            //发信号给讯息等待循环
            synchronized (waitObject)
            {
                finished = true;
                waitObject.notify();
            }
        }
    }

    public synchronized void printLabel(List<Bitmap> labelBitmapList,
                                        OnPrintConnectType onPrintConnectType,
                                        IPrintLabelCallback iPrintLabelCallback)
    {
        //打印中
        if (operateApi.isPrinting())
        {
            // A print already running on the API rejects the new one with printingError, and this
            // check comes before every connect type, w10 and h50_old included.
            if (iPrintLabelCallback != null)
            {
                iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.printingError);
            }
            return;
        }
        //构建标签为null
        if (labelBitmapList == null)
        {
            // Only null is rejected here; an empty list passes and goes on to the chosen path.
            System.out.println("初始调用===============>null");
            if (iPrintLabelCallback != null)
            {
                iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.CreateLabelError);
            }
            return;
        }
        if (onPrintConnectType == OnPrintConnectType.w10)
        {
            // Prints on this thread and returns without storing the callback, so API events never
            // reach it. PrinterW10 returns 3 on success, so any other code, including -1 for an
            // empty list, becomes printError.
            int result = w10.LabelPrint(labelBitmapList, 1);
            if (iPrintLabelCallback != null)
            {
                if (result == 3)
                {
                    iPrintLabelCallback.OnPrintSuccessEvent();
                } else
                {
                    iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.printError);
                }
            }
            return;
        }
        if (onPrintConnectType == OnPrintConnectType.h50_old)
        {
            // Width and height end as those of the last bitmap, or stay 0 for an empty list, and
            // that one size is passed for all images.
            int printWidth = 0;
            int printHeight = 0;
            ArrayList<HashMap<String, Object>> m_Image = new ArrayList<HashMap<String, Object>>();
            for (Bitmap bitmap : labelBitmapList)
            {
                printWidth = bitmap.getWidth();
                printHeight = bitmap.getHeight();
                m_Image.add(h50.GetPrintHashMap(bitmap));
            }
            // One copy, plus the gap set through setDDFGap; as with w10, only 3 counts as success.
            int result = h50.PrintContent_H50(m_Image, 1, context, printWidth, printHeight, operateApi.getDdfGap());

            if (iPrintLabelCallback != null)
            {
                if (result == 3)
                {
                    iPrintLabelCallback.OnPrintSuccessEvent();
                } else
                {
                    iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.printError);
                }
            }
            return;
        }

        // Stored before connecting because the API events and SetLabelParamThreadClass read the
        // field, not this parameter.
        setIPrintLabelCallback(iPrintLabelCallback);

        //未连接
        if (!operateApi.isConnected())
        {
            BluetoothDevice device = null;
            // Only the bluetooth or default case looks up a device, so wifi and bluetooth_ble keep
            // device null and end with ConnectDeviceError unless a connection is already open.
            ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth;
            switch (onPrintConnectType)
            {
                case wifi:
                    operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi;
                    break;
                case serialport:
                    operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport;
                    break;
                case bluetooth_ble:
                    operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble;
                    break;
                case bluetooth:
                default:
                    // First bonded device whose name ixvodorPrinterType accepts, or null, which
                    // leads to ConnectDeviceError.
                    device = GetDevice();
                    break;
            }
            if (device != null || operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport)
            {
                // The seconds constant is scaled by 1000, so 5 is passed as 5000.
                operateApi.doOpenConnection(operateType, device, CONNECT_DEVICE_TIMEOUT * 1000);
                if (operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport)
                {
                    // The serial port wait runs on its own thread, so this call returns at once
                    // and the outcome reaches the caller only through the callback.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            //等待连接
                            while (isConnecting())
                            {
                                try
                                {
                                    // Polls every 10 ms until the API stops connecting; an
                                    // interrupt is printed and polling goes on.
                                    Thread.sleep(10);
                                } catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            //连接失败
                            if (!operateApi.isConnected())
                            {
                                // This is the method parameter captured by the Runnable, the same
                                // object that setIPrintLabelCallback stored above.
                                if (iPrintLabelCallback != null)
                                {
                                    iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.ConnectError);
                                }
                                return;
                            }
                            //打印列表、数量、事件、回调
                            printLabelBitmapList.clear();
                            printLabelBitmapList.addAll(labelBitmapList);

                            operateApi.setPrintListCount(labelBitmapList.size());
                            operateApi.setPrintCounts(1);

                            operateApi.setIPrinterOperationInterface(new OperatePrinterThreadClass());
                            operateApi.setIPrinterSetLabelParamInterface(new SetLabelParamThreadClass());

                            // 操作打印机
                            operateApi.doOperatePrinter(context);
                        }
                    }).start();
                    // Returns before the port is open; with asyncPrintLabel, the wait loop then
                    // waits for the thread's callback.
                    return;
                } else
                {
                    System.out.println("尝试连接...");
                    //等待连接
                    while (operateApi.isConnecting())
                    {
                        try
                        {
                            // Other connection types are waited for here on the calling thread,
                            // polling every 10 ms while this synchronized method holds the
                            // instance lock.
                            Thread.sleep(10);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            } else
            {
                // Reached when bluetooth finds no matching bonded device, or the type is wifi or
                // bluetooth_ble with no open connection.
                if (iPrintLabelCallback != null)
                {
                    iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.ConnectDeviceError);
                }
                return;
            }
        }
        //连接失败
        if (!operateApi.isConnected())
        {
            // Covers both a reused connection that has dropped and a fresh open that ended without
            // connecting.
            System.out.println("连接失败===============>");
            if (iPrintLabelCallback != null)
            {
                iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.ConnectError);
            }
            return;
        }
        //打印列表、数量、事件、回调
        printLabelBitmapList.clear();
        printLabelBitmapList.addAll(labelBitmapList);

        // Bitmaps replace whatever is left in the shared queue. The API asks for this many labels, and
        // SetLabelParamThreadClass takes one from the front per request.
        operateApi.setPrintListCount(labelBitmapList.size());
        // Each label is printed once.
        operateApi.setPrintCounts(1);

        // New handlers for each print; they route API events to the stored callback field.
        operateApi.setIPrinterOperationInterface(new OperatePrinterThreadClass());
        operateApi.setIPrinterSetLabelParamInterface(new SetLabelParamThreadClass());

        // 操作打印机
        operateApi.doOperatePrinter(context);
    }

    // GetDevice()
    /// <summary>
    /// 获得蓝牙设备
    /// </summary>
    private BluetoothDevice GetDevice()
    {
        //获取已配对的蓝牙设备
        Iterator iterator = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator();
        BluetoothDevice device;
        // Names are lower-cased with Locale.US so matching does not depend on the device's default
        // locale; devices with no name are skipped.
        while (iterator.hasNext())
        {
            device = (BluetoothDevice) iterator.next();
            //如果名称不是已知的打印机，则跳过
            if (device.getName() == null || ixvodorPrinterType(device.getName().toLowerCase(Locale.US)) < 0) continue;

            //找到，则返回
            return device;
        }
        // null when no bonded device matches, including when none are bonded.
        return null;
    }

    // IxvodorPrinterType()
    /// <summary>
    /// 根据设备名称返回打印机类型的索引，不是已知的打印机则返回 -1
    /// </summary>
    /// <param name="name">小写的设备名称</param>
    private int ixvodorPrinterType(String name)
    {
        // Later checks override earlier ones, so the last match wins. "ixvodor h50" matches "ixvodor
        // h5" (0), then "h50" (1), then "ixvodor" (3), and returns 3. Callers only test for a
        // negative value.
        int result = -1;
        if (name.contains("p1200"))
            result = 0;
        if (name.contains("h50 printer") || name.contains("ixvodor h5"))
            result = 0;
        if (name.contains("h50"))
            result = 1;
        if (name.contains("p30") || name.contains("p50"))
            result = 2;
        if (name.contains("ixvodor"))
            result = 3;
        // p70 maps to 5 and, being checked last, wins over any other match; 4 is never returned.
        if (name.contains("p70"))
            result = 5;

        return result;
    }
    //endregion

    //region 线程类

    //region 内部类：OperatePrinterThreadClass -> 操作打印机
    class OperatePrinterThreadClass implements ixvodorPrinterOperateAPI.IPrinterOperationInterface
    {
        // 操作打印机成功事件处理
        @Override
        public void OnPrinterOperateSuccessEvent(int nPrintCount)
        {
            //操作成功
        }

        // 操作打印机失败事件处理
        @Override
        public void OnPrinterOperateFailedEvent(int nPrintCount)
        {
            //如果指定了此回调事件处理程序，则调用此回调事件处理程序
            if (iPrintLabelCallback != null)
            {
                // Every failure event reports printError to the stored callback.
                iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.printError);
            }
        }

        // 操作打印机完成事件处理
        @Override
        public void OnPrinterOperateOverEvent()
        {
            //如果指定了此回调事件处理程序，则调用此回调事件处理程序
            if (iPrintLabelCallback != null)
            {
                // The over event counts as success for the whole job; the per-label success event
                // above does nothing.
                iPrintLabelCallback.OnPrintSuccessEvent();
            }
        }
    }
    //endregion

    //region 内部类：SetLabelParamThreadClass -> 为标签对象提供新参数
    class SetLabelParamThreadClass implements ixvodorPrinterOperateAPI.IPrinterSetLabelParamInterface
    {
        // 为标签提供 标签参数对象、标签参数对象的块参数对象
        // param helpByLabelRef : ixvodorPrinterLabelParamHelper - 标签参数对象
        @Override
        public void SetLabelParamThread(ixvodorPrinterLabelParamHelper helpByLabelRef, int nGetParamPrintCount)
        {
            // Each call consumes the front bitmap of the list filled by printLabel; a request
            // after the list is empty reports CreateLabelError and leaves the label unset.
            if (printLabelBitmapList.size() <= 0)
            {
                System.out.println("回调===============>" + nGetParamPrintCount);

                if (iPrintLabelCallback != null)
                {
                    iPrintLabelCallback.OnPrintErrorEvent(OnPrintErrorType.CreateLabelError);
                }
                return;
            }
            // One image block at the origin, unrotated and the bitmap's full size, forms the whole
            // label.
            ixvodorPrinterBlockParamHelper helpByblockHelperRef = new ixvodorPrinterBlockParamHelper();
            helpByblockHelperRef.setLeft(0);
            helpByblockHelperRef.setTop(0);
            Bitmap bitmap = printLabelBitmapList.get(0);
            helpByblockHelperRef.setWidth(bitmap.getWidth());
            helpByblockHelperRef.setHeight(bitmap.getHeight());
            helpByblockHelperRef.setRotation(0);
            helpByblockHelperRef.setBitmap(bitmap);
            helpByblockHelperRef.setViewType(ixvodorPrinterBlockParamHelper.ViewTypeEnum.image);
            helpByLabelRef.setBlockParam(helpByblockHelperRef);
            // The label takes the bitmap's own size, so bitmaps of different sizes give labels of
            // different sizes.
            helpByLabelRef.setLabelWidth(bitmap.getWidth());
            helpByLabelRef.setLabelHeight(bitmap.getHeight());
            // Removed only after the label is filled, so the next request gets the next bitmap.
            printLabelBitmapList.remove(0);
        }
    }
    //endregion

    //endregion
}
