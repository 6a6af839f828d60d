package com.dratemex.mvp.dialog.tips;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        LinearLayout card = TipsDialogViews.card(context);
        tvTips = TipsDialogViews.text(context, 16, 0xFF333333, false);
        card.addView(tvTips);
        card.addView(TipsDialogViews.divider(context, false));
        LinearLayout row = new LinearLayout(context);
        tvLeft = TipsDialogViews.button(context, "取消", 0xFF666666);
        tvRight = TipsDialogViews.button(context, "确定", 0xFF1E88E5);
        row.addView(tvLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(TipsDialogViews.divider(context, true));
        row.addView(tvRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        card.addView(row);
        setContentView(card);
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
