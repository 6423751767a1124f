/*
 * Builds and shows a dialog with a date picker above a 24-hour time picker, seeds both from text
 * in a fixed Chinese date format, and writes the chosen value back into the EditText. The pickers
 * are kept in fields so that the positive-button listener can read them when clicked; a later call
 * replaces them.
 */
package com.welvitor.android.frameworkbaseproject.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：初值取输入框的内容（或 initDateTime，格式“2013年9月3日 14:44”），
 * 点“设置”把选中的日期时间按同一格式写回输入框。
 */
public class DateTimePickDialogUtil {

	private static final String FORMAT = "yyyy年M月d日 HH:mm";

	private Activity activity;
	private String initDateTime;
	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(activity);
		timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		layout.addView(datePicker);
		layout.addView(timePicker);

		Calendar calendar = Calendar.getInstance();
		String current = inputDate.getText().toString();
		// Text already in the field wins over initDateTime, so reopening the dialog starts from
		// the last choice.
		String source = current.length() > 0 ? current : initDateTime;
		try {
			// For example, "2013年9月3日 14:44" gives 3 September 2013, 14:44. If source is null or
			// cannot be parsed, the calendar keeps the current time.
			calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(source));
		} catch (ParseException e) {
			// 无法解析时用当前时间
		} catch (NullPointerException e) {
			// 没有初值时用当前时间
		}
		// Calendar months are zero-based like DatePicker's, so no adjustment is needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(source)
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Calendar picked = Calendar.getInstance();
						// Seconds are not reset here, but they do not appear in the output format.
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
					}
				})
				.setNegativeButton("取消", null)
				.show();
		return dialog;
	}
}
