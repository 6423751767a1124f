/*
 * Prints through LLQPrinter to a Bluetooth printer identified by its address and reports a message
 * string to a PrinterCallBack. Both print overloads validate their input and then share
 * printInThread; the list overload first flattens the beans with getAllStringWithType.
 * TabPrintManager uses CONNECT_FAIL as its signal to move on to the next driver.
 */
package com.welvitor.csdw.util.tabprint;

import android.os.Handler;
import android.os.Looper;

import com.jalvilor.printer.LLQPrinter;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.StringUtils;

import java.util.List;

/**
 * The early checks report on the calling thread; LLQPrinter.print runs on a thread of its own and
 * its result is delivered on the main thread.
 */
public class WuXiChangMuPrinter extends BasePrinter {
    private static final String TAG = "WuXiChangMuPrinter";

    public static final String CONNECT_FAIL = "连接打印机失败！";
    public static final String PRINT_SUCCESS = "打印成功！";
    public static final String PRINT_FAIL = "打印失败！";
    public static final String PARAMS_ERROR = "参数错误！";
    public static final String NO_PRINTER = "未检测到打印机！";

    public void print(String printStr, String address, PrinterCallBack back) {
        if (StringUtils.isEmpty(printStr)) {
            back.onResult(PARAMS_ERROR);
            return;
        }
        printInThread(printStr, address, back);
    }

    public void print(List<PrintBean> printBeans, String address, PrinterCallBack back) {
        // Illegal data is reported to the callback as a parameter error.
        if (!checkDataLegal(printBeans)) {
            back.onResult(PARAMS_ERROR);
            return;
        }

        // The flattened text is logged in full at error level before printing.
        StringBuilder stringBuilder = getAllStringWithType(printBeans);
        LogUtil.e("printer", "====WuXiChangMuPrinter=====" + stringBuilder.toString());
        printInThread(stringBuilder.toString(), address, back);
    }

    private void printInThread(final String printStr, final String address, final PrinterCallBack back) {
        // Bound to the main looper rather than the caller's, so print can be called from a thread
        // that has no Looper.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getReStr turns the raw print result into the message the callback receives;
                // TabPrintManager compares that message with CONNECT_FAIL.
                final String res = LLQPrinter.getReStr(LLQPrinter.print(printStr, address));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onResult(res);
                    }
                });
            }
        }).start();
    }

    public void close() {
        LLQPrinter.close();
    }
}
