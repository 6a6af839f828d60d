/*
 * Click listener that ignores a second click within 500 ms, then calls onSafeClick.
 */
package com.cyrorel.lib.core.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class HOnClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
