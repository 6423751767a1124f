package com.calmeVo;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.quameFen.printer.IKMPrinter;

/**
 * Prints a bitmap on the T10 printer through the shared printer engine.
 */
public class KMT10Printer {
	public boolean doPrint(Bitmap bitmap, Bundle param) {
		IKMPrinter printer = IKMPrinter.Factory.getInstance();
		return printer != null && printer.do_print(bitmap, param);
	}
}
