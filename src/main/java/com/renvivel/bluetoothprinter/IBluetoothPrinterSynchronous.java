package com.renvivel.bluetoothprinter;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * A Bluetooth label printer driven synchronously: connect, print a page, disconnect.
 */
public interface IBluetoothPrinterSynchronous {
	public enum BluetoothType {
		SPP
	}

	boolean connectSynchronous(PrinterAddress printerAddress);

	boolean connectSynchronous(String macAddress, BluetoothType bluetoothType);

	void disconnectSynchronous();

	PrinterBTState getPrinterBTState();

	PrinterParam getPrinterParam();

	boolean printSynchronous(Bitmap bmp, Bundle params);
}
