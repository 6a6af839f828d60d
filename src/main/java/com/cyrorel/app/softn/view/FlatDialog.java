/*
 * A simple flat dialog (layout dialog_flat): title, optional message, optional edit box, an accept
 * button (runs its listener, then closes) and an optional cancel button.
 */
package com.cyrorel.app.softn.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorel.app.softn.R;

public class FlatDialog extends Dialog {

    private EditText editText;
    private View.OnClickListener acceptListener;

    public FlatDialog(Context context, String title, String content) {
        super(context);
        setContentView(R.layout.dialog_flat);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = findViewById(R.id.tv_content);
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (acceptListener != null) {
                acceptListener.onClick(v);
            }
            dismiss();
        });
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        this.acceptListener = listener;
    }

    public void addCancelButton(String text) {
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Adds an edit box above the buttons (single line when asked).
     */
    public void addEditText(boolean singleLine) {
        if (editText == null) {
            editText = findViewById(R.id.et_input);
            editText.setSingleLine(singleLine);
            editText.setVisibility(View.VISIBLE);
        }
    }

    public String getEditTextString() {
        return editText == null ? "" : editText.getText().toString().trim();
    }
}
