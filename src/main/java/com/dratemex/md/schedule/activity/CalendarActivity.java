/* Month calendar of the doctor's notes: picking a day opens that day's notes (ScheduleQueryActivity). */
package com.dratemex.md.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        mToolbar.setBackgroundColor(0xFF1E88E5);
        mTitle = new TextView(this);
        mTitle.setTextColor(0xFFFFFFFF);
        mToolbar.addView(mTitle);
        root.addView(mToolbar);
        CalendarView calendar = new CalendarView(this);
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
        root.addView(calendar);
        setContentView(root);
        initToolbar("日程");
    }
}
