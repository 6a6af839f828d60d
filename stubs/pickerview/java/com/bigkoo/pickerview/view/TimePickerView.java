// Stand-in for Android-PickerView (com.bigkoo.pickerview): scroll wheels for the parts of a date the builder's type
// names, limited to the range; each move reports the new time, confirm (or returnData) reports the chosen one.
// With a custom layout, the wheels go below that layout's views.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        super(options.context, options.decorView, options.outSideColor, options.cancelable);
        this.options = options;
        if (options.date != null) {
            calendar.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        LinearLayout wheelsRow = new LinearLayout(context);
        wheelsRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelsRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final int index = i;
            p.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
            wheels[i] = p;
            wheelsRow.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = options.labels != null && i < options.labels.length ? options.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView tv = new TextView(context);
                tv.setText(label);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
                wheelsRow.addView(tv);
            }
        }
        View custom = null;
        if (options.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        if (custom != null) {
            column.addView(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dismiss());
            Button submit = new Button(context);
            submit.setText("确定");
            submit.setTextColor(Color.parseColor("#FF057dff"));
            submit.setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(submit);
            column.addView(bar);
        }
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        column.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        column.addView(wheelsRow);
        contentContainer.addView(column);
        refresh();
        if (custom != null && options.customListener != null) {
            options.customListener.customLayout(custom);
        }
    }

    private int[] limits(int index) {
        switch (index) {
            case 0:
                return new int[]{options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900,
                        options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100};
            case 1:
                return new int[]{1, 12};
            case 2:
                return new int[]{1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)};
            case 3:
                return new int[]{0, 23};
            default:
                return new int[]{0, 59};
        }
    }

    private void onWheel(int index, int value) {
        if (index == 0 || index == 1) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[index], index == 1 ? value - 1 : value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(FIELDS[index], value);
        }
        clamp();
        refresh();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    /** Keeps the time within the range given to setRangDate. */
    private void clamp() {
        if (options.startDate != null && calendar.before(options.startDate)) {
            calendar.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && calendar.after(options.endDate)) {
            calendar.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker p = wheels[i];
            if (p == null) {
                continue;
            }
            int[] l = limits(i);
            p.setMinValue(l[0]);
            p.setMaxValue(l[1]);
            int v = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            p.setValue(Math.max(l[0], Math.min(l[1], v)));
        }
    }

    /** Reports the time on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            Date date = calendar.getTime();
            options.timeSelectListener.onTimeSelect(date, clickView);
        }
    }
}
