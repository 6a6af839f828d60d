// Stand-in for XUpdate (com.xuexiang.xupdate): the library's debug log, written to Logcat under the tag "XUpdate".
package com.xuexiang.xupdate.logs;

import android.util.Log;

public final class UpdateLog {
    private static final String TAG = "XUpdate";

    private UpdateLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
