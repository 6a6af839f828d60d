/*
 * Tells a newly registered doctor that the registration went through. The only button closes the
 * dialog and runs the caller's listener (which goes on to the login screen); back and outside taps
 * do nothing, so the flow always ends through that button.
 */
package com.dratemex.md.modules.bc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratemex.nurseinternet.R;

public class RegisterResultDialog extends Dialog {

    private final View.OnClickListener onConfirm;

    public RegisterResultDialog(@NonNull Context context, View.OnClickListener onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_result);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
        });
    }
}
