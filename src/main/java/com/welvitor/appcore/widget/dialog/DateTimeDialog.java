/*
 * Shows five number pickers for year, month, day, hour and minute in the base dialog's center
 * area, and writes the chosen time back into a text view on confirm. The constructor seeds a
 * calendar from the current time or from the text view's parsed content. initLayout then sets each
 * picker's range and value from that calendar and copies them into the year, month, day, hour and
 * minute fields. One shared value-change listener keeps those fields and the day picker's maximum
 * in step with the selection. getTime rebuilds the calendar from the fields.
 */
package com.welvitor.appcore.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welvitor.appcore.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//用于时间选择器弹框
public class DateTimeDialog extends BaseDialog {

    /**
     * Seeded by the constructor before initLayout reads it. getTime later overwrites it with the
     * picked values.
     */
    Calendar calendar = Calendar.getInstance();

    private LinearLayout centerView;

    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    private NumberPicker np_hour;
    private NumberPicker np_minute;

    /**
     * These mirror the pickers' values. month is 1-based, matching the month picker's 1–12 range.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    private TextView time_view;// 需要返回日期的 编辑框

    /**
     * Used both to parse the text view's content and to format the result. A non-null format
     * passed to the constructor replaces it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Days per month, indexed by month number; slot 0 is unused. The array is static, so the
     * February length written into it is shared by every instance.
     */
    private static int[] DAYS = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    /**
     * Pads single digits with a leading zero, so 7 shows as "07".
     */
    private NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            if (value < 10)
                return "0" + value;
            else
                return "" + value;
        }
    };

    private NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // All five pickers share this listener, so it branches on the picker's view id.
            int id = picker.getId();
            int val = picker.getValue();
            if (id == R.id.np_year) {
                // Leap-year rule: divisible by 4 but not by 100, or divisible by 400. A year
                // divisible by 100 but not by 400 therefore gets 28 days.
                if (((val % 4 == 0) && (val % 100 != 0)) || (val % 400 == 0)) {
                    DAYS[2] = 29;
                    np_day.setMaxValue(DAYS[np_month.getValue()]);
                } else {
                    DAYS[2] = 28;
                    np_day.setMaxValue(DAYS[np_month.getValue()]);
                }
                // The day jumps back to 1 on every year change, and the field is re-read from the
                // picker so the two stay equal.
                np_day.setValue(1);
                day = np_day.getValue();
                year = val;
            } else if (id == R.id.np_month) {
                // The month picker already holds the new value here, so the new month's length
                // applies. For example, moving to month 4 caps the day at 30.
                np_day.setMaxValue(DAYS[np_month.getValue()]);
                // 最大天数变小时选择器会截断当前日
                day = np_day.getValue();
                month = val;
            } else if (id == R.id.np_day) {
                day = val;
            } else if (id == R.id.np_hour) {
                hour = val;
            } else if (id == R.id.np_minute) {
                minute = val;
            }
        }
    };

    /**
     * Attached to every picker, but it reacts to nothing.
     */
    private NumberPicker.OnScrollListener onScrollListener = new NumberPicker.OnScrollListener() {
        @Override
        public void onScrollStateChange(NumberPicker view, int scrollState) {
        }
    };

    /**
     * Starts from the current time and has no text view, so confirm only dismisses.
     */
    public DateTimeDialog(Context context, int theme) {
        super(context, R.style.BaseDialog);
        setWidth(0.92);
        centerView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.date_time_dialog_layout, null);
        setCenter(centerView);
        initLayout();
    }

    public DateTimeDialog(Context context, TextView time_view, SimpleDateFormat format) {
        super(context, R.style.BaseDialog);

        calendar.setTime(new Date(System.currentTimeMillis()));
        this.time_view = time_view;
        if(format != null){
            this.format=format;
        }
        if (!this.time_view.getText().equals("")) {// 编辑框已有时间时以其为初始值
            // If parsing fails, the stack trace is printed and the calendar keeps the current
            // time.
            try {
                Date date = this.format.parse(time_view.getText().toString());
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Must come after the calendar is seeded, because initLayout reads the calendar to set the
        // picker ranges and values.
        setWidth(0.92);
        centerView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.date_time_dialog_layout, null);
        setCenter(centerView);
        initLayout();
    }

    public void initLayout() {

        // The pickers are looked up in the inflated center layout rather than through the dialog.
        np_year = (NumberPicker)centerView.findViewById(R.id.np_year);
        np_month = (NumberPicker)centerView. findViewById(R.id.np_month);
        np_day = (NumberPicker) centerView.findViewById(R.id.np_day);
        np_hour = (NumberPicker) centerView.findViewById(R.id.np_hour);
        np_minute = (NumberPicker) centerView.findViewById(R.id.np_minute);

        setNumberPickerDividerColor(np_year);
        setNumberPickerDividerColor(np_month);
        setNumberPickerDividerColor(np_hour);
        setNumberPickerDividerColor(np_minute);
        setNumberPickerDividerColor(np_day);

        np_year.setOnScrollListener(onScrollListener);
        np_month.setOnScrollListener(onScrollListener);
        np_day.setOnScrollListener(onScrollListener);
        np_hour.setOnScrollListener(onScrollListener);
        np_minute.setOnScrollListener(onScrollListener);

        np_year.setOnValueChangedListener(onValueChangeListener);
        np_month.setOnValueChangedListener(onValueChangeListener);
        np_day.setOnValueChangedListener(onValueChangeListener);
        np_hour.setOnValueChangedListener(onValueChangeListener);
        np_minute.setOnValueChangedListener(onValueChangeListener);

        // Date.getYear counts from 1900, so adding 1901 makes the maximum one year past the
        // calendar's year. With the minimum set to the calendar's year, only that year and the
        // next can be chosen.
        np_year.setMaxValue(calendar.getTime().getYear() + 1901);
        year = calendar.get(Calendar.YEAR);
        np_year.setMinValue(year);
        np_year.setValue(year);

        np_month.setMaxValue(12);
        np_month.setMinValue(1);
        np_month.setFormatter(formatter);
        // Calendar months are 0-based, so 1 is added for the 1–12 picker.
        month = calendar.get(Calendar.MONTH) + 1;
        np_month.setValue(month);

        // Sets the February length for the initial year before reading DAYS.
        DAYS[2] = (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) ? 29 : 28;
        np_day.setMaxValue(DAYS[np_month.getValue()]);
        np_day.setMinValue(1);
        np_day.setFormatter(formatter);
        // The day is set after the maximum, and the calendar's day is always valid for its own
        // month, so it fits the range.
        day = calendar.get(Calendar.DAY_OF_MONTH);
        np_day.setValue(day);

        np_hour.setMaxValue(23);
        np_hour.setMinValue(0);
        np_hour.setFormatter(formatter);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        np_hour.setValue(hour);

        np_minute.setMaxValue(59);
        np_minute.setMinValue(0);
        np_minute.setFormatter(formatter);
        minute = calendar.get(Calendar.MINUTE);
        np_minute.setValue(minute);
        // Replaces the close listener the base dialog put on confirm. It writes the formatted
        // choice into the text view when one exists, then dismisses.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time_view != null) {
                    time_view.setText(getTimeFormat());
                }
                DateTimeDialog.this.dismiss();
            }
        });
    }

    public Calendar getCalendar() {
        return this.calendar;
    }

    /**
     * Goes through getTime, so calling it also updates the shared calendar.
     */
    public String getTimeFormat() {
        return this.format.format(getTime());
    }

    public SimpleDateFormat getFormat() {
        return this.format;
    }

    /**
     * Converts the month back to 0-based for Calendar. Seconds and milliseconds are not set, so
     * they keep whatever the calendar held from the parse or the current time. This changes the
     * shared calendar, so getCalendar reflects the choice only after this runs.
     */
    public Date getTime() {
        getCalendar().set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    /**
     * Finds NumberPicker's private selection-divider field by reflection and replaces it with a
     * transparent drawable, which hides the divider lines. If no field of that name is declared,
     * the loop ends and the picker is left as is. Errors while setting the field are only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}
