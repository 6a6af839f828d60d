/*
 * EventBus payload: refresh the chat list (EVENT_REFRESH_CHAT_LIST) or the forced messages (EVENT_REFRESH_FORCE_MSG).
 */
package com.dratemex.model.event;

public class IMChatListEvent {

    private String eventType;

    public IMChatListEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
