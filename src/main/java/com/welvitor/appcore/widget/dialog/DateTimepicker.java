/*
 * Lays out five NumberPickers side by side with equal weight, each started from the given
 * Calendar. Any user change runs onChanged, which recomputes the month's length from the current
 * year and month and pulls the day back into range. It then reports all fields to the listener,
 * together with the second taken at construction.
 */
package com.welvitor.appcore.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日、时、分五个滚轮的日期时间选择控件；日随年月变化，各轮从给定时间起，秒取给定时间的秒
 */
public class DateTimepicker extends LinearLayout {

    private final NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    /**
     * Seconds have no wheel; this value from the constructor is reported unchanged on every
     * change.
     */
    private final int second;
    private OnDateTimeChangedListener mOnDateTimeChangedListener;

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimepicker view, int year, int month, int day, int hour, int minute, int second);
    }

    public DateTimepicker(Context context, Calendar now) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        second = now.get(Calendar.SECOND);
        // The year wheel spans 50 years on either side of the start year.
        yearPicker = addPicker(now.get(Calendar.YEAR) - 50, now.get(Calendar.YEAR) + 50, now.get(Calendar.YEAR));
        // Calendar months are 0-based while the wheel shows 1-12; onChanged subtracts 1 again.
        monthPicker = addPicker(1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = addPicker(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        hourPicker = addPicker(0, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = addPicker(0, 59, now.get(Calendar.MINUTE));
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Blocks focus on the picker's inner text field, so tapping a wheel does not bring up the
        // soft keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onChanged();
            }
        });
        // Width 0 with weight 1 gives the five wheels equal shares of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onChanged() {
        Calendar calendar = Calendar.getInstance();
        // Clearing and then setting day 1 gives a clean date in the chosen month, so
        // getActualMaximum returns that month's length; February 2023 gives 28.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamping before lowering the max keeps the day valid: 31 January moved to February 2023
        // becomes 28. setValue from code does not fire the value-change listener, so this causes
        // no further onChanged call.
        if (dayPicker.getValue() > maxDay) {
            dayPicker.setValue(maxDay);
        }
        dayPicker.setMaxValue(maxDay);
        if (mOnDateTimeChangedListener != null) {
            mOnDateTimeChangedListener.onDateTimeChanged(this, yearPicker.getValue(), monthPicker.getValue(),
                    dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue(), second);
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
    }
}
