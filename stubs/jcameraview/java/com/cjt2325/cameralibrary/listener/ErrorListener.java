// Stand-in for JCameraView (com.cjt2325.cameralibrary): the camera could not be opened, or sound could not be recorded.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
