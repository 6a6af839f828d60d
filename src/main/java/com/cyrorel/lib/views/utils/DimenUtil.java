/*
 * dp/sp to px conversion with the context's display metrics.
 */
package com.cyrorel.lib.views.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
