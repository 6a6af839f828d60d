/*
 * Password and face login of the smart nurse flow, started by LaunchActivity with the extra
 * loginType (0 face, 1 password). The view model's faceLoginEvent switches the face panel on or
 * off: when on, the face SDK is set up through FaceSDK (liveness actions, crop size, time-out,
 * licence); the front camera is shown in the liveness frame and its frames go to the SDK's liveness
 * check, and only when that passes does the face image it cropped go to LoginFaceViewModel.faceLogin.
 * A refused licence, a failed check or the time-out end the face login with the reason and open the
 * password form; so does the close button.
 */
package com.dratemex.smart.account;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.idl.face.FaceSDK;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.ns.BaseNurseActivity;
import com.dratemex.nurseinternet.databinding.ActSmartFaceLoginBinding;
import com.dratemex.smart.account.vm.LoginFaceViewModel;

import java.util.HashMap;
import java.util.List;

public class LoginFaceActivity extends BaseNurseActivity<LoginFaceViewModel, ActSmartFaceLoginBinding> {

    /**
     * Told whether the hospital's login address could be switched after a network failure.
     */
    public interface ResetAdressCallback {
        void hasChange();

        void notChangeOrFail();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private SurfaceView surfaceView;
    private ILivenessStrategy liveness;
    /** The liveness run has ended (passed, failed or timed out): no further frame is checked. */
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
        bind.livenessSuccessImage.setVisibility(View.GONE);
        bind.livenessTopTips.setText("请正对手机，保持人脸在框内");
        FaceSDK.addActionLive();
        FaceSDK.initLicense(this);
        String refused = FaceSDKManager.getInstance().getInitError();
        if (refused != null) {
            endFaceLogin("人脸识别不可用（" + refused + "），请使用密码登录");
            return;
        }
        liveness = FaceSDKManager.getInstance().getLivenessStrategyModule(this::onLivenessCompletion);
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
        bind.livenessFaceRound.setTipTopText(actionsTip(FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList()));
        camera.setPreviewCallback((data, cam) -> {
            if (!captured && data != null) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                liveness.livenessStrategy(data, size.width, size.height);
            }
        });
        handler.postDelayed(() -> {
            if (!captured) {
                captured = true;
                endFaceLogin("人脸检测超时，请使用密码登录");
            }
        }, FaceSDKManager.getInstance().getFaceConfig().getTimeDetectModule());
    }

    /** The SDK's liveness result: the cropped face goes to the login only when the check passed. */
    private void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        if (captured) {
            return;
        }
        captured = true;
        if (status != FaceStatusEnum.OK || base64ImageCropMap == null || base64ImageCropMap.isEmpty()) {
            endFaceLogin("人脸检测未通过（" + message + "），请使用密码登录");
            return;
        }
        bind.livenessSuccessImage.setVisibility(View.VISIBLE);
        bind.livenessTopTips.setText("正在识别…");
        stopFaceDetect();
        viewModel.faceLogin(base64ImageCropMap.values().iterator().next());
    }

    /** Ends the face login with the reason shown to the user; the password form opens. */
    private void endFaceLogin(String reason) {
        stopFaceDetect();
        viewModel.setLoginType(1);
        viewModel.showMsgEvent.setValue(reason);
    }

    private static String actionsTip(List<LivenessTypeEnum> actions) {
        StringBuilder tip = new StringBuilder("请依次");
        for (LivenessTypeEnum action : actions) {
            switch (action) {
                case Eye: tip.append(" 眨眼"); break;
                case Mouth: tip.append(" 张嘴"); break;
                case HeadRight: tip.append(" 向右转头"); break;
                case HeadLeft: tip.append(" 向左转头"); break;
                case HeadUp: tip.append(" 抬头"); break;
                default: tip.append(" 低头"); break;
            }
        }
        return tip.toString();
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
                camera.setPreviewCallback(null);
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
