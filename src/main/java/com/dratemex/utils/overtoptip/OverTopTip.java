/*
 * A tip bar laid over the top of the activity's content for a short or long time, then removed.
 */
package com.dratemex.utils.overtoptip;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class OverTopTip {

    public enum DURATION_TIME {
        SHORT(2000),
        LONG(3500);

        final int millis;

        DURATION_TIME(int millis) {
            this.millis = millis;
        }
    }

    /**
     * Shows message (with title above it when given) at the top of the activity.
     */
    public static void show(Activity activity, String message, String title, DURATION_TIME duration) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(TextUtils.isEmpty(title) ? message : title + "\n" + message);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xE6333333);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setGravity(Gravity.CENTER);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(tip, lp);
        tip.postDelayed(() -> content.removeView(tip), duration == null ? DURATION_TIME.SHORT.millis : duration.millis);
    }
}
