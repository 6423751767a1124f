/*
 * Shows modal confirm and alert dialogs and positioned toasts through static helpers. Each helper
 * wraps its work in a try block that prints the exception message instead of throwing. Both dialog
 * methods build their view through createMessageDialog, which fills an ixvodorPrinterDialogHelper
 * with the title, content and button callbacks; each method then applies its own cancel rules
 * before calling show. The toast methods map the timeType and positionType enums to Toast
 * durations and Gravity constants. The overload that takes an int delay also starts a Timer that
 * cancels the toast after that many milliseconds.
 */
package com.ixvodor.wewinprinter_utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ixvodorPrinterMessageBox {
	
	/**
	 * Only shortTime gives Toast.LENGTH_SHORT; every other value gives LENGTH_LONG.
	 */
	public enum timeType {
				     longTime, 
						shortTime,
						
	  }; 
	
	/**
	 * ToastMessage maps each value to a Gravity constant; fill_horizontal and fill_vertical both
	 * map to Gravity.FILL_HORIZONTAL.
	 */
	public enum positionType {
		                      center,
		                      center_horizontal,
		                      center_vertical,
		                      left, right, bottom, fill, fill_horizontal, fill_vertical
		 };
	

	/**
	 * A cancel button is shown, and neither the back key nor a tap outside dismisses the dialog,
	 * so only its two buttons close it.
	 */
	public static void showConfirmBox(Context ctx, String title, String content,Runnable positiveRun, Runnable negativeRun) {
		try {
			Dialog dlg  = createMessageDialog(ctx, title, content, positiveRun, negativeRun, true);
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
		} catch (Exception e) {
			System.out.println("弹出确认框异常，原因：" +  e.getMessage());
		}
	}

	public static void showAlertBox(Context ctx, String title, String content,Runnable positiveRun, Runnable negativeRun, boolean cancelable) {
		try {
			// The helper gets no negative runnable here and shows no cancel button; negativeRun
			// runs only from the cancel listener below.
			Dialog dlg  = createMessageDialog(ctx, title, content, positiveRun, null, false);
			dlg.setCancelable(cancelable);
			dlg.setCanceledOnTouchOutside(cancelable);
			// The listener is attached only when cancelable is true, so with cancelable false
			// negativeRun is never run.
			if (cancelable) {
				dlg.setOnCancelListener(new Dialog.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (negativeRun != null) negativeRun.run();
						dialog.dismiss();
					};
				});
			}
			dlg.show();
		} catch (Exception e) {
			System.out.println("弹出提示框异常，原因：" +  e.getMessage());
		}
	}
	
	/**
	 * A null or empty title or content is skipped rather than set, which leaves the helper's own
	 * defaults; the cancel runnable is set even when it is null.
	 */
	private static Dialog createMessageDialog(Context ctx, String title,  String content, Runnable positiveRun,  Runnable negativeRun, boolean showCancel){
		ixvodorPrinterDialogHelper dlgView = new ixvodorPrinterDialogHelper(ctx);
		if(title != null && title.length() > 0){
			dlgView.setTitleString(title);
		}
		if(content != null && content.length() > 0){
			dlgView.setContentString(content);
		}
		if(positiveRun != null){
			dlgView.setConfirmRunnable(positiveRun);
		}
		
		dlgView.setShowCancelButton(showCancel);
		dlgView.setCancelRunnable(negativeRun);
		// The helper is itself the Dialog that is returned, so callers configure and show it
		// directly.
		return dlgView;
	}

	
	public static void ToastMessage(CharSequence text,  Context context, timeType tType, positionType position ){
		try {
			int dispTime = Toast.LENGTH_LONG;  
		    int gv = Gravity.CENTER_HORIZONTAL;
		    switch(tType){
				case shortTime:
					dispTime = Toast.LENGTH_SHORT;
					break;
				default:
					dispTime = Toast.LENGTH_LONG;
					break;
			}
			
		    
		    // Example: positionType.bottom with shortTime gives a short toast at Gravity.BOTTOM
		    // with zero x and y offsets. A null position throws in this switch, and the catch
		    // below handles it.
		    switch(position){
				case center:
				   gv = Gravity.CENTER;
				   break;
				case center_horizontal:
					gv = Gravity.CENTER_HORIZONTAL;
					break;
				case center_vertical:
					gv = Gravity.CENTER_VERTICAL;
					break;
				case left:
					gv = Gravity.LEFT;
					break;
				case right:
					gv = Gravity.RIGHT;
					break;
				case bottom:
					gv = Gravity.BOTTOM;
					break;
				case fill:
					gv = Gravity.FILL;
					break;		
				case fill_horizontal:
				case fill_vertical:
					gv = Gravity.FILL_HORIZONTAL;
					break;		
				default:
					gv = Gravity.CENTER;
					break;
			}
			
		    Toast toast = Toast.makeText(context, text, dispTime);  
		    toast.setGravity(gv, 0, 0); 
	        toast.show(); 
		} catch (Exception e) {
			System.out.println("弹出Toast框异常，原因：" +  e.getMessage());
		}
       
	}
	
	/**
	 * These overloads default to the center position and the long duration.
	 */
	public static void ToastMessage(CharSequence text,  Context context, timeType tType){
		ToastMessage(text, context, tType, positionType.center);
	} 
	
	public static void ToastMessage(CharSequence text,  Context context, positionType position){
		ToastMessage(text, context, timeType.longTime, position);
	} 
	
	public static void ToastMessage(CharSequence text,  Context context){
		 ToastMessage(text, context, timeType.longTime, positionType.center); 
	} 
	
	
	/**
	 * The duration here is always LENGTH_LONG; delayMS_Time only sets when the timer cancels the
	 * toast, so 1500 cancels it 1.5 seconds after show.
	 */
	public static void ToastMessage(CharSequence text,  Context context, int delayMS_Time, positionType position ){
		try {
			int dispTime = Toast.LENGTH_LONG;  
		    int gv = Gravity.CENTER_HORIZONTAL;
		    dispTime = Toast.LENGTH_LONG; 
			
		    
		    switch(position){
				case center:
				   gv = Gravity.CENTER;
				   break;
				case center_horizontal:
					gv = Gravity.CENTER_HORIZONTAL;
					break;
				case center_vertical:
					gv = Gravity.CENTER_VERTICAL;
					break;
				case left:
					gv = Gravity.LEFT;
					break;
				case right:
					gv = Gravity.RIGHT;
					break;
				case bottom:
					gv = Gravity.BOTTOM;
					break;
				case fill:
					gv = Gravity.FILL;
					break;		
				case fill_horizontal:
				case fill_vertical:
					gv = Gravity.FILL_HORIZONTAL;
					break;		
				default:
					gv = Gravity.CENTER;
					break;
			}
			
		    Toast toast = Toast.makeText(context, text, dispTime);
		    toast.setGravity(gv, 0, 0); 
	        toast.show(); 
	        ExecToast(toast, delayMS_Time); 
		} catch (Exception e) {
			System.out.println("弹出自定义Toast框异常，原因：" +  e.getMessage());
		}
       
	}
	
	/**
	 * Each call creates its own Timer, whose task cancels the toast once after delayMS_Time
	 * milliseconds.
	 */
	private static void ExecToast(final Toast toast, int delayMS_Time) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	toast.cancel();
            }
        }, delayMS_Time);
    }
	
   

	
	

}
