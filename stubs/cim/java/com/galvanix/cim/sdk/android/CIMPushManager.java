/*
 * Stand-in for the CIM push SDK (not served): the app's entry to the push session. connect opens
 * the TCP session through CIMConnectManager; bind sends "client_bind" with the account (and is
 * repeated by itself after a reconnect); sendRequest sends any SentBody. The session's broadcasts
 * are turned into CIMEventListener calls; a failed or closed session is reconnected after the
 * suggested delay unless destroy() stopped it.
 */
package com.galvanix.cim.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.galvanix.cim.sdk.android.logger.CIMLogger;
import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;

public class CIMPushManager {

    static final String ACTION_CONNECT_FAILED = "com.galvanix.cim.CONNECT_FAILED";
    static final String ACTION_CONNECT_FINISHED = "com.galvanix.cim.CONNECT_FINISHED";
    static final String ACTION_CONNECTION_CLOSED = "com.galvanix.cim.CONNECTION_CLOSED";
    static final String ACTION_MESSAGE_RECEIVED = "com.galvanix.cim.MESSAGE_RECEIVED";
    static final String ACTION_REPLY_RECEIVED = "com.galvanix.cim.REPLY_RECEIVED";
    static final String ACTION_SEND_FINISHED = "com.galvanix.cim.SEND_FINISHED";
    private static final long DEFAULT_RECONNECT_DELAY = 3000;

    private static CIMConnectManager connectManager;
    private static BroadcastReceiver receiver;
    private static Handler mainHandler;

    private static synchronized CIMConnectManager manager(Context context) {
        Context app = context.getApplicationContext();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (connectManager == null) {
            connectManager = new CIMConnectManager(app);
        }
        if (receiver == null) {
            receiver = new EventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_CONNECT_FAILED);
            filter.addAction(ACTION_CONNECT_FINISHED);
            filter.addAction(ACTION_CONNECTION_CLOSED);
            filter.addAction(ACTION_MESSAGE_RECEIVED);
            filter.addAction(ACTION_REPLY_RECEIVED);
            filter.addAction(ACTION_SEND_FINISHED);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
        }
        return connectManager;
    }

    public static void connect(Context context, String host, int port) {
        CIMCacheManager.putString(context, CIMCacheManager.KEY_CIM_SERVER_HOST, host);
        CIMCacheManager.putInt(context, CIMCacheManager.KEY_CIM_SERVER_PORT, port);
        CIMCacheManager.putBoolean(context, CIMCacheManager.KEY_MANUAL_STOP, false);
        manager(context).connect(host, port);
    }

    /**
     * Remembers the account and sends the bind request (sent only while connected; after the
     * next connect it is sent again by itself).
     */
    public static void bind(Context context, String account) {
        if (account == null || account.isEmpty()) {
            return;
        }
        CIMCacheManager.putString(context, CIMCacheManager.KEY_ACCOUNT, account);
        sendBindRequest(context, account);
    }

    private static void sendBindRequest(Context context, String account) {
        SentBody body = new SentBody();
        body.setKey("client_bind");
        body.put("account", account);
        body.put("channel", "android");
        body.put("deviceId", Build.SERIAL == null ? "" : Build.SERIAL);
        body.put("deviceName", Build.MODEL);
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("packageName", context.getPackageName());
        sendRequest(context, body);
    }

    public static void sendRequest(Context context, SentBody body) {
        manager(context).send(body);
    }

    public static void setLoggerEnable(Context context, boolean enable) {
        CIMLogger.getLogger().debugMode(enable);
    }

    public static boolean isConnected(Context context) {
        return connectManager != null && connectManager.isConnected();
    }

    /**
     * Closes the session for good: no reconnect, the account is forgotten.
     */
    public static void destroy(Context context) {
        CIMCacheManager.putBoolean(context, CIMCacheManager.KEY_MANUAL_STOP, true);
        CIMCacheManager.remove(context, CIMCacheManager.KEY_ACCOUNT);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (connectManager != null) {
            connectManager.close();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void scheduleReconnect(Context context, long delay) {
        if (CIMCacheManager.getBoolean(context, CIMCacheManager.KEY_MANUAL_STOP)) {
            return;
        }
        String host = CIMCacheManager.getString(context, CIMCacheManager.KEY_CIM_SERVER_HOST);
        int port = CIMCacheManager.getInt(context, CIMCacheManager.KEY_CIM_SERVER_PORT);
        if (host == null || port <= 0) {
            return;
        }
        mainHandler.postDelayed(() -> {
            if (!CIMCacheManager.getBoolean(context, CIMCacheManager.KEY_MANUAL_STOP)) {
                manager(context).connect(host, port);
            }
        }, delay);
    }

    private static final class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case ACTION_CONNECT_FINISHED: {
                    CIMCacheManager.putBoolean(context, CIMCacheManager.KEY_CIM_CONNECTION_STATE, true);
                    String account = CIMCacheManager.getString(context, CIMCacheManager.KEY_ACCOUNT);
                    boolean autoBind = account != null && !account.isEmpty();
                    if (autoBind) {
                        sendBindRequest(context, account);
                    }
                    CIMListenerManager.notifyOnConnectFinished(autoBind);
                    break;
                }
                case ACTION_CONNECT_FAILED: {
                    CIMListenerManager.notifyOnConnectFailed();
                    // Without a delay the failure was "no network": the next connectivity change
                    // reconnects instead.
                    if (intent.hasExtra("KEY_RECONNECT_AFTER")) {
                        scheduleReconnect(context, intent.getLongExtra("KEY_RECONNECT_AFTER", DEFAULT_RECONNECT_DELAY));
                    }
                    break;
                }
                case ACTION_CONNECTION_CLOSED:
                    CIMCacheManager.putBoolean(context, CIMCacheManager.KEY_CIM_CONNECTION_STATE, false);
                    CIMListenerManager.notifyOnConnectionClosed();
                    scheduleReconnect(context, DEFAULT_RECONNECT_DELAY);
                    break;
                case ACTION_MESSAGE_RECEIVED:
                    CIMListenerManager.notifyOnMessageReceived(
                            (Message) intent.getSerializableExtra(Message.class.getName()));
                    break;
                case ACTION_REPLY_RECEIVED:
                    CIMListenerManager.notifyOnReplyReceived(
                            (ReplyBody) intent.getSerializableExtra(ReplyBody.class.getName()));
                    break;
                case ACTION_SEND_FINISHED:
                    CIMListenerManager.notifyOnSendFinished(
                            (SentBody) intent.getSerializableExtra(SentBody.class.getName()));
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                    CIMListenerManager.notifyOnNetworkChanged(info);
                    if (info != null && info.isConnected() && !isConnected(context)) {
                        scheduleReconnect(context, 0);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
