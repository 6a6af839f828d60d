/*
 * EventBus payload: a chat peer's name or avatar changed: refresh the message list.
 */
package com.dratemex.model.event;

public class IMMessageEvent {

    private String userId;
    private String userName;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
