/*
 * Stand-in for the CIM push SDK (not served): the registered CIMEventListeners and the dispatch
 * of session events to them (highest getEventDispatchOrder first).
 */
package com.galvanix.cim.sdk.android;

import android.net.NetworkInfo;

import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;

import java.util.ArrayList;
import java.util.List;

public class CIMListenerManager {

    private static final List<CIMEventListener> LISTENERS = new ArrayList<>();

    public static synchronized void registerMessageListener(CIMEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
            LISTENERS.sort((a, b) -> Integer.compare(b.getEventDispatchOrder(), a.getEventDispatchOrder()));
        }
    }

    public static synchronized void removeMessageListener(CIMEventListener listener) {
        LISTENERS.remove(listener);
    }

    public static synchronized void destroy() {
        LISTENERS.clear();
    }

    private static synchronized List<CIMEventListener> snapshot() {
        return new ArrayList<>(LISTENERS);
    }

    static void notifyOnMessageReceived(Message message) {
        for (CIMEventListener l : snapshot()) {
            l.onMessageReceived(message);
        }
    }

    static void notifyOnReplyReceived(ReplyBody body) {
        for (CIMEventListener l : snapshot()) {
            l.onReplyReceived(body);
        }
    }

    static void notifyOnSendFinished(SentBody body) {
        for (CIMEventListener l : snapshot()) {
            l.onSendFinished(body);
        }
    }

    static void notifyOnNetworkChanged(NetworkInfo info) {
        for (CIMEventListener l : snapshot()) {
            l.onNetworkChanged(info);
        }
    }

    static void notifyOnConnectFinished(boolean hasAutoBind) {
        for (CIMEventListener l : snapshot()) {
            l.onConnectFinished(hasAutoBind);
        }
    }

    static void notifyOnConnectionClosed() {
        for (CIMEventListener l : snapshot()) {
            l.onConnectionClosed();
        }
    }

    static void notifyOnConnectFailed() {
        for (CIMEventListener l : snapshot()) {
            l.onConnectFailed();
        }
    }
}
