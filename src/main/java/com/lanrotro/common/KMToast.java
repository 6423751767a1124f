/*
 * Tracks at most one toast at a time in sToast and sOwner, guarded by the class lock. Showing a
 * toast first cancels the tracked one, and hide(owner) cancels it only when the owner is null or
 * matches. After each show, a CheckHideRunnable polls the toast's view on the main handler. It
 * clears the tracked state once the toast has been seen and then gone, or after a timeout.
 */
package com.lanrotro.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrotro.view.KMContext;
import com.lanrotro.view.KMHandler;
import com.lanrotro.view.KMView;

@SuppressLint("ShowToast")
public class KMToast
{
	public static final KMLog	Log	= KMLog.getLog("LanroTro");

	protected static Toast		sToast;
	protected static Object		sOwner;

	public static Toast show(Toast toast)
	{
		return show(toast, null);
	}

	public static Toast show(int hintId)
	{
		return show(KMContext.getApplicationContext(), hintId);
	}

	public static Toast show(int hintId, int time)
	{
		return show(KMContext.getApplicationContext(), hintId, time);
	}

	public static Toast show(CharSequence hintChar)
	{
		return show(KMContext.getApplicationContext(), hintChar);
	}

	public static Toast show(CharSequence hintChar, int time)
	{
		return show(KMContext.getApplicationContext(), hintChar, time);
	}

	public static Toast show(Context context, int hintId)
	{
		return show(context, hintId, Toast.LENGTH_SHORT, null);
	}

	public static Toast show(Context context, int hintId, int time)
	{
		return show(context, hintId, time, null);
	}

	public static Toast show(Context context, int hintId, int time, Object owner)
	{
		try
		{
			// Only a missing string resource is caught, and it gives null instead of a toast.
			return show(context, context.getResources().getString(hintId), time, owner);
		}
		catch (Resources.NotFoundException e)
		{
			Log.e("", "KMToast.show(.., %d) failed for %s", hintId, e.toString());
			return null;
		}
	}

	public static Toast show(Context context, CharSequence hintChar)
	{
		return show(context, hintChar, Toast.LENGTH_SHORT);
	}

	public static Toast show(Context context, CharSequence hintChar, int time)
	{
		return show(context, hintChar, time, null);
	}

	public static Toast show(Toast toast, Object owner)
	{
		if (toast == null)
			return null;

		synchronized (KMToast.class)
		{
			// Passing null cancels whatever is tracked, whoever owns it.
			hide(null);

			sToast = toast;
			sOwner = owner;

			TextView textView = KMView.findChildOrMe(toast.getView(), TextView.class);
			if (textView != null)
				textView.setGravity(Gravity.CENTER);

			toast.show();
			// The first check runs after one second, and the runnable then reposts itself every
			// 200 ms.
			KMHandler.getMainHandler().postDelayed(new CheckHideRunnable(toast), 1000);

			return toast;
		}
	}

	public static Toast show(Context context, CharSequence hintChar, int time, Object owner)
	{
		return show(Toast.makeText(context, hintChar, time), owner);
	}

	public static boolean hide()
	{
		return hide(null);
	}

	public static boolean hide(Object owner)
	{
		final Toast toast;

		synchronized (KMToast.class)
		{
			if (sToast == null)
				return false;

			if (owner != null && owner != sOwner)
				return false;

			// The state is cleared inside the lock, but cancel runs outside it: directly on the
			// main thread, or posted there from other threads.
			toast = sToast;

			sToast = null;
			sOwner = null;
		}

		if (Looper.myLooper() == Looper.getMainLooper())
		{
			toast.cancel();
		}
		else
		{
			KMHandler.getMainHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					toast.cancel();
				}
			});
		}

		return true;
	}

	/**
	 * 等同于 hide()
	 */
	public static void cancel()
	{
		hide();
	}

	/**
	 * 定时器状态检查
	 */
	static class CheckHideRunnable implements Runnable
	{
		final Toast	mToast;
		boolean		reachShown	= false;
		int			checkCounter	= 0;

		public CheckHideRunnable(Toast toast)
		{
			mToast = toast;
		}

		@Override
		public void run()
		{
			synchronized (KMToast.class)
			{
				// A toast that was replaced by a newer one, or that has no view, is cancelled
				// without touching the state, which now belongs to the newer toast.
				if (mToast != sToast || mToast.getView() == null)
				{
					mToast.cancel();
				}
				else
				{
					boolean isShown = mToast.getView().isShown();
					// About 1000 + 50 × 200 = 11000 ms after show, the 51st check forces
					// cancellation.
					if (++checkCounter > 50)
					{
						// 超时之后，确保让其消失
						mToast.cancel();
						sToast = null;
						sOwner = null;
						Log.w("Toast checking timeout.");
					}
					else if (reachShown && !isShown)
					{
						// 已完成，完毕
						sToast = null;
						sOwner = null;
						Log.v("Toast is hided.");
					}
					else
					{
						// 继续检查是否消失
						reachShown = isShown;
						KMHandler.getMainHandler().postDelayed(this, 200);
					}
				}
			}
		}
	}
}
