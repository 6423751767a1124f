/*
 * Runs the caller's Runnable on a new worker thread that has its own Looper, after setting up a
 * ProgressDialog with the message, cancelability and dismiss listener. Both public overloads go
 * through indeterminateInternal and swallow any exception thrown during that setup, so callers get
 * no failure signal. Exceptions thrown later on the worker thread are outside these try blocks.
 */
package Jack.IxvodorPrinterHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncProgress {
	public static void indeterminate(Context context, final Handler handler, final String message, final Runnable runnable, final DialogInterface.OnDismissListener listener) {
		try {
			// This overload always makes the dialog cancelable.
			indeterminateInternal(context, handler, message, runnable, listener, true);
		} catch (Exception e) {
			
		}
	}
	public static void indeterminate(Context context, final Handler handler, final String message, final Runnable runnable, final DialogInterface.OnDismissListener listener, boolean isCanCancel) {
		try {
			indeterminateInternal(context, handler, message, runnable, listener, isCanCancel);
		} catch (Exception e) {
			
		}
	}
	private static ProgressDialog createProgressDialog(Context context, final String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(false);
		dialog.setMessage(message);
		return dialog;
	}
	private static void indeterminateInternal(final Context context, final Handler handler, final String message, final Runnable runnable, final DialogInterface.OnDismissListener listener, boolean isCanCancel) {
		final ProgressDialog dialog = createProgressDialog(context, message);
		dialog.setCancelable(isCanCancel);
		if(listener!=null)
		{
			dialog.setOnDismissListener(listener);
		}		
		// 在带Looper的后台线程中执行任务，完成后向handler投递一个空任务
		new Thread() 
		{
		  @Override
		  public void run() 
		  {
			// Gives the worker thread a Looper, so the runnable can create Handlers or use APIs
			// that need one; loop() then serves the messages queued by the runnable before the
			// thread ends.
			Looper.prepare();
			runnable.run();			
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
			// new Handler() binds to the Looper prepared on this worker thread, so the quit runs
			// after any messages already queued ahead of it. loop() then returns and the thread
			// ends.
			new Handler().post(new Runnable()
			{
				@Override
				public void run()
				{
					Looper.myLooper().quit();
				}
			});
			Looper.loop();
			}
		}.start();
	}
}
