// Stand-in for the Zebra link-OS SDK: raised when the printer's command language cannot be told.
package com.zebra.sdk.printer;

public class ZebraPrinterLanguageUnknownException extends Exception {

	public ZebraPrinterLanguageUnknownException(String message) {
		super(message);
	}
}
