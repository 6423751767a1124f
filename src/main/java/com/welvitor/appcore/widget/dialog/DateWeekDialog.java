/*
 * Offers a short-range time choice: a day picker limited to today, tomorrow and the day after
 * (each labelled with its weekday), an hour picker, and a minute picker in ten-minute steps. The
 * three-argument constructor seeds a calendar from the current time or from a parsed string, and
 * initLayout then builds the labels and sets the pickers from it. The value-change listener stores
 * day as an offset from today, the hour, and the minute already multiplied by ten. getTimeString
 * and getCalendar add that offset to the current moment each time they are called.
 */
package com.welvitor.appcore.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.welvitor.appcore.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//日期选择器 日时分  特殊用途
public class DateWeekDialog extends BaseDialog {

    Calendar calendar = Calendar.getInstance();

    private LinearLayout centerView;

    private NumberPicker np_day;
    private NumberPicker np_hour;
    private NumberPicker np_minute;

    /**
     * day is an offset from today (0–2), not a day of the month. minute holds real minutes (0, 10
     * … 50), not the picker index.
     */
    private int day = 0;
    private int hour = 0;
    private int minute = 0;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static int[] DAYS = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Sunday is 1.
     */
    private static String[] WEEKS = { "周日","周一", "周二", "周三", "周四", "周五", "周六" };

    /**
     * A per-instance array. initLayout appends a weekday suffix to each label.
     */
    private String[] days= new String[]{"今天" ,"明天" ,"后天"};
    private String[] minutes = new String[]{"00" ,"10" ,"20","30","40","50" };

    /**
     * Stays true when no initial string is given. The default hour then starts one hour ahead.
     */
    private boolean isFirst =true;

    private NumberPicker.Formatter formatter_hour= new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            if (value < 10)
                return "0" + value;
            else
                return "" + value;
        }
    };
    private NumberPicker.Formatter formatter_minute= new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            if (value == 0)
                return "00" ;
            else
                return "" + value*10;
        }
    };

    public NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            int id = picker.getId();
            int val = picker.getValue();
            if (id == R.id.np_day) {
                day = val;
            }   else if (id == R.id.np_hour) {
                hour = val;
            } else if (id == R.id.np_minute) {
                // The minute picker's value is an index from 0 to 5 into the minutes labels, so
                // index 3 stores 30.
                minute = val*10;
            }
            Log.e("calendar时间：", getTimeString());
            Log.e("calendar时间：", getShowString());
        }
    };

    public DateWeekDialog(Context context) {
        super(context);
    }

    public DateWeekDialog(Context context, int theme) {
        super(context, theme);
    }

    public DateWeekDialog(Context context, String s, SimpleDateFormat format) {
        super(context,R.style.BaseDialog);

        calendar.setTime(new Date(System.currentTimeMillis()));
        if(format != null){
            this.format=format;
        }
        // When s holds text, only the parsed hour and minute are used, and the day picker still
        // starts at today. A failed parse leaves the current time.
        if (!s.equals("")) {//已有时间时以其为初始值
            isFirst =false;
            try {
                Date date = this.format.parse(s);
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Comes after the calendar is seeded, because initLayout reads it.
        setWidth(0.8);
        centerView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.date_week_dialog_layout, null);
        setCenter(centerView);
        initLayout();
    }

    private void initLayout(){
        np_day = (NumberPicker)centerView. findViewById(R.id.np_day);
        np_hour = (NumberPicker) centerView.findViewById(R.id.np_hour);
        np_minute = (NumberPicker) centerView.findViewById(R.id.np_minute);
        setNumberPickerDividerColor(np_day);
        setNumberPickerDividerColor(np_hour);
        setNumberPickerDividerColor(np_minute);

        np_day.setOnValueChangedListener(onValueChangeListener);
        np_hour.setOnValueChangedListener(onValueChangeListener);
        np_minute.setOnValueChangedListener(onValueChangeListener);

        np_day.setFocusable(false);
        np_hour.setFocusable(false);
        np_minute.setFocusable(false);

        // Builds each label from today's date plus i days and looks up that day's weekday name.
        for(int i=0;i<days.length;i++){
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.DAY_OF_MONTH, i);
            days[i]+="（"+WEEKS[ca.get(Calendar.DAY_OF_WEEK)-1]+"）";
        }
        // Picker values 0–2 index these labels, which is why the range is set to days.length - 1.
        np_day.setDisplayedValues(days);
        np_day.setMaxValue(days.length -1);
        np_day.setMinValue(0);

        np_hour.setMaxValue(23);
        np_hour.setMinValue(0);
        np_hour.setFormatter(formatter_hour);
        // Example: with no initial string at 23:xx, the hour becomes 24, so it wraps to 0 and the
        // day moves to tomorrow (offset 1).
        hour = isFirst ? calendar.get(Calendar.HOUR_OF_DAY)+1:calendar.get(Calendar.HOUR_OF_DAY);
        if (hour > 23) {
            hour = 0;
            day = 1;
            np_day.setValue(day);
        }
        np_hour.setValue(hour);

        // The 0–5 range matches the six minute labels.
        np_minute.setMaxValue(5);
        np_minute.setMinValue(0);
        np_minute.setDisplayedValues(minutes);
        // Rounds down to a ten-minute step. For example, 37 minutes gives index 3, shown as "30",
        // and the field becomes 30 after the multiply.
        minute = calendar.get(Calendar.MINUTE)/10;
        np_minute.setValue(minute);
        minute *=10;
    }

    /**
     * Starts from the current moment on every call, adds the day offset, then overwrites the hour
     * and minute. Seconds keep their current values, and the seeded calendar is not used.
     */
    public String getTimeString() {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_MONTH, day);
        ca.set(Calendar.HOUR_OF_DAY,hour);
        ca.set(Calendar.MINUTE,minute);
        return this.format.format(ca.getTime());
    }

    /**
     * Built the same way as in getTimeString, and returned as a new Calendar on each call.
     */
    public Calendar getCalendar() {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_MONTH, day);
        ca.set(Calendar.HOUR_OF_DAY,hour);
        ca.set(Calendar.MINUTE,minute);
        return ca;
    }

    /**
     * Joins the day label, hour and minute for display. A zero minute shows as "00".
     */
    public String getShowString(){
        return days[day]+" "+hour+"时 "+ (minute*10==0 ? "00" : minute) +"分";
    }

    /**
     * Hides the picker's selection divider by setting NumberPicker's private divider field to a
     * transparent drawable through reflection. If that field is not declared, nothing changes.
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
