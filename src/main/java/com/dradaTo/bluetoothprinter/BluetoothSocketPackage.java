/*
 * Wraps an output stream for sending frames. Write returns false for null data or an IOException,
 * which is printed, and returns true when nothing needs writing. Flush prints and swallows its
 * IOException.
 */
package com.dradaTo.bluetoothprinter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 输出流写封装
 */
public class BluetoothSocketPackage {

	protected final OutputStream os;
	
	public BluetoothSocketPackage( OutputStream out){
		if( out == null ){
			throw new NullPointerException("The outstream param is null.");
		}
		os = out;
	}
	
	public boolean write( byte[] data ){
		
		if ( data == null ) {
			return false;
		}
		// An empty array counts as a successful write without touching the stream.
		if (data.length <= 0 ){
			return true;
		}
		try {
			os.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean write( byte[] data, int offset, int len ){
		
		if ( data == null ) {
			return false;
		}
		// A non-positive len is reported as success and nothing is written.
		if (len <= 0 ){
			return true;
		}
		try {
			os.write(data, offset, len);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void flush(){
		try {
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
