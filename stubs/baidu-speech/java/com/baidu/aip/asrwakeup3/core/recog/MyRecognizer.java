/*
 * Stand-in for the Baidu ASR demo core (not served): one recognizer over the "asr" EventManager;
 * its events go to the IRecogListener (replaceable by setEventListener).
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.RecogEventAdapter;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.Map;

public class MyRecognizer {

    private EventManager asr;
    private EventListener eventListener;

    public MyRecognizer(Context context, IRecogListener recogListener) {
        asr = EventManagerFactory.create(context, "asr");
        setEventListener(recogListener);
    }

    public void setEventListener(IRecogListener recogListener) {
        if (asr == null) {
            return;
        }
        if (eventListener != null) {
            asr.unregisterListener(eventListener);
        }
        eventListener = new RecogEventAdapter(recogListener);
        asr.registerListener(eventListener);
    }

    public void start(Map<String, Object> params) {
        if (asr != null) {
            asr.send("asr.start", params == null ? "{}" : new JSONObject(params).toString(), null, 0, 0);
        }
    }

    public void stop() {
        if (asr != null) {
            asr.send("asr.stop", "{}", null, 0, 0);
        }
    }

    public void cancel() {
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    public void release() {
        if (asr == null) {
            return;
        }
        cancel();
        if (eventListener != null) {
            asr.unregisterListener(eventListener);
        }
        asr = null;
    }
}
