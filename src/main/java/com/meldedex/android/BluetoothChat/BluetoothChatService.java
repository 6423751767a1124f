/*
 * Keeps one RFCOMM link to a printer and writes raw bytes over it. connect() blocks until the
 * socket is up, and write() sends only in STATE_CONNECTED. A connect or write that throws closes
 * the socket and ends in STATE_LISTEN. Every public method is synchronized, so a write never
 * interleaves with connect or stop.
 */
package com.meldedex.android.BluetoothChat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth (SPP) link to the handheld printer. Its state is sent to the handler as
 * MESSAGE_STATE_CHANGE with the new state in arg1.
 */
public class BluetoothChatService {
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int MESSAGE_STATE_CHANGE = 1;

	/**
	 * Standard Bluetooth Serial Port Profile service UUID, so the printer has to offer that
	 * service for the socket to connect.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Handler mHandler;
	private int mState = STATE_NONE;
	private BluetoothSocket mSocket;
	private OutputStream mOutStream;

	public BluetoothChatService(Handler handler) {
		mHandler = handler;
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * stop() assigns mState directly and posts nothing, so only this method notifies the handler.
	 */
	private synchronized void setState(int state) {
		mState = state;
		if (mHandler != null) {
			mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
		}
	}

	/**
	 * Connects to the device and waits for the outcome: STATE_CONNECTED, or STATE_LISTEN when the
	 * connection failed.
	 */
	public synchronized void connect(BluetoothDevice device) {
		stop();
		setState(STATE_CONNECTING);
		try {
			mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			mSocket.connect();
			mOutStream = mSocket.getOutputStream();
			setState(STATE_CONNECTED);
		} catch (IOException e) {
			// stop() leaves STATE_NONE without a message, so STATE_LISTEN is the state the handler
			// sees after a failure.
			stop();
			setState(STATE_LISTEN);
		}
	}

	public synchronized boolean write(byte[] data) {
		if (mState != STATE_CONNECTED || mOutStream == null) {
			return false;
		}
		try {
			mOutStream.write(data);
			mOutStream.flush();
			return true;
		} catch (IOException e) {
			stop();
			setState(STATE_LISTEN);
			return false;
		}
	}

	public synchronized void stop() {
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mSocket = null;
		mOutStream = null;
		mState = STATE_NONE;
	}
}
