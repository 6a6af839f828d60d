/*
 * Stand-in for the Baidu speech SDK (not served): the engine's command interface
 * ("asr.start", "asr.stop", "asr.cancel") and its listeners.
 */
package com.baidu.speech;

public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
