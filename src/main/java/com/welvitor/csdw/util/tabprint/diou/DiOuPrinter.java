/*
 * Sends label print jobs to a Bluetooth label printer through the LABELPrinter2 SDK and reports a
 * text outcome to a PrinterCallBack. Both print overloads accept the device only if its name
 * starts with a listed model prefix, then check the content, and run the blocking SDK call on a
 * new thread. czdoPring turns the SDK's integer result into a message from messageArr. The
 * Activity is held only weakly: the SDK object is built from it once in the constructor, and a
 * finished job posts its result through the Activity's UI thread, or is dropped with no callback
 * if the Activity is gone or finishing.
 */
package com.welvitor.csdw.util.tabprint.diou;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.bravinex.myapplication.print.LABELPrinter2;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.tabprint.BasePrinter;
import com.welvitor.csdw.util.tabprint.PrinterCallBack;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * diou 标签打印机
 * 支持T10、T60、D10、D20、KP50、T20、M4、D60、800C、IT-3600、600C 型号打印机
 */
public class DiOuPrinter extends BasePrinter {

    /**
     * Created once at construction and shared by every print job started from this object.
     */
    private LABELPrinter2 labelPrinter2;
    WeakReference<Activity> contextWeakReference;

    /**
     * Indexed by the SDK's result code, so code 0 gives the success message. Index 7 is also used
     * when checkDataLegal rejects the beans, and index 9 when printing throws.
     */
    public String[] messageArr = {"打印成功", "解析XML文档失败", "打印数据行为空",
            "连接打印机失败", "打击连接异常", "打印标签异常", "打印异常打印连接失败或数据格式异常",
            "数据格式异常", "标签类型错误，不存在", "打印出错"};

    public DiOuPrinter(Activity activity, BluetoothDevice bluetoothDevice) {
        contextWeakReference = new WeakReference<>(activity);
        init();
    }

    /**
     * 初始化SDK类
     */
    private void init() {
        // The Activity passed to the constructor is still strongly referenced at this point, so
        // get() returns it rather than null.
        labelPrinter2 = new LABELPrinter2(contextWeakReference.get());
    }

    private static boolean isSupportedDevice(BluetoothDevice bluetoothDevice) {
        String devName = bluetoothDevice.getName();
        // A device whose name is unavailable counts as unsupported.
        if (devName == null) {
            return false;
        }
        // Uppercasing makes the prefix test case-insensitive: a device named "d20-1a2b" becomes
        // "D20-1A2B" and matches "D20". Both the "IT-3600" and "IT_3600" spellings are accepted.
        devName = devName.toUpperCase();
        return devName.startsWith("T10") || devName.startsWith("KP50") || devName.startsWith("D10") || devName.startsWith("D20") || devName.startsWith("M4") || devName.startsWith("D60") || devName.startsWith("IT-3600") || devName.startsWith("IT_3600")
                || devName.startsWith("T60") || devName.startsWith("600C") || devName.startsWith("T20") || devName.startsWith("800C");
    }

    public void print(BluetoothDevice bluetoothDevice, String printerName, PrinterCallBack printerCallBack) {
        // An unsupported device is rejected at once on the calling thread. Empty content, like a
        // print result, is reported later on the UI thread, after the caller shows its loading dialog.
        if (!isSupportedDevice(bluetoothDevice)) {
            printerCallBack.onResult("未找到匹配的打印机");
            return;
        }
        if (StringUtils.isEmpty(printerName)) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    printerCallBack.onResult("打印内容为空");
                }
            });
            return;
        }
        // The SDK call blocks until the job ends, so it runs on its own thread rather than the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = czdoPring(printerName, bluetoothDevice);
                // If the Activity has been collected or is finishing, the result is discarded and
                // printerCallBack is never called.
                if (contextWeakReference.get() == null || contextWeakReference.get().isFinishing()) {
                    return;
                }
                contextWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printerCallBack.onResult(result);
                    }
                });
            }
        }).start();
    }

    public void print(BluetoothDevice bluetoothDevice, List<PrintBean> printBeanList, PrinterCallBack printerCallBack) {
        if (!isSupportedDevice(bluetoothDevice)) {
            printerCallBack.onResult("未找到匹配的打印机");
            return;
        }
        // Unlike the String overload, both early rejections in this method call back synchronously
        // on the calling thread.
        if (printBeanList == null || printBeanList.size() == 0) {
            printerCallBack.onResult("打印内容为空");
            return;
        }
        if (checkDataLegal(printBeanList)) {
            // The payload text is built on the calling thread before the worker starts, so the
            // worker only reads the finished builder.
            final StringBuilder stringBuilder = getAllStringWithType(printBeanList);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = czdoPring(stringBuilder.toString(), bluetoothDevice);
                    if (contextWeakReference.get() == null || contextWeakReference.get().isFinishing()) {
                        return;
                    }
                    contextWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            printerCallBack.onResult(result);
                        }
                    });
                }
            }).start();
        } else {
            // Rejected beans are reported at once with messageArr[7], and nothing is sent to the
            // printer.
            printerCallBack.onResult(messageArr[7]);
        }
    }

    /**
     * 打印数据，返回打印结果码对应的提示信息
     */
    private String czdoPring(String data, BluetoothDevice bluetoothDevice) {
        try {
            // The array lookup sits inside the try, so a result code outside 0 to 9 raises an
            // index exception and yields messageArr[9], the same as an SDK failure.
            int result = labelPrinter2.labelPrint(data, bluetoothDevice);
            return messageArr[result];
        } catch (Exception e) {
            return messageArr[9];
        }

    }

    private static class KPPreviewException extends RuntimeException {
        private static final long serialVersionUID = -6620647691843126295L;

        private KPPreviewException() {
        }
    }

}
