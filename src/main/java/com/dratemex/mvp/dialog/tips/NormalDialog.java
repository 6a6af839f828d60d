package com.dratemex.mvp.dialog.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        LinearLayout card = TipsDialogViews.card(context);
        tvContent = TipsDialogViews.text(context, 16, 0xFF333333, false);
        card.addView(tvContent);
        card.addView(TipsDialogViews.divider(context, false));
        tvRight = TipsDialogViews.button(context, "确定", 0xFF1E88E5);
        card.addView(tvRight);
        setContentView(card);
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
