/* Stand-in for the Longmai Bluetooth-key SDK (not served): the driver loads but no Bluetooth key is ever found. */
package com.longmai.security.plugin;

import android.content.Context;

import java.util.List;

public class SOF_DeviceLib {
    /** Error code: no such device. */
    public static final int SOR_DEVICE_NOT_FOUND = 2;
    private static int lastError;
    private static boolean loaded;

    public static int SOF_LoadLibrary(Context context, String id, String name, String clazz, String describe) {
        loaded = true;
        lastError = 0;
        return 0;
    }

    public static int SOF_GetLastError() {
        return lastError;
    }

    /** Lists the keys in reach: none here. */
    public static int SOF_EnumDevices(Context context, List<String> devNames) {
        lastError = loaded ? 0 : 1;
        return lastError;
    }

    public static int SOF_Connect(String devName, String code) {
        lastError = SOR_DEVICE_NOT_FOUND;
        return lastError;
    }

    public static int SOF_EnumApplication(List<String> appNames) {
        lastError = SOR_DEVICE_NOT_FOUND;
        return lastError;
    }

    public static SOF_AppLib SOF_GetInstance(String appName) {
        return null;
    }
}
