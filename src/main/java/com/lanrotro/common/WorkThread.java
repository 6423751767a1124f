package com.lanrotro.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A thread with its own message loop. init2() runs on the thread before the first message,
 * fini() after the loop ends; handleMessage() gets every message sent to it.
 */
public class WorkThread extends Thread {
	protected final Object LOCK = new Object();
	protected Handler mThisHandler;
	private final Object mStartLock = new Object();
	private boolean mStarted = false;

	/**
	 * Starts the thread with the given priority (1..10) and waits until its loop is ready.
	 */
	public boolean start(int priority) {
		synchronized (mStartLock) {
			// Already running (a second init of the same engine): nothing to start.
			if (mStarted || isAlive())
				return isValid();
		}
		setPriority(Math.max(MIN_PRIORITY, Math.min(MAX_PRIORITY, priority)));
		synchronized (mStartLock) {
			start();
			while (!mStarted) {
				try {
					mStartLock.wait(5000);
				} catch (InterruptedException e) {
					return false;
				}
				if (!isAlive() && !mStarted)
					return false;
			}
		}
		return isValid();
	}

	@Override
	public void run() {
		Looper.prepare();
		synchronized (LOCK) {
			mThisHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					return WorkThread.this.handleMessage(msg);
				}
			});
		}
		init2();
		synchronized (mStartLock) {
			mStarted = true;
			mStartLock.notifyAll();
		}
		Looper.loop();
		fini();
	}

	protected void init2() {
	}

	protected void fini() {
		synchronized (LOCK) {
			mThisHandler = null;
		}
	}

	protected boolean handleMessage(Message msg) {
		return false;
	}

	public boolean isValid() {
		synchronized (LOCK) {
			return mThisHandler != null;
		}
	}

	protected Handler getHandler() {
		synchronized (LOCK) {
			return mThisHandler;
		}
	}

	public boolean sendMessage(int what) {
		Handler handler = getHandler();
		return handler != null && handler.sendMessage(handler.obtainMessage(what));
	}

	public boolean sendMessage(int what, Object obj) {
		Handler handler = getHandler();
		return handler != null && handler.sendMessage(handler.obtainMessage(what, obj));
	}

	public boolean sendMessage(int what, int arg1) {
		Handler handler = getHandler();
		return handler != null && handler.sendMessage(handler.obtainMessage(what, arg1, 0));
	}

	public boolean sendMessage(int what, int arg1, Object obj) {
		Handler handler = getHandler();
		return handler != null && handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
	}

	public boolean sendMessageAtFrontOfQueue(Message msg) {
		Handler handler = getHandler();
		if (handler == null)
			return false;
		msg.setTarget(handler);
		return handler.sendMessageAtFrontOfQueue(msg);
	}

	public boolean postRunnableDelayed(Runnable runnable, long delay) {
		Handler handler = getHandler();
		return handler != null && handler.postDelayed(runnable, delay);
	}

	public void removeAllMessages() {
		Handler handler = getHandler();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Ends the loop once the messages already due are handled; fini() then runs on the thread.
	 */
	public void quit() {
		Handler handler = getHandler();
		if (handler != null)
			handler.getLooper().quitSafely();
	}
}
