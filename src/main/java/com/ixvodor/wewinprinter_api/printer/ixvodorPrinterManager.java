package com.ixvodor.wewinprinter_api.printer;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Locale;

/**
 * Shared helpers of the dot-array builders and the connection: dot rounding, the debug picture of
 * a built label and which printers speak the protocol with two length bytes.
 */
public class ixvodorPrinterManager {
    private static volatile ixvodorPrinterManager instance;

    /** Name prefixes (lower case) of the printers that use the two-byte length protocol. */
    private static final String[] NEW_PROTOCOL_PRINTERS = {"c18", "cs18", "p20", "p1200", "p50"};

    /** Set to log the size of every label picture built. */
    public static boolean isSaveDebugImage = false;

    public static ixvodorPrinterManager getInstance() {
        if (instance == null) {
            synchronized (ixvodorPrinterManager.class) {
                if (instance == null) {
                    instance = new ixvodorPrinterManager();
                }
            }
        }
        return instance;
    }

    /** A length in dots, rounded to the nearest whole dot. */
    public int MathFloat(float value) {
        return Math.round(value);
    }

    public void saveDebugImage(Bitmap bitmap) {
        if (isSaveDebugImage && bitmap != null) {
            Log.d("ixvodorPrinter", "label image " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    public static boolean IsNewProtocolPrinter(String printerName) {
        if (printerName == null) return false;
        String name = printerName.toLowerCase(Locale.US);
        for (String prefix : NEW_PROTOCOL_PRINTERS) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
