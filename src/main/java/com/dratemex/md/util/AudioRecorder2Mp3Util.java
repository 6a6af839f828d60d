/*
 * Records from the microphone. startRecording writes to the raw file; stopRecordingAndConvertFile
 * stops and moves the result to the final (mp3-named) file, which AudioRecordFunc then reports.
 * cleanFile removes the raw file (1), the final file (2) or both (3).
 */
package com.dratemex.md.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

public class AudioRecorder2Mp3Util {
    public static final int RAW = 1;
    public static final int MP3 = 2;

    private final Context context;
    private final String rawPath;
    private final String mp3Path;
    private MediaRecorder recorder;

    public AudioRecorder2Mp3Util(Context context, String rawPath, String mp3Path) {
        this.context = context;
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    public boolean startRecording() {
        try {
            File raw = new File(rawPath);
            if (raw.getParentFile() != null) raw.getParentFile().mkdirs();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(rawPath);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            close();
            return false;
        }
    }

    public boolean stopRecordingAndConvertFile() {
        if (recorder == null) return false;
        try {
            recorder.stop();
        } catch (Exception e) {
            close();
            return false;
        }
        close();
        File raw = new File(rawPath);
        File out = new File(mp3Path);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        boolean ok = raw.renameTo(out);
        if (ok) AudioRecordFunc.getInstance().setFilePath(mp3Path);
        return ok;
    }

    public void cleanFile(int flag) {
        if ((flag & RAW) != 0) new File(rawPath).delete();
        if ((flag & MP3) != 0) new File(mp3Path).delete();
    }

    public void close() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }
}
