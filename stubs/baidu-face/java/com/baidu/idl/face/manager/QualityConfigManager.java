/*
 * Stand-in for the Baidu face-liveness SDK (not served): picks the quality thresholds for a
 * quality level (0 normal, 1 loose, 2 strict).
 */
package com.baidu.idl.face.manager;

import android.content.Context;

import com.baidu.idl.face.model.QualityConfig;

public class QualityConfigManager {

    private static final QualityConfigManager INSTANCE = new QualityConfigManager();
    private QualityConfig config;

    public static QualityConfigManager getInstance() {
        return INSTANCE;
    }

    public void readQualityFile(Context context, int qualityLevel) {
        QualityConfig c = new QualityConfig();
        if (qualityLevel == 1) {
            c.setBlur(0.8f);
            c.setMinIllum(20f);
            c.setPitch(30);
            c.setYaw(30);
            c.setRoll(30);
        } else if (qualityLevel == 2) {
            c.setBlur(0.4f);
            c.setMinIllum(40f);
            c.setPitch(15);
            c.setYaw(15);
            c.setRoll(15);
        }
        config = c;
    }

    public QualityConfig getConfig() {
        return config;
    }
}
