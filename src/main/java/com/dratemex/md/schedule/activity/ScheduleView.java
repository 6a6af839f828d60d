/*
 * One calendar note: its day (extra "scheduleDate": year, month, day, week) and, for an existing
 * note ("scheduleModel", "isUpdate"), its time, type and content.
 */
package com.dratemex.md.schedule.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.schedule.model.ScheduleModel;

import java.util.ArrayList;

public class ScheduleView extends BaseActivity {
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
        ArrayList<String> date = getIntent().getStringArrayListExtra("scheduleDate");
        if (date != null && date.size() >= 3) {
            root.addView(row(date.get(0) + "-" + date.get(1) + "-" + date.get(2) + (date.size() > 3 ? "  " + date.get(3) : "")));
        }
        Object m = getIntent().getSerializableExtra("scheduleModel");
        if (m instanceof ScheduleModel) {
            root.addView(row(((ScheduleModel) m).getScheduleInfo()));
        }
        setContentView(root);
        initToolbar(getIntent().getBooleanExtra("isUpdate", false) ? "日程详情" : "日程");
    }

    private TextView row(String s) {
        TextView tv = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(s);
        return tv;
    }
}
