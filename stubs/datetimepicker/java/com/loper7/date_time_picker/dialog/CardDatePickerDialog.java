// Stand-in for DateTimePicker (com.loper7.date_time_picker): a dialog with a title, the date/time wheels and a
// choose button that hands the chosen time (ms) to setOnChoose's function; built by Builder.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loper7.date_time_picker.DateTimePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CardDatePickerDialog extends Dialog {

    private CardDatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private long defaultTime = System.currentTimeMillis();
        private String title;
        private int[] displayTypes = {DateTimePicker.YEAR, DateTimePicker.MONTH, DateTimePicker.DAY,
                DateTimePicker.HOUR, DateTimePicker.MIN};
        private boolean showBackNow = true;
        private boolean showDateLabel = true;
        private int backGroundModel;
        private int themeColor = Color.parseColor("#FF1E88E5");
        private boolean showFocusDateInfo = true;
        private String chooseText = "确定";
        private Function1<? super Long, Unit> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaultTime(long millisecond) {
            this.defaultTime = millisecond;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayType(int... types) {
            this.displayTypes = types;
            return this;
        }

        /** Whether a "now" button that jumps to the current time is shown. */
        public Builder showBackNow(boolean show) {
            this.showBackNow = show;
            return this;
        }

        public Builder showDateLabel(boolean show) {
            this.showDateLabel = show;
            return this;
        }

        /** 0: rounded card, 1: square card, 2: stuck to the bottom. */
        public Builder setBackGroundModel(int model) {
            this.backGroundModel = model;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        /** Whether the chosen date is written out above the wheels. */
        public Builder showFocusDateInfo(boolean show) {
            this.showFocusDateInfo = show;
            return this;
        }

        public Builder setOnChoose(String text, Function1<? super Long, Unit> listener) {
            this.chooseText = text;
            this.onChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            final CardDatePickerDialog dialog = new CardDatePickerDialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * dp);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(backGroundModel == 0 ? 12 * dp : 0);
            root.setBackground(bg);
            if (title != null) {
                TextView tv = new TextView(context);
                tv.setText(title);
                tv.setTextSize(17);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                root.addView(tv);
            }
            final TextView info = new TextView(context);
            info.setGravity(Gravity.CENTER);
            info.setTextColor(themeColor);
            if (showFocusDateInfo) {
                root.addView(info);
            }
            final DateTimePicker picker = new DateTimePicker(context);
            picker.setDisplayType(displayTypes);
            picker.showLabel(showDateLabel);
            picker.setDefaultMillisecond(defaultTime);
            info.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", defaultTime));
            picker.setOnDateTimeChangedListener(ms -> {
                info.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", ms));
                return Unit.INSTANCE;
            });
            root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (showBackNow) {
                Button now = new Button(context);
                now.setText("回到现在");
                now.setTextColor(themeColor);
                now.setOnClickListener(v -> picker.setDefaultMillisecond(System.currentTimeMillis()));
                buttons.addView(now);
            }
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dialog.dismiss());
            buttons.addView(cancel);
            Button choose = new Button(context);
            choose.setText(chooseText);
            choose.setTextColor(themeColor);
            choose.setOnClickListener(v -> {
                if (onChoose != null) {
                    onChoose.invoke(picker.getMillisecond());
                }
                dialog.dismiss();
            });
            buttons.addView(choose);
            root.addView(buttons);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                if (backGroundModel == 2) {
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
            }
            return dialog;
        }
    }
}
