// Stand-in for the Zebra link-OS SDK: a byte link to a printer.
package com.zebra.sdk.comm;

public interface Connection {

	void open() throws ConnectionException;

	void close() throws ConnectionException;

	boolean isConnected();

	void write(byte[] data) throws ConnectionException;

	/** The bytes the printer has sent so far, or null when none are waiting. */
	byte[] read() throws ConnectionException;
}
