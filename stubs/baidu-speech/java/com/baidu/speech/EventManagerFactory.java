/*
 * Stand-in for the Baidu speech SDK (not served). The cloud/on-device recognizer is not here:
 * the "asr" manager answers "asr.start" with "asr.ready", "asr.stop" with the end of speech and a
 * "no speech recognised" finish (error 7), "asr.cancel" with "asr.exit", so the calling code runs
 * through its normal end states.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new StandInManager();
    }

    private static final class StandInManager implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                running = true;
                post("asr.ready", "{}");
            } else if ("asr.stop".equals(name)) {
                if (running) {
                    running = false;
                    post("asr.end", "{}");
                    post("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}");
                    post("asr.exit", "{}");
                }
            } else if ("asr.cancel".equals(name)) {
                if (running) {
                    running = false;
                    post("asr.exit", "{}");
                }
            }
        }

        private void post(String event, String json) {
            handler.post(() -> {
                for (EventListener l : listeners) {
                    l.onEvent(event, json, null, 0, 0);
                }
            });
        }
    }
}
