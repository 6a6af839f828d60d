/*
 * Stand-in for the PDF-signing SDK (not served): the SDK's logcat printer.
 */
package com.galrino.softn.log;

import android.util.Log;

public class LogPrinter {

    private static final LogPrinter INSTANCE = new LogPrinter();
    private String tag = "SoftN";
    private boolean debug;

    public static LogPrinter getInstance() {
        return INSTANCE;
    }

    public void setTAG(String tag) {
        this.tag = tag;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void out_debug(String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void out_error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
