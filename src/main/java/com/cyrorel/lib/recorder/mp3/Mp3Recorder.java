/*
 * Records microphone PCM with AudioRecord and encodes it to MP3 with the LAME encoder
 * (LameUtils) on a background thread.
 */
package com.cyrorel.lib.recorder.mp3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.recorder.HMediaRecorder;
import com.cyrorel.lib.recorder.HMediaRecorderParams;
import com.cyrorel.lib.recorder.def.IRecorder;
import com.cyrorel.lib.recorder.utils.LameUtils;

import java.io.File;
import java.io.FileOutputStream;

public class Mp3Recorder implements IRecorder {

    private HMediaRecorderParams params = new HMediaRecorderParams();
    private volatile HMediaRecorder.State state = HMediaRecorder.State.Idle;
    private Thread worker;

    @Override
    public void setRecorderParams(HMediaRecorderParams params) {
        if (params != null) {
            this.params = params;
        }
    }

    @Override
    public synchronized void start(File file) {
        if (state == HMediaRecorder.State.Recording) {
            return;
        }
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        state = HMediaRecorder.State.Recording;
        worker = new Thread(() -> record(file), "Mp3Recorder");
        worker.start();
    }

    private void record(File file) {
        int rate = params.getAudioSamplingRate();
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int minBuf = AudioRecord.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        FileOutputStream out = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, 4096));
            short[] pcm = new short[Math.max(minBuf, 4096) / 2];
            byte[] mp3 = new byte[(int) (7200 + pcm.length * 2 * 1.25)];
            LameUtils.init(rate, 1, rate, params.getAudioEncodingBitRate() / 1000, 7);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            audioRecord.startRecording();
            while (state == HMediaRecorder.State.Recording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read > 0) {
                    int n = LameUtils.encode(pcm, pcm, read, mp3);
                    if (n > 0) {
                        out.write(mp3, 0, n);
                    }
                }
            }
            int n = LameUtils.flush(mp3);
            if (n > 0) {
                out.write(mp3, 0, n);
            }
        } catch (Throwable e) {
            LogUtils.e("Mp3Recorder: " + e.getMessage());
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            try {
                LameUtils.close();
            } catch (Throwable ignored) {
            }
            state = HMediaRecorder.State.Idle;
        }
    }

    @Override
    public void stop() {
        if (state == HMediaRecorder.State.Recording) {
            state = HMediaRecorder.State.Idle;
        }
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public HMediaRecorder.State getState() {
        return state;
    }
}
