/*
 * A simple flat dialog built in code: title, optional message, optional edit box, an accept
 * button (runs its listener, then closes) and an optional cancel button.
 */
package com.cyrorel.app.softn.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlatDialog extends Dialog {

    private final LinearLayout body;
    private final LinearLayout buttons;
    private final TextView acceptButton;
    private EditText editText;
    private View.OnClickListener acceptListener;

    public FlatDialog(Context context, String title, String content) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad / 2);
        body.setBackgroundColor(Color.WHITE);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        body.addView(tvTitle);
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = new TextView(context);
            tvContent.setText(content);
            tvContent.setTextSize(15);
            tvContent.setTextColor(Color.parseColor("#444444"));
            tvContent.setPadding(0, pad / 2, 0, pad / 2);
            body.addView(tvContent);
        }
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        acceptButton = button(context, "确定", Color.parseColor("#1E88E5"), pad);
        acceptButton.setOnClickListener(v -> {
            if (acceptListener != null) {
                acceptListener.onClick(v);
            }
            dismiss();
        });
        buttons.addView(acceptButton);
        body.addView(buttons);
        setContentView(body);
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(color);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        this.acceptListener = listener;
    }

    public void addCancelButton(String text) {
        TextView cancel = button(getContext(), text, Color.parseColor("#666666"), acceptButton.getPaddingLeft());
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, 0);
    }

    /**
     * Adds an edit box above the buttons (single line when asked).
     */
    public void addEditText(boolean singleLine) {
        if (editText == null) {
            editText = new EditText(getContext());
            editText.setSingleLine(singleLine);
            body.addView(editText, body.indexOfChild(buttons));
        }
    }

    public String getEditTextString() {
        return editText == null ? "" : editText.getText().toString().trim();
    }
}
