/*
 * EventBus payload: a tagged app event (action) with an optional text value (msg).
 */
package com.dratemex.model.event;

public class CommonEvent {

    public String action;
    public String msg;

    public CommonEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
