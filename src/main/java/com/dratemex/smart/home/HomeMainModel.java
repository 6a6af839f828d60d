/*
 * A shortcut tile of the home list (item type 1): its label and icon drawable.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeMainModel implements MultiItemEntity {

    private final String appStr;
    private final int iconDrawable;

    public HomeMainModel(String appStr, int iconDrawable) {
        this.appStr = appStr;
        this.iconDrawable = iconDrawable;
    }

    public String getAppStr() {
        return appStr;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
