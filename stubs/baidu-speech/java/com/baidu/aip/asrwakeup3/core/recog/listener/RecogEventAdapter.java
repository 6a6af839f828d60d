/*
 * Stand-in for the Baidu ASR demo core (not served): turns the engine's named events and JSON
 * into IRecogListener calls.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RecogEventAdapter implements EventListener {

    private final IRecogListener listener;

    public RecogEventAdapter(IRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (name == null) {
            return;
        }
        switch (name) {
            case "asr.ready":
                listener.onAsrReady();
                break;
            case "asr.begin":
                listener.onAsrBegin();
                break;
            case "asr.end":
                listener.onAsrEnd();
                break;
            case "asr.partial": {
                RecogResult r = RecogResult.parseJson(params);
                String[] results = r.getResultsRecognition();
                if (r.isFinalResult()) {
                    listener.onAsrFinalResult(results, r);
                } else if (r.isPartialResult()) {
                    listener.onAsrPartialResult(results, r);
                } else if (data != null) {
                    listener.onAsrOnlineNluResult(new String(data, offset, length));
                }
                break;
            }
            case "asr.finish": {
                RecogResult r = RecogResult.parseJson(params);
                if (r.hasError()) {
                    listener.onAsrFinishError(r.getError(), r.getSubError(), r.getDesc(), r);
                } else {
                    listener.onAsrFinish(r);
                }
                break;
            }
            case "asr.long-speech.finish":
                listener.onAsrLongFinish();
                break;
            case "asr.exit":
                listener.onAsrExit();
                break;
            case "asr.volume":
                try {
                    JSONObject json = new JSONObject(params);
                    listener.onAsrVolume(json.optInt("volume-percent"), json.optInt("volume"));
                } catch (JSONException ignored) {
                }
                break;
            case "asr.audio":
                listener.onAsrAudio(data, offset, length);
                break;
            case "asr.loaded":
                listener.onOfflineLoaded();
                break;
            case "asr.unloaded":
                listener.onOfflineUnLoaded();
                break;
            default:
                break;
        }
    }
}
