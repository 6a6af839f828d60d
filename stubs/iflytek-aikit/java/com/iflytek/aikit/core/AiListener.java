/*
 * Stand-in for the iFlytek AIKit SDK (not served): results, events and errors of an ability
 * session.
 */
package com.iflytek.aikit.core;

public interface AiListener {
    void onResult(int handleId, String result);

    void onEvent(int handleId, int event);

    void onError(int handleId, int code, String msg);
}
