/*
 * Told by the CameraRecorder about recording and camera events.
 */
package com.cyrorel.lib.recorder.def;

public interface CameraRecordListener {

    void onGetFlashSupport(boolean flashSupport);

    void onRecordComplete();

    void onRecordStart();

    void onError(Exception exception);

    /**
     * The camera was released (e.g. before switching lenses).
     */
    void onCameraThreadFinish();
}
