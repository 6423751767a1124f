/*
 * Chooses which of five printer drivers handles a job and forwards the driver's result to one
 * shared PrinterCallBack. The caller sets an Activity with setContext. It then calls either print
 * with PrintBean lists, which starts the fallback chain, or printWithDevice with a ready string,
 * which dispatches by upper-cased device name. Each step has a list variant and a string variant
 * that differ only in payload. Each wraps the driver's callback so that a matching not-this-device
 * message with isChangeNext true calls the next step, while any other message goes to the shared
 * callback.
 */
package com.welvitor.csdw.util.tabprint;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.tabprint.diou.DiOuPrinter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Singleton that routes a print job to one printer driver. print() walks a fixed chain:
 * WuXiChangMu, SuQianYiPin, ChongQingMeldeDex, ChongQingPinSheng, DiOu. It moves on only when the
 * current driver reports its own "not this device" message. printWithDevice picks a driver by name
 * prefix and never falls back.
 */
public class TabPrintManager {
    /**
     * Created eagerly at class load, so getInstance normally returns this object without entering
     * the lock.
     */
    private static volatile TabPrintManager instance = new TabPrintManager();

    /**
     * Read when a driver result arrives, not when the job starts, so a later print or
     * setPrinterCallBack call also redirects results of jobs still in flight. When it is null, the
     * null checks discard results.
     */
    private PrinterCallBack printerCallBack;

    /*五个打印机*/
    private WuXiChangMuPrinter wuXiChangMuPrinter;
    private SuQianYiPinPrinter suQianYiPinPrinter;
    private ChongQingMeldeDexPrinter chongQingMeldeDexPrinter;
    private ChongQingPinShengPrinter chongQingPinShengPrinter;
    private DiOuPrinter diOuPrinter;

    /**
     * Weak so that this process-wide singleton does not keep an Activity alive. setContext must be
     * called before any job reaches the SuQianYiPin step, which dereferences this field without a
     * null check; the later steps instead report a context error when it is unset, cleared or not
     * an Activity.
     */
    private WeakReference<Context> context;

    public static TabPrintManager getInstance() {
        if (instance == null) {
            synchronized (TabPrintManager.class) {
                if (instance == null) {
                    instance = new TabPrintManager();
                }
            }
        }
        return instance;
    }

