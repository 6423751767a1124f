/*
 * States a Bluetooth printer link can be in, as getPrinterBTState returns them.
 */
package com.renvivel.bluetoothprinter;

public enum PrinterBTState {
	Connecting, Connected, Printing, Disconnected
}
