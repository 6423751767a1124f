package com.renvivel.bluetoothprinter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream byte by byte on its own thread; onReadStop follows the end of the stream or a
 * read error.
 */
public abstract class InputStreamByteReader {
	protected final InputStream mInputStream;

	public InputStreamByteReader(InputStream in) {
		if (in == null) {
			throw new NullPointerException("The input param is null.");
		}
		mInputStream = in;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int b;
					while ((b = mInputStream.read()) >= 0) {
						onReadData((byte) b);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				onReadStop();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	protected abstract void onReadData(byte b);

	protected abstract void onReadStop();
}
