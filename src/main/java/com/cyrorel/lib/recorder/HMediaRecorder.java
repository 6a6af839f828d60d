/*
 * Records audio to a file with the platform MediaRecorder, per HMediaRecorderParams. State goes
 * Idle -> Recording on start and back to Idle on stop; release frees the recorder.
 */
package com.cyrorel.lib.recorder;

import android.media.MediaRecorder;

import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.recorder.def.IRecorder;

import java.io.File;

public class HMediaRecorder implements IRecorder {

    public enum State {
        Idle, Recording, Released
    }

    private HMediaRecorderParams params = new HMediaRecorderParams();
    private MediaRecorder recorder;
    private State state = State.Idle;

    @Override
    public void setRecorderParams(HMediaRecorderParams params) {
        if (params != null) {
            this.params = params;
        }
    }

    /**
     * Makes the recorder ready for the next start.
     */
    public void init() {
        state = State.Idle;
    }

    @Override
    public synchronized void start(File file) {
        if (state == State.Recording) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(params.getAudioSource());
            recorder.setOutputFormat(params.getOutputFormat());
            recorder.setAudioEncoder(params.getAudioEncoder());
            recorder.setAudioSamplingRate(params.getAudioSamplingRate());
            recorder.setAudioEncodingBitRate(params.getAudioEncodingBitRate());
            recorder.setAudioChannels(params.getAudioChannels());
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            state = State.Recording;
        } catch (Exception e) {
            LogUtils.e("HMediaRecorder start: " + e.getMessage());
            releaseRecorder();
            state = State.Idle;
        }
    }

    @Override
    public synchronized void stop() {
        if (state != State.Recording) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start (no data yet) throws; the file is then unusable
            LogUtils.e("HMediaRecorder stop: " + e.getMessage());
        }
        releaseRecorder();
        state = State.Idle;
    }

    @Override
    public synchronized void release() {
        stop();
        releaseRecorder();
        state = State.Idle;
    }

    @Override
    public State getState() {
        return state;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
