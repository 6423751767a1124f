/*
 * Builds error, message, confirm, progress and icon dialogs for one context, filling in default
 * button labels and handlers when the caller passes none. Each get method creates a new dialog,
 * keeps it in the field for its kind and returns it without showing it. The caller shows it, and
 * the matching remove method later dismisses whichever dialog of that kind was built last. Shorter
 * overloads pass null for the omitted text and listeners, which selects the defaults. The icon
 * variants put icon, title and message into the inflated titleupdate layout instead of the
 * builder's message.
 */
package com.welvitor.android.platform_manager.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;

public class OSSDlgManager {

	private Context mContext;
	/**
	 * There is one slot per dialog kind, and each holds only the most recently built dialog, so
	 * building a second one of a kind replaces the reference its remove method dismisses.
	 */
	private Dialog mErrorDialog = null;
	private Dialog mMsgDialog = null;
	private Dialog mConfirmDialog = null;
	private Dialog mProgressDialog = null;
	private Dialog mConfirmIconDialog = null;
	private Dialog mIconDialog = null;
	

	public OSSDlgManager(Context context) {
		mContext = context;
	}

	// Get an error message dialog
	public Dialog getErrorDialog(String title, String msg) {
		return getErrorDialog(title, msg, null, null);
	}

	// Get an error message dialog
	public Dialog getErrorDialog(String title, String msg, String subMsg,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setMessage(msg);
		alert.setTitle(title);
		// A null or empty label falls back to the platform OK string and a null listener to one
		// that only dismisses, so with both omitted the single neutral button reads OK and closes
		// the dialog.
		alert.setNeutralButton(subMsg == null || subMsg.equals("") ? mContext
				.getString(android.R.string.ok) : subMsg,
				listener == null ? new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				} : listener);

