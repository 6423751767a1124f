/*
 * Prints a raw string, or a list of print beans rendered to XML, on a Bluetooth label printer
 * through a Print helper, on a background thread. Both print overloads create the helper on first
 * use with the context they are given, then call printInThread. printInThread runs LabelPrint on a
 * new thread, maps its integer result to a message constant and posts that message to the callback
 * on the UI thread. The helper stays in a field for later calls; close calls its bluetoothClose.
 */
package com.welvitor.csdw.util.tabprint;

import Jack.IxvodorPrinterHelper.Print;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChongQingPinShengPrinter extends BasePrinter {

    private static final String TAG="ChongQingPinShengPrinter";

    public static final String PARAMS_ERROR="数据格式有误";
    public static final String CONNECT_SUCCESS="连接成功！";
    public static final String CONNECT_FAIL="连接打印机失败";
    public static final String PRINT_AGAIN="请重新打印";
    public static final String PRINT_SUCCESS="打印成功";
    public static final String PRINT_FAIL="打印失败";
    public static final String DEVICE_EMPTY_OR_NOT_SUPPORT="设备为空或不支持此设备！";
    public static final String NOT_PARTNER="打印机未配对";
    public static final String PARAMS_EMPTY="数据为空";
    public static final String BLUE_TOOTH_NO_OPEN="蓝牙未开启";

    /**
     * Created on the first print call with that call's context. Later calls reuse it even if they
     * pass a different context.
     */
    private Print print;


    public  void print( Context context,String printStr,BluetoothDevice bluetoothDevice, final PrinterCallBack printerCallBack){
        // An empty string is rejected before the helper is created, so no thread is started.
        if(StringUtils.isEmpty(printStr)){
            printerCallBack.onResult(PARAMS_ERROR);
            return;
        }
        if(print==null){
             print=new Print(context);}
        printInThread(context,printStr, bluetoothDevice, printerCallBack);
    }

    public void print( Context context,BluetoothDevice bluetoothDevice,  List<PrintBean> printBeanList, PrinterCallBack printerCallBack){
        if(print==null){
            // The helper is created before the legality check, so it stays in place even when the
            // list is rejected.
            print = new Print(context);
        }
        // An illegal list reports PARAMS_ERROR to printerCallBack and returns.
        if(!checkDataLegal(printBeanList)){
            printerCallBack.onResult(PARAMS_ERROR);
            return ;
        }
        StringBuilder allStringWithType=getAllStringWithType(printBeanList);
        printInThread(context,allStringWithType.toString(), bluetoothDevice, printerCallBack);
    }

    private void printInThread(final Context context, final String printStr,
                               final BluetoothDevice bluetoothDevice, final PrinterCallBack printerCallBack) {
        // When the job ends, the weak reference is used to check that the context is still a live
        // Activity before the result is posted.
        final WeakReference<Context> contextWeakReference=new WeakReference<Context>(context);
        new Thread(new Runnable() {
            @Override

            public void run() {
                String finalStr="";
                // If LabelPrint throws, printResult stays 1 and is reported as NOT_PARTNER.
                int printResult = 1;
                try {
                    printResult =  print.LabelPrint(printStr,context);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.e("dza", "====printResult=====" + printResult);
                // Unlisted codes leave finalStr empty. LabelPrint returns 0 after a printed job, so
                // 0 (and 3) give PRINT_SUCCESS and -1 gives CONNECT_FAIL.
                switch (printResult) {
                    case -1:
                        finalStr= CONNECT_FAIL;
                        break;
                    case 0:
                        finalStr= PRINT_SUCCESS;
                        break;
                    case 1:
                        finalStr= NOT_PARTNER;
                        break;
                    case 2:
                        finalStr= PRINT_AGAIN;
                        break;
                    case 3:
                        finalStr= PRINT_SUCCESS;
                        break;
                    case 101:
                        finalStr= CONNECT_SUCCESS;
                        break;
                    case -101:
                        finalStr= DEVICE_EMPTY_OR_NOT_SUPPORT;
                        break;
                    case -102:
                        finalStr= PARAMS_ERROR;
                        break;
                    case -103:
                        finalStr= PARAMS_EMPTY;
                        break;
                    case -5:
                        finalStr= PRINT_FAIL;
                        break;
                    case -3:
                        finalStr= BLUE_TOOTH_NO_OPEN;
                        break;
                }
                // finalStr is reassigned in the switch, so the inner Runnable cannot capture it;
                // res is an effectively final copy.
                String res = finalStr;
                // If the context is not an Activity, or it is finishing, the result is dropped and
                // the callback is never called.
                if(contextWeakReference.get() != null &&
                        contextWeakReference.get() instanceof Activity
                        && !((Activity)contextWeakReference.get()).isFinishing())
                ((Activity)contextWeakReference.get()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        printerCallBack.onResult(res);//回调打印结果
                    }
                });
            }
        }).start();
    }

    public void close(){
        // bluetoothClose runs only if a print call created the helper. The field is not cleared
        // afterwards, so a later print reuses the same helper.
        if(print!=null)
            print.bluetoothClose();
        }

}
