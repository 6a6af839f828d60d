/*
 * Confirm dialog (layout lib_dialogview_view_confirm): message text with cancel and confirm buttons
 * that go to the Callback (which closes the dialog by default).
 */
package com.cyrorel.lib.dialog.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyrorel.lib.dialog.DialogConfirmView;
import com.cyrorel.lib.dialog.R;

public class HDialogConfirmView extends DialogConfirmView {

    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private Callback callback = new Callback() {
    };

    public HDialogConfirmView(Activity activity) {
        super(activity);
        setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.75f));
        LayoutInflater.from(activity).inflate(R.layout.lib_dialogview_view_confirm, this, true);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> callback.onClickCancel(v, this));
        tvConfirm.setOnClickListener(v -> callback.onClickConfirm(v, this));
        getDialoger().setContentView(this);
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
