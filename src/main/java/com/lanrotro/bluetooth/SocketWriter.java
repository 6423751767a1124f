/*
 * Thin pass-through to an OutputStream: each write and flush goes straight to the stream, with no
 * buffering or locking added here.
 */
package com.lanrotro.bluetooth;

import java.io.IOException;
import java.io.OutputStream;

public class SocketWriter {

	protected final OutputStream mOutputStream;
	
	public SocketWriter(OutputStream os) {
		mOutputStream = os;
	}
	
	public void write(byte data) throws IOException {
		// Wraps the single byte in a one-element array so it goes through the array write.
		byte[] b = new byte[1];
		b[0] = data;
		mOutputStream.write(b);
	}

	public void write(byte[] b) throws IOException {
		mOutputStream.write(b);
	}

	/**
	 * Writes the first len bytes of b, starting at offset 0.
	 */
	public void write(byte[] b, int len) throws IOException {
	    mOutputStream.write(b, 0, len);
	}

	public void write(byte[] b, int off, int len) throws IOException {
	    mOutputStream.write(b, off, len);
	}
	
	public void flush() throws IOException {
		mOutputStream.flush();
	}

}
