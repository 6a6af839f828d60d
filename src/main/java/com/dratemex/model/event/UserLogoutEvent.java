/*
 * EventBus payload: the user is logged out; action tells why ("kick_user": logged in elsewhere).
 */
package com.dratemex.model.event;

public class UserLogoutEvent {

    public String event;
    private String action;
    private String title;
    private String meesage;

    public UserLogoutEvent(String action) {
        this.action = action;
        this.event = action;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getMeesage() {
        return meesage;
    }
}
