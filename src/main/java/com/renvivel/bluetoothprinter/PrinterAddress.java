/*
 * Pairs a printer's MAC address with the Bluetooth link type used to reach it; both fields are
 * fixed at construction.
 */
package com.renvivel.bluetoothprinter;

import com.renvivel.bluetoothprinter.IBluetoothPrinterSynchronous.BluetoothType;

public class PrinterAddress {
	public final String macAddress;
	public final BluetoothType bluetoothType;

	public PrinterAddress(String macAddress, BluetoothType bluetoothType) {
		this.macAddress = macAddress;
		this.bluetoothType = bluetoothType;
	}
}
