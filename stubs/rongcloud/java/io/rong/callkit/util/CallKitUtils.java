/* Stand-in for the RongCloud CallKit UI (not served): a plain local version that lets the app run. */
package io.rong.callkit.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.rong.imlib.common.NetUtils;

public class CallKitUtils {
    public static void closeKeyBoard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        View v = view != null ? view : activity.getCurrentFocus();
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetWorkAvailable(context);
    }
}
