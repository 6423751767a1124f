/*
 * Sends either a raw string or a list of print beans, rendered to XML by BasePrinter, to an
 * iTPrinter device at the given address. It reports the outcome as a message string through
 * PrinterCallBack. Every step, including the print itself, runs on the caller's thread, so the
 * callback fires before print returns. Each path checks support, opens the printer, prints and
 * maps the result code to one of the message constants.
 */
package com.welvitor.csdw.util.tabprint;

import com.dravitor.dtprinter.iTPrinter;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.StringUtils;

import java.util.List;

public class ChongQingMeldeDexPrinter extends BasePrinter {
    private static final String TAG="ChongQingMeldeDexPrinter";

    public static final String PRINT_SUCCESS="打印成功";
    public static final String NO_PRINTER="没有打印机";
    public static final String PARAMS_ERROR="参数错误";
    public static final String PRINT_FAIL="打印失败";
    public static final String CONNECT_FAIL="连接失败";
    public static final String NOT_CURRENT_TYPE_PRINTER="不是当前打印机类型";
    public static final String NOT_SUPPORT_PRINT_TYPE="不支持的打印类型";
    public static final String OPEN_FAIL="打印机打开失败";

    public void print(String printStr, String address, PrinterCallBack callBack){
        if(StringUtils.isEmpty(printStr)){
            callBack.onResult(PARAMS_ERROR);
            return;
        }
        printInThread(address, callBack, printStr);
    }

    public void print(List<PrintBean> printBeanList, final String address, final PrinterCallBack callBack) {
        // The XML is built and logged before the legality check, so a rejected list is still
        // logged.
        final StringBuilder allStringWithType=getAllStringWithType(printBeanList);
            if(!checkDataLegal(printBeanList)){
                callBack.onResult(NOT_SUPPORT_PRINT_TYPE);
                return;
            }

        printInThread(address, callBack, allStringWithType.toString());



    }

    private void printInThread(String address, final PrinterCallBack callBack, final String str) {
        // Printing goes ahead only for an address that iTPrinter reports as supported and can
        // open. Each of those two failures ends with its own message.
        if(!iTPrinter.isSupportedPrinter(address)){
            callBack.onResult(NOT_CURRENT_TYPE_PRINTER);
            return;
        }
                if (!iTPrinter.openPrinter(address)) { //打开打印机，参数为打印机地址
                    callBack.onResult(OPEN_FAIL);
                    return;
                }

                // Result codes not listed below leave res empty, so the callback can receive an
                // empty string.
                String res = "";
                //在openprinter函数前不要调用此函数
                switch (iTPrinter.print(str)){
                    case Success:
                        res=PRINT_SUCCESS;
                        break;
                    case NoPrinter:
                        res=NO_PRINTER;
                        break;
                    case ErrorParam:
                        res=PARAMS_ERROR;
                        break;
                    case PrintFailed:
                        res=PRINT_FAIL;
                        break;
                    case ConnectFailed:
                        res=CONNECT_FAIL;
                        break;
                    case NoSupportedType:
                        res=NOT_SUPPORT_PRINT_TYPE;
                }

                callBack.onResult(res);
    }





    /**
     * Closes the printer through the same static iTPrinter entry point used for printing; no
     * address is passed.
     */
    public void close(){
        iTPrinter.close();
    }


}
