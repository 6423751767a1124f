/*
 * Shows at most one centered, borderless progress dialog at a time, tracked through a static weak
 * reference, and dismisses it. showProgressDialogCancelable reuses the tracked dialog if it is
 * still alive and returns early if it is already showing. The dismiss listener clears the
 * reference, so the next show builds a fresh dialog for the current Activity.
 */
package cn.com.teltator.livesdk.liveness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;

import cn.com.teltator.livesdk.R;

import java.lang.ref.WeakReference;

public class ProgressDialogUtil {

    private static WeakReference<AlertDialog> dialogRef;

    /**
     * The reference is cleared only when the dialog was showing; a tracked dialog that is hidden
     * stays tracked.
     */
    public static void dismissProgressDialog(){
        AlertDialog dialog = (dialogRef!=null) ? dialogRef.get():null;
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
                dialogRef = null;
            }
        }
    }

    public static void showProgressDialog(Context context){
        showProgressDialogCancelable(context,false);
    }

    public static void showProgressDialogCancelable(Context context,boolean cancelable){
        // A dialog window needs an Activity context, so other contexts are ignored and no dialog
        // appears.
        if(!(context instanceof Activity)){
            return;
        }
        try {
            AlertDialog dialog = (dialogRef!=null) ? dialogRef.get():null;
            if (dialog == null) {
                dialog = new AlertDialog.Builder(context).create();
            }

            // These flags are applied before the is-showing check, so a repeat call also changes
            // whether the visible dialog can be cancelled.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            if (dialog.isShowing()) {
                return;
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogRef = null;
                }
            });

            try {
                dialog.show();
                // The window content is replaced after show() with the dialog_progress layout, and
                // the empty ColorDrawable removes the default dialog background.
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable());
                window.setContentView(R.layout.dialog_progress);
                window.setGravity(Gravity.CENTER);
            } catch (Exception e) {
                Log.w("ProgressDialogUtil", "progress dialog could not be shown", e);
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                dialogRef = null;
                return;
            }

            // The dialog is tracked only after a successful show; a failed show leaves the
            // reference null.
            dialogRef= new WeakReference<AlertDialog>(dialog);
        }catch (Exception e){
        }
    }
}
