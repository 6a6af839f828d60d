/*
 * Checks whether one of the app's accessibility services is switched on, and opens the system
 * accessibility settings.
 */
package com.dratemex.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

public class OpenAccessibilitySettingHelper {

    public static boolean isAccessibilitySettingsOn(Context context, String serviceClassName) {
        int enabled = 0;
        try {
            enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        String mine = context.getPackageName() + "/" + serviceClassName;
        while (splitter.hasNext()) {
            String service = splitter.next();
            if (service.equalsIgnoreCase(mine)
                    || service.equalsIgnoreCase(context.getPackageName() + "/" + serviceClassName.replace(context.getPackageName(), ""))) {
                return true;
            }
        }
        return false;
    }

    public static void jumpToSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
