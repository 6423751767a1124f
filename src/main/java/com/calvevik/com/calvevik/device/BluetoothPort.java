/*
 * Drives a printer over a Bluetooth RFCOMM socket to one remote device. open() tears down a failed
 * link, takes the device back from the saved copy, and calls connect2Device. That method tries a
 * secure socket first, then, after a two-second pause, an insecure one. On success it publishes
 * the socket streams into the static inputStream and outputStream fields. write() and read() work
 * only through those static streams, so all instances share the last connection opened. Each
 * change among the codes 101, 102 and 103 is posted once to the handler given at construction,
 * with the code as the message what value.
 */
package com.calvevik.com.calvevik.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calvevik.com.calvevik.printsdk.BasePrinterPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPort implements BasePrinterPort {

	public BluetoothSocket mSocket;
	public  BluetoothDevice mDevice;
	public  BluetoothAdapter mAdapter;
	private Handler mHandler;
	/**
	 * Keeps the device given at construction, because close() clears mDevice and open() copies it
	 * back from here before reconnecting.
	 */
	private BluetoothDevice mRemote;

	// 101 连接成功, 102 连接失败, 103 未连接
	public  int mState;

	private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
	/**
	 * Static, so these hold the streams of whichever instance connected last; write() returns -3
	 * and read() returns -1 until a first connection has set them.
	 */
	public static OutputStream outputStream;
	public static InputStream inputStream;
 
	public BluetoothPort(BluetoothDevice device,Handler Handler) {
		mHandler=Handler;
		mDevice = device;
		mRemote = device;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mState =103;
	}
	public  BluetoothPort(String address,Handler Handler) {
		mHandler=Handler;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mDevice = mAdapter.getRemoteDevice(address);
		mRemote = mDevice;
		mState=103;
	}
	
	@Override
	public boolean open(String ip, int port) {
		// The network form of open is not supported by this port and always reports failure.
		return false;
	}

	@Override
	public boolean open() {
		// Of the three codes only 102, left by a failed connect, causes a teardown here; a
		// connected socket is left for connect2Device to reuse.
		if(mState!=101&& mState!=103)
			this.close();
		// close() nulls mDevice, so reopening after a close takes the device from mRemote.
		if (mDevice == null)
			mDevice = mRemote;
		return this.connect2Device();
	}


	@Override
	public void close() {
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mDevice = null;
		mSocket = null;
		// After a failed connect the state stays 102 instead of turning into 103, so the handler
		// keeps seeing the failure rather than a plain disconnect.
		if(mState!=102)
			setState(103);
	}

	@Override
	public int write(byte[] data) {
		try {
			// Returns -3 before any connection, -1 on an I/O error, -2 on any other error, and
			// otherwise the whole array length, written and flushed in one call.
			if (outputStream != null) {
				outputStream.write(data);
				outputStream.flush();
			}
			else
				return -3;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -2;
		}
		return data.length;
	}

	@Override
	public int read(byte[] data) {
		// Stays -1 when no stream exists yet, the same value an error returns.
		int len=-1;
		try {
			if(inputStream!=null)
			{
 				// Reads only bytes already buffered, so this never blocks. The return value is the
 				// count read() copied, and 0 means nothing was waiting.
 				len =inputStream.available();
				if(len>0)
				 len = inputStream.read(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		Log.w("BluetoothPort", "read length:"+String.valueOf(len));
		return len;
	}
 

	@Override
	public boolean isconnected() {
		// Reports the socket's own connected flag, not mState.
		if(mSocket==null)return false;
		return mSocket.isConnected();
	}

	@Override
	public <T> T getDevice() {
		// The cast is unchecked and the caller chooses T; the value is the BluetoothDevice, or
		// null after close().
		return (T) mDevice;
	}
 
  
	
	/**
	 * Returns true at once if the current socket is still connected; otherwise it closes the old
	 * socket, cancels any discovery in progress, and opens a secure socket on the service UUID. On
	 * failure it closes that socket, waits two seconds and falls back to ReTryConnect. The local
	 * flag named Exception is true on failure. Success publishes both streams and posts 101;
	 * failure posts 102 and then runs close().
	 */
	private boolean connect2Device() {
		boolean Exception = false;
		if (mSocket != null && mSocket.isConnected()) {
			return true;
		}
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mAdapter.isDiscovering()) {
			mAdapter.cancelDiscovery();
		}
		try {
			mSocket = mDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
			mSocket.connect();
		} catch (IOException e1) {
			e1.printStackTrace();
			try {
				if (mSocket != null) {
					mSocket.close();
				}
				Thread.sleep(2000);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}

			// If the thread was interrupted during the pause, the retry is skipped and the attempt
			// counts as failed.
			Exception = Thread.currentThread().isInterrupted() || ReTryConnect();
		} catch (Exception e) {
			try {
				if (mSocket != null) {
					mSocket.close();
				}
				Thread.sleep(2000);
			} catch (IOException el) {
				el.printStackTrace();
			} catch (InterruptedException el) {
				el.printStackTrace();
				Thread.currentThread().interrupt();
			}
			Exception = Thread.currentThread().isInterrupted() || ReTryConnect();
		}
		if (!Exception) {
			 
			try {
				// The streams go into the static fields that write() and read() use.
				inputStream = mSocket.getInputStream();
				outputStream = mSocket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
				Exception = true;
			}
		}

		// setState(102) must come before close(), so that close() sees 102 and does not replace it
		// with 103.
		if (Exception) {
			setState(102);
			close();

		} else
			setState(101);
		return Exception ? false : true;
	}

	@SuppressLint("NewApi")
	private boolean ReTryConnect() {
		try {
			if (Build.VERSION.SDK_INT >= 10) {
				mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(PRINTER_UUID);// 该方法需要2.3之后
			} else {
				mSocket = (BluetoothSocket) mDevice.getClass()
						.getMethod("createRfcommSocket", new Class[] { int.class })
						.invoke(mDevice, 1);
			}
			mSocket.connect();
		} catch (Exception e2) {
			if (mSocket != null) {
				Log.e("fdh", "close3");
				try {
					mSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			e2.printStackTrace();
			return true;
		}
		return false;
	}
	/**
	 * Posts a message only when the code changes, so a repeated state is silent; synchronized
	 * keeps the compare and the set together across threads.
	 */
	private synchronized void setState(int state) {
		if (mState != state) {
			mState = state;
			if(mHandler!=null)
				mHandler.obtainMessage(mState).sendToTarget();
		} 
	}

}
