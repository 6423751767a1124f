/*
 * Popup built from layout_select_pic_popup whose three buttons all share the caller's one click
 * listener; it is full width, wraps its height and takes focus.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.welvitor.android.fjyd2.R;

/**
 * 选择头像的弹出菜单：拍照、相册、取消三个按钮都交给 itemsOnClick，调用方按 view id 区分
 */
public class SelectPicPopupWindow extends PopupWindow {
	private View mMenuView;

	public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_select_pic_popup, null);
		mMenuView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so it gets key events and the back key closes it.
		this.setFocusable(true);
		// Setting a background lets outside taps and back dismiss the popup; the color is black
		// with alpha 0xb0.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
