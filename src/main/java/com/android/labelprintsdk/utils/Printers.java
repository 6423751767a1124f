/*
 * Builds the list of supported printer-model prefixes from asset config files and checks serial
 * numbers against it. The constructor reads the Printers key from kmconfig.ini, then from
 * config.ini, then falls back to a built-in comma-separated list. It reads Manual from whichever
 * file it tried last; iniFile is static, so all instances share it.
 */
package com.android.labelprintsdk.utils;

import android.content.Context;

//获取打印机方法
public class Printers {
    public String[] printerList = new String[]{};
    public boolean bchkManual = true;
    private static String iniFile;

    public Printers(Context con) {
        iniFile = "kmconfig.ini";
        String _printerList = AssetsReader.getConfig(con, iniFile, "Printers", "");
        if (_printerList.isEmpty()) {
            iniFile = "config.ini";
            _printerList = AssetsReader.getConfig(con, iniFile, "Printers", "");
        }
        if (_printerList.isEmpty()) {
            _printerList = "T10,KP50,D10,D20,D30,D60,T20,600C,700C,800C,900C";
        }
        printerList = _printerList.split(",");
        bchkManual = Boolean.valueOf(AssetsReader.getConfig(con, iniFile, "Manual", "True")).booleanValue();
    }

    public boolean isSupportedPrinter(String printerSN) {
        String[] arrayOfString = this.printerList;
        int j = arrayOfString.length;
        int i = 0;
        while (i < j) {
            String pattern = arrayOfString[i];
            // This is a prefix match: with the default list, a serial such as D10A123 is accepted
            // by the D10 entry.
            if (printerSN.startsWith(pattern)) return true;
            i++;
            continue;
        }
        return false;
    }
}
