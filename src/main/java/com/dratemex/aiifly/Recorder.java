/*
 * Controls an audio recorder: it reports whether recording is running or paused, can pause, resume
 * or stop it, and registers one RecorderCallback for its events.
 */
package com.dratemex.aiifly;

public interface Recorder {

    /**
     * 获取是否正在录制
     */
    boolean isRecording();

    /**
     * 获取是否已经暂停录制
     */
    boolean isPaused();

    /**
     * 恢复录制
     */
    void resumeRecording();

    /**
     * 停止录制
     */
    void stopRecording();

    /**
     * 暂停录制
     */
    void pauseRecording();

    /***
     *  录制回调函数
     */
    void setRecorderCallback(RecorderCallback recorderCallback);
}
