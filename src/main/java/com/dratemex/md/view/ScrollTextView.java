/*
 * Marquee line for the duty-roster notice: setScrollText takes items separated by "|" and shows
 * them one after another; updateScrollStatus pauses or resumes the rotation.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView {
    private String[] items = new String[0];
    private int index;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (items.length == 0) return;
            index = (index + 1) % items.length;
            setText(items[index]);
            postDelayed(this, 3000);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setScrollText(String text) {
        items = text == null ? new String[0] : text.split("\\|");
        index = 0;
        setText(items.length > 0 ? items[0] : "");
        removeCallbacks(tick);
        running = items.length > 1;
        if (running) postDelayed(tick, 3000);
    }

    public void updateScrollStatus() {
        if (running) {
            removeCallbacks(tick);
            running = false;
        } else if (items.length > 1) {
            postDelayed(tick, 3000);
            running = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
