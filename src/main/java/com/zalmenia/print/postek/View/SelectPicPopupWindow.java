/*
 * Builds a full-width popup menu from an inflated layout. Ten buttons forward their clicks to the
 * single listener passed in, and a cancel button dismisses the popup. The listener receives the
 * clicked View, so it must tell the buttons apart itself. The window is focusable, has a
 * translucent background and closes when a touch is released above the top edge of a marker view
 * in the layout.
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

import com.welvitor.jsdw.R;

/**
 * 自定义弹出菜单
 */
public class SelectPicPopupWindow extends PopupWindow {
    private Button btn_cancel, btn_new_TextView;
    private Button btn_new_qrcode, btn_style_photo, btn_enlarge_photo, btn_narrow_photo;
    private Button btn_print_photo, btn_font, Automatic_alignment, btn_QRenlarge_photo, btn_QRnarrowk_photo;
    private View mMenuView;

    /**
     * Only builds and configures the window; a PopupWindow appears only once the caller shows it.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout id comes from the imported R, while every view id uses com.welvitor.csdw.R.
        // Both must refer to this inflated layout. Inflating with no parent leaves the size to
        // setWidth and setHeight below.
        mMenuView = inflater.inflate(R.mipmap.about_us, null);
        // Each lookup expects its id to exist in mMenuView as a Button; a missing id would throw a
        // NullPointerException at the setOnClickListener calls below.
        btn_print_photo = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.bottom_dialog_exit);
        btn_style_photo = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.boxing_fade_in);
        btn_enlarge_photo = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.boxing_fade_out);
        btn_narrow_photo = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.dd_mask_in);
        btn_QRenlarge_photo = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.dd_mask_out);
        btn_QRnarrowk_photo = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.dd_menu_in);
        btn_new_TextView = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.dd_menu_out);
        btn_new_qrcode = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.design_bottom_sheet_slide_in);
        Automatic_alignment = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.design_snackbar_in);
        btn_font = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.design_bottom_sheet_slide_out);
        btn_cancel = (Button) mMenuView
                .findViewById(com.welvitor.csdw.R.anim.design_snackbar_out);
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
        btn_new_TextView.setOnClickListener(itemsOnClick);
        btn_new_qrcode.setOnClickListener(itemsOnClick);
        Automatic_alignment.setOnClickListener(itemsOnClick);
        btn_font.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(com.welvitor.csdw.R.xml.util_code_provider_paths);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背影
        this.setBackgroundDrawable(dw);
        // Handles touches on the menu view itself, where the touch Y is measured relative to
        // mMenuView.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The marker view's top is read on each touch, so it follows the current layout.
                int height = mMenuView.findViewById(com.welvitor.csdw.R.anim.bottom_dialog_enter)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release above the marker's top edge closes the menu; touches on or below
                    // it do not.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch, including those that do not dismiss.
                return true;
            }
        });

    }
}
