/*
 * Watches the default network and tells HLibrary's NetworkWatchCallback when it comes or goes.
 */
package com.cyrorel.lib.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.wifi.NetworkWatchCallback;

public class HNetUtils {

    private static ConnectivityManager.NetworkCallback sCallback;

    private static ConnectivityManager manager() {
        return (ConnectivityManager) HLibrary.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized void registerNetworkStatus() {
        ConnectivityManager cm = manager();
        if (cm == null || sCallback != null) {
            return;
        }
        sCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notify(true);
            }

            @Override
            public void onLost(Network network) {
                notify(false);
            }

            private void notify(boolean available) {
                NetworkWatchCallback cb = HLibrary.getInstance().getNetworkWatchCallback();
                if (cb != null) {
                    cb.onNetworkChanged(available);
                }
            }
        };
        cm.registerDefaultNetworkCallback(sCallback);
    }

    public static synchronized void unRegisterNetworkCallback() {
        ConnectivityManager cm = manager();
        if (cm != null && sCallback != null) {
            try {
                cm.unregisterNetworkCallback(sCallback);
            } catch (IllegalArgumentException ignored) {
            }
        }
        sCallback = null;
    }
}
