/*
 * Holds app-wide face liveness settings in static fields and applies them to the shared
 * FaceSDKManager config before the SDK is initialized. initLicense first calls setFaceConfig,
 * which loads quality thresholds through QualityConfigManager and copies them into the FaceConfig
 * along with fixed detection and crop values and the static liveness list, random and sound flags.
 * Only if that succeeds does it initialize the SDK, so those static fields must be set before
 * initLicense runs. A separate static map tracks activities by name so they can be finished
 * together.
 */
package com.baidu.idl.face;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.idl.face.manager.QualityConfigManager;
import com.baidu.idl.face.model.QualityConfig;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaceSDK {

    /**
     * Read by setFaceConfig during initLicense, so fill it beforehand, for example with
     * addActionLive.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom = true;
    public static boolean isOpenSound = true;
    public static boolean isActionLive = true;
    public static int qualityLevel = 0;

    /**
     * Keyed by name; adding an activity under a name already present replaces the earlier one.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    public static void addDestroyActivity(Activity activity, String activityName){
        destroyMap.put(activityName, activity);
    }

    public static void destroyActivity(String activityName){
        Set<String> keySet = destroyMap.keySet();
        // Walks every registered entry and finishes each activity, then empties the map.
        for (String key:keySet) {
            destroyMap.get(key).finish();
        }
        destroyMap.clear();
    }

    public static void addActionLive(){
        // Clearing first means repeated calls leave exactly three actions rather than duplicates.
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadRight);
    }
    /**
     * 配置 FaceConfig
     */
    private static boolean setFaceConfig(Context context) {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        QualityConfigManager manager = QualityConfigManager.getInstance();
        manager.readQualityFile(context.getApplicationContext(), qualityLevel);
        QualityConfig qualityConfig = manager.getConfig();
        // Returning here leaves the FaceConfig untouched, since no setter has run yet.
        if (qualityConfig == null) {
            return false;
        }
        config.setBlurnessValue(qualityConfig.getBlur());
        // 最小光照阈值
        config.setBrightnessValue(qualityConfig.getMinIllum());
        // 最大光照阈值
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        // 左眼遮挡阈值
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        // 右眼遮挡阈值
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        // 鼻子遮挡阈值
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        // 嘴巴遮挡阈值
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        // 左脸颊遮挡阈值
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        // 右脸颊遮挡阈值
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        // 下巴遮挡阈值
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        // 低头或抬头角度阈值（pitch）
        config.setHeadPitchValue(qualityConfig.getPitch());
        // 左右转头角度阈值（yaw）
        config.setHeadYawValue(qualityConfig.getYaw());
        // 平面内旋转角度（roll）
        config.setHeadRollValue(qualityConfig.getRoll());
        // 人脸检测阈值
        config.setMinFaceSize(200);
        // 非人脸阈值
        config.setNotFaceValue(0.6f);
        // 闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 缓存数量
        config.setCacheImageNum(3);
        // 设置活体动作
        config.setLivenessTypeList(livenessList);
        // 设置动作活体是否随机
        config.setLivenessRandom(isLivenessRandom);
        // 设置提示音开关
        config.setSound(isOpenSound);
        // 原图缩放系数
        config.setScale(1);
        // 抠图高
        config.setCropHeight(480 * 4 / 3);
        // 抠图宽
        config.setCropWidth(480);
        // 抠图的人脸框的扩大系数
        config.setEnlargeRatio(1.5f);
        // 超时时间
        config.setTimeDetectModule(15000);
        // 小人脸的阈值，小于0.4的脸不检测也不抠图
        config.setFaceFarRatio(0.4f);
        // 屏幕上的人脸和屏幕的比例
        config.setFaceClosedRatio(1.0f);

        // Pushes the filled config back to the manager. The crop is 480 wide by 480 * 4 / 3 = 640
        // high in integer arithmetic, a 3:4 portrait.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }

    /**
     * 初始化百度人脸识别SDK
     */
    public static void initLicense(Context context){
        // Without a quality config the SDK is never initialized, and nothing is logged for this
        // case.
        if (!setFaceConfig(context)) {
            return;
        }
        // The outcome is only logged from the callbacks; initLicense itself returns nothing to its
        // caller.
        FaceSDKManager.getInstance().initialize(context, "YOUR_LICENSE_ID", "idl-license.face-android",
                new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        Log.d("------face sdk: ", "face sdk success");
                    }

                    @Override
                    public void initFailure(int errCode, String errMsg) {
                        Log.e("------face sdk: ", "face sdk failure errCode: " + errCode + ", errMsg: " + errMsg);
                    }
                });
    };

}
