/*
 * Sends text to a Bluetooth printer that DTPrinter supports and reports a message string back
 * through a PrinterCallBack. Both print overloads first reject unsupported devices and invalid
 * input on the calling thread. They then run DTPrinter.print on a new worker thread and post its
 * returned string to the UI thread of the given Activity. The list overload also flattens the
 * beans with getAllStringWithType and opens the printer before starting the worker.
 * TabPrintManager watches for NOT_CURRENT_TYPE_PRINTER to move on to the next driver.
 */
package com.welvitor.csdw.util.tabprint;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.dravitor.dtprinter.DTPrinter;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.StringUtils;

import java.util.List;

public class SuQianYiPinPrinter extends BasePrinter {
    private static final String TAG = "SuQianYiPinPrinter";

    public static final String NOT_CURRENT_TYPE_PRINTER = "不是当前打印机类型";
    public static final String NOT_SUPPORT_PRINT_TYPE = "不支持的打印类型";
    public static final String OPEN_FAIL = "打印机打开失败!!";
    public static final String PRINT_SUCCESS = "打印成功";
    public static final String PRINT_FAIL = "打印失败";
    public static final String PARAMS_ERROR = "参数错误";

    public void print(final Context context, String printStr, BluetoothDevice device, final PrinterCallBack printerCallBack) {
        // Reported synchronously on the calling thread, before any input check, so a fallback
        // chain can move to another driver whatever the payload is.
        if (!DTPrinter.isSupportedPrinter(device.getName())) {
            printerCallBack.onResult(NOT_CURRENT_TYPE_PRINTER);
            return;
        }

        if (StringUtils.isEmpty(printStr)) {
            printerCallBack.onResult(PARAMS_ERROR);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // This gives the worker its own message queue. The queue is quit before loop()
                // at the end, so the thread finishes after the result is posted.
                Looper.prepare();
                final String str = DTPrinter.print(printStr);
                // context must be an Activity when it is not null; with a null or finishing
                // Activity the result is dropped and the callback is never called.
                if (context != null) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                printerCallBack.onResult(str);
                            }
                        });
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    public void print(final Context context, List<PrintBean> printBeans, BluetoothDevice device, final PrinterCallBack printerCallBack) {
        if (!DTPrinter.isSupportedPrinter(device.getName())) {
            printerCallBack.onResult(NOT_CURRENT_TYPE_PRINTER);
            return;
        }

        // Illegal data reports PARAMS_ERROR to printerCallBack.
        if (!checkDataLegal(printBeans)) {
            printerCallBack.onResult(PARAMS_ERROR);
            return;
        }

        // Opened on the calling thread with a null argument; a failed open reports OPEN_FAIL and
        // no worker is started.
        if (!DTPrinter.openPrinter(null)) {
            printerCallBack.onResult(OPEN_FAIL);
            return;
        }

        final StringBuilder stringBuilder = getAllStringWithType(printBeans);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final String str = DTPrinter.print(stringBuilder.toString());
                if (context != null) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                printerCallBack.onResult(str);
                            }
                        });
                    }
                }
                // Same prepare, quit and loop sequence as the string overload, so this worker also
                // ends after posting.
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();


    }

    public void close() {
        DTPrinter.close();
    }

}
