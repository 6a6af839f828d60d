/*
 * Stand-in for the Baidu speech SDK (not served): logcat helpers.
 */
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "BDSpeech";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
