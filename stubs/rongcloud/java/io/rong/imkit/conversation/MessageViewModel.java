/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit.conversation;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/** The conversation a chat screen shows, and its messages. */
public class MessageViewModel {
    private final Conversation.ConversationType curConversationType;
    private final String curTargetId;

    public MessageViewModel(Conversation.ConversationType type, String targetId) {
        curConversationType = type;
        curTargetId = targetId;
    }

    public Conversation.ConversationType getCurConversationType() {
        return curConversationType;
    }

    public String getCurTargetId() {
        return curTargetId;
    }

    public List<UiMessage> getUiMessages() {
        List<UiMessage> list = new ArrayList<>();
        for (Message m : RongIMClient.getInstance().getHistoryMessages(curConversationType, curTargetId)) {
            list.add(new UiMessage(m));
        }
        return list;
    }
}
