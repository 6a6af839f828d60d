/*
 * Centred popup with a title, a message and cancel/confirm buttons, built in code.
 */
package com.cyrorel.lib.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.interfaces.OnCancelListener;
import com.cyrorel.lib.xpopup.interfaces.OnConfirmListener;
import com.cyrorel.lib.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends BasePopupView {

    protected final LinearLayout body;
    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView tvCancel;
    protected final TextView tvConfirm;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, boolean isHideCancel) {
        super(context);
        int pad = XPopupUtils.dp2px(context, 16);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(XPopupUtils.dp2px(context, 10));
        body.setBackground(bg);
        body.setMinimumWidth((int) (XPopupUtils.getScreenWidth(context) * 0.75f));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        body.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#444444"));
        tvContent.setTextSize(15);
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        body.addView(tvContent);

        addExtraViews(body);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tvCancel = button(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, Color.parseColor("#666666"));
        tvConfirm = button(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, Color.parseColor("#1E88E5"));
        tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        body.addView(buttons);
        contentContainer.addView(body);

        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            onConfirmClick();
            dismiss();
        });
    }

    /**
     * Room for subclasses to add views between the message and the buttons.
     */
    protected void addExtraViews(LinearLayout body) {
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    private static TextView button(Context context, CharSequence text, int color) {
        TextView tv = new TextView(context);
        int pad = XPopupUtils.dp2px(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * Input variant: an edit box under the message; confirm hands its text over.
     */
    public static class InputConfirmPopupView extends ConfirmPopupView {
        private EditText editText;
        private com.cyrorel.lib.xpopup.interfaces.OnInputConfirmListener inputListener;

        public InputConfirmPopupView(Context context, CharSequence title, CharSequence content,
                                     CharSequence inputContent, CharSequence hint) {
            super(context, title, content, null, null, false);
            editText.setText(inputContent);
            editText.setHint(hint);
        }

        @Override
        protected void addExtraViews(LinearLayout body) {
            editText = new EditText(getContext());
            body.addView(editText);
        }

        public InputConfirmPopupView setInputListener(com.cyrorel.lib.xpopup.interfaces.OnInputConfirmListener l) {
            inputListener = l;
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected void onConfirmClick() {
            if (inputListener != null) {
                inputListener.onConfirm(editText.getText().toString());
            }
        }
    }
}
