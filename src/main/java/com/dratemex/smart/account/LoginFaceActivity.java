/*
 * Password and face login of the smart nurse flow, started by LaunchActivity with the extra
 * loginType (0 face, 1 password). The view model's faceLoginEvent switches the face panel on or
 * off: when on, the front camera is shown in the liveness frame and, once the picture has settled,
 * one frame is taken as a JPEG, Base64-encoded and handed to LoginFaceViewModel.faceLogin. The
 * close button leaves the face panel for the password form.
 */
package com.dratemex.smart.account;

import android.Manifest;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.ns.BaseNurseActivity;
import com.dratemex.nurseinternet.databinding.ActSmartFaceLoginBinding;
import com.dratemex.smart.account.vm.LoginFaceViewModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class LoginFaceActivity extends BaseNurseActivity<LoginFaceViewModel, ActSmartFaceLoginBinding> {

    /**
     * Told whether the hospital's login address could be switched after a network failure.
     */
    public interface ResetAdressCallback {
        void hasChange();

        void notChangeOrFail();
    }

    /** Time the camera gets to settle before the frame is taken. */
    private static final long CAPTURE_DELAY_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private SurfaceView surfaceView;
    private boolean captured = false;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int loginType = extras == null ? 1 : extras.getInt("loginType", 1);
        viewModel.setLoginType(loginType);
    }

    @Override
    public void setListener() {
        super.setListener();
        viewModel.faceLoginEvent.observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                startFaceDetect();
            } else {
                stopFaceDetect();
            }
        });
        bind.livenessClose.setOnClickListener(v -> viewModel.setLoginType(1));
    }

    private void startFaceDetect() {
        captured = false;
        bind.livenessTopTips.setText("请正对手机，保持人脸在框内");
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bind.livenessTopTips.setText("无法获取相机权限，请使用密码登录");
                    }
                });
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(frontCameraId());
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            bind.livenessTopTips.setText("相机不可用，请使用密码登录");
            return;
        }
        surfaceView = new SurfaceView(this);
        bind.livenessSurfaceLayout.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }
        });
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            bind.livenessTopTips.setText("相机不可用，请使用密码登录");
            releaseCamera();
            return;
        }
        handler.postDelayed(this::captureFrame, CAPTURE_DELAY_MS);
    }

    private void captureFrame() {
        if (camera == null || captured) {
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            if (captured || data == null) {
                return;
            }
            captured = true;
            String faceData = toBase64Jpeg(data, cam);
            bind.livenessTopTips.setText("正在识别…");
            stopFaceDetect();
            if (faceData != null) {
                viewModel.faceLogin(faceData);
            }
        });
    }

    private static String toBase64Jpeg(byte[] nv21, Camera cam) {
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void stopFaceDetect() {
        handler.removeCallbacksAndMessages(null);
        releaseCamera();
        if (surfaceView != null) {
            bind.livenessSurfaceLayout.removeView(surfaceView);
            surfaceView = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopFaceDetect();
        super.onDestroy();
    }
}
