/*
 * Shows short toasts on the main thread with the library's Application context.
 */
package com.cyrorel.lib.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrorel.lib.core.HLibrary;

public class Toaster {

    private static Handler sHandler;

    public static void init() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        init();
        Runnable r = () -> Toast.makeText(HLibrary.getAppContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
