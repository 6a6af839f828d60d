/* Stand-in for the RongCloud IM SDK (not served): a plain local version that lets the app run. */
package io.rong.imlib.model;

/** Base of every message body. */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
