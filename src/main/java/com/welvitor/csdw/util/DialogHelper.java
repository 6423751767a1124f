/*
 * Builds alert dialogs titled 提示, from a one-button prompt to confirm and cancel pairs, with the
 * overloads chaining down to the six-argument builder. Three methods return a Builder and one
 * returns a created AlertDialog, and none of them shows it, so the caller must call show().
 */
package com.welvitor.csdw.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 提示对话框
 */
public class DialogHelper {

    /**
     * 只有一个“确定”按钮的提示框
     */
    public static AlertDialog.Builder getOneButtonDialog(Context context, String message,
                                                         DialogInterface.OnClickListener onClickListener) {
        // Not cancelable, so back presses and outside taps do nothing and the dialog closes only
        // through its button.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", onClickListener);
    }

    /**
     * 确定/取消对话框，取消时关闭
     */
    public static AlertDialog getConfirmDialog(Context context, String message,
                                               DialogInterface.OnClickListener onClickListener) {
        // Delegates to the six-argument builder with fixed button texts, then calls create(), so
        // this overload returns a dialog rather than a builder.
        return getConfirmDialog(context, message, "确定", "取消", onClickListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * 带标题的确定/取消对话框
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String okText, String cancelText,
                                                       DialogInterface.OnClickListener onOkListener,
                                                       DialogInterface.OnClickListener onCancelListener) {
        // The setTitle applied after delegation replaces the default 提示 title, since the last
        // setTitle on a builder wins.
        return getConfirmDialog(context, message, okText, cancelText, onOkListener, onCancelListener).setTitle(title);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String okText, String cancelText,
                                                       DialogInterface.OnClickListener onOkListener,
                                                       DialogInterface.OnClickListener onCancelListener) {
        // Left cancelable, unlike the one-button prompt, so back can close it without calling
        // either listener.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(okText, onOkListener)
                .setNegativeButton(cancelText, onCancelListener);
    }
}
