/* Month calendar of the doctor's notes: picking a day opens that day's notes (ScheduleQueryActivity). */
package com.dratemex.md.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        CalendarView calendar = findViewById(R.id.calendarView);
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            ArrayList<String> date = new ArrayList<>();
            date.add(String.valueOf(year));
            date.add(String.format(Locale.ROOT, "%02d", month + 1));
            date.add(String.format(Locale.ROOT, "%02d", day));
            date.add(Util.getWeekOfDate(c.getTime()));
            Intent intent = new Intent(this, ScheduleQueryActivity.class);
            intent.putStringArrayListExtra("scheduleDate", date);
            startActivity(intent);
        });
        initToolbar("日程");
    }
}
