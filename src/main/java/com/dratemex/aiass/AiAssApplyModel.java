/*
 * One tile of the voice assistant's app list: the name shown, the key the click handler matches,
 * and the drawable id of its icon.
 */
package com.dratemex.aiass;

public class AiAssApplyModel {

    private String appName;
    private String appKey;
    private int icon;

    public AiAssApplyModel(String appName, String appKey, int icon) {
        this.appName = appName;
        this.appKey = appKey;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getIcon() {
        return icon;
    }
}
