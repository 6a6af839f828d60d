/*
 * Which camera records: the back or the front one.
 */
package com.cyrorel.lib.recorder.params;

import android.hardware.Camera;

public enum LensFacing {
    FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT),
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK);

    private final int facing;

    LensFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }
}