    /**
     * DiOuPrinter is not built here because its constructor needs an Activity and a device;
     * printDiOu and printDiOuWithStr create it on first use.
     */
    private TabPrintManager() {
        wuXiChangMuPrinter = new WuXiChangMuPrinter();
        suQianYiPinPrinter = new SuQianYiPinPrinter();
        chongQingMeldeDexPrinter = new ChongQingMeldeDexPrinter();
        chongQingPinShengPrinter = new ChongQingPinShengPrinter();
    }

    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
    }


    /**
     * 默认先用无锡崇沐打印，不成功时依次改用宿迁易品、重庆利年、重庆品胜、迪欧打印机。
     *
     * @param printBeans
     * @param bluetoothDevice
     */
    public void print(List<PrintBean> printBeans, final BluetoothDevice bluetoothDevice, final PrinterCallBack printerCallBack) {
        // Stored before the chain starts so that every step, including those reached through
        // fallback, reports to this callback.
        this.printerCallBack = printerCallBack;
        printByWuXiChangMu(printBeans, bluetoothDevice, true);
    }

    /**
     * 设置一个PrinterCallBack
     */
    public void setPrinterCallBack(final PrinterCallBack printerCallBack) {
        this.printerCallBack = printerCallBack;
    }

    /**
     * 根据打印机名称前缀选择对应的打印机打印字符串。
     */
    public void printWithDevice(final BluetoothDevice bluetoothDevice, final String printBeans) {
        // A null name cannot be matched to any prefix; reporting here also avoids calling
        // toUpperCase on null.
        if (bluetoothDevice.getName() == null) {
            if (printerCallBack != null) {
                printerCallBack.onResult("该打印机名为空，无法匹配进行打印");
            }
            return;
        }
        // Upper-casing makes the prefix match case-insensitive: a device named "t20-ab12" becomes
        // "T20-AB12" and goes to DiOu.
        String deviceName = bluetoothDevice.getName().toUpperCase();
        // Prefixes are tested top to bottom and the first match wins; a name that matches no
        // prefix, such as "Q1", gets the not-found message.
        if (deviceName.startsWith("A3")) {
            printByWuXiChangMuWithStr(printBeans, bluetoothDevice, false);
        } else if (deviceName.startsWith("T10") || deviceName.startsWith("600C") || deviceName.startsWith("T20") || deviceName.startsWith("800C")) {
            printDiOuWithStr(printBeans, bluetoothDevice, false);
        } else if (deviceName.startsWith("S100") || deviceName.startsWith("E100") || deviceName.startsWith("H100")
                || deviceName.startsWith("S200") || deviceName.startsWith("E200") || deviceName.startsWith("H200")) {
            printBySuQianYiPinWithStr(printBeans, bluetoothDevice, false);
        } else if (deviceName.startsWith("IT-3600")) {
            printChongQingMeldeDexWithStr(printBeans, bluetoothDevice, false);
        } else if (deviceName.startsWith("P1200") || deviceName.startsWith("P50")) {
            printChongQingPinShengWithStr(printBeans, bluetoothDevice, false);
        } else {
            if (printerCallBack != null) {
                printerCallBack.onResult("未找到匹配的打印机。");
            }
        }
    }


    /**
     * First step of the list chain. The driver is addressed by MAC address, and only its exact
     * CONNECT_FAIL message triggers fallback, so parameter errors and print failures end the job
     * here.
     */
    public void printByWuXiChangMu(final List<PrintBean> printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        wuXiChangMuPrinter.print(printBeans, bluetoothDevice.getAddress(), new PrinterCallBack() {
            @Override
            public void onResult(String msg) {
                if (isChangeNext && WuXiChangMuPrinter.CONNECT_FAIL.equals(msg)) {
                    printBySuQianYiPin(printBeans, bluetoothDevice, true);
                } else {
                    if (printerCallBack != null) {
                        printerCallBack.onResult(msg);
                    }
                }
            }
        });
    }

    /**
     * Same as printByWuXiChangMu but for a prebuilt string; with fallback enabled it continues the
     * string chain, not the list chain.
     */
    public void printByWuXiChangMuWithStr(final String printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        wuXiChangMuPrinter.print(printBeans, bluetoothDevice.getAddress(), new PrinterCallBack() {
            @Override
            public void onResult(String msg) {
                if (isChangeNext && WuXiChangMuPrinter.CONNECT_FAIL.equals(msg)) {
                    printBySuQianYiPinWithStr(printBeans, bluetoothDevice, true);
                } else {
                    if (printerCallBack != null) {
                        printerCallBack.onResult(msg);
                    }
                }
            }
        });
    }

    /**
     * Passes context.get() directly, and SuQianYiPinPrinter casts it to Activity when it is not
     * null. Falls back only on NOT_CURRENT_TYPE_PRINTER, which that driver reports before touching
     * the printer.
     */
    public void printBySuQianYiPin(final List<PrintBean> printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        suQianYiPinPrinter.print(context.get(), printBeans, bluetoothDevice, new PrinterCallBack() {
            @Override
            public void onResult(String msg) {
                if (isChangeNext && SuQianYiPinPrinter.NOT_CURRENT_TYPE_PRINTER.equals(msg)) {
                    printChongQingMeldeDex(printBeans, bluetoothDevice, true);
                } else {
                    if (printerCallBack != null) {
                        printerCallBack.onResult(msg);
                    }
                }
            }
        });
    }

    public void printBySuQianYiPinWithStr(final String printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        suQianYiPinPrinter.print(context.get(), printBeans, bluetoothDevice, new PrinterCallBack() {
            @Override
            public void onResult(String msg) {
                if (isChangeNext && SuQianYiPinPrinter.NOT_CURRENT_TYPE_PRINTER.equals(msg)) {
                    printChongQingMeldeDexWithStr(printBeans, bluetoothDevice, true);
                } else {
                    if (printerCallBack != null) {
                        printerCallBack.onResult(msg);
                    }
                }
            }
        });
    }

    /**
     * This driver matches on the device name. The fallback text is a literal equal to
     * SuQianYiPinPrinter.NOT_CURRENT_TYPE_PRINTER, so it must stay in step with whatever
     * ChongQingMeldeDexPrinter reports.
     */
    public void printChongQingMeldeDex(final List<PrintBean> printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        chongQingMeldeDexPrinter.print(printBeans, bluetoothDevice.getName(), new PrinterCallBack() {
            @Override
            public void onResult(String msg) {
                if (isChangeNext && "不是当前打印机类型".equals(msg)) {
                    printChongQingPinSheng(printBeans, bluetoothDevice, true);
                } else {
                    if (printerCallBack != null) {
                        printerCallBack.onResult(msg);
                    }
                }
            }
        });
    }

    public void printChongQingMeldeDexWithStr(final String printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        chongQingMeldeDexPrinter.print(printBeans, bluetoothDevice.getName(), new PrinterCallBack() {
            @Override
            public void onResult(String msg) {
                if (isChangeNext && "不是当前打印机类型".equals(msg)) {
                    printChongQingPinShengWithStr(printBeans, bluetoothDevice, true);
                } else {
                    if (printerCallBack != null) {
                        printerCallBack.onResult(msg);
                    }
                }
            }
        });
    }

    public void printChongQingPinSheng(final List<PrintBean> printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        // Requires a live Activity; otherwise the context error is reported and the chain stops
        // here, so DiOu is never tried.
        if (context != null && context.get() instanceof Activity) {
            // Rebuilt only if null; the constructor already creates it, so this normally reuses
            // the same instance.
            if (chongQingPinShengPrinter == null) {
                chongQingPinShengPrinter = new ChongQingPinShengPrinter();
            }

            // The argument order here is context, device, beans; the string overload uses context,
            // string, device.
            chongQingPinShengPrinter.print(context.get(), bluetoothDevice, printBeans, new PrinterCallBack() {
                @Override
                public void onResult(String msg) {
                    // Same not-supported text that the DiOu step checks; any other message,
                    // success or failure, ends the chain.
                    if (isChangeNext && "设备为空或不支持此设备！".equals(msg)) {
                        printDiOu(printBeans, bluetoothDevice, true);
                    } else {
                        if (printerCallBack != null) {
                            printerCallBack.onResult(msg);
                        }
                    }
                }
            });
        } else {
            if (printerCallBack != null) {
                printerCallBack.onResult("使用上下文场景错误");
            }
        }
    }


    public void printChongQingPinShengWithStr(final String printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        if (context != null && context.get() instanceof Activity) {
            if (chongQingPinShengPrinter == null) {
                chongQingPinShengPrinter = new ChongQingPinShengPrinter();
            }

            chongQingPinShengPrinter.print(context.get(), printBeans, bluetoothDevice, new PrinterCallBack() {
                @Override
                public void onResult(String msg) {
                    if (isChangeNext && "设备为空或不支持此设备！".equals(msg)) {
                        printDiOuWithStr(printBeans, bluetoothDevice, true);
                    } else {
                        if (printerCallBack != null) {
                            printerCallBack.onResult(msg);
                        }
                    }
                }
            });
        } else {
            if (printerCallBack != null) {
                printerCallBack.onResult("使用上下文场景错误");
            }
        }
    }

    public void printDiOu(final List<PrintBean> printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        if (context != null && context.get() instanceof Activity) {
            // Built once with the first Activity and device it sees; later jobs reuse it and pass
            // their own device to print, even if the manager's context has changed since.
            if (diOuPrinter == null) {
                diOuPrinter = new DiOuPrinter((Activity) context.get(), bluetoothDevice);
            }
            diOuPrinter.print(bluetoothDevice, printBeans, new PrinterCallBack() {
                @Override
                public void onResult(String msg) {
                    // DiOu is the last driver, so a not-supported result here becomes the overall
                    // no-suitable-device message instead of another fallback.
                    if (isChangeNext && "设备为空或不支持此设备！".equals(msg)) {
                        printerCallBack.onResult("没有找到合适的打印设备");
                    } else {
                        if (printerCallBack != null) {
                            printerCallBack.onResult(msg);
                        }
                    }

                }
            });
        } else {
            if (printerCallBack != null) {
                printerCallBack.onResult("使用上下文场景错误");
            }
        }
    }


    /**
     * String twin of printDiOu, reached from printWithDevice with isChangeNext false or from the
     * string chain with true.
     */
    public void printDiOuWithStr(final String printBeans, final BluetoothDevice bluetoothDevice, final boolean isChangeNext) {
        if (context != null && context.get() instanceof Activity) {
            if (diOuPrinter == null) {
                diOuPrinter = new DiOuPrinter((Activity) context.get(), bluetoothDevice);
            }
            diOuPrinter.print(bluetoothDevice, printBeans, new PrinterCallBack() {
                @Override
                public void onResult(String msg) {
                    if (isChangeNext && "设备为空或不支持此设备！".equals(msg)) {
                        printerCallBack.onResult("没有找到合适的打印设备");
                    } else {
                        if (printerCallBack != null) {
                            printerCallBack.onResult(msg);
                        }
                    }

                }
            });
        } else {
            if (printerCallBack != null) {
                printerCallBack.onResult("使用上下文场景错误");
            }
        }
    }


    /**
     * Closes the four drivers built in the constructor.
     */
    public void closeAll() {
        wuXiChangMuPrinter.close();
        suQianYiPinPrinter.close();
        chongQingMeldeDexPrinter.close();
        chongQingPinShengPrinter.close();
    }
}
