/*
 * EventBus payload: a tagged login-time event (see UserLoginEvent for the tags).
 */
package com.dratemex.model.event;

public class UserLoingCommEvent {

    public String action;

    public UserLoingCommEvent(String action) {
        this.action = action;
    }
}
