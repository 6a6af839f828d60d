/*
 * EventBus payload: the WeChat authorisation code and where the login came from (url).
 */
package com.dratemex.model.event;

public class UserLoginWeChatEvent {

    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
