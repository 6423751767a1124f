package com.welvitor.csdw.util.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框：确定后把 "yyyy-MM-dd HH:mm" 写入输入框
 */
public class DateTimePickDialogUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Activity activity;
    private String initDateTime;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * @param initDateTime 初始时间（yyyy-MM-dd HH:mm），为空时取当前时间
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * 回单用的日期时间选择框（带日历）
     */
    public AlertDialog dateTimePicKDialogForReply(EditText inputDate) {
        return buildDialog(inputDate, true);
    }

    /**
     * 日期时间选择框，隐藏日历视图，年月日与时分都用滚轮选择
     */
    public AlertDialog hideYearOrMonthOrDateDialog(EditText inputDate) {
        return buildDialog(inputDate, false);
    }

    private AlertDialog buildDialog(final EditText inputDate, boolean calendarShown) {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime != null && initDateTime.length() > 0) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT).parse(initDateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(activity);
        datePicker.setCalendarViewShown(calendarShown);
        datePicker.setSpinnersShown(true);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        return new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Calendar c = Calendar.getInstance();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        inputDate.setText(new SimpleDateFormat(FORMAT).format(c.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
