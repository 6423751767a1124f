/*
 * Builds a message dialog titled "提示" at 80% width, with only the confirm button shown.
 */
package com.welvitor.appcore.widget.dialog;

import android.content.Context;

public class DialogUtil {

    public static BaseDialog getBaseDialog(Context context, String message) {
        return new BaseDialog(context).setWidth(0.8).setTitle("提示").setMessage(message).cancelable(false);
    }
}
