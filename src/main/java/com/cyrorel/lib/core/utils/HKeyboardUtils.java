/*
 * Keyboard/clipboard helper: copies text to the clipboard.
 */
package com.cyrorel.lib.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cyrorel.lib.core.HLibrary;

public class HKeyboardUtils {

    public static void clip(String text) {
        ClipboardManager cm = (ClipboardManager) HLibrary.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
