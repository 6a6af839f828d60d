/*
 * EventBus payload: an IM system status message and whom it concerns.
 */
package com.dratemex.model.event;

public class IMSystemStatusEvent {

    private String msg;
    private String who;

    public IMSystemStatusEvent(String msg, String who) {
        this.msg = msg;
        this.who = who;
    }

    public String getMsg() {
        return msg;
    }

    public String getWho() {
        return who;
    }
}
