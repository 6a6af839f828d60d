/*
 * Confirm dialog built in code: message text with cancel and confirm buttons that go to the
 * Callback (which closes the dialog by default).
 */
package com.cyrorel.lib.dialog.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.lib.dialog.DialogConfirmView;

public class HDialogConfirmView extends DialogConfirmView {

    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private Callback callback = new Callback() {
    };

    public HDialogConfirmView(Activity activity) {
        super(activity);
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(pad, pad, pad, pad / 2);
        setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.75f));
        tvContent = new TextView(activity);
        tvContent.setTextSize(15);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setPadding(0, 0, 0, pad);
        addView(tvContent);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        tvCancel = button(activity, "取消", Color.parseColor("#666666"), pad);
        tvConfirm = button(activity, "确定", Color.parseColor("#1E88E5"), pad);
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        addView(buttons);
        tvCancel.setOnClickListener(v -> callback.onClickCancel(v, this));
        tvConfirm.setOnClickListener(v -> callback.onClickConfirm(v, this));
        getDialoger().setContentView(this);
    }

    private static TextView button(Activity activity, String text, int color, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(15);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    public HDialogConfirmView setTextContent(CharSequence text) {
        tvContent.setText(text);
        return this;
    }

    public HDialogConfirmView setTextCancel(CharSequence text) {
        tvCancel.setText(text);
        return this;
    }

    public HDialogConfirmView setTextConfirm(CharSequence text) {
        tvConfirm.setText(text);
        return this;
    }

    public HDialogConfirmView setCallback(Callback callback) {
        this.callback = callback == null ? new Callback() {
        } : callback;
        return this;
    }
}
