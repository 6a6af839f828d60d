/*
 * Resource and display helpers on the library's Application context: colours, strings, drawables,
 * dp/sp conversion, screen size and the action bar height.
 */
package com.cyrorel.lib.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrorel.lib.core.HLibrary;

public class HResUtils {

    private static Context ctx() {
        return HLibrary.getAppContext();
    }

    public static int getIntColor(int colorRes) {
        return ContextCompat.getColor(ctx(), colorRes);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static String getString(int resId) {
        return ctx().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(ctx(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Id of a drawable named by its resource name, 0 when there is none.
     */
    public static int getIdentifierDrawable(String name) {
        return ctx().getResources().getIdentifier(name, "drawable", ctx().getPackageName());
    }

    /**
     * Puts the drawable at the right of the text view, keeping its other compound drawables.
     */
    public static void drawableRight(TextView textView, int drawableRes) {
        if (textView == null) {
            return;
        }
        Drawable[] ds = textView.getCompoundDrawables();
        textView.setCompoundDrawables(ds[0], ds[1], getDrawable(drawableRes), ds[3]);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getDisplayWidth() {
        return ctx().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return ctx().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getActionBarHeight() {
        TypedArray ta = ctx().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int h = ta.getDimensionPixelSize(0, dp2px(56));
        ta.recycle();
        return h;
    }
}
