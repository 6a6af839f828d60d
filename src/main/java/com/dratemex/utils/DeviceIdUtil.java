/*
 * The device id handed to H5 pages: the Android id, or the app's own id when there is none.
 */
package com.dratemex.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return UniqueIDUtils.getUniqueID();
        }
        return androidId;
    }
}
