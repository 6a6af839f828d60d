/*
 * Device facts: brand, model and whether the device is a tablet.
 */
package com.cyrorel.lib.core.utils;

import android.content.res.Configuration;
import android.os.Build;

import com.cyrorel.lib.core.HLibrary;

public class HDeviceUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * True on a large screen (tablet); false when the library is not set up yet.
     */
    public static boolean isSafePad() {
        try {
            int layout = HLibrary.getAppContext().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
            return false;
        }
    }
}
