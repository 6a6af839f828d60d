/*
 * Stand-in for the NFC reader vendor's util library (not served): keeps the card-decoding
 * server's address in SharedPreferences.
 */
package com.solsatec.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String PREFS = "nfc_remote_server";
    private static final String KEY_IP = "remote_ip";
    private static final String KEY_PORT = "remote_port";
    private final SharedPreferences prefs;

    public SPUtil(Context context) {
        prefs = context == null ? null : context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void putRemoteServer(String ip, int port) {
        if (prefs != null) {
            prefs.edit().putString(KEY_IP, ip).putInt(KEY_PORT, port).apply();
        }
    }

    /**
     * The saved address, "" when none.
     */
    public String getRemoteIp() {
        return prefs == null ? "" : prefs.getString(KEY_IP, "");
    }

    public int getRemotePort() {
        return prefs == null ? 0 : prefs.getInt(KEY_PORT, 0);
    }
}
