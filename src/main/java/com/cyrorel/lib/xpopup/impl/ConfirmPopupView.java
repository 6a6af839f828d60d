/*
 * Centred popup with a title, a message and cancel/confirm buttons (layout _xpopup_center_impl_confirm).
 */
package com.cyrorel.lib.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.cyrorel.lib.xpopup.interfaces.OnCancelListener;
import com.cyrorel.lib.xpopup.interfaces.OnConfirmListener;
import com.cyrorel.lib.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends BasePopupView {

    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView tvCancel;
    protected final TextView tvConfirm;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, boolean isHideCancel) {
        super(context);
        contentContainer.getChildAt(0).setMinimumWidth((int) (XPopupUtils.getScreenWidth(context) * 0.75f));
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);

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

    @Override
    protected int getInnerLayoutId() {
        return R.layout._xpopup_center_impl_confirm;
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

    /**
     * Input variant: an edit box under the message; confirm hands its text over.
     */
    public static class InputConfirmPopupView extends ConfirmPopupView {
        private final EditText editText;
        private com.cyrorel.lib.xpopup.interfaces.OnInputConfirmListener inputListener;

        public InputConfirmPopupView(Context context, CharSequence title, CharSequence content,
                                     CharSequence inputContent, CharSequence hint) {
            super(context, title, content, null, null, false);
            editText = findViewById(R.id.et_input);
            editText.setVisibility(View.VISIBLE);
            editText.setText(inputContent);
            editText.setHint(hint);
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
