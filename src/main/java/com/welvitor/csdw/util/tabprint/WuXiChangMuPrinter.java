package com.welvitor.csdw.util.tabprint;

import com.jalvilor.printer.LLQPrinter;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.StringUtils;

import java.util.List;

/**
 * Results are reported on the calling thread, so LLQPrinter.print blocks the caller.
 */
public class WuXiChangMuPrinter extends BasePrinter {
    private static final String TAG = "WuXiChangMuPrinter";

    /**
     * TabPrintManager matches this exact text to try SuQianYiPinPrinter next.
     */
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
        // getReStr turns the print result into the message that reaches the callback.
        back.onResult(LLQPrinter.getReStr(LLQPrinter.print(printStr, address)));
    }

    public void print(List<PrintBean> printBeans, String address, PrinterCallBack back) {
        // Illegal data returns without calling back, so the caller gets no result.
        if (!checkDataLegal(printBeans)) {
            return;
        }

        StringBuilder stringBuilder = getAllStringWithType(printBeans);
        LogUtil.e("printer", "====WuXiChangMuPrinter=====" + stringBuilder.toString());
        back.onResult(LLQPrinter.getReStr(LLQPrinter.print(stringBuilder.toString(), address)));
    }

    public void close() {
        LLQPrinter.close();
    }
}
