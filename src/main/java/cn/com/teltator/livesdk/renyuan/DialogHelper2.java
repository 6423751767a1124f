/*
 * Builds and shows a one-button alert in a single call.
 */
package cn.com.teltator.livesdk.renyuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper2 {

    /**
     * 只有一个按钮的提示框；theme 为 AlertDialog 主题（如 3 = THEME_HOLO_LIGHT）。
     */
    public static AlertDialog showSingleSelectDialog(Context context, String title, String message, int theme,
                                                     String button, DialogInterface.OnClickListener listener) {
        // show() both creates and displays the dialog, so this must run on the UI thread; the
        // returned dialog is already visible and the caller can dismiss it.
        return new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }
}
