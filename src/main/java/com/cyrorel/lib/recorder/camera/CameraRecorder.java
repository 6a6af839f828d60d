/*
 * Records video from a camera into MP4 files with MediaRecorder, previewing on the SampleGLView.
 * The camera opens once the preview surface exists; start(path) records one file, stop() ends
 * it; release() frees the camera. Flash and focus can be changed while previewing.
 */
package com.cyrorel.lib.recorder.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.cyrorel.lib.recorder.def.CameraRecordListener;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraRecorder implements SurfaceHolder.Callback {

    private final CameraRecorderBuilder config;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private boolean recording;
    private boolean flashOn;

    CameraRecorder(CameraRecorderBuilder config) {
        this.config = config;
        if (config.glView != null) {
            config.glView.getHolder().addCallback(this);
            if (config.glView.getHolder().getSurface() != null && config.glView.getHolder().getSurface().isValid()) {
                openCamera(config.glView.getHolder());
            }
        }
    }

    private CameraRecordListener listener() {
        return config.listener;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            int id = findCamera(config.lensFacing.getFacing());
            if (id < 0) {
                throw new IllegalStateException("no camera facing " + config.lensFacing);
            }
            camera = Camera.open(id);
            Camera.Parameters p = camera.getParameters();
            Camera.Size size = bestSize(p.getSupportedPreviewSizes(), config.cameraWidth, config.cameraHeight);
            if (size != null) {
                p.setPreviewSize(size.width, size.height);
            }
            if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(p);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (listener() != null) {
                listener().onGetFlashSupport(isFlashSupport());
            }
        } catch (Exception e) {
            releaseCameraOnly();
            if (listener() != null) {
                listener().onError(e);
            }
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private static Camera.Size bestSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long target = (long) w * h;
        for (Camera.Size s : sizes) {
            if (Math.abs((long) s.width * s.height - target) < Math.abs((long) best.width * best.height - target)) {
                best = s;
            }
        }
        return best;
    }

    public void start(String filePath) {
        if (camera == null || recording) {
            return;
        }
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            if (!config.mute) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (!config.mute) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setVideoSize(config.videoHeight, config.videoWidth);
            mediaRecorder.setVideoEncodingBitRate(config.videoWidth * config.videoHeight * 4);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setOrientationHint(config.lensFacing.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.setPreviewDisplay(config.glView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            if (listener() != null) {
                listener().onRecordStart();
            }
        } catch (Exception e) {
            releaseRecorder();
            if (listener() != null) {
                listener().onError(e);
            }
        }
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            if (listener() != null) {
                listener().onError(e);
            }
            return;
        }
        releaseRecorder();
        if (listener() != null) {
            listener().onRecordComplete();
        }
    }

    public void release() {
        stop();
        releaseCameraOnly();
        if (config.glView != null) {
            config.glView.getHolder().removeCallback(this);
        }
        // the camera thread reports its end after the caller's current step (a lens switch sets
        // its flag right after release), as a thread of its own would
        if (listener() != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener().onCameraThreadFinish());
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCameraOnly() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    public boolean isFlashSupport() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void switchFlashMode() {
        if (!isFlashSupport()) {
            return;
        }
        flashOn = !flashOn;
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }

    public void changeAutoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Focuses at the tapped point (view coordinates of a view of the given size).
     */
    public void changeManualFocusPoint(float x, float y, int width, int height) {
        if (camera == null || width <= 0 || height <= 0) {
            return;
        }
        int fx = (int) (x / width * 2000 - 1000);
        int fy = (int) (y / height * 2000 - 1000);
        Rect area = new Rect(Math.max(-1000, fx - 100), Math.max(-1000, fy - 100), Math.min(1000, fx + 100), Math.min(1000, fy + 100));
        try {
            Camera.Parameters p = camera.getParameters();
            if (p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(p);
            }
            camera.autoFocus(null);
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
        releaseCameraOnly();
    }
}
