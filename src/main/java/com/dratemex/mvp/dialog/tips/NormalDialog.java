package com.dratemex.mvp.dialog.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dratemex.mvp.R;

/**
 * A message with one button; the button runs its listener and closes the dialog. A dialog that is
 * not closeable ignores back and outside touches.
 */
public class NormalDialog extends Dialog {
    private final TextView tvContent;
    private final TextView tvRight;
    private View.OnClickListener onClickListener;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        tvContent = findViewById(R.id.tv_content);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public NormalDialog setContentText(CharSequence text) {
        tvContent.setText(text);
        return this;
    }

    public NormalDialog setRightText(CharSequence text) {
        tvRight.setText(text);
        return this;
    }

    public NormalDialog setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public NormalDialog setCloseable(boolean closeable) {
        setCancelable(closeable);
        setCanceledOnTouchOutside(closeable);
        return this;
    }
}
