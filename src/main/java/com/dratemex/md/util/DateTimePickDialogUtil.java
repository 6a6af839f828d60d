/*
 * Date-and-time picker dialog: starts at the given "yyyy年MM月dd日 HH:mm" text (or now), and on
 * OK writes the chosen moment into the text view in the same pattern.
 */
package com.dratemex.md.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dratemex.nurseinternet.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickDialogUtil {
    private static final String PATTERN = "yyyy年MM月dd日 HH:mm";
    private final Activity activity;
    private final String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate, String title) {
        Calendar c = Calendar.getInstance();
        Date init = Util.getDate(initDateTime, PATTERN);
        if (init != null) c.setTime(init);
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_date_time_pick, null);
        final DatePicker datePicker = layout.findViewById(R.id.datepicker);
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = layout.findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title == null || title.isEmpty() ? initDateTime : title)
                .setView(layout)
                .setPositiveButton("设置", (d, w) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    inputDate.setText(Util.getDate(picked.getTime(), PATTERN));
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
