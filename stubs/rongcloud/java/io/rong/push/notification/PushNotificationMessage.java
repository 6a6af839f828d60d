/* Stand-in for the RongCloud Push SDK (not served): a plain local version; no push server, so nothing arrives. */
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String targetUserName;
    private String pushContent;
    private String objectName;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String targetUserName,
                                   String pushContent, String objectName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushContent = pushContent;
        this.objectName = objectName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getObjectName() {
        return objectName;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{" + conversationType + ", " + targetId + ", " + targetUserName + ", " + pushContent + "}";
    }
}
