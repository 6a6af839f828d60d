/* Overlay ("float window") permission: check it, and open the system page to grant it. */
package com.dratemex.md.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class RomUtils {

    public interface OnConfirmResult {
        void confirmResult();
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the overlay-permission settings of this app, then calls back so the caller can re-check. */
    public static void applyPermission(Context context, OnConfirmResult result) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        if (result != null) result.confirmResult();
    }
}
