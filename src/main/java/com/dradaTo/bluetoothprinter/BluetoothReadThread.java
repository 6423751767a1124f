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
			// read() returns -1 only at end of stream. Only that exit calls onReadStop; an
			// exception ends the thread without it.
			while( true ){
				temp = m_reader.mInputStream.read();
				if ( temp < 0 ){
					break;
				}
				m_reader.onReadData((byte) temp);
			}
			
			m_reader.onReadStop();
		} catch (IOException e) {
			Log.d("T20", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
