/*
 * Receives recorder events: start, pause, resume, progress with a buffer of audio bytes, its
 * length and a time, and stop with the final audio file.
 */
package com.dratemex.aiifly;

import java.io.File;

public interface RecorderCallback {

    void onPauseRecord();

    /**
     * 开始录制
     */
    void onStartRecord();

    /**
     * 录制进度
     *
     * @param data
     * @param len
     * @param time
     */
    void onRecordProgress(byte[] data, int len, long time);

    /**
     * @param audio  最后录制成功的 音频
     */
    void onStopRecord(File audio);

    void onResumeRecord();
}
