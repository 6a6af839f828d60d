/*
 * Takes one silent picture with the front camera into the given preview surface and hands it back
 * as Base64 JPEG text.
 */
package com.dratemex.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;

public class CameraUtils {

    public interface OnPictureListener {
        void onPicture(String base64);
    }

    @SuppressWarnings("deprecation")
    public static void takePicture(Activity activity, SurfaceHolder holder, OnPictureListener listener) {
        int front = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
                break;
            }
        }
        if (front < 0) {
            UtilTips.showTips("没有前置摄像头");
            return;
        }
        try {
            Camera camera = Camera.open(front);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.takePicture(null, null, (data, cam) -> {
                cam.stopPreview();
                cam.release();
                if (listener != null) {
                    listener.onPicture(Base64.encodeToString(data, Base64.NO_WRAP));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UtilTips.showTips("相机打开失败");
        }
    }
}
