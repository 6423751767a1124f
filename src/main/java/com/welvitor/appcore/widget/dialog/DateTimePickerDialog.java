/*
 * Wraps a DateTimepicker view in an AlertDialog and returns the chosen date and time as text. The
 * constructor seeds the selection fields from the given millisecond time, and the picker's change
 * callback overwrites them. The positive button joins the fields into a zero-padded
 * "year-month-day hour:minute:second" string and passes it to the registered listener.
 */
package com.welvitor.appcore.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 日期时间选择控件
 */
public class DateTimePickerDialog extends AlertDialog  {

    private DateTimepicker mDateTimePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    /**
     * Set to the constructor's millisecond time and passed to the picker as its starting value.
     */
    private Calendar mDate = Calendar.getInstance();
    /**
     * The current selection, seeded from the given date and overwritten on every picker change.
     * Month is 1-based here.
     */
    private int Year,Month,Day,Hour,Minute,Second;
    /**
     * Rebuilt on every confirm click. If no listener is registered, the string is built and then
     * discarded.
     */
    private String datetimeStr;

    /**
     * 日期时间弹出选择框构造函数
     *
     * @param context 当前activity
     */
    public DateTimePickerDialog(Context context, long date) {
        super(context);
        mDate.setTimeInMillis(date);
        mDateTimePicker = new DateTimepicker(context, mDate);
        setView(mDateTimePicker);
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimepicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimepicker view, int year, int month, int day, int hour, int minute,int second) {
                Year=year;Month=month;Day=day;Hour=hour;Minute=minute;Second=second;
            }
        });
        setTitle("请设置日期和时间");
        Year = mDate.get(Calendar.YEAR);
        Month = mDate.get(Calendar.MONTH)+1;
        Day = mDate.get(Calendar.DAY_OF_MONTH);
        Hour = mDate.get(Calendar.HOUR_OF_DAY);
        Minute = mDate.get(Calendar.MINUTE);
        Second = mDate.get(Calendar.SECOND);

        setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each part goes through formatter. For example, month 3 and minute 5 become "03"
                // and "05".
                datetimeStr =formatter(Year)+"-"+formatter(Month)+"-"+formatter(Day)+" "+formatter(Hour)+":"+formatter(Minute)+":"+formatter(Second);
                if (mOnDateTimeSetListener != null) {
                    mOnDateTimeSetListener.OnDateTimeSet(dialog, datetimeStr);
                }
            }
        });
        // A null listener means the button only closes the dialog.
        setButton(DialogInterface.BUTTON_NEGATIVE,"取消",(DialogInterface.OnClickListener)null);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
    }


    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(DialogInterface dialog, String datetimeStr);
    }

    /**
     * Values below 10 get a leading zero. Larger values, years included, are returned unchanged.
     */
    private String formatter(int value){
        if (value < 10)
            return "0" + value;
        else
            return "" + value;
    }

}
