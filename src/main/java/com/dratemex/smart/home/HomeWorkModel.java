/*
 * One cell of the home page's work grid: its label and icon drawable.
 */
package com.dratemex.smart.home;

public class HomeWorkModel {

    private final String appStr;
    private final int iconDrawable;

    public HomeWorkModel(String appStr, int iconDrawable) {
        this.appStr = appStr;
        this.iconDrawable = iconDrawable;
    }

    public String getAppStr() {
        return appStr;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }
}
