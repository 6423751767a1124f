// Stand-in for the Zebra link-OS SDK: the error a printer connection raises.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {

	public ConnectionException(String message) {
		super(message);
	}

	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
