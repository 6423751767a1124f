/*
 * Common contract for printer links: open, close, write and read raw bytes, and a connection
 * check, plus the state codes that ports report.
 */
package com.lanrotro.device;

public interface BasePrinterPort {

    // state
    public static final int S_OPENED = 101;       // printer opened
    public static final int S_FAIL = 102;         // open printer failed
    public static final int S_CLOSED = 103;        // printer disconnected;

	public boolean open();

    public boolean open(String ipAddress, int port);

	public void close();

	public int write(byte[] b);

	public boolean connected();

	public int read(byte[] buf);

}
