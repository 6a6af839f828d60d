/* Status bar helpers: dark icons on a light bar, and room for a toolbar drawn under a transparent bar. */
package com.dratemex.md.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class TintBar {

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Pads the toolbar by the status bar height so its content sits below the bar. */
    public static void fitTitleBar(Activity activity, View toolbar) {
        if (toolbar == null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += h;
            toolbar.setLayoutParams(lp);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + h, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
