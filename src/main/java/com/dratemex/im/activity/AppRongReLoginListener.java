/*
 * Callback for a re-login attempt, reporting success or a failure with an error message.
 */
package com.dratemex.im.activity;

/**
 *
 * 重登陆事件监听
 */

public interface AppRongReLoginListener {
    void success();
    void fail(String errorMsg);
}
