/*
 * Tells registered objects when the network changes: each registered object's public
 * onNetWorkStateChange(NetWorkState) method is called with the new state. Listening starts with
 * the first registration (system connectivity callback on the application context).
 */
package com.dratemex.utils.networkmonitor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.cyrorel.lib.core.HLibrary;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NetWorkMonitorManager {

    private static NetWorkMonitorManager instance;
    private final List<Object> receivers = new ArrayList<>();
    private boolean listening;

    public static synchronized NetWorkMonitorManager getInstance() {
        if (instance == null) {
            instance = new NetWorkMonitorManager();
        }
        return instance;
    }

    public void register(Object receiver) {
        synchronized (receivers) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
        startListening();
    }

    public void unregister(Object receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    private synchronized void startListening() {
        if (listening) {
            return;
        }
        Application app = HLibrary.getAppContext();
        if (app == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        post(NetWorkState.WIFI);
                    } else {
                        post(NetWorkState.GPRS);
                    }
                }

                @Override
                public void onLost(Network network) {
                    post(NetWorkState.NONE);
                }
            });
            listening = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(NetWorkState state) {
        List<Object> copy;
        synchronized (receivers) {
            copy = new ArrayList<>(receivers);
        }
        for (Object receiver : copy) {
            try {
                Method method = receiver.getClass().getMethod("onNetWorkStateChange", NetWorkState.class);
                method.invoke(receiver, state);
            } catch (NoSuchMethodException e) {
                // the object does not listen for states
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
