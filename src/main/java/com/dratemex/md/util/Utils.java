/* Keyboard, URL-encoding and APK version helpers. */
package com.dratemex.md.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyrorel.lib.core.HLibrary;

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

    /** versionName of a downloaded APK file, "" when it can't be read. */
    public static String getAppVersion(String apkPath) {
        PackageInfo info = HLibrary.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** True when version2 is newer than version1, compared number by number ("4.63.0" < "4.64"). */
    public static boolean compare1Than2(String version1, String version2) throws PackageManager.NameNotFoundException {
        if (version1 == null || version2 == null) return false;
        String[] a = version1.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = version2.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return y > x;
        }
        return false;
    }
}
