/*
 * Configures a CameraRecorder: listener, sound on/off, video and preview sizes, lens.
 */
package com.cyrorel.lib.recorder.camera;

import android.app.Activity;

import com.cyrorel.lib.recorder.def.CameraRecordListener;
import com.cyrorel.lib.recorder.params.LensFacing;
import com.cyrorel.lib.recorder.view.SampleGLView;

public class CameraRecorderBuilder {

    final Activity activity;
    final SampleGLView glView;
    CameraRecordListener listener;
    boolean mute;
    int videoWidth = 720;
    int videoHeight = 1280;
    int cameraWidth = 1280;
    int cameraHeight = 720;
    LensFacing lensFacing = LensFacing.BACK;

    public CameraRecorderBuilder(Activity activity, SampleGLView glView) {
        this.activity = activity;
        this.glView = glView;
    }

    public CameraRecorderBuilder cameraRecordListener(CameraRecordListener listener) {
        this.listener = listener;
        return this;
    }

    public CameraRecorderBuilder mute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public CameraRecorderBuilder videoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        return this;
    }

    public CameraRecorderBuilder cameraSize(int width, int height) {
        this.cameraWidth = width;
        this.cameraHeight = height;
        return this;
    }

    public CameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        return this;
    }

    public CameraRecorder build() {
        return new CameraRecorder(this);
    }
}
