/*
 * Builds the same kind of full-width popup as SelectPicPopupWindow, but from a different layout.
 * Eight action buttons forward clicks to the single listener passed in, and a cancel button
 * dismisses. There are no text-field or font buttons, and one button is looked up under head_in.
 * Window settings and touch handling match that class, so releasing a touch above the top of a
 * marker view closes the popup.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welvitor.csdw.R;

/**
 * 自定义弹出菜单
 */
public class SelectPicPopupWindowExcel extends PopupWindow {
    private Button btn_cancel, Automatic_alignment, btn_newQR_photo;
    private Button btn_style_photo;
    private Button btn_enlarge_photo;
    private Button btn_narrow_photo;
    private Button btn_QRenlarge_photo;
    private Button btn_QRnarrowk_photo, btn_print_photo;
    private View mMenuView;

    public SelectPicPopupWindowExcel(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every id here, layout and views alike, comes from the one imported R.
        mMenuView = inflater.inflate(R.mipmap.accept_icon, null);
        btn_print_photo = (Button) mMenuView
                .findViewById(R.anim.bottom_dialog_exit);
        btn_style_photo = (Button) mMenuView
                .findViewById(R.anim.boxing_fade_in);
        btn_enlarge_photo = (Button) mMenuView
                .findViewById(R.anim.boxing_fade_out);
        btn_narrow_photo = (Button) mMenuView
                .findViewById(R.anim.dd_mask_in);
        btn_QRenlarge_photo = (Button) mMenuView
                .findViewById(R.anim.dd_mask_out);
        btn_QRnarrowk_photo = (Button) mMenuView
                .findViewById(R.anim.dd_menu_in);
        Automatic_alignment = (Button) mMenuView
                .findViewById(R.anim.design_snackbar_in);
        // Looked up under head_in, an id the other popup does not use.
        btn_newQR_photo = (Button) mMenuView
                .findViewById(R.anim.head_in);
        btn_cancel = (Button) mMenuView
                .findViewById(R.anim.design_snackbar_out);
        // 取消按钮
          btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btn_print_photo.setOnClickListener(itemsOnClick);
        btn_style_photo.setOnClickListener(itemsOnClick);
        btn_enlarge_photo.setOnClickListener(itemsOnClick);
        btn_narrow_photo.setOnClickListener(itemsOnClick);
        btn_QRenlarge_photo.setOnClickListener(itemsOnClick);
        btn_QRnarrowk_photo.setOnClickListener(itemsOnClick);
        Automatic_alignment.setOnClickListener(itemsOnClick);
        btn_newQR_photo.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.xml.util_code_provider_paths);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背影
        this.setBackgroundDrawable(dw);
        // The touch Y on mMenuView is compared with the marker view's top edge. A release above it
        // dismisses, and every touch is consumed by returning true.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.anim.bottom_dialog_enter)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
