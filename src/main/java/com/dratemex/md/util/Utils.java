/* Keyboard and URL-encoding helpers. */
package com.dratemex.md.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.URLEncoder;

public class Utils {
    public static void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** UTF-8 URL encoding; the text itself when encoding fails. */
    public static String encode(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
