/*
 * Rebuilds device-to-host T10 frames from bytes delivered one at a time by the read thread. Each
 * frame that unpacks is passed to the printer's onPackage. When the stream stops, the printer is
 * disconnected.
 */
package com.dradaTo.bluetoothprinter;

import com.dradaTo.bluetoothprinter.BluetoothSocketT10Package.T10DataPackage;

import java.io.InputStream;

public class BluetoothReaderT10 extends BluetoothReader {
	private PrinterT10Synchronous m_T10;
	
	public BluetoothReaderT10( InputStream in ,PrinterT10Synchronous T10 ){
		super(in);
		m_T10 = T10;
	}
	
	@Override
	protected void onReadData(byte data) {
		
		long curTime = System.currentTimeMillis();
		// Each byte inside the error window pushes it 400 ms further, so input is dropped until
		// 400 ms of silence. For example, a stray byte at t=1000 drops bytes at 1200 and 1500, and
		// the byte at 1901 is accepted.
		if (curTime <= mErrorTimeout) {
			mErrorTimeout = curTime + 400;
			return;
		}
		
		if ( mRevDataBufferOffset <= 0 && data != T10DataPackage.DEVICE_TO_HOST_DATA_START ) {
			mErrorTimeout = curTime + 400;
			return;
		}
		
		// A start flag arriving mid-buffer ends the pending bytes. They are offered to unpack,
		// which returns null when they are invalid, and a new frame begins.
		if( data == T10DataPackage.DEVICE_TO_HOST_DATA_START && mRevDataBufferOffset > 0){
			//之前缓存已经有错误的数据了，先进行校验
			T10DataPackage p = T10DataPackage.unpack(mRevDataBuffer, mRevDataBufferOffset);
			if ( p != null ) m_T10.onPackage(p);
			mRevDataBufferOffset = 0;
		}
		
		if ( mRevDataBuffer == null ) {
			mRevDataBuffer = new byte[REV_BUFFER_SIZE];
			mRevDataBufferOffset = 0;
		}
		
		// A full buffer grows by REV_BUFFER_SIZE, for example from 512 to 1024 bytes, keeping its
		// contents.
		if ( mRevDataBufferOffset >= mRevDataBuffer.length) {
			byte[] _mRevData = new byte[mRevDataBuffer.length + REV_BUFFER_SIZE];
			mRevDataBuffer = BluetoothUtil.copy(mRevDataBuffer, _mRevData, mRevDataBuffer.length);
		}
		
		mRevDataBuffer[mRevDataBufferOffset++] = data;
		
		// A frame counts as complete as soon as its last byte matches the CRC.
		if ( T10DataPackage.isBufferDataAPackage(mRevDataBuffer, mRevDataBufferOffset) ) {
			T10DataPackage p = T10DataPackage.unpack(mRevDataBuffer, mRevDataBufferOffset);
			if ( p != null ) m_T10.onPackage(p);
			mRevDataBufferOffset = 0;
		}
	}

	@Override
	protected void onReadStop() {
		m_T10.disconnectSynchronous();
	}

}
