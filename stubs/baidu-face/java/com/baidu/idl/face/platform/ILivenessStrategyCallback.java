/*
 * Stand-in for the Baidu face-liveness SDK (not served): the end of a liveness run; on OK the face
 * images cropped as the FaceConfig says (Base64 JPEG), else the reason.
 */
package com.baidu.idl.face.platform;

import java.util.HashMap;

public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap);
}
