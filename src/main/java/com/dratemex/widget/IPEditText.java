/*
 * An input box for one server address (digits and dots). getText gives the text typed, trimmed.
 */
package com.dratemex.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class IPEditText extends LinearLayout {

    private final EditText editText;

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.:"));
        editText.setHint("0.0.0.0");
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }

    public String getText(Context context) {
        return editText.getText().toString().trim();
    }

    public EditText getEditText() {
        return editText;
    }
}
