/*
 * Stand-in for the CIM push SDK (not served): logs the session's life to logcat when enabled.
 */
package com.galvanix.cim.sdk.android.logger;

import android.util.Log;

import java.nio.channels.SocketChannel;

public class CIMLogger {

    private static final String TAG = "CIM";
    private static final CIMLogger INSTANCE = new CIMLogger();
    private volatile boolean enabled = true;

    public static CIMLogger getLogger() {
        return INSTANCE;
    }

    public void debugMode(boolean enabled) {
        this.enabled = enabled;
    }

    private void log(String text) {
        if (enabled) {
            Log.i(TAG, text);
        }
    }

    private static String describe(SocketChannel channel) {
        if (channel == null) {
            return "[no session]";
        }
        try {
            return "[" + channel.socket().getLocalSocketAddress() + " -> " + channel.socket().getRemoteSocketAddress() + "]";
        } catch (Exception e) {
            return "[session]";
        }
    }

    public void startConnect(String host, int port) {
        log("START CONNECT REMOTE HOST:" + host + " PORT:" + port);
    }

    public void sessionCreated(SocketChannel channel) {
        log("OPENED " + describe(channel));
    }

    public void sessionClosed(SocketChannel channel) {
        log("CLOSED " + describe(channel));
    }

    public void sessionIdle(SocketChannel channel) {
        log("IDLE " + describe(channel));
    }

    public void messageSent(SocketChannel channel, Object body) {
        log("SENT " + describe(channel) + " " + body);
    }

    public void messageReceived(SocketChannel channel, Object body) {
        log("RECEIVED " + describe(channel) + " " + body);
    }

    public void connectFailure(long reconnectDelay) {
        log("CONNECT FAILURE, RECONNECT AFTER " + reconnectDelay + "ms");
    }
}
