/*
 * Base for byte-stream frame readers: the constructor rejects a null stream, stores it and starts
 * a BluetoothReadThread, which hands each byte to onReadData and calls onReadStop when the stream
 * ends or fails. The volatile fields are the reassembly state that subclasses share with that
 * thread.
 */
package com.dradaTo.bluetoothprinter;

import java.io.InputStream;

/**
 * 读封装
 */
abstract class BluetoothReader {
	
	protected static final int BUFFER_SIZE = 512;
	
	public static final int REV_BUFFER_SIZE = BUFFER_SIZE;
	
	public BluetoothReader( InputStream in ){
		if (in == null) {
			throw new NullPointerException("The input param is null.");
		}
		// The stream is stored before the thread starts, because the thread reads from it at once.
		mInputStream = in;
		new BluetoothReadThread(this).start();
	}
	
	protected final InputStream mInputStream;
	

	protected volatile byte[] mRevDataBuffer = null;
	protected volatile int mRevDataBufferOffset = 0;
	/**
	 * Starts in the past, so no byte is dropped until a subclass opens an error window.
	 */
	protected volatile long mErrorTimeout = -100;
	
	protected abstract void onReadData( byte data );
	protected abstract void onReadStop();
	
}
