package com.lanrotro.common;

/**
 * A monitor that threads wait on until another thread wakes them.
 */
public class WaitEvent {
	private int mWakeups = 0;

	/**
	 * Waits at most timeout milliseconds; returns true when woken before the time ran out.
	 */
	public synchronized boolean waitUntil(long timeout) {
		int wakeups = mWakeups;
		long end = System.currentTimeMillis() + timeout;
		long left = timeout;
		while (wakeups == mWakeups && left > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				return false;
			}
			left = end - System.currentTimeMillis();
		}
		return wakeups != mWakeups;
	}

	/**
	 * Wakes every waiting thread, if any waits.
	 */
	public synchronized void wakeupAllIf() {
		mWakeups++;
		notifyAll();
	}
}