		mErrorDialog = alert.create();
		return mErrorDialog;
	}

	public void removeErrorDialog() {
		// Does nothing until getErrorDialog has been called at least once.
		if (mErrorDialog != null)
			mErrorDialog.dismiss();
	}

	// Get a message dialog
	public Dialog getMsgDialog(String title, String msg) {
		return getMsgDialog(title, msg, null, null);
	}

	// Get a message dialog
	public Dialog getMsgDialog(String title, String msg, String subMsg,
			DialogInterface.OnClickListener listener) {
		// Built exactly like the error dialog; only the field that keeps it differs.
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setMessage(msg);
		alert.setTitle(title);
		alert.setNeutralButton(subMsg == null || subMsg.equals("") ? mContext
				.getString(android.R.string.ok) : subMsg,
				listener == null ? new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				} : listener);

		mMsgDialog = alert.create();
		return mMsgDialog;
	}

	public void removeMsgDialog() {
		if (mMsgDialog != null)
			mMsgDialog.dismiss();
	}

	// Get a confirm message dialog
	public Dialog getConfirmDialog(String title, String message) {
		// Passing nulls here gives Cancel and OK buttons with the default handlers below.
		return getConfirmDialog(title, message, null, null, null, null);
	}

	// Get a confirm message dialog
	public Dialog getConfirmDialog(String title, String message,
			String postText, DialogInterface.OnClickListener postListener) {
		return getConfirmDialog(title, message, postText, postListener, null,
				null);
	}

	// Get a confirm message dialog
	public Dialog getConfirmDialog(String title, String message,
			String postText, DialogInterface.OnClickListener postListener, String cancelText,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setMessage(message);
		alert.setTitle(title);

		// The default negative handler calls cancel rather than dismiss, so a cancel listener set
		// on the dialog elsewhere also runs; the default positive handler only dismisses.
		if (cancelText == null || cancelText.equals(""))
			cancelText = mContext.getResources().getString(
					android.R.string.cancel);
		if (cancelListener == null)
			cancelListener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			};
		if (postText == null || postText.equals(""))
			postText = mContext.getResources().getString(android.R.string.ok);
		if (postListener == null)
			postListener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			};
		// Being cancelable lets the back key close the dialog as a cancel without either button's
		// handler running.
		alert.setCancelable(true);
		alert.setNegativeButton(cancelText, cancelListener);
		alert.setPositiveButton(postText, postListener);
		mConfirmDialog = alert.create();
		return mConfirmDialog;
	}

	public void removeConfirmDialog() {
		if (mConfirmDialog != null)
			mConfirmDialog.dismiss();
	}

	// Get a dialog indicate progressing
	public Dialog getProgressDialog(String title, String message) {
		return getProgressDialog(title, message, null, null);
	}

	public Dialog getProgressDialog(String title, String message,
			String subText, DialogInterface.OnClickListener listener) {
		Dialog dialog = null;
		ProgressDialog progress = new ProgressDialog(mContext);
		progress.setTitle(title);
		progress.setMessage(message);
		// The progress dialog is cancelable too, and it gets a neutral button that dismisses it by
		// default.
		progress.setCancelable(true);

		if (subText == null || subText.equals("")) {
			subText = mContext.getResources()
					.getString(android.R.string.ok);
		}
		if (listener == null)
			listener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			};

		// The button is added directly on the ProgressDialog because no builder is used here.
		progress.setButton(DialogInterface.BUTTON_NEUTRAL, subText, listener);
		dialog = progress;
		mProgressDialog = dialog;
		return mProgressDialog;
	}

	public void removeProgressDialog() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	// Get a confirm message dialog with an icon
	public Dialog getConfirmIconDialog(String title, String message, Drawable c) {
		return getConfirmIconDialog(title, message, c, null, null, null, null);
	}

	// Get a confirm message dialog with an icon
	public Dialog getConfirmIconDialog(String title, String message, Drawable c,
			String postText, DialogInterface.OnClickListener postListener, String cancelText,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		// A null drawable falls back to the alert_icon image loaded through Res and wrapped as a
		// BitmapDrawable.
		Drawable bmdImg = c != null ? c : new BitmapDrawable(
				Res.loadImageResource("alert_icon"));

		// The builder's message stays null because the text goes into the layout's neirong view
		// below; the title is set both here and in titleupdatemessage.
		alert.setMessage(null);
		alert.setTitle(title);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout;
		// Inflated without a parent, since the builder attaches it through setView.
		layout = inflater.inflate(R.layout.titleupdate, null, false);

		ImageView icon = (ImageView) layout.findViewById(R.id.titleupdateicon);
		// The icon is set as the view's background, so it is drawn stretched to the ImageView's
		// bounds.
		icon.setBackgroundDrawable(bmdImg);

		TextView titleTextView = (TextView) layout
				.findViewById(R.id.titleupdatemessage);
		titleTextView.setText(title);

		TextView contentTextView = (TextView) layout.findViewById(R.id.neirong);
		contentTextView.setText(message);
		
		alert.setView(layout);
		// Button defaults follow the same rules as getConfirmDialog: Cancel cancels, OK dismisses.
		if (cancelText == null || cancelText.equals(""))
			cancelText = mContext.getResources()
					.getString(android.R.string.cancel);
		if (cancelListener == null)
			cancelListener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			};
		if (postText == null || postText.equals(""))
			postText = mContext.getResources().getString(android.R.string.ok);

		if (postListener == null)
			postListener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			};
		alert.setCancelable(true);
		alert.setNegativeButton(cancelText, cancelListener);
		alert.setPositiveButton(postText, postListener);
		mConfirmIconDialog = alert.create();
		return mConfirmIconDialog;
	}

	public void removeConfirmIconDialog() {
		if (mConfirmIconDialog != null)
			mConfirmIconDialog.dismiss();
	}

	// Get a message dialog with an icon
	public Dialog getIconDialog(String title, String message, Drawable c) {
		return getIconDialog(title, message, c, null, null);
	}

	// Get a message dialog with an icon
	public Dialog getIconDialog(String title, String message, Drawable c,
			String postText, DialogInterface.OnClickListener postListener) {
		// Uses the same layout as getConfirmIconDialog, but with one neutral button in place of
		// the negative and positive pair.
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		Drawable bmdImg = c != null ? c : new BitmapDrawable(
				Res.loadImageResource("alert_icon"));

		alert.setMessage(null);
		alert.setTitle(title);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout;
		layout = inflater.inflate(R.layout.titleupdate, null, false);

		ImageView icon = (ImageView) layout.findViewById(R.id.titleupdateicon);
		icon.setBackgroundDrawable(bmdImg);

		TextView titleTextView = (TextView) layout
				.findViewById(R.id.titleupdatemessage);
		titleTextView.setText(title);

		TextView contentTextView = (TextView) layout.findViewById(R.id.neirong);
		contentTextView.setText(message);

		if (postText == null || postText.equals(""))
			postText = mContext.getResources().getString(android.R.string.ok);

		if (postListener == null)
			postListener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			};
		alert.setView(layout);
		// With no text or listener given, the single button reads OK and only dismisses.
		alert.setNeutralButton(postText, postListener);

		mIconDialog = alert.create();
		return mIconDialog;
	}

	public void removeIconDialog() {
		if (mIconDialog != null) {
			mIconDialog.dismiss();
		}
	}
}
