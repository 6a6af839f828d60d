/*
 * Static helpers that show a short top tip: each one builds the tip through
 * HSnackbar.makeShortTopTips, styles it with a Prompt value, and shows it at once, with an
 * Activity and a View overload for each style.
 */
package com.cyrorel.lib.snackbar;

import android.app.Activity;
import android.view.View;

public class HTopTips {

    /**
     * 显示成功类型顶部提示
     */
    public static void showTopSuccess(Activity activity, String msg) {
        HSnackbar.makeShortTopTips(activity, msg)
                .setPromptThemBackground(Prompt.SUCCESS)
                .show();
    }

    /**
     * The View overload builds the tip from the given view instead of an Activity, and otherwise
     * matches the Activity version above.
     */
    public static void showTopSuccess(View view, String msg) {
        HSnackbar.makeShortTopTips(view, msg)
                .setPromptThemBackground(Prompt.SUCCESS)
                .show();
    }

    /**
     * 显示错误类型顶部提示
     */
    public static void showTopError(Activity activity, String msg) {
        HSnackbar.makeShortTopTips(activity, msg)
                .setPromptThemBackground(Prompt.ERROR)
                .show();
    }

    public static void showTopError(View view, String msg) {
        HSnackbar.makeShortTopTips(view, msg)
                .setPromptThemBackground(Prompt.ERROR)
                .show();
    }

    /**
     * 显示警告类型顶部提示
     */
    public static void showTopWarn(Activity activity, String msg) {
        HSnackbar.makeShortTopTips(activity, msg)
                .setPromptThemBackground(Prompt.WARNING)
                .show();
    }

    public static void showTopWarn(View view, String msg) {
        HSnackbar.makeShortTopTips(view, msg)
                .setPromptThemBackground(Prompt.WARNING)
                .show();
    }

    /**
     * 显示一般类型顶部提示
     */
    public static void show(Activity activity, String msg) {
        // Unlike the success, error and warning helpers, the normal style goes through
        // setCustomPromptThemBackground rather than setPromptThemBackground.
        HSnackbar.makeShortTopTips(activity, msg)
                .setCustomPromptThemBackground(Prompt.NORMAL)
                .show();
    }

    /**
     * This matches the Activity overload, including the custom setter for Prompt.NORMAL.
     */
    public static void show(View view, String msg) {
        HSnackbar.makeShortTopTips(view, msg)
                .setCustomPromptThemBackground(Prompt.NORMAL)
                .show();
    }
}
