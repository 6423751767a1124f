/*
 * Reassembles device-to-host T20 frames byte by byte, logging every byte received. Frames begin
 * with the byte 30, are closed by a trailing CRC match, and are passed to the printer's onPackage.
 * When the stream ends, the printer is disconnected.
 */
package com.dradaTo.bluetoothprinter;

import android.util.Log;

import com.dradaTo.bluetoothprinter.BluetoothSocketT20Package.T20DataPackage;

import java.io.InputStream;

public class BluetoothReaderT20 extends BluetoothReader {
	private PrinterT20Synchronous m_T20;
	
	public BluetoothReaderT20( InputStream in ,PrinterT20Synchronous T20 ){
		super(in);
		m_T20 = T20;
	}
	
	@Override
	protected void onReadData(byte data) {
		
		Log.d("T20", "ACCEPT--" + String.valueOf(data));
		
		long curTime = System.currentTimeMillis();
		// Within the error window each byte extends it by 400 ms, so a burst of noise is discarded
		// until the line has been quiet for 400 ms.
		if (curTime <= mErrorTimeout) {
			mErrorTimeout = curTime + 400;
			return;
		}
		
		// 30: device -> host 的数据包开始标志
		if ( mRevDataBufferOffset <= 0 && data != 30 ) {
			mErrorTimeout = curTime + 400;
			return;
		}
		
		// A second start byte flushes the earlier bytes through unpack, which returns null for a
		// bad frame, before restarting.
		if( data == 30 && mRevDataBufferOffset > 0){
			//之前缓存已经有错误的数据了，先进行校验
			T20DataPackage p = T20DataPackage.unpack(mRevDataBuffer, mRevDataBufferOffset);
			if ( p != null ) m_T20.onPackage(p);
			mRevDataBufferOffset = 0;
		}
		
		if ( mRevDataBuffer == null ) {
			mRevDataBuffer = new byte[REV_BUFFER_SIZE];
			mRevDataBufferOffset = 0;
		}
		
		if ( mRevDataBufferOffset >= mRevDataBuffer.length) {
			byte[] _mRevData = new byte[mRevDataBuffer.length + REV_BUFFER_SIZE];
			mRevDataBuffer = BluetoothUtil.copy(mRevDataBuffer, _mRevData, mRevDataBuffer.length);
		}
		
		mRevDataBuffer[mRevDataBufferOffset++] = data;
		
		// The frame is complete as soon as its final byte equals the CRC of the preceding bytes.
		if ( T20DataPackage.isBufferDataAPackage(mRevDataBuffer, mRevDataBufferOffset) ) {
			T20DataPackage p = T20DataPackage.unpack(mRevDataBuffer, mRevDataBufferOffset);
			if ( p != null ) m_T20.onPackage(p);
			mRevDataBufferOffset = 0;
		}
	}

	@Override
	protected void onReadStop() {
		m_T20.disconnectSynchronous();
	}

}
