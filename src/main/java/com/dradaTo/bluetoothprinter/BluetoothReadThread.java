package com.dradaTo.bluetoothprinter;

import android.util.Log;

import java.io.IOException;

/**
 * 读取线程
 */
final class BluetoothReadThread extends Thread {
	
	private BluetoothReader m_reader;
	
	BluetoothReadThread(BluetoothReader reader) {
		m_reader = reader;
	}

	@Override
	public final void run() {
		try {
			int temp = -1;
			// read() returns -1 only at end of stream. That exit and an IOException from the
			// stream both call onReadStop.
			while( true ){
				temp = m_reader.mInputStream.read();
				if ( temp < 0 ){
					break;
				}
				m_reader.onReadData((byte) temp);
			}
			
			m_reader.onReadStop();
		} catch (IOException e) {
			m_reader.onReadStop();
			Log.d("T20", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
