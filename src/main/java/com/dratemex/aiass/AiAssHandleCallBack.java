/*
 * Receives dealWith's outcome: a function command, a patient page URL, or a failure message.
 */
package com.dratemex.aiass;

public interface AiAssHandleCallBack {
    void success(AiAssCommand aiAssCommand);

    void successUrl(String url);

    void fail(String error);
}
