/*
 * Starts a reader thread during construction that reads single bytes from the stream and passes
 * each one to onReadData, until end of stream or an IOException. It then calls onReadEnd once.
 * Subclasses receive these callbacks on that thread, possibly before their own constructors
 * finish.
 */
package com.lanrotro.bluetooth;

import com.lanrotro.common.KMLog;

import java.io.IOException;
import java.io.InputStream;

public abstract class SocketReader {
	
	public static final KMLog Log = KMLog.getLog("Bluetooth.SocketReader");
	
	protected final InputStream mInputStream;
	
	public SocketReader(InputStream is) {
		this(is, 8);
	}
	
	public SocketReader(final InputStream is, int priority) {
		mInputStream = is;
		// Start read thread
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					int data;
					// Casting the int to byte keeps its low 8 bits, so 0xBB reaches onReadData as
					// -69.
					while ((data = mInputStream.read()) >= 0) {
						onReadData((byte)data);
					}
					Log.i("read() return -1.");
				} catch (IOException e) {
					Log.i("read() exception!");
				}
				onReadEnd();
			}
		};
		thread.setPriority(priority);
		thread.start();
	}
	
	protected abstract void onReadData(byte data);
	
	protected abstract void onReadEnd();

}
