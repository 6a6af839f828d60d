package com.dratemex.mvp.dialog.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dratemex.mvp.R;

/**
 * An alert with a title, a message and one button (the H5 page's alert).
 */
public class AlertNormalDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvButton;
    private View.OnClickListener onClickListener;

    public AlertNormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_normal);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvButton = findViewById(R.id.tv_confirm);
        tvButton.setOnClickListener(v -> {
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

    public AlertNormalDialog setCloseable(boolean closeable) {
        setCancelable(closeable);
        setCanceledOnTouchOutside(closeable);
        return this;
    }

    public AlertNormalDialog setButtonText(String text) {
        tvButton.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.im_confirm) : text);
        return this;
    }

    public AlertNormalDialog setContentText(String text) {
        tvContent.setText(text);
        return this;
    }

    public AlertNormalDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
