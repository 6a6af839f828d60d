/*
 * Forwards the camera's face-detection callbacks to a Handler as UPDATE_FACE_RECT messages
 * carrying the Camera.Face array, so handling happens on the Handler's thread.
 */
package com.dratemex.md.activity.Camera.src.org.yanzi.mode;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.dratemex.md.activity.Camera.src.org.yanzi.util.EventUtil;

/**
 * 使用谷歌自带的人脸识别
 */
public class GoogleFaceDetect implements Camera.FaceDetectionListener {
    private static final String TAG = "YanZi";

    private Handler mHander;
    private Context mContext;

    public GoogleFaceDetect(Context context, Handler handler) {
        this.mContext = context;
        this.mHander = handler;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // A null result sends nothing, so a receiver only ever gets a non-null face array in obj.
        if (faces != null) {
            Message m = mHander.obtainMessage();
            m.what = EventUtil.UPDATE_FACE_RECT;
            m.obj = faces;
            m.sendToTarget();
        }
    }
}
