/*
 * Stand-in for the CIM push SDK (not served): receives the push session's events, in the order
 * of getEventDispatchOrder (higher first).
 */
package com.galvanix.cim.sdk.android;

import android.net.NetworkInfo;

import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.ReplyBody;
import com.galvanix.cim.sdk.android.model.SentBody;

public interface CIMEventListener {

    void onMessageReceived(Message message);

    void onReplyReceived(ReplyBody replyBody);

    void onSendFinished(SentBody sentBody);

    void onNetworkChanged(NetworkInfo networkInfo);

    /**
     * @param hasAutoBind true when the SDK has already re-bound the stored account on this
     *                    connection
     */
    void onConnectFinished(boolean hasAutoBind);

    void onConnectionClosed();

    void onConnectFailed();

    int getEventDispatchOrder();
}
