/*
 * Drives a Bluetooth serial (RFCOMM) label printer from a single worker thread. The public do_*
 * methods check their arguments and post messages, and handleMessage passes each one to a main
 * state machine that bonds, opens the socket, reads printer parameters and runs print jobs page by
 * page and copy by copy. A second state machine enables the adapter, pairs devices and runs
 * discovery, and the main one forwards bond events to it. System broadcasts and packages read from
 * the socket come back in as events or messages, and results leave through the IKMPrinterCallback
 * methods, which this class also implements to log and forward. State shared across threads sits
 * behind LOCK, and requests a state cannot take yet are parked in a pending list and replayed
 * later.
 */
package com.quameFen.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.labelprintsdk.presenter.PrinterStatus;
import com.lanrotro.bluetooth.BluetoothUtils;
import com.lanrotro.bluetooth.SocketPackageReader;
import com.lanrotro.common.KMApplication;
import com.lanrotro.common.KMInteger;
import com.lanrotro.common.KMLog;
import com.lanrotro.common.KMMessage;
import com.lanrotro.common.MiniFsm;
import com.lanrotro.common.WaitEvent;
import com.lanrotro.common.WorkThread;
import com.lanrotro.helper.AddressType;
import com.quameFen.kmapi.IAtBitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RenviVel_2 extends WorkThread implements IKMPrinter, IKMPrinter.IKMPrinterCallback {
	/**
	 * Carries a mask of request codes in arg1; handleMessage ORs in the cancels requested
	 * asynchronously before the state machines see it.
	 */
	public static final int	WhatCancel					= 0x00000002;

	/**
	 * Covers every request code up to 0x000FFFFF but none of the adapter and device event codes
	 * from 0x00100000 up, so cancelling with it never drops a system event.
	 */
	public static final int	WhatAllMask					= 0x000FFFFF;
	/**
	 * A state counts an event as a job only when (event & mask) == event, so 0x0100, 0x0200 and
	 * 0x0400 qualify and 0x0004 (connect) does not.
	 */
	public static final int	WhatMainJobMask				= 0x0000FF00;

	/**
	 * Request codes are single bits so they can be ORed into cancel masks; do_disconnect, for
	 * example, cancels WhatMainJobMask | WhatReconnect | WhatConnect = 0x0000FF1C.
	 */
	public static final int	WhatInit					= 0x00000001;
	public static final int WhatConnect					= 0x00000004;
	public static final int WhatDisconnect				= 0x00000008;
	public static final int WhatNfcDiscovery			= 0x00000020;
	public static final int WhatReconnect				= 0x00000010;
	public static final int	WhatPrintBitmap				= 0x00000100;
	public static final int	WhatRefreshPrinterParam		= 0x00000200;
	public static final int	WhatSetPrinterParam			= 0x00000400;

	/**
	 * Requests in bits 0x000F0000 belong to the bond machine; isBondEvent uses the same subset
	 * test, and a WhatCancel that has any of these bits is forwarded to that machine.
	 */
	public static final int	WhatBondFsmMask				= 0x000F0000;
	public static final int	WhatBondDevice				= 0x00010000;
	public static final int	WhatSppDiscovery			= 0x00020000;

	/**
	 * Adapter and device events are multiples of 0x00100000, not single bits, so they fail both
	 * the job test and the bond test and reach the state handlers as plain events.
	 */
	protected static final int	WhatAdapterEnabling		= 0x00100000;
	protected static final int	WhatAdapterEnabled		= 0x00200000;
	protected static final int	WhatAdapterDisabled		= 0x00300000;
	protected static final int	WhatDeviceBonding		= 0x00400000;
	protected static final int	WhatDeviceUnbonded		= 0x00600000; protected static final int WhatDeviceBonded		= 0x00500000;
	protected static final int	WhatDevicePairingRequest= 0x00700000; protected static final int WhatDeviceConnected		= 0x00800000;
	protected static final int	WhatDeviceDisconnected	= 0x00900000;
	protected static final int	WhatOnReadDataPackage	= 0x10000000;

	/**
	 * Main machine states. Every ms___ and ms_____ value shares its high byte with either
	 * ms_connecting (0x10) or ms_connected (0x20).
	 */
	protected static final int	ms_disconnected				= 0x01000000;
	protected static final int	ms_pending					= 0x02000000;
	protected static final int	ms_connecting				= 0x10000000;
	protected static final int	ms_connected				= 0x20000000;

	protected static final int	ms___connecting				= 0x10030000;
	protected static final int	ms___getparam				= 0x20210000;
	protected static final int	ms___setparam				= 0x20220000;
	protected static final int	ms___initparam				= 0x10040000;
	protected static final int	ms___bonding				= 0x10010000;
	protected static final int	ms___print					= 0x20110000;
	protected static final int	ms___idle					= 0x20010000;
	protected static final int	ms___check					= 0x20100000;

	protected static final int	ms_____prt_prepare			= 0x20110100;
	protected static final int	ms_____prt_waitbuffer		= 0x20111200;
	protected static final int	ms_____prt_send_data		= 0x20111100;
	protected static final int	ms_____prt_waitfinish		= 0x20112100;
	protected static final int	ms_____checking				= 0x20100100;
	protected static final int	ms_____check_ok				= 0x20100200;

	/**
	 * Bond machine states; bs_enableAdapter records, as its entry arg, which of bs_bonding or
	 * bs_sppDiscovery to enter next.
	 */
	protected static final int	bs_idle						= 0x01000000;
	protected static final int	bs_enableAdapter			= 0x02000000;
	protected static final int	bs_bonding					= 0x03000000;
	protected static final int	bs_sppDiscovery				= 0x08000000;

	public static final KMLog Log = KMLog.getLog("Bluetooth.Printer");

	/**
	 * 核心方法: 获取{@linkplain IKMPrinter}单例.
	 */
	public static IKMPrinter getInstance() {
		// Creates the shared instance lazily under the class lock. do_quit clears gInstance when
		// that instance quits, so the next call builds a new one. Instances from newInstance are
		// never stored here.
		synchronized (RenviVel_2.class) {
			if (RenviVel_2.gInstance == null) {
				RenviVel_2.gInstance = new RenviVel_2();
				Log.d("RenviVel.getInstance() created.");
			}
			return RenviVel_2.gInstance;
		}
	}

	/**
	 * 核心方法: 获新的{@linkplain IKMPrinter}实例.
	 */
	public static IKMPrinter newInstance() {
		return new RenviVel_2();
	}

	@Override
	public boolean do_init(Context context, IKMPrinter.IKMPrinterCallback callback) {
		// A null context falls back to the application-wide one; with neither available,
		// initialisation fails before any state is touched.
		if (context == null) {
			context = KMApplication.getContext();
			if (context == null) {
				return false;
			}
		}
		synchronized (LOCK) {
			// Only the application context is kept, because the receivers registered on it stay
			// registered until fini.
			mContext = context.getApplicationContext();
			// Passing this instance as its own callback is ignored: its forwarding methods call
			// getCallback(), so that would recurse without end.
			if (callback == this) {
				callback = null;
			}
			mCallback = callback;
		}
		// If the worker thread cannot start, fini releases what was set up and the call fails.
		// Otherwise WhatInit becomes the first queued message.
		if (!start(8)) {
			Log.e("RenviVel.do_init() start thread failed!");
			fini();
			return false;
		}
		Log.v("RenviVel.do_init() success.");
		return sendMessage(WhatInit);
	}

	@Override
	public void do_quit() {
		// The callback is cleared first so nothing is reported while shutting down, and the
		// singleton slot is released only if it holds this object.
		synchronized (LOCK) {
			mCallback = null;
			if (this == gInstance) {
				gInstance = null;
			}
		}
		if (isValid()) {
			removeAllMessages();
			// Sets every request bit and then clears WhatDisconnect, giving 0x000FFFF7. Messages
			// already queued are discarded by handleMessage, but the disconnect queued next still
			// reaches the state machine and closes the socket.
			cancelAsyncActions(WhatAllMask, WhatDisconnect);
			sendMessage(WhatDisconnect);
			Log.v("RenviVel.do_quit() ...");
		}
		super.quit();
	}

	@Override
	public boolean do_connect(String deviceInfo) {
		// An unknown name gives a null address, which do_connect rejects.
		PrinterAddress address = BluetoothUtils.getPrinterByName(deviceInfo);
		return do_connect(address);
	}

	@Override
	public boolean do_connectSync(String deviceInfo) {
		PrinterAddress address = BluetoothUtils.getPrinterByName(deviceInfo);
		return do_connectSync(address);
	}

	@Override
	public boolean do_connect(PrinterAddress address) {
		// The requested address is stored under LOCK before posting. That lets do_reconnect and
		// the job methods, which all require mReqConnectAddress, succeed even before the worker
		// has handled the connect.
		if (address == null || !address.isValid()) {
			return false;
		}
		if (!isValid()) {
			return false;
		}
		synchronized (LOCK) {
			mReqConnectAddress = address;
		}
		return sendMessage(WhatConnect, address);
	}

	@Override
	public boolean do_connectSync(PrinterAddress address) {
		if (!do_connect(address))
			return false;
		// Reads the status right after posting. Disconnected has no break and falls into the
		// Connecting wait of up to 1500 * 3 = 4500 ms for Connected. Any other status returns true
		// at once.
		switch (getPrinterConnStatus()) {
		case Disconnected:
			// Gives up without waiting only when the current parameters have no device address and
			// Factory has no first printer either.
			if (TextUtils.isEmpty(getPrinterInfo().deviceAddress) && IKMPrinter.Factory.getFirstPrinter() == null)
				return false;

		case Connecting:
			if (!do_waitPrinterConnStatus(IKMPrinter.PrinterConnStatus.Connected, 1500 * 3))
				return false;

		default:
			break;
		}
		return true;
	}

	@Override
	public void do_disconnect() {
		if (isValid()) {
			do_cancel(WhatMainJobMask | WhatReconnect | WhatConnect);
			sendMessage(WhatDisconnect);
		}
	}

	@Override
	public boolean do_reconnect() {
		return do_reconnect(false);
	}

	/**
	 * The failedToo flag travels as arg1 and is handed to changeState when the disconnected or
	 * pending state moves to ms___bonding.
	 */
	public boolean do_reconnect(boolean failedToo) {
		if (!isValid()) {
			return false;
		}
		PrinterAddress address;
		synchronized (LOCK) {
			if (mReqConnectAddress == null)
				return false;
			address = mReqConnectAddress;
		}
		// Reuses the last address passed to do_connect; with none, there is nothing to reconnect
		// to.
		return sendMessage(WhatReconnect, (failedToo ? 1 : 0), address);
	}

	@Override
	public boolean do_reconnectSync() {
		if (!do_reconnect())
			return false;
		switch (getPrinterConnStatus()) {
		case Disconnected:
			if (TextUtils.isEmpty(getPrinterInfo().deviceAddress) && IKMPrinter.Factory.getFirstPrinter() == null)
				return false;

		case Connecting:
			if (!do_waitPrinterConnStatus(IKMPrinter.PrinterConnStatus.Connected, 1500 * 3))
				return false;

			default:break;
		}
		return true;
	}

	@Override
	public boolean do_waitPrinterConnStatus(IKMPrinter.PrinterConnStatus cs, long millis) {
		// A negative millis waits with no limit; otherwise it becomes an absolute uptime deadline.
		// Each pass sleeps on mStateEvent for at most 100 ms and can be woken early by the
		// wakeupAllIf calls in the status callbacks. For example, 60 ms left means a 60 ms sleep,
		// 0 left means 1 ms, and a deadline already passed returns false.
		long endTime = millis;
		if (endTime >= 0)
			endTime += SystemClock.uptimeMillis();

		while (cs != getPrinterConnStatus()) {
			long sleep = 100;
			if (endTime >= 0) {
				long value = endTime - SystemClock.uptimeMillis();
				if (value < 0)
					return false;
				else if (value == 0)
					sleep = 1;
				else if (value <= 100)
					sleep = value;
			}
			mStateEvent.waitUntil(sleep);
		}
		return true;
	}

	@Override
	public boolean do_print(IAtBitmap source, Bundle param) {
		if (source == null)
			return false;

		synchronized (LOCK) {
			if (!isValid())
				return false;
			if (mReqConnectAddress == null)
				return false;
		}

		List<Bitmap> listBitmap = new ArrayList<Bitmap>();
		if (0 != source.getJobPages(listBitmap)) return false;
		for (Bitmap bitmap : listBitmap) {
			if (!do_print(bitmap, param)) return false;
		}
		return true;
	}

	@Override
	public boolean do_print(Bitmap bitmap, Bundle bundle) {
		if (bitmap == null)
			return false;

		// The defaults used with no options: quality and density -1, direction 0, one copy. This
		// class reads only PRINT_COPIES; the whole bundle goes to the bitmap package along with
		// the bitmap.
		if (bundle == null) {
			bundle = new Bundle();
			bundle.putInt("PRINT_QUALITY", -1);
			bundle.putInt("PRINT_DENSITY", -1);
			bundle.putInt("PRINT_DIRECTION", 0);
			bundle.putInt("PRINT_COPIES", 1);
		}

		synchronized (LOCK) {
			if (!isValid())
				return false;
			if (mReqConnectAddress == null)
				return false;
		}
		// Fails once fini has run or before any connect request, so a print is never queued with
		// no target address.
		return sendMessage(WhatPrintBitmap, new PrintMessage(bitmap, bundle));
	}

	@Override
	public void do_cancel() {
		// Without a mask, only print jobs are cancelled.
		do_cancel(WhatPrintBitmap);
	}

	@Override
	public void do_cancel(int mask) {
		synchronized (LOCK) {
			if (!isValid())
				return;
			cancelAsyncActions(mask);
			sendMessage(WhatCancel, mask);
		}
	}

	@Override
	public boolean do_refresh() {
		synchronized (LOCK) {
			if (!isValid())
				return false;
			if (mReqConnectAddress == null)
				return false;
		}
		return sendMessage(WhatRefreshPrinterParam);
	}

	/** 使用默认的PIN进行配对 */
	@Override
	public boolean do_bond(String deviceInfo) {
		// "0000" is also the PIN BondDeviceMessage falls back to when it gets a null or empty one.
		return do_bond(deviceInfo, "0000");
	}

	@Override
	public boolean do_bond(String deviceInfo, String pin) {
		if (TextUtils.isEmpty(deviceInfo))
			return false;
		return isValid() ? sendMessage(WhatBondDevice, new BondDeviceMessage(deviceInfo, pin)) : false;
	}

	@Override
	public boolean do_startDeviceDiscovery(AddressType addressType) {
		synchronized (LOCK) {
			if (!isValid())
				return false;
		}
		// Only SPP discovery is supported; any other address type returns false without posting.
		switch (addressType) {
		case SPP:
			return sendMessage(WhatSppDiscovery);

		default:
			return false;
		}
	}

	@Override
	public boolean onNfcDiscovery(Intent intent) {
		// The NFC intent is decoded on the worker thread, in handleMessage, without entering
		// either state machine.
		return (intent == null) ? false : (isValid() ? sendMessage(WhatNfcDiscovery, intent) : false);
	}

	@Override
	public boolean setPrinterParam(Bundle bundle) {
		// An empty bundle is rejected, so WhatSetPrinterParam always carries at least one setting.
		if (bundle == null || bundle.size() <= 0)
			return false;

		synchronized (LOCK) {
			if (!isValid())
				return false;
			if (mReqConnectAddress == null)
				return false;
		}
		return sendMessage(WhatSetPrinterParam, bundle);
	}

	@Override
	public PrinterConnStatus getPrinterConnStatus() {
		synchronized (LOCK) {
			return mPrinterConnStatus;
		}
	}

	/**
	 * Connected2 is stored as plain Connected but is reported every time, even when already
	 * connected, and callbacks see the Connected2 value. Any other status is reported only when it
	 * changes. Either way nothing is reported while mPrinterAddress is null, and the callback runs
	 * outside LOCK.
	 */
	protected void setPrinterConnStatus(IKMPrinter.PrinterConnStatus cs) {
		PrinterAddress address = null;
		synchronized (LOCK) {
			if (cs == IKMPrinter.PrinterConnStatus.Connected2) {
				mPrinterConnStatus = IKMPrinter.PrinterConnStatus.Connected;
				address = mPrinterAddress;
			} else if (mPrinterConnStatus != cs) {
				mPrinterConnStatus = cs;
				address = mPrinterAddress;
			}
		}
		if (address != null) {
			onConnStateChange(address, cs);
		}
	}

	@Override
	public void onConnStateChange(PrinterAddress printerAddr, PrinterConnStatus state) {
		// Wakes the threads blocked in do_waitPrinterConnStatus before forwarding, so a sync
		// connect sees the new status without waiting for its 100 ms poll.
		if (Log.iEnabled()) Log.i("", "onStateChange(%s, %s)", printerAddr, state);
		mStateEvent.wakeupAllIf();
		IKMPrinterCallback callback = getCallback();
		if (callback != null) {
			callback.onConnStateChange(printerAddr, state);
		}
	}

	@Override
	public void onPrinterStateChange(PrinterAddress printerAddr, PrinterStatus state) {
		if (Log.iEnabled()) Log.i("", "onPrinterConnStatusChange(%s, %s)", printerAddr, String.valueOf(state));
		mStateEvent.wakeupAllIf();
		IKMPrinterCallback callback = getCallback();
		if (callback != null) {
			callback.onPrinterStateChange(printerAddr, state);
		}
	}

	@Override
	public void onPrintProgress(PrinterAddress printerAddr, Bitmap bitmap, PrintProgress what, Object obj) {
		if (Log.iEnabled()) Log.i("", "onPrintProgress(%s, %s, %s, %s)", printerAddr, bitmap, what, obj);
		IKMPrinterCallback callback = getCallback();
		if (callback != null) {
			callback.onPrintProgress(printerAddr, bitmap, what, obj);
		}
	}

	@Override
	public void onAdapterProgress(IKMPrinter.AdapterInfo ai, Object data) {
		if (Log.iEnabled()) Log.i("", "onProgressInfo(%s, %s)", ai, data);
		IKMPrinterCallback callback = getCallback();
		if (callback != null) {
			callback.onAdapterProgress(ai, data);
		}
	}

	@Override
	public void onPrinterDiscovery(PrinterAddress printerAddr, IKMPrinter.PrinterInfo pi) {
		if (Log.iEnabled()) Log.i("", "onPrinterDiscovery(%s, %s)", printerAddr, pi);
		IKMPrinterCallback callback = getCallback();
		if (callback != null) {
			callback.onPrinterDiscovery(printerAddr, pi);
		}
	}

	@Override
	public void onBondProgress(PrinterAddress printerAddr, IKMPrinter.GeneralProgress what) {
		if (Log.iEnabled()) Log.i("", "onBondProgress(%s, %s)", printerAddr, what);
		IKMPrinterCallback callback = getCallback();
		if (callback != null && callback instanceof IKMPrinterCallback) {
			callback.onBondProgress(printerAddr, what);
		}
	}

	@Override
	public void onSetParamProgress(PrinterAddress printerAddr, IKMPrinter.GeneralProgress what) {
		if (Log.iEnabled()) Log.i("", "onSetParamProgress(%s, %s)", printerAddr, what);
		IKMPrinterCallback callback = getCallback();
		if (callback != null && callback instanceof IKMPrinterCallback) {
			callback.onSetParamProgress(printerAddr, what);
		}
	}

	@Override
	public void onPrinterParamChanged(PrinterAddress printerAddr, PrinterParam oldParam, PrinterParam newParam) {
		if (Log.iEnabled()) Log.i("", "onPrinterParamChanged(%s, %s, %s)", printerAddr, oldParam, newParam);
		IKMPrinterCallback callback = getCallback();
		if (callback != null && callback instanceof IKMPrinterCallback) {
			callback.onPrinterParamChanged(printerAddr, oldParam, newParam);
		}
	}

	@Override
	public void onDeviceDiscovery(IKMPrinter.GeneralProgress what, Object data) {
		if (Log.iEnabled()) Log.i("", "onDeviceDiscovery(%s, %s)", what, data);
		IKMPrinterCallback callback = getCallback();
		if (callback != null && callback instanceof IKMPrinterCallback) {
			callback.onDeviceDiscovery(what, data);
		}
	}

	/**
	 * Returns null once fini has cleared mContext, so events arriving from other threads after
	 * teardown reach no callback.
	 */
	protected IKMPrinter.IKMPrinterCallback getCallback() {
		synchronized (LOCK) {
			return isValid() ? mCallback : null;
		}
	}

	@Override
	protected void init2() {
		super.init2();

		mMainFsm = new MiniFsm() {
			@Override
			protected void onStateChange(int from, int to) {if (Log.vEnabled()) Log.v("", "Main onStateChange(0x%08X, 0x%08X)", from, to);
				super.onStateChange(from, to);
			}
			@Override
			public int treatEvent(int event, int arg, Object obj) {
				if (Log.vEnabled()) Log.v("", "Main treatEvent(0x%08X, 0x%08X, %d, ..)", getActiveState(), event, arg);
				int result = onMainTreat(event, arg, obj);
				return (result == 0) ? super.treatEvent(event, arg, obj) : result;
			}
			@Override
			public int stateEvent(int state, int event, int arg, Object obj) {
				return onMainState(state, event, arg, obj);
			}
		};
		mBondFsm = new MiniFsm() {
			@Override
			protected void onStateChange(int from, int to) {if (Log.vEnabled()) Log.v("", "Bond onStateChange(0x%08X, 0x%08X)", from, to);
				super.onStateChange(from, to);
			}
			@Override
			public int treatEvent(int event, int arg, Object obj) {
				if (Log.vEnabled()) Log.v("", "Bond treatEvent(0x%08X, 0x%08X, %d, ..)", getActiveState(), event, arg);
				int result = onBondTreat(event, arg, obj);
				return (result == 0) ? super.treatEvent(event, arg, obj) : result;
			}
			@Override
			public int stateEvent(int state, int event, int arg, Object obj) {
				return onBondState(state, event, arg, obj);
			}
		};
		mMainFsm.changeState(ms_disconnected);
		mBondFsm.changeState(bs_idle);

		// Turns system broadcasts into adapter and device events. STATE_OFF is only logged,
		// because the disabled event is already raised at STATE_TURNING_OFF.
		mAdapterReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
					switch(state) {
					case BluetoothAdapter.STATE_OFF:
						Log.d("BluetoothAdapter.STATE_OFF");
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						Log.d("BluetoothAdapter.STATE_TURNING_OFF");
						onAdapterStateChanged(state);
						break;
					case BluetoothAdapter.STATE_ON:
						Log.d("BluetoothAdapter.STATE_ON");
						onAdapterStateChanged(state);
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						Log.d("BluetoothAdapter.STATE_TURNING_ON");
						onAdapterStateChanged(state);
						break;
					}
				} else if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
					switch (state) {
					case BluetoothDevice.BOND_NONE:
						Log.d("BluetoothDevice.BOND_NONE " + device.toString());
						onDeviceStateChanged(device, state);
						break;

					case BluetoothDevice.BOND_BONDING:
						Log.d("BluetoothDevice.BOND_BONDING " + device.toString());
						onDeviceStateChanged(device, state);
						break;

					case BluetoothDevice.BOND_BONDED:
						Log.d("BluetoothDevice.BOND_BONDED " + device.toString());
						onDeviceStateChanged(device, state);
						break;
					}
				} else if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					Log.d("BluetoothDevice.ACTION_PAIRING_REQUEST " + device.toString());
					// 10000 marks a pairing request
					onDeviceStateChanged(device, 10000);
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		mContext.registerReceiver(mAdapterReceiver, filter);

		// The adapter may already be on when initialising, and no broadcast would announce it, so
		// the current state is injected once by hand.
		onAdapterStateChanged(BluetoothUtils.isAdapterEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
	}

	@Override
	protected void fini() {
		if (mBondFsm != null) {
			mBondFsm.changeState(0);
			mBondFsm = null;
		}
		if (mMainFsm != null) {
			mMainFsm.changeState(0);
			mMainFsm = null;
		}
		if (mAdapterReceiver != null) {
			mContext.unregisterReceiver(mAdapterReceiver);
			mAdapterReceiver = null;
		}
		synchronized (LOCK) {
			mPrinterConnStatus = IKMPrinter.PrinterConnStatus.Disconnected;
			mContext = null;
			mCallback = null;
		}
		super.fini();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		if (Log.vEnabled()) Log.v("", "handleMessage(0x%08X, %s)", msg.what, msg.toString());
		switch (msg.what) {
		case WhatCancel:
			synchronized (LOCK) {
				msg.arg1 |= mAsyncCancels;
				mAsyncCancels = 0;
			}
			break;

		case WhatNfcDiscovery:
			if (msg.obj instanceof Intent) {
				final IKMPrinter.PrinterInfo pInfo = IKMPrinter.PrinterInfo.valueOf((Intent) msg.obj);
				if (pInfo != null && pInfo.deviceType > 0 && pInfo.deviceType <= 0x3F) {
					postRunnableDelayed(new Runnable() {
						@Override
						public void run() {
							onPrinterDiscovery(RenviVel_2.getPrinterAddress(pInfo.getPrinterAddress()), pInfo);
						}
					}, 600);
				}
			}
			return true;

		default:
			{
			boolean cancelled;
			synchronized (LOCK) {
				cancelled = (mAsyncCancels & msg.what) != 0;
			}
			if (cancelled) {
				onCancelMessage(msg);
				return true;
			}
			}
			break;
		}

		// A result of 2 means the active state cannot take the message yet, so a copy is parked
		// and replayed later. A result of 0 means no handler consumed it.
		switch (mMainFsm.treatEvent(msg.what, msg.arg1, msg.obj)) {
		case 2:
			pushPendingMessage(msg);
			break;
		case 0:
			// nobody took the connected socket, so release it
			if (msg.what == WhatDeviceConnected && msg.obj instanceof BluetoothSocket) {
				BluetoothUtils.closeSocket((BluetoothSocket) msg.obj);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Reports each dropped request the way its caller expects: connects as Disconnected, discovery
	 * as Cancelled, a print as Failed with reason Cancelled for its bitmap, a parameter change as
	 * Cancelled, and a bond as Cancelled for its address. Other codes are dropped silently.
	 * cancelPendingMessages uses the same reporting.
	 */
	protected void onCancelMessage(Message msg) {
		if (Log.vEnabled()) Log.v("", "RenviVel.onCancelMessage(%s)", msg.toString());
		switch (msg.what) {
		case WhatConnect:
		case WhatReconnect:
			if (msg.obj instanceof PrinterAddress) {
				onConnStateChange(getPrinterAddress((PrinterAddress) msg.obj), PrinterConnStatus.Disconnected);
			}
			break;

		case WhatSppDiscovery:
			onDeviceDiscovery(IKMPrinter.GeneralProgress.Cancelled, null);
			break;

		case WhatPrintBitmap:
			if (mPrinterAddress != null && msg.obj instanceof PrintMessage) {
				PrintMessage pm = (PrintMessage)msg.obj;
				onPrintProgress(mPrinterAddress, pm.mBitmap, IKMPrinter.PrintProgress.Failed, IKMPrinter.PrintFailReason.Cancelled);
			}
			break;

		case WhatSetPrinterParam:
			if (mPrinterAddress != null)
				onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Cancelled);
			break;

		case WhatBondDevice:
			if (msg.obj instanceof BondDeviceMessage) {
				onBondProgress(((BondDeviceMessage)msg.obj).mAddress, IKMPrinter.GeneralProgress.Cancelled);
			}
			break;

		default:break;
		}
	}

	/**
	 * Passes adapter transitions to both machines and tells the callback whether either one
	 * consumed the event (a nonzero result). STATE_OFF raises no event, only the report. It is
	 * called from init2 and from the broadcast receiver.
	 */
	protected void onAdapterStateChanged(int state) {
		boolean pending = false;
		switch (state) {
		case BluetoothAdapter.STATE_ON:
			if (mMainFsm.treatEvent(WhatAdapterEnabled) != 0) pending = true;
			if (mBondFsm.treatEvent(WhatAdapterEnabled) != 0) pending = true;
			onAdapterProgress(IKMPrinter.AdapterInfo.AdapterEnabled, pending);
			break;

		case BluetoothAdapter.STATE_TURNING_ON:
			if (mMainFsm.treatEvent(WhatAdapterEnabling) != 0) pending = true;
			if (mBondFsm.treatEvent(WhatAdapterEnabling) != 0) pending = true;
			onAdapterProgress(IKMPrinter.AdapterInfo.AdapterEnabling, pending);
			break;

		case BluetoothAdapter.STATE_OFF:
			onAdapterProgress(IKMPrinter.AdapterInfo.AdapterDisabled, false);
			break;

		case BluetoothAdapter.STATE_TURNING_OFF:
			if (mMainFsm.treatEvent(WhatAdapterDisabled) != 0) pending = true;
			if (mBondFsm.treatEvent(WhatAdapterDisabled) != 0) pending = true;
			onAdapterProgress(IKMPrinter.AdapterInfo.AdapterDisabled, pending);
			break;
		}
	}

	/**
	 * Bonding and bonded go only to the bond machine; unbonded also goes to the main one. Progress
	 * is reported only if a machine consumed the event. A pairing request (10000) goes to the bond
	 * machine with no report.
	 */
	protected void onDeviceStateChanged(BluetoothDevice device, int state) {
		boolean pending = false;
		switch (state) {
		case BluetoothDevice.BOND_BONDING:
			if (mBondFsm.treatEvent(WhatDeviceBonding, 0, device) != 0) {
				pending = true;
			}
			if (pending) {
				onAdapterProgress(IKMPrinter.AdapterInfo.DeviceBonding, getPrinterAddress(device.getName(), device.getAddress()));
			}
			break;

		case BluetoothDevice.BOND_BONDED:
			if (mBondFsm.treatEvent(WhatDeviceBonded, 0, device) != 0) {
				pending = true;
			}
			if (pending) {
				onAdapterProgress(IKMPrinter.AdapterInfo.DeviceBonded, getPrinterAddress(device.getName(), device.getAddress()));
			}
			break;

		case BluetoothDevice.BOND_NONE:
			if (mMainFsm.treatEvent(WhatDeviceUnbonded, 0, device) != 0) {
				pending = true;
			}
			if (mBondFsm.treatEvent(WhatDeviceUnbonded, 0, device) != 0) {
				pending = true;
			}
			if (pending) {
				onAdapterProgress(IKMPrinter.AdapterInfo.DeviceUnbonded, getPrinterAddress(device.getName(), device.getAddress()));
			}
			break;
		case 10000:	// pairing request
			mBondFsm.treatEvent(WhatDevicePairingRequest, 0, device);
			break;
		}
	}

	/**
	 * Runs before any main state handler. WhatCancel purges matching parked messages, reporting
	 * each one, forwards to the bond machine if any bond bits are set, and returns 0 so the active
	 * main state also sees it. Bond events go straight to the bond machine, and main states see
	 * them only when it returns 0.
	 */
	protected int onMainTreat(int event, int arg, Object obj) {
		switch (event) {
		case WhatCancel:
			cancelPendingMessages(arg);
			if ((arg & WhatBondFsmMask) != 0) {
				mBondFsm.treatEvent(event, arg, obj);
			}
			return 0;
		}
		if (isBondEvent(event)) {
			return mBondFsm.treatEvent(event, arg, obj);
		}
		return 0;
	}

	/**
	 * Dispatches on the exact state value; an unknown state leaves the event unhandled (0).
	 */
	protected int onMainState(int state, int event, int arg, Object obj) {
		switch (state) {
		case ms_disconnected:
			return onMainState_disconnected(state, event, arg, obj);
		case ms_pending:
			return onMainState_pending(state, event, arg, obj);
		case ms_connecting:
			return onMainState_connecting(state, event, arg, obj);
		case ms_connected:
			return onMainState_connected(state, event, arg, obj);

		case ms___connecting:
			return onMainState___connecting(state, event, arg, obj);
		case ms___getparam:
			return onMainState___getparam(state, event, arg, obj);
		case ms___setparam:
			return onMainState___setparam(state, event, arg, obj);
		case ms___initparam:
			return onMainState___initparam(state, event, arg, obj);
		case ms___bonding:
			return onMainState___bonding(state, event, arg, obj);
		case ms___print:
			return onMainState___print(state, event, arg, obj);
		case ms___idle:
			return onMainState___idle(state, event, arg, obj);

			//print states
		case ms_____prt_prepare:
			return onMainState_____prt_prepare(state, event, arg, obj);
		case ms_____prt_waitbuffer:
			return onMainState_____prt_waitbuffer(state, event, arg, obj);
		case ms_____prt_send_data:
			return onMainState_____prt_send_data(state, event, arg, obj);
		case ms_____prt_waitfinish:
			return onMainState_____prt_waitfinish(state, event, arg, obj);
		case ms_____checking:
			return onMainState_____checking(state, event, arg, obj);
		case ms_____check_ok:
			return onMainState_____check_ok(state, event, arg, obj);

		default:
			break;
		}
		return 0;
	}

	/**
	 * Enter reports Disconnected, forgets the printer and retry count, and starts a 10 ms tick
	 * that replays parked messages. Mask 0xFFFF covers connect, print and parameter requests but
	 * not bond requests at 0x000F0000, which bs_idle replays. A connect resets the parameters and
	 * starts bonding. Jobs fail at once because there is no link.
	 */
	protected int onMainState_disconnected(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			setPrinterConnStatus(IKMPrinter.PrinterConnStatus.Disconnected);
			mPrinterAddress = null;
			mPendingRetryCount = 0;
			mMainFsm.startTick1(10);
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick1();
			break;

		case MiniFsm.EventTick1:
			popPendingMessages(0xFFFF);
			return 1;

		case WhatReconnect:
		case WhatConnect:
			if (!(obj instanceof PrinterAddress))
				return 4;
			synchronized (LOCK) {
				mPrinterAddress = getPrinterAddress((PrinterAddress)obj);
				mPrinterParam = Command.Default_PrinterParam.clone();
			}
			// arg is 1 only for a reconnect posted with failedToo set.
			mMainFsm.changeState(ms___bonding, (event == WhatReconnect && arg != 0) ? 1:0);
			return 3;

		case WhatPrintBitmap:
			if (mPrinterAddress != null && obj instanceof PrintMessage) {
				PrintMessage pm = (PrintMessage)obj;
				onPrintProgress(mPrinterAddress, pm.mBitmap, IKMPrinter.PrintProgress.Failed, IKMPrinter.PrintFailReason.Other);
			}
			return 4;

		case WhatSetPrinterParam:
			if (mPrinterAddress != null) {
				onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Failed);
			}
			return 4;

		default:
			break;
		}
		return 0;
	}

	/**
	 * The retry state after a failed connect or a lost link. While the system is discovering, it
	 * checks again every second. Otherwise, if jobs are parked, it retries after 1 s up to three
	 * times; the fourth entry cancels those jobs with failure reports, retries once more and
	 * resets the count. With no jobs it backs off 2, 5, 11, 23 and 47 s over five entries, then
	 * sets no tick until a new request arrives.
	 */
	protected int onMainState_pending(int state, int event, int arg, Object obj) {
		switch (event) {
		case WhatAdapterDisabled:
			mMainFsm.changeState(ms_disconnected);
			return 3;

		case WhatCancel:
			if ((arg & (WhatReconnect | WhatConnect)) != 0) {
				mMainFsm.changeState(ms_disconnected);
				return 3;
			}
			return 0;

		case WhatDisconnect:
			mMainFsm.changeState(ms_disconnected);
			return 3;

		case MiniFsm.EventTick1:
			if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
				mMainFsm.startTick1(1000);
			} else {
				//try reconnect
				do_reconnect(true);
			}
			// Tick1 either waits another second for discovery to end or reconnects with failedToo
			// set.
			return 1;

		case WhatConnect:
		case WhatReconnect:
			if (!(obj instanceof PrinterAddress))
				return 4;
			synchronized (LOCK) {
				mPrinterAddress = getPrinterAddress((PrinterAddress)obj);
				mPrinterParam = CommandT10.Default_PrinterParam.clone();
			}
			mMainFsm.changeState(ms___bonding, (event == WhatReconnect && arg != 0) ? 1:0);
			return 3;

		case MiniFsm.EventExit:
			mMainFsm.stopTick1();
			return 0;

		case MiniFsm.EventEnter:
			setPrinterConnStatus(IKMPrinter.PrinterConnStatus.Disconnected);
			if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
				mMainFsm.startTick1(1000);
			} else if (hasPendingMessages(WhatMainJobMask)) {
				if (mPendingRetryCount < 3) {
					mMainFsm.startTick1(ConnectedRetryDelay);
					mPendingRetryCount++;
				} else {
					cancelPendingMessages(WhatMainJobMask);
					mMainFsm.startTick1(ConnectedRetryDelay);
					mPendingRetryCount = 0;
				}
			} else if (mPendingRetryCount < mPendingRetryDelay.length) {
				mMainFsm.startTick1(mPendingRetryDelay[mPendingRetryCount] * ConnectedRetryDelay);
				mPendingRetryCount++;
			}
			return 0;

		default:
			// A job arriving here is parked (2) when a reconnect to the requested address could be
			// queued. Otherwise it is failed back to its caller and consumed (4).
			if ((event & WhatMainJobMask) == event) {
				synchronized (LOCK) {
					if (mReqConnectAddress != null && do_reconnect())
						return 2;
				}
				PrinterAddress addr = getPrinterAddress();
				if (addr != null) {
					switch (event) {
					case WhatPrintBitmap:
						if (obj instanceof PrintMessage) {
							onPrintProgress(addr, ((PrintMessage)obj).mBitmap, IKMPrinter.PrintProgress.Failed, IKMPrinter.PrintFailReason.Other);
						}
						break;

					case WhatSetPrinterParam:
						onSetParamProgress(addr, IKMPrinter.GeneralProgress.Failed);
						break;
					}
				}
				return 4;
			}
			break;
		}
		return 0;
	}

	/**
	 * Enter queues a bond request with the default PIN for the target MAC, and arms a 65 s
	 * timeout, longer than the bond machine's own 60 s. Exit stops the bond machine only if it is
	 * bonding this printer. WhatDeviceBonded reaches this state only through the bond machine's
	 * postEvent, with arg 1 after Success or Success2 and 0 after failure, cancel or timeout.
	 */
	protected int onMainState___bonding(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			do_bond(mPrinterAddress.macAddress);
			mMainFsm.startTick0(65000);
			break;

		case MiniFsm.EventExit:
			{
			mMainFsm.stopTick0();
			if (isMainBonding()) {
				mBondFsm.changeState(bs_idle);
			}
			}
			break;

		case MiniFsm.EventTick0:	// timeout
			mMainFsm.changeState(ms_pending);
			return 1;

		case WhatDeviceBonded:
			if (arg != 0) {
				mMainFsm.changeState(ms___connecting);
			} else {
				mMainFsm.changeState(ms_pending);
			}
			return 1;

		default:
			break;
		}
		return 0;
	}

	/**
	 * Enter makes sure mPrinterParam belongs to the target device, replacing it with defaults
	 * tagged with this address when it does not. An arg of 1 skips the Connecting report. A
	 * connect to the same address is consumed (3). A different address moves to pending and parks
	 * the request (2) so it is replayed there. Jobs are parked until connected.
	 */
	protected int onMainState_connecting(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			synchronized (LOCK) {
				if (!mPrinterAddress.equals(mPrinterParam.deviceAddress)) {
					mPrinterParam = Command.Default_PrinterParam.clone();
					mPrinterParam.deviceAddress = mPrinterAddress.macAddress;
					mPrinterParam.deviceAddrType = IKMPrinter.DeviceAddrTypeConverter.type(mPrinterAddress.addressType);
					mPrinterParam.deviceName = mPrinterAddress.shownName;
				}
			}
			if (arg != 1) {
				setPrinterConnStatus(IKMPrinter.PrinterConnStatus.Connecting);
			}
			break;

		case WhatCancel:
			if ((arg & (WhatReconnect | WhatConnect)) != 0) {
				mMainFsm.changeState(ms_disconnected);
			}
			return 1;

		case WhatConnect:
			if (!(obj instanceof PrinterAddress))
				return 4;
			synchronized (LOCK) {
				if (mPrinterAddress.equals((PrinterAddress)obj))
					return 3;
			}
			mMainFsm.changeState(ms_pending);
			return 2;

		case WhatDisconnect:
		case WhatAdapterDisabled:
			action_closeBluetoothSocket();
			mMainFsm.changeState(ms_disconnected);
			return 1;

		case WhatDeviceDisconnected:
			if (isCurrentPrinter(obj)) {
				mMainFsm.changeState(ms_pending);
				return 1;
			}
			break;

		default:
			if ((event & WhatMainJobMask) == event) {
				return 2;
			}
			break;
		}
		return 0;
	}

	/**
	 * Enter reports Connected and resets the retry count. Exit closes the socket, so any move out
	 * of this state drops the link. A reconnect goes through disconnected and is parked so it is
	 * replayed from there, which restarts bonding. A lost link for this printer moves to pending
	 * so retries start.
	 */
	protected int onMainState_connected(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			setPrinterConnStatus(IKMPrinter.PrinterConnStatus.Connected);
			mPendingRetryCount = 0;
			break;
		case MiniFsm.EventExit:
			action_closeBluetoothSocket();
			break;

		case WhatConnect:
			return 1;

		case WhatReconnect:
			mMainFsm.changeState(ms_disconnected);
			return 2;

		case WhatDisconnect:
		case WhatAdapterDisabled:
			mMainFsm.changeState(ms_disconnected);
			return 1;

		case WhatDeviceDisconnected:
			if (isCurrentPrinter(obj)) {
				mMainFsm.changeState(ms_pending);
				return 1;
			}
			break;

		default:
			if ((event & WhatMainJobMask) == event) {
				return 2;
			}
			break;
		}
		return 0;
	}

	/**
	 * Enter defers the connect by 10 ms. Tick1 starts a connect thread and a 10 s overall timeout.
	 * Exit clears mConnectThread, which tells a still-running thread to give up.
	 */
	protected int onMainState___connecting(int state, int what, int arg, Object obj) {
		switch (what) {
		case MiniFsm.EventEnter:
			mMainFsm.startTick1(1*10);
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			mMainFsm.stopTick1();
			synchronized (LOCK) {
				mConnectThread = null;
			}
			break;

		case MiniFsm.EventTick1:
			{
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					String address;
					synchronized (LOCK) {
						address = (mPrinterAddress != null) ? mPrinterAddress.macAddress : null;
					}

					final BluetoothDevice device = (address != null) ? BluetoothUtils.getRemoteDevice(address) : null;
					BluetoothSocket socket = null;
					if (device != null) {
						// Up to ten attempts: 10 ms before the first and 200 ms before each later
						// one, so about 1.81 s of sleep in total plus the connect calls
						// themselves.
						for (int i = 0; i < 10; i++) {
							try {
								Thread.sleep(i == 0 ? 10 : 200);
							} catch (InterruptedException e) {}
							synchronized (LOCK) {
								// Stops as soon as this thread is no longer the current connect
								// thread, for example after Exit or a newer Tick1.
								if (mConnectThread != Thread.currentThread()) {
									return;
								}
							}
							try {
								socket = device.createRfcommSocketToServiceRecord(BluetoothUtils.BLUETOOTH_SERIAL_UUID);
								socket.connect();
								break;
							} catch (IOException IOE) {
								if (socket != null) {
									BluetoothUtils.closeSocket(socket);
								}
								socket = null;
							}
						}
					}
					synchronized (LOCK) {
						if (mConnectThread == Thread.currentThread()) {
							// The send happens under LOCK, the same lock Exit holds when clearing
							// mConnectThread. So the socket is either handed to the worker, with
							// the local reference nulled so it is not closed below, or closed
							// here, and never both. A null socket tells the worker that every
							// attempt failed.
							sendMessage(WhatDeviceConnected, socket); socket = null;
						}
					}
					if (socket != null) {
						BluetoothUtils.closeSocket(socket);
					}
				}
				});
			synchronized (LOCK) {
				mConnectThread = thread;
			}
			thread.start();
			}
			mMainFsm.startTick0(10000);
			return 1;

		case MiniFsm.EventTick0:	// timeout
			mMainFsm.changeState(ms_pending);
			return 1;

		// A null or non-socket result means all attempts failed. If either stream cannot be
		// obtained, the socket is closed and the state moves to pending, so a half-open socket is
		// never stored.
		case WhatDeviceConnected:
			if (!(obj instanceof BluetoothSocket)) {
				mMainFsm.changeState(ms_pending);
				return 1;
			}
			{
				BluetoothSocket socket = (BluetoothSocket)obj;
				InputStream inStream;
				OutputStream outStream;
				try {
					inStream = socket.getInputStream();
					try {
						outStream = socket.getOutputStream();
					} catch (IOException IOE) {
						IOE.printStackTrace();
						outStream = null;
					}
				} catch (IOException IOE) {
					IOE.printStackTrace();
					inStream = null; outStream = null;
				}
				if (inStream == null || outStream == null) {
					BluetoothUtils.closeSocket(socket);
					mMainFsm.changeState(ms_pending);
					return 1;
				}
				mBluetoothSocket = socket;
				mInputStream = inStream;
				mOutputStream = outStream;
				// The printer's buffer credit starts at 0 and is filled only by a buffer-size
				// reply.
				mBufferSize = 0;
				synchronized (LOCK) {
					// The reader passes itself to each callback, so once mInputReader has been
					// replaced or cleared, isMainInputRead ignores packages and end-of-stream from
					// a stale reader. It is assigned under LOCK because those checks read it under
					// LOCK.
					mInputReader = new SocketPackageReader(mInputStream) {
							@Override
							protected void onReadEnd() {
								RenviVel_2.this.onInputReadEnd(this);
							}
							@Override
							protected void onReadPackage(DataPackage dp) {
								RenviVel_2.this.onInputReadPackage(this, dp);
							}
							@Override
							protected void onReadCommand(String command) {
								RenviVel_2.this.onInputReadCommand(this, command);
							}
					};
				}
				mMainFsm.changeState(ms___initparam);
			}
			return 1;

		default:
			break;
		}
		return 0;
	}

	/**
	 * Snapshots the parameters into mOngoingParam for the replies to fill in, and sends the
	 * parameter request after 10 ms. Both a failed write and no reply within 1500 * 2 = 3000 ms
	 * drop the link. The first status or buffer reply commits whatever changed and makes the
	 * printer idle.
	 */
	protected int onMainState___initparam(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			synchronized (LOCK) {
				mOngoingParam = mPrinterParam.clone();
			}
			mMainFsm.startTick0(1500 * 2);
			mMainFsm.startTick1(10);
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			mMainFsm.stopTick1();
			break;

		case MiniFsm.EventTick0:	// timeout
			mMainFsm.changeState(ms_disconnected);
			return 1;

		case MiniFsm.EventTick1:
			if (!act_RequestPrinterParamPkg()) {
				mMainFsm.changeState(ms_disconnected);
			}
			return 1;

		case WhatOnReadDataPackage:
			notifyPrinterParamChangedIfNeeded();
			mMainFsm.changeState(ms___idle);
			return 1;

		default:
			break;
		}
		return 0;
	}

	/**
	 * Same request and commit as initial setup, but a failed write, a 3 s timeout or a cancel with
	 * the refresh bit only returns to idle and keeps the link.
	 */
	protected int onMainState___getparam(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			synchronized (LOCK) {
				mOngoingParam = mPrinterParam.clone();
			}
			if (!act_RequestPrinterParamPkg()) {
				mMainFsm.changeState(ms___idle);
			} else {
				mMainFsm.startTick0(3000);
			}
			break;

		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			break;

		case MiniFsm.EventTick0:	// timeout
			mMainFsm.changeState(ms___idle);
			return 1;

		case WhatOnReadDataPackage:
			notifyPrinterParamChangedIfNeeded();
			mMainFsm.changeState(ms___idle);
			return 1;

		case WhatCancel:
			if ((arg & WhatRefreshPrinterParam) != 0) {
				mMainFsm.changeState(ms___idle);
				return 1;
			}
			break;
		}
		return 0;
	}

	/**
	 * The Bundle arrives as the entry obj passed by check_ok. After a successful write it reports
	 * Start and waits up to 3 s. A reply reports Success and moves to getparam, which reads the
	 * printer's parameters back. A lost link or disconnect is only reported here and returns 0
	 * without changing state.
	 */
	protected int onMainState___setparam(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			if (!(obj instanceof Bundle)) {
				mMainFsm.changeState(ms___idle);
			} else if (!sendSetPrinterParamPackage((Bundle)obj)) {
				onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Failed);
				mMainFsm.changeState(ms___idle);
			} else {
				onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Start);
				mMainFsm.startTick0(3000);
			}
			break;

		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			break;

		case WhatOnReadDataPackage:
			onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Success);
			mMainFsm.changeState(ms___getparam);
			return 1;

		case WhatDeviceDisconnected:
			if (isCurrentPrinter(obj)) {
				onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Failed);
			}
			break;

		case WhatDisconnect:
		case WhatAdapterDisabled:
			onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Cancelled);
			break;

		case WhatCancel:
			if ((arg & WhatSetPrinterParam) != 0) {
				onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Cancelled);
				mMainFsm.changeState(ms___idle);
				return 1;
			}
			break;

		case MiniFsm.EventTick0:	// timeout
			onSetParamProgress(mPrinterAddress, IKMPrinter.GeneralProgress.Timeout);
			mMainFsm.changeState(ms___idle);
			return 1;
		}
		return 0;
	}

	/**
	 * The connected, ready state. Enter replays parked messages after 10 ms. A status reply is
	 * passed on as printer state. A connect to the same printer, or any job, first goes through
	 * checking. The job is parked (2) so checking can replay it, and a connect for another address
	 * goes to disconnected and is parked there.
	 */
	protected int onMainState___idle(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mMainFsm.startTick1(10);
			break;

		case MiniFsm.EventExit:
			mMainFsm.stopTick1();
			break;

		case MiniFsm.EventTick1:
			popPendingMessages(0xFFFF);
			return 1;

		case WhatOnReadDataPackage:
			onPrinterStateChange(mPrinterAddress, mIsPrintable);
			return 1;

		case WhatConnect:
			if (obj instanceof PrinterAddress) {
				PrinterAddress addr = getPrinterAddress();
				if (addr != null) {
					if (addr.equals((PrinterAddress)obj)) {
						// Passing WhatConnect as the entry arg makes checking report Connected2
						// instead of replaying jobs.
						mMainFsm.changeState(ms_____checking, event);
						return 3;
					}
					mMainFsm.changeState(ms_disconnected);
					return 2;
				}
			}
			return 4;

		default:
			if ((event & WhatMainJobMask) == event) {
				mMainFsm.changeState(ms_____checking, event);
				return 2;
			}
			break;
		}
		return 0;
	}

	/**
	 * Probes the link with a buffer-size request; a failed write or no reply within 3 s moves to
	 * pending. On a reply it either confirms a connect or replays every parked message to the
	 * front of the queue. If any were replayed it goes to check_ok to dispatch the first one,
	 * otherwise back to idle. Jobs arriving meanwhile are parked.
	 */
	protected int onMainState_____checking(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mMainFsm.mFlag = arg;	// the event that started the check
			if (!sendRequestBufferSizePackage()) {
				mMainFsm.changeState(ms_pending);
			} else {
				mMainFsm.startTick0(3000);
			}
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			break;
		case MiniFsm.EventTick0:	// timeout
			mMainFsm.changeState(ms_pending);
			return 1;
		case WhatOnReadDataPackage:
			if (mMainFsm.mFlag == WhatConnect) {
				setPrinterConnStatus(IKMPrinter.PrinterConnStatus.Connected2);
				mMainFsm.changeState(ms___idle);
			}
			else if (popPendingMessages(0xFFFF) > 0) {
				mMainFsm.changeState(ms_____check_ok);
			}
			else {
				mMainFsm.changeState(ms___idle);
			}
			return 1;

		default:
			if ((event & WhatMainJobMask) == event) {
				return 2;
			}
			break;
		}
		return 0;
	}

	/**
	 * Gives a replayed job 100 ms to arrive and starts it with the message's arg and obj as entry
	 * arguments. If none arrives, it returns to idle.
	 */
	protected int onMainState_____check_ok(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mMainFsm.startTick0(100);
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			break;
		case MiniFsm.EventTick0:	// timeout
			mMainFsm.changeState(ms___idle);
			return 1;

		case WhatPrintBitmap:
			mMainFsm.changeState(ms_____prt_prepare, arg, obj);
			return 1;

		case WhatRefreshPrinterParam:
			mMainFsm.changeState(ms___getparam, arg, obj);
			return 1;

		case WhatSetPrinterParam:
			mMainFsm.changeState(ms___setparam, arg, obj);
			return 1;
		}
		return 0;
	}

	/**
	 * Handles print teardown. A lost link, a disconnect or a print cancel fails the job with the
	 * matching reason. Exit drops the bitmap, package, buffer and copy count.
	 */
	protected int onMainState___print(int state, int event, int arg, Object obj) {
		switch (event) {
		case WhatDeviceDisconnected:
			if (isCurrentPrinter(obj)) {
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
			}
			break;
		case WhatDisconnect:
		case WhatAdapterDisabled:
			onPrintFailed(IKMPrinter.PrintFailReason.Cancelled);
			break;
		case WhatCancel:
			if ((arg & WhatPrintBitmap) != 0) {
				onPrintFailed(IKMPrinter.PrintFailReason.Cancelled);
				return 1;
			}
			break;
		case MiniFsm.EventExit:
			mPrintBitmap = null;
			mPrintPackage = null;
			mPrintBuffer = null;
			mPrintCopies = 0;
			break;
		default:break;
		}
		return 0;
	}

	/**
	 * Enter reports Connected progress, picks the T10 package for printerType 1 and T20 otherwise,
	 * renders the bitmap, and takes the first chunk. It sets the copy count (at least 1) and asks
	 * for printer status with a 3 s timeout. Each failure path calls onPrintFailed, which has
	 * already moved to idle, so the code only breaks.
	 */
	protected int onMainState_____prt_prepare(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			if (!(obj instanceof PrintMessage)) {
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
				break;
			}
			{
				PrintMessage pm = (PrintMessage)obj;
				mPrintBitmap = pm.mBitmap;
				Bundle param = pm.mParam;
				onPrintProgress(mPrinterAddress, mPrintBitmap, IKMPrinter.PrintProgress.Connected, mPrinterAddress);
				if (mPrinterAddress.printerType == 1) {
					mPrintPackage = new BitmapPackageT10(mPrinterParam);
				} else {
					mPrintPackage = new BitmapPackageT20(mPrinterParam);
				}
				if (!mPrintPackage.print(mPrintBitmap, param)) {
					onPrintFailed(IKMPrinter.PrintFailReason.Other);
					break;
				}
				mPrintBuffer = mPrintPackage.getHead();
				if (mPrintBuffer == null) {
					onPrintFailed(IKMPrinter.PrintFailReason.Other);
					break;
				}
				mPrintCopies = (param != null) ? param.getInt("PRINT_COPIES", 1) : 1;
				if (mPrintCopies < 1) {
					mPrintCopies = 1;
				}
				mPrintCopy = -1;	// negative: the copy has not started yet
				if (!act_RequestIsPrintablePkg(false)) {
					onPrintFailed(IKMPrinter.PrintFailReason.Other);
					break;
				}
				mMainFsm.startTick0(3000);
			}
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			mMainFsm.stopTick1();
			break;

		case WhatOnReadDataPackage:
			// Not-ready, low-voltage and too-hot statuses are polled again with a fresh 3 s
			// timeout. The 5 s tick starts only once, so the job is given 5 s in total to recover.
			switch (mIsPrintable) {
			case KMIP_ENVNOTREADY:
			case KMIP_VOLTOOLOW:
			case KMIP_TPHTOOHOT:
				if (!act_RequestIsPrintablePkg(false)) {
					onPrintFailed(IKMPrinter.PrintFailReason.Other);
					break;
				}
				mMainFsm.startTick0(3000);
				if (!mMainFsm.isTickStarted1()) {
					mMainFsm.startTick1(5000);
				}
				break;

			default:
				// Statuses at or before KMIP_ENVNOTREADY in PrinterStatus order count as no
				// failure and continue to buffer waiting; later ones fail the job with their
				// reason.
				if (!chkPrinterFailed(mIsPrintable))
					mMainFsm.changeState(ms_____prt_waitbuffer);
				break;
			}
			return 1;

		case MiniFsm.EventTick0:	// timeout
			onPrintFailed(IKMPrinter.PrintFailReason.Timeout);
			return 1;

		case MiniFsm.EventTick1:
			// After 5 s without recovery the job fails: with the status's own reason when
			// chkPrinterFailed maps it, otherwise with Other.
			if (!chkPrinterFailed(mIsPrintable)) {
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Moves on only when the status is IsOK and, for printerType 1, the printer's credit covers
	 * the next chunk. For example, a 1024-byte chunk waits at a credit of 512 and goes at 1024.
	 * Otherwise, 10 ms later, type 1 requests the buffer size again; other types send nothing. A 3
	 * s timeout is then armed.
	 */
	protected int onMainState_____prt_waitbuffer(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
		case WhatOnReadDataPackage:
			if (mIsPrintable != PrinterStatus.IsOK
				|| (mPrinterAddress.printerType == 1
					&& mBufferSize < mPrintBuffer.length())) {
				mMainFsm.startTick1(10);	//continue to wait
				break;
			}
			mMainFsm.changeState(ms_____prt_send_data);
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			mMainFsm.stopTick1();
			break;
		case MiniFsm.EventTick0:	// timeout
			onPrintFailed(IKMPrinter.PrintFailReason.Timeout);
			return 1;

		case MiniFsm.EventTick1:
			if (mPrinterAddress.printerType == 1
				&& !sendRequestBufferSizePackage())
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
			else
				mMainFsm.startTick0(3000);
			return 1;
		}
		return 0;
	}

	/**
	 * Writes one chunk per pass and schedules the next pass with a 0 ms tick, so other messages
	 * can be handled between chunks. When getNext returns null every chunk has been sent and the
	 * state waits for finish. For type 1, a chunk larger than the remaining credit goes back to
	 * waiting for buffer space.
	 */
	protected int onMainState_____prt_send_data(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
		case MiniFsm.EventTick1:
			if (mPrintBuffer == null) {
				mMainFsm.changeState(ms_____prt_waitfinish);
				break;
			}
			if (mPrinterAddress.printerType == 1 && mPrintBuffer.length() > mBufferSize) {
				mMainFsm.changeState(ms_____prt_waitbuffer);
				break;
			}
			// A negative copy number marks a copy that has not been announced yet. Flipping the
			// sign gives the 1-based copy being started.
			if (mPrintCopy < 0) {
				mPrintCopy = -mPrintCopy;
				//START PRINTING
				onPrintProgress(mPrinterAddress, mPrintBitmap, IKMPrinter.PrintProgress.StartCopy, mPrintCopy);
			}
			if (!writePackage(mPrintBuffer)) {
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
				break;
			}
			// Spends credit for the bytes written; only printerType 1 compares it against chunk
			// sizes.
			mBufferSize -= mPrintBuffer.length();
			mPrintBuffer = mPrintPackage.getNext(mPrintBuffer);
			mMainFsm.startTick1(0);
			break;
		case MiniFsm.EventExit:
			mMainFsm.stopTick1();
			break;
		}
		return 0;
	}

	/**
	 * Polls status: Tick1 sends a request and arms a 3 s timeout, and each reply re-arms Tick1 at
	 * 200 ms. Printing or rotating keeps polling and cancels the 10 s recovery tick. When a
	 * finished copy has no failure, type 1 reports Success for it, and either all copies are done
	 * or the package restarts at its head for the next copy. For example, with 2 copies the number
	 * goes -1, 1, -2, 2 and then idle.
	 */
	protected int onMainState_____prt_waitfinish(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mMainFsm.startTick1(10);
			break;
		case MiniFsm.EventTick1:
			if (!act_RequestIsPrintablePkg(false)) {
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
			} else {
				mMainFsm.startTick0(3000);
			}
			return 1;
		case MiniFsm.EventExit:
			mMainFsm.stopTick0();
			mMainFsm.stopTick1();
			mMainFsm.stopTick2();
			break;

		case MiniFsm.EventTick0:	// timeout
			onPrintFailed(IKMPrinter.PrintFailReason.Timeout);
			return 1;

		case MiniFsm.EventTick2:
			// The 10 s recovery window ran out. If all copies were already sent the job still
			// counts as done; otherwise it fails.
			if (mPrintCopy >= mPrintCopies) {
				if (mPrinterAddress.printerType == 1)
					onPrintProgress(mPrinterAddress, mPrintBitmap, IKMPrinter.PrintProgress.Success, mPrintCopy);
				mMainFsm.changeState(ms___idle);
			} else if (!chkPrinterFailed(mIsPrintable)) {
				onPrintFailed(IKMPrinter.PrintFailReason.Other);
			}
			return 1;

		case WhatOnReadDataPackage:
			switch (mIsPrintable) {
			case KMIP_ENVNOTREADY:
			case KMIP_VOLTOOLOW:
			case KMIP_TPHTOOHOT:
				mMainFsm.stopTick0();
				mMainFsm.startTick1(200);
				if (!mMainFsm.isTickStarted2()) {
					mMainFsm.startTick2(10000);	//10s未恢复则结束本次打印
				}
				break;

			case KMIP_ISPRINTING:
			case KMIP_ISROTATING:
				mMainFsm.stopTick0();
				mMainFsm.startTick1(200);
				mMainFsm.stopTick2();
				break;

			default:
				if (!chkPrinterFailed(mIsPrintable)) {
					if (mPrinterAddress.printerType == 1)
						onPrintProgress(mPrinterAddress, mPrintBitmap, IKMPrinter.PrintProgress.Success, mPrintCopy);
					if (mPrintCopy >= mPrintCopies) {
						mMainFsm.changeState(ms___idle);
					} else {
						mPrintBuffer = mPrintPackage.getHead();
						if (mPrintBuffer == null) {
							onPrintFailed(IKMPrinter.PrintFailReason.Other);
						} else {
							mPrintCopy = -(mPrintCopy + 1);	// -copy, START PRINTING
							mMainFsm.changeState(ms_____prt_waitbuffer);
						}
					}
				}
				break;
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Reports a failure only while a bitmap is being printed. It always returns the main machine
	 * to idle, which runs the print states' exit cleanup.
	 */
	protected void onPrintFailed(IKMPrinter.PrintFailReason reason) {
		if (mPrintBitmap != null)
			onPrintProgress(mPrinterAddress, mPrintBitmap, IKMPrinter.PrintProgress.Failed, reason);
		mMainFsm.changeState(ms___idle);
	}

	/**
	 * Statuses at or before KMIP_ENVNOTREADY in PrinterStatus order return false without side
	 * effects. Any later status fails the current job with its mapped reason, or Other when
	 * unmapped, and returns true.
	 */
	protected boolean chkPrinterFailed(PrinterStatus isPrintable) {
		if (isPrintable.ordinal() <= PrinterStatus.KMIP_ENVNOTREADY.ordinal()) {
			return false;
		}
		IKMPrinter.PrintFailReason failedReason = null;
		switch (isPrintable) {
		case KMIP_COVEROPENED:	failedReason = IKMPrinter.PrintFailReason.CoverOpened; break;
		case KMIP_NOPAPER:		failedReason = IKMPrinter.PrintFailReason.NoPaper; break;
		case KMIP_TPHOPENED:	failedReason = IKMPrinter.PrintFailReason.TphOpened; break;
		case KMIP_TPHNOTFOUND:	failedReason = IKMPrinter.PrintFailReason.TphNotFound; break;
		case KMIP_TPHTOOHOT:	failedReason = IKMPrinter.PrintFailReason.TphTooHot; break;
		case KMIP_VOLTOOLOW:	failedReason = IKMPrinter.PrintFailReason.VolTooLow; break;
		case KMIP_VOLTOOHIGH:	failedReason = IKMPrinter.PrintFailReason.VolTooHigh; break;
		default:failedReason = IKMPrinter.PrintFailReason.Other; break;
		}
		if (failedReason == null)
			return false;
		onPrintFailed(failedReason);
		return true;
	}

	/**
	 * Does nothing without a socket, so the connected state's Exit and the reader's end-of-stream
	 * can both call it and only the first one sends WhatDeviceDisconnected. The address is
	 * resolved before closing, and clearing mInputReader makes any later callbacks from the old
	 * reader be ignored.
	 */
	protected void action_closeBluetoothSocket() {
		synchronized (LOCK) {
			if (mBluetoothSocket != null) {
				PrinterAddress printerAddr = getPrinterAddress(mBluetoothSocket.getRemoteDevice().getAddress());
				BluetoothUtils.closeSocket(mBluetoothSocket);
				mBluetoothSocket = null;
				mInputStream = null;
				mOutputStream = null;
				mInputReader = null;
				sendMessage(WhatDeviceDisconnected, printerAddr);
			}
		}
	}

	/**
	 * False for non-address objects or while no printer is selected.
	 */
	protected boolean isCurrentPrinter(Object obj) {
		if (!(obj instanceof PrinterAddress))
			return false;
		return ((PrinterAddress)obj).equals(getPrinterAddress());
	}

	protected PrinterAddress getPrinterAddress() {
		synchronized (LOCK) {
			return mPrinterAddress;
		}
	}

	protected PrinterAddress getPrinterAddress(String macAddress) {
		return getPrinterAddress(null, macAddress);
	}

	/**
	 * Fills in a missing shown name by looking up the Bluetooth device name; a null or already
	 * named address is returned as it is.
	 */
	protected static PrinterAddress getPrinterAddress(PrinterAddress pa) {
		if (pa == null || pa.shownName != null)
			return pa;
		return new PrinterAddress(BluetoothUtils.getDeviceName(pa.macAddress), pa.macAddress, pa.addressType);
	}

	protected PrinterAddress getPrinterAddress(String deviceName, String macAddress) {
		return getPrinterAddress(deviceName, macAddress, AddressType.SPP);
	}

	/**
	 * Returns the existing current or requested address object when it equals the MAC, so
	 * callbacks see the same instance with its name. Otherwise it builds a new one.
	 */
	protected PrinterAddress getPrinterAddress(String deviceName, String macAddress, AddressType addressType) {
		synchronized (LOCK) {
			if (mPrinterAddress != null && mPrinterAddress.equals(macAddress)) {
				return mPrinterAddress;
			}
			if (mReqConnectAddress != null && mReqConnectAddress.equals(macAddress)) {
				return mReqConnectAddress;
			}
		}
		return getPrinterAddress(new PrinterAddress(deviceName, macAddress, addressType));
	}

	/**
	 * Publishes the collected snapshot only when it differs from mPrinterParam. A fresh clone
	 * becomes the working copy, so later replies never change the object just published. The
	 * callback runs outside LOCK. It returns false when there is no printer, no snapshot or no
	 * change.
	 */
	protected boolean notifyPrinterParamChangedIfNeeded() {
		PrinterParam old, nav;
		synchronized (LOCK) {
			if (mPrinterAddress == null)
				return false;
			if (mOngoingParam == null)
				return false;
			if (mPrinterParam.equals(mOngoingParam))
				return false;
			old = mPrinterParam;
			nav = mOngoingParam;
			mPrinterParam = mOngoingParam;
			mOngoingParam = mOngoingParam.clone();
		}
		onPrinterParamChanged(mPrinterAddress, old, nav);
		return true;
	}

	protected void onInputReadCommand(String command) {
	}

	/**
	 * Decodes each package from the current reader by command code. Parameter replies update
	 * mOngoingParam, using the current value as the fallback for each pop. Only codes 112 (status)
	 * and 119 (buffer size) post WhatOnReadDataPackage, so parameter values are committed when one
	 * of those follows. Code 91 reports the printed page number from the first data byte as
	 * Success.
	 */
	protected void onInputReadPackage(DataPackage dp) {
		switch (dp.mCMD) {
		case 91:
			mPrintedPage = dp.mData[0];
			onPrintProgress(mPrinterAddress, mPrintBitmap, IKMPrinter.PrintProgress.Success, mPrintedPage);
			break;
		case 92:
		case 93:
		case 94:
			break;

		case 69:
			mOngoingParam.gapLength = dp.popEBV((short)mOngoingParam.gapLength);
			break;
		case 72:
			mOngoingParam.autoPowerOffMins = dp.popEBV((short)mOngoingParam.autoPowerOffMins);
			break;
		case 68:
			mOngoingParam.printSpeed = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.printSpeed));
			break;
		case 70:
			mOngoingParam.printQuality = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.printQuality));
			break;
		case 67:
			mOngoingParam.printDensity = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.printDensity));
			break;
		case 66:
			mOngoingParam.gapType = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.gapType));
			break;
		case 71:
			mOngoingParam.motorMode = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.motorMode));
			break;
		case 73:
			mOngoingParam.language = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.language));
			break;
		case 82:
			mOngoingParam.setSupportedGapTypes(dp.popIntArray());
			break;
		case 87:
			mOngoingParam.setSupportedMotorModes(dp.popIntArray());
			break;
		case 89:
			mOngoingParam.setSupportedLanguages(dp.popIntArray());
			break;

		case 113:
			mOngoingParam.printerDPI = dp.popShort((short)mOngoingParam.printerDPI);
			break;
		case 114:
			mOngoingParam.printerWidth = dp.popShort((short)mOngoingParam.printerWidth);
			break;
		case 120:
			mOngoingParam.deviceType = KMInteger.toInteger(dp.popByte((byte)mOngoingParam.deviceType));
			break;
		case 122:
			{
			// Puts a dot after the first hex digit of the byte, so a hex string "21" becomes
			// "2.1".
			String str = KMInteger.toHexString(dp.popByte(), true);
			mOngoingParam.deviceVersion = str.substring(0, 1) + "." + str.substring(1);
			}
			break;
		case 124:
			mOngoingParam.softwareVersion = dp.popString();
			break;
		case 121:
			mOngoingParam.deviceName = dp.popString();
			break;

		// The first byte is the address type and the rest are address bytes joined with colons, so
		// data {t, 0x12, 0x34} gives "12:34". An all-zero address keeps the previous
		// deviceAddress.
		case 125:
			if (dp.mData.length > 1) {
				mOngoingParam.deviceAddrType = KMInteger.toInteger(dp.mData[0]);
				boolean allZero = true;
				for (int i = 1; i < dp.mData.length; i++) {
					if (dp.mData[i] != 0) {
						allZero = false;
						break;
					}
				}
				if (!allZero) {
					String addr = KMInteger.toHexString(dp.mData[1], true);
					for (int i = 2; i < dp.mData.length; i++) {
						addr = addr + ":" + KMInteger.toHexString(dp.mData[i], true);
					}
					mOngoingParam.deviceAddress = addr;
				}
			}
			break;

		case 112:
			// The same status byte is decoded by a different table for printerType 1 and for other
			// printers.
			if (mPrinterAddress.printerType == 1)
				mIsPrintable = PrinterStatus.fromT10(dp.popByte());
			else
				mIsPrintable = PrinterStatus.fromT20(dp.popByte());
			sendMessage(WhatOnReadDataPackage);
			break;

		case 119:
			{
			int tmp = dp.popEBV();
			// The credit comes in 512-byte units, so a value of 4 allows 2048 bytes. A nonzero
			// second or third data byte is logged as an error but still accepted.
			mBufferSize = tmp * 512;
			if (Log.eEnabled()
				&& (	(dp.getDataLen() >= 2 && dp.mData[1] != 0)
					||	(dp.getDataLen() >= 3 && dp.mData[2] != 0)
				)
			)
				Log.e("CMD_BUFFER_SIZE with ERROR: " + Arrays.toString(dp.mData));
			}
			sendMessage(WhatOnReadDataPackage);
			break;

		default:
			break;
		}
	}

	/**
	 * These three entry points ignore a reader that is no longer mInputReader; end-of-stream from
	 * the current reader closes the socket and queues the disconnect event.
	 */
	protected void onInputReadEnd(SocketPackageReader reader) {
		if (isMainInputRead(reader)) {
			action_closeBluetoothSocket();
		}
	}

	protected void onInputReadPackage(SocketPackageReader reader, DataPackage dp) {
		if (isMainInputRead(reader)) {
			onInputReadPackage(dp);
		}
	}

	protected void onInputReadCommand(SocketPackageReader reader, String command) {
		if (isMainInputRead(reader)) {
			onInputReadCommand(command);
		}
	}

	public static boolean getSupportOldPackage() {
		return true;
	}

	/**
	 * Writes and flushes the first length() bytes of the package. An IOException returns false,
	 * which callers treat as a failed step.
	 */
	protected boolean writePackage(PackageBuffer pb) {
		try {
			if (Log.vEnabled()) Log.v("writePackage start writeSize:" + pb.length());
			mOutputStream.write(pb.mBuffer, 0, pb.length());
			mOutputStream.flush();
			if (Log.vEnabled()) Log.v("writePackage end");
			return true;
		} catch (IOException IOE) {
			IOE.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds the parameter request with CommandT10 for printerType 1 and CommandT20 otherwise.
	 * Nothing is written if building fails.
	 */
	protected boolean act_RequestPrinterParamPkg() {
		PackageBuffer pb = new PackageBuffer();
		if (mPrinterAddress.printerType != 1) {
			if (!CommandT20.sendRequestPrinterParamPackage(pb))
				return false;
		} else {
			if (!CommandT10.sendRequestPrinterParamPackage(pb))
				return false;
		}
		return writePackage(pb);
	}

	protected boolean sendSetPrinterParamPackage(Bundle param) {
		PackageBuffer pb = new PackageBuffer();
		if (mPrinterAddress.printerType != 1) {
			if (!CommandT20.sendSetPrinterParamPackage(param, pb))
				return false;
		} else {
			if (!CommandT10.sendSetPrinterParamPackage(param, pb))
				return false;
		}
		return writePackage(pb);
	}

	/**
	 * Builds a request framed for the printer type, one byte for type 1 and four bytes otherwise.
	 * It returns false without writing if the push fails.
	 */
	protected boolean sendRequestBufferSizePackage()
	{
		boolean result;
		PackageBuffer pb = new PackageBuffer();
		if (mPrinterAddress.printerType != 1) {
			result = pb.push(
				(byte)0x00, (byte)0x10, (byte)0x50, (byte)0x01
			);
		} else {
			result = pb.push(
				(byte)0x77
			);
		}
		return !result ? false : writePackage(pb);
	}

	protected boolean act_RequestIsPrintablePkg(boolean directlyResult)
	{
		// Resetting to KMIP_ENVNOTREADY means a stale IsOK can never be read before the reply
		// arrives.
		mIsPrintable = PrinterStatus.KMIP_ENVNOTREADY;
		PackageBuffer pb = new PackageBuffer();
		if (mPrinterAddress.printerType != 1) {
			// The second push is the same bytes as sendRequestBufferSizePackage, so one write asks
			// for both status and buffer size. For type 1, directlyResult is sent as the status
			// request's second byte.
			if (!pb.push(
				(byte)0x00, (byte)0x10, (byte)0x04, (byte)0x01
			))
				return false;
			if (!pb.push(
				(byte)0x00, (byte)0x10, (byte)0x50, (byte)0x01
			))
				return false;
			return writePackage(pb);
		}
		else {
			if (!pb.push(
				(byte)0x70, (byte)(directlyResult ? 1 : 0)
			))
				return false;
			if (!pb.push(
				(byte)0x77
			))
				return false;
			return writePackage(pb);
		}
	}

	protected boolean isMainInputRead(SocketPackageReader reader) {
		synchronized (LOCK) {
			return reader == mInputReader;
		}
	}

	/**
	 * Dispatches on the exact bond state value; an unknown state leaves the event unhandled.
	 */
	protected int onBondState(int state, int event, int arg, Object obj) {
		switch (state) {
		case bs_idle:
			return onBondState_idle(state, event, arg, obj);
		case bs_enableAdapter:
			return onBondState_enableAdapter(state, event, arg, obj);
		case bs_bonding:
			return onBondState_bonding(state, event, arg, obj);
		case bs_sppDiscovery:
			return onBondState_sppDiscovery(state, event, arg, obj);
		default:
			break;
		}
		return 0;
	}

	/**
	 * Enter forgets the last bond request and, after 10 ms, replays only parked bond-mask
	 * messages. Bonding and discovery both pass through enableAdapter, which is given the state to
	 * enter next.
	 */
	protected int onBondState_idle(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mBondingMessage = null;
			mBondFsm.startTick1(10);
			break;

		case MiniFsm.EventExit:
			mBondFsm.stopTick1();
			break;

		case MiniFsm.EventTick1:
			popPendingMessages(WhatBondFsmMask);
			return 1;

		case WhatBondDevice:
			if (obj instanceof BondDeviceMessage) {
				mBondingMessage = (BondDeviceMessage)obj;
				mBondFsm.changeState(bs_enableAdapter, bs_bonding);
				return 1;
			}
			return 4;

		case WhatSppDiscovery:
			mBondFsm.changeState(bs_enableAdapter, bs_sppDiscovery);
			return 1;
		}
		return 0;
	}

	/**
	 * Tick1 stops any running discovery and goes straight to the target state if the adapter is
	 * already on. Otherwise it asks to enable the adapter and waits up to 15 s for
	 * WhatAdapterEnabled. Cancels and bond events are handed to the target state's handler, so for
	 * example cancelling a discovery still ends with a Cancelled report.
	 */
	protected int onBondState_enableAdapter(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mBondFsm.mFlag = arg;	// the state to enter once the adapter is on
			mBondFsm.startTick1(10);
			break;

		case MiniFsm.EventExit:
			mBondFsm.stopTick0();
			mBondFsm.stopTick1();
			// Leaving with a result, such as a timeout or failed enable, calls the target state's
			// exit handler directly. That way the caller still gets onBondProgress or
			// onDeviceDiscovery even though the target state was never entered.
			if (obj instanceof IKMPrinter.GeneralProgress) {
				// let the target state report the result
				onBondState(mBondFsm.mFlag, MiniFsm.EventExit, arg, obj);
			}
			break;

		case WhatAdapterEnabled:
			mBondFsm.changeState(mBondFsm.mFlag);
			return 1;

		case MiniFsm.EventTick0:	// timeout
			mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Timeout);
			return 1;

		case MiniFsm.EventTick1:
			{
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
				return 1;
			}
			BluetoothUtils.cancelDiscovery();
			if (adapter.isEnabled()) {
				mBondFsm.changeState(mBondFsm.mFlag);
				return 1;
			}
			if (!adapter.enable()) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
			} else {
				mBondFsm.startTick0(15 * 1000);
			}
			}
			return 1;

		case WhatCancel:
			return onBondState(mBondFsm.mFlag, event, arg, obj);

		default:
			if (isBondEvent(event)) {
				return onBondState(mBondFsm.mFlag, event, arg, obj);
			}
			break;
		}
		return 0;
	}

	/**
	 * Tick1 looks up the device. Already bonded ends with Success2. A bond in progress is just
	 * waited on. Otherwise createBond is called and Start is reported, and in each waiting case a
	 * 60 s timeout is armed. Exit reports the result and posts WhatDeviceBonded to the main
	 * machine, with arg 1 on Success or Success2.
	 */
	protected int onBondState_bonding(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mBondFsm.startTick1(10);
			break;
		case MiniFsm.EventExit:
			mBondFsm.stopTick0();
			mBondFsm.stopTick1();
			if (obj instanceof IKMPrinter.GeneralProgress) {
				GeneralProgress prog = (GeneralProgress) obj;
				onBondProgress(mBondingMessage.mAddress, prog);
				mMainFsm.postEvent(WhatDeviceBonded, arg, obj);
			}
			break;

		case WhatBondDevice:
			if (obj instanceof BondDeviceMessage) {
				// A repeat request for the same address is absorbed. A request for another address
				// cancels this one and is parked so bs_idle replays it.
				if (((BondDeviceMessage)obj).mAddress.equals(mBondingMessage.mAddress)) {
					return 1;
				}
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
				return 2;
			}
			return 4;

		case WhatDeviceBonded:
			if (obj instanceof BluetoothDevice) {
				final BluetoothDevice device = (BluetoothDevice) obj;
				if (mBondingMessage.mAddress.equals(device.getAddress())) {
					// The move to idle with Success is delayed 100 ms after the system reports
					// bonded.
					postRunnableDelayed(new Runnable() {
						@Override
						public void run() {
							mBondFsm.changeState(bs_idle, 1, IKMPrinter.GeneralProgress.Success);
						}
					}, 100);
					return 1;
				}
			}
			break;

		case WhatAdapterEnabling:
			return 1;

		case WhatCancel:
			if ((arg & WhatBondDevice) != 0) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
				return 1;
			}
			break;

		case WhatAdapterDisabled:
			mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
			return 1;

		case MiniFsm.EventTick0:	// timeout
			mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Timeout);
			return 1;

		case MiniFsm.EventTick1:
			{
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
				return 1;
			}
			BluetoothDevice device = BluetoothUtils.getRemoteDevice(adapter, mBondingMessage.mAddress.macAddress);
			if (device == null) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
				return 1;
			}
			switch (device.getBondState()) {
			case BluetoothDevice.BOND_BONDED:
				mBondFsm.changeState(bs_idle, 1, IKMPrinter.GeneralProgress.Success2);
				return 1;
			case BluetoothDevice.BOND_BONDING:
				break;
			default:
				if (!BluetoothUtils.createBond(device)) {
					mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
					return 1;
				}
				onBondProgress(mBondingMessage.mAddress, IKMPrinter.GeneralProgress.Start);
			}
			mBondFsm.startTick0(60000);
			}
			return 1;

		case WhatDeviceBonding:
			if (obj instanceof BluetoothDevice) {
				final BluetoothDevice device = (BluetoothDevice) obj;
				if (mBondingMessage.mAddress.equals(device.getAddress())) {
					return 1;
				}
			}
			break;

		case WhatDevicePairingRequest:
			if (obj instanceof BluetoothDevice) {
				final BluetoothDevice device = (BluetoothDevice) obj;
				if (mBondingMessage.mAddress.equals(device.getAddress())) {
					// Answers the system pairing request by setting this request's PIN 100 ms
					// later.
					postRunnableDelayed(new Runnable() {
						@Override
						public void run() {
							//pin the device again
							BluetoothUtils.setPin(device, mBondingMessage.mPassword);
						}
					}, 100);
					return 1;
				}
			}
			break;

		case WhatDeviceUnbonded:
			if (obj instanceof BluetoothDevice) {
				final BluetoothDevice device = (BluetoothDevice) obj;
				if (mBondingMessage.mAddress.equals(device.getAddress())) {
					mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
					return 1;
				}
			}
			break;

		default:
			if (isBondEvent(event)) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
				return 2;
			}
			break;
		}
		return 0;
	}

	/**
	 * Tick1 registers a receiver for the duration of the scan, starts discovery, reports Start and
	 * arms a 30 s limit. Devices that pass isPrinterDevice are reported as Info, and the finished
	 * broadcast ends with Success. Exit always unregisters the receiver, stops discovery and
	 * reports the result carried by the transition.
	 */
	protected int onBondState_sppDiscovery(int state, int event, int arg, Object obj) {
		switch (event) {
		case MiniFsm.EventEnter:
			mBondFsm.startTick1(10);
			break;
		case MiniFsm.EventTick1:
			{
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_FOUND)) {
						BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						if (device != null && BluetoothUtils.isPrinterDevice(device)) {
							onDeviceDiscovery(IKMPrinter.GeneralProgress.Info, getPrinterAddress(device.getName(), device.getAddress()));
						}
					} else if (intent.getAction().equalsIgnoreCase(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
						mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Success);
					}
				}
			};
			mDiscoveryReceiver = receiver;
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			mContext.registerReceiver(mDiscoveryReceiver, filter);
			if (!BluetoothAdapter.getDefaultAdapter().startDiscovery()) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Failed);
			} else {
				onDeviceDiscovery(IKMPrinter.GeneralProgress.Start, null);
				mBondFsm.startTick0(30000);
			}
			}
			return 1;
		case MiniFsm.EventTick0:	// timeout
			mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Timeout);
			return 1;

		case MiniFsm.EventExit:
			mBondFsm.stopTick0();
			mBondFsm.stopTick1();
			if (mDiscoveryReceiver != null) {
				mContext.unregisterReceiver(mDiscoveryReceiver);
				mDiscoveryReceiver = null;
			}
			BluetoothUtils.cancelDiscovery();
			if (obj instanceof IKMPrinter.GeneralProgress) {
				onDeviceDiscovery((IKMPrinter.GeneralProgress)obj, null);
			}
			break;

		case WhatCancel:
			if ((arg & WhatSppDiscovery) != 0) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
				return 1;
			}
			break;

		case WhatSppDiscovery:
			return 1;

		case WhatAdapterDisabled:
			mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
			return 1;

		default:
			// Any other bond request cancels the scan and is parked so bs_idle replays it.
			if ((event & WhatBondFsmMask) == event) {
				mBondFsm.changeState(bs_idle, 0, IKMPrinter.GeneralProgress.Cancelled);
				return 2;
			}
			break;
		}
		return 0;
	}

	/**
	 * True only while the bond machine is bonding the main machine's current printer, so leaving
	 * ms___bonding stops only its own bond and not one requested through do_bond for another
	 * device.
	 */
	protected boolean isMainBonding() {
		synchronized (LOCK) {
			if (mPrinterAddress == null)
				return false;
			if (mBondingMessage == null)
				return false;
			return mPrinterAddress.equals(mBondingMessage.mAddress);
		}
	}

	private boolean isBondEvent(int what) {
		return (what & WhatBondFsmMask) == what;
	}

	/**
	 * Returning 0 leaves every bond event to the bond state handlers.
	 */
	protected int onBondTreat(int event, int arg, Object obj) {
		return 0;
	}

	@Override
	public boolean isValid() {
		synchronized (LOCK) {
			return (mContext != null && mThisHandler != null);
		}
	}

	protected void cancelAsyncActions(int mask) {
		synchronized (LOCK) {
			mAsyncCancels |= mask;
		}
	}

	/**
	 * Adds mask to the async cancel set and then removes ignoreMask from it, so ignoreMask wins
	 * where the two overlap.
	 */
	protected void cancelAsyncActions(int mask, int ignoreMask) {
		synchronized (LOCK) {
			mAsyncCancels |= mask;
			mAsyncCancels &= ~ignoreMask;
		}
	}

	protected boolean isAsyncActionCancelled(int mask) {
		synchronized (LOCK) {
			return (mask & mAsyncCancels) != 0;
		}
	}

	protected void isAsyncActionCancelledWithException(int mask) throws CancelActionException {
		if (isAsyncActionCancelled(mask)) {
			throw new CancelActionException();
		}
	}

	protected void pushPendingMessage(Message message) {
		pushPendingMessage(message, false);
	}

	/**
	 * Parks a copy made with KMMessage.obtain, not the message being handled. With front set, the
	 * copy goes to the head by rebuilding the list. The list is created lazily and set back to
	 * null when empty, so null means nothing is parked.
	 */
	protected void pushPendingMessage(Message message, boolean front) {
		Message msg = KMMessage.obtain(message);
		if (msg == null)
			return;
		if (mPendingMessages == null) {
			mPendingMessages = new ArrayList<Message>();
		}
		if (!front || mPendingMessages.size() <= 0) {
			mPendingMessages.add(msg);
		} else {
			ArrayList<Message> messages = mPendingMessages;
			mPendingMessages = new ArrayList<Message>();
			mPendingMessages.add(msg);
			mPendingMessages.addAll(messages);
		}
	}

	/**
	 * Walks from the last element to the first and puts each match at the front of the queue, so
	 * the queue ends up in the original parked order: [A, B, C] is sent as C, B, A and queued as
	 * A, B, C. Returns how many were replayed.
	 */
	protected int popPendingMessages(int mask) {
		if (mPendingMessages == null)
			return 0;
		int count = 0;
		for (int i = mPendingMessages.size() - 1; i >= 0; i--) {
			Message msg = mPendingMessages.get(i);
			if ((msg.what & mask) != 0) {
				mPendingMessages.remove(i);
				sendMessageAtFrontOfQueue(msg);
				count++;
			}
		}
		if (mPendingMessages.size() <= 0)
			mPendingMessages = null;
		return count;
	}

	protected boolean hasPendingMessages(int mask) {
		if (mPendingMessages == null)
			return false;
		for (int i = mPendingMessages.size() - 1; i >= 0; i--) {
			Message msg = mPendingMessages.get(i);
			if ((msg.what & mask) != 0)
				return true;
		}
		return false;
	}

	/**
	 * Removes every matching parked message and reports each through onCancelMessage, so callers
	 * hear about jobs that never ran.
	 */
	protected void cancelPendingMessages(int mask) {
		if (mPendingMessages == null)
			return;
		for (int i = mPendingMessages.size() - 1; i >= 0; i--) {
			Message msg = mPendingMessages.get(i);
			if ((msg.what & mask) != 0) {
				mPendingMessages.remove(i);
				onCancelMessage(msg);
			}
		}
		if (mPendingMessages.size() <= 0)
			mPendingMessages = null;
	}

	@Override
	public PrinterParam getPrinterParam() {
		synchronized (LOCK) {
			return mPrinterParam;
		}
	}

	@Override
	public IKMPrinter.PrinterInfo getPrinterInfo() {
		// Builds a snapshot from whichever parameter object is current; mPrinterParam is replaced
		// rather than changed in place when a refresh commits.
		PrinterParam pp = getPrinterParam();
		return new IKMPrinter.PrinterInfo(
				pp.deviceType,
				pp.deviceName,
				pp.deviceAddress,
				pp.deviceAddrType,
				pp.printerDPI,
				pp.printerWidth);
	}

	/**
	 * Pairs a page bitmap with its print options so they move through the queue and pending list
	 * together.
	 */
	protected class PrintMessage {
		public final Bitmap mBitmap;
		public final Bundle mParam;

		public PrintMessage(Bitmap bitmap, Bundle param) {
			mBitmap = bitmap;
			mParam = param;
		}
	}

	/**
	 * A null or empty password falls back to "0000", and a device string is taken as an SPP
	 * address.
	 */
	protected class BondDeviceMessage {
		public final String mPassword;
		public final PrinterAddress mAddress;
		public BondDeviceMessage(String deviceInfo, String password) {
			this(new PrinterAddress(deviceInfo, AddressType.SPP), password);
		}
		public BondDeviceMessage(PrinterAddress address, String password) {
			if (password == null || password.isEmpty())
				password = "0000";
			mAddress = address;
			mPassword = password;
		}
	}

	protected class CancelActionException extends Exception {
		private static final long serialVersionUID = 1L;
		public CancelActionException() {
			super("CancelActionException");
		}
	}

	protected static final int ConnectedRetryCount	= 3;
	/**
	 * Base unit, in milliseconds, for the pending state's retry and back-off delays.
	 */
	protected static final long ConnectedRetryDelay	= 1 * 1000;
	/**
	 * Running totals of 2, 3, 6, 12 and 24, used as multiples of ConnectedRetryDelay: 2, 5, 11, 23
	 * and 47 s for successive entries into pending.
	 */
	protected static long[] mPendingRetryDelay = new long[] {
		(2), (2 + 3), (2 + 3 + 6), (2 + 3 + 6 + 12), (2 + 3 + 6 + 12 + 24)
	};

	/**
	 * Starts both parameter objects from CommandT10 defaults, so getPrinterParam and
	 * getPrinterInfo never return null before a connection.
	 */
	private RenviVel_2() {
		mPrinterParam = CommandT10.Default_PrinterParam.clone();
		mOngoingParam = CommandT10.Default_PrinterParam.clone();
		mStateEvent = new WaitEvent();
	}

	private static RenviVel_2 gInstance = null;

	protected MiniFsm	mBondFsm;
	protected BondDeviceMessage	mBondingMessage;
	protected MiniFsm	mMainFsm;
	/**
	 * Last status decoded from a 112 reply; act_RequestIsPrintablePkg resets it to
	 * KMIP_ENVNOTREADY before each query.
	 */
	protected PrinterStatus mIsPrintable = PrinterStatus.IsOK;
	/**
	 * Counts entries into the pending state; it selects the next back-off delay and is reset on
	 * disconnect and on reaching connected.
	 */
	protected int mPendingRetryCount = 0;
	protected ArrayList<Message> mPendingMessages;
	/**
	 * Printer buffer credit in bytes, set from 119 replies and reduced by each chunk written.
	 */
	protected int mBufferSize = 0;

	protected IKMPrinter.IKMPrinterCallback mCallback;
	protected Context	mContext;

	public PrinterParam	mPrinterParam;

	protected Thread	mConnectThread;

	/**
	 * Request bits cancelled asynchronously; handleMessage drops matching messages until a
	 * WhatCancel consumes and clears them.
	 */
	protected int mAsyncCancels = 0;
	protected IKMPrinter.PrinterConnStatus	mPrinterConnStatus = IKMPrinter.PrinterConnStatus.Disconnected;
	protected BroadcastReceiver mAdapterReceiver;
    protected final WaitEvent	mStateEvent;

	/**
	 * The address last passed to do_connect, kept across disconnects for reconnects.
	 * mPrinterAddress is the one the main machine is working with and is cleared when entering
	 * disconnected.
	 */
	protected PrinterAddress	mReqConnectAddress;
	protected PrinterAddress	mPrinterAddress;
	protected BluetoothSocket	mBluetoothSocket;
	protected InputStream		mInputStream;
	protected OutputStream		mOutputStream;
    protected SocketPackageReader mInputReader;

	protected BroadcastReceiver	mDiscoveryReceiver;
	protected PackageBuffer 	mPrintBuffer;
	/**
	 * Working copy that incoming parameter replies fill in until notifyPrinterParamChangedIfNeeded
	 * publishes it.
	 */
	protected PrinterParam		mOngoingParam;
	protected int mPrintCopies;
	/**
	 * Negative while a copy is prepared but not yet announced, positive (1-based) once its data
	 * starts going out.
	 */
	protected int mPrintCopy;
	protected int mPrintedPage;

	protected BitmapPackage mPrintPackage;
	protected Bitmap mPrintBitmap;
}
