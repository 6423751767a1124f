/*
 * Runs one Runnable once after a delay on the Handler's looper, and remembers the last delay so
 * that restart repeats it.
 */
package com.lanrotro.common;

import android.os.Handler;
import android.os.Message;

public class KMTimer extends Handler
{
	private Runnable	mTask			= null;
	private long		mDurationMillis	= 0;

	public KMTimer(final Runnable task)
	{
		mTask = task;
	}

	public KMTimer(final Runnable task, long delayMillis)
	{
		mTask = task;
		mDurationMillis = delayMillis;
	}

	public void start(long delayMillis)
	{
		if (mTask == null)
		{
			// no task
		}
		else
		{
			// Cancelling first keeps at most one pending run of the task.
			cancel();
			// assign to duration, easy to reuse.
			mDurationMillis = delayMillis;
			postDelayed(mTask, delayMillis);
		}
	}

	@Override
	public void handleMessage(Message msg)
	{
	}

	public void cancel()
	{
		if (mTask == null)
		{
			// no task
		}
		else
		{
			removeCallbacks(mTask);
		}
	}

	public void restart()
	{
		// Before any start, this uses the constructor's delay, which is 0 by default.
		start(mDurationMillis);
	}
}
