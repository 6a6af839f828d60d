/*
 * Shows a toast by passing the text straight to Toaster.show.
 */
package com.cyrorel.lib.core.utils;

import com.cyrorel.lib.toast.Toaster;

/**
 * Toast工具类
 */

public class ToastUtils {
    /***
     * 显示toast
     * @param text 显示文本
     */
    public static void show(CharSequence text) {
        Toaster.show(text);
    }
}
