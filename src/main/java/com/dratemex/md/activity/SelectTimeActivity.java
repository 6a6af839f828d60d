/*
 * Shows an inline year-month-day wheel picker for a start date and, when an end date was passed
 * in, an end date, then returns both as yyyy-MM-dd strings. The open helpers put the dates and
 * flags into the Intent. initViewAndData reads them, hides the end field when no end date was
 * given, and opens the picker on whichever field is being edited. Each wheel movement writes the
 * date straight into the active field, so the fields always hold the result. The confirm button
 * sends them back as "selectdate" and "selectdate_end".
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeActivity extends BaseExtActivity implements View.OnClickListener {
    FrameLayout mFrameLayout;
    private TimePickerView pvTime;
    public static String dateformat = "yyyy-MM-dd";
    TextView tv_select;
    TextView et_seldate_start;
    TextView et_seldate_end;
    String startDate;
    String endDateStr;
    /**
     * When true, the picker first opens on the end field instead of the start field.
     */
    boolean selectEndDate = false;

    /**
     * @param activity
     * @param startDate     日期格式yyyy-MM-dd
     * @param requestcode
     */
    public static void open(Activity activity, String startDate, String endDate, int requestcode) {
        // Same as the five-argument open with selectEndDate false, so the start field is edited
        // first.
        open(activity, startDate, endDate, false, requestcode);
    }

    /**
     * @param activity
     * @param startDate     日期格式yyyy-MM-dd
     * @param requestcode
     */
    public static void open(Activity activity, String startDate, String endDate, boolean selectEndDate, int requestcode) {
        Intent intent = new Intent(activity, SelectTimeActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("selectEndDate", selectEndDate);
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * Passes no end date, so the end field and the "to" label are hidden and only a start date is
     * chosen.
     */
    public static void open(Activity activity, String date, int requestcode) {
        Intent intent = new Intent(activity, SelectTimeActivity.class);
        intent.putExtra("startDate", date);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_search_time;
    }

    @Override
    public void initViewAndData(Bundle inState) {
        startDate = getIntent().getStringExtra("startDate");
        endDateStr = getIntent().getStringExtra("endDate");
        // None of the open helpers set exeWorkType, so it is 0 unless the caller builds its own
        // Intent; only 2 and 5 change the picker's range.
        exeWorkType = getIntent().getIntExtra("exeWorkType", 0);
        selectEndDate = getIntent().getBooleanExtra("selectEndDate", false);
        mFrameLayout = (FrameLayout) findViewById(R.id.fragmen_fragment);
        tv_select = (TextView) findViewById(R.id.tv_select);
        et_seldate_start = (TextView) findViewById(R.id.et_seldate_start);
        et_seldate_end = (TextView) findViewById(R.id.et_seldate_end);

        if (TextUtils.isEmpty(endDateStr)) {
            findViewById(R.id.tv_to).setVisibility(View.GONE);
            et_seldate_end.setVisibility(View.GONE);
        } else {
            Date endDate = Util.getDate(endDateStr, dateformat);
            et_seldate_end.setText(endDateStr);
            // With selectEndDate false, this picker is built and then replaced by the start picker
            // below, since initTimePicker dismisses any shown picker first.
            initTimePicker(mFrameLayout, et_seldate_end, endDate);
        }
        et_seldate_start.setText(startDate);
        if (selectEndDate) {
            Date fromDate = new Date();
            // An empty end date falls back to today as the wheel's initial value.
            Date endDate = !TextUtils.isEmpty(endDateStr) ? Util.getDate(endDateStr, dateformat) : fromDate;
            initTimePicker(mFrameLayout, et_seldate_end, endDate);
        } else {
            Date fromDate = new Date();
            Date startDate1 = !TextUtils.isEmpty(startDate) ? Util.getDate(startDate, dateformat) : fromDate;
            initTimePicker(mFrameLayout, et_seldate_start, startDate1);
        }

    }


    private void initTimePicker(FrameLayout frameLayout, final TextView text, Date date) {
        Date endDate = TextUtils.isEmpty(endDateStr) ? new Date() : Util.getDate(endDateStr, dateformat);
        // Only one picker exists at a time: the shown one is dismissed before a new one replaces
        // pvTime.
        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        }
        // Both fields turn black and the one being edited turns blue, marking which field the
        // wheels write to.
        et_seldate_start.setTextColor(getResources().getColor(R.color.blacktext1));
        et_seldate_end.setTextColor(getResources().getColor(R.color.blacktext1));
        text.setTextColor(getResources().getColor(R.color.bluetext1));
        //Calculate the time to show bottom dialog
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable day is 1 January 1990; the latest is
        // today unless exeWorkType moves it.
        startDate.set(1990, 0, 1);
        Calendar endDate2 = Calendar.getInstance();
        endDate2.setTime(new Date());
        // Type 5 allows one day past today, e.g. tomorrow. Type 2 narrows the start to yesterday,
        // so with today the 10th only the 9th and 10th remain.
        if (exeWorkType == 5) {
            endDate2.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (exeWorkType == 2) {
            startDate.setTime(new Date());
            startDate.add(Calendar.DAY_OF_MONTH, -1);
        }
        //Time Picker
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Button btn = (Button) v;
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            // Fires on every wheel change, not only on confirm, so the text field tracks the
            // wheels live.
            @Override
            public void onTimeSelectChanged(Date date) {
                String time = Util.getDate(date, dateformat);
                text.setText(time);

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate2)
                .setDecorView(frameLayout)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();
        pvTime.setKeyBackCancelable(false);// 系统返回键监听屏蔽掉
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.et_seldate_start) {
            String time = et_seldate_start.getText().toString();
            // An empty field is first filled with today's date so the picker has a date to start
            // from.
            if (TextUtils.isEmpty(time)) {
                time = Util.getToday(dateformat);
                et_seldate_start.setText(time);
            }
            Date date = Util.getDate(time, dateformat);
            initTimePicker(mFrameLayout, et_seldate_start, date);
        } else if (view.getId() == R.id.et_seldate_end) {
            String time = et_seldate_end.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = Util.getToday(dateformat);
                et_seldate_end.setText(time);
            }
            Date date = Util.getDate(time, dateformat);
            initTimePicker(mFrameLayout, et_seldate_end, date);
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.tv_sure) {
            Intent result = new Intent();
            // Both fields are returned as displayed, holding whatever the wheels last wrote into
            // each.
            result.putExtra("selectdate", et_seldate_start.getText().toString());
            result.putExtra("selectdate_end", et_seldate_end.getText().toString());
            setResult(RESULT_OK, result);
            finish();
        } else if (view.getId() == R.id.ib_clear) {
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
            }
            et_seldate_start.setText("");
        }
    }

    int exeWorkType;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {

    }

    @Override
    public void setListener() {

    }
}
