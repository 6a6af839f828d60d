/*
 * Wake-word listening: records the microphone (16 kHz mono PCM) on a background thread and feeds
 * it to the AIKit wake-word ability (AbilityConstant.IVW_ID) with the keyword file, the number of
 * keywords and the confidence threshold. Results, errors, begin and end go to the AbilityCallback.
 */
package com.iflytek.aikitdemo.ability.ivw;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikitdemo.ability.AbilityCallback;
import com.iflytek.aikitdemo.ability.AbilityConstant;

import java.util.HashMap;
import java.util.Map;

public class IvwHelper implements AiListener {

    private static final int SAMPLE_RATE = 16000;

    private final AbilityCallback callback;
    private volatile boolean recording;
    private Thread worker;
    private int handle;

    public IvwHelper(AbilityCallback callback) {
        this.callback = callback;
    }

    public synchronized void startAudioRecord(String keywordPath, int keywordSize, int threshold) {
        if (recording) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keywordPath", keywordPath);
        params.put("keywordNum", keywordSize);
        params.put("threshold", threshold);
        handle = AiHelper.getInst().start(AbilityConstant.IVW_ID, params, this);
        if (handle <= 0) {
            callback.onAbilityError(AbilityConstant.ABILITY_CUSTOM_UNKNOWN_CODE, new IllegalStateException("start failed"));
            return;
        }
        recording = true;
        worker = new Thread(this::record, "IvwHelper");
        worker.start();
    }

    private void record() {
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufSize = Math.max(minBuf, 1280);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufSize);
            byte[] buffer = new byte[bufSize];
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    int ret = AiHelper.getInst().write(handle, buffer, read);
                    if (ret != AbilityConstant.ABILITY_SUCCESS_CODE) {
                        callback.onAbilityError(ret, null);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            callback.onAbilityError(AbilityConstant.ABILITY_CUSTOM_UNKNOWN_CODE, e);
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            recording = false;
        }
    }

    public synchronized void stopAudioRecord() {
        recording = false;
        Thread current = worker;
        if (current != null && current != Thread.currentThread()) {
            try {
                current.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (handle > 0) {
            AiHelper.getInst().end(handle);
            handle = 0;
        }
    }

    @Override
    public void onResult(int handleId, String result) {
        callback.onAbilityResult(result);
    }

    @Override
    public void onEvent(int handleId, int event) {
        if (event == AiHelper.EVENT_START) {
            callback.onAbilityBegin();
        } else if (event == AiHelper.EVENT_END) {
            callback.onAbilityEnd();
        }
    }

    @Override
    public void onError(int handleId, int code, String msg) {
        callback.onAbilityError(code, new RuntimeException(msg));
    }
}
