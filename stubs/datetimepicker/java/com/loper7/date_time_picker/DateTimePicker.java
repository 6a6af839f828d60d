// Stand-in for DateTimePicker (com.loper7.date_time_picker): scroll wheels (NumberPicker) for year, month, day,
// hour and minute (and second when asked for); every change reports the chosen time in milliseconds.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends LinearLayout {

    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    public static final int HOUR = 3;
    public static final int MIN = 4;
    public static final int SECOND = 5;

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final TextView[] labels = new TextView[6];
    private final Calendar calendar = Calendar.getInstance();
    private Function1<? super Long, Unit> listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            final int field = i;
            p.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(field, newVal));
            pickers[i] = p;
            addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            labels[i] = label;
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setDisplayType(YEAR, MONTH, DAY, HOUR, MIN);
        calendar.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    /** Which wheels show: any of YEAR, MONTH, DAY, HOUR, MIN, SECOND. */
    public void setDisplayType(int... types) {
        for (int i = 0; i < pickers.length; i++) {
            boolean shown = false;
            for (int t : types) {
                shown |= t == i;
            }
            pickers[i].setVisibility(shown ? VISIBLE : GONE);
            labels[i].setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void showLabel(boolean show) {
        for (int i = 0; i < labels.length; i++) {
            labels[i].setVisibility(show && pickers[i].getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
    }

    public void setDefaultMillisecond(long time) {
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    public long getMillisecond() {
        return calendar.getTimeInMillis();
    }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> listener) {
        this.listener = listener;
    }

    private void onWheel(int field, int value) {
        switch (field) {
            case YEAR:
                setKeepingDay(Calendar.YEAR, value);
                break;
            case MONTH:
                setKeepingDay(Calendar.MONTH, value - 1);
                break;
            case DAY:
                calendar.set(Calendar.DAY_OF_MONTH, value);
                break;
            case HOUR:
                calendar.set(Calendar.HOUR_OF_DAY, value);
                break;
            case MIN:
                calendar.set(Calendar.MINUTE, value);
                break;
            default:
                calendar.set(Calendar.SECOND, value);
                break;
        }
        refresh();
        if (listener != null) {
            listener.invoke(calendar.getTimeInMillis());
        }
    }

    /** Changes the year or month; a day past the end of the new month becomes its last day. */
    private void setKeepingDay(int calendarField, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(calendarField, value);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void refresh() {
        int year = calendar.get(Calendar.YEAR);
        set(pickers[YEAR], 1900, 2100, year);
        set(pickers[MONTH], 1, 12, calendar.get(Calendar.MONTH) + 1);
        set(pickers[DAY], 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        set(pickers[HOUR], 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        set(pickers[MIN], 0, 59, calendar.get(Calendar.MINUTE));
        set(pickers[SECOND], 0, 59, calendar.get(Calendar.SECOND));
    }

    private static void set(NumberPicker p, int min, int max, int value) {
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
    }
}
