/*
 * An AppCompatSpinner that notifies its OnItemSelectedListener even when the selected position is
 * set again. A plain Spinner stays silent in that case, so each setSelection overload calls the
 * listener by hand.
 */
package com.welvitor.csdw.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * 描述：带点击事件spinner
 */
public class SpinnerForClick extends AppCompatSpinner {
    public SpinnerForClick(Context context, int mode) {
        super(context, mode);
    }

    public SpinnerForClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerForClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpinnerForClick(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // When the position is unchanged, the listener is called directly with a null view and id
        // 0, so listeners must accept a null view. A changed position is still reported by the
        // normal Spinner path.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
    }
}
