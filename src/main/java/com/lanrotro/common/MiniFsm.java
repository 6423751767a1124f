package com.lanrotro.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A small hierarchical state machine. A state's parent is the state with its low part cleared
 * (0x20111200 -> 0x20110000 -> 0x20000000). An event goes to the active state and up its parents
 * until one takes it. A change of state exits the states left, innermost first, and enters the
 * states reached, outermost first, each with changeState's arg and obj; three timers (tick0..tick2)
 * deliver their events to the active state on the thread that created the machine.
 */
public class MiniFsm {
	public static final int EventEnter = 0x7F0000F1;
	public static final int EventExit = 0x7F0000F2;
	public static final int EventTick0 = 0x7F0000F3;
	public static final int EventTick1 = 0x7F0000F4;
	public static final int EventTick2 = 0x7F0000F5;

	/** Free value the owner keeps per machine. */
	public int mFlag;

	private int mActiveState = 0;
	private final Handler mHandler;
	private final TickRunnable[] mTicks = new TickRunnable[3];

	public MiniFsm() {
		Looper looper = Looper.myLooper();
		mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
		for (int i = 0; i < mTicks.length; i++) {
			mTicks[i] = new TickRunnable(EventTick0 + i);
		}
	}

	public int getActiveState() {
		return mActiveState;
	}

	public void changeState(int to) {
		changeState(to, 0, null);
	}

	public void changeState(int to, int arg) {
		changeState(to, arg, null);
	}

	public void changeState(int to, int arg, Object obj) {
		int from = mActiveState;
		int common = from;
		while (common != 0 && (common == to || !isAncestor(common, to))) {
			stateEvent(common, EventExit, arg, obj);
			common = parentOf(common);
		}
		mActiveState = to;
		onStateChange(from, to);
		enter(common, to, to, arg, obj);
	}

	private void enter(int common, int state, int to, int arg, Object obj) {
		if (state == 0 || state == common)
			return;
		enter(common, parentOf(state), to, arg, obj);
		// an enter handler that moves the machine on ends this change
		if (mActiveState == to)
			stateEvent(state, EventEnter, arg, obj);
	}

	protected static int parentOf(int state) {
		if ((state & 0x0000FFFF) != 0)
			return state & 0xFFFF0000;
		return (state & 0x00FF0000) != 0 ? state & 0xFF000000 : 0;
	}

	private static boolean isAncestor(int state, int of) {
		for (int s = parentOf(of); s != 0; s = parentOf(s)) {
			if (s == state)
				return true;
		}
		return false;
	}

	protected void onStateChange(int from, int to) {
	}

	public int treatEvent(int event) {
		return treatEvent(event, 0, null);
	}

	public int treatEvent(int event, int arg, Object obj) {
		int result = 0;
		for (int state = mActiveState; state != 0 && result == 0; state = parentOf(state)) {
			result = stateEvent(state, event, arg, obj);
		}
		return result;
	}

	/**
	 * Handles one event in one state; returns 0 when the state did not take it, so that its parent
	 * gets it.
	 */
	public int stateEvent(int state, int event, int arg, Object obj) {
		return 0;
	}

	/**
	 * Delivers the event to the active state later, on the machine's thread.
	 */
	public void postEvent(final int event, final int arg, final Object obj) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				treatEvent(event, arg, obj);
			}
		});
	}

	public void postEvent(int event) {
		postEvent(event, 0, null);
	}

	public void startTick0(long delay) { startTick(0, delay); }
	public void startTick1(long delay) { startTick(1, delay); }
	public void startTick2(long delay) { startTick(2, delay); }
	public void stopTick0() { stopTick(0); }
	public void stopTick1() { stopTick(1); }
	public void stopTick2() { stopTick(2); }
	public boolean isTickStarted0() { return mTicks[0].mStarted; }
	public boolean isTickStarted1() { return mTicks[1].mStarted; }
	public boolean isTickStarted2() { return mTicks[2].mStarted; }

	protected void startTick(int index, long delay) {
		TickRunnable tick = mTicks[index];
		mHandler.removeCallbacks(tick);
		tick.mStarted = true;
		mHandler.postDelayed(tick, delay);
	}

	protected void stopTick(int index) {
		TickRunnable tick = mTicks[index];
		mHandler.removeCallbacks(tick);
		tick.mStarted = false;
	}

	private class TickRunnable implements Runnable {
		final int mEvent;
		boolean mStarted;

		TickRunnable(int event) {
			mEvent = event;
		}

		@Override
		public void run() {
			mStarted = false;
			treatEvent(mEvent, 0, null);
		}
	}
}
