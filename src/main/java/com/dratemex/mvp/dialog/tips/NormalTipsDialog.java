package com.dratemex.mvp.dialog.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dratemex.mvp.R;

/**
 * A tip with two buttons: the left one ("取消" by default) and the right one ("确定" by default).
 * Either button closes the dialog after running its listener.
 */
public class NormalTipsDialog extends Dialog {
    private final TextView tvTips;
    private final TextView tvLeft;
    private final TextView tvRight;
    private View.OnClickListener onLeftClickListener;
    private View.OnClickListener onRightClickListener;

    public NormalTipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal_tips);
        tvTips = findViewById(R.id.tv_tips);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(v -> {
            if (onLeftClickListener != null) {
                onLeftClickListener.onClick(v);
            }
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onClick(v);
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

    public NormalTipsDialog setTipsText(CharSequence text) {
        tvTips.setText(text);
        return this;
    }

    public NormalTipsDialog setTipTextSize(int unit, float size) {
        tvTips.setTextSize(unit, size);
        return this;
    }

    public NormalTipsDialog setLeftText(CharSequence text) {
        tvLeft.setText(text);
        return this;
    }

    public NormalTipsDialog setRightText(CharSequence text) {
        tvRight.setText(text);
        return this;
    }

    public NormalTipsDialog setOnLeftClickListener(View.OnClickListener listener) {
        this.onLeftClickListener = listener;
        return this;
    }

    public NormalTipsDialog setOnRightClickListener(View.OnClickListener listener) {
        this.onRightClickListener = listener;
        return this;
    }
}
