/*
 * Adds a tappable right-hand compound drawable to an EditText: a touch released over that
 * drawable's area calls a registered OnRightClick callback, and the event still goes through
 * normal EditText handling. When built with attributes, the view gives the right drawable fixed
 * bounds so it can be drawn.
 */
package com.welvitor.appcore.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welvitor.appcore.R;

/**
 * 提供drawableRight右边按钮功能 <br>
 * setDrawableRightSize 尺寸还不可调整
 */
public class EditTextWithDrawable extends EditText {

    private OnRightClick callback;

    public EditTextWithDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDrawableRightSize();
    }

    public EditTextWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawableRightSize();
    }

    /**
     * This constructor skips the sizing step, so no right drawable gets bounds here.
     */
    public EditTextWithDrawable(Context context) {
        super(context);
    }

    /**
     * 设置CompoundDrawables资源的尺寸，如果不设置，Drawable就没有尺寸，就不会显示
     *
     */
    private void setDrawableRightSize() {
        Drawable rightDrawable = getCompoundDrawables()[2];
        // Falls back to the bundled default drawable when none is declared on the right.
        rightDrawable = (rightDrawable != null) ? rightDrawable : getResources().getDrawable(R.drawable.edittext_drawable_rightbtn_bg);
        if (null != rightDrawable) {
            // Bounds are 44 by 44 pixels, not scaled for screen density.
            rightDrawable.setBounds(0, 0, 44, 44);
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (null != getCompoundDrawables()[2]) {
                // The hit zone runs from the drawable's left edge to the inner edge of the right
                // padding; for example, width 300, total right padding 60 and plain right padding
                // 10 accept x strictly between 240 and 290.
                boolean isRightRegion = (ev.getX() > (getWidth() - getTotalPaddingRight())) && (ev.getX() < (getWidth() - getPaddingRight()));
                if (isRightRegion && isEnabled() && callback != null) {
                    callback.onRightClick(this);
                }
            }
        }
        // Always returns the superclass result, so the touch also gets normal EditText handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 回调设置
     */
    public void setOnRightClick(OnRightClick callback) {
        this.callback = callback;
    }

    public interface OnRightClick {
        void onRightClick(EditTextWithDrawable view);
    }
}
