/*
 * Stand-in for the CIM push SDK (not served): the SDK's small persistent state (connection
 * state, bound account, server address) in its own SharedPreferences.
 */
package com.galvanix.cim.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

public class CIMCacheManager {

    public static final String KEY_CIM_CONNECTION_STATE = "KEY_CIM_CONNECTION_STATE";
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_CIM_SERVER_HOST = "KEY_CIM_SERVER_HOST";
    public static final String KEY_CIM_SERVER_PORT = "KEY_CIM_SERVER_PORT";
    public static final String KEY_MANUAL_STOP = "KEY_MANUAL_STOP";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("cim_sdk_cache", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
