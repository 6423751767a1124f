// Stand-in for the Zebra link-OS SDK: gives the printer on an open connection (CPCL line mode).
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {

	public static ZebraPrinter getInstance(Connection connection) throws ConnectionException,
			ZebraPrinterLanguageUnknownException {
		if (connection == null) {
			throw new ZebraPrinterLanguageUnknownException("No connection");
		}
		if (!connection.isConnected()) {
			throw new ConnectionException("The connection is not open");
		}
		return new ZebraPrinter(connection);
	}
}
