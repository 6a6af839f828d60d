/*
 * Works around full-screen / translucent-status windows not resizing for the soft keyboard:
 * watches the visible frame of the activity's content and shrinks the content to it.
 */
package com.dratemex.md.util.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class HAndFireBug {

    public static void assistActivity(Activity activity) {
        new HAndFireBug(activity);
    }

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int previousHeight;

    private HAndFireBug(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = child == null ? null : (FrameLayout.LayoutParams) child.getLayoutParams();
        if (child != null) {
            child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom - r.top;
        if (usable != previousHeight && usable > 0) {
            int full = child.getRootView().getHeight();
            int keyboard = full - usable;
            params.height = keyboard > full / 4 ? full - keyboard : FrameLayout.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            previousHeight = usable;
        }
    }
}
