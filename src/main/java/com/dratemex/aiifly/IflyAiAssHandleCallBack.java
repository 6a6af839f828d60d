/*
 * Callback contract for reporting a failure, showing a message, or closing.
 */
package com.dratemex.aiifly;

public interface IflyAiAssHandleCallBack {
    void fail(String msg);
    void showMessage(String msg);
    void close();
}
