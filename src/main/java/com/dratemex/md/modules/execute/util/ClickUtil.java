/*
 * Guards against double taps: a second tap on the same view id within MIN_CLICK_DELAY_TIME
 * milliseconds of the last accepted one counts as a fast double click.
 */
package com.dratemex.md.modules.execute.util;

public class ClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 800;

    private static long lastClickTime = 0;

    private static int lastViewId = -1;

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (lastViewId == viewId && diff >= 0 && diff < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }
}
