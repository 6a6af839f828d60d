/*
 * Stand-in for the Baidu face-liveness SDK (not served). Holds the FaceConfig. The vendor licence
 * check is not reproduced: initialize always refuses (initFailure), as a licence stand-in must, and
 * the liveness engine, having no licence, ends every run in that refusal.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();
    /** Why the SDK can't run (null once a licence is accepted). */
    private String initError = "face sdk not initialized";

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        if (faceConfig != null) {
            this.faceConfig = faceConfig;
        }
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        initError = "licence not accepted: " + licenseId;
        if (callback != null) {
            callback.initFailure(-1, initError);
        }
    }

    public String getInitError() {
        return initError;
    }

    public ILivenessStrategy getLivenessStrategyModule(ILivenessStrategyCallback callback) {
        return (nv21, width, height) -> callback.onLivenessCompletion(FaceStatusEnum.Error_License, initError, null);
    }
}
