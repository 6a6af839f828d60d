/*
 * Static helpers that start the CIM service and send acknowledgements through
 * CIMPushManager.sendRequest. Each request is a SentBody with a key string and string parameters.
 */
package com.bravifen;

import android.content.Context;
import android.text.TextUtils;

import com.galvanix.cim.sdk.android.CIMPushManager;
import com.galvanix.cim.sdk.android.model.SentBody;
import com.dratemex.model.CIMMessageModel;

public class IMHelper {

    /**
     * 启动核心通信服务
     *
     * @param context
     */
    public static void startIMService(Context context) {
        // The context argument is not used; init runs on the shared singleton.
        IMCIMService.getInstance().init();
    }

    /**
     * 回复服务器收到消息成功
     *
     * @param id
     */
    public static void sendCIMReceiveReply(Context context, long id) {
        // Called from onMessageReceived for every message, so the server learns of delivery before
        // any filtering.
        SentBody body = new SentBody();
        body.setKey("client_is_receive");
        body.put("messageId", String.valueOf(id));
        CIMPushManager.sendRequest(context, body);
    }

    /**
     * 回复消息已读
     *
     * @param model
     */
    public static void sendCIMReadByGroupReply(Context context, CIMMessageModel model) {
        // A null model sends nothing. Otherwise the whole message group between the two ids is
        // reported as read.
        if (model != null) {
            SentBody body = new SentBody();
            body.setKey("client_is_read_by_message_group");
            body.put("jidfrom", model.getJidfrom());
            body.put("jidto", model.getJidto());
            body.put("messageGroup", model.getMessageGroup());
            CIMPushManager.sendRequest(context, body);
        }
    }

    /**
     * 通过messageId回复消息已读
     *
     * @param messageId 消息的id
     */
    public static void sendCIMReadReplyById(Context context, String messageId) {
        // An empty or null id sends nothing.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }

        SentBody body = new SentBody();
        body.setKey("client_is_read");
        body.put("messageId", String.valueOf(messageId));
        CIMPushManager.sendRequest(context, body);
    }
}
