/*
 * The one microphone recorder of the iFlytek voice sheet: 16 kHz mono 16-bit PCM read on a
 * worker thread and written to a WAV file in the app's cache. The callback hears start, each
 * buffer (with its volume), pause, resume and stop (with the finished file) on the main thread.
 */
package com.dratemex.aiifly;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.cyrorel.lib.core.HLibrary;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioRecorder implements Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static volatile AudioRecorder instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecorderCallback recorderCallback;
    private AudioRecord audioRecord;
    private int bufferSize;
    private File outFile;
    private volatile boolean recording = false;
    private volatile boolean paused = false;
    private Thread worker;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Works out the buffer size and the output file; a recording in progress is left running.
     */
    public void init() {
        if (recording) {
            return;
        }
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        bufferSize = min > 0 ? min : SAMPLE_RATE / 5 * 2;
        File dir = HLibrary.getAppContext().getCacheDir();
        outFile = new File(dir, "ifly_record.wav");
    }

    @SuppressLint("MissingPermission")
    public void startRecording() {
        if (recording) {
            return;
        }
        Thread previous = worker;
        if (previous != null) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (outFile == null) {
            init();
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecord();
            return;
        }
        recording = true;
        paused = false;
        post(() -> {
            if (recorderCallback != null) recorderCallback.onStartRecord();
        });
        worker = new Thread(this::readLoop, "ifly-audio-recorder");
        worker.start();
    }

    private void readLoop() {
        byte[] buffer = new byte[bufferSize];
        long dataLength = 0;
        try (RandomAccessFile raf = new RandomAccessFile(outFile, "rw")) {
            raf.setLength(0);
            raf.write(new byte[44]);
            while (recording) {
                if (paused) {
                    Thread.sleep(20);
                    continue;
                }
                int len = audioRecord.read(buffer, 0, buffer.length);
                if (len <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                raf.write(buffer, 0, len);
                dataLength += len;
                final byte[] data = new byte[len];
                System.arraycopy(buffer, 0, data, 0, len);
                final long volume = volumeOf(data, len);
                final int n = len;
                post(() -> {
                    if (recorderCallback != null) recorderCallback.onRecordProgress(data, n, volume);
                });
            }
            raf.seek(0);
            raf.write(wavHeader(dataLength));
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            releaseRecord();
        }
        final File file = outFile;
        post(() -> {
            if (recorderCallback != null) recorderCallback.onStopRecord(file);
        });
    }

    /**
     * 100 * log10 of the mean square amplitude / 100, 0 for silence.
     */
    private static long volumeOf(byte[] data, int len) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i + 1 < len; i += 2) {
            short s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0) {
            return 0;
        }
        double ratio = Math.sqrt(sum / (double) samples) / 100;
        return ratio > 1 ? (long) (100 * Math.log10(ratio)) : 0;
    }

    private static byte[] wavHeader(long dataLength) {
        long byteRate = SAMPLE_RATE * 2L;
        long riff = dataLength + 36;
        return new byte[]{
                'R', 'I', 'F', 'F',
                (byte) riff, (byte) (riff >> 8), (byte) (riff >> 16), (byte) (riff >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ',
                16, 0, 0, 0, 1, 0, 1, 0,
                (byte) SAMPLE_RATE, (byte) (SAMPLE_RATE >> 8), (byte) (SAMPLE_RATE >> 16), (byte) (SAMPLE_RATE >> 24),
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), (byte) (byteRate >> 24),
                2, 0, 16, 0,
                'd', 'a', 't', 'a',
                (byte) dataLength, (byte) (dataLength >> 8), (byte) (dataLength >> 16), (byte) (dataLength >> 24)
        };
    }

    private synchronized void releaseRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        recording = false;
        paused = false;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resumeRecording() {
        if (recording && paused) {
            paused = false;
            post(() -> {
                if (recorderCallback != null) recorderCallback.onResumeRecord();
            });
        }
    }

    /**
     * Ends the recording; the worker finishes the WAV file and then reports onStopRecord.
     */
    @Override
    public void stopRecording() {
        recording = false;
    }

    @Override
    public void pauseRecording() {
        if (recording && !paused) {
            paused = true;
            post(() -> {
                if (recorderCallback != null) recorderCallback.onPauseRecord();
            });
        }
    }

    @Override
    public void setRecorderCallback(RecorderCallback recorderCallback) {
        this.recorderCallback = recorderCallback;
    }
}
