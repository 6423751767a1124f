/*
 * Builder collects text, listeners and cancelability, and create() applies them to a fresh dialog
 * that uses the common_dialog layout and the Dialog style. Both buttons go through the same
 * setButton step, so they follow the same rules.
 */
package com.welvitor.android.frameworkbaseproject.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvitor.android.frameworkbaseproject.R;

/**
 * 通用提示对话框（标题、内容、确定/取消按钮），用 Builder 创建。
 * 按钮没有监听器时点击后关闭对话框；按钮文字为空时不显示该按钮。
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
		 * called.
		 */
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Each call builds a new dialog and returns it unshown, so the caller must call show().
		 */
		public CommonDialog create() {
			final CommonDialog dialog = new CommonDialog(context);
			dialog.setContentView(R.layout.common_dialog);
			dialog.setCancelable(cancelable);
			TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
			titleView.setText(title);
			// An empty title hides the view so that it takes no space; the message view stays
			// visible even when its text is empty.
			titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
			setButton(dialog, (Button) dialog.findViewById(R.id.dialog_positive), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) dialog.findViewById(R.id.dialog_negative), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void setButton(final CommonDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (TextUtils.isEmpty(text)) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			// A listener replaces the default dismiss, so the listener must dismiss the dialog
			// itself if that is wanted. which is BUTTON_POSITIVE or BUTTON_NEGATIVE, as passed by
			// create().
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
