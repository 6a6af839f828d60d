/*
 * Stand-in for the iFlytek AIKit SDK (not served). The on-device engines (wake word, command
 * words, TTS) are not here: start() opens a session that accepts audio and reports no result, so
 * the calling code runs. EVENT_START/EVENT_END are reported to the listener.
 */
package com.iflytek.aikit.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AiHelper {

    public static final int EVENT_START = 1;
    public static final int EVENT_END = 2;

    private static final AiHelper INSTANCE = new AiHelper();
    private final AtomicInteger nextHandle = new AtomicInteger(1);
    private final Map<Integer, AiListener> sessions = new ConcurrentHashMap<>();

    public static AiHelper getInst() {
        return INSTANCE;
    }

    /**
     * Opens a session of the ability with its parameters; returns its handle (> 0).
     */
    public int start(String abilityId, Map<String, Object> params, AiListener listener) {
        int handle = nextHandle.getAndIncrement();
        sessions.put(handle, listener);
        if (listener != null) {
            listener.onEvent(handle, EVENT_START);
        }
        return handle;
    }

    /**
     * Feeds audio to the session; 0 when accepted, -1 for an unknown handle.
     */
    public int write(int handle, byte[] data, int length) {
        return sessions.containsKey(handle) ? 0 : -1;
    }

    public int end(int handle) {
        AiListener listener = sessions.remove(handle);
        if (listener != null) {
            listener.onEvent(handle, EVENT_END);
            return 0;
        }
        return -1;
    }
}
