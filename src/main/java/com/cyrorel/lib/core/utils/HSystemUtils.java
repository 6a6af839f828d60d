/*
 * App package/version helpers and the app-details settings screen.
 */
package com.cyrorel.lib.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.cyrorel.lib.core.HLibrary;

public class HSystemUtils {

    public static String getPackageName() {
        return HLibrary.getAppContext().getPackageName();
    }

    public static String getVersionName() throws PackageManager.NameNotFoundException {
        Context ctx = HLibrary.getAppContext();
        String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        return name == null ? "" : name;
    }

    /**
     * Intent for this app's details page in the system settings.
     */
    public static Intent startAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
