/* Submit button that disables itself and shows "…" while its action runs; reset() restores it. */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SubmitButton extends AppCompatButton {
    private CharSequence label;
    private OnClickListener listener;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(v -> {
            if (listener == null) return;
            label = getText();
            setEnabled(false);
            setText(label + "…");
            listener.onClick(v);
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    /** Back to the idle state (enabled, original text). */
    public void reset() {
        if (label != null) setText(label);
        setEnabled(true);
    }
}
