/*
 * Stand-in for the Baidu speech SDK (not served): receives the recognizer's events
 * ("asr.ready", "asr.partial", "asr.finish", ...) with JSON parameters.
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
