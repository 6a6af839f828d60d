/*
 * Mutable holder that pairs a message id with its text content so both travel as one object;
 * either field can be replaced after construction through the setters.
 */
package com.dratemex.md.eventbus;

public class PartGetMessageEvent {
    private String msgContent;
    private int mesId;

    public PartGetMessageEvent(int mesId, String msgContent) {
        this.mesId = mesId;
        this.msgContent = msgContent;
    }

    public int getMesId() {
        return mesId;
    }

    public void setMesId(int mesId) {
        this.mesId = mesId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
